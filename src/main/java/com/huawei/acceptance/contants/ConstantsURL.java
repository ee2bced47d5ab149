/*
 * Web addresses the app opens or calls. They cover product and solution pages in Chinese and
 * English variants, endpoints of a planner cloud service, bundled privacy pages, and a collector
 * address for drive information.
 */
package com.huawei.acceptance.contants;

public class ConstantsURL {
    /**
     * Names ending in _EN point at /us/ or /en/ paths and pair with the same name without the
     * suffix, which uses /cn/. AP7050DN has only an English entry, and AP7052 has only a Chinese
     * one.
     */
    public static final String AC6605_URL = "http://www.vendor.example/cn/products/enterprise-networking/wlan/access-controllers/ac6605";
    public static final String AC6605_URL_EN = "http://www.vendor.example/us/products/enterprise-networking/wlan/access-controllers/ac6605";
    public static final String AD9431_URL = "http://www.vendor.example/cn/products/enterprise-networking/wlan/scenario-specific-series-products/ad9431dn-24x";
    public static final String AD9431_URL_EN = "http://www.vendor.example/en/products/enterprise-networking/wlan/scenario-specific-series-products/ad9431dn-24x";
    public static final String ANTENNA_URL = "http://www.vendor.example/cn/products/enterprise-networking/wlan/accessories/antenna";
    public static final String ANTENNA_URL_EN = "http://www.vendor.example/us/products/enterprise-networking/wlan/accessories/antenna";
    public static final String AP7050DN_URL_EN = "http://www.vendor.example/us/products/enterprise-networking/wlan/indoor-access-points/ap7050dn-e";
    public static final String AP7052_URL = "http://www.vendor.example/cn/products/enterprise-networking/wlan/indoor-access-points/ap7052de";
    public static final String AP8182_URL = "http://www.vendor.example/cn/products/enterprise-networking/wlan/outdoor-access-points/ap8082dn-ap8182dn";
    public static final String AP8182_URL_EN = "http://www.vendor.example/us/products/enterprise-networking/wlan/outdoor-access-points/ap8082dn-ap8182dn";
    /**
     * The planner endpoints share one host under the campus v2 cloud path, except COOKIE_URL,
     * which sits under the platform account auth path.
     */
    public static final String APINFO_URL = "https://planner.vendor.example/controller/campus/v2/cloud/queryApInfoInitListBySubImgId";
    public static final String AP_INFO_RADIO_URL = "https://planner.vendor.example/controller/campus/v2/cloud/queryApByApId";
    /**
     * The address ends in a fragment after '#', which the browser handles within the page instead
     * of sending it to the server.
     */
    public static final String BANNER_URL = "http://www.vendor.example/cn/solutions/business-needs/enterprise-network/campus-network/all-scenario-wi-fi#JexpandCon=1";
    public static final String BANNER_URL_EN = "http://www.vendor.example/us/solutions/technical/sdn";
    public static final String COOKIE_URL = "https://planner.vendor.example/controller/platform/ui/userSecurity/accounts/app/auth";
    public static final String EMULATION_URL = "https://planner.vendor.example/controller/campus/v2/cloud/getEmulationGraphi";
    public static final String FLR_URL = "https://planner.vendor.example/controller/campus/v2/cloud/list/floorChildById";
    public static final String MAP_URL = "https://planner.vendor.example/controller/campus/v2/cloud/queryNodeById";
    public static final String PRIVATE_POLICY_URL = "file:///android_asset/privacy_cn.htm";
    public static final String PRIVATE_POLICY_URL_EN = "file:///android_asset/privacy_en.htm";
    public static final String PRO_URL = "https://planner.vendor.example/controller/campus/v2/cloud/list/floorProjectById";
    public static final String QUERY_PROGRESS_URL = "https://planner.vendor.example/controller/campus/v2/cloud/queryFunctionState";
    /**
     * Unlike the planner endpoints, this address uses plain HTTP with a numeric host and an
     * explicit port.
     */
    public static final String UPLOAD_DRIVE_INFO = "http://203.0.113.30:8088/services/collector";
    public static final String USERID_URL = "https://planner.vendor.example/controller/campus/v2/cloud/userLoginInit";
}
