// BRIDGE for unnamed.ShareHelper (unnamed part; its file needs the leader AP's LogBean, not yet in
// the build): only shareFile, which the CSI history export calls, handing the file to the chooser
// through the app's FileProvider. Delete when the unnamed part brings ShareHelper in.
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import java.io.File;

public class ShareHelper {
    private static final ShareHelper INSTANCE = new ShareHelper();

    public static ShareHelper getInstance() {
        return INSTANCE;
    }

    public void shareFile(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("application/vnd.ms-excel")
                .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.huawei.acceptance.fileProvider", file))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
