/*
 * Stores survey point data as JSON files on external storage, uploads and deletes it on a server,
 * and requests signal simulations, reporting outcomes through one SimulationCallback, mostly by
 * posting to a main-thread Handler. Public entry points build a JSON body, either from PointsData
 * via Gson or from a parameter map via JSONObject, and hand it to a fresh single-thread executor.
 * On that thread, uploads and deletes run as blocking OkHttp calls, while simulation posts are
 * queued with enqueue. Results come back through the package-level UploadCallback, DeleteCallback
 * and SimulationByteChannel, which reach this object's handler and callback through static
 * accessors. Failed uploads are kept as JSON strings in pendingUploads and resent by
 * retryPendingUploads, which saveAndUploadPoints starts after each new upload.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;
import com.huawei.acceptance.datacommon.database.bean.RoamingData;
import com.huawei.acceptance.datacommon.database.bean.TestData;
import com.huawei.acceptance.moduleplanner.bean.GEEmulationResult;
import com.huawei.acceptance.moduleplanner.bean.LocationInfo;
import com.huawei.acceptance.moduleplanner.bean.PathData;
import com.huawei.acceptance.moduleplanner.bean.PointsData;
import com.huawei.acceptance.moduleplanner.bean.SignalData;
import com.huawei.his.idaas.sso.sdk.android.IdaasLogin;
import com.huawei.secure.io.exception.InputStreamSizeLimitExceededException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * 点位数据管理器类，负责点位数据的本地存储、上传、删除与仿真请求
 */
public final class PointsDataManager {
    /**
     * Directory under the root path where uploadArData appends each reordered AR upload body, to a
     * file named by the current time.
     */
    private static final String roadTestDir = FileUtils2.getRootPath() + File.separator +
            "CloudCampusAPP/RoadTestData/";

    private static final FileLogger logger = FileLogger.getInstance();

    /**
     * Content type for the bodies of all three request paths here: simulation posts, uploads and
     * deletes.
     */
    private static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

    private Context context;

    /**
     * One client is shared by uploads, deletes and simulation posts, so the timeouts and TLS
     * settings made in the constructor apply to all of them.
     */
    private OkHttpClient httpClient;

    /**
     * Bound to the main looper; worker threads post result notifications through it so that
     * SimulationCallback methods run on the UI thread.
     */
    private Handler mainHandler;

    private List<Call> activeCalls = Collections.synchronizedList(new ArrayList<>(16));

    /**
     * Holds JSON bodies whose upload failed, waiting for retryPendingUploads. It is shared by
     * upload threads, hence the synchronized wrapper, and a body is removed again once the same
     * body uploads with status 200.
     */
    private List<String> pendingUploads = Collections.synchronizedList(new ArrayList<>(16));

    /**
     * Receives upload, delete, simulation and map-simulation results; it must be non-null, because
     * saveAndUpload calls it without a check.
     */
    private SimulationCallback callback;

    /**
     * PointsDataManager 构造方法
     *
     * @param context  context
     * @param callback 结果回调
     */
    public PointsDataManager(Context context, SimulationCallback callback) {
        this.context = context;
        // Connecting times out after 60 s, and writing and reading after 180 s each; these limits
        // apply to uploads, deletes and simulation posts alike.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder().
                connectTimeout(60, TimeUnit.SECONDS).
                writeTimeout(180, TimeUnit.SECONDS).
                readTimeout(180, TimeUnit.SECONDS);
        SecureSocketFactory sslSocketFactory = null;
        TrustManagerProvider trustManagerFactory = null;
        // If loading the socket factory or the trust manager throws, the error is only logged and
        // the client keeps OkHttp's default TLS setup, since both must be non-null to be applied.
        try {
            sslSocketFactory = SecureSocketFactory.getInstance(context);
            trustManagerFactory = TrustManagerLoader.load(context);
        } catch (IOException | NoSuchAlgorithmException | CertificateException | KeyStoreException |
                 IllegalAccessException | KeyManagementException exp) {
            FileLogger.getInstance().log("error", "init error");
        }
        if (sslSocketFactory != null && trustManagerFactory != null) {
            clientBuilder.sslSocketFactory(sslSocketFactory, trustManagerFactory);
        }
        // The hostname verifier is set whether or not the custom TLS pieces loaded.
        clientBuilder.hostnameVerifier(SslConfig.HOSTNAME_VERIFIER);
        httpClient = clientBuilder.build();
        this.callback = callback;
        // getMainLooper ties the handler to the UI thread, whichever thread builds the manager.
        mainHandler = new Handler(this.context.getMainLooper());
        pendingUploads.clear();
    }

    /**
     * 读取本地点位文件并解析点位数据
     *
     * @param details 点位文件路径
     * @return 点位数据
     */
    public PointsData loadHotmap(String details) {
        // A missing or non-.txt argument is treated as a directory: hotmap.txt is appended and the
        // result validated, e.g. "/data/p1/" becomes "/data/p1/hotmap.txt". A path already ending
        // in .txt is read as given.
        if (TextUtils.isEmpty(details) || !details.endsWith(".txt")) {
            details = details + "hotmap.txt";
            details = FileUtils2.validatePath(details);
        }
        // Returns null when validation yields an empty path or external storage is not mounted;
        // otherwise the file text goes through parsePointsData, which can also return null.
        if (!TextUtils.isEmpty(details)) {
            File files = new File(details);
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                String file = FileUtils2.readTextFile(files);
                return parsePointsData(file);
            }
        }
        return null;
    }

    /**
     * 根据解析结果构建点位数据
     *
     * @param data 解析数据
     * @return 点位数据
     */
    public PointsData buildPointsData(Map<String, Object> data) {
        // Null input still yields an object with an empty node ID, with every other field left at
        // the bean's own default.
        PointsData pointsData = new PointsData();
        if (data != null) {
            Object nodeId = data.get("nodeId");
            if (nodeId != null) {
                pointsData.setNodeId(nodeId.toString());
            } else {
                pointsData.setNodeId("");
            }
            Object scale = data.get("scale");
            if (scale == null) {
                pointsData.setScale(null);
            } else {
                // Numbers arrive from the generic map parse as objects, so each is turned into
                // text and reparsed as float, e.g. 1024.0 becomes 1024.0f before floatToInt. A
                // non-numeric value throws NumberFormatException to the caller.
                pointsData.setScale(MathUtils.floatToDouble(Float.parseFloat(scale.toString())));
            }
            // A missing width or height becomes -1 and a missing uploadStatus becomes 1, while a
            // missing scale stays null.
            Object width = data.get("width");
            if (width == null) {
                pointsData.setWidth(-1);
            } else {
                pointsData.setWidth(MathUtils.floatToInt(Float.parseFloat(width.toString())));
            }
            Object height = data.get("height");
            if (height == null) {
                pointsData.setHeight(-1);
            } else {
                pointsData.setHeight(MathUtils.floatToInt(Float.parseFloat(height.toString())));
            }
            Object uploadStatus = data.get("uploadStatus");
            if (uploadStatus == null) {
                pointsData.setUploadStatus(1);
            } else {
                pointsData.setUploadStatus(MathUtils.floatToInt(Float.parseFloat(uploadStatus.toString())));
            }
        } else {
            pointsData.setNodeId("");
        }
        return pointsData;
    }

    /**
     * 将点位数据存储到本地文件
     *
     * @param data    存储数据
     * @param pathOut 项目目录名
     * @param details 是否AR点位文件
     * @return 点位数据路径
     */
    public String storeHotmap(PointsData data, String pathOut, boolean details) {
        // toJson returns an empty string for null data, so null input returns "" below before
        // getPathDatas is reached.
        String execute = toJson(data);
        boolean types = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (!types || NetworkStrings.isNullOrEmpty(execute)) {
            return "";
        }
        String drawPaths;
        // The flag only picks the file name, ar_hotmap.txt or hotmap.txt, inside the same
        // directory.
        if (details) {
            drawPaths = "ar_hotmap.txt";
        } else {
            drawPaths = "hotmap.txt";
        }
        String pathId = "";
        List<PathData> result = data.getPathDatas();
        int input = result.size();
        // The loop leaves pathId at the last path's ID, e.g. paths p1 and p2 give p2; with no
        // paths it stays empty and that directory level is blank.
        for (int i = 0; i < input; i++) {
            PathData firstPath = result.get(i);
            pathId = firstPath.getPathId();
        }
        String root = FileUtils2.getExternalRootPath();
        // The directory layout is external root/Wholenetworkaccept/pathOut/nodeId/pathId/, the
        // same one deleteHotmapFile rebuilds from its project ID.
        String format = FileUtils2.validatePath(root + "Wholenetworkaccept" + File.separator
                + pathOut + File.separator + data.getNodeId() + File.separator + pathId + File.separator);
        if (!TextUtils.isEmpty(format)) {
            File folder = new File(format);
            // Both branches open the file without append, so any earlier content is replaced by
            // one JSON line; the first branch only adds the directory creation.
            if (!folder.exists()) {
                FileOutputStream dataOut = null;
                try {
                    folder.mkdirs();
                    dataOut = new FileOutputStream(format + drawPaths);
                    String fileMsg = execute + "\n";
                    dataOut.write(fileMsg.getBytes(StandardCharsets.UTF_8));
                    dataOut.flush();
                } catch (IOException exp) {
                    logger.log("error", "storageAllPointsData error");
                } finally {
                    FileUtils2.closeQuietly(dataOut);
                }
            } else {
                FileOutputStream dataIn = null;
                try {
                    dataIn = new FileOutputStream(format + drawPaths);
                    String fileMsg = execute + "\n";
                    dataIn.write(fileMsg.getBytes(StandardCharsets.UTF_8));
                    dataIn.flush();
                } catch (FileNotFoundException exp1) {
                    logger.log("error", "storage error");
                } catch (IOException exp2) {
                    logger.log("error", "storageAllPointsData error");
                } finally {
                    FileUtils2.closeQuietly(dataIn);
                }
            }
        }
        // AR saves return the full file path, while normal saves return only the directory, which
        // loadHotmap completes with hotmap.txt.
        return details ? format + drawPaths : format;
    }

    /**
     * 解析JSON字符串为点位数据
     *
     * @param jsonStr JSON转换字符串
     * @return 点位数据
     */
    public PointsData parsePointsData(String jsonStr) {
        if (NetworkStrings.isNullOrEmpty(jsonStr)) {
            return null;
        }
        // An HTML document instead of JSON is rejected; the check is case-sensitive and looks only
        // at the start of the trimmed text.
        if ((jsonStr.trim()).startsWith("<!DOCTYPE HTML")) {
            return null;
        }
        Type jsonType = new TypeToken<Map<String, Object>>() {
        }.getType();
        Map<String, Object> result = JsonUtils.parseMap(jsonStr, jsonType);
        // Header fields are built even when the map parse gives null, so a non-null object with an
        // empty node ID can come back.
        PointsData data = buildPointsData(result);
        Gson gs = new Gson();
        Type type = new TypeToken<List<Map<String, Object>>>() {
        }.getType();
        try {
            List<Map<String, Object>> dataList = null;
            Object raw = null;
            if (result != null) {
                raw = result.get("pathData");
            }
            if (raw != null) {
                // Whatever object the map parse produced for pathData is written back to JSON and
                // reread as a list of maps, so fillPathData always gets that shape.
                String jsonData = gs.toJson(raw);
                dataList = gs.fromJson(jsonData, type);
            }
            // A missing or empty pathData list leaves the path list unset on the returned object.
            if (dataList != null && !dataList.isEmpty()) {
                fillPathData(dataList, gs, data);
            }
            return data;
        } catch (JsonSyntaxException exp) {
            FileLogger.getInstance().log("error", "transformPointsData--error");
        }
        return data;
    }

    /**
     * 删除本地点位文件
     *
     * @param pathInfo  点位数据
     * @param projectId 项目目录名
     */
    public void deleteHotmapFile(PointsData pathInfo, String projectId) {
        if (pathInfo == null || NetworkStrings.isNullOrEmpty(projectId)) {
            return;
        }
        // The directory is derived exactly as in storeHotmap from the last path's ID, so projectId
        // must be the same value that was passed there as pathOut.
        String pathId = "";
        List<PathData> result = pathInfo.getPathDatas();
        int input = result.size();
        for (int i = 0; i < input; i++) {
            PathData firstPath = result.get(i);
            pathId = firstPath.getPathId();
        }
        String root = FileUtils2.getExternalRootPath();
        String format = FileUtils2.validatePath(root + "Wholenetworkaccept" + File.separator
                + projectId + File.separator + pathInfo.getNodeId() + File.separator + pathId + File.separator);
        if (!TextUtils.isEmpty(format)) {
            // Only hotmap.txt is removed; an ar_hotmap.txt in the same folder and the folder
            // itself stay, and a failed delete is ignored.
            File file = new File(format + "hotmap.txt");
            if (file.isFile() || file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 按AR定位点重排测试与信号数据序号，然后保存并上传
     *
     * @param pathInfo 上传点位数据
     */
    public void uploadArData(PointsData pathInfo) {
        // This first serialization only rejects null data: toJson gives "" for null, which ends
        // the check before getPathDatas is called.
        String result = toJson(pathInfo);
        if (NetworkStrings.isNullOrEmpty(result) || CollectionUtils2.isEmpty(pathInfo.getPathDatas())) {
            return;
        }
        List<PathData> dataList = pathInfo.getPathDatas();
        // Only the first path is reordered; any further paths are uploaded unchanged.
        PathData path = dataList.get(0);
        List<LocationInfo> data = path.getLocationInfo();
        // index counts the non-roaming (type 0) locations. That many test records are kept from
        // the front of the test list, and the rest are dropped.
        int index = (int) data.stream().filter(x -> x.getLocationType() == 0).count();
        List<TestData> testDataList = path.getTestData() == null ? new ArrayList<>() : path.getTestData();
        List<SignalData> signalDataList = path.getSignalData() == null ? new ArrayList<>() : path.getSignalData();
        List<TestData> result1 = new ArrayList<>(testDataList.subList(0, Math.min(index, testDataList.size())));
        // Signals are grouped by their current seq; below, group k moves together with the k-th
        // kept test record.
        Map<Integer, List<SignalData>> signalMap = new HashMap<>();
        for (int j = 0; j < signalDataList.size(); j++) {
            List list = signalMap.computeIfAbsent(signalDataList.get(j).getSeq(), k -> new ArrayList<>());
            list.add(signalDataList.get(j));
        }
        int num = 0;
        List<SignalData> result2 = new ArrayList<>();
        // Example: locations A(type 0, seq 5), B(type 1, seq 6) and C(type 0, seq 9), with tests
        // t1..t3 and signals of seq 1..3, give index 2. A sets t1 and the seq-1 signals to 5, B is
        // skipped, and C sets t2 and the seq-2 signals to 9, while t3 and the seq-3 signals are
        // dropped.
        for (int i = 0; i < path.getLocationInfo().size(); i++) {
            LocationInfo location = path.getLocationInfo().get(i);
            // Roaming and null locations get no test record, and once every kept record is placed
            // the remaining locations are skipped.
            if (location == null || location.getLocationType() == 1 || num >= result1.size()) {
                continue;
            }
            result1.get(num).setSeq(location.getSeq());
            num = num + 1;
            // num is incremented before the lookup, so the group fetched matches the record just
            // renumbered.
            List<SignalData> dataList2 = signalMap.getOrDefault(num, new ArrayList<>());
            for (SignalData signal : dataList2) {
                signal.setSeq(location.getSeq());
                result2.add(signal);
            }
        }
        // The lists are refilled in place so that the path itself carries the new order; when the
        // path had no list, the substitute empty list is not attached, and nothing changes there.
        testDataList.clear();
        testDataList.addAll(result1);
        signalDataList.clear();
        signalDataList.addAll(result2);
        String body = toJson(pathInfo);
        FileLogger.getInstance().log("info", "AR upload getJson success");
        if (NetworkStrings.isNullOrEmpty(body)) {
            return;
        }
        // A copy of the reordered body is appended to a time-named file under roadTestDir before
        // the upload starts.
        FileUtils2.appendText(body, roadTestDir + DateUtils.formatNow(null) + ".txt");
        saveAndUpload(body);
    }

    /**
     * 上传点位数据(不做AR轨迹标注)
     *
     * @param pointsData 上传点位数据
     */
    public void saveAndUploadPoints(PointsData pointsData) {

        String body = toJson(pointsData);
        if (NetworkStrings.isNullOrEmpty(body)) {
            return;
        }
        // The new upload and the retry of older pending bodies run on two separate threads with no
        // ordering between them, so a body failing now may or may not be retried in this pass.
        saveAndUpload(body);
        // Shutting down right after submit lets the queued task finish and then releases the
        // thread; each background request in this class uses this pattern.
        ExecutorService pool = Executors.newSingleThreadExecutor();
        pool.submit(this::retryPendingUploads);
        pool.shutdown();
    }

    /**
     * 删除指定点位(异步)
     *
     * @param json 删除点位数据
     */
    private void deletePointsAsync(String json) {
        if (NetworkStrings.isNullOrEmpty(json)) {
            return;
        }
        // The URL is resolved on the caller's thread; the blocking delete then runs on its own
        // thread and reports through DeleteCallback.
        String uploadUrl = ServiceUrls.getEmulationPointsUrl(context);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(() -> deletePoints(json, uploadUrl));
        executor.shutdown();

    }

    /**
     * 移除指定点位
     *
     * @param pathId 移除点位所在路径ID
     * @param index  移除点位序号
     * @param nodeId 节点ID
     * @param isWall 是否携带路径ID
     */
    public void submitPathPoint(String pathId, int index, String nodeId, boolean isWall) {
        // Builds, for example,
        // {"nodeId":"n1","pointData":[{"pathId":"p1","seq":3}],"pathId":"p1"}, where the top-level
        // pathId appears only when isWall is true; key order is not fixed, because the maps are
        // HashMaps.
        Map<String, Object> params = new HashMap<>();
        List<Map<String, Object>> data = new ArrayList<>(16);
        Map<String, Object> pointData = new HashMap<>();
        pointData.put("pathId", pathId);
        pointData.put("seq", index);
        data.add(pointData);
        params.put("nodeId", nodeId);
        params.put("pointData", data);
        if (isWall) {
            params.put("pathId", pathId);
        }
        JSONObject jsonObject = new JSONObject(params);
        String body = jsonObject.toString();
        deletePointsAsync(body);
    }

    /**
     * 模拟数据生成
     *
     * @param pointsData 模拟数据点
     * @param strMsg     模拟指标类型
     */
    public void sendTypedSimulation(PointsData pointsData, String strMsg) {
        if (pointsData == null || NetworkStrings.isNullOrEmpty(strMsg)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("type", strMsg);
        params.put("nodeId", pointsData.getNodeId());
        params.put("frequency", "2.4G&5G&6G");
        // colorScheme is sent only by this request, not by sendRssiSimulation.
        params.put("colorScheme", 2);
        // The numeric type only travels back with the result to SimulationCallback: RSSI 1, SNR 2,
        // PHY 3, APP 4 and anything else 0. The server still receives the string as given.
        int type = 0;
        if ("RSSI".equals(strMsg)) {
            type = 1;
        } else if ("SNR".equals(strMsg)) {
            type = 2;
        } else if ("PHY".equals(strMsg)) {
            type = 3;
        } else if ("APP".equals(strMsg)) {
            type = 4;
        }
        runSimulationAsync(params, type);
    }

    /**
     * 数字孪生蓝图数据模拟
     *
     * @param pointsData 模拟数据点
     * @param projectId  项目ID
     */
    public void sendRssiSimulation(PointsData pointsData, String projectId) {
        if (pointsData == null || NetworkStrings.isNullOrEmpty(projectId)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // This is always an RSSI request with numeric type 1; pointsData supplies only the node
        // ID.
        params.put("type", "RSSI");
        params.put("nodeId", pointsData.getNodeId());
        params.put("frequency", "2.4G&5G&6G");
        params.put("projectId", projectId);
        // Including projectId makes SimulationByteChannel follow a successful post with a map-result
        // query instead of passing the bytes on.
        runSimulationAsync(params, 1);
    }

    /**
     * 添加认证请求头
     *
     * @param builder 构建器
     * @return 构建请求
     */
    private Request addAuthHeaders(Request.Builder builder) {
        // The current login token is converted to cookie strings and sent joined by ";" under the
        // header name cookies.
        builder.addHeader("cookies", StringUtils.join(IdaasLogin.tokenToCookies(IdaasLogin.getToken()), ";"));
        builder.addHeader("Referer", ServiceUrls.getRefererUrl(context));
        // Removing the header first leaves the request with a single User-Agent value of android.
        builder.removeHeader("User-Agent");
        builder.addHeader("User-Agent", "android");
        return builder.build();
    }

    /**
     * 执行模拟请求
     *
     * @param params         模拟数据
     * @param simulationType 模拟协议类型
     */
    private void runSimulationAsync(Map<String, Object> params, int simulationType) {
        if (CollectionUtils2.isEmpty(params)) {
            return;
        }
        // File.separator is "/" on Android, so this appends /emulationservice/appPoints/emulation
        // to the API base URL.
        String path = File.separator + "emulationservice" + File.separator
                + "appPoints" + File.separator
                + "emulation";
        String url = ServiceUrls.getApiRequestUrl(context) + path;
        // The same params map is passed on with the JSON, so the reply handler can read projectId
        // and nodeId from it.
        JSONObject jsonObject = new JSONObject(params);
        String json = jsonObject.toString();
        ExecutorService pool = Executors.newSingleThreadExecutor();
        pool.submit(() -> postSimulationRequest(json, url, params, simulationType));
        pool.shutdown();
    }

    /**
     * 执行模拟请求
     *
     * @param url            模拟请求URL
     * @param params         模拟数据
     * @param json           模拟请求数据
     * @param simulationType 模拟协议类型
     */
    private void postSimulationRequest(String json, String url, Map params, int simulationType) {
        // Unlike uploads, this request is queued asynchronously, and its result reaches
        // SimulationByteChannel through the main handler.
        postWithCallback(json, url, new SimulationByteChannel(this, params, simulationType));
    }

    /**
     * 上传点位异常
     */
    private static void notifyUploadIoFail(Callback4 callback) {
        // Each of these four helpers is invoked through mainHandler.post, so the failure reaches
        // the callback on the UI thread with the fixed message Error.
        callback.onFailure("Error");
    }

    /**
     * 上传请求失败
     */
    private static void notifyUploadRequestFail(Callback4 callback) {
        callback.onFailure("Error");
    }

    /**
     * 删除请求失败
     */
    private static void notifyDeleteRequestFail(Callback4 callback) {
        callback.onFailure("Error");
    }

    /**
     * 删除点位异常
     */
    private static void notifyDeleteFail(Callback4 callback) {
        callback.onFailure("Error");
    }

    /**
     * Static accessors let the package-level callback classes reach this object's private state
     * and its private map query.
     */
    static Handler getHandler(PointsDataManager manager) {
        return manager.mainHandler;
    }

    static SimulationCallback getCallback(PointsDataManager manager) {
        return manager.callback;
    }

    static void fetchSimulation(PointsDataManager manager, String projectId, String nodeId) {
        manager.fetchMapSimulation(projectId, nodeId);
    }

    /**
     * Replaces the path list of data with one PathData per map in dataList, kept in the same
     * order.
     */
    public void fillPathData(List<Map<String, Object>> dataList, Gson gs, PointsData data) {
        List<PathData> pathDataList = new ArrayList<>(16);
        List<SignalData> signalDataList = new ArrayList<>(16);
        List<TestData> testDataList = new ArrayList<>(16);
        List<RoamingData> roamDataList = new ArrayList<>(16);
        int input = dataList.size();
        // Each sub-list is written back to JSON with Gson and parsed into its bean type; an absent
        // key, or one whose text is empty, leaves that list unset on the PathData.
        for (int i = 0; i < input; i++) {
            Map<String, Object> pathData = dataList.get(i);
            PathData pathDataInfo = new PathData();
            Object pathId = pathData.get("pathId");
            if (pathId != null) {
                pathDataInfo.setPathId(pathId.toString());
            }
            Object signalData = pathData.get("signalData");
            if (signalData != null && NetworkStrings.isNotEmpty(signalData.toString())) {
                signalDataList = JsonUtils.parseList(gs.toJson(signalData), SignalData.class);
                pathDataInfo.setSignalData(signalDataList);
            }
            Object locationData = pathData.get("locationData");
            if (locationData != null && NetworkStrings.isNotEmpty(locationData.toString())) {
                List<LocationInfo> locationList = JsonUtils.parseList(gs.toJson(locationData), LocationInfo.class);
                pathDataInfo.setLocationInfo(locationList);
            }
            Object testData = pathData.get("testData");
            if (testData != null && NetworkStrings.isNotEmpty(testData.toString())) {
                testDataList = JsonUtils.parseList(gs.toJson(testData), TestData.class);
                pathDataInfo.setTestData(testDataList);
            }
            Object roamData = pathData.get("roamData");
            if (roamData != null && NetworkStrings.isNotEmpty(roamData.toString())) {
                roamDataList = JsonUtils.parseList(gs.toJson(roamData), RoamingData.class);
                pathDataInfo.setRoamingData(roamDataList);
            }
            pathDataList.add(pathDataInfo);
        }
        // The list is set only after the loop, so a parse exception part-way through leaves data's
        // previous path list in place.
        data.setPathDatas(pathDataList);

    }

    /**
     * Drops every queued retry body, so later retryPendingUploads calls have nothing to resend.
     */
    public void clearPendingUploads() {
        if (pendingUploads != null && !pendingUploads.isEmpty()) {
            pendingUploads.clear();
        }
    }

    /**
     * 重试上传
     */
    public void retryPendingUploads() {
        if (CollectionUtils2.isEmpty(pendingUploads)) {
            return;
        }
        // Retries always go to the app-points upload URL and run synchronously on the calling
        // thread, one request after another.
        String projectUrl = ServiceUrls.getAppPointsUrl(context);
        retryUploads(projectUrl);
    }

    private void postWithCallback(String json, String url, ByteChannel callback) {
        // An empty URL returns without any callback, so the caller receives neither success nor
        // failure.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        RequestBody requestBody = RequestBody.create(jsonMediaType, json);
        Request.Builder builder = new Request.Builder().url(url).post(requestBody);
        Request request = addAuthHeaders(builder);
        Call call = httpClient.newCall(request);
        activeCalls.add(call);
        // enqueue returns immediately; OkHttp invokes this callback on its own thread, and each
        // outcome is re-posted to the main handler.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException exp) {
                getHandler(PointsDataManager.this).post(() -> handleFailure(callback));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only status 200 counts as success. The bytes are read here, on the network
                // thread, so they are still available after the body is closed below.
                if (response.code() == 200) {
                    byte[] dataByte = response.body().bytes();
                    getHandler(PointsDataManager.this).post(() -> handleSuccess(callback, dataByte));
                } else {
                    // Non-200 replies and transport failures both call writeBytes with null, which
                    // SimulationByteChannel reports as onSimulationFail.
                    getHandler(PointsDataManager.this).post(() -> handleError(callback));
                }
                response.body().close();
            }

            private void handleError(ByteChannel callback) {
                callback.writeBytes(null);
            }

            private void handleSuccess(ByteChannel callback, byte[] dataByte) {
                callback.readBytes(dataByte);
            }

            private void handleFailure(ByteChannel callback) {
                callback.writeBytes(null);
            }
        });
        activeCalls.remove(call);
    }

    /**
     * 查询地图模拟结果
     *
     * @param projectId 项目ID
     * @param nodeId    节点ID
     */
    private void fetchMapSimulation(String projectId, String nodeId) {
        IdaasAuthenticator authenticator = IdaasAuthenticator.getInstance(context);
        // projectId and nodeId are concatenated into the query string as given.
        String url = ServiceUrls.getApiRequestUrl(context)
                + "/projectmanagerservice/floors/queryEmulationForGoogleMap?projectId=" + projectId
                + "&nodeId=" + nodeId
                + "&isAcceptance=true";
        authenticator.get2(url, new HttpCallback<GEEmulationResult>() {
            @Override
            public void onResponseArray(int http, String debug, List<GEEmulationResult> data) {
                // The whole result list is handed to onMapSimulationSuccess.
                getCallback(PointsDataManager.this).onMapSimulationSuccess(data);
            }

            @Override
            public void onError(int http, String debug, Exception exp3) {
                // Errors are reported as a simulation failure with null data and type 0.
                getCallback(PointsDataManager.this).onSimulationFail(null, 0);
            }
        }, context);
    }

    private void deliverBody(String cookie, Callback4 callback) {
        // Without a handler or a callback, the body is dropped silently.
        if (mainHandler == null || callback == null) {
            return;
        }
        final String body = cookie;
        // 返回HTML页面时按失败处理
        if (NetworkUtil.normalize(body) != null
                && NetworkUtil.normalize(body).contains("DOCTYPE")) {
            // This failure is delivered directly on the current worker thread, while success below
            // is posted to the main thread.
            callback.onFailure("Error");
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(body);
            }
        });
    }

    private void retryUploads(String projectUrl) {
        // Iterating a copy matters, because a successful upload removes its body from
        // pendingUploads during the loop. Copying from the synchronized list happens under its
        // lock.
        List<String> retries = new ArrayList<>(16);
        retries.addAll(pendingUploads);
        for (String item : retries) {
            // Each body gets its own callback, so n retries can produce n separate success or
            // failure notifications; failures are re-queued by uploadPointsSync without
            // duplicates.
            uploadPointsSync(item, projectUrl, new Callback4() {
                @Override
                public void onSuccess(String body) {
                    getCallback(PointsDataManager.this).onUploadSuccess();
                }

                @Override
                public void onFailure(String msg) {
                    getCallback(PointsDataManager.this).onUploadFail();
                }
            });
        }
    }

    /**
     * Returns the live synchronized list, not a copy: changes made by the caller alter the retry
     * queue, and iterating it needs the list's own lock.
     */
    public List<String> getPendingUploads() {
        return pendingUploads;
    }

    /**
     * 保存并上传
     *
     * @param body 上传数据
     */
    private void saveAndUpload(String body) {
        if (NetworkStrings.isNullOrEmpty(body)) {
            return;
        }
        // The signal totals are cleared on the caller's thread as soon as an upload starts, before
        // its result is known.
        callback.onClearSignalTotalData();
        // The URL is resolved now; the blocking upload runs on a new thread and reports through
        // UploadCallback.
        String uploadUrl = ServiceUrls.getAppPointsUrl(context);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(() -> uploadPoints(body, uploadUrl));
        executor.shutdown();
    }

    /**
     * 执行上传
     *
     * @param uploadUrl 上传URL
     * @param body      上传数据
     */
    private void uploadPoints(String body, String uploadUrl) {
        uploadPointsSync(body, uploadUrl, new UploadCallback(this));
    }

    /**
     * 同步上传点位数据，失败的数据加入待重试列表
     *
     * @param body      上传数据
     * @param uploadUrl 上传URL
     * @param callback  回调接口
     */
    private void uploadPointsSync(String body, String uploadUrl, Callback4 callback) {
        // An empty URL returns with no callback and without queueing the body for retry.
        if (TextUtils.isEmpty(uploadUrl)) {
            return;
        }
        RequestBody requestBody = RequestBody.create(jsonMediaType, body);
        Request.Builder builder = new Request.Builder().url(uploadUrl).post(requestBody);
        Request request = addAuthHeaders(builder);
        try {
            // execute blocks, and Android rejects network calls on the main thread, so this runs
            // on worker threads, as saveAndUpload and saveAndUploadPoints arrange.
            Response response = httpClient.newCall(request).execute();
            InputStream stream;
            FileLogger.getInstance().log("info", "uploadPointsDataRequest----" + response.code());
            switch (response.code()) {
                case 200:
                    // A 200 removes the body from the retry queue, so a retried body that now
                    // succeeds is dequeued; a body that was never queued is unaffected.
                    if (pendingUploads != null) {
                        pendingUploads.remove(body);
                    }
                    // If reading this 200 reply throws IOException, the catch below queues the
                    // body again right after it was removed.
                    stream = response.body().byteStream();
                    try {
                        // The body is read with a size cap. Exceeding it is only logged, and the
                        // callback then hears neither success nor failure.
                        String streams = StreamReader.readLimited(stream, 104857600L);
                        deliverBody(streams, callback);
                    } catch (InputStreamSizeLimitExceededException exp) {
                        FileLogger.getInstance().log("info", "uploadPointsDataRequest send fail");
                    }
                    stream.close();
                    response.body().close();
                    break;
                // Any other status closes the response, queues the body for retry and posts a
                // failure.
                default:
                    response.close();
                    queueForRetry(body);
                    mainHandler.post(() -> notifyUploadRequestFail(callback));
                    break;
            }
        } catch (IOException exp) {
            // 上传失败, 需要重试
            queueForRetry(body);
            FileLogger.getInstance().log("error", "uploadPointsDataRequest error!");
            mainHandler.post(() -> notifyUploadIoFail(callback));
        }
    }

    /**
     * The body is queued for retry only if it is not already pending. The upload and the retry run
     * on different threads, so the check and the add happen under the list's lock.
     */
    private void queueForRetry(String body) {
        if (pendingUploads != null) {
            synchronized (pendingUploads) {
                // Duplicates are detected by string equality, so two uploads that serialize to
                // identical JSON share one slot.
                if (!pendingUploads.contains(body)) {
                    pendingUploads.add(body);
                }
            }
        }
    }

    /**
     * 执行删除
     *
     * @param body      删除数据
     * @param deleteUrl 删除URL
     */
    private void deletePoints(String body, String deleteUrl) {
        // DeleteCallback turns the outcome into onDeleteSuccess or onDeleteFail on the shared
        // SimulationCallback.
        deleteRequest(body, deleteUrl, new DeleteCallback(this));
    }

    /**
     * 执行删除请求
     *
     * @param body      删除数据
     * @param deleteUrl 删除URL
     * @param callback  回调接口
     */
    private void deleteRequest(String body, String deleteUrl, Callback4 callback) {
        if (TextUtils.isEmpty(deleteUrl)) {
            return;
        }
        RequestBody requestBody = RequestBody.create(jsonMediaType, body);
        // The JSON body is sent with an HTTP DELETE; failed deletes are reported but, unlike
        // uploads, are not queued for retry.
        Request.Builder builder = new Request.Builder().url(deleteUrl).delete(requestBody);
        Request request = addAuthHeaders(builder);
        try {
            Response response = httpClient.newCall(request).execute();
            InputStream stream;
            switch (response.code()) {
                case 200:
                    stream = response.body().byteStream();
                    // The whole reply is read without the size cap used for uploads, then goes
                    // through the same HTML check in deliverBody.
                    String streams = ClientFactory.streamToString(stream);
                    deliverBody(streams, callback);
                    response.body().close();
                    break;
                default:
                    response.close();
                    mainHandler.post(() -> notifyDeleteRequestFail(callback));
                    break;
            }
        } catch (IOException exp) {
            FileLogger.getInstance().log("error", "deletePointsDataRequest error");
            mainHandler.post(() -> notifyDeleteFail(callback));
        }
    }

    private String toJson(PointsData data) {
        // Null maps to an empty string, which each caller treats as nothing to send or store.
        if (data == null) {
            return "";
        }
        Gson gs = new Gson();
        StringWriter generator = new StringWriter();
        // Gson omits null fields by default, so unset bean properties are absent from the JSON
        // rather than written as null.
        gs.toJson(data, PointsData.class, new JsonWriter(generator));
        return generator.toString();
    }

    public void cancelHandlerCallbacks() {
        if (mainHandler != null) {
            // Passing null removes every pending runnable on the handler, so results already
            // posted but not yet run are dropped; requests still running are not cancelled.
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 根据AR采集点重建本地点位数据的定位信息
     *
     * @param mapPathInfo 点位文件路径
     * @param data        AR采集点
     * @return 点位数据
     */
    public PointsData buildFittingArData(String mapPathInfo, List<PointEntity> data) {
        // The existing hotmap is the template; null comes back when it is missing, has no paths,
        // or its first path has no locations.
        PointsData oldPointsData = loadHotmap(mapPathInfo);
        if (oldPointsData == null || CollectionUtils2.isEmpty(oldPointsData.getPathDatas())) {
            return null;
        }
        List<PathData> dataList = oldPointsData.getPathDatas();
        PathData path = dataList.get(0);
        List<LocationInfo> locationInfoList = new ArrayList<>();
        List<LocationInfo> info = path.getLocationInfo();
        if (CollectionUtils.isEmpty(info)) {
            return null;
        }
        List<RoamingData> roamingDataList = path.getRoamingData();
        // locationInfoList2 and info are the same list, so sorting it also fixes the order in
        // which info.get(j) hands out existing locations.
        List<LocationInfo> locationInfoList2 = path.getLocationInfo();
        // Sorting by createTime makes the earliest location supply the path name, path ID and node
        // ID used for new entries.
        locationInfoList2.sort(PointsDataManager::compareByCreateTime);
        int j = 0;
        String pathName = locationInfoList2.get(0).getPathName();
        String pathId = locationInfoList2.get(0).getPathId();
        String nodeId = locationInfoList2.get(0).getNodeId();
        int seq = 0;
        // Example with sorted locations L1 and L2 and roaming data present: points P1 normal, P2
        // roaming, P3 normal and P4 normal become L1 with seq 1, a new type-1 entry with seq 2, L2
        // with seq 3 and a new entry with seq 4. Selected points are skipped and use no seq.
        for (PointEntity point : data) {
            if (point.isSelected()) {
                continue;
            }
            LocationInfo pointLocation = new LocationInfo();
            pointLocation.setPathId(pathId);
            pointLocation.setPathName(pathName);
            pointLocation.setNodeId(nodeId);
            // Roaming points always get a fresh entry, and they are dropped when the path has no
            // roaming data.
            if (point.isRoaming()) {
                pointLocation.setLocationType(1);
                if (CollectionUtils2.isEmpty(roamingDataList) || roamingDataList.size() <= 0) {
                    continue;
                }
            } else {
                // j counts non-roaming points. An existing location is reused with its own IDs,
                // since the IDs set above went to the discarded new object; once the existing ones
                // run out, the new object is kept.
                if (j < locationInfoList2.size()) {
                    pointLocation = info.get(j);
                }
                j++;
            }
            pointLocation.setxFloat(point.getPointX());
            pointLocation.setyFloat(point.getPointY());
            // getTick is read as epoch milliseconds and formatted in the device's default time
            // zone, in the same pattern compareByCreateTime relies on.
            String formatTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format
                    (new Date(point.getTick()));
            pointLocation.setCreateTime(formatTime);
            ++seq;
            pointLocation.setSeq(seq);
            locationInfoList.add(pointLocation);
        }
        // Old locations beyond those matched to AR points are dropped, because the path's list is
        // replaced; the loaded object is returned without being written back to the file.
        path.setLocationInfo(locationInfoList);
        FileLogger.getInstance().log("info", "getFittingARData handle local point Success");
        return oldPointsData;
    }

    /**
     * Plain string order: for zero-padded yyyy-MM-dd HH:mm:ss values this equals time order, and a
     * null createTime throws NullPointerException.
     */
    private static int compareByCreateTime(LocationInfo locationInfo1,
                                           LocationInfo locationInfo2) {
        return locationInfo1.getCreateTime().compareTo(locationInfo2.getCreateTime());
    }
}
