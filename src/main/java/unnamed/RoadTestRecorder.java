package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the camera path between measured points while a road test records: a point each time the
 * camera has moved 10 cm, coloured like the last Wi-Fi sample.
 */
public class RoadTestRecorder {
    private static final RoadTestRecorder INSTANCE = new RoadTestRecorder();

    private final List<TrackPoint> trackPoints = new ArrayList<>();

    private boolean recording;

    private boolean paused;

    private int batchId;

    private String testTag = "";

    private Pose lastPose;

    public static RoadTestRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void startRecording(String tag, int batch) {
        trackPoints.clear();
        testTag = tag;
        batchId = batch;
        recording = true;
        paused = false;
        lastPose = null;
    }

    public synchronized void stopRecording() {
        recording = false;
    }

    public synchronized void setPaused(boolean paused, int batch) {
        this.paused = paused;
        this.batchId = batch;
        lastPose = null;
    }

    /**
     * A measured point: the path restarts from it.
     */
    public synchronized void recordPose(Pose pose) {
        lastPose = pose;
    }

    /**
     * A camera pose of a frame.
     */
    public synchronized void record(Pose pose) {
        MetricEntity sample = ArEngineManager.getInstance().getArConfig().getLastWifiSample();
        if (!recording || paused || pose == null || sample == null) {
            return;
        }
        if (lastPose != null && Math.hypot(pose.getX() - lastPose.getX(), pose.getZ() - lastPose.getZ()) < 0.1) {
            return;
        }
        lastPose = pose;
        trackPoints.add(new TrackPoint(pose, new float[3], testTag, sample.getIeColor(), false, batchId, false));
    }

    public synchronized List<TrackPoint> getTrackPoints() {
        return new ArrayList<>(trackPoints);
    }
}
