/*
 * Collects AR road-test samples into a track and into labelled records shown in the scene. Each
 * update call filters by state and labels the first sample. It then either adds a track point and
 * queues a new RoadTestRecord when the pose moved, or queues a relabelled copy of the pending
 * record at the same spot. processQueueAsync later turns one queued record into a saved image and
 * files it in the light renderer's map. init must run before setRenderView, the update methods and
 * the record calls, since it creates the light renderer they use. The usual lifecycle is
 * startTest, startRecord, updates with pause and resume, endRecord, then endTest and
 * restartIfNeeded, which write the merged track and open the fitting map.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.hms.scene.math.Vector3;
import com.huawei.netlive.arinsight.arroadtest.R;
import com.huawei.netlive.arinsight.arroadtest.domain.activity.FittingMapActivity;
import com.huawei.netlive.arinsight.arroadtest.facade.RoadTestFragment;
import com.huawei.netlive.arinsight.arroadtest.facade.TrackFragment;
import com.huawei.netlive.common.utils.LogUtils;
import com.huawei.netlive.renderlight.domain.renderer.RenderView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * AR数据采集类
 */
public class RoadTestManager {
    private static final String TAG = "arroadtest_RoadTestManager";
    /**
     * Only forwarded to the fitting map intent.
     */
    public final float proportions;
    /**
     * Receives its own TrackPoint for every point added to trackPoints; this is the list read by
     * listeners, the track fragment and saveConnectData.
     */
    public List<TrackPoint> publicTrackPoints = new ArrayList<>();
    /**
     * Marker records stamped with the current batch; written as JSON to positionDataPath and
     * cleared by endRecord.
     */
    public ArrayList<MarkerRecord2> trackRecords = new ArrayList<>();
    /**
     * Concurrent because update calls offer records while processQueue polls them on the executor
     * thread.
     */
    private final ConcurrentLinkedQueue<RoadTestRecord> recordQueue = new ConcurrentLinkedQueue<>();
    private final LinkedHashMap<Vector3, List<MetricEntity>> recordsByPosition = new LinkedHashMap<>();
    /**
     * Maps value_colour_selected keys to saved image file names so unselected samples with the
     * same label reuse one image.
     */
    private final LinkedHashMap<String, String> savedImagePaths = new LinkedHashMap<>();
    private final List<TrackPoint> trackPoints = new ArrayList<>();
    /**
     * Returned live by getHeadings; computeHeading averages it and endTest clears it.
     */
    private final ArrayList<Float> headings = new ArrayList<>();
    private final Boolean autoFit;
    private Pose currentPose;
    private RoadTestFragment roadTestFragment;
    private TrackFragment trackFragment;
    private MetricEntity lastWifiSample;
    /**
     * A separate copy of the newest queued record; it is null after resetState or pause, which
     * makes the next update take the moved branch.
     */
    private RoadTestRecord pendingRecord;
    private Bitmap roamingBitmap;
    private Context context;
    private RoadTestCallback listener;
    private float headingDegree;
    private String testTag;
    private String cacheTrailPath;
    private boolean isRecording;
    private Bitmap labelBitmap;
    private Pose lastPose;
    private boolean paused;
    /**
     * Cap used by trimRecords; -1 turns trimming off, and the default 0 trims as soon as one
     * unselected record is already stored.
     */
    private int maxRecordCount;
    private float scale;
    private String labelImageDir;
    /**
     * Number drawn on roaming images; starts at 1, grows with each roaming image and is reset by
     * endTest.
     */
    private int imageCounter;
    private float angleThreshold;
    private float distanceThreshold;
    private Bitmap roamingIconBitmap;
    private RenderView renderView;
    private boolean recordEnded;
    private boolean sensorEnabled;
    private OrientationSensor orientationSensor;
    private float[] orientation;
    private String connectDataPath;
    private String positionDataPath;
    private String pathPrefix;
    /**
     * Incremented by each pause and stamped on track points, marker records and the recorder so
     * that segments stay apart.
     */
    private int batchId;
    /**
     * When true, shouldSkipUpdate ignores the pause, recording and pose flags.
     */
    private boolean videoMode;
    private boolean poseValid;
    private boolean finished;
    private boolean headingReady;
    private LightRenderCallBack lightRenderer;

    public RoadTestManager(Boolean autoFit, float proportions) {
        this.testTag = "";
        this.pathPrefix = "";
        this.labelImageDir = "";
        this.connectDataPath = "";
        this.positionDataPath = "";
        this.angleThreshold = 2.5f;
        this.distanceThreshold = 2.5f;
        this.recordEnded = false;
        this.isRecording = false;
        this.paused = false;
        this.poseValid = false;
        this.maxRecordCount = 0;
        this.scale = 1.0f;
        this.imageCounter = 1;
        this.sensorEnabled = false;
        this.orientation = new float[3];
        this.headingReady = false;
        this.batchId = 0;
        this.videoMode = false;
        this.finished = false;
        this.autoFit = autoFit;
        this.proportions = proportions;
    }

    /**
     * Needs strictly more than 1,000,000,000 free bytes; otherwise it shows a dialog whose only
     * action closes it.
     */
    private boolean hasEnoughStorage() {
        if (getAvailableStorage() > 1000000000) {
            return true;
        } else {
            DialogUtils.showConfirmDialog(context, context.getString(R.string.arroadtest_not_enough_storage),
                    context.getString(R.string.arroadtest_i_know), false, this::onStorageDialogResult);
            return false;
        }
    }

    /**
     * Only reached when isPoseChanged is false, which implies pendingRecord is non-null; true when
     * the newest label sample differs from the pending record's and the pending one is not
     * selected.
     */
    private boolean hasNewPosition() {
        return !lastWifiSample.equals(pendingRecord.getMetric()) && !pendingRecord.getMetric().getSelected();
    }

    /**
     * A missing pending record or a selected current sample counts as movement, so each selected
     * sample starts a new record.
     */
    private boolean isPoseChanged() {
        return SceneScheduleUtil.checkMovement(lastPose, currentPose, 1e5f, scale)
                || pendingRecord == null || lastWifiSample.getSelected();
    }

    /**
     * Synchronized with resetState so that clearing cannot interleave with a drain; it handles at
     * most one record per call.
     */
    private synchronized void processQueue() {
        if (Objects.isNull(recordQueue.peek())) {
            return;
        }
        RoadTestRecord record = recordQueue.poll();
        if (record != null) {
            saveRecordImage(record);
            enqueueRecord(record);
        }
    }

    private void onStorageDialogResult(boolean confirm) {
        DialogUtils.dismissDialog(context);
    }

    /**
     * Keeps headings within one population standard deviation of the mean and adds 270 to their
     * average. Example: 10, 20 and 90 have mean 40 and deviation about 35.6, so 90 is dropped and
     * the result is 15 + 270 = 285. An empty list yields NaN for both, nothing passes the filter
     * and headingReady stays false.
     */
    private void computeHeading() {
        if (isSensorEnabled()) {
            return;
        }
        if (!this.headingReady) {
            ArrayList<Float> allHeadings = getHeadings();
            double stdDev = stdDev(allHeadings);
            double meanVal = mean(allHeadings);
            ArrayList<Float> filtered = new ArrayList<>();
            for (Float h : allHeadings) {
                if (Math.abs(h - meanVal) <= stdDev) {
                    filtered.add(h);
                }
            }
            if (filtered.size() != 0) {
                headingDegree = (float) (mean(filtered) + 270.0);
                this.headingReady = true;
            }
        }
    }

    /**
     * Labels the first sample with the value of the first sample whose name contains RSSI, or with
     * its own value when none does; it needs a non-empty list, which both update paths supply.
     */
    private void pickLabelSample(List<MetricEntity> samples) {
        MetricEntity entity = samples.get(0);
        String label = entity.getIeValue();
        for (MetricEntity sample : samples) {
            if (sample.getIeName().contains("RSSI")) {
                label = sample.getIeValue();
                break;
            }
        }
        entity.setLabel(label);
        lastWifiSample = entity;
    }

    private void flushTrackPoints() {
        if (listener != null) {
            listener.onTrackPointsUpdated(ListUtils.copyOf(trackPoints));
        }
    }

    /**
     * Points with |x| below 1e-6, zero included, are skipped. Each list gets its own TrackPoint,
     * so later edits must update both.
     */
    private void addTrackPoint(Pose pose) {
        if ((pose.getX() != 0.0f) && !(Math.abs(pose.getX()) < 1e-6)) {
            trackPoints.add(new TrackPoint(pose, orientation, testTag, lastWifiSample.getIeColor(),
                    lastWifiSample.getSelected(), batchId, false));
            publicTrackPoints.add(new TrackPoint(pose, orientation, testTag, lastWifiSample.getIeColor(),
                    lastWifiSample.getSelected(), batchId, false));
        }
    }

    /**
     * An unselected sample whose value, colour and selection were already saved reuses that file,
     * with no drawing and no fragment notice. Selected samples always draw a new numbered roaming
     * image because the cache is consulted only for unselected ones. Example: value -60, colour 3,
     * unselected gives the key -60_3_false.
     */
    private void saveRecordImage(RoadTestRecord record) {
        MetricEntity metric = record.getMetric();
        String cacheKey = metric.getIeValue() + "_" + metric.getIeColor() + "_" + metric.getSelected();
        String filename = System.currentTimeMillis() + "_" + metric.getIeName().replace(" ", "-");
        if (!metric.getSelected() && savedImagePaths.containsKey(cacheKey)) {
            filename = savedImagePaths.get(cacheKey);
        } else {
            Bitmap bitmap;
            if (metric.getSelected()) {
                if (roamingIconBitmap == null) {
                    roamingIconBitmap = BitmapUtils.loadBitmap(context, "roaming_icon.png");
                }
                if (roamingBitmap == null) {
                    roamingBitmap = BitmapUtils.loadBitmap(context, "roaming.png");
                }
                bitmap = BitmapUtils.drawRoaming(context, roamingBitmap, imageCounter++, metric, roamingIconBitmap);
            } else {
                if (labelBitmap == null) {
                    labelBitmap = BitmapUtils.loadBitmap(context, "label.png");
                }
                bitmap = BitmapUtils.drawLabel(labelBitmap, metric);
            }
            BitmapUtils.saveBitmap(bitmap, new File(labelImageDir), filename);
            roadTestFragment.onRoamingResult(metric, 5000L);
            if (metric.getSelected()) {
                roadTestFragment.vibrate2();
            }
        }
        record.setImagePath(labelImageDir + File.separator + filename);
        savedImagePaths.put(cacheKey, filename);
    }

    /**
     * Copies the stored list before trimming and appending, then puts the copy back, so a list
     * handed out earlier is not changed.
     */
    private void enqueueRecord(RoadTestRecord record) {
        List<RoadTestRecord> records = new ArrayList<>();
        if (lightRenderer.getRecordMap().get(record.getMetric().getIeName()) != null) {
            records = new ArrayList<>(Objects.requireNonNull(lightRenderer.getRecordMap().get(record.getMetric().getIeName())));
            if (maxRecordCount != -1) {
                trimRecords(record, records);
            }
        }
        records.add(record);
        lightRenderer.getRecordMap().put(record.getMetric().getIeName(), records);
    }

    private void saveTrackRecords() {
        if (trackRecords.isEmpty()) {
            return;
        }
        String json = new Gson().toJson(trackRecords);
        FileUtil.writeTextFile(positionDataPath, json, false);
    }

    /**
     * Only the newest public point is sent to the fragment, together with all marker records.
     */
    private void updateTrackFragment() {
        addTrackPoint(currentPose);

        if (publicTrackPoints.isEmpty()) {
            return;
        }
        ArrayList<TrackPoint> points = new ArrayList<>();
        points.add(publicTrackPoints.get(publicTrackPoints.size() - 1));
        if (trackFragment != null) {
            trackFragment.updateTrack(points, trackRecords);
        }
    }

    private void notifyFragmentPaused(boolean inRecording) {
        if (trackFragment != null) {
            trackFragment.setTrackRecording(inRecording);
        }
    }

    /**
     * A missing render pose fails the check regardless of poseValid.
     */
    private boolean checkPose() {
        if (PoseManager.from(renderView).getPose() == null) {
            LogUtils.error("TAG", "checkPose cameraPose == null");
            return false;
        }
        return poseValid;
    }

    /**
     * Installs a fresh clone instead of writing into the array that earlier track points were
     * built with.
     */
    private void setOrientation(float[] orient) {
        this.orientation = orient.clone();
    }

    /**
     * Does not touch recordQueue, trackRecords or batchId, so queued records still drain after a
     * reset.
     */
    private synchronized void resetState() {
        publicTrackPoints.clear();
        recordsByPosition.clear();
        trackPoints.clear();
        savedImagePaths.clear();
        this.lightRenderer.getRecordMap().clear();
        lastPose = null;
        pendingRecord = null;
    }

    /**
     * Handles a new label at the same pose. The pending record is copied with the new sample and
     * queued, and the samples stored for its position are replaced. Pending then becomes another
     * copy, and the newest track point takes the new colour.
     */
    private void queueRecord(List<MetricEntity> samples) {
        RoadTestRecord copy = this.pendingRecord.createCopy();
        copy.setWifiSample(this.lastWifiSample);
        recordQueue.offer(copy);
        recordsByPosition.put(pendingRecord.getPosition(), samples);
        this.pendingRecord = copy.createCopy();
        updatePointState();
        this.listener.onTrackPointAdded(publicTrackPoints.get(publicTrackPoints.size() - 1));
    }

    /**
     * Runs before the skip check on every update, so losing pose tracking marks the newest point
     * as the end of a segment.
     */
    private void flagLastPoint() {
        if (!poseValid && !publicTrackPoints.isEmpty()) {
            publicTrackPoints.get(publicTrackPoints.size() - 1)
                    .setLastPoint(true);
        }
    }

    /**
     * Builds external files dir/RoadTestData/roadtest_<tag>/labelImage; on IOException
     * labelImageDir keeps its previous value.
     */
    private void initLabelDir(String tag) {
        try {
            String baseDir = this.context.getExternalFilesDir(null).getCanonicalPath() + File.separator
                    + "RoadTestData";
            labelImageDir = baseDir + File.separator + "roadtest_" + tag + File.separator + "labelImage";
            BitmapUtils.ensureDir(labelImageDir);
        } catch (IOException e) {
            LogUtils.error(TAG, e);
        }
    }

    /**
     * The fragment index is updated even when no point exists; the tick stamped here is what
     * saveConnectData merges on.
     */
    private void updatePointState() {
        if (trackFragment != null) {
            trackFragment.setTrackIndex(lastWifiSample.getIeColor());
        }
        if (trackPoints.isEmpty()) {
            return;
        }
        trackPoints.get(trackPoints.size() - 1).setColor(lastWifiSample.getIeColor());
        trackPoints.get(trackPoints.size() - 1).setSelected(lastWifiSample.getSelected());
        trackPoints.get(trackPoints.size() - 1).setTick(System.currentTimeMillis());
        publicTrackPoints.get(publicTrackPoints.size() - 1).setColor(lastWifiSample.getIeColor());
        publicTrackPoints.get(publicTrackPoints.size() - 1).setSelected(lastWifiSample.getSelected());
        publicTrackPoints.get(publicTrackPoints.size() - 1).setTick(System.currentTimeMillis());
    }

    /**
     * A record with the same key as the last one replaces it, with no further trimming. Otherwise
     * unselected records are counted and, above maxRecordCount, the earliest one is removed. Only
     * one removal happens per call, so after enqueueRecord appends, a list can hold maxRecordCount
     * + 1 unselected records. Example: with a cap of 2, unselected A, C and D plus selected B give
     * 3 > 2, so A goes. Lists stored by enqueueRecord are never empty, so reading the last element
     * is valid.
     */
    private void trimRecords(RoadTestRecord incoming, List<RoadTestRecord> list) {
        if (incoming.getKey().equals(list.get(list.size() - 1).getKey())) {
            list.remove(list.size() - 1);
            return;
        }
        int first = -1;
        int roamingCount = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getMetric().getSelected()) {
                continue;
            }
            roamingCount++;
            if (first == -1) {
                first = i;
            }
        }
        if (roamingCount > maxRecordCount) {
            list.remove(first);
        }
    }

    /**
     * Outside video mode, recording must be on, unpaused, not ended and with a valid pose; in
     * every mode the renderer must be ready and the sample list non-empty.
     */
    private boolean shouldSkipUpdate(List<MetricEntity> samples) {
        if (!this.videoMode && (this.paused || this.recordEnded || !this.isRecording || !this.poseValid)) {
            return true;
        }
        if (!this.lightRenderer.isReady()) {
            return true;
        } else {
            return samples == null || samples.isEmpty();
        }
    }

    /**
     * Math.multiplyExact throws ArithmeticException instead of wrapping if the product overflows a
     * long.
     */
    private long getAvailableStorage() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return Math.multiplyExact(stat.getBlockSizeLong(), stat.getAvailableBlocksLong());
    }

    /**
     * An empty list gives 0.0 / 0 = NaN.
     */
    private double mean(List<Float> values) {
        int count = values.size();
        double sum = 0.0;
        for (int i = 0; i < count; i++) {
            sum += values.get(i);
        }
        return sum / count;
    }

    /**
     * Population deviation: it divides by count, not count - 1.
     */
    private double stdDev(List<Float> values) {
        int count = values.size();
        double avg = mean(values);
        double var = 0.0;
        for (int i = 0; i < count; i++) {
            var += (values.get(i) - avg) * (values.get(i) - avg);
        }
        return Math.sqrt(var / count);
    }

    /**
     * Each call builds a new sensor whose listener replaces orientation.
     */
    private void startOrientationSensor() {
        if (!sensorEnabled) {
            return;
        }
        orientationSensor = new OrientationSensor(this.context);
        orientationSensor.setOrientationListener(this::setOrientation);
        orientationSensor.start();
    }

    public boolean isSensorEnabled() {
        return this.sensorEnabled;
    }

    public boolean isVideoMode() {
        return this.videoMode;
    }

    public boolean isRecording() {
        return this.isRecording;
    }

    public boolean isStopped() {
        return this.finished;
    }

    public void setLightEnabled(boolean enabled) {
        this.lightRenderer.setEnabled(enabled);
    }

    /**
     * Only acts after endRecord; it clears collected state, then opens the fitting map with the
     * paths startTest chose.
     */
    public void restartIfNeeded() {
        if (recordEnded) {
            resetState();
            openFittingMap(connectDataPath, roadTestFragment.getActivity(), positionDataPath);
        }
    }

    public void openFittingMap(String filepath, Context context, String destination) {
        if (TextUtils.isEmpty(filepath)) {
            return;
        }
        // The cache directory path is resolved once and reused; on IOException it stays unset and
        // that is what the intent carries.
        if (TextUtils.isEmpty(cacheTrailPath)) {
            try {
                cacheTrailPath = context.getExternalFilesDir(null).getCanonicalPath() + File.separator
                        + "RoadTestData" + File.separator
                        + "cacheTrailImage" + File.separator;
            } catch (IOException e) {
                LogUtils.error(TAG, e);
            }
        }
        try {
            Intent intent = new Intent(context, FittingMapActivity.class);
            intent.putExtra("testTag", testTag);
            intent.putExtra("data_path", filepath);
            intent.putExtra("cachePath", cacheTrailPath);
            intent.putExtra("degree", headingDegree);
            intent.putExtra("proportions", this.proportions);
            intent.putExtra("isAutoFit", this.autoFit);
            intent.putExtra("positionDirectionDataPath", destination);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.error(TAG, e);
        }
    }

    /**
     * The new batchId separates points recorded after resume; clearing lastPose and pendingRecord
     * makes the first later update start a new record.
     */
    public void pause() {
        LogUtils.info(TAG, "pauseTest");
        batchId++;
        paused = true;
        notifyFragmentPaused(true);
        lastPose = null;
        pendingRecord = null;
        if (orientationSensor != null) {
            orientationSensor.stop();
        }
        RoadTestRecorder.getInstance().setPaused(true, batchId);
    }

    /**
     * Merges publicTrackPoints with the recorder's points by tick. The first own point always
     * comes first. A recorder point is kept when its tick is not after the next own point's tick
     * and its colour matches that point, and recorder points past the last own point are dropped.
     * Example: own ticks 100 (c1) and 300 (c2) with recorder ticks 50 (c1), 200 (c2), 250 (c1) and
     * 400 (c2) give 100, 200, 300.
     */
    public void saveConnectData() {
        if (!hasEnoughStorage()) {
            return;
        }
        if (publicTrackPoints.size() == 0) {
            return;
        }
        ArrayList<TrackPoint> potentialPoints = new ArrayList<>();
        List<TrackPoint> allTracePoint = RoadTestRecorder.getInstance().getTrackPoints();
        int curTracePointIndex = 0;
        int curPoseIndex = 0;
        while (curPoseIndex < publicTrackPoints.size()) {
            if (curTracePointIndex >= allTracePoint.size()) {
                potentialPoints.add(publicTrackPoints.get(curPoseIndex));
            } else if (curPoseIndex == 0
                    || publicTrackPoints.get(curPoseIndex).getTick() < allTracePoint.get(curTracePointIndex).getTick()) {
                potentialPoints.add(publicTrackPoints.get(curPoseIndex));
                curPoseIndex++;
                continue;
            } else {
                int color = publicTrackPoints.get(curPoseIndex).getColor();
                if (allTracePoint.get(curTracePointIndex).getColor() == color) {
                    potentialPoints.add(allTracePoint.get(curTracePointIndex));
                }
                curTracePointIndex++;
                continue;
            }
            curPoseIndex++;
        }
        String json = new Gson().toJson(potentialPoints);
        FileUtil.writeTextFile(connectDataPath, json, false);
    }

    public void setListener(RoadTestCallback callback) {
        this.listener = callback;
    }

    public void setRoadTestFragment(RoadTestFragment fragment) {
        this.roadTestFragment = fragment;
    }

    public void setCameraDistance2(float currentZ) {
        renderView.getLightView().setCameraDistance(currentZ);
    }

    /**
     * Registers the light renderer created by init, so init must come first.
     */
    public void setRenderView(RenderView view) {
        this.renderView = view;
        renderView.setLightRenderCallBack(lightRenderer);
    }

    public void setPoseValid(boolean valid) {
        this.poseValid = valid;
    }

    /**
     * The compass direction the user picked on the track preview: the heading the fitting map
     * starts from.
     */
    public void setDirection(float direction) {
        this.headingDegree = direction;
        // While true, computeHeading leaves this value alone; startTest clears the flag and
        // recomputes, but this value survives when the heading list is empty.
        this.headingReady = true;
    }

    public void setScale(float newScale) {
        this.scale = newScale;
    }

    public void setTrackFragment(TrackFragment fragment) {
        this.trackFragment = fragment;
    }

    /**
     * Refuses to restart while recording. The tag is set before initLabelDir builds the folder
     * from it, and saveTrackRecords writes to the position path that startTest chose.
     */
    public void startRecord(String tag) {
        LogUtils.info(TAG, "startRecord,testTag:" + tag);
        if (this.isRecording) {
            ToastUtil.show(roadTestFragment.getString(R.string.arroadtest_trailing_end_first));
            return;
        }
        this.testTag = tag;
        this.lightRenderer.setRecording(true);
        setLightEnabled(true);
        initLabelDir(this.testTag);
        this.isRecording = true;
        saveTrackRecords();
        RoadTestRecorder.getInstance().startRecording(testTag, batchId);
    }

    /**
     * Calls the listener without a null check, so setListener must come first.
     */
    public void addRecord(MarkerRecord2 record) {
        record.setBatchId(batchId);
        trackRecords.add(record);
        this.listener.onContinueTest();
    }

    /**
     * Resets state and recomputes the heading before choosing fresh timestamped output files; the
     * paths are set and the calibration result returned whether or not the pose check passes.
     */
    public boolean startTest() {
        LogUtils.info(TAG, "startTest");

        startOrientationSensor();
        resetState();
        headingReady = false;
        if (trackFragment != null) {
            trackFragment.showTrack();
        }

        computeHeading();
        this.paused = false;
        this.recordEnded = false;
        this.connectDataPath = StoragePaths.getConnectDataDir(this.context) + File.separator
                + System.currentTimeMillis() + "connectData.txt";

        this.positionDataPath = StoragePaths.getPositionDataDir(this.context) + File.separator
                + System.currentTimeMillis() + "positionDirectionData.txt";
        LogUtils.info(TAG, "mPointPath:" + this.connectDataPath);
        boolean isCalibrated = this.checkPose();
        if (isCalibrated) {
            SceneManager.getInstance().setAntiAliasing(false);
        } else {
            ToastUtil.show(roadTestFragment.getString(R.string.arroadtest_no_calibrate));
        }
        return isCalibrated;
    }

    public void stopVideoMode() {
        renderView.restart();
        videoMode = false;
        SceneManager.getInstance().setAntiAliasing(true);
    }

    /**
     * Each submission drains only one record.
     */
    public void processQueueAsync() {
        RoadTestExecutor.getExecutor().execute(this::processQueue);
    }

    /**
     * Moved branch: add a track point, queue a record at the current pose and keep a copy of it
     * pending. Not moved: queue a relabelled copy if the label changed. A point with x near zero
     * is not added, yet a record is still built when older points exist.
     */
    public void updateRoadTestData(List<MetricEntity> samples) {
        flagLastPoint();
        if (shouldSkipUpdate(samples)) {
            LogUtils.info(TAG, "updateARRoadTestData, state abnormal,dont record");
            return;
        }
        // Sets lastWifiSample, which isPoseChanged, the new track point and the record all read.
        pickLabelSample(samples);

        this.currentPose = PoseManager.from(renderView).getPose();
        if (isPoseChanged()) {
            updateTrackFragment();
            if (publicTrackPoints.isEmpty()) {
                return;
            }
            RoadTestRecord record = new RoadTestRecord();
            record.setWifiSample(this.lastWifiSample);
            record.setHeading(RotationCalculator.calculateHeading(currentPose, angleThreshold));
            Vector3 pos = new Vector3(currentPose.getX(), currentPose.getY(), currentPose.getZ());
            record.setPosition(pos);
            record.setPose(currentPose);
            this.recordQueue.offer(record);
            this.lastPose = currentPose;
            RoadTestRecorder.getInstance().recordPose(currentPose);
            pendingRecord = record.createCopy();
            recordsByPosition.put(pos, samples);
            this.listener.onTrackPointAdded(publicTrackPoints.get(publicTrackPoints.size() - 1));
        } else if (this.hasNewPosition()) {
            queueRecord(samples);
        } else {
            LogUtils.info(TAG, "updateARRoadTestData -- no data for update");
        }
    }

    /**
     * Replays a stored record in video mode, skipping the recording and pause checks; the pose
     * comes from the record but the heading from the live render view.
     */
    public void updateRoadTestDataByVideo(RoadTestRecord record) {
        flagLastPoint();
        if (!this.videoMode || !this.lightRenderer.isReady()) {
            LogUtils.info(TAG, "updateARRoadTestData, state abnormal,dont record");
            return;
        }
        ArrayList<MetricEntity> metricList = new ArrayList<>();
        metricList.add(record.getMetric());
        pickLabelSample(metricList);

        this.currentPose = record.getPose();
        if (this.isPoseChanged()) {
            updateTrackFragment();
            if (publicTrackPoints.isEmpty()) {
                return;
            }
            RoadTestRecord copy = record.createCopy();
            Pose pose = PoseManager.from(renderView).getPose();
            copy.setHeading(RotationCalculator.calculateHeading(pose, this.angleThreshold));

            recordQueue.offer(copy);
            this.lastPose = currentPose;
            RoadTestRecorder.getInstance().recordPose(currentPose);
            this.pendingRecord = copy.createCopy();
            recordsByPosition.put(copy.getPosition(), metricList);
            this.listener.onTrackPointAdded(publicTrackPoints.get(publicTrackPoints.size() - 1));
        } else if (this.hasNewPosition()) {
            queueRecord(metricList);
        } else {
            LogUtils.info(TAG, "updateARRoadTestDataByVideo -- no data for update");
        }
    }

    /**
     * Re-saves marker records and unpauses the recorder with the batch id that pause incremented.
     */
    public void resume() {
        LogUtils.info(TAG, "continueTest");
        this.paused = false;
        notifyFragmentPaused(false);
        if (this.orientationSensor != null) {
            orientationSensor.start();
        }
        saveTrackRecords();
        RoadTestRecorder.getInstance().setPaused(false, batchId);
    }

    /**
     * Deletes the same roadtest_<tag> folder that initLabelDir writes under; a failed path lookup
     * leaves baseDir null and nothing is deleted.
     */
    public void deleteTestData(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        String baseDir = null;
        try {
            baseDir = this.context.getExternalFilesDir(null).getCanonicalPath() + File.separator
                    + "RoadTestData";
            baseDir = baseDir + File.separator + "roadtest_" + tag;
        } catch (IOException e) {
            LogUtils.error(TAG, e);
        }
        if (TextUtils.isEmpty(baseDir) || !FileValidator.isValidPath(baseDir)) {
            // invalid data path
            return;
        }
        FileUtil.deletePath(baseDir);
    }

    /**
     * Sets recordEnded, which restartIfNeeded needs, and hands listeners a copy of the track
     * points before the markers are cleared.
     */
    public void endRecord() {
        LogUtils.info(TAG, "endRecord");
        recordEnded = true;
        isRecording = false;
        flushTrackPoints();
        trackRecords.clear();
        lightRenderer.setRecording(false);
        RoadTestRecorder.getInstance().stopRecording();
    }

    /**
     * Stops collection and writes the merged track; saveConnectData writes nothing without enough
     * free storage or track points.
     */
    public synchronized void endTest() {
        LogUtils.info(TAG, "endTest");
        this.imageCounter = 1;
        this.roadTestFragment.updateKnowButton(true);
        this.paused = true;
        SceneManager.getInstance().setAntiAliasing(true);
        setLightEnabled(false);
        if (orientationSensor != null) {
            orientationSensor.stop();
        }
        saveConnectData();
        headings.clear();
    }

    public RoadTestCallback getListener() {
        return listener;
    }

    public MetricEntity getLastWifiSample() {
        return lastWifiSample;
    }

    public Bitmap getLabelBitmap() {
        return labelBitmap;
    }

    public RenderView getRenderView() {
        return renderView;
    }

    public ArrayList<Float> getHeadings() {
        return headings;
    }

    public boolean getPoseValid() {
        return poseValid;
    }

    /**
     * Creates the light renderer that every recording call uses and preloads the three bitmaps
     * that saveRecordImage draws on; that method reloads any that are null.
     */
    public void init(Context context) {
        this.context = context;
        this.isRecording = false;
        this.lightRenderer = new LightRenderCallBack(context, this);
        this.labelBitmap = BitmapUtils.loadBitmap(this.context, "label.png");
        this.roamingBitmap = BitmapUtils.loadBitmap(this.context, "roaming.png");
        this.roamingIconBitmap = BitmapUtils.loadBitmap(this.context, "roaming_icon.png");
    }
}
