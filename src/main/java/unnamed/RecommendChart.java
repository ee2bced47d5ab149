package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.huawei.acceptance.libcommon.constant.commonenum.BandChannelEnum;
import com.huawei.acceptance.libcommon.util.wifiutil.Signal;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.seeinterference.activity.SeeInterferenceActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Channel advice for one part of a band: one bar per channel with the number of APs interfering
 * with it, and the least interfered channels written into the activity's advice text. On 2.4 GHz
 * (part 0) only channels 1, 6 and 11 are offered and an AP interferes with every channel less than
 * 5 channels from its own; in the other parts an AP interferes with the channels its width covers.
 * The connected AP itself is not counted.
 */
public class RecommendChart {
    private final SeeInterferenceActivity activity;

    private final int channelPort;

    private final List<Integer> channels = new ArrayList<>(16);

    private final List<Signal> signals = new ArrayList<>(16);

    private final BarChart chart;

    private Signal currentSignal;

    public RecommendChart(SeeInterferenceActivity activity, List<Signal> signals, int channelPort) {
        this.activity = activity;
        this.channelPort = channelPort;
        BandChannelEnum.handleChannelCountListByPort(channelPort, channels);
        chart = new BarChart(activity);
        chart.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getXAxis().setValueFormatter((value, axis) -> {
            int index = Math.round(value);
            return index >= 0 && index < channels.size() ? String.valueOf(channels.get(index)) : "";
        });
        updateData(signals, null);
    }

    public View getChartView() {
        return chart;
    }

    public void updateData(List<Signal> signals1, Signal signal) {
        signals.clear();
        if (signals1 != null) {
            signals.addAll(signals1);
        }
        currentSignal = signal;
        List<BarEntry> entries = new ArrayList<>(channels.size());
        for (int i = 0; i < channels.size(); i++) {
            entries.add(new BarEntry(i, countInterference(channels.get(i))));
        }
        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setColor(Color.rgb(0, 122, 255));
        chart.setData(new BarData(dataSet));
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * Writes the advised channels into the activity's advice text.
     */
    public void update() {
        StringBuilder text = new StringBuilder();
        for (Integer channel : getRecommendedChannels()) {
            text.append(text.length() == 0 ? "" : ", ").append(channel);
        }
        activity.getShowCommandTextView().setText(activity.getString(R.string.seeinterference_recommend, text));
    }

    /**
     * The candidate channels with the fewest interfering APs, in channel order.
     */
    public List<Integer> getRecommendedChannels() {
        List<Integer> best = new ArrayList<>(4);
        int min = Integer.MAX_VALUE;
        for (Integer channel : channels) {
            if (channelPort == 0 && channel != 1 && channel != 6 && channel != 11) {
                continue;
            }
            int count = countInterference(channel);
            if (count < min) {
                min = count;
                best.clear();
            }
            if (count == min) {
                best.add(channel);
            }
        }
        return best;
    }

    private int countInterference(int channel) {
        int count = 0;
        for (Signal signal : signals) {
            if (currentSignal != null && currentSignal.getBssid() != null
                    && currentSignal.getBssid().equals(signal.getBssid())) {
                continue;
            }
            if (channelPort == 0) {
                if (Math.abs(signal.getChannel() - channel) < 5) {
                    count++;
                }
            } else {
                int[] range = coveredChannels(signal);
                if (channel >= range[0] && channel <= range[1]) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * The first and last 20 MHz channel of the block the signal's width covers, counted in blocks
     * from the first channel of the part (step 4); only its own channel when it is not in the part.
     */
    private int[] coveredChannels(Signal signal) {
        int index = channels.indexOf(signal.getChannel());
        int unit = Math.max(1, signal.getFreBand() / 20);
        if (index < 0) {
            return new int[] {signal.getChannel(), signal.getChannel()};
        }
        int group = index / unit;
        return new int[] {channels.get(0) + 4 * unit * group, channels.get(0) + 4 * unit * (group + 1) - 4};
    }
}
