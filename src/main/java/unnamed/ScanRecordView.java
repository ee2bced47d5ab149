/*
 * Contract for a scan screen: it receives the scan result text and exposes its window, activity
 * and context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.Window;

public interface ScanRecordView {
    void onGetScanResult(String result);

    Window getIScanRecordView();

    Activity getActivity();

    Context getIScanRecordViewContext();
}
