package unnamed;

/**
 * An AP as a roaming list row shows it.
 */
public interface RoamApInfo {
    String getApName();

    String getBssid();

    /**
     * The band code of the AP (WifiUtil.getBand), which WifiUtil.getFrequencyBand names.
     */
    int getFrequency();

    int getChannel();

    int getRssi();
}
