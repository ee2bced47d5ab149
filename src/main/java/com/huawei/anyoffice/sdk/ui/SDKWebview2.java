package com.huawei.anyoffice.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.SDKPolicy;
import com.huawei.anyoffice.sdk.exception.AppNotAuthenticatedException;
import com.huawei.anyoffice.sdk.exception.UserNotAuthenticatedException;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;
import com.huawei.anyoffice.sdk.network.NetStatusUtils;
import com.huawei.anyoffice.sdk.socket.SvnSocket;
import com.huawei.anyoffice.sdk.tracker.Event;
import com.huawei.anyoffice.sdk.tracker.Tracker;
import com.huawei.anyoffice.sdk.web.WebViewBridge;
import com.huawei.anyoffice.web.h5.MessageCenter;
import com.huawei.anyoffice.web.task.iDeskAsyncTaskQueue;
import com.huawei.anyoffice.web.utils.JsLibUtil;
import com.huawei.anyoffice.web.utils.RecordUtil;
import com.huawei.shield.ProxyConstruct;
import com.huawei.shield.WedgeClass;
import com.huawei.svn.sdk.webview.SvnWebViewProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView subclass used in place of the platform WebView; each of the three constructors runs the
 * matching super constructor and then init, so settings, storage paths, clients and the JS bridge
 * are in place before any caller can use the view.
 */
@WedgeClass("Landroid/webkit/WebView;")
@ProxyConstruct(value = "Landroid/webkit/WebView;", isView = true)
@SuppressLint("NewApi")
public class SDKWebview2 extends WebView
{
    private static final String TAG                             = "SDKWebview2";
    
    /**
     * Set in init from the constructor argument; used to open assets, start activities for non-web
     * links and media, resolve storage directories and save scroll records.
     */
    protected Context           mContext                        = null;
    
    /**
     * Shared by all instances and set through setUseCache; while false, clearDiskCache deletes the
     * HTTP cache directory at construction and again after every finished page.
     */
    private static boolean      mUseCache                       = false;
    /**
     * True only while the timer task runs the SSO callback; shouldOverrideUrlLoading and
     * shouldLoadwithSSOCallback see it and retry their load 100 ms later instead of loading during
     * the refresh.
     */
    private static boolean      misSsoWorking                   = false;
    /**
     * Set true when a load begins (loadUrl, shouldOverrideUrlLoading) and false in onPageFinished;
     * the timer task polls it every 100 ms so a periodic sign-on refresh never starts while a page
     * is loading. Volatile so the timer thread sees the UI thread's writes.
     */
    private static volatile boolean misPageOnLoading            = false;
    /**
     * At most one periodic timer per process; each call of setSSOCallback(callback, min) cancels
     * the previous one before scheduling a new one.
     */
    private static Timer        mSsoTimer                       = null;
    
    /**
     * appnameflag is true only when the last setAppName value passed its format check; loadUrl
     * adds the appsrc parameter only when appname is non-null and this flag is set.
     */
    private static boolean      appnameflag                     = false;
    private static String       appname                         = null;
    
    /**
     * Shared by all instances; when true, every http(s) loadUrl that passes the policy check
     * deletes the local storage directory first.
     */
    private static boolean      clearLocalStorage               = false;
    /**
     * Both paths are chosen by API level in init; mCachePath is removed by clearDiskCache and
     * mCookiePath by clearDiskCookie, each on a background task.
     */
    private File                mCachePath                      = null;
    private File                mCookiePath                     = null;
    /**
     * Shared by all instances; when true, every http(s) loadUrl that passes the policy check
     * deletes the application cache directory first.
     */
    private static boolean      clearAppCache                   = false;
    private String              mAppCachePath                   = null;
    private String              mLocalStoragePath               = null;
    /**
     * Guards the user-agent suffix so it is appended once per instance; without it every loadUrl
     * or postUrl would append another copy to the already extended string.
     */
    private boolean             mUaRested                       = false;
    /**
     * Set by destroy; a load still waiting for the SSO callback checks it on the handler and is
     * dropped, so the view is never asked to load after destruction.
     */
    private boolean             mwillDestory                    = false;
    
    /**
     * Static, so one sign-on interface and one web-view callback serve every instance, including
     * the periodic timer task.
     */
    private static ISDKWebViewSSO mSsoInterface                 =null;
    private static IDeskWebViewCallback mWebViewCallback        = null;
    
    private static String      IMAGE_DIR                       = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_DCIM.toString() + File.separator;
    
    /**
     * Updated from onReceivedTitle whenever a non-null title arrives; returned by getShareTitle.
     */
    private String              sharetitle                      = null; //loadurl 记录title
    
    /**
     * Updated by loadUrl and by every http(s) navigation in shouldOverrideUrlLoading; getUrl and
     * getShareUrl return it, possibly with its host rewritten.
     */
    private String              shareurl                        = null; //loadurl  记录url
    
    /**
     * Holds the URL actually handed to the base WebView, including any appsrc parameter;
     * sendCloseEventToTracker reports it.
     */
    private String              webappUrl                       = null;      // the URL of current load page
    /**
     * startTime is set on each http(s) loadUrl; endTime is reset to 0 there and set once when the
     * load-time or error event is sent, so only one load-time event goes out per load.
     */
    private long                startTime                       = 0;    // the start time of load a page
    private long                endTime                         = 0;    // the end time of load a page finish
    /**
     * URLs with this prefix are served from the app's assets: the rest of the URL is the asset
     * path, so a request for the prefix followed by img/a.png opens asset img/a.png.
     */
    private static final String ASSET_PREFIX                    = "anyofficesdk://";
    /**
     * Reset to true in onPageStarted and cleared only when onReceivedTitle gets a non-null title;
     * a page that never reports a title produces no load-time event.
     */
    private boolean             pageLoadFailed                  = true;
    /**
     * Set when an error or ACL denial is reported to the tracker; while true,
     * shouldSendTrackerOnPageFinish sends no load-time event.
     */
    private boolean              receivedErr                    = false;
    
    /**
     * Created at the end of init on the constructing thread; background DNS and SSO threads post
     * their deferred loads through it so the WebView is only driven from that thread.
     */
    private Handler mHandler                                 = null;
    
    /**
     * Last URL seen in onPageStarted; sendApplyForAccess reports it when the deny page requests
     * the apply URL.
     */
    private String mDeniedUrl                                = null;
    
    /**
     * Headers of the last http(s) loadUrl, kept so that a load deferred behind a DNS lookup runs
     * with the same extra headers.
     */
    private Map<String,String> mAdditionalHttpHeaders        =null;
    
    /**
     * URL waiting for a DNS lookup; reNewUrl may replace its host with the resolved address before
     * the deferred runnable loads it.
     */
    private String mLoadingurl                               =null;
    
    /**
     * URLs answered with the ACL deny page; shouldInterceptRequest adds to it, possibly off the UI
     * thread, and onReceivedError reads it to skip error reports and retries. The copy-on-write
     * list lets these threads share it without extra locking.
     */
    private List<String> denyUrlList                         =new CopyOnWriteArrayList<>();
    
    /**
     * Last URL retried after an error with code -1; a second failure of the same URL is not
     * retried again. loadUrl clears it so each new load gets one retry.
     */
    private String mReloadedUrl                              =null;

    /**
     * Last top-level URL; on API 20 and below it marks which intercepted request is the main
     * resource, and after an SSO renewal it is the page that is reloaded.
     */
    private String mMainUrl                                  =null;
    
    // 记录SSO更新时间
    private long ssoUpdateTime = 0;
    
    // 记录SSO更新次数
    private int updateSsoCount = 0;
    
    //缓存相关属性
    private String record_url = null;
    /**
     * Last vertical scroll offset from onScrollChanged; stored with record_url when the view
     * detaches.
     */
    private int position;
    /**
     * Turns scroll-position memory on or off for this instance; defaults to true and stays at
     * whatever loadUrl(url, boolean) last set.
     */
    private boolean useMemory = true;
    
    // IP与主机名的映射
    private Map<String, String> mHostMap = null;
    
    // 主资源标志
    public final static String MAIN_FLAG = "mainresource";
    // 子资源标志
    public final static String CHILD_FLAG = "childresource";
    
    /**
     * @param context
     */
    public SDKWebview2(Context context)
    {
        super(context);
        // The constructor's context becomes mContext; init relies on getSettings, which works only
        // once super has run.
        init(context);
        
    }
    
    /**
     * @param context
     * @param attrs
     */
    public SDKWebview2(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
        
    }
    
    /**
     * @param context
     * @param attrs
     * @param defStyle
     */
    public SDKWebview2(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }
    
    /**
     * Takes the host from the URL with Utils; a URL without a host gives false, otherwise the VPN
     * proxy decides whether that host is reached through the VPN.
     */
    private boolean shouldUseL4vpn(final String urlString)
    {
        String host = Utils.getHostFromUrl(urlString);
        return (null != host) && SvnWebViewProxy.getInstance().isVpnAccess(host);
    }
    
    /**
     * Order matters: storage paths must be set before clearDiskCache runs, and both clients are
     * installed through super so they are wrapped exactly once.
     */
    private void init(Context context)
    {
        mContext = context ;
        
        // 初始化异步任务队列
        iDeskAsyncTaskQueue.init(mContext.getApplicationContext());
        
        // DOM storage, databases and the application cache are all enabled, with the app cache
        // capped at 5 * 1024 * 1024 = 5,242,880 bytes.
        getSettings().setDomStorageEnabled(true);
        getSettings().setDatabaseEnabled(true);
        getSettings().setAppCacheEnabled(true);
        getSettings().setAppCacheMaxSize(5 * 1024 * 1024);
        
        getSettings().setAllowFileAccess(true);
        
        // Stops the WebView from offering to save form passwords.
        getSettings().setSavePassword(false);
        
        
        // From API 19 the cache, cookie, app-cache and local-storage paths all sit under the app's
        // private webview directory. Below 19 they sit under the cache and database directories,
        // and the app-cache and local-storage folders are created here; a failed mkdir is only
        // logged.
        if(19 <= android.os.Build.VERSION.SDK_INT)
        {
            mCachePath = new File(mContext.getDir("webview", 0).getPath() + "/Cache/");
            mCookiePath = new File(mContext.getDir("webview", 0).getPath() + "/Cookies");
            mAppCachePath = mContext.getDir("webview", 0).getPath() + "/Application Cache";
            mLocalStoragePath = mContext.getDir("webview", 0).getPath() + "/Local Storage";
            getSettings().setAppCachePath(mAppCachePath);
        }
        else
        {
            mCachePath = new File(mContext.getCacheDir().getPath() + "/webviewCacheChromium" );
            mCookiePath = mContext.getDatabasePath("webviewCookiesChromium.db");
            mAppCachePath = mContext.getCacheDir().getPath() + "/appCache";
            File appCache = new File(mAppCachePath);
            if (!appCache.exists()){
                if(!appCache.mkdir()){ Log.e(TAG, "Make dir failed");}
            }
            
            getSettings().setAppCachePath(mAppCachePath);
            mLocalStoragePath = mContext.getCacheDir().getPath() + "/localStorage";
            File localStorage = new File(mLocalStoragePath);
            if(!localStorage.exists()){
                if(!localStorage.mkdir()){Log.e(TAG, "local Make dir failed");}
            }
            // On the older branch the database path points at the local storage folder, so
            // clearLocalStorage also removes those databases.
            getSettings().setDatabasePath(mLocalStoragePath);
        }
        // Runs at construction so a cache left by an earlier session is deleted unless
        // setUseCache(true) was called first.
        clearDiskCache();
        
        // Registers this instance with the VPN proxy.
        SvnWebViewProxy.getInstance().setWebViewUseSVN(this);
        
        // Goes through the overridden setOnLongClickListener, so the data-isolation policy is
        // applied from the start.
        setOnLongClickListener(new FalseOnLongClickListener());
        
        // These interfaces are removed before the Native bridge is added, so page script cannot
        // call them.
        this.removeJavascriptInterface("searchBoxJavaBridge_");
        this.removeJavascriptInterface("accessibility");
        this.removeJavascriptInterface("accessibilityTraversal");
        
        //add js-bridge
        addJavascriptInterface(new HworksJavascriptInterface(), "Native");
        
        //set webview client
        initWebViewClient();
        
        //set webview webchrome client
        initsetWebChromeClient();
        
        // The no-argument Handler binds to the looper of the thread running the constructor,
        // normally the UI thread.
        mHandler = new Handler();
    }
    
    //单点认证
    public static void setSSOCallback(ISDKWebViewSSO callback, long min)
    {
        // Delay and period are both min minutes in milliseconds, for example min = 30 gives 30 *
        // 60 * 1000 = 1,800,000 ms. Timer.schedule throws IllegalArgumentException when the period
        // is not positive, so min must be at least 1. Each run waits until no page is loading and
        // then calls ssoCallback(null) with misSsoWorking raised.
        mSsoInterface = callback;
        
        TimerTask task = new TimerTask()
        {
            
            @Override
            public void run()
            {
            	Log.d(TAG, "TimerTask start");
                // Busy-waits in 100 ms steps; an interrupt is logged and the wait continues, so
                // the task ends only after the loading flag drops.
                while(misPageOnLoading)
                {
                    try
                    {
                        Thread.sleep(100);
                    }
                    catch (InterruptedException e)
                    {
                        Log.e(TAG, "TimerTask sleep " + e.getMessage());
                    }
                }
                // The task reads the static mSsoInterface at run time, so a later
                // setSSOCallback(callback) changes which interface the timer calls.
                misSsoWorking = true;
                mSsoInterface.ssoCallback(null);
                misSsoWorking = false;
                Log.d(TAG, "TimerTask end");
            }
        };
        // Cancelling first keeps a single periodic task alive when this method is called more than
        // once.
        if (null != mSsoTimer)
        {
            mSsoTimer.cancel();
        }
        mSsoTimer = new Timer();
        mSsoTimer.schedule(task, min * 60 * 1000, min * 60 * 1000);
        
    }
    
    //单点认证
    public static void setSSOCallback(ISDKWebViewSSO callback)
    {
        // Replaces the interface used by loadUrl and by any running timer, but neither starts nor
        // stops the timer.
        mSsoInterface = callback;
    }
    
    public static void setWebViewCallback(IDeskWebViewCallback callback)
    {
    	// Static: once set, every instance asks it for local copies of resources and calls it when
    	// navigation reaches a login host.
    	mWebViewCallback = callback;
    }
    
    /**
     * Sends one tracker event with action webapp, category sdk and label MainRes, carrying the
     * given key/value parameters.
     */
    private void writeLog(Map<String, String> map)
    {
        Tracker tracker = Tracker.getTracker();
        
        Event event = new Event.Builder().setAction("webapp").setCategory("sdk").setLabel("MainRes").addOperation(map).build();
        
        tracker.send(event);
        
    }
    
    /**
     * Synchronized on the class so concurrent set calls are serialized; readers rely on the
     * volatile field.
     */
    private static synchronized void setPageOnloadingStatus(boolean isonloading)
    {
        misPageOnLoading = isonloading;
    }
    
    /**
     * Sends at most one load-time event per load. It needs the tracker enabled, endTime still 0
     * (loadUrl resets it), a title received and no error reported. For example startTime 1000 and
     * finish at 1850 give loadTime "850" with result "0".
     */
    private void shouldSendTrackerOnPageFinish(String url)
    {
        if (Tracker.getTracker().getEnable() && ((0 == endTime) && (!pageLoadFailed) && (!receivedErr)))
        {
            endTime = System.currentTimeMillis();
            Map<String, String> params = new HashMap<>();
            params.put("loadTime", String.valueOf((endTime - startTime)));
            params.put("url", url);
            params.put("result", "0");  // close
            writeLog(params);
        }
    }
    
    /**
     * Builds a client that runs this view's logic and then forwards to the given client, where one
     * exists. init passes null, so before the app sets a client only the SDK handling runs.
     */
    private WebViewClient createWebViewClient(final WebViewClient client)
    {
        return new WebViewClient()
        {
        	// mWebview is captured in shouldOverrideUrlLoading so runnables that run later can
        	// load into the same view; mUrl is the navigation retried while the SSO timer is
        	// working.
        	WebView mWebview = null ;
            
            String mUrl = null ;
            
            @Override
            public void onPageFinished(WebView view, final String url)
            {
                android.util.Log.i(TAG,"onPageFinished url = " + url);
        		
                // Restores the saved scroll offset for this URL first, before the media scripts
                // and flag resets.
                scrollToPosition(view, url);
                
                Log.i(TAG, "onPageFinished shouldUseL4vpn=" + shouldUseL4vpn(url));
                // For VPN hosts, two scripts hook the play event of the page's first video and
                // audio element. On play they raise an alert with a fixed prefix plus the media
                // URL (the element's src, or the first source element's src when that is empty),
                // which onJsAlert turns into an OpenMediaActivity launch.
                if (shouldUseL4vpn(url))
                {
                    //加载视频检测JS
                    view.loadUrl("javascript: var v=document.getElementsByTagName('video')[0]; v.addEventListener('play', function() { if(v.src.length!=0){alert('AnyOfficeSDKVideo:'+v.src); }else{alert('AnyOfficeSDKVideo:'+document.getElementsByTagName('source')[0].src);} }, true); ");
                    
                    //加载音频检测JS
                    view.loadUrl("javascript: var a=document.getElementsByTagName('audio')[0]; a.addEventListener('play', function() { if(a.src.length!=0){alert('AnyOfficeSDKAudio:'+a.src); }else{alert('AnyOfficeSDKAudio:'+document.getElementsByTagName('source')[0].src);} }, true); ");
                }
                
                // Reset flag, means current page load end
                setPageOnloadingStatus(false);
                
                // resume load image now
                view.getSettings().setBlockNetworkImage(false);
                
                // After the loading flag is cleared and images are unblocked, the load-time event
                // is sent and the HTTP cache is cleared again unless caching is enabled.
                shouldSendTrackerOnPageFinish(url);
                
                clearDiskCache();
                
                Log.i("webapp", "load page in " + (System.currentTimeMillis() - startTime) + "ms");
                
                // The wrapped client always sees onPageFinished last, after the SDK state has been
                // updated.
                if (null != client)
                {
                    client.onPageFinished(view, url);
                }
            }
            
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
            	//当页面开始加载的时候同时注入js代码
            	android.util.Log.d(TAG, JsLibUtil.loadJSCommand(mContext));
            	//兼容4.4
            	if(19 <= android.os.Build.VERSION.SDK_INT)
            	{
            		// Injects the script from JsLibUtil at the start of every page:
            		// evaluateJavascript from API 19, a javascript: URL below that.
            		view.evaluateJavascript("javascript:" + JsLibUtil.loadJSCommand(mContext), null);
            	}
            	else
            	{
            		view.loadUrl("javascript:" + JsLibUtil.loadJSCommand(mContext));
            	}
            	
                
                // block load image until page end
                view.getSettings().setBlockNetworkImage(true);
                
                // Marks the page as failed until onReceivedTitle proves otherwise, and blocks
                // network images until onPageFinished unblocks them.
                pageLoadFailed = true;
                
                // The same started URL feeds the ACL access request (mDeniedUrl) and the scroll
                // record saved on detach (record_url).
                mDeniedUrl = url;
                
                record_url = url;
                
                // Cookies are wiped on every page start when policy asks for it; if the policy
                // cannot be read because the user is not authenticated, only the error is logged
                // and loading continues.
                try
                {
                    // 清空cookie
                    if (SDKPolicy.getInstance().clearCookie())
                    {
                        // Deletes the cookie database or directory on a background task, so the
                        // wipe may finish after the page has begun loading.
                        clearDiskCookie();
                    }
                }
                catch(UserNotAuthenticatedException e)
                {
                    Log.e(TAG, "clearDiskCookie " + e.getMessage());
                }
                
                if (null != client)
                {
                    client.onPageStarted(view, url, favicon);
                }
                
            }
            
            // Checks run in a fixed order and the first match wins: local copy (API 20 and below),
            // asset prefix, access-apply URL, ACL-denied VPN URL, and finally the wrapped client.
            // A null result lets the WebView fetch from the network.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url)
            {
                WebResourceResponse result  =null;
            	
            	if(Build.VERSION.SDK_INT <= 20 &&mWebViewCallback != null){
            	
	            	String path = null;
	                
	                // A request whose URL equals the last top-level URL counts as the main
	                // resource, anything else as a child resource.
	                String type = url.equals(mMainUrl) ? MAIN_FLAG : CHILD_FLAG;
	                
	                // The callback returns a file path for this URL; getLocalResource returns null
	                // for an empty path, a missing file or an I/O failure, and the request then
	                // goes on to the checks below.
	                path = mWebViewCallback.onGetLocalStorage(url, type);
	                
	                result = getLocalResource(url,path);
	                
	                if(result != null)
	                {
	                    android.util.Log.i(TAG,"Get local resource success! Local Path is:"+path);
	                    return result;
	                }
	                
            	
            	}
            	
                // 拦截取assets数据 
                if (url.startsWith(ASSET_PREFIX))
                {
                    // If the asset cannot be opened the stream stays null and an empty response is
                    // still returned, so the request never reaches the network.
                    InputStream assetStream = null;
                    try
                    {
                        assetStream = mContext.getAssets().open(url.substring(ASSET_PREFIX.length()));
                    }
                    catch (IOException e)
                    {
                        Log.e(TAG, "shouldInterceptRequest " + e.getMessage());
                    }
                    // The response uses the MIME type string written here and utf-8 for every
                    // asset served.
                    result = new WebResourceResponse("imag/png", "utf-8", assetStream);
                }
                else if (url.equals("http://anyofficesdkapply/"))
                {
                    // 上报被拒链接的访问申请
                    sendApplyForAccess();
                    // The apply request is answered with an empty HTML response after reporting
                    // mDeniedUrl, so it never leaves the device.
                    result = new WebResourceResponse("text/html", "utf-8", null);
                }
                else if (url.startsWith("http") && shouldUseL4vpn(url) && filterUrlRequest(url))
                {
                    // 访问被ACL限制
                    denyUrlList.add(url);
                    // Only an http(s) URL on a VPN host that is missing from the whitelist gets
                    // here; the URL is recorded first so onReceivedError can skip it.
                    if (Tracker.getTracker().getEnable())
                    {
                        // Setting receivedErr here also suppresses the load-time event for the
                        // page that contained the denied URL.
                        receivedErr = true;
                        Map<String, String> params = new HashMap<>();
                        params.put("reason", "acl deny");
                        params.put("url", url);
                        params.put("result", "2");  // failed
                        writeLog(params);
                    }
                    InputStream inputStream = null;
                    try
                    {
                        // The bundled ACL page replaces the real response; if the asset is
                        // missing, the stream is null and the response has no body.
                        inputStream = mContext.getAssets().open("welink_acl.html");
                    }
                    catch (IOException e)
                    {
                        Log.e(TAG, "shouldInterceptRequest " + e.getMessage());
                    }
                    result = new WebResourceResponse("text/html", "utf-8", inputStream);
                }
                else if (null != client)
                {
                    // The wrapped client is consulted only when none of the SDK cases matched.
                    result = client.shouldInterceptRequest(view, url);
                }
                return result;
            }
            
            // From API 21 the WebView calls this overload. Its local lookup applies only above API
            // 20. The base class implementation it ends with calls the String overload above,
            // whose own local lookup is limited to API 20 and below, so each request gets one
            // lookup, and the asset, apply, ACL and client steps still run.
            @SuppressLint("NewApi")
			@Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request)
            {
            	WebResourceResponse result = null;
            	String type = null;
            	String url = null;
            	
            	 if(Build.VERSION.SDK_INT > 20 &&mWebViewCallback != null)
            	 {
            		 // A request without a Referer header is treated as the main resource, any
            		 // request that has one as a child resource.
            		 type = request.getRequestHeaders().get("Referer") == null ? MAIN_FLAG : CHILD_FLAG;
               		
            		 url = request.getUrl().toString();
               		
               		String path = mWebViewCallback.onGetLocalStorage(url, type);
            		
            		result = getLocalResource(url,path);
            		
            		if(result != null){
            			
            			android.util.Log.i(TAG,"Get local resource success! Local Path is:"+path);
            			
            			return result;
            			
            		}
            	 }
            	 
            	 //不兼容android5.0 以下版本
            	 
            	 result = super.shouldInterceptRequest(view, request);
            	 
            	 return result;
            }
            
            // Returns true to cancel the navigation, either because it was handed elsewhere or
            // because it will be reissued later; returns false to let the WebView load it now.
            @Override
            public boolean shouldOverrideUrlLoading(@SuppressWarnings("hiding") WebView view, String url)
            {
                boolean result = true;
                
                // not http or https, call phone to handler it
                if (!url.startsWith("http"))
                {
                	// Non-http links with a scheme (for example tel: or mailto:) go to an Activity
                	// through an implicit intent and the WebView does not load them. A failed
                	// start is only printed, and true is still returned.
                	Uri uri = Uri.parse(url);
                	
                	 if(uri.getScheme() != null)
                     {
                         Intent intent = new Intent();
                         intent.setData(uri);
                         try
                         {
                            view.getContext().startActivity(intent);
                         }
                         catch(Exception e)
                         {
                             e.printStackTrace();
                         }
                         
                         return result;
                     }
                }
                // The target URL becomes the share URL even if the navigation is cancelled below.
                shareurl = url;
                mWebview = view ;
                URL aURL;
                String hostname;
                try{
                    // An unparsable URL returns false straight away, so the WebView loads it
                    // itself and none of the later checks run.
                    aURL = new URL(url);
                } catch(MalformedURLException e){
                    Log.e("SDK", e.toString());
                    return false;
                }
                
                //url is sso url
                if ((url.contains("login-beta.corp.example") || url.contains("login.corp.example") || url.contains("uniportal.corp.example") )&& mWebViewCallback != null )
                {
                	 // Navigation to one of the listed login hosts means the sign-on cookie has
                	 // expired. With a callback set, it is renewed on the async queue and mMainUrl
                	 // (still the page before the redirect) is reloaded, so the login page is
                	 // never shown.
                	 Log.i(TAG, "SSO invalid url = " + mMainUrl);
                	 
                	 long currentTime = System.currentTimeMillis();
                	 
                	 // 上次ssoUpdateTime距离现在超过30分钟
                	 if(currentTime - ssoUpdateTime > 30 * 60 * 1000){
                   	
                        // More than 1,800,000 ms (30 minutes) since the last success: the counter
                        // restarts, becoming 1 on success and 0 on failure.
                        Log.i(TAG, "for over 30 mins and SSO update count = " + updateSsoCount);
                   	
                        // The first runnable renews the cookie through onCookieInvalid; the second
                        // reloads the saved main page in the captured view.
                        iDeskAsyncTaskQueue.getInstance().post(new Runnable()
                        {
                       	
	                       	@Override
	                           public void run()
	                           {
	                       		
	                       		   Log.i(TAG, "begin update sso");
	                       		   
	                       		   if(mWebViewCallback.onCookieInvalid())
	                       		   {
	                                    ssoUpdateTime = System.currentTimeMillis();
	                                    updateSsoCount = 1;
                                        Log.i(TAG, "SSO update success and SSO update count = " + updateSsoCount);
	                       		   }
	                       		   else
	                       		   {
	                       			    updateSsoCount = 0;
                                        Log.e(TAG, "SSO update fail and SSO update count = " + updateSsoCount);
	                       		   }
	                           }
                        },
                        new Runnable()
                        {

                            @Override
                            public void run()
                            {
                                Log.i(TAG, "webview begin reload url = " + mMainUrl);
                                mWebview.loadUrl(mMainUrl);
                            }

                        });
                        // True cancels the redirect to the login page.
                        return result;
                	 }
                	 else
                	 {
                         Log.i(TAG, "in 30 mins and SSO update count = " + updateSsoCount);
                         // Within 30 minutes at most two renewals run. For example a success sets
                         // the count to 1, a second redirect five minutes later renews again and
                         // sets it to 2, and a third redirect in that window falls through and
                         // loads the login page normally.
                         if(updateSsoCount < 2){
	            	        iDeskAsyncTaskQueue.getInstance().post(new Runnable()
	                        {
	                       	
		                       	@Override
		                           public void run()
		                           {
		                       		
		                       		   Log.i(TAG, "begin update sso");
		                       		   
		                       		   if(mWebViewCallback.onCookieInvalid()){
		                       			   
		                                    ssoUpdateTime = System.currentTimeMillis();
		                                    updateSsoCount++;
		                                    Log.i(TAG, "SSO update success and SSO update count = " + updateSsoCount);
		                       		   }
		                       		   else
		                       		   {
		                       			    updateSsoCount++;
		                       			    Log.e(TAG, "SSO update fail and SSO update count = " + updateSsoCount);
		                       		   }
		                           }
	                        },
	                        new Runnable()
	                        {
	
	                            @Override
	                            public void run()
	                            {
	                                Log.i(TAG, "webview begin reload url = " + mMainUrl);
	                                mWebview.loadUrl(mMainUrl);
	                            }
	
	                        });
	            	        return result;
                        }
            	         // 本次不更新交给认证服务器分发
	            	 }
            	 }
            	 
                // Set only after the login check, so the renewal branches above reload the page
                // from before the redirect.
                mMainUrl = url;
                
                hostname = aURL.getHost();
                
                // For a dotless host the navigation is cancelled, the host is resolved on a
                // background thread, and the runnable reloads mLoadingurl, possibly with the host
                // swapped for the resolved address.
                if(shouldParseDnsFirst(hostname,url,new Runnable()
                {
                    @Override
                    public void run()
                    {
                        mWebview.loadUrl(mLoadingurl);
                    }
                    
                }))
                {
                    return result;
                }
                
                // While the timer's SSO callback runs, navigation is cancelled and retried after
                // 100 ms. Each posted runnable reads mUrl when it runs, so if several arrive, all
                // of them load the latest URL.
                if(misSsoWorking)
                {
                    mUrl = url ;
                    view.postDelayed(new Runnable()
                    {
                        
                        @Override
                        public void run()
                        {
                            mWebview.loadUrl(mUrl);
                        }
                    }, 100);
                    return result;
                }
                
                // Marks a load in progress so the SSO timer waits, then lets the WebView load
                // unless the wrapped client takes over.
                setPageOnloadingStatus(true);
                
                result = false;
                if (null != client)
                {
                    result = client.shouldOverrideUrlLoading(view, url);
                }
                return result;
            }
            
            // This and the following callbacks add no SDK behaviour: they forward to the wrapped
            // client when there is one and otherwise return the base default (false, or nothing).
            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event)
            {
                boolean result = false;
                
                if (null != client)
                {
                    result = client.shouldOverrideKeyEvent(view, event);
                }
                return result;
            }
            
            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend)
            {
                
                if (null != client)
                {
                    client.onFormResubmission(view, dontResend, resend);
                }
            }
            
            @Override
            public void onLoadResource(WebView view, String url)
            {
                if (null != client)
                {
                    client.onLoadResource(view, url);
                }
            }
            
            @Deprecated
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                // Runs for every failed load; only the tracker report and the one-time retry below
                // depend on the URL not being an ACL-denied one.
                Log.e("SDK", "webview load failed " +errorCode+",url is "+failingUrl+"description:"+description);
                
                boolean isDenyUrl =false;
                //被ACL拒绝的链接不上报error事件
                for(String denyUrl:denyUrlList){
                	if(failingUrl.equals(denyUrl)){
                		isDenyUrl =true;
                		break;
                	}
                } 
                
                if(!isDenyUrl){
	                // The error event also sets endTime and receivedErr, so no load-time event
	                // follows for this load.
	                if(Tracker.getTracker().getEnable())
                    {
                        receivedErr = true;
	                    endTime = System.currentTimeMillis();
	                    Map<String, String> params = new HashMap<>();
	                    params.put("reason", description);
	                    params.put("errorCode", Integer.toString(errorCode));
	                    params.put("url", failingUrl);
	                    params.put("result", "1");  // failed
	                    writeLog(params);
	                }
                    // 错误码为-1时重新加载
                	if(-1 == errorCode && !failingUrl.equals(mReloadedUrl)){
                		// Code -1 is WebViewClient.ERROR_UNKNOWN; the first such failure of a URL
                		// triggers reload() and returns early, so the wrapped client does not see
                		// that first error.
                		mReloadedUrl = failingUrl;
                		reload(); 
                		return;
                	}
                }
                // Denied URLs, non -1 errors and repeat -1 failures reach the wrapped client.
                if (null != client)
                {
                    client.onReceivedError(view, errorCode, description, failingUrl);
                }
            }
            
            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm)
            {
                if (null != client)
                {
                    client.onReceivedHttpAuthRequest(view, handler, host, realm);
                }
                
            }
            
            @Override
            public void onReceivedLoginRequest(WebView view, String realm, String account, String args)
            {
                if (null != client)
                {
                    client.onReceivedLoginRequest(view, realm, account, args);
                }
            }
            
            // Without a wrapped client an SSL error always cancels the load; with one, the
            // decision is left entirely to it.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                
                if (null != client)
                {
                    client.onReceivedSslError(view, handler, error);
                }
                else
                {
                    handler.cancel();
                }
            }
            
            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale)
            {
                if (null != client)
                {
                    client.onScaleChanged(view, oldScale, newScale);
                }
            }
            
            @Override
            public void onUnhandledKeyEvent(WebView view, KeyEvent event)
            {
                if (null != client)
                {
                    client.onUnhandledKeyEvent(view, event);
                }
            }
            
            @Deprecated
            @Override
            public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg)
            {
                if (null != client)
                {
                    client.onTooManyRedirects(view, cancelMsg, continueMsg);
                }
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload)
            {
                
                if (null != client)
                {
                    client.doUpdateVisitedHistory(view, url, isReload);
                }
            }
        };
    }
    
    // 被WebView反调用,此处插入修改行为
    private void initWebViewClient()
    {
        // Installed through super because the public setWebViewClient override would wrap the
        // client a second time.
        super.setWebViewClient(createWebViewClient(null));
    }
    
    // 被WebView反调用,此处插入修改行为
    private void initsetWebChromeClient()
    {
        // Installed through super for the same reason as the WebViewClient: the public override
        // wraps its argument.
        super.setWebChromeClient(createWebChromeClient(null));
    }
    
    @Override
    public void setWebViewClient(WebViewClient client)
    {
        // Every app-supplied client is wrapped, so SDK handling always runs first; passing null
        // leaves only the SDK behaviour.
        super.setWebViewClient(createWebViewClient(client));
    }
    
    private WebChromeClient createWebChromeClient(final WebChromeClient client)
    {
        // Builds a chrome client that applies the SDK's title and media-alert handling and
        // forwards every other callback to the given client when there is one.
        return new WebChromeClient()
        {
            
            @Override
            public void onReceivedTitle(WebView view, String title)
            {
                // A non-null title is the only signal of a successful load: it clears
                // pageLoadFailed and updates the share title.
                if (null != title)
                {
   
                    sharetitle = title;
                    
                    pageLoadFailed = false;
                }
                if (null != client)
                {
                    client.onReceivedTitle(view, title);
                }
            }
            
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                
                if (null != client)
                {
                    client.onProgressChanged(view, newProgress);
                }
            }
            
            @Override
            public void onReceivedIcon(WebView view, Bitmap icon)
            {
                if (null != client)
                {
                    client.onReceivedIcon(view, icon);
                }
                
            }
            
            @Override
            public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed)
            {
                
                if (null != client)
                {
                    client.onReceivedTouchIconUrl(view, url, precomposed);
                }
            }
            
            @Deprecated
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback)
            {
                if (null != client)
                {
                    client.onShowCustomView(view, callback);
                }
            }
            
            @Override
            public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback)
            {
                if (null != client)
                {
                    client.onShowCustomView(view, requestedOrientation, callback);
                }
            }
            
            @Override
            public void onHideCustomView()
            {
                if (null != client)
                {
                    client.onHideCustomView();
                }
            }
            
            @Override
            public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg)
            {
                boolean result = false;
                if (null != client)
                {
                    result = client.onCreateWindow(view, dialog, userGesture, resultMsg);
                }
                return result;
            }
            
            @Override
            public void onRequestFocus(WebView view)
            {
                if (null != client)
                {
                    client.onRequestFocus(view);
                }
            }
            
            @Override
            public void onCloseWindow(WebView window)
            {
                if (null != client)
                {
                    client.onCloseWindow(window);
                }
            }
            
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result)
            {
                boolean ret = true ;
                Log.i(TAG, "onJsAlert:" + message);
                final String videoPluginData = "AnyOfficeSDKVideo:";
                final String audioPluginData = "AnyOfficeSDKAudio:";
                if (message.startsWith(videoPluginData))
                {
                    final int videoPluginDatalength = videoPluginData.length();
                    
                    Log.i(TAG, "onJsAlertOriginal:" + message.substring(videoPluginDatalength));
                    Intent intent = new Intent();
                    intent.putExtra("filePath", message.substring(videoPluginDatalength));
                    intent.putExtra("fileType", "mp4");
                    intent.setClass(mContext, OpenMediaActivity.class);
                    mContext.startActivity(intent);
                    // 截获提示框
                    result.confirm();
                }
                else if (message.startsWith(audioPluginData))
                {
                    final int audioPluginDatalength = audioPluginData.length();
                    Log.i(TAG, "onJsAlertOriginal:" + message.substring(audioPluginDatalength));
                    Intent intent = new Intent();
                    intent.putExtra("filePath", message.substring(audioPluginDatalength));
                    // Audio alerts take the same path with the fileType given here.
                    intent.putExtra("fileType", ".mp3");
                    intent.setClass(mContext, OpenMediaActivity.class);
                    mContext.startActivity(intent);
                    // 截获提示框
                    result.confirm();
                }
                else
                {
                    // Any other alert goes to the wrapped client; without one, false makes the
                    // WebView show its default dialog.
                    ret = false;
                    if (null != client)
                    {
                        ret = client.onJsAlert(view, url, message, result);
                    }
                }
                return ret;
            }
            
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result)
            {
                boolean ret = false;
                if (null != client)
                {
                    ret = client.onJsConfirm(view, url, message, result);
                }
                return ret;
            }
            
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result)
            {
                boolean ret = false;
                if (null != client)
                {
                    ret = client.onJsPrompt(view, url, message, defaultValue, result);
                }
                return ret;
            }
            
            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result)
            {
                boolean ret = false;
                if (null != client)
                {
                    ret = client.onJsBeforeUnload(view, url, message, result);
                }
                return ret;
            }
            
            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater)
            {
                if (null != client)
                {
                    client.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
                }
            }
            
            @Override
            public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater)
            {
                if (null != client)
                {
                    client.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
                }
            }
            
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback)
            {
                if (null != client)
                {
                    client.onGeolocationPermissionsShowPrompt(origin, callback);
                }
            }
            
            @Override
            public void onGeolocationPermissionsHidePrompt()
            {
                if (null != client)
                {
                    client.onGeolocationPermissionsHidePrompt();
                }
            }
            
            @Override
            public boolean onJsTimeout()
            {
                // Defaults to true when no client is wrapped, matching the base class, which lets
                // the WebView interrupt the long-running script.
                boolean ret = true;
                if (null != client)
                {
                    ret = client.onJsTimeout();
                }
                return ret;
            }
            
            @Deprecated
            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID)
            {
                // Console messages are always written to the log before forwarding, in both the
                // old and the ConsoleMessage form.
                android.util.Log.d(TAG, "js message:" + message + " line=" + lineNumber + " sourceID:" + sourceID);
                
                if (null != client)
                {
                    client.onConsoleMessage(message, lineNumber, sourceID);
                }
            }
            
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage)
            {
                android.util.Log.d(TAG, "js message:" + consoleMessage.message() + " line=" + consoleMessage.lineNumber() + " sourceID:" + consoleMessage.sourceId());

                boolean ret = false;
                if (null != client)
                {
                    ret = client.onConsoleMessage(consoleMessage);
                }
                return ret;
            }
            
            @Override
            public Bitmap getDefaultVideoPoster()
            {
                Bitmap ret = null;
                if (null != client)
                {
                    ret = client.getDefaultVideoPoster();
                }
                return ret;
            }
            
            @Override
            public View getVideoLoadingProgressView()
            {
                View ret = null;
                if (null != client)
                {
                    ret = client.getVideoLoadingProgressView();
                }
                return ret;
            }
            
            @Override
            public void getVisitedHistory(ValueCallback<String[]> callback)
            {
                
                if (null != client)
                {
                    client.getVisitedHistory(callback);
                }
                
            }

            // No @Override: WebChromeClient has no public openFileChooser, so these three only run
            // when the WebView calls them by name, and they forward only to an
            // AnyOfficeWebChromeClient2.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType)
            {
                if ((client != null) && client instanceof AnyOfficeWebChromeClient2)
                {
                    ((AnyOfficeWebChromeClient2)client).openFileChooser(uploadMsg, acceptType);
                }
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg)
            {
                if ((client != null) && client instanceof AnyOfficeWebChromeClient2)
                {
                    ((AnyOfficeWebChromeClient2)client).openFileChooser(uploadMsg);
                }
            }
            
            // The three-argument form drops acceptType and capture and forwards only the callback.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)
            {
                if ((client != null) && client instanceof AnyOfficeWebChromeClient2)
                {
                    ((AnyOfficeWebChromeClient2)client).openFileChooser(uploadMsg);
                }
            }
            
            @Override
            public boolean onShowFileChooser(
                    WebView webView,
                    ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams)
            {
                // Returns false when the wrapped client is not an AnyOfficeWebChromeClient2, so
                // the WebView gets no file chooser.
                return ((client!=null) && (client instanceof AnyOfficeWebChromeClient2))
                    ? ((AnyOfficeWebChromeClient2)client).onShowFileChooser(webView, filePathCallback, fileChooserParams)
                    : false;
            }
        };
    }
    
    @Override
    public void setWebChromeClient(WebChromeClient client)
    {
        // Wraps the app's chrome client the same way setWebViewClient wraps its client.
        super.setWebChromeClient(createWebChromeClient(client));
    }
    
    //Single sign on method
    private String getToken()
    {
        try
        {
            // Returns the SSO token, or "" when there is no SSO info or the app is not
            // authenticated; getSSOInfo is read twice.
            return LoginAgent.getInstance().getSSOInfo() == null ? "" : LoginAgent.getInstance().getSSOInfo().ssoToken;
        }
        catch (AppNotAuthenticatedException e)
        {
            Log.e(TAG, "getToken " + e.getMessage());
        }
        return "";
    }
    
    @SuppressLint("NewApi")
	private String getIDP()
    {
        LoginParam login = LoginAgent.getInstance().nativeGetLoginParam();
        
        if (null == login)
        {
            return "";
        }
        InetSocketAddress intranetIp =login.getIntranetAddress();
        InetSocketAddress internetIp =login.getInternetAddress();   
        
        String ip = null;
        if (null != intranetIp)
        {
            ip = intranetIp.getHostString();
        }
        if ((ip == null) || ip.equals(""))
        {
            if (null != internetIp)
            {
                ip = internetIp.getHostString();
                return ip+":"+(internetIp.getPort()== 0? 443 : internetIp.getPort());
            }
            return ip;
        }
        return ip+":"+(intranetIp.getPort()== 0? 443 : intranetIp.getPort());
    }
    
    /**
     * 单点登录
     * 
     * @param url url
     */
    public void loadUrlSingleSignOn(String url)
    {
        // Sends the gateway as an IDP header and the token as a _token cookie for this URL, then
        // goes through the full loadUrl path.
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("IDP", getIDP());
        CookieManager.getInstance().setCookie(url, "_token=" + getToken());
        loadUrl(url, extraHeaders);
    }
    
    /**
     * 单点登录
     * 
     * @param url url
     * @param webheaders headers
     */
    public void loadUrlSingleSignOn(String url, Map<String, String> webheaders)
    {
        // Adds IDP to the caller's map itself, so the caller's headers change; a null map is
        // replaced by a new one.
        if (webheaders == null)
        {
            webheaders = new HashMap<>();
        }
        webheaders.put("IDP", getIDP());
        CookieManager.getInstance().setCookie(url, "_token=" + getToken());
        loadUrl(url, webheaders);
    }
    
 
    
    // 对ACL拦截的资源访问进行拦截
    private boolean filterUrlRequest(String urlString)
    {
        // Anything not in the bridge's whitelist is denied, and each denial is logged.
        boolean deny = true;
        if (WebViewBridge.getInstance().containedInWhiteList(urlString))
        {
            deny = false;
        }
        if (deny)
        {
            Log.i(TAG, "acl deny, url=" + urlString);
        }
        return deny;
    }
    
    /**
     * Returning false leaves the long press unconsumed, so the WebView's own long-press handling
     * runs.
     */
    private static class FalseOnLongClickListener implements OnLongClickListener
    {
        @Override
        public boolean onLongClick(View v)
        {
            return false;
        }
    }
    
    /**
     * Returning true consumes every long press, so the WebView's own handling, such as text
     * selection, never starts.
     */
    private static class TrueOnLongClickListener implements OnLongClickListener
    {
        @Override
        public boolean onLongClick(View v)
        {
            return true;
        }
    }
    
    @Override
    public void setOnLongClickListener(OnLongClickListener l)
    {
        // If the policy cannot be read, no listener is set at all. With data isolation on, the
        // caller's listener is replaced by one that consumes every long press.
        SDKPolicy sdkPolicy;
        try
        {
            sdkPolicy = SDKPolicy.getInstance();
        }
        catch(UserNotAuthenticatedException e)
        {
            Log.e(TAG, "setOnLongClickListener " + e.getMessage());
            return;
        }
        if (sdkPolicy.enableDataIsolation())
        {
            super.setOnLongClickListener(new TrueOnLongClickListener());
        }
        else
        {
            super.setOnLongClickListener(l);
        }
    }
    
    /**
     * Depth-first delete: files directly, directories after their children. Failures are only
     * logged, and a null or non-existent path does nothing.
     */
    private void recursionDeleteFile(File file)
    {
        if(file == null)
            return;
        
        if(file.isFile())
        {
            if(!file.delete())
            {
                Log.e(TAG, "delete file failed");
            };
            return;
        }
        else if(file.isDirectory())
        {
            File[] childFile = file.listFiles();
            if(childFile == null || childFile.length == 0)
            {
                if(!file.delete())
                {
                    Log.e(TAG, "delete file failed");
                }
                return;
            }
            for(File f : childFile)
            {
                recursionDeleteFile(f);
            }
            if(!file.delete())
            {
                Log.e(TAG, "delete directory failed");
            }
            return;
        }
    }
    
    private void clearDiskCache()
    {
        if(!mUseCache)
        {
            // Each call starts a new AsyncTask, so the delete runs off the calling thread and may
            // overlap a load already in progress.
            new DeleteFileTask().execute(new File[]{mCachePath});
        }
    }
    
    private void clearDiskCookie()
    {
         // Runs regardless of mUseCache; the caller decides from policy.
         new DeleteFileTask().execute(new File[]{mCookiePath});
    }
    
    private void clearAppCache()
    {
        // Null only if init has not set the paths.
        if(mAppCachePath != null)
        {
            new DeleteFileTask().execute(new File[]{new File(mAppCachePath)});
        }
        
    }
    
    private void clearLocalStorage()
    {
        if(mLocalStoragePath != null)
        {
            new DeleteFileTask().execute(new File[]{new File(mLocalStoragePath)});
        }
    }

    
    /**
     * Appends the SDK token with the SDKContext version and, when appSrc is given, an
     * appsrc/<appSrc> token to the existing user agent. Because of mUaRested, only the first call
     * on an instance changes it, so a later appsrc is ignored.
     */
    private void resetUA(String appSrc)
    {
        if(appSrc == null)
        {
            resetUA();
        }
        else if(!mUaRested)
        {
            
            String oldUA = getSettings().getUserAgentString();
            
            String ua = oldUA + " " + "HuaWei-AnyOffice/" + SDKContext.getInstance().getVersion() + " " +  "appsrc" + "/" + appSrc;
            
            getSettings().setUserAgentString(ua);
            
            mUaRested = true;
        }
    }
    
    private void resetUA()
    {
        if(!mUaRested)
        {
            
            String oldUA = getSettings().getUserAgentString();
            
            // Same suffix without the appsrc token, used by postUrl and by loadUrl when no app
            // name is set.
            String ua = oldUA + " " + "HuaWei-AnyOffice/" + SDKContext.getInstance().getVersion();
            
            getSettings().setUserAgentString(ua);
            
            mUaRested = true;
        }
    }
    
    private boolean shouldUseWebapp()
    {
        try
        {
            // With web apps disabled, the bundled deny page is loaded through super, so the
            // caller's checks are skipped, and false stops the load. If the user is not
            // authenticated, false is returned and nothing is loaded.
            if (!SDKPolicy.getInstance().webappEnable())
            {
                Log.e("SDK", "can not use sdkwebview, because webapp policy was not enabled");
                super.loadUrl("file:///android_asset/deny.html");
                return false;
            }
        }
        catch(UserNotAuthenticatedException e)
        {
            Log.e(TAG, "shouldUseWebapp " + e.getMessage());
            return false;
        }
        return true;
    }
    
    public static boolean setAppName(String appName)
    {
        // The name is stored even when invalid, but the flag is set only for 1 to 32 ASCII
        // letters, digits or dots: "mail.app" passes, "my app" fails on the space, and 33 letters
        // fail on length.
        appname=appName;
        appnameflag=false;
        if (null==appName||appName.equals(""))
        {
            return false;
        }
        else
        {
            int length = appName.length();
            Pattern p = Pattern.compile("^[0-9a-zA-Z.]+$");
            Matcher m = p.matcher(appName);
            if(length > 0 && length <= 32 && m.matches())
            {
                appnameflag=true;
            }
        }
        return appnameflag;
    }
    
    @Override
    public void loadUrl(String url, Map<String, String> webheaders)
    {
        URL aURL;
        boolean useL4vpn = false ;
        
        // Null is ignored.
        if(null == url)
        {
            return ;
        }
        
        // URLs not starting with http (file:, javascript:, about:) go straight to the WebView
        // without the policy check, UA change or tracking; the prefix test also admits https.
        if(!url.startsWith("http"))
        {
            super.loadUrl(url, webheaders);
            return;
        }
        
        // Saved before any deferral so the DNS runnable can reuse these headers.
        mAdditionalHttpHeaders =webheaders;
        
        resetUA(appname);
        
        
        // 判断是否走VPN
        useL4vpn = shouldUseL4vpn(url);
        
        // The open event is sent, and endTime reset to 0, before the policy check, so a denied
        // load still reports an open.
        if (Tracker.getTracker().getEnable())
        {
            endTime = 0;
            
            int netType = NetStatusUtils.getNetworkStatus();
            String gateway = getGatewayAddr();
            Map<String, String> params = new HashMap<>();
            params.put("netType", Integer.toString(netType));
            params.put("vpn", String.valueOf(useL4vpn));
            params.put("url", url);
            if (null != gateway)
            {
                params.put("gateway", gateway);
            }
            Tracker.getTracker().send(new Event.Builder().setCategory("sdk").setAction("webapp").setLabel("open").addOperation(params).build());
        }
        
        startTime = System.currentTimeMillis();
        
        webappUrl = url;
        
        this.shareurl = url;
        // Clearing it gives the new load its own one-time retry on error -1.
        mReloadedUrl = null;
        
        mMainUrl = url;
        
        aURL = null;
        
        // A malformed URL is only logged; aURL stays null, so the appsrc and DNS steps are skipped
        // and the URL is still loaded as given.
        try
        {
            aURL = new URL(url);
        }
        catch(MalformedURLException e)
        {
            Log.e("SDK", "load url:" + e.toString());
        }
        
        if(!shouldUseWebapp())
        {
            return;
        }
        
        setPageOnloadingStatus(true);
        
        // Both static clear flags apply to every load of every instance until reset.
        if(clearAppCache)
        {
            clearAppCache();
        }
        
        if(clearLocalStorage)
        {
            clearLocalStorage();
        }
        
        if (null != appname && appnameflag)
        {
            if (useL4vpn)
            {
                if (null != aURL)
                {
                    String file = aURL.getFile();
                    String path = aURL.getPath();
                    String ref = aURL.getRef();
                    url = aURL.getProtocol() + "://" + aURL.getAuthority();
                    String adding = "appsrc=" + appname;
                    String separator = path.equals(file) ? "?" : "&";
                    file = file + separator + adding;
                    url = (null != ref)
                        ? (url + file + "#" + ref)
                        : (url + file);
                    
                    this.webappUrl = url;
                    
                    // A dotless host defers the load; the runnable calls the base loadUrl directly
                    // with the possibly rewritten URL, so the SSO callback step is skipped for it.
                    if(shouldParseDnsFirst(aURL.getHost(), url, new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            SDKWebview2.super.loadUrl(mLoadingurl, mAdditionalHttpHeaders);
                        }
                        
                    }))
                    {
                        return;
                    }
                }
            }
            // If the SSO interface takes the load, it starts the load itself later; otherwise the
            // base WebView loads now.
            if (shouldLoadwithSSOCallback(url, webheaders))
            {
                    return;
            }
            super.loadUrl(url, webheaders);
        }
        else
        {
            // Without a valid app name, VPN URLs still get the DNS step and the SSO check, just
            // without appsrc.
            if (useL4vpn && (null != aURL))
            {
                if(shouldParseDnsFirst(aURL.getHost(), url, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        SDKWebview2.super.loadUrl(mLoadingurl, mAdditionalHttpHeaders);
                    }
                    
                }))
                {
                    return;
                }
            }
            if (shouldLoadwithSSOCallback(url, webheaders))
            {
                    return;
            }
            super.loadUrl(url, webheaders);
        }
    }
    
    private boolean shouldLoadwithSSOCallback(final String url, final Map<String, String> webheaders)
    {
        // Returns true when the load has been handed off. The interface decides per URL through
        // shouldExcuteCallback; false, or no interface, means the caller loads it itself.
        if(null != mSsoInterface)
        {
            if (!mSsoInterface.shouldExcuteCallback(url))
            {
                return false;
            }
            // if sso is working, delay some seconds
            if(misSsoWorking)
            {
                // While the timer's callback runs, the whole loadUrl is retried after 100 ms, so
                // its tracker event and state updates run again.
                postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        loadUrl(url, webheaders);
                    }
                }, 100);
            }
            else
            {
                // The callback runs on a new thread. The load is then posted back to mHandler and
                // skipped if destroy was called in the meantime. If the interface became null,
                // nothing is loaded.
                new Thread(new Runnable()
                {
                    
                    @Override
                    public void run()
                    {
                        
                        // execute callback 
                        if(null != mSsoInterface)
                        {
                            Log.i(TAG, "sdkwebview: sso callback start");
                            mSsoInterface.ssoCallback(url);
                            Log.i(TAG, "sdkwebview: sso callback end");
                            mHandler.post(new Runnable()
                            {
                                
                                @Override
                                public void run()
                                {
                                    Log.i(TAG, "sdkwebview: start load with sso callback");
                                    if(mwillDestory)
                                    {
                                        Log.i(TAG, "sdkwebview: I will be destroyed, not load url");
                                    }
                                    else
                                    {
                                        SDKWebview2.super.loadUrl(url, webheaders);
                                    }
                                }
                            });
                        }
                    }
                }).start();
            }
            return true;
        }
        return false;
    }


    @Override
    public void loadUrl(String url)
    {
        // Delegates with no extra headers, so every single-argument load passes through the full
        // checks.
        loadUrl(url, null);
    }
    
    public void loadUrl(String url, boolean useMemory)
    {
        // Changes scroll memory for this instance from now on, not just for this load.
        this.useMemory = useMemory;
        loadUrl(url,null);
    }
    
    private String getGatewayAddr()
    {
        // Prefers the internet gateway and falls back to the intranet one, the reverse of getIDP;
        // null when neither exists.
        String gateway = null;
        
        LoginParam loginParam = LoginAgent.getInstance().getLoginParam();
        
        if (null != loginParam)
        {
            InetSocketAddress addr = loginParam.getInternetAddress();
            if (null == addr)
            {
                addr = loginParam.getIntranetAddress();
            }
            if (null != addr)
            {
                gateway = addr.getHostString();
            }

        }
        
        return gateway;
    }
    
    @Override
    public void destroy()
    {
        // Set before super.destroy so any load already posted by the SSO thread sees it and is
        // skipped.
        mwillDestory = true;
        super.destroy();
    }
    
    @Override
    public void postUrl(String url, byte[] postData)
    {
        // POST loads get the policy check and the UA suffix without appsrc, but no tracking, DNS
        // or SSO steps.
        if(!shouldUseWebapp())
        {
            return;
        }
        
        resetUA();
        
        super.postUrl(url, postData);
    }
    
    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl)
    {
        // Only the web-app policy check applies to data loads.
        if(!shouldUseWebapp())
        {
            return;
        }
        
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }
    
    public String getShareTitle()
    {
        return sharetitle;
    }
    
    @Override
    public String getUrl()
    {
        // Returns the share URL (the last requested URL) instead of the WebView's current URL.
        return getShareUrl();
    }
    
    public String getShareUrl()
    {
        
        // Without a host map the share URL is returned as is.
        if(null == mHostMap)
        {
            return shareurl;
        }
        URL aURL;
        
        try
        {
            aURL = new URL(shareurl);
        }
        catch(MalformedURLException e)
        {
            Log.e("SDK", e.toString());
            return shareurl;
        }
        
        String host = aURL.getHost();
        // When the map has an entry for the share URL's host, the first match of that host in the
        // URL is replaced by the entry and the result is kept in shareurl. A malformed URL or a
        // missing entry leaves it unchanged.
        String ip = mHostMap.get(host);
        if(null == ip)
        {
            return shareurl;
        }
        shareurl = shareurl.replaceFirst(host, ip);
        
        return shareurl;
        
    }
    
    /**
     * These static setters affect every instance from its next loadUrl.
     */
    public static void shouldClearLocalStorage(boolean should)
    {
        clearLocalStorage = should;
    }
    
    public static void setUseCache(boolean should)
    {
        mUseCache = should;
    }
    
    public static void shouldClearAppCache(boolean should)
    {
        clearAppCache = should;
    }
    
    public void sendCloseEventToTracker()
    {
        // Reports the close with the current network type, VPN use and webappUrl; nothing is sent
        // while tracking is off.
        if (!Tracker.getTracker().getEnable())
        {
            return;
        }
        boolean useL4vpn = shouldUseL4vpn(webappUrl);
        int netType = NetStatusUtils.getNetworkStatus();
        
        Map<String, String> params = new HashMap<>();
        params.put("netType", Integer.toString(netType));
        params.put("vpn", String.valueOf(useL4vpn));
        params.put("url", webappUrl);
        Tracker.getTracker().send(new Event.Builder().setCategory("sdk").setAction("webapp").setLabel("close").addOperation(params).build());
    }


    private void sendApplyForAccess()
    {
        // The reported URL is the last page started, which is normally the page showing the deny
        // content.
        Log.i("sdk", "apply url for access " + mDeniedUrl);
        if (Tracker.getTracker().getEnable())
        {
            Map<String, String> params = new HashMap<>();
            params.put("apply", mDeniedUrl);
            Tracker.getTracker().send(new Event.Builder().setCategory("sdk").setAction("webapp").setLabel("acl").addOperation(params).build());
        }
    }
    
    
    private void reNewUrl(String ip, String host)
    {
        mLoadingurl = mLoadingurl.replaceFirst(host, ip);
        
        if(null == mHostMap)
        {
            mHostMap = new HashMap<String, String>();
        }
        
        mHostMap.put(ip, host);
        
    }
    
    private boolean shouldParseDnsFirst(final String hostName, String url, final Runnable task)
    {
        // A null host returns false and leaves mLoadingurl as it was; otherwise the URL is stored
        // first so the task loads it even when no lookup runs.
        if(null != hostName)
        {
            mLoadingurl = url;
        }
        else
        {
            return false;
        }
        
        // Only dotless hosts are resolved, on a new thread through the VPN socket layer. The task
        // is posted both after a lookup and after UnknownHostException, so the deferred load
        // always happens, and true tells the caller to stop.
        if(-1 == hostName.indexOf("."))
        {
            new Thread(new Runnable()
            {
                
                @Override
                public void run()
                {
                    try
                    {
                        String ip = SvnSocket.getHostbyName(hostName).toString();
                        // Any result other than this address replaces the host; this result, or an
                        // unknown host, leaves the URL as it was.
                        if(!ip.equals("255.255.255.255"))
                        {
                            reNewUrl(ip, hostName);
                        }
                        mHandler.post(task);
                    }
                    catch (UnknownHostException e)
                    {
                        Log.e(TAG, "shouldParseDnsFirst " + e.getMessage());
                        mHandler.post(task);
                    }
                    
                }
            }).start();
            
            return true;
        }
        
        return false;
    }
    
    // 加载本地资源
    private WebResourceResponse getLocalResource(String url, final String path)
    {
    	URL loadUrl = null;
        
    	WebResourceResponse res = null;
    	
        // A null or empty path returns null at once, so the request falls through to the other
        // interception steps.
        if(!TextUtils.isEmpty(path))
        {
        	
        	String contentType = null;
        	
        	String encoding = null;
        	
        	String mimeType = null;
        	
        	// 获取网络资源的内容类型及编码
            try
            {
            	loadUrl = new URL(url);
            	
                // Opening the connection and reading its Content-Type contacts the network even
                // though the body comes from the local file; an I/O error here returns null.
                URLConnection connection = loadUrl.openConnection();
                
                contentType = connection.getContentType();
                
                if (contentType != null)
                {
                    if (contentType.contains(";"))
                    {
                        // "text/html; charset=UTF-8" yields MIME type "text/html" here.
                        mimeType = contentType.split(";")[0];
                    }
                    else
                    {
                    	mimeType = contentType;
                    }
                    
                    if (contentType.contains("charset="))
                    {
                        // 8 is the length of "charset=", so the example above yields encoding
                        // "UTF-8"; without a charset the encoding stays null.
                        encoding = contentType.substring(contentType.indexOf("charset=") + 8);
                    }
                }
                
            	File file = new File(path);
            	
            	// A missing file is only logged and null is returned, so the network copy is used.
            	if(file.exists())
            	{
            		InputStream inputStream = new FileInputStream(file);
            		res = new WebResourceResponse(mimeType, encoding, inputStream);
            	}
            	else
            	{
            		android.util.Log.e(TAG, "Local resource file is not exists");
            	}
            }
            catch (IOException e)
            {
                
            	android.util.Log.e(TAG,"Can not get resource type,get local resource failed!");
                e.printStackTrace();
            } 
            
        }
        return res;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // On detach the URL and scroll offset are appended as a record. When five or more records
        // exist, the oldest at index 0 is dropped first, so the store stays at five and the
        // records are saved straight away.
        if(useMemory){
            JSONObject obj = new JSONObject();
            try {
                obj.put("url", record_url);
                obj.put("position", position);
                if(RecordUtil.getInstance().getRecords().length() >= 5){
                    RecordUtil.getInstance().remove(0);
                }
                RecordUtil.getInstance().put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RecordUtil.getInstance().saveRecods(mContext);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(useMemory){
            // t is the new vertical offset; it is kept only while scroll memory is on.
            position = t;
        }
    }
    
    private void scrollToPosition(WebView view ,String url){
        if(useMemory){
            int position = getRecordPosition(url);
            // Only a positive saved offset scrolls, and the horizontal offset is kept.
            if(position > 0){
                view.scrollTo(view.getScrollX(), position);
            }
        }
    }

    /**
     * 获取当前链接的缓存记录,只保留5条，如果有重复 删除旧的记录、更新位置之后再添加至列表
     * @param url 当前加载的url
     * @return 记录的位置
     */
    private int getRecordPosition(String url) {
        // Scans the records for this URL and returns its saved offset, or 0. A match is removed
        // and its entry appended to the end of arr, so the oldest-first removal on detach drops
        // the least recently used URL.
        int ret = 0;
        int where = -1;
        JSONArray arr = RecordUtil.getInstance().getRecords();
        if(arr != null){
            JSONObject obj = null;
            try{
                for(int i = 0;i < arr.length();i ++){
                    obj = (JSONObject) arr.get(i);
                    if(obj.get("url").equals(url)){
                        where = i;
                        ret = obj.getInt("position");
                        break;
                    }
                }
            }catch (JSONException e){
                // A malformed record stops the scan; anything found before it is still used.
                Log.e(TAG, "Check record error!");
            }

           // obj is the matched entry, because the loop breaks on a match.
           if(where != -1){
               RecordUtil.getInstance().remove(where);
               if(obj != null){
                   arr.put(obj);
               }
           }
        }
        return ret;
    }
    
    /**
     * Deletes only the first file passed, recursively, on the AsyncTask background thread.
     */
    private class DeleteFileTask extends AsyncTask<File, Void, Void>
    {
        @Override
        protected Void doInBackground(File... params)
        {
            recursionDeleteFile(params[0]);
            return null;
        }
    }
    
    /**
     * Exposed to page script as Native; pages call Native.callJava(string) and the string goes to
     * MessageCenter along with this view.
     */
    class HworksJavascriptInterface
    {
        public HworksJavascriptInterface()
        {
        }
        
        //js call java
        @JavascriptInterface
        public void callJava(String param)
        {
            // @JavascriptInterface methods are called on the WebView's bridge thread, not the UI
            // thread, so MessageCenter receives the message on that thread.
            android.util.Log.d(TAG, "~" + param);
            MessageCenter.getInstance().onMessage(SDKWebview2.this, param);
        }
    }
}
