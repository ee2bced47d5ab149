package unnamed;

import lombok.Getter;
import lombok.Setter;

/**
 * One CSI calibration in the history list, and whether it is ticked there.
 */
@Getter
public class CsiHistoryItem {
    private final int id;

    private final String apName;

    private final String mac;

    private final String time;

    private final int threshold;

    @Setter
    private boolean selected;

    public CsiHistoryItem(int id, String apName, String mac, String time, int threshold) {
        this.id = id;
        this.apName = apName;
        this.mac = mac;
        this.time = time;
        this.threshold = threshold;
    }
}
