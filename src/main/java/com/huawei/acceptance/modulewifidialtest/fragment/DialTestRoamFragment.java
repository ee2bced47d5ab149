/*
 * Shows a per-test summary of roaming history for one history entry, or an empty view when there
 * is none. onActivityCreated creates the three loaders, finds the views, then calls initData.
 * initData reads the entry id from the host activity, queries the titles and turns each one into a
 * bean holding date, SSID, roam count and lost packet count. Beans are appended after the adapter
 * is created, and one notifyDataSetChanged follows the loop.
 */
package com.huawei.acceptance.modulewifidialtest.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.datacommon.database.bean.DialTestRoamChart;
import com.huawei.acceptance.datacommon.database.bean.DialTestRoamInfo;
import com.huawei.acceptance.datacommon.database.bean.DialTestRoamTitle;
import unnamed.NetworkStrings;
import unnamed.ToastUtil2;
import com.huawei.acceptance.modulewifidialtest.DialTestHisDetialActivity;
import com.huawei.acceptance.modulewifidialtest.R;
import com.huawei.acceptance.modulewifidialtest.adapter.DialTestRoamAdapter;
import com.huawei.acceptance.modulewifidialtest.bean.DialTestRoamBean;
import com.huawei.acceptance.modulewifitool.database.dialtest.dao.DialTestRoamChartLoader;
import com.huawei.acceptance.modulewifitool.database.dialtest.dao.DialTestRoamInfoLoader;
import com.huawei.acceptance.modulewifitool.database.dialtest.dao.DialTestRoamTitleLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 拨测 历史 详情 界面 漫游
 */
public class DialTestRoamFragment extends Fragment {

    private Activity activity;

    private DialTestRoamTitleLoader titleLoader;

    private DialTestRoamChartLoader chartLoader;

    private DialTestRoamInfoLoader infoLoader;

    private List<DialTestRoamTitle> titles = new ArrayList<>();

    private List<DialTestRoamBean> beans = new ArrayList<>();

    private int titleId;

    private DialTestRoamAdapter adapter;

    private RecyclerView recyclerView;

    private View rootView;

    private RelativeLayout emptyView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        titleLoader = new DialTestRoamTitleLoader(activity);
        chartLoader = new DialTestRoamChartLoader(activity);
        infoLoader = new DialTestRoamInfoLoader(activity);
        initViews();
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dial_test_roam, container, false);
        return rootView;
    }

    private void initViews() {
        recyclerView = rootView.findViewById(R.id.roam_rcy);
        emptyView = rootView.findViewById(R.id.ll_no_project);
    }

    private void initData() {
        // The cast ties this fragment to DialTestHisDetialActivity. A value of -1 means no entry,
        // and the return leaves the list without an adapter.
        titleId = ((DialTestHisDetialActivity) activity).getHisId();
        if (titleId == -1) {
            activity.finish();
            ToastUtil2.getInstance().showToast(activity, "error");
            return;
        }

        beans = new ArrayList<>();
        adapter = new DialTestRoamAdapter(activity, beans);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        titles = titleLoader.queryTitles(titleId);
        // Visibility follows the title count, not the bean count, so if every title is skipped the
        // list stays visible with no rows.
        emptyView.setVisibility(titles.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(titles.isEmpty() ? View.GONE : View.VISIBLE);
        // Titles without roam records are skipped; beans for all other titles are shown.
        for (DialTestRoamTitle title : titles) {
            buildRoamBean(title);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Adds nothing when the title has no roam records. Otherwise it appends one bean.
     */
    private void buildRoamBean(DialTestRoamTitle title) {
        DialTestRoamChart chart = chartLoader.queryChart(title.getId());
        DialTestRoamBean bean = new DialTestRoamBean();
        // The last four characters of the stored time are dropped, so a 23-character time keeps
        // its first 19. A time shorter than four characters makes substring throw.
        bean.setDate(title.getTime().substring(0, title.getTime().length() - 4));
        bean.setSsid(chart.getSsid());
        bean.setTitleId(title.getId());
        List<DialTestRoamInfo> infos = infoLoader.queryByTitle(title);
        int infoCount = infos.size();
        // The chart is queried before this check, so skipped titles still cost a chart query.
        if (infoCount == 0) {
            return;
        }
        int stableCount = 0;
        int lostCount = 0;
        int lostDuring = 0;
        for (DialTestRoamInfo info : infos) {
            String rssiAfter = info.getRssiAfter();
            String rssiBefor = info.getRssiBefor();
            // A record with both RSSI values empty counts as stable, not as a roam, and only its
            // loss before is added. The continue on zero changes no total.
            if (NetworkStrings.isNullOrEmpty(rssiAfter)
                    && NetworkStrings.isNullOrEmpty(rssiBefor)) {
                stableCount++;
                if (info.getLossBefor() == 0) {
                    continue;
                }
                lostCount += info.getLossBefor();
            } else {
                lostCount += info.getLossBefor();
                lostDuring += info.getLossDuring();
            }
        }
        // Worked case: one stable record with loss before 2, two roams each with loss before 1 and
        // loss during 3, and a title loss of 4. That gives 4 + 6 + 4 = 14 lost packets and 3 - 1 =
        // 2 roams.
        bean.setLostCount(lostCount + lostDuring + title.getPacketLossCount());
        bean.setRoamCount(infoCount - stableCount);
        beans.add(bean);
    }
}
