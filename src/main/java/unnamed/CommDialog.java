package unnamed;

import android.content.Context;

import com.huawei.libcommon.R;

/**
 * A notice with one confirm button that runs the given action.
 */
public class CommDialog extends ConfirmDialog {
    public CommDialog(Context context, String message) {
        super(context, message, context.getString(R.string.unnamed_dialog_confirm));
    }

    public void setConfirmListener(Runnable onConfirm) {
        setCallback(new ConfirmCallback() {
            @Override
            public void onConfirm() {
                onConfirm.run();
            }
        });
    }
}
