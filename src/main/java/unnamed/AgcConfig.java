/*
 * Holds the AGC key and app id that AgcSdk.init stores; both remain null until they are set.
 */
package unnamed;

/**
 * Settings handed to AgcSdk.init.
 */
public class AgcConfig {
    private String agcKey;

    private String appId;

    public void setAgcKey(String agcKey) {
        this.agcKey = agcKey;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
