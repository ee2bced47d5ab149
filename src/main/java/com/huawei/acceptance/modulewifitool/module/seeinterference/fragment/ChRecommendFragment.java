/*
 * Builds a RecommendChart inside the fragment's layout from the host SeeInterferenceActivity's
 * per-band list, looked up by the band number, and later feeds it fresh data through refresh. The
 * host activity must be a SeeInterferenceActivity, since every activity access is cast to it.
 */
package com.huawei.acceptance.modulewifitool.module.seeinterference.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.common.BaseFragment;
import com.huawei.acceptance.modulewifitool.module.seeinterference.activity.SeeInterferenceActivity;

import java.util.List;

import unnamed.RecommendChart;

/**
 * Shows the recommendation chart for one band. setChannelPart must be called before onCreateView, because
 * initChart reads band to pick the data list and to build the chart.
 */
public class ChRecommendFragment extends BaseFragment {
    private int band;

    private View rootView;

    private LinearLayout chartLayout;

    private RecommendChart chart;

    private void initChart() {
        if (this.rootView == null)
            return;
        this.chartLayout = (LinearLayout)this.rootView.findViewById(R.id.seeinterference_chart);
        // The chart is built only while the fragment is attached. The list comes from
        // getWifiDivideMap under the boxed band key, so a band with no entry passes null.
        if (getActivity() != null)
            this.chart = new RecommendChart((SeeInterferenceActivity)getActivity(), (List)((SeeInterferenceActivity)getActivity()).getWifiDivideMap().get(Integer.valueOf(this.band)), this.band);
        if (this.chartLayout != null)
            this.chartLayout.addView(this.chart.getChartView());
    }

    public RecommendChart getChart() {
        return this.chart;
    }

    public void refresh() {
        // Pushes the band's current list and the activity's current signal into the existing
        // chart. Call it only after onCreateView has built the chart, because until then chart is
        // null.
        if (getActivity() != null)
            this.chart.updateData((List)((SeeInterferenceActivity)getActivity()).getWifiDivideMap().get(Integer.valueOf(this.band)), ((SeeInterferenceActivity)getActivity()).getCurrentSignal());
    }

    public void setChannelPart(int band) {
        this.band = band;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_seeinterference, container, false);
        initChart();
        return this.rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
