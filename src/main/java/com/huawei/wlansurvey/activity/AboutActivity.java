/*
 * Shows a bundled HTML operation guide in a WebView with JavaScript turned off, and closes the
 * screen when the back layout is tapped. The page is picked from the "language" int in the same
 * "share_data" preferences file that SharedPreferencesUtil uses.
 */
package com.huawei.wlansurvey.activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.huawei.wlansurvey.R;

public class AboutActivity extends BaseActivity2 {

    private SharedPreferences preferences;
    private LinearLayout backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferences = getSharedPreferences("share_data", MODE_PRIVATE);
        setContentView(R.layout.about_layout);

        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebView webView = (WebView)findViewById(R.id.webview_compontent);
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(false);
        // An unset language reads as 1 and loads the page without the _en suffix; 0 loads the _en
        // page, and any other value loads no page.
        int language = preferences.getInt("language", 1);
        if (language == 1) {
            webView.loadUrl("file:///android_asset/Antennaligment_Operation_Guide.html");
        } else if (language == 0) {
            webView.loadUrl("file:///android_asset/Antennaligment_Operation_Guide_en.html");
        }

    }

    @Override
    public boolean onCreateThumbnail(Bitmap outBitmap, Canvas canvas) {
        return super.onCreateThumbnail(outBitmap, canvas);
    }

}
