/*
 * Shows a bill-of-quantities result screen and lets the user share it as a PNG image. onCreate
 * finds the views and hides the optional rows. It then copies the Intent extras that belong to the
 * "tag" value into string fields, and reveals and fills only the rows that tag uses. Tapping the
 * share icon shows a progress dialog and starts a worker thread. That thread builds a timestamped
 * file path and calls saveTempPicture, which measures a share view on the main thread, renders and
 * saves it on another thread, and polls a volatile flag until the save ends. The result is posted
 * back to the main thread to dismiss the dialog and either share the file or show a failure toast.
 */
package com.huawei.boqcal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import unnamed.BitmapFileSaver;
import unnamed.ShareHelper2;
import com.huawei.wlanapp.util.commonutil.EasyToast;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.FileUtils2;
import com.huawei.acceptance.libcommon.tools.time.TimeUtils;
import com.huawei.boqcal.utils.StringUtil;
import com.huawei.boqcal.view.BoqShareView;

import java.io.File;
import java.util.Date;

/**
 * Suppresses lint's API-level warnings for the whole activity.
 */
@SuppressLint("NewApi")
public class BOQResultActivity extends Activity implements View.OnClickListener, Handler.Callback {
    /**
     * Directory for the shared images, ending in a separator so a file name can be appended
     * directly; ShareBoqResult names files and deleteImages matches them against this same base,
     * so the two stay in step.
     */
    public static final String TEMP_PICTURE_BASE_PATH =
            FileUtils2.getExternalRootPath() + File.separator + "com.huawei.acceptance" + File.separator;

    /**
     * Set in findView and later handed to BoqShareView inside saveTempPicture.
     */
    private Context mContext;

    /**
     * Created in onCreate, so it posts to the main thread; it is used only through post, since
     * handleMessage consumes nothing.
     */
    private Handler handler;

    /**
     * Created on first use by showDialog and reused for later shares.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Value cells of each result row, bound in findView and filled by showResult.
     */
    private TextView tAptype = null;
    private TextView tApcount = null;
    private TextView tAntenna24type = null;
    private TextView tAntenna24count = null;
    private TextView tAntenna5type = null;
    private TextView tAntenna5count = null;
    private TextView tAdtype = null;
    private TextView tAdcount = null;
    private TextView tSwitchtype = null;
    private TextView tSwitchcount = null;
    private TextView tActype = null;
    private TextView tAccount = null;
    private TextView tCablecount = null;
    private TextView tLoadcount = null;

    /**
     * The launching Intent must carry a "tag" extra: getStringExtra returns null when the key is
     * absent, and the tag.equals calls in initData would then throw.
     */
    private String tag = "";
    /**
     * Result strings copied from the Intent; a field that the current tag does not read keeps its
     * initial "".
     */
    private String sAptype = "";
    private String sApcount = "";
    private String sAntenna24type = "";
    private String sAntenna24count = "";
    private String sAntenna5type = "";
    private String sAntenna5count = "";
    private String sAdtype = "";
    private String sAdcount = "";
    private String sSwitchtype = "";
    private String sSwitchcount = "";
    private String sActype = "";
    private String sAccount = "";
    private String sCable = "";
    private String sLoad = "";
    private String sBackup = "";
    /**
     * Passed to BoqShareView so the shared image is built for this result.
     */
    private String boqId = "";

    /**
     * Row containers; findView hides the optional rows and showResult reveals the ones the tag
     * needs.
     */
    private LinearLayout layoutBack = null;
    private LinearLayout layoutAp = null;
    private LinearLayout layoutAntenna24 = null;
    private LinearLayout layoutAntenna5 = null;
    private LinearLayout layoutAd = null;
    private LinearLayout layoutSwitch = null;
    private LinearLayout layoutAc = null;
    private LinearLayout layoutCable = null;
    private LinearLayout layoutLoad = null;
    private LinearLayout layoutBackup = null;

    /**
     * Tapping this icon starts the share flow through onClick.
     */
    private ImageView shareView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.boqactivity_result);

        // The handler must exist before any share starts, since both ShareBoqResult and
        // saveTempPicture post through it.
        handler = new Handler(this);
        // Views are bound first because initData and showResult write into them.
        findView();
        initData();
        showResult();
        addListener();
    }

    /**
     * Hides every optional row so that showResult only has to make rows visible; the AP and backup
     * rows keep whatever visibility the layout gives them.
     */
    private void findView() {
        mContext = this;

        tAptype = (TextView) findViewById(R.id.result_aptype);
        tApcount = (TextView) findViewById(R.id.result_apcount);
        tAntenna24type = (TextView) findViewById(R.id.result_antenna24type);
        tAntenna24count = (TextView) findViewById(R.id.result_antenna24count);
        tAntenna5type = (TextView) findViewById(R.id.result_antenna5type);
        tAntenna5count = (TextView) findViewById(R.id.result_antenna5count);
        tAdtype = (TextView) findViewById(R.id.result_adtype);
        tAdcount = (TextView) findViewById(R.id.result_adcount);
        tSwitchtype = (TextView) findViewById(R.id.result_switchtype);
        tSwitchcount = (TextView) findViewById(R.id.result_switchcount);
        tActype = (TextView) findViewById(R.id.result_actype);
        tAccount = (TextView) findViewById(R.id.result_account);
        tCablecount = (TextView) findViewById(R.id.result_cablecount);
        tLoadcount = (TextView) findViewById(R.id.result_loadcount);

        layoutBack = (LinearLayout) findViewById(R.id.result_back);
        layoutAp = (LinearLayout) findViewById(R.id.result_layout2);
        layoutAntenna24 = (LinearLayout) findViewById(R.id.result_layout3);
        layoutAntenna24.setVisibility(View.GONE);
        layoutAntenna5 = (LinearLayout) findViewById(R.id.result_layout4);
        layoutAntenna5.setVisibility(View.GONE);
        layoutAd = (LinearLayout) findViewById(R.id.result_layout5);
        layoutAd.setVisibility(View.GONE);
        layoutSwitch = (LinearLayout) findViewById(R.id.result_layout6);
        layoutSwitch.setVisibility(View.GONE);
        layoutAc = (LinearLayout) findViewById(R.id.result_layout7);
        layoutAc.setVisibility(View.GONE);
        layoutCable = (LinearLayout) findViewById(R.id.result_layoutcable);
        layoutCable.setVisibility(View.GONE);
        layoutLoad = (LinearLayout) findViewById(R.id.result_layoutload);
        layoutLoad.setVisibility(View.GONE);
        layoutBackup = (LinearLayout) findViewById(R.id.layoutbackup);

        shareView = (ImageView) findViewById(R.id.boq_share);
        // The share listener is attached here, while the back listener is attached in addListener.
        shareView.setOnClickListener(this);

    }

    /**
     * Reads the extras for the given tag. All eight known tags read the AP, switch and AC keys,
     * "sensitive" also reads the AD keys, and "hdcoverage" also reads the antenna, cable and load
     * keys. An unknown tag copies only tag and boqid, so every row stays hidden or empty.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            tag = intent.getStringExtra("tag");
            boqId = intent.getStringExtra("boqid");
            // Logs the received id at error level under the "sym" tag.
            Log.e("sym", "boqId :" + boqId);
            if (tag.equals("mobile")) {
                sAptype = intent.getStringExtra("aptype");
                sApcount = intent.getStringExtra("apcount");
                sSwitchtype = intent.getStringExtra("switchtype");
                sSwitchcount = intent.getStringExtra("switchcount");
                sActype = intent.getStringExtra("actype");
                sAccount = intent.getStringExtra("account");
            } else if (tag.equals("wmdc")) {
                sAptype = intent.getStringExtra("aptype");
                sApcount = intent.getStringExtra("apcount");
                sSwitchtype = intent.getStringExtra("switchtype");
                sSwitchcount = intent.getStringExtra("switchcount");
                sActype = intent.getStringExtra("actype");
                sAccount = intent.getStringExtra("account");
            } else if (tag.equals("sme")) {
                sAptype = intent.getStringExtra("aptype");
                sApcount = intent.getStringExtra("apcount");
                sSwitchtype = intent.getStringExtra("switchtype");
                sSwitchcount = intent.getStringExtra("switchcount");
                sActype = intent.getStringExtra("actype");
                sAccount = intent.getStringExtra("account");
            } else if (tag.equals("class")) {
                sAptype = intent.getStringExtra("aptype");
                sApcount = intent.getStringExtra("apcount");
                sSwitchtype = intent.getStringExtra("switchtype");
                sSwitchcount = intent.getStringExtra("switchcount");
                sActype = intent.getStringExtra("actype");
                sAccount = intent.getStringExtra("account");
            } else if (tag.equals("sensitive")) {
                sAptype = intent.getStringExtra("aptype");
                sApcount = intent.getStringExtra("apcount");
                sSwitchtype = intent.getStringExtra("switchtype");
                sSwitchcount = intent.getStringExtra("switchcount");
                sActype = intent.getStringExtra("actype");
                sAccount = intent.getStringExtra("account");
                sAdtype = intent.getStringExtra("adtype");
                sAdcount = intent.getStringExtra("adcount");
            } else if (tag.equals("nonsensitive")) {
                sAptype = intent.getStringExtra("aptype");
                sApcount = intent.getStringExtra("apcount");
                sSwitchtype = intent.getStringExtra("switchtype");
                sSwitchcount = intent.getStringExtra("switchcount");
                sActype = intent.getStringExtra("actype");
                sAccount = intent.getStringExtra("account");
            } else if (tag.equals("hdcoverage")) {
                sAptype = intent.getStringExtra("aptype");
                sApcount = intent.getStringExtra("apcount");
                sSwitchtype = intent.getStringExtra("switchtype");
                sSwitchcount = intent.getStringExtra("switchcount");
                sActype = intent.getStringExtra("actype");
                sAccount = intent.getStringExtra("account");
                sAntenna24type = intent.getStringExtra("antenna24type");
                sAntenna24count = intent.getStringExtra("antenna24count");
                sAntenna5type = intent.getStringExtra("antenna5type");
                sAntenna5count = intent.getStringExtra("antenna5count");
                sCable = intent.getStringExtra("cable");
                sLoad = intent.getStringExtra("load");
            } else if (tag.equals("wlct")) {
                sAptype = intent.getStringExtra("aptype");
                sApcount = intent.getStringExtra("apcount");
                sSwitchtype = intent.getStringExtra("switchtype");
                sSwitchcount = intent.getStringExtra("switchcount");
                sActype = intent.getStringExtra("actype");
                sAccount = intent.getStringExtra("account");
            }

        }

    }

    /**
     * For each known tag, the AP row is always shown. A switch or AC row appears only when its
     * type string is non-empty. For example, tag "mobile" with an empty switchtype leaves the
     * switch row GONE as findView set it, while a non-empty actype shows the AC row with its
     * count. An unknown tag changes nothing.
     */
    private void showResult() {
        if (tag.equals("mobile")) {
            layoutAp.setVisibility(View.VISIBLE);
            tAptype.setText(sAptype);
            tApcount.setText(sApcount);
            // The count is shown only together with its type; a count with an empty type stays
            // hidden.
            if (!StringUtil.isEmpty(sSwitchtype)) {
                layoutSwitch.setVisibility(View.VISIBLE);
                tSwitchtype.setText(sSwitchtype);
                tSwitchcount.setText(sSwitchcount);
            }
            if (!StringUtil.isEmpty(sActype)) {
                layoutAc.setVisibility(View.VISIBLE);
                tActype.setText(sActype);
                tAccount.setText(sAccount);
            }
        } else if (tag.equals("wmdc")) {
            layoutAp.setVisibility(View.VISIBLE);
            tAptype.setText(sAptype);
            tApcount.setText(sApcount);
            if (!StringUtil.isEmpty(sSwitchtype)) {
                layoutSwitch.setVisibility(View.VISIBLE);
                tSwitchtype.setText(sSwitchtype);
                tSwitchcount.setText(sSwitchcount);
            }
            if (!StringUtil.isEmpty(sActype)) {
                layoutAc.setVisibility(View.VISIBLE);
                tActype.setText(sActype);
                tAccount.setText(sAccount);
            }
        } else if (tag.equals("sme")) {
            layoutAp.setVisibility(View.VISIBLE);
            tAptype.setText(sAptype);
            tApcount.setText(sApcount);
            if (!StringUtil.isEmpty(sSwitchtype)) {
                layoutSwitch.setVisibility(View.VISIBLE);
                tSwitchtype.setText(sSwitchtype);
                tSwitchcount.setText(sSwitchcount);
            }
            if (!StringUtil.isEmpty(sActype)) {
                layoutAc.setVisibility(View.VISIBLE);
                tActype.setText(sActype);
                tAccount.setText(sAccount);
            }
        } else if (tag.equals("class")) {
            layoutAp.setVisibility(View.VISIBLE);
            tAptype.setText(sAptype);
            tApcount.setText(sApcount);
            if (!StringUtil.isEmpty(sSwitchtype)) {
                layoutSwitch.setVisibility(View.VISIBLE);
                tSwitchtype.setText(sSwitchtype);
                tSwitchcount.setText(sSwitchcount);
            }
            if (!StringUtil.isEmpty(sActype)) {
                layoutAc.setVisibility(View.VISIBLE);
                tActype.setText(sActype);
                tAccount.setText(sAccount);
            }
        } else if (tag.equals("sensitive")) {
            layoutAp.setVisibility(View.VISIBLE);
            tAptype.setText(sAptype);
            tApcount.setText(sApcount);
            if (!StringUtil.isEmpty(sSwitchtype)) {
                layoutSwitch.setVisibility(View.VISIBLE);
                tSwitchtype.setText(sSwitchtype);
                tSwitchcount.setText(sSwitchcount);
            }
            if (!StringUtil.isEmpty(sActype)) {
                layoutAc.setVisibility(View.VISIBLE);
                tActype.setText(sActype);
                tAccount.setText(sAccount);
            }
            // For "sensitive" the AD row is shown without checking its value, so it appears even
            // when the adtype extra was empty.
            layoutAd.setVisibility(View.VISIBLE);
            tAdtype.setText(sAdtype);
            tAdcount.setText(sAdcount);
        } else if (tag.equals("nonsensitive")) {
            layoutAp.setVisibility(View.VISIBLE);
            tAptype.setText(sAptype);
            tApcount.setText(sApcount);
            if (!StringUtil.isEmpty(sSwitchtype)) {
                layoutSwitch.setVisibility(View.VISIBLE);
                tSwitchtype.setText(sSwitchtype);
                tSwitchcount.setText(sSwitchcount);
            }
            if (!StringUtil.isEmpty(sActype)) {
                layoutAc.setVisibility(View.VISIBLE);
                tActype.setText(sActype);
                tAccount.setText(sAccount);
            }
        } else if (tag.equals("hdcoverage")) {
            layoutAp.setVisibility(View.VISIBLE);
            tAptype.setText(sAptype);
            tApcount.setText(sApcount);
            // Only "hdcoverage" fills the antenna, cable and load rows, each gated on its own
            // string being non-empty.
            if (!StringUtil.isEmpty(sAntenna24type)) {
                layoutAntenna24.setVisibility(View.VISIBLE);
                tAntenna24type.setText(sAntenna24type);
                tAntenna24count.setText(sAntenna24count);
            }
            if (!StringUtil.isEmpty(sAntenna5type)) {
                layoutAntenna5.setVisibility(View.VISIBLE);
                tAntenna5type.setText(sAntenna5type);
                tAntenna5count.setText(sAntenna5count);
            }
            if (!StringUtil.isEmpty(sCable)) {
                layoutCable.setVisibility(View.VISIBLE);
                tCablecount.setText(sCable);
            }
            if (!StringUtil.isEmpty(sLoad)) {
                layoutLoad.setVisibility(View.VISIBLE);
                tLoadcount.setText(sLoad);
            }
            if (!StringUtil.isEmpty(sSwitchtype)) {
                layoutSwitch.setVisibility(View.VISIBLE);
                tSwitchtype.setText(sSwitchtype);
                tSwitchcount.setText(sSwitchcount);
            }
            if (!StringUtil.isEmpty(sActype)) {
                layoutAc.setVisibility(View.VISIBLE);
                tActype.setText(sActype);
                tAccount.setText(sAccount);
            }
        } else if (tag.equals("wlct")) {
            layoutAp.setVisibility(View.VISIBLE);
            tAptype.setText(sAptype);
            tApcount.setText(sApcount);
            if (!StringUtil.isEmpty(sSwitchtype)) {
                layoutSwitch.setVisibility(View.VISIBLE);
                tSwitchtype.setText(sSwitchtype);
                tSwitchcount.setText(sSwitchcount);
            }
            if (!StringUtil.isEmpty(sActype)) {
                layoutAc.setVisibility(View.VISIBLE);
                tActype.setText(sActype);
                tAccount.setText(sAccount);
            }
        }
    }

    /**
     * Only the back row is wired here; the share icon got its listener in findView.
     */
    private void addListener() {
        layoutBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id, because this activity is the shared listener for both
        // clickable views.
        int id = view.getId();
        if (id == R.id.result_back) {
            finish();
        } else if (id == R.id.boq_share) {
            ShareBoqResult();
            // Runs on the main thread right after the share worker is started, not after it
            // finishes, and removes files whose names match the share image pattern.
            deleteImages();
        }
    }

    /**
     * Shows the dialog on the calling thread, then does the slow work on a new thread, because
     * saveTempPicture blocks its caller until the image is written.
     */
    public void ShareBoqResult() {
        showDialog();
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The pattern "HH-mm-ss(yyyyMMdd)" puts the time first and the date in brackets,
                // so repeated shares get different names.
                String timeFile = TimeUtils.format(new Date(), "HH-mm-ss(yyyyMMdd)");
                // Path is base + boq_share_start + "_" + time + "@" + app name + ".png"; the
                // "start_" prefix and ".png" suffix are exactly what deleteImages matches.
                final String filetitle = TEMP_PICTURE_BASE_PATH + BOQResultActivity.this.getResources().getString(R.string.boq_share_start) + "_" + timeFile
                        + "@" + BOQResultActivity.this.getResources().getString(R.string.acceptance_app_name) + ".png";
                final String lastPath = saveTempPicture(filetitle);
                // Hops back to the main thread, since the dialog, the toast and the share launch
                // are UI operations.
                BOQResultActivity.this.handler.post(new Runnable() {

                    @Override
                    public void run() {
                        dismissDialog();
                        // An empty path is how saveTempPicture reports a failed save.
                        if (StringUtil.isEmpty(lastPath)) {
                            EasyToast.getInstence().showShort(BOQResultActivity.this, BOQResultActivity.this.getResources().getString(R.string.acceptance_single_test_picture_fail));
                        } else {
                            String title = BOQResultActivity.this.getResources().getString(R.string.boq_share_title);
                            String text = BOQResultActivity.this.getResources().getString(R.string.boq_share_text);
                            ShareHelper2.getInstance().share(BOQResultActivity.this, lastPath, title, text);
                        }
                    }
                });

            }
        }).start();
    }

    /**
     * Volatile so that the polling thread in saveTempPicture sees the writes made by the render
     * thread.
     */
    private volatile String tempPath = "";
    private volatile boolean tempFlag = false;
    /**
     * Written on the main thread, first as a measure spec and then as the measured pixel height,
     * and read by the render thread started afterward.
     */
    private int height;

    /**
     * Builds the share view on the UI thread, saves it as a bitmap on a worker thread
     * and blocks the caller until done. Returns the saved path, or "" on failure.
     */
    private synchronized String saveTempPicture(final String path) {
        // Synchronized, so overlapping calls on one activity cannot share tempFlag and tempPath.
        // The flag is raised before posting so the wait loop cannot exit early, and the path is
        // reset so a failed save returns "". The caller must not be the main thread, because the
        // posted work runs there and the loop would never see the flag drop.
        tempFlag = true;
        tempPath = "";
        handler.post(new Runnable() {

            @Override
            public void run() {
                // The share view is created and measured on the main thread through the handler.
                BoqShareView shareView = new BoqShareView(mContext, boqId);
                final View view = shareView.getAcceptView();
                DisplayMetrics metric = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metric);
                final int width = metric.widthPixels;
                // An UNSPECIFIED spec of size 0 lets the view report its full content height,
                // while the width is fixed EXACTLY to the screen width. The spec value is then
                // replaced by the measured height in pixels.
                height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), height);
                height = view.getMeasuredHeight();
                // Layout, bitmap creation and the file write run on a separate thread, leaving the
                // main thread free while the worker thread waits.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        BitmapFileSaver.layoutView(view, width, height);
                        Bitmap bitmap = BitmapFileSaver.createBitmap(view, width, height);
                        boolean flag = BitmapFileSaver.saveBitmap(bitmap, path);
                        // tempPath is set only on success; otherwise it keeps the "" set at the
                        // start.
                        if (flag) {
                            tempPath = path;
                        }
                        // Cleared after the save attempt whether it succeeded or not, which
                        // releases the wait loop below.
                        tempFlag = false;
                    }
                }).start();
            }
        });
        // Polls every 10 ms. An interrupt only prints a stack trace and keeps waiting, so the loop
        // ends only when tempFlag is cleared.
        while (tempFlag) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return tempPath;
    }

    /**
     * Creates the dialog once. The back key or an outside touch can cancel it, which hides it but
     * does not stop the worker; the later dismissDialog then finds it not showing and does
     * nothing.
     */
    private void showDialog() {
        if (null == mProgressDialog) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getResources().getString(R.string.acceptance_creating_image));
            mProgressDialog.setCanceledOnTouchOutside(true);
            mProgressDialog.setCancelable(true);
        }
        // Avoids calling show again on a dialog that is already visible.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Null-safe, so it can be called even if showDialog never ran.
     */
    private void dismissDialog() {
        if (null != mProgressDialog && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Returns false, so no message is consumed; the handler is used only for posted Runnables.
     */
    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    /**
     * Static, using ResourceUtil instead of an activity to read the prefix string. A missing
     * directory or an empty listing deletes nothing.
     */
    public static void deleteImages() {
        // Prefix of a full path, for example base + start + "_", matching the names built in
        // ShareBoqResult.
        String localPath = TEMP_PICTURE_BASE_PATH + ResourceUtil.getString(R.string.boq_share_start) + "_";
        File file = new File(TEMP_PICTURE_BASE_PATH);
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (null != files && files.length > 0) {
                for (int i = files.length - 1; i >= 0; i--) {
                    // The path of a listed file is the directory path plus a separator and the
                    // name, so it begins with TEMP_PICTURE_BASE_PATH, and the startsWith test
                    // against localPath can match.
                    String shotname = files[i].toString();
                    File fileChile;
                    fileChile = new File(shotname);
                    // Only regular files that begin with the share prefix and end in ".png" are
                    // deleted; other files in the directory are left alone.
                    if (fileChile.exists() && fileChile.isFile() && shotname.startsWith(localPath) && shotname.endsWith(".png")) {
                        FileUtils2.deleteFile(shotname);
                    }

                }
            }
        }
    }
}
