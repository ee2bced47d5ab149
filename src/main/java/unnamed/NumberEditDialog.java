/*
 * Modal dialog for entering one number, with a sync-all checkbox that is toggled by tapping its
 * row. Each text change goes through EditTextWatcher to onTextChange, which runs validateNumber
 * and stores the outcome in inputValid. Confirm does nothing while that flag is false. Otherwise
 * it gives the listener the typed text, or the hint when the field is empty, together with the
 * checkbox state, and closes the dialog. Cancel notifies the listener and closes the dialog.
 */
package unnamed;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.commview.LastInputEditText;
import com.huawei.acceptance.modulewifitool.R;

public class NumberEditDialog extends Dialog implements TextChangeListener {

    private boolean inputValid = true;

    private Context context;

    private Button confirmButton;

    private Button cancelButton;

    private LastInputEditText numberEdit;

    private CheckBox syncCheckBox;

    private LinearLayout syncLayout;

    private TextView syncTextView;

    private Drawable notCompleteIcon;


    /**
     * hint is shown in the field and is also the value submitted when the field is left empty.
     */
    public NumberEditDialog(Context context, String hint, boolean syncChecked, final NumberInputListener numberInputListener) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_number_edit_single);
        this.context = context;
        this.confirmButton = (Button) findViewById(R.id.number_tip_confirm);
        this.cancelButton = (Button) findViewById(R.id.number_tip_cancle);
        this.numberEdit = (LastInputEditText) findViewById(R.id.number_edit);
        this.syncCheckBox = (CheckBox) findViewById(R.id.cb_sync_all);
        this.syncLayout = (LinearLayout) findViewById(R.id.sync_all_ll);
        // syncChecked gives the initial checked state of the sync box.
        this.syncCheckBox.setChecked(syncChecked);
        this.syncTextView = (TextView) findViewById(R.id.cb_sync_all_text);
        this.numberEdit.setHint(hint);
        LastInputEditText editText = this.numberEdit;
        // The watcher receives the range message string and this dialog as its TextChangeListener,
        // so every edit reaches onTextChange.
        editText.addTextChangedListener(new EditTextWatcher(editText, ResourceUtil.getString(R.string.test_time_range_1, context), this));
        // The checkbox and its label are made non-clickable, so the row's click listener below is
        // what toggles the box.
        this.syncCheckBox.setClickable(false);
        this.syncTextView.setClickable(false);
        this.syncLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                NumberEditDialog.this.syncCheckBox.setChecked(!NumberEditDialog.this.syncCheckBox.isChecked());
            }
        });
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                numberInputListener.cancel();
                NumberEditDialog.this.dismiss();
            }
        });
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // inputValid starts true, so an untouched field can be confirmed straight away.
                if (!NumberEditDialog.this.inputValid) {
                    return;
                }
                if (NumberEditDialog.this.numberEdit.getText().toString().length() != 0) {
                    numberInputListener.onNumberInput(NumberEditDialog.this.numberEdit.getText().toString(), NumberEditDialog.this.syncCheckBox.isChecked());
                } else {
                    // An empty field submits the hint text, which therefore acts as the default
                    // value.
                    numberInputListener.onNumberInput(NumberEditDialog.this.numberEdit.getHint().toString(), NumberEditDialog.this.syncCheckBox.isChecked());
                }
                NumberEditDialog.this.dismiss();
            }
        });
        // Touching outside the dialog does not dismiss it, so it only closes through the confirm
        // or cancel buttons.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Empty input counts as valid and clears the icon. Otherwise the typed number is negated and
     * must fall within -127..-68, so only values 68 to 127 pass. For example, "90" gives -90 and
     * is accepted, while "50" gives -50 and is rejected, which puts a 20 dp icon at the field's
     * right edge.
     */
    private boolean validateNumber(String input, EditText editText) {
        int negatedValue = -1;
        if (input.length() == 0) {
            editText.setCompoundDrawables(null, null, null, null);
            return true;
        } else {
            try {
                // Unparsable or out-of-int text leaves negatedValue at -1, which is outside the
                // range and so is rejected; "-90" becomes 90 and is rejected too.
                negatedValue = -1 * Integer.parseInt(input);
            } catch (NumberFormatException unused) {
            }
            if (negatedValue < -127 || negatedValue > -68) {
                this.notCompleteIcon = this.context.getResources().getDrawable(R.mipmap.notcomplete);
                this.notCompleteIcon.setBounds(0, 0, DensityUtil.dp2px(this.context, 20.0f), DensityUtil.dp2px(this.context, 20.0f));
                editText.setCompoundDrawables(null, null, this.notCompleteIcon, null);
                return false;
            } else {
                editText.setCompoundDrawables(null, null, null, null);
                return true;
            }
        }
    }

    @Override
    public void onTextChange(EditText editText, String beforeText, String content) {
        // Only changes to the number field update inputValid.
        if (editText.getId() == R.id.number_edit) {
            this.inputValid = validateNumber(content, editText);
        }
    }

    public interface NumberInputListener {
        void cancel();

        void onNumberInput(String value, boolean syncAll);
    }
}
