/*
 * Shows a tip over a progress bar that a main-thread handler advances by one every 300 ms from
 * each start until the bar's maximum. For example, a maximum of 100 takes 30 seconds. It then
 * dismisses the dialog and tells the listener.
 */
package com.huawei.acceptance.libcommon.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.libcommon.R;

import unnamed.SafeDialog;

/**
 * A tip over a progress bar that fills in the time a device takes to come up (30 seconds); when
 * it is full the dialog closes and the listener is told.
 */
public class ProgressTipDialog extends SafeDialog {
    private static final int STEP_MILLIS = 300;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private OnProgressListener listener;

    private int tipId;

    private int progress;

    private ProgressBar bar;

    /**
     * Told that the progress is complete.
     */
    public interface OnProgressListener {
        void onProgressComplete();
    }

    public ProgressTipDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress_tip);
        bar = findViewById(R.id.progress_tip_bar);
        // A tip set before creation is applied here. A tip set afterwards is applied directly by
        // setTip.
        if (tipId != 0) {
            ((TextView) findViewById(R.id.progress_tip_text)).setText(tipId);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        progress = 0;
        bar.setProgress(progress);
        // Removing steps pending from an earlier showing keeps two step chains from advancing the
        // same bar.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this::step, STEP_MILLIS);
    }

    private void step() {
        progress++;
        bar.setProgress(progress);
        if (progress < bar.getMax()) {
            handler.postDelayed(this::step, STEP_MILLIS);
            return;
        }
        // The dialog is dismissed, which cancels any pending step, before the listener is told.
        dismiss();
        if (listener != null) {
            listener.onProgressComplete();
        }
    }

    @Override
    public void dismiss() {
        // Clearing the handler stops the stepping whenever the dialog closes early, so a closed
        // dialog never completes.
        handler.removeCallbacksAndMessages(null);
        super.dismiss();
    }

    public void setTip(int resId) {
        tipId = resId;
        TextView tip = findViewById(R.id.progress_tip_text);
        if (tip != null) {
            tip.setText(resId);
        }
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.listener = listener;
    }
}
