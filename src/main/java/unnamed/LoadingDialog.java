/*
 * Modal loading dialog that shows a message; outside touches never close it, and the back key
 * closes it only while backPressDismissible is true.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.huawei.libcommon.R;

public class LoadingDialog extends SafeDialog
{
    private TextView load_text;

    private boolean backPressDismissible=true;

    public LoadingDialog(Context context, int theme)
    {
        super(context, theme);
        setContentView(R.layout.intent_request_loading);
        load_text = findViewById(R.id.load_text);
        backPressDismissible=true;
        disableOutsideTouchCancel();
    }

    /**
     * With the app's dialog theme.
     */
    public LoadingDialog(Context context)
    {
        this(context, R.style.dialog);
    }

    public LoadingDialog(Context context, String message, int theme)
    {
        this(context, theme);
        setMessage(message);
    }

    private void disableOutsideTouchCancel()
    {
        setCanceledOnTouchOutside(false);
    }

    public void setBackPressDismissible(boolean dismissible)
    {
        backPressDismissible=dismissible;
    }
    /**
     * setLoadingState and setFinished both only set the back-key flag; neither changes the text or
     * the visibility.
     */
    public void setLoadingState(boolean dismissible)
    {
        setBackPressDismissible(dismissible);
    }

    public void setFinished(boolean dismissible)
    {
        setBackPressDismissible(dismissible);
    }

    public void setMessage(String message)
    {
        // load_text is looked up from the intent_request_loading layout in the constructor; each
        // call replaces the earlier message.
        load_text.setText(message);
    }
    @Override
    public void onBackPressed() {
        if (backPressDismissible)
            dismiss();
    }
}
