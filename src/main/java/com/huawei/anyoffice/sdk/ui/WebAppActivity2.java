/*
 * Runs an in-app browser screen. It builds by hand a title bar, an optional address field, a
 * progress line, a pop-up menu, a text-size bar and a full-screen video container around an
 * SDKWebview2 whose settings come from SDKPolicy. onCreate reads the intent extras, builds the
 * views with createView and installs the web clients in setWebview. It then polls network status
 * on a background HandlerThread and passes the first load to uiHandler on the main thread. When
 * started with an h5_uri extra it instead acts as a short-lived proxy that launches the camera or
 * gallery and reports the picked file path through MessageCenter before finishing. Shared flags
 * such as popwindowFlag, bottomTitleBarFlag and overlayPreserve coordinate the menu, the text-size
 * bar and a touch-blocking overlay.
 */
package com.huawei.anyoffice.sdk.ui;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.text.TextUtils.TruncateAt;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebChromeClient.CustomViewCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.anyoffice.sdk.SDKPolicy;
import com.huawei.anyoffice.sdk.doc.util.UIHelper;
import com.huawei.anyoffice.sdk.download.DownloadManager;
import com.huawei.anyoffice.sdk.download.FileOpenView;
import com.huawei.anyoffice.sdk.exception.UserNotAuthenticatedException;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;
import com.huawei.anyoffice.sdk.network.NetStatusManager;
import com.huawei.anyoffice.sdk.sandbox.SDKScreenShot;
import com.huawei.anyoffice.sdk.tracker.Event;
import com.huawei.anyoffice.sdk.tracker.Tracker;
import com.huawei.anyoffice.sdk.web.BottomTextView;
import com.huawei.anyoffice.sdk.web.BottomTextView.SDKWebViewCallback;
import com.huawei.anyoffice.sdk.web.WebLoadProgressBar;
import com.huawei.anyoffice.web.h5.IH5Constants;
import com.huawei.anyoffice.web.h5.MessageCenter;
import com.huawei.anyoffice.web.utils.ImageUtil;
import com.huawei.svn.sdk.webview.SvnWebViewProxy;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as the click listener for the title-bar buttons, the bottom close button and every pop-up
 * menu row. It is also the BottomTextView callback that receives text-zoom changes. onClick tells
 * these sources apart either by view identity or by a ContentObject tag.
 */
public class WebAppActivity2 extends SDKBaseActivity implements OnClickListener, SDKWebViewCallback {
    /**
     * Intent extra key read in onCreate; when the extra is true, screenshots are disabled for this
     * activity, and when it is absent nothing changes.
     */
    public static final String TAG_DISSCREENSHORT = "disableScreenShot";

    /**
     * Intent extra key selecting single sign-on loading; it defaults to false, and when true
     * uiHandler calls loadUrlSingleSignOn instead of loadUrl.
     */
    public static final String TAG_SSO = "sso";

    /**
     * Intent extra key holding the address to load; onCreate prefixes values that do not start
     * with http.
     */
    public static final String TAG_URL = "url";

    /**
     * Intent extra key enabling the tappable address field in the title bar; it defaults to false.
     */
    public static final String TAG_USE_INPUTVIEW = "shoulduseInputView";

    /**
     * Intent extra key whose value, defaulting to true, is passed as the second argument of every
     * loadUrl call made here.
     */
    public static final String TAG_USE_MEMORY = "usememory";

    private static final String TAG = "SDKWebAppActivity";

    /**
     * Message codes shared by tunnelHandler and uiHandler. START_LOAD_URL is handled on both:
     * first on the tunnel thread, which resets the wait counter, then on the main thread, which
     * loads the page. LOAD_TIMEOUT is handled only by uiHandler.
     */
    private static final int MESSAGE_CODE_GET_NETSTATUS = 1;

    private static final int MESSAGE_CODE_START_LOAD_URL = 2;

    private static final int MESSAGE_CODE_LOAD_TIMEOUT = 3;

    /**
     * Polling budget and polling step in milliseconds. countTimeout adds the step once per poll,
     * so 10000 / 10 allows at most 1000 status checks before the page is loaded anyway.
     */
    private static final int TIME_GET_NETSTATUS_TOTAL = 10000;

    private static final int TIME_GET_NETSTATUS_INTERVAL = 10;

    /**
     * View id used by RelativeLayout rules; the web view, overlay and progress container place
     * themselves BELOW it.
     */
    private static final int ID_TITLE_BAR = 1;

    private static final int ID_TITLE_BOTTOM = 2;

    private static final int ID_WEBVIEW = 3;

    /**
     * Id of the right-hand button group; the title area is laid out LEFT_OF it.
     */
    private static final int ID_TITLE_RIGHT = 4;

    /**
     * Menu item ids. Each one equals its position in ARRAY_CONTENT_INDEX, which lets
     * initContentData key dataMap by array position and still remove items by id.
     */
    private static final int ID_POP_ITEM_OPEN_WITH_SYSTEM_EXPLORER = 0;

    private static final int ID_POP_ITEM_ADJUST_TEXTSIZE = 1;

    private static final int ID_POP_ITEM_RELOAD = 2;

    private static final int ID_POP_ITEM_SHARE = 3;

    private static final int ID_POP_ITEM_CLEARCACHE = 4;

    private static final int ID_POP_ITEM_SHARE_ID = 5;

    private static final int TEXT_SIZE = 18;

    /**
     * Request code for the web page's file chooser; onActivityResult handles it apart from the
     * album and camera codes.
     */
    private static final int FILECHOOSER_RESULTCODE = 0x2710;

    /**
     * First of four parallel arrays describing the pop-up menu: entry i of each array belongs to
     * the same item, and the menu shows the items in this order. The arrays must keep the same
     * length, because initContentData indexes all of them with one counter.
     */
    private static final int[] ARRAY_CONTENT_INDEX = { ID_POP_ITEM_OPEN_WITH_SYSTEM_EXPLORER, ID_POP_ITEM_ADJUST_TEXTSIZE, ID_POP_ITEM_RELOAD,
            ID_POP_ITEM_SHARE, ID_POP_ITEM_CLEARCACHE, ID_POP_ITEM_SHARE_ID };

    private static final String[] ARRAY_CONTENT_LABEL_EN = new String[] { "Open with System Browser", "Adjust the font", "Refresh", "Share",
            "Clear Cache", "Share" };

    private static final String[] ARRAY_CONTENT_LABEL_CN = new String[] { "用系统浏览器打开", "调整字体", "刷新", "分享到微信", "清除缓存", "分享" };

    private static final String[] ARRAY_CONTENT_ICON_NAME = new String[] { "ic_webapp_explorer.png", "ic_webapp_character.png",
            "ic_webapp_refresh.png", "ic_webapp_share.png", "webapp_clearcache.png", "share_dedault1.png" };

    /**
     * Light gray fill shared by the rounded address-box backgrounds and by the URL edit text.
     */
    private static final int INPUTVIEW_SHADOW = Color.rgb(220, 220, 220);

    /**
     * Request codes for the proxy mode started with h5_uri; onActivityResult matches them to
     * decide how to build the returned file path.
     */
    public static final int ALBUM_REQUEST_CODE = 1000; // 从相册添加照片

    public static final int CAMERA_REQUEST_CODE = 1002; // 照相

    /**
     * Static, so one share callback registered through setIDeskShareCallback serves every
     * instance; while it is null, the generic share item is left out of the menu.
     */
    private static IDeskShareCallback mListener = null;

    /**
     * Static copy of the h5_uri extra, kept so that onActivityResult can look up the MessageCenter
     * handler by its path after the camera or gallery returns.
     */
    private static String H5_URI = null;

    /**
     * Handler bound to tunnelThread's looper. It is created in onCreate after the thread starts
     * and is used only for network-status polling.
     */
    Handler tunnelHandler;

    /**
     * Background thread for the polling loop; it is started once in onCreate, and its looper is
     * quit in onDestroy.
     */
    private HandlerThread tunnelThread = new MyHandlerThread("Tunnel");

    // 标签/按钮
    private LinearLayout backLayout;

    private LinearLayout closeLayout;

    private LinearLayout moreLayout;

    private TextView title;

    private TextView loadingTextView;

    private WebLoadProgressBar progressBar;

    // 输入框
    private LinearLayout inputviewLayout;

    private LinearLayout inputView;

    private EditText inputUrlEditText;

    // 底部工具栏
    private LinearLayout bottomClose;

    private RelativeLayout titleBar;

    private RelativeLayout bottomTitleBar;

    private FrameLayout titleBarContainer;

    private FrameLayout subWindowContainer;

    // 弹出窗口
    private Context context;

    /**
     * Recreated each time performMoreClick opens the menu; an existing instance is only dismissed,
     * never reused.
     */
    private PopupWindow popupWindow;

    /**
     * Transparent view stacked over the web page while the menu or the text-size bar is open; its
     * touch listener consumes every touch and closes whichever of the two is showing.
     */
    private View overlay;

    /**
     * True from showAsDropDown until the pop-up's dismiss listener runs; the touch listeners check
     * it before dismissing.
     */
    private boolean popwindowFlag;

    /**
     * True from showBottomTitleBar until the dismiss animation ends.
     */
    private boolean bottomTitleBarFlag;

    /**
     * Tells both dismiss paths to leave the overlay visible, for example when the menu closes
     * because the text-size bar is replacing it. Each path resets it to false once it has been
     * honoured.
     */
    private boolean overlayPreserve;

    /**
     * Set while the text-size bar's dismiss animation runs, so that overlay taps do not start a
     * second dismissal.
     */
    private boolean isAnimatExecuting;

    /**
     * True when the activity only proxies a camera or gallery request. In that mode no views or
     * web view are created, so the lifecycle methods skip all web view calls.
     */
    private boolean isH5Proxy = false;

    // 弹出窗口位置确定
    private int popOffsetX; // X轴位移

    /**
     * Drop-down offsets used by performMoreClick: popOffsetX is a 20dp gap from the right screen
     * edge and this vertical offset is 0. They are stored so onConfigurationChanged can reposition
     * the menu with the same values.
     */
    private int popOffsetY; // Y轴位移

    /**
     * Padding read from the menu frame's nine-patch chunk by getNinePatchDrawable. It is added to
     * the measured menu size so the content fits inside the frame.
     */
    private Rect padding;

    /**
     * Set once a touch slides outside a pressed title-bar button, so the move branch applies its
     * change only once per gesture.
     */
    private boolean outOfBorder = false;

    /**
     * Allows only one download prompt at a time. It is cleared when a prompt is shown and set
     * again by either dialog button, or when FileOpenView reports that it was dismissed.
     */
    private boolean mShouldOpenFile = true;

    /**
     * Start of the browsing session; onDestroy subtracts it from endTime and reports the
     * difference to the tracker as serviceTime.
     */
    private long startTime;

    private long endTime;

    // 导航栏内容显示选项
    private HashMap<Integer, ContentObject> dataMap = new HashMap<Integer, ContentObject>();

    // 视频播放全屏
    private WebChromeClient xwebchromeclient;

    /**
     * Non-null exactly while a page video is shown full-screen; inCustomView and the back key rely
     * on this.
     */
    private View xCustomView;

    private FrameLayout video_fullView;// 全屏时视频加载view

    private CustomViewCallback xCustomViewCallback;

    // 链接Controller
    private WebappController2 mController = null;

    private String appUrl;

    // 判断使用单点登陆
    private boolean isSingleSignOn;

    /**
     * When true, the title shows the page host, and tapping the bar opens an editable address
     * field.
     */
    private boolean shouldUseInputView = false;

    private boolean useMemory = true;

    /**
     * Host of the current page, shown as the title in address-field mode.
     */
    private String host = "";

    // SDKWebview
    SDKWebview2 mWebview;

    /**
     * File name generated for the camera capture; onActivityResult joins it to
     * IH5Constants.IMAGE_DIR to report the photo path.
     */
    private String imageName = null;

    /**
     * Poll time accumulated by countTimeout. It is written on the tunnel thread and also reset by
     * uiHandler's timeout case on the main thread.
     */
    private long totalWaitedTimeInMillis = 0;

    /**
     * Remembers the host last answered with the logged-in user's credentials. A second challenge
     * from that same host then goes to mController instead of sending the same credentials again.
     */
    private String authHost = null;

    private boolean isAuthedWithGateWayUserPass = false;

    /**
     * sub window related:
     */
    private WebAppSubWindow2 mSubWindow = null;

    /**
     * Receives each download that the main web view or a sub window starts; while a prompt is
     * already pending, further download requests are dropped.
     */
    private DownloadListener mDownloadListener = new DownloadListener() {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Log.i("SDK", "Download: onDownloadStart");
            if (mShouldOpenFile) {
                mShouldOpenFile = false;
                showOpenFileClickDialog(context, url, userAgent, contentDisposition, mimetype, contentLength);
            }
        }
    };

    // 标题栏按钮的触摸处理
    private OnTouchListener onTouchListener = new OnTouchListener() {
        // Shared by the back, close and more buttons. It returns false so the touch still reaches
        // each button's click listener.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Masking strips the pointer-index bits, so the switch compares plain action codes.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    outOfBorder = false;
                    v.setBackgroundColor(Color.parseColor("#343745"));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setBackgroundColor(Color.parseColor("#343745"));
                    outOfBorder = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Coordinates are relative to the view, so any value below 0 or beyond its
                    // width or height means the finger has left it; for example, x = -3 on a
                    // 120-pixel-wide button counts as outside.
                    if (!outOfBorder && (x < 0 || x > v.getWidth() || y < 0 || y > v.getHeight())) {
                        v.setBackgroundColor(Color.parseColor("#343745"));
                        outOfBorder = true;
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    // 弹出菜单中的一项
    public static class ContentObject {

        /**
         * Defaults to the first menu item. The whole ContentObject is set as its row's tag, and
         * onClick dispatches on getID().
         */
        private int id = ID_POP_ITEM_OPEN_WITH_SYSTEM_EXPLORER;

        private String label_en;

        private String label_cn;

        private Drawable icon;

        public int getID() {
            return id;
        }

        public void setID(int id) {
            this.id = id;
        }

        public String getLabel_en() {
            return label_en;
        }

        public void setLabel_en(String label_en) {
            this.label_en = label_en;
        }

        public String getLabel_cn() {
            return label_cn;
        }

        public void setLabel_cn(String label_cn) {
            this.label_cn = label_cn;
        }

        public Drawable getIcon() {
            return icon;
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }

    }

    /**
     * Registers the share callback for all instances. It must be set before an activity first
     * opens its menu, because the entries are built once per activity and the share item is
     * dropped when no listener exists at that point.
     */
    public static void setIDeskShareCallback(IDeskShareCallback listener) {
        mListener = listener;
    }

    /**
     * HandlerThread that only adds a start log before running its looper.
     */
    private static class MyHandlerThread extends HandlerThread {

        public MyHandlerThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            Log.i("SDKWebView", "WebAppActivity -> NET_STATUS tunnelThread start !");
            super.run();
        }
    }

    /**
     * Swaps titleBarContainer back to the title bar; it runs when the URL field loses focus or
     * after an address is submitted.
     */
    private void showTitleBar() {
        titleBar.setVisibility(View.VISIBLE);
        inputView.setVisibility(View.GONE);
    }

    /**
     * Shows the address field with the current URL prefilled. Select-all on focus lets the first
     * keystroke replace the whole address. The keyboard is toggled rather than forced, so a
     * keyboard that is already open would close.
     */
    private void showInputView() {
        titleBar.setVisibility(View.GONE);
        inputUrlEditText.setText(mWebview.getUrl());
        inputUrlEditText.setFocusable(true);
        inputUrlEditText.setSelectAllOnFocus(true);
        inputUrlEditText.requestFocus();
        inputUrlEditText.requestFocusFromTouch();
        inputUrlEditText.setFocusableInTouchMode(true);
        inputView.setVisibility(View.VISIBLE);

        InputMethodManager imm = (InputMethodManager) this.inputUrlEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Builds the address row that replaces titleBar inside titleBarContainer: a 48dp strip holding
     * a rounded gray box with the URL field and a clear button.
     */
    @SuppressLint("NewApi")
    private LinearLayout createInputView(Context context) {
        LinearLayout inputviewLayout = new LinearLayout(context);

        LinearLayout.LayoutParams inputviewLayoutparam = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(context,
                48));

        inputviewLayout.setOrientation(LinearLayout.HORIZONTAL);
        inputviewLayout.setGravity(Gravity.CENTER_VERTICAL);
        inputviewLayout.setBackgroundColor(Color.parseColor("#F7F7F7"));
        inputviewLayout.setLayoutParams(inputviewLayoutparam);
        // Any touch on the address row closes an open menu. Returning false leaves the touch
        // available to the child views.
        inputviewLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popwindowFlag && popupWindow != null && popupWindow.isShowing()) {
                    overlayPreserve = false;
                    popupWindow.dismiss();
                }
                return false;
            }
        });

        LinearLayout edittextLayout = new LinearLayout(context);

        LinearLayout.LayoutParams edittextLParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.dip2px(context, 38));
        edittextLParam.setMargins(Utils.dip2px(context, 20), Utils.dip2px(context, 5), Utils.dip2px(context, 20), Utils.dip2px(context, 5));

        edittextLayout.setOrientation(LinearLayout.HORIZONTAL);
        edittextLayout.setGravity(Gravity.CENTER_VERTICAL);
        edittextLayout.setLayoutParams(edittextLParam);

        GradientDrawable grad = new GradientDrawable();
        grad.setColor(INPUTVIEW_SHADOW);
        grad.setCornerRadius(Utils.dip2px(context, 8));
        // setBackground exists only from API 16, so older devices fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            edittextLayout.setBackground(grad);
        } else {
            edittextLayout.setBackgroundDrawable(grad);
        }

        inputUrlEditText = new EditText(context);

        LinearLayout.LayoutParams editparam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        editparam.gravity = Gravity.CENTER;
        editparam.leftMargin = Utils.dip2px(context, 8);
        editparam.weight = 1.0f;
        inputUrlEditText.setPadding(0, Utils.dip2px(context, 2), 0, 0);
        inputUrlEditText.setLayoutParams(editparam);
        inputUrlEditText.setBackgroundColor(INPUTVIEW_SHADOW);
        inputUrlEditText.setTextSize(TEXT_SIZE);
        inputUrlEditText.setSingleLine(true);
        inputUrlEditText.setImeOptions(6);

        // Losing focus, for example by tapping elsewhere, returns to the title bar without loading
        // anything.
        inputUrlEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    showTitleBar();
                }
            }
        });

        inputUrlEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String url = inputUrlEditText.getText().toString();
                if (!url.isEmpty()) {
                    String newUrl = url;
                    String lowerUrl = url.toLowerCase(Locale.US);
                    if (!lowerUrl.startsWith("http://") && !lowerUrl.startsWith("https://")) {
                        newUrl = "http://" + url;
                    }
                    mWebview.loadUrl(newUrl, useMemory);
                    showTitleBar();
                }

                return false;
            }
        });

        LinearLayout cleanbuttonLayout = new LinearLayout(context);

        LinearLayout.LayoutParams brLayoutParam = new LinearLayout.LayoutParams(Utils.dip2px(context, 34), Utils.dip2px(context, 34));

        cleanbuttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        cleanbuttonLayout.setGravity(Gravity.CENTER_VERTICAL);
        cleanbuttonLayout.setLayoutParams(brLayoutParam);

        // Clears the field on any touch event that reaches the button, not only on a completed
        // tap. Returning false lets the event continue.
        cleanbuttonLayout.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                inputUrlEditText.setText("");
                return false;
            }
        });

        ImageView cleanicon = new ImageView(context);

        LinearLayout.LayoutParams cleanparam = new LinearLayout.LayoutParams(Utils.dip2px(context, 24), Utils.dip2px(context, 24));
        cleanicon.setImageDrawable(Utils.getDrawable(context, "idesk_close.png"));
        cleanparam.bottomMargin = Utils.dip2px(context, 1);
        cleanparam.topMargin = Utils.dip2px(context, 1);
        cleanparam.leftMargin = 0;
        cleanparam.rightMargin = Utils.dip2px(context, 12);
        cleanparam.weight = 0f;
        cleanicon.setLayoutParams(cleanparam);

        cleanbuttonLayout.addView(cleanicon);

        edittextLayout.addView(inputUrlEditText);
        edittextLayout.addView(cleanbuttonLayout);

        inputviewLayout.addView(edittextLayout);

        return inputviewLayout;
    }

    /**
     * Adds the title text next to the back button. In address-field mode the title is wrapped in a
     * rounded box so it looks like an address field, and tapping the bar then opens the real
     * field.
     */
    @SuppressLint("NewApi")
    private void createTitle(LinearLayout layout2) {

        title = new TextView(context);
        LinearLayout.LayoutParams titleLayoutparam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLayoutparam.gravity = Gravity.CENTER;
        titleLayoutparam.leftMargin = titleLayoutparam.rightMargin = Utils.dip2px(context, 10);
        title.setLayoutParams(titleLayoutparam);
        title.setEllipsize(TruncateAt.END);
        title.setSingleLine(true);
        title.setTextColor(Color.parseColor("#FFFFFF"));
        title.setTextSize(TEXT_SIZE);

        if (shouldUseInputView) {
            title.setGravity(Gravity.CENTER);

            inputviewLayout = new LinearLayout(context);

            LinearLayout.LayoutParams inputviewLParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.dip2px(context, 38));
            inputviewLParam.setMargins(Utils.dip2px(context, 25), Utils.dip2px(context, 10), Utils.dip2px(context, 8), Utils.dip2px(context, 10));

            inputviewLayout.setOrientation(LinearLayout.VERTICAL);
            inputviewLayout.setGravity(Gravity.CENTER);
            inputviewLayout.setLayoutParams(inputviewLParam);

            GradientDrawable grad = new GradientDrawable();
            grad.setColor(INPUTVIEW_SHADOW);
            grad.setCornerRadius(Utils.dip2px(context, 8));
            if (Build.VERSION.SDK_INT >= 16) {
                inputviewLayout.setBackground(grad);
            } else {
                inputviewLayout.setBackgroundDrawable(grad);
            }

            inputviewLayout.addView(title);
            inputviewLayout.setVisibility(View.VISIBLE);
            layout2.addView(inputviewLayout);

        } else {
            layout2.addView(title);
        }
    }

    /**
     * Builds the whole screen in code inside one RelativeLayout. Children are added in drawing
     * order, so later ones sit on top: the video container at the bottom, then the title area, web
     * view, progress line, overlay, loading text, text-size bar and finally the sub-window
     * container. It also creates mWebview and mSubWindow, which setWebview and the back key depend
     * on.
     */
    private View createView(Context context) {
        Log.i("SDKWebView", "WebAppActivity -> createView start");
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Stays hidden until onShowCustomView moves a video player view into it and hides the web
        // view.
        video_fullView = new FrameLayout(context);
        video_fullView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        video_fullView.setVisibility(View.GONE);

        relativeLayout.addView(video_fullView);

        titleBarContainer = new FrameLayout(context);
        LinearLayout.LayoutParams titleBarContainerLayoutparam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.dip2px(context, 48));
        titleBarContainer.setLayoutParams(titleBarContainerLayoutparam);
        // The web view, progress container and overlay are placed BELOW this id, so the title bar
        // and the address row share one 48dp slot.
        titleBarContainer.setId(ID_TITLE_BAR);

        titleBar = new RelativeLayout(context);
        LayoutParams titleBarLayoutparam = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.dip2px(context, 48));
        titleBarLayoutparam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        titleBar.setBackgroundColor(Color.parseColor("#343745"));
        titleBar.setLayoutParams(titleBarLayoutparam);
        // Tapping the bar switches to the address field only in address-field mode; otherwise the
        // click does nothing.
        titleBar.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (shouldUseInputView) {
                    showInputView();
                }
            }
        });
        // Any touch on the title bar first closes an open menu without keeping the overlay;
        // returning false still lets the click through.
        titleBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popwindowFlag && popupWindow != null && popupWindow.isShowing()) {
                    overlayPreserve = false;
                    popupWindow.dismiss();
                }
                return false;
            }
        });

        LinearLayout layout1 = new LinearLayout(context);

        LayoutParams layout1param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layout1param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layout1param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        layout1.setOrientation(LinearLayout.HORIZONTAL);
        layout1.setGravity(Gravity.CENTER_VERTICAL);
        moreLayout = new LinearLayout(context);
        LinearLayout.LayoutParams morelayoutparam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        morelayoutparam.gravity = Gravity.CENTER;
        ImageView moreicon = new ImageView(context);

        LinearLayout.LayoutParams moreparam = new LinearLayout.LayoutParams(Utils.dip2px(context, 24), Utils.dip2px(context, 24));
        moreicon.setImageDrawable(Utils.getDrawable(context, "idesk_more.png"));
        moreparam.gravity = Gravity.CENTER;
        moreparam.bottomMargin = Utils.dip2px(context, 12);
        moreparam.topMargin = Utils.dip2px(context, 12);
        moreparam.leftMargin = Utils.dip2px(context, 12);
        moreparam.rightMargin = Utils.dip2px(context, 12);

        moreLayout.addView(moreicon, moreparam);
        moreLayout.setClickable(true);
        moreLayout.setOnTouchListener(onTouchListener);
        moreLayout.setOnClickListener(this);
        layout1.addView(moreLayout, morelayoutparam);

        View roundLine = new View(context);
        roundLine.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(context, 1), Utils.dip2px(context, 25)));
        roundLine.setBackgroundColor(Color.parseColor("#343745"));

        layout1.addView(roundLine);

        closeLayout = new LinearLayout(context);
        LinearLayout.LayoutParams closelayoutparam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closelayoutparam.gravity = Gravity.CENTER;

        closeLayout.setClickable(true);
        closeLayout.setOnTouchListener(onTouchListener);
        closeLayout.setOnClickListener(this);
        ImageView closeicon = new ImageView(context);

        LinearLayout.LayoutParams closeparam = new LinearLayout.LayoutParams(Utils.dip2px(context, 24), Utils.dip2px(context, 24));
        closeicon.setImageDrawable(Utils.getDrawable(context, "idesk_close.png"));
        closeparam.gravity = Gravity.CENTER;
        closeparam.bottomMargin = Utils.dip2px(context, 12);
        closeparam.topMargin = Utils.dip2px(context, 12);
        closeparam.leftMargin = Utils.dip2px(context, 12);
        closeparam.rightMargin = Utils.dip2px(context, 12);
        closeLayout.addView(closeicon, closeparam);
        layout1.addView(closeLayout, closelayoutparam);

        titleBar.addView(layout1, layout1param);
        // layout2 refers to this id with LEFT_OF, so the title area stretches up to the more and
        // close buttons without overlapping them.
        layout1.setId(ID_TITLE_RIGHT);

        LinearLayout layout2 = new LinearLayout(context);

        LayoutParams layout2param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout2param.addRule(RelativeLayout.LEFT_OF, ID_TITLE_RIGHT);
        layout2param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        layout2.setLayoutParams(layout2param);
        layout2.setGravity(Gravity.CENTER_VERTICAL);
        layout2.setOrientation(LinearLayout.HORIZONTAL);

        backLayout = new LinearLayout(context);
        LinearLayout.LayoutParams backlayoutparam = new LinearLayout.LayoutParams(Utils.dip2px(context, 45), LayoutParams.MATCH_PARENT);
        backlayoutparam.gravity = Gravity.CENTER_VERTICAL;
        backLayout.setLayoutParams(backlayoutparam);
        backLayout.setClickable(true);
        backLayout.setOnTouchListener(onTouchListener);
        backLayout.setOnClickListener(this);

        ImageView backicon = new ImageView(context);
        LinearLayout.LayoutParams backparam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        backparam.gravity = Gravity.CENTER;
        backparam.bottomMargin = Utils.dip2px(context, 12);
        backparam.topMargin = Utils.dip2px(context, 12);

        backicon.setLayoutParams(backparam);
        Utils.setImageViewPhoto(context, backicon, "idesk_back.png");

        backLayout.addView(backicon);
        layout2.addView(backLayout);

        View roundLine2 = new View(context);
        roundLine2.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(context, 1), Utils.dip2px(context, 25)));
        roundLine2.setBackgroundColor(Color.parseColor("#343745"));
        layout2.addView(roundLine2);

        createTitle(layout2);
        titleBar.addView(layout2);

        // Starts hidden; showInputView and showTitleBar keep exactly one of titleBar and inputView
        // visible.
        inputView = createInputView(context);
        inputView.setVisibility(View.GONE);
        titleBarContainer.addView(titleBar);
        titleBarContainer.addView(inputView);

        relativeLayout.addView(titleBarContainer);

        RelativeLayout progressBarContainer = new RelativeLayout(context);
        LayoutParams progressBarContainerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        progressBarContainerParams.addRule(RelativeLayout.BELOW, ID_TITLE_BAR);
        progressBarContainer.setLayoutParams(progressBarContainerParams);

        View lineView = new View(context);
        LayoutParams lineViewParam = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.dip2px(context, 1));
        lineViewParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        lineView.setLayoutParams(lineViewParam);
        lineView.setBackgroundColor(Color.parseColor("#343745"));
        progressBarContainer.addView(lineView);
        // createProgressBar uses reflection on ProgressBar; if the reflection fails, the error is
        // only logged and the progress line is not added.
        try {
            progressBarContainer.addView(createProgressBar());
        } catch (NoSuchFieldException e1) {
            Log.e(TAG, "createView " + e1.getMessage());
        } catch (ClassNotFoundException e1) {
            Log.e(TAG, "createView " + e1.getMessage());
        } catch (IllegalAccessException e1) {
            Log.e(TAG, "createView " + e1.getMessage());
        } catch (IllegalArgumentException e1) {
            Log.e(TAG, "createView " + e1.getMessage());
        }

        // Created before the overlay, the text-size bar and the sub window, which all refer to it.
        mWebview = new SDKWebview2(context);

        // 移除存在安全风险的JS接口
        mWebview.removeJavascriptInterface("searchBoxJavaBridge_");
        // The listed interface names are dropped before any page is loaded.
        mWebview.removeJavascriptInterface("accessibility");
        mWebview.removeJavascriptInterface("accessibilityTraversal");

        // Fills the space under the title slot. The progress container is added after the web
        // view, so it draws as a thin line over the top edge of the page.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, ID_TITLE_BAR);
        mWebview.setLayoutParams(layoutParams);

        overlay = new View(context);
        LayoutParams overlayParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        overlayParams.addRule(RelativeLayout.BELOW, ID_TITLE_BAR);
        overlay.setLayoutParams(overlayParams);
        overlay.setVisibility(View.GONE);
        // Returning true consumes every touch, so the page underneath cannot be tapped while the
        // menu or the text-size bar is open. Taps during the dismiss animation are swallowed
        // without starting another dismissal.
        overlay.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("SDKWebView", "WebAppActivity -> overlay onTouch");
                if (popwindowFlag && popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                if (bottomTitleBarFlag && !isAnimatExecuting) {
                    overlayPreserve = false;
                    dismissBottomTitleBar();
                }
                return true;
            }
        });

        relativeLayout.addView(mWebview);
        relativeLayout.addView(progressBarContainer);
        relativeLayout.addView(overlay);

        // Full-screen loading message shown until uiHandler starts the first load.
        loadingTextView = new TextView(context);
        loadingTextView.setText(SDKStrings.getInstance().get_anyoffice_webapp_loading_info());
        loadingTextView.setTextColor(Color.BLACK);
        loadingTextView.setTextSize(20);

        LayoutParams loadLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        loadingTextView.setLayoutParams(loadLayoutParams);
        loadingTextView.setGravity(Gravity.CENTER);
        overlayParams.addRule(RelativeLayout.BELOW, ID_TITLE_BAR);
        relativeLayout.addView(loadingTextView);

        // Text-size bar pinned to the bottom. It starts INVISIBLE rather than GONE, so it is laid
        // out and already has a height for the first slide-in animation.
        bottomTitleBar = new RelativeLayout(context);
        LayoutParams bottomTitleBarParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.dip2px(context, 48));
        bottomTitleBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, LayoutParams.MATCH_PARENT);
        bottomTitleBar.setVisibility(View.INVISIBLE);
        bottomTitleBar.setBackgroundColor(Color.WHITE);

        BottomTextView textLayout = new BottomTextView(context);
        LayoutParams textLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, LayoutParams.MATCH_PARENT);
        // The bar reports zoom values back through onItemClick and onWebTextSizeInit. mWebview is
        // created above, so a callback made during initWebTextZoom can already apply its zoom.
        textLayout.setSDKWebViewCallback(this);
        textLayout.initWebTextZoom();
        bottomTitleBar.addView(textLayout, textLayoutParams);

        bottomClose = new LinearLayout(context);
        LayoutParams bottomCloseParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bottomCloseParams.addRule(RelativeLayout.CENTER_VERTICAL, LayoutParams.MATCH_PARENT);
        bottomCloseParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, LayoutParams.MATCH_PARENT);

        closelayoutparam.gravity = Gravity.CENTER;
        bottomClose.setClickable(true);
        bottomClose.setOnClickListener(this);
        bottomClose.setLayoutParams(bottomCloseParams);
        ImageView bottomCloseIcon = new ImageView(context);

        LinearLayout.LayoutParams bottomCloseIconparam = new LinearLayout.LayoutParams(Utils.dip2px(context, 24), Utils.dip2px(context, 24));
        bottomCloseIcon.setImageDrawable(Utils.getDrawable(context, "idesk_close.png"));
        bottomCloseIconparam.gravity = Gravity.CENTER;
        bottomCloseIconparam.bottomMargin = Utils.dip2px(context, 12);
        bottomCloseIconparam.topMargin = Utils.dip2px(context, 12);
        bottomCloseIconparam.leftMargin = Utils.dip2px(context, 12);
        bottomCloseIconparam.rightMargin = Utils.dip2px(context, 12);

        bottomClose.addView(bottomCloseIcon, bottomCloseIconparam);

        bottomTitleBar.addView(bottomClose);

        View line = new View(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.dip2px(context, 1));

        line.setLayoutParams(params);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, LayoutParams.MATCH_PARENT);
        line.setBackgroundColor(Color.parseColor("#343745"));

        bottomTitleBar.setClickable(true);
        bottomTitleBar.addView(line, params);

        relativeLayout.addView(bottomTitleBar, bottomTitleBarParams);

        // Added last, so sub windows opened by pages draw above all other content.
        subWindowContainer = new FrameLayout(context);
        FrameLayout.LayoutParams subWindowParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        subWindowContainer.setLayoutParams(subWindowParams);
        relativeLayout.addView(subWindowContainer);
        // Back presses are offered to the sub window first, and new-window requests from the
        // chrome client go to it.
        mSubWindow = new WebAppSubWindow2(subWindowContainer, this);
        mSubWindow.setMainWebView(mWebview);

        return relativeLayout;
    }

    /**
     * Builds the 2dp horizontal load indicator. ProgressBar's private mOnlyIndeterminate flag is
     * cleared by reflection so that progress values are drawn. The track layer is made fully
     * transparent, and the progress layer is replaced by a left-anchored clip of a solid color, so
     * only the loaded part shows and it grows with the level.
     */
    private WebLoadProgressBar createProgressBar() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        WebLoadProgressBar progressBar = new WebLoadProgressBar(this);

        // 利用反射关闭progressbar的仅不确定模式，以使用横向进度
        Class<?> clazz = Class.forName("android.widget.ProgressBar");
        // getDeclaredField throws NoSuchFieldException when the platform's ProgressBar has no such
        // field; createView catches that exception.
        Field field = clazz.getDeclaredField("mOnlyIndeterminate");

        field.setAccessible(true);
        field.set(progressBar, false);

        RelativeLayout.LayoutParams linParam = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.dip2px(this, 2));
        linParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);

        // The 0..100 range matches the newProgress values delivered to onProgressChanged.
        progressBar.setMax(100);
        progressBar.setIndeterminate(false);

        progressBar.setProgressDrawable(getResources().getDrawable(android.R.drawable.progress_horizontal)); // 设置进度条
        progressBar.setVisibility(View.INVISIBLE);
        progressBar.setLayoutParams(linParam);

        // 颜色
        LayerDrawable progressDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        // Alpha 0 on the background layer leaves the unfilled part of the line invisible over the
        // page.
        Drawable drawable = progressDrawable.findDrawableByLayerId(android.R.id.background);
        drawable.setAlpha(0x00);
        ColorDrawable cd = new ColorDrawable(0xFF58C1E9);
        progressDrawable.setDrawableByLayerId(android.R.id.progress, new ClipDrawable(cd, Gravity.LEFT, ClipDrawable.HORIZONTAL));
        // Also stored in the field that the web clients and uiHandler use.
        this.progressBar = progressBar;
        return progressBar;
    }

    /**
     * Applies the policy-driven and fixed web settings and installs the chrome, view and download
     * clients. It needs an authenticated user: when SDKPolicy.getInstance throws, it returns
     * before any setting or client is applied. It must run after createView, which creates
     * mWebview, title and progressBar, and after mController is created, because the view client
     * forwards events to it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setWebview() {
        SDKPolicy sdkPolicy = null;
        try {
            sdkPolicy = SDKPolicy.getInstance();
        } catch (UserNotAuthenticatedException e1) {
            Log.e(TAG, "setWebview " + e1.getMessage());
            return;
        }

        mWebview.getSettings().setSupportMultipleWindows(false);
        // These settings follow SDKPolicy: the default zoom, JavaScript window opening (off when
        // pop-ups are blocked), geolocation, automatic image loading (off when reduceFlow is set)
        // and the text encoding.
        mWebview.getSettings().setDefaultZoom(sdkPolicy.getDefaultZoom());
        mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(!sdkPolicy.blockPopupWindow());
        mWebview.getSettings().setGeolocationEnabled(sdkPolicy.enableLocation());
        mWebview.getSettings().setLoadsImagesAutomatically(!sdkPolicy.reduceFlow());
        mWebview.getSettings().setDefaultTextEncodingName(sdkPolicy.defaultEncoding());

        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.getSettings().setSupportZoom(true);
        mWebview.getSettings().setBuiltInZoomControls(true);
        mWebview.getSettings().setDisplayZoomControls(false);
        // The web view keeps no passwords or form data, while DOM storage, the database and the
        // app cache are enabled for pages that store data locally.
        mWebview.getSettings().setSavePassword(false);
        mWebview.getSettings().setSaveFormData(false);
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.getSettings().setDatabaseEnabled(true);
        mWebview.getSettings().setAppCacheEnabled(true);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        // Kept in xwebchromeclient so that hideCustomView can end full-screen video through the
        // same client that started it.
        xwebchromeclient = new AnyOfficeWebChromeClient2() {
            @SuppressWarnings("unused")
            @Override
            public void onReceivedTitle(WebView view, String newTitle) {
                // In address-field mode the title shows the host set in onPageStarted, so page
                // titles are ignored.
                if (!shouldUseInputView) {
                    title.setText(newTitle);
                }

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress is forwarded only while the bar is visible, that is between
                // onPageStarted and onPageFinished or during the initial load.
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setProgressValue(newProgress);
                }

                super.onProgressChanged(view, newProgress);
            }

            // Older file-chooser entry point; the two shorter overloads fall through to this one.
            // A request that arrives while an earlier callback is still pending is ignored, and
            // onActivityResult clears the field once it has answered.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                if (mUploadMessage != null) {
                    return;
                }
                mUploadMessage = uploadMsg;
                startActivityForResult(createfilechooserIntent(), FILECHOOSER_RESULTCODE);
                return;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "");
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg, acceptType);
            }

            // Newer file-chooser path. Returning false while a callback is pending reports the
            // request as not handled, and returning true promises a later onReceiveValue from
            // onActivityResult.
            @SuppressLint("NewApi")
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (mUploadMessage21 != null) {
                    return false;
                }
                mUploadMessage21 = filePathCallback;
                startActivityForResult(createfilechooserIntent(), FILECHOOSER_RESULTCODE);
                return true;
            }

            // Every new-window request goes to the sub window, which receives resultMsg and shares
            // the download listener; returning true reports that the window was created.
            @SuppressWarnings("unused")
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, android.os.Message resultMsg) {
                mSubWindow.showSubWindow(resultMsg, mDownloadListener);

                return true;
            }

            // Allows one full-screen view at a time: a second request is ended immediately through
            // its own callback. Otherwise the player view moves into video_fullView, and
            // onHideCustomView later reverses these steps.
            @Override
            // 播放网络视频时全屏会被调用的方法
            public void onShowCustomView(View view, CustomViewCallback callback) {
                mWebview.setVisibility(View.INVISIBLE);

                // 已有全屏视图时直接结束新的请求
                if (xCustomView != null) {
                    callback.onCustomViewHidden();
                } else {
                    video_fullView.addView(view);
                    xCustomView = view;
                    xCustomViewCallback = callback;
                    video_fullView.setVisibility(View.VISIBLE);
                    super.onShowCustomView(view, callback);
                }
            }

            @Override
            @Deprecated
            public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback customViewCallback) {
                super.onShowCustomView(view, requestedOrientation, customViewCallback);
            }

            @Override
            public void onHideCustomView() {
                // When no video is full-screen this does nothing, so a repeated call has no
                // further effect.
                if (xCustomView != null) {
                    // Hide the custom view.
                    xCustomView.setVisibility(View.GONE);

                    // Remove the custom view from its container.
                    video_fullView.removeView(xCustomView);
                    xCustomView = null;
                    video_fullView.setVisibility(View.GONE);
                    xCustomViewCallback.onCustomViewHidden();
                    // Show the content view.
                    mWebview.setVisibility(View.VISIBLE);

                    super.onHideCustomView();
                }
            }
        };
        mWebview.setWebChromeClient(xwebchromeclient);

        mWebview.setWebViewClient(new WebViewClient() {
            // Each page start shows the progress line and restarts it. In address-field mode the
            // title also becomes the host of the current address.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.i("SDKWebView", "WebAppActivity -> onPageStarted");
                if (shouldUseInputView) {
                    inputviewLayout.setVisibility(View.VISIBLE);
                    String url1 = mWebview.getUrl();
                    host = Utils.getHostFromUrl(url1);
                    title.setText(host);
                }
                progressBar.setVisibility(View.VISIBLE);
                progressBar.beginLoad();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i("SDKWebView", "WebAppActivity -> onPageFinished");
                // A page that supplied no title gets its URL as the title.
                if (title.getText() == null || title.getText().equals("")) {
                    title.setText(url);
                }

                progressBar.setVisibility(View.INVISIBLE);
                progressBar.endLoad();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // SSL errors are decided entirely by mController.
                mController.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, final HttpAuthHandler handler, final String host, final String realm) {
                // Handles HTTP authentication in three ways. If this host was already answered
                // with the login user's credentials, the challenge goes to mController, so a
                // rejected attempt is not repeated with the same values. A host reached through
                // the VPN tunnel receives the stored user name and password, and the host is
                // remembered. Any other host goes straight to mController.
                if (host.equals(authHost)) {
                    if (isAuthedWithGateWayUserPass) {
                        mController.onReceivedHttpAuthRequest(view, handler, host, realm);
                        return;
                    }
                } else {
                    // A challenge from a different host clears the flag, so the tunnel credentials
                    // can be tried once for that host.
                    isAuthedWithGateWayUserPass = false;
                }

                if (SvnWebViewProxy.getInstance().isVpnAccess(host)) {

                    LoginParam.UserInfo userInfo = LoginAgent.getInstance().getUserInfo();

                    if (userInfo != null) {
                        authHost = host;
                        isAuthedWithGateWayUserPass = true;
                        handler.proceed(userInfo.userName, userInfo.password);
                    }
                } else {

                    mController.onReceivedHttpAuthRequest(view, handler, host, realm);

                }
            }

        });

        // 下载一个文件
        mWebview.setDownloadListener(mDownloadListener);

    }

    /**
     * Works in two modes chosen by the h5_uri extra. With the extra, only the camera or the
     * gallery is launched and no views are built; the result arrives in onActivityResult, which
     * finishes the activity. Without it, the browser is set up in a fixed order: intent extras,
     * window feature, views, controller, web view settings and polling thread, then the first
     * status poll.
     */
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String h5_uri = getIntent().getStringExtra("h5_uri");
        if (h5_uri != null) {
            isH5Proxy = true;
            H5_URI = h5_uri;
            // Matching is a substring test, so extra text around these paths still selects the
            // action; any other h5_uri value starts nothing.
            if (h5_uri.contains("app://browser/openCamera")) {
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                imageName = ImageUtil.generateImageName();
                // The camera writes straight to IMAGE_DIR/imageName, the same file that
                // onActivityResult reports back.
                camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(IH5Constants.IMAGE_DIR, imageName)));
                startActivityForResult(camera, CAMERA_REQUEST_CODE);
            } else if (h5_uri.contains("app://browser/openAlbum")) {
                Intent allbum = new Intent(Intent.ACTION_PICK);
                allbum.setType("image/*");
                startActivityForResult(allbum, ALBUM_REQUEST_CODE);
            }
        } else {
            isH5Proxy = false;
            // 开启硬件加速
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            // The session clock starts here and is read again in onDestroy.
            startTime = System.currentTimeMillis();
            context = this;
            Intent intent = getIntent();
            if (intent != null) {
                appUrl = intent.getStringExtra(TAG_URL);
                if (appUrl != null) {
                    // If url does not start with http, try to open it with
                    // an app handling its scheme.
                    if (!appUrl.startsWith("http")) {
                        // A string with a scheme is offered to whatever app handles that scheme,
                        // and the activity is finished; a failed launch is only printed.
                        Uri uri = Uri.parse(appUrl);
                        String scheme = uri.getScheme();
                        if (scheme != null) {
                            Intent it = new Intent();
                            it.setData(uri);
                            try {
                                startActivity(it);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            finish();
                        }
                        appUrl = "http://" + appUrl;
                    }
                }
                // Missing extras fall back to no single sign-on, no address field and memory
                // loading on.
                isSingleSignOn = intent.getBooleanExtra(TAG_SSO, false);
                shouldUseInputView = intent.getBooleanExtra(TAG_USE_INPUTVIEW, false);
                useMemory = intent.getBooleanExtra(TAG_USE_MEMORY, true);
                if (intent.getBooleanExtra(TAG_DISSCREENSHORT, false)) {
                    SDKScreenShot.disableScreenShot(this);
                }
            }
            // requestWindowFeature has to come before setContentView, which the next lines call.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = createView(this);
            setContentView(view);

            // Created before setWebview, because the web view client forwards SSL and
            // authentication events to it.
            mController = new WebappController2(context);

            setWebview();

            // The thread must be started before getLooper is called, or there is no looper to bind
            // the handler to.
            tunnelThread.start();
            tunnelHandler = new Handler(tunnelThread.getLooper()) {
                @Override
                public void handleMessage(android.os.Message msg) {
                    switch (msg.what) {
                        case MESSAGE_CODE_START_LOAD_URL:
                            // After this reset, the wait counter starts from zero for the next
                            // polling run.
                            totalWaitedTimeInMillis = 0; // reset the time count
                                                         // before send loadUrl.
                            uiHandler.sendEmptyMessage(MESSAGE_CODE_START_LOAD_URL);
                            break;
                        case MESSAGE_CODE_GET_NETSTATUS:
                            // Check network status every 10ms until 10s total time
                            // reached, then load the appUrl anyway.
                            if (countTimeout()) {
                                // On timeout the load goes straight to uiHandler.
                                uiHandler.sendEmptyMessage(MESSAGE_CODE_START_LOAD_URL);
                            } else {
                                int status = NetStatusManager.getInstance().getNetStatus();
                                // Keep waiting while network status is 2 or 0.
                                if (status != 2 && status != 0) {
                                    // Posting START_LOAD_URL back to this handler, rather than
                                    // directly to uiHandler, resets the wait counter on this
                                    // thread before the load is requested.
                                    sendEmptyMessage(MESSAGE_CODE_START_LOAD_URL);
                                } else {
                                    sendEmptyMessageDelayed(MESSAGE_CODE_GET_NETSTATUS, TIME_GET_NETSTATUS_INTERVAL);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            };

            // detect net status
            Log.i("SDKWebView", "WebAppActivity -> NET_STATUS send MESSAGE_CODE_GET_NETSTATUS first");

            // Starts the polling loop. Meanwhile the progress line runs, so the screen shows
            // activity before any page has begun.
            tunnelHandler.sendEmptyMessage(MESSAGE_CODE_GET_NETSTATUS);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.beginLoad();

            // 关闭打开框，在下载返回或者点击取消后。
            FileOpenView.setListener(new FileOpenView.Listener() {

                // FileOpenView reports when it is shown and dismissed. This keeps mShouldOpenFile
                // false while it is visible, so the download listener does not stack another
                // prompt.
                @Override
                public void onShow(FileOpenView fileOpenView) {
                    mShouldOpenFile = false;
                }

                @Override
                public void onDismiss(FileOpenView fileOpenView) {
                    mShouldOpenFile = true;
                }
            });
        }

    }

    /**
     * Asks whether to download the file. Both buttons reset mShouldOpenFile; only the button
     * labelled with get_download_open passes the request details to DownloadManager, with a new
     * FileOpenView to present the result.
     */
    private void showOpenFileClickDialog(final Context context, final String url, final String userAgent, final String contentDisposition,
                                         final String mimetype, final long contentLength) {

        new AlertDialog.Builder(context).setTitle(SDKStrings.getInstance().get_download_file()).setMessage(null)
                .setPositiveButton(SDKStrings.getInstance().get_anyoffie_dialog_nomal_cancel(), new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mShouldOpenFile = true;
                    }
                }).setNegativeButton(SDKStrings.getInstance().get_download_open(), new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mShouldOpenFile = true;
                        DownloadManager.getInstance().startDownload(context, url, userAgent, contentDisposition, mimetype, contentLength, new FileOpenView());
                    }
                }).show();
    }

    /**
     * Counts polls, not elapsed time: each call adds the 10 ms step, so the 1000th call reaches
     * 10000 and returns true, even if the real waits took longer.
     */
    private boolean countTimeout() {
        totalWaitedTimeInMillis += TIME_GET_NETSTATUS_INTERVAL;
        if (totalWaitedTimeInMillis >= TIME_GET_NETSTATUS_TOTAL) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Created on the thread that constructs the activity, normally the main thread, so loading and
     * view changes run there.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MESSAGE_CODE_START_LOAD_URL:
                    // Single sign-on uses SDKWebview2's dedicated load method; otherwise useMemory
                    // is passed along with the address. Either way the loading message is then
                    // hidden.
                    if (isSingleSignOn) {
                        Log.d(TAG, "isSingleSignOn");
                        mWebview.loadUrlSingleSignOn(appUrl);
                    } else {
                        Log.d(TAG, "is not SingleSignOn");
                        mWebview.loadUrl(appUrl, useMemory);
                    }
                    loadingTextView.setVisibility(View.GONE);
                    break;
                // Stops the progress line and resets the wait counter.
                case MESSAGE_CODE_LOAD_TIMEOUT:
                    progressBar.setVisibility(View.INVISIBLE);
                    progressBar.endLoad();
                    totalWaitedTimeInMillis = 0;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * In proxy mode mWebview was never created, so the web view's pause and resume calls are
     * skipped.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!isH5Proxy) {
            mWebview.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isH5Proxy) {
            mWebview.onResume();
        }
    }

    /**
     * Reports how long the screen was open, in milliseconds, as serviceTime and then tears down
     * the web view. The clients are detached before stopLoading and destroy, so no page callback
     * reaches the activity's views afterwards. Quitting the tunnel looper ends the polling thread.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isH5Proxy) {
            endTime = System.currentTimeMillis();
            Map<String, String> operations = new HashMap<String, String>();
            operations.put("serviceTime", String.valueOf(endTime - startTime));
            Tracker.getTracker().send(new Event.Builder().setAction("webapp").setCategory("sdk").setLabel("MainRes").addOperation(operations).build());
            // Drops any video view still held in the full-screen container before the web view is
            // destroyed.
            video_fullView.removeAllViews();
            mWebview.sendCloseEventToTracker();
            mWebview.setWebChromeClient(null);
            mWebview.setWebViewClient(null);
            mWebview.stopLoading();
            mWebview.destroy();
            clearData();

            if (tunnelHandler != null) {
                tunnelHandler.getLooper().quit();
            }
        }
    }

    /**
     * The back key is always consumed and tried in this order: leave full-screen video, go back in
     * the sub window, go back in the page history, and only then finish. Other keys get the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consume = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (inCustomView()) {
                hideCustomView();
            } else {
                boolean handled = mSubWindow.goBack();
                if (!handled) {
                    performKeyBackDown();
                }
            }

        } else {
            consume = super.onKeyDown(keyCode, event);
        }
        return consume;
    }

    // 按策略检查是否需要清除cookie
    private void clearData() {
        boolean clearCookies = false;
        SDKPolicy sdkPolicy = null;

        try {
            sdkPolicy = SDKPolicy.getInstance();
        } catch (UserNotAuthenticatedException e1) {
            Log.e(TAG, "clearData " + e1.getMessage());
            return;
        }

        clearCookies = sdkPolicy.clearCookie();
        if (clearCookies) {
            Log.e(TAG, "clearData remove cookie");
        }
    }

    /**
     * Shared by the back key and the title-bar back button: it steps back through the page
     * history, and closes the screen when there is no history.
     */
    private void performKeyBackDown() {
        if (mWebview.canGoBack()) {
            mWebview.goBack();
        } else {
            finish();
        }
    }

    /**
     * Menu rows carry a ContentObject tag and are dispatched by its id, and the menu is dismissed
     * after any row's action. All other sources are matched by view identity.
     */
    @Override
    public void onClick(View v) {
        Log.i("SDKWebView", "WebAppActivity -> onClick start");
        Object tag = v.getTag();
        if (tag instanceof ContentObject) {
            ContentObject contentObject = (ContentObject) tag;
            switch (contentObject.getID()) {
                case ID_POP_ITEM_OPEN_WITH_SYSTEM_EXPLORER: {
                    Intent it = new Intent();
                    it.setAction(Intent.ACTION_VIEW);
                    String content_url = mWebview.getUrl();
                    Log.i("SDKWebView", "WebAppActivity -> onClick content_url:" + content_url);
                    if (content_url != null) {
                        it.setData(Uri.parse(content_url));
                        startActivity(it);
                    } else {
                        Log.e("SDKWebView", "WebAppActivity open with sys explorer failed, url is null");
                    }
                    break;
                }
                // overlayPreserve is set before the menu is dismissed below, so the menu's dismiss
                // listener leaves the overlay up for the text-size bar.
                case ID_POP_ITEM_ADJUST_TEXTSIZE:
                    overlayPreserve = true;
                    showBottomTitleBar();
                    break;
                case ID_POP_ITEM_RELOAD: {
                    mWebview.reload();
                    break;
                }
                case ID_POP_ITEM_SHARE: {
                    mController.share2WeChat(mWebview);
                    break;
                }
                case ID_POP_ITEM_CLEARCACHE: {
                    DownloadManager.getInstance().clearCache();
                    break;
                }
                // Passes the current address and the page's share title to the registered
                // callback; without a callback nothing is sent.
                case ID_POP_ITEM_SHARE_ID: {
                    String url = mWebview.getUrl();
                    String title = mWebview.getShareTitle();
                    if (mListener != null) {
                        mListener.onShare(url, title);
                    }
                    break;
                }
                default:
                    break;
            }
            popupWindow.dismiss();
        } else if (v == backLayout) {
            performKeyBackDown();
        } else if (v == closeLayout) {
            finish();
        } else if (v == moreLayout) {
            performMoreClick();
        } else if (v == bottomClose) {
            overlayPreserve = false;
            dismissBottomTitleBar();
        }
    }

    /**
     * Slides the view up from one view-height below its place to its resting place while fading it
     * in, over 300 ms with deceleration. For example, a 144-pixel bar starts at translationY 144
     * and ends at 0.
     */
    private Animator createShowAnimator(View v) {
        ObjectAnimator translationY = ObjectAnimator.ofFloat(v, "translationY", v.getHeight(), 0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(v, "alpha", 0.0f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(translationY, alpha);
        set.setDuration(300);
        set.setInterpolator(new DecelerateInterpolator());
        return set;
    }

    /**
     * Mirror of createShowAnimator: the view slides down by its own height while fading out. Its
     * listener marks the animation as running so that overlay taps are ignored meanwhile.
     */
    private Animator createDismissAnimator(View vew) {
        ObjectAnimator translationY = ObjectAnimator.ofFloat(vew, "translationY", 0, vew.getHeight());
        ObjectAnimator alpha = ObjectAnimator.ofFloat(vew, "alpha", 1.0f, 0.0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(translationY, alpha);
        set.setDuration(300);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimatExecuting = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimatExecuting = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimatExecuting = false;
            }

        });
        return set;
    }

    /**
     * The overlay is shown at once, so the page cannot be touched while the bar slides in.
     */
    private void showBottomTitleBar() {
        bottomTitleBar.setVisibility(View.VISIBLE);
        overlay.setVisibility(View.VISIBLE);
        bottomTitleBarFlag = true;
        createShowAnimator(bottomTitleBar).start();
    }

    /**
     * When the animation ends, the bar becomes GONE, and the overlay is hidden unless
     * overlayPreserve was set; the menu path sets it to keep the overlay for the pop-up. The flag
     * is then reset, so the next dismissal hides the overlay.
     */
    private void dismissBottomTitleBar() {
        Animator animator = createDismissAnimator(bottomTitleBar);
        animator.addListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimatExecuting = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                bottomTitleBar.setVisibility(View.GONE);
                if (!overlayPreserve) {
                    overlay.setVisibility(View.GONE);
                }
                overlayPreserve = false;
                bottomTitleBarFlag = false;
                isAnimatExecuting = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimatExecuting = false;
            }
        });
        animator.start();
    }

    /**
     * Toggles the more menu. An open text-size bar is closed first with the overlay kept. An open
     * menu is dismissed together with the overlay. Otherwise a new PopupWindow is built, sized
     * from its measured content plus the nine-patch padding, and dropped down from moreLayout so
     * its right edge stays near the screen edge.
     */
    private void performMoreClick() {
        Log.i("SDKWebView", "WebAppActivity -> performMoreClick start popwindowFlag:" + popwindowFlag);
        if (bottomTitleBarFlag) {
            overlayPreserve = true;
            dismissBottomTitleBar();
        }
        if (popwindowFlag && popupWindow != null && popupWindow.isShowing()) {
            Log.i("SDKWebView", "WebAppActivity -> performMoreClick dismiss popwindow");
            overlayPreserve = false;
            popupWindow.dismiss();
        } else {
            popupWindow = new PopupWindow(context);
            View view = createContentView();
            popupWindow.setContentView(createContentView());
            // The measured size comes from the UNSPECIFIED measure pass that createContentView
            // runs before returning.
            int creatW = view.getMeasuredWidth();
            int creatH = view.getMeasuredHeight();
            Log.i("SDKWebView", "WebAppActivity -> before w:" + creatW + ", h:" + creatH);
            // getNinePatchDrawable fills padding as a side effect, so it must run before padding
            // is added below. For example, content of 540×600 with padding 20/20/10/30 gives a
            // 580×640 window.
            popupWindow.setBackgroundDrawable(getNinePatchDrawable());
            if (padding != null) {
                creatW += padding.left + padding.right;
                creatH += padding.top + padding.bottom;
            }

            Log.i("SDKWebView", "WebAppActivity -> after w:" + creatW + ", h:" + creatH);
            popupWindow.setWidth(creatW);
            popupWindow.setHeight(creatH);

            // Outside touches do not close the menu by themselves; the overlay and the title-bar
            // listeners close it instead.
            popupWindow.setOutsideTouchable(false);

            popupWindow.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    Log.i("SDKWebView", "WebAppActivity -> performMoreClick onDismiss popwindow");
                    popwindowFlag = false;
                    if (!overlayPreserve) {
                        overlay.setVisibility(View.GONE);
                    }
                }
            });

            // Keeps a 20dp gap between the menu and the right screen edge.
            popOffsetX = UIHelper.dp2px(context, 20);
            popOffsetY = 0;
            int xOffset = caculateXOffset(creatW, popOffsetX);

            popupWindow.showAsDropDown(moreLayout, xOffset, popOffsetY);

            // The flag and the overlay are set after showing, and the dismiss listener undoes
            // both.
            popwindowFlag = true;
            overlay.setVisibility(View.VISIBLE);
        }
    }

    // 屏幕方向变化时更新弹出窗口位置
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i("SDKWebView", "WebAppActivity -> onConfigurationChanged start");
        super.onConfigurationChanged(newConfig);
        // Width and height are kept; only the x offset is recomputed, because the screen width and
        // the button's position change with the configuration.
        if (popwindowFlag && popupWindow != null && popupWindow.isShowing()) {
            int xOffset = caculateXOffset(popupWindow.getWidth(), popOffsetX);
            popupWindow.update(moreLayout, xOffset, popOffsetY, popupWindow.getWidth(), popupWindow.getHeight());
        }
    }

    /**
     * Computes the x offset for showAsDropDown, which measures from the anchor's left edge: screen
     * width minus anchor x minus popup width minus the gap. With a 1080-pixel screen, the button
     * at x 960, a 580-pixel menu and a 60-pixel gap, the result is -520. That puts the menu's left
     * edge at 440 and its right edge at 1020, which is 60 from the screen edge.
     */
    private int caculateXOffset(int creatW, int popOffsetX) {
        int[] location = new int[2];
        moreLayout.getLocationInWindow(location);
        int offsetXinWindow = location[0];
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int widthPixels = outMetrics.widthPixels;
        return widthPixels - offsetXinWindow - creatW - popOffsetX;
    }

    /**
     * Draws src stretched to fill the drawable's bounds. On every draw it makes a copy scaled by
     * bounds divided by source size; for example, a 100×50 bitmap in 300×100 bounds is scaled by 3
     * and 2. setSrc must be called before the first draw, and alpha and color filters are ignored.
     */
    public static class ShadowDrawable extends Drawable {
        Bitmap src = null;

        @Override
        public void draw(Canvas canvas) {
            float visualW = getBounds().width();
            float visualH = getBounds().height();
            Matrix m = new Matrix();
            int srcW = src.getWidth();
            float scaleW = visualW / srcW;
            int srcH = src.getHeight();
            float scaleH = visualH / srcH;
            Log.i("SDKWebView", "WebAppActivity -> scaleX:" + scaleW + ", scaleY:" + scaleH);
            m.postScale(scaleW, scaleH);
            Bitmap return_bmp = Bitmap.createBitmap(src, 0, 0, srcW, srcH, m, true);
            canvas.drawBitmap(return_bmp, 0, 0, new Paint());

        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
        }

        @Override
        public int getOpacity() {
            return 0;
        }

        public void setSrc(Bitmap src) {
            this.src = src;
        }
    }

    /**
     * Parses the serialized nine-patch chunk that a decoded .9.png bitmap carries, mainly to read
     * its content padding. All values are read in the device's native byte order.
     */
    static class NinePatchChunk {
        public static final int TRANSPARENT_COLOR = 0x00000000;

        public static final int NO_COLOR = 0x00000001;

        public final Rect mPaddings = new Rect();

        public int mDivX[];

        public int mDivY[];

        public int mColor[];

        public NinePatchChunk() {
        }

        /**
         * Reads one int per slot and advances the buffer, so the arrays must be read in the order
         * their counts appear in the header.
         */
        private static void readIntArray(int[] data, ByteBuffer buffer) {
            for (int i = 0, n = data.length; i < n; ++i) {
                data[i] = buffer.getInt();
            }
        }

        /**
         * Each divider list holds start and end pairs, so a count of zero or an odd count, such as
         * 3, is rejected with a RuntimeException.
         */
        private static void checkDivCount(int length) {
            if (length == 0 || (length & 0x01) != 0) {
                throw new RuntimeException("invalid nine-patch: " + length);
            }
        }

        public static NinePatchChunk deserialize(byte[] data) {
            ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder());
            // A zero first byte means the chunk is not serialized; the caller then builds no
            // drawable.
            if (buffer.get() == 0) {
                return null; // is not serialized
            }
            NinePatchChunk chunk = new NinePatchChunk();
            // Three single-byte counts follow; they size the x-divider, y-divider and color arrays
            // that are read after the header.
            chunk.mDivX = new int[buffer.get()];
            chunk.mDivY = new int[buffer.get()];
            chunk.mColor = new int[buffer.get()];
            checkDivCount(chunk.mDivX.length);
            checkDivCount(chunk.mDivY.length);
            buffer.getInt(); // skip
            buffer.getInt(); // skip
            // Padding is stored as left, right, top, bottom, which differs from Rect's constructor
            // order.
            chunk.mPaddings.left = buffer.getInt();
            chunk.mPaddings.right = buffer.getInt();
            chunk.mPaddings.top = buffer.getInt();
            chunk.mPaddings.bottom = buffer.getInt();
            buffer.getInt(); // skip

            readIntArray(chunk.mDivX, buffer);
            readIntArray(chunk.mDivY, buffer);
            readIntArray(chunk.mColor, buffer);
            return chunk;
        }
    }

    /**
     * Builds the menu entries once per activity, when dataMap is empty; later calls keep the
     * existing map. Items for unavailable features are removed: the share item when
     * WebappController2 has no app id, and the generic share item when no share callback is
     * registered. Both checks run only on that first build. A length mismatch among the parallel
     * arrays ends the loop early, keeping the entries built so far.
     */
    private void initContentData() {
        if (dataMap == null || dataMap.size() == 0) {
            dataMap = new HashMap<Integer, ContentObject>();
            ContentObject contentObject = null;
            try {
                for (int i = 0; i < ARRAY_CONTENT_INDEX.length; i++) {
                    contentObject = new ContentObject();
                    contentObject.setID(ARRAY_CONTENT_INDEX[i]);
                    contentObject.setLabel_en(ARRAY_CONTENT_LABEL_EN[i]);
                    contentObject.setLabel_cn(ARRAY_CONTENT_LABEL_CN[i]);
                    contentObject.setIcon(UIHelper.getDrawable(context, ARRAY_CONTENT_ICON_NAME[i]));
                    dataMap.put(i, contentObject);
                }
                if (WebappController2.getAPP_ID() == null) {
                    // The map is keyed by array position, and each id constant equals its
                    // position, so removing by id removes the matching entry.
                    dataMap.remove(ID_POP_ITEM_SHARE);
                    Log.i("SDKWebView", "WebAppActivity -> no app id, do not display wechatshare");
                }
                
                if (mListener == null) {
                    dataMap.remove(ID_POP_ITEM_SHARE_ID);
                    Log.i("SDKWebView2", "WebAppActivity2 ->no registration, do not display share");
                }
            } catch (ArrayIndexOutOfBoundsException e) {

            }
        }
    }

    /**
     * Builds the menu as a vertical list inside a ScrollView: one row and a 1dp gray divider for
     * each entry present, in array order. It returns null when there are no entries. The
     * ScrollView is measured with UNSPECIFIED specs so that callers can read its natural width and
     * height before it is attached.
     */
    private View createContentView() {
        ScrollView sl = new ScrollView(context);

        initContentData();

        if (dataMap.size() == 0) {
            return null;
        }
        LinearLayout detailLayout = new LinearLayout(context);
        detailLayout.setOrientation(LinearLayout.VERTICAL);
        View lineView;
        ContentObject contentObject;
        for (int i = 0; i < ARRAY_CONTENT_INDEX.length; i++) {
            contentObject = dataMap.get(i);
            if (contentObject != null) {
                View view0 = createContentItem(contentObject);
                view0.setTag(contentObject);
                view0.setOnClickListener(this);
                detailLayout.addView(view0);
                lineView = new View(context);
                lineView.setBackgroundColor(Color.LTGRAY);
                LinearLayout.LayoutParams linParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, UIHelper.dp2px(context, 1));
                lineView.setLayoutParams(linParam);
                detailLayout.addView(lineView);
            }
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        sl.addView(detailLayout, params);

        sl.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        sl.setVerticalScrollBarEnabled(false);
        return sl;
    }

    /**
     * Loads the menu frame from assets/drawable/bg_webapp_popwindow.9.png and wraps it in a
     * NinePatchDrawable built from the bitmap's own chunk. As a side effect it stores the chunk's
     * padding in padding, which performMoreClick adds to the menu size. It returns null when the
     * asset cannot be read, the bitmap carries no chunk, or the chunk is not serialized; padding
     * then keeps its previous value.
     */
    private NinePatchDrawable getNinePatchDrawable() {
        NinePatchDrawable ninepatDrawable = null;
        try {
            Bitmap bitmap_ = BitmapFactory.decodeStream(getAssets().open("drawable" + "/bg_webapp_popwindow.9.png"));
            byte[] chunk_ = bitmap_.getNinePatchChunk();
            Log.i("SDKWebView", "WebAppActivity -> isNinePatch:" + NinePatch.isNinePatchChunk(chunk_));
            if (chunk_ != null) {
                Log.i("SDKWebView", "WebAppActivity -> chunk length:" + chunk_.length);
                NinePatchChunk chunk = NinePatchChunk.deserialize(chunk_);
                if (chunk == null) {
                    ninepatDrawable = null;
                } else {
                    padding = chunk.mPaddings;

                    ninepatDrawable = new NinePatchDrawable(getResources(), bitmap_, chunk_, padding, null);
                }
            } else {
                Log.i("SDKWebView", "WebAppActivity -> chunk null");
                ninepatDrawable = null;
            }
        } catch (IOException e) {

        }
        return ninepatDrawable;

    }

    /**
     * Builds one menu row: a 24dp icon with 15dp side margins, followed by a label fixed at 150dp
     * wide by equal minimum and maximum widths, so all rows line up. Chinese labels are used when
     * the locale language contains "zh", English labels otherwise. The row background switches to
     * a highlight color while pressed.
     */
    private View createContentItem(ContentObject contentObject) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        ImageView imageview = new ImageView(context);

        LinearLayout.LayoutParams paramsImage = new LinearLayout.LayoutParams(UIHelper.dp2px(context, 24), UIHelper.dp2px(context, 24));

        paramsImage.gravity = Gravity.CENTER_VERTICAL;
        paramsImage.topMargin = UIHelper.dp2px(context, 12);
        paramsImage.bottomMargin = UIHelper.dp2px(context, 12);
        paramsImage.leftMargin = UIHelper.dp2px(context, 15);
        paramsImage.rightMargin = UIHelper.dp2px(context, 15);
        imageview.setImageDrawable(contentObject.getIcon());
        layout.addView(imageview, paramsImage);

        TextView textview = new TextView(context);
        if (getResources().getConfiguration().locale.getLanguage().contains("zh")) {
            textview.setText(contentObject.getLabel_cn());
        } else {
            textview.setText(contentObject.getLabel_en());
        }
        LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        paramsText.gravity = Gravity.CENTER_VERTICAL;
        paramsText.rightMargin = UIHelper.dp2px(context, 15);
        textview.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textview.setSingleLine(true);
        textview.setEllipsize(TruncateAt.END);
        textview.setTextColor(Color.parseColor("#333333"));
        textview.setTextSize(15);
        textview.setLayoutParams(paramsText);
        textview.setMaxWidth(UIHelper.dp2px(context, 150));
        textview.setMinWidth(UIHelper.dp2px(context, 150));

        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(0xFF77D0ED));
        bg.addState(new int[] {}, new ColorDrawable(Color.WHITE));

        layout.setBackgroundDrawable(bg);
        layout.setClickable(true);
        layout.addView(textview);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParam);
        return layout;
    }

    /**
     * Text zoom is a percentage of the normal text size, as the web view settings define it.
     */
    private void setWebTextZoom(int data) {
        Log.i("SDKWebView", "WebAppActivity -> setWebTextZoom textZoom:" + data);
        mWebview.getSettings().setTextZoom(data);
    }

    /**
     * Called by the text-size bar when the user picks a size; the item's zoom value is applied
     * directly.
     */
    @Override
    public void onItemClick(BottomTextView.ItemObject object) {
        int data = object.getTextZoom();
        setWebTextZoom(data);
    }

    /**
     * Receives the bar's starting zoom value so that the page matches the bar's initial selection.
     */
    @Override
    public void onWebTextSizeInit(int data) {
        setWebTextZoom(data);
    }

    // html web view 点击对应弹出文件选择框
    private ValueCallback<Uri> mUploadMessage;

    /**
     * Pending chooser callbacks: mUploadMessage for the older single-Uri path and this field for
     * the array path. Each is null when no request is waiting, and each is cleared after
     * onActivityResult answers it.
     */
    @SuppressLint("NewApi")
    private ValueCallback<Uri[]> mUploadMessage21;

    /**
     * Wraps an open-any-type content request in a chooser with a localized title, so the user
     * picks which app supplies the file.
     */
    private Intent createfilechooserIntent() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, SDKStrings.getInstance().get_anyoffice_webapp_file_chooser());
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);

        return chooserIntent;
    }

    /**
     * Routes three kinds of results. File chooser results go to whichever callback the API level
     * uses, and that callback is then cleared. Camera and gallery results from proxy mode are sent
     * as a file path to the MessageCenter handler registered for H5_URI's path, and the activity
     * finishes whether or not the pick succeeded.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // Below API 20 the single-Uri callback is answered; from 20 on, the array callback
            // stored by onShowFileChooser is answered.
            if (Build.VERSION.SDK_INT < 20) {
                if (null == mUploadMessage) {
                    return;
                }
                // The chosen Uri is used only when the result code is -1 and data came back;
                // otherwise null is delivered, which still completes the request.
                Uri result = intent == null || resultCode != -1 ? null : intent.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            } else {
                if (null == mUploadMessage21) {
                    return;
                }
                Uri result = intent == null || resultCode != -1 ? null : intent.getData();
                // A missing result is delivered as a one-element array holding an empty Uri rather
                // than as null.
                if (result == null) {
                    result = Uri.parse("");
                }
                mUploadMessage21.onReceiveValue(new Uri[] { result });
                mUploadMessage21 = null;
            }
        } else {
            if (resultCode == RESULT_OK) {
                String url = null;
                URI uri = URI.create(H5_URI);
                switch (requestCode) {
                    // The gallery returns a content Uri, and its DATA column is queried to obtain
                    // a file path for the handler. If the query returns no cursor, url stays null
                    // and null is passed on.
                    case ALBUM_REQUEST_CODE:
                        Uri mImageCaptureUri = intent.getData();
                        String[] filePathColumns = { MediaStore.Images.Media.DATA };
                        Cursor c = getContentResolver().query(mImageCaptureUri, filePathColumns, null, null, null);
                        if (c != null) {
                            int idx = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            c.moveToFirst();
                            url = c.getString(idx);
                            c.close();
                        }
                        MessageCenter.getInstance().getHandler(uri.getPath()).handleRsp(url);
                        break;
                    case CAMERA_REQUEST_CODE:
                        // The camera wrote to the file named in onCreate, so its path is rebuilt
                        // here from IMAGE_DIR and imageName.
                        String fileName = IH5Constants.IMAGE_DIR + imageName;
                        MessageCenter.getInstance().getHandler(uri.getPath()).handleRsp(fileName);
                        break;
                }
            }
            finish();
        }
    }

    public boolean inCustomView() {
        return (xCustomView != null);
    }

    /**
     * Runs the chrome client's own hide logic, which also restores the page; the back key uses it
     * to leave full-screen video.
     */
    public void hideCustomView() {
        xwebchromeclient.onHideCustomView();
    }

}
