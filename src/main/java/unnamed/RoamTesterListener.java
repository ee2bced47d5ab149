package unnamed;

/**
 * Events of a running roaming test (WifiRoamMonitor). Called from the monitor's threads.
 */
public interface RoamTesterListener {
    void onDisconnected(int disconnectCount);

    void onSampled(RoamSample recordBean);

    void onConnected(ApInfo apInfo);

    void onRoamed(ApInfo from, ApInfo to, RoamingParams result, long eventTs);

    void onFinished(RoamingParams result);

    void onFailed(String resultMessage, String errorMessage);

    void onSpeedChanged(int speed);

    /**
     * Total lost pings since the last roam; listeners that count losses from the samples ignore it.
     */
    default void onPingLossCountChanged(int lossCount) {
    }
}
