package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import com.huawei.acceptance.moduleoperation.R;

/**
 * Enters a custom room name for the AP being set up.
 */
public class CustomNameDialog extends AlertDialog {
    /**
     * Told the name entered when the dialog is confirmed.
     */
    public interface OnConfirmListener {
        void onConfirm(String name);
    }

    private final EditText nameEdit;

    private OnConfirmListener listener;

    public CustomNameDialog(Context context, String name) {
        super(context);
        nameEdit = new EditText(context);
        nameEdit.setText(name);
        setView(nameEdit);
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm), (dialog, which) -> {
            String text = nameEdit.getText().toString().trim();
            // An empty name keeps the one shown.
            if (listener != null && !text.isEmpty()) {
                listener.onConfirm(text);
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (dialog, which) -> dismiss());
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }
}
