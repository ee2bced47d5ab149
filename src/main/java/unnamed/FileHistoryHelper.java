package unnamed;

import android.content.Context;

import com.huawei.acceptance.modulewifitool.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for history files.
 */
public final class FileHistoryHelper {
    /**
     * Selected files are deleted
     * @param context Context
     * @param datas List of documents
     * @param path Delete path
     */
    public static void deleteSelectedFiles(Context context, List<HistoryItem3> datas, String path) {
        // Walking backwards keeps remove(i) from shifting entries not yet visited. path is joined
        // to the name with no separator added.
        for (int i = datas.size() - 1; i >= 0; i--) {
            if (datas.get(i).isSelected()) {
                try {
                    if (PathValidator.isSafeFilePath(path + datas.get(i).getFileName())) {
                        FileUtils2.deleteFile(path + datas.get(i).getFileName());
                        // An entry leaves the list only after its file is deleted; a rejected path
                        // or a failed delete keeps it.
                        datas.remove(i);
                    }
                } catch (IOException e) {
                    FileLogger.getInstance().log("info", "deleteFile error!");
                }
            }
        }
        // The finish toast is shown even when some deletions failed.
        String toast = context.getString(R.string.acceptance_history_delete_finish_toast);
        ToastUtil2.getInstance().showToast(context, toast);
    }

    /**
     * Share the selected file
     * @param context Contextual information
     * @param datas Selected document data
     * @param path Selected file directory directory
     */
    public static void shareSelectedFiles(Context context, List<HistoryItem3> datas, String path) {
        List<String> list = new ArrayList<>();
        for (HistoryItem3 data : datas) {
            if (data.isSelected()) {
                list.add(path + data.getFileName());
            }
        }
        // One file goes to the chooser, several go to shareToApps, and none shares nothing.
        if (list.size() == 1) {
            ShareHelper2.getInstance().shareViaChooser(context, list.get(0), "",
                    "");
        } else if (list.size() > 1) {
            ShareHelper2.getInstance().shareToApps(context, list, "",
                    "");
        }
    }
}
