/*
 * Callback interface through which a listener receives GnssSnapshot data.
 */
package unnamed;

public interface VdrDataListener {
    void onVdrDataReceived(GnssSnapshot gnssSnapshot);
}
