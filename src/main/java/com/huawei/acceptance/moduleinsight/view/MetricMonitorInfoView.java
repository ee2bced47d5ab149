/*
 * Custom card that shows one monitoring metric: a status word, a value with its unit, a rank,
 * coloured rectangle and circle backgrounds, and a progress bar. The title read from the XML
 * attribute decides how a MonitorInfoBean is judged. setInfoBean compares that title with string
 * resources to pick the success-rate, time-consuming or common thresholds. Each scheme paints
 * good, warn or bad backgrounds, fills in the value and unit, and wires the status text to open a
 * detail popup. An index value of -1 then overrides the result with neutral dashes, and the bean's
 * children are handed to the progress bar.
 */
package com.huawei.acceptance.moduleinsight.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.moduleinsight.R;
import com.huawei.acceptance.moduleinsight.bean.MonitorInfoBean;

/**
 * Description:Online monitoring index status custom view
 *
 */

public class MetricMonitorInfoView extends RelativeLayout {
    /**
     * Read once from the layout attribute. It labels the subtitle and progress bar and selects the
     * threshold scheme and detail text; when the attribute is absent it is null, which falls
     * through to the common scheme.
     */
    private String title;
    private RelativeLayout rectangleBg;
    private RelativeLayout circleBg;
    private TextView statusText;
    private TextView rateText;
    private TextView rankText;
    private TextView percentText;
    /**
     * Shared popup that every status-click listener uses to show the metric's detail text.
     */
    private MetricDetailPopup detailHandler;
    private MetricMonitorProgressBar progressBar;


    /**
     * Constructor parameters for context
     *
     * @param context context
     */
    public MetricMonitorInfoView(Context context) {
        // Creates the view without inflating the layout or reading a title; the child views are
        // built only by the constructors that take attributes.
        super(context);
    }

    /**
     * Constructor parameters for context and attributes
     *
     * @param context context
     * @param attrs   attributes
     */
    public MetricMonitorInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    /**
     * Constructor parameters for context,attributes and style
     *
     * @param context  context
     * @param attrs    attributes
     * @param defStyle style
     */
    public MetricMonitorInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // The layout must be inflated into this view first, because the findViewById calls below
        // look up the children it adds.
        LayoutInflater.from(context).inflate(R.layout.metric_monitor_infoview, this);

        detailHandler = new MetricDetailPopup(context);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.MetricMonitorInfoView);
        title = typedArray.getString(R.styleable.MetricMonitorInfoView_title);
        TextView titleText = (TextView) findViewById(R.id.tv_metric_monitor_subtitle);
        titleText.setText(title);
        // Recycled only after the title has been read, since the array cannot be used afterwards.
        typedArray.recycle();

        rectangleBg = (RelativeLayout) findViewById(R.id.bg_monitor_rectangle);
        circleBg = (RelativeLayout) findViewById(R.id.bg_monitor_circle);
        statusText = (TextView) findViewById(R.id.tv_monitor_infoview_status);
        rateText = (TextView) findViewById(R.id.tv_monitor_infoview_rate);
        percentText = (TextView) findViewById(R.id.tv_monitor_infoview_percent);
        progressBar = (MetricMonitorProgressBar) findViewById(R.id.pb_access_success_rate);
        rankText = (TextView) findViewById(R.id.metric_monitor_infoview_rank);

        // The progress bar gets the same title as the subtitle text.
        progressBar.setTitle(title);
    }

    /**
     * Set monitoring information
     *
     * @param bean monitoring information
     */
    public void setInfoBean(MonitorInfoBean bean) {
        // A null bean leaves the card showing whatever it displayed last.
        if (bean == null) {
            return;
        }

        rankText.setText(bean.getRank());
        // String resources are resolved at call time, so each match compares against the current
        // text of that title resource.
        if (getResources().getString(R.string.metric_monitor_access_success_rate).equals(title)) {
            setAccessSuccessRate(bean);
        } else if (getResources().getString(R.string.metric_monitor_access_time_consuming).equals(title)) {
            setAccessTimeConsuming(bean);
        } else {
            setCommon(bean);
        }

        // Runs after the scheme method, so it overrides it. For -1, a success-rate card is first
        // painted bad, then gets good backgrounds and "--". The rank and click listener set
        // earlier stay in place.
        if (bean.getIndexValue() == -1) {
            rectangleBg.setBackground(getResources().getDrawable(R.drawable.metric_monitor_rectangle_good));
            circleBg.setBackground(getResources().getDrawable(R.drawable.metric_monitor_circle_good));
            statusText.setText("--");
            rateText.setText("--");
            percentText.setText("");
        }

        // Children are passed for every non-null bean, including one whose value is -1.
        progressBar.setChildBeanList(bean.getChild());
    }

    /**
     * Higher is better here. 90 and above is good, 80 up to just below 90 warns, and anything
     * lower is bad; for example, 85 warns and shows 85 with a percent sign.
     */
    private void setAccessSuccessRate(MonitorInfoBean bean) {
        if (bean.getIndexValue() >= 90) {
            rectangleBg.setBackground(getResources().getDrawable(R.drawable.metric_monitor_rectangle_good));
            circleBg.setBackground(getResources().getDrawable(R.drawable.metric_monitor_circle_good));
            statusText.setText(R.string.metric_monitor_good);
        } else if (bean.getIndexValue() >= 80) {
            rectangleBg.setBackground(getResources().getDrawable(R.drawable.metric_monitor_rectangle_warn));
            circleBg.setBackground(getResources().getDrawable(R.drawable.metric_monitor_circle_warn));
            TextView statusText = (TextView) findViewById(R.id.tv_monitor_infoview_status);
            statusText.setText(R.string.metric_monitor_warn);
        } else {
            rectangleBg.setBackground(getResources().getDrawable(R.drawable.metric_monitor_rectangle_bad));
            circleBg.setBackground(getResources().getDrawable(R.drawable.metric_monitor_circle_bad));
            statusText.setText(R.string.metric_monitor_bad);
        }
        rateText.setText(String.valueOf(bean.getIndexValue()));
        percentText.setText("%");
        // Each call replaces the previous click listener, so the popup always shows the detail
        // text of the latest scheme.
        statusText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                detailHandler.showDetail(statusText, getResources().getString(R.string
                        .metric_monitor_access_success_rate_details));
            }
        });
    }

    /**
     * Lower is better here, in milliseconds. Up to 3000 is good, up to 5000 warns, and anything
     * above is bad; for example, 4200 warns and 6000 is bad.
     */
    private void setAccessTimeConsuming(MonitorInfoBean bean) {
        if (bean.getIndexValue() <= 3000) {
            rectangleBg.setBackground(getResources().getDrawable(R.drawable.metric_monitor_rectangle_good));
            circleBg.setBackground(getResources().getDrawable(R.drawable.metric_monitor_circle_good));
            statusText.setText(R.string.metric_monitor_good);
        } else if (bean.getIndexValue() <= 5000) {
            rectangleBg.setBackground(getResources().getDrawable(R.drawable.metric_monitor_rectangle_warn));
            circleBg.setBackground(getResources().getDrawable(R.drawable.metric_monitor_circle_warn));
            statusText.setText(R.string.metric_monitor_warn);
        } else {
            rectangleBg.setBackground(getResources().getDrawable(R.drawable.metric_monitor_rectangle_bad));
            circleBg.setBackground(getResources().getDrawable(R.drawable.metric_monitor_circle_bad));
            statusText.setText(R.string.metric_monitor_bad);

        }
        // Cast to int before display, so the value shows as a whole number of milliseconds.
        rateText.setText(String.valueOf((int) bean.getIndexValue()));
        percentText.setText("ms");
        statusText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                detailHandler.showDetail(statusText, getResources().getString(R.string
                        .metric_monitor_access_time_consuming_details));
            }
        });
    }

    /**
     * Used for every title other than the two handled above. 80 and above is good, 60 up to just
     * below 80 warns, and anything lower is bad; for example, 70 warns.
     */
    private void setCommon(MonitorInfoBean bean) {
        if (bean.getIndexValue() >= 80) {
            rectangleBg.setBackground(getResources().getDrawable(R.drawable.metric_monitor_rectangle_good));
            circleBg.setBackground(getResources().getDrawable(R.drawable.metric_monitor_circle_good));
            statusText.setText(R.string.metric_monitor_good);
        } else if (bean.getIndexValue() >= 60) {
            rectangleBg.setBackground(getResources().getDrawable(R.drawable.metric_monitor_rectangle_warn));
            circleBg.setBackground(getResources().getDrawable(R.drawable.metric_monitor_circle_warn));
            statusText.setText(R.string.metric_monitor_warn);
        } else {
            rectangleBg.setBackground(getResources().getDrawable(R.drawable.metric_monitor_rectangle_bad));
            circleBg.setBackground(getResources().getDrawable(R.drawable.metric_monitor_circle_bad));
            statusText.setText(R.string.metric_monitor_bad);
        }
        rateText.setText(String.valueOf(bean.getIndexValue()));
        percentText.setText("%");
        statusText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail text is chosen by title at click time; a title that matches none of
                // the five makes the click do nothing.
                if (getResources().getString(R.string.metric_monitor_roaming).equals(title)) {
                    detailHandler.showDetail(statusText, getResources().getString(R.string
                            .metric_monitor_roaming_details));
                } else if (getResources().getString(R.string.metric_monitor_coverage)
                        .equals(title)) {
                    detailHandler.showDetail(statusText, getResources().getString(R.string
                            .metric_monitor_coverage_details));
                } else if (getResources().getString(R.string.metric_monitor_capacity).equals(title)) {
                    detailHandler.showDetail(statusText, getResources().getString(R.string
                            .metric_pop_capacity_healthy_details));
                } else if (getResources().getString(R.string.metric_monitor_throughput)
                        .equals(title)) {
                    detailHandler.showDetail(statusText, getResources().getString(R.string
                            .throughput_fulfillment_rate_details));
                } else if (getResources().getString(R.string.metric_monitor_device_uptime)
                        .equals(title)) {
                    detailHandler.showDetail(statusText, getResources().getString(R.string
                            .metric_monitor_device_uptime_details));
                }
            }
        });
    }
}
