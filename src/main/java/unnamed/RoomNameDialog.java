package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import com.huawei.acceptance.moduleoperation.R;

/**
 * Edits the room name noted for a leader AP in the device list.
 */
public class RoomNameDialog extends AlertDialog {
    /**
     * Told when the dialog is cancelled.
     */
    public interface CancelListener {
        void cancel();
    }

    /**
     * Told the name entered when the dialog is confirmed.
     */
    public interface ConfirmListener {
        void onConfirm(String name);
    }

    public RoomNameDialog(Context context, String name, CancelListener cancelListener,
        ConfirmListener confirmListener) {
        super(context);
        final EditText nameEdit = new EditText(context);
        nameEdit.setText(name);
        setView(nameEdit);
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm),
            (dialog, which) -> confirmListener.onConfirm(nameEdit.getText().toString().trim()));
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel),
            (dialog, which) -> cancelListener.cancel());
    }
}
