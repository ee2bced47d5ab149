/*
 * Lazily created, process-wide holder for a list of Marker objects, a list of RoamInfoMark entries
 * and an enabled flag. Setters store the list references as given rather than copying them.
 * getMarkers returns the stored list itself, so every caller shares and can modify the same list.
 */
package unnamed;

import com.huawei.acceptance.datacommon.database.bean.RoamInfoMark;
import com.huawei.acceptance.modulewifitool.model.wholenetacceptance.Marker;

import java.util.ArrayList;
import java.util.List;

public class MarkerState {

    private static MarkerState instance;

    /**
     * Starts as an empty list with initial capacity 16. If setMarkers stores null, getMarkers then
     * returns null.
     */
    private List<Marker> markers = new ArrayList<>(16);

    private List<RoamInfoMark> roamMarks = new ArrayList<>(16);

    private boolean enabled;

    public static MarkerState getInstance() {
        if (instance == null) {
            instance = new MarkerState();
        }
        return instance;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setMarkers(List<Marker> markers) {
        this.markers = markers;
    }

    public void setRoamMarks(List<RoamInfoMark> roamMarks) {
        this.roamMarks = roamMarks;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
