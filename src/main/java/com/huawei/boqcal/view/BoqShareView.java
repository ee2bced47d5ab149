/*
 * Builds a read-only detail view of one saved calculation record, looked up in the local database
 * by id. The constructor runs initList, initView and show in that order. The query fills
 * detailList, and the inflated layout supplies the row containers and text views. show then copies
 * the first record's values into string fields, rewrites a fixed set of scene, bandwidth, switch
 * and mounting labels into the device language, and fills or hides each row. The share icon, back
 * bar and toggle buttons are hidden, and getAcceptView hands the finished view to the caller.
 */
package com.huawei.boqcal.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.huawei.acceptance.R;
import com.huawei.wlanapp.util.logutil.AcceptanceLogger;
import com.huawei.boqcal.db.DatabaseManager;
import com.huawei.boqcal.db.HistoryResult;
import com.huawei.boqcal.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * All setup happens in the constructor. initList and show are public, so calling them again in
 * that order re-reads the record into the same inflated view, while initView is private and runs
 * only once.
 */
public class BoqShareView {
    /**
     * Used three ways: to inflate the layout, to read the configuration locale, and to reach the
     * database manager.
     */
    private Context mContext;

    /**
     * Root of the inflated layout; it stays null until initView runs, and getAcceptView returns
     * it.
     */
    private View mView;

    private TextView oprateTv;

    /**
     * Keeps the empty list when initList() does not query, so show() then finds no record rather
     * than null.
     */
    List<HistoryResult> detailList = new ArrayList<HistoryResult>();

    /**
     * The s-prefixed strings hold values copied from the first record, after translation where
     * show applies it. They keep their empty defaults when detailList is empty, because show then
     * returns before writing any of them.
     */
    private String sScene = "";

    private String sOprateTime = "";

    private String sArea = "";

    private String sRoomNb = "";

    private String sTerminalcount = "";

    private String sBandwidth = "";

    private String sProtocolType = "";

    private String sFloorNb = "";

    private String sFloorRoomNb = "";

    //挂高环境：室内/室外，大于或小于15m
    private String sEnvmessage = "";

    private String sLocaccuracy = "";

    private String sApType = "";

    private String sApCount = "";

    private String sAdType = "";

    private String sAdCount = "";

    private String sAntenna24Type = "";

    private String sAntenna24Count = "";

    private String sAntenna5Type = "";

    //5G天线个数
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
     * Looked up only so initView can hide it; nothing else in this class touches it.
     */
    private ImageView boqShare = null;

    /**
     * Row containers: show switches most of them between VISIBLE and GONE by whether the matching
     * value is empty, and initView hides the type, protocol and portal rows for good.
     */
    private LinearLayout answerLayout = null;

    private LinearLayout oprateLayout = null;

    private LinearLayout backLayout = null;

    private LinearLayout timeLayout = null;

    private LinearLayout areaLayout = null;

    private LinearLayout sceneLayout = null;

    private LinearLayout roomLayout = null;

    private LinearLayout terminalLayout = null;

    private LinearLayout concurrencyLayout = null;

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

    private LinearLayout cableLayout = null;

    private LinearLayout loadLayout = null;

    private LinearLayout switchTypeLayout = null;

    private LinearLayout switchCountLayout = null;

    private LinearLayout portalLayout = null;

    private LinearLayout acTypeLayout = null;

    private LinearLayout acCountLayout = null;

    /**
     * Text views inside the rows, one per s-prefixed value, written by show only when that value
     * is non-empty.
     */
    private TextView tTime = null;

    private TextView tScene = null;

    private TextView tArea = null;

    private TextView tRoom = null;

    private TextView tTerminal = null;

    private TextView tBandwidth = null;

    private TextView tProtocoltype = null;

    private TextView tFloornb = null;

    private TextView tFloorRoomNb = null;

    private TextView tEnvmessage = null;

    private TextView tLocaccuracy = null;

    private TextView tConcurrency = null;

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
     * A second set of labels for equipment types. show writes the AP, AD, 2.4G antenna, 5G
     * antenna, switch and AC types into them, with the protocol appended to the AP entry and the
     * portal to the AC entry.
     */
    private TextView tAddApCount = null;

    private TextView tAddCableCount = null;

    private TextView tAddLoadCount = null;

    private TextView tAdd24AntennaCount = null;

    private TextView tAdd5AntennaCount = null;

    private TextView tAddAdCount = null;

    private TextView tAddSwitchCount = null;

    private TextView tAddAcCount = null;

    /**
     * Language code of the resource configuration's locale, read once in the constructor. show
     * tests it with contains("en") before contains("zh"), so a later locale change has no effect
     * until a new instance is built.
     */
    private String sLanguage = "";

    /**
     * Record key passed to the database query; a null or empty id skips the query.
     */
    private String boqId;

    /**
     * Both toggle buttons are looked up only so initView can hide them.
     */
    private ToggleButton answerTb = null;

    private ToggleButton oprateTb = null;

    /**
     * The order matters: show reads detailList, which initList fills, and it writes into views
     * that exist only after initView. Running show before initView would reach null view fields
     * whenever a record was found.
     */
    public BoqShareView(Context context, String id){
        mContext = context;
        boqId = id;
        // The language comes from the context's resources rather than from the record, so the same
        // stored record is labelled differently on English and Chinese devices.
        Configuration sysCon = mContext.getResources().getConfiguration();
        Locale loc = sysCon.locale;
        sLanguage = loc.getLanguage();
        initList();
        initView();
        show();
    }

    /**
     * Only a non-null, non-empty id reaches the query. Otherwise an error goes to both the
     * acceptance logger and logcat, and detailList keeps its previous value, which is the empty
     * list when called from the constructor.
     */
    public void initList() {
        if (boqId != null && !boqId.equals("")) {
            // Replaces the list with the query result. show uses only element 0, so any further
            // records matching the id are ignored.
            detailList = DatabaseManager.getInstance(mContext).query(boqId);
        } else {
            AcceptanceLogger.getInstence().log("e",
                    "BoqShareView", "初始化List失败，获取id不准确");
            Log.e("sym", "初始化List失败，获取id不准确");
        }
    }

    /**
     * Reads only the first entry of detailList. When the list is empty, because initList()
     * skipped the query or no record matched, nothing is filled.
     */
    public void show() {
        if (detailList.isEmpty()) {
            return;
        }
        // Every value comes from the same first record and overwrites the empty default.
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
        sCable = detailList.get(0).getCable();
        sLoad = detailList.get(0).getLoad();
        sSwitchType = detailList.get(0).getSwitchtype();
        sSwitchCount = detailList.get(0).getSwitchcount();
        sPortalType = detailList.get(0).getPortaltype();
        sAcType = detailList.get(0).getActype();
        sAcCount = detailList.get(0).getAccount();
        sConcurrency = detailList.get(0).getConcurrency();

        // The record's stored text is translated only when the language code contains "en" or
        // "zh"; any other language leaves it as stored. Each mapping is an exact equals match, so
        // a stored value not listed, even one differing only in spacing, passes through unchanged.
        // For example, stored scene "高密覆盖" becomes "High-density coverage" on an English device,
        // while bandwidth "512Kbps 浏览网页/微信" turns into the spaced form "512 Kbps ...".
        if (sLanguage.contains("en")) {
            //英文翻译
            if (sScene.equals("移动办公、普通商超")) {
                sScene = "Mobile Office、Normal SuperMarket";
            } else if (sScene.equals("酒店宿舍、无线医疗")) {
                sScene = "Hotel & Dormitory、Wireless medical care";
            } else if (sScene.equals("普通电子教室、商超密集区")) {
                sScene = "Electronic Classroom、Wireless medical care";
            } else if (sScene.equals("高密覆盖")) {
                sScene = "High-density coverage";
            } else if (sScene.equals("无线定位")) {
                sScene = "Wireless positioning";
            }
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
            //中文翻译
            if (sScene.equals("Mobile Office、Normal SuperMarket")) {
                sScene = "移动办公、普通商超";
            } else if (sScene.equals("Hotel & Dormitory、Wireless medical care")) {
                sScene = "酒店宿舍、无线医疗";
            } else if (sScene.equals("Electronic Classroom、Wireless medical care")) {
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

        // Each row is set VISIBLE with its text when the value is non-empty and GONE otherwise.
        // Because both states are set explicitly, calling show again with different data leaves no
        // stale row visible, though a hidden row keeps its old text.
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
        // There is no visibility toggle here because initView hides the protocol row. The value
        // still reaches the screen through the AP summary below.
        if (!StringUtil.isEmpty(sProtocolType)) {
            tProtocoltype.setText(sProtocolType);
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
        // The AP type row is hidden in initView, so the type is seen through tAddApCount. With
        // type "X" and protocol "Y" the summary reads "X(Y)"; with no protocol it reads "X".
        // tApType is still filled so the hidden row holds the value too.
        if (!StringUtil.isEmpty(sApType)) {
            String tempStr;
            if (!StringUtil.isEmpty(sProtocolType)) {
                tempStr = sApType + "(" + sProtocolType + ")";
                tAddApCount.setText(tempStr);
            } else {
                tAddApCount.setText(sApType);
            }
            tApType.setText(sApType);
        }
        // Counts, unlike types, drive their own rows' visibility. An empty count hides the row
        // even when the matching type was written to the summary.
        if (!StringUtil.isEmpty(sApCount)) {
            apCountLayout.setVisibility(View.VISIBLE);
            tApCount.setText(sApCount);
        } else {
            apCountLayout.setVisibility(View.GONE);
        }
        // The AD, 2.4G antenna, 5G antenna and switch types are copied unchanged into their
        // summary views. Their own rows are hidden by initView, and an empty type leaves both
        // views with the layout's text.
        if (!StringUtil.isEmpty(sAdType)) {
            String tempStr;
            tempStr = sAdType;
            tAddAdCount.setText(tempStr);
            tAdType.setText(sAdType);
        }
        if (!StringUtil.isEmpty(sAdCount)) {
            adCountLayout.setVisibility(View.VISIBLE);
            tAdCount.setText(sAdCount);
        } else {
            adCountLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(sAntenna24Type)) {
            String tempStr;
            tempStr = sAntenna24Type;
            tAdd24AntennaCount.setText(tempStr);
            tAntenna24Type.setText(sAntenna24Type);
        }
        if (!StringUtil.isEmpty(sAntenna24Count)) {
            antenna24CountLayout.setVisibility(View.VISIBLE);
            tAntenna24Count.setText(sAntenna24Count);
        } else {
            antenna24CountLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(sAntenna5Type)) {
            String tempStr;
            tempStr = sAntenna5Type;
            tAdd5AntennaCount.setText(tempStr);
            tAntenna5Type.setText(sAntenna5Type);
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
        // The switch type written here is the value after the language mapping above, so the
        // summary shows the translated series label.
        if (!StringUtil.isEmpty(sSwitchType)) {
            String tempStr;
            tempStr = sSwitchType;
            tAddSwitchCount.setText(tempStr);
            tSwitchType.setText(sSwitchType);
        }
        if (!StringUtil.isEmpty(sSwitchCount)) {
            switchCountLayout.setVisibility(View.VISIBLE);
            tSwitchCount.setText(sSwitchCount);
        } else {
            switchCountLayout.setVisibility(View.GONE);
        }
        // The portal row is hidden by initView, so this text is not on screen. sPortalType is read
        // again for the AC summary just after this.
        if (!StringUtil.isEmpty(sPortalType)) {
            tPortal.setText(sPortalType);
        }
        // For AC type "A" and portal "B" the summary reads "A(B)". With no portal it reads just
        // "A".
        if (!StringUtil.isEmpty(sAcType)) {
            String tempStr = sAcType;
            if (!StringUtil.isEmpty(sPortalType)) {
                tempStr = sAcType + "(" + sPortalType + ")";
            }
            tAddAcCount.setText(tempStr);
            tAcType.setText(sAcType);
        }
        if (!StringUtil.isEmpty(sAcCount)) {
            acCountLayout.setVisibility(View.VISIBLE);
            tAcCount.setText(sAcCount);
        } else {
            acCountLayout.setVisibility(View.GONE);
        }
        // Concurrency is handled last, but like the other rows it only depends on its own value.
        // Moving this block changes nothing, as long as it stays after the empty-list return.
        if (!StringUtil.isEmpty(sConcurrency)) {
            concurrencyLayout.setVisibility(View.VISIBLE);
            tConcurrency.setText(sConcurrency);
        } else {
            concurrencyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates with a null root, so the layout's own root parameters are not applied until the
     * caller adds the view to a parent. Each findViewById cast assumes the id in the layout has
     * the matching widget type; a mismatch raises ClassCastException here.
     */
    private void initView() {
        mView =  LayoutInflater.from(mContext).inflate(R.layout.boqactivity_detail, null);
        boqShare = (ImageView) mView.findViewById(R.id.boq_share);
        // The share icon and back bar are hidden, so the view shows only the record's data.
        boqShare.setVisibility(View.GONE);
        backLayout= (LinearLayout)mView.findViewById(R.id.d_backlayout);
        backLayout.setVisibility(View.GONE);
        answerLayout = (LinearLayout) mView.findViewById(R.id.answerlayout);
        oprateLayout =  (LinearLayout) mView.findViewById(R.id.opratelayout);
        oprateTv = (TextView)mView.findViewById(R.id.oprate_tv);

        tAddApCount = (TextView) mView.findViewById(R.id.d_add_apcount);
        tAddCableCount = (TextView) mView.findViewById(R.id.d_add_cable);
        tAddLoadCount = (TextView) mView.findViewById(R.id.d_add_load);
        tAdd24AntennaCount = (TextView) mView.findViewById(R.id.d_add_antenna24count);
        tAdd5AntennaCount = (TextView) mView.findViewById(R.id.d_add_antenna5count);
        tAddAdCount = (TextView) mView.findViewById(R.id.d_add_adcount);
        tAddSwitchCount = (TextView) mView.findViewById(R.id.d_add_switchcount);
        tAddAcCount = (TextView) mView.findViewById(R.id.d_add_account);
        tConcurrency = (TextView) mView.findViewById(R.id.d_concurrentrate);
        concurrencyLayout = (LinearLayout) mView.findViewById(R.id.layout_concurrent);

        // Both toggle buttons are hidden, leaving no toggle control in the view.
        answerTb = (ToggleButton) mView.findViewById(R.id.detailanswer);
        answerTb.setVisibility(View.GONE);

        oprateTb = (ToggleButton) mView.findViewById(R.id.detailoprate);
        oprateTb.setVisibility(View.GONE);

        timeLayout = (LinearLayout) mView.findViewById(R.id.d_layouttime);
        areaLayout = (LinearLayout) mView.findViewById(R.id.d_layoutarea);
        sceneLayout = (LinearLayout) mView.findViewById(R.id.d_layoutscene);
        roomLayout = (LinearLayout) mView.findViewById(R.id.d_layoutroom);
        terminalLayout = (LinearLayout) mView.findViewById(R.id.d_layoutterminal);
        bandwidthLayout = (LinearLayout) mView.findViewById(R.id.d_layoutbandwidth);
        protocolLayout = (LinearLayout) mView.findViewById(R.id.d_layoutprotocol);
        // The protocol, AP type, AD type, both antenna type, switch type, portal and AC type rows
        // are hidden here, and show never makes them visible again. Their values surface only
        // through the tAdd summary views.
        protocolLayout.setVisibility(View.GONE);
        floornbLayout = (LinearLayout) mView.findViewById(R.id.layout_floornb);
        floorRoomNbLayout = (LinearLayout) mView.findViewById(R.id.layout_floorroomnb);
        envmessageLayout = (LinearLayout) mView.findViewById(R.id.layout_envmessage);
        locaccuracyLayout = (LinearLayout) mView.findViewById(R.id.layout_locaccuracy);
        apTypeLayout = (LinearLayout) mView.findViewById(R.id.layout_aptype);
        apTypeLayout.setVisibility(View.GONE);
        apCountLayout = (LinearLayout) mView.findViewById(R.id.layout_apcount);
        adTypeLayout = (LinearLayout) mView.findViewById(R.id.layout_adtype);
        adTypeLayout.setVisibility(View.GONE);
        adCountLayout = (LinearLayout) mView.findViewById(R.id.layout_adcount);
        antenna24TypeLayout = (LinearLayout) mView.findViewById(R.id.layout_antenna24type);
        antenna24TypeLayout.setVisibility(View.GONE);
        antenna24CountLayout = (LinearLayout) mView.findViewById(R.id.layout_antenna24count);
        antenna5TypeLayout = (LinearLayout) mView.findViewById(R.id.layout_antenna5type);
        antenna5TypeLayout.setVisibility(View.GONE);
        antenna5CountLayout = (LinearLayout) mView.findViewById(R.id.layout_antenna5count);
        cableLayout = (LinearLayout) mView.findViewById(R.id.layout_cable);
        loadLayout = (LinearLayout) mView.findViewById(R.id.layout_load);
        switchTypeLayout = (LinearLayout) mView.findViewById(R.id.layout_switchtype);
        switchTypeLayout.setVisibility(View.GONE);
        switchCountLayout = (LinearLayout) mView.findViewById(R.id.layout_switchcount);
        portalLayout = (LinearLayout) mView.findViewById(R.id.layout_portal);
        portalLayout.setVisibility(View.GONE);
        acTypeLayout = (LinearLayout) mView.findViewById(R.id.layout_actype);
        acTypeLayout.setVisibility(View.GONE);
        acCountLayout = (LinearLayout) mView.findViewById(R.id.layout_account);

        // The row text views are bound last. show writes to them only after this method has run.
        tTime = (TextView) mView.findViewById(R.id.d_time);
        tScene = (TextView) mView.findViewById(R.id.d_scene);
        tArea = (TextView) mView.findViewById(R.id.d_area);
        tRoom = (TextView) mView.findViewById(R.id.d_room);
        tTerminal = (TextView) mView.findViewById(R.id.d_terminal);
        tBandwidth = (TextView) mView.findViewById(R.id.d_bandwidth);
        tProtocoltype = (TextView) mView.findViewById(R.id.d_protoltype);
        tFloornb = (TextView) mView.findViewById(R.id.d_floornb);
        tFloorRoomNb = (TextView) mView.findViewById(R.id.d_floorroomnb);
        tEnvmessage = (TextView) mView.findViewById(R.id.d_envmessage);
        tLocaccuracy = (TextView) mView.findViewById(R.id.d_locaccuracy);
        tApType = (TextView) mView.findViewById(R.id.d_aptype);
        tApCount = (TextView) mView.findViewById(R.id.d_apcount);
        tAdType = (TextView) mView.findViewById(R.id.d_adtype);
        tAdCount = (TextView) mView.findViewById(R.id.d_adcount);
        tAntenna24Type = (TextView) mView.findViewById(R.id.d_antenna24type);
        tAntenna24Count = (TextView) mView.findViewById(R.id.d_antenna24count);
        tAntenna5Type = (TextView) mView.findViewById(R.id.d_antenna5type);
        tAntenna5Count = (TextView) mView.findViewById(R.id.d_antenna5count);
        tCable = (TextView) mView.findViewById(R.id.d_cable);
        tLoad = (TextView) mView.findViewById(R.id.d_load);
        tSwitchType = (TextView) mView.findViewById(R.id.d_switchtype);
        tSwitchCount = (TextView) mView.findViewById(R.id.d_switchcount);
        tPortal = (TextView) mView.findViewById(R.id.d_portal);
        tAcType = (TextView) mView.findViewById(R.id.d_actype);
        tAcCount = (TextView) mView.findViewById(R.id.d_account);
    }

    /**
     * Returns the same view instance inflated in the constructor, already filled by show, or left
     * with the layout's defaults when no record was found.
     */
    public View getAcceptView() {
        return mView;
    }
}
