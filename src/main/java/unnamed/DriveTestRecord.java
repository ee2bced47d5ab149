/*
 * Plain holder for one drive test sample: its sequence index, time text, source, whether the BSSID
 * changed, and the objects gathered for it (report info, Wi-Fi signal, region bounds, test
 * metrics, ping detail and display bean). DriveTestFileUtil.appendRecord reads the index, time,
 * signal, region, metrics, ping detail and BSSID flag to build one CSV row. The signal, region,
 * metrics and ping detail must therefore be set before a record is written, or that call throws a
 * NullPointerException.
 */
package unnamed;

import com.huawei.acceptance.libcommon.util.wifiutil.Signal;

/**
 * One drive test sample as it is queued, shown and written to the test's file.
 */
public class DriveTestRecord {
    /**
     * Written as the first column of the CSV row.
     */
    private int index;

    private String time;

    private String source;

    /**
     * Written as the last column of the CSV row, under Roam.
     */
    private boolean bssidChanged;

    private ReportInfo reportInfo;

    private Signal signal;

    private RegionBounds region;

    private SignalTestMetrics metrics;

    private PingDetail pingDetail;

    private DriveShowBean showBean;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean isBssidChanged() {
        return bssidChanged;
    }

    public void setBssidChanged(boolean bssidChanged) {
        this.bssidChanged = bssidChanged;
    }

    public ReportInfo getReportInfo() {
        return reportInfo;
    }

    public void setReportInfo(ReportInfo reportInfo) {
        this.reportInfo = reportInfo;
    }

    public Signal getSignal() {
        return signal;
    }

    public void setSignal(Signal signal) {
        this.signal = signal;
    }

    public RegionBounds getRegion() {
        return region;
    }

    public void setRegion(RegionBounds region) {
        this.region = region;
    }

    public SignalTestMetrics getMetrics() {
        return metrics;
    }

    public void setMetrics(SignalTestMetrics metrics) {
        this.metrics = metrics;
    }

    public PingDetail getPingDetail() {
        return pingDetail;
    }

    public void setPingDetail(PingDetail pingDetail) {
        this.pingDetail = pingDetail;
    }

    public DriveShowBean getShowBean() {
        return showBean;
    }

    public void setShowBean(DriveShowBean showBean) {
        this.showBean = showBean;
    }
}
