package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.libcommon.R;

/**
 * Progress dialog with an optional message under the spinner; an empty message hides the text.
 */
public class LoadingDialog2 extends Dialog {

    public LoadingDialog2(Context context, String message, int theme) {
        super(context, theme);
        setContentView(R.layout.intent_request_loading);
        TextView text = findViewById(R.id.load_text);
        if (TextUtils.isEmpty(message)) {
            text.setVisibility(View.GONE);
        } else {
            text.setText(message);
        }
    }

    public void setOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    /**
     * Shows the dialog again if it is not showing.
     */
    public void refresh() {
        if (!isShowing()) {
            show();
        }
    }
}
