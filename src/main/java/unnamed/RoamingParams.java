/*
 * Holds roaming measurement values that are set once through a constructor and read back through
 * getters; no method changes them afterwards.
 */
package unnamed;

public class RoamingParams {

    private long switchTime;
    private int switchLossPackage;
    private int lossPackage;
    private int switchDisconnect;
    private int disconnect;
    private long lastsTime;

    /**
     * The fourth argument fills switchDisconnect. Keep call sites in this order: four of the six
     * parameters are ints, so swapping two of them still compiles.
     */
    public RoamingParams(long switchTime, int switchLossPackage, int lossPackage, int switchDisconnct, int disconnect, long lastsTime) {
        this.switchTime = switchTime;
        this.switchLossPackage = switchLossPackage;
        this.lossPackage = lossPackage;
        this.switchDisconnect = switchDisconnct;
        this.disconnect = disconnect;
        this.lastsTime = lastsTime;
    }

    /**
     * Sets only lossPackage and disconnect; switchTime, switchLossPackage, switchDisconnect and
     * lastsTime keep Java's default of 0.
     */
    public RoamingParams(int lossPackage, int disconnctTime) {
        this.lossPackage = lossPackage;
        this.disconnect = disconnctTime;
    }

    public int getDisconnect() {
        return disconnect;
    }

    public long getLastsTime() {
        return lastsTime;
    }

    public int getLossPackage() {
        return lossPackage;
    }

    public int getSwitchDisconnect() {
        return switchDisconnect;
    }

    public int getSwitchLossPackage() {
        return switchLossPackage;
    }

    public long getSwitchTime() {
        return switchTime;
    }

    /**
     * Labels come out exactly as written in the literal, e.g. RoamingParam{switchTime=0, ...}.
     */
    @Override
    public String toString() {
        return "RoamingParam{" +
                "switchTime=" + switchTime +
                ", switchLossPackage=" + switchLossPackage +
                ", lossPackage=" + lossPackage +
                ", switchDisconnct=" + switchDisconnect +
                ", disconnect=" + disconnect +
                ", lastsTime=" + lastsTime +
                '}';
    }
}
