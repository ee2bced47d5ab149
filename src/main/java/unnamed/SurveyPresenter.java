/*
 * Drives a Wi-Fi site survey on one floor plan. It collects location points, test results and
 * scanned signals for the path being walked, turns them into PointsData, and hands that to
 * PointsDataManager to store, upload and send for heat-map simulation. A comma-separated list of
 * stored files is kept in SettingsStore under projectId+floorId, so initIds must run before
 * loadPathState, syncStoredPoints or uploadStoredPoints. The per-path lists share one sequence
 * numbering, and resetSurvey or finishTest clear them together. View and listener callbacks call
 * surveyListener directly, so setSurveyListener must come before the listeners are installed.
 * Worker threads return their results through uiHandler.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.acceptance.datacommon.database.bean.RoamingData;
import com.huawei.acceptance.datacommon.database.bean.TestData;
import com.huawei.acceptance.libcommon.commview.projectview.BaseProjectView;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.libcommon.util.wifiutil.Signal;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.moduleplanner.R;
import com.huawei.acceptance.moduleplanner.bean.ApInfoBean;
import com.huawei.acceptance.moduleplanner.bean.ApInfoFrequency;
import com.huawei.acceptance.moduleplanner.bean.AppPointInfoDto;
import com.huawei.acceptance.moduleplanner.bean.GEEmulationResult;
import com.huawei.acceptance.moduleplanner.bean.ImgModelForApp;
import com.huawei.acceptance.moduleplanner.bean.LocationInfo;
import com.huawei.acceptance.moduleplanner.bean.MapPointData;
import com.huawei.acceptance.moduleplanner.bean.MenuEntity;
import com.huawei.acceptance.moduleplanner.bean.Obstacle;
import com.huawei.acceptance.moduleplanner.bean.PathData;
import com.huawei.acceptance.moduleplanner.bean.PointsData;
import com.huawei.acceptance.moduleplanner.bean.SignalData;
import com.huawei.acceptance.moduleplanner.bean.WholeAcceptanceBean;
import com.huawei.acceptance.moduleplanner.bean.WifiNetResult;
import com.huawei.acceptance.moduleplanner.bean.WlanPlannerRequestEntity;
import com.huawei.acceptance.moduleplanner.ui.AcceptanceRoamingDetatilActivity;
import com.huawei.acceptance.moduleplanner.view.ProjectView;
import com.huawei.acceptance.modulewifitool.module.quickacceptance.bean.HotMapMark;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.WifiMonitorResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class SurveyPresenter implements SimulationCallback {
    private ProjectView projectView;

    private Context context;

    private String floorId;

    /**
     * Hot map marks per path id. buildHotMapMarks, cacheHotMapMarks and resetSurvey fill it, and
     * getHotMapMarkData returns it sorted only once both rssiFlag and hotMapFlag are set.
     */
    private Map<String, List<HotMapMark>> hotMapMarkMap;

    private SurveyActionHandler surveyListener;

    private Handler uiHandler;

    /**
     * The in-progress path's points. This list, testDataList and signalDataList are keyed by the
     * same seq, so deletions and renumbering must touch all three together.
     */
    private List<LocationInfo> locationInfos;

    private List<HotMapMark> hotMapMarkList;

    private List<SignalData> signalDataList;

    private List<TestData> testDataList;

    /**
     * True from the moment loadPointsAsync starts its thread until loadPoints' UI runnable
     * finishes updating pathDataList.
     */
    private boolean pointsLoading;

    private MonitorDataBuilder monitorDataBuilder;

    private List<MapPointData> mapPoints;

    /**
     * Every path known on this floor. refreshPointsInfo attaches this live list to pointsData, so
     * later changes to it also change what the next simulation request carries.
     */
    private List<PathData> pathDataList;

    private PointsData pointsData;

    /**
     * Holds at most currentPathData: buildPointsResult and renumberSequence clear it before adding
     * that single entry.
     */
    private List<PathData> pathDataResults;

    private PathData currentPathData;

    /**
     * Monitor results built from stored test data by fillWifiSignals. findWifiMonitorResult looks
     * them up by path id and seq when a mark is clicked.
     */
    private List<WifiNetResult> wifiNetResults;

    /**
     * Id of the path being surveyed. resetSurvey sets it to empty, which hasPathId reports as no
     * path.
     */
    private String pathId;

    private boolean rssiFlag;

    private boolean hotMapFlag;

    /**
     * The up to three signals chosen for an obstacle test. A null entry means that slot was not
     * picked, and queryRssi then reads 0 for it.
     */
    private Signal firstSignal;

    private Signal secondSignal;

    private Signal thirdSignal;

    private List<RoamingData> roamingDataList;

    private Obstacle selectedObstacle;

    private int diffRssi1;

    private int diffRssi2;

    private int diffRssi3;

    private PointsDataManager pointsDataManager;

    /**
     * Stored points whose upload status is 1, keyed by the last path id in their file. finishTest
     * flushes them, and handlePendingKey edits or drops them. It is a concurrent map, unlike the
     * other collections here.
     */
    private Map<String, PointsData> pointsByKey;

    private String planId;

    private String mapKey;

    private String sceneId;

    private PlannerPresenter planner;

    /**
     * Path ids that have an entry in pointsByKey. removePathPoint uses it to choose local handling
     * over PointsDataManager.submitPathPoint.
     */
    private List<String> pendingKeys;

    /**
     * SettingsStore key, projectId+floorId, set in loadPathState. Its value is a comma-terminated
     * list of storage paths for saved point files.
     */
    private String storageKey;

    /**
     * Time of the last accepted AP click. It starts at 0, so the first click always passes
     * isClickLocked.
     */
    private long lastClickTime;

    /**
     * Read from the "whole_net_test_mode" preference, defaulting to true. When false, finishTest
     * saves and uploads the current path itself.
     */
    private boolean wholeNetTestMode;

    private String storedKeys;

    private List<WholeAcceptanceBean> wholeAcceptanceBeans;

    private final SettingsStore preferences;

    /**
     * The PointsData for the path being surveyed. buildPointsResult creates it, renumberSequence
     * rebuilds its path list, and finishTest uploads it.
     */
    private PointsData pointsDataResult;

    private String projectId;

    /**
     * The four slots are filled by index 1 to 4 in onSimulationSuccess. simulationCount counts
     * every success or failure callback, and startTestRound resets it.
     */
    private byte[] simulationPic1;

    private byte[] simulationPic2;

    private byte[] simulationPic3;

    private byte[] simulationPic4;

    private int simulationCount;

    private boolean simulationStarted;

    /**
     * RSSI readings taken at the start (first*) and end (second*) of an obstacle test.
     * onTestComplete turns them into the diffRssi values.
     */
    private int firstRssi1;

    private int firstRssi2;

    private int firstRssi3;

    private int secondRssi1;

    private int secondRssi2;

    private int secondRssi3;

    /**
     * Map points per path id. buildMapPoints rebuilds it in sorted order, and its LinkedHashMap
     * keeps that order.
     */
    private Map<String, List<MapPointData>> mapPointsByPath;

    public SurveyPresenter(Context context, ProjectView baseProjectView, PlannerPresenter plannerPresenter,
                           PointsDataManager pointsDataManager) {
        // Placeholder default only. The constructor's last line replaces it with the stored
        // preference.
        wholeNetTestMode = true;
        storedKeys = "";
        pointsByKey = new ConcurrentHashMap(16);
        pendingKeys = new ArrayList(16);
        rssiFlag = false;
        hotMapFlag = false;
        hotMapMarkMap = new HashMap();
        mapPointsByPath = new LinkedHashMap(16);
        wifiNetResults = new ArrayList(16);
        firstSignal = null;
        secondSignal = null;
        thirdSignal = null;
        // A Handler created with no Looper argument binds to the constructing thread's Looper, so
        // the presenter must be built on a thread that has one, normally the UI thread.
        uiHandler = new Handler();
        locationInfos = new ArrayList(16);
        testDataList = new ArrayList(16);
        roamingDataList = new ArrayList();
        signalDataList = new ArrayList(16);
        pointsDataResult = null;
        pathDataList = new ArrayList();
        mapPoints = new ArrayList(16);
        pathDataResults = new ArrayList(16);
        currentPathData = null;
        hotMapMarkList = new ArrayList(16);
        simulationStarted = false;
        simulationCount = 0;
        pointsLoading = false;
        this.context = context;
        projectView = baseProjectView;
        planner = plannerPresenter;
        preferences = SettingsStore.getInstance(context);
        // PointsDataManager is created here with this presenter as its callback target, which is
        // how the simulation, upload and delete callbacks below are reached.
        this.pointsDataManager = new PointsDataManager(context, this);
        wholeNetTestMode = preferences.getBoolean("whole_net_test_mode", true);
    }

    /**
     * Turns a "0xRRGGBB" string into an opaque colour: "0x00FF00" becomes "#FF00FF00". Any other
     * format goes to Color.parseColor unchanged, and that method throws IllegalArgumentException
     * for strings it cannot parse.
     */
    public static int parseHexColor(String color) {
        return Color.parseColor(color.replace("0x", "#FF"));
    }

    /**
     * Joins channels with "/", for example channels 36 and 40 give "CH36/CH40". An entry after the
     * first whose freband is all digits and greater than 1 gets a trailing "*", so a second entry
     * with freband "2" yields "CH36/CH40*". The first entry's freband is never checked.
     */
    public static String getChannelText(List<ApInfoFrequency> list) {
        boolean empty = CollectionUtils2.isEmpty(list);
        String text = "";
        if (empty) {
            return "";
        }
        for (int i = 0; i < list.size(); i++) {
            ApInfoFrequency frequency = list.get(i);
            if (i == 0) {
                text = "CH" + frequency.getApChannel();
            } else {
                text = text + "/CH" + frequency.getApChannel();
                String freband = frequency.getFreband();
                if (!TextUtils.isEmpty(freband) && isNumeric(freband) && MathUtils.stringToInt(freband) > 1) {
                    text = text + "*";
                }
            }
        }
        return text;
    }

    public static int getApIcon(ApInfoBean bean) {
        // The icon key is built from "ru" or "ap", then "AX" for 802.11ax signals, then "Mark" for
        // AD-sourced APs, then the bean's colour string. An ax AP that is not AD-sourced therefore
        // gets "apAX" followed by its colour.
        boolean isMark = "AD".equals(bean.getSourceSwitchType());
        boolean isAx = bean.getSignalTypeValue() != null
                && bean.getSignalTypeValue().contains(WifiUtil.WiFiProtocol.AX.getValue());
        StringBuilder builder = new StringBuilder().append(bean.isIsRu() ? "ru" : "ap").append(isAx ? "AX" : "")
                .append(isMark ? "Mark" : "").append(bean.getColor());
        // Keys with no registered icon fall back to the blue Wi-Fi 6 cloud icon.
        return IconRegistry.cloudIconResources.getOrDefault(builder.toString(), R.mipmap.cloud_ap_blue_wifi6).intValue();
    }

    /**
     * Each registered type maps to a two-element list: index 0 is the normal icon and index 1 the
     * selected one. Unknown types get the default AP icon.
     */
    public static int getTypeIcon(String type, boolean selected) {
        Map<String, List<Integer>> icons = IconRegistry.iconResourceLists;
        if (!icons.keySet().contains(type)) {
            return R.mipmap.ic_ap_normal;
        }
        return icons.get(type).get(selected ? 1 : 0).intValue();
    }

    /**
     * Returns the select flag of the first entry whose id matches. If nothing matches, including
     * an empty list, it returns true.
     */
    public static boolean isMenuSelected(List<MenuEntity> list, String id) {
        for (MenuEntity entity : list) {
            if (id.equals(entity.getId())) {
                return entity.isSelect();
            }
        }
        return true;
    }

    /**
     * Accepts one or more ASCII digits only, so "", "-1" and "2.4" all fail.
     */
    private static boolean isNumeric(String text) {
        return text.matches("^[0-9]+$");
    }

    /**
     * Falls back to the test RSSI for signals whose recorded RSSI is out of range.
     */
    private void applySignalRssiFromTestData() {
        // Relies on buildPointsResult having set both the test data and the signal data of
        // currentPathData, which it does before calling this.
        List<TestData> testData = currentPathData.getTestData();
        if (testData == null) {
            return;
        }
        for (TestData data : testData) {
            int seq = data.getSeq();
            String bssid = TextUtils.isEmpty(data.getBssid()) ? "" : data.getBssid();
            int signalRssi = data.getSignalRssi();
            // An RSSI counts as valid only from -126 to -1. For example, a stored signalRssi of 0
            // with a test rssi of -60 becomes -60. If both are out of range, the original value is
            // kept.
            if ((signalRssi <= -127 || signalRssi >= 0) && data.getRssi() > -127 && data.getRssi() < 0) {
                signalRssi = data.getRssi();
            }
            // Only the first signal with the same seq and BSSID is updated. Test entries with no
            // BSSID match signals whose BSSID equals "".
            Optional<SignalData> optional = currentPathData.getSignalData().stream()
                    .filter(signal -> signal.getSeq() == seq && bssid.equals(signal.getBssid())).findFirst();
            if (optional.isPresent()) {
                SignalData signalData = optional.get();
                // A signal that already holds an in-range RSSI keeps it, so test data only repairs
                // signals whose value is out of range.
                if (signalData.getRssi() > -127 && signalData.getRssi() < 0) {
                    continue;
                }
                signalData.setRssi(signalRssi);
            }
        }
    }

    /**
     * Copies the location and id fields and the new remark but not the images. uploadPointAsync
     * sets those on the copy afterwards.
     */
    private AppPointInfoDto copyPointInfo(AppPointInfoDto dto, String remark) {
        AppPointInfoDto copy = new AppPointInfoDto();
        copy.setLatitude(dto.getLatitude());
        copy.setLongitude(dto.getLongitude());
        copy.setPointId(dto.getPointId());
        copy.setPointX(dto.getPointX());
        copy.setPointY(dto.getPointY());
        copy.setProjectId(dto.getProjectId());
        copy.setSubImgId(dto.getSubImgId());
        copy.setRemark(remark);
        return copy;
    }

    /**
     * Shows the RSSI values the chosen signals had when picked, with "N/A" for empty slots. The
     * live re-read runs on a new thread, and queryRssi sends all UI work back through uiHandler.
     */
    private void showRssiDialog(boolean isFirst) {
        RssiProgressDialog dialog = new RssiProgressDialog(context,
                firstSignal == null ? "N/A" : firstSignal.getRssi() + "dBm",
                secondSignal == null ? "N/A" : secondSignal.getRssi() + "dBm",
                thirdSignal != null ? thirdSignal.getRssi() + "dBm" : "N/A");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                queryRssi(dialog, isFirst);
            }
        }).start();
    }

    /**
     * Reads the current RSSI of each chosen BSSID through the planner. Slots with no signal stay
     * 0.
     */
    private void queryRssi(RssiProgressDialog dialog, boolean isFirst) {
        Signal signal = firstSignal;
        int rssi3 = 0;
        int rssi1;
        if (signal == null) {
            rssi1 = 0;
        } else {
            rssi1 = planner.readRssiForBssid(signal.getBssid());
        }
        Signal signal2 = secondSignal;
        int rssi2;
        if (signal2 == null) {
            rssi2 = 0;
        } else {
            rssi2 = planner.readRssiForBssid(signal2.getBssid());
        }
        Signal signal3 = thirdSignal;
        if (signal3 != null) {
            rssi3 = planner.readRssiForBssid(signal3.getBssid());
        }
        // The dialog is closed one second later whatever the readings turn out to be.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 1000L);
        // && binds tighter than ||, so this fails when the first or second chosen signal reads 0.
        // A zero third reading is accepted.
        if (firstSignal != null && rssi1 == 0 || secondSignal != null && rssi2 == 0) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    showSignalPickFail();
                }
            });
        } else if (isFirst) {
            // Start readings are stored and the view asked to confirm the start. The end readings
            // go into the second* fields, and onTestComplete compares the two sets.
            firstRssi1 = rssi1;
            firstRssi2 = rssi2;
            firstRssi3 = rssi3;
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    projectView.confirmObstacleTestStart();
                }
            });
        } else {
            secondRssi1 = rssi1;
            secondRssi2 = rssi2;
            secondRssi3 = rssi3;
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    projectView.confirmObstacleTestEnd();
                }
            });
        }
    }

    private void showSignalPickFail() {
        ToastUtil.getInstance().showToast(context, context.getResources().getString(R.string.signal_pick_fail));
    }

    private void fillRoamingData() {
        // A copy is stored so that clearing roamingDataList in resetSurvey does not empty the
        // path's roaming data. An empty list is stored as null.
        ArrayList list = !CollectionUtils2.isEmpty(roamingDataList) ? new ArrayList<>(roamingDataList) : null;
        currentPathData.setRoamingData(list);
    }

    /**
     * This runs on the thread started by loadPointsAsync, and the shared state is updated on the
     * UI handler. pointsLoading is cleared before the marks are built. Setting hotMapFlag allows
     * marks to be returned once rssiFlag is also set.
     */
    private void loadPoints(String key, HotMapListener hotMapListener) {
        // The file is read on the worker thread. Every field change is deferred to the runnable
        // posted below.
        PointsData points = pointsDataManager.loadHotmap(key);
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                pointsData = points;
                pathDataList.clear();
                if (points != null && points.getPathDatas() != null && !points.getPathDatas().isEmpty()) {
                    pathDataList.addAll(points.getPathDatas());
                }
                pointsLoading = false;
                // Passing true makes loadPathPoints rebuild wifiNetResults from this file's test
                // data before building marks.
                loadPathPoints(points, true);
                hotMapFlag = true;
                hotMapListener.setHotMapMarkData(getHotMapMarkData());
            }
        });
    }

    /**
     * Does nothing for a key not in pointsByKey. With removeAll false, it removes the listener's
     * current sequence from the stored points, not a seq argument. With removeAll true, it deletes
     * the file, forgets the key and strikes its path from the stored list without uploading.
     */
    private void handlePendingKey(String key, boolean removeAll) {
        PointsData points = pointsByKey.get(key);
        if (points != null) {
            if (!removeAll) {
                removeDataForSeq(points);
            } else {
                pointsDataManager.deleteHotmapFile(points, projectId);
                pendingKeys.remove(key);
                pointsByKey.remove(key);
                savePointData(false, points, storageKey);
            }
        }
    }

    private void showUploadFail() {
        ToastUtil.getInstance().showToast(context, ResourceUtil.getString(R.string.point_data_upload_fail, context));
    }

    private void showUploadSuccess() {
        ToastUtil.getInstance().showToast(context,
                ResourceUtil.getString(R.string.point_data_upload_success, context));
    }

    private void buildHotMapMarks(List<LocationInfo> list, String key) {
        // Each location becomes a mark with status 1 and rssi -1, indexed by its seq. A null or
        // empty list leaves any existing entry for the key untouched, while a non-empty list
        // replaces it.
        if (list != null && !list.isEmpty()) {
            List<HotMapMark> marks = new ArrayList<>(16);
            for (int i = 0; i < list.size(); i++) {
                LocationInfo info = list.get(i);
                HotMapMark mark = new HotMapMark();
                mark.setStatus(1);
                mark.setRssi(-1);
                mark.setIndex(info.getSeq());
                mark.setPointX(info.getxFloat());
                mark.setPointY(info.getyFloat());
                mark.setCreateTime(info.getCreateTime());
                mark.setLocationType(info.getLocationType());
                marks.add(mark);
            }
            hotMapMarkMap.put(key, marks);
        }
    }

    private void uploadPointAsync(AppPointInfoDto dto, List<String> currentPaths, List<String> savedPaths,
                                  String remark, List<String> savedIds) {
        AppPointInfoDto pointInfo = copyPointInfo(dto, remark);
        // The list is ordered new images first, then kept ones, so an index below newPaths.size()
        // identifies a path that still has to be read and encoded.
        List<String> newPaths = PlannerUtils.subtractList(currentPaths, savedPaths);
        List<String> keptPaths = PlannerUtils.subtractList(currentPaths, newPaths);
        List<String> allPaths = new ArrayList<>();
        allPaths.addAll(newPaths);
        allPaths.addAll(keptPaths);
        // With no images left, the point is updated with null image paths and no encoding is done.
        if (allPaths.isEmpty()) {
            pointInfo.setImagePaths(null);
            planner.updateAppPoint(dto, pointInfo);
            return;
        }
        List<ImgModelForApp> images = new ArrayList<>(16);
        int size = newPaths.size();
        int i = 0;
        try {
            for (; i < allPaths.size(); i++) {
                ImgModelForApp image = new ImgModelForApp();
                if (i < size) {
                    // newly added images are read from disk and encoded
                    Bitmap bitmap = ImageUtils.loadSampledBitmap(context, allPaths.get(i));
                    image.setImageStream(ImageUtils.toBase64(bitmap));
                    image.setImageId(PlannerUtils.newUuid());
                    image.setWidth(MathUtils.intToDouble(bitmap.getWidth()));
                    image.setHeight(MathUtils.intToDouble(bitmap.getHeight()));
                    bitmap.recycle();
                } else {
                    // Kept images are not re-sent. Only their previous id is looked up, using the
                    // path's position among savedPaths to pick from savedIds.
                    image.setImageId(PlannerUtils.lookupByKey(savedPaths, allPaths.get(i), savedIds));
                }
                images.add(image);
            }
        } catch (OutOfMemoryError error) {
            ToastUtil.getInstance().showToast(context,
                    ResourceUtil.getString(R.string.point_data_upload_fail, context));
            return;
        }
        pointInfo.setImagePaths(images);
        planner.updateAppPoint(dto, pointInfo);
    }

    private List<SignalData> getSignalsForSeq(int seq) {
        // Iterates over a copy of the shared signal list. If no signal has this seq, it scans now
        // with a new sid instead of returning an empty list.
        List<SignalData> list = new ArrayList<>(signalDataList);
        List<SignalData> result = new ArrayList<>();
        for (SignalData data : list) {
            if (data.getSeq() == seq) {
                result.add(data);
            }
        }
        return CollectionUtils.isEmpty(result) ? scanSignals(seq, PlannerUtils.newId()) : result;
    }

    private WifiMonitorResult findWifiMonitorResult(String key, HotMapMark mark) {
        List<WholeAcceptanceBean> beans = wholeAcceptanceBeans;
        WifiMonitorResult result = null;
        WholeAcceptanceBean bean;
        // Whole-acceptance history takes priority. The loop does not break, so if several beans
        // match the path id and seq, the last one wins.
        if (beans != null && !beans.isEmpty()) {
            bean = null;
            for (int i = 0; i < wholeAcceptanceBeans.size(); i++) {
                if (key.equals(wholeAcceptanceBeans.get(i).getPathId())
                        && mark.getIndex() == wholeAcceptanceBeans.get(i).getSeq()) {
                    bean = wholeAcceptanceBeans.get(i);
                }
            }
        } else {
            bean = null;
        }
        if (bean != null) {
            // A history match gets a freshly built result from the bean's monitor title and the
            // stored monitor times, rather than a saved one.
            WifiMonitorResult monitorResult = new WifiMonitorResultBuilder().build(context,
                    bean.getWifiMonitorTitle());
            monitorResult.setTimes(SceneConfigUtil.loadMonitorTimes(context, false));
            monitorResult.setHotMapMark(mark);
            return monitorResult;
        }
        List<WifiNetResult> results = wifiNetResults;
        if (results != null && !results.isEmpty()) {
            // Otherwise the last matching result built from test data is used. The mark is
            // attached so the detail page knows which point it shows, and null is returned when
            // nothing matches.
            for (WifiNetResult netResult : wifiNetResults) {
                if (key.equals(netResult.getPathId()) && mark.getIndex() == netResult.getSeq()) {
                    result = netResult.getWifiMonitorResult();
                }
            }
        }
        if (result != null) {
            result.setHotMapMark(mark);
        }
        return result;
    }

    private void openRoamingDetail(HotMapMark mark, String key) {
        PathData pathData = pathDataList.stream().filter(path -> path.getPathId().equals(key)).findFirst()
                .orElse(null);
        if (pathData == null) {
            return;
        }
        // Roaming points are the locations with type 1, kept in path order. The n-th roaming point
        // is paired with the n-th roaming data entry by position.
        List<LocationInfo> roamingPoints = pathData.getLocationInfo().stream()
                .filter(info -> info.getLocationType() == 1).collect(Collectors.toList());
        List<RoamingData> roamingData = pathData.getRoamingData();
        if (CollectionUtils2.isEmpty(roamingData)) {
            return;
        }
        int i = 0;
        // For example, roaming points with seqs [3, 7] and a mark index 7 open roamingData.get(1).
        // A match past the end of roamingData is skipped, and only the first match opens the
        // detail page.
        while (i < roamingPoints.size()) {
            if (roamingPoints.get(i).getSeq() != mark.getIndex() || i >= roamingData.size()) {
                i++;
                continue;
            }
            RoamingData data = roamingData.get(i);
            Intent intent = new Intent(context, AcceptanceRoamingDetatilActivity.class);
            intent.putExtra("data", data);
            context.startActivity(intent);
            break;
        }
    }

    public void setHotMapMarkListener() {
        projectView.setHotMapMarkListener(new ProjectView.HotMapMarkListener() {
            @Override
            public void onMarkClick(HotMapMark hotMapMark, String key) {
                SurveyPresenter.this.onHotMapMarkClick(hotMapMark, key);
            }

            @Override
            public void onStartTesting(HotMapMark hotMapMark) {
                surveyListener.startDoPoint(hotMapMark);
            }

            // Stopping cancels the running test and also removes the mark placed for it, so the
            // view has no unfinished point left.
            @Override
            public void onStopTesting() {
                surveyListener.cancelTest();
                projectView.removePendingHotMapMark();
                surveyListener.hideProgressLayout();
            }

            @Override
            public void onMarkLongPress(HotMapMark hotMapMark, String key) {
                surveyListener.dealProjectLongClick(hotMapMark, key);
            }
        });
    }

    public void addHotMapMark(HotMapMark hotMapMark) {
        hotMapMarkList.add(hotMapMark);
    }

    public void addLocationInfo(LocationInfo locationInfo) {
        locationInfos.add(locationInfo);
    }

    public void setObstacleClickListener() {
        projectView.setOnObstacleClickListener(new ProjectView.ObstacleClickListener() {
            @Override
            public void onObstacleClick(Obstacle obstacle, String key) {
                // Status 0 remembers the obstacle for onTestComplete and opens its dialog, status
                // 1 only opens the obstacle info page, and any other status ignores the click.
                int currentStatus = surveyListener.getCurrentStatus();
                if (currentStatus != 0) {
                    if (currentStatus == 1) {
                        PlannerUtils.openObstacleInfo(obstacle, context);
                    }
                    return;
                }
                selectedObstacle = obstacle;
                surveyListener.showObstacleDialog(obstacle, key);
            }
        });
    }

    public void cacheHotMapMarks() {
        // Stores the live list, so marks added later also appear under this path id. resetSurvey
        // instead stores a copy, because it clears hotMapMarkList right afterwards.
        hotMapMarkMap.put(pathId, hotMapMarkList);
    }

    public void setObstacleTestListener(final ObstacleSettingDialog obstacleSettingDialog) {
        projectView.setOnObstacleTestListener(new ProjectView.ObstacleTestListener() {
            @Override
            public void onMissTouch() {
            }

            @Override
            public void onConfirmStart() {
                showRssi(true);
            }

            @Override
            public void onConfirmEnd() {
                showRssi(false);
            }

            @Override
            public void onCancelTest() {
                projectView.resetObstacleTest();
            }

            @Override
            public void onTestComplete() {
                // Each value is the size of the RSSI change across the obstacle. For example, -50
                // dBm before and -62 dBm after gives 12. A slot with no chosen signal reads 0 both
                // times and gives 0.
                diffRssi1 = Math.abs(firstRssi1 - secondRssi1);
                diffRssi2 = Math.abs(firstRssi2 - secondRssi2);
                diffRssi3 = Math.abs(firstRssi3 - secondRssi3);
                showObstacleSetting(selectedObstacle, diffRssi1, diffRssi2, diffRssi3);
            }

            private void showObstacleSetting(Obstacle obstacle, int diff1, int diff2, int diff3) {
                // The listener is asked to reset and show its settings dialog only when no dialog
                // was passed in. With a dialog passed, the differences are computed but not shown
                // from here.
                if (obstacleSettingDialog == null) {
                    surveyListener.resetObstacleSettingDialog(obstacle, diff1, diff2, diff3);
                    surveyListener.showObstacleSettingDialog();
                }
            }

            private void showRssi(boolean isFirst) {
                SurveyPresenter.this.showRssiDialog(isFirst);
            }
        });
    }

    public void addPathData(PathData pathData) {
        pathDataList.add(pathData);
    }

    /**
     * Any argument may be null, meaning that slot has no chosen signal.
     */
    public void setSignals(Signal signal, Signal signal2, Signal signal3) {
        firstSignal = signal;
        secondSignal = signal2;
        thirdSignal = signal3;
    }

    public void addRoamingData(RoamingData roamingData) {
        roamingDataList.add(roamingData);
    }

    public void createPathId() {
        pathId = PlannerUtils.newId();
    }

    public void addSignalDataForSeq(int seq) {
        ((WifiManager) context.getApplicationContext().getSystemService("wifi")).startScan();
        // Records the time of this scan through SingleApplication.setClickLock.
        SingleApplication.setClickLock(System.currentTimeMillis());
        List<SignalData> scanSignals = scanSignals(seq, PlannerUtils.newId());
        if (!CollectionUtils2.isEmpty(scanSignals)) {
            signalDataList.addAll(scanSignals);
            return;
        }
        // An empty scan adds nothing and reports error code 1 to the listener if one is set.
        FileLogger.getInstance().log("error", "addSignalData scansult null");
        SurveyActionHandler listener = surveyListener;
        if (listener != null) {
            listener.onError(1);
        }
    }

    public void setProjectViewClickListener() {
        projectView.setOnProjectViewClickListener(new BaseProjectView.OnProjectViewClickListener() {
            @Override
            public void onClick(float x, float y) {
                // Taps are ignored until the view has a base bitmap. View coordinates are
                // converted to image coordinates before being passed on.
                if (projectView.hasBaseBitmap()) {
                    int currentStatus = surveyListener.getCurrentStatus();
                    if (currentStatus == 0) {
                        surveyListener.showSitSurveyDialog(projectView.toImageX(x), projectView.toImageY(y));
                    } else if (currentStatus == 1 || currentStatus != 2) {
                    } else {
                        surveyListener.addHotMapMark(projectView.toImageX(x), projectView.toImageY(y));
                    }
                }
            }
        });
        projectView.setOnApClickListener(new ProjectView.ApClickListener() {
            @Override
            public void onApClick(ApInfoBean apInfoBean) {
                // AP clicks within five seconds of the last accepted one are ignored.
                if (isClickLocked()) {
                    return;
                }
                PlannerUtils.openApRadioInfo(apInfoBean.getApElementId(), apInfoBean.getApName(), context, planId);
            }
        });
    }

    public void addTestData(TestData testData) {
        testDataList.add(testData);
    }

    public void loadPointsAsync(String key, final HotMapListener hotMapListener) {
        // Set before the thread starts, so isPointsLoading reports true as soon as this returns.
        pointsLoading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadPoints(key, hotMapListener);
            }
        }).start();
    }

    public void resetSurvey() {
        // The listener's sequence is reset first. The marks are then saved under the old pathId
        // before it is cleared, so this order must be kept.
        surveyListener.initSequence();
        roamingDataList.clear();
        if (hotMapMarkList.size() > 0) {
            hotMapMarkMap.put(pathId, new ArrayList(hotMapMarkList));
        }
        pathId = "";
        locationInfos.clear();
        testDataList.clear();
        signalDataList.clear();
        pathDataResults.clear();
        pointsDataResult = null;
        currentPathData = null;
        hotMapMarkList.clear();
    }

    public void clearLocationInfos() {
        locationInfos.clear();
    }

    public void setSiteSurveyPointsListener() {
        projectView.setSiteSurveyPointsListener(new ProjectView.SiteSurveyPointListener() {
            @Override
            public void onPointLongPress(AppPointInfoDto appPointInfoDto) {
                surveyListener.showDeletePointDialog(appPointInfoDto);
            }

            @Override
            public void onPointClick(AppPointInfoDto appPointInfoDto) {
                surveyListener.showPointDialog(appPointInfoDto.getPointId());
            }
        });
    }

    public void clearMapPoints() {
        mapPoints.clear();
    }

    public boolean isHotMapMarksEmpty() {
        return hotMapMarkList.isEmpty();
    }

    public void clearMapPointsByPath() {
        mapPointsByPath.clear();
    }

    public boolean isClickLocked() {
        // Works as a five-second debounce. A click at t=0 passes, t=3000 is rejected, and t=5000
        // passes, since 5000 is not below 5000. Only accepted clicks move lastClickTime.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime < 5000) {
            return true;
        }
        lastClickTime = currentTimeMillis;
        return false;
    }

    public void clearHotMaps() {
        hotMapMarkMap.clear();
    }

    public void clearPathDatas() {
        pathDataList.clear();
    }

    public boolean hasPathId() {
        return NetworkStrings.isNotEmpty(pathId);
    }

    public void clearPathDataResults() {
        pathDataResults.clear();
    }

    public void clearPointsData() {
        pointsData = null;
    }

    public void clearSignalData() {
        signalDataList.clear();
    }

    public void clearSimulationPics() {
        simulationPic1 = null;
        simulationPic2 = null;
        simulationPic3 = null;
        simulationPic4 = null;
    }

    public void clearTestDataAndRoaming() {
        testDataList.clear();
        roamingDataList.clear();
    }

    public void release() {
        Handler handler = uiHandler;
        if (handler != null) {
            // Drops every runnable still queued on uiHandler, including pending loadPoints and
            // toast updates, and then stops the manager's own handler callbacks.
            handler.removeCallbacksAndMessages(null);
        }
        PointsDataManager pointsDataManager2 = pointsDataManager;
        if (pointsDataManager2 != null) {
            pointsDataManager2.cancelHandlerCallbacks();
        }
    }

    public void submitPathChange(String key, int seq, boolean removeAll, boolean isCurrentPath) {
        // Edits to the path being surveyed are applied in memory and the stored file for
        // pointsDataResult is rewritten. Other paths go through removePathPoint.
        if (isCurrentPath) {
            renumberSequence(seq);
            pointsDataManager.storeHotmap(pointsDataResult, projectId, false);
            return;
        }
        removePathPoint(key, seq, removeAll);
    }

    public void renumberSequence(int seq) {
        // Deletes every entry with this seq first. Locations and test data are then renumbered
        // 1..n by position, so for seqs 1,2,3 with 2 deleted they become 1,2.
        removeEntriesForSeq(seq);
        if (!CollectionUtils2.isEmpty(locationInfos)) {
            for (int i = 0; i < locationInfos.size(); i++) {
                locationInfos.get(i).setSeq(i + 1);
            }
        }
        if (!CollectionUtils2.isEmpty(testDataList)) {
            for (int i = 0; i < testDataList.size(); i++) {
                testDataList.get(i).setSeq(i + 1);
            }
        }
        // Signals are shifted instead of renumbered, because several signals share one seq. With
        // seq 2 deleted, every signal with seq 3 becomes 2 and seq 1 is untouched.
        if (!CollectionUtils2.isEmpty(signalDataList)) {
            for (int i = 0; i < signalDataList.size(); i++) {
                int itemSeq = signalDataList.get(i).getSeq();
                if (itemSeq > seq) {
                    signalDataList.get(i).setSeq(itemSeq - 1);
                }
            }
        }
        // The result is rebuilt only if one exists. The signal list is attached as the live list,
        // unlike the copied location and test lists.
        if (pointsDataResult != null) {
            pathDataResults.clear();
            if (currentPathData == null) {
                currentPathData = new PathData();
            }
            currentPathData.setPathId(pathId);
            currentPathData.setLocationInfo((!CollectionUtils2.isEmpty(locationInfos) ? new ArrayList(locationInfos) : null));
            currentPathData.setTestData((testDataList != null && !testDataList.isEmpty() ? new ArrayList(testDataList) : null));
            currentPathData.setSignalData(signalDataList);
            pathDataResults.add(currentPathData);
            pointsDataResult.setPathDatas(pathDataResults);
        }
    }

    public void removePathPoint(String key, int seq, boolean removeAll) {
        // Paths without locally pending points are handed to PointsDataManager. With removeAll,
        // the path is also removed from pathDataList so it disappears from the floor view.
        if (!pendingKeys.contains(key)) {
            pointsDataManager.submitPathPoint(key, seq, floorId, removeAll);
            if (removeAll && !pathDataList.isEmpty()) {
                Iterator<PathData> it = pathDataList.iterator();
                while (it.hasNext()) {
                    if (key.equals(it.next().getPathId())) {
                        it.remove();
                    }
                }
                return;
            }
            return;
        }
        handlePendingKey(key, removeAll);
    }

    /**
     * From every path, removes the signals, locations and test data whose seq equals the
     * listener's current sequence. Afterwards only the last path in the list is kept.
     */
    public void removeDataForSeq(PointsData pointsData2) {
        List<PathData> pathDatas = pointsData2.getPathDatas();
        PathData pathData = null;
        for (int i = 0; i < pathDatas.size(); i++) {
            pathData = pathDatas.get(i);
            List<SignalData> signalData = pathData.getSignalData();
            List<LocationInfo> locationInfo = pathData.getLocationInfo();
            List<TestData> testData = pathData.getTestData();
            Iterator<SignalData> it2 = signalData.iterator();
            while (it2.hasNext()) {
                if (surveyListener.getSequence() == it2.next().getSeq()) {
                    it2.remove();
                }
            }
            Iterator<LocationInfo> it3 = locationInfo.iterator();
            while (it3.hasNext()) {
                if (surveyListener.getSequence() == it3.next().getSeq()) {
                    it3.remove();
                }
            }
            Iterator<TestData> it4 = testData.iterator();
            while (it4.hasNext()) {
                if (surveyListener.getSequence() == it4.next().getSeq()) {
                    it4.remove();
                }
            }
            pathData.setSignalData(signalData);
            pathData.setLocationInfo(locationInfo);
            pathData.setTestData(testData);
        }
        pathDatas.clear();
        pathDatas.add(pathData);
        pointsData2.setPathDatas(pathDatas);
        // The edited points are stored under the current pathId and written back to the hotmap
        // file as well.
        pointsByKey.put(pathId, pointsData2);
        pointsDataManager.storeHotmap(pointsData2, projectId, false);
    }

    /**
     * Removes entries whose seq matches from the three shared lists. Null elements are skipped
     * rather than removed.
     */
    public void removeEntriesForSeq(int seq) {
        List<LocationInfo> list = locationInfos;
        if (list != null && !list.isEmpty()) {
            Iterator<LocationInfo> it4 = locationInfos.iterator();
            while (it4.hasNext()) {
                LocationInfo next = it4.next();
                if (next != null && seq == next.getSeq()) {
                    it4.remove();
                }
            }
        }
        List<TestData> list2 = testDataList;
        if (list2 != null && !list2.isEmpty()) {
            Iterator<TestData> it5 = testDataList.iterator();
            while (it5.hasNext()) {
                TestData next2 = it5.next();
                if (next2 != null && seq == next2.getSeq()) {
                    it5.remove();
                }
            }
        }
        List<SignalData> list3 = signalDataList;
        if (list3 != null && !list3.isEmpty()) {
            Iterator<SignalData> it6 = signalDataList.iterator();
            while (it6.hasNext()) {
                SignalData next3 = it6.next();
                if (next3 != null && seq == next3.getSeq()) {
                    it6.remove();
                }
            }
        }
    }

    public void setWholeAcceptanceBeans(List<WholeAcceptanceBean> list) {
        wholeAcceptanceBeans = list;
    }

    /**
     * Optionally uploads first, then removes this file's "path," entry from the list stored under
     * key. For example, "a,b," with b removed becomes "a,". Entries must therefore end with a
     * comma, as uploadStoredPoints writes them.
     */
    public void savePointData(boolean submit, PointsData pointsData2, String key) {
        if (pointsData2 != null) {
            if (submit) {
                pointsDataManager.saveAndUploadPoints(pointsData2);
            }
            String string = preferences.getString(key, "");
            preferences.putString(key, string.replace(PlannerUtils.buildStoragePath(pointsData2, projectId) + ",", ""));
        }
    }

    public void refreshPointsInfo(double scale, boolean isMap) {
        // Creates an empty PointsData for the floor on first use, from the view's height and width
        // and the scale.
        if (pointsData == null) {
            pointsData = PlannerUtils.createPointsData(floorId, projectView.getHeight(), projectView.getWidth(), scale);
        }
        pointsData.setPathDatas(pathDataList);
        // Map mode sends one RSSI simulation request. Otherwise four typed requests are sent, and
        // their callbacks are counted in onSimulationSuccess and onSimulationFail.
        if (isMap) {
            pointsDataManager.sendRssiSimulation(pointsData, projectId);
            return;
        }
        pointsDataManager.sendTypedSimulation(pointsData, "RSSI");
        pointsDataManager.sendTypedSimulation(pointsData, "SNR");
        pointsDataManager.sendTypedSimulation(pointsData, "PHY");
        pointsDataManager.sendTypedSimulation(pointsData, "APP");
    }

    public void buildPointsResult(int seq, String type, double scale, int[] size) {
        // Assembles currentPathData from the shared lists. Location and test data are copied, and
        // empty lists are stored as null.
        pathDataResults.clear();
        if (currentPathData == null) {
            currentPathData = new PathData();
        }
        currentPathData.setPathId(pathId);
        List<LocationInfo> list = locationInfos;
        ArrayList arrayList = null;
        currentPathData.setLocationInfo((list == null || list.isEmpty() ? null : new ArrayList(locationInfos)));
        List<TestData> list2 = testDataList;
        if (list2 != null && !list2.isEmpty()) {
            arrayList = new ArrayList(testDataList);
        }
        currentPathData.setTestData(arrayList);
        fillRoamingData();
        // The signal source is chosen here. A given size uses every recorded signal. Whole-net
        // mode uses only this seq's signals, scanning if there are none. Otherwise every signal is
        // used.
        if (size != null) {
            currentPathData.setSignalData(signalDataList);
        } else if (wholeNetTestMode) {
            currentPathData.setSignalData(getSignalsForSeq(seq));
        } else {
            currentPathData.setSignalData(signalDataList);
        }
        applySignalRssiFromTestData();
        // If no signal could be attached, the pending mark is removed and pointsDataResult is left
        // unchanged.
        if (CollectionUtils2.isEmpty(currentPathData.getSignalData())) {
            projectView.removePendingHotMapMark();
            return;
        }
        pathDataResults.add(currentPathData);
        if (pointsDataResult == null) {
            pointsDataResult = new PointsData();
        }
        pointsDataResult.setNodeId(floorId);
        pointsDataResult.setPathDatas(pathDataResults);
        // Types outside FIRST_TYPES take their size from the view. An explicit size array
        // overrides that as [width, height].
        if (!PlannerPresenter.FIRST_TYPES.contains(type)) {
            pointsDataResult.setHeight(projectView.getHeight());
            pointsDataResult.setWidth(projectView.getWidth());
        }
        if (size != null) {
            pointsDataResult.setWidth(size[0]);
            pointsDataResult.setHeight(size[1]);
        }
        pointsDataResult.setScale(scale);
        // Status 1 is what loadPathState treats as a locally pending file. uploadStoredPoints
        // later sets status 2.
        pointsDataResult.setUploadStatus(1);
    }

    public void setRssiFlag(boolean flag) {
        rssiFlag = flag;
    }

    public void setHotMapFlag(boolean flag) {
        hotMapFlag = flag;
    }

    public void setNodeId(String nodeId) {
        floorId = nodeId;
    }

    public void setPathData(PathData pathData) {
        currentPathData = pathData;
    }

    public boolean isPointsLoading() {
        return pointsLoading;
    }

    public void setPointsData(PointsData pointsData2) {
        pointsDataResult = pointsData2;
    }

    public void setSurveyListener(SurveyActionHandler listener) {
        surveyListener = listener;
    }

    public Map<String, List<HotMapMark>> getHotMapMarkData() {
        // The builder is created lazily. Until loadPathState has set rssiFlag and loadPoints has
        // set hotMapFlag, callers get a new empty map.
        if (monitorDataBuilder == null) {
            monitorDataBuilder = new MonitorDataBuilder(context);
        }
        if (!rssiFlag || !hotMapFlag) {
            return new HashMap();
        }
        return monitorDataBuilder.sortHotMapMarks(hotMapMarkMap);
    }

    public void initIds(String projectId, String floorId, String planId, String sceneId) {
        this.projectId = projectId;
        this.floorId = floorId;
        this.planId = planId;
        // mapKey is set to the plan id. A PlannerPresenter is created from these ids only when
        // none was supplied to the constructor.
        mapKey = planId;
        this.sceneId = sceneId;
        if (planner == null) {
            planner = new PlannerPresenter(context, new WlanPlannerRequestEntity(planId, planId, projectId, sceneId, 1));
        }
    }

    public Map<String, List<HotMapMark>> getHotMapMarks() {
        return hotMapMarkMap;
    }

    public void setVirtualPic(int type, int orientation) {
        boolean horizontal = true;
        // Orientation 0 selects the horizontal variants. Language 1 and 0 select the two resource
        // sets, and any other language leaves the picture unchanged for types 1, 2 and 5.
        if (orientation != 0) {
            horizontal = false;
        }
        int language = SettingsStore.getInstance(context).getInt("language", 1);
        if (type == 1) {
            if (language == 1) {
                surveyListener.setVirPic(horizontal ? R.mipmap.pic_dbm_china_hen : R.mipmap.pic_dbm_china);
            } else if (language == 0) {
                surveyListener.setVirPic(horizontal ? R.mipmap.pic_dbm_english_hen : R.mipmap.pic_dbm_english);
            }
        } else if (type == 2) {
            if (language == 1) {
                surveyListener.setVirPic(horizontal ? R.mipmap.pic_db_china_hen : R.mipmap.pic_db_china);
            } else if (language == 0) {
                surveyListener.setVirPic(horizontal ? R.mipmap.pic_db_english_hen : R.mipmap.pic_db_english);
            }
        } else if (type == 3 || type == 4) {
            // Types 3 and 4 share one legend that does not depend on language. Types outside 1 to
            // 5 hide the legend.
            surveyListener.setVirPic(horizontal ? R.mipmap.pic_phy_china_hen : R.mipmap.pic_phy_china);
        } else if (type != 5) {
            surveyListener.hideIvVir();
        } else if (language == 1) {
            surveyListener.setVirPic(R.mipmap.pic_dbm_outdoor_china_hen);
        } else if (language == 0) {
            surveyListener.setVirPic(R.mipmap.pic_dbm_outdoor_english_hen);
        }
    }

    public String getStorageKey() {
        return storageKey;
    }

    public PathData getPathData() {
        return currentPathData;
    }

    public void onHotMapMarkClick(HotMapMark hotMapMark, String key) {
        // Ignored while no paths are loaded. Roaming marks (location type 1) open roaming details,
        // and all other marks open Wi-Fi monitor details.
        if (!CollectionUtils2.isEmpty(pathDataList)) {
            if (hotMapMark.getLocationType() == 1) {
                openRoamingDetail(hotMapMark, key);
                return;
            }
            WifiMonitorResult wifiMonitorResult = findWifiMonitorResult(key, hotMapMark);
            if (wifiMonitorResult != null) {
                // Mark indexes start at 1, so index - 1 converts them to a 0-based position for
                // the detail page.
                PlannerUtils.openWifiMonitorDetail(wifiMonitorResult, hotMapMark.getIndex() - 1, 2, context);
            }
        }
    }

    public List<PathData> getPathDataList() {
        return pathDataList;
    }

    public void loadPathPoints(PointsData pointsData2, boolean withTestData) {
        // Null or empty points are ignored. Otherwise one mark list is built per path, replacing
        // that path's previous marks.
        if (!(pointsData2 == null || pointsData2.getPathDatas() == null || pointsData2.getPathDatas().isEmpty())) {
            if (withTestData) {
                fillWifiSignals(pointsData2.getPathDatas());
            }
            for (int i = 0; i < pointsData2.getPathDatas().size(); i++) {
                buildHotMapMarks(pointsData2.getPathDatas().get(i).getLocationInfo(), pointsData2.getPathDatas().get(i).getPathId());
            }
        }
    }

    public String getPathKey() {
        return pathId;
    }

    public void uploadStoredPoints() {
        if (pointsDataManager != null) {
            // Loads each pending upload file, skipping any that fail to load, and marks the rest
            // with status 2 so syncStoredPoints will upload them if this attempt does not finish.
            List<String> pendingUploads = new ArrayList<>(pointsDataManager.getPendingUploads());
            if (!pendingUploads.isEmpty()) {
                List<PointsData> loadedPoints = new ArrayList<>(16);
                int size = pendingUploads.size();
                for (int i = 0; i < size; i++) {
                    PointsData points = pointsDataManager.loadHotmap(pendingUploads.get(i));
                    if (points != null) {
                        points.setUploadStatus(2);
                        loadedPoints.add(points);
                    }
                }
                if (!loadedPoints.isEmpty()) {
                    // Merged data is written back per path and its storage paths are appended to
                    // the list under storageKey with trailing commas. storageKey is null until
                    // loadPathState has run.
                    List<PointsData> merged = PlannerUtils.mergePointsByPath(loadedPoints);
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < merged.size(); i++) {
                        PointsData pointsData2 = merged.get(i);
                        sb.append(PlannerUtils.buildStoragePath(pointsData2, projectId));
                        sb.append(",");
                        pointsDataManager.storeHotmap(pointsData2, projectId, false);
                    }
                    String storedPaths = preferences.getString(storageKey, "");
                    preferences.putString(storageKey, storedPaths + sb);
                    pointsDataManager.retryPendingUploads();
                }
            }
        }
    }

    @Override
    public void onMapSimulationSuccess(List<GEEmulationResult> list) {
        surveyListener.showHeatMap(list);
    }

    @Override
    public void onSimulationSuccess(byte[] pic, int index) {
        // Only indexes 1 to 4 are stored and counted. Together with failures, the fourth callback
        // decides the outcome.
        if (index == 1) {
            simulationPic1 = pic;
            simulationCount++;
        } else if (index == 2) {
            simulationPic2 = pic;
            simulationCount++;
        } else if (index == 3) {
            simulationPic3 = pic;
            simulationCount++;
        } else if (index == 4) {
            simulationPic4 = pic;
            simulationCount++;
        }
        // If all four pictures are present when the count reaches four, they are shown. Otherwise
        // the first such round starts emulationAction and later rounds only ask the UI to refresh
        // its status.
        if (simulationCount == 4) {
            byte[] pic1 = simulationPic1;
            if (pic1 != null) {
                byte[] pic2 = simulationPic2;
                if (pic2 != null) {
                    byte[] pic3 = simulationPic3;
                    if (pic3 != null) {
                        byte[] pic4 = simulationPic4;
                        if (pic4 != null) {
                            surveyListener.showSimulationPic(pic1, pic2, pic3, pic4);
                            return;
                        }
                    }
                }
            }
            if (simulationStarted) {
                surveyListener.notifyUIStatus();
                return;
            }
            simulationStarted = true;
            surveyListener.emulationAction();
        }
    }

    @Override
    public void onSimulationFail(byte[] pic, int index) {
        // Failures count toward the same four. A failure that arrives as the fourth callback shows
        // the fail dialog.
        simulationCount++;
        if (simulationCount == 4) {
            surveyListener.showSimulationFailDialog();
        }
    }

    @Override
    public void onUploadSuccess() {
        // The toast is posted through uiHandler so it runs on that handler's thread whichever
        // thread reported the upload.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                showUploadSuccess();
            }
        });
    }

    @Override
    public void onUploadFail() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                showUploadFail();
            }
        });
    }

    @Override
    public void onDeleteSuccess() {
        surveyListener.deletePointSuccess();
    }

    @Override
    public void onDeleteFail() {
    }

    @Override
    public void onClearSignalTotalData() {
        clearSignalData();
    }

    public void loadStoredPoints(String type) {
        // syncStoredPoints runs first so that files already marked for upload are pushed and
        // missing ones pruned before loadPathState reads the stored list.
        syncStoredPoints();
        loadPathState(type);
        wholeAcceptanceBeans = new WifiTestUtil(context).loadHistory();
    }

    public void buildMapPoints(List<PathData> list) {
        // Converts every path's locations into map points titled by path id plus seq, so path "p1"
        // with seq 3 gives "p13". Each path must have a non-null location list.
        if (!(list == null || list.isEmpty())) {
            for (int i = 0; i < list.size(); i++) {
                PathData pathData = list.get(i);
                List<LocationInfo> locationInfo = pathData.getLocationInfo();
                List<MapPointData> arrayList = new ArrayList<>(16);
                int size = locationInfo.size();
                for (int j = 0; j < size; j++) {
                    MapPointData mapPointData = new MapPointData();
                    mapPointData.setSeq(locationInfo.get(j).getSeq());
                    mapPointData.setPathId(locationInfo.get(j).getPathId());
                    mapPointData.setTitle(locationInfo.get(j).getPathId() + locationInfo.get(j).getSeq());
                    mapPointData.setPointX(locationInfo.get(j).getxFloat());
                    mapPointData.setPointY(locationInfo.get(j).getyFloat());
                    mapPointData.setCreateTime(locationInfo.get(j).getCreateTime());
                    arrayList.add(mapPointData);
                }
                mapPointsByPath.put(pathData.getPathId(), arrayList);
            }
            // The TreeMap orders the paths by id before the builder sorts them. The LinkedHashMap
            // then keeps the sorted order for the preview.
            Map<String, List<MapPointData>> treeMap = new TreeMap<>();
            treeMap.putAll(mapPointsByPath);
            mapPointsByPath.clear();
            if (monitorDataBuilder == null) {
                monitorDataBuilder = new MonitorDataBuilder(context);
            }
            mapPointsByPath.putAll(monitorDataBuilder.sortMapPoints(treeMap));
            surveyListener.refreshPreview();
        }
    }

    public PointsData getPointsData() {
        return pointsDataResult;
    }

    /**
     * Runs uploadPointAsync on a new thread, because it may decode and encode several images.
     */
    public void uploadPointsThread(AppPointInfoDto appPointInfoDto, List<String> currentPaths, List<String> savedPaths,
                                   String remark, List<String> savedIds) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                uploadPointAsync(appPointInfoDto, currentPaths, savedPaths, remark, savedIds);
            }
        }).start();
    }

    public SurveyActionHandler getSurveyListener() {
        return surveyListener;
    }

    public void syncStoredPoints() {
        // Uses projectId+floorId directly, so it works before loadPathState has set storageKey.
        // Duplicate entries are dropped by collecting them into a set.
        String key = projectId + floorId;
        String string = preferences.getString(key, "");
        if (StringUtils.isNotBlank(string)) {
            for (String next : Arrays.stream(string.split(",")).collect(Collectors.toSet())) {
                PointsData points = pointsDataManager.loadHotmap(next);
                if (points == null) {
                    // A missing file has its name removed from the stored list. A file with status
                    // 2 is uploaded and then removed by savePointData.
                    preferences.putString(key, preferences.getString(key, "").replace(next, ""));
                } else if (points.getUploadStatus() == 2) {
                    savePointData(true, points, key);
                }
            }
        }
    }

    public List<SignalData> scanSignals(int seq, String sid) {
        List<SignalData> scanList = new ArrayList();
        ArrayList arrayList = new ArrayList();
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
        List<ScanResult> scanResults = wifiManager.getScanResults();
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        // With no cached scan results, an empty list is returned and no error is reported.
        if (CollectionUtils.isEmpty(scanResults)) {
            return arrayList;
        }
        Map<String, Integer> bandWidthMap = SingleApplication.getInstance().getBandWidthMap();
        boolean rssiInvalid = false;
        for (ScanResult next : scanResults) {
            SignalData signalData = new SignalData();
            signalData.setSeq(seq);
            signalData.setSid(sid);
            signalData.setSsid(next.SSID);
            // As a side effect, records each BSSID's channel width in the application-wide
            // bandwidth map. The bandwidth label is "HT" plus that width, for example "HT40".
            bandWidthMap.put(next.BSSID, WifiUtil.getWidth(next).getFrequencyWidth());
            signalData.setBssid(next.BSSID);
            signalData.setRssi(next.level);
            signalData.setChannel(WifiUtil.getChannel(next.frequency));
            String frequency = WifiUtil.getBandName(WifiUtil.getBand(next.frequency));
            if (TextUtils.isEmpty(frequency)) {
                frequency = "N/A";
            }
            signalData.setFrequency(frequency);
            signalData.setBandwidth("HT" + WifiUtil.getWidth(next).getFrequencyWidth());
            // Every result is added. Only results whose SSID matches the connected network,
            // compared without quotes, get special handling of an invalid RSSI.
            if (TextUtils.isEmpty(connectionInfo.getSSID()) || !WifiUtil.removeQuotes(connectionInfo.getSSID()).equals(WifiUtil.removeQuotes(next.SSID))) {
                scanList.add(signalData);
            } else {
                // A connected-network result at or below -127 takes the connection's RSSI instead.
                // If that is also at or below -127, error code 2 is reported once after the loop.
                if (next.level <= -127) {
                    FileLogger.getInstance().log("error", "getSignal update");
                    signalData.setRssi(connectionInfo.getRssi());
                    if (connectionInfo.getRssi() <= -127) {
                        FileLogger.getInstance().log("error", "SCANRESULT -127");
                        rssiInvalid = true;
                    }
                }
                scanList.add(signalData);
            }
        }
        if (rssiInvalid) {
            SurveyActionHandler listener = surveyListener;
            if (listener != null) {
                listener.onError(2);
            }
        }
        return scanList;
    }

    public void finishTest() {
        // Outside whole-net mode, with at least one point taken, the current path joins
        // pathDataList and is uploaded and removed from the stored list.
        if (!wholeNetTestMode && surveyListener.getSequence() > 0) {
            if (!CollectionUtils.isEmpty(pathDataResults)) {
                pathDataList.addAll(pathDataResults);
            }
            savePointData(true, pointsDataResult, storageKey);
        }
        // Every locally pending file is uploaded and its file deleted. Its path in pathDataList is
        // replaced by the file's paths, and it is dropped from both the stored list and
        // pendingKeys.
        if (!pointsByKey.isEmpty()) {
            for (Map.Entry next : pointsByKey.entrySet()) {
                pointsDataManager.saveAndUploadPoints((PointsData) next.getValue());
                pointsDataManager.deleteHotmapFile((PointsData) next.getValue(), projectId);
                PlannerUtils.removePathById(pathDataList, (String) next.getKey());
                pathDataList.addAll(((PointsData) next.getValue()).getPathDatas());
                savePointData(false, (PointsData) next.getValue(), storageKey);
                pendingKeys.remove(next.getKey());
            }
            pointsByKey.clear();
        }
        // Checked again after the flush, and only then is the test stopped and the survey state
        // reset.
        if (!wholeNetTestMode && surveyListener.getSequence() > 0) {
            surveyListener.stopTest();
            resetSurvey();
        }
    }

    public void startTestRound(double scale, boolean isMap) {
        // Resets the callback count so the next four simulation callbacks are counted from zero.
        simulationCount = 0;
        refreshPointsInfo(scale, isMap);
    }

    public void loadPathState(String type) {
        // Rebuilds the floor's state from the stored list. Marks are built without test data, and
        // types "3" and "11" also build map points.
        String key = projectId + floorId;
        storageKey = key;
        storedKeys = preferences.getString(key, "");
        String lastPathId = "";
        pendingKeys.clear();
        pointsByKey.clear();
        if (StringUtils.isNotBlank(storedKeys)) {
            String[] split = storedKeys.split(",");
            for (String storedKey : split) {
                PointsData points = pointsDataManager.loadHotmap(storedKey);
                loadPathPoints(points, false);
                if (("3".equals(type) || "11".equals(type)) && points != null) {
                    buildMapPoints(points.getPathDatas());
                }
                if (!(points == null || points.getPathDatas() == null || points.getPathDatas().isEmpty())) {
                    List<PathData> pathDatas = points.getPathDatas();
                    // The last path id in a file identifies it. Files with upload status 1 are
                    // registered as pending under that id.
                    for (int i = 0; i < pathDatas.size(); i++) {
                        lastPathId = pathDatas.get(i).getPathId();
                    }
                    if (points.getUploadStatus() == 1) {
                        pendingKeys.add(lastPathId);
                        pointsByKey.put(lastPathId, points);
                    }
                    SurveyActionHandler listener = surveyListener;
                    if (listener != null) {
                        listener.showGenerate();
                    }
                }
            }
        }
        // rssiFlag is set here, but the view still gets an empty map unless loadPoints has already
        // set hotMapFlag.
        rssiFlag = true;
        projectView.setHotMapMarkData(getHotMapMarkData());
    }

    public void collectScanResults(List<ScanResult> list, List<Signal> list2) {
        // The target list is cleared only when new results exist, so an empty or null scan keeps
        // the previous signals.
        if (list != null && !list.isEmpty()) {
            list2.clear();
            for (int i = 0; i < list.size(); i++) {
                ScanResult scanResult = list.get(i);
                int band = WifiUtil.getBand(scanResult.frequency);
                Signal signal = new Signal();
                signal.setSelected(false);
                signal.setSsid(WifiUtil.removeQuotes(scanResult.SSID));
                signal.setBssid(scanResult.BSSID);
                signal.setRssi(scanResult.level);
                signal.setSpectrum(band);
                list2.add(signal);
            }
        }
    }

    public void fillWifiSignals(List<PathData> list) {
        // Rebuilds wifiNetResults from every path's test data, one result per test entry. A null
        // or empty input keeps the previous results.
        if (!(list == null || list.isEmpty())) {
            wifiNetResults.clear();
            if (monitorDataBuilder == null) {
                monitorDataBuilder = new MonitorDataBuilder(context);
            }
            for (int i = 0; i < list.size(); i++) {
                List<TestData> testData = list.get(i).getTestData();
                if (!(testData == null || testData.isEmpty())) {
                    for (int j = 0; j < testData.size(); j++) {
                        TestData testData2 = testData.get(j);
                        wifiNetResults.add(monitorDataBuilder.buildNetResult(testData2));
                    }
                }
            }
        }
    }
}
