/*
 * A process-wide singleton that fronts a native login library. It merges caller values into a
 * cached LoginParam and runs gateway authentication through native calls. When a login screen is
 * needed, it starts LoginAuthActivity and blocks the calling thread until the UI calls
 * notifySendMessage. After a successful loginSync, it fetches the app policy on a separate thread.
 * Other methods pass calls to native code for SSO data, tickets, user info, PKCS12 certificates,
 * logout and unified-account status, and password-expiry dialogs are posted to the main looper.
 * The cached loginParam, the login callback, the custom settings map and the notify flag are
 * shared between calls.
 */
package com.huawei.anyoffice.sdk.login;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.huawei.anyoffice.sdk.CommonErrorCode;
import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.keyspace.KeySpace;
import com.huawei.anyoffice.sdk.lockscreen.AgentApplication;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.login.LoginParam.AutoLoginType;
import com.huawei.anyoffice.sdk.login.LoginParam.SSOInfo;
import com.huawei.anyoffice.sdk.login.LoginParam.UserInfo;
import com.huawei.anyoffice.sdk.mdm.DeviceManager;
import com.huawei.anyoffice.sdk.ui.CustomAlertDialog;
import com.huawei.anyoffice.sdk.ui.LoginAuthActivity;
import com.huawei.anyoffice.sdk.ui.SDKStrings;
import com.huawei.anyoffice.sdk.ui.Utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.HashMap;

/**
 * Obtained through getInstance, since the constructor is private; the native methods declared at
 * the end are bound to this class.
 */
public class LoginAgent {
	/**
	 * 单例对象
	 */
	private static LoginAgent instance = null;
	/**
	 * 日志标签
	 */
	private static String LOGTAG = "LoginAgent";
	/**
	 * 该对象用于不同对像间wifiMac的存储和传递
	 */
	public String wifi_mac_id = null;
	/**
	 * 普通私有标记
	 */
	private boolean hasLogin = false;
	/**
	 * 普通私有标记
	 */
	private boolean tunnelCreated = false;
	/**
	 * 普通私有标记
	 */
	private boolean appAuthenticated = false;
	/**
	 * sdk与用户交互时需要用到的参数
	 */
	private LoginParam loginParam = null;
	/**
	 * 登录回调
	 */
	private LoginCallback loginCallback = null;
	/**
	 * 自定义设置项
	 */
	private HashMap<String, String> customSettingView = null;
	/**
	 * 用于等待用户交互操作结束的通知标记
	 */
	private String[] notify = { "wait" };

	/**
	 * 在登陆框保存版本信息
	 */
	private String version = "";

	/**
	 * 获取登陆回调
	 * @return
	 */
	public LoginCallback getLoginCallback() {
		return loginCallback;
	}

	/**
	 * 设置登陆回调
	 * @param loginCallback
	 */
	public void setLoginCallback(LoginCallback loginCallback) {
		// Both logoutUnifiedAccount overloads that take a callback also replace this value, so a
		// callback set here can be overwritten by a logout.
		this.loginCallback = loginCallback;
	}

	/**
	 * 获取mac id
	 * @return
	 */
	public String getWifi_mac_id() {
		return wifi_mac_id;
	}

	/**
	 * 设置mac id
	 * @param wifi_mac_id
	 */
	public void setWifi_mac_id(String wifi_mac_id) {
		this.wifi_mac_id = wifi_mac_id;
	}

	/**
	 * 该接口由UI界面调用，用来处理所有和用户交互操作（单击事件等）。当用户交互结束调用该接口，使得网关认证接口返回
	 */
	public void notifySendMessage() {
		// The flag is set before notifyAll so a thread waiting in doGatewayAuthenticationSync sees
		// a value other than "wait" and leaves its loop. If no thread is waiting, the flag stays
		// "notify" until the next authentication resets it to "wait".
		synchronized (notify) {
			notify[0] = "notify";
			notify.notifyAll();
		}
	}

	/**
	 * 构造函数，单例模式
	 */
	private LoginAgent() {
	}

	/**
	 * 获取LoginAgent实例
	 * 
	 * @return LoginAgent实例
	 */
	public static LoginAgent getInstance() {
		// The unlocked check skips locking once the instance exists, and the locked second check
		// stops two first callers from each creating one.
		if (instance == null) {
			synchronized (LoginAgent.class) {
				if (instance == null) { // 这里注意要双重判断，不然还是有可能出现多个实例
					instance = new LoginAgent();
				}
			}
		}
		return instance;
	}

	/**
	 * app联网认证，appauth模式使用。
	 * 
	 * @return 不为0：逻辑错误 0：成功
	 */
	public int doAppAuthentication() {
		return nativeDoAppAuthenticationWithoutParam();
	}

    /**
     *app联网认证，appauth模式使用。
     * @param internet
     * @param intranet
     * @return
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public int doAppAuthentication(InetSocketAddress internet, InetSocketAddress intranet) {
        // A null address is passed to native as a null host with port 0. getHostString needs API
        // 19 and returns the literal or host name without a reverse lookup.
        String internetAddres = null;
        int internetPort =0;
        String intranetAddres = null;
        int intranetPort =0;
        if (internet != null) {
            internetAddres = internet.getHostString();
            internetPort   = internet.getPort();
        }
        if (intranet != null) {
            intranetAddres = intranet.getHostString();
            intranetPort =intranet.getPort();
        }

        return nativeDoAppAuthentication(internetAddres,internetPort,intranetAddres,intranetPort);
    }

    /**
	 * 在登陆框保存版本信息
	 * 
	 * @param version
	 *            输入版本信息
	 */
	public void setDisplayVersion(String version) {
		this.version = version;
	}
    
	/**
	 * 获得在登陆界面中保存的版本信息
	 * 
	 * @return 返回保存的版本信息
	 */
	public String getDisplayVersion() {
		return this.version;
	}

	/**
	 * 用户登录接口
	 * 
	 * @param context
	 *            安全域
	 * @param param
	 *            用户向SDK传递参数
	 * @return 0:登录成功 其他:错误码
	 */
	public int loginSync(Context context, LoginParam param) {
		/* 获取secure transfer flag */
		boolean useSecureTransfer = true;
		// A null param keeps secure transfer on; otherwise the param's own flag decides how the
		// policy is fetched.
		if (param == null){
			useSecureTransfer = true;
		}else{
			useSecureTransfer = param.isUseSecureTransfer();
		}

		// The policy fetch starts only on a zero result, and ret is returned at once without
		// waiting for it; a failed fetch is only logged.
		int ret = doGatewayAuthenticationSync(context, param);
		if (ret == 0){
			// 异步获取app policy
			final boolean isUseSecureTransfer = useSecureTransfer;
			// The flag is copied into a final local because the anonymous thread class can only
			// capture effectively final variables.
			Thread thread = new Thread() {
				public void run() {
					if(null == getAppPolicySync(isUseSecureTransfer)) {
						Log.e("SDK", "get app policy failed");
					}
				}
			};
			thread.start();
		}

		return ret;
	}

	public boolean loginWithoutAuth(Context context, UserInfo userInfo){
		Log.d(LOGTAG, "Begin to login without gateway authentication");
		boolean ret = true;

		// userName is read directly, so userInfo must not be null. Only the name goes to native,
		// and any non-zero native code becomes false.
		int rret = nativeLoginWithoutGatewayAuthentication(userInfo.userName);
		if (rret != 0) {
			Log.e(LOGTAG, "Failed to login without gateway authentication, error code " + rret);
			ret = false;
		} else {
			Log.d(LOGTAG, "Finish logining without gateway authentication");
		}

		return ret;
	}
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private boolean updateLoginParam(LoginParam param) {
		// Merges param into the cached field instead of replacing it, so values loaded from native
		// survive unless param supplies a non-empty replacement. A null param changes nothing
		// except creating an empty LoginParam when none is cached, and the method always returns
		// true.
		if(loginParam == null)
			loginParam = new LoginParam();

		if(param != null) {
			// These check flags and package names are copied as given, including false or null
			// values.
			loginParam.setRootCheck(param.isCheckMdmWhenLogin());
			loginParam.setCheckAnyOfficeWhenLogin(param.getCheckAnyOfficeWhenLogin());
			loginParam.setAnyOfficePackageName(param.getAnyOfficePackageName());
			loginParam.setAnyOfficeDisplayName(param.getAnyOfficeDisplayName());
			loginParam.setUseSecKeyboard(param.useSecKeyboard());

			InetSocketAddress internetAddress = param.getInternetAddress();
			InetSocketAddress intranetAddress = param.getIntranetAddress();
			// An address replaces the cached one only when its host string is non-empty, so a
			// caller that passes no address keeps the native one.
			if(internetAddress != null && !TextUtils.isEmpty(internetAddress.getHostString()))
				loginParam.setInternetAddress(internetAddress);
			if(intranetAddress != null && !TextUtils.isEmpty(intranetAddress.getHostString()))
				loginParam.setIntranetAddress(intranetAddress);

			// Three cases. If both sides hold different non-empty names, the whole UserInfo is
			// replaced and SSO info dropped, so one user's session is not kept for another. If
			// both are non-null otherwise, each non-empty field of param overwrites its cached
			// field. If only param has one, it is adopted as is. Example: cached name a with param
			// name b replaces it and clears SSO; an empty param name with password p updates only
			// the password.
			if (param.getUserInfo() != null && null != param.getUserInfo().userName
					&& !param.getUserInfo().userName.isEmpty()
					&& loginParam.getUserInfo() != null && null != loginParam.getUserInfo().userName
					&& !loginParam.getUserInfo().userName.isEmpty()
					&& !param.getUserInfo().userName.equals(loginParam.getUserInfo().userName)) {
				Log.i("LoginParam", "LoginAgent -> updateloginparam diff username");
				loginParam.setSSOInfo(null);
				loginParam.setUserInfo(param.getUserInfo());
			} else if (null != param.getUserInfo() && null != loginParam.getUserInfo()) {
				if (TextUtils.isEmpty(param.getUserInfo().userName)) {
				} else {
					loginParam.getUserInfo().userName = param.getUserInfo().userName;
				}
				if (TextUtils.isEmpty(param.getUserInfo().domain)) {
				} else {
					loginParam.getUserInfo().domain = param.getUserInfo().domain;
				}
				if (TextUtils.isEmpty(param.getUserInfo().password)) {
				} else {
					loginParam.getUserInfo().password = param.getUserInfo().password;
				}
				Log.i("LoginParam", "LoginAgent -> updateloginparam combine"+loginParam.toString());
			} else if (null != param.getUserInfo() && null == loginParam.getUserInfo()) {
				loginParam.setUserInfo(param.getUserInfo());
			}

			if(!TextUtils.isEmpty(param.suffix))
				loginParam.suffix = param.suffix;

			// Copied without any check, so a param always sets the token flag.
			loginParam.setTokenEnable(param.getTokenEnable());

			if(!TextUtils.isEmpty(param.userType))
				loginParam.userType = param.userType;
			if (null != param.getServiceType() && !"".equals(param.getServiceType())) {
				loginParam.setServiceType(param.getServiceType());
			}
			// With no app name given, the app name falls back to the merged service type, which
			// may itself come from the cache.
			if (null != param.getAppName() && !"".equals(param.getAppName())) {
				loginParam.setAppName(param.getAppName());
			} else {
				loginParam.setAppName(loginParam.getServiceType() );
			}

			// This runs after the user-change branch, so a non-empty token supplied together with
			// a new user name is kept rather than cleared.
			if (param.getSSOInfo() != null && null != param.getSSOInfo().ssoToken
					&& !param.getSSOInfo().ssoToken.isEmpty()) {
				loginParam.setSSOInfo(param.getSSOInfo());
			}

			// A default type in param leaves the cached auto-login type alone;
			// param.getAutoLoginType() must not return null here.
			if (AutoLoginType.auto_login_default.getType() != param.getAutoLoginType().getType()) {
				loginParam.setAutoLoginType(param.getAutoLoginType());
			}
			if (null != param.getLoginTitle() && !param.getLoginTitle().isEmpty() ) {
				loginParam.setLoginTitle(param.getLoginTitle());
			}
			// The background, gateway and secure-transfer flags are copied without any check.
			loginParam.setLoginBackground(param.isLoginBackground());

			loginParam.setAuthGateway(param.isAuthGateway());
			loginParam.setUseSecureTransfer(param.isUseSecureTransfer());

			/* 是否使能Mdm模块 */
			loginParam.setUseMDMModule(param.isUseMDMModule());

			/* 是否使能Mail模块 */
			loginParam.setUseMailModule(param.isUseMailModule());

			/* 是否启用浏览器模块 */
			loginParam.setUseBrowserModule(param.isUseBrowserModule());


			//设置开关。"0"表示关闭，其它表示开启。
			if ("0".equals(KeySpace.getGroupItemPrivate("GESTURELOGIN", "autologin")))
			{
				// 如果后台设置了不能自动登录，即使前台设置可以自动登录也默认不能登录
				loginParam.setAutoLoginType(AutoLoginType.auto_login_disable);
				loginParam.setLoginBackground(false);
			}

			// Copied even when null, so the cached third-party device ID always follows param.
			loginParam.setThirdPartDeviceID(param.getThirdPartDeviceID());
		}
		return true;
	}

	/**
	 * @param context 安全域 该上下文用于检查应用安装情况和启动登录界面
	 * @param param
	 *            用户向SDK传递参数
	 * @return 登录是否成功的结果
	 * 
	 */
	public int doGatewayAuthenticationSync(Context context, LoginParam param) {

		/* 用于标识是否由本函数继续执行MDM初始化 */
		boolean bNeedMDMInit = true;
		int ret = 0;

		if (param != null) {
			Log.e(LOGTAG, "[force print] do gateway authentication with input param " + param.toString());
			// A non-null userInfo with a password but no user name is rejected with 2 before any
			// native call or UI. Example: name "" with password "x" returns 2.
			if (null != param.userInfo
					&& (param.userInfo.userName == null || param.userInfo.userName.isEmpty())
					&& (null != param.userInfo.password
					&& !param.userInfo.password.isEmpty())) {
				return 2;
			}
		} else {
			Log.e(LOGTAG, "[force print] do gateway authentication without input param");
		}

		// 获取本地loginparam，允许用户重新组织user，服务名
		loginParam = nativeGetLoginParam();
		if (loginParam != null) {
			Log.e(LOGTAG, "[force print] get native login param " + loginParam.toString());
		}

		// 将接口传入的param合并到loginParam中
		updateLoginParam(param);

		if (loginParam != null) {
			Log.e(LOGTAG, "[force print] after update gateway authentication with param " + loginParam.toString());
		}

		if (loginParam == null) {
			return 273;
		} else {
			// Read once and used twice below. The value "0" is the server-side switch that turns
			// auto login off, which updateLoginParam has already applied to the merged param.
			String toogle = KeySpace.getGroupItemPrivate("GESTURELOGIN", "autologin");
			// A zero MDM check result (logged as invalid) opens the screen with ret 0 and MDM
			// init. If the caller disabled auto login, the server switch is not "0" and this is
			// not a background login, the screen opens without MDM init. Otherwise the package and
			// root checks run and then native authentication.
			if (loginParam.isCheckMdmWhenLogin()
					&& nativeCheckMDMValid() == 0) {
				Log.e(LOGTAG, "doGatewayAuthenticationSync: mdm unvalid goto loginauth");
                ret = 0;
				bNeedMDMInit = true;
				Log.e(LOGTAG, "doGatewayAuthenticationSync: mdm unvalid set  openMdmTask true");
			} else if (!"0".equals(toogle)
					&& true != loginParam.isLoginBackground()
                    && AutoLoginType.auto_login_disable.getType() == loginParam
					.getAutoLoginType().getType()) {
				bNeedMDMInit = false;
				ret = 0;
			} else {
				// A missing required package gives -4302, and a rooted device with root checking
				// on gives -1011. Both skip native authentication and fall through to the failure
				// handling below.
				if (true == loginParam.getCheckAnyOfficeWhenLogin()
						&& !Utils.isAppInstalled(context, loginParam.getAnyOfficePackageName())) {
					ret = -4302;
				} else {
					if (true == loginParam.isRootCheck() && DeviceManager.getInstance().isRoot()) {
                        ret = -1011;
					} else {
                        Log.i(LOGTAG, "do native gateway authentication with param "+loginParam.toString());
                        // The type comes from param when one was given, else from the merged
                        // loginParam. So a caller's default type is passed even where the merge
                        // kept the cached type.
                        ret = nativeDoGatewayAuthentication((param != null ? param : loginParam).getAutoLoginType().getType(), loginParam);

                    }
				}
				// On success the native side's values are copied back, so getLoginParam shows the
				// authenticated user, addresses, suffix and SSO info, and no screen is shown. When
				// bufParam has userInfo, loginParam.userInfo must not be null.
				if(ret == 0)
				{
					LoginParam bufParam = nativeGetLoginParam();
					if (bufParam != null) {
						if(null != bufParam.userInfo)
						{
							loginParam.userInfo.userName    = bufParam.userInfo.userName;
							loginParam.userInfo.password    = bufParam.userInfo.password;
							loginParam.userInfo.domain      = bufParam.userInfo.domain;
						}
						loginParam.setInternetAddress(bufParam.getInternetAddress());
						loginParam.setIntranetAddress(bufParam.getIntranetAddress());
						loginParam.setSuffix(bufParam.getSuffix());
						loginParam.setSSOInfo(bufParam.getSSOInfo());
					}

					Log.e(LOGTAG, "do native gateway authentication with ret "+ ret);
					return ret;
				}
				else if(-110 == ret)
				{
					// For -110 the screen still opens, but without MDM init.
					Log.e(LOGTAG, "do native gateway authentication with ret "+ ret);
					bNeedMDMInit = false;
				}
				else
				{
					// A failed background login clears the cached param, so a later call starts
					// from the native values, and returns the error without UI.
					if (true == loginParam.isLoginBackground())
					{
						loginParam = null;
						Log.e(LOGTAG, "do native gateway authentication with ret "+ ret);
						return ret;
					}
					// The screen opens when the server switch is not "0" or the app is in the
					// foreground. Otherwise no visible activity could host it, so the error is
					// returned.
					if (!"0".equals(toogle) || AgentApplication.getInstance().isForeground())
					{
						bNeedMDMInit = false;
					}else{
						Log.e(LOGTAG, "do native gateway authentication with ret "+ ret + "for no Activity in resume.");
						return ret;
					}
				}
			}
		}
		Log.i(LOGTAG, "[force print] do gateway auth , begin to start activity");
		// A non-Activity context, such as the application context, needs FLAG_ACTIVITY_NEW_TASK to
		// start an activity.
		Intent intent = new Intent(context, LoginAuthActivity.class);
		intent.putExtra("iRet", ret);
		intent.putExtra("openMdmTask", bNeedMDMInit);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		// 开始阻塞并且等待认证结果
		synchronized (notify) {
			// This call blocks its thread until notifySendMessage runs. Calling it on the main
			// thread would block the UI that is meant to make that call.
			notify[0] = "wait";
			Log.i(LOGTAG, "do gateway auth , notify finish");
			// The loop re-checks the flag, so spurious wakeups and interrupts, which are only
			// logged, keep the thread waiting until the flag changes.
			while (notify[0].equals("wait")) {
				try {
					notify.wait();
				} catch (InterruptedException e) {
					Log.i(LOGTAG, "doGatewayAuthenticationSync() InterruptedException");
				}
			}
			// After the wait, the result is always 0 whatever the screen did; the earlier ret
			// reached only the screen, as the iRet extra.
			ret = 0;
		}
		return ret;
	}

	/**
	 * 同步方式获取应用策略
	 *
	 * @return 应用策略
	 */
	public String getAppPolicySync() {
		// Always asks for secure transfer, unlike loginSync, which follows the param's flag.
		return nativeGetAppPolicy(true);
	}

	/**
	 * 同步方式获取应用策略
	 * @param useSecureTransfer
	 * @return
	 */
	public String getAppPolicySync(boolean useSecureTransfer) {
		return nativeGetAppPolicy(useSecureTransfer);
	}

	/**
	 * get singon session
	 */
	public SSOInfo getSSOInfo() {
		return nativeGetSSOInfo();
	}

	/**
	 * Returns the same native result as getSSOInfo.
	 */
	public SSOInfo getSsoInfo() {
		return nativeGetSSOInfo();
	}

	public void setLoginParam(LoginParam param){
		// Replaces the cached param. The next doGatewayAuthenticationSync reloads it from
		// nativeGetLoginParam before merging, so this mainly affects getLoginParam and the logout
		// methods in between.
		loginParam = param;
	}

	/**
	 * get User information
	 */
	public UserInfo getUserInfo() {
		return nativeGetUserInfo();
	}

	public LoginParam getLoginParam() {
		return loginParam;
	}

	/**
	 * get Email Address
	 * @return
	 */
	public String getEmailAddress(){
		return nativeGetEmailAddress();
	}

	/**
	 * get service ticket
	 * @return
	 */
	public String getServiceTicket(){
		return nativeGetServiceTicket();
	}

	private KeyStore getKeyStore(String token) throws IOException, KeyStoreException, NoSuchAlgorithmException,
			CertificateException {
		// A null certificate from native gives a null keystore, which getCertificate and
		// getPrivateKey turn into a null result. The same native password opens the container here
		// and, in getPrivateKey, the key.
		byte[] p12 = nativeGetCertificate(token);
		KeyStore keyStore = null;
		if (p12 != null) {
			InputStream is = new ByteArrayInputStream(p12);
			char[] p12psw = nativeGetP12Password().toCharArray(); // 获取p12格式证书密码

			// 导入证书
			keyStore = KeyStore.getInstance("PKCS12");
			keyStore.load(is, p12psw);
			is.close(); // 导入成功，关闭流
		}
		return keyStore;
	}

	public X509Certificate getCertificate(String token) throws IOException, KeyStoreException, NoSuchAlgorithmException,
			CertificateException {
		KeyStore keyStore = this.getKeyStore(token);
		X509Certificate certificate = null;
		if (keyStore != null) {
			Enumeration<String> enums = keyStore.aliases(); // 得到别名枚举
			String keyAlias = null;
			// Only the first alias from the enumeration is used, so a container with several
			// entries yields a single certificate.
			if (enums.hasMoreElements())
			{
				keyAlias = enums.nextElement();
			}
			certificate = (X509Certificate) keyStore.getCertificate(keyAlias);
		}
		return certificate;
	}

	public PrivateKey getPrivateKey(String token) throws IOException, KeyStoreException, NoSuchAlgorithmException,
			UnrecoverableKeyException, CertificateException {
		KeyStore keyStore = this.getKeyStore(token);
		PrivateKey privateKey = null;
		if (keyStore != null) {
			Enumeration<String> enums = keyStore.aliases(); // 得到别名枚举
			String keyAlias = null;
			if (enums.hasMoreElements())
			{
				keyAlias = enums.nextElement();
			}
			// The key is read with the same native password as the container and cast to
			// PrivateKey.
			privateKey = (PrivateKey) keyStore.getKey(keyAlias, nativeGetP12Password().toCharArray());
		}
		return privateKey;
	}

	/**
	 * 外部提供设置向内部添加参数
	 * 
	 * @param customTag
	 *            自定义关键字 在loginauth中调展示
	 * @param contentValue
	 *            对应关键字的内容
	 * @return true - 添加成功；false - 添加不成功
	 */
	public boolean addCustomSetting(String customTag, String contentValue) {
		// The map is created on first use. A repeated tag overwrites its earlier value, and the
		// method always returns true.
		if (this.customSettingView == null)
			this.customSettingView = new HashMap<String, String>();
		
		this.customSettingView.put(customTag, contentValue);
		return true;
	}

	/**
	 * 获取用户向SDK传递值得列表。
	 * 
	 * @return 自定义设置列表
	 */
	public HashMap<String, String> getCustomSettingView() {
		// Null until the first addCustomSetting; callers get the map held by this object, so their
		// changes are seen here.
		return this.customSettingView;
	}

	/**
	 * 调用者定义错误代码,可以进行覆盖
	 * 
	 * @param map
	 */
	public void setChMsgByErrorCode(HashMap<Integer, String> map) {
		CommonErrorCode.getInstance().setChMsgByErrorCode(map);
	}

	/**
	 * English counterpart of setChMsgByErrorCode, passed to the same CommonErrorCode singleton.
	 */
	public void setEnMsgByErrorCode(HashMap<Integer, String> map) {
		CommonErrorCode.getInstance().setEnMsgByErrorCode(map);
	}

	/**
	 * 清除sso session
	 */
	public void clearSSOSession() {
		nativeClearSSOSession();
	}

	/**
	 * 设置ticket
	 * 
	 * @param ticket
	 *            要设置的ticket
	 * @return true - 设置成功；false - 设置失败
	 */
	public boolean setTicket(final String ticket) {
		boolean bRet = false;
		// A native 0 maps to true and any other value to false.
		int nRet = nativeSetTicket(ticket);
		if (0 == nRet) {
			bRet = true;
		}
		return bRet;
	}

	/**
	 * 清除设置的ticket
	 */
	public void clearTicket() {
		nativeClearTicket();
	}

	/**
	 * 退出统一帐号
	 * 
	 * @param option
	 *            退出统一帐号参数
	 * @return 是否退出成功：1 -退出成功；0-退出失败；其他值 -错误码
	 */
	public int logoutUnifiedAccount(UAlogoutOption option) {
		int ret = 0;

		// A missing option returns -1007 before any state changes.
		if (null == option) {
			ret = -1007;
		} else {
			// The cached user info is cleared and the callback replaced before the native logout,
			// so both stay changed even if the logout fails.
			if (loginParam != null) {
				loginParam.setUserInfo(null);
			}
			if (null != option.getCallback()) {
				setLoginCallback(option.getCallback());
			}

			if (true == option.isCleanSession()) {
				ret = nativeLogoutUACleanSession(LOGOUT_UA_CLEANSESSION_ENABLE);
			} else {
				ret = nativeLogoutUACleanSession(LOGOUT_UA_CLEANSESSION_DISABLE);
			}

			// A native 0 becomes LOGOUT_UA_SUCCESS (1) and any other value LOGOUT_UA_FAILED (0).
			// Apart from -1007, the caller never sees the native code.
			if (ret != 0){
				ret = LOGOUT_UA_FAILED;
			} else {
				ret = LOGOUT_UA_SUCCESS;

				// 启动Loginactivity界面
				if (!option.isBackgroud()) {
					Intent intent = new Intent();
					// The application context is used here, which is why FLAG_ACTIVITY_NEW_TASK is
					// added.
					intent.setClass(SDKContext.getInstance().getAppContext(), LoginAuthActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					SDKContext.getInstance().getAppContext().startActivity(intent);
				}
			}
		}

		return ret;
	}

	/**
	 * 退出统一帐号
	 * 
	 * @param isBackgroud
	 *            是否启动Loginactivity界面
	 * @param callback
	 *            登陆回调，可设为null
	 * @return boolean
	 */
	public boolean logoutUnifiedAccount(boolean isBackgroud, LoginCallback callback) {
		boolean ret = false;

		// Unlike the option overload, the callback is set only after a successful logout, and only
		// when the screen will be shown.
		if (loginParam != null) {
			loginParam.setUserInfo(null);
		}
		int rret = nativeLogoutUnifiedAccount();
		if (rret == 0) {
			ret = true;

			// 启动Loginactivity界面
			if (!isBackgroud) {
				setLoginCallback(callback);
				Intent intent = new Intent();
				intent.setClass(SDKContext.getInstance().getAppContext(), LoginAuthActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				SDKContext.getInstance().getAppContext().startActivity(intent);
			}
		}

		return ret;
	}
	
	/**
	 * 通知SDK设置MDM结束标志
	 * 
	 * @return native接口的返回值
	 */
	public int SetMdmEndFlag() {
		return nativeSetMdmEndFlag();
	}
	
	/**
	 * 退出统一帐号
	 * 
	 * @return boolean
	 */
	public boolean logoutUnifiedAccount() {
		boolean bRet = false;

		// This overload leaves the cached user info and the callback untouched.
		int nRet = nativeLogoutUnifiedAccount();
		if (0 == nRet) {
			bRet = true;
		}
			
		return bRet;
	}

	private final static int ENUM_SECURE_TRANSFER_DISABLE = 0;
	private final static int ENUM_SECURE_TRANSFER_ENABLE = 1;

	private static final int ERROR_CODE_NO_USER_CONFIG = -3006;
	private static final int ERROR_CODE_NO_GATEWAY_CONFIG = -3007;

	private static final int LOGOUT_UA_CLEANSESSION_DISABLE = 0;
	private static final int LOGOUT_UA_CLEANSESSION_ENABLE = 1;

	private static final int LOGOUT_UA_FAILED = 0;
	private static final int LOGOUT_UA_SUCCESS = 1;

	/**
	 * 在主线程消息队列里弹框
	 */
	private static Handler myHandler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread because the handler is bound to the main looper; msg.what
			// carries the dialog type.
			doCheckPswOverdue(msg.what);
		}
	};
	
	/**
	 * SDK检测到密码过期时调用，放到MainLooper的消息队列中
	 * @param type 弹框类型
	 */
	public static void checkPswOverdue(int type) {
		// Posting returns at once, and the dialog appears when the main loop handles the message,
		// so any thread may call this.
		Message msg = new Message();
		msg.what = type;
		myHandler.sendMessage(msg);
	}

	/**
	 * 密码过期弹框
	 *
	 * @param type
	 */
	public static void doCheckPswOverdue(int type) {

		CustomAlertDialog alertDialog;
		Object objActivity = null;

		try {
			// Any reflection failure while finding the current activity is logged, and no dialog
			// is shown.
			objActivity = Utils.getGlobleActivity();
		} catch (ClassNotFoundException e) {
			Log.e(LOGTAG, "doCheckPswOverdue " + e.getMessage());
			return;
		} catch (IllegalArgumentException e) {
			Log.e(LOGTAG, "doCheckPswOverdue " + e.getMessage());
			return;
		} catch (SecurityException e) {
			Log.e(LOGTAG, "doCheckPswOverdue " + e.getMessage());
			return;
		} catch (IllegalAccessException e) {
			Log.e(LOGTAG, "doCheckPswOverdue " + e.getMessage());
			return;
		} catch (InvocationTargetException e) {
			Log.e(LOGTAG, "doCheckPswOverdue " + e.getMessage());
			return;
		} catch (NoSuchMethodException e) {
			Log.e(LOGTAG, "doCheckPswOverdue " + e.getMessage());
			return;
		} catch (NoSuchFieldException e) {
			Log.e(LOGTAG, "doCheckPswOverdue " + e.getMessage());
			return;
		}

		Activity dlgorgActivity = (Activity)objActivity;
		Activity dlgActivity = (Activity)objActivity;

		// Type 4301 shows the will-expire message and 4300 the expired message; other types, or a
		// null activity, show nothing. Each dialog has only a confirm button, which dismisses it.
		if ((type == 4301) && (dlgActivity != null)) {
			alertDialog = new CustomAlertDialog(dlgActivity, dlgorgActivity);

			alertDialog.setMessage(SDKStrings.getInstance().get_anyoffice_password_will_overdue());
			alertDialog.setPositiveButton(SDKStrings.getInstance().get_anyoffice_common_confirm(),
					new android.view.View.OnClickListener() {
						@Override
						public void onClick(View v) {
							alertDialog.dismiss();
						}
					});
			alertDialog.show();
		

	
		} else if ((type == 4300) && (dlgActivity != null)) {
			alertDialog = new CustomAlertDialog(dlgActivity, dlgorgActivity);

			alertDialog.setMessage(SDKStrings.getInstance().get_anyoffice_password_overdue());
			alertDialog.setPositiveButton(SDKStrings.getInstance().get_anyoffice_common_confirm(),
					new android.view.View.OnClickListener() {
						@Override
						public void onClick(View v) {
							alertDialog.dismiss();
						}
					});
			alertDialog.show();
		}
	}

	/**
	 * 获得统一帐号
	 * 
	 * @return 统一帐号
	 */
	public String getUnifiedAccount() {
		String unifiedAccount = nativeGetUnifiedAccount();
		
		// Utils.isEmpty turns an empty native result into null; otherwise native is queried again
		// and that value is returned.
		return Utils.isEmpty(unifiedAccount)? null : nativeGetUnifiedAccount();
	}

	public UnifiedAccountStatus GetUnifiedAccountStatus(String uniId) {
		int unifiedAccountStatus = 0;
		UnifiedAccountStatus unifiedAccountStatic = null;
		
		unifiedAccountStatus = nativeGetUnifiedAccountStatus(uniId);
		// Native values 0, 1 and 2 map to their matching states, and any other value becomes
		// UNIFIED_ACCOUNT_ERROR.
		if (unifiedAccountStatus == 0) {
			unifiedAccountStatic = UnifiedAccountStatus.UNIFIED_ACCOUNT_NORMOL;
		} else if (unifiedAccountStatus == 1) {
			unifiedAccountStatic = UnifiedAccountStatus.UNIFIED_ACCOUNT_LOGOUT;
		} else if (unifiedAccountStatus == 2) {
			unifiedAccountStatic = UnifiedAccountStatus.UNIFIED_ACCOUNT_CHANGE;
		} else {
			unifiedAccountStatic = UnifiedAccountStatus.UNIFIED_ACCOUNT_ERROR;
		}
		
		return unifiedAccountStatic;
	}

	public enum UnifiedAccountStatus {
		/**
		 * Type numbers match the native codes decoded in GetUnifiedAccountStatus, with 3 standing
		 * for every other code.
		 */
		UNIFIED_ACCOUNT_LOGOUT(1), UNIFIED_ACCOUNT_NORMOL(0), UNIFIED_ACCOUNT_CHANGE(2), UNIFIED_ACCOUNT_ERROR(3);

		private int type = 0;

		UnifiedAccountStatus(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}
	}

	/**
	 * doGatewayAuthenticationSync treats a 0 result as invalid MDM and then opens the login
	 * screen.
	 */
	public native int nativeCheckMDMValid();

	/**
	 * authType receives the type value of an AutoLoginType.
	 */
	public native int nativeDoGatewayAuthentication(int authType, LoginParam param);

	private native int nativeDoAppAuthenticationWithoutParam();

	private native SSOInfo nativeGetSSOInfo();

	private native UserInfo nativeGetUserInfo();
	
	private native String nativeGetEmailAddress();
	
	private native String nativeGetServiceTicket();

	private native byte[] nativeGetCertificate(String token);

	private native String nativeGetP12Password();

	private native int nativeLogoutUnifiedAccount();

	private native int nativeGetUnifiedAccountStatus(String uniId);

	private native String nativeGetUnifiedAccount();

	private native int nativeSetMdmEndFlag();

	private native int nativeLogoutUACleanSession(int flag);

	private native String nativeGetAppPolicy(boolean bUseSecureTransfer);

	private native void nativeClearSSOSession();

	private native int nativeSetTicket(String ticket);

	private native void nativeClearTicket();

	/**
	 * Called twice per authentication: once before merging and once after a successful native
	 * login.
	 */
	public native LoginParam nativeGetLoginParam();

	public native int nativeLoginWithoutGatewayAuthentication(String name);

	/**
	 * A host may be null with a port of 0 when doAppAuthentication received a null address.
	 */
	private native int nativeDoAppAuthentication(String checkAddress, int checkPort,
												 String userCheckAddress, int userCheckPort);
}
