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

import unnamed.SeeInterferenceChart;

/**
 * Shows the interference chart for one band. setChannelPart must be called before onCreateView, since
 * initChart reads band to choose the list and to build the chart.
 */
public class SeeInterferenceFragment extends BaseFragment {
    private int band;

    private View rootView;

    private LinearLayout chartLayout;

    private SeeInterferenceChart chart;

    private void initChart() {
        if (this.rootView == null)
            return;
        this.chartLayout = (LinearLayout)this.rootView.findViewById(R.id.seeinterference_chart);
        // The activity's WiFi map is keyed by the band as an Integer. This fragment only reads
        // that list.
        if (getActivity() != null)
            this.chart = new SeeInterferenceChart((SeeInterferenceActivity)getActivity(), (List)((SeeInterferenceActivity)getActivity()).getWifiDivideMap().get(Integer.valueOf(this.band)), this.band);
        this.chartLayout.addView(this.chart.getView());
    }

    public SeeInterferenceChart getChart() {
        return this.chart;
    }

    /**
     * Rebuilds the chart data from the band's current list plus the activity's current signal. Use
     * selectLine to change only one SSID's highlight.
     */
    public void refresh() {
        if (getActivity() != null)
            this.chart.updateSignals((List)((SeeInterferenceActivity)getActivity()).getWifiDivideMap().get(Integer.valueOf(this.band)), ((SeeInterferenceActivity)getActivity()).getCurrentSignal());
    }

    /**
     * Highlights, or clears the highlight of, every line of the SSID without reloading the band's
     * list.
     */
    public void selectLine(String ssid, boolean selected, int color) {
        this.chart.highlightSsid(ssid, selected, color);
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
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container.
        this.rootView = inflater.inflate(R.layout.fragment_seeinterference, container, false);
        initChart();
        return this.rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
