/*
 * Holds the settings of one web connection test as plain fields, set through methods whose names
 * differ from the getters'. setWebAddress also sets the current url to the first site, so a caller
 * that moves to another page calls setTargetUrl afterwards. The ping results map is kept as the
 * reference passed to either of its two setters.
 */
package unnamed;

import java.util.Map;

/**
 * What one web connection test runs on: up to three sites, the loads per site, the run id, the
 * page now loaded and the reachability the ping step found per address.
 */
public class WebConnectConfig {
    private String webSite;

    private String webSiteOther;

    private String webSiteAnother;

    private int testCount;

    private int taskId;

    private int siteCount;

    private String url;

    /**
     * Either setter replaces the whole map reference; entries are never merged into a previous
     * map.
     */
    private Map<String, Boolean> pingResults;

    public String getWebSite() {
        return webSite;
    }

    /**
     * Setting the first site also makes it the page now loaded; a later setTargetUrl changes only
     * url, not webSite.
     */
    public void setWebAddress(String webSite) {
        this.webSite = webSite;
        this.url = webSite;
    }

    public String getWebSiteOther() {
        return webSiteOther;
    }

    public void setWebAddressOther(String webSiteOther) {
        this.webSiteOther = webSiteOther;
    }

    public String getWebSiteAnother() {
        return webSiteAnother;
    }

    public void setWebAddressAnother(String webSiteAnother) {
        this.webSiteAnother = webSiteAnother;
    }

    public int getTestCount() {
        return testCount;
    }

    public void setWebConnectTime(int testCount) {
        this.testCount = testCount;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTestId(int taskId) {
        this.taskId = taskId;
    }

    public int getSiteCount() {
        return siteCount;
    }

    public String getUrl() {
        return url;
    }

    public void setTargetUrl(String url) {
        this.url = url;
    }

    public Map<String, Boolean> getPingResults() {
        return pingResults;
    }

    public void setPingResults(Map<String, Boolean> pingResults) {
        this.pingResults = pingResults;
    }

    /**
     * Same effect as setPingResults: the field is overwritten with the given map.
     */
    public void setPingUrlsResultMap(Map<String, Boolean> pingResults) {
        this.pingResults = pingResults;
    }
}
