package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress shown while the obstacle test reads the RSSI of the three chosen signals; the message
 * lists their last readings.
 */
public class RssiProgressDialog extends ProgressDialog {
    public RssiProgressDialog(Context context, String firstRssi, String secondRssi, String thirdRssi) {
        super(context);
        setMessage(firstRssi + "\n" + secondRssi + "\n" + thirdRssi);
    }
}
