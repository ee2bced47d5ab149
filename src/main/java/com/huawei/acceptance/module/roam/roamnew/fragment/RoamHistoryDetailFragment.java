/*
 * Shows one stored roaming test: a combined ping/RSSI chart on top and a horizontal strip of event
 * panels below. onActivityCreated builds the views first, then reads the TitleId extra. It loads
 * the title record, its chart samples and its event records through three DAOs and renders them.
 * Each event record's tag picks a panel whose width is a fraction of the screen width and whose
 * lines come from different fields of the record. The confirm button is hidden, so the screen only
 * displays data.
 */
package com.huawei.acceptance.module.roam.roamnew.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.LimitLine;
import com.huawei.acceptance.R;
import com.huawei.acceptance.datacommon.database.bean.HistoryHorizontalInfo;
import com.huawei.acceptance.module.roam.roamnew.databean.HistoryHorizontalInfoDao;
import com.huawei.acceptance.datacommon.database.bean.HistoryRecordChartInfo;
import com.huawei.acceptance.module.roam.roamnew.databean.HistoryRecordChartInfoDao;
import com.huawei.acceptance.datacommon.database.bean.HistoryRecordInfoTitle;
import com.huawei.acceptance.module.roam.roamnew.databean.HistoryRecordInfoTitleDao;
import unnamed.DriveTestChartView;
import unnamed.NetworkStrings;

import java.util.ArrayList;
import java.util.List;

public class RoamHistoryDetailFragment extends Fragment implements View.OnClickListener {

    /**
     * Set from the hosting activity in initView; the DAOs and most created views need it, so
     * initView must run before getData.
     */
    private Context mContext;

    private HorizontalScrollView hsView;

    // 上半部分容器
    private LinearLayout addView;

    // 根View
    private View rootView;

    // 图表View
    private DriveTestChartView combinedView;

    // 下半部分容器
    private LinearLayout horizonView;

    /**
     * Id of the title record to show, read from the activity intent's "TitleId" extra;
     * Bundle.getInt gives 0 when the key is absent.
     */
    private int titleId;

    /**
     * Default display width in pixels, set in getData before any panel is built; panel widths
     * divide it by 12, 3 or 2.
     */
    private int width;

    /**
     * Raised once for every event record passed to addHorizontalView, including records whose tag
     * matches no case.
     */
    private int count = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, and kept so initView can look up its children.
        rootView = inflater.inflate(R.layout.activity_fragment_roamdetail, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must come first because it sets mContext and combinedView, which getData and
        // showChartView use.
        initView();
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // For example, a width of 1080 gives panels of 90, 360 or 540 pixels.
        width = wm.getDefaultDisplay().getWidth();
        // Extras are read from the hosting activity's intent, not from fragment arguments, so that
        // intent must carry an extras bundle.
        Bundle bundle = getActivity().getIntent().getExtras();
        titleId = bundle.getInt("TitleId");
        Log.e("sym", "进入DetailActivity +  id: " + titleId);

        HistoryRecordInfoTitleDao chartdao = new HistoryRecordInfoTitleDao(mContext);
        // When no title matches the id, nothing is loaded and both areas stay empty.
        HistoryRecordInfoTitle info = chartdao.queryById(titleId);
        if (info != null) {
            HistoryRecordChartInfoDao cidao = new HistoryRecordChartInfoDao(mContext);
            // A null sample list skips both the chart and the event strip. An empty list still
            // reaches showChartView, which then adds only the two limit lines.
            List<HistoryRecordChartInfo> infoList = cidao.getListByTitle(info);
            Log.e("sym", "进入DetailActivity +  infoList" + (infoList == null || infoList.isEmpty() ? "" : infoList.get(0).getPing()));
            if (infoList != null) {
                Log.e("sym", "RoamHistoryDetailActivity + HistoryRecordChartInfo获取完数据: " + (infoList.isEmpty() ? "" : infoList.get(0).getRssi()));
                showChartView(infoList);

                // Event records are fetched only after the chart list was non-null, using the same
                // title record.
                HistoryHorizontalInfoDao hhidao = new HistoryHorizontalInfoDao(mContext);
                List<HistoryHorizontalInfo> horizontalList = hhidao.getListByTitle(info);
                Log.e("sym", "RoamHistoryDetailActivity + horizontalList.size: " + (horizontalList == null ? 0 : horizontalList.size()));
                if (horizontalList != null) {
                    Log.e("sym", "RoamHistoryDetailActivity + HistoryHorizontalInfo获取完数据: " + (horizontalList.isEmpty() ? "" : horizontalList.get(0).getTag()));
                    showHorizontalView(horizontalList);
                }
            }
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        mContext = getActivity();
        Button confirm = (Button) rootView.findViewById(R.id.btn_confirm);
        // The confirm button is hidden because this screen only shows stored results.
        confirm.setVisibility(View.GONE);

        addView = (LinearLayout) rootView.findViewById(R.id.ll_add_view);
        hsView = (HorizontalScrollView) rootView.findViewById(R.id.ll_horizonal_history);
        horizonView = (LinearLayout) rootView.findViewById(R.id.rlayout_imageview);
        // The chart is created only if absent. The container is cleared before the chart's root
        // view is added, so it holds that one view. The index callback passed in is empty.
        if (null == combinedView) {
            combinedView = new DriveTestChartView(mContext, index -> {
            });
            addView.removeAllViews();
            addView.addView(combinedView.getRootView());
        }

    }

    /**
     * 将数据库中存储的信息分别取出累加显示
     * 
     * @param horizontalList 数据库中存储的水平ScrollView内容容器
     */
    private void showHorizontalView(List<HistoryHorizontalInfo> horizontalList) {

        int size = horizontalList.size();
        // An empty list only logs and adds no panels.
        if (size == 0) {
            Log.e("sym", "RoamHistoryDetailActivity horizontalList is empty" + size);
        } else {
            for (int i = 0; i < size; i++) {
                // Panels are appended in list order, so their left-to-right order follows the DAO
                // result.
                addHorizontalView(horizontalList.get(i));
            }
        }
    }

    /**
     * 显示水平ScrollView中一段内容
     * 
     * @param info 数据库中存储的水平ScrollView内容容器
     */
    private void addHorizontalView(HistoryHorizontalInfo info) {
        LinearLayout subLayout = null;

        LinearLayout.LayoutParams subLlParams;

        // One wrap-content params object is shared by every text line created in this call.
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        count++;
        int tag = info.getTag();
        // The tag selects the panel layout. Tags other than 1 to 5 fall to default and add
        // nothing, though count was already raised.
        switch (tag) {
            // Tag 5: a narrow width/12 panel, for example 90 px on a 1080 px screen, with one 20sp
            // text line on a light red background.
            case 5:
                subLayout = new LinearLayout(mContext);
                subLlParams = new LinearLayout.LayoutParams(width / 12, LinearLayout.LayoutParams.MATCH_PARENT);
                subLayout.setLayoutParams(subLlParams);
                subLayout.setOrientation(LinearLayout.VERTICAL);
                subLayout.setBackgroundColor(Color.parseColor("#F08080"));

                TextView tv = new TextView(mContext);
                tv.setLayoutParams(llParams);
                tv.setTextSize(20);
                tv.setTextColor(getResources().getColor(R.color.word_black));

                tv.setText(getResources().getString(R.string.acceptance_offline));

                subLayout.addView(tv);
                horizonView.addView(subLayout);
                break;

            // Tag 2: a one-third-width grey panel showing the route count and time point, then the
            // before-roam BSSID and channel/RSSI lines.
            case 2:
                subLayout = new LinearLayout(getActivity());
                subLlParams = new LinearLayout.LayoutParams(width / 3, LinearLayout.LayoutParams.MATCH_PARENT);
                subLayout.setLayoutParams(subLlParams);
                subLayout.setOrientation(LinearLayout.VERTICAL);
                subLayout.setBackgroundColor(Color.parseColor("#D3D3D3"));

                TextView tvCount = new TextView(getActivity());
                tvCount.setLayoutParams(llParams);
                tvCount.setTextSize(12);
                tvCount.setTextColor(getResources().getColor(R.color.word_black));
                // routecount is converted to a String before being formatted into the resource
                // string.
                String roam_count = String.format(mContext.getResources().getString(R.string.acceptance_roam_order_tv), info.getRoutecount() + "");
                tvCount.setText(roam_count);

                TextView tvTime = new TextView(getActivity());
                tvTime.setLayoutParams(llParams);
                tvTime.setTextSize(12);
                tvTime.setTextColor(getResources().getColor(R.color.word_black));
                tvTime.setText(getResources().getString(R.string.acceptance_roam_time_point) + info.getRoutetimepoint());

                TextView tvBfor = new TextView(getActivity());
                tvBfor.setLayoutParams(llParams);
                tvBfor.setTextSize(12);
                tvBfor.setTextColor(getResources().getColor(R.color.word_black));
                tvBfor.setText(getResources().getString(R.string.acceptance_information_before));

                TextView tvBssidBfor = new TextView(getActivity());
                tvBssidBfor.setLayoutParams(llParams);
                tvBssidBfor.setTextSize(12);
                tvBssidBfor.setTextColor(getResources().getColor(R.color.word_black));
                tvBssidBfor.setText(info.getBssidbefor());

                TextView tvRssiBfor = new TextView(getActivity());
                tvRssiBfor.setLayoutParams(llParams);
                tvRssiBfor.setTextSize(12);
                tvRssiBfor.setTextColor(getResources().getColor(R.color.word_black));
                // Builds "CH.<channel>,<rssi>dBm"; channel 6 with RSSI -55 gives "CH.6,-55dBm".
                tvRssiBfor.setText("CH." + info.getChannelbefor() + "," + info.getRssibefor() + "dBm");

                subLayout.addView(tvCount);
                subLayout.addView(tvTime);
                subLayout.addView(tvBfor);
                subLayout.addView(tvBssidBfor);
                subLayout.addView(tvRssiBfor);

                horizonView.addView(subLayout);
                break;

            // Tag 4: a half-width light-blue panel listing the record's SSID and its bssidbefor
            // value under the two connect labels.
            case 4:
                subLayout = new LinearLayout(mContext);
                subLlParams = new LinearLayout.LayoutParams(width / 2, LinearLayout.LayoutParams.MATCH_PARENT);
                subLayout.setLayoutParams(subLlParams);
                subLayout.setOrientation(LinearLayout.VERTICAL);
                subLayout.setBackgroundColor(Color.parseColor("#87CEEB"));

                TextView tvFinish = new TextView(mContext);
                tvFinish.setLayoutParams(llParams);
                tvFinish.setTextSize(12);
                tvFinish.setTextColor(getResources().getColor(R.color.word_black));

                // The resource text is wrapped with a leading "~~~" and a full-width exclamation
                // mark.
                tvFinish.setText("~~~" + getResources().getString(R.string.acceptance_speed_finish_toast) + "！");

                TextView tvFconnect = new TextView(mContext);
                tvFconnect.setLayoutParams(llParams);
                tvFconnect.setTextSize(12);
                tvFconnect.setTextColor(getResources().getColor(R.color.word_black));
                tvFconnect.setText(getResources().getString(R.string.acceptance_finish_connect));
                TextView tvFssid = new TextView(mContext);
                tvFssid.setLayoutParams(llParams);
                tvFssid.setTextSize(12);
                tvFssid.setTextColor(getResources().getColor(R.color.word_black));
                tvFssid.setText(info.getSsid());
                TextView tvFconnectB = new TextView(mContext);
                tvFconnectB.setLayoutParams(llParams);
                tvFconnectB.setTextSize(12);
                tvFconnectB.setTextColor(getResources().getColor(R.color.word_black));
                tvFconnectB.setText(getResources().getString(R.string.acceptance_finish_connectb));

                TextView tvFbssid = new TextView(mContext);
                tvFbssid.setLayoutParams(llParams);
                tvFbssid.setTextSize(12);
                tvFbssid.setTextColor(getResources().getColor(R.color.word_black));
                tvFbssid.setText(info.getBssidbefor());

                subLayout.addView(tvFinish);
                subLayout.addView(tvFconnect);
                subLayout.addView(tvFssid);
                subLayout.addView(tvFconnectB);
                subLayout.addView(tvFbssid);
                horizonView.addView(subLayout);

                break;

            // Tag 1: a half-width light-blue panel with the same layout as tag 4 but different
            // labels, again showing SSID and bssidbefor.
            case 1:
                subLayout = new LinearLayout(getActivity());
                subLlParams = new LinearLayout.LayoutParams(width / 2, LinearLayout.LayoutParams.MATCH_PARENT);
                subLayout.setLayoutParams(subLlParams);
                subLayout.setOrientation(LinearLayout.VERTICAL);
                subLayout.setBackgroundColor(Color.parseColor("#87CEEB"));
                TextView tvStart = new TextView(getActivity());
                tvStart.setLayoutParams(llParams);
                tvStart.setTextSize(12);
                tvStart.setTextColor(getResources().getColor(R.color.word_black));

                tvStart.setText("~~~" + getResources().getString(R.string.acceptance_test_start) + "！");
                TextView tvSsid = new TextView(getActivity());
                tvSsid.setLayoutParams(llParams);
                tvSsid.setTextSize(12);
                tvSsid.setTextColor(getResources().getColor(R.color.word_black));
                tvSsid.setText(getResources().getString(R.string.acceptance_init_ssid));
                TextView tvInitSsid = new TextView(getActivity());
                tvInitSsid.setLayoutParams(llParams);
                tvInitSsid.setTextSize(12);
                tvInitSsid.setTextColor(getResources().getColor(R.color.word_black));
                tvInitSsid.setText(info.getSsid());
                TextView tvBssid = new TextView(getActivity());
                tvBssid.setLayoutParams(llParams);
                tvBssid.setTextSize(12);
                tvBssid.setTextColor(getResources().getColor(R.color.word_black));
                tvBssid.setText(getResources().getString(R.string.acceptance_init_bssid));
                TextView tvInitBssid = new TextView(getActivity());
                tvInitBssid.setLayoutParams(llParams);
                tvInitBssid.setTextSize(12);
                tvInitBssid.setTextColor(getResources().getColor(R.color.word_black));
                tvInitBssid.setText(info.getBssidbefor());

                subLayout.addView(tvStart);
                subLayout.addView(tvSsid);
                subLayout.addView(tvInitSsid);
                subLayout.addView(tvBssid);
                subLayout.addView(tvInitBssid);
                horizonView.addView(subLayout);
                break;
            // Tag 3: a one-third-width darker grey panel with the after-roam BSSID, the
            // channel/RSSI line, the waste time with "ms" appended, and the lostbag value appended
            // as is.
            case 3:
                subLayout = new LinearLayout(mContext);
                subLlParams = new LinearLayout.LayoutParams(width / 3, LinearLayout.LayoutParams.MATCH_PARENT);
                subLayout.setLayoutParams(subLlParams);
                subLayout.setOrientation(LinearLayout.VERTICAL);
                subLayout.setBackgroundColor(Color.parseColor("#A9A9A9"));

                TextView tvAfter = new TextView(mContext);
                tvAfter.setLayoutParams(llParams);
                tvAfter.setTextSize(12);
                tvAfter.setTextColor(getResources().getColor(R.color.word_black));
                tvAfter.setText(getResources().getString(R.string.acceptance_information_after));
                TextView tvBssidAfter = new TextView(mContext);
                tvBssidAfter.setLayoutParams(llParams);
                tvBssidAfter.setTextSize(12);
                tvBssidAfter.setTextColor(getResources().getColor(R.color.word_black));
                tvBssidAfter.setText(info.getBssidafter());
                TextView tvRssiAfter = new TextView(mContext);
                tvRssiAfter.setLayoutParams(llParams);
                tvRssiAfter.setTextSize(12);
                tvRssiAfter.setTextColor(getResources().getColor(R.color.word_black));
                tvRssiAfter.setText("CH." + info.getChannelafter() + "," + info.getRssiafter() + "dBm");
                TextView tvWasteTime = new TextView(mContext);
                tvWasteTime.setLayoutParams(llParams);
                tvWasteTime.setTextSize(12);
                tvWasteTime.setTextColor(getResources().getColor(R.color.word_black));
                tvWasteTime.setText(getResources().getString(R.string.acceptance_roam_spend_time) + info.getWastetime() + "ms");
                TextView tvLost = new TextView(mContext);
                tvLost.setLayoutParams(llParams);
                tvLost.setTextSize(12);
                tvLost.setTextColor(getResources().getColor(R.color.word_black));

                tvLost.setText(getResources().getString(R.string.acceptance_roam_lost) + info.getLostbag());
                subLayout.addView(tvAfter);
                subLayout.addView(tvBssidAfter);
                subLayout.addView(tvRssiAfter);
                subLayout.addView(tvWasteTime);
                subLayout.addView(tvLost);
                horizonView.addView(subLayout);
                break;

            default:

                break;
        }

    }

    /**
     * 点击事件
     * 
     * @param v 控件
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * 获取limiteLine
     * 
     * @param limit limiteLine值
     * @param label limiteLine标题
     * @param color limiteLine颜色
     * @param x limiteLine标题位置
     * @return 具体limiteLine
     */
    public LimitLine getLimitLine(float limit, String label, int color, LimitLine.LimitLabelPosition x) {
        // Builds a limit line at the given value with text size 10. The label, its colour and
        // position are set only for a non-empty label, so a null or empty label gives an
        // unlabelled line.
        LimitLine limitLine = new LimitLine(limit);
        limitLine.setLineColor(color);
        limitLine.setTextSize(10);
        if (!NetworkStrings.isNullOrEmpty(label)) {
            limitLine.setLabel(label);
            limitLine.setTextColor(color);
            limitLine.setLabelPosition(x);
        }

        return limitLine;
    }

    /**
     * 显示上半部分折线图
     * 
     * @param infoList 数据库中存储的上半部分折线图数据容器
     */
    private void showChartView(List<HistoryRecordChartInfo> infoList) {
        // 限制线显示的标题
        String showSelectedTitle1 = "PING";
        String showSelectedTitle2 = "RSSI";

        // 添加RSSI和PING的限制线
        combinedView.addLimitLine2(getLimitLine(-1000, showSelectedTitle2, Color.parseColor("#ff6347"),
                LimitLine.LimitLabelPosition.RIGHT_TOP));
        combinedView.addLimitLine2(getLimitLine(0, showSelectedTitle1, Color.parseColor("#ff8c00"),
                LimitLine.LimitLabelPosition.RIGHT_TOP));

        int size = infoList.size();
        Log.e("sym", "RoamHistoryDetailActivity + infoList.size() : " + size);
        // Each stored record is copied into a new bean carrying only date, ping, RSSI, SSID,
        // BSSID, channel and speed. Other fields keep their defaults, and the chart never holds
        // the DAO's objects.
        List<HistoryRecordChartInfo> list = new ArrayList<HistoryRecordChartInfo>(16);
        for (int i = 0; i < size; i++) {
            HistoryRecordChartInfo bean = new HistoryRecordChartInfo();
            bean.setDate(infoList.get(i).getDate());
            bean.setPing(infoList.get(i).getPing());
            bean.setRssi(infoList.get(i).getRssi());
            bean.setSsid(infoList.get(i).getSsid());
            bean.setBssid(infoList.get(i).getBssid());
            bean.setChannel(infoList.get(i).getChannel());
            bean.setSpeed(infoList.get(i).getSpeed());
            list.add(bean);
        }
        // The copied list is passed to the chart in DAO order.
        combinedView.setRecords(list);

    }

}
