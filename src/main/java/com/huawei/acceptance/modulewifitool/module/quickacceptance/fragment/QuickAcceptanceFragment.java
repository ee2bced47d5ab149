/*
 * Shows the history of saved acceptance records and opens a report for the record that is tapped.
 * After the container is laid out, loadHistory reads every MarkerTitle, sorts the titles by the
 * finish time in their summaries, fills historyItems newest first and hands a de-duplicated list
 * to HistoryAdapter3. Tapping a row shows the loading dialog and runs prepareAndLaunch on a new
 * thread. That thread fills the selection fields and markers, passes them through intent extras
 * and MarkerState, and posts startActivity back to the UI thread. onStart reloads the list once a
 * container height is known and dismisses any loading dialog still showing.
 */
package com.huawei.acceptance.modulewifitool.module.quickacceptance.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.acceptance.datacommon.database.bean.MarkerLast;
import com.huawei.acceptance.datacommon.database.bean.MarkerTitle;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.huawei.acceptance.libcommon.commview.SlideView;
import com.huawei.acceptance.libcommon.commview.SliderListView;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.model.wholenetacceptance.Marker;
import com.huawei.acceptance.modulewifitool.module.quickacceptance.activity.AcceptanceReportActivity;
import com.huawei.acceptance.modulewifitool.module.quickacceptance.activity.UploadPicActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.HistoryAdapter3;
import unnamed.LoadingDialog2;
import unnamed.MarkerLastDao;
import unnamed.MarkerState;
import unnamed.MarkerSummaryDao;
import unnamed.MarkerTitleManager;
import unnamed.MarkerRecord;
import unnamed.FileUtils2;
import unnamed.WifiMonitorResultBuilder;

public class QuickAcceptanceFragment extends Fragment implements View.OnClickListener, SlideView.OnDeleteListener {

    private RelativeLayout noHistoryLayout;

    /**
     * Rebuilt by selectRecord on the background thread before being handed to MarkerState.
     */
    private List<Marker> markers = new ArrayList<>(16);

    /**
     * These selection fields are written by selectRecord from the tapped title and read by
     * prepareAndLaunch into the intent extras.
     */
    private String picName;

    private String picUrl;

    private String picUrl2;

    private String groupId;

    private String acceptanceTime;

    private RelativeLayout recentOpenLayout;

    private SliderListView historyList;

    private HistoryAdapter3 historyAdapter;

    /**
     * Row positions from the list view are used to index this list in selectRecord.
     */
    private List<MarkerRecord> historyItems = new ArrayList<>(16);

    private LoadingDialog2 loadingDialog;

    private Context context;

    private TextView uploadPicView;

    private View rootView;

    private MarkerTitle selectedMarkerTitle;

    private LinearLayout container;

    /**
     * Stays 0 until the posted layout callback in initViews measures the container; onStart treats
     * a non-zero value as proof that the first load has already run.
     */
    private int containerHeight = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    /**
     * Sets context first, then returns early if onCreateView has not set rootView, which leaves
     * every view field null.
     */
    private void initViews() {
        context = getActivity();
        if (rootView == null) {
            return;
        }
        uploadPicView = rootView.findViewById(R.id.tv_upload_pic);
        noHistoryLayout = rootView.findViewById(R.id.rl_no_history);
        recentOpenLayout = rootView.findViewById(R.id.ll_recent_open);
        historyList = rootView.findViewById(R.id.lv_history);
        // Reset so that updateAdapter creates and attaches a fresh adapter on the first load after
        // the views are bound.
        historyAdapter = null;
        container = rootView.findViewById(R.id.ll_container);
        uploadPicView.setOnClickListener(this);
        loadingDialog = new LoadingDialog2(getActivity(),null, R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        // The back key can dismiss the dialog, but touching outside it cannot.
        loadingDialog.setCancelable(true);
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                loadingDialog.show();
                Intent mIntent = new Intent();
                mIntent.setComponent(new ComponentName(context, AcceptanceReportActivity.class));
                // The report is prepared off the UI thread; the dialog stays up until onStart
                // dismisses it when this screen starts again.
                launchReportInBackground(position,mIntent);
            }
        });
        // Posted so that it runs after layout, when getHeight returns the measured size; the first
        // database read is deferred until then.
        container.post(new Runnable() {
            @Override
            public void run() {
                containerHeight = container.getHeight();
                loadHistory();
            }
        });
    }

    /**
     * Each tap starts a new thread; the activity start is posted back to the UI thread at the end
     * of prepareAndLaunch.
     */
    private void launchReportInBackground(final int position,final Intent mIntent) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                prepareAndLaunch(position,mIntent);
            }
        }).start();
    }


    private void startIntentActivity(Intent mIntent) {
        startActivity(mIntent);
    }

    @Override
    public void onDelete(int position){
        loadHistory();
    }

    /**
     * When there are no titles, it switches to the empty-state layout and returns without updating
     * the adapter.
     */
    private void loadHistory() {
        historyItems.clear();
        MarkerTitleManager markerTitleManager = new MarkerTitleManager(context);
        List<MarkerTitle> markerTitles = markerTitleManager.queryAllTitles();
        if (markerTitles == null || markerTitles.isEmpty()) {
            noHistoryLayout.setVisibility(View.VISIBLE);
            recentOpenLayout.setVisibility(View.GONE);
            return;
        }
        int size = markerTitles.size();
        MarkerSummaryDao markerSummaryDao = new MarkerSummaryDao(context);
        if (markerTitles.isEmpty()) {
            return;
        }
        // Sorts ascending by finish time, with summary-less titles first; the backward loop below
        // then lists newest first. For titles A (no summary), B (earlier) and C (later), the sort
        // gives A, B, C and the rows show C, B, A. Each comparison queries the database again.
        Collections.sort(markerTitles, new Comparator<MarkerTitle>() {
            @Override
            public int compare(MarkerTitle markerTitle1, MarkerTitle markerTitle2) {
                return compareMarkerTitles(markerTitle1, markerTitle2);
            }
        });
        noHistoryLayout.setVisibility(View.GONE);
        recentOpenLayout.setVisibility(View.VISIBLE);
        for (int i = size - 1; i >= 0; i--) {
            MarkerRecord record = new MarkerRecord();
            record.setMarkerTitle(markerTitles.get(i));
            // A title with no summary gets an empty finish time rather than null.
            if (markerSummaryDao.queryByTitle(markerTitles.get(i)) != null) {
                record.setFinishTime(markerSummaryDao.queryByTitle(markerTitles.get(i)).getFinishTime());
            } else {
                record.setFinishTime("");
            }
            historyItems.add(record);
        }
        updateAdapter();
    }

    /**
     * Orders a title without a summary before one with a summary, treats two summary-less titles
     * as equal, and otherwise compares parsed finish times, returning 0 on a tie.
     */
    private int compareMarkerTitles(final MarkerTitle markerTitle1, final MarkerTitle markerTitle2) {
        MarkerSummaryDao markerSummaryDao = new MarkerSummaryDao(context);
        if (markerSummaryDao.queryByTitle(markerTitle1) == null) {
            return markerSummaryDao.queryByTitle(markerTitle2) == null ? 0 : -1;
        } else if (markerSummaryDao.queryByTitle(markerTitle2) == null) {
            return 1;
        } else {
            Integer integer = compareFinishTimes(markerTitle1, markerTitle2, markerSummaryDao);
            if (integer != null) {
                return integer;
            }
            return 0;
        }
    }

    /**
     * Returns null instead of 0 for equal times so that the caller supplies the tie value; both
     * summaries must exist, as compareMarkerTitles checks before calling.
     */
    private Integer compareFinishTimes(MarkerTitle markerTitle1, MarkerTitle markerTitle2, MarkerSummaryDao markerSummaryDao) {
        String finishTime1 = markerSummaryDao.queryByTitle(markerTitle1).getFinishTime();
        String finishTime2 = markerSummaryDao.queryByTitle(markerTitle2).getFinishTime();
        long time1 = parseFinishTime(finishTime1);
        long time2 = parseFinishTime(finishTime2);
        if (time1 != time2) {
            return time1 > time2 ? 1 : -1;
        }
        return null;
    }

    /**
     * Any parse failure, including a null string, yields 0, so such records sort as if they
     * finished at the epoch.
     */
    private long parseFinishTime(String finishTimeStr) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return format.parse(finishTimeStr).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Runs on the background thread; the extras are filled only after selectRecord has set the
     * fields they read.
     */
    private void prepareAndLaunch(int position,Intent mIntent) {
        selectRecord(position);
        mIntent.putExtra("picUrl", picUrl);
        mIntent.putExtra("picUrl2", picUrl2);
        mIntent.putExtra("picName", picName);
        mIntent.putExtra("groupId", groupId);
        mIntent.putExtra("acceptance_time", acceptanceTime);
        mIntent.putExtra("markerTitle", selectedMarkerTitle);
        // Markers are passed through the MarkerState singleton, not through the intent.
        MarkerState.getInstance().setMarkers(markers);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startIntentActivity(mIntent);
            }
        });
    }

    /**
     * Turns each MarkerLast row that has a WifiMonitorTitle into a Marker carrying a built
     * monitoring result. It returns early with markers empty when there are no rows, in which case
     * picUrl and picUrl2 keep the raw title values, or when the validated picUrl is empty.
     */
    private void selectRecord(int position) {
        markers.clear();
        selectedMarkerTitle = historyItems.get(position).getMarkerTitle();
        picName = selectedMarkerTitle.getPicName();
        picUrl = selectedMarkerTitle.getPicSrc();
        picUrl2 = selectedMarkerTitle.getPicSrc2();
        groupId = selectedMarkerTitle.getGroupId();
        acceptanceTime = selectedMarkerTitle.getTestTime();
        MarkerLastDao markerLastDao = new MarkerLastDao(context);
        List<MarkerLast> markerLasts = markerLastDao.queryByTitle(selectedMarkerTitle);
        WifiMonitorResultBuilder builder = new WifiMonitorResultBuilder();
        if (markerLasts == null || markerLasts.isEmpty()) {
            return;
        }
        int size = markerLasts.size();
        picUrl = FileUtils2.validatePath(picUrl);
        picUrl2 = FileUtils2.validatePath(picUrl2);
        if (TextUtils.isEmpty(picUrl))
            return;
        for (int i = 0; i < size; i++) {
            // Multiplying by 1.0f makes the stored coordinates float values for the Marker
            // constructor.
            Marker marker = new Marker(markerLasts.get(i).getPointX() * 1.0f, markerLasts.get(i).getPointY() * 1.0f,
                    markerLasts.get(i).getStatus(), markerLasts.get(i).getIndex());
            WifiMonitorTitle title = markerLasts.get(i).getWifiMonitorTitle();
            if (title != null) {
                marker.setWifiMonitorResult(builder.build(context, title));
                markers.add(marker);
            }
        }
    }

    /**
     * Drops repeated records using MarkerRecord's equals and hashCode while keeping first-seen
     * order, then creates the adapter on first use or passes the new list to the existing one.
     */
    private void updateAdapter() {

        Set<MarkerRecord> set = new HashSet<MarkerRecord>(16);

        List<MarkerRecord> list = new ArrayList<MarkerRecord>(16);

        for (int i = 0; i < historyItems.size(); i++) {
            if (set.add(historyItems.get(i))) {
                list.add(historyItems.get(i));
            }
        }

        if (historyAdapter == null) {
            historyAdapter = new HistoryAdapter3(context, list, this);
            historyList.setAdapter(historyAdapter);
        } else {
            historyAdapter.updateData(list);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initViews, which runs later in onActivityCreated, looks up every
        // view through it.
        rootView = inflater.inflate(R.layout.fragment_quick_acceptance, container, false);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        int radioButtonId = v.getId();
        if (radioButtonId == R.id.tv_upload_pic) {
            startActivity(new Intent(context, UploadPicActivity.class));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skips the reload on the first start, before the posted callback has run; on later
        // starts, such as returning from the report or upload screen, the list is refreshed.
        if (containerHeight != 0) {
            loadHistory();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
