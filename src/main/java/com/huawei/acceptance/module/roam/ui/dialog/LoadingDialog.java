/*
 * Shows a non-cancellable loading dialog that plays a frame animation on its image and displays
 * the message passed to the constructor.
 */
package com.huawei.acceptance.module.roam.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.R;

/**
 * 正在加载对话框
 */
public class LoadingDialog extends Dialog {

    /** dialog消息区域 **/
    private String text;

    /**
     * 构造方法
     * 
     * @param theme
     * @param context
     * @param text
     */
    public LoadingDialog(Activity context, String text, int theme) {
        super(context, theme);
        // The layout must be set before initViews, because initViews finds its image and text
        // views in it.
        setContentView(R.layout.dialog_loading);
        this.text = text;
        initViews();
    }

    private void initViews() {
        ImageView spaceshipImage = (ImageView) findViewById(R.id.img);
        TextView tipTextView = (TextView) findViewById(R.id.tipTextView);

        spaceshipImage.setBackgroundResource(R.drawable.loading_anin);
        AnimationDrawable anim = (AnimationDrawable) spaceshipImage.getBackground();
        // Together with the empty onBackPressed, this keeps the dialog open until code dismisses
        // it.
        this.setCanceledOnTouchOutside(false);
        anim.start();

        tipTextView.setText(text);
    }

    /**
     * Not calling super means the back key does not dismiss the dialog.
     */
    @Override
    public void onBackPressed() {
    }

}
