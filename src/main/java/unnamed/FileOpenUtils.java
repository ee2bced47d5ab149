/*
 * Opens a local file in another app by building a VIEW intent whose data is a content URI from
 * FileProvider under a fixed authority. openExcel always uses the spreadsheet MIME type. openFile
 * first validates the path, grants URI access to each resolving activity and picks a MIME type
 * from the file suffix. When no activity handles the intent, the ActivityNotFoundException is
 * logged and swallowed, so callers get no failure signal.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

public final class FileOpenUtils {
    public static void openExcel(Context context, String filePath) {
        try {
            File localFile = new File(filePath);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.addFlags(268435456);
            intent.addFlags(1);
            // FileProvider.getUriForFile throws IllegalArgumentException for a file outside the
            // provider's configured paths; only ActivityNotFoundException is caught, so that case
            // reaches the caller.
            Uri uri = FileProvider.getUriForFile(context, "com.huawei.acceptance.fileProvider", localFile);
            intent.setDataAndType(uri, "application/vnd.ms-excel");
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            FileLogger.getInstance().log("debug", "PDFutil openExcel fail");
        }
    }

    public static void openFile(Context context, String filePath) {
        String validPath = FileUtils2.validatePath(filePath);
        // From here on only the validated path is used; a null or empty result means nothing is
        // opened and nothing is logged.
        if (NetworkStrings.isNullOrEmpty(validPath)) {
            return;
        }

        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.addFlags(268435456);

            String authority = "com.huawei.acceptance.fileProvider";
            Uri uri = FileProvider.getUriForFile(context, authority, new File(validPath));

            PackageManager packageManager = context.getPackageManager();
            // The query runs before setDataAndType, so activities are matched on action and
            // category alone, without the MIME type; each returned package is then granted the
            // flag value 1 on the URI.
            List<ResolveInfo> resInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                context.grantUriPermission(resolveInfo.activityInfo.packageName, uri, 1);
            }

            String suffix = NetworkUtil.getFileSuffix(validPath);
            // Suffix tests use contains and run in this order: for example "docx" maps to the Word
            // type, "xlsx" or "csv" to the spreadsheet type, "pdf" to PDF, and anything else falls
            // back to text/plain.
            if (suffix.contains("doc")) {
                intent.setDataAndType(uri, "application/msword");
            } else if (suffix.contains("xls") || suffix.contains("csv")) {
                intent.setDataAndType(uri, "application/vnd.ms-excel");
            } else if (suffix.contains("pdf")) {
                intent.setDataAndType(uri, "application/pdf");
            } else {
                intent.setDataAndType(uri, "text/plain");
            }

            intent.addFlags(1);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            FileLogger.getInstance().log("debug", "Install");
        }
    }
}
