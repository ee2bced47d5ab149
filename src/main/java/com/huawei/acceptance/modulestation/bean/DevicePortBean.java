/*
 * Holds the settings of one switch port as a mutable JavaBean: VLAN values as strings, feature
 * switches as booleans, and counts and times as ints. Each field is read and written only through
 * its own getter and setter, with no checks or side effects. EthTrunkBean and EthernetBean extend
 * it, so every field here is shared by trunk and Ethernet port records. It implements
 * Serializable, and every field is a String, a primitive or an Integer, so an instance serializes
 * as a whole without extra handling.
 */
package com.huawei.acceptance.modulestation.bean;

import java.io.Serializable;

/**
 * No constructor is declared, so the implicit no-argument one creates a bean with every boolean
 * false, every int 0, and every String and the Integer null. Callers then fill it through the
 * setters in any order.
 */
public class DevicePortBean implements Serializable {
    private String name;
    /**
     * A plain boolean read through isStatus, so its bean property is status; it is false both when
     * the port is off and when the value was never set.
     */
    private boolean status;
    private String linkType;
    private String description;
    /**
     * Declared as Integer rather than int, so null can mark a default VLAN that was never set.
     * Unboxing the getter's result into an int throws NullPointerException in that case.
     */
    private Integer defaultVlan;
    /**
     * A primitive int, so a port whose domain was never set reports 0, which cannot be told apart
     * from an explicit 0.
     */
    private int domainId;
    private boolean daiCheck;
    private boolean naMsgCheck;
    /**
     * VLAN sets such as this one, loopbackDetectVlans, untaggedVlan and taggedVlan are kept as raw
     * strings. The bean never parses or validates them, so their format is fixed only by whoever
     * sets and reads them.
     */
    private String allowPassVlan;
    private boolean dhcpSnooping;
    private String loopbackDetectVlans;
    private boolean ndSnoopingTrusted;
    private String loopbackDetectAction;
    /**
     * Unset ints such as this recovery time and portSecurityMaxinum stay 0, so readers cannot
     * distinguish a value that was never configured from a real zero.
     */
    private int loopbackDetectRecoveryTime;
    private String untaggedVlan;
    private boolean rsMsgCheck;
    /**
     * Accessed through isIsUpStream and setUpStream. Under JavaBeans naming, the getter exposes
     * the property isUpStream and the setter exposes upStream, so tools that pair accessors by
     * property name see two properties, and renaming either accessor changes that name.
     */
    private boolean isUpStream;
    private boolean enableMadDetection;
    private boolean nsMsgCheck;
    private boolean linkUpDownTrapEnable;
    private String taggedVlan;
    private boolean loopbackDetectEnabled;
    private boolean ipsgCheck;
    private boolean portIsolation;
    private boolean dhcpSnoopingTrusted;
    private boolean enableRelay;
    /**
     * Stored as a free string, like linkType and loopbackDetectAction; no allowed values are
     * enforced here.
     */
    private String trust;
    private boolean ndSnooping;
    private boolean stickyEnable;
    private boolean stp;
    private String stpEdgedport;
    private int portSecurityMaxinum;
    private boolean arpSnoopingEnable;
    private boolean portSecurityEnable;
    private boolean ipSubnetVlanEnable;
    private boolean mdnsSnoopingEnable;

    /**
     * The boolean getters here use the is prefix, which JavaBeans-based mappers treat as the read
     * method for the property of the same stem.
     */
    public boolean isArpSnoopingEnable() {
        return arpSnoopingEnable;
    }

    public void setArpSnoopingEnable(boolean arpSnoopingEnable) {
        this.arpSnoopingEnable = arpSnoopingEnable;
    }

    public String getStpEdgedport() {
        return stpEdgedport;
    }

    public void setStpEdgedport(String stpEdgedport) {
        this.stpEdgedport = stpEdgedport;
    }

    public boolean isPortSecurityEnable() {
        return portSecurityEnable;
    }

    public void setPortSecurityEnable(boolean portSecurityEnable) {
        this.portSecurityEnable = portSecurityEnable;
    }

    public boolean isIpSubnetVlanEnable() {
        return ipSubnetVlanEnable;
    }

    public void setIpSubnetVlanEnable(boolean ipSubnetVlanEnable) {
        this.ipSubnetVlanEnable = ipSubnetVlanEnable;
    }

    public boolean isMdnsSnoopingEnable() {
        return mdnsSnoopingEnable;
    }

    public void setMdnsSnoopingEnable(boolean mdnsSnoopingEnable) {
        this.mdnsSnoopingEnable = mdnsSnoopingEnable;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getDefaultVlan() {
        return defaultVlan;
    }

    public void setDefaultVlan(Integer defaultVlan) {
        this.defaultVlan = defaultVlan;
    }

    public int getDomainId() {
        return domainId;
    }

    public void setDomainId(int domainId) {
        this.domainId = domainId;
    }

    public boolean isDaiCheck() {
        return daiCheck;
    }

    public void setDaiCheck(boolean daiCheck) {
        this.daiCheck = daiCheck;
    }

    public boolean isNaMsgCheck() {
        return naMsgCheck;
    }

    public void setNaMsgCheck(boolean naMsgCheck) {
        this.naMsgCheck = naMsgCheck;
    }

    public String getAllowPassVlan() {
        return allowPassVlan;
    }

    public void setAllowPassVlan(String allowPassVlan) {
        this.allowPassVlan = allowPassVlan;
    }

    public boolean isDhcpSnooping() {
        return dhcpSnooping;
    }

    public void setDhcpSnooping(boolean dhcpSnooping) {
        this.dhcpSnooping = dhcpSnooping;
    }

    public String getLoopbackDetectVlans() {
        return loopbackDetectVlans;
    }

    public void setLoopbackDetectVlans(String loopbackDetectVlans) {
        this.loopbackDetectVlans = loopbackDetectVlans;
    }

    public boolean isNdSnoopingTrusted() {
        return ndSnoopingTrusted;
    }

    public void setNdSnoopingTrusted(boolean ndSnoopingTrusted) {
        this.ndSnoopingTrusted = ndSnoopingTrusted;
    }

    public String getLoopbackDetectAction() {
        return loopbackDetectAction;
    }

    public void setLoopbackDetectAction(String loopbackDetectAction) {
        this.loopbackDetectAction = loopbackDetectAction;
    }

    public int getLoopbackDetectRecoveryTime() {
        return loopbackDetectRecoveryTime;
    }

    public void setLoopbackDetectRecoveryTime(int loopbackDetectRecoveryTime) {
        this.loopbackDetectRecoveryTime = loopbackDetectRecoveryTime;
    }

    public String getUntaggedVlan() {
        return untaggedVlan;
    }

    public void setUntaggedVlan(String untaggedVlan) {
        this.untaggedVlan = untaggedVlan;
    }

    public boolean isRsMsgCheck() {
        return rsMsgCheck;
    }

    public void setRsMsgCheck(boolean rsMsgCheck) {
        this.rsMsgCheck = rsMsgCheck;
    }

    public boolean isIsUpStream() {
        return isUpStream;
    }

    /**
     * Assigns the field without this., which works because the parameter name upStream differs
     * from the field name isUpStream.
     */
    public void setUpStream(boolean upStream) {
        isUpStream = upStream;
    }

    public boolean isEnableMadDetection() {
        return enableMadDetection;
    }

    public void setEnableMadDetection(boolean enableMadDetection) {
        this.enableMadDetection = enableMadDetection;
    }

    public boolean isNsMsgCheck() {
        return nsMsgCheck;
    }

    public void setNsMsgCheck(boolean nsMsgCheck) {
        this.nsMsgCheck = nsMsgCheck;
    }

    public boolean isLinkUpDownTrapEnable() {
        return linkUpDownTrapEnable;
    }

    public void setLinkUpDownTrapEnable(boolean linkUpDownTrapEnable) {
        this.linkUpDownTrapEnable = linkUpDownTrapEnable;
    }

    public String getTaggedVlan() {
        return taggedVlan;
    }

    public void setTaggedVlan(String taggedVlan) {
        this.taggedVlan = taggedVlan;
    }

    public boolean isLoopbackDetectEnabled() {
        return loopbackDetectEnabled;
    }

    public void setLoopbackDetectEnabled(boolean loopbackDetectEnabled) {
        this.loopbackDetectEnabled = loopbackDetectEnabled;
    }

    public boolean isIpsgCheck() {
        return ipsgCheck;
    }

    public void setIpsgCheck(boolean ipsgCheck) {
        this.ipsgCheck = ipsgCheck;
    }

    public boolean isPortIsolation() {
        return portIsolation;
    }

    public void setPortIsolation(boolean portIsolation) {
        this.portIsolation = portIsolation;
    }

    public boolean isDhcpSnoopingTrusted() {
        return dhcpSnoopingTrusted;
    }

    public void setDhcpSnoopingTrusted(boolean dhcpSnoopingTrusted) {
        this.dhcpSnoopingTrusted = dhcpSnoopingTrusted;
    }

    public boolean isEnableRelay() {
        return enableRelay;
    }

    public void setEnableRelay(boolean enableRelay) {
        this.enableRelay = enableRelay;
    }

    public String getTrust() {
        return trust;
    }

    public void setTrust(String trust) {
        this.trust = trust;
    }

    public boolean isNdSnooping() {
        return ndSnooping;
    }

    public void setNdSnooping(boolean ndSnooping) {
        this.ndSnooping = ndSnooping;
    }

    public boolean isStickyEnable() {
        return stickyEnable;
    }

    public void setStickyEnable(boolean stickyEnable) {
        this.stickyEnable = stickyEnable;
    }

    public boolean isStp() {
        return stp;
    }

    public void setStp(boolean stp) {
        this.stp = stp;
    }


    /**
     * Returns the stored int as is; the setter accepts negative values and any size without
     * checking.
     */
    public int getPortSecurityMaxinum() {
        return portSecurityMaxinum;
    }

    public void setPortSecurityMaxinum(int portSecurityMaxinum) {
        this.portSecurityMaxinum = portSecurityMaxinum;
    }
}
