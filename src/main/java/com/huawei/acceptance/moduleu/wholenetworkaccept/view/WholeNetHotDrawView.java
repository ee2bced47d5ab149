/*
 * Draws a floor-plan heat map on which the user places numbered test points along survey paths,
 * and lets the user reopen or delete points that have been tested. Taps go through
 * onPointSelected, which either opens the stored result of a tested point or adds an untested
 * marker to markerList. Long presses go through onLongPress and the dialog callbacks confirm and
 * cancel to delete one point. markerList holds the path being recorded, pathMarkerMap keeps the
 * markers of stored paths by path id, and drawContent paints both under a shared lock and then
 * posts numbered messages to the host's handler. Results for a tapped point come either from
 * WholeNetAcceptanceBean records or from WifiTestData that getWifiTestData builds from the samples
 * passed to setPathData.
 */
package com.huawei.acceptance.moduleu.wholenetworkaccept.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;

import com.huawei.acceptance.R;
import com.huawei.acceptance.model.vmos.databean.VmosHistoryInfoTitle;
import com.huawei.acceptance.moduleu.wholenetworkaccept.bean.HotMapMarker;
import com.huawei.acceptance.moduleu.wholenetworkaccept.bean.WholeNetAcceptanceBean;
import com.huawei.acceptance.moduleu.wholenetworkaccept.bean.WholeNetDataManager;
import com.huawei.acceptance.moduleu.wholenetworkaccept.bean.WholeNetPathBean;
import com.huawei.acceptance.moduleu.wholenetworkaccept.bean.WifiSampleBean;
import com.huawei.acceptance.moduleu.wholenetworkaccept.bean.WifiTestData;
import com.huawei.acceptance.moduleu.wholenetworkaccept.contract.listener.DeleteConfirmListener;
import com.huawei.acceptance.moduleu.wholenetworkaccept.presenter.WholeNetContext;
import com.huawei.acceptance.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.FrequencyInfo;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.InternetInfo;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.PingInfo2;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.SafetyInfo;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.SignalInfo;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.SinrInfo;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WebConnectInfo;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiInfoBean;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorChecked;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTimes;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTitle;
import com.huawei.acceptance.moduleu.wifimonitor.logic.WifiMonitorResultConverter;
import com.huawei.acceptance.moduleu.wifimonitor.ui.WifiMonitorNewDetailResultActivity;
import com.huawei.acceptance.moduleu.wlanplanner.view.Ap;
import com.huawei.acceptance.util.AppInitHelper;
import com.huawei.acceptance.util.dialog.ConfirmCallback;
import com.huawei.acceptance.util.dialog.ConfirmDialog;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import com.huawei.wlanapp.util.mathutil.MathUtil;
import com.huawei.wlanapp.util.stringutil.StringUtil;
import com.huawei.wlanapp.util.uiutil.ResourceUtil;
import com.huawei.wlanapp.util.uiutil.ToastUtil;

import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class WholeNetHotDrawView extends PaperDrawView implements Handler.Callback, DeleteConfirmListener,
        ConfirmCallback {
    /**
     * Last marker created by a tap. It is replaced on every accepted tap, even when the 50-point
     * cap then keeps it out of markerList.
     */
    private HotMapMarker hotmapMark;

    /**
     * Markers of the path being recorded, in tap order. Each marker's index is its 1-based
     * position at the time it was added.
     */
    private List<HotMapMarker> markerList = new ArrayList<>(16);

    /**
     * True while a test is running. Taps and long presses then only show a toast with the current
     * marker count, and drawContent posts message 6.
     */
    private boolean checking = false;

    /**
     * Marker icon size, copied from selectPoint by updateBitmapSize. The hit boxes in onLongPress
     * and isPointExisting are built from it, and it stays 0 until selectPoint is set.
     */
    private float bitmapWidth3;

    private float bitmapHeight3;

    private Handler handler;

    private ConfirmDialog deleteDialog;

    /**
     * Markers of each path, keyed by path id. Insertion order decides drawing order and the path
     * number shown on each marker, and addPathMarkers reorders the map by first marker time for
     * history data. The entry for currentPathId can be the very list object held in markerList.
     */
    private Map<String, List<HotMapMarker>> pathMarkerMap = new LinkedHashMap<>(16);

    /**
     * Id of the path that markerList belongs to. An empty value means the current markers are not
     * stored in pathMarkerMap.
     */
    private volatile String currentPathId;

    /**
     * Path id and marker index chosen by onLongPress. They are kept until the dialog calls confirm
     * or cancel.
     */
    private String deletePathId;

    private int deleteSeq;

    private WholeNetDataManager dataManager;

    private List<Ap> apList;

    /**
     * Static, so every instance of this view shares it. drawContent holds it while it reads the
     * marker collections.
     */
    private static final Object LOCK = new Object();

    /**
     * Read from shared preferences in getSpValue. In confirm it chooses deleteRecord when true and
     * deletePoint when false on the data manager.
     */
    private boolean testMode = true;

    private Context context3;

    private SharedPreferencesUtil spUtil;

    private List<WholeNetAcceptanceBean> wholeAcceptanceBeanList;

    private List<WholeNetPathBean> pathList = null;

    /**
     * Results built from path samples by getWifiTestData. getWifiMonitorResult searches them when
     * no acceptance bean matches a tapped point.
     */
    private List<WifiTestData> wifiTestResults = new ArrayList<>(16);

    /**
     * Running number of non-empty stored paths during one drawContent pass.
     */
    private int drawnPathCount = 0;

    /**
     * Path id and 1-based marker index of the last tested point that isPointExisting found under a
     * touch. They are not reset when a touch hits nothing.
     */
    private String hitPathId = "";

    private int hitSeq = 0;

    public WholeNetHotDrawView(WholeNetContext dataManager, List<Ap> apList, InputStream inputStream,
            InputStream inputStream2, Handler handler) {
        // Passes both streams to PaperDrawView and reads the test-mode flag once, so a later
        // change to the preference needs a new view.
        super(dataManager.getContext(), inputStream, inputStream2);
        this.context3 = dataManager.getContext();
        this.apList = apList;
        this.handler = handler;
        this.dataManager = dataManager;
        getSpValue();
    }

    private void getSpValue() {
        spUtil = SharedPreferencesUtil.getInstance(context3);
        // Defaults to true when the key was never written.
        testMode = spUtil.getBoolean("whole_net_test_mode", true);
    }

    public void setPathData(List<WholeNetPathBean> pathData) {
        // Only stores the list. getWifiTestData must run afterwards to turn its samples into
        // results that a tap can open.
        this.pathList = pathData;
    }

    /**
     * @return the hotmapMark
     */
    public HotMapMarker getHotmapMark() {
        return hotmapMark;
    }

    /**
     * @param hotmapMark the hotmapMark to set
     */
    public void setHotmapMark(HotMapMarker hotmapMark) {
        this.hotmapMark = hotmapMark;
    }

    public int getMarkers() {
        // Counts only the markers of the path being recorded, not those of stored paths.
        return markerList.size();
    }

    public void setCurrentPathId(String pathId) {
        this.currentPathId = pathId;
    }

    /**
     * 方法作用 : 处理消息回调
     */
    @Override
    public boolean handleMessage(Message message) {
        // Handles nothing and returns false, so the Handler goes on to its own message handling.
        return false;
    }

    /**
     * 取消检测对外接口
     *
     * @param ischeck
     */
    @Override
    public void cancelCheck(boolean ischeck) {
    }

    /**
     * 方法作用 : 设置ProjectBitmap
     */
    @Override
    public void setProjectBitmap(Bitmap projectBitmap) {
        this.projectBitmap = projectBitmap;
        // Requests a redraw. onPointSelected uses this bitmap's width and height as the valid tap
        // area.
        setStartDraw(true);
    }

    public void setApList(List<Ap> aps) {
        this.apList = aps;
        setStartDraw(true);
    }

    /**
     * 撤销最后一个打点
     */
    public void fitToScreen() {
        // Undoes the newest point of the path being recorded. It removes the last marker, and
        // getMarkerData then brings pathMarkerMap in line before a redraw. Nothing happens when no
        // point is pending.
        if (markerList == null || markerList.isEmpty()) {
            return;
        }

        markerList.remove(markerList.size() - 1);

        Log.e("WholeNetHotDrawView", "cancelTest markerList1 ---- " + markerList.size());
        Log.e("WholeNetHotDrawView", "cancelTest currentPathId1 ---- " + currentPathId);
        getMarkerData();
        setStartDraw(true);
    }

    private void getMarkerData() {
        // Reads the volatile id once so both branches use the same value. If the undo emptied
        // markerList, the path entry is dropped and currentPathId is cleared, so the next tap
        // starts an unsaved path. Otherwise markerList is stored again under the id. Nothing
        // happens when the id is empty or no path is stored yet.
        String pathId = this.currentPathId;
        if (StringUtil.isNotEmpty(pathId) && !pathMarkerMap.isEmpty()) {
            if (markerList.isEmpty()) {
                pathMarkerMap.remove(pathId);
                setCurrentPathId("");
            } else {
                pathMarkerMap.put(pathId, markerList);
            }
        }
    }

    private void updateBitmapSize() {
        // When selectPoint is null the previous icon size is kept. That size is 0 before any is
        // set, and the hit box then shrinks to 10 by 10 pixels around each marker point.
        if (this.selectPoint == null) {
            Log.e("dev", "pointInfo ---- " + selectPoint);
        } else {
            this.bitmapWidth3 = selectPoint.getBitmapWidth();
            this.bitmapHeight3 = selectPoint.getBitmapHeight();
        }
    }

    @Override
    public void onPointSelected(Point point) {

        // Ignores a touch that lies on or outside the bitmap edges in touchPoint coordinates. It
        // also ignores any tap while the newest marker is still untested (test result -1), so only
        // one point can wait for its test at a time.
        if (touchPoint.x <= 0 || touchPoint.y <= 0 || touchPoint.x >= projectBitmap.getWidth()
                || touchPoint.y >= projectBitmap.getHeight() || (!markerList.isEmpty() && markerList.get(
                markerList.size() - 1).getTestResult() == -1)) {
            return;
        }

        if (checking) {
            // While a test runs, a tap only reports how many points the current path holds.
            int count = markerList.size();
            ToastUtil.getInstance().show(context,
                    String.format(ResourceUtil.getString(R.string.acceptance_first2, context), count));
            return;
        }

        // isPointExisting also stores markerList under currentPathId and sets hitPathId and
        // hitSeq. A tested point under the finger opens its detail screen, and pointIndex turns
        // the 1-based index into a 0-based one (seq 3 gives index 2). If no stored result matches,
        // the tap falls through and adds a new point at that spot.
        if (isPointExisting() && StringUtil.isNotEmpty(hitPathId) && hitSeq > 0) {
            WifiMonitorResult wifiMonitorResult = getWifiMonitorResult();
            if (wifiMonitorResult != null) {
                Intent intent = new Intent(context, WifiMonitorNewDetailResultActivity.class);
                intent.putExtra("WifiMonitorResult", wifiMonitorResult);
                intent.putExtra("pointIndex", hitSeq - 1);
                intent.putExtra("showHistory", 2);
                context.startActivity(intent);
                return;
            }
        }

        if (markerList == null) {
            markerList = new ArrayList<>(16);
        }
        // A new marker is numbered 1 after the existing ones and carries -1 as test id and result
        // until a test fills them in. Its time string has 19 characters, which parseTime later
        // reads with seconds.
        hotmapMark = new HotMapMarker(touchPoint.x, touchPoint.y, markerList.size() + 1, -1, -1);
        hotmapMark.setX(touchPoint.x);
        hotmapMark.setY(touchPoint.y);
        hotmapMark.setIndex(markerList.size() + 1);
        hotmapMark.setTestId(-1);
        hotmapMark.setTestResult(-1);
        hotmapMark.setTime(getTime());
        // At most 50 points per path: with 50 markers present, a further tap only shows a toast.
        if (markerList.size() < 50) {
            markerList.add(hotmapMark);
            Log.e("WholeNetHotDrawView", "cancelTest markerList2 ---- " + markerList.size());
            Log.e("WholeNetHotDrawView", "cancelTest currentPathId2 ---- " + currentPathId);

            // Keeps the path entry pointing at the same list object, so later changes to
            // markerList show up in pathMarkerMap without another put.
            if (StringUtil.isNotEmpty(currentPathId)) {
                pathMarkerMap.put(currentPathId, markerList);
            }
            Log.e("WholeNetHotDrawView", "markerList----" + markerList.size());
            setStartDraw(true);
        } else {
            ToastUtil.getInstance().show(context, context.getString(R.string.acceptance_max50));
        }
    }

    private String getTime() {
        // Produces the 19-character pattern that parseTime recognises by its length.
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return timeFormat.format(new Date(System.currentTimeMillis()));
    }

    @Override
    public void handleCustomTouch(MotionEvent event, Bitmap mProjectBitmap, float imageHeight, float imageWidth) {
    }

    private List<String> getMarkersPoint() {
        List<String> pointList = new ArrayList<>(16);
        Map<String, List<HotMapMarker>> pathMarkerMapTemp = new ConcurrentHashMap<>(16);
        pathMarkerMapTemp.putAll(this.pathMarkerMap);
        if (pathMarkerMapTemp != null && !pathMarkerMapTemp.isEmpty()) {
            Set<String> keySet = pathMarkerMapTemp.keySet();
            for (String key : keySet) {
                List<HotMapMarker> markers = pathMarkerMapTemp.get(key);
                if (markers == null || markers.isEmpty()) {
                    continue;
                }
                for (HotMapMarker hotmapMark : markers) {
                    pointList.add(hotmapMark.getX() + "." + hotmapMark.getY());
                }
            }
        }
        return pointList;
    }

    private int getPathCount() {
        // Counts stored paths that hold at least one marker. drawContent numbers unsaved current
        // markers as the path after these.
        int count = 0;
        Map<String, List<HotMapMarker>> pathMarkerMapTemp = new ConcurrentHashMap<>(16);
        pathMarkerMapTemp.putAll(this.pathMarkerMap);
        if (pathMarkerMapTemp != null && !pathMarkerMapTemp.isEmpty()) {
            Set<String> keySet = pathMarkerMapTemp.keySet();
            for (String key : keySet) {
                List<HotMapMarker> markers = pathMarkerMapTemp.get(key);
                count = (markers != null && !markers.isEmpty()) ? count + 1 : count;
            }
        }

        return count;
    }

    @Override
    public void drawContent(Canvas canvas) {

        synchronized (LOCK) {
            // The position keys are collected before drawing, so drawContent can tell which
            // current markers belong to a stored path.
            List<String> pointList = getMarkersPoint();
            drawnPathCount = 0;
            // Stored paths are drawn first, in map order, each with a running number that grows
            // only for non-empty paths. With paths A, empty B and C, A is drawn as path 1, B draws
            // nothing, and C is drawn as path 2.
            if (!pathMarkerMap.isEmpty()) {
                Set<String> keySet = pathMarkerMap.keySet();
                for (String key : keySet) {
                    List<HotMapMarker> markers = pathMarkerMap.get(key);

                    drawnPathCount = (markers == null || markers.isEmpty()) ? drawnPathCount : drawnPathCount + 1;

                    drawPath(markers, canvas, drawnPathCount);
                }
            }

            // Without current markers the pass ends here, and no handler message is sent for this
            // frame.
            if (markerList == null || markerList.isEmpty()) {
                return;
            }

            int count = markerList.size();
            boolean isPoint = false;
            // Current markers whose position already appears in a stored path were drawn above.
            // The others are drawn as path getPathCount()+1, labelled with their 1-based position.
            // After the loop, isPoint holds only the result for the last marker.
            for (int i = 0; i < count; i++) {
                HotMapMarker marker = markerList.get(i);
                if (!pointList.contains(marker.getX() + "." + marker.getY())) {
                    Log.e("WholeNetHotDrawView", "drawViewWork not contains----" + getPathCount());
                    drawHotMapMarker(canvas, marker, getPathCount() + 1, i + 1);
                    isPoint = false;
                } else {
                    isPoint = true;
                }
            }

            // An untested newest marker posts message 5 on every frame.
            if (markerList.get(count - 1).getTestResult() == -1) {
                handler.sendEmptyMessage(5);
            }

            // Posts message 6 on every frame while the checking flag is set.
            if (isInitMatrices()) {
                handler.sendEmptyMessage(6);
            }

            // Arrows between current markers are drawn only when there are at least two and the
            // last one was not found in a stored path; n markers give n-1 arrows.
            if (!isPoint && count >= 2) {
                for (int i = 0; i < count - 1; i++) {
                    HotMapMarker hotMarker = markerList.get(i);
                    HotMapMarker hotMarker2 = markerList.get(i + 1);
                    Log.e("WholeNetHotDrawView", "drawViewWork drawLineBetweenHotMapMarker");
                    drawArrowLine(canvas, hotMarker, hotMarker2);
                }
            }
        }
    }

    @Override
    public void drawOverlay(Canvas canvas) {
        // Draws the access points in list order and stops at the first null entry, so entries
        // after it are not drawn.
        if (null == apList) {
            return;
        }

        int count = apList.size();
        for (int i = 0; i < count; i++) {
            Ap apToDraw = apList.get(i);
            if (null == apToDraw) {
                return;
            }

            apToDraw.draw(canvas);
        }
    }

    @Override
    public void drawLabels(Canvas canvas) {
        // Every label pass posts message 1 to the handler.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onLongPress() {
        // Refreshes the icon size first, because the hit box below depends on it.
        updateBitmapSize();
        if (this.checking) {
            ToastUtil.getInstance().show(context,
                    String.format(ResourceUtil.getString(R.string.acceptance_first2, context), markerList.size()));
        } else {
            // Nothing can be deleted when no path is stored and no point is pending.
            if ((pathMarkerMap == null || pathMarkerMap.isEmpty()) && markerList.isEmpty()) {
                return;
            }

            // Stores the path being recorded before the search, so its points can be hit as well.
            if (!markerList.isEmpty() && !StringUtil.isEmpty(currentPathId)) {
                pathMarkerMap.put(currentPathId, markerList);
            }
            // Iterates over a copy of the map. Paths whose last marker is still untested are
            // skipped, so no point of a path under test can be deleted.
            Map<String, List<HotMapMarker>> pathMarkerMapTemp = new ConcurrentHashMap<>(16);
            pathMarkerMapTemp.putAll(this.pathMarkerMap);
            Set<String> keySet = pathMarkerMapTemp.keySet();
            for (String key : keySet) {
                List<HotMapMarker> markers = pathMarkerMapTemp.get(key);

                int size = markers.size();
                if (size == 0 || markers.get(size - 1).getTestResult() == -1) {
                    continue;
                }

                for (int i = 0; i < size; i++) {
                    float x = markers.get(i).getX();
                    float y = markers.get(i).getY();

                    // The hit box spans half the icon width plus 5 on each side, and runs from the
                    // icon height plus 5 above the point to 5 below it. With a 40 by 60 icon and a
                    // marker at (100, 200), x must lie in (75, 125) and y in (135, 205).
                    if (touchPoint.x > x - bitmapWidth3 / 2 - 5 && touchPoint.x < x + bitmapWidth3 / 2 + 5 && touchPoint.y
                            > y - bitmapHeight3 - 5 && touchPoint.y < y + 5) {
                        // The first hit wins. Its list position i goes to the dialog and comes
                        // back as the position in confirm, while deleteSeq keeps the marker's own
                        // index for the data manager.
                        deletePathId = key;
                        deleteSeq = markers.get(i).getIndex();
                        deleteDialog = new ConfirmDialog(context,
                                context.getResources().getString(R.string.acceptance_delete_point), WholeNetHotDrawView.this,
                                i);
                        Log.e("WholeNetHotDrawView", "longClickWork i----" + i);
                        Log.e("WholeNetHotDrawView", "longClickWork getIndex----" + markers.get(i).getIndex());
                        deleteDialog.show();
                        return;
                    }
                }
            }
        }

    }

    @Override
    public void onTouchRelease() {
    }

    @Override
    public void onPointerUp() {
    }

    /**
     * 根据矩阵将坐标映射为屏幕坐标
     *
     * @param i x坐标
     * @param j y坐标
     * @return PointF
     */
    public PointF mapToScreen(float i, float j) {
        // Applies only the scale and translation entries of matrixValues, so any skew is ignored.
        // With scale 2 and translation 10, x = 5 maps to 20.
        PointF mappedPoint = new PointF();
        mappedPoint.x = matrixValues[Matrix.MTRANS_X] + matrixValues[Matrix.MSCALE_X] * i;
        mappedPoint.y = matrixValues[Matrix.MTRANS_Y] + matrixValues[Matrix.MSCALE_Y] * j;
        return mappedPoint;
    }

    /**
     * @return the markerList
     */
    public List<HotMapMarker> getMarkerList() {
        return markerList;
    }

    /**
     * 方法作用 : 保存当前路径的打点并清空当前打点
     */
    public void updateServices() {
        // Stores a copy rather than markerList itself, because markerList is cleared right after
        // and the stored entry must keep its points.
        if (!markerList.isEmpty() && !StringUtil.isEmpty(currentPathId)) {
            List<HotMapMarker> markersTemp = new ArrayList<>(16);
            markersTemp.addAll(markerList);
            String pathId = currentPathId;
            Log.e("WholeNetHotDrawView", "currentPathId----" + currentPathId);
            Log.e("WholeNetHotDrawView", "currentPathId--markers----" + markersTemp.size());
            pathMarkerMap.put(pathId, markersTemp);
        }

        // Runs even when nothing was stored, so the path being recorded is always reset.
        markerList.clear();
        setCurrentPathId("");
        setStartDraw(true);
    }

    @Override
    protected void dragImage(MotionEvent event) {
        super.dragImage(event);
    }

    @Override
    protected void pinchZoom(MotionEvent event) {
        super.pinchZoom(event);
    }

    /**
     * 方法作用 : 返回是否正在检测
     *
     * @return 是否正在检测
     */
    public boolean isInitMatrices() {
        // Returns the checking flag set by setChecking. drawContent uses it to decide whether to
        // post message 6.
        return checking;
    }

    /**
     * 方法作用 : 置isChecking
     *
     * @param isChecking
     */
    public void setChecking(boolean isChecking) {
        this.checking = isChecking;
    }

    public void addPathMarkers(List<HotMapMarker> makers, String pathId, boolean isHistory) {
        // Replaces any earlier list under the same id. For history data the map is rebuilt in
        // order of each path's first marker time, starting from TreeMap key order;
        // Collections.sort is stable, so paths with equal times stay in key order. sortByFirstTime
        // never gets an empty map here, because an entry was just put.
        Log.e("WholeNetHotDrawView", "drawPointIconLine  pathId----" + pathId);
        pathMarkerMap.put(pathId, makers);
        if (isHistory) {
            Map<String, List<HotMapMarker>> treeMap = new TreeMap<>();
            treeMap.putAll(this.pathMarkerMap);
            Log.e("WholeNetHotDrawView", "map size----" + pathMarkerMap.keySet().size());
            pathMarkerMap.clear();

            Log.e("WholeNetHotDrawView", "treeMap size----" + treeMap.keySet().size());
            pathMarkerMap.putAll(sortByFirstTime(treeMap));
        }

        Log.e("WholeNetHotDrawView", "drawPointIconLine----" + pathMarkerMap.size());
    }

    private void drawPath(List<HotMapMarker> markers, Canvas canvas, int drawnPathCount) {
        // Draws each marker labelled with the path number and its 1-based position in the list,
        // then an arrow from each marker to the next. Labels come from position, so deleting a
        // point renumbers the points after it on screen.
        if (markers == null || markers.isEmpty()) {
            return;
        }

        int count = markers.size();
        for (int i = 0; i < count; i++) {
            HotMapMarker marker = markers.get(i);
            Log.e("WholeNetHotDrawView", "drawPointIconLine drawHotMapMarker");
            Log.e("WholeNetHotDrawView", "drawMarker--mark X" + marker.getX());
            Log.e("WholeNetHotDrawView", "drawMarker--mark Y" + marker.getY());
            drawHotMapMarker(canvas, marker, drawnPathCount, i + 1);
        }
        if (count >= 2) {
            for (int i = 0; i < count - 1; i++) {
                HotMapMarker hotMarker = markers.get(i);
                HotMapMarker hotMarker2 = markers.get(i + 1);
                Log.e("WholeNetHotDrawView", "drawPointIconLine drawLineBetweenHotMapMarker");
                drawArrowLine(canvas, hotMarker, hotMarker2);
            }
        }
    }

    @Override
    public void confirm(int position) {
        // position is the list index that onLongPress found in the path deletePathId.
        if (!StringUtil.isEmpty(deletePathId)) {
            Log.e("WholeNetHotDrawView", "confirm before markerList----" + markerList.size());
            List<HotMapMarker> markers = pathMarkerMap.get(deletePathId);
            markers.remove(position);

            int size = markers.size();
            Log.e("WholeNetHotDrawView", "confirm zhong markerList----" + markerList.size());

            // finish is true when this deletion removed the path's last point.
            boolean finish = size <= 0;
            // testMode decides which data manager call records the deletion. removeRecord also
            // skips the call when deleteSeq is not above 0.
            if (!testMode) {
                dataManager.deletePoint(deletePathId, deleteSeq, finish);
                Log.e("WholeNetHotDrawView", "confirm id----" + deleteSeq);
                Log.e("WholeNetHotDrawView", "confirm after markerList----" + markerList.size());
            } else {
                removeRecord(deletePathId, deleteSeq, finish);
            }

            // Counts paths that still hold points; when none do, message 3 is posted.
            Map<String, List<HotMapMarker>> pathMarkerMapTemp = new ConcurrentHashMap<>(16);
            pathMarkerMapTemp.putAll(pathMarkerMap);

            int pathCount = 0;

            Set<String> pathSet = pathMarkerMapTemp.keySet();
            for (String pathId : pathSet) {
                pathCount = pathMarkerMapTemp.get(pathId).size() > 0 ? pathCount + 1 : pathCount;
            }

            if (pathCount == 0) {
                handler.sendEmptyMessage(3);
            }

            // Puts the shortened list back without re-sorting, then redraws.
            addPathMarkers(markers, deletePathId, false);
            setStartDraw(true);
        }
    }

    private void removeRecord(String deletePathId2, int deleteSeq2, boolean finish) {
        // Skips the record deletion when the path id is empty or the index is not positive.
        if (!StringUtil.isEmpty(deletePathId2) && deleteSeq2 > 0) {
            dataManager.deleteRecord(deletePathId2, deleteSeq2, finish);
        }
    }

    /*
     * 方法作用 : 取消
     */
    @Override
    public void cancel(int position) {
        // Clears the pending delete target, so a later confirm without a new long press does
        // nothing.
        deletePathId = "";
        deleteSeq = 0;
        deleteDialog.dismiss();
    }

    /**
     * @return the wholeAcceptanceBeanList
     */
    public List<WholeNetAcceptanceBean> getWholeAcceptanceBeanList() {
        return wholeAcceptanceBeanList;
    }

    /**
     * @param wholeAcceptanceBeanList
     *            the wholeAcceptanceBeanList to set
     */
    public void setWholeAcceptanceBeanList(List<WholeNetAcceptanceBean> wholeAcceptanceBeanList) {
        this.wholeAcceptanceBeanList = wholeAcceptanceBeanList;
    }

    private boolean isPointExisting() {
        // Uses the same hit box and skip rules as onLongPress, but checks every marker, and the
        // last hit wins. Its path and index are left in hitPathId and hitSeq.
        Log.e("WholeNetHotDrawView", "isExistPoint----");
        updateBitmapSize();
        if (!markerList.isEmpty() && !StringUtil.isEmpty(currentPathId)) {
            pathMarkerMap.put(currentPathId, markerList);
        }
        Map<String, List<HotMapMarker>> pathMarkerMapTemp = new ConcurrentHashMap<>(16);
        pathMarkerMapTemp.putAll(this.pathMarkerMap);
        Set<String> keySet = pathMarkerMapTemp.keySet();
        boolean exist = false;
        for (String key : keySet) {
            List<HotMapMarker> markers = pathMarkerMapTemp.get(key);

            int size = markers.size();
            if (size == 0 || markers.get(size - 1).getTestResult() == -1) {
                continue;
            }

            for (int i = 0; i < size; i++) {
                float x = markers.get(i).getX();
                float y = markers.get(i).getY();

                if (touchPoint.x > x - bitmapWidth3 / 2 - 5 && touchPoint.x < x + bitmapWidth3 / 2 + 5 && touchPoint.y
                        > y - bitmapHeight3 - 5 && touchPoint.y < y + 5) {
                    hitPathId = key;
                    hitSeq = markers.get(i).getIndex();
                    Log.e("WholeNetHotDrawView", "pathId----" + hitPathId);
                    Log.e("WholeNetHotDrawView", "seq----" + hitSeq);
                    exist = true;
                }
            }
        }
        return exist;
    }

    private WifiMonitorResult getWifiMonitorResult() {

        // Looks first for a WholeNetAcceptanceBean with the hit path id and seq, and the loop
        // keeps the last match. A match is converted from its stored title and time ids, with the
        // monitor times reloaded. Without a match, the WifiTestData built from path samples is
        // searched the same way. The result is null when neither source has the point.
        WholeNetAcceptanceBean bean = null;
        WifiMonitorResult result = null;
        if (wholeAcceptanceBeanList != null && !wholeAcceptanceBeanList.isEmpty()) {
            for (int i = 0; i < wholeAcceptanceBeanList.size(); i++) {
                bean = (hitPathId.equals(wholeAcceptanceBeanList.get(i).getPathId()) && hitSeq
                        == wholeAcceptanceBeanList.get(i).getSeq()) ? wholeAcceptanceBeanList.get(i) : bean;
            }
        }

        if (bean != null) {
            WifiMonitorResultConverter converter = new WifiMonitorResultConverter();
            result = converter.convert(context3, bean.getTitleId(), bean.getTimeId());
            result.setTimes(AppInitHelper.getMonitorTimes(context3, false));
        } else if (wifiTestResults != null && !wifiTestResults.isEmpty()) {
            int count = wifiTestResults.size();
            for (int i = 0; i < count; i++) {
                result = (hitPathId.equals(wifiTestResults.get(i).getPathId())
                        && hitSeq == wifiTestResults.get(i).getSeq()) ? wifiTestResults.get(i).getResult() : result;
            }
        }
        return result;
    }

    public void getWifiTestData() {
        // Returns without clearing when no paths are set, so results from an earlier call stay.
        // Otherwise it rebuilds the list from every sample of every path and skips paths without
        // samples.
        if (pathList == null || pathList.isEmpty()) {
            return;
        }
        wifiTestResults.clear();

        int pathCount = pathList.size();

        for (int i = 0; i < pathCount; i++) {
            List<WifiSampleBean> samples = pathList.get(i).getSampleList();
            if (samples == null || samples.isEmpty()) {
                continue;
            }

            int sampleCount = samples.size();
            for (int j = 0; j < sampleCount; j++) {
                WifiSampleBean sample = samples.get(j);
                wifiTestResults.add(toWifiTestData(sample));
            }
        }
    }

    private WifiTestData toWifiTestData(WifiSampleBean sample) {
        // Copies one sample into the structures that the monitor detail screen reads. Missing
        // numbers become 0, missing RSSI and signal strength -127, missing flags false and missing
        // texts empty.
        WifiTestData testData = new WifiTestData();

        testData.setSeq(sample.getSeq() == null ? 0 : sample.getSeq());
        testData.setPathId(sample.getPathId());

        Log.e("WholeNetHotDrawView","getWifiMonitorResult seq----" + (sample.getSeq() == null ? 0 : sample.getSeq()));
        Log.e("WholeNetHotDrawView","getWifiMonitorResult pathId----" + sample.getPathId());

        WifiMonitorResult result = new WifiMonitorResult();

        WifiMonitorTitle title = new WifiMonitorTitle();
        title.setName(StringUtil.isNotEmpty(sample.getTestName()) ? sample.getTestName() : "");
        title.setLocation(StringUtil.isNotEmpty(sample.getTestLocation()) ? sample.getTestLocation() : "");

        WifiInfoBean infoBean = new WifiInfoBean();
        infoBean.setSsid(StringUtil.isNotEmpty(sample.getSsid()) ? sample.getSsid() : "");
        infoBean.setChannel(sample.getChannel() != null ? sample.getChannel() : 0);
        // htMode is split at "HT" and the part after it is parsed, so "HT40" gives bandwidth 40.
        infoBean.setBandwidth(StringUtil.isNotEmpty(sample.getHtMode())
                ? Integer.parseInt(sample.getHtMode().split("HT")[1]) : 0);
        infoBean.setIpAddress(sample.getIpAddress());
        infoBean.setLinkSpeed(sample.getLinkSpeed());
        infoBean.setGateway(sample.getGateway());
        infoBean.setDns(sample.getDns());
        infoBean.setBssid(StringUtil.isNotEmpty(sample.getBssid()) ? sample.getBssid().toUpperCase() : "");
        infoBean.setMac(sample.getMac());
        infoBean.setRssi(sample.getRssi() == null ? -127 : sample.getRssi());
        infoBean.setFrequency(sample.getFrequency());

        WifiMonitorTimes times = AppInitHelper.getMonitorTimes(context3, false);

        // The extra and info checks are always marked off; the other flags come from the sample.
        WifiMonitorChecked checked = new WifiMonitorChecked();
        checked.setAdjacentFrequencyChecked(sample.getAdjacentFrequencyChecked() == null ? false
                : sample.getAdjacentFrequencyChecked());
        checked.setSameFrequencyChecked(sample.getSameFrequencyChecked() == null ? false
                : sample.getSameFrequencyChecked());
        checked.setExtraChecked(false);
        checked.setInternetChecked(sample.getInternetChecked() == null ? false : sample.getInternetChecked());
        checked.setPingChecked(sample.getPingChecked() == null ? false : sample.getPingChecked());
        checked.setInfoChecked(false);
        checked.setSafetyChecked(sample.getSafetyChecked() == null ? false : sample.getSafetyChecked());
        checked.setSignalChecked(sample.getSignalChecked() == null ? false : sample.getSignalChecked());
        checked.setVmosChecked(sample.getVmosChecked() == null ? false : sample.getVmosChecked());
        checked.setWebConnectChecked(sample.getWebConnectChecked() == null ? false : sample.getWebConnectChecked());

        SignalInfo signalInfo = new SignalInfo();
        // Each test block is marked as tested only as the sample says, and its values are copied
        // only when that flag is true. A null flag leaves the block at its defaults.
        if (sample.getSignalEnable() != null) { // 信号强度
            signalInfo.setTested(sample.getSignalEnable());
            if (sample.getSignalEnable()) {
                signalInfo.setStrength(sample.getSignalStrength() == null ? -127 : sample.getSignalStrength());
                signalInfo.setScore(sample.getSignalScore() == null ? 0 : sample.getSignalScore());
            }
        }

        FrequencyInfo sameFrequencyInfo = new FrequencyInfo();
        if (sample.getSameFrequencyEnable() != null) {
            sameFrequencyInfo.setTested(sample.getSameFrequencyEnable());
            if (sample.getSameFrequencyEnable()) {
                sameFrequencyInfo.setStrongestRssi(sample.getSameFrequencyStrongestRssi() == null ? 0
                        : sample.getSameFrequencyStrongestRssi());
                sameFrequencyInfo.setScore(sample.getSameFrequencyScore() == null ? 0
                        : sample.getSameFrequencyScore());
                sameFrequencyInfo.setApCount(sample.getSameFrequencyApCount() == null ? 0
                        : sample.getSameFrequencyApCount());
                sameFrequencyInfo.setLevel(sample.getSameFrequencyLevel() == null ? 0
                        : sample.getSameFrequencyLevel());
            }
        }

        // Thresholds are copied whether or not the test ran.
        if (sample.getSameFrequencyThreshold() != null) {
            sameFrequencyInfo.setThreshold(sample.getSameFrequencyThreshold());
        }

        FrequencyInfo adjacentFrequencyInfo = new FrequencyInfo();
        if (sample.getAdjacentFrequencyEnable() != null) {
            adjacentFrequencyInfo.setTested(sample.getAdjacentFrequencyEnable());
            if (sample.getAdjacentFrequencyEnable()) {
                adjacentFrequencyInfo.setApCount(sample.getAdjacentFrequencyApCount() == null ? 0
                        : sample.getAdjacentFrequencyApCount());
                adjacentFrequencyInfo.setStrongestRssi(sample.getAdjacentFrequencyStrongestRssi() == null ? 0
                        : sample.getAdjacentFrequencyStrongestRssi());
                adjacentFrequencyInfo.setScore(sample.getAdjacentFrequencyScore() == null ? 0
                        : sample.getAdjacentFrequencyScore());
                adjacentFrequencyInfo.setLevel(sample.getAdjacentFrequencyLevel() == null ? 0
                        : sample.getAdjacentFrequencyLevel());
            }
        }

        if (sample.getAdjacentFrequencyThreshold() != null) {
            adjacentFrequencyInfo.setThreshold(sample.getAdjacentFrequencyThreshold());
        }

        SinrInfo sinrInfo = new SinrInfo();
        if (sample.getSinrEnable() != null) {
            sinrInfo.setTested(sample.getSinrEnable());
            if (sample.getSinrEnable()) {
                sinrInfo.setSinr(sample.getSinrValue() == null ? 0 : sample.getSinrValue());
            }
        }

        PingInfo2 pingInfo2 = new PingInfo2();
        pingInfo2.setGatewayHost(StringUtil.isNotEmpty(sample.getGatewayHost()) ? sample.getGatewayHost() : "");
        // A null gateway flag is written as not tested. The gateway delay is copied without a
        // default, unlike the loss rate.
        if (sample.getGatewayTested() != null) {
            pingInfo2.setGatewayTested(sample.getGatewayTested());
            if (sample.getGatewayTested()) {
                pingInfo2.setGatewayDelay(sample.getGatewayDelay());
                pingInfo2.setGatewayLossRate(sample.getGatewayLossRate() == null ? 0 : sample.getGatewayLossRate());
            }
        } else {
            pingInfo2.setGatewayTested(false);
        }

        pingInfo2.setThirdServerHost(StringUtil.isNotEmpty(sample.getThirdServerHost())
                ? sample.getThirdServerHost() : "");
        pingInfo2.setFirstServerHost(StringUtil.isNotEmpty(sample.getFirstServerHost())
                ? sample.getFirstServerHost() : "");
        pingInfo2.setSecondServerHost(StringUtil.isNotEmpty(sample.getSecondServerHost())
                ? sample.getSecondServerHost() : "");
        // A null server flag is written as not tested. The three server results are copied without
        // a default, and no delay is copied for the second and third servers.
        if (sample.getServerTested() != null) {
            pingInfo2.setServerTested(sample.getServerTested());
            if (sample.getServerTested()) {
                pingInfo2.setFirstServerDelay(sample.getFirstServerDelay() != null ? sample.getFirstServerDelay() : 0);
                pingInfo2.setFirstServerReachable(sample.getFirstServerReachable() == null ? false
                        : sample.getFirstServerReachable());
                pingInfo2.setFirstServerLossRate(sample.getFirstServerLossRate() != null
                        ? sample.getFirstServerLossRate() : 0);
                pingInfo2.setFirstServerResult(sample.getFirstServerResult());

                pingInfo2.setSecondServerReachable(sample.getSecondServerReachable() == null ? false
                        : sample.getSecondServerReachable());
                pingInfo2.setSecondServerLossRate(sample.getSecondServerLossRate() != null
                        ? sample.getSecondServerLossRate() : 0);
                pingInfo2.setSecondServerResult(sample.getSecondServerResult());

                pingInfo2.setThirdServerReachable(sample.getThirdServerReachable() == null ? false
                        : sample.getThirdServerReachable());
                pingInfo2.setThirdServerLossRate(sample.getThirdServerLossRate() != null
                        ? sample.getThirdServerLossRate() : 0);
                pingInfo2.setThirdServerResult(sample.getThirdServerResult());
            }
        } else {
            pingInfo2.setServerTested(false);
        }

        InternetInfo internetInfo = new InternetInfo();
        internetInfo.setTestUrl(StringUtil.isNotEmpty(sample.getInternetUrl()) ? sample.getInternetUrl() : "");
        if (sample.getInternetEnable() != null) {
            internetInfo.setTested(sample.getInternetEnable());
            if (sample.getInternetEnable()) {
                internetInfo.setDelay(sample.getInternetDelay() == null ? 0 : sample.getInternetDelay());
                internetInfo.setDownloadSpeed(sample.getDownloadSpeed() == null ? 0.0 : sample.getDownloadSpeed());
                internetInfo.setLossRate(sample.getInternetLossRate() == null ? 0 : sample.getInternetLossRate());
                internetInfo.setUploadSpeed(sample.getUploadSpeed() == null ? 0.0 : sample.getUploadSpeed());
            }
        }

        WebConnectInfo webConnectInfo = new WebConnectInfo();
        webConnectInfo.setFirstUrl(StringUtil.isNotEmpty(sample.getFirstWebUrl()) ? sample.getFirstWebUrl() : "");
        webConnectInfo.setSecondUrl(StringUtil.isNotEmpty(sample.getSecondWebUrl()) ? sample.getSecondWebUrl() : "");
        webConnectInfo.setThirdUrl(StringUtil.isNotEmpty(sample.getThirdWebUrl()) ? sample.getThirdWebUrl() : "");
        // Web test values are copied one by one whenever present, independent of the enable flag.
        if (sample.getWebConnectEnable() != null) {
            webConnectInfo.setTested(sample.getWebConnectEnable());
        }
        if (sample.getFirstWebDelay() != null) {
            webConnectInfo.setFirstUrlDelay(sample.getFirstWebDelay());
        }
        if (sample.getFirstWebResult() != null) {
            webConnectInfo.setFirstUrlResult(sample.getFirstWebResult());
        }
        if (sample.getSecondWebDelay() != null) {
            webConnectInfo.setSecondUrlDelay(sample.getSecondWebDelay());
        }
        if (sample.getSecondWebResult() != null) {
            webConnectInfo.setSecondUrlResult(sample.getSecondWebResult());
        }
        if (sample.getThirdWebDelay() != null) {
            webConnectInfo.setThirdUrlDelay(sample.getThirdWebDelay());
        }
        if (sample.getThirdWebResult() != null) {
            webConnectInfo.setThirdUrlResult(sample.getThirdWebResult());
        }
        if (sample.getWebAverageDelay() != null) {
            webConnectInfo.setAverageDelay(sample.getWebAverageDelay());
        }

        SafetyInfo safetyInfo = new SafetyInfo();

        if (sample.getSafetyEnable() != null) {
            safetyInfo.setTested(sample.getSafetyEnable());
            if (sample.getSafetyEnable()) {
                // Missing safety check results become -1 rather than 0.
                safetyInfo.setSecondCheckResult(sample.getSecondSafetyResult() == null ? -1
                        : sample.getSecondSafetyResult());
                safetyInfo.setFirstCheckResult(sample.getFirstSafetyResult() == null ? -1
                        : sample.getFirstSafetyResult());
                safetyInfo.setThirdCheckResult(sample.getThirdSafetyResult() == null ? -1
                        : sample.getThirdSafetyResult());
                safetyInfo.setEncryption(sample.getEncryption());
                safetyInfo.setScore(sample.getSafetyScore() == null ? 0 : sample.getSafetyScore());
            }
        }

        VmosHistoryInfoTitle vmosHistoryInfoTitle = new VmosHistoryInfoTitle();
        // The vMOS title always has type 2 and the sample's vMOS, or 0.0 when missing.
        vmosHistoryInfoTitle.setType(2);
        vmosHistoryInfoTitle.setvMOS(sample.getVmos() != null ? sample.getVmos() : 0.0);

        double sinr = 0;

        // sinr stays 0 when the flag is null. A measured value is used when SINR was tested;
        // otherwise it is estimated from RSSI. The expression passes -127 when RSSI is missing and
        // RSSI plus 90 otherwise, so -60 gives 30.
        if (sample.getSinrEnable() != null) {
            if (sample.getSinrEnable()) {
                sinr = sample.getSinrValue() == null ? 0 : sample.getSinrValue();
            } else {
                sinr = MathUtil.estimateSinr(sample.getRssi() == null ? -127 : sample.getRssi() + 90);
            }
        }

        // Assembles every block into the result that getWifiMonitorResult hands to the detail
        // screen.
        result.setTimes(times);
        result.setTitle(title);
        result.setInfoBean(infoBean);
        result.setChecked(checked);
        result.setSignal(signalInfo);
        result.setSameFrequency(sameFrequencyInfo);
        result.setAdjustanceFrequency(adjacentFrequencyInfo);
        result.setWifiMonitorSINR(sinrInfo);
        result.setPing(pingInfo2);
        result.setInternet(internetInfo);
        result.setWebConnect(webConnectInfo);
        result.setSafety(safetyInfo);
        result.setSinr(sinr);
        result.setVmosHistoryInfoTitle(vmosHistoryInfoTitle);

        testData.setResult(result);

        return testData;
    }

    private Map<String, List<HotMapMarker>> sortByFirstTime(Map<String, List<HotMapMarker>> oldMap) {

        // Returns null for an empty map. Otherwise it returns a LinkedHashMap in the order given
        // by EntryTimeComparator.
        if (oldMap == null || oldMap.isEmpty()) {
            return null;
        }

        Map<String, List<HotMapMarker>> newMap = new LinkedHashMap<>();
        List<Entry<String, List<HotMapMarker>>> entryList = new ArrayList<>(oldMap.entrySet());
        Collections.sort(entryList, new EntryTimeComparator());
        Iterator<Entry<String, List<HotMapMarker>>> iter = entryList.iterator();
        Entry<String, List<HotMapMarker>> tmpEntry;
        while (iter.hasNext()) {
            tmpEntry = iter.next();
            newMap.put(tmpEntry.getKey(), tmpEntry.getValue());
        }
        return newMap;
    }

    private class EntryTimeComparator implements Comparator {

        @Override
        public int compare(Object object1, Object object2) {

            // Raw comparator whose entries are cast back, so it only fits the entry lists built in
            // sortByFirstTime.
            Entry<String, List<HotMapMarker>> entry1 = (Entry<String, List<HotMapMarker>>) object1;
            Entry<String, List<HotMapMarker>> entry2 = (Entry<String, List<HotMapMarker>>) object2;
            return this.compareFirstTime(entry1, entry2);

        }

        /**
         * 按路径第一个打点的时间比较
         */
        public int compareFirstTime(Entry<String, List<HotMapMarker>> entry1,
                Entry<String, List<HotMapMarker>> entry2) {

            // A path that is empty or whose first marker is null is ordered after the other one.
            boolean missing1 = entry1.getValue().isEmpty() || entry1.getValue().get(0) == null;
            boolean missing2 = entry2.getValue().isEmpty() || entry2.getValue().get(0) == null;
            if (missing1 || missing2) {
                return missing1 == missing2 ? 0 : (missing1 ? 1 : -1);
            } else {
                // Both times go through parseTime, so a time that cannot be parsed counts as 0
                // milliseconds, the epoch.
                return parseTime(entry1.getValue().get(0).getTime())
                        .compareTo(parseTime(entry2.getValue().get(0).getTime()));
            }
        }
    }

    /**
     * @param formatTime 时间字符串
     * @return 毫秒时间，解析失败返回0
     */
    public Long parseTime(String formatTime) {
        // Chooses the pattern by length: 16 characters use the minute pattern and 19 use the
        // pattern with seconds. Any other length falls back to the minute pattern.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        if (formatTime.length() == 16) {
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        } else if (formatTime.length() == 19) {
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
        long time = 0;
        // A parse error leaves time at 0, which is what the method returns.
        try {
            time = format.parse(formatTime).getTime();
        } catch (Exception e) {
            ;
        }
        return time;
    }
}
