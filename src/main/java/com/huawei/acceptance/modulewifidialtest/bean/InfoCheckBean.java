/*
 * Holds nine String fields describing a test's setup: vendor, address, project name, scenario,
 * test count, SSID, BSSID, channel and use4G. Each accessor only stores or returns its field.
 */
package com.huawei.acceptance.modulewifidialtest.bean;

public class InfoCheckBean {

    private String dialVendor;
    private String dialAddress;
    private String projectName;
    private String testScenario;
    /**
     * testCount is a String, so callers must parse it themselves; nothing here checks that it is
     * numeric, and the getter returns null when it is unset.
     */
    private String testCount;
    private String ssid;
    private String bssid;
    /**
     * channel is text here as well, kept exactly as supplied, with no parsing.
     */
    private String channel;
    /**
     * use4G is kept as a String rather than a boolean, so the getter returns whatever text the
     * caller set unchanged, or null when unset.
     */
    private String use4G;

    public String getDialVendor() {
        return dialVendor;
    }

    public void setDialVendor(String dialVendor) {
        this.dialVendor = dialVendor;
    }

    public String getDialAddress() {
        return dialAddress;
    }

    public void setDialAddress(String dialAddress) {
        this.dialAddress = dialAddress;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getTestScenario() {
        return testScenario;
    }

    public void setTestScenario(String testScenario) {
        this.testScenario = testScenario;
    }

    public String getTestCount() {
        return testCount;
    }

    public void setTestCount(String testCount) {
        this.testCount = testCount;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getUse4G() {
        return use4G;
    }

    public void setUse4G(String use4G) {
        this.use4G = use4G;
    }
}
