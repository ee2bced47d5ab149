package unnamed;

/**
 * What WifiStatusPresenter pushes into the Wi-Fi status screen.
 */
public interface WifiStatusView {
    void setCommonConnectInfo(WifiItem wifiItem);

    void updateChannel(String channel);

    void updateChart(ChartValues data);

    void updateInfoWhenException();

    void updateLinkSpeed(String speed);

    void updatePrintMsg(String message);

    void updateSignalNum(String signal);
}
