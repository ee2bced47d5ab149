/*
 * Holds one connection sample whose time, network, channel, signal and speed are fixed when it is
 * built, while the ping is filled in later.
 */
package unnamed;

/**
 * One sample of the connection taken during a roaming test.
 */
public class RoamSample {
    private final long time;

    private final String ssid;

    private final String bssid;

    private final int channel;

    private final int rssi;

    private final int speed;

    /**
     * The only mutable field; it stays 0.0 until setPing runs, so an unpinged sample reads like a
     * zero ping.
     */
    private double ping;

    public RoamSample(long time, String ssid, String bssid, int channel, int rssi, int speed) {
        this.time = time;
        this.ssid = ssid;
        this.bssid = bssid;
        this.channel = channel;
        this.rssi = rssi;
        this.speed = speed;
    }

    public long getTime() {
        return time;
    }

    public String getSsid() {
        return ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public int getChannel() {
        return channel;
    }

    public int getRssi() {
        return rssi;
    }

    public int getSpeed() {
        return speed;
    }

    public double getPing() {
        return ping;
    }

    public void setPing(double ping) {
        this.ping = ping;
    }
}
