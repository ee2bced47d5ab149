/*
 * Stores and reads HTTP cookies in one of two places, chosen by domainKey. With no key they go to
 * the WebView CookieManager, and each access is wrapped in CookieSyncManager startSync, sync and
 * stopSync. With a key they are kept as a single name=value; string in SPUtils under that key.
 * Every save also records the current time, which localCookieIsExpired later checks against a 28
 * window. AppUtils.setContext must have run, because the sync manager is created from that
 * context.
 */
package com.huawei.hae.mcloud.bundle.base.util;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.commons.lang3.StringUtils;

/**
 * <p>
 *     cookie工具类
 * </p>
 */
public class CookieUtils {

	private static final String TAG = "CookieUtils";
	/**
	 * In-memory map shared by all domain keys; removeAllCookie with a key clears the whole map.
	 */
	private static Map<String, String> cacheCookies = MapUtils.newMap();
	private static final String COOKIE_SEPARATOR = "=";

	private CookieUtils() {

	}

	/**
	 * 在本地保存cookie信息
	 * 
	 * @param url 请求url
	 * @param cookies cookie的List
	 */
	public static void saveCookie(String url, List<String> cookies) {
		if(cookies != null && !cookies.isEmpty()) {
			CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(AppUtils.getContext());
			CookieManager cookieManager = CookieManager.getInstance();
			cookieSyncManager.startSync();
			for (String cookie : cookies) {
				// A cookie is skipped when its first ;-segment is empty; a valid one is passed in
				// full, attributes included.
				if (isValid(cookie)) {
					cookieManager.setCookie(url, cookie);
				}
			}
			cookieSyncManager.sync();
			cookieSyncManager.stopSync();
		}
	}

	/**
	 * 获取本地cookie信息
	 * 
	 * @param url 请求的url
	 * @return cookie字符串
	 */
	public static String getCookie(String url) {
        // An empty URL returns null without touching the cookie store.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
		CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(AppUtils.getContext());
		cookieSyncManager.startSync();
		CookieManager cookieManager = CookieManager.getInstance();
        String cookie = cookieManager.getCookie(url);
		cookieSyncManager.sync();
		cookieSyncManager.stopSync();

		return cookie;
	}
	
	 /**
     * 判断是否有cookie
     *
     * @param url 请求的url
     * @return true:有
     */
    public static boolean hasCookie(String url) {
        String cookie = getCookie(url);
        return !TextUtils.isEmpty(cookie);
    }

    /**
     * 判断某个域名标识下是否有cookie
     *
     * @param url 请求的url
     * @param domainKey 域名标识
     * @return true:有
     */
    public static boolean hasCookie(String url, String domainKey) {
        String cookie = getCookie(url, domainKey);
        return StringUtils.isNotEmpty(cookie);
    }

	/**
	 * 删除全部cookie
     */
	public static void removeAllCookie() {
		CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(AppUtils.getContext());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieSyncManager.startSync();
		cookieManager.removeAllCookie();
		cookieSyncManager.sync();
		cookieSyncManager.stopSync();
	}

    /**
     * 删除单个域名的全部cookie
     *
     * @param domainKey 域名标识
     */
    public static void removeAllCookie(String domainKey) {
        if (StringUtils.isEmpty(domainKey)) {
            removeAllCookie();
        } else {
            // The whole shared map is cleared whatever the key; WebView cookies and the saved
            // timestamp are left as they are.
            cacheCookies.clear();
            SPUtils.remove(domainKey);
        }
    }
	
	/**
	 * 取Cookie
	 * 
	 * @param url 请求的url
	 * @param domainKey 域名标识
	 * @return cookie字符串
	 */
    public static String getCookie(String url, String domainKey) {
        if (StringUtils.isEmpty(domainKey)) {
            return getCookie(url);
        } else {
            // The url is ignored in this branch; keyed cookies come only from SPUtils.
            return SPUtils.getString(AppUtils.getContext(), domainKey, null);
        }
    }

	/**
	 * 保存新的Cookie
	 * 
	 * @param url 请求的url
	 * @param cookies cookie的List
	 * @param domainKey 域名标识
	 */
    public static void saveCookie(String url, List<String> cookies, String domainKey) {
        if (StringUtils.isEmpty(domainKey)) {
            saveCookie(url, cookies);
        } else {
            if (cookies != null && !cookies.isEmpty()) {
                String cookie;
                Map<String, String> domainCookies = MapUtils.newMap();
                // Stored pairs are loaded first so that new cookies merge into them. Stored
                // a=1;b=2; plus the header b=3; Path=/ is written back as a=1;b=3; in map order. A
                // pair without a value, such as flag, is saved as flag=.
                String stored = SPUtils.getString(AppUtils.getContext(), domainKey, null);
                if (StringUtils.isNotEmpty(stored)) {
                    for (String item : stored.split(";")) {
                        if (StringUtils.isNotEmpty(item)) {
                            // Splitting with limit 2 keeps any = inside the value, so t=a=b gives
                            // name t and value a=b.
                            String[] kv = item.split(COOKIE_SEPARATOR, 2);
                            domainCookies.put(kv[0], kv.length > 1 ? kv[1] : "");
                        }
                    }
                }
                for (String cs : cookies) {
                    cookie = getValidCookie(cs);
                    if (StringUtils.isNotEmpty(cookie)) {
                        String[] cks = cookie.split(COOKIE_SEPARATOR, 2);
                        domainCookies.put(cks[0], cks.length > 1 ? cks[1] : "");
                    }
                }
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> entry : domainCookies.entrySet()) {
                    sb.append(entry.getKey()).append(COOKIE_SEPARATOR).append(entry.getValue()).append(";");
                }

                SPUtils.put(domainKey, sb.toString());
            }
        }

        // This runs even when cookies is null or empty, so every call refreshes the timestamp.
        saveCookieExpiredDate(domainKey);
    }
	
	/**
     * 保存cookie过期日期
     */
    private static void saveCookieExpiredDate(String domainKey) {
        if (TextUtils.isEmpty(domainKey)) {
            SPUtils.put("_cookieExpiredDateTime", DateUtils.getCurrentDateTime());
        } else {
            SPUtils.put("_cookieExpiredDateTime_" + domainKey, DateUtils.getCurrentDateTime());
        }
    }

	/**
	 * 检测本地cookie是否超出28天有效期
	 * 
	 * @param domainKey 域名标识
	 * @return true:已过期
	 */
    public static boolean localCookieIsExpired(String domainKey) {
        String cookieDate = null;
        if (TextUtils.isEmpty(domainKey)) {
            cookieDate = (String) SPUtils.get("_cookieExpiredDateTime", "");
        } else {
            cookieDate = (String) SPUtils.get("_cookieExpiredDateTime_" + domainKey, "");
        }

        // A missing date counts as not expired; a stored date outside the 28 window passed to
        // DateUtils counts as expired.
        if (!TextUtils.isEmpty(cookieDate) && !DateUtils.isInDateTime(cookieDate, 28)) {
            return true;
		}

		return false;
	}

	/**
	 * 根据Cookie串取其中一个有效的Cookie
	 * 
	 * @param cookies Cookie串
	 * @return 第一个分段, 无则为null
	 */
	private static String getValidCookie(String cookies) {
		if (StringUtils.isNotEmpty(cookies)) {
			// StringTokenizer skips empty tokens: sid=abc; Path=/ gives sid=abc, ;x=1 gives x=1,
			// and a string of only semicolons gives null. The loop returns on its first pass.
			StringTokenizer st = new StringTokenizer(cookies, ";");
			// 只取第一个分段, 即cookie的键值对
			while (st.hasMoreTokens()) {
				return st.nextToken();
			}
		}

		return null;
	}

	/**
	 * 判断是否有效的Cookie数据
	 * 
	 * @param cookies Cookie串
	 * @return true:有效数据
	 */
	private static boolean isValid(String cookies) {
		return StringUtils.isNotEmpty(getValidCookie(cookies));
	}
}
