/*
 * Shows four access-point-name images in the app's language, and tapping one opens it full screen
 * in a zoomable dialog. onCreate sets the layout and mContext before initView, which needs both.
 */
package com.huawei.acceptance.modulewifitool.module.roam.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.util.ZoomImageView;
import com.huawei.acceptance.modulewifitool.R;

import java.util.Locale;

import unnamed.LanguageUtil;

public class OpenAPNameActivity extends AppCompatActivity {
    private Context mContext;

    private TitleBar titleBar;

    private void onOpenNameClick(View view) {
        showZoomDialog((ImageView) view);
    }

    /**
     * The full-screen dialog reuses the tapped view's drawable, and a touch outside it cancels it.
     */
    private void showZoomDialog(ImageView view){
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.image_dialog_layout);
        dialog.setCanceledOnTouchOutside(true);
        ZoomImageView imageView = dialog.findViewById(R.id.imageViewDialog);
        imageView.setImageDrawable(view.getDrawable());
        dialog.show();
    }

    private void initView() {
        titleBar = findViewById(R.id.ll_title);
        titleBar.setTitle(getString(R.string.broadcast_ap_name));
        titleBar.setBack(view -> finish());
        ApplicationInfo ai = mContext.getApplicationInfo();
        // The "zh" or "en" suffix chooses which image variant is loaded.
        final String getLanguage = LanguageUtil.getInstance().isChinese(mContext) ? "zh" : "en";
        // Looks up the views open_name_2 to open_name_5 by name. Each matching mipmap name adds
        // the language, for example open_name_3_en. Locale.ROOT keeps the digits plain ASCII.
        for (int i = 2; i <= 5; i++) {
            ImageView display = findViewById(mContext.getResources().
                    getIdentifier(String.format(Locale.ROOT, "%s_%d", "open_name", i), "id", ai.packageName));
            int resId = mContext.getResources().getIdentifier(String.format(Locale.ROOT, "%s_%d_%s",
                    "open_name", i, getLanguage), "mipmap", ai.packageName);
            display.setImageDrawable(ContextCompat.getDrawable(mContext,resId));
            display.setOnClickListener(this::onOpenNameClick);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_apname);
        // Must be set before initView, which reads resources through it.
        mContext = this;
        initView();
    }
}
