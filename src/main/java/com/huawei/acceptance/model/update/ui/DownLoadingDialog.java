/*
 * A dialog that plays a frame animation next to a caller-supplied message. Touching outside the
 * dialog dismisses it, while the back button is ignored.
 */
package com.huawei.acceptance.model.update.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.R;

public class DownLoadingDialog extends Dialog {
    private String text;
    public DownLoadingDialog(Context context, String text, int themeResId) {
        super(context, themeResId);
        // The layout must be set before initViews, which looks views up in it.
        setContentView(R.layout.dialog_downloading);
        // Assigned before initViews runs, because initViews puts it into the TextView.
        this.text=text;
        initViews();
    }

    private void initViews() {
        ImageView downImage = (ImageView) findViewById(R.id.downimg);
        TextView textView = (TextView) findViewById(R.id.downTextView);
        downImage.setBackgroundResource(R.drawable.loading_anin);
        // This cast requires the loading_anin drawable to be an AnimationDrawable; any other
        // drawable type throws ClassCastException.
        final AnimationDrawable animationDrawable = (AnimationDrawable) downImage.getBackground();
        setCanceledOnTouchOutside(true);
        animationDrawable.start();
        textView.setText(text);
    }

    /**
     * Left empty so that Back does not close the dialog; it closes on an outside touch or a
     * dismiss call.
     */
    @Override
    public void onBackPressed() {

    }
}
