/*
 * Holds app-wide constants. Most are text values read once by key from ConfigManager2 when the
 * class is first initialized. The rest are directories under FileUtils2's external root, regular
 * expressions for parsing, and the byte count of one gigabyte. Every field is static final, so a
 * config value stays fixed for the life of the process after the class is first touched. Any
 * exception thrown by ConfigManager2 or FileUtils2 during that load surfaces as a
 * class-initialization error on first access.
 */
package unnamed;

import java.io.File;
import java.util.regex.Pattern;

/**
 * 常量
 */
public class AppConstants {
    /**
     * 隐私协议的版本号
     */
    public static final String privacyVersion = ConfigManager2.getInstance().getValue("PRIVACY_VER");

    /**
     * 隐私协议
     */
    public static final String privacyCn = ConfigManager2.getInstance().getValue("PRIVACY_CN");
    /**
     * English counterpart of privacyCn, read under its own key.
     */
    public static final String privacyEn = ConfigManager2.getInstance().getValue("PRIVACY_EN");

    /**
     * 华为厂商标签
     */
    public static final String huaweiTag = ConfigManager2.getInstance().getValue("HUAWEI");

    /**
     * 错误空Bssid字符串
     */
    public static final String emptyBssid = ConfigManager2.getInstance().getValue("EMPTY_BSSID");

    /**
     * 百度标识符
     */
    public static final String baiduTag = ConfigManager2.getInstance().getValue("BAIDU");

    /**
     * 谷歌标识符
     */
    public static final String googleTag = ConfigManager2.getInstance().getValue("GOOGLE");

    /**
     * Freemarker 模板渲染资源目录
     */
    public static final String freemarkerDir = FileUtils2.getExternalRootPath()
            + "freemarker" + File.separator;

    /**
     * XLS文件保存路径
     */
    public static final String xlsDir = FileUtils2.getExternalRootPath()
            + "APCalculator/XLS/";

    /**
     * 子网掩码位数24
     */
    public static final String maskBit24 = ConfigManager2.getInstance().getValue("MASK_BIT24");

    /**
     * 部分设备IP地址前缀
     */
    public static final String deviceFatIpPrefix = ConfigManager2.getInstance().getValue("DEVICE_FAT_IP_PRE");

    /**
     * 配置引导url-中文
     */
    public static final String configGuideUrlZh = ConfigManager2.getInstance().getValue("CONFIG_GUIDE_URL_ZH");

    /**
     * 配置引导url-英文
     */
    public static final String configGuideUrlEn = ConfigManager2.getInstance().getValue("CONFIG_GUIDE_URL_EN");

    /**
     * 视频教程url-中文
     */
    public static final String configVideoUrlZh = ConfigManager2.getInstance().getValue("CONFIG_VIDEO_URL_ZH");

    /**
     * 视频教程url-英文
     */
    public static final String configVideoUrlEn = ConfigManager2.getInstance().getValue("CONFIG_VIDEO_URL_EN");

    /**
     * FAQ文件路径
     */
    public static final String faqFilePath = ConfigManager2.getInstance().getValue("FAQ_FILE_PATH");

    /**
     * iperf工具介绍-中文
     */
    public static final String iperfTipCn = ConfigManager2.getInstance().getValue("IPERF_TIP_CN");

    /**
     * iperf工具介绍-英文
     */
    public static final String iperfTipEn = ConfigManager2.getInstance().getValue("IPERF_TIP_EN");

    /**
     * 内网工具介绍-中文
     */
    public static final String intranetTipCn = ConfigManager2.getInstance().getValue("INTRANET_TIP_CN");

    /**
     * 内网工具介绍-英文
     */
    public static final String intranetTipEn = ConfigManager2.getInstance().getValue("INTRANET_TIP_EN");

    /**
     * 隐私协议展示内容
     */
    public static final String appPrivacyCn = ConfigManager2.getInstance().getValue("APP_PRIVACY_CN");
    /**
     * English counterpart of appPrivacyCn, read under its own key.
     */
    public static final String appPrivacyEn = ConfigManager2.getInstance().getValue("APP_PRIVACY_EN");

    /**
     * 下载信息查询url
     */
    public static final String downloadInfoCgi = ConfigManager2
            .getInstance()
            .getValue("DOWNLOAD_INFO_CUSTOMIZE_CGI");

    /**
     * 扫描节流
     */
    public static final String scanThrottle = ConfigManager2.getInstance().getValue("SCAN_THROTTLE");

    /**
     * 关于页面资源url
     */
    public static final String aboutSourceUrl = ConfigManager2.getInstance().getValue("ABOUT_SOURCE_URL");

    /**
     * 上传AP log的url
     */
    public static final String apLogUrl = ConfigManager2.getInstance().getValue("AP_LOG_URL");

    /**
     * 默认referer参数
     */
    public static final String defaultReferer = ConfigManager2.getInstance().getValue("DEFAULT_REFERER");
    /**
     * 轻量版referer参数
     */
    public static final String liteReferer = ConfigManager2.getInstance().getValue("LITE_REFERER");

    //日志UDP上传IP
    public static final String udpIp = ConfigManager2.getInstance().getValue("UDP_IP");

    /**
     * 解析用正则
     */
    public static final Pattern vlanPattern = Pattern.compile(".*?VLAN\\s\\d+\\s+(.*?)\\s+\\d+\\s+(.*)");
    /**
     * Captures the digits after R and after C. For example, "cell R12C3" yields 12 and 3. Because
     * the leading .* is greedy, a string holding several R…C pairs yields the last pair.
     */
    public static final Pattern rcPattern = Pattern.compile(".*R(\\d+)C(\\d+).*");
    /**
     * Both groups are greedy. For "a","b" the groups are a and b, but for "a","b","c" the first
     * group is a","b and the second is c.
     */
    public static final Pattern quotedPairPattern = Pattern.compile("\"(.*)\",\"(.*)\"");
    /**
     * Matches three slash-separated digit runs, for example 10/20/30 gives 10, 20 and 30. The
     * pattern fixes no width or order for the fields.
     */
    public static final Pattern datePattern = Pattern.compile("(\\d+)/(\\d+)/(\\d+)");
    /**
     * Accepts only digits, dots and hyphens. With matches(), "1.5-2.0" matches in full, while "1.5
     * - 2.0" fails because of the spaces.
     */
    public static final Pattern numericRangePattern = Pattern.compile("[\\d.-]+");
    // 判断中文正则
    public static final Pattern chineseTextPattern = Pattern
            .compile(
                    ".*[\u4e00-\u9fa5"
                            + "|\\！|\\，|\\。|\\（|\\）|\\《|\\》|\\“|\\”|\\？|\\：|\\；|\\【|\\】]+.*");

    /**
     * 1G的byte值
     */
    public static final Long gigabyte = 1024 * 1024 * 1024L;
}
