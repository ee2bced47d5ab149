/*
 * Holds the text of one WiFi test record as String fields, plus the int fields number and
 * rowIndex, with class-level Lombok getters and setters supplying accessors where no hand-written
 * method of that name exists. Many hand-written setters store into a differently named field,
 * while a companion setter ending in Text writes the named field, so what a getter returns depends
 * on which setter was called. Several getters likewise read a differently named field. toString
 * prints a fixed subset of the fields under its own labels.
 */
package unnamed;

import lombok.Getter;
import lombok.Setter;

/**
 * Excel WiFi测试数据的Java Bean
 */
@Getter
@Setter
public class WiFiTestData {
    /**
     * Being an int, this reads as 0 until setNumber is called, and it is the first value toString
     * prints.
     */
    private int number;
    private String infoLocation;    //位置
    private String infoTime;        //时间
    private String infoModel;       //终端型号
    private String infoMac;         //Mac地址
    private String infoIp;          //IP地址
    private String infoGateway;
    private String infoDns;         //DNS
    private String infoBrand;
    private String infoSsid;        //SSID
    private String infoBssid;       //BSSID
    private String infoDetail;
    private String signalCount;
    private String signalStrength;  //信号强度
    private String signalChannel;   //信道
    private String signalBrand;
    private String signalSuggest;   //信号强度建议
    private String freSameDetail;
    private String freSameCount;
    private String freSameMax;
    private String webLoadDetail;
    private String sLoadingTips;
    private String webDelay;
    private String webDetailExtra;
    private String freNeiCount;
    private String freNeiMax;
    private String apName;          //AP名称
    private String signalDetail;
    private String gatewayDetail;
    private String apDetail;
    private String freRoute;
    private String freSuggest;
    private String freTips;
    private String gatewayName;     //网关名称
    private String gatewayDelay;    //网关延迟
    private String gatewayPingDnsLost;
    private String gatewayDnsAddress;//DNS地址
    private String gatewayDnsDelay;  //DNS延迟
    private String gatewayPingLost;
    private String gatewaySuggest;
    private String gatewayTips;
    /**
     * pingSummary and pingDetail start as empty strings, so their getters return "" rather than
     * null until setPingSummaryText or setPingDetailText runs; setPingSummary and setPingDetail do
     * not touch them.
     */
    private String pingSummary = "";
    private String pingDetail = "";
    private String gatewayDnsDetail;
    private String freNeiSuggest;
    private String freNeiTips;
    private String gatewayBrand;
    private String speedServer;     //测速服务器
    private String speedDown;       //下行速率
    private String speedUp;         //上行速率
    private String speedSuggest;
    private String speedTips;
    private String speedJitter;
    private String speedPacketLoss; //丢包率
    private String speedLatency;    //延迟
    private String speedBuffer;
    private String speedUploadTime; //上传时间
    private String speedUploadTips; //上传时间说明
    private String webLatency;
    private String webDetail;
    /**
     * Every field from webSite down to securityDetail likewise starts as "", while the other
     * String fields stay null until written, and toString appends a null field as the text null.
     */
    private String webSite = "";
    private String speedLatencyTips = "";
    private String apTipsExtra = "";
    private String webLoadTime = "";     //网站加载时间
    private String signalTips = "";
    private String freTipsExtra = "";
    private String apSuggest = "";
    private String webTimeout = "";
    private String webLoss = "";
    private String freDetail = "";
    private String freSameTips = "";
    private String freNeiDetail = "";
    private String webStatus = "";
    private String sQualityTips = "";
    private String freRouteTips = "";
    private String gatewayDnsTips = "";
    private String speedDetail = "";
    private String securityDetail = "";
    private String webSuggest;
    private String webTips;
    private String apAvg;           //AP平均值
    private String apTips;
    private String securityWhether;
    private String securitySuggest; //安全性建议
    private String vmosValue;       //VMOS值
    private String sQuality;        //视频质量
    private String sLoading;
    private String sStalling;

    /**
     * Returns speedUploadTime, which setFreNeiCount writes; because this method exists, Lombok
     * generates no getSecurityDetail, and the securityDetail field is read through
     * getSecurityDetailRaw.
     */
    public String getSecurityDetail() {
        return speedUploadTime;
    }

    /**
     * freTips is written only here: the hand-written setFreTips stores into speedLatency, so no
     * generated setter for freTips exists, and the webSuggest field is filled by
     * setFreSameSuggest.
     */
    public void setWebSuggest(String webSuggest) {
        this.freTips = webSuggest;
    }

    /**
     * The value stored in freRouteTips comes back through getSecurityTipsPlaceholder, since
     * getFreRouteTips reads freDetail.
     */
    public void setFreRouteTips(String freRouteTips) {
        this.freRouteTips = freRouteTips;
    }

    /**
     * Reads speedBuffer, which setFreNeiMax fills; setSpeedBuffer writes webSite.
     */
    public String getFreNeiMaxDetail() {
        return this.speedBuffer;
    }

    /**
     * Stores into gatewayDnsAddress, the field getGatewayDnsAddress returns; the webTips field is
     * set through setFreNeiSuggest.
     */
    public void setWebTips(String webTips) {
        this.gatewayDnsAddress = webTips;
    }

    /**
     * Writes freDetail, which getFreRouteTips returns.
     */
    public void setFreDetail(String freTipsExtra) {
        this.freDetail = freTipsExtra;
    }

    /**
     * Returns speedUploadTips, written by setSpeedUploadTipsText; the gatewayDnsTips field is
     * written by setWebStatus and read by getGatewayDnsTipsExtra.
     */
    public String getGatewayDnsTips() {
        return this.speedUploadTips;
    }

    /**
     * Writes gatewayDnsDelay, read back by getGatewayDnsDelay; the apAvg field that getApAvg
     * returns can be set only through setApAvgText.
     */
    public void setApAvg(String AP) {
        this.gatewayDnsDelay = AP;
    }

    public void setApSuggest(String apSuggest) {
        this.apSuggest = apSuggest;
    }

    /**
     * Returns infoDetail, the value passed to setInfoDetail.
     */
    public String getInfoLocationDetail() {
        return this.infoDetail;
    }

    public void setGatewayDelay(String gatewayDelay) {
        this.gatewayDelay = gatewayDelay;
    }

    /**
     * Writes speedDetail whatever the parameter is called, so getSpeedDetail returns what is
     * passed here.
     */
    public void setSpeedDetail(String speedTips) {
        this.speedDetail = speedTips;
    }

    public int getNumber() {
        return number;
    }

    public void setGatewayName(String gatewayName) {
        this.gatewayName = gatewayName;
    }

    /**
     * Stores into freNeiDetail, which getWebTimeout returns; freSameTips is set by setSQualityTips
     * and read by getFreSameTips.
     */
    public void setFreSameTips(String freNeiDetail) {
        this.freNeiDetail = freNeiDetail;
    }

    /**
     * Reads pingSummary, which only setPingSummaryText changes; setPingSummary writes apTipsExtra.
     */
    public String getPingSummary() {
        return pingSummary;
    }

    public void setGatewayPingDnsLost(String gatewayPingDnsLost) {
        this.gatewayPingDnsLost = gatewayPingDnsLost;
    }

    /**
     * Stores into freTipsExtra, read by getFreTipsExtra; freNeiDetail is filled by setFreSameTips.
     */
    public void setFreNeiDetail(String freNeiSuggest) {
        this.freTipsExtra = freNeiSuggest;
    }

    public String getPingDetail() {
        return pingDetail;
    }

    /**
     * Writes gatewayPingLost, while setGatewayPingDnsLost above writes gatewayPingDnsLost, so the
     * two loss values live in different fields.
     */
    public void setGatewayPingDnsLostDetail(String gatewayPingDnsLost) {
        this.gatewayPingLost = gatewayPingDnsLost;
    }

    /**
     * Stores into gatewayDnsTips, returned by getGatewayDnsTipsExtra; getWebStatus reads
     * webStatus, which setSpeedLatency fills.
     */
    public void setWebStatus(String webStatus) {
        this.gatewayDnsTips = webStatus;
    }

    /**
     * Returns gatewayDnsDetail, set by setGatewayDnsDetailText; setGatewayDnsDetail writes
     * gatewayTips, and setFreSameSuggest writes webSuggest.
     */
    public String getFreSameSuggest() {
        return this.gatewayDnsDetail;
    }

    /**
     * Writes gatewaySuggest, which toString prints under that name; there is no field called
     * gatewayDns.
     */
    public void setGatewayDns(String gatewayDns) {
        this.gatewaySuggest = gatewayDns;
    }

    public void setSQualityTips(String webTips) {
        this.freSameTips = webTips;
    }

    public String getFreNeiSuggest() {
        return freNeiSuggest;
    }

    public void setGatewayDnsDetail(String gatewayDnsDetail) {
        this.gatewayTips = gatewayDnsDetail;
    }

    /**
     * Stores into webLoadTime, read by getWebLoadTime; signalTips, returned by getSignalTips, can
     * be set only through setSignalTipsText.
     */
    public void setSignalTips(String sLoadingTips) {
        this.webLoadTime = sLoadingTips;
    }

    /**
     * Returns securityWhether, the value given to setSecurityWhether.
     */
    public String getGatewayDelayDetail() {
        return this.securityWhether;
    }

    /**
     * Stores into infoBssid, which getInfoBssid returns and toString prints under the label
     * infoBSSID.
     */
    public void setSpeedUploadDetail(String trafficGenerationRate) {
        this.infoBssid = trafficGenerationRate;
    }

    /**
     * Writes sQualityTips, which getSQualityTips returns; speedUploadTips is reached through
     * setSpeedUploadTipsText.
     */
    public void setSpeedUploadTips(String webSuggest) {
        this.sQualityTips = webSuggest;
    }

    /**
     * Returns signalBrand, set by setSignalBrandText; the setSignalBrand method stores into
     * infoMac.
     */
    public String getSignalBrand() {
        return signalBrand;
    }

    /**
     * Stores into infoBrand, returned by getInfoBrand.
     */
    public void setInfoKey(String infoSerError) {
        this.infoBrand = infoSerError;
    }

    /**
     * Stores into webLoss, read by getWebLoss; securityDetail is written by setVmosValue.
     */
    public void setSecurityDetail(String securityDetail) {
        this.webLoss = securityDetail;
    }


    /**
     * Same arrangement as getSignalBrand: reads signalChannel, written by setSignalChannelText,
     * while setSignalChannel stores into infoLocation.
     */
    public String getSignalChannel() {
        return signalChannel;
    }

    public void setInfoDns(String infoDns) {
        this.infoDns = infoDns;
    }

    /**
     * Stores into webTimeout, read by getWebTimeoutRaw; apTips is written by setApTipsText, and
     * getWebTimeout reads freNeiDetail.
     */
    public void setApTips(String speedBufferTips) {
        this.webTimeout = speedBufferTips;

    }

    /**
     * Reads the signalStrength value set by setSignalStrengthText; setSignalStrength writes
     * infoIp.
     */
    public String getSignalStrength() {
        return signalStrength;
    }

    public void setInfoMask(String infoMask) {
        this.infoGateway = infoMask;
    }

    /**
     * Stores into securityDetail, read by getSecurityDetailRaw; vmosValue, which toString prints,
     * is set through setVmosValueText.
     */
    public void setVmosValue(String speedLatencyTips) {
        this.securityDetail = speedLatencyTips;

    }

    public String getSpeedUp() {
        return speedUp;
    }

    public void setSignalStrength(String signalStrength) {
        this.infoIp = signalStrength;
    }

    /**
     * Stores into webStatus, the field getWebStatus returns; speedLatency is set by setFreTips.
     */
    public void setSpeedLatency(String webOpenTips) {
        this.webStatus = webOpenTips;
    }

    public String getSpeedServer() {
        return speedServer;
    }

    public void setSignalChannel(String signalChannel) {
        this.infoLocation = signalChannel;
    }

    /**
     * Stores into webSite, which getWebSite returns and toString prints; speedBuffer is set by
     * setFreNeiMax. webSite is a separate field from website, declared near the end.
     */
    public void setSpeedBuffer(String speedBuffer) {
        this.webSite = speedBuffer;
    }

    /**
     * Reads freSameCount, set only by setFreSameCountText, and getFreSameCountRaw returns the same
     * field; setFreSameCount writes infoTime.
     */
    public String getFreSameCount() {
        return freSameCount;
    }

    public void setSignalBrand(String signalBrand) {
        this.infoMac = signalBrand;
    }

    /**
     * Stores into apTipsExtra, read by getApTipsExtra.
     */
    public void setPingSummary(String pingSummary) {
        this.apTipsExtra = pingSummary;
    }

    public String getSignalCount() {
       return this.signalCount;
    }

    /**
     * Writes infoModel; signalSuggest is set through setSignalSuggestText.
     */
    public void setSignalSuggest(String signalSuggest) {
        this.infoModel = signalSuggest;
    }

    /**
     * Writes speedLatencyTips, which getSpeedLatencyTips returns; pingDetail is set through
     * setPingDetailText.
     */
    public void setPingDetail(String pingDetail) {
        this.speedLatencyTips = pingDetail;
    }

    public String getSignalTips() {
        return this.signalTips;
    }

    /**
     * Writes infoSsid, read by getInfoSsid; freRoute is set by setFreRouteText and read by
     * getFreRoute.
     */
    public void setFreRoute(String freRoute) {
        this.infoSsid = freRoute;
    }

    public void setFreSameSuggest(String freSameSuggest) {
        this.webSuggest = freSameSuggest;
    }

    /**
     * Returns freRouteTips, the value passed to setFreRouteTips.
     */
    public String getSecurityTipsPlaceholder() {
        return freRouteTips;
    }

    /**
     * Stores into infoTime, which getInfoTime returns.
     */
    public void setFreSameCount(String freTips) {
        this.infoTime = freTips;
    }

    /**
     * Stores into webTips; freNeiSuggest, read by getFreNeiSuggest, is set by
     * setFreNeiSuggestText.
     */
    public void setFreNeiSuggest(String freNeiSuggest) {
        this.webTips = freNeiSuggest;
    }

    /**
     * Returns freDetail, which setFreDetail fills; freRouteTips is read by
     * getSecurityTipsPlaceholder.
     */
    public String getFreRouteTips() {
        return this.freDetail;
    }

    /**
     * Writes speedPacketLoss, read by getSpeedPacketLoss; freSameMax is set by setFreSameMaxText
     * and read by getFreSameMax.
     */
    public void setFreSameMax(String freNeiTips) {
        this.speedPacketLoss = freNeiTips;
    }

    public String getApSuggest() {
        return this.apSuggest;
    }

    /**
     * Writes speedJitter, read by getSpeedJitter; freSuggest can be set only through
     * setFreSuggestText.
     */
    public void setFreSuggest(String freRoute) {
        this.speedJitter = freRoute;
    }

    public String getSpeedDetail() {
        return this.speedDetail;
    }

    /**
     * Writes speedLatency, read by getSpeedLatency; freTips is set only through setWebSuggest.
     */
    public void setFreTips(String securitySuggest) {
        this.speedLatency = securitySuggest;
    }

    public String getWebTimeout() {
        return this.freNeiDetail;
    }

    /**
     * Writes speedUploadTime, which getSecurityDetail returns; freNeiCount, read by
     * getFreNeiCount, is set by setFreNeiCountText.
     */
    public void setFreNeiCount(String securityWhether) {
        this.speedUploadTime = securityWhether;
    }

    public String getFreTipsExtra() {
        return this.freTipsExtra;
    }

    /**
     * Writes speedBuffer, returned by getFreNeiMaxDetail; freNeiMax is set through
     * setFreNeiMaxText.
     */
    public void setFreNeiMax(String freNeiCount) {
        this.speedBuffer = freNeiCount;
    }

    public String getGatewayDnsTipsExtra() {
        return this.gatewayDnsTips;
    }

    /**
     * Writes webLatency; speedTips, which toString prints, is set through setSpeedTipsText.
     */
    public void setSpeedTips(String speedBufferTips) {
        this.webLatency = speedBufferTips;
    }

    public String getFreSameTips() {
        return this.freSameTips;
    }

    /**
     * Writes webDetail; the webLatency field is filled by setSpeedTips.
     */
    public void setWebLatency(String speedTips) {
        this.webDetail = speedTips;
    }

    public String getApAvg() {
        return this.apAvg;
    }

    public String getWebLoadTime() {
        return this.webLoadTime;
    }

    /**
     * Each setter ending in Text in this class writes the field named by its prefix, pairing with
     * a plain setter that stores elsewhere; e.g. after setSignalBrand("a") and
     * setSignalBrandText("b"), getSignalBrand() returns b and infoMac holds a.
     */
    public void setSpeedUploadTipsText(String speedUploadTipsText) {
        this.speedUploadTips = speedUploadTipsText;
    }

    public String getFreSameDetail() {
        return this.freSameDetail;
    }

    public String getSQualityTips() {
        return this.sQualityTips;
    }

    public void setInfoDetail(String infoDetail) {
        this.infoDetail = infoDetail;
    }

    public String getFreNeiCount() {
        return this.freNeiCount;
    }

    public String getWebLoss() {
        return this.webLoss;
    }

    /**
     * sLoading is written only here and is printed by toString; sLoadingTips has its own pair,
     * setSLoadingTips and getSLoadingTips.
     */
    public void setSLoading(String sLoading) {
        this.sLoading = sLoading;
    }

    public String getFreNeiMax() {
        return this.freNeiMax;
    }

    /**
     * Returns webTimeout, which setApTips fills; getWebTimeout reads freNeiDetail.
     */
    public String getWebTimeoutRaw() {
        return this.webTimeout;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getSignalDetail() {
        return this.signalDetail;
    }

    /**
     * Returns securityDetail, filled by setVmosValue, since getSecurityDetail reads
     * speedUploadTime.
     */
    public String getSecurityDetailRaw() {
       return this.securityDetail;
    }

    public void setPingSummaryText(String pingSummaryText) {
        this.pingSummary = pingSummaryText;
    }

    public String getGatewayDetail() {
        return this.gatewayDetail;
    }

    public String getWebStatus() {
        return this.webStatus;
    }

    public void setPingDetailText(String pingDetailText) {
        this.pingDetail = pingDetailText;

    }

    public String getApDetail() {
        return this.apDetail;
    }

    public String getWebSite() {
        return this.webSite;
    }

    public void setGatewayDnsDetailText(String gatewayDnsDetailText) {
        this.gatewayDnsDetail = gatewayDnsDetailText;
    }

    public String getApName() {
        return this.apName;
    }

    public String getApTipsExtra() {
        return this.apTipsExtra;
    }

    public void setFreNeiSuggestText(String freNeiSuggestText) {
        this.freNeiSuggest = freNeiSuggestText;
    }

    public String getFreRoute() {
        return this.freRoute;
    }

    public String getSpeedLatencyTips() {
        return this.speedLatencyTips;
    }

    /**
     * Writes freNeiTips; no hand-written getter reads this field, so it is read back through
     * Lombok's generated getFreNeiTips.
     */
    public void setFreNeiTips(String freNeiTipsText) {
        this.freNeiTips = freNeiTipsText;
    }

    /**
     * Returns freSameCount, the same field getFreSameCount reads.
     */
    public String getFreSameCountRaw() {
        return freSameCount;
    }

    public void setApAvgText(String apAvgText) {
        this.apAvg = apAvgText;
    }

    public void setGatewayBrand(String gatewayBrand) {
        this.gatewayBrand = gatewayBrand;
    }

    public String getFreSameMax() {
        return this.freSameMax;
    }

    public void setApTipsText(String apTipsText) {
        this.apTips = apTipsText;
    }

    public void setSQuality(String sQuality) {
        this.sQuality = sQuality;
    }

    public String getSLoadingTips() {
        return this.sLoadingTips;
    }

    public void setFreSameDetail(String freSameDetail) {
        this.freSameDetail = freSameDetail;
    }

    public void setSecuritySuggest(String securitySuggest) {
        this.securitySuggest = securitySuggest;
    }

    public String getWebDelay() {
        return webDelay;
    }

    public void setFreNeiCountText(String freNeiCountText) {
        this.freNeiCount = freNeiCountText;
    }

    public void setSecurityWhether(String securityWhether) {
        this.securityWhether = securityWhether;
    }

    public String getWebDetailExtra() {
        return this.webDetailExtra;
    }

    public void setFreNeiMaxText(String freNeiMaxText) {
        this.freNeiMax = freNeiMaxText;
    }

    public void setSignalBrandText(String signalBrandText) {
        this.signalBrand = signalBrandText;
    }

    public String getWebLoadDetail() {
        return this.webLoadDetail;
    }

    public void setSignalDetail(String signalDetail) {
        this.signalDetail = signalDetail;
    }

    public void setSignalChannelText(String signalChannelText) {
        this.signalChannel = signalChannelText;
    }

    public String getGatewayDnsAddress() {
        return this.gatewayDnsAddress;
    }

    public void setGatewayDetail(String gatewayDetail) {
        this.gatewayDetail = gatewayDetail;
    }

    public void setSignalStrengthText(String signalStrengthText) {
        this.signalStrength = signalStrengthText;
    }

    public String getGatewayDnsDelay() {
        return this.gatewayDnsDelay;
    }

    public void setApDetail(String apDetail) {
        this.apDetail = apDetail;

    }

    public void setSignalSuggestText(String signalSuggestText) {
        this.signalSuggest = signalSuggestText;
    }

    public String getGatewayDelay() {
        return this.gatewayDelay;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public void setSpeedDown(String speedDown) {
        this.speedDown = speedDown;
    }

    public String getGatewayName() {
        return this.gatewayName;
    }

    public void setFreRouteText(String freRouteText) {
        this.freRoute = freRouteText;
    }

    public void setSpeedServer(String speedServer) {
        this.speedServer = speedServer;

    }

    public String getInfoBssid() {
        return this.infoBssid;
    }

    public void setFreSameCountText(String freSameCountText) {
        this.freSameCount = freSameCountText;
    }

    public void setSpeedSuggest(String speedSuggest) {
        this.speedSuggest = speedSuggest;
    }

    /**
     * Some labels are spelled differently from their fields: infoSSID for infoSsid,
     * gatewayDNSAdress for gatewayDnsAddress, gatewayDNSDely for gatewayDnsDelay, apAVG for apAvg.
     * Fields left out include infoDetail, signalCount, pingSummary, pingDetail and every field in
     * the block declared after setSignalTipsText. A null field is appended as the text null.
     */
    @Override
    public String toString() {
        return "ExcelWiFiTestDataBean{" +
                "number=" + number +
                ", infoLocation='" + infoLocation + '\'' +
                ", infoTime='" + infoTime + '\'' +
                ", infoModel='" + infoModel + '\'' +
                ", infoMac='" + infoMac + '\'' +
                ", infoIp='" + infoIp + '\'' +
                ", infoGateway='" + infoGateway + '\'' +
                ", infoDns='" + infoDns + '\'' +
                ", infoBrand='" + infoBrand + '\'' +
                ", infoSSID='" + infoSsid + '\'' +
                ", infoBSSID='" + infoBssid + '\'' +
                ", signalStrength='" + signalStrength + '\'' +
                ", signalChannel='" + signalChannel + '\'' +
                ", signalBrand='" + signalBrand + '\'' +
                ", signalSuggest='" + signalSuggest + '\'' +
                ", freSameCount='" + freSameCount + '\'' +
                ", freSameMax='" + freSameMax + '\'' +
                ", freNeiCount='" + freNeiCount + '\'' +
                ", freNeiMax='" + freNeiMax + '\'' +
                ", freRoute='" + freRoute + '\'' +
                ", freSuggest='" + freSuggest + '\'' +
                ", freTips='" + freTips + '\'' +
                ", gatewayName='" + gatewayName + '\'' +
                ", gatewayDelay='" + gatewayDelay + '\'' +
                ", gatewayPingDNSLost='" + gatewayPingDnsLost + '\'' +
                ", gatewayDNSAdress='" + gatewayDnsAddress + '\'' +
                ", gatewayDNSDely='" + gatewayDnsDelay + '\'' +
                ", gatewayPingLost='" + gatewayPingLost + '\'' +
                ", gatewaySuggest='" + gatewaySuggest + '\'' +
                ", gatewayTips='" + gatewayTips + '\'' +
                ", speedServer='" + speedServer + '\'' +
                ", speedDown='" + speedDown + '\'' +
                ", speedUp='" + speedUp + '\'' +
                ", speedSuggest='" + speedSuggest + '\'' +
                ", speedTips='" + speedTips + '\'' +
                ", webSite='" + webSite + '\'' +
                ", webLoadTime='" + webLoadTime + '\'' +
                ", webSuggest='" + webSuggest + '\'' +
                ", webTips='" + webTips + '\'' +
                ", apAVG='" + apAvg + '\'' +
                ", apTips='" + apTips + '\'' +
                ", securityWhether='" + securityWhether + '\'' +
                ", securitySuggest='" + securitySuggest + '\'' +
                ", vmosValue='" + vmosValue + '\'' +
                ", sQuality='" + sQuality + '\'' +
                ", sLoading='" + sLoading + '\'' +
                ", sStalling='" + sStalling + '\'' +
                '}';
    }

    public String getInfoBrand() {
        return this.infoBrand;
    }

    public void setFreSameMaxText(String freSameMaxText) {
        this.freSameMax = freSameMaxText;
    }

    public void setSpeedTipsText(String speedTipsText) {
        this.speedTips = speedTipsText;
    }

    public String getInfoSsid() {
        return this.infoSsid;
    }

    public void setSLoadingTips(String sLoadingTips) {
        this.sLoadingTips = sLoadingTips;
    }

    public void setSpeedUp(String speedUp) {
        this.speedUp = speedUp;
    }

    public String getInfoTime() {
        return this.infoTime;
    }

    public void setWebDelay(String webDelay) {
        this.webDelay = webDelay;
    }

    public void setSStalling(String sStalling) {
        this.sStalling = sStalling;
    }

    public String getSpeedPacketLoss() {
        return this.speedPacketLoss;
    }

    public void setWebDetailExtra(String webDetailExtra) {
        this.webDetailExtra = webDetailExtra;
    }

    public void setSignalCount(String signalCount) {
        this.signalCount = signalCount;
    }

    public String getSpeedJitter() {
        return this.speedJitter;
    }

    public void setWebLoadDetail(String webLoadDetail) {
        this.webLoadDetail = webLoadDetail;
    }

    public void setVmosValueText(String vmosValueText) {
        this.vmosValue = vmosValueText;
    }

    public String getSpeedLatency() {
        return this.speedLatency;
    }

    public void setFreSuggestText(String freSuggestText) {
        this.freSuggest = freSuggestText;
    }

    public void setSignalTipsText(String signalTipsText) {
        this.signalTips = signalTipsText;
    }

    /*
     * Cells the share view and the Excel export fill and read under these names (accessors made
     * by Lombok).
     */
    private String address;
    /**
     * No hand-written method in the class reads or writes the fields in this block, and they are
     * kept apart from the look-alike fields above, such as ssid and infoSsid or bssid and
     * infoBssid; nothing shown copies values between them.
     */
    private String adjacentCount;
    private String adjacentMax;
    private String adjustFreBand;
    private String adjustFreBssid;
    private String adjustFreChannel;
    private String adjustFreCount;
    private String adjustFreMax;
    private String adjustFreSsid;
    private String apRelateSuggest;
    private String apRelateTime;
    private String bandwidth;
    private String bssid;
    private String channel;
    private String channelScore;
    private String dns;
    private String downloadResult;
    private String encryption;
    private String factory;
    private String freNeiMaxBand;
    private String freNeiMaxBssid;
    private String freNeiMaxChannel;
    private String freNeiMaxSsid;
    private String freNeiMaxUnit;
    private String freNeiTotal;
    private String freSameMaxBand;
    private String freSameMaxBssid;
    private String freSameMaxChannel;
    private String freSameMaxDetail;
    private String freSameMaxSsid;
    private String freSameTotal;
    private String gateway;
    private String interfereTip;
    private String interiorDown;
    private String internetDetail;
    private String internetDown;
    private String internetSponsor;
    private String internetSuggest;
    private String internetUp;
    private String intranetUp;
    private String ip;
    private String mac;
    private String model;
    private String negotiationSpeed;
    private String pingAddAnother;
    private String pingAddOther;
    private String pingAddress;
    private String pingAddressAnother;
    private String pingAddressOther;
    private String pingAvgAnother;
    private String pingAvgOther;
    private String pingGatewayAddress;
    private String pingGatewayResult;
    private String pingLostAvgAnother;
    private String pingLostAvgOther;
    private String pingResult;
    private String pingResultAnother;
    private String pingResultOther;
    private String pingSolution;
    private String pingTip;
    private String recommendScore;
    private String routeCompare;
    private String routerBrand;
    /**
     * An int, so it reads as 0 until set, unlike the String fields in this block, which start as
     * null.
     */
    private int rowIndex;
    private String safetyCapabilities;
    private String safetyResult;
    private String sameCount;
    private String sameFreBand;
    private String sameFreBssid;
    private String sameFreChannel;
    private String sameFreCount;
    private String sameFreMax;
    private String sameFreSsid;
    private String sameMax;
    private String serverAddress;
    private String signalBandWidth;
    private String signalChannelInfo;
    private String signalInfoSuggestion;
    private String signalRssi;
    private String signalSolution;
    private String sinr;
    private String sinrSuggest;
    private String sinrValue;
    private String speedServerName;
    private String speedSolution;
    private String speedTip;
    private String ssid;
    private String stationConnect;
    private String testTime;
    private String titleAddress;
    private String titleScore;
    private String uploadResult;
    private String vmosLoading;
    private String vmosQuality;
    private String vmosScore;
    private String vmosStalling;
    private String webDnsTime;
    private String webTcpTime;
    private String webTip;
    /**
     * Distinct from webSite above, which differs only in the case of one letter and is the field
     * that getWebSite reads and setSpeedBuffer writes.
     */
    private String website;
}
