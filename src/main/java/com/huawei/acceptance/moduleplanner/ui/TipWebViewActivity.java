/*
 * Shows a bundled HTML tip page picked by language and device brand, with a back button and a
 * button that opens the system Settings screen.
 */
package com.huawei.acceptance.moduleplanner.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.tools.feature.AccountFeatureChecker;
import com.huawei.acceptance.moduleplanner.R;

public class TipWebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip_web_view);
        TitleBar views = findViewById(R.id.rl_title);
        views.setTitle(getString(R.string.acceptance_scan_title));
        views.setBack(v -> finish());
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String strCountry = "en";
        // Defaults to the "en" folder and switches to "cn" when the checker reports Chinese.
        Boolean isChinese = AccountFeatureChecker.getInstance().isChinese(this);
        if (isChinese) {
            strCountry = "cn";
        }
        String interfaceLanguage = "/"
                + Build.BRAND.replace("Redmi", "Xiaomi") + "Tip.html";
        String loadUrl = "file:///android_asset/scanThrottle/" + strCountry + interfaceLanguage;
        webView.loadUrl(loadUrl);
        findViewById(R.id.goto_setting).setOnClickListener(
                v -> {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
        );
    }
}
