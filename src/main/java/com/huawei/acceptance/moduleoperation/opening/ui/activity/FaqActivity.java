/*
 * Shows a FAQ web page in the app language and lets the user rebuild the stored leader AP
 * passwords under a fresh key store. onCreate wires the back and key buttons, loads the page
 * through initWebView and creates the loading dialog. The key button opens a confirm dialog whose
 * confirm calls startKeyUpdate. That method shows the loading dialog and runs
 * updateLeaderApPasswords on a new thread, which hides the dialog back on the UI thread when done.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.moduleoperation.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppConstants;
import unnamed.BaseWebViewClient;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.FileLogger;
import unnamed.LanguageUtil;
import unnamed.LeaderApDao;
import unnamed.LoadingDialog;
import unnamed.SecureKeyStore;
import unnamed.WebViewSettings;

/**
 * 常见问题
 */
public class FaqActivity extends AppCompatActivity {
    private TextView keyView;

    private Context context;

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        context = this;
        keyView = findViewById(R.id.leader_ap_key);
        findViewById(R.id.icon_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        keyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUpdateKeyDialog();
            }
        });
        initWebView();
        loadingDialog = new LoadingDialog(context, R.style.dialog);
    }

    /**
     * Outside touches are ignored, so the dialog ends only through its buttons; cancel does
     * nothing.
     */
    private void showUpdateKeyDialog() {
        ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(this,
                context.getString(R.string.leader_ap_update_key),
                new ConfirmCancelListener() {
                    @Override
                    public void cancel(int which) {
                    }

                    @Override
                    public void confirm(int which) {
                        startKeyUpdate();
                    }
                }, 0);
        confirmDialog2.setCanceledOnTouchOutside(false);
        confirmDialog2.show();
    }

    private void initWebView() {
        final WebView webView = findViewById(R.id.web_view);
        final boolean isChinese = LanguageUtil.getInstance().isChinese(this);
        webView.loadUrl(isChinese ? AppConstants.configGuideUrlZh : AppConstants.configGuideUrlEn);
        // Every link the page follows is loaded into this same WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new BaseWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                webView.loadUrl(url);
                return true;
            }
        });

        WebSettings webSettings = webView.getSettings();
        WebViewSettings.applyDefaults(webSettings);
        webView.requestFocusFromTouch();
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // One-shot timer: after 3 seconds it posts the scroll to the UI thread and cancels itself,
        // so its thread does not linger.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @RequiresApi(api = Build.VERSION_CODES.R)
            @Override
            public void run() {
                runOnUiThread(() -> scrollWebView(isChinese, webView));
                timer.cancel();
            }

            private void scrollWebView(boolean isChinese, WebView webView) {
                int screenWidth = FaqActivity.this.getWindowManager().getDefaultDisplay().getWidth();
                FileLogger.getInstance().log("info",
                        "screenWidth:" + screenWidth);
                // Scroll offsets are tuned for a 1080-pixel-wide screen and scaled linearly.
                // Example: a 720 px Chinese screen gives 720/1080 × 1860 = 1240 px. A 1440 px
                // English screen gives 1.333 × 2450 = 3266, minus 350 = 2916 px.
                double htmlScale = screenWidth * 1.0 / 1080;
                int scrollY = (int) (htmlScale * (isChinese ? 1860 : 2450));
                // 宽屏英文页面少滚动一段
                webView.scrollBy(0, screenWidth > 1080 && !isChinese ? scrollY - 350 : scrollY);
            }
        }, 3000);
    }

    private void dismissLoading() {
        loadingDialog.dismiss();
    }

    /**
     * Reads the four passwords of each row into a flat list, resets the key store, then writes
     * them back and saves all rows. The reads must stay before the reset and the setters after it.
     * Row i uses entries 4i to 4i+3; for example, row 2 uses 8, 9, 10 and 11 in admin, Wi-Fi, 5G
     * Wi-Fi, PPPoE order. With no rows the key store is still reset and updateAll gets an empty
     * list.
     */
    private void updateLeaderApPasswords() {
        LeaderApDao leaderApDao = new LeaderApDao<>(context, LeaderApBean.class);
        List<LeaderApBean> leaderApBeans = leaderApDao.queryAll();
        List<String> list = new ArrayList<>(16);
        for (LeaderApBean leaderApBean : leaderApBeans) {
            list.add(leaderApBean.getAdminPwd());
            list.add(leaderApBean.getWifiPwd());
            list.add(leaderApBean.getWifiPwd5G());
            list.add(leaderApBean.getPppoePwd());
        }
        SecureKeyStore.resetKeyStore(context);
        for (int i = 0; i < leaderApBeans.size(); i++) {
            leaderApBeans.get(i).setAdminPwd(list.get(i * 4));
            leaderApBeans.get(i).setWifiPwd(list.get(i * 4 + 1));
            leaderApBeans.get(i).setWifiPwd5G(list.get(i * 4 + 2));
            leaderApBeans.get(i).setPppoePwd(list.get(i * 4 + 3));
        }
        leaderApDao.updateAll(leaderApBeans);
        // The dialog is touched only on the UI thread, because this method runs on the worker
        // thread started by startKeyUpdate.
        runOnUiThread(() -> dismissLoading());
    }

    private void startKeyUpdate() {
        loadingDialog.show();
        new Thread(() -> updateLeaderApPasswords()).start();
    }
}
