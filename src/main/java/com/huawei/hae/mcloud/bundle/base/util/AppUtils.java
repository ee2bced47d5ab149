/*
 * Holds static state shared by the whole app: the application Context, the environment and
 * authentication flags set by the host, and package and manifest values that are read only when
 * first needed. Most getters check MemoryCache first, then read from PackageManager or manifest
 * meta-data, then cache the result. setContext must therefore run first, or getContext() returns
 * null and those getters throw. getHostUrl combines the environment with the uniportal flag to
 * pick a gateway base URL from sDomains. The other helpers build log strings, check requests and
 * headers, and produce device or trace identifiers.
 */
package com.huawei.hae.mcloud.bundle.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.base.network.callback.NetworkCallback;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.File;
import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.Request;

import org.apache.commons.lang3.StringUtils;

/**
 * <p>
 *     静态工具类, 提供Application的属性值(APP Name, Version, Context等)
 * </p>
 */
public class AppUtils {

	private static final String LOG_TAG = "AppUtils";
	
	/**
	 * Application-level context used by every getter here; it is null until setContext runs.
	 */
	private static Context sContext;
	
	/** host中传过来的环境配置 */
	private static String env;
	
	/** host中传过来的是否是统一认证 */
	private static boolean isUniportal;

	/** 是否需要双因子认证 */
	private static boolean needTF;
	
	/**
	 * Keys are the environment names dev, it, sit, uat and pro; getDomain appends the mag or umag
	 * path to the base URL found here.
	 */
	private static final Map<String, String> sDomains;
	static {
		sDomains = new HashMap<>();
		sDomains.put("dev", "https://dev.appgateway.example");
		sDomains.put("it", "https://it.appgateway.example");
		sDomains.put("sit", "https://sit.appgateway.example");
		sDomains.put("uat", "https://uat.appgateway.example");
		sDomains.put("pro", "https://pro.appgateway.example");
	}
	
	private AppUtils() {
	}

	/**
	 * 设置静态上线文
	 * 
	 * @param context Android Context
	 */
	public static void setContext(Context context) {
		// Only the application context is kept, so this static field does not hold a passed
		// Activity alive; a null argument throws here before MLog is initialised.
		sContext = context.getApplicationContext();
        MLog.init(sContext);
	}

	/**
	 * 获取静态上线文
	 * 
	 * @return Android Context
	 */
	public static Context getContext() {
		return sContext;
	}
	
	/**
	 * host中设置的环境
	 * @param e 环境编号
	 */
	public static void setEnv(String e) {
		env = e;
	}
	
	/**
	 * host中设置是否是统一认证模式
	 * @param u true:统一认证模式
	 */
	public static void setIsUniportal(boolean u) {
		isUniportal = u;
	}
	
	/**
	 * host中设置是否需要双因子认证模式
	 * @param tf true:需要双因子模式
	 */
	public static void setNeedTF(boolean tf) {
        needTF = tf;
    }
	

	/**
	 * 获取本地应用名字
	 * 
	 * @return App Name
	 */
	public static String getAppName() {
		String appName = MemoryCache.get("appName");
		// A blank cached name counts as a miss, so the label is read again; if the lookup fails,
		// the cached value is returned as it was, possibly null.
		if (appName == null || "".equals(appName.trim())) {
			PackageManager packageManager = null;
			ApplicationInfo applicationInfo = null;
			try {
				packageManager = getContext().getPackageManager();
				applicationInfo = packageManager.getApplicationInfo(getContext().getPackageName(), 0);
				appName = packageManager.getApplicationLabel(applicationInfo).toString();
				MemoryCache.put("appName", appName);
			} catch (PackageManager.NameNotFoundException e) {
				MLog.w(LOG_TAG, "", e);
			}
		}

		return appName;
	}
	
	/**
	 * 获取设备名称
	 * 
	 * @return Device NAME
	 */
	public static String getDeviceName() {
		// A model M on release R gives android_M_R.
		return "android_" + Build.MODEL + "_" + Build.VERSION.RELEASE;
	}

	/**
	 * 获取本地应用版本
	 * 
	 * @return App Version
	 */
	public static String getVersionName() {
		String appVersion = MemoryCache.get("appVersion");
		if (appVersion == null || "".equals(appVersion.trim())) {
			PackageManager packageManager = null;
			PackageInfo packageInfo = null;
			try {
				packageManager = getContext().getPackageManager();
				packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
				appVersion = packageInfo.versionName;
				MemoryCache.put("appVersion", appVersion);
			} catch (PackageManager.NameNotFoundException e) {
				MLog.w(LOG_TAG, "", e);
			}
		}

		return appVersion;
	}

	/**
	 * 获取本地双因子是否开启
	 *
	 * @return true:开启
	 */
	public static boolean getTwoFactorEnabled() {
		// The host flag decides only when it is true; otherwise the TFEnabled manifest boolean is
		// used, which is false when the key is absent.
		if(needTF) {
            return needTF;
        }else {
            return getBooleanFromMetaData("TFEnabled");
        }
	}

	/**
	 * 获取本地应用版本
	 * 
	 * @return App Version
	 */
	public static String getVersionCode() {
		String buildCode = MemoryCache.get("buildCode");
		if (buildCode == null || "".equals(buildCode.trim())) {
			PackageManager packageManager = null;
			PackageInfo packageInfo = null;
			try {
				packageManager = getContext().getPackageManager();
				packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
				// The int versionCode is cached as text, so 120 is stored and returned as "120".
				buildCode = String.valueOf(packageInfo.versionCode);
				MemoryCache.put("buildCode", buildCode);
			} catch (PackageManager.NameNotFoundException e) {
				MLog.w(LOG_TAG, "", e);
			}
		}

		return buildCode;
	}

	/**
	 * 获取设备ID
	 * 
	 * @return 设备ID
	 */
	public static String getDeviceId() {
		String deviceId = MemoryCache.get("deviceId");
		// On a miss a new DeviceUtils computes the id and the result is cached under deviceId.
		if (TextUtils.isEmpty(deviceId)) {
			DeviceUtils deviceUtils = new DeviceUtils();
			deviceId = deviceUtils.getDeviceId();
			MemoryCache.put("deviceId", deviceId);
		}

		return deviceId;
	}

	/**
	 * 获取运行环境
	 * 
	 * @return sit/uat/pro
	 */
	public static String getRuntimeEnvironment() {
		String e;
		// Order of precedence is a non-empty host value, then the cached env, then the env
		// meta-data (which gets cached); the host value itself is never cached, so a later setEnv
		// takes effect at once.
		if (StringUtils.isNotEmpty(AppUtils.env)) {
			e = AppUtils.env;
		} else {
			e = MemoryCache.get("env");
			if (e == null || "".equals(e.trim())) {
				e = getStringFromMetaData("env");
				MemoryCache.put("env", e);
			}
		}
		
		return e;
	}

	/**
	 * 获取域名
	 * 
	 * @return 域名
	 */
	public static String getHostUrl() {
		String domain = MemoryCache.get("domain");
		if (domain == null || "".equals(domain.trim())) {
			// A domain meta-data value is returned without being cached; only a URL built from the
			// environment is cached.
			domain = getStringFromMetaData("domain");
			if(StringUtils.isEmpty(domain)) {
				// For example, environment sit with both uniportal sources false gives the sit
				// base URL followed by /mcloud/mag.
				boolean isU = isUniportal ? isUniportal : getBooleanFromMetaData("uniportal");
				domain = getDomain(getRuntimeEnvironment(), isU ? "umag" : "mag");
				MemoryCache.put("domain", domain);
			}
		}
		
		return domain;
	}
	
	/**
	 * 获取域名
	 * 
	 * @param hostKey ms的域名的key
	 * @return 域名
	 */
	public static String getHostUrl(String hostKey) {
		if(StringUtils.isEmpty(hostKey)) {
			return getHostUrl();
		} else {
			// With hostKey ms, env_ms set to uat and uniportal_ms true, the result is the uat base
			// URL plus /mcloud/umag; without env_ms the default host URL is used. Nothing in this
			// branch is cached.
			String envValue = getStringFromMetaData("env_" + hostKey);
			String domain = null;
			if(StringUtils.isEmpty(envValue)) {
				domain = getHostUrl();
			} else {
				boolean isU = getBooleanFromMetaData("uniportal_" + hostKey);
				domain = getDomain(envValue, isU ? "umag" : "mag");
			}
			
			return domain;
		}
	}
	
	/**
	 * 获取设备语言
	 * 
	 * @return language
	 */
	public static String getLanguage() {
		return getContext().getResources().getConfiguration().locale.getLanguage();
	}

	/**
	 * 从清单文件中获取字符串属性值
	 * 
	 * @param key key
	 * @return value
	 */
	private static String getStringFromMetaData(String key) {
		PackageManager pm;
		ApplicationInfo ai;
		String value = null;
		try {
			pm = getContext().getPackageManager();
			ai = pm.getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
			// ApplicationInfo.metaData is null when the manifest declares no meta-data; that
			// exception, like any other, is logged and null is returned.
			value = ai.metaData.getString(key);
		} catch (Exception e) {
			MLog.w(LOG_TAG, "", e);
		}

		return value;
	}

	/**
	 * 从清单文件中获取Boolean属性值
	 * 
	 * @param key key
	 * @return value
	 */
	private static boolean getBooleanFromMetaData(String key) {
		PackageManager pm;
		ApplicationInfo ai;
		boolean value = false;
		try {
			pm = getContext().getPackageManager();
			ai = pm.getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
			// Bundle.getBoolean returns false for a missing key, so absent meta-data and failures
			// both read as false.
			value = ai.metaData.getBoolean(key);
		} catch (Exception e) {
			MLog.w(LOG_TAG, "", e);
		}

		return value;
	}
	
	/**
	 * 根据环境和认证类型拼接域名
	 * 
	 * @param env 环境
	 * @param type umag或mag
	 * @return 域名
	 */
	private static String getDomain(String env, String type) {
		// An env that is not a key of sDomains gives a null base URL, so the result starts with
		// the text null.
		String url = sDomains.get(env);
		return "umag".equals(type) ? url+"/mcloud/umag" : url + "/mcloud/mag";
	}

	/**
	 * 判断是否是生产环境
	 * 
	 * @return 是否是生产环境
	 */
	public static boolean isProduct() {
		// The comparison ignores case, so PRO and pro both count as production.
		return "pro".equalsIgnoreCase(getRuntimeEnvironment());
	}
	
	/**
	 * 生成traceId
	 * @return traceId
	 */
	public static String getTraceId() {
		return UUID.randomUUID().toString().replace("_", "");
	}
	
	/**
	 * 生成boundary
	 * @return boundary
	 */
	public static String getBoundary() {
		// A time of T milliseconds gives ---------T--, so two calls in the same millisecond return
		// the same boundary.
		return "---------" + System.currentTimeMillis() + "--";
	}
	
	/**
	 * 返回网络连接缓存路径
	 * @return 网络连接缓存路径
	 */
	public static File getNetworkCachePath() {
		return new File(getContext().getExternalFilesDir(null), "networkCache");
	}
	
	/**
	 * 只加载缓存数据, 不发送网络请求
	 * @param request 请求对象
	 * @return 是否只加载缓存数据
	 */
	public static boolean onlyIfCached(final Request request) {
		return request != null && request.cacheControl().onlyIfCached();
	}
	
	/**
	 * 是否需要cookie
	 * @param headers 请求头
	 * @return 是否需要cookie
	 */
	public static boolean needCookie(Headers headers) {
		boolean needCo = false;
		if (headers != null) {
			// The header value is trimmed and compared ignoring case: " TRUE " counts, while a
			// missing header or "yes" does not.
			String co = headers.get("needCookie");
			if (co != null && "true".equalsIgnoreCase(co.trim())) {
				needCo = true;
			}
		}

		return needCo;
	}
	
	/**
	 * 判断回调是否在主线程
	 * @param callback 回调
	 * @return true:主线程
	 */
	public static boolean callbackIsInMainThread(NetworkCallback callback) {
		return callback != null && callback.isMainThread();
	}
	
	/**
	 * 判断当前机器的CPU架构是否为arm系列
	 * @return 是否为arm系列
	 */
	public static boolean isArmCPU() {
		// Only the primary ABI is checked; armeabi-v7a and arm64-v8a match, x86_64 does not.
		return Build.CPU_ABI.contains("arm");
	}
	
	/**
	 * 获取设备的唯一编号GUID
	 * @param w3Account w3账号
	 * @return 设备的唯一编号GUID
	 */
	public static String getGUID(String w3Account) {
		TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
		// The fallback order is the telephony id, then ANDROID_ID, then Build.SERIAL, then a
		// random UUID. The first two are accepted only if they are all digits. The account is
		// appended to whichever id is chosen, and a UUID result differs on every call.
		String id = tm != null ? tm.getDeviceId() : null;
		if(isInvalid(id)) {
			id = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
			if (isInvalid(id)) {
				id = Build.SERIAL;
				if ("unknown".equals(id) || TextUtils.isEmpty(id)) {
					id = UUID.randomUUID().toString();
				}
			}
		}
		
		return id + w3Account;
	}
	
	private static boolean isInvalid(String id) {
		// An id containing any non-digit, such as a hex string, counts as invalid.
		return TextUtils.isEmpty(id) || !id.matches("^[0-9]+$");
	}
	
	/**
	 * 根据方法信息输出调用信息, 以方便定位问题
	 * @param c 调用对象
	 * @param methodName 方法名
	 * @param params 方法参数
	 * @return 返回日志信息, 前缀为className+"."+methodName
	 */
	public static String buildStart(Object c, String methodName, Object... params) {
		// For example, buildStart(Foo.class, "run", "a", new int[]{1, 2}) returns "Foo.run start.
		// inParams:a | [1, 2]". Arrays and maps are expanded and other values are appended as they
		// are, null included.
		StringBuilder sb = new StringBuilder(generateMessage(c, methodName, "start. inParams:"));
		
		if(params != null && params.length > 0) {
			int paramCount = params.length;
			for(int i = 0; i < paramCount; i++) {
				if(i != 0) {
					sb.append(" | ");
				}
				
				if(params[i] != null && params[i].getClass().isArray()) {
					sb.append(array2String(params[i]));
				} else if(params[i] != null && params[i] instanceof Map) {
					sb.append(map2String((Map<?, ?>)params[i]));
				} else {
					sb.append(params[i]);
				}
			}
		}
		
		return sb.toString();
	}
	
	/**
	 * 根据方法信息输出调用结束信息, 以方便定位问题
	 * @param c 调用对象
	 * @param methodName 方法名
	 * @param params 方法参数
	 * @return 返回日志信息, 前缀为className+"."+methodName
	 */
	public static String buildEnd(Object c, String methodName, Object... params) {
		// Formatting is the same as in buildStart, only with the end marker.
		StringBuilder sb = new StringBuilder(generateMessage(c, methodName, "end. outParams:"));
		
		if(params != null && params.length > 0) {
			int paramCount = params.length;
			for(int i = 0; i < paramCount; i++) {
				if(i != 0) {
					sb.append(" | ");
				}
				
				if(params[i] != null && params[i].getClass().isArray()) {
					sb.append(array2String(params[i]));
				} else if(params[i] != null && params[i] instanceof Map) {
					sb.append(map2String((Map<?, ?>)params[i]));
				} else {
					sb.append(params[i]);
				}
			}
		}
		
		return sb.toString();
	}
	
	private static String map2String(Map<?, ?> m) {
		if(m != null && !m.isEmpty()) {
			// The opening brace gives the builder length 1, so a longer builder means an entry was
			// already written and needs a separator; a=1 and b=int[]{2} render as {a:1, b:[2]} in
			// key-set order.
			StringBuilder sb = new StringBuilder("{");
			Set<?> ks = m.keySet();
			Object v = null;
			for(Object k : ks) {
				v = m.get(k);
				if(sb.length() > 1) {
					sb.append(", ");
				}
				
				sb.append(k).append(":");
				
				if(v != null && v.getClass().isArray()) {
					sb.append(array2String(v));
				} else if(v != null && v instanceof Map<?, ?>) {
					sb.append(map2String((Map<?, ?>)v));
				} else {
					sb.append(v);
				}
			}
			
			return sb.append("}").toString();
		}
		
		// Because callers append this result, an empty map prints as null.
		return null;
	}
	
	private static String array2String(Object a) {
		// Reflection boxes each element, so primitive arrays work too; arrays nested inside use
		// their default toString.
		int n = Array.getLength(a);
		Object[] o = new Object[n];
		for(int j = 0; j < n; j++) {
			o[j] = Array.get(a, j);
		}
		return Arrays.toString(o);
	}
	
	private static String generateMessage(Object c, String methodName, String appendMess) {
		// c must be non-null; when c is a Class, its own simple name is used instead of "Class".
		return new StringBuilder()
		.append(c instanceof Class<?> ? ((Class<?>)c).getSimpleName() : c.getClass().getSimpleName())
		.append(".")
		.append(methodName)
		.append(" ")
		.append(appendMess)
		.toString();
	}
	
	public static String buildKey(String key, String secondKey) {
		// ("token", "u1") gives token_u1; a null or empty secondKey returns key unchanged.
		if (!StringUtils.isEmpty(secondKey)) {
			return new StringBuilder(key).append("_").append(secondKey).toString();
		} else {
			return key;
		}
	}
}
