/*
 * Shows one saved calculation result, looked up by the "id" extra, and lets the user share it as a
 * PNG image. onCreate reads the record from DatabaseManager and binds the row views.
 * loadRecordData then copies the first returned record into string fields, translates some of them
 * for the device language, and shows each row only when its value is non-empty. Sharing runs on a
 * worker thread, which waits in captureImage while the main thread builds and measures a
 * BoqShareView and a third thread renders and saves it. Control then goes back to the main thread
 * to dismiss the progress dialog and either hand the file to ShareHelper2 or show a failure toast.
 */
package com.huawei.acceptance.modulewifitool.module.apcal.activity;

import com.huawei.acceptance.libcommon.tools.file.AppFileUtils;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import unnamed.ShareHelper2;
import com.huawei.acceptance.libcommon.tools.LanguageConverter;
import com.huawei.acceptance.libcommon.tools.click.ClickGuard;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.tools.time.TimeUtils;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil2;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.boqcal.db.DatabaseManager;
import com.huawei.boqcal.db.HistoryResult;
import com.huawei.boqcal.view.BoqShareView;

import unnamed.BitmapFileSaver;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BOQNewResultActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {
    /**
     * The activity itself, set in onCreate; lambdas on the share and render threads use it to
     * build the share view and show toasts.
     */
    private Context context;

    /**
     * Built in readIntentData from BOQ_DIR plus the same string resource and "_" that shareResult
     * puts at the start of each image name, so every share file's path begins with this prefix.
     */
    private String sharePathPrefix = "";

    /**
     * Ends with a separator, so callers append bare file names to it.
     */
    public static final String BOQ_DIR = AppFileUtils.getAppDir() + File.separator + "BOQ" + File.separator;

    /**
     * Created lazily by showDialog and reused for every later share.
     */
    private ProgressDialog progressDialog;

    /**
     * Passed to BoqShareView so the shared image is drawn from the same record shown on screen.
     */
    private String recordId = "";

    // 场景
    private String sceneValue = "";

    // 时间
    private String timeValue = "";

    // 楼层编号
    private String floorNbValue = "";

    // 楼层功能编号
    private String floorRoomNbValue = "";

    // 房间功能
    private String roomValue = "";

    // 覆盖区域
    private String areaValue = "";

    // 环境信息
    private String envMessageValue = "";

    // 接触终端
    private String terminalValue = "";

    // 带宽
    private String bandwidthValue = "";

    // 协议类型
    private String protocolValue = "";

    // 定位精度
    private String locAccuracyValue = "";

    // AP类型
    private String apTypeValue = "";

    // AP数量
    private String apCountValue = "";

    /**
     * Like the fields above, these start empty and stay empty when the query returns no record; an
     * empty value hides its row in the bind methods.
     */
    private String adTypeValue = "";

    private String adCountValue = "";

    private String antenna24TypeValue = "";

    private String antenna24CountValue = "";

    private String antenna5TypeValue = "";

    private String antenna5CountValue = "";

    private String cableValue = "";

    private String loadValue = "";

    private String switchTypeValue = "";

    private String switchCountValue = "";

    private String portalValue = "";

    private String concurrentValue = "";

    private String acTypeValue = "";

    private String accountValue = "";

    /**
     * bindDeviceInfo only sets portalText, so this row keeps the visibility its layout gives it.
     */
    private LinearLayout portalLayout;

    private LinearLayout timeLayout = null;

    private LinearLayout areaLayout = null;

    private LinearLayout sceneLayout = null;

    private LinearLayout roomLayout = null;

    private LinearLayout terminalLayout = null;

    private LinearLayout bandwidthLayout = null;

    private LinearLayout floorNbLayout = null;

    private LinearLayout floorRoomNbLayout = null;

    private LinearLayout envMessageLayout = null;

    private LinearLayout locAccuracyLayout = null;

    private LinearLayout apTypeLayout = null;

    private LinearLayout apCountLayout = null;

    private LinearLayout adTypeLayout = null;

    private LinearLayout adCountLayout = null;

    private LinearLayout antenna24TypeLayout = null;

    private LinearLayout antenna24CountLayout = null;

    private LinearLayout antenna5TypeLayout = null;

    private LinearLayout antenna5CountLayout = null;

    private LinearLayout concurrentLayout = null;

    private LinearLayout cableLayout = null;

    private LinearLayout loadLayout = null;

    private LinearLayout switchTypeLayout = null;

    private LinearLayout switchCountLayout = null;

    private LinearLayout acTypeLayout = null;

    private LinearLayout accountLayout = null;

    /**
     * Section heading above the antenna type rows; bindAntennaInfo swaps its text when only a 2.4
     * type is recorded.
     */
    private TextView antennaText = null;

    private TextView timeText = null;

    private TextView sceneText = null;

    private TextView areaText = null;

    private TextView roomText = null;

    private TextView terminalText = null;

    private TextView bandwidthText = null;

    private TextView protocolText = null;

    private TextView floorNbText = null;

    private TextView floorRoomNbText = null;

    private TextView envMessageText = null;

    private TextView locAccuracyText = null;

    private TextView apTypeText = null;

    private TextView apCountText = null;

    private TextView adTypeText = null;

    private TextView adCountText = null;

    private TextView antenna24TypeText = null;

    private TextView antenna24CountText = null;

    private TextView antenna5TypeText = null;

    private TextView antenna5CountText = null;

    private TextView concurrentText = null;

    private TextView cableText = null;

    private TextView loadText = null;

    private TextView switchTypeText = null;

    private TextView switchCountText = null;

    private TextView portalText = null;

    private TextView acTypeText = null;

    private TextView accountText = null;

    /**
     * These views beside the count rows show the matching type value, so a count reads against its
     * type (AP count beside AP type, and so on).
     */
    private TextView addAdCountText = null;

    private TextView addAntenna24CountText = null;

    private TextView addAntenna5CountText = null;

    private TextView addApCountText = null;

    private TextView addSwitchCountText = null;

    private TextView addAccountText = null;

    /**
     * Language of the current locale, read in onCreate before loadRecordData, which passes it to
     * LanguageConverter.
     */
    private String languageCode = "";

    /**
     * Replaced with the query result in readIntentData; only element 0 is read, and the result may
     * be null or empty.
     */
    private List<HistoryResult> boqRecords = new ArrayList<HistoryResult>(16);

    /**
     * Created in onCreate on the main thread, so posts through it run on the main looper.
     */
    private Handler handler;

    /**
     * Written on the main thread during measuring and again on the render thread after layout;
     * only the render thread's values size the bitmap.
     */
    private int viewHeight;

    private int viewWidth;

    /**
     * Volatile so that the share thread spinning in captureImage sees the render thread's (or
     * onDestroy's) write to false.
     */
    private volatile boolean capturing = false;

    /**
     * Empty unless the bitmap was saved; captureImage returns it, and an empty result makes
     * shareResult show the failure toast.
     */
    private volatile String capturedPath = "";

    // Blocks until the background thread has rendered the result view and saved it to filepath.
    private synchronized String captureImage(String filepath) {
        // Set before the post so the wait loop below cannot see a stale false and return early.
        capturing = true;
        capturedPath = "";
        // View creation and measuring are posted to the main thread; because of synchronized, a
        // second share waits here until the first capture finishes.
        handler.post(() -> {
            View view = new BoqShareView(context, recordId).getAcceptView();
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            viewWidth = dm.widthPixels;
            // Width is fixed to the screen and height is unspecified, so the view reports its full
            // content height: on a 1080-pixel-wide screen it is measured 1080 wide and as tall as
            // all its rows.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY), w);
            viewHeight = view.getMeasuredHeight();
            // The layout, bitmap and file write run on their own thread, so the main thread is
            // never blocked on the save.
            Thread thread = new Thread(() -> {
                BitmapFileSaver.layoutView(view, viewWidth, viewHeight);
                // Re-read after layout, so the bitmap uses the measured size that layoutView left
                // on the view.
                viewWidth = view.getMeasuredWidth();
                viewHeight = view.getMeasuredHeight();
                Bitmap bitmap = BitmapFileSaver.createBitmap(view, viewWidth, viewHeight);
                if (BitmapFileSaver.saveBitmap(bitmap, filepath)) {
                    capturedPath = filepath;
                }
                // Cleared last, after capturedPath is written, so the waiting thread reads the
                // final path.
                capturing = false;
            });
            thread.start();
        });
        // Polls every 10 ms. An interrupt is only logged and does not end the wait, so only the
        // render thread or onDestroy can release it.
        while (capturing) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                AppLogger.getInstance().log("e", "error");
            }
        }
        return capturedPath;
    }

    /**
     * Safe to call when no dialog was ever created or when the user already cancelled it.
     */
    private void dismissDialog() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Binds the layouts and title first, then the text views; loadRecordData dereferences all of
     * these, so this must run before it.
     */
    private void bindTextViews() {
        initLayoutsAndTitle();
        timeText = findViewById(R.id.d_time);
        sceneText = findViewById(R.id.d_scene);
        areaText = findViewById(R.id.d_area);
        roomText = findViewById(R.id.d_room);
        terminalText = findViewById(R.id.d_terminal);
        bandwidthText = findViewById(R.id.d_bandwidth);
        protocolText = findViewById(R.id.d_protoltype);
        floorNbText = findViewById(R.id.d_floornb);
        floorRoomNbText = findViewById(R.id.d_floorroomnb);
        envMessageText = findViewById(R.id.d_envmessage);
        locAccuracyText = findViewById(R.id.d_locaccuracy);
        apTypeText = findViewById(R.id.d_aptype);
        apCountText = findViewById(R.id.d_apcount);
        adTypeText = findViewById(R.id.d_adtype);
        adCountText = findViewById(R.id.d_adcount);
        antenna24TypeText = findViewById(R.id.d_antenna24type);
        antenna24CountText = findViewById(R.id.d_antenna24count);
        antenna5TypeText = findViewById(R.id.d_antenna5type);
        antenna5CountText = findViewById(R.id.d_antenna5count);
        concurrentText = findViewById(R.id.d_concurrentrate);
        cableText = findViewById(R.id.d_cable);
        loadText = findViewById(R.id.d_load);
        switchTypeText = findViewById(R.id.d_switchtype);
        switchCountText = findViewById(R.id.d_switchcount);
        portalText = findViewById(R.id.d_portal);
        acTypeText = findViewById(R.id.d_actype);
        accountText = findViewById(R.id.d_account);
        addApCountText = findViewById(R.id.d_add_apcount);
        addAntenna24CountText = findViewById(R.id.d_add_antenna24count);
        addAntenna5CountText = findViewById(R.id.d_add_antenna5count);
        addAdCountText = findViewById(R.id.d_add_adcount);
        addSwitchCountText = findViewById(R.id.d_add_switchcount);
        addAccountText = findViewById(R.id.d_add_account);
    }

    /**
     * Must run before loadRecordData, which reads boqRecords.
     */
    private void readIntentData() {
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        // String concatenation turns a missing extra into the text "null" rather than a null
        // reference.
        recordId = "" + id;
        DatabaseManager apCalcManager = DatabaseManager.getInstance(context);
        boqRecords = apCalcManager.query(id);
        // Uses the same string resource and "_" as the names built in shareResult, so the prefix
        // matches every share file.
        sharePathPrefix = BOQ_DIR + ResourceUtil.getString(R.string.boq_share_history_start, this) + "_";
    }

    /**
     * The title bar's back and "more" icons repeat what onClick does for R.id.tv_title and
     * R.id.title_right_img, without the fast-click guard.
     */
    private void initLayoutsAndTitle() {
        TitleBar titleBar = findViewById(R.id.scroll_main);
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BOQNewResultActivity.this.finish();
            }
        });
        titleBar.setTitle(getResources().getString(R.string.result));
        titleBar.setFirstIcon(R.mipmap.more_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareResult();
                // Runs right after shareResult returns, while the capture is still in progress on
                // its worker thread.
                NetworkUtil.cleanFiles(sharePathPrefix, BOQ_DIR);
            }
        });

        concurrentLayout = findViewById(R.id.layout_concurrent);
        timeLayout = findViewById(R.id.d_layouttime);
        areaLayout = findViewById(R.id.d_layoutarea);
        sceneLayout = findViewById(R.id.d_layoutscene);
        roomLayout = findViewById(R.id.d_layoutroom);
        terminalLayout = findViewById(R.id.d_layoutterminal);
        bandwidthLayout = findViewById(R.id.d_layoutbandwidth);
        floorNbLayout = findViewById(R.id.layout_floornb);
        floorRoomNbLayout = findViewById(R.id.layout_floorroomnb);
        envMessageLayout = findViewById(R.id.layout_envmessage);
        locAccuracyLayout = findViewById(R.id.layout_locaccuracy);
        apTypeLayout = findViewById(R.id.layout_aptype);
        apCountLayout = findViewById(R.id.layout_apcount);
        adTypeLayout = findViewById(R.id.layout_adtype);
        adCountLayout = findViewById(R.id.layout_adcount);
        antenna24TypeLayout = findViewById(R.id.layout_antenna24type);
        antenna24CountLayout = findViewById(R.id.layout_antenna24count);
        antenna5TypeLayout = findViewById(R.id.layout_antenna5type);
        antenna5CountLayout = findViewById(R.id.layout_antenna5count);
        cableLayout = findViewById(R.id.layout_cable);
        loadLayout = findViewById(R.id.layout_load);
        switchTypeLayout = findViewById(R.id.layout_switchtype);
        switchCountLayout = findViewById(R.id.layout_switchcount);
        portalLayout = findViewById(R.id.layout_portal);
        acTypeLayout = findViewById(R.id.layout_actype);
        accountLayout = findViewById(R.id.layout_account);
        antennaText = findViewById(R.id.antennaText);
    }

    /**
     * The dialog can be cancelled by touch or back, but this does not stop the capture;
     * shareResult still shares or toasts when the capture ends.
     */
    private void showDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setCancelable(true);
            progressDialog.setMessage(getResources().getString(R.string.acceptance_creating_image));
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Each row is shown only when its value is non-empty, and its text is set only in that case.
     */
    private void bindSceneInfo() {
        timeLayout.setVisibility(!NetworkStrings.isNullOrEmpty(timeValue) ? View.VISIBLE : View.GONE);
        if (!NetworkStrings.isNullOrEmpty(timeValue)) {
            timeText.setText(timeValue);
        }
        sceneLayout.setVisibility(!NetworkStrings.isNullOrEmpty(sceneValue) ? View.VISIBLE : View.GONE);
        if (!NetworkStrings.isNullOrEmpty(sceneValue)) {
            sceneText.setText(sceneValue);
        }
    }

    /**
     * Visibility and text follow the same non-empty rule as bindSceneInfo, with the exceptions
     * noted below.
     */
    private void bindAreaInfo() {
        areaLayout.setVisibility(!NetworkStrings.isNullOrEmpty(areaValue) ? View.VISIBLE : View.GONE);
        if (!NetworkStrings.isNullOrEmpty(areaValue)) {
            areaText.setText(areaValue);
        }
        roomLayout.setVisibility(!NetworkStrings.isNullOrEmpty(roomValue) ? View.VISIBLE : View.GONE);
        if (!NetworkStrings.isNullOrEmpty(roomValue)) {
            roomText.setText(roomValue);
        }
        terminalLayout.setVisibility(!NetworkStrings.isNullOrEmpty(terminalValue) ? View.VISIBLE : View.GONE);
        if (!NetworkStrings.isNullOrEmpty(terminalValue)) {
            terminalText.setText(terminalValue);
        }
        bandwidthLayout.setVisibility(!NetworkStrings.isNullOrEmpty(bandwidthValue)
            ? View.VISIBLE : View.GONE);
        if (!NetworkStrings.isNullOrEmpty(bandwidthValue)) {
            bandwidthText.setText(bandwidthValue);
        }
        // The protocol value has no row layout of its own here; an empty value only leaves the
        // view's existing text in place.
        if (!NetworkStrings.isNullOrEmpty(protocolValue)) {
            protocolText.setText(protocolValue);
        }
        floorNbLayout.setVisibility(!NetworkStrings.isNullOrEmpty(floorNbValue) ? View.VISIBLE : View.GONE);
        if (!NetworkStrings.isNullOrEmpty(floorNbValue)) {
            floorNbText.setText(floorNbValue);
        }
        floorRoomNbLayout.setVisibility(!NetworkStrings.isNullOrEmpty(floorRoomNbValue) ? View.VISIBLE : View.GONE);
        if (!NetworkStrings.isNullOrEmpty(floorRoomNbValue)) {
            floorRoomNbText.setText(floorRoomNbValue);
        }
        envMessageLayout.setVisibility(!NetworkStrings.isNullOrEmpty(envMessageValue)
            ? View.VISIBLE : View.GONE);
        if (!NetworkStrings.isNullOrEmpty(envMessageValue)) {
            envMessageText.setText(envMessageValue);
        }
        locAccuracyLayout.setVisibility(!NetworkStrings.isNullOrEmpty(locAccuracyValue)
            ? View.VISIBLE : View.GONE);
        if (!NetworkStrings.isNullOrEmpty(locAccuracyValue)) {
            locAccuracyText.setText(locAccuracyValue);
        }
        apTypeLayout.setVisibility(!NetworkStrings.isNullOrEmpty(apTypeValue) ? View.VISIBLE : View.GONE);
        if (!NetworkStrings.isNullOrEmpty(apTypeValue)) {
            apTypeText.setText(apTypeValue);
        }
        apCountLayout.setVisibility(!NetworkStrings.isNullOrEmpty(apCountValue) ? View.VISIBLE
            : View.GONE);
        // The count row's side label shows the AP type, even when apTypeValue itself is empty.
        if (!NetworkStrings.isNullOrEmpty(apCountValue)) {
            addApCountText.setText(apTypeValue);
            apCountText.setText(apCountValue);
        }
    }

    /**
     * Uses explicit if/else per row, but keeps the same rule: a non-empty value shows the row and
     * fills it, an empty one hides it.
     */
    private void bindDeviceInfo() {
        if (!NetworkStrings.isNullOrEmpty(cableValue)) {
            cableLayout.setVisibility(View.VISIBLE);
            cableText.setText(cableValue);
        } else {
            cableLayout.setVisibility(View.GONE);
        }
        if (!NetworkStrings.isNullOrEmpty(loadValue)) {
            loadLayout.setVisibility(View.VISIBLE);
            loadText.setText(loadValue);
        } else {
            loadLayout.setVisibility(View.GONE);
        }
        if (!NetworkStrings.isNullOrEmpty(switchTypeValue)) {
            switchTypeLayout.setVisibility(View.VISIBLE);
            switchTypeText.setText(switchTypeValue);
        } else {
            switchTypeLayout.setVisibility(View.GONE);
        }
        if (!NetworkStrings.isNullOrEmpty(switchCountValue)) {
            addSwitchCountText.setText(switchTypeValue);
            switchCountLayout.setVisibility(View.VISIBLE);
            switchCountText.setText(switchCountValue);
        } else {
            switchCountLayout.setVisibility(View.GONE);
        }
        // The portal text is set only when non-empty, and its row visibility is left unchanged.
        if (!NetworkStrings.isNullOrEmpty(portalValue)) {
            portalText.setText(portalValue);
        }
        if (!NetworkStrings.isNullOrEmpty(acTypeValue)) {
            acTypeLayout.setVisibility(View.VISIBLE);
            acTypeText.setText(acTypeValue);
        } else {
            acTypeLayout.setVisibility(View.GONE);
        }
        if (!NetworkStrings.isNullOrEmpty(accountValue)) {
            accountLayout.setVisibility(View.VISIBLE);
            addAccountText.setText(acTypeValue);
            accountText.setText(accountValue);
        } else {
            accountLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The type rows depend on each other. The 5 type row can show only when a 2.4 type exists,
     * while each count row depends only on its own count value.
     */
    private void bindAntennaInfo() {
        adTypeLayout.setVisibility(!NetworkStrings.isNullOrEmpty(adTypeValue) ? View.VISIBLE : View.GONE);
        if (!NetworkStrings.isNullOrEmpty(adTypeValue)) {
            adTypeText.setText(adTypeValue);
        }
        if (!NetworkStrings.isNullOrEmpty(adCountValue)) {
            adCountLayout.setVisibility(View.VISIBLE);
            addAdCountText.setText(adTypeValue);
            adCountText.setText(adCountValue);
        } else {
            adCountLayout.setVisibility(View.GONE);
        }
        // The cases go as follows. 2.4 and 5 types both present: both rows show. 2.4 only: the
        // heading is relabelled and the 5 row hides. No 2.4 type: both type rows hide, even if a 5
        // type exists.
        if (!NetworkStrings.isNullOrEmpty(antenna24TypeValue)) {
            antenna24TypeLayout.setVisibility(View.VISIBLE);
            antenna24TypeText.setText(antenna24TypeValue);
            if (!NetworkStrings.isNullOrEmpty(antenna5TypeValue)) {
                antenna5TypeLayout.setVisibility(View.VISIBLE);
                antenna5TypeText.setText(antenna5TypeValue);
            } else {
                antennaText.setText(getString(R.string.antenna24_5type));
                antenna5TypeLayout.setVisibility(View.GONE);
            }
        } else {
            antenna24TypeLayout.setVisibility(View.GONE);
            antenna5TypeLayout.setVisibility(View.GONE);
        }
        // The count row's side label repeats the 2.4 type and may be empty if only the count was
        // recorded.
        if (!NetworkStrings.isNullOrEmpty(antenna24CountValue)) {
            antenna24CountLayout.setVisibility(View.VISIBLE);
            addAntenna24CountText.setText(antenna24TypeValue);
            antenna24CountText.setText(antenna24CountValue);
        } else {
            antenna24CountLayout.setVisibility(View.GONE);
        }
        if (!NetworkStrings.isNullOrEmpty(antenna5CountValue)) {
            addAntenna5CountText.setText(antenna5TypeValue);
            antenna5CountLayout.setVisibility(View.VISIBLE);
            antenna5CountText.setText(antenna5CountValue);
        } else {
            antenna5CountLayout.setVisibility(View.GONE);
        }
        if (!NetworkStrings.isNullOrEmpty(concurrentValue)) {
            concurrentLayout.setVisibility(View.VISIBLE);
            concurrentText.setText(concurrentValue);
        } else {
            concurrentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters: the values must be loaded and converted before the four bind methods run, and
     * the views must already be found by bindTextViews.
     */
    private void loadRecordData() {
        // With no record, every value keeps its empty default before the language conversion
        // below.
        if (null != boqRecords && !boqRecords.isEmpty()) {
            sceneValue = boqRecords.get(0).getScene();
            timeValue = boqRecords.get(0).getOpratetime();
            roomValue = boqRecords.get(0).getRoomnumber();
            areaValue = boqRecords.get(0).getArea();
            bandwidthValue = boqRecords.get(0).getBandwidth();
            terminalValue = boqRecords.get(0).getTerminalcount();
            floorNbValue = boqRecords.get(0).getFloornb();
            protocolValue = boqRecords.get(0).getProtoltype();
            envMessageValue = boqRecords.get(0).getEnvmessage();
            floorRoomNbValue = boqRecords.get(0).getFloorroomnb();
            apTypeValue = boqRecords.get(0).getAptype();
            locAccuracyValue = boqRecords.get(0).getLocaccuracy();
            adTypeValue = boqRecords.get(0).getAdtype();
            apCountValue = boqRecords.get(0).getApcount();
            antenna24TypeValue = boqRecords.get(0).getAntenna24type();
            adCountValue = boqRecords.get(0).getAdcount();
            antenna5TypeValue = boqRecords.get(0).getAntenna5type();
            antenna24CountValue = boqRecords.get(0).getAntenna24count();
            concurrentValue = boqRecords.get(0).getConcurrency();
            antenna5CountValue = boqRecords.get(0).getAntenna5count();
            cableValue = boqRecords.get(0).getCable();
            loadValue = boqRecords.get(0).getLoad();
            switchTypeValue = boqRecords.get(0).getSwitchtype();
            switchCountValue = boqRecords.get(0).getSwitchcount();
            portalValue = boqRecords.get(0).getPortaltype();
            acTypeValue = boqRecords.get(0).getActype();
            accountValue = boqRecords.get(0).getAccount();
        }
        // Only scene, bandwidth, switch type and environment text are translated; all other values
        // are shown as stored.
        LanguageConverter languageConverter = new LanguageConverter();
        sceneValue = languageConverter.convertScene(languageCode, sceneValue);
        bandwidthValue = languageConverter.convertBandwidth(languageCode, bandwidthValue);
        switchTypeValue = languageConverter.convertSwitchType(languageCode, switchTypeValue);
        envMessageValue = languageConverter.convertEnvMessage(languageCode, envMessageValue);
        bindAreaInfo();
        bindAntennaInfo();
        bindDeviceInfo();
        bindSceneInfo();
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickGuard flags as too fast are dropped, which keeps quick repeat taps from
        // starting extra share threads.
        if (ClickGuard.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_title) {
            finish();
        } else if (id == R.id.title_right_img) {
            shareResult();
            NetworkUtil.cleanFiles(sharePathPrefix, BOQ_DIR);
        }
    }

    /**
     * The calls below must run in this order: the layout is set before any findViewById;
     * languageCode and handler exist before the data is loaded; readIntentData fills boqRecords
     * before loadRecordData reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.boqactivity_new_detail);
        DatabaseManager.getInstance(context);
        languageCode = getResources().getConfiguration().locale.getLanguage();
        // The handler is bound to this thread's looper, the main one, which captureImage and
        // shareResult depend on for view work and UI updates.
        handler = new Handler(this);
        readIntentData();
        bindTextViews();
        loadRecordData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != handler) {
            // Drops pending posts and releases a share thread still waiting for a capture that
            // will no longer run.
            handler.removeCallbacksAndMessages(null);
            capturing = false;
        }
    }

    /**
     * Called on the main thread. The worker's later posts (the capture, then the dismissal) cannot
     * run until this click handler returns, so the dialog is always shown before anything tries to
     * dismiss it.
     */
    public void shareResult() {
        Thread thread = new Thread(() -> {
            Date date = new Date();
            // The stamp puts the time before the date in parentheses, using hyphens instead of
            // colons so the text is valid in a file name.
            String year = TimeUtils.formatDate(date, "HH-mm-ss(yyyyMMdd)");
            // The name is built as: directory, share prefix, "_", stamp, "@", app name, ".png".
            // This matches sharePathPrefix, so these files fall under the prefix passed to
            // cleanFiles.
            String filepath = BOQ_DIR + getResources().getString(R.string.boq_share_history_start) + "_"
                + year + "@" + getResources().getString(R.string.acceptance_app_name) + ".png";
            // Blocks this worker until the render thread finishes or onDestroy clears capturing;
            // an empty result means no file was saved.
            String finalFilepath = captureImage(filepath);
            // Back on the main thread, because the dialog, the toast and the share all touch the
            // UI.
            handler.post(() -> {
                dismissDialog();
                if (NetworkStrings.isNullOrEmpty(finalFilepath)) {
                    ToastUtil2.getInstance().showToast(context,
                        getResources().getString(R.string.acceptance_single_test_picture_fail));
                    return;
                }
                String intentTitle = getResources().getString(R.string.boq_share_title);
                String intentText = getResources().getString(R.string.boq_share_text);

                ShareHelper2.getInstance().share(context, finalFilepath, intentTitle, intentText);
            });
        });
        thread.start();
        showDialog();
    }

    /**
     * Messages that carry a Runnable, which is all this activity posts, run that Runnable directly
     * and never reach this callback. Returning false leaves any other message to the Handler's own
     * handling.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
