package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.acceptance.modulewifitool.R;

/**
 * Asks for a web site or host. With checkAddress the text must be an IPv4 address or a host name
 * before it goes to the listener; otherwise the dialog stays open with a hint.
 */
public class SiteChooserDialog extends Dialog {
    public SiteChooserDialog(Context context, String title, String hint, boolean checkAddress,
            SiteInputListener listener) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_site_chooser);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        EditText input = findViewById(R.id.et_content);
        input.setHint(hint);
        findViewById(R.id.btn_cancel).setOnClickListener(view -> dismiss());
        findViewById(R.id.btn_enter).setOnClickListener(view -> {
            String text = input.getText().toString().trim();
            if (checkAddress && !NetworkStrings.isIpv4Strict(text) && !NetworkStrings.isValidHostname(text)) {
                ToastUtil2.getInstance().showToast(context, R.string.wlan_input_server_format_error);
                return;
            }
            dismiss();
            listener.setEidtString(text, 0);
        });
    }

    public void setOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }
}
