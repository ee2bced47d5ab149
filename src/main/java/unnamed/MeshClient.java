package unnamed;

/**
 * The mesh queries of antenna alignment, sent through the AP's Bluetooth session.
 */
public interface MeshClient {
    void getMeshData(String radio, ResultCallback callback);

    void getMeshRadio(int inDiagnose, ResultCallback callback);

    void ping(int packetSize, int interval, CharSequence destIP, int packetCount, ResultCallback callback);
}
