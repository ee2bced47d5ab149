/*
 * Opens an Excel file from a fixed directory under the external root. The file is passed through
 * NetworkUtil.decryptFile, exposed through a FileProvider URI, and offered to any app handling the
 * Excel MIME type via ACTION_VIEW. Any exception is turned into a toast and a debug log line
 * rather than propagated.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.huawei.libcommon.R;

import java.io.File;

public final class ExcelOpener {

    private static ExcelOpener instance;
    private String excelDir = FileUtils2.getExternalRootPath() + "/Operation/excel/";

    public static ExcelOpener getInstance() {
        // The shared instance is created on the first call.
        if (instance == null) {
            instance = new ExcelOpener();
        }
        return instance;
    }

    public void openExcel(String excelname, Context context) {
        String excelPath = excelDir + excelname;
        if (TextUtils.isEmpty(excelPath)) {
            return;
        }
        try {
            String fileDecry = NetworkUtil.decryptFile(excelDir + excelname);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Android requires a new task when the activity is started from a context that is not
            // an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Lets the viewing app read the content URI without file permissions.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The URI points at the path returned by decryption, not at the stored file.
            Uri uri = FileProvider.getUriForFile(context, "com.huawei.acceptance.fileProvider", new File(fileDecry));
            intent.setDataAndType(uri, "application/vnd.ms-excel");
            context.startActivity(intent);
        } catch (Exception ex) {
            ToastUtil2.getInstance().showToast(
                    context, context.getResources().getString(R.string.aul_common_acceptance_whether_excel));
            FileLogger.getInstance().log("debug", "open excel failed");
        }
    }
}
