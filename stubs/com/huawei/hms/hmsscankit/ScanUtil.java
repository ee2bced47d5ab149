// Replaces the HMS Scan Kit entry (com.huawei.hms.hmsscankit.ScanUtil, not served). Stand-in:
// this build has no Scan Kit camera screen, so a scan request is not started and the caller's
// onActivityResult gets nothing.
package com.huawei.hms.hmsscankit;

import android.app.Activity;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public final class ScanUtil {
    private ScanUtil() {
    }

    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        return 0;
    }
}
