/*
 * Dialog that shows a stored explanation text, with a button that dismisses it.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.huawei.acceptance.modulewifitool.R;

/**
 * Shows an explanation with one button that closes it.
 */
public class ExplainDialog extends SafeDialog {
    private String message;

    public ExplainDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setMessage(String message) {
        // The text is only stored here; the text view receives it in onCreate, so this must be
        // called before the dialog is first shown for the text to appear.
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_explain);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        findViewById(R.id.btn_ok).setOnClickListener(v -> dismiss());
    }
}
