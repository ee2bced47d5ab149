package com.huawei.acceptance.modulestation.demo;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.moduleinsight.bean.OverallRateRankBean;
import com.huawei.acceptance.moduleinsight.canvas.RadarChart;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.bean.SiteBean;
import com.huawei.acceptance.modulestation.bean.TopTrafficDevice;
import com.huawei.acceptance.modulestation.tenant.bean.SSIDBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * What the site screens share for their charts (line chart style, data sets, date and traffic
 * text, colours and labels) and what the demo site screens run on: the demo sites the user made
 * (kept in the preferences, the one opened last as the current site) and the sample traffic of
 * their devices and SSIDs.
 */
public final class ChartStyler {
    private static final String SITES_KEY = "demo_sites";

    private static final String CURRENT_KEY = "demo_current_site";

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private static final Integer[] COLORS = {Color.parseColor("#5B8FF9"), Color.parseColor("#5AD8A6"),
        Color.parseColor("#F6BD16"), Color.parseColor("#E8684A"), Color.parseColor("#9270CA")};

    private static final Gson GSON = new Gson();

    /**
     * The demo sites of this run, loaded once from the preferences.
     */
    private static List<SiteBean> sites;

    private ChartStyler() {
    }

    /**
     * The look of a site line chart: no description or legend, time below, values on the left
     * from 0 (whole numbers for mode 0, the users; decimals for the rates).
     */
    public static void styleLineChart(Context context, LineChart chart, int mode) {
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setNoDataText(context.getString(R.string.mp_no_data));
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getAxisLeft().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return mode == 0 ? String.valueOf((int) value) : String.format(Locale.ROOT, "%.1f", value);
            }
        });
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return formatDate((long) value, "HH:mm");
            }
        });
        chart.invalidate();
    }

    /**
     * The six-axis score radar of a site: fixed scale, no rotation, description or legend.
     */
    public static void styleRadarChart(RadarChart chart) {
        chart.setRotationEnabled(false);
        chart.getXAxis().setTextSize(9f);
        chart.getYAxis().setAxisMinimum(0f);
        chart.getYAxis().setAxisMaximum(100f);
        chart.getYAxis().setEnabled(false);
        chart.setDrawWeb(true);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
    }

    /**
     * The site's scores on the radar: access success, throughput, capacity, coverage and roaming
     * in percent, and the access time in ms (plotted as 100 less its minutes); -1 shows as "--".
     */
    public static void setRadarValues(Context context, RadarChart chart, OverallRateRankBean.ValuesBean values) {
        float[] scores = {values.getSuccessCon(), values.getThroughput(), values.getCapacity(), values.getCoverage(),
            values.getRoaming()};
        int[] names = {R.string.metric_monitor_access_success_rate_wrap, R.string.metric_monitor_throughput,
            R.string.metric_monitor_capacity, R.string.metric_monitor_coverage, R.string.metric_monitor_roaming};
        List<RadarEntry> entries = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < scores.length; i++) {
            entries.add(new RadarEntry(Math.max(0f, scores[i])));
            labels.add((scores[i] < 0 ? "--" : scores[i] + "%") + "\n" + context.getString(names[i]));
        }
        float time = values.getTimeCon();
        entries.add(new RadarEntry(time < 0 ? 100f : 100 - time / 60000f));
        labels.add((time < 0 ? "--" : (int) time + "ms") + "\n"
            + context.getString(R.string.metric_monitor_access_time_consuming_wrap));
        RadarDataSet dataSet = new RadarDataSet(entries, "");
        dataSet.setDrawValues(false);
        dataSet.setDrawFilled(true);
        dataSet.setColor(Color.rgb(61, 204, 166));
        dataSet.setFillColor(Color.rgb(61, 204, 166));
        chart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return labels.get((int) value % labels.size());
            }
        });
        chart.setData(new RadarData(dataSet));
        chart.invalidate();
    }

    /**
     * A line of the colour, without circles or values.
     */
    public static LineDataSet createDataSet(int color) {
        LineDataSet dataSet = new LineDataSet(new ArrayList<>(), "");
        dataSet.setColor(color);
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        return dataSet;
    }

    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date(time));
    }

    /**
     * Bytes in the unit that suits them, e.g. 1536 gives "1.50KB".
     */
    public static String formatTraffic(double bytes) {
        double amount = bytes;
        int unit = 0;
        while (amount >= 1024 && unit < UNITS.length - 1) {
            amount /= 1024;
            unit++;
        }
        return String.format(Locale.ROOT, unit == 0 ? "%.0f%s" : "%.2f%s", amount, UNITS[unit]);
    }

    public static Integer[] getBarColors() {
        return COLORS.clone();
    }

    public static List<Integer> defaultColors() {
        return new ArrayList<>(Arrays.asList(COLORS));
    }

    /**
     * The bars of the traffic chart: today and the six days before.
     */
    public static String[] getBarLabels(Context context) {
        String[] labels = new String[7];
        long day = 24L * 3600 * 1000;
        for (int i = 0; i < labels.length; i++) {
            labels[i] = formatDate(System.currentTimeMillis() - (labels.length - 1 - i) * day, "MM-dd");
        }
        return labels;
    }

    /**
     * The hours of the online-users chart: six four-hour steps of a day.
     */
    public static List<String> defaultLabels(Context context) {
        List<String> labels = new ArrayList<>();
        for (int hour = 0; hour < 24; hour += 4) {
            labels.add(String.format(Locale.ROOT, "%02d:00", hour));
        }
        return labels;
    }

    /**
     * Twelve points of the last hour, five minutes apart.
     */
    public static List<Long> getTimeLabels() {
        List<Long> times = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (int i = 11; i >= 0; i--) {
            times.add(now - i * 5L * 60 * 1000);
        }
        return times;
    }

    /**
     * The sample devices of a demo site by traffic; language 1 gives their Chinese names. A week
     * (period 2) has seven times a day's traffic.
     */
    public static List<TopTrafficDevice> getTopDevices(int language, int period) {
        String[][] names = {{"A区3楼东1", "A-3F-East 1"}, {"A区4楼东2", "A-4F-East 2"}, {"A区5楼东1", "A-5F-East 1"},
            {"B区4楼西1", "B-4F-West 1"}, {"B区5楼西2", "B-5F-West 2"}};
        double[] traffic = {464519168d, 309329920d, 289406976d, 189406976d, 89406976d};
        List<TopTrafficDevice> devices = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            devices.add(device(language == 1 ? names[i][0] : names[i][1], traffic[i] * (period == 2 ? 7 : 1)));
        }
        return devices;
    }

    /**
     * The one device of the local (operation) demo site, named as the user named it.
     */
    public static List<TopTrafficDevice> getOperationDevices(String deviceName, int period) {
        List<TopTrafficDevice> devices = new ArrayList<>();
        devices.add(device(deviceName, 464519168d * (period == 2 ? 7 : 1)));
        return devices;
    }

    /**
     * The SSID of the demo site, named as the user named it.
     */
    public static List<SSIDBean> getTopSsids(String ssidName, int period) {
        SSIDBean ssid = new SSIDBean();
        ssid.setSsidName(ssidName);
        ssid.setTotalTraffic(1552662528L * (period == 2 ? 7 : 1));
        List<SSIDBean> ssids = new ArrayList<>();
        ssids.add(ssid);
        return ssids;
    }

    private static TopTrafficDevice device(String name, double traffic) {
        TopTrafficDevice device = new TopTrafficDevice();
        device.setDeviceName(name);
        device.setTraffic(traffic);
        return device;
    }

    /**
     * The demo sites; the list is the live one, so a change to it lasts until the app ends (and
     * beyond once saveSites wrote it).
     */
    public static synchronized List<SiteBean> loadSites() {
        if (sites == null) {
            List<SiteBean> saved = GSON.fromJson(prefs().getString(SITES_KEY, "[]"),
                new TypeToken<List<SiteBean>>() { }.getType());
            sites = saved == null ? new ArrayList<>() : saved;
        }
        return sites;
    }

    public static synchronized void saveSites(List<SiteBean> demoSites) {
        if (demoSites != sites) {
            loadSites().clear();
            sites.addAll(demoSites);
        }
        prefs().putString(SITES_KEY, GSON.toJson(sites));
    }

    public static void addSite(SiteBean site) {
        loadSites().add(site);
        saveSites(sites);
    }

    /**
     * Starts a demo afresh (the Network tab, before the demo choice): no demo sites, none current.
     */
    public static synchronized void prepareDemo() {
        loadSites().clear();
        saveSites(sites);
        prefs().putString(CURRENT_KEY, "");
    }

    /**
     * Makes the site the one the demo screens show.
     */
    public static void saveSite(SiteBean site) {
        prefs().putString(CURRENT_KEY, GSON.toJson(site));
    }

    public static SiteBean getCurrentSite() {
        return GSON.fromJson(prefs().getString(CURRENT_KEY, ""), SiteBean.class);
    }

    /**
     * Sites by name; descending reverses the order.
     */
    public static Comparator<SiteBean> getSiteComparator(boolean descending) {
        Comparator<SiteBean> byName = Comparator.comparing(site -> site.getName() == null ? "" : site.getName());
        return descending ? byName.reversed() : byName;
    }

    private static PreferenceHelper prefs() {
        return PreferenceHelper.getInstance(SingleApplication.getInstance().getApplicationContext());
    }
}
