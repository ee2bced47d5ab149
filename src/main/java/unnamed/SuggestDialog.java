package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.huawei.acceptance.moduleoperation.R;

/**
 * Shows a suggestion (e.g. which Wi-Fi to join) with one button that closes it.
 */
public class SuggestDialog extends AlertDialog {
    public SuggestDialog(Context context, int theme) {
        super(context, theme);
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm), (dialog, which) -> dismiss());
    }
}
