/*
 * A modal loading dialog that shows an animated drawable with a tip line, using the theme the
 * caller passes. The animation starts as soon as the dialog is built; touches outside do not
 * cancel it, and Back dismisses it.
 */
package com.huawei.acceptance.module.host.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.R;

/**
 * loadingDialog
 *
 */
public class LoadingDialog extends Dialog {
    private String tip;

    /**
     * setContentView must come before initViews, because initViews looks up views in that layout.
     */
    public LoadingDialog(Activity context, String tip, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_loading);
        this.tip = tip;
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        ImageView img = (ImageView) findViewById(R.id.img);
        TextView tipTextView = (TextView) findViewById(R.id.tipTextView);

        // 加载动画
        img.setBackgroundResource(R.drawable.loading_anin);
        // 通过ImageView对象拿到背景显示的AnimationDrawable
        AnimationDrawable anim = (AnimationDrawable) img.getBackground();
        // Touches outside do not close the dialog.
        setCanceledOnTouchOutside(false);
        anim.start();
        tipTextView.setText(tip);
    }

    @Override
    public void onBackPressed() {
        // Back always dismisses the dialog.
        this.dismiss();
    }
}
