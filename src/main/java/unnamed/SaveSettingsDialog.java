/*
 * Dialog that asks whether to save settings, built with R.style.dialog and the
 * dialog_save_settings layout. onCreate sets the layout, fills the name field and button labels
 * from string resources, and makes the cancel button dismiss the dialog. The confirm button is
 * exposed through getConfirmButton so the caller can attach its own handler.
 */
package unnamed;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.acceptance.modulewifitool.R;

public class SaveSettingsDialog extends Dialog {

    private Button confirmButton;
    private Button cancelButton;
    private TextView nameText;
    private Context context;

    public SaveSettingsDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * findViewById only finds these views after setContentView, so onCreate calls this once the
     * layout is set.
     */
    private void initViews() {
        confirmButton = (Button) findViewById(R.id.btn_save);
        cancelButton = (Button) findViewById(R.id.btn_not_save);
        nameText = (TextView) findViewById(R.id.devicename_edt);
        nameText.setText(ResourceUtil.getString(R.string.acceptance_set_ddefault_content, context));
        confirmButton.setText(ResourceUtil.getString(R.string.acceptance_confirm_button, context));
        cancelButton.setText(ResourceUtil.getString(R.string.acceptance_speed_cancel, context));
    }


    /**
     * Returns null until onCreate has run.
     */
    public Button getConfirmButton() {
        return confirmButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_save_settings);
        initViews();
        bindListeners();
    }
}
