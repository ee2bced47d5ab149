package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.huawei.acceptance.R;

/**
 * Tells that a speed test failed; the button closes it. setMessage is called after show.
 */
public class FailDialog extends Dialog {
    public FailDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.view_dialog_tip);
        findViewById(R.id.konw_tv).setOnClickListener(v -> dismiss());
    }

    public void setMessage(String message) {
        ((TextView) findViewById(R.id.txtTip)).setText(message);
    }
}
