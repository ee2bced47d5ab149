package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.huawei.acceptance.moduleoperation.R;

/**
 * Shows a hint with one button that closes it.
 */
public class HintDialog extends AlertDialog {
    public HintDialog(Context context, String message) {
        super(context);
        setMessage(message);
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm), (dialog, which) -> dismiss());
    }
}
