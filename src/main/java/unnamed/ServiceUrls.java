/*
 * Builds the request URLs from two sources: static fields read from ConfigManager2 once, when the
 * class initializes, and values looked up through SettingsStore on each call. getApiRequestUrl is
 * the hub: it returns the stored "api_requesturl" setting, falling back to the CN URL. The
 * endpoint methods append fixed paths to it, and getRefererUrl maps it back to the matching
 * referer. Because the static fields are set only at class load, later changes to the
 * ConfigManager2 values are not reflected in them.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * 请求地址
 */
public final class ServiceUrls {
    /**
     * mtoken登录
     */
    public static final String mtokenAuthUrl = ConfigManager2.getInstance().getValue("URL_API")
        + "/idaas/pro/auth/mobile/mtoken-auth";

    /**
     * 注销
     */
    public static final String logoutUrl = ConfigManager2.getInstance().getValue("URL_API") + "/idaas/pro/auth/mobile/logout";

    /**
     * getWayUrl
     */
    public static final String gatewayUrl = ConfigManager2.getInstance().getValue("URL_API") + "/eservicegateway";

    /**
     * appVersionUrl
     */
    public static final String appVersionUrl = gatewayUrl + "/operationservice/appVersion?modelType=0"
        + "&versionCompile=";

    /**
     * The six regional base URLs (CN, MX, DE, AE, ZA, SG); getRefererUrl compares the stored
     * request URL against them with equals, so a match requires identical text.
     */
    public static final String serviceTurboCnUrl = ConfigManager2.getInstance().getValue("SERVICETURBO_CN_URL");

    public static final String serviceTurboMxUrl = ConfigManager2.getInstance().getValue("SERVICETURBO_MX_URL");

    public static final String serviceTurboDeUrl = ConfigManager2.getInstance().getValue("SERVICETURBO_DE_URL");

    public static final String serviceTurboAeUrl = ConfigManager2.getInstance().getValue("SERVICETURBO_AE_URL");

    public static final String serviceTurboZaUrl = ConfigManager2.getInstance().getValue("SERVICETURBO_ZA_URL");

    public static final String serviceTurboSgUrl = ConfigManager2.getInstance().getValue("SERVICETURBO_SG_URL");

    /**
     * Referer values, paired one-to-one by region with the base URLs above.
     */
    public static final String refererCn = ConfigManager2.getInstance().getValue("REFERER_CN");

    public static final String refererMx = ConfigManager2.getInstance().getValue("REFERER_MX");

    public static final String refererDe = ConfigManager2.getInstance().getValue("REFERER_DE");

    public static final String refererAe = ConfigManager2.getInstance().getValue("REFERER_AE");

    public static final String refererZa = ConfigManager2.getInstance().getValue("REFERER_ZA");

    public static final String refererSg = ConfigManager2.getInstance().getValue("REFERER_SG");

    /**
     * Further regional values read from config; serviceTurboCnKey is the fallback returned by
     * getLoginUrl.
     */
    public static final String serviceTurboCnKey = ConfigManager2.getInstance().getValue("SERVICETURBO_CN");

    public static final String serviceTurboMxKey = ConfigManager2.getInstance().getValue("SERVICETURBO_MX");

    public static final String serviceTurboDeKey = ConfigManager2.getInstance().getValue("SERVICETURBO_DE");

    public static final String serviceTurboAeKey = ConfigManager2.getInstance().getValue("SERVICETURBO_AE");

    public static final String serviceTurboZaKey = ConfigManager2.getInstance().getValue("SERVICETURBO_ZA");

    public static final String serviceTurboSgKey = ConfigManager2.getInstance().getValue("SERVICETURBO_SG");

    /**
     * 返回packageName
     *
     * @return packageName
     */
    public static String getPackageName() {
        // A hard-coded constant; it is not read from the running application.
        return "com.huawei.wlan.cloudplanner.pms";
    }

    /**
     * getLoginUrl
     *
     * @param context Context
     * @return LoginUrl
     */
    public static String getLoginUrl(Context context) {
        // Reads the "serviceturbo_loginurl" setting, falling back to the CN regional value when
        // nothing is stored.
        return SettingsStore.getInstance(context).getString("serviceturbo_loginurl", serviceTurboCnKey);
    }

    /**
     * getRefererUrl
     *
     * @param context Context
     * @return RefererUrl
     */
    public static String getRefererUrl(Context context) {
        // Starts as the CN referer, so a stored URL that matches none of the six regions still
        // yields the CN referer. Example: a stored URL equal to serviceTurboDeUrl returns
        // refererDe.
        String refererUrl = refererCn;
        String apiRequestUrl = getApiRequestUrl(context);
        if (serviceTurboCnUrl.equals(apiRequestUrl)) {
            refererUrl = refererCn;
        } else if (serviceTurboMxUrl.equals(apiRequestUrl)) {
            refererUrl = refererMx;
        } else if (serviceTurboDeUrl.equals(apiRequestUrl)) {
            refererUrl = refererDe;
        } else if (serviceTurboAeUrl.equals(apiRequestUrl)) {
            refererUrl = refererAe;
        } else if (serviceTurboZaUrl.equals(apiRequestUrl)) {
            refererUrl = refererZa;
        } else if (serviceTurboSgUrl.equals(apiRequestUrl)) {
            refererUrl = refererSg;
        }
        return refererUrl;
    }

    /**
     * getFloorsUrl
     *
     * @param context Context
     * @return Url
     */
    public static String getFloorsUrl(Context context) {
        // Joins with a literal '/', while the methods below use File.separator; that is '/' on
        // Android, so both produce the same URL form.
        return getApiRequestUrl(context) + "/projectmanagerservice/floors";
    }

    /**
     * getApiRequestUrl
     *
     * @param context Context
     * @return ApiRequestUrl
     */
    public static String getApiRequestUrl(Context context) {
        return SettingsStore.getInstance(context).getString("api_requesturl", serviceTurboCnUrl);
    }

    /**
     * getEmulationPointsUrl
     *
     * @param context Context
     * @return EmulationPointsUrl
     */
    public static String getEmulationPointsUrl(Context context) {
        // With File.separator as '/', this yields base + "/emulationservice/appPoints", which is
        // exactly the string getAppPointsUrl returns.
        return getApiRequestUrl(context) + File.separator + "emulationservice" + File.separator + "appPoints";
    }

    /**
     * getEmulationPointsUrlForNode
     *
     * @param context Context
     * @param nodeId  String
     * @return EmulationPointsUrl
     */
    public static String getEmulationPointsUrlForNode(Context context, String nodeId) {
        // nodeId is appended as the query value without encoding, so characters such as '&' or
        // spaces pass through as they are.
        return getApiRequestUrl(context) + File.separator + "emulationservice" + File.separator + "appPoints?nodeId=" +
            nodeId;
    }

    /**
     * getAcceptanceConfigUrl
     *
     * @param context Context
     * @param userName String
     * @return AcceptanceConfigUrl
     */
    public static String getAcceptanceConfigUrl(Context context, String userName) {
        // userName becomes the userId query value without encoding; a null userName produces the
        // literal text "null".
        return getApiRequestUrl(context) + File.separator + "sceneconfigservice/acceptanceConfigService" +
            File.separator + "acceptanceConfig?" + "userId=" + userName;
    }

    /**
     * updateAcceptanceConfigUrl
     *
     * @param context Context
     * @return AcceptanceConfigUrl
     */
    public static String getUpdateAcceptanceConfigUrl(Context context) {
        // Same base path as getAcceptanceConfigUrl, but ending in "updateAcceptanceConfig" with no
        // query string.
        return getApiRequestUrl(context) + File.separator + "sceneconfigservice/acceptanceConfigService" +
            File.separator + "updateAcceptanceConfig";
    }

    /**
     * getAppPointsUrl
     *
     * @param context Context
     * @return URL
     */
    public static String getAppPointsUrl(Context context) {
        return getApiRequestUrl(context) + File.separator + "emulationservice" + File.separator + "appPoints";
    }
}
