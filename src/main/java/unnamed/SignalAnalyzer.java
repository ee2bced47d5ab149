package unnamed;

import com.huawei.acceptance.libcommon.util.wifiutil.Signal;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters of scanned signals for the interference counts.
 */
public final class SignalAnalyzer {
    private SignalAnalyzer() {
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
