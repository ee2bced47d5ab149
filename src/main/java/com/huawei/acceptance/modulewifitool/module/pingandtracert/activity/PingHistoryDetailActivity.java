/*
 * Shows one stored ping history record, picked by the "id" extra, and lets the user share it as a
 * PNG image. Tapping the title bar's icon shows a progress dialog and starts a thread that names
 * the file, renders a fresh summary view to a bitmap and saves it. That thread then posts back to
 * the main thread to dismiss the dialog and open a share chooser. renderHistoryImage saves on a
 * second thread and polls a volatile flag until it finishes, with the saved path passed back in a
 * volatile field.
 */
package com.huawei.acceptance.modulewifitool.module.pingandtracert.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.huawei.acceptance.datacommon.database.bean.PingNewHistory;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;

import java.io.File;

import unnamed.BitmapFileSaver;
import unnamed.FileUtils2;
import unnamed.NetworkStrings;
import unnamed.NetworkUtil;
import unnamed.PingHistoryDao;
import unnamed.PingSummaryView;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ShareHelper2;
import unnamed.ThreadUtils;
import unnamed.ToastUtil2;

public class PingHistoryDetailActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {
    /**
     * Built once when the class loads; the trailing separator lets file names be appended
     * directly.
     */
    private static final String pingDirectory = FileUtils2.getSubDirectoryPath("Ping") + File.separator;

    private PingNewHistory history = null;

    private Context context = null;

    private Handler handler = null;

    private ProgressDialog progressDialog;

    private String fileNamePrefix = "";

    private volatile boolean isRendering = false;

    /**
     * Stays empty when saving fails, which shareImage treats as failure.
     */
    private volatile String imagePath = "";

    private int imageHeight = 0;

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(getString(R.string.acceptance_main_ping_test_title), this);
        titleBar.setFirstIcon(R.mipmap.more_icon, this);
    }

    private void loadHistory() {

        //get history data
        int id = getIntent().getIntExtra("id", -1);
        // With no id or no stored record, history stays null and the layout stays empty; onClick
        // then ignores the share icon.
        if (id < 0) {
            return;
        }

        PingHistoryDao historyManager = new PingHistoryDao(this);
        history = historyManager.queryById(id);
        if (history == null) {
            return;
        }

        //init view
        LinearLayout layout = (LinearLayout) findViewById(R.id.ll_history_detail);
        PingSummaryView summaryView = new PingSummaryView(this, history);
        layout.addView(summaryView.getView());
    }

    /**
     * Runs on the main thread through handler.post, so it can dismiss the dialog and show a toast
     * or the chooser.
     */
    private void shareImage(String pngPath) {
        dismissProgress();
        if (NetworkStrings.isNullOrEmpty(pngPath)) {
            ToastUtil2.getInstance().showToast(context, getResources().getString(R.string.acceptance_single_test_picture_fail));
            return;
        }
        ShareHelper2.getInstance().shareViaChooser(this, pngPath,
            ResourceUtil.getString(R.string.acceptance_ping_tracert_history_share_email_title, this),
                ResourceUtil.getString(R.string.acceptance_ping_tracert_history_share_email_text, this));
    }

    private void saveAndShare() {
        // The name joins the prefix, the start time with each space turned into an underscore,
        // "@", the app name and ".png".
        String outputFile = fileNamePrefix + history.getStartTime().replace(' ', '_') + "@" +
            ResourceUtil.getString(R.string.acceptance_app_name, this) + ".png";
        String concurrentPath = renderHistoryImage(history, outputFile);
        handler.post(() -> {
            shareImage(concurrentPath);
        });

    }



    /**
     * synchronized keeps two saves from interleaving on the shared flag, path and height fields;
     * the call blocks its caller until the image is written or has failed.
     */
    private synchronized String renderHistoryImage(PingNewHistory history, final String fileName){
        // Reset first so a failed save returns an empty path rather than an earlier one.
        isRendering = true;
        imagePath = "";
        final PingSummaryView summaryView = new PingSummaryView(this, history);
        View view = summaryView.getView();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int widthPixels = dm.widthPixels;
        int specMode = View.MeasureSpec.UNSPECIFIED;
        // A size of 0 in UNSPECIFIED mode lets the view take the full height of its content.
        int specSize = View.MeasureSpec.makeMeasureSpec(0, specMode);
        view.measure(View.MeasureSpec.makeMeasureSpec(widthPixels, View.MeasureSpec.EXACTLY), specSize);
        imageHeight = view.getMeasuredHeight();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 这里必须先创建，否则因画布大小不够，无法展示全部内容，图片会被截取
                BitmapFileSaver.layoutView(view, widthPixels, imageHeight);
                if (BitmapFileSaver.saveBitmap(BitmapFileSaver.createBitmap(view, widthPixels, imageHeight), fileName)) {
                    // Set only when saveBitmap reports success.
                    imagePath = fileName;
                }
                // Cleared on both outcomes, which ends the wait loop below.
                isRendering = false;
            }
        }).start();
        // Checks every 10 ms until the worker clears the flag.
        while (isRendering){
            ThreadUtils.sleep(10);
        }
        return imagePath;
    }

    private void startSaveImage() {
        new Thread(() -> {
            saveAndShare();
        }).start();
        // The dialog is shown from the click handler on the main thread, and the posted shareImage
        // cannot run until that handler returns, so the dismiss always follows the show.
        showProgress();
    }

    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // The user can cancel the dialog; the save and share still go ahead.
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setCancelable(true);
            progressDialog.setMessage(getResources().getString(R.string.acceptance_creating_image));
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.iv_first) {
            if (history == null) {
                return;
            }
            startSaveImage();
            NetworkUtil.processFiles(fileNamePrefix, pingDirectory);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_pingandtracert_activity_ping_history_detail);
        context = this;
        // Created here on the main thread so posts from worker threads run on the main looper.
        handler = new Handler();
        initTitleBar();
        loadHistory();
        // Directory, localized share title and an underscore; read only when an image is saved.
        fileNamePrefix = pingDirectory + ResourceUtil.getString(R.string.acceptance_ping_tracert_history_share_title, this) + "_";
    }

    @Override
    public boolean handleMessage(@NonNull Message message) {
        return false;
    }
}
