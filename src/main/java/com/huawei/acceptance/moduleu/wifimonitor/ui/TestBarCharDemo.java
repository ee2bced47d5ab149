/*
 * Draws a bar chart of Wi-Fi signal power per channel on the band the device is connected to. Scan
 * results from other bands are dropped. Each remaining RSSI is converted from dBm to milliwatts
 * and the milliwatts are summed per channel. A channel list is obtained from BandChannelEnum,
 * using the first result's channel and the band. Each non-zero sum is rescaled by roundSignalPower
 * and drawn as one bar per channel with MPAndroidChart. Intermediate values are written to the
 * log.
 */
package com.huawei.acceptance.moduleu.wifimonitor.ui;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.constant.commonenum.BandChannelEnum;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import unnamed.ResourceUtils;
import unnamed.MathUtils;

import java.util.ArrayList;
import java.util.List;

public class TestBarCharDemo extends BaseActivity {

    private BarChart chart;

    private Context context;

    private WifiManager wifiScanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_activity_barchar_demo);
        context = this;
        loadChannelPowers();
    }

    /**
    * 获取各个信道上的能量
    *
    */
    private void loadChannelPowers() {
        chart = (BarChart) findViewById(R.id.bar_char);
        wifiScanner = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        //首先获取当前的频段
        int band = WifiUtil.getBand(wifiScanner.getConnectionInfo().getFrequency());
        // 获取当前环境所有正在广播SSID
        List<ScanResult> scanResults = new ArrayList<>();
        for (ScanResult result : wifiScanner.getScanResults()) {
            if (WifiUtil.getBand(result.frequency) == band) {
                scanResults.add(result);
            }
        }
        // With no results on the current band the method returns before renderChart, so the chart
        // gets no data.
        if (scanResults == null || scanResults.isEmpty()) {
            return;
        }
        //根据第一个扫描结果的信道获取相应支持的信道
        List<Integer> standardChannels = BandChannelEnum.getChannelList(WifiUtil.frequencyToChannel(scanResults.get(0).frequency), band);
        //遍历所有正在发送SSID的AP，并计算其能量
        int scanResultSize = scanResults.size();
        //存放所有SSID的信号信息
        List<InterferenceChannel> originalScanSignals = new ArrayList<>();
        for (int i = 0; i < scanResultSize; i++) {
            InterferenceChannel scanSignal = toScanSignal(scanResults.get(i));
            originalScanSignals.add(scanSignal);
        }
        //统计每个信道上信号的能量和cross能量
        List<ChannelPower> channelPowers = new ArrayList<>();
        int standardSize = standardChannels.size();
        for (int i = 0; i < standardSize; i++) {
            ChannelPower channelPowerTemp = new ChannelPower();
            double sum = 0;
            for (int j = 0; j < scanResultSize; j++) {
                // Every scan result whose channel equals this channel adds its milliwatts to the
                // sum. Channels that no result is on keep a sum of 0.
                if (standardChannels.get(i) == originalScanSignals.get(j).getChannel()) {
                    sum += originalScanSignals.get(j).getMw();
                }
            }
            Log.e("lq","i==" + i + "    sum---" + sum);
            // cross能量要进行等效转换
            double interSum = 0;
            // Zero sums are skipped because log10(0) is negative infinity; those channels get an
            // inter power of 0.
            if (sum != 0) {
                interSum =  roundSignalPower(sum);
            }
            Log.e("lq","interSum==" + interSum);
            channelPowerTemp.setChannel(standardChannels.get(i));
            channelPowerTemp.setPower(sum);
            channelPowerTemp.setInterPower(interSum);
            channelPowers.add(channelPowerTemp);
        }
        renderChart(channelPowers);
    }

    /**
     * 根据原得到总的能量进行相应的取整作为cross能量的预处理
     */
    private double roundSignalPower(double sum) {
        double first;
        Log.e("lq","11 sum --- " + sum);
        // Converts the summed milliwatts back to dBm, shifts it by 85 and raises 10 to a tenth of
        // that, which gives the power relative to -85 dBm. For example, a sum of 1e-6 mW is -60
        // dBm, which gives 10^2.5, about 316.
        first = Math.log10(sum) * 10.0;
        Log.e("lq","11 first --- " + first);
        double second = MathUtils.divide2(first + 85.0, 10.0);
        Log.e("lq","11 second --- " + second);
        double third = Math.pow(10, second);
        Log.e("lq","11 thrid --- " + third);
        return Math.pow(10, second);
    }

    /**
     * 接收扫描结果
     */
    private InterferenceChannel toScanSignal(ScanResult scanResult) {
        InterferenceChannel scanSignal = new InterferenceChannel();
        int channel = WifiUtil.frequencyToChannel(scanResult.frequency);
        Log.e("lq","channel -- " + channel);
        int rssi = scanResult.level;
        Log.e("lq","rssi -- " + rssi);
        // This and the next line are the dBm-to-milliwatt conversion, 10^(rssi/10). For example,
        // an RSSI of -60 gives 10^-6 mW.
        double mw = MathUtils.divide2(rssi, 10.0);
        Log.e("lq","mw -- " + mw);
        double first = Math.pow(10, mw);
        Log.e("lq","first -- " + first);
        scanSignal.setResult(scanResult);
        scanSignal.setChannel(channel);
        scanSignal.setMw(first);
        return scanSignal;
    }

    public void renderChart(List<ChannelPower> channelPowers) {
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
        int size = channelPowers.size();
        for (int i = 0; i < size; i++){
            xVals.add(String.valueOf(channelPowers.get(i).getChannel()));
            // The first argument is the bar's x index, matching the channel label added at the
            // same index.
            yVals.add(new BarEntry(i, MathUtils.toFloat(channelPowers.get(i).getInterPower())));
        }

        BarDataSet set1;
        set1 = new BarDataSet(yVals, "");
        set1.setValueTextSize(10f);
        set1.setDrawValues(false);
        //添加颜色
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int i = 0; i < size; i++){
            // Every bar gets the same colour, one entry per channel.
            colors.add(ResourceUtils.getColor(R.color.check_fail_text_color));
        }
        set1.setColors(colors);


        BarData data = new BarData(set1);

        chart.getDescription().setText("");
        chart.getDescription().setTextSize(12f);

        chart.setNoDataText("No data for the chart");

        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.setData(data);
        chart.animateXY(1000, 1000);

        Legend mLegend = chart.getLegend();     //获取图例对象 
        mLegend.setEnabled(false);
        set1.setHighLightColor(ResourceUtils.getColor(R.color.success_color));

        XAxis xl = chart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setDrawGridLines(false);
        // each bar's label is its channel
        xl.setValueFormatter((value, axis) -> xVals.get((int) value));

        // Despite the variable names, the right axis is hidden and the left axis carries the scale
        // and grid lines.
        YAxis leftAxis = chart.getAxisRight();
        leftAxis.setEnabled(false);
        leftAxis.setDrawGridLines(true);

        YAxis rightAxis = chart.getAxisLeft();
        rightAxis.setEnabled(true);
        rightAxis.setDrawGridLines(true);

    }
}
