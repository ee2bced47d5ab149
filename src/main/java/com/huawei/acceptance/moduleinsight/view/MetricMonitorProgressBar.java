/*
 * Shows up to three labelled progress rows for one metric group and styles each row as good, warn
 * or bad according to its value. setTitle compares the title with localized metric names, then
 * fills in the row labels, hides rows the metric does not use, sets placeholder rates and wires
 * each label to show its explanation in a shared MetricDetailPopup. setChildBeanList compares the
 * same stored title again and binds the list values into rate text, bar widths and styling through
 * the level and text helpers. The title field is the state both calls share, so setTitle has to
 * run before setChildBeanList.
 */
package com.huawei.acceptance.moduleinsight.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.moduleinsight.R;
import com.huawei.acceptance.moduleinsight.bean.MonitorInfoBean;

import java.util.List;

public class MetricMonitorProgressBar extends LinearLayout {
    /**
     * Stored by setTitle and compared again by setChildBeanList to pick the binding routine; a
     * title equal to none of the known metric strings leaves the rows untouched in both calls.
     */
    private String title;
    private ImageView barOne;
    private ImageView barTwo;
    private ImageView barThree;
    private TextView nameOne;
    private TextView nameTwo;
    private TextView nameThree;
    private TextView rateOne;
    private TextView rateTwo;
    private TextView rateThree;
    private RelativeLayout containerTwo;
    private RelativeLayout containerThree;
    /**
     * The bind routines read this list by index, so it needs at least three entries for access
     * success, access time and throughput, two for roaming and capacity, and one for coverage and
     * uptime, or List.get throws.
     */
    public List<MonitorInfoBean.ChildBean> childBeans;
    /**
     * One popup instance, created during inflation, shared by every label's click listener.
     */
    private MetricDetailPopup detailPopup;

    public MetricMonitorProgressBar(Context context) {
        super(context);
    }

    /**
     * Used for XML inflation; the row layout is inflated here, before any setter can run.
     */
    public MetricMonitorProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MetricMonitorProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Replaces the size measured from the inflated children with the raw size of each measure
     * spec, whatever the spec mode.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(measureWidthSize, measureHeightSize);
    }

    /**
     * Inflates the row layout with this view as parent, then caches every bar, label and rate
     * view. Only rows two and three have container references because no branch ever hides row
     * one.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.metric_monitor_progressbar, this);
        barOne = findViewById(R.id.iv_progressbar_one);
        barTwo = findViewById(R.id.iv_progressbar_two);
        barThree = findViewById(R.id.iv_progressbar_three);
        nameOne = findViewById(R.id.tv_progressbar_name_one);
        nameTwo = findViewById(R.id.tv_progressbar_name_two);
        nameThree = findViewById(R.id.tv_progressbar_name_three);
        rateOne = findViewById(R.id.tv_progressbar_rate_one);
        rateTwo = findViewById(R.id.tv_progressbar_rate_two);
        rateThree = findViewById(R.id.tv_progressbar_rate_three);
        containerTwo = findViewById(R.id.rl_progressbar_two);
        containerThree = findViewById(R.id.rl_progressbar_three);
        detailPopup = new MetricDetailPopup(context);
    }

    /**
     * Each if runs when the title equals that localized string, so callers must pass the exact
     * resource text. A null title throws because equals is called on it. Branches only hide rows
     * and none makes a hidden row visible again.
     */
    public void setTitle(String title) {
        this.title = title;
        if (title.equals(getResources().getString(R.string.metric_monitor_access_success_rate))) {
            showAccessSuccessTitles();
        }
        if (title.equals(getResources().getString(R.string.metric_monitor_access_time_consuming))) {
            showAccessTimeTitles();
        }
        if (title.equals(getResources().getString(R.string.metric_monitor_roaming))) {
            showRoamingTitles();
        }
        if (title.equals(getResources().getString(R.string.metric_monitor_coverage))) {
            showCoverageTitles();
        }
        if (title.equals(getResources().getString(R.string.metric_monitor_capacity))) {
            showCapacityTitles();
        }
        if (title.equals(getResources().getString(R.string.metric_monitor_throughput))) {
            showThroughputTitles();
        }
        if (title.equals(getResources().getString(R.string.metric_monitor_device_uptime))) {
            showUptimeTitle();
        }
    }

    /**
     * All three rows stay visible here. Each label opens its own detail text, and rates show
     * placeholders until values are bound.
     */
    private void showAccessSuccessTitles() {
        nameOne.setText(getResources().getString(R.string.metric_monitor_association_success_rate));
        nameTwo.setText(getResources().getString(R.string.metric_monitor_authentication_success_rate));
        nameThree.setText(getResources().getString(R.string.metric_monitor_dhcp_success_rate));
        nameOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                detailPopup.showDetail(nameOne, getResources().getString(
                        R.string.metric_monitor_association_success_rate_details));
            }
        });
        nameTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                detailPopup.showDetail(nameTwo, getResources().getString(
                        R.string.metric_monitor_authentication_success_rate_details));
            }
        });
        nameThree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                detailPopup.showDetail(nameThree, getResources().getString(
                        R.string.metric_monitor_dhcp_time_consuming_success_details));
            }
        });
        // Placeholder until setChildBeanList supplies a value; bindAccessSuccessValues overwrites
        // it.
        rateOne.setText("--%");
        rateTwo.setText("--%");
        rateThree.setText("--%");
    }

    private void showAccessTimeTitles() {
        nameOne.setText(getResources().getString(R.string.metric_monitor_association_time_consuming));
        nameTwo.setText(getResources().getString(R.string.metric_monitor_authentication_time_consuming));
        nameThree.setText(getResources().getString(R.string.metric_monitor_dhcp_time_consuming));
        nameOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                detailPopup.showDetail(nameOne, getResources().getString(
                        R.string.metric_monitor_association_time_consuming_details));
            }
        });
        nameTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                detailPopup.showDetail(nameTwo, getResources().getString(
                        R.string.metric_monitor_authentication_time_consuming_details));
            }
        });
        nameThree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                detailPopup.showDetail(nameThree, getResources().getString(
                        R.string.metric_monitor_dhcp_time_consuming_time_details));
            }
        });
        rateOne.setText("--ms");
        rateTwo.setText("--ms");
        rateThree.setText("--ms");
    }

    /**
     * Roaming has one percentage row and one time row, so their placeholders carry different units
     * and row three is hidden.
     */
    private void showRoamingTitles() {
        containerThree.setVisibility(GONE);
        nameOne.setText(getResources().getString(R.string.metric_monitor_successful_roamings));
        nameTwo.setText(getResources().getString(R.string.metric_monitor_time_to_roam));
        nameOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                detailPopup.showDetail(nameOne, getResources().getString(R.string.metric_monitor_successful_roamings_details));
            }
        });
        nameTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                detailPopup.showDetail(nameTwo, getResources().getString(R.string.metric_monitor_time_to_roam_details));
            }
        });
        rateOne.setText("--%");
        rateTwo.setText("--ms");
    }

    /**
     * Single-row layout: rows two and three are hidden and only row one gets a label, listener and
     * placeholder.
     */
    private void showUptimeTitle() {
        containerTwo.setVisibility(GONE);
        containerThree.setVisibility(GONE);
        nameOne.setText(getResources().getString(R.string.metric_monitor_device_uptime));
        nameOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                detailPopup.showDetail(nameOne, getResources().getString(R.string.metric_monitor_device_uptime_details));
            }
        });
        rateOne.setText("--%");
    }

    /**
     * Same single-row layout as uptime, with its own label and detail text.
     */
    private void showCoverageTitles() {
        containerTwo.setVisibility(GONE);
        containerThree.setVisibility(GONE);
        nameOne.setText(getResources().getString(R.string.metric_monitor_rssi_fulfillment_rate));
        nameOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                detailPopup.showDetail(nameOne, getResources().getString(R.string.metric_monitor_rssi_fulfillment_rate_details));
            }
        });
        rateOne.setText("--%");
    }

    /**
     * Two percentage rows; row three is hidden.
     */
    private void showCapacityTitles() {
        containerThree.setVisibility(GONE);
        nameOne.setText(getResources().getString(R.string.metric_monitor_channel_usage_fulfillment_rate));
        nameTwo.setText(getResources().getString(R.string.metric_monitor_client_quantity_fulfillment_rate));
        nameOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                detailPopup.showDetail(nameOne,
                        getResources().getString(R.string.metric_monitor_channel_usage_fulfillment_rate_details));
            }
        });
        nameTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                detailPopup.showDetail(nameTwo,
                        getResources().getString(R.string.metric_monitor_client_quantity_fulfillment_rate_details));
            }
        });
        rateOne.setText("--%");
        rateTwo.setText("--%");
    }

    /**
     * Three percentage rows. Row one's value is later styled lower-is-better, while rows two and
     * three are higher-is-better.
     */
    private void showThroughputTitles() {
        nameOne.setText(getResources().getString(R.string.metric_monitor_proportion_dual_band_capable_client_prefers));
        nameTwo.setText(getResources().getString(R.string.metric_monitor_wireless_congestion_fulfillment_rate));
        nameThree.setText(getResources().getString(R.string.metric_monitor_interference_fulfillment_rate));
        nameOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                detailPopup.showDetail(nameOne,
                        getResources().getString(R.string.metric_monitor_proportion_dual_band_capable_details));
            }
        });
        nameTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                detailPopup.showDetail(nameTwo,
                        getResources().getString(R.string.metric_monitor_wireless_congestion_fulfillment_rate_details));
            }
        });
        nameThree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                detailPopup.showDetail(nameThree,
                        getResources().getString(R.string.metric_monitor_interference_fulfillment_rate_details));
            }
        });
        rateOne.setText("--%");
        rateTwo.setText("--%");
        rateThree.setText("--%");
    }

    /**
     * Stores the list and dispatches on the stored title, so setTitle must already have run. With
     * a null title the first equals call throws.
     */
    public void setChildBeanList(List<MonitorInfoBean.ChildBean> childBeans) {
        this.childBeans = childBeans;
        if (title.equals(getResources().getString(R.string.metric_monitor_access_success_rate))) {
            bindAccessSuccessValues();
        }
        if (title.equals(getResources().getString(R.string.metric_monitor_access_time_consuming))) {
            bindAccessTimeValues();
        }
        if (title.equals(getResources().getString(R.string.metric_monitor_roaming))) {
            bindRoamingValues();
        }
        if (title.equals(getResources().getString(R.string.metric_monitor_coverage))) {
            bindCoverageValues();
        }
        if (title.equals(getResources().getString(R.string.metric_monitor_capacity))) {
            bindCapacityValues();
        }
        if (title.equals(getResources().getString(R.string.metric_monitor_throughput))) {
            bindThroughputValues();
        }
        if (title.equals(getResources().getString(R.string.metric_monitor_device_uptime))) {
            bindUptimeValues();
        }
    }

    private void bindAccessSuccessValues() {
        // Float concatenation gives text such as 95.5% or 100.0%; applyRateText later rewrites
        // exactly 100 and 0 into whole numbers.
        rateOne.setText(childBeans.get(0).getValue() + "%");
        rateTwo.setText(childBeans.get(1).getValue() + "%");
        rateThree.setText(childBeans.get(2).getValue() + "%");
        // These values are percentages, so they size the bar directly: 85 fills 85% of the track.
        setBarWidth(barOne, childBeans.get(0).getValue());
        setBarWidth(barTwo, childBeans.get(1).getValue());
        setBarWidth(barThree, childBeans.get(2).getValue());
        // At 90 or more the row is good, from 80 up to 90 it is warn, and below 80 it is bad; for
        // example 85 gets warn.
        applyHigherBetterBar(90, 80, barOne, rateOne, childBeans.get(0).getValue());
        applyHigherBetterBar(90, 80, barTwo, rateTwo, childBeans.get(1).getValue());
        applyHigherBetterBar(90, 80, barThree, rateThree, childBeans.get(2).getValue());
    }

    private void bindAccessTimeValues() {
        // The int cast drops the fraction, so 250.7 shows as 250ms.
        rateOne.setText((int) childBeans.get(0).getValue() + "ms");
        rateTwo.setText((int) childBeans.get(1).getValue() + "ms");
        rateThree.setText((int) childBeans.get(2).getValue() + "ms");
        // Association time is divided by 10 and the other two times by 100, so 500 ms draws half
        // the track and 3000 ms draws 30%.
        setBarWidth(barOne, childBeans.get(0).getValue() / 10);
        setBarWidth(barTwo, childBeans.get(1).getValue() / 100);
        setBarWidth(barThree, childBeans.get(2).getValue() / 100);
        // Lower is better. Association is good below 200 ms and warn from 200 up to 300.
        // Authentication and DHCP use 3000 and 5000, so 4000 ms gets warn.
        applyTimeLevel(200, 300, barOne, rateOne, childBeans.get(0).getValue());
        applyTimeLevel(3000, 5000, barTwo, rateTwo, childBeans.get(1).getValue());
        applyTimeLevel(3000, 5000, barThree, rateThree, childBeans.get(2).getValue());
    }

    private void bindRoamingValues() {
        rateOne.setText(childBeans.get(0).getValue() + "%");
        rateTwo.setText((int) childBeans.get(1).getValue() + "ms");
        setBarWidth(barOne, childBeans.get(0).getValue());
        // Roaming time uses the same divide-by-100 scale. For example, 2500 ms draws a
        // quarter-width bar and falls in the 2000 to 3000 warn band.
        setBarWidth(barTwo, childBeans.get(1).getValue() / 100);
        applyHigherBetterBar(80, 60, barOne, rateOne, childBeans.get(0).getValue());
        applyTimeLevel(2000, 3000, barTwo, rateTwo, childBeans.get(1).getValue());
    }

    private void bindCoverageValues() {
        rateOne.setText(childBeans.get(0).getValue() + "%");
        setBarWidth(barOne, childBeans.get(0).getValue());
        applyHigherBetterBar(80, 60, barOne, rateOne, childBeans.get(0).getValue());
    }

    private void bindCapacityValues() {
        rateOne.setText(childBeans.get(0).getValue() + "%");
        rateTwo.setText(childBeans.get(1).getValue() + "%");
        setBarWidth(barOne, childBeans.get(0).getValue());
        setBarWidth(barTwo, childBeans.get(1).getValue());
        applyHigherBetterBar(80, 60, barOne, rateOne, childBeans.get(0).getValue());
        applyHigherBetterBar(80, 60, barTwo, rateTwo, childBeans.get(1).getValue());
    }

    /**
     * Bound in reverse order: index 2 goes to row one, index 1 to row two and index 0 to row
     * three.
     */
    private void bindThroughputValues() {
        rateOne.setText(childBeans.get(2).getValue() + "%");
        rateTwo.setText(childBeans.get(1).getValue() + "%");
        rateThree.setText(childBeans.get(0).getValue() + "%");
        setBarWidth(barOne, childBeans.get(2).getValue());
        setBarWidth(barTwo, childBeans.get(1).getValue());
        setBarWidth(barThree, childBeans.get(0).getValue());
        applyHigherBetterBar(80, 60, barThree, rateThree, childBeans.get(0).getValue());
        applyHigherBetterBar(80, 60, barTwo, rateTwo, childBeans.get(1).getValue());
        // Row one is the only lower-is-better percentage: below 20 is good, 20 up to 40 is warn
        // and 40 or more is bad, so 30 gets warn.
        applyLowerBetterBar(20, 40, barOne, rateOne, childBeans.get(2).getValue());
    }

    private void bindUptimeValues() {
        rateOne.setText(childBeans.get(0).getValue() + "%");
        setBarWidth(barOne, childBeans.get(0).getValue());
        applyHigherBetterBar(80, 60, barOne, rateOne, childBeans.get(0).getValue());
    }

    /**
     * The lower-is-better level is applied first, then special values override it. -1 marks a
     * missing value and resets colour, bar width and text; this also undoes the good style -1 got
     * for being below greenLevel. Any value whose integer part is 0, such as 0.4, reads <1ms.
     */
    private void applyTimeLevel(float greenLevel, float yellowLevel, ImageView bar, TextView rate, float value) {
        applyLowerBetterLevel(greenLevel, yellowLevel, bar, rate, value);
        if ((int) value == -1) {
            rate.setTextColor(Color.parseColor("#666666"));
            setBarWidth(bar, 0);
            rate.setText("--ms");
        }
        if ((int) value == 0) {
            rate.setText("<1ms");
        }
    }

    /**
     * Colours by higher-is-better bands first, then applies the special-value text, so the -1
     * override wins over the band colour.
     */
    private void applyHigherBetterBar(float greenLevel, float yellowLevel, ImageView bar, TextView rate, float value) {
        applyHigherBetterLevel(greenLevel, yellowLevel, bar, rate, value);
        applyRateText(value, rate, bar);
    }

    /**
     * Same order as applyHigherBetterBar, but with lower-is-better banding.
     */
    private void applyLowerBetterBar(float greenLevel, float yellowLevel, ImageView bar, TextView rate, float value) {
        applyLowerBetterLevel(greenLevel, yellowLevel, bar, rate, value);
        applyRateText(value, rate, bar);
    }

    /**
     * -1 counts as missing, which gives a neutral colour, an empty bar and --% text; the
     * truncating test also treats -1.5 as missing. Values within 1e-8 of 100 or 0 have their float
     * text, 100.0% or 0.0%, rewritten to 100% or 0%.
     */
    private void applyRateText(float value, TextView rate, ImageView bar) {
        if ((int) value == -1) {
            rate.setTextColor(Color.parseColor("#666666"));
            setBarWidth(bar, 0);
            rate.setText("--%");
        }
        if (Math.abs(100 - value) < 1e-8) {
            rate.setText("100%");
        }
        if (Math.abs(value - 0) < 1e-8) {
            rate.setText("0%");
        }
    }

    // value is a percentage of the bottom track's width
    private void setBarWidth(ImageView bar, float value) {
        // Every bar is sized against the width of row one's bottom track, whatever row it is in.
        // The width is read in a runnable posted to that track so it runs after layout, when
        // getWidth is no longer 0; a 600 px track and value 85 give 510 px. Bars without
        // RelativeLayout params are left unchanged.
        ImageView barBottom;
        if (bar.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bar.getLayoutParams();
            barBottom = findViewById(R.id.iv_progressbar_one_bottom);
            barBottom.post(new Runnable() {
                @Override
                public void run() {
                    int barBottomWidth = barBottom.getWidth();
                    layoutParams.width = (int) (barBottomWidth * value / 100f);
                    bar.setLayoutParams(layoutParams);
                }
            });

        }
    }

    /**
     * Higher-is-better banding: greenLevel or more is good, from yellowLevel up to greenLevel is
     * warn, anything lower is bad. Each band sets a matching bar drawable and rate text colour, so
     * greenLevel must be the larger threshold.
     */
    private void applyHigherBetterLevel(float greenLevel, float yellowLevel, ImageView bar, TextView rate, float value) {
        if (value >= greenLevel) {
            bar.setBackground(getResources().getDrawable(R.drawable.metric_monitor_progressbar_rectangle_top_good));
            rate.setTextColor(Color.parseColor("#1adfc7"));
        } else if (value < greenLevel && value >= yellowLevel) {
            bar.setBackground(getResources().getDrawable(R.drawable.metric_monitor_progressbar_rectangle_top_warn));
            rate.setTextColor(Color.parseColor("#ff8835"));
        } else {
            bar.setBackground(getResources().getDrawable(R.drawable.metric_monitor_progressbar_rectangle_top_bad));
            rate.setTextColor(Color.parseColor("#f53a55"));
        }
    }

    /**
     * Lower-is-better banding: below greenLevel is good, from greenLevel up to yellowLevel is
     * warn, and yellowLevel or more is bad. Here greenLevel must be the smaller threshold.
     */
    private void applyLowerBetterLevel(float greenLevel, float yellowLevel, ImageView bar, TextView rate, float value) {
        if (value < greenLevel) {
            bar.setBackground(getResources().getDrawable(R.drawable.metric_monitor_progressbar_rectangle_top_good));
            rate.setTextColor(Color.parseColor("#1adfc7"));
        } else if (value >= greenLevel && value < yellowLevel) {
            bar.setBackground(getResources().getDrawable(R.drawable.metric_monitor_progressbar_rectangle_top_warn));
            rate.setTextColor(Color.parseColor("#ff8835"));
        } else {
            bar.setBackground(getResources().getDrawable(R.drawable.metric_monitor_progressbar_rectangle_top_bad));
            rate.setTextColor(Color.parseColor("#f53a55"));
        }
    }
}
