package com.huawei.acceptance.libcommon.commview;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.libcommon.R;

import unnamed.SafeDialog;

/**
 * Asks for the address of a video of one's own for the vMOS test. Confirm with an address hands
 * it on and closes the dialog (an empty field keeps it open); cancel closes it.
 */
public class CustomVideoSourceDialog extends SafeDialog {
    public CustomVideoSourceDialog(Context context, SourceListener listener) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_ping_address);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.vmos_custom_video_source);
        EditText input = findViewById(R.id.et_content);
        input.setHint(R.string.input_video_source);
        findViewById(R.id.btn_enter).setOnClickListener(v -> {
            String url = input.getText().toString().trim();
            if (url.isEmpty()) {
                return;
            }
            dismiss();
            listener.onConfirm(url);
        });
        findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dismiss();
            listener.cancel();
        });
    }

    /**
     * The address confirmed, or cancel.
     */
    public interface SourceListener {
        void onConfirm(String url);

        void cancel();
    }
}
