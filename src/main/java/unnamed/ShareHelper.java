package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.bean.LogBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareHelper {
    private static ShareHelper shareHelper;

    /**
     * Lazily created on the first call; the synchronized static method keeps concurrent first
     * calls from building two instances.
     */
    public static synchronized ShareHelper getInstance() {
        if (shareHelper == null) {
            shareHelper = new ShareHelper();
        }
        return shareHelper;
    }

    public void shareFile(File file, Context mContext) {
        Intent imageIntent = new Intent();
        imageIntent.setAction(Intent.ACTION_SEND);
        Uri imageUri = null;
        // 检测文件是否存在
        if (file != null && file.isFile() && file.exists()) {
            imageUri = FileProvider.getUriForFile(mContext, "com.huawei.acceptance.fileProvider", file);
            imageIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        }
        if (imageUri != null) {
            // The type comes from the content Uri's path rather than from the File.
            setMimeType(imageIntent, imageUri.getPath());
        }
        imageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent chooserIntent = Intent.createChooser(imageIntent, mContext.getResources().getString(R.string.share_dialog_title));
        ActivityLauncher.start(mContext, chooserIntent);
    }

    /**
     * 根据文件类型设置intent类型
     *
     * @param imageIntent 分享intent
     * @param path 文件路径
     */
    private void setMimeType(Intent imageIntent, String path) {
        // Matching uses substring checks in this order, so ".docx" is already caught by ".doc" and
        // ".xlsx" by ".xls". Example: "a.doc.png" is typed as msword.
        if (path.contains(".doc") || path.contains(".docx")) {
            // 文档
            imageIntent.setType("application/msword");
        } else if (path.contains(".xls") || path.contains(".xlsx")) {
            // Excel
            imageIntent.setType("application/vnd.ms-excel");
        } else if (path.contains(".jpg") || path.contains(".jpeg") || path.contains(".png")) {
            // 图片
            imageIntent.setType("image/*");
        } else {
            // 其他情况使用*/*
            imageIntent.setType("*/*");
        }
    }

    public void shareFiles(List<FileItem> files, Context mContext, String rootPath) {
        // One file takes the single-share path; an empty list reaches get(0) and throws
        // IndexOutOfBoundsException.
        if(files.size() > 1) {
            shareMultiple(files, mContext, rootPath);
        } else {
            // The path is rootPath, subDir and name joined by the platform separator.
            shareFile(new File(rootPath + File.separator + files.get(0).getSubDir() + File.separator + files.get(0).getName()), mContext);
        }
    }

    private void shareMultiple(List<FileItem> files, Context mContext, String rootPath) {
        ArrayList<Uri> uris = new ArrayList<>();
        for(FileItem file : files) {
            // FileProvider throws IllegalArgumentException for a file outside its configured
            // paths. That would abort the whole share before any chooser opens.
            uris.add(FileProvider.getUriForFile(mContext, "com.huawei.acceptance.fileProvider",
                    new File(rootPath + File.separator + file.getSubDir() + File.separator + file.getName())));
        }
        Intent chooserIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        chooserIntent.setType("*/*");
        chooserIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityLauncher.start(mContext, Intent.createChooser(chooserIntent, "Share"));
    }

    /**
     * Each item takes its name from the log bean and the given subDir as its base directory, one
     * item per bean in order.
     */
    public List<FileItem> toFileItems(List<LogBean> logBeans, String subDir) {
        List<FileItem> fileItems = new ArrayList<>();
        for (LogBean logBean : logBeans) {
            FileItem item = new FileItem();
            item.setName(logBean.getFileName());
            item.setBaseDir(subDir);
            fileItems.add(item);
        }
        return fileItems;
    }
}
