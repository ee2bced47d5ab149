/*
 * Shows the quick acceptance home page: a list of the most recently saved acceptance titles, cut
 * to as many rows as fit the container, plus buttons that open the picture upload and report
 * export screens. showRecent fills the list once the container's height is known, and refreshes it
 * on each later start and after a row delete action. Tapping a row runs restoreData to rebuild
 * that title's markers with their Wi-Fi monitor results, hands the markers to DataManager and
 * opens the report screen with the title's pictures, name and test time as extras.
 */
package com.huawei.acceptance.moduleu.wholenetworkaccept.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.datamanger.DataManager;
import com.huawei.acceptance.model.wholenetacceptance.Marker;
import com.huawei.acceptance.module.uploadpdf.WholeHistorySelected;
import com.huawei.acceptance.moduleu.wholenetworkaccept.MarkerLast;
import com.huawei.acceptance.moduleu.wholenetworkaccept.MarkerLastDao;
import com.huawei.acceptance.moduleu.wholenetworkaccept.MarkerTitle;
import com.huawei.acceptance.moduleu.wholenetworkaccept.MarkerTitleDao;
import com.huawei.acceptance.moduleu.wholenetworkaccept.activity.AcceptanceReportActivity;
import com.huawei.acceptance.moduleu.wholenetworkaccept.activity.QuickExportReportActivity;
import com.huawei.acceptance.moduleu.wholenetworkaccept.activity.UploadPicActivity;
import com.huawei.acceptance.moduleu.wholenetworkaccept.adapter.WholeSlideAdapter;
import com.huawei.acceptance.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTitle;
import com.huawei.acceptance.moduleu.wifimonitor.dao.WifiMonitorGetResult;
import com.huawei.acceptance.moduleu.wifimonitor.dao.WifiMonitorTitleDao;
import com.huawei.wlanapp.commview.SlideView;
import com.huawei.wlanapp.commview.SliderListView;
import com.huawei.wlanapp.util.densityutil.DensityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QuickAcceptanceFragment extends Fragment implements View.OnClickListener, SlideView.ViewOnclickListener {
    private View rootView;
    private TextView tvUpload;
    private TextView tvExport;
    private RelativeLayout rlNoHistory;
    private RelativeLayout rlOpenRecent;
    private Context mContext;
    private SliderListView lvOpenRecent;
    private WholeSlideAdapter mAdapter;
    /**
     * Rows currently shown, newest title first; list view positions index into this list.
     */
    private List<WholeHistorySelected> fileList = new ArrayList<>(16);
    /**
     * Markers rebuilt for the last tapped title and passed on to the report screen through
     * DataManager.
     */
    private List<Marker> markerList = new ArrayList<>(16);
    private String picUrl;
    private String picUrl2;
    private String picName;
    private String acceptanceTime;
    private LinearLayout llContainer;
    /**
     * Zero until the container has been laid out; showRecent uses it to work out how many rows
     * fit.
     */
    private int containerHeight = 0;
    /**
     * All titles read by the last showRecent call; this full list is what the export screen
     * receives.
     */
    private List<MarkerTitle> markerTitleList = new ArrayList<>(16);
    private MarkerTitle markerTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_quick_acceptance, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        mContext = getActivity();
        tvUpload = (TextView) rootView.findViewById(R.id.tv_upload_pic);
        rlNoHistory = (RelativeLayout) rootView.findViewById(R.id.rl_no_history);
        rlOpenRecent = (RelativeLayout) rootView.findViewById(R.id.ll_recent_open);
        lvOpenRecent = (SliderListView) rootView.findViewById(R.id.lv_history);
        // Reset so the first showAdapter call builds and attaches a fresh adapter for this list
        // view.
        mAdapter = null;
        tvExport = (TextView) rootView.findViewById(R.id.tv_export_report);
        llContainer = (LinearLayout) rootView.findViewById(R.id.ll_container);

        tvUpload.setOnClickListener(this);
        tvExport.setOnClickListener(this);
        lvOpenRecent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // restoreData must run first: it fills the picture, name, time, title and marker
                // fields read by the extras below.
                restoreData(position);
                Intent intent = new Intent(mContext,AcceptanceReportActivity.class);
                intent.putExtra("picUrl",picUrl);
                intent.putExtra("picUrl2",picUrl2);
                intent.putExtra("picName",picName);
                intent.putExtra("acceptance_time",acceptanceTime);
                intent.putExtra("markerTitle",markerTitle);
                // The markers travel through the DataManager singleton rather than the intent, so
                // they must be set before startActivity.
                DataManager.getInstance().setMarkers(markerList);
                startActivity(intent);
            }
        });
        // Posting defers the work until after layout, when getHeight returns the real height
        // instead of 0.
        llContainer.post(new Runnable() {
            @Override
            public void run() {
                containerHeight = llContainer.getHeight();
                showRecent();
                Log.i("dbg", "Height=" + containerHeight);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("dbg", "321231231231321321321321321");
        // Skipped on the first start, when the height is still 0 and the posted runnable loads the
        // list; later starts reload it so added or removed titles show.
        if (containerHeight != 0) {
            showRecent();
        }
    }

    private void showRecent() {
        fileList.clear();
        int pxItem = DensityUtils.dp2px(mContext, 50);
        // Each row counts as 50 dp and one row's height is held back; for example if 50 dp is 100
        // px and the container is 620 px, 620 / 100 gives 6 by integer division and showNun is 5.
        int showNun = containerHeight / pxItem - 1;
        WholeHistorySelected mWholeHistorySelected;
        Log.e("dbg", "pxItem === " + pxItem);
        Log.e("dbg", "showNun === " + showNun);
        MarkerTitleDao markerTitleDao = new MarkerTitleDao(mContext);
        markerTitleList = markerTitleDao.querytAllTitle();
        // With no titles, the empty-history view replaces the list and export is greyed out and
        // made unclickable.
        if (markerTitleList.isEmpty()) {
            rlNoHistory.setVisibility(View.VISIBLE);
            rlOpenRecent.setVisibility(View.GONE);
            tvExport.setTextColor(mContext.getResources().getColor(R.color.cannot_export));
            tvExport.setClickable(false);
        }
        int titleSize = markerTitleList.size();
        // Few enough titles to fit: all are added, walking backwards so the last stored title
        // comes first.
        if (!markerTitleList.isEmpty() && titleSize <= showNun) {
            rlNoHistory.setVisibility(View.GONE);
            rlOpenRecent.setVisibility(View.VISIBLE);
            tvExport.setTextColor(mContext.getResources().getColor(R.color.can_export));
            tvExport.setClickable(true);
            for (int i = titleSize - 1; i >= 0; i--) {
                mWholeHistorySelected = new WholeHistorySelected();
                mWholeHistorySelected.setMarkerTitle(markerTitleList.get(i));
                fileList.add(mWholeHistorySelected);
            }
            showAdapter();
        }
        // Too many to fit: only the last showNun titles are added, newest first; with 8 titles and
        // showNun 5 the loop takes indices 7 down to 3.
        if (!markerTitleList.isEmpty() && titleSize > showNun) {
            rlNoHistory.setVisibility(View.GONE);
            rlOpenRecent.setVisibility(View.VISIBLE);
            tvExport.setTextColor(mContext.getResources().getColor(R.color.can_export));
            tvExport.setClickable(true);
            for (int i = titleSize - 1; i >= titleSize - showNun; i--) {
                mWholeHistorySelected = new WholeHistorySelected();
                mWholeHistorySelected.setMarkerTitle(markerTitleList.get(i));
                fileList.add(mWholeHistorySelected);
            }
            showAdapter();
        }
    }

    private void showAdapter() {
        Set<WholeHistorySelected> tempSet = new HashSet<>(16);
        List<WholeHistorySelected> tempList = new ArrayList<>(16);
        for (int i = 0; i < fileList.size(); i++) {
            // HashSet.add returns false for an entry already seen, judged by
            // WholeHistorySelected's equals and hashCode, so repeats are dropped while display
            // order is kept.
            if (tempSet.add(fileList.get(i))) {
                tempList.add(fileList.get(i));
            }
        }

        // The adapter is created once per list view; later calls only replace its list.
        if (mAdapter == null) {
            mAdapter = new WholeSlideAdapter(mContext, tempList, this);
            lvOpenRecent.setAdapter(mAdapter);
        } else {
            mAdapter.setList(tempList);
        }
    }

    private void restoreData(int i) {
        markerList.clear();
        // The position comes from the list view and indexes fileList, which holds the rows in
        // display order.
        markerTitle = fileList.get(i).getMarkerTitle();
        picName = markerTitle.getPicName();
        picUrl = markerTitle.getPicSrc();
        picUrl2 = markerTitle.getPicSrc2();
        acceptanceTime = markerTitle.getTestTime();
        MarkerLastDao mMarkerLastDao = new MarkerLastDao(mContext);
        WifiMonitorTitleDao mWifiMonitorTitleDao = new WifiMonitorTitleDao(mContext);
        List<MarkerLast> tempMarkList = mMarkerLastDao.queryListByTitle(markerTitle);
        WifiMonitorGetResult wifiMonitorGetResult = new WifiMonitorGetResult();
        // A title with no stored marks leaves markerList empty.
        if (tempMarkList != null && !tempMarkList.isEmpty()) {
            int size1 = tempMarkList.size();
            for (int j = 0; j < size1; j++) {
                Marker marker = new Marker(tempMarkList.get(j).getPointX(), tempMarkList.get(j).getPointY(),
                        tempMarkList.get(j).getStatus(), tempMarkList.get(j).getIndex());
                // A mark is kept only when a WifiMonitorTitle is found for it, so markerList can
                // end up shorter than tempMarkList.
                WifiMonitorTitle wifiMonitorTitle = mWifiMonitorTitleDao.queryByTitle(tempMarkList.get(j));
                if (wifiMonitorTitle != null) {
                    WifiMonitorResult wifiMonitorResult = wifiMonitorGetResult.getWifiMonitorResult(mContext, wifiMonitorTitle);
                    marker.setWifiMonitorResult(wifiMonitorResult);
                    markerList.add(marker);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_upload_pic) {
            Intent intentUpload = new Intent(getActivity(), UploadPicActivity.class);
            startActivity(intentUpload);
        } else if (id == R.id.tv_export_report) {
            Intent intentExport = new Intent(getActivity(), QuickExportReportActivity.class);
            // The full title list, not just the rows shown, is passed to the export screen as a
            // Serializable extra.
            intentExport.putExtra("titleList", (Serializable) markerTitleList);
            startActivity(intentExport);
        }
    }

    @Override
    public void editclick(int i) {

    }

    @Override
    public void deletelick(int i) {
        // After a delete action on a row, reloads the titles from the database and rebuilds the
        // shown rows.
        showRecent();
    }
}
