/*
 * Shows a dialog with one text field and confirm and cancel buttons, and reports the outcome
 * through Callback2. Confirm with empty text shows a toast and leaves the dialog open; confirm
 * with text passes it unchanged to onInput, then dismisses. Cancel calls cancel, then dismisses.
 * Every dismissal goes through the override, which first hides the soft keyboard.
 */
package unnamed;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.modulewifitool.R;

public class IpAddressDialog extends Dialog {

    public IpAddressDialog(Context context, Callback2 callback) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_ping_address);

        // The views exist only after setContentView, so these lookups must follow it or they
        // return null.
        cancelButton = findViewById(R.id.btn_cancel);
        confirmButton = findViewById(R.id.btn_enter);
        inputEdit = findViewById(R.id.et_content);
        titleView = findViewById(R.id.tv_title);

        // 设置标题和提示文字
        titleView.setText(ResourceUtil.getString(R.string.dialog_title_ip_address_text, context));
        inputEdit.setHint(ResourceUtil.getString(R.string.dialog_title_ip_address, context));

        // 设置按钮点击事件
        cancelButton.setOnClickListener(view -> onCancel(callback, view));
        // Both lambdas capture the constructor's context and callback, so the dialog keeps them
        // for its lifetime.
        confirmButton.setOnClickListener(view -> onConfirm(context, callback, view));

        // 禁止点击外部取消
        setCanceledOnTouchOutside(false);
    }

    private void onCancel(Callback2 callback, View button) {
        callback.cancel();
        dismiss();
    }

    private void onConfirm(Context context, Callback2 callback, View button) {
        String input = inputEdit.getText().toString();
        // Returning here skips dismiss, so the user can correct the input.
        if (input.isEmpty()) {
            Toast.makeText(context, ResourceUtil.getString(R.string.acceptance_input_can_be_null, context), Toast.LENGTH_SHORT).show();
            return;
        }
        callback.onInput(inputEdit.getText().toString());
        dismiss();
    }

    @Override
    public void dismiss() {
        // Only a focused TextView (EditText included) has a keyboard to hide; its window token
        // must be read before super.dismiss detaches the window. A back press also reaches this
        // through Dialog.cancel, without calling the callback.
        View focusedView = getCurrentFocus();
        if (focusedView instanceof TextView) {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
        super.dismiss();
    }

    public interface Callback2 {

        void onInput(String input);

        void cancel();
    }

    /**
     * Declared without initializers, so the constructor's assignments are not overwritten.
     */
    private Button cancelButton;

    private Button confirmButton;

    private EditText inputEdit;

    private TextView titleView;
}
