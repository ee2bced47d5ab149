/*
 * Holds one record of test results as a serializable bean: identifiers that place the record in a
 * project tree, details of the device and access point, and many result values, flags, scores and
 * counts. Every accessor stores or returns its field unchanged, with no validation, derived values
 * or links between fields, so keeping related fields consistent (a switch and its success flag, a
 * count and the values it counts) is up to the callers. No call order is needed: a getter read
 * before its setter returns the field's initial value. All fields are Strings or primitives, so
 * default Java serialization can write the whole object.
 */
package com.huawei.acceptance.datacommon.database.bean;

import java.io.Serializable;

/**
 * Declares no custom writeObject or readObject and no transient field, so default serialization
 * writes every field below. With no constructor, equals, hashCode or toString declared, instances
 * come from the implicit no-argument constructor, compare by identity, and print in Object's
 * default form.
 */
public class TestData implements Serializable {
    
    /**
     * Fixes the stream version at 1L so recompiling does not change it. Changing this value makes
     * streams written with the old value fail to deserialize with InvalidClassException. Adding or
     * removing fields under the same value is tolerated: a field missing from an older stream is
     * read back as its Java default, such as 0, false or null, not as the initializer written
     * here.
     */
    private static final long serialVersionUID = 1L;
    
    // dateId;
    private String projectId;
    
    // 大陆xxx无线项目
    private String nodeType;
    
    // 大陆区域
    private String country;
    
    // 无线项目下的子结点，名字
    private String nodeId;
    
    // 结点下的下一级，比如性能
    private String parentId;
    
    // 项目组
    private String operateName;
    
    // utc时间点
    private String time;
    
    // ap厂商
    private String apVendor;
    
    // ap的mac地址
    private String apAssociate;
    
    // 型号
    private String deviceBrand;
    
    // 省份
    private String province;
    
    // 编号
    private int seq;
    
    // tcp网络加载指标
    private int timeTcp = 0;
    
    // http网络加载指标
    private int timeHttp = 0;
    
    // dns网络加载指标
    private int timeDns = 0;
    
    // 白名单网络加载指标
    private int timeWhite = 0;
    
    // tcp第二次测试结果
    private int timeAnotherTcp = 0;
    
    // http第二次测试结果
    private int timeAnotherHttp = 0;
    
    // dns第二次测试结果
    private int timeAnotherDns = 0;
    
    // white list第二次测试结果
    private int timeAnotherWhite = 0;
    
    // tcp第一次ab比较
    private int timeOtherTcp = 0;
    
    // http第一次ab比较
    private int timeOtherHttp = 0;
    
    // dns第一次ab比较
    private int timeOtherDns = 0;
    
    // white list 第一次ab比较
    private int timeOtherWhite = 0;
    
    // 分数
    private String score = null;
    
    // 信号强度
    private int rssi;
    
    /**
     * Starts at -127, while rssi above starts at 0; getSignalRssi returns -127 until setSignalRssi
     * runs. An object read from a stream that lacks this field gets 0 instead. Deserialization
     * does not run this class's field initializers, because the constructor it calls belongs to
     * Object.
     */
    private int signalRssi = -127;
    
    // 信噪比
    private String snr = null;
    
    // gmos
    private String gmos = null;
    
    // vmos的开关
    private boolean isVmos = false;
    
    // 视频里面取最差
    private double vmos;
    
    // vmos的次数，用于求平均
    private int vmosNum = 0;
    
    // web网页连通失败
    private String webLoss = null;
    
    // 默认次数
    private int scoreDefault;
    
    // 其它次数
    private int scoreOther;
    
    // other的工作状况
    private String gatewayLoss = null;
    
    // pingGateway
    private String pingGateWay = null;
    
    // 分数
    private int gatewayScore;
    
    // web页面连通
    private String webConnect = null;
    
    /**
     * Int field that sits beside the String webConnect; the two are set and read through separate
     * accessors, and this one starts at 0.
     */
    private int webConnectTime;
    
    // WebConnect的开关
    private boolean isWebConnect = false;
    
    /**
     * Read by getWebConnectSuccess and written by setWebConnectSuccess; nothing ties it to
     * isWebConnect, so a success of true can be stored while the switch is false.
     */
    private boolean isWebConnectSuccess = false;
    
    // 其它次数
    private int scoreAnother;
    
    // 加权次数
    private int downloadScore;
    
    /**
     * Starts at 0 like downloadScore; neither is added into score or any other total in this
     * class.
     */
    private int uploadScore;
    
    // 结点ID
    private String pathId = null;
    
    // 是否是一级目录
    private boolean isInternet = false;
    
    /**
     * Exposed as getInternetSuccess and set independently of isInternet.
     */
    private boolean isInternetSuccess = false;
    
    // 告警
    private boolean isSafety = false;
    
    /**
     * Success flag for isSafety, read by getSafetySuccess; no setter changes it when isSafety
     * changes.
     */
    private boolean isSafetySuccess = false;
    
    /**
     * Holds an int despite its is prefix; getIsSafetyScore and setIsSafetyScore keep that prefix,
     * and the value starts at 0.
     */
    private int isSafetyScore;
    
    // 上行平均速率
    private double upAvg;
    
    // 下行平均速率
    private double downAvg;
    
    // sinr平均
    private double sinrValue;
    
    /**
     * Flag that sits beside sinrValue; both accessor pairs come after setSeq, near the end of the
     * class.
     */
    private boolean isSinrSuccess = false;
    
    // 速率
    private String linkspeed = null;
    
    // 信道
    private int channel;
    
    // 频率
    private String frequency = null;
    
    // 压缩方式
    private String capabilities;
    
    // 带宽
    private String bandwidth = null;
    
    // bssid
    private String bssid = null;
    
    // ssid
    private String ssid = null;
    
    // ping值
    private String pingData = null;
    
    // ping地址
    private String pingAdd = null;
    
    /**
     * Ping results come in three address and average sets: pingAdd with pingAvg, pingAddOther with
     * pingAvgOther, and pingAddAnother with pingAvgAnother. All six are Strings that nothing here
     * parses, so a caller needs to convert an average before doing arithmetic with it.
     */
    private String pingAvg = null;
    
    // 其它地址
    private String pingAddOther = null;
    
    // 其它
    private String pingAvgOther = null;
    
    /**
     * Starts at 0 and is independent of pingNum; no method here combines the two.
     */
    private int pingScore;
    
    /**
     * Starts at 0. A caller that divides ping totals by this count has to handle the case where it
     * is still 0.
     */
    private int pingNum;
    
    // 第二次测试
    private String pingAddAnother = null;
    
    /**
     * Third average in the ping sets; its success flag is pingSuccessAnother, declared further
     * down.
     */
    private String pingAvgAnother = null;
    
    /**
     * One of four ping success flags, with pingSuccessOther, pingSuccessAnother and
     * pingSuccessResult; each has its own setter and none is derived from the others.
     */
    private boolean pingSuccess = false;
    
    // ping的开关
    private boolean isPing = false;
    
    /**
     * Read by getPingSuccessOther; setting pingSuccess leaves it unchanged.
     */
    private boolean pingSuccessOther = false;
    
    /**
     * Switch for the adjacent-frequency group; isSameFre has the same layout, each with a Success
     * flag and Num, Max, Score, MaxScore and RecommendChScore ints.
     */
    private boolean isAdjustFre = false;
    
    private boolean isAdjustFreSuccess = false;
    
    private boolean isSameFre = false;
    
    private boolean isSameFreSuccess = false;
    
    /**
     * All five adjustFre ints start at 0 and are stored as given; no method compares adjustFreNum
     * with adjustFreMax or scales a score.
     */
    private int adjustFreNum;
    
    private int adjustFreMax;
    
    private int adjustFreScore;
    
    private int adjustFreMaxScore;
    
    private int adjustFreRecommendChScore;
    
    /**
     * Same-frequency counterpart of adjustFreNum, also starting at 0 with its own accessors.
     */
    private int sameFreNum;
    
    private int sameFreMax;
    
    private int sameFreScore;
    
    private int sameFreRecommendChScore;
    
    private int sameFreMaxScore;
    
    /**
     * minRssi, rssiNum and maxRssi all start at 0, and setRssi does not update any of them. Any
     * running minimum, maximum or count must be kept by the callers, and a minimum that starts at
     * 0 stays at 0 if only negative values are compared against it.
     */
    private int minRssi;
    
    private int rssiNum;
    
    private int maxRssi;
    
    /**
     * Field names are part of the default serialized form. Renaming this field means values in
     * streams written under the old name are dropped and read back as null.
     */
    private String chrecommmend = null;
    
    /**
     * download and upload are Strings, while downloadScore, uploadScore, upAvg and downAvg are
     * numbers; none of these is computed from another.
     */
    private String download = null;
    
    private String upload = null;
    
    /**
     * Stored as given, with no link to speedTestNum, which starts at 0.
     */
    private String speedServer = null;
    
    private int speedTestNum;
    
    /**
     * adjtop3 and sametop3 are single Strings; any list layout inside them is decided by the code
     * that sets them.
     */
    private String adjtop3 = null;
    
    private String sametop3 = null;
    
    /**
     * One of several gateway fields, with gatewayAdd, gatewayAvg, gatewaySuccess, gatewayLoss,
     * gatewayScore and pingGateWay; no rule links their values.
     */
    private String gateway = null;
    
    private String smos = null;
    
    /**
     * A separate field from pingAdd and pingWebPage, each with its own accessor pair.
     */
    private String pingAddress = null;
    
    private String pingWebPage = null;
    
    private String serverSponsor = null;
    
    /**
     * Read by getGatewaySuccess; storing a gatewayAvg does not change it.
     */
    private boolean gatewaySuccess = false;
    
    private String gatewayAvg = null;
    
    /**
     * Its getter is isPingSuccessAnother, the only getter in the class with an is prefix; every
     * other boolean getter here starts with get.
     */
    private boolean pingSuccessAnother = false;
    
    private String gatewayAdd = null;
    
    private String webconnectData = null;
    
    /**
     * webconnectData and webconnectNum spell the name with a lowercase c, unlike webConnect and
     * webConnectTime; all four are separate fields with separate accessors.
     */
    private int webconnectNum;
    
    /**
     * url, urlOther and urlAnother follow the same three-way split as the ping addresses, with one
     * setter each.
     */
    private String url = null;
    
    /**
     * Switch read by getSignal; isSignalSuccess is set on its own.
     */
    private boolean isSignal = false;
    
    private boolean isSignalSuccess = false;
    
    private String urlOther = null;
    
    private String urlAnother = null;
    
    /**
     * Stored as given; capabilities, declared above, is a separate String.
     */
    private String encryption = null;

    /**
     * isArp, isDns and isFishing start at -1 instead of the int default of 0. A value of -1
     * therefore means no setter call has changed the field, unless a caller stored -1 itself;
     * after deserialization from a stream that lacks the field it reads 0.
     */
    private int isArp = -1;
    
    private int isDns = -1;
    
    private int isFishing = -1;

    /**
     * Fourth ping success flag, separate from pingSuccess, pingSuccessOther and
     * pingSuccessAnother.
     */
    private boolean pingSuccessResult = false;

    public int getTimeTcp() {
        return timeTcp;
    }
    
    public int getTimeHttp() {
        return timeHttp;
    }
    
    public int getTimeDns() {
        return timeDns;
    }
    
    public int getTimeWhite() {
        return timeWhite;
    }
    
    public int getTimeAnotherTcp() {
        return timeAnotherTcp;
    }
    
    public int getTimeAnotherHttp() {
        return timeAnotherHttp;
    }
    
    public int getTimeAnotherDns() {
        return timeAnotherDns;
    }
    
    public int getTimeAnotherWhite() {
        return timeAnotherWhite;
    }
    
    public int getTimeOtherTcp() {
        return timeOtherTcp;
    }
    
    public int getTimeOtherHttp() {
        return timeOtherHttp;
    }
    
    public int getTimeOtherDns() {
        return timeOtherDns;
    }
    
    public int getTimeOtherWhite() {
        return timeOtherWhite;
    }
    
    public String getScore() {
        return score;
    }
    
    public int getRssi() {
        return rssi;
    }
    
    public String getSnr() {
        return snr;
    }
    
    /**
     * Boolean getter for isVmos. Its setter is the boolean overload setVmos, while the double vmos
     * is read by getVmos below.
     */
    public boolean getIsVmos() {
        return isVmos;
    }
    
    /**
     * Returns the double vmos, which starts at 0.0. Nothing here divides it by vmosNum.
     */
    public double getVmos() {
        return vmos;
    }
    
    public int getVmosNum() {
        return vmosNum;
    }
    
    public String getGmos() {
        return gmos;
    }
    
    public String getWebLoss() {
        return webLoss;
    }
    
    public int getScoreDefault() {
        return scoreDefault;
    }
    
    public int getScoreOther() {
        return scoreOther;
    }
    
    public String getGatewayLoss() {
        return gatewayLoss;
    }
    
    public String getPingGateWay() {
        return pingGateWay;
    }
    
    public int getGatewayScore() {
        return gatewayScore;
    }
    
    public String getWebConnect() {
        return webConnect;
    }
    
    public int getWebConnectTime() {
        return webConnectTime;
    }
    
    public boolean getIsWebConnect() {
        return isWebConnect;
    }
    
    /**
     * Reads isWebConnectSuccess; the matching switch isWebConnect is read by getIsWebConnect.
     */
    public boolean getWebConnectSuccess() {
        return isWebConnectSuccess;
    }
    
    public int getScoreAnother() {
        return scoreAnother;
    }
    
    public int getDownloadScore() {
        return downloadScore;
    }
    
    public int getUploadScore() {
        return uploadScore;
    }
    
    public String getPathId() {
        return pathId;
    }
    
    public boolean getInternet() {
        return isInternet;
    }
    
    public boolean getInternetSuccess() {
        return isInternetSuccess;
    }
    
    public boolean getSafety() {
        return isSafety;
    }
    
    public boolean getSafetySuccess() {
        return isSafetySuccess;
    }
    
    /**
     * Returns the int isSafetyScore, not a boolean, despite the is in its name.
     */
    public int getIsSafetyScore() {
        return isSafetyScore;
    }
    
    public double getUpAvg() {
        return upAvg;
    }
    
    public double getDownAvg() {
        return downAvg;
    }
    
    public String getLinkspeed() {
        return linkspeed;
    }
    
    public int getChannel() {
        return channel;
    }
    
    public String getFrequency() {
        return frequency;
    }
    
    public String getCapabilities() {
        return capabilities;
    }
    
    public String getBandwidth() {
        return bandwidth;
    }
    
    public String getBssid() {
        return bssid;
    }
    
    public String getSsid() {
        return ssid;
    }
    
    public String getPingData() {
        return pingData;
    }
    
    public String getPingAdd() {
        return pingAdd;
    }
    
    public String getPingAvg() {
        return pingAvg;
    }
    
    public String getPingAddOther() {
        return pingAddOther;
    }
    
    public String getPingAvgOther() {
        return pingAvgOther;
    }
    
    public int getPingScore() {
        return pingScore;
    }
    
    public int getPingNum() {
        return pingNum;
    }
    
    public String getPingAddAnother() {
        return pingAddAnother;
    }
    
    public String getPingAvgAnother() {
        return pingAvgAnother;
    }
    
    public boolean getPingSuccess() {
        return pingSuccess;
    }
    
    /**
     * Returns the isPing switch; pingSuccess, which holds the result, is read by getPingSuccess.
     */
    public boolean getPing() {
        return isPing;
    }
    
    public boolean getPingSuccessOther() {
        return pingSuccessOther;
    }
    
    public boolean getAdjustFre() {
        return isAdjustFre;
    }
    
    public boolean getAdjustFreSuccess() {
        return isAdjustFreSuccess;
    }
    
    public boolean getSameFre() {
        return isSameFre;
    }
    
    public boolean getSameFreSuccess() {
        return isSameFreSuccess;
    }
    
    public int getAdjustFreNum() {
        return adjustFreNum;
    }
    
    public int getAdjustFreMax() {
        return adjustFreMax;
    }
    
    public int getAdjustFreScore() {
        return adjustFreScore;
    }
    
    public int getAdjustFreMaxScore() {
        return adjustFreMaxScore;
    }
    
    public int getAdjustFreRecommendChScore() {
        return adjustFreRecommendChScore;
    }
    
    public int getSameFreNum() {
        return sameFreNum;
    }
    
    public int getSameFreMax() {
        return sameFreMax;
    }
    
    public int getSameFreScore() {
        return sameFreScore;
    }
    
    public int getSameFreRecommendChScore() {
        return sameFreRecommendChScore;
    }
    
    public int getSameFreMaxScore() {
        return sameFreMaxScore;
    }
    
    /**
     * Returns the stored value; this class never computes it from rssi.
     */
    public int getMinRssi() {
        return minRssi;
    }
    
    public int getRssiNum() {
        return rssiNum;
    }
    
    public int getMaxRssi() {
        return maxRssi;
    }
    
    public String getChrecommmend() {
        return chrecommmend;
    }
    
    public String getDownload() {
        return download;
    }
    
    public String getUpload() {
        return upload;
    }
    
    public String getSpeedServer() {
        return speedServer;
    }
    
    public int getSpeedTestNum() {
        return speedTestNum;
    }
    
    public String getAdjtop3() {
        return adjtop3;
    }
    
    public String getSametop3() {
        return sametop3;
    }
    
    public String getGateway() {
        return gateway;
    }
    
    public String getSmos() {
        return smos;
    }
    
    public String getPingAddress() {
        return pingAddress;
    }
    
    public String getPingWebPage() {
        return pingWebPage;
    }
    
    public String getServerSponsor() {
        return serverSponsor;
    }
    
    public boolean getGatewaySuccess() {
        return gatewaySuccess;
    }
    
    public String getGatewayAvg() {
        return gatewayAvg;
    }
    
    /**
     * Uses the is prefix, so JavaBeans introspection reports property pingSuccessAnother with this
     * method as its read method, matching setPingSuccessAnother.
     */
    public boolean isPingSuccessAnother() {
        return pingSuccessAnother;
    }
    
    public String getGatewayAdd() {
        return gatewayAdd;
    }
    
    public String getWebconnectData() {
        return webconnectData;
    }
    
    public int getWebconnectNum() {
        return webconnectNum;
    }
    
    public String getUrl() {
        return url;
    }
    
    public boolean getSignal() {
        return isSignal;
    }
    
    public boolean getSignalSuccess() {
        return isSignalSuccess;
    }
    
    public String getUrlOther() {
        return urlOther;
    }
    
    public String getUrlAnother() {
        return urlAnother;
    }
    
    public String getProjectId() {
        return projectId;
    }
    
    public String getNodeType() {
        return nodeType;
    }
    
    public String getCountry() {
        return country;
    }
    
    public String getNodeId() {
        return nodeId;
    }
    
    public String getParentId() {
        return parentId;
    }
    
    public String getOperateName() {
        return operateName;
    }
    
    public String getTime() {
        return time;
    }
    
    public String getApVendor() {
        return apVendor;
    }
    
    public String getApAssociate() {
        return apAssociate;
    }
    
    public String getDeviceBrand() {
        return deviceBrand;
    }
    
    public String getProvince() {
        return province;
    }
    
    public int getSeq() {
        return seq;
    }
    
    public void setTimeTcp(int timeTcp) {
        this.timeTcp = timeTcp;
    }
    
    public void setTimeHttp(int timeHttp) {
        this.timeHttp = timeHttp;
    }
    
    public void setTimeDns(int timeDns) {
        this.timeDns = timeDns;
    }
    
    public void setTimeWhite(int timeWhite) {
        this.timeWhite = timeWhite;
    }
    
    public void setTimeAnotherTcp(int timeAnotherTcp) {
        this.timeAnotherTcp = timeAnotherTcp;
    }
    
    public void setTimeAnotherHttp(int timeAnotherHttp) {
        this.timeAnotherHttp = timeAnotherHttp;
    }
    
    public void setTimeAnotherDns(int timeAnotherDns) {
        this.timeAnotherDns = timeAnotherDns;
    }
    
    public void setTimeAnotherWhite(int timeAnotherWhite) {
        this.timeAnotherWhite = timeAnotherWhite;
    }
    
    public void setTimeOtherTcp(int timeOtherTcp) {
        this.timeOtherTcp = timeOtherTcp;
    }
    
    public void setTimeOtherHttp(int timeOtherHttp) {
        this.timeOtherHttp = timeOtherHttp;
    }
    
    public void setTimeOtherDns(int timeOtherDns) {
        this.timeOtherDns = timeOtherDns;
    }
    
    public void setTimeOtherWhite(int timeOtherWhite) {
        this.timeOtherWhite = timeOtherWhite;
    }
    
    public void setScore(String score) {
        this.score = score;
    }
    
    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
    
    public void setSnr(String snr) {
        this.snr = snr;
    }
    
    /**
     * Overloaded with setVmos(boolean) below; Java picks the overload from the argument's static
     * type. An int argument widens to double, so setVmos(3) stores 3.0 in vmos and leaves isVmos
     * untouched, while setVmos(true) sets only isVmos.
     */
    public void setVmos(double vmos) {
        this.vmos = vmos;
    }
    
    /**
     * Boolean overload; it writes isVmos and never the double vmos.
     */
    public void setVmos(boolean isVmos) {
        this.isVmos = isVmos;
    }
    
    public void setVmosNum(int vmosNum) {
        this.vmosNum = vmosNum;
    }
    
    public void setGmos(String gmos) {
        this.gmos = gmos;
    }
    
    public void setWebLoss(String webLoss) {
        this.webLoss = webLoss;
    }
    
    public void setScoreDefault(int scoreDefault) {
        this.scoreDefault = scoreDefault;
    }
    
    public void setScoreOther(int scoreOther) {
        this.scoreOther = scoreOther;
    }
    
    public void setGatewayLoss(String gatewayLoss) {
        this.gatewayLoss = gatewayLoss;
    }
    
    public void setPingGateWay(String pingGateWay) {
        this.pingGateWay = pingGateWay;
    }
    
    public void setGatewayScore(int gatewayScore) {
        this.gatewayScore = gatewayScore;
    }
    
    /**
     * Overloaded with setWebConnect(boolean). A null literal can only go to this String version,
     * because a primitive boolean cannot be null, so setWebConnect(null) clears webConnect and
     * leaves isWebConnect as it was.
     */
    public void setWebConnect(String webConnect) {
        this.webConnect = webConnect;
    }
    
    /**
     * Boolean overload; it writes isWebConnect and not the String webConnect, which getWebConnect
     * returns.
     */
    public void setWebConnect(boolean isWebConnect) {
        this.isWebConnect = isWebConnect;
    }
    
    public void setWebConnectSuccess(boolean isWebConnectSuccess) {
        this.isWebConnectSuccess = isWebConnectSuccess;
    }
    
    public void setWebConnectTime(int webConnectTime) {
        this.webConnectTime = webConnectTime;
    }
    
    public void setScoreAnother(int scoreAnother) {
        this.scoreAnother = scoreAnother;
    }
    
    public void setDownloadScore(int downloadScore) {
        this.downloadScore = downloadScore;
    }
    
    public void setUploadScore(int uploadScore) {
        this.uploadScore = uploadScore;
    }
    
    public void setPathId(String pathId) {
        this.pathId = pathId;
    }
    
    public void setInternet(boolean isInternet) {
        this.isInternet = isInternet;
    }
    
    public void setInternetSuccess(boolean isInternetSuccess) {
        this.isInternetSuccess = isInternetSuccess;
    }
    
    public void setSafety(boolean isSafety) {
        this.isSafety = isSafety;
    }
    
    public void setSafetySuccess(boolean isSafetySuccess) {
        this.isSafetySuccess = isSafetySuccess;
    }
    
    /**
     * Setter for the int isSafetyScore; it does not touch isSafety or isSafetySuccess.
     */
    public void setIsSafetyScore(int isSafetyScore) {
        this.isSafetyScore = isSafetyScore;
    }
    
    public void setUpAvg(double upAvg) {
        this.upAvg = upAvg;
    }
    
    public void setDownAvg(double downAvg) {
        this.downAvg = downAvg;
    }
    
    public void setLinkspeed(String linkspeed) {
        this.linkspeed = linkspeed;
    }
    
    public void setChannel(int channel) {
        this.channel = channel;
    }
    
    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }
    
    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }
    
    public void setBandwidth(String bandwidth) {
        this.bandwidth = bandwidth;
    }
    
    public void setBssid(String bssid) {
        this.bssid = bssid;
    }
    
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
    
    public void setPingData(String pingData) {
        this.pingData = pingData;
    }
    
    public void setPingAdd(String pingAdd) {
        this.pingAdd = pingAdd;
    }
    
    public void setPingAvg(String pingAvg) {
        this.pingAvg = pingAvg;
    }
    
    public void setPingAddOther(String pingAddOther) {
        this.pingAddOther = pingAddOther;
    }
    
    public void setPingAvgOther(String pingAvgOther) {
        this.pingAvgOther = pingAvgOther;
    }
    
    public void setPingScore(int pingScore) {
        this.pingScore = pingScore;
    }
    
    public void setPingNum(int pingNum) {
        this.pingNum = pingNum;
    }
    
    public void setPingAddAnother(String pingAddAnother) {
        this.pingAddAnother = pingAddAnother;
    }
    
    public void setPingAvgAnother(String pingAvgAnother) {
        this.pingAvgAnother = pingAvgAnother;
    }
    
    public void setPingSuccess(boolean pingSuccess) {
        this.pingSuccess = pingSuccess;
    }
    
    public void setPing(boolean isPing) {
        this.isPing = isPing;
    }
    
    public void setPingSuccessOther(boolean pingSuccessOther) {
        this.pingSuccessOther = pingSuccessOther;
    }
    
    public void setAdjustFre(boolean isAdjustFre) {
        this.isAdjustFre = isAdjustFre;
    }
    
    public void setAdjustFreSuccess(boolean isAdjustFreSuccess) {
        this.isAdjustFreSuccess = isAdjustFreSuccess;
    }
    
    public void setSameFre(boolean isSameFre) {
        this.isSameFre = isSameFre;
    }
    
    public void setSameFreSuccess(boolean isSameFreSuccess) {
        this.isSameFreSuccess = isSameFreSuccess;
    }
    
    public void setAdjustFreNum(int adjustFreNum) {
        this.adjustFreNum = adjustFreNum;
    }
    
    public void setAdjustFreMax(int adjustFreMax) {
        this.adjustFreMax = adjustFreMax;
    }
    
    public void setAdjustFreScore(int adjustFreScore) {
        this.adjustFreScore = adjustFreScore;
    }
    
    public void setAdjustFreMaxScore(int adjustFreMaxScore) {
        this.adjustFreMaxScore = adjustFreMaxScore;
    }
    
    public void setAdjustFreRecommendChScore(int adjustFreRecommendChScore) {
        this.adjustFreRecommendChScore = adjustFreRecommendChScore;
    }
    
    public void setSameFreNum(int sameFreNum) {
        this.sameFreNum = sameFreNum;
    }
    
    public void setSameFreMax(int sameFreMax) {
        this.sameFreMax = sameFreMax;
    }
    
    public void setSameFreScore(int sameFreScore) {
        this.sameFreScore = sameFreScore;
    }
    
    public void setSameFreRecommendChScore(int sameFreRecommendChScore) {
        this.sameFreRecommendChScore = sameFreRecommendChScore;
    }
    
    public void setSameFreMaxScore(int sameFreMaxScore) {
        this.sameFreMaxScore = sameFreMaxScore;
    }
    
    /**
     * Stores the value as given; a later setRssi call does not adjust it.
     */
    public void setMinRssi(int minRssi) {
        this.minRssi = minRssi;
    }
    
    public void setRssiNum(int rssiNum) {
        this.rssiNum = rssiNum;
    }
    
    public void setMaxRssi(int maxRssi) {
        this.maxRssi = maxRssi;
    }
    
    /**
     * Accessor spelling matches the field name chrecommmend, so bean-style mapping by property
     * name uses that exact spelling.
     */
    public void setChrecommmend(String chrecommmend) {
        this.chrecommmend = chrecommmend;
    }
    
    public void setDownload(String download) {
        this.download = download;
    }
    
    public void setUpload(String upload) {
        this.upload = upload;
    }
    
    public void setSpeedServer(String speedServer) {
        this.speedServer = speedServer;
    }
    
    public void setSpeedTestNum(int speedTestNum) {
        this.speedTestNum = speedTestNum;
    }
    
    public void setAdjtop3(String adjtop3) {
        this.adjtop3 = adjtop3;
    }
    
    public void setSametop3(String sametop3) {
        this.sametop3 = sametop3;
    }
    
    public void setGateway(String gateway) {
        this.gateway = gateway;
    }
    
    public void setSmos(String smos) {
        this.smos = smos;
    }
    
    public void setPingAddress(String pingAddress) {
        this.pingAddress = pingAddress;
    }
    
    public void setPingWebPage(String pingWebPage) {
        this.pingWebPage = pingWebPage;
    }
    
    public void setServerSponsor(String serverSponsor) {
        this.serverSponsor = serverSponsor;
    }
    
    public void setGatewaySuccess(boolean gatewaySuccess) {
        this.gatewaySuccess = gatewaySuccess;
    }
    
    public void setGatewayAvg(String gatewayAvg) {
        this.gatewayAvg = gatewayAvg;
    }
    
    public void setPingSuccessAnother(boolean pingSuccessAnother) {
        this.pingSuccessAnother = pingSuccessAnother;
    }
    
    public void setGatewayAdd(String gatewayAdd) {
        this.gatewayAdd = gatewayAdd;
    }
    
    public void setWebconnectData(String webconnectData) {
        this.webconnectData = webconnectData;
    }
    
    public void setWebconnectNum(int webconnectNum) {
        this.webconnectNum = webconnectNum;
    }
    
    public void setUrl(String url) {
        this.url = url;
    }
    
    public void setSignal(boolean isSignal) {
        this.isSignal = isSignal;
    }
    
    public void setSignalSuccess(boolean isSignalSuccess) {
        this.isSignalSuccess = isSignalSuccess;
    }
    
    public void setUrlOther(String urlOther) {
        this.urlOther = urlOther;
    }
    
    public void setUrlAnother(String urlAnother) {
        this.urlAnother = urlAnother;
    }
    
    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
    
    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }
    
    public void setCountry(String country) {
        this.country = country;
    }
    
    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }
    
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
    
    public void setOperateName(String operateName) {
        this.operateName = operateName;
    }
    
    public void setTime(String time) {
        this.time = time;
    }
    
    public void setApVendor(String apVendor) {
        this.apVendor = apVendor;
    }
    
    public void setApAssociate(String apAssociate) {
        this.apAssociate = apAssociate;
    }
    
    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }
    
    public void setProvince(String province) {
        this.province = province;
    }
    
    public void setSeq(int seq) {
        this.seq = seq;
    }
    
    /**
     * Reads isSinrSuccess, which starts at false and is not derived from sinrValue.
     */
    public boolean getSinrSuccess() {
        return isSinrSuccess;
    }
    
    public void setSinrSuccess(boolean isSinrSuccess) {
        this.isSinrSuccess = isSinrSuccess;
    }
    
    public double getSinrValue() {
        return sinrValue;
    }
    
    /**
     * Stores the value as given; isSinrSuccess is left unchanged.
     */
    public void setSinrValue(double sinrValue) {
        this.sinrValue = sinrValue;
    }
    
    public String getEncryption() {
        return encryption;
    }
    
    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    /**
     * Returns -1 until setIsArp is called, as set by the field's initializer.
     */
    public int getIsArp() {
        return isArp;
    }

    /**
     * Accepts any int; no range is checked, so 2 or -5 is stored unchanged.
     */
    public void setIsArp(int isArp) {
        this.isArp = isArp;
    }

    /**
     * Returns -1 until setIsDns is called.
     */
    public int getIsDns() {
        return isDns;
    }

    public void setIsDns(int isDns) {
        this.isDns = isDns;
    }

    /**
     * Returns -1 until setIsFishing is called.
     */
    public int getIsFishing() {
        return isFishing;
    }

    public void setIsFishing(int isFishing) {
        this.isFishing = isFishing;
    }

    /**
     * Returns -127 on a new object that has not been changed, not the 0 that getRssi returns.
     */
    public int getSignalRssi() {
        return signalRssi;
    }

    /**
     * Writes only signalRssi; rssi, minRssi and maxRssi keep their values.
     */
    public void setSignalRssi(int signalRssi) {
        this.signalRssi = signalRssi;
    }

    /**
     * Returns false on a new object; setting pingSuccess or pingSuccessOther does not change it.
     */
    public boolean getPingSuccessResult() {
        return pingSuccessResult;
    }

    public void setPingSuccessResult(boolean pingSuccessResult) {
        this.pingSuccessResult = pingSuccessResult;
    }

    // Web connect time of the other and the another site
    private int timeOther;

    /**
     * Paired with timeOther; both start at 0 and are separate from the timeOtherTcp,
     * timeOtherHttp, timeOtherDns, timeOtherWhite and timeAnother group declared near the top.
     */
    private int timeAnother;

    /**
     * Writes only timeOther; none of the timeOther protocol fields above is touched.
     */
    public void setTimeOther(int timeOther) {
        this.timeOther = timeOther;
    }

    /**
     * Writes only timeAnother; the timeAnotherTcp, timeAnotherHttp, timeAnotherDns and
     * timeAnotherWhite fields keep their values.
     */
    public void setTimeAnother(int timeAnother) {
        this.timeAnother = timeAnother;
    }

    /**
     * Returns 0 until setTimeOther is called, including after deserialization from a stream
     * written before these two fields were part of the class.
     */
    public int getTimeOther() {
        return timeOther;
    }

    /**
     * Returns the stored int unchanged, 0 by default.
     */
    public int getTimeAnother() {
        return timeAnother;
    }
}
