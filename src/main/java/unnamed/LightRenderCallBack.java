package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The labels the light view shows in the camera picture: the measured records by sample name,
 * while the road test records and the light is on.
 */
public class LightRenderCallBack {
    private final Map<String, List<RoadTestRecord>> recordMap = new LinkedHashMap<>();

    private final RoadTestManager manager;

    private boolean enabled;

    private boolean recording;

    public LightRenderCallBack(Context context, RoadTestManager manager) {
        this.manager = manager;
    }

    public Map<String, List<RoadTestRecord>> getRecordMap() {
        return recordMap;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * After each rendered frame the records measured since are turned into labels.
     */
    public void onFrameRendered() {
        if (isReady()) {
            manager.processQueueAsync();
        }
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public boolean isReady() {
        return enabled && recording;
    }
}
