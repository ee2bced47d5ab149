/*
 * Shares local files through Android intents, turning each path into a content URI from
 * FileProvider under one fixed authority and choosing a MIME type from substrings of the path. The
 * multi-file methods query which activities accept ACTION_SEND_MULTIPLE, build one
 * package-targeted intent per distinct package and pass them to startChooser. startChooser makes
 * the first intent the chooser target and offers the rest as initial intents. The single-file
 * methods build an ACTION_SEND intent and wrap it in a chooser. The singleton holds no fields, so
 * calls share only what they are given.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.huawei.libcommon.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareHelper2 {
    /**
     * 单例
     */
    private static ShareHelper2 instance;

    /**
     * 锁
     */
    private static final Object lock = new Object();

    /**
     * 获取实例
     *
     * @return 共享文件辅助类实例
     */
    public static ShareHelper2 getInstance() {
        // Creation and the check both run under the lock, so concurrent first calls still get one
        // instance.
        synchronized (lock) {
            if (instance == null) {
                instance = new ShareHelper2();
            }
            return instance;
        }
    }

    /**
     * 使用多附件发送共享信息
     */
    public void shareToApps(Context context, List<String> fileList, String subject, String body) {
        // share to apps
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // This intent is only used to query activities; its type, set inside attachFiles, decides
        // which activities match.
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        ArrayList<Uri> uris = new ArrayList<>();
        attachFiles(context, fileList, intent, uris);

        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> candidateList = packageManager.queryIntentActivities(intent, 0);
        // When no activity matches, the method returns and shows nothing.
        if (candidateList.isEmpty()) {
            return;
        }

        List<String> excludeList = new ArrayList<>(16);
        List<Intent> intentList = new ArrayList<>(16);

        for (ResolveInfo resolveInfo : candidateList) {
            Intent item = new Intent(Intent.ACTION_SEND_MULTIPLE);
            // Each per-app intent is typed text/plain, whatever the query type was.
            item.setType("text/plain");
            ActivityInfo informationResult = resolveInfo.activityInfo;
            if (TextUtils.isEmpty(informationResult.packageName) || TextUtils.isEmpty(informationResult.name)) {
                continue;
            }
            // The normalized names are written back into the ActivityInfo, so later comparisons
            // and setPackage use them.
            informationResult.packageName = NetworkUtil.normalize(informationResult.packageName);
            informationResult.name = NetworkUtil.normalize(informationResult.name);

            // Remove duplicate activities
            if (isNotExcluded(excludeList, informationResult)) {
                // The first activity seen for a package claims it; later activities from the same
                // package are skipped.
                excludeList.add(informationResult.packageName);
            } else {
                continue;
            }
            // Every item shares the same uris list built by attachFiles.
            item.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            item.putExtra(Intent.EXTRA_SUBJECT, subject);
            item.putExtra(Intent.EXTRA_TEXT, body);
            item.setPackage(informationResult.packageName);
            intentList.add(item);
        }

        // startChooser needs at least one intent; if every candidate was skipped, remove(0) throws
        // IndexOutOfBoundsException.
        startChooser(context, intentList);
    }

    /**
     * True when no recorded name equals this package name; empty entries are
     * ignored. Example: after "com.ab" is recorded, "com.a" is not excluded.
     */
    private boolean isNotExcluded(List<String> excludeList, ActivityInfo informationResult) {
        // This is a linear scan, so filtering n candidates costs up to n squared comparisons.
        for (String exclude : excludeList) {
            if (TextUtils.isEmpty(exclude)) {
                continue;
            }
            // The recorded name is normalized again, but the candidate name is compared as given;
            // in shareByEmail it has not been normalized.
            if (NetworkUtil.normalize(exclude).equals(informationResult.packageName)) {
                return false;
            }
        }
        return true;
    }

    private void attachFiles(Context context, List<String> fileList, Intent intent, List<Uri> uris) {
        for (String filePath : fileList) {
            if (TextUtils.isEmpty(filePath)) {
                continue;
            }
            // The URI is built from the raw path, while the type is chosen from the normalized
            // path; getUriForFile throws IllegalArgumentException for a file outside the
            // provider's configured roots.
            uris.add(FileProvider.getUriForFile(context, "com.huawei.acceptance.fileProvider", new File(filePath)));
            String path = NetworkUtil.normalize(filePath);
            // These are substring tests, so ".doc" already matches ".docx", and "x.doc.png"
            // becomes application/msword because the Word test comes first.
            if (path.contains(".doc") || path.contains(".docx")) {
                intent.setType("application/msword");
            } else if (path.contains(".xls") || path.contains(".xlsx")) {
                intent.setType("application/vnd.ms-excel");
            } else if (path.contains(".jpg") || path.contains(".jpeg") || path.contains(".png")) {
                intent.setType("image/*");
            } else {
                intent.setType("*/*");
            }
        }
    }

    private void startChooser(Context context, List<Intent> intents) {
        // remove(0) takes the first intent as the chooser target and leaves the rest in the list
        // for the initial-intents extra.
        Intent chooser = Intent.createChooser(intents.remove(0), "Choose");
        if (chooser == null) {
            return;
        }
        ComponentName home = chooser.getComponent();
        chooser.setComponent(home);
        // The remaining package-targeted intents show up as extra entries in the chooser.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[0]));
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Can't find share component to share", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 以邮件的方式发送附件
     *
     * @param filePathList 附件文件路径
     * @param body         邮件正文
     * @param subject      邮件主题
     */
    public void shareByEmail(Context context, List<String> filePathList, String subject, String body) {
        // Unlike attachFiles, empty paths are not skipped here, so every entry is turned into a
        // URI.
        ArrayList<Uri> attachmentUris = new ArrayList<>();
        int count = filePathList.size();
        for (int i = 0; i < count; i++) {
            File file = new File(filePathList.get(i));
            attachmentUris.add(FileProvider.getUriForFile(context, "com.huawei.acceptance.fileProvider", file));
        }
        // The single recipient comes from the CONTACT_EMAIL configuration value.
        String[] contacters = new String[]{ConfigManager2.getInstance().getValue("CONTACT_EMAIL")};
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // The query intent only carries the text/html type; the attachments and addresses go on
        // the per-app intents.
        intent.setType("text/html");
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> candidateList = packageManager.queryIntentActivities(intent, 0);
        if (candidateList.isEmpty()) {
            return;
        }
        List<String> excludeList = new ArrayList<>(16);
        List<Intent> intentList = new ArrayList<>(16);

        for (ResolveInfo resolveInfo : candidateList) {
            Intent item = new Intent(Intent.ACTION_SEND_MULTIPLE);
            item.setType("text/plain");
            // Here the package and activity names are used without normalizing or checking for
            // empty values.
            ActivityInfo informationResult = resolveInfo.activityInfo;

            // Each package is offered once.
            if (!isNotExcluded(excludeList, informationResult)) {
                continue;
            }

            excludeList.add(informationResult.packageName);
            item.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachmentUris);
            // EXTRA_EMAIL expects a String array, so the one address is wrapped in an array.
            item.putExtra(Intent.EXTRA_EMAIL, contacters);
            item.putExtra(Intent.EXTRA_SUBJECT, subject);
            item.putExtra(Intent.EXTRA_TEXT, body);
            item.setPackage(informationResult.packageName);
            intentList.add(item);
        }
        startChooser(context, intentList);
    }

    public void shareInNewTask(Context context, String filePath, String subject, String body) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        Intent intent = buildShareIntent(context, filePath, subject, body);
        // setFlags replaces any flags already on the share intent; NEW_TASK is what Android
        // requires when starting from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityLauncher.startActivity(context, Intent.createChooser(intent, context.getResources().getString(R.string.share_dialog_title)));
    }

    public void shareViaChooser(Context context, String filePath, String subject, String body) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        Intent intent = buildShareIntent(context, filePath, subject, body);
        // This matches shareInNewTask except that no task flag is set on the share intent.
        ActivityLauncher.startActivity(context, Intent.createChooser(intent, context.getResources().getString(R.string.share_dialog_title)));
    }

    /**
     * 选择应用共享文件
     *
     * @param filePath 文件路径
     * @param subject  主题
     * @param body     正文
     */
    public void share(Context context, String filePath, String subject, String body) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        Intent shareFileIntent = new Intent();
        shareFileIntent.setAction(Intent.ACTION_SEND);
        String path = NetworkUtil.normalize(filePath);
        // The order of the tests decides overlaps: "logs.csv.zip" gets application/zip because
        // ".zip" is tested before ".csv".
        if (path.contains(".doc") || path.contains(".docx")) {
            shareFileIntent.setType("application/msword");
        } else if (path.contains(".xls") || path.contains(".xlsx")) {
            shareFileIntent.setType("application/vnd.ms-excel");
        } else if (path.contains(".jpg") || path.contains(".jpeg") || path.contains(".png")) {
            shareFileIntent.setType("image/*");
        } else if (path.contains(".zip")) {
            shareFileIntent.setType("application/zip");
        } else if (path.contains(".csv")) {
            shareFileIntent.setType("application/csv");
        } else if (path.contains(".log") || path.contains(".dblg")) {
            shareFileIntent.setType("text/plain");
        } else if (path.contains(".tar")) {
            shareFileIntent.setType("application/x-tar");
        } else if (path.contains(".txt")) {
            shareFileIntent.setType("text/plain");
        } else {
            shareFileIntent.setType("*/*");
        }
        // The URI here comes from the normalized path, unlike attachFiles, which uses the raw
        // path.
        shareFileIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.huawei.acceptance.fileProvider", new File(path)));
        shareFileIntent.putExtra(Intent.EXTRA_TEXT, body);
        shareFileIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // Unlike startChooser, this starts the chooser directly and does not catch
        // ActivityNotFoundException.
        context.startActivity(Intent.createChooser(shareFileIntent, context.getResources().getString(R.string.share_dialog_title)));
    }

    /**
     * 构造共享Intent
     *
     * @param filePath 文件路径
     * @param subject  主题
     * @param body     正文
     * @return 共享Intent
     */
    public Intent buildShareIntent(Context context, String filePath, String subject, String body) {
        // The type mapping matches share() test for test, so a change to one should be made in
        // both.
        Intent shareFileIntent = new Intent();
        shareFileIntent.setAction(Intent.ACTION_SEND);
        String path = NetworkUtil.normalize(filePath);
        if (path.contains(".doc") || path.contains(".docx")) {
            shareFileIntent.setType("application/msword");
        } else if (path.contains(".xls") || path.contains(".xlsx")) {
            shareFileIntent.setType("application/vnd.ms-excel");
        } else if (path.contains(".jpg") || path.contains(".jpeg") || path.contains(".png")) {
            shareFileIntent.setType("image/*");
        } else if (path.contains(".zip")) {
            shareFileIntent.setType("application/zip");
        } else if (path.contains(".csv")) {
            shareFileIntent.setType("application/csv");
        } else if (path.contains(".log") || path.contains(".dblg")) {
            shareFileIntent.setType("text/plain");
        } else if (path.contains(".tar")) {
            shareFileIntent.setType("application/x-tar");
        } else if (path.contains(".txt")) {
            shareFileIntent.setType("text/plain");
        } else {
            shareFileIntent.setType("*/*");
        }
        shareFileIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.huawei.acceptance.fileProvider", new File(path)));
        shareFileIntent.putExtra(Intent.EXTRA_TEXT, body);
        shareFileIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // The intent is returned without being started; the callers wrap it in a chooser titled
        // with share_dialog_title.
        return shareFileIntent;
    }
}
