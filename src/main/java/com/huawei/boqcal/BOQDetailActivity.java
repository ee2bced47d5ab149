/*
 * Shows one stored history record as rows of labelled values, hiding each row whose value is
 * empty. The record is found through DatabaseManager using the "id" intent extra. Two toggle
 * buttons hide or restore the input-side rows and the result-side rows. Both rebuild visibility
 * from the string fields that show() filled once at creation. Sharing renders a BoqShareView for
 * the same id to a PNG under TEMP_PICTURE_BASE_PATH: a worker thread waits while the view is built
 * on the main thread and drawn on another thread, then the main handler shows a toast or passes
 * the file to ShareHelper2.
 */
package com.huawei.boqcal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.huawei.acceptance.R;
import unnamed.BitmapFileSaver;
import unnamed.ShareHelper2;
import com.huawei.wlanapp.util.commonutil.EasyToast;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.FileUtils2;
import com.huawei.acceptance.libcommon.tools.time.TimeUtils;
import com.huawei.boqcal.db.DatabaseManager;
import com.huawei.boqcal.db.HistoryResult;
import com.huawei.boqcal.utils.StringUtil;
import com.huawei.boqcal.view.BoqShareView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 历史查看
 */
public class BOQDetailActivity extends Activity implements View.OnClickListener, Handler.Callback {

    /**
     * Folder for share images. It ends in a separator so file names can be appended directly.
     * ShareBoqResult names new files from it and deleteImages matches old files against it, so
     * changing it moves both together.
     */
    public static final String TEMP_PICTURE_BASE_PATH = FileUtils2.getExternalRootPath()
            + File.separator + "com.huawei.acceptance" + File.separator;

    /**
     * Created in onCreate on the main thread, so every Runnable posted to it runs on the UI
     * thread. The share code uses it to move view work and result handling off the worker threads.
     */
    private Handler handler;

    /**
     * Scratch value for saveTempPicture. It first holds an UNSPECIFIED measure spec, then is
     * overwritten with the measured pixel height that the drawing thread reads.
     */
    private int height;

    /**
     * Set in findView and passed to BoqShareView when a share image is built.
     */
    private Context mContext;

    /**
     * Created lazily by showDialog and reused for every later share on this screen.
     */
    private ProgressDialog mProgressDialog;

    /**
     * The "" prefix turns a missing extra into the text "null" instead of a null reference. This
     * value goes to BoqShareView, while the database query in initData uses the raw extra.
     */
    private String boqId = "";

    // 历史记录传递值
    private String sScene = "";

    /**
     * This field and the others through sAcCount are copied from the first query row by show().
     * showLayout reads them again, so the toggles restore exactly what show() stored, including
     * any locale mapping.
     */
    private String sOprateTime = "";

    private String sArea = "";

    private String sRoomNb = "";

    private String sTerminalcount = "";

    private String sBandwidth = "";

    private String sProtocolType = "";

    private String sFloorNb = "";

    private String sFloorRoomNb = "";

    private String sEnvmessage = "";

    private String sLocaccuracy = "";

    private String sApType = "";

    private String sApCount = "";

    private String sAdType = "";

    private String sAdCount = "";

    private String sAntenna24Type = "";

    private String sAntenna24Count = "";

    private String sAntenna5Type = "";

    private String sAntenna5Count = "";

    private String sCable = "";

    private String sLoad = "";

    private String sSwitchType = "";

    private String sSwitchCount = "";

    private String sPortalType = "";

    private String sConcurrency = "";

    private String sAcType = "";

    private String sAcCount = "";

    /**
     * Row containers. Each pairs with a TextView below and is switched between VISIBLE and GONE,
     * so an empty value takes no space on screen.
     */
    private LinearLayout backLayout = null;

    private LinearLayout timeLayout = null;

    private LinearLayout areaLayout = null;

    private LinearLayout sceneLayout = null;

    private LinearLayout roomLayout = null;

    private LinearLayout terminalLayout = null;

    private LinearLayout bandwidthLayout = null;

    private LinearLayout protocolLayout = null;

    private LinearLayout floornbLayout = null;

    private LinearLayout floorRoomNbLayout = null;

    private LinearLayout envmessageLayout = null;

    private LinearLayout locaccuracyLayout = null;

    private LinearLayout apTypeLayout = null;

    private LinearLayout apCountLayout = null;

    private LinearLayout adTypeLayout = null;

    private LinearLayout adCountLayout = null;

    private LinearLayout antenna24TypeLayout = null;

    private LinearLayout antenna24CountLayout = null;

    private LinearLayout antenna5TypeLayout = null;

    private LinearLayout antenna5CountLayout = null;

    private LinearLayout concurrencyLayout = null;

    private LinearLayout cableLayout = null;

    private LinearLayout loadLayout = null;

    private LinearLayout switchTypeLayout = null;

    private LinearLayout switchCountLayout = null;

    private LinearLayout portalLayout = null;

    private LinearLayout acTypeLayout = null;

    private LinearLayout acCountLayout = null;

    /**
     * Value views, filled with the matching string field only when that field is non-empty.
     */
    private TextView tTime = null;

    private TextView tScene = null;

    private TextView tArea = null;

    private TextView tRoom = null;

    private TextView tTerminal = null;

    private TextView tConcurrency = null;

    private TextView tBandwidth = null;

    private TextView tProtocoltype = null;

    private TextView tFloornb = null;

    private TextView tFloorRoomNb = null;

    private TextView tEnvmessage = null;

    private TextView tLocaccuracy = null;

    private TextView tApType = null;

    private TextView tApCount = null;

    private TextView tAdType = null;

    private TextView tAdCount = null;

    private TextView tAntenna24Type = null;

    private TextView tAntenna24Count = null;

    private TextView tAntenna5Type = null;

    private TextView tAntenna5Count = null;

    private TextView tCable = null;

    private TextView tLoad = null;

    private TextView tSwitchType = null;

    private TextView tSwitchCount = null;

    private TextView tPortal = null;

    private TextView tAcType = null;

    private TextView tAcCount = null;

    /**
     * True while the input-side rows (time, scene, area, the type rows and so on) are shown. It
     * starts true, which is why show() can display every non-empty row without consulting it.
     */
    private boolean blOprate = true;

    /**
     * Same role for the result-side rows: the counts, cable and load. It also starts true.
     */
    private boolean blAnwser = true;

    /**
     * Bound to R.id.detailoprate in findView; its checked changes flip blOprate.
     */
    private ToggleButton tbOprate = null;

    /**
     * Bound to R.id.detailanswer in findView; its checked changes flip blAnwser.
     */
    private ToggleButton tbAnwser = null;

    /**
     * Language code of the configuration locale at creation, such as "en" or "zh". show() picks
     * the label mapping with contains(); any other language leaves stored labels as they are.
     */
    private String sLanguage = "";

    // 设置一个List来存储查询返回的结果
    List<HistoryResult> detailList = new ArrayList<HistoryResult>();

    /**
     * Share button; its clicks reach onClick with id R.id.boq_share.
     */
    private ImageView shareView = null;

    /**
     * Set by saveTempPicture before it posts work, and cleared by the drawing thread. It is
     * volatile so the waiting thread sees the clear without further locking.
     */
    private volatile boolean tempFlag = false;

    /**
     * Path of the saved picture, or "" when saving failed. The drawing thread writes it before
     * clearing tempFlag, so it is final by the time the waiting loop exits.
     */
    private volatile String tempPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boqactivity_detail);
        // Called with this Activity before initData asks the same singleton for the record.
        DatabaseManager.getInstance(this);
        Resources resources = getResources();
		Configuration config = resources.getConfiguration();
		Locale locale = config.locale;
		// getLanguage yields a lowercase code, for example "zh" for a Chinese locale, which the
		// contains() checks in show() rely on.
		sLanguage = locale.getLanguage();

        // The handler must exist before any click can start a share. It binds to the main looper
        // because onCreate runs there.
        handler = new Handler(this);
        // The order matters: initData loads the record, findView binds the views, and show() needs
        // both. Listeners are attached before show(), but show() changes only visibility and text,
        // not the toggles' checked state, so no toggle handler fires during setup.
        initData();
        findView();
        addListener();
        show();
    }

    private void initData() {
        Intent in = this.getIntent();
        String id = in.getStringExtra("id");
        boqId = "" + id;
        // Replaces the empty initial list with the query result for the raw extra; when the extra
        // is missing, query receives null.
        detailList = DatabaseManager.getInstance(this).query(id);
    }

    /**
     * Binds every row and value view by id and sets mContext. The share button gets its click
     * listener here; the back layout and toggles get theirs in addListener. This must run before
     * show() and showLayout(), which use these fields without null checks.
     */
    private void findView() {
        mContext = this;

        shareView = (ImageView) findViewById(R.id.boq_share);
        shareView.setOnClickListener(this);
        
        concurrencyLayout = (LinearLayout) findViewById(R.id.layout_concurrent);

        backLayout = (LinearLayout) findViewById(R.id.d_backlayout);
        timeLayout = (LinearLayout) findViewById(R.id.d_layouttime);
        areaLayout = (LinearLayout) findViewById(R.id.d_layoutarea);
        sceneLayout = (LinearLayout) findViewById(R.id.d_layoutscene);
        roomLayout = (LinearLayout) findViewById(R.id.d_layoutroom);
        terminalLayout = (LinearLayout) findViewById(R.id.d_layoutterminal);
        bandwidthLayout = (LinearLayout) findViewById(R.id.d_layoutbandwidth);
        protocolLayout = (LinearLayout) findViewById(R.id.d_layoutprotocol);

        floornbLayout = (LinearLayout) findViewById(R.id.layout_floornb);
        floorRoomNbLayout = (LinearLayout) findViewById(R.id.layout_floorroomnb);
        envmessageLayout = (LinearLayout) findViewById(R.id.layout_envmessage);
        locaccuracyLayout = (LinearLayout) findViewById(R.id.layout_locaccuracy);

        apTypeLayout = (LinearLayout) findViewById(R.id.layout_aptype);
        apCountLayout = (LinearLayout) findViewById(R.id.layout_apcount);
        adTypeLayout = (LinearLayout) findViewById(R.id.layout_adtype);
        adCountLayout = (LinearLayout) findViewById(R.id.layout_adcount);
        antenna24TypeLayout = (LinearLayout) findViewById(R.id.layout_antenna24type);
        antenna24CountLayout = (LinearLayout) findViewById(R.id.layout_antenna24count);
        antenna5TypeLayout = (LinearLayout) findViewById(R.id.layout_antenna5type);
        antenna5CountLayout = (LinearLayout) findViewById(R.id.layout_antenna5count);
        cableLayout = (LinearLayout) findViewById(R.id.layout_cable);
        loadLayout = (LinearLayout) findViewById(R.id.layout_load);
        switchTypeLayout = (LinearLayout) findViewById(R.id.layout_switchtype);
        switchCountLayout = (LinearLayout) findViewById(R.id.layout_switchcount);
        portalLayout = (LinearLayout) findViewById(R.id.layout_portal);
        acTypeLayout = (LinearLayout) findViewById(R.id.layout_actype);
        acCountLayout = (LinearLayout) findViewById(R.id.layout_account);

        tTime = (TextView) findViewById(R.id.d_time);
        tScene = (TextView) findViewById(R.id.d_scene);
        tArea = (TextView) findViewById(R.id.d_area);
        tRoom = (TextView) findViewById(R.id.d_room);
        tTerminal = (TextView) findViewById(R.id.d_terminal);
        tBandwidth = (TextView) findViewById(R.id.d_bandwidth);
        tProtocoltype = (TextView) findViewById(R.id.d_protoltype);

        tFloornb = (TextView) findViewById(R.id.d_floornb);
        tFloorRoomNb = (TextView) findViewById(R.id.d_floorroomnb);
        tEnvmessage = (TextView) findViewById(R.id.d_envmessage);
        tLocaccuracy = (TextView) findViewById(R.id.d_locaccuracy);

        tApType = (TextView) findViewById(R.id.d_aptype);
        tApCount = (TextView) findViewById(R.id.d_apcount);
        tAdType = (TextView) findViewById(R.id.d_adtype);
        tAdCount = (TextView) findViewById(R.id.d_adcount);
        tAntenna24Type = (TextView) findViewById(R.id.d_antenna24type);
        tAntenna24Count = (TextView) findViewById(R.id.d_antenna24count);
        tAntenna5Type = (TextView) findViewById(R.id.d_antenna5type);
        tAntenna5Count = (TextView) findViewById(R.id.d_antenna5count);
        tConcurrency = (TextView) findViewById(R.id.d_concurrentrate);
        tCable = (TextView) findViewById(R.id.d_cable);
        tLoad = (TextView) findViewById(R.id.d_load);
        tSwitchType = (TextView) findViewById(R.id.d_switchtype);
        tSwitchCount = (TextView) findViewById(R.id.d_switchcount);
        tPortal = (TextView) findViewById(R.id.d_portal);
        tAcType = (TextView) findViewById(R.id.d_actype);
        tAcCount = (TextView) findViewById(R.id.d_account);

        tbAnwser = (ToggleButton) findViewById(R.id.detailanswer);
        tbOprate = (ToggleButton) findViewById(R.id.detailoprate);

    }

    private void addListener() {
        // Both toggles share one listener, which tells them apart by view id.
        tbAnwser.setOnCheckedChangeListener(mChangeListener);
        tbOprate.setOnCheckedChangeListener(mChangeListener);
        backLayout.setOnClickListener(this);
    }

    /**
     * Reads only the first row of detailList; when the query returned no row, nothing is filled.
     * Stored text may be in either language, so the scene, bandwidth, switch and
     * environment labels are mapped to the current locale. Values that match no known label are
     * shown exactly as stored.
     */
    private void show() {
        // With no row, every string field stays "" and every row keeps the visibility set in the
        // layout file.
        if (detailList.isEmpty()) {
            return;
        }
        // Only index 0 is read; any further rows the query returned are ignored.
        sOprateTime = detailList.get(0).getOpratetime();
        sScene = detailList.get(0).getScene();
        sArea = detailList.get(0).getArea();
        sRoomNb = detailList.get(0).getRoomnumber();
        sTerminalcount = detailList.get(0).getTerminalcount();
        sBandwidth = detailList.get(0).getBandwidth();
        sProtocolType = detailList.get(0).getProtoltype();
        sFloorNb = detailList.get(0).getFloornb();
        sFloorRoomNb = detailList.get(0).getFloorroomnb();
        sEnvmessage = detailList.get(0).getEnvmessage();
        sLocaccuracy = detailList.get(0).getLocaccuracy();
        sApType = detailList.get(0).getAptype();
        sApCount = detailList.get(0).getApcount();
        sAdType = detailList.get(0).getAdtype();
        sAdCount = detailList.get(0).getAdcount();
        sAntenna24Type = detailList.get(0).getAntenna24type();
        sAntenna24Count = detailList.get(0).getAntenna24count();
        sAntenna5Type = detailList.get(0).getAntenna5type();
        sAntenna5Count = detailList.get(0).getAntenna5count();
        sConcurrency = detailList.get(0).getConcurrency();
        sCable = detailList.get(0).getCable();
        sLoad = detailList.get(0).getLoad();
        sSwitchType = detailList.get(0).getSwitchtype();
        sSwitchCount = detailList.get(0).getSwitchcount();
        sPortalType = detailList.get(0).getPortaltype();
        sAcType = detailList.get(0).getActype();
        sAcCount = detailList.get(0).getAccount();

        // Labels are compared exactly. Under an English locale, a stored "高密覆盖" becomes
        // "High-density coverage". Text with any other spelling or spacing passes through
        // unchanged.
        if (sLanguage.contains("en")) {
            if (sScene.equals("移动办公、普通商超")) {
                sScene = "Mobile Office, Normal SuperMarket";
            } else if (sScene.equals("酒店宿舍、无线医疗")) {
                sScene = "Hotel & Dormitory, Wireless medical care";
            } else if (sScene.equals("普通电子教室、商超密集区")) {
                sScene = "Electronic Classroom";
            } else if (sScene.equals("高密覆盖")) {
                sScene = "High-density coverage";
            } else if (sScene.equals("无线定位")) {
                sScene = "Wireless positioning";
            }
            // The bandwidth table is independent of the scene table above, so a record can have
            // one field mapped and another left as stored.
            if (sBandwidth.equals("16Mbps 4K视频")) {
                sBandwidth = "16Mbps 4K video";
            } else if (sBandwidth.equals("8Mbps 2K视频")) {
                sBandwidth = "8Mbps 2K video";
            } else if (sBandwidth.equals("4Mbps 1080P视频")) {
                sBandwidth = "4Mbps 1080P video";
            } else if (sBandwidth.equals("2Mbps 720P视频")) {
                sBandwidth = "2Mbps 720P video";
            } else if (sBandwidth.equals("1Mbps 实时语音")) {
                sBandwidth = "1Mbps real-time voice";
            } else if (sBandwidth.equals("512Kbps 浏览网页/微信")) {
                sBandwidth = "512 Kbps web browsing/WeChat";
            }
            if (sSwitchType.equals("S5720系列")) {
                sSwitchType = "S5720 Series";
            } else if (sSwitchType.equals("S5700系列")) {
                sSwitchType = "S5700 Series";
            } else if (sSwitchType.equals("S3700系列")) {
                sSwitchType = "S3700 Series";
            }
            if (sEnvmessage.equals("室外小于15m挂高")) {
                sEnvmessage = "< 15 m high outdoors";
            } else if (sEnvmessage.equals("室外大于15m挂高")) {
                sEnvmessage = "> 15 m high outdoors";
            } else if (sEnvmessage.equals("室内大于15m挂高")) {
                sEnvmessage = "> 15 m high indoors";
            } else if (sEnvmessage.equals("室内小于15m挂高")) {
                sEnvmessage = "< 15 m high indoors";
            }
        } else if (sLanguage.contains("zh")) {
            if (sScene.equals("Mobile Office, Normal SuperMarket")) {
                sScene = "移动办公、普通商超";
            } else if (sScene.equals("Hotel & Dormitory, Wireless medical care")) {
                sScene = "酒店宿舍、无线医疗";
            } else if (sScene.equals("Electronic Classroom")) {
                sScene = "普通电子教室、商超密集区";
            } else if (sScene.equals("High-density coverage")) {
                sScene = "高密覆盖";
            } else if (sScene.equals("Wireless positioning")) {
                sScene = "无线定位";
            }
            if (sBandwidth.equals("16Mbps 4K video")) {
                sBandwidth = "16Mbps 4K视频";
            } else if (sBandwidth.equals("8Mbps 2K video")) {
                sBandwidth = "8Mbps 2K视频";
            } else if (sBandwidth.equals("4Mbps 1080P video")) {
                sBandwidth = "4Mbps 1080P视频";
            } else if (sBandwidth.equals("2Mbps 720P video")) {
                sBandwidth = "2Mbps 720P视频";
            } else if (sBandwidth.equals("1Mbps real-time voice")) {
                sBandwidth = "1Mbps 实时语音";
            } else if (sBandwidth.equals("512 Kbps web browsing/WeChat")) {
                sBandwidth = "512Kbps 浏览网页/微信";
            }
            if (sSwitchType.equals("S5720 Series")) {
                sSwitchType = "S5720系列";
            } else if (sSwitchType.equals("S5700 Series")) {
                sSwitchType = "S5700系列";
            } else if (sSwitchType.equals("S3700 Series")) {
                sSwitchType = "S3700系列";
            }
            if (sEnvmessage.equals("< 15 m high outdoors")) {
                sEnvmessage = "室外小于15m挂高";
            } else if (sEnvmessage.equals("> 15 m high outdoors")) {
                sEnvmessage = "室外大于15m挂高";
            } else if (sEnvmessage.equals("> 15 m high indoors")) {
                sEnvmessage = "室内大于15m挂高";
            } else if (sEnvmessage.equals("< 15 m high indoors")) {
                sEnvmessage = "室内小于15m挂高";
            }
        }

        // 是否显示输入的内容
        if (!StringUtil.isEmpty(sOprateTime)) {
            // Shown with its text only for a non-empty value. The else branch sets GONE
            // explicitly, so the result never depends on the layout default. Every row below
            // follows the same pattern.
            timeLayout.setVisibility(View.VISIBLE);
            tTime.setText(sOprateTime);
        } else {
            timeLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(sScene)) {
            sceneLayout.setVisibility(View.VISIBLE);
            tScene.setText(sScene);
        } else {
            sceneLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(sArea)) {
            areaLayout.setVisibility(View.VISIBLE);
            tArea.setText(sArea);
        } else {
            areaLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(sRoomNb)) {
            roomLayout.setVisibility(View.VISIBLE);
            tRoom.setText(sRoomNb);
        } else {
            roomLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(sTerminalcount)) {
            terminalLayout.setVisibility(View.VISIBLE);
            tTerminal.setText(sTerminalcount);
        } else {
            terminalLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(sBandwidth)) {
            bandwidthLayout.setVisibility(View.VISIBLE);
            tBandwidth.setText(sBandwidth);
        } else {
            bandwidthLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(sProtocolType)) {
            protocolLayout.setVisibility(View.VISIBLE);
            tProtocoltype.setText(sProtocolType);
        } else {
            protocolLayout.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(sFloorNb)) {
            floornbLayout.setVisibility(View.VISIBLE);
            tFloornb.setText(sFloorNb);
        } else {
            floornbLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(sFloorRoomNb)) {
            floorRoomNbLayout.setVisibility(View.VISIBLE);
            tFloorRoomNb.setText(sFloorRoomNb);
        } else {
            floorRoomNbLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(sEnvmessage)) {
            envmessageLayout.setVisibility(View.VISIBLE);
            tEnvmessage.setText(sEnvmessage);
        } else {
            envmessageLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(sLocaccuracy)) {
            locaccuracyLayout.setVisibility(View.VISIBLE);
            tLocaccuracy.setText(sLocaccuracy);
        } else {
            locaccuracyLayout.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(sApType)) {
            apTypeLayout.setVisibility(View.VISIBLE);
            tApType.setText(sApType);
        } else {
            apTypeLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(sApCount)) {
            apCountLayout.setVisibility(View.VISIBLE);
            tApCount.setText(sApCount);
        } else {
            apCountLayout.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(sAdType)) {
            adTypeLayout.setVisibility(View.VISIBLE);
            tAdType.setText(sAdType);
        } else {
            adTypeLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(sAdCount)) {
            adCountLayout.setVisibility(View.VISIBLE);
            tAdCount.setText(sAdCount);
        } else {
            adCountLayout.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(sAntenna24Type)) {
            antenna24TypeLayout.setVisibility(View.VISIBLE);
            tAntenna24Type.setText(sAntenna24Type);
        } else {
            antenna24TypeLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(sAntenna24Count)) {
            antenna24CountLayout.setVisibility(View.VISIBLE);
            tAntenna24Count.setText(sAntenna24Count);
        } else {
            antenna24CountLayout.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(sAntenna5Type)) {
            antenna5TypeLayout.setVisibility(View.VISIBLE);
            tAntenna5Type.setText(sAntenna5Type);
        } else {
            antenna5TypeLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(sAntenna5Count)) {
            antenna5CountLayout.setVisibility(View.VISIBLE);
            tAntenna5Count.setText(sAntenna5Count);
        } else {
            antenna5CountLayout.setVisibility(View.GONE);
        }

        // Concurrency is displayed here but belongs to neither toggle group in showLayout. Its
        // visibility is therefore decided only once, here.
        if (!StringUtil.isEmpty(sConcurrency)) {
            concurrencyLayout.setVisibility(View.VISIBLE);
            tConcurrency.setText(sConcurrency);
        } else {
            concurrencyLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(sCable)) {
            cableLayout.setVisibility(View.VISIBLE);
            tCable.setText(sCable);
        } else {
            cableLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(sLoad)) {
            loadLayout.setVisibility(View.VISIBLE);
            tLoad.setText(sLoad);
        } else {
            loadLayout.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(sSwitchType)) {
            switchTypeLayout.setVisibility(View.VISIBLE);
            tSwitchType.setText(sSwitchType);
        } else {
            switchTypeLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(sSwitchCount)) {
            switchCountLayout.setVisibility(View.VISIBLE);
            tSwitchCount.setText(sSwitchCount);
        } else {
            switchCountLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(sPortalType)) {
            portalLayout.setVisibility(View.VISIBLE);
            tPortal.setText(sPortalType);
        } else {
            portalLayout.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(sAcType)) {
            acTypeLayout.setVisibility(View.VISIBLE);
            tAcType.setText(sAcType);
        } else {
            acTypeLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(sAcCount)) {
            acCountLayout.setVisibility(View.VISIBLE);
            tAcCount.setText(sAcCount);
        } else {
            acCountLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 是否显示输出和输入的内容
     */
    private void showLayout() {
        // Keeps the buttons in step with the flags. setChecked with the value a button already
        // holds fires no listener, so this does not recurse back into onCheckedChanged.
        tbOprate.setChecked(blOprate);
        tbAnwser.setChecked(blAnwser);
        // When off, the input-side rows are hidden regardless of content. The else branch
        // re-applies show()'s non-empty test, so turning the toggle back on restores the same rows
        // show() displayed.
        if (!blOprate) {
            timeLayout.setVisibility(View.GONE);
            sceneLayout.setVisibility(View.GONE);
            roomLayout.setVisibility(View.GONE);
            areaLayout.setVisibility(View.GONE);
            terminalLayout.setVisibility(View.GONE);
            bandwidthLayout.setVisibility(View.GONE);
            protocolLayout.setVisibility(View.GONE);

            floornbLayout.setVisibility(View.GONE);
            floorRoomNbLayout.setVisibility(View.GONE);
            envmessageLayout.setVisibility(View.GONE);
            locaccuracyLayout.setVisibility(View.GONE);

            apTypeLayout.setVisibility(View.GONE);
            adTypeLayout.setVisibility(View.GONE);
            antenna24TypeLayout.setVisibility(View.GONE);
            antenna5TypeLayout.setVisibility(View.GONE);
            switchTypeLayout.setVisibility(View.GONE);
            portalLayout.setVisibility(View.GONE);
            acTypeLayout.setVisibility(View.GONE);
        } else {
            if (!StringUtil.isEmpty(sOprateTime)) {
                timeLayout.setVisibility(View.VISIBLE);
                tTime.setText(sOprateTime);
            } else {
                timeLayout.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(sScene)) {
                sceneLayout.setVisibility(View.VISIBLE);
                tScene.setText(sScene);
            } else {
                sceneLayout.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(sArea)) {
                areaLayout.setVisibility(View.VISIBLE);
                tArea.setText(sArea);
            } else {
                areaLayout.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(sRoomNb)) {
                roomLayout.setVisibility(View.VISIBLE);
                tRoom.setText(sRoomNb);
            } else {
                roomLayout.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(sTerminalcount)) {
                terminalLayout.setVisibility(View.VISIBLE);
                tTerminal.setText(sTerminalcount);
            } else {
                terminalLayout.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(sBandwidth)) {
                bandwidthLayout.setVisibility(View.VISIBLE);
                tBandwidth.setText(sBandwidth);
            } else {
                bandwidthLayout.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(sProtocolType)) {
                protocolLayout.setVisibility(View.VISIBLE);
                tProtocoltype.setText(sProtocolType);
            } else {
                protocolLayout.setVisibility(View.GONE);
            }

            if (!StringUtil.isEmpty(sFloorNb)) {
                floornbLayout.setVisibility(View.VISIBLE);
                tFloornb.setText(sFloorNb);
            } else {
                floornbLayout.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(sFloorRoomNb)) {
                floorRoomNbLayout.setVisibility(View.VISIBLE);
                tFloorRoomNb.setText(sFloorRoomNb);
            } else {
                floorRoomNbLayout.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(sEnvmessage)) {
                envmessageLayout.setVisibility(View.VISIBLE);
                tEnvmessage.setText(sEnvmessage);
            } else {
                envmessageLayout.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(sLocaccuracy)) {
                locaccuracyLayout.setVisibility(View.VISIBLE);
                tLocaccuracy.setText(sLocaccuracy);
            } else {
                locaccuracyLayout.setVisibility(View.GONE);
            }

            if (!StringUtil.isEmpty(sApType)) {
                apTypeLayout.setVisibility(View.VISIBLE);
                tApType.setText(sApType);
            } else {
                apTypeLayout.setVisibility(View.GONE);
            }

            if (!StringUtil.isEmpty(sAdType)) {
                adTypeLayout.setVisibility(View.VISIBLE);
                tAdType.setText(sAdType);
            } else {
                adTypeLayout.setVisibility(View.GONE);
            }

            if (!StringUtil.isEmpty(sAntenna24Type)) {
                antenna24TypeLayout.setVisibility(View.VISIBLE);
                tAntenna24Type.setText(sAntenna24Type);
            } else {
                antenna24TypeLayout.setVisibility(View.GONE);
            }

            if (!StringUtil.isEmpty(sAntenna5Type)) {
                antenna5TypeLayout.setVisibility(View.VISIBLE);
                tAntenna5Type.setText(sAntenna5Type);
            } else {
                antenna5TypeLayout.setVisibility(View.GONE);
            }

            if (!StringUtil.isEmpty(sSwitchType)) {
                switchTypeLayout.setVisibility(View.VISIBLE);
                tSwitchType.setText(sSwitchType);
            } else {
                switchTypeLayout.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(sPortalType)) {
                portalLayout.setVisibility(View.VISIBLE);
                tPortal.setText(sPortalType);
            } else {
                portalLayout.setVisibility(View.GONE);
            }

            if (!StringUtil.isEmpty(sAcType)) {
                acTypeLayout.setVisibility(View.VISIBLE);
                tAcType.setText(sAcType);
            } else {
                acTypeLayout.setVisibility(View.GONE);
            }
        }

        // Result-side group: the AP, AD, antenna, switch and AC counts plus cable and load. Each
        // flag touches only its own group, so they combine freely. For example, inputs off and
        // results on leaves only the non-empty result rows, plus concurrency if show() displayed
        // it.
        if (!blAnwser) {
            apCountLayout.setVisibility(View.GONE);
            cableLayout.setVisibility(View.GONE);
            loadLayout.setVisibility(View.GONE);
            antenna24CountLayout.setVisibility(View.GONE);
            antenna5CountLayout.setVisibility(View.GONE);
            adCountLayout.setVisibility(View.GONE);
            switchCountLayout.setVisibility(View.GONE);
            acCountLayout.setVisibility(View.GONE);
        } else {
            if (!StringUtil.isEmpty(sApCount)) {
                apCountLayout.setVisibility(View.VISIBLE);
                tApCount.setText(sApCount);
            } else {
                apCountLayout.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(sAdCount)) {
                adCountLayout.setVisibility(View.VISIBLE);
                tAdCount.setText(sAdCount);
            } else {
                adCountLayout.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(sAntenna24Count)) {
                antenna24CountLayout.setVisibility(View.VISIBLE);
                tAntenna24Count.setText(sAntenna24Count);
            } else {
                antenna24CountLayout.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(sAntenna5Count)) {
                antenna5CountLayout.setVisibility(View.VISIBLE);
                tAntenna5Count.setText(sAntenna5Count);
            } else {
                antenna5CountLayout.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(sCable)) {
                cableLayout.setVisibility(View.VISIBLE);
                tCable.setText(sCable);
            } else {
                cableLayout.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(sLoad)) {
                loadLayout.setVisibility(View.VISIBLE);
                tLoad.setText(sLoad);
            } else {
                loadLayout.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(sSwitchCount)) {
                switchCountLayout.setVisibility(View.VISIBLE);
                tSwitchCount.setText(sSwitchCount);
            } else {
                switchCountLayout.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(sAcCount)) {
                acCountLayout.setVisibility(View.VISIBLE);
                tAcCount.setText(sAcCount);
            } else {
                acCountLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 切换监听
     */
    private CompoundButton.OnCheckedChangeListener mChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Flips the matching flag instead of copying isChecked. The flag therefore tracks the
            // button only while both start out equal. After the flip, showLayout redraws both
            // groups from the stored fields.
            int id = buttonView.getId();
            if (id == R.id.detailoprate) {
                blOprate = blOprate ? false : true;
                showLayout();
            } else if (id == R.id.detailanswer) {
                blAnwser = blAnwser ? false : true;
                showLayout();
            }
        }
    };

    /**
     * 开启线程生成图片，成功后分享，失败则提示
     */
    public void ShareBoqResult() {

        // Naming and saving run off the UI thread because saveTempPicture blocks in a sleep loop
        // until drawing finishes. Blocking the main thread there would also stop the posted
        // view-building step from ever running.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The stamp is hours-minutes-seconds followed by the date in parentheses, so two
                // shares in the same second produce the same file name.
                String timeFile = TimeUtils.format(new Date(), "HH-mm-ss(yyyyMMdd)");
                // The name is built from the base path, the history prefix string, "_", the
                // timestamp, "@", the app name and ".png". The prefix plus "_" and the ".png"
                // ending are exactly what deleteImages matches.
                final String filetitle = TEMP_PICTURE_BASE_PATH
                        + BOQDetailActivity.this.getResources().getString(R.string.boq_share_history_start)
                        + "_" + timeFile + "@"
                        + BOQDetailActivity.this.getResources().getString(R.string.acceptance_app_name)
                        + ".png";
                final String path = saveTempPicture(filetitle);
                // The result goes back through the main handler because dismissing the dialog,
                // showing a toast and starting the share all touch the UI.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        dismissDialog();
                        // saveTempPicture returns "" when the bitmap was not saved, which selects
                        // the failure toast.
                        if (StringUtil.isEmpty(path)) {
                            EasyToast.getInstence().showShort(
                                    BOQDetailActivity.this,
                                    BOQDetailActivity.this.getResources().getString(
                                            R.string.acceptance_single_test_picture_fail));
                        } else {
                            String title = getResources().getString(R.string.boq_share_title);
                            String text = getResources().getString(R.string.boq_share_text);
                            ShareHelper2.getInstance().share(BOQDetailActivity.this,
                                    path, title, text);
                        }
                    }
                });
            }
        }).start();
        // Shown after start(): the posted result runnable can only run once this click handler
        // returns, so the dialog is up before dismissDialog is reached.
        showDialog();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.d_backlayout) {
            // Closes only this screen.
            this.finish();
        } else if (id == R.id.boq_share) {
            // deleteImages runs right after the share starts, still inside this click. That is
            // before the main thread can run the view-building step saveTempPicture posts, so it
            // removes images from earlier shares, not the one being made.
            ShareBoqResult();
            deleteImages();
        }
    }

    /**
     * 保存从view生成的Bitmap
     */
    private synchronized String saveTempPicture(final String path) {
        // The method is synchronized, so a second share waits until the first returns instead of
        // overwriting tempFlag and tempPath. It must not be called on the main thread: the loop
        // below would block the very thread that has to run the posted Runnable.
        tempFlag = true;
        tempPath = "";
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The share view is created and measured on the main thread via the handler, using
                // the same boqId as this screen.
                BoqShareView shareView = new BoqShareView(mContext, boqId);
                final View view = shareView.getAcceptView();
                // 设置图片生成宽度
                DisplayMetrics metric = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metric);
                // Width is fixed to the screen width in pixels (EXACTLY) and height is left
                // UNSPECIFIED, so the measured height is the full content height. For example, a
                // 1080-pixel-wide screen and content needing 2400 pixels give a 1080 by 2400
                // image.
                final int width = metric.widthPixels;
                height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), height);
                height = view.getMeasuredHeight();
                // Layout, bitmap creation and the file write run on a further thread, so the main
                // thread is free again. width and height are read here after measurement finished
                // on the main thread.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        BitmapFileSaver.layoutView(view, width, height);
                        Bitmap bitmap = BitmapFileSaver.createBitmap(view, width, height);
                        boolean flag = BitmapFileSaver.saveBitmap(bitmap, path);
                        // Only a successful save publishes the path. Failure leaves tempPath at ""
                        // so the caller shows the failure toast.
                        if (flag) {
                            tempPath = path;
                        }
                        tempFlag = false;
                    }
                }).start();
            }
        });
        // Polls every 10 ms. An interrupt is printed and the wait continues, so the method returns
        // only after the drawing thread clears the flag.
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
     * 删除用来分享的图片
     */
    public static void deleteImages() {
        // Static, and it takes the prefix through ResourceUtil rather than an Activity. localPath
        // repeats the start of ShareBoqResult's file names, so files from any earlier share match
        // whatever their timestamp.
        String localPath = TEMP_PICTURE_BASE_PATH
                + ResourceUtil.getString(R.string.boq_share_history_start) + "_";
        File file = new File(TEMP_PICTURE_BASE_PATH);
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles gives null when the folder cannot be listed and an empty array when it has
            // no entries; both skip the loop.
            if (files != null && files.length > 0) {
                for (int i = files.length - 1; i >= 0; i--) {
                    String filePath = files[i].toString();
                    File fileChile = new File(filePath);
                    // Matching is on the full path string. Other files in the shared folder, or
                    // names without the prefix and ".png" ending, are left alone.
                    if (fileChile.exists() && fileChile.isFile() && filePath.startsWith(localPath)
                            && filePath.endsWith(".png")) {
                        FileUtils2.deleteFile(filePath);
                    }
                }
            }
        }
    }

    private void showDialog() {
        // The dialog is built once; later shares reuse it and only call show when it is not
        // already up.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getResources().getString(R.string.acceptance_creating_image));
            mProgressDialog.setCanceledOnTouchOutside(true);
            // Cancelling by back or an outside touch only hides the dialog. The save continues,
            // and the toast or share still follows.
            mProgressDialog.setCancelable(true);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    private void dismissDialog() {
        // The null and isShowing checks make this a no-op when the dialog was never created or was
        // already cancelled.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // The handler is used only through post, so no messages are expected. Returning false
        // leaves any message to the Handler's own handleMessage.
        return false;
    }
}
