package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.huawei.acceptance.moduleoperation.R;

/**
 * Shown when the phone cannot reach the AP's Wi-Fi well: the user enters the Wi-Fi password to
 * connect again, or gives up.
 */
public class WeakApDialog extends AlertDialog {
    /**
     * Told the password entered.
     */
    public interface InputListener {
        void onInput(String password);
    }

    /**
     * Told that the user gave up.
     */
    public interface ActionListener {
        void onAction();
    }

    private InputListener inputListener;

    private ActionListener actionListener;

    public WeakApDialog(Context context, int theme) {
        super(context, theme);
        final EditText passwordEdit = new EditText(context);
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setView(passwordEdit);
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm), (dialog, which) -> {
            if (inputListener != null) {
                inputListener.onInput(passwordEdit.getText().toString());
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (dialog, which) -> {
            if (actionListener != null) {
                actionListener.onAction();
            }
        });
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
