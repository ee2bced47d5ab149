/*
 * Static helpers for floor plans and signal test points. They build and fill point, mark and test
 * records, format floor labels, group and merge path measurement data, compare and subtract string
 * lists, build storage paths, and open detail screens through Intents. The class keeps no state of
 * its own. findFloorInfo may return the index "1000" through normalizeFloorIndex, and
 * formatFloorLabel shows that index as the name alone. Several helpers change the lists and
 * objects passed to them instead of copying them.
 */
package unnamed;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.huawei.acceptance.datacommon.database.bean.TestData;
import com.huawei.acceptance.moduleplanner.R;
import com.huawei.acceptance.moduleplanner.bean.AppPointInfoDto;
import com.huawei.acceptance.moduleplanner.bean.BuildFloorBean;
import com.huawei.acceptance.moduleplanner.bean.FloorInfo;
import com.huawei.acceptance.moduleplanner.bean.ImgModelForApp;
import com.huawei.acceptance.moduleplanner.bean.LocationInfo;
import com.huawei.acceptance.moduleplanner.bean.Obstacle;
import com.huawei.acceptance.moduleplanner.bean.PathData;
import com.huawei.acceptance.moduleplanner.bean.PointsData;
import com.huawei.acceptance.moduleplanner.bean.SignalData;
import com.huawei.acceptance.moduleplanner.ui.ApRadioInfoActivity;
import com.huawei.acceptance.moduleplanner.ui.ObstacleInfoActivity;
import com.huawei.acceptance.modulewifitool.module.quickacceptance.bean.HotMapMark;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.activity.WifiMonitorNewDetailResultActivity;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.WifiMonitorResult;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.collections4.CollectionUtils;

public final class PlannerUtils {
    
    /**
     * Replaces the point's images with one ImgModelForApp per path. Each gets a fresh id, its
     * bitmap as Base64 text from ImageUtils, and its pixel size as doubles. An empty list sets the
     * images to null rather than to an empty list. Returns the same point object.
     */
    public static AppPointInfoDto attachImages(AppPointInfoDto point, List<String> imagePaths, Context context) {
        if (imagePaths.isEmpty()){
            point.setImagePaths(null);
        } else {
            int size = imagePaths.size();
            List<ImgModelForApp> images = new ArrayList<>(16);
            for (int i = 0; i < size; i++) {
                ImgModelForApp imgModel = new ImgModelForApp();
                imgModel.setImageId(PlannerUtils.newId());
                Bitmap captureImage = ImageUtils.loadSampledBitmap(context, imagePaths.get(i));
                imgModel.setImageStream(ImageUtils.toBase64(captureImage));
                imgModel.setWidth(MathUtils.intToDouble(captureImage.getWidth()));
                imgModel.setHeight(MathUtils.intToDouble(captureImage.getHeight()));
                images.add(imgModel);
            }
            point.setImagePaths(images);
        }
        return point;
    }
    
    /**
     * Floor index "0" on node types "3", "4" or "11" becomes "1000", the value that
     * formatFloorLabel shows as the name alone; all other values pass through unchanged.
     */
    private static String normalizeFloorIndex(String floorIndex, String nodeType) {
        if ("0".equals(floorIndex)) {
            if ("3".equals(nodeType) || "4".equals(nodeType) || "11".equals(nodeType)) {
                floorIndex = "1000";
            }
        }
        return floorIndex;
    }
    
    /**
     * floorInfo is {index, name} as returned by findFloorInfo. A negative index prints as B plus
     * its absolute value, and the label reads name-index followed by the floor_txt string; for
     * example {"-2", "Tower A"} gives "Tow...-B2" and then floor_txt. Index 1000 gives the
     * untruncated name alone.
     */
    public static String formatFloorLabel(String[] floorInfo, Context context) {
        int index = Integer.parseInt(floorInfo[0]);
        String name = floorInfo[1];
        if (name != null && index != 1000) {
            // Indexes 0 to 9 leave the most room: a name of 7 or more characters keeps 4 and gains
            // "...", so "Building" becomes "Buil...".
            if (index >= 0 && index < 10) {
                if (name.length() >= 7) {
                    name = name.substring(0, 4) + "...";
                }
            } else {
                name = truncateName(index, name);
            }
        }
        String floorLabel = index < 0 ? "B" + Math.abs(index) : index + "";
        if (!"1000".equals(floorLabel)) {
            floorLabel = name + "-" + floorLabel + ResourceUtil.getString(R.string.floor_txt, context);
        } else {
            floorLabel = name;
        }
        return floorLabel;
    }
    
    /**
     * Longer floor numbers leave less room. For -9 to -1 and for 10 and above, a name of 6 or more
     * characters keeps 3; for -10 and below, a name of 5 or more keeps 2.
     */
    private static String truncateName(int index, String name) {
        if ((index > -10 && index < 0) || index >= 10) {
            if (name.length() >= 6) {
                name = name.substring(0, 3) + "...";
            }
        } else {
            if (name.length() >= 5) {
                name = name.substring(0, 2) + "...";
            }
        }
        return name;
    }
    
    /**
     * Sorts in place by ascending building index. Equal indexes keep their order because
     * Collections.sort is stable, and null or empty lists are left alone.
     */
    public static void sortBuildFloors(List<BuildFloorBean> buildFloorList) {
        if (buildFloorList != null && !buildFloorList.isEmpty()) {
            Collections.sort(buildFloorList, new Comparator<BuildFloorBean>() {
                @Override
                public int compare(BuildFloorBean left, BuildFloorBean right) {
                    if (left.getBuild().getIndex() > right.getBuild().getIndex()) {
                        return 1;
                    } else if (left.getBuild().getIndex() == right.getBuild().getIndex()) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        }
    }
    
    /**
     * Groups points by the pathId of their first PathData. The TreeMap returns keys in sorted
     * pathId order, and points with no path data are skipped.
     */
    public static Map<String, List<PointsData>> groupByPath(List<PointsData> listPath) {
        Map<String, List<PointsData>> pathMap = new TreeMap<>();
        for (PointsData pointsData : listPath) {
            if (CollectionUtils2.isEmpty(pointsData.getPathDatas())) {
                continue;
            }
            String pathId = pointsData.getPathDatas().get(0).getPathId();
            if (pathMap.containsKey(pathId)){
                List<PointsData> temp = pathMap.get(pathId);
                if (temp != null) {
                    temp.add(pointsData);
                    pathMap.put(pathId, temp);
                } else {
                    pathMap.put(pathId, null);
                }
            } else {
                List<PointsData> temp = new ArrayList<>();
                temp.add(pointsData);
                pathMap.put(pathId, temp);
            }
        }
        return pathMap;
    }

    /**
     * Collapses each group into its first point. The signal, location and test lists from the
     * other points' first PathData are appended to the first point's first PathData, and any
     * further PathData entries on that first point are dropped. This changes the input objects.
     * Single-point groups pass through as they are, and the results follow pathId order.
     */
    public static List<PointsData> mergePointsByPath(List<PointsData> listPath) {
        Map<String, List<PointsData>> pathMap = groupByPath(listPath);
        List<PointsData> resultData = new ArrayList<>();
        for (Map.Entry<String, List<PointsData>> temp : pathMap.entrySet()) {
            List<PointsData> value = temp.getValue();
            if (value.isEmpty() || value.size() != 1) {
                if (!value.isEmpty()) {
                    PointsData points = value.get(0);
                    List<PathData> pathDatas = points.getPathDatas();
                    PathData pathData = pathDatas.get(0);
                    List<SignalData> signalDataList = pathData.getSignalData();
                    List<LocationInfo> locationInfoList = pathData.getLocationInfo();
                    List<TestData> testDataList = pathData.getTestData();
                    for (int adj = 1; adj < value.size(); adj++) {
                        PointsData temp1 = value.get(adj);
                        signalDataList.addAll(temp1.getPathDatas().get(0).getSignalData());
                        locationInfoList.addAll(temp1.getPathDatas().get(0).getLocationInfo());
                        testDataList.addAll(temp1.getPathDatas().get(0).getTestData());
                    }
                    pathData.setSignalData(signalDataList);
                    pathData.setLocationInfo(locationInfoList);
                    pathData.setTestData(testDataList);
                    // Clearing the list and adding the entry back keeps the same list object, now
                    // holding only the merged entry.
                    pathDatas.clear();
                    pathDatas.add(pathData);
                    points.setPathDatas(pathDatas);
                    resultData.add(points);
                }
            } else {
                resultData.add(value.get(0));
            }
        }
        return resultData;
    }
    
    /**
     * Appends the new location and signal data to every entry with this pathId, but only to lists
     * that already have items; a null or empty list stays as it was.
     */
    public static void mergePathData(List<PathData> pathDatas, String pathId, PathData pathData) {
        for (PathData temp : pathDatas) {
            if (pathId.equals(temp.getPathId())) {
                if (!CollectionUtils2.isEmpty(temp.getLocationInfo())) {
                    temp.getLocationInfo().addAll(pathData.getLocationInfo());
                }
                if (!CollectionUtils2.isEmpty(temp.getSignalData())) {
                    temp.getSignalData().addAll(pathData.getSignalData());
                }
            }
        }
    }
    
    /**
     * Null and empty lists count as equal to each other. Otherwise the sizes must match and the
     * elements must be equal in the same order, so [a, b] and [b, a] differ.
     */
    public static boolean listsEqual(List<String> listA, List<String> listB) {
        if ((listA == null || listA.isEmpty()) && (listB == null || listB.isEmpty())) {
            return true;
        }
        if (listA != null && !listA.isEmpty() && listB != null && !listB.isEmpty()) {
            if (listA.size() != listB.size()) {
                return false;
            }
            for (int loop = 0, size = listA.size(); loop < size; loop++) {
                if (!listA.get(loop).equals(listB.get(loop))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
    
    /**
     * Returns a new list of A's items that are not in B, keeping A's order. removeAll drops every
     * occurrence, so [x, y, x] minus [x] gives [y].
     */
    public static List<String> subtractList(List<String> listA, List<String> listB) {
        if (listA != null && !listA.isEmpty()) {
            List<String> listC = new ArrayList<>(listA);
            listC.removeAll(listB);
            return listC;
        }
        return new ArrayList<>();
    }
    
    /**
     * Mirror of subtractList: returns a new list of B's items that are not in A, or an empty list
     * when B is null or empty.
     */
    public static List<String> subtractReverse(List<String> listA, List<String> listB) {
        if (listB != null && !listB.isEmpty()) {
            List<String> listC = new ArrayList<>(listB);
            listC.removeAll(listA);
            return listC;
        }
        return new ArrayList<>();
    }
    
    /**
     * Appends this point's storage path and a trailing comma to the existing text, building a
     * comma-terminated list; for example "p1," plus path p2 gives "p1,p2,".
     */
    public static String buildPathEntry(String existing, String floorId, PointsData point) {
        String path = "";
        if (NetworkStrings.isNotEmpty(existing)) {
            path += existing;
        }
        path += buildStoragePath(point, floorId) + ",";
        return path;
    }
    
    public static String newUuid() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }
    
    /**
     * Joins two dash-free random UUIDs, giving a 64-character hex id.
     */
    public static String newId() {
        return newUuid() + newUuid();
    }

    /**
     * Searches every building's floors for the id and keeps the last match. It returns {index,
     * building name}, with the index passed through normalizeFloorIndex. With no match, or a null
     * or empty list, the result is {"0", null}.
     */
    public static String[] findFloorInfo(List<BuildFloorBean> buildFloors, String targetFloorId) {
        String[] result = new String[2];
        if (buildFloors != null && !buildFloors.isEmpty()) {
            String floorName = null;
            String floorIndex = "0";
            for (int loop = 0, size = buildFloors.size(); loop < size; loop++) {
                BuildFloorBean temp = buildFloors.get(loop);
                String nodeType = temp.getBuild().getNodeType();
                if (CollectionUtils2.isEmpty(temp.getFloorList())) {
                    continue;
                }
                for (FloorInfo info : temp.getFloorList()) {
                    if (targetFloorId.equals(info.getFloorId())) {
                        floorIndex = info.getIndex() + "";
                        floorName = temp.getBuild().getBuildingName();
                        floorIndex = normalizeFloorIndex(floorIndex, nodeType);
                    }
                }
            }
            result[0] = floorIndex;
            result[1] = floorName;
            return result;
        }
        result[0] = "0";
        result[1] = null;
        return result;
    }
    
    /**
     * schemePoints and scheme are parallel lists: the method returns the scheme entry at the index
     * of the first matching key, or "" when there is none.
     */
    public static String lookupByKey(List<String> schemePoints, String key, List<String> scheme) {
        if (schemePoints != null && !schemePoints.isEmpty()) {
            for (int loop = 0, size = schemePoints.size(); loop < size; loop++) {
                if (key.equals(schemePoints.get(loop))) {
                    return scheme.get(loop);
                }
            }
        }
        return "";
    }
    
    /**
     * Takes the pathId of the last PathData, or "" if there are none. It builds
     * root/Wholenetworkaccept/floorId/nodeId/pathId/, so floor F1, node N1 and path P1 give root +
     * "Wholenetworkaccept/F1/N1/P1/" where the separator is a slash.
     */
    public static String buildStoragePath(PointsData point, String floorId) {
        List<PathData> pathDatas = point.getPathDatas();
        String pathId = "";
        for (int loop = 0; loop < pathDatas.size(); loop++) {
            pathId = pathDatas.get(loop).getPathId();
        }
        return FileUtils2.getExternalRootPath() + "Wholenetworkaccept" + File.separator
                + floorId + File.separator + point.getNodeId() + File.separator + pathId + File.separator;
    }
    
    /**
     * Counts keys whose mark list has at least one item; null and empty lists are not counted. The
     * loop runs over a ConcurrentHashMap copy, not over the map passed in.
     */
    public static int countNonEmpty(Map<String, List<HotMapMark>> all) {
        int result = 0;
        Map<String, List<HotMapMark>> temp = new ConcurrentHashMap<>(16);
        temp.putAll(all);
        for (Map.Entry<String, List<HotMapMark>> entry : temp.entrySet()) {
            List<HotMapMark> markList = entry.getValue();
            if (CollectionUtils.isNotEmpty(markList)) {
                result++;
            }
        }
        return result;
    }
    
    /**
     * Maps the two named step ids to their progress strings; any other step gets the initialising
     * text.
     */
    public static String getProgressText(String currentStep, Context context) {
        switch (currentStep) {
            case "whole_wifi_net_performance_test":
                return ResourceUtil.getString(R.string.acceptance_progress_speedtest, context);
            case "whole_wifi_rssi_test":
                return ResourceUtil.getString(R.string.acceptance_progress_collect, context);
            default: // 进度 初始化
                return ResourceUtil.getString(R.string.acceptance_progress_speedtest_init, context);
        }
    }
    
    /**
     * Only type 1 pictures have an icon. The stored "language" setting, 1 if unset, selects the
     * china images for 1 and the english images for 0, using the _hen variants when the picture is
     * horizontal. Every other case returns 0.
     */
    public static int getLanguageIcon(Context context, PicSpec picSpec) {
        int language = SettingsStore.getInstance(context).getInt("language", 1);
        if (picSpec.getType() == 1) {
            if (1 == language) {
                return picSpec.isHorizontal() ? R.mipmap.pic_dbm_outdoor_china_hen : R.mipmap.pic_dbm_outdoor_china;
            } else if (language == 0) {
                return picSpec.isHorizontal() ? R.mipmap.pic_dbm_outdoor_english_hen : R.mipmap.pic_dbm_outdoor_english;
            } else {
                return 0;
            }
        }
        return 0;
    }
    
    /**
     * A new SimpleDateFormat is created on each call because the class is not thread-safe. It uses
     * the default time zone.
     */
    public static String currentTimeString() {
        SimpleDateFormat sdf =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new java.util.Date(System.currentTimeMillis()));
    }
    
    /**
     * Builds a point with a fresh id and empty latitude and longitude strings; floorId is stored
     * as the project id.
     */
    public static AppPointInfoDto createPoint(float x, float y, String floorId, String subImgId, String remark) {
        AppPointInfoDto point = new AppPointInfoDto();
        point.setLatitude("");
        point.setLongitude("");
        point.setPointId(newId());
        point.setPointX(MathUtils.floatToDouble(x));
        point.setPointY(MathUtils.floatToDouble(y));
        point.setProjectId(floorId);
        point.setSubImgId(subImgId);
        point.setRemark(remark);
        return point;
    }
    
    /**
     * Uses the current time, with underscores as the only separators, as the MediaStore image
     * title.
     */
    public static ContentValues createTitleValues() {
        SimpleDateFormat formatter =
                new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        String data = formatter.format(new Date());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, data);
        return values;
    }
    
    /**
     * Stores index + 1, so position 0 becomes mark 1. Status and rssi start at -1, and the
     * creation time is the current time string.
     */
    public static HotMapMark createHotMark(int index, float x, float y) {
        HotMapMark hotMapMark = new HotMapMark();
        hotMapMark.setStatus(-1);
        hotMapMark.setRssi(-1);
        hotMapMark.setIndex(index + 1);
        hotMapMark.setPointX(x);
        hotMapMark.setPointY(y);
        hotMapMark.setCreateTime(currentTimeString());
        return hotMapMark;
    }
    
    /**
     * Copies only the coordinates from the mark; the sequence comes from the caller and the time
     * from the clock.
     */
    public static LocationInfo toLocationInfo(HotMapMark mark, int sequence) {
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.setSeq(sequence);
        locationInfo.setxFloat(mark.getPointX());
        locationInfo.setyFloat(mark.getPointY());
        locationInfo.setCreateTime(currentTimeString());
        return locationInfo;
    }
    
    /**
     * Creates points data with no path data and an upload status of 1.
     */
    public static PointsData createPointsData(String nodeId, int width, int height, double scale) {
        PointsData pointsData = new PointsData();
        pointsData.setNodeId(nodeId);
        pointsData.setPathDatas(null);
        pointsData.setHeight(width);
        pointsData.setWidth(height);
        pointsData.setScale(scale);
        pointsData.setUploadStatus(1);
        return pointsData;
    }
    
    /**
     * Fills the given object in place and returns it: pointId goes to node id, dataId to node
     * type, itemId to project id and pathId to parent id.
     */
    public static TestData fillTestData(TestData data, String pointId, String dataId,
                                 String itemId, String pathId) {
        data.setNodeId(pointId);
        data.setNodeType(dataId);
        data.setProjectId(itemId);
        data.setParentId(pathId);
        return data;
    }
    
    /**
     * Turns off password saving and, through WebViewSettings, JavaScript. It then registers an
     * object named "injectedObject" whose only annotated method is toString.
     */
    public static void setupWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(false); // 隐藏webiew中的密码保存提示框
        WebViewSettings.applyJavaScriptPolicy(webSettings, false); // 设置 js不可用
        webView.addJavascriptInterface(new Object() {
            @Override
            @JavascriptInterface
            public String toString() {
                return "injectedObject";
            }
        }, "injectedObject"); // 添加JS接口对象
    }
    
    /**
     * The extra keys differ from the parameter names: deviceId goes under "UserName", radioId
     * under "ElementId" and name under "ApName".
     */
    public static void openApRadioInfo(String radioId, String name, Context context, String deviceId) {
        Intent intent = new Intent(context, ApRadioInfoActivity.class);
        intent.putExtra("UserName", deviceId);
        intent.putExtra("ElementId", radioId);
        intent.putExtra("ApName", name);
        context.startActivity(intent);
    }
    
    public static void openObstacleInfo(Obstacle data, Context context) {
        Intent intent = new Intent(context, ObstacleInfoActivity.class);
        intent.putExtra("data", data); // 障碍物详细
        context.startActivity(intent);
    }
    
    /**
     * The "extra" flag is always true, and position is sent as "pointIndex".
     */
    public static void openWifiMonitorDetail(WifiMonitorResult result, int position, int showHistory, Context context) {
        Intent moreDetailIntent = new Intent(context, WifiMonitorNewDetailResultActivity.class);
        moreDetailIntent.putExtra("extra", true);
        moreDetailIntent.putExtra("WifiMonitorResult", result);
        moreDetailIntent.putExtra("pointIndex", position);
        moreDetailIntent.putExtra("showHistory", showHistory);
        context.startActivity(moreDetailIntent);
    }
    
    /**
     * Removes the first mark whose x and y exactly equal the candidate's, compared as floats with
     * ==. The loop breaks right after List.remove so the iterator is not advanced over the changed
     * list, which would throw ConcurrentModificationException. Returns the list, or null when the
     * key is absent.
     */
    public static List<HotMapMark> removeMark(Map<String, List<HotMapMark>> hotData, String key, HotMapMark candidate) {
        List<HotMapMark> target = hotData.get(key);
        if (target != null) {
            Iterator<HotMapMark> it = target.iterator();
            while (it.hasNext()) {
                HotMapMark hotMapMark = it.next();
                if (hotMapMark.getPointX() == candidate.getPointX()
                        && hotMapMark.getPointY() == candidate.getPointY()) {
                    target.remove(hotMapMark);
                    break;
                }
            }
        }
        return target;
    }
    
    /**
     * Removes every entry with this pathId through the iterator, which allows removal while
     * iterating.
     */
    public static void removePathById(List<PathData> pathDataList, String pathId) {
        if (!pathDataList.isEmpty()) {
            Iterator<PathData> iterator = pathDataList.iterator();
            while (iterator.hasNext()) {
                PathData pathData = iterator.next();
                if (pathId.equals(pathData.getPathId())) { // 如果两者相等
                    iterator.remove();
                }
            }
        }
    }
    
}
