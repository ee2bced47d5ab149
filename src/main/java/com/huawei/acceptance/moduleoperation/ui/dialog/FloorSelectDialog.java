package com.huawei.acceptance.moduleoperation.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.acceptance.libcommon.config.AppConfig;
import com.huawei.acceptance.moduleoperation.R;

/**
 * The floor map screens' questions while a floor is loaded: whether to go on the AP's Wi-Fi
 * (selectDevice), and the controller's refusal of a floor (showError).
 */
public class FloorSelectDialog {
    private final Context context;

    private final int theme;

    private FloorSelectListener listener;

    /**
     * Told what was answered; each screen takes the answers of the questions it asks.
     */
    public interface FloorSelectListener {
        /**
         * The AP's Wi-Fi is to be joined with this password.
         */
        default void onImageSelected(String password) {
        }

        /**
         * The refusal was read.
         */
        default void onRequestComplete() {
        }
    }

    public FloorSelectDialog(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }

    public void setListener(FloorSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Asks whether to go on the AP's Wi-Fi with the password given.
     */
    public void selectDevice(String password) {
        new AlertDialog.Builder(context, theme).setMessage(R.string.operation_join_ap_wifi)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                if (listener != null) {
                    listener.onImageSelected(password);
                }
            })
            .show();
    }

    /**
     * Shows why the controller refused (its message, else its error code).
     */
    public void showError(String errorCode) {
        String message = AppConfig.getInstance().getErrorMessage();
        new AlertDialog.Builder(context, theme).setMessage(TextUtils.isEmpty(message) ? errorCode : message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                if (listener != null) {
                    listener.onRequestComplete();
                }
            })
            .show();
    }
}
