/*
 * Lets the user name a report and then exports the given projects as a Word document. Confirming
 * closes this dialog, shows a progress dialog, and, on the main-thread handler, renders each
 * project's score, chart and background views into PNG files in a timestamped folder. When the
 * background view reports the last project saved, a worker thread builds the document from that
 * folder. Then the handler closes the progress dialog, opens the file in a viewer and deletes the
 * image folder. The fields filename, dirPath and projectTitle are shared along this path, so
 * onCreate must run before any export.
 */
package com.huawei.acceptance.module.exportpdfreport.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.huawei.acceptance.R;
import com.huawei.acceptance.module.exportpdfreport.WordUtil;
import com.huawei.acceptance.modulewifitool.module.quickacceptance.bean.ExportProject;
import com.huawei.acceptance.module.exportpdfreport.view.PolylineView;
import com.huawei.acceptance.module.exportpdfreport.view.ProjectBackgroundView;
import com.huawei.acceptance.module.exportpdfreport.view.ScoreImageView;
import com.huawei.acceptance.libcommon.commview.LastInputEditText;
import unnamed.BitmapFileSaver;
import unnamed.ToastUtil;
import unnamed.FileUtils2;
import unnamed.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExportProgressDialog extends Dialog implements Handler.Callback{
    private Context mContext;
    private List<ExportProject> exportProjectList;
    private Handler handler;
    String filename; // 文件名
    private ProgressDialog mProgressDialog;

    public ExportProgressDialog(Context context, List<ExportProject> exportProjectList) {
        super(context, R.style.transparent_background_dialog);
        this.mContext = context;
        // A null list becomes an empty one, so later size() and get() calls never see null.
        if (exportProjectList == null) {
            this.exportProjectList = new ArrayList<>(16);
        } else {
            this.exportProjectList = exportProjectList;
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView, which is why it comes
        // ahead of the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_export_report_dialog_progressbar);
        // The handler is bound to the thread running onCreate, which is the main thread, so
        // runnables posted from the worker thread in createWord run on the UI.
        handler = new Handler(this);
        // The same timestamp names both the image folder and the Word file, and deleteTempImg
        // relies on it to find the folder it may remove.
        filename = DateUtils.formatDate(new Date(), "HH-mm-ss(yyyyMMdd)");
        findView();
    }

    private LastInputEditText projectTitle;
    private void findView() {
        projectTitle = (LastInputEditText) findViewById(R.id.projectTitle);
        Button cancle = (Button) findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                dismiss();
            }
        });

        Button config = (Button) findViewById(R.id.confirm);
        config.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // An empty title only shows a toast and keeps this dialog open.
                if (TextUtils.isEmpty(projectTitle.getText())) {
                    // 提示选择项目
                    ToastUtil.getInstance()
                            .showText(mContext, mContext.getString(R.string.acceptance_export_choose));
                } else {
                    // The runnable is queued, not run at once, so dismiss and showDialog finish
                    // inside this click before the rendering work in saveImage starts on the main
                    // thread.
                    handler.postDelayed(new Runnable() {
                        @Override public void run() {
                            saveImage();
                        }
                    }, 1);
                    dismiss();
                    showDialog();
                }
            }
        });
    }

    private DisplayMetrics dm;
    String dirPath;
    /**
     * Runs on the main thread because it builds and measures views. If the timestamped folder
     * cannot be created, images go into the app folder itself. With an empty list the loop does
     * not run, no callback fires, and createWord is not reached.
     */
    private void saveImage() {
        dm = mContext.getResources().getDisplayMetrics();
        final int size = exportProjectList.size();
        time = 0;
        dirPath = FileUtils2.getExternalRootPath() + File.separator + "com.huawei.acceptance" + File.separator
                + filename + File.separator;
        if (!FileUtils2.createDirectory(dirPath)) {
            dirPath =
                    FileUtils2.getExternalRootPath() + File.separator + "com.huawei.acceptance"
                            + File.separator;
        }

        // File names carry a 1-based index, so with three projects the score images are 1_...,
        // 2_... and 3_..._PROJECT_BITMAP_SCORE.png. That index is how WordUtil can match images in
        // dirPath to projects.
        for (int i = 0; i < size; i++) {
            String pathScore = dirPath + (i + 1) + "_PROJECT_BITMAP_SCORE.png";
            saveTempPicture(pathScore, new ScoreImageView(mContext, exportProjectList.get(i)).getView());

            int pointLength = exportProjectList.get(i).getMarkerList().size();
            // Charts are drawn only for projects with more than five markers, so six markers give
            // charts and five give only the score and background images. A chart whose view is
            // null is skipped and leaves no file.
            if (pointLength > 5) {
                PolylineView pingView = new PolylineView(mContext, exportProjectList.get(i), 2);
                if (pingView.getView() != null) {
                    String pingPath = dirPath + (i + 1) + "_pingLinechartView.png";
                    saveTempPicture(pingPath, pingView.getView());
                }
                PolylineView signalView = new PolylineView(mContext, exportProjectList.get(i), 7);
                if (signalView.getView() != null) {
                    String signalPath = dirPath + (i + 1) + "_signalLinechartView.png";
                    saveTempPicture(signalPath, signalView.getView());
                }
                PolylineView sinrView = new PolylineView(mContext, exportProjectList.get(i), 8);
                if (sinrView.getView() != null) {
                    String sinrPath = dirPath + (i + 1) + "_sinrLinechartView.png";
                    saveTempPicture(sinrPath, sinrView.getView());
                }
                PolylineView downView = new PolylineView(mContext, exportProjectList.get(i), 3);
                if (downView.getView() != null) {
                    String downPath = dirPath + (i + 1) + "_internetDownloadSpeedsView.png";
                    saveTempPicture(downPath, downView.getView());
                }
                PolylineView upView = new PolylineView(mContext, exportProjectList.get(i), 4);
                if (upView.getView() != null) {
                    String upPath = dirPath + (i + 1) + "_internetUploadSpeedsView.png";
                    saveTempPicture(upPath, upView.getView());
                }
                PolylineView webView = new PolylineView(mContext, exportProjectList.get(i), 5);
                if (webView.getView() != null) {
                    String webConnectPath = dirPath + (i + 1) + "_webtestView.png";
                    saveTempPicture(webConnectPath, webView.getView());
                }
                PolylineView apRelateView = new PolylineView(mContext, exportProjectList.get(i), 6);
                if (apRelateView.getView() != null) {
                    String apRelatePath = dirPath + (i + 1) + "_apConnectTimesView.png";
                    saveTempPicture(apRelatePath, apRelateView.getView());
                }
            }

            // The background view saves its own image and reports the 1-based index through the
            // listener.
            new ProjectBackgroundView(mContext, dirPath, exportProjectList.get(i),
                    i + 1, new ProjectBackgroundView.BitmapSavedListener() {
                @Override
                public void onBitmapSaved(int number) {
                    time++;
                    // The document is started when the callback reports the last index equal to
                    // size, not when a count of callbacks reaches size. Generation runs off the
                    // main thread.
                    if (number == size) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                createWord(dirPath);
                            }
                        }).start();
                    }
                }
            });
        }
    }

    /**
     * Runs on the worker thread. The document goes into a shared Multi folder and is named from
     * the trimmed title plus the timestamp. The result is posted to the main handler after one
     * second.
     */
    private void createWord(final String dirPath) {
        FileUtils2.createDirectory(FileUtils2.getExternalRootPath() + File.separator + "com.huawei.acceptance" + File.separator
                + "Multi");
        final String path = FileUtils2.getExternalRootPath() + File.separator + "com.huawei.acceptance" + File.separator
                + "Multi" + File.separator + projectTitle.getText().toString().trim() + "_" + filename + "@WiFi阿拉丁.docx";
        final boolean isSuccess = new WordUtil(mContext, exportProjectList, dirPath)
                .createPageContent(projectTitle.getText().toString().trim(), path);
        Log.e("lq", "isSuccess --- " + isSuccess);
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                dismissDialog();
                if (isSuccess) {
                    openReportWordFile(path, dirPath);
                } else {
                    ToastUtil.getInstance()
                            .showText(mContext, "生成Word文档错误");
                }
            }
        }, 1000);
    }

    /**
     * 查看生成的Word文件
     * @param fileName  WORD路径
     * @param dirPath   生成WORD的图片路径
     */
    private void openReportWordFile(String fileName, String dirPath) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // NEW_TASK lets the viewer start from a context that may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromFile(new File(fileName));
            intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 没安装能看Word的APP,提示安装
            ToastUtil.getInstance().showText(mContext,
                    mContext.getResources().getString(R.string.acceptance_install_pdf_read));
        }
        // 删除临时图片
        deleteTempImg(dirPath);
    }

    /**
     * 删除生成WORD用的临时图片目录
     * @param dirPath   生成WORD的图片路径
     */
    private void deleteTempImg(String dirPath) {
        // Only the timestamped folder is removed; the app folder itself is kept.
        if (dirPath.endsWith(File.separator + filename + File.separator)) {
            // When saveImage fell back to the app folder, the path lacks the timestamp segment, so
            // this branch is skipped.
            FileUtils2.deleteDirectory(dirPath);
        }
    }

    private int width;
    private int height;

    /**
     * 将view生成图片文件
     */
    private boolean saveTempPicture(String path, View view) {
        // The screen height is passed straight in as the width measure value. The height spec is
        // UNSPECIFIED, so the view reports its natural height for that width.
        width = dm.heightPixels;
        height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        height = view.getMeasuredHeight();
        // The bitmap is sized from the laid-out view's measured size, not from the values
        // requested above. width and height are only scratch fields for this method.
        View newView = BitmapFileSaver.layoutView(view, width, height);
        width = newView.getMeasuredWidth();
        height = newView.getMeasuredHeight();
        Bitmap bitmap = BitmapFileSaver.createBitmap(newView, width, height);
        Log.e("lq", "bitmap.getHeight() -- " + bitmap.getWidth() + "    " + bitmap.getWidth());
        // Callers ignore this result, so a failed save only means a missing image.
        return BitmapFileSaver.saveBitmap(bitmap, path);
    }

    @Override public boolean handleMessage(Message message) {
        // The handler is used only for posted runnables, so no message is handled here.
        return false;
    }

    int time;

    private void showDialog() {
        // A new progress dialog is created only when none is showing, which prevents two stacked
        // dialogs. It can be cancelled by the user, and that does not stop the export.
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage(mContext.getString(R.string.acceptance_projectactivity_project_exporting));
            mProgressDialog.setCanceledOnTouchOutside(true);
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
        }
    }

    private void dismissDialog() {
        // The guard makes this a no-op when the user already cancelled the progress dialog or it
        // was never shown.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
