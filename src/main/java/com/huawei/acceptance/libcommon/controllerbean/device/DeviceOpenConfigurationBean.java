/*
 * Builds the NETCONF edit-config request that pushes a device's opening WAN setup as CLI lines
 * wrapped in XML, and returns it as a string from getStringEntity. Callers fill the fields through
 * the setters first. getStringEntity then takes the controller header from
 * getStartpartOpenConfiguration and appends a block for the WAN mode chosen by type (1 DHCP, 2
 * PPPoE, 3 static, with doStaticIp for static). It adds the MSS setting and a shared tail of quit
 * and save commands. getHttpEntity and getConditionUrl return null, so this string is the only
 * payload.
 */
package com.huawei.acceptance.libcommon.controllerbean.device;

import android.text.TextUtils;

import com.huawei.acceptance.libcommon.tools.AssetTextReader;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;

/**
 * 控制器通信请求数据：开局配置
 */
public class DeviceOpenConfigurationBean extends BaseHttpRequest
{
    /**
     * The payload is XML text built by string concatenation, so field values other than the PPPoE
     * credentials go into the markup without escaping.
     */
    private static final AppLogger LOGGER = AppLogger.getInstance();
    
    /**
     * 管理vlan
     */
    private String manageVlan;
    
    /**
     * 控制器域名
     */
    private String controllerIp;
    
    /**
     * 控制器端口
     */
    private String controllerPort = "10020";
    
    /**
     * 主dns
     */
    private String mainDns;
    
    /**
     * 备dns
     */
    private String spareDns;
    
    /**
     * 是否勾选长度调整
     */
    private Boolean isChecked;
    
    /**
     * 长度调整大小
     */
    private String messageLength;
    
    /**
     * 静态ip
     */
    private String ip;
    
    /**
     * 子网掩码
     */
    private String subnetMask;
    
    /**
     * 默认网关
     */
    private String defaultGateway;
    
    
    /**
     * pppoe用户名
     */
    private String ppoeUser;
    
    /**
     * pppoe密码
     */
    private String ppoePassWord;
    
    // 是否trunk端口
    private String trunk;
    
    /**
     *  入网设备类型
     *  1：DHCP 2：PPPoE 3：Static
     */
    private String type = null;
    
    /**
     * @Description: 静态ip组装
     */
    private String doStaticIp() {
        // Builds the static block for wan0: one ip line from ip, subnetMask and defaultGateway,
        // then a dns-server line, then a management-vlan line when one is set; only the type 3
        // branch of getStringEntity calls it.
        String staticIpConfig =
            "<interface> wan0</interface><ip> address " + ip + " " + subnetMask + " gateway " + defaultGateway + "</ip>";
        
        if (AssetTextReader.isNotEmpty(mainDns)) {
            
            if (AssetTextReader.isNotEmpty(spareDns)) {
                staticIpConfig = staticIpConfig + "<dns-server> " + mainDns + " " + spareDns + " </dns-server>";
            } else {
                staticIpConfig = staticIpConfig + "<dns-server> " + mainDns + "  </dns-server>";
            }
        } else {
            if (AssetTextReader.isNotEmpty(spareDns)) {
                staticIpConfig = staticIpConfig + "<dns-server> " + spareDns + "  </dns-server>";
                
            } else {
                staticIpConfig = staticIpConfig + "<dns-server>   </dns-server>";
                
            }
        }
        // An empty management VLAN leaves the element out entirely.
        if (AssetTextReader.isNotEmpty(manageVlan)) {
            staticIpConfig = staticIpConfig + "<management-vlan> " + manageVlan + "</management-vlan>";
        }
        
        return staticIpConfig;
    }
    
    /**
     * @Description: 获取开局配置头部
     */
    private String getStartpartOpenConfiguration() {
        // The inherited messageIdRanNum is used twice, as the MessageID parameter and as the rpc
        // message-id, and the edit merges into the running datastore and stops at the first error.
        String startpartOpenConfiguration = "htmlID=9999&MessageID=" + messageIdRanNum + "&<rpc message-id=\""
            + messageIdRanNum + "\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">\n"
            + "<edit-config operation=\"merge\">\n" + "<target>\n" + "<running/>\n" + "</target>\n"
            + "<error-option>stop-on-error</error-option>\n" + "<config>\n" + "<featurename istop=\"true\" type=\"cli\">\n";
        
        if (NetworkStrings.isIpv4(controllerIp)) {
            startpartOpenConfiguration = startpartOpenConfiguration + "<cloud-mng> controller ip-address "
                + controllerIp + " port " + controllerPort + "</cloud-mng>";
        } else {
            // The prefix is applied to a local copy, so the field and getControllerIp keep the entered value.
            String controllerUrl = "device-" + controllerIp;
            startpartOpenConfiguration = startpartOpenConfiguration + "<cloud-mng> controller url " + controllerUrl + " port "
                + controllerPort + "</cloud-mng>";
        }
        
        return startpartOpenConfiguration;
    }
    
    public String getControllerIp() {
        return controllerIp;
    }
    
    public String getControllerPort() {
        return controllerPort;
    }
    
    public String getDefaultGateway() {
        return defaultGateway;
    }
    
    @Override
    public String getConditionUrl()
    {
        return null;
    }
    
    public String getIp() {
        return ip;
    }
    
    public Boolean getIsChecked() {
        return isChecked;
    }
    
    @Override
    public HttpEntity getHttpEntity()
    {
        return null;
    }
    
    public String getMainDns() {
        return mainDns;
    }
    
    public String getManageVlan() {
        return manageVlan;
    }
    
    public String getMessageLength() {
        return messageLength;
    }
    
    public String getPpoePassWord() {
        return ppoePassWord;
    }
    
    public String getPpoeUser() {
        return ppoeUser;
    }
    
    public String getSpareDns() {
        return spareDns;
    }
    
    /**
     * netconf协议在发送请求时，获取开局配置的xml数据
     *
     * @return String
     */
    @Override
    public String getStringEntity()
    {
        // The tail shared by all three modes: two quit commands and a save command, then the
        // closing tags for the elements opened in the header, and ]]>]]> as the NETCONF
        // end-of-message marker.
        String endpartOpenConfiguration = "<quit></quit><quit></quit><save></save>"
            + "</featurename>\n" + "</config>\n" + "</edit-config>\n" + "</rpc>]]>]]>";
        
        String mssData;
        // isChecked is unboxed here, so it must be set before this call. When it is true, a null
        // or empty messageLength falls back to 1200, and e.g. 1400 gives <tcp> adjust-mss
        // 1400</tcp>; false writes the undo form instead.
        if (isChecked && NetworkStrings.isNullOrEmpty(messageLength)) {
            mssData = "<tcp> adjust-mss 1200</tcp>";
        } else if (isChecked && !NetworkStrings.isNullOrEmpty(messageLength)) {
            mssData = "<tcp> adjust-mss " + messageLength + "</tcp>";
        } else {
            mssData = "<undo> tcp adjust-mss</undo>";
        }
        
        String openConfiguration;
        // The header comes first so every mode carries the same controller line.
        openConfiguration = getStartpartOpenConfiguration();
        
        // type must be set, because a switch on a null String throws NullPointerException.
        switch (type) {
            case "1":
                // DHCP mode enables the DHCP client on wan0 and adds the management VLAN only when
                // one is given.
                if (AssetTextReader.isNotEmpty(manageVlan)) {
                    
                    openConfiguration = openConfiguration
                        + "<interface> wan0</interface><dhcp-client> enable</dhcp-client><management-vlan> "
                        + manageVlan + "</management-vlan>" + mssData + endpartOpenConfiguration;
                    
                } else {
                    
                    openConfiguration = openConfiguration + "<interface> wan0</interface><dhcp-client> enable</dhcp-client>"
                        + mssData + endpartOpenConfiguration;
                }
                break;
            case "2":
                
                // The PPPoE lines are written only when both credentials are non-null; without
                // them the request still carries the VLAN and MSS settings.
                String ppoeAana = "";
                
                if (ppoeUser != null && ppoePassWord != null) {
                    // htmlEncode turns characters such as < and & in the credentials into
                    // entities, e.g. a&b becomes a&amp;b, so they cannot break the XML.
                    ppoeAana = "<interface> wan0</interface><pppoe-client>enable</pppoe-client><ppp> username "
                        + TextUtils.htmlEncode(ppoeUser) + " password cipher " + TextUtils.htmlEncode(ppoePassWord)
                        + "</ppp>";
                }
                
                String mgmtVlan = "";
                
                if (AssetTextReader.isNotEmpty(manageVlan)) {
                    mgmtVlan = "<management-vlan> " + manageVlan + "</management-vlan>";
                }
                
                openConfiguration =
                    openConfiguration + ppoeAana + mgmtVlan + mssData + endpartOpenConfiguration;
                
                break;
            
            
            case "3":
                
                // Static mode takes its address, DNS and VLAN lines from doStaticIp.
                openConfiguration = openConfiguration + doStaticIp() + mssData + endpartOpenConfiguration;
                
                break;
            
            default:
                
                // Any other type returns an empty string, and the header built above is dropped.
                openConfiguration = "";
                break;
        }
        
        LOGGER.log("debug", "getStringEntity finish! ");
        return openConfiguration;
        
    }
    
    public String getSubnetMask() {
        return subnetMask;
    }
    
    public String getTrunk() {
        return trunk;
    }
    
    public String getType() {
        return type;
    }
    
    public void setControllerIp(String controllerIp) {
        this.controllerIp = controllerIp;
    }
    
    public void setControllerPort(String controllerPort) {
        this.controllerPort = controllerPort;
    }
    
    public void setDefaultGateway(String defaultGateway) {
        this.defaultGateway = defaultGateway;
    }
    
    public void setIp(String ip) {
        this.ip = ip;
    }
    
    public void setIsChecked(Boolean isChecked) {
        this.isChecked = isChecked;
    }
    
    public void setMainDns(String mainDns) {
        this.mainDns = mainDns;
    }
    
    public void setManageVlan(String manageVlan) {
        this.manageVlan = manageVlan;
    }
    
    public void setMessageLength(String messageLength) {
        this.messageLength = messageLength;
    }
    
    public void setPpoePassWord(String ppoePassWord) {
        this.ppoePassWord = ppoePassWord;
    }
    
    public void setPpoeUser(String ppoeUser) {
        this.ppoeUser = ppoeUser;
    }
    
    public void setSpareDns(String spareDns) {
        this.spareDns = spareDns;
    }
    
    public void setSubnetMask(String subnetMask) {
        this.subnetMask = subnetMask;
    }
    
    public void setTrunk(String trunk) {
        this.trunk = trunk;
    }
    
    public void setType(String type) {
        this.type = type;
    }
    
}
