package unnamed;

/**
 * The measured value of one drive test sample: ping delay, or download/upload rate (negotiated
 * when the rate was replaced by the average of the valid samples). Unset values are -1.
 */
public class PingDetail {
    private double pingValue = -1;

    private double downloadRate = -1;

    private double uploadRate = -1;

    private boolean negotiated;

    public double getPingValue() {
        return pingValue;
    }

    public void setPingValue(double pingValue) {
        this.pingValue = pingValue;
    }

    public double getDownloadRate() {
        return downloadRate;
    }

    public void setDownloadRate(double downloadRate) {
        this.downloadRate = downloadRate;
    }

    public double getUploadRate() {
        return uploadRate;
    }

    public void setUploadRate(double uploadRate) {
        this.uploadRate = uploadRate;
    }

    public boolean isNegotiated() {
        return negotiated;
    }

    public void setNegotiated(boolean negotiated) {
        this.negotiated = negotiated;
    }
}
