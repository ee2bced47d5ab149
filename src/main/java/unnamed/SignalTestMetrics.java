/*
 * Plain holder for one signal test's measurements, set and read one field at a time. Until a
 * setter runs, mos, noiseRatio, resend, sendLost and recLost read as -1, noise as 1, and rssi and
 * pingGateway as 0.
 */
package unnamed;

/**
 * 二次测试实体
 */
public class SignalTestMetrics {
    /**
     * MoS值
     */
    private double mos = -1;

    /**
     * 信号强度
     */
    private int rssi;

    /**
     * 底噪补偿值
     */
    private int noise = 1;

    /**
     * 底噪值
     */
    private double noiseRatio = -1;

    /**
     * 重传率
     */
    private double resend = -1;

    /**
     * 发包丢包率
     */
    private double sendLost = -1;

    /**
     * 收包丢包率
     */
    private double recLost = -1;

    /**
     * 网关丢包率
     */
    private double pingGateway;

    /**
     * Returns 1 if setNoise was never called.
     */
    public int getNoise() {
        return noise;
    }

    /**
     * Returns -1 until setNoiseRatio is called.
     */
    public double getNoiseRatio() {
        return noiseRatio;
    }

    public double getPingGateway() {
        return pingGateway;
    }

    public double getRecLost() {
        return recLost;
    }

    public double getResend() {
        return resend;
    }

    public int getRssi() {
        return rssi;
    }

    public double getSendLost() {
        return sendLost;
    }

    /**
     * mos has no getter; its value can be seen only through toString.
     */
    public void setMos(double mos) {
        this.mos = mos;
    }

    public void setNoise(int noise) {
        this.noise = noise;
    }

    public void setNoiseRatio(double noiseRatio) {
        this.noiseRatio = noiseRatio;
    }

    public void setPingGateway(double pingGateway) {
        this.pingGateway = pingGateway;
    }

    public void setRecLost(double recLost) {
        this.recLost = recLost;
    }

    public void setResend(double resend) {
        this.resend = resend;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setSendLost(double sendLost) {
        this.sendLost = sendLost;
    }

    /**
     * Lists all eight fields, mos included, in the order they are declared.
     */
    @Override
    public String toString() {
        return "SecondaryTestBean{" + "mos=" + mos + ", rssi=" + rssi + ", noise=" + noise + ", noiseRatio=" + noiseRatio + ", resend=" + resend + ","
            + " sendLost=" + sendLost + ", recLost=" + recLost + ", pingGateway=" + pingGateway + "}";
    }
}
