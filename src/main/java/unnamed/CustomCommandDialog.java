/*
 * Dialog for adding or editing a CustomCommand with a title field and a content field. The
 * constructor inflates the layout and wires both buttons. When editing, it also fills the fields
 * from the given command. The enter button writes the edited text back into that same command
 * object and hands it to the listener's onSave. The cancel button calls the listener's cancel in
 * both modes; only its label changes, from a cancel text when adding to a delete text when
 * editing. Both buttons close the dialog through dismiss, which first hides the soft keyboard.
 */
package unnamed;

import com.huawei.acceptance.modulewifitool.R;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.datacommon.database.bean.CustomCommand;

public class CustomCommandDialog extends Dialog {
    private Button cancelButton;
    private Button enterButton;
    private EditText titleEdit;
    private EditText contentEdit;
    private TextView titleView;

    /**
     * command must be non-null even when addCommand is true, because the enter handler writes into
     * it; when addCommand is false, its title and content prefill the fields.
     */
    public CustomCommandDialog(Context context, Listener listener, CustomCommand command, boolean addCommand) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_custom_command);
        titleView = (TextView) this.findViewById(R.id.tv_title);
        cancelButton = (Button) this.findViewById(R.id.btn_cancel);
        enterButton = (Button) this.findViewById(R.id.btn_enter);
        titleEdit = (EditText) this.findViewById(R.id.et_title);
        contentEdit = (EditText) this.findViewById(R.id.et_content);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.cancel();
                dismiss();
            }
        });
        if (addCommand) {
            titleView.setText(ResourceUtils.getString(R.string.timing_test_add, context));
            cancelButton.setText(ResourceUtils.getString(R.string.wlan_cancle_btn2, context));
        } else {
            titleView.setText(ResourceUtils.getString(R.string.acceptance_edit, context));
            cancelButton.setText(ResourceUtils.getString(R.string.acceptance_delete, context));
            contentEdit.setText(command.getContent());
            titleEdit.setText(command.getTitle());
        }
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving is blocked when either field is empty; whitespace-only text passes,
                // because isEmpty does not trim.
                if (titleEdit.getText().toString().isEmpty() || contentEdit.getText().toString().isEmpty()) {
                    Toast.makeText(context, ResourceUtils.getString(R.string.acceptance_input_can_be_null, context), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The caller's command is changed in place, so the listener receives the same
                // object that was passed to the constructor.
                command.setTitle(titleEdit.getText().toString());
                command.setContent(contentEdit.getText().toString());
                listener.onSave(command);
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden only when the focused view is a TextView (EditText included),
        // using that view's window token; otherwise the dialog closes without touching the
        // keyboard.
        View view = getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.dismiss();
    }

    public interface Listener {
        void cancel();

        void onSave(CustomCommand command);
    }
}
