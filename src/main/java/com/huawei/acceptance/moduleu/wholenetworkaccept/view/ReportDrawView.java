/*
 * Draws a read-only report over a floor-plan image: the markers in order, a line from each marker
 * to the next, and roam events spaced along those lines. The four-argument constructor loads roam
 * records for the given MarkerTitle and runs fitToScreen once, so roamPoints is fixed for the life
 * of the view. drawContent renders markers, then the connecting lines, then roam points. A
 * selected point is tested against roam points first, which open a popup with roam details, and
 * then against markers, which start the detail activity with that marker's WifiMonitorResult. The
 * editing and gesture callbacks inherited from PaperDrawView are left empty.
 */
package com.huawei.acceptance.moduleu.wholenetworkaccept.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.model.wholenetacceptance.Marker;
import com.huawei.acceptance.moduleu.wholenetworkaccept.MarkerTitle;
import com.huawei.acceptance.moduleu.wholenetworkaccept.data.RoamInfoLoader;
import com.huawei.acceptance.moduleu.wholenetworkaccept.bean.RoamInfoMark;
import com.huawei.acceptance.moduleu.wholenetworkaccept.bean.RoamLocation;
import com.huawei.acceptance.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.acceptance.moduleu.wifimonitor.ui.WifiMonitorNewDetailResultActivity;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportDrawView extends PaperDrawView {

    /**
     * Context from the four-argument constructor, used to load roam data, read the stored icon
     * size, inflate the popup and start the detail activity; the one-argument constructor leaves
     * it null.
     */
    private Context context2;
    /**
     * Markers in path order: index i is joined to i+1 when drawing, and RoamInfoMark.getPointIndex
     * values refer to these indexes.
     */
    private List<Marker> markers;
    /**
     * Filled only when a MarkerTitle was given, and read only by fitToScreen.
     */
    private List<RoamInfoMark> roamInfos;
    /**
     * Roam records paired with positions in the same coordinates as the markers; drawn by
     * drawContent and hit-tested by findRoamPoint.
     */
    private List<RoamLocation> roamPoints = new ArrayList<>();
    private PopupWindow popupWindow;

    public ReportDrawView(Context context) {
        super(context);
    }

    /**
     * Without a MarkerTitle no roam data is loaded and roamPoints stays empty.
     */
    public ReportDrawView(Context context, List<Marker> markers, InputStream inputStream,
            MarkerTitle markerTitle) {
        super(context, inputStream, null);
        this.context2 = context;
        this.markers = markers;
        if (markerTitle != null) {
            RoamInfoLoader dataLoader = new RoamInfoLoader(context2);
            this.roamInfos = dataLoader.queryRoamInfos(markerTitle);
            // A null query result becomes an empty list, so fitToScreen can take its size without
            // a null check.
            if (roamInfos == null) {
                roamInfos = new ArrayList<>(16);
            }
            // Runs after markers and roamInfos are assigned, because it reads both.
            fitToScreen();
        }
    }

    // Places the roam records of each marker evenly on the line to the following marker.
    private void fitToScreen() {
        int size = this.markers.size();
        if (size < 2) {
            return;
        }
        int infoSize = this.roamInfos.size();
        Map<Integer, List<RoamInfoMark>> groupInfo = new HashMap<>();
        // Groups records by marker index; a record whose index is outside 0 to size-1 never
        // matches and gets no position.
        for (int i = 0; i < size; i++) {
            List<RoamInfoMark> infos = new ArrayList<>();
            for (int j = 0; j < infoSize; j++) {
                if (i == this.roamInfos.get(j).getPointIndex()) {
                    infos.add(this.roamInfos.get(j));
                }
            }
            if (!infos.isEmpty()) {
                groupInfo.put(i, infos);
            }
        }
        for (Map.Entry<Integer, List<RoamInfoMark>> infoGroup : groupInfo.entrySet()) {
            int startIndex = infoGroup.getKey();
            List<RoamInfoMark> tempRoam = infoGroup.getValue();
            // Records on the last marker have no following marker to draw towards, so they are
            // skipped. Groups come from a HashMap, so the order in which they are added to
            // roamPoints is not fixed.
            if (startIndex >= size - 1) {
                continue;
            }
            int tempSize = tempRoam.size();
            if (tempSize <= 0) {
                continue;
            }
            Marker start = markers.get(startIndex);
            Marker end = markers.get(startIndex + 1);
            float xDet = end.getPointX() - start.getPointX();
            float yDet = end.getPointY() - start.getPointY();
            Log.e("jdoe", "end.getPointX() +  start.getPointX()   + end.getPointY() + start"
                    + ".getPointY() === " + start.getPointX() + "++++" + start.getPointY() + "++++"
                    + end.getPointX() + "+++ " + end.getPointY());
            Log.e("jdoe", "tempSize == " + tempSize);
            for (int i = 0; i < tempSize; i++) {
                RoamLocation location = new RoamLocation();
                location.setRoamInfo(tempRoam.get(i));
                // Splits the segment into tempSize + 1 equal steps and uses only the inner points,
                // so no record lands on a marker: from (0,0) to (90,30) with two records the step
                // is (30,10), which gives (30,10) and (60,20).
                location.setPointX(start.getPointX() + xDet / (tempSize + 1) * (i + 1));
                location.setPointY(start.getPointY() + yDet / (tempSize + 1) * (i + 1));
                roamPoints.add(location);
            }
        }
    }

    @Override
    public void setProjectBitmap(Bitmap bitmap) {
        this.projectBitmap = bitmap;
        this.setStartDraw(true);
    }

    /**
     * Raw touch events are ignored here; selection is handled in onPointSelected.
     */
    @Override
    public void handleCustomTouch(MotionEvent event, Bitmap bitmap, float emulatorWidth,
            float emulatorHeight) {
    }

    @Override
    public void drawContent(Canvas canvas) {
        if (markers == null || markers.isEmpty()) {
            return;
        }
        int size = markers.size();
        // Markers are drawn first, so the lines and roam points drawn after them appear on top.
        for (int i = 0; i < size; i++) {
            drawMarker(canvas, markers.get(i));
        }
        if (size >= 2) {
            for (int i = 0; i < size - 1; i++) {
                drawMarkerLine(canvas, markers.get(i), markers.get(i + 1));
            }
            int roamSize = roamPoints.size();
            for (int i = 0; i < roamSize; i++) {
                drawLocationMarker(canvas, roamPoints.get(i));
            }
        }
    }

    @Override
    public void drawOverlay(Canvas canvas) {
    }

    @Override
    public void drawLabels(Canvas canvas) {
    }

    @Override
    public void onLongPress() {
    }

    @Override
    public void onTouchRelease() {
    }

    /**
     * Returns the first marker whose icon area holds the point, or -1. The area lies above the
     * anchor, from y minus the stored icon height up to y, and half the icon width plus 10 on each
     * side. With the 40 defaults and a marker at (100,200), a touch matches when y is between 160
     * and 200 and x is between 70 and 130, bounds excluded.
     */
    private int findMarkerIndex(PointF touchPoint) {
        float height = SharedPreferencesUtil.getInstance(context2)
                .getFloat("bitmap_height", 40.0F);
        float width = SharedPreferencesUtil.getInstance(context2)
                .getFloat("bitmap_width", 40.0F);
        int size = markers.size();
        for (int i = 0; i < size; i++) {
            Marker marker = markers.get(i);
            if (touchPoint.y < marker.getPointY()
                    && touchPoint.y > marker.getPointY() - height
                    && (touchPoint.x > marker.getPointX() - width / 2 - 10
                    && touchPoint.x < marker.getPointX() + width / 2 + 10)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first roam point within 20 units of the touch on both axes, bounds included, or
     * null. The touch is compared directly with the stored positions, so both must use the same
     * coordinates.
     */
    private RoamLocation findRoamPoint(PointF touchPoint) {
        int roamSize = roamPoints.size();
        for (int i = 0; i < roamSize; i++) {
            RoamLocation roam = roamPoints.get(i);
            if (Math.abs(roam.getPointX() - touchPoint.x) <= 20
                    && Math.abs(roam.getPointY() - touchPoint.y) <= 20) {
                return roam;
            }
        }
        return null;
    }

    @Override
    public void onPointerUp() {

    }

    @Override
    public void onPointSelected(Point touchPoint) {
        // Reads the inherited touchPoint field, not the parameter. Roam points are tested before
        // markers, so a roam point over a marker icon takes the touch.
        RoamLocation location = findRoamPoint(this.touchPoint);
        if (location != null) {
            Point realPoint = drawViewService.toScreenPoint(
                    new PointF(location.getPointX(), location.getPointY()), matrixValues);
            showRoamInfo(realPoint.x, realPoint.y, location);
            return;
        }
        int index = findMarkerIndex(this.touchPoint);
        if (index != -1) {
            WifiMonitorResult wifiMonitorResult = markers.get(index).getWifiMonitorResult();
            Log.e("jdoe", "wifiMonitorResult === " + wifiMonitorResult);
            Intent intent = new Intent(context2, WifiMonitorNewDetailResultActivity.class);
            // These keys must match what WifiMonitorNewDetailResultActivity reads; the result
            // travels as a Serializable extra.
            intent.putExtra("WifiMonitorResult", wifiMonitorResult);
            intent.putExtra("pointIndex",index);
            context2.startActivity(intent);
        }
    }

    /**
     * Builds a new popup on every call and fills the string resource with the source AP name,
     * BSSID, channel and RSSI, then the same four for the target, then the roam time, all passed
     * as strings in that order.
     */
    public void showRoamInfo(int pointX, int pointY, RoamLocation location) {
        LayoutInflater layoutInflater = (LayoutInflater) context2
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View informationView = layoutInflater.inflate(R.layout.popwindow_roam_info, null);
        popupWindow = new PopupWindow(informationView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //点击其他地方消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        TextView content = informationView.findViewById(R.id.roam_info);
        content.setText(String.format(context2.getString(R.string.acceptance_roam_information),
                location.getRoamInfo().getSourceApName(), location.getRoamInfo().getSourceBssid(),
                String.valueOf(location.getRoamInfo().getSourceChannel()),
                String.valueOf(location.getRoamInfo().getSourceRssi()),
                location.getRoamInfo().getTargetApName(),
                location.getRoamInfo().getTargetBssid(),
                String.valueOf(location.getRoamInfo().getTargetChannel()),
                String.valueOf(location.getRoamInfo().getTargetRssi()),
                String.valueOf(location.getRoamInfo().getRoamTime())));

        // Measuring with UNSPECIFIED gives the popup's natural size before it is shown, and the
        // offsets below need that size.
        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        int popupHeight = popupWindow.getContentView().getMeasuredHeight();
        int popupWidth = popupWindow.getContentView().getMeasuredWidth();
        int[] location2 = new int[2];
        getLocationOnScreen(location2);
        // Adds the view's screen origin, centres the popup on the point and moves it 50 right,
        // then lifts it by its height plus 30. With the view at (0,100), the point at (200,300)
        // and a 160x80 popup, x = 0 + 200 - 80 + 50 = 170 and y = 100 - 80 + 300 - 30 = 290.
        popupWindow.showAtLocation(this, Gravity.NO_GRAVITY,
                location2[0] + pointX - popupWidth / 2 + 50,
                location2[1] - popupHeight + pointY - 30);
    }

}
