/*
 * Builds the form-plus-NETCONF body that changes the wan0 interface configuration through CLI
 * commands. getStringEntity picks the addressing mode from type. "1" enables DHCP with an optional
 * management VLAN, "3" writes a static address, gateway and DNS as the flags select, and any other
 * value gives an empty string. Both modes end with a TCP adjust-mss command chosen from isChecked
 * and messageLength, and every field value passes through escapeXml before it enters the XML.
 * setType and setIsChecked must be called before getStringEntity, because type is compared with
 * equals and isChecked is unboxed there.
 */
package com.huawei.acceptance.libcommon.controllerbean.device;

import com.huawei.acceptance.libcommon.tools.AssetTextReader;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;

public class DeviceModifyConfigurationBean extends BaseHttpRequest {

    /**
     * Null until setType is called, and getStringEntity calls type.equals, so it must be set
     * first.
     */
    private String type = null;

    private String controllerIp;

    private String manageVlan;

    private String ip;

    private String subnetMask;

    private String messageLength;

    private String ppoePassWord;

    private String mainDns;

    private String defaultGateway;

    private String spareDns;

    private String ppoeUser;

    private String trunk;

    /**
     * A Boolean object that getStringEntity unboxes, so leaving it null makes that call throw a
     * NullPointerException.
     */
    private Boolean isChecked;

    /**
     * Takes precedence over onlyIp: when gateway is true, the address line always includes the
     * default gateway.
     */
    private boolean gateway;

    private boolean dns;

    private boolean onlyIp;

    public String getControllerIp() {
        return controllerIp;
    }

    public String getDefaultGateway() {
        return defaultGateway;
    }

    public String getIp() {
        return ip;
    }

    public Boolean getIsChecked() {
        return isChecked;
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

    @Override
    public String getStringEntity() {

        // The prefix opens the rpc and the featurename element and names interface wan0, so every
        // command appended afterwards applies to that interface.
        String typeString =
                "htmlID=9999&" + "MessageID=" + messageIdRanNum + "&" + "<rpc message-id=\"" + messageIdRanNum
                        + "\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\"><edit-config operation=\"merge\"><target>"
                        + "<running/></target><error-option>stop-on-error</error-option><config><featurename istop="
                        + "\"true\" type=\"cli\"><interface>wan0</interface>";

        String type1 = "";

        // The MSS part is worked out first because both modes append it. Checked with no
        // messageLength gives the fixed 1200, checked with messageLength "1400" gives "<tcp>
        // adjust-mss 1400</tcp>", and unchecked gives an undo command.
        if (isChecked && NetworkStrings.isNullOrEmpty(messageLength)) {
            type1 = "<tcp> adjust-mss 1200</tcp>";
        } else if (isChecked && !NetworkStrings.isNullOrEmpty(messageLength)) {
            type1 = "<tcp> adjust-mss " + escapeXml(messageLength) + "</tcp>";
        } else {
            type1 = "<undo> tcp adjust-mss</undo>";
        }

        if (type.equals("1")) {
            // AssetTextReader.isNotEmpty decides whether the management-vlan command is added;
            // without it, only DHCP and the MSS part are sent.
            if (AssetTextReader.isNotEmpty(manageVlan)) {
                typeString = typeString + "<dhcp-client> enable</dhcp-client>" + "<management-vlan> " + escapeXml(manageVlan)
                        + "</management-vlan>" + type1 + "<quit/></featurename></config></edit-config></rpc>]]>]]>";
            } else {
                typeString = typeString + "<dhcp-client> enable</dhcp-client>" + type1
                        + "<quit/></featurename></config></edit-config></rpc>]]>]]>";
            }
        } else if (type.equals("3")) {
            // No address line is written when onlyIp and gateway are both false. With ip "A", mask
            // "M" and gateway "G", gateway true gives "<ip>address A M gateway G</ip>".
            if (onlyIp || gateway) {
                if (gateway) {
                    typeString = typeString + "<ip>address " + escapeXml(ip) + " " + escapeXml(subnetMask) + " gateway "
                            + escapeXml(defaultGateway) + "</ip>";
                } else {
                    typeString = typeString + "<ip>address " + escapeXml(ip) + " " + escapeXml(subnetMask) + "</ip>";
                }
            }

            if (dns) {
                // With no spare server, only mainDns is written, followed by a space before the
                // closing tag; otherwise the two servers are separated by a space.
                if (NetworkStrings.isNullOrEmpty(spareDns)) {
                    typeString = typeString + "<dns-server>" + escapeXml(mainDns) + " </dns-server>";
                } else {
                    typeString = typeString + "<dns-server>" + escapeXml(mainDns) + " " + escapeXml(spareDns)
                            + "</dns-server>";
                }
            }
            // The MSS part always follows the address and DNS parts and comes before quit and the
            // closing tags.
            typeString = typeString + type1 + "<quit/></featurename></config></edit-config></rpc>]]>]]>";
        } else {
            // Types other than "1" and "3", such as "2", discard the prefix and return an empty
            // body.
            typeString = "";
        }

        return typeString;
    }

    /**
     * Escapes the five XML special characters so a value containing them stays text inside its
     * element. For example, "a<b&c" becomes "a&lt;b&amp;c". A null input returns null, which the
     * concatenation then writes as "null".
     */
    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        // The capacity starts at the input length because the output is never shorter; each entity
        // only makes it longer.
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&apos;");
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        return sb.toString();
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

    public boolean isDns() {
        return dns;
    }

    public boolean isGateway() {
        return gateway;
    }

    public boolean isOnlyIp() {
        return onlyIp;
    }

    public void setControllerIp(String controllerIp) {
        this.controllerIp = controllerIp;
    }

    public void setDefaultGateway(String defaultGateway) {
        this.defaultGateway = defaultGateway;
    }

    public void setDns(boolean dns) {
        this.dns = dns;
    }

    public void setGateway(boolean gateway) {
        this.gateway = gateway;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIsChecked(Boolean checked) {
        isChecked = checked;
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

    public void setOnlyIp(boolean onlyIp) {
        this.onlyIp = onlyIp;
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

    @Override
    public String getConditionUrl() {
        return null;
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }
}
