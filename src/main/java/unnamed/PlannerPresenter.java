/*
 * Loads a floor plan and its related data from WlanPlannerApi, runs a server-side simulation scan,
 * and hands every result to view interfaces that callers attach through setters. reloadMap fetches
 * the floor record first, then starts the AP, obstacle, point, name and image requests. Each of
 * these sets one LoadState flag, and finishRequest fires once all seven are set. setMode picks,
 * from the shared state value, whether to show cached images, start a scan with progress polling
 * every two seconds, or report an error. Call start before reloadMap or setMode, because projectId
 * is only set there. Attach each view before using the methods that call it.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.text.TextUtils;

import com.huawei.acceptance.libcommon.util.wifiutil.Signal;
import com.huawei.acceptance.moduleplanner.bean.ApInfoBean;
import com.huawei.acceptance.moduleplanner.bean.AppPointInfoDto;
import com.huawei.acceptance.moduleplanner.bean.GetProgressRes;
import com.huawei.acceptance.moduleplanner.bean.GetmapRes;
import com.huawei.acceptance.moduleplanner.bean.InspectionEntity;
import com.huawei.acceptance.moduleplanner.bean.InspectionGetEntity;
import com.huawei.acceptance.moduleplanner.bean.InspectionResponseEntity;
import com.huawei.acceptance.moduleplanner.bean.Obstacle;
import com.huawei.acceptance.moduleplanner.bean.ObstaclePart1;
import com.huawei.acceptance.moduleplanner.bean.ObstaclePart2;
import com.huawei.acceptance.moduleplanner.bean.WlanPlannerRequestEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PlannerPresenter {

    /**
     * Read-only list of the string codes "3" and "11", built once in the static block below.
     */
    public static final List FIRST_TYPES;

    /**
     * Read-only list of the string codes "7", "8", "4" and "9".
     */
    public static final List SECOND_TYPES;

    /**
     * 前两组类型的合集
     */
    public static final List ALL_TYPES;


    static {
        // Each list is filled in a mutable ArrayList and then wrapped, so the public constants
        // throw UnsupportedOperationException if anyone tries to add or remove.
        List<String> list1 = new ArrayList<>();
        list1.add("3");
        list1.add("11");

        FIRST_TYPES = Collections.unmodifiableList(list1);

        List<String> list2 = new ArrayList<>();
        list2.add("7");
        list2.add("8");
        list2.add("4");
        list2.add("9");

        SECOND_TYPES = Collections.unmodifiableList(list2);

        // ALL_TYPES keeps the first list's entries ahead of the second's, giving the order "3",
        // "11", "7", "8", "4", "9".
        List<String> all = new ArrayList<>();
        all.addAll(FIRST_TYPES);
        all.addAll(SECOND_TYPES);

        ALL_TYPES = Collections.unmodifiableList(all);


    }

    /**
     * Passed to the repository and to the WifiScanHelper in readRssiForBssid.
     */
    private Context context;
    /**
     * Shared with the repository; renderMode also reads its request type to choose the image file
     * names.
     */
    private final WlanPlannerRequestEntity request;
    private WlanPlannerApi repository; //请求仓库

    /**
     * Set only in start; refreshMapData and applyMode return at once while it is null or empty.
     */
    private String projectId;
    /**
     * Taken from the floor response in requestMapInfo and read by requestPng, so it must be stored
     * before that request goes out; resetFields clears it.
     */
    private String mapId;

    /**
     * Sent to startEmulation as the plan type; start replaces the default and reports the new
     * value through SsidCallback.
     */
    private String planType = "7";

    /**
     * 回调
     */
    private PlannerCallback callback;

    private ScanView scanView;
    private AppPointView appPointView;
    private ObstacleView obstacleView;
    private InspectionListView inspectionListView;
    private InspectionView inspectionView;
    private SsidCallback ssidCallback;

    /**
     * 状态值，-1 重置状态 0：开始扫描  1：图片已就绪  2：扫描失败 3：无AP数据
     */
    private int state;

    /**
     * Tracks which of the seven initial loads have finished, successfully or not.
     */
    private LoadState loadState;

    /**
     * Caches the image fetched for each display mode after a scan; resetProgress empties it.
     */
    private SignalData signalData;

    /**
     * Single-thread scheduler that drives pollProgress; it is replaced on every startPolling and
     * set to null when stopped.
     */
    private ScheduledExecutorService pollExecutor;
    /**
     * Scan progress in percent; it starts at 15, only moves forward while polling, and returns to
     * 15 after reaching 100 or on reset.
     */
    private int progress = 15;
    /**
     * Seconds of queue wait last reported by the server; -1 means there is no wait, and progress
     * is shown instead.
     */
    private int waitTime = -1;
    /**
     * Set by stopPolling and cleared by startPolling, so poll responses that arrive after a stop
     * are dropped instead of being handled as failures.
     */
    private boolean stopped = false;
    /**
     * Display mode chosen by setMode; renderMode recognises "rssi", "sinr", "phys" and "app".
     */
    private String mode = "standard";

    /**
     * 使用构造函数进行依赖注入
     *
     * @param context 上下文
     * @param request 请求体
     */
    public PlannerPresenter(Context context, WlanPlannerRequestEntity request) {
        this.context = context;
        this.request = request;

        // The repository gets the same context and request, so every network call in this class
        // goes through it.
        repository = new WlanPlannerApi(context, request);

        // The helper objects are created once here and cleared in place by reset methods, never
        // replaced, so the anonymous callbacks always see the current instances.
        obstacleBuffer = new ObstacleBuffer();
        loadState = new LoadState();
        signalData = new SignalData();

        // -1 is the reset state, which lets the first setMode either show cached images or start a
        // scan.
        this.state = -1;
    }

    /**
     * Every loader calls this after setting its flag, so finishRequest fires on whichever call
     * completes the set; flags are not cleared afterwards, so any later call also fires it until
     * resetFields runs.
     */
    private void tryFinish() {
        if (loadState.isAllLoaded()) {
            callback.finishRequest();
        }
    }

    /**
     * Not null-checked, so a ScanView must be attached before any path that resets or fails.
     */
    private void refreshScanView() {
        scanView.refresh();
    }

    /**
     * Collects the two halves of the obstacle data, which arrive from separate requests in either
     * order.
     */
    private ObstacleBuffer obstacleBuffer;

    /**
     * 规划数据加载回调
     */
    public interface PlannerCallback {
        /**
         * 开始重新加载地图数据
         */
        void onReloadStart();

        /**
         * 请求完成，结束网络请求loading
         */
        void finishRequest();

        /**
         * 加载楼层相关信息
         *
         * @param map 楼层图片信息
         */
        void onMapLoaded(GetmapRes map);

        /**
         * 加载AP
         *
         * @param list AP 列表信息
         */
        void onApInfos(List<ApInfoBean> list);

        /**
         * 加载图片
         *
         * @param png   地图图片数据
         * @param param 图片比例尺数据
         * @param url   父节点ID
         */
        void onPng(byte[] png, double param, String url);

        /**
         * 加载障碍物
         *
         * @param obstacles 障碍物集合
         */
        void onObstacles(List<Obstacle> obstacles);

        /**
         * 加载禁扫点
         *
         * @param points 禁扫点
         */
        void onAppPoints(List<AppPointInfoDto> points);

        /**
         * Receives the result of queryByPath from loadFloorName.
         */
        void onParentName(String parentName);

        /**
         * Receives the result of queryProjectUser from requestName.
         */
        void onFloorName(String name);

    }

    /**
     * 扫描-上层回调接口
     */
    public interface ScanView {

        /**
         * 加载图片，为图片赋值
         *
         * @param rssiPng RSSI
         * @param sinrPng SINR
         * @param physPng 物理拓扑
         * @param appPng  APP数据
         */
        void showPngs(byte[] rssiPng, byte[] sinrPng, byte[] physPng, byte[] appPng);

        /**
         * 显示进度
         *
         * @param progress 进度
         */
        void showProgressValue(int progress);

        /**
         * 显示等待状态
         *
         * @param waitTime 等待时间
         */
        void showWait(int waitTime);

        /**
         * 扫描失败
         *
         * @param state 状态标识符
         */
        void onError(int state);

        /**
         * 刷新重规划界面
         */
        void refresh();


        /**
         * 开始扫描
         */
        void onLoadStart();
    }

    /**
     * 禁扫点-上层组件回调接口
     */
    public interface AppPointView {
        /**
         * 正在加载
         */
        void onStart();

        /**
         * 开始修改
         */
        void onModifyStart();

        /**
         * 加载失败
         */
        void onFailed();

        /**
         * 查询禁扫点成功
         *
         * @param input 禁扫点
         */
        void onAdded(AppPointInfoDto input);

        /**
         * 修改禁扫点
         *
         * @param output output
         * @param input  input
         */
        void onModified(AppPointInfoDto output, AppPointInfoDto input);

        /**
         * 删除禁扫点
         *
         * @param point 禁扫点
         */
        void onDeleted(AppPointInfoDto point);

        /**
         * 添加禁扫点成功
         *
         * @param point 禁扫点
         */
        void onUpdated(AppPointInfoDto point);
    }

    /**
     * 障碍物-上层回调接口
     */
    public interface ObstacleView {
        /**
         * 开始更新
         */
        void onStart();

        /**
         * 更新失败
         */
        void onFailed();

        /**
         * 障碍物更新
         *
         * @param obstacle 障碍物
         */
        void onObstacleUpdated(Obstacle obstacle);
    }

    /**
     * 巡检-上层回调接口
     */
    public interface InspectionView {
        /**
         * 请求巡检
         */
        void onStart3();

        /**
         * 加载巡检
         *
         * @param responseEntity responseEntity
         */
        void onLoaded(InspectionResponseEntity responseEntity);

        /**
         * 加载失败
         */
        void onFailed();
    }

    /**
     * 巡检列表-上层回调接口
     */
    public interface InspectionListView {
        /**
         * 请求列表
         */
        void onStart2();

        /**
         * 请求列表成功
         *
         * @param list 巡检集合
         */
        void onListLoaded(List<InspectionGetEntity> list);

        /**
         * 请求列表失败
         */
        void onFailed();
    }

    /**
     * 方案类型回调接口
     */
    public interface SsidCallback {
        /**
         * Called by start with the plan type just set.
         */
        void onSsid(String ssid);
    }

    /**
     * 设置方案类型与项目ID，并重置状态
     *
     * @param planType   方案类型
     * @param wlanInitId 项目ID
     */
    public void start(String planType, String wlanInitId) {
        // Both fields are assigned before resetFields so the reset leaves them in place;
        // ssidCallback must already be attached, or this line throws.
        this.planType = planType;
        this.projectId = wlanInitId;
        resetFields();
        ssidCallback.onSsid(this.planType);
    }

    /**
     * 停止请求
     */
    public void stop() {
        // Stops polling and cancels pending requests but leaves state, progress and cached images
        // as they are.
        stopRequests();
    }

    /**
     * 重置
     */
    public void reset() {
        // Unlike stop, this also clears progress and images, sets state to -1, asks the server to
        // stop the simulation and refreshes the scan view.
        resetAll();
    }

    /**
     * The code chooses which SignalData slot the image fills; on failure handleFailure stops
     * polling, clears the images and sets state to 2.
     */
    private void requestPngForMode(String fileName, int code) {
        repository.queryFloorImage(projectId, fileName, new WlanPlannerApi.ResultCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] data) {
                handlePng(data, code);
            }

            @Override
            public void onFailure() {
                handleFailure();
            }
        });

    }

    /**
     * Codes 0 to 3 map to rssi, sinr, phys and app; any other code stores nothing but still shows
     * the current cache.
     */
    private void handlePng(byte[] data, int code) {

        switch (code) {
            case 0:
                signalData.rssiPng = data;
                break;
            case 1:
                signalData.sinrPng = data;
                break;
            case 2:
                signalData.physPng = data;
                break;
            case 3:
                signalData.appPng = data;
                break;
            default:
                break;
        }

        // All four slots are passed, so modes that have not been fetched yet reach the view as
        // null arrays.
        showSignalData();
    }

    /**
     * This single floor request fans out into the six follow-up loads; its success path also
     * supplies the scale, parent id and map id that requestPng needs.
     */
    private void requestMapInfo() {
        repository.queryFloor(this.projectId, new WlanPlannerApi.ResultCallback<GetmapRes>() {
            @Override
            public void onSuccess(GetmapRes res) {

                // Stays 0 when the response has no scale; for example, scale 10 and pngRatio 2
                // give 5.0.
                double param = 0;

                if (res.getScale() != null) {
                    // pngRatio is read only when scale is present.
                    param = res.getScale().doubleValue() / res.getPngRatio().doubleValue();
                }
                // Keeps its initial value unless the response carries a non-empty parent id.
                String url = "";
                if (NetworkStrings.isNotEmpty(res.getParentId())) {
                    url = res.getParentId();
                }

                // Stored before requestPng is called below, because that request reads mapId from
                // the field.
                PlannerPresenter.this.mapId = res.getId();

                // Set before the fan-out so that a fast follow-up callback can complete the flag
                // set.
                loadState.mapLoaded = true;
                callback.onMapLoaded(res);
                requestApInfo();
                requestObstacles();
                requestAppPoints();
                requestName();
                loadFloorName();
                // Issued last because it depends on the mapId assigned above.
                requestPng(param, url);

            }

            @Override
            public void onFailure() {
                // With no floor record there is no map id for the image, so the image flag is set
                // here too; the other loads still run against projectId.
                loadState.mapLoaded = true;
                loadState.pngLoaded = true;
                requestApInfo();
                requestObstacles();
                requestAppPoints();
                requestName();
                loadFloorName();
                // finishRequest fires here only if all the other loads have already set their
                // flags.
                tryFinish();
            }
        });
    }

    /**
     * The obstacle list and the type list are requested in parallel; each callback reports to
     * finishObstacles, and only the second arrival builds the merged list.
     */
    private void requestObstacles() {
        repository.queryObstacles(this.projectId, new WlanPlannerApi.ResultCallback<List<ObstaclePart1>>() {
            @Override
            public void onSuccess(List<ObstaclePart1> list) {
                obstacleBuffer.setPart1(list);
                finishObstacles();
            }

            @Override
            public void onFailure() {
                // Marks this half ready without data; part1 stays null, so buildObstacles returns
                // an empty list and onObstacles still fires with it.
                obstacleBuffer.isReady = true;
                finishObstacles();
            }
        });

        repository.queryObstacleTypes(new WlanPlannerApi.ResultCallback<List<ObstaclePart2>>() {
            @Override
            public void onSuccess(List<ObstaclePart2> list) {
                obstacleBuffer.setPart2(list);
                finishObstacles();
            }

            @Override
            public void onFailure() {
                // Same as above for the type list: the flag is set, part2 stays null and the merge
                // yields no obstacles.
                obstacleBuffer.part2Ready = true;
                finishObstacles();
            }
        });
    }

    /**
     * On success the list goes to the callback as received; both outcomes set appPointsLoaded so
     * the overall load can finish.
     */
    private void requestAppPoints() {
        repository.queryPointsBySubImg(projectId, new WlanPlannerApi.ResultCallback<List<AppPointInfoDto>>() {
            @Override
            public void onSuccess(List<AppPointInfoDto> list) {
                PlannerPresenter.this.callback.onAppPoints(list);
                loadState.appPointsLoaded = true;
                tryFinish();
            }

            @Override
            public void onFailure() {
                loadState.appPointsLoaded = true;
                tryFinish();
            }
        });
    }

    /**
     * inspectionListView must be attached; onStart2 fires before the request, and exactly one of
     * onListLoaded or onFailed follows.
     */
    public void loadInspection(String inspectionId) {
        inspectionListView.onStart2();
        repository.queryHardwareCheck(inspectionId, new WlanPlannerApi.ResultCallback<List<InspectionGetEntity>>() {
            @Override
            public void onSuccess(List<InspectionGetEntity> data) {
                inspectionListView.onListLoaded(data);
            }

            @Override
            public void onFailure() {
                PlannerPresenter.this.inspectionListView.onFailed();
            }
        });
    }

    /**
     * The fetched point is reported through onAdded; appPointView must be attached first.
     */
    public void loadAppPoint(String pointId) {
        appPointView.onStart();

        repository.queryPointById(pointId, new WlanPlannerApi.ResultCallback<AppPointInfoDto>() {
            @Override
            public void onSuccess(AppPointInfoDto input) {
                appPointView.onAdded(input);
            }

            @Override
            public void onFailure() {
                appPointView.onFailed();
            }

        });
    }

    /**
     * 在3秒内反复读取WiFi扫描结果，返回指定BSSID的信号强度，未找到时返回0
     */
    public int readRssiForBssid(String bssid) {
        // Blocks the calling thread for up to 3000 ms, re-reading the latest scan results until
        // one of them matches.
        WifiScanHelper wifiScanHelper = new WifiScanHelper(this.context);

        long startTime = System.currentTimeMillis();

        while (System.currentTimeMillis() - startTime < 3000L) {
            List<ScanResult> scanResultList = wifiScanHelper.getScanResultList();

            //如果沒有搜索結果
            if (scanResultList == null || scanResultList.isEmpty()) {
                // An empty or missing result list just starts another pass until the time window
                // ends.
                continue;
            }

            for (ScanResult scanResult : scanResultList) {

                // Exact, case-sensitive match on the BSSID string; bssid must not be null whenever
                // results exist.
                if (bssid.equals(scanResult.BSSID)) {
                    // ScanResult.level is the received signal level in dBm, so a match returns a
                    // negative number.
                    return scanResult.level;
                }

            }

        }

        // Reached only when no result matched within the three-second window.
        return 0;
    }

    /**
     * 更新禁扫点信息
     *
     * @param output 需要被更新的禁扫点
     * @param input  需要更新的禁扫点信息
     */
    public void updateAppPoint(AppPointInfoDto output, AppPointInfoDto input) {

        // onModifyStart marks an edit in progress; only input is sent to the server.
        appPointView.onModifyStart();

        repository.updatePointInfo(input, new WlanPlannerApi.ResultCallback<Void>() {
            @Override
            public void onSuccess(Void res) {
                // Both objects are handed back so the view can replace the old point with the new
                // values.
                appPointView.onModified(output, input);
            }

            @Override
            public void onFailure() {
                appPointView.onFailed();
            }
        });
    }

    /**
     * 检测是否有选中的Signal
     *
     * @param data 数据集
     * @return 是否有选中的Signal
     */
    public boolean hasSelected(List<Signal> data) {
        // An empty list returns false straight away.
        if (data.isEmpty()) {
            return false;
        }

        int length = data.size(); //获取数据长度

        // Counts every selected entry, so the result is true when at least one is selected; for
        // example, three signals with only the second selected give a count of 1, which returns
        // true.
        int selected = 0;
        for (int i = 0; i < length; i++) {
            Signal signal = data.get(i);
            if (signal.isSelected()) {
                selected++;
            }
        }

        return selected > 0;
    }

    /**
     * 检测是否有选中的Signal
     *
     * @param data 数据集
     * @return 返回第一个选中的Signal
     */
    public Signal getSelectedSignal(List<Signal> data) {
        // Returns the first selected entry by index, or null when the list is empty or nothing is
        // selected.
        if (data.isEmpty()) {
            return null;
        }

        int length = data.size(); //获取数据长度

        for (int i = 0; i < length; i++) {
            Signal signal = data.get(i);
            if (signal.isSelected()) {
                return signal;
            }
        }

        return null;
    }

    /**
     * 添加禁扫点信息
     *
     * @param point point
     */
    public void addAppPoint(AppPointInfoDto point) {

        // On success the view receives the same point object that was passed in.
        appPointView.onStart();

        repository.insertPointInfo(point, new WlanPlannerApi.ResultCallback<Void>() {
            @Override
            public void onSuccess(Void res) {
                appPointView.onUpdated(point);
            }

            @Override
            public void onFailure() {
                appPointView.onFailed();
            }
        });
    }

    /**
     * 删除禁扫点信息
     *
     * @param point point
     */
    public void deleteAppPoint(AppPointInfoDto point) {
        // The point is passed to the server whole, not only its id, and the same object goes back
        // to onDeleted.
        appPointView.onStart();

        repository.deletePointInfo(point, new WlanPlannerApi.ResultCallback<Void>() {
            @Override
            public void onSuccess(Void res) {
                appPointView.onDeleted(point);
            }

            @Override
            public void onFailure() {
                appPointView.onFailed();
            }
        });
    }

    /**
     * 开始巡检
     */
    public void loadInspectionDetail(InspectionEntity entity) {
        // onStart3 fires before the submit; the server response is then reported to the view.
        inspectionView.onStart3();            //开始巡检

        repository.submitHardwareCheck(entity, new WlanPlannerApi.ResultCallback<InspectionResponseEntity>() {
            @Override
            public void onSuccess(InspectionResponseEntity data) {
                // A success carrying no body is reported as onFailed, like a transport failure.
                if (data != null) { //加载成功
                    inspectionView.onLoaded(data);
                } else { //加载失败
                    inspectionView.onFailed();
                }
            }

            @Override
            public void onFailure() {
                inspectionView.onFailed();
            }
        });
    }

    /**
     * 更新障碍物衰减信息
     *
     * @param obs      障碍物
     * @param two      2.4G衰减
     * @param five     5G衰减
     * @param highFive 对应 sixWeaken 的衰减值
     */
    public void updateObstacle(Obstacle obs, String two, String five, String highFive) {
        // The obstacle's element id identifies it to the server; the three attenuation values are
        // sent as strings.
        obstacleView.onStart();

        repository.updateAttenuation(obs.getElementId(), two, five, highFive, new WlanPlannerApi.ResultCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                // The local object changes only after the server accepts the update, so on failure
                // it keeps its old values.
                obs.setTwoWeaken(two);
                obs.setFiveWeaken(five);
                obs.setSixWeaken(highFive);
                obstacleView.onObstacleUpdated(obs);
            }

            @Override
            public void onFailure() {
                obstacleView.onFailed();
            }
        });
    }

    /**
     * 检测障碍物数据集是否加载完成，如果是则开始交叉组合数据集
     */
    private void finishObstacles() {

        //两组数据集没有都准备好
        if (!obstacleBuffer.isAllReady()) {
            // Returns on the first of the two obstacle callbacks; the merge waits for the second.
            return;
        }

        //构建障碍物
        List<Obstacle> obstacles = obstacleBuffer.buildObstacles();

        if (obstacles != null) {
            callback.onObstacles(obstacles);
        }

        // Set even when either half failed, so a failed obstacle load does not block
        // finishRequest.
        this.loadState.obstaclesLoaded = true;
        tryFinish();
    }

    /**
     * 停止轮询并取消请求
     */

    private void stopRequests() {
        // stopPolling runs first so that stopped is true before cancelled calls report back, which
        // makes pollProgress drop their failures.
        stopPolling();
        repository.cancelRequests();
    }

    /**
     * 完全重置，清除图片、progress
     */
    private void resetAll() {

        //停止请求
        stopRequests();

        //重置进度
        resetProgress();

        //设置为重置状态
        this.state = -1;

        //停止仿真
        repository.stopEmulation(projectId, new WlanPlannerApi.ResultCallback<String>() {
            // The stop-emulation result is ignored either way; the local reset above has already
            // happened.
            @Override
            public void onSuccess(String res) {
            }

            @Override
            public void onFailure() {
            }
        });

        // Refreshes last so the view redraws with the cleared progress and state.
        refreshScanView();
    }

    /**
     * 只重置进度
     */
    private void resetProgress() {
        // 15 is the starting progress and -1 means no wait; clearing the images forces the next
        // setMode in state -1 to scan again.
        progress = 15;
        waitTime = -1;
        signalData.clear();
    }

    /**
     * 清空已加载的数据和状态
     */
    private void resetFields() {
        //清空发送的数据，使用户需要重新进行点击生成平面图
        mapId = null;
        // Both readiness sets are cleared, so the next reload must finish all seven loads and both
        // obstacle halves again.
        obstacleBuffer.reset();
        loadState.reset();

        // 重置进度
        resetProgress();

        // 重置状态
        this.state = -1;

        /*
        模式默认为标准模式
         */
        mode = "standard";
    }

    /**
     * 请求失败处理
     */
    private void handleFailure() {

        // Stops polling and cancels requests first so that no further progress responses arrive
        // during the failure handling.
        stopRequests();

        // 重置进度
        resetProgress();

        // Must be set before reportError, which sends the current state, so the view receives 2.
        this.state = 2;

        //上报错误
        reportError();

        //刷新
        refreshScanView();
    }

    private void showSignalData() {
        // Set to 1 while the images are pushed, then dropped back to -1 unless all four are
        // cached. For example, with only rssi fetched, the state returns to -1; a later
        // setMode("rssi") shows the cached image, while setMode("sinr") starts a new scan.
        this.state = 1;

        scanView.showPngs(signalData.rssiPng, signalData.sinrPng, signalData.physPng, signalData.appPng);
        scanView.refresh();

        if (!signalData.hasAllPngs()) {
            this.state = -1;
        }
    }

    /**
     * 按当前状态上报错误
     */
    private void reportError() {
        // The view receives 0 while a scan is running, 2 after a failure and 3 when there is no AP
        // data.
        this.scanView.onError(this.state);
    }

    /**
     * The queryProjectUser result goes to onFloorName; both outcomes set nameLoaded.
     */
    private void requestName() {
        repository.queryProjectUser(new WlanPlannerApi.ResultCallback<String>() {
            @Override
            public void onSuccess(String name) {
                callback.onFloorName(name);
                loadState.nameLoaded = true;
                tryFinish();
            }

            @Override
            public void onFailure() {
                loadState.nameLoaded = true;
                tryFinish();
            }
        });
    }

    /**
     * The list is passed on even when null or empty; state 3 then makes applyMode report an error
     * instead of scanning.
     */
    private void requestApInfo() {
        repository.queryApsBySubImg(projectId, new WlanPlannerApi.ResultCallback<List<ApInfoBean>>() {
            @Override
            public void onSuccess(List<ApInfoBean> data) {
                callback.onApInfos(data);
                loadState.apLoaded = true;
                if (data == null || data.isEmpty()) {
                    state = 3;              //没有AP数据
                }
                tryFinish();
            }

            @Override
            public void onFailure() {
                state = 3;           //没有AP数据
                loadState.apLoaded = true;
                tryFinish();
            }
        });
    }

    /**
     * param and url come from the floor response and are captured by the callback; mapId is read
     * from the field when the request is made.
     */
    private void requestPng(double param, String url) {

        repository.queryFloorImageBytes(projectId, mapId, new WlanPlannerApi.ResultCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] data) {
                callback.onPng(data, param, url);
                loadState.pngLoaded = true;
                tryFinish();
            }

            @Override
            public void onFailure() {
                loadState.pngLoaded = true;
                tryFinish();
            }
        });
    }

    /**
     * 刷新地图
     */
    public void reloadMap() {
        this.refreshMapData();
    }

    /**
     * Returns without feedback when projectId is empty or no callback is attached; otherwise
     * onReloadStart fires before the floor request.
     */
    private void refreshMapData() {
        if (NetworkStrings.isNullOrEmpty(projectId)) {
            return;
        }
        if (callback == null) {
            return;
        }
        callback.onReloadStart();
        requestMapInfo();
    }

    /**
     * Stores the mode first because applyMode and renderMode read the field, not a parameter.
     */
    public void setMode(String input) {
        this.mode = input;
        applyMode();
    }

    /**
     * 根据当前状态决定显示已有图片、重新开始扫描或上报错误
     */
    private void applyMode() {
        // Does nothing until start has set a project and a ScanView is attached.
        if (NetworkStrings.isNullOrEmpty(projectId)) {
            return;
        }
        if (scanView == null) {
            return;
        }
        switch (state) {
            case -1:
                // && binds tighter than ||, so each line is one mode paired with its own cached
                // image.
                if ("rssi".equals(mode) && signalData.rssiPng != null
                        || "sinr".equals(mode) && signalData.sinrPng != null
                        || "phys".equals(mode) && signalData.physPng != null
                        || "app".equals(mode) && signalData.appPng != null) {
                    showSignalData();
                } else {
                    // No cached image for this mode, so a new simulation starts and polling
                    // follows it.
                    startScan(mode);
                    startPolling();
                }
                break;
            // A scan is already running, so the view receives error state 0 instead of a second
            // scan.
            case 0:
                reportError();
                break;
            case 1:
                showSignalData();
                break;
            // After a failure, changing the mode retries the scan.
            case 2:
                startScan(mode);
                startPolling();
                break;
            case 3:
                reportError();
                break;
            default:
                // Any state outside -1 to 3 is reported as 2.
                scanView.onError(2);
                break;
        }
    }

    /**
     * File names are filled only for request type 1; only the current mode's image is requested,
     * and the code passed along picks its SignalData slot.
     */
    private void renderMode() {

        String rssi = "";
        String sinr = "";
        String phy = "";
        String app = "";

        if (request.getRequestType() == 1) {
            rssi = "rssi245.png";
            sinr = "sinr245.png";
            phy = "phys245.png";
            app = "app245.png";
        }

        if ("rssi".equals(mode)) {
            requestPngForMode(rssi, 0);
        }

        if ("sinr".equals(mode)) {
            requestPngForMode(sinr, 1);
        }

        if ("phys".equals(mode)) {
            requestPngForMode(phy, 2);
        }

        if ("app".equals(mode)) {
            requestPngForMode(app, 3);
        }
    }

    private void renderAll() {
        this.renderMode();
    }

    /**
     * Runs on the poll executor's thread; a failure that arrives after stopPolling is dropped
     * rather than treated as an error.
     */
    private void pollProgress() {
        repository.queryEmulationStatus(projectId, new WlanPlannerApi.ResultCallback<GetProgressRes>() {
            @Override
            public void onSuccess(GetProgressRes data) {
                PlannerPresenter.this.handleProgress(data);
            }

            @Override
            public void onFailure() {
                if (stopped) {
                    return;
                } else {
                    handleFailure();
                }
            }
        });
    }

    /**
     * Any earlier executor is shut down before a new one is made, so only one poll schedule runs;
     * stopped is cleared before scheduling so the first response is handled.
     */
    private void startPolling() {
        if (pollExecutor != null && !pollExecutor.isShutdown()) {
            pollExecutor.shutdown();
            pollExecutor = null;
        }
        stopped = false;
        pollExecutor = Executors.newScheduledThreadPool(1);
        // The first poll runs two seconds after start, then one runs every two seconds until
        // stopPolling.
        pollExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                pollProgress();
            }
        }, 2, 2, TimeUnit.SECONDS);
    }

    //开始扫描后，屏幕交互
    private void startScan(String scanType) {
        // state 0 is set before the request, so setMode calls during the scan report error 0; the
        // start-emulation result is ignored, and progress comes only from polling.
        this.state = 0;

        this.scanView.onLoadStart();

        repository.startEmulation(planType, projectId, scanType, new WlanPlannerApi.ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    private void handleProgress(GetProgressRes res) {
        // A success with no body counts as a failure unless polling has already stopped.
        if (res == null) {
            if (stopped) {
                return;
            }
            handleFailure();
            return;
        }

        if (stopped) {
            return;
        }

        // A response with neither status changes nothing and shows nothing.
        if (TextUtils.isEmpty(res.getLoadStatus()) && TextUtils.isEmpty(res.getWaitStatus())) {
            return;
        }

        if (!TextUtils.isEmpty(res.getLoadStatus())) {
            try {
                // A reported value above the current progress replaces it. Otherwise, with no wait
                // status, progress creeps up by 2 while below 30, so from 15 it climbs 17, 19 and
                // so on up to 31. A report of "40" jumps straight to 40.
                int value = Integer.parseInt(res.getLoadStatus());
                if (progress < value) {
                    progress = value;
                } else if (TextUtils.isEmpty(res.getWaitStatus())) {
                    if (progress < 30) {
                        progress = progress + 2;
                    }
                }
            } catch (NumberFormatException e) {
                FileLogger.getInstance().log("error", "getProgressResSuccess error");
            }
        }

        if (!TextUtils.isEmpty(res.getWaitStatus())) {
            try {
                // If the value cannot be parsed, the earlier waitTime is kept.
                waitTime = Integer.parseInt(res.getWaitStatus());
            } catch (NumberFormatException e) {
                FileLogger.getInstance().log("error", "getProgressResSuccess error");
            }
        } else {
            waitTime = -1;
        }

        // While a wait time is known it is shown instead of the progress value.
        if (waitTime != -1) {
            this.scanView.showWait(waitTime);
        } else {
            scanView.showProgressValue(progress);
        }

        // Only an exact 100 ends polling and fetches the result image for the current mode;
        // progress then returns to 15 for the next scan.
        if (progress == 100) {
            stopPolling();
            renderAll();
            this.progress = 15;
        }
    }

    /**
     * stopped is set even when no executor exists; shutdown lets a poll already running finish but
     * schedules no more.
     */
    private void stopPolling() {
        if (pollExecutor != null && !pollExecutor.isShutdown()) {
            pollExecutor.shutdown();
            pollExecutor = null;
        }
        stopped = true;
    }

    public void setCallback(PlannerCallback callback) {
        this.callback = callback;
    }

    /**
     * The queryByPath result goes to onParentName; both outcomes set floorLoaded.
     */
    public void loadFloorName() {
        repository.queryByPath(projectId, new WlanPlannerApi.ResultCallback<String>() {
            @Override
            public void onSuccess(String res) {
                callback.onParentName(res);
                loadState.floorLoaded = true;
                tryFinish();
            }

            @Override
            public void onFailure() {
                loadState.floorLoaded = true;
                tryFinish();
            }
        });
    }

    public void setInspectionListView(InspectionListView inspectionListView) {
        this.inspectionListView = inspectionListView;
    }

    public void setObstacleView(ObstacleView obstacleView) {
        this.obstacleView = obstacleView;
    }

    public void setInspectionView(InspectionView inspectionView) {
        this.inspectionView = inspectionView;
    }

    /**
     * Needed before setMode does anything, and before any reset or failure path calls the view.
     */
    public void setScanView(ScanView view) {
        this.scanView = view;
    }

    public void setAppPointView(AppPointView appPointView) {
        this.appPointView = appPointView;
    }

    public void setSsidCallback(SsidCallback ssidCallback) {
        this.ssidCallback = ssidCallback;
    }

    /**
     * Its two flags record that each request has answered, with or without data; setPart1 and
     * setPart2 set them together with the lists.
     */
    private static class ObstacleBuffer {
        List<ObstaclePart1> part1;
        List<ObstaclePart2> part2;

        boolean isReady;

        boolean part2Ready;

        boolean isAllReady() {
            return isReady && part2Ready;
        }

        /**
         * Joins the two lists on obstacle type. Shape, coordinates, id and attenuation come from
         * part1; name, colour and thickness come from part2. For example, part1 entries of types A
         * and B against a part2 list containing only A give one obstacle. A part1 entry that
         * matches two part2 entries gives two.
         */
        List<Obstacle> buildObstacles() {

            // Either half missing, for example after a failed request, gives an empty list rather
            // than null.
            if (!isAllReady() || part1 == null || part2 == null) {
                return new LinkedList<>();
            }

            List<Obstacle> obsList = new ArrayList<>(16);

            for (ObstaclePart1 part1 : part1) {
                for (ObstaclePart2 part2 : part2) {

                    //两表中的障碍物类型相等且图形类型不为"5"时才组合
                    if (!part1.getObstacleType().equals(part2.getObstacleTypeId()) || "5".equals(part1.getShapeType())) {
                        // Skips pairs whose types differ and every part1 entry whose shape type is
                        // "5".
                        continue;
                    }

                    Obstacle obs = new Obstacle();
                    obs.setObstacleType(part1.getObstacleType());
                    obs.setName(part2.getName()); //障碍物名
                    obs.setColor(part2.getColor());
                    obs.setCoordinates(part1.getCoordinates());
                    obs.setElementId(part1.getElementId());
                    obs.setShapeType(part1.getShapeType());
                    obs.setTwoWeaken(part1.getTwoWeaken());
                    obs.setFiveWeaken(part1.getFiveWeaken());
                    obs.setSixWeaken(part1.getSixWeaken());
                    obs.setThickness(part2.getThickness());
                    obs.setObstacleHeight(part1.getObstacleHeight());
                    obsList.add(obs);
                }

            }

            return obsList;
        }

        /**
         * Clears both data and flags so that the next load waits for both halves again.
         */
        void reset() {
            isReady = false;
            part2Ready = false;
            part1 = null;
            part2 = null;
        }

        void setPart1(List<ObstaclePart1> data) {
            this.part1 = data;
            this.isReady = true;
        }

        void setPart2(List<ObstaclePart2> data) {
            this.part2 = data;
            this.part2Ready = true;
        }
    }

    /**
     * One flag per initial load; isAllLoaded needs all seven, and a failed load still sets its
     * flag.
     */
    private static class LoadState {

        boolean mapLoaded;
        boolean pngLoaded;
        boolean apLoaded;
        boolean obstaclesLoaded;
        boolean appPointsLoaded;
        boolean floorLoaded;    // 加载楼层名
        boolean nameLoaded;     // 加载用户名

        boolean isAllLoaded() {
            return mapLoaded
                    && pngLoaded
                    && apLoaded
                    && obstaclesLoaded
                    && appPointsLoaded
                    && floorLoaded
                    && nameLoaded;
        }

        void reset() {
            mapLoaded = false;

            pngLoaded = false;

            apLoaded = false;

            obstaclesLoaded = false;

            appPointsLoaded = false;

            floorLoaded = false;

            nameLoaded = false;
        }
    }

    /**
     * One image slot per display mode; hasAllPngs decides whether showSignalData keeps state 1.
     */
    private static class SignalData {

        private byte[] rssiPng;
        private byte[] sinrPng;
        private byte[] physPng;
        private byte[] appPng;

        boolean hasAllPngs() {
            return this.rssiPng != null
                    && this.sinrPng != null
                    && this.physPng != null
                    && this.appPng != null;
        }

        void clear() {
            this.rssiPng = null;
            this.sinrPng = null;
            this.physPng = null;
            this.appPng = null;
        }
    }
}
