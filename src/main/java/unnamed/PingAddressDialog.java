/*
 * Dialog with a title, an editable address field and cancel and confirm buttons. The constructor
 * inflates the layout, binds the views, fills in the title and starting address, and lets a touch
 * outside close the dialog. setActionListener then wires both buttons to a single listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.commview.LastInputEditText;
import com.huawei.libcommon.R;

public class PingAddressDialog extends Dialog {

    private Button cancelButton;

    private Button confirmButton;

    private LastInputEditText addressEditText;

    private TextView titleView;

    private Context context;

    public PingAddressDialog(Context context, String title, String address) {
        super(context, R.style.dialog);
        // The layout must be set before bindViews, since findViewById searches the content view;
        // otherwise the fields stay null and the setText calls below fail.
        setContentView(R.layout.dialog_ping_address);
        this.context = context;
        bindViews();
        titleView.setText(title);
        addressEditText.setText(address);
        this.setCanceledOnTouchOutside(true);
    }

    private void bindViews() {
        cancelButton = findViewById(R.id.btn_cancel);
        confirmButton = findViewById(R.id.btn_enter);
        addressEditText = findViewById(R.id.et_content);
        titleView = findViewById(R.id.tv_title);
    }

    /**
     * Each call replaces both click listeners, so only the last listener receives events.
     */
    public void setActionListener(final ActionListener listener) {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here; closing it is left to the listener.
                listener.cancel();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the typed address is handed to the listener
                // unchanged.
                InputMethodUtil.hideKeyboard(context, v.getWindowToken());
                listener.onConfirm(addressEditText.getText().toString());
            }
        });
    }

    public interface ActionListener {

        void cancel();

        void onConfirm(String address);

    }
}
