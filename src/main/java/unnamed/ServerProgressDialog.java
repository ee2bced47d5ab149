package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress shown while the speed test looks for its server.
 */
public class ServerProgressDialog extends ProgressDialog {
    public ServerProgressDialog(Context context) {
        super(context);
    }
}
