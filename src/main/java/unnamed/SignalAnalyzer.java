package unnamed;

import com.huawei.acceptance.libcommon.constant.commonenum.BandChannelEnum;
import com.huawei.acceptance.libcommon.util.wifiutil.Signal;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters of scanned signals for the interference counts, and the interference per channel of one
 * band: each AP adds its power (mW from its RSSI) to the channels its 20 MHz overlaps (two
 * channels each side on 2.4 GHz, its own channel on 5 GHz), kept apart by the AP's spectrum
 * (1 = 2.4 GHz, 2 = 5 GHz).
 */
public final class SignalAnalyzer {
    private final List<Signal> signals;

    private final List<Integer> channels = new ArrayList<>(16);

    public SignalAnalyzer(List<Signal> signals, int band) {
        this.signals = signals;
        BandChannelEnum.handleChannelCountListByPort(band, channels);
    }

    /**
     * Bar height (0 to 100) of an interference level in dBm.
     */
    public static int toLevel(int dbm) {
        return Math.max(0, Math.min(100, dbm + 100));
    }

    private static boolean covers(Signal signal, int channel) {
        int reach = signal.getChannel() <= 14 ? 2 : 0;
        return Math.abs(signal.getChannel() - channel) <= reach;
    }

    /**
     * Summed power (mW) per channel of the APs of the given spectrum.
     */
    public List<Float> getSeriesValues(int spectrum) {
        List<Float> values = new ArrayList<>(channels.size());
        for (int channel : channels) {
            float sum = 0;
            for (Signal signal : signals) {
                if (signal.getSpectrum() == spectrum && covers(signal, channel)) {
                    sum += (float) Math.pow(10, signal.getRssi() / 10.0);
                }
            }
            values.add(sum);
        }
        return values;
    }

    /**
     * Number of APs other than the given one heard on each channel.
     */
    public List<Integer> findIndexesByBssid(Signal self) {
        List<Integer> counts = new ArrayList<>(channels.size());
        for (int channel : channels) {
            int count = 0;
            for (Signal signal : signals) {
                if (!signal.getBssid().equalsIgnoreCase(self.getBssid()) && covers(signal, channel)) {
                    count++;
                }
            }
            counts.add(count);
        }
        return counts;
    }

    /**
     * Level in dBm of a summed power; -100 when nothing is heard.
     */
    public int indexForValue(float milliwatts) {
        return milliwatts <= 0 ? -100 : (int) Math.round(10 * Math.log10(milliwatts));
    }

    /**
     * The signals whose BSSID is not bssid; an empty bssid keeps them all.
     */
    public static List<Signal> filterSignals(List<Signal> signals, String bssid) {
        List<Signal> kept = new ArrayList<>(signals.size());
        for (Signal signal : signals) {
            if (NetworkStrings.isNullOrEmpty(bssid) || !bssid.equals(signal.getBssid())) {
                kept.add(signal);
            }
        }
        return kept;
    }
}
