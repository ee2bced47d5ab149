/*
 * Shows a privacy statement or licence page in a WebView and lets the user open its history
 * screens or withdraw consent. The launching Intent supplies the URL or inline HTML, the title,
 * policy_type and type_show. policyType then decides which overflow menu items appear and what
 * withdrawal does. For type 1, withdrawal is reported to the server and the session ends only if
 * the server reply succeeds. For any other type, withdrawal is recorded locally, after which the
 * user is logged out and every activity is closed. Back presses move through the web history
 * first, and fullscreen web content replaces the WebView until it is hidden again.
 */
package com.huawei.acceptance.home.setting;

import com.huawei.acceptance.home.R;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.History;
import com.huawei.acceptance.home.setting.dialog.PopupWindowPolicy;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.his.idaas.sso.sdk.android.IdaasCallback;
import com.huawei.his.idaas.sso.sdk.android.IdaasLogin;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityCollector;
import unnamed.AppConstants;
import unnamed.AppSettings;
import unnamed.BaseWebViewClient;
import unnamed.WebViewSettings;
import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import unnamed.DateUtils;
import unnamed.FileLogger;
import unnamed.HttpCallback;
import unnamed.IdaasAuthenticator;
import unnamed.LeaderApDao;
import unnamed.NetworkUtil;
import unnamed.ServiceUrls;
import unnamed.SettingsStore;
import unnamed.ToastUtil2;

public class PrivatePolicyWebActivity extends BaseActivity {
    private WebView webView;
    private Context context;
    private FrameLayout customViewContainer;
    /**
     * Both the menu view and the popup window are built on the first menu tap, then kept and
     * reused for the life of the activity.
     */
    private PopupWindowPolicy menuPopup = null;
    private PopupWindow popupWindow = null;
    private LeaderApDao<History> historyManager;
    /**
     * Read from the Intent extra policy_type, which defaults to 0. Types 1 and 3 get a single
     * withdraw item in the menu; every other value gets the three-item menu.
     */
    private int policyType;
    /**
     * Set by the back key after goBack and cleared by the next doUpdateVisitedHistory, which wipes
     * the WebView's history at that point.
     */
    private boolean clearHistoryPending = false;
    private TitleBar titleBar;
    /**
     * Kept in a field so that confirm can dismiss the dialog after the user accepts.
     */
    private ConfirmDialog dialog;

    private void onBackClick(View view) {
        this.finish();
    }

    /**
     * The texts depend on policyType. Type 1 gives the privacy-withdraw title with the generic
     * withdraw text; type 3 gives the licence title with the agree-privacy text; any other type
     * gives the licence title with the generic withdraw text.
     */
    private void showConfirmDialog() {
        String title = context.getResources().getString(policyType == 1
                ? R.string.acceptance_sure_recant_privacy : R.string.acceptance_sure_recant_license);
        String desc = context.getResources().getString(policyType == 3
                ? R.string.acceptance_sure_agree_privacy : R.string.acceptance_sure_recant);
        dialog = new ConfirmDialog(context, createDialogView(desc, title), new ConfirmCallback() {
            @Override
            public void onConfirm() {
                confirm();
            }
        });
        dialog.show();
    }

    /**
     * The IdaasLogin.logout callbacks do nothing, and the token and label are cleared right away
     * without waiting for the logout result.
     */
    private void logoutAndClearSession() {
        IdaasLogin.logout(new IdaasCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
            }

            @Override
            public void onFailure(String code, String errorMessage) {
            }
        });
        // 清除会话信息
        AppSettings.getInstance().setToken(null);
        AppSettings.getInstance().setLabel(null);
    }

    /**
     * Type 1 withdraws on the server by posting an empty JSON object to the recant endpoint. A
     * network error shows the failure toast, and a reply is judged by handleRecantResult. Every
     * other type withdraws locally, as the else branch below shows.
     */
    private void confirm() {
        if (policyType == 1) {
            dialog.dismiss();
            String base = ServiceUrls.getApiRequestUrl(context);
            String url = base + "/serviceturbosysmgmtservice/v1/privacyStatement/recantDeclarationMobile";
            IdaasAuthenticator.getInstance(context).post2(url, "{}", new HttpCallback<Object>() {
                @Override
                public void onError(int statusCode, String response, Exception e) {
                    ToastUtil2.getInstance().showToast(context, getString(R.string.acceptance_private_fail));
                }

                @Override
                public void onResponse(int statusCode, String response, Object data) {
                    handleRecantResult(response);
                }
            }, null);
        } else {
            // A type 2 History entry is stored with the current privacy version and time, and the
            // stored private_statement_ver is set to an empty string. After logout, every activity
            // collected by ActivityCollector is finished.
            History history = new History();
            history.setName(AppConstants.privacyVersion);
            String time = DateUtils.currentDateTime();
            history.setTime(time);
            history.setType(2);
            historyManager.insert(history);
            SettingsStore.getInstance(this).putString("private_statement_ver", "");
            logoutAndClearSession();
            dialog.dismiss();
            ActivityCollector.getInstance().finishAll();
        }
    }

    /**
     * Always returns true, so the WebView never loads a URL on its own. Links containing .apk and
     * links with a scheme other than http or https are handed to the system with ACTION_VIEW. http
     * and https links are loaded into this same WebView.
     */
    private boolean handleUrl(WebView view, String url) {
        if (url.contains(".apk")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            startActivity(intent);
        } else if (url.startsWith("http:") || url.startsWith("https:")) {
            view.loadUrl(url);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                FileLogger.getInstance().log("error", "fail");
            }
        }
        return true;
    }

    /**
     * The selected action runs first, and then the popup is dismissed if it has been created.
     */
    private void onItemClick(int position) {
        this.onMenuItemSelected(position);
        PopupWindow pw = this.popupWindow;
        if (pw == null) {
            return;
        }
        pw.dismiss();
    }

    private void showMenu(View view) {
        if (this.menuPopup == null) {
            this.menuPopup = new PopupWindowPolicy(this);
            int[] items = this.getMenuLabels();
            this.menuPopup.setItems(items, (index) -> {
                this.onItemClick(index);
            });
        }

        if (this.popupWindow == null) {
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the popup takes the size of the menu
            // view.
            this.popupWindow = new PopupWindow(this.menuPopup, -2, -2);
            this.popupWindow.setTouchable(true);
            this.popupWindow.setOutsideTouchable(true);
            // A background drawable is set together with outside-touchable, so that tapping
            // outside the popup can dismiss it.
            this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }

        // The isShowing check stops a second tap from showing the same popup window a second time.
        if (!this.popupWindow.isShowing()) {
            this.popupWindow.showAsDropDown(view);
        }
    }

    private void onMenuClick(View view) {
        this.showMenu(view);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN and 2048 is
        // FLAG_FORCE_NOT_FULLSCREEN. Landscape hides the status bar and portrait shows it again;
        // each branch clears the opposite flag first.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.getWindow().clearFlags(2048);
            this.getWindow().addFlags(1024);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.getWindow().clearFlags(1024);
            this.getWindow().addFlags(2048);
        }

    }

    @SuppressLint({"WrongViewCast"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_private_policy_web);
        historyManager = new LeaderApDao<>(this, History.class);
        this.customViewContainer = this.findViewById(R.id.customViewContainer);
        this.titleBar = (TitleBar) this.findViewById(R.id.policy_title_bar);
        this.context = this;
        String url = this.getIntent().getStringExtra("extra");
        String title = this.getIntent().getStringExtra("type");
        String data = this.getIntent().getStringExtra("data");
        policyType = this.getIntent().getIntExtra("policy_type", 0);
        boolean typeShow = this.getIntent().getBooleanExtra("type_show", true);

        // The overflow icon appears for policy type 3 even when type_show is false.
        // PolicyHistoryActivity passes false with no type, so its pages show no menu.
        if (policyType == 3 || typeShow) {
            this.titleBar.setSecondIcon(R.mipmap.toolbar_overflow_dark_icon, (view) -> {
                this.onMenuClick(view);
            });
        }
        this.titleBar.setTitleWithBack(title, (view) -> {
            this.onBackClick(view);
        });
        this.webView = (WebView) this.findViewById(R.id.webView);
        this.setupWebView();
        this.webView.setWebChromeClient(new FullscreenChromeClient());
        if (!TextUtils.isEmpty(url)) {
            this.webView.loadUrl(url);
        }

        // If both extra and data are present, the inline HTML is loaded after the URL and replaces
        // it.
        if (!TextUtils.isEmpty(data)) {
            this.webView.loadData(data, "text/html", "UTF-8");
        }

    }

    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        WebViewSettings.applyJavaScriptPolicy(settings, true);
        // DOM storage is enabled here in addition to the shared JavaScript policy;
        // OpenSourceActivity sets only the JavaScript policy.
        settings.setDomStorageEnabled(true);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.setWebViewClient(new BaseWebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
                super.doUpdateVisitedHistory(webView, url, isReload);
                // Once back has been pressed, the history is cleared at the next history update,
                // so canGoBack becomes false. For example, after one goBack, the next back press
                // falls through to the activity and closes it.
                if (clearHistoryPending) {
                    webView.clearHistory();
                    clearHistoryPending = false;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                // The URL is normalised before handleUrl tests it for .apk and for the http and
                // https prefixes.
                url = NetworkUtil.normalizeUrl(url);
                return PrivatePolicyWebActivity.this.handleUrl(webView, url);
            }
        });
    }

    private void toggleOrientation() {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 0 and 1 are ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE and
            // SCREEN_ORIENTATION_PORTRAIT. Each call flips the orientation relative to the current
            // one, so a show and a hide of fullscreen content undo each other.
            this.setRequestedOrientation(0);
        } else {
            this.setRequestedOrientation(1);
        }

    }

    protected void onDestroy() {
        if (this.webView != null) {
            // The WebView is emptied and its history cleared, then it is detached from its parent
            // before destroy. The field is set to null afterwards so that nothing uses the
            // destroyed view.
            this.webView.loadDataWithBaseURL((String) null, "", "text/html", "utf-8", (String) null);
            this.webView.clearHistory();
            ((ViewGroup) this.webView.getParent()).removeView(this.webView);
            this.webView.destroy();
            this.webView = null;
        }
        if (this.popupWindow != null) {
            // The popup is dismissed so that its window does not outlive the activity.
            this.popupWindow.dismiss();
        }

        super.onDestroy();
    }

    /**
     * The first argument goes to tv_title and the second to tv_desc. showConfirmDialog passes its
     * desc string first.
     */
    private View createDialogView(String key, String title) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_license, (ViewGroup) null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvDesc = view.findViewById(R.id.tv_desc);
        tvTitle.setText(key);
        tvDesc.setText(title);
        return view;
    }

    private void handleRecantResult(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // Only an errorCode of "00" counts as success. It logs out and finishes only this
            // activity, unlike the local path, which finishes every activity. Any other code, or a
            // reply that is not JSON, ends in the failure toast.
            if ("00".equals(object.optString("errorCode"))) {
                logoutAndClearSession();
                finish();
                return;
            }
        } catch (JSONException e) {
            FileLogger.getInstance().log("error", "fail");
        }

        ToastUtil2.getInstance().showToast(context, getString(R.string.acceptance_private_fail));
    }

    /**
     * The positions of these labels must line up with the index checks in onMenuItemSelected.
     */
    private int[] getMenuLabels() {
        if (policyType == 1 || policyType == 3) {
            return new int[]{R.string.acceptance_recant_privacy};
        } else {
            return new int[]{R.string.acceptance_policy_history,
                R.string.acceptance_policy_note_history, R.string.acceptance_recant_privacy};
        }
    }

    private void onMenuItemSelected(int index) {
        // For types 1 and 3 the menu has one item, so any index opens the confirm dialog.
        if (policyType == 1 || policyType == 3) {
            showConfirmDialog();
            return;
        }
        if (index == 0) {
            startActivity(new Intent(PrivatePolicyWebActivity.this,
                PolicyHistoryActivity.class));
        } else if (index == 1) {
            startActivity(new Intent(this, PolicyOperationHistoryActivity.class));
        } else {
            showConfirmDialog();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the page has history, back steps through it inside the WebView. Only when it has
        // none does the key reach the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            clearHistoryPending = true;
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * When the page requests fullscreen, for example for a video, the title bar and the WebView
     * are hidden, the supplied view is placed in customViewContainer, and the orientation is
     * flipped. Hiding the custom view reverses each of these steps.
     */
    private class FullscreenChromeClient extends WebChromeClient {

        public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
            super.onShowCustomView(view, customViewCallback);
            PrivatePolicyWebActivity.this.titleBar.setVisibility(View.GONE);
            PrivatePolicyWebActivity.this.toggleOrientation();
            PrivatePolicyWebActivity.this.webView.setVisibility(View.GONE);
            PrivatePolicyWebActivity.this.customViewContainer.setVisibility(View.VISIBLE);
            PrivatePolicyWebActivity.this.customViewContainer.addView(view);
            super.onShowCustomView(view, customViewCallback);
        }

        public void onHideCustomView() {
            super.onHideCustomView();
            PrivatePolicyWebActivity.this.titleBar.setVisibility(View.VISIBLE);
            PrivatePolicyWebActivity.this.toggleOrientation();
            PrivatePolicyWebActivity.this.webView.setVisibility(View.VISIBLE);
            PrivatePolicyWebActivity.this.customViewContainer.setVisibility(View.GONE);
            PrivatePolicyWebActivity.this.customViewContainer.removeAllViews();
            super.onHideCustomView();
        }
    }
}
