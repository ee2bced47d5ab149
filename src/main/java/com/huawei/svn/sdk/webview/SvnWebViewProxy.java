/*
 * Decides per host whether WebView traffic should use the secure tunnel, and points WebViews at a
 * local proxy server so that they can. isVpnAccess first asks SDKPolicy once whether secure
 * transfer is on, then matches the host against either the app's own regex lists or the policy
 * lists, and falls back to a shared default. setWebViewUseSVN, unless SDKContext reports hooking
 * enabled, starts the SvnProxyServer on a background thread once and installs the loopback address
 * LOCAL_HOST with the server's port as the WebView proxy, through one of four reflection routines
 * chosen by Android API level. The policy lists and the default are static, while the app lists,
 * port and flags live on the lazily created singleton.
 */
package com.huawei.svn.sdk.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.webkit.WebView;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.SDKPolicy;
import com.huawei.anyoffice.sdk.exception.UserNotAuthenticatedException;
import com.huawei.anyoffice.sdk.log.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.http.HttpHost;

/**
 * WebVIewProxy.The operating container of using the line visit of proxy
 */
public final class SvnWebViewProxy {

    /**
     * INIT state
     */
    private static final int L4VPN_FLAG_INIT = 0;

    /**
     * USE state
     */
    private static final int L4VPN_FLAG_USE = 1;

    /**
     * NOTUSE state
     */
    private static final int L4VPN_FLAG_NOTUSE = 2;

    /**
     * LOG_TAG
     */
    private static String LOG_TAG = "ProxyServer";

    /**
     * LOCAL_HOST
     */
    private static String LOCAL_HOST = "127.0.0.1";

    /**
     * instance
     */
    private static SvnWebViewProxy instance;

    /**
     * Result of isVpnAccess when no list entry decides the host; it is static, so every caller
     * shares it. It starts true, adding an app whitelist entry or a compiled policy whitelist sets
     * it to false, and nothing in this class sets it back to true.
     */
    private static boolean defaultUseSvn = true;

    /**
     *DRMS address blacklist List
     */
    private static List<Pattern> policyBlackAddressList;

    /**
     *DRMS address whitelist List
     */
    private static List<Pattern> policyWhiteAddressList;

    /**
     * local port
     */
    private int localPort = 0;

    /**
     *
     * Method:SvnWebViewProxy
     * Description:default construct
     */
    private SvnWebViewProxy() {
    }

    /**
     * Creates the single instance on first call. The app lists, port and running flag live on it,
     * so setExceptionAddressList affects isVpnAccess only when both are called on this instance.
     */
    public static SvnWebViewProxy getInstance() {
        if (instance == null) {
            instance = new SvnWebViewProxy();
        }
        return instance;
    }

    /**
     * isRunning flag
     */
    private boolean isRunning = false;

    /**
     * usel4vpn flag
     */
    private int usel4vpn = L4VPN_FLAG_INIT;

    /**
     *APP address blacklist list
     */
    private List<Pattern> blackAddressList = new ArrayList<Pattern>();
    /**
     *APP address whitelist list
     */
    private List<Pattern> whiteAddressList = new ArrayList<Pattern>();


    /**
     * Sets the exception address list.
     * 
     * @param isBlack
     *            the is black
     * @param exceptionAddress
     *            the exception address
     * @return true, if successful
     */
    public boolean setExceptionAddressList(boolean isBlack, String exceptionAddress) {
        // Turns a semicolon-separated wildcard list into one case-insensitive regex: ";" becomes
        // alternation, dots are escaped, and "*" becomes ".*". Dots are escaped before "*" is
        // expanded, so the dot added by ".*" stays a wildcard. Example: "*.intranet;mail*" becomes
        // ".*\.intranet|mail.*", which under matches() accepts "a.intranet" or "MAILHOST". Null or
        // blank input adds nothing and still returns true.
        if (null != exceptionAddress && !exceptionAddress.trim().isEmpty()) {
            exceptionAddress = exceptionAddress.replace(";", "|");
            exceptionAddress = exceptionAddress.replace(".", "\\.");
            exceptionAddress = exceptionAddress.replace("*", ".*");
            Pattern exceptionAddressPattern;
            try {
                exceptionAddressPattern = Pattern.compile(exceptionAddress, Pattern.CASE_INSENSITIVE);
            } catch (Exception e) {
                // A string that fails to compile leaves both app lists and the default unchanged
                // and returns false.
                return false;
            }
                if (isBlack) {
                    blackAddressList.add(exceptionAddressPattern);
                } else {
                    whiteAddressList.add(exceptionAddressPattern);
                    // isBlack is false on this path, so adding any app whitelist entry switches
                    // the shared default to not using the tunnel; hosts that match no list then
                    // get false.
                    defaultUseSvn = isBlack;
                }
        }
        return true;
    }

    /**
     * The application updates the blacklist according to policies
     * 
     * @param exceptionAddress
     *            the exception address
     * @param type
     *            the type
     */
    public static void updateBlackListByPolicy(String exceptionAddress, int type) {
        // Replaces the policy blacklist instead of appending to it, using the same wildcard
        // conversion as setExceptionAddressList.
        Log.i(LOG_TAG, "isVpnAccess: Policy BlackList=" + exceptionAddress);
        // The list is reset before parsing, so null, blank or uncompilable input leaves an empty
        // list, not the previous patterns. A non-null list, even an empty one, counts as set when
        // isVpnAccess picks its branch.
        policyBlackAddressList = new ArrayList<Pattern>();
        if (null != exceptionAddress && !exceptionAddress.trim().isEmpty()) {
            exceptionAddress = exceptionAddress.replace(";", "|");
            exceptionAddress = exceptionAddress.replace(".", "\\.");
            exceptionAddress = exceptionAddress.replace("*", ".*");
            Pattern exceptionAddressPattern;
            try {
                exceptionAddressPattern = Pattern.compile(exceptionAddress, Pattern.CASE_INSENSITIVE);
            } catch (PatternSyntaxException e) {
                Log.i(LOG_TAG, "isVpnAccess: exceptionAddressPattern compile Exception:" + e);
                // Returning here keeps the freshly emptied list, so the earlier policy patterns
                // are gone.
                return;
            }
            // The whole policy string becomes a single pattern, so this list holds at most one
            // entry after each update.
            policyBlackAddressList.add(exceptionAddressPattern);
        } else {
            Log.i(LOG_TAG, "isVpnAccess: exceptionAddress is null");
        }
    }

    /**
     * The application updates the whitelist according to policies
     * 
     * @param exceptionAddress
     *            the exception address
     * @param type
     *            the type
     */
    public static void updateWhiteListByPolicy(String exceptionAddress, int type) {
        // Follows the same replace-then-compile steps as the blacklist update, for the policy
        // whitelist. A compiled entry also changes the shared default, as below.
        Log.i(LOG_TAG, "isVpnAccess: Policy WhiteList=" + exceptionAddress);
        policyWhiteAddressList = new ArrayList<Pattern>();
        if (null != exceptionAddress && !exceptionAddress.trim().isEmpty()) {
            exceptionAddress = exceptionAddress.replace(";", "|");
            exceptionAddress = exceptionAddress.replace(".", "\\.");
            exceptionAddress = exceptionAddress.replace("*", ".*");
            Pattern exceptionAddressPattern;
            try {
                exceptionAddressPattern = Pattern.compile(exceptionAddress, Pattern.CASE_INSENSITIVE);
            } catch (PatternSyntaxException e) {
                Log.i(LOG_TAG, "isVpnAccess: exceptionAddressPattern compile Exception:" + e);
                return;
            }
            policyWhiteAddressList.add(exceptionAddressPattern);
            // a non-empty policy whitelist turns off the default use of the VPN
            if (!policyWhiteAddressList.isEmpty()) {
                defaultUseSvn = false;
            }
        } else {
            Log.i(LOG_TAG, "isVpnAccess: exceptionAddress is null");
        }
    }

    /**
     * Description: the logic of blacklists and whitelists
     * 
     * @param host
     *            the host
     * @return true, if successful
     */
    public boolean isVpnAccess(String host) {
        // Returns true when traffic to host should use the tunnel. It rejects empty hosts,
        // resolves the secure-transfer flag, picks which pair of lists applies, and checks the
        // blacklist before the whitelist, so a host in both lists is excluded. If nothing decides
        // the host, it returns defaultUseSvn.
        Log.i(LOG_TAG, "isVpnAccess: host =" + host);
        boolean isVpnAccess = false;
        // Null, blank and "about:blank" hosts never use the tunnel, and this is checked before any
        // policy lookup.
        if (host == null || host.trim().length() == 0 || host.equals("about:blank")) {
            Log.i(LOG_TAG, "isVpnAccess: host is null");
            isVpnAccess = false;
            return isVpnAccess;
        }

        //judge l4 is used
        if (usel4vpn == L4VPN_FLAG_INIT) {
            // SDKPolicy is queried only while the flag is INIT. The answer is kept as USE or
            // NOTUSE for the instance's lifetime, so this method does not see later policy
            // changes.
            try {
                usel4vpn = SDKPolicy.getInstance().useSecureTransfer() ? L4VPN_FLAG_USE : L4VPN_FLAG_NOTUSE;
            } catch (UserNotAuthenticatedException e) {
                Log.e(LOG_TAG, "isVpnAccess " + e.getMessage());
                // On an authentication failure the flag stays INIT, so the next call asks the
                // policy again. This call answers true without checking any list.
                isVpnAccess = true;
                return isVpnAccess;
            }
        }
        // With secure transfer off, every host gets false and no list is consulted.
        if (L4VPN_FLAG_NOTUSE == usel4vpn) {
            Log.i(LOG_TAG, "isVpnAccess: not use");
            isVpnAccess = false;
            return isVpnAccess;
        }
        
        // App lists apply only when no policy list is set or both policy lists are empty;
        // policy lists apply when both are set; otherwise the default is used
        if ((null == policyBlackAddressList && null == policyWhiteAddressList)
                || (null != policyBlackAddressList && policyBlackAddressList.isEmpty()
                && null != policyWhiteAddressList && policyWhiteAddressList.isEmpty())) {
            // app blacklist, then app whitelist
            for (Pattern pattern : blackAddressList) {
                // matches() needs the whole host to fit the pattern, so "a.intranet" fits
                // ".*\.intranet" but "a.intranet.x" does not.
                Matcher matcher = pattern.matcher(host);
                if (matcher.matches()) {
                    Log.i(LOG_TAG, "isVpnAccess: match app blacklist, not use l4vpn");
                    isVpnAccess = false;
                    return isVpnAccess;
                }
            }
            for (Pattern pattern : whiteAddressList) {
                Matcher matcher = pattern.matcher(host);
                if (matcher.matches()) {
                    Log.i(LOG_TAG, "isVpnAccess: match app whitelist, use l4vpn");
                    isVpnAccess = true;
                    return isVpnAccess;
                }
            }
        } else if (null != policyBlackAddressList && null != policyWhiteAddressList) {
            // policy blacklist, then policy whitelist
            for (Pattern pattern : policyBlackAddressList) {
                // This branch also covers one policy list being empty while the other is not.
                // Example: blacklist empty and whitelist ".*\.intranet" gives "a.intranet" true,
                // and other hosts fall through to the default, which the whitelist update set to
                // false.
                Matcher matcher = pattern.matcher(host);
                if (matcher.matches()) {
                    Log.i(LOG_TAG, "isVpnAccess: match policy blacklist, not use l4vpn");
                    isVpnAccess = false;
                    return isVpnAccess;
                }
            }
            for (Pattern pattern : policyWhiteAddressList) {
                Matcher matcher = pattern.matcher(host);
                if (matcher.matches()) {
                    Log.i(LOG_TAG, "isVpnAccess: match policy whitelist, use l4vpn");
                    isVpnAccess = true;
                    return isVpnAccess;
                }
            }
        }
        // This is also reached when exactly one policy list is non-null, for example after only
        // updateBlackListByPolicy has run. Neither branch applies then, so the app lists are
        // skipped as well.
        Log.i(LOG_TAG, "isVpnAccess: use default " + defaultUseSvn);
        isVpnAccess = defaultUseSvn;
        return isVpnAccess;
    }
   
    /**
     * setWebViewUseSVN
     * 
     * @param webView
     *            the web view
     * @return true, if successful
     */
    public boolean setWebViewUseSVN(WebView webView) {
        // When SDKContext reports hooking enabled, this returns true without starting the server
        // or touching the WebView. Otherwise the result is whatever the version-specific proxy
        // routine reports.
        boolean bRet = false;
        
        boolean bHook = SDKContext.getInstance().getHookEnable();
        if (bHook) {
            Log.i(LOG_TAG, "setwebview proxy hook enable");
            bRet = true;
        } else {
            // start local proxy Server
            startProxyServer(webView.getContext());
            // localPort is read after startProxyServer, so on the first call it holds the server's
            // port. If the server reported an init error, localPort keeps its earlier value, which
            // is 0 at first.
            bRet = setWebViewProxyP(webView, LOCAL_HOST, localPort);
            Log.i(LOG_TAG, "setwebview proxy result:" + bRet);
        }
        return bRet;
    }

    private void startProxyServer(Context context) {
        // Starts the server at most once per instance. isRunning is set after any non-null init
        // result, including one that reports an init error, so later calls do not retry.
        if (true != isRunning) {

            // init(true, context) is called on the SvnProxyServer singleton, and the object it
            // returns is the Runnable that runs on the new thread.
            SvnProxyServer svnProxyServer = SvnProxyServer.getInstance().init(true, context);
            if (svnProxyServer != null) {
                if (svnProxyServer.isInitError()) {
                    // if initError show errormessage
                    Log.e(LOG_TAG, "svnproxyserver init err: " + svnProxyServer.getErrorMessage());
                } else {
                    // if no error start proxy thread
                    Thread proxyserver = new Thread(svnProxyServer);
                    proxyserver.start();
                    // get local port number
                    localPort = svnProxyServer.getPort();
                }
                isRunning = true;
                Log.i(LOG_TAG, "startProxyServer is begin");
                try {
                    // Blocks the calling thread for one second after the server thread starts,
                    // before the proxy address is handed to the WebView. An interrupt only
                    // shortens the wait and is logged.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Log.e(LOG_TAG, "startProxyServer " + e.getMessage());
                }
                Log.i(LOG_TAG, "startProxyServer is end");
            }
        }
    }

    /*
     * Description:Set the webview to use the local proxy server
     * 
     * @param webView
     *            the web view
     * @param hostName
     *            the host name
     * @param port
     *            the port
     * @return true, if successful
     */
    private static boolean setWebViewProxyP(WebView webView, String hostName, int port) {
        // Dispatches by API level: 13 and below use the android.webkit.Network request queue, 14
        // to 15 the WebView field chain, 16 to 18 the WebViewClassic chain, and 19 and above
        // system properties plus a call to proxy-change receivers. Example: SDK_INT 17 fails the
        // first two checks and uses setProxyLevel16lus.
        boolean bRet = false;

        if (Build.VERSION.SDK_INT <= 13) {
            bRet = SvnWebViewProxy.setProxyUpToHCp(webView, hostName, port);
        } else if (Build.VERSION.SDK_INT <= 15) {
            bRet = SvnWebViewProxy.setProxyLevel15(webView, hostName, port);
        } else if (Build.VERSION.SDK_INT <= 18) { // LEVEL 16-18
            bRet = SvnWebViewProxy.setProxyLevel16lus(webView, hostName, port);
        } else { // LEVEL 19 and above
            bRet = SvnWebViewProxy.setProxyKitKat(webView, hostName, port);
        }
        return bRet;
    }

    /**
     * Reads a field that may be private by making it accessible just for the read, then restoring
     * its previous accessibility flag. For a static field, Field.get ignores classInstance.
     */
    private static Object getFieldValueSafely(Field field, Object classInstance) throws IllegalAccessException {
        boolean oldAccessibleValue = field.isAccessible();
        field.setAccessible(true);
        Object result = field.get(classInstance);
        field.setAccessible(oldAccessibleValue);
        return result;
    }

    /**
     * Gets the android.webkit.Network object for the WebView's context, reads its private
     * mRequestQueue, and stores an HttpHost built from host and port into that queue's mProxyHost
     * field. Each failed lookup is logged and returns false.
     */
    private static boolean setProxyUpToHCp(WebView webView, final String HostName, final int port) {
        Log.d(LOG_TAG, "Setting proxy with <= 3.2 API.");
        HttpHost proxyServer = new HttpHost(HostName, port);
        // Getting network
        Class networkClass = null;
        Object network = null;
        try {
            networkClass = Class.forName("android.webkit.Network");
            if (networkClass == null) {
                Log.e(LOG_TAG, "failed to get class for android.webkit.Network");
                return false;
            }
            Method getInstanceMethod = networkClass.getMethod("getInstance", Context.class);
            network = getInstanceMethod.invoke(networkClass, webView.getContext());
        } catch (ClassNotFoundException ex) {
            Log.e(LOG_TAG, "error getting network: " + ex.getMessage());
            return false;
        } catch (NoSuchMethodException ex) {
            Log.e(LOG_TAG, "error getting network: " + ex.getMessage());
            return false;
        } catch (IllegalAccessException ex) {
            Log.e(LOG_TAG, "error getting network: " + ex.getMessage());
            return false;
        } catch (IllegalArgumentException ex) {
            Log.e(LOG_TAG, "error getting network: " + ex.getMessage());
            return false;
        } catch (InvocationTargetException ex) {
            Log.e(LOG_TAG, "error getting network: " + ex.getMessage());
            return false;
        }

        // check if network is null
        if (network == null) {
            Log.e(LOG_TAG, "error getting network: " + "network is null");
            return false;
        }

        // Getting request queue
        Object requestQueueObject = null;
        try {
            // mRequestQueue is read from the Network object obtained above, so both lookups must
            // succeed before the proxy field is touched.
            Field requestQueueField = networkClass.getDeclaredField("mRequestQueue");
            requestQueueObject = getFieldValueSafely(requestQueueField, network);
        } catch (NoSuchFieldException ex) {
            Log.e(LOG_TAG, "error getting field value " + ex.getMessage());
            return false;
        } catch (IllegalArgumentException ex) {
            Log.e(LOG_TAG, "error getting field value " + ex.getMessage());
            return false;
        } catch (IllegalAccessException ex) {
            Log.e(LOG_TAG, "error getting field value " + ex.getMessage());
            return false;
        }

        // Check if request queue is null or not
        if (requestQueueObject == null) {
            Log.e(LOG_TAG, "Request queue is null");
            return false;
        }

        // get requestqueue
        Field proxyHostField = null;
        try {
            // Create Class instance
            Class requestQueueClass = Class.forName("android.net.http.RequestQueue");
            // Get the field
            proxyHostField = requestQueueClass.getDeclaredField("mProxyHost");
        } catch (ClassNotFoundException ex) {
            Log.e(LOG_TAG, "error getting proxy host field" + ex.getMessage());
            return false;
        } catch (NoSuchFieldException ex) {
            Log.e(LOG_TAG, "error getting proxy host field" + ex.getMessage());
            return false;
        }

        // Save previous accessibility value
        boolean oldAccessibleValue = proxyHostField.isAccessible();
        // Set new accessibility value
        proxyHostField.setAccessible(true);
        // Setting new proxy

        try {
            // Stores the HttpHost built at the top of the method from the given host and port.
            proxyHostField.set(requestQueueObject, proxyServer);
        } catch (IllegalAccessException ex) {
            Log.e(LOG_TAG, "error setting proxy host" + ex.getMessage());
        } catch (IllegalArgumentException ex) {
            Log.e(LOG_TAG, "error setting proxy host" + ex.getMessage());
        } finally {
        // Setting back accessbility value
            proxyHostField.setAccessible(oldAccessibleValue);
        }
        Log.d(LOG_TAG, "Setting proxy with <= 3.2 API successful!");
        return true;
    }

    private static boolean setProxyLevel15(WebView webView, final String HostName, final int port) {
        // Walks WebView.mWebViewCore, then WebViewCore.mBrowserFrame, then
        // BrowserFrame.sJavaBridge to reach the bridge object. It then builds an
        // android.net.ProxyProperties from host and port and passes it to the bridge's
        // updateProxy. Each listed reflection failure is logged and gives false.
        try {
            Class jwcjbClass;
            Log.d(LOG_TAG, "Setting proxy with 4.0 API.");
            jwcjbClass = Class.forName("android.webkit.JWebCoreJavaBridge");
            Class wvClass = Class.forName("android.webkit.WebView");
            Class wvcClass = Class.forName("android.webkit.WebViewCore");
            Class bfClass = Class.forName("android.webkit.BrowserFrame");
            Class ppClass = Class.forName("android.net.ProxyProperties");
            Method updateProxyInstance = jwcjbClass.getDeclaredMethod("updateProxy", ppClass);
            Field wvcFeild = wvClass.getDeclaredField("mWebViewCore");
            Field bfField = wvcClass.getDeclaredField("mBrowserFrame");
            Field sjbField = bfClass.getDeclaredField("sJavaBridge");

            Object wvcObject = getFieldValueSafely(wvcFeild, webView);
            Object bfObject = getFieldValueSafely(bfField, wvcObject);
            Object sjbObject = getFieldValueSafely(sjbField, bfObject);
            // Only the bridge object is checked for null before the proxy object is built and
            // passed to it.
            if (sjbObject == null) {
                Log.e(LOG_TAG, "get object failed");
                return false;
            }
            Constructor ppConstructor = ppClass.getConstructor(new Class[] { String.class, int.class, String.class });
            Object ppInstance = ppConstructor.newInstance(HostName, port, null);
            updateProxyInstance.invoke(sjbObject, ppInstance);

        } catch (ClassNotFoundException ex) {
            Log.e(LOG_TAG, "failed to set HTTP proxy: " + ex);
            return false;
        } catch (NoSuchMethodException ex) {
            Log.e(LOG_TAG, "failed to set HTTP proxy: " + ex);
            return false;
        } catch (NoSuchFieldException ex) {
            Log.e(LOG_TAG, "failed to set HTTP proxy: " + ex);
            return false;
        } catch (IllegalArgumentException ex) {
            Log.e(LOG_TAG, "failed to set HTTP proxy: " + ex);
            return false;
        } catch (IllegalAccessException ex) {
            Log.e(LOG_TAG, "failed to set HTTP proxy: " + ex);
            return false;
        } catch (InvocationTargetException ex) {
            Log.e(LOG_TAG, "failed to set HTTP proxy: " + ex);
            return false;
        } catch (InstantiationException ex) {
            Log.e(LOG_TAG, "failed to set HTTP proxy: " + ex);
            return false;
        }
        Log.d(LOG_TAG, "Setting proxy with 4.0 API successful!");
        return true;
    }

    private static boolean setProxyLevel16lus(WebView webView, final String HostName, final int port) {
        Class wvClassicClass;
        Class wvClass;
        Class wvcClass;
        Class bfClass;
        Class ppClass;
        Class jwcjbClass;
        Field wvClField;
        Field wvcField;
        Field bfField;
        Field sjbField;
        Object wvcObject;
        Object bfObject;
        Object sjbObject;
        Method wvcjbMethod;
        Constructor ppConstructor;
        Object ppInstance;

        // Performs the same bridge update as setProxyLevel15, but first converts the WebView
        // through WebViewClassic.fromWebView and reads mWebViewCore from that object. fromWebView
        // is invoked with a null receiver, so it runs as a static method.
        Log.d(LOG_TAG, "Setting proxy with >= 4.1 API.");

        try {
            wvClass = Class.forName("android.webkit.WebView");
            wvClassicClass = Class.forName("android.webkit.WebViewClassic");
            Method wvClMethod = wvClassicClass.getDeclaredMethod("fromWebView", new Class[] { wvClass });
            Object wvClObject = wvClMethod.invoke(null, webView);

            wvClField = wvClassicClass.getDeclaredField("mWebViewCore");

            wvcObject = getFieldValueSafely(wvClField, wvClObject);
            wvcClass = Class.forName("android.webkit.WebViewCore");
            wvcField = wvcClass.getDeclaredField("mBrowserFrame");

            bfObject = getFieldValueSafely(wvcField, wvcObject);
            bfClass = Class.forName("android.webkit.BrowserFrame");
            sjbField = bfClass.getDeclaredField("sJavaBridge");

            sjbObject = getFieldValueSafely(sjbField, bfObject);
             
            ppClass = Class.forName("android.net.ProxyProperties");

            ppConstructor = ppClass.getConstructor(String.class, int.class, String.class);
            jwcjbClass = Class.forName("android.webkit.JWebCoreJavaBridge");
            wvcjbMethod = jwcjbClass.getDeclaredMethod("updateProxy", ppClass);
                  
            // The third constructor argument is null, as in the 4.0 route.
            ppInstance = ppConstructor.newInstance(HostName, port, null);

            wvcjbMethod.invoke(sjbObject, ppInstance);
 
        } catch (ClassNotFoundException e) {
            Log.e(LOG_TAG, "Setting proxy with >= 4.1 API failed with error: " + e.getMessage());
            return false;
        } catch (NoSuchMethodException ex) {
            Log.e(LOG_TAG, "Setting proxy with >= 4.1 API failed with error: " + ex.getMessage());
            return false;
        } catch (IllegalAccessException ex) {
            Log.e(LOG_TAG, "Setting proxy with >= 4.1 API failed with error: " + ex.getMessage());
            return false;
        } catch (InvocationTargetException ex) {
            Log.e(LOG_TAG, "Setting proxy with >= 4.1 API failed with error: " + ex.getMessage());
            return false;
        } catch (NoSuchFieldException ex) {
            Log.e(LOG_TAG, "Setting proxy with >= 4.1 API failed with error: " + ex.getMessage());
            return false;
        } catch (InstantiationException ex) {
            Log.e(LOG_TAG, "Setting proxy with >= 4.1 API failed with error: " + ex.getMessage());
            return false;
        }
        // Reached only when every reflection step succeeded.
        Log.d(LOG_TAG, "Setting proxy with >= 4.1 API successful!");
        return true;
    }

    private static boolean setProxyKitKat(final WebView webView, final String HostName, final int port) {
        // Sets process-wide http and https proxy properties to host and port. It then finds each
        // receiver registered in the application's LoadedApk whose class name contains
        // "ProxyChangeListener" and calls that receiver's onReceive directly with a PROXY_CHANGE
        // intent carrying the new proxy. The application context is used both to reach mLoadedApk
        // and as the context passed to onReceive.
        Context appContext = webView.getContext().getApplicationContext();
        String classNameStr = "android.app.Application";

        // These properties are set before the try block, so they stay in effect for the whole
        // process even when the receiver step fails and false is returned.
        System.setProperty("http.proxyHost", HostName);
        System.setProperty("http.proxyPort", "" + port);
        System.setProperty("https.proxyHost", HostName);
        System.setProperty("https.proxyPort", "" + port);

        try {
            Class application = Class.forName(classNameStr);
            // getField finds only public fields, including inherited ones. The value is then read
            // from the application context object.
            Field loadedApkField = application.getField("mLoadedApk");
            loadedApkField.setAccessible(true);
            Object loadedApk = loadedApkField.get(appContext);
            Class loadedApkClass = Class.forName("android.app.LoadedApk");
            Field receiversField = loadedApkClass.getDeclaredField("mReceivers");
            receiversField.setAccessible(true);
            // mReceivers is read as a map whose values are themselves maps keyed by receiver
            // objects. Only those inner keys are examined.
            Map<?, ?> receivers = (Map<?, ?>) receiversField.get(loadedApk);
            for (Object receiverMap : receivers.values()) {
                for (Object rec : ((Map<?, ?>) receiverMap).keySet()) {
                    Class cls = rec.getClass();
                    // Matching is by substring of the runtime class name, so every receiver whose
                    // class name includes that text, nested classes included, is invoked in turn.
                    if (cls.getName().contains("ProxyChangeListener")) {
                        Method onReceiveMethod = cls.getDeclaredMethod("onReceive", Context.class, Intent.class);
                         Intent intent = new Intent("android.intent.action.PROXY_CHANGE");
                        String className = "android.net.ProxyInfo";
                        // The proxy extra uses android.net.ProxyInfo from API 21 on and
                        // android.net.ProxyProperties below that. Both are built from host, port
                        // and a null exclusion list.
                        if (Build.VERSION.SDK_INT < 21) {
                            className = "android.net.ProxyProperties";
                        }
                        Class proxyPropertiesClass = Class.forName(className);
                        Constructor proxyPropertiesCtor = proxyPropertiesClass.getConstructor(
                                new Class[] {String.class, int.class, String.class });
                        proxyPropertiesCtor.setAccessible(true);
                        Object proxyProperties = proxyPropertiesCtor.newInstance(HostName, port, null);
                        // The proxy object is cast to Parcelable so it can go into the Intent
                        // extra under the key "proxy".
                        intent.putExtra("proxy", (Parcelable) proxyProperties);
                        onReceiveMethod.invoke(rec, appContext, intent);
                    }
                }
            }
            // True is returned whenever no exception was thrown, even if no receiver matched.
            return true;
        } catch (RuntimeException e) {
            // Catching RuntimeException also covers a ClassCastException from the map or
            // Parcelable casts and a NullPointerException from a missing map. These all end with
            // false.
            Log.e(LOG_TAG, "setProxyKitKat : " + e.getMessage());
        } catch (ClassNotFoundException e) {
            Log.e(LOG_TAG, "setProxyKitKat : " + e.getMessage());
        } catch (NoSuchMethodException e) {
            Log.e(LOG_TAG, "setProxyKitKat : " + e.getMessage());
        } catch (InstantiationException e) {
            Log.e(LOG_TAG, "setProxyKitKat : " + e.getMessage());
        } catch (IllegalAccessException e) {
            Log.e(LOG_TAG, "setProxyKitKat : " + e.getMessage());
        } catch (InvocationTargetException e) {
            Log.e(LOG_TAG, "setProxyKitKat : " + e.getMessage());
        } catch (NoSuchFieldException e) {
            Log.e(LOG_TAG, "setProxyKitKat : " + e.getMessage());
        }
        return false;
    }
}
