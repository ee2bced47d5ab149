/*
 * Inflates its layout and wires both buttons in the constructor, but sets the layout as content
 * only in onCreate, on first show. Both buttons dismiss the dialog first and then pass which to
 * the listener. The public constructor that takes button texts fixes which at 0.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.libcommon.R;

/**
 * Message dialog with a confirm and a cancel button; each button closes the dialog and tells the
 * listener, passing on the number the dialog was made with.
 */
public class ConfirmDialog2 extends Dialog {
    private final ConfirmCancelListener listener;

    private final int which;

    private final View rootView;

    private final TextView messageView;

    public ConfirmDialog2(Context context, String message, ConfirmCancelListener listener, int which) {
        this(context, message, null, null, listener, which);
    }

    public ConfirmDialog2(Context context, String message, String confirmText, String cancelText,
        ConfirmCancelListener listener) {
        this(context, message, confirmText, cancelText, listener, 0);
    }

    private ConfirmDialog2(Context context, String message, String confirmText, String cancelText,
        ConfirmCancelListener listener, int which) {
        super(context);
        this.listener = listener;
        // Passed back unchanged to the listener from either button.
        this.which = which;
        rootView = View.inflate(context, R.layout.dialog_confirm2, null);
        messageView = rootView.findViewById(R.id.tv_message);
        messageView.setText(message);
        TextView confirmView = rootView.findViewById(R.id.btn_confirm);
        TextView cancelView = rootView.findViewById(R.id.btn_cancel);
        // A null text keeps the label set in the layout; the message-only constructor passes null
        // for both buttons.
        if (confirmText != null) {
            confirmView.setText(confirmText);
        }
        if (cancelText != null) {
            cancelView.setText(cancelText);
        }
        confirmView.setOnClickListener(v -> onConfirm());
        cancelView.setOnClickListener(v -> onCancel());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is attached here rather than in the constructor; setMessage and
        // findChildView still work before show because they use the held rootView.
        setContentView(rootView);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public View findChildView(int id) {
        return rootView.findViewById(id);
    }

    public void setCancelableOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }

    private void onConfirm() {
        // The dialog is dismissed before the listener runs, so anything the listener opens comes
        // up after this dialog has begun closing.
        dismiss();
        if (listener != null) {
            listener.confirm(which);
        }
    }

    private void onCancel() {
        dismiss();
        if (listener != null) {
            listener.cancel(which);
        }
    }
}
