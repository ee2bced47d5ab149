/*
 * Draws a floor plan with test markers joined by arrow lines, places roaming-event marks along
 * those lines, and responds to taps on either. The four-argument constructor loads the roam
 * records for a title and computes their positions once in buildRoamMarks, so the marker list must
 * be complete by then. drawTopLayer paints markers, then arrows, then roam marks. onPointTouched
 * checks roam marks first and shows a popup for a hit; otherwise it opens a detail screen for the
 * tapped marker.
 */
package com.huawei.acceptance.modulewifitool.module.quickacceptance.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.MarkerTitle;
import com.huawei.acceptance.datacommon.database.bean.RoamInfoMark;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.model.wholenetacceptance.Marker;
import com.huawei.acceptance.modulewifitool.module.quickacceptance.bean.ShowRoamInfoMark;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.activity.WifiMonitorNewDetailResultActivity;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.WifiMonitorResult;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.RoamInfoMarkDao;
import unnamed.SettingsStore;

public class ReportDrawView extends PaperDrawView {

    private Context context;

    private List<Marker> markers;

    /**
     * Starts empty so drawing and hit tests find nothing when no title was given.
     */
    private List<ShowRoamInfoMark> roamMarks = new ArrayList<>();

    private List<RoamInfoMark> roamInfoMarks;

    private PopupWindow popWindow;

    /**
     * Leaves markers and context null; drawTopLayer then returns without drawing.
     */
    public ReportDrawView(Context context) {
        super(context);
    }

    public ReportDrawView(Context context, List<Marker> markers, InputStream paperDiagram, MarkerTitle title) {
        super(context, paperDiagram, null);
        this.context = context;
        this.markers = markers;

        // Without a title no roam records are loaded and roamMarks stays empty.
        if (title != null) {
            this.roamInfoMarks = new RoamInfoMarkDao(this.context).queryByTitle(title);
            // A null query result becomes an empty list so buildRoamMarks can call size() on it.
            if (this.roamInfoMarks == null) {
                this.roamInfoMarks = new ArrayList<>(16);
            }
            buildRoamMarks();
        }
    }

    /**
     * Treats each marker icon as sitting above its point. A tap hits when y is within bitmapHeight
     * above pointY and x is within half the width plus 10 on either side. Example: a marker at
     * (100,200) with the 40 defaults accepts y in (160,200) and x in (70,130). Returns the first
     * match in list order, or -1.
     */
    private int findMarkerIndex(PointF pointF) {
        float bitmapHeight = SettingsStore.getInstance(this.context)
            .getFloat("bitmap_height", 40.0F);
        float bitmapWidth = SettingsStore.getInstance(this.context)
            .getFloat("bitmap_width", 40.0F);

        int size = this.markers.size();
        for (int i = 0; i < size; i++) {
            Marker marker = this.markers.get(i);
            if (pointF.y < marker.getPointY() && pointF.y > marker.getPointY() - bitmapHeight) {
                if (pointF.x > marker.getPointX() - bitmapWidth / 2 - 10
                    && pointF.x < marker.getPointX() + bitmapWidth / 2 + 10) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Uses a square tolerance of 20 on each axis around the computed roam-mark position. The first
     * match wins, and null means no hit.
     */
    private ShowRoamInfoMark findRoamMarkAt(PointF pointF) {
        for (int i = 0, size = roamMarks.size(); i < size; i++) {
            ShowRoamInfoMark roamMark = roamMarks.get(i);
            if (Math.abs(roamMark.getPointFX() - pointF.x) <= 20
                && Math.abs(roamMark.getPointFY() - pointF.y) <= 20) {
                return roamMark;
            }
        }
        return null;
    }

    @Override
    public void onLongPress() {

    }

    @Override
    public void onDragUpdate() {

    }

    @Override
    public void onTouchEnd() {

    }

    @Override
    public void onPointerUp() {

    }

    /**
     * Each call builds a new PopupWindow and replaces the field. x and y are view pixels;
     * getLocationOnScreen turns them into screen coordinates.
     */
    public void showRoamInfoPopup(int x, int y, final ShowRoamInfoMark analysisMark) {
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = layoutInflater.inflate(R.layout.popwindow_roam_info, null);
        this.popWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popWindow.setOutsideTouchable(true);
        TextView text = popView.findViewById(R.id.roam_info);
        String roamInfo = String.format(Locale.ENGLISH, context.getString(R.string.acceptance_roam_information),
                analysisMark.getRoamInfoMark().getBeforeBssid(), analysisMark.getRoamInfoMark().getBeforFreBand(),
                String.valueOf(analysisMark.getRoamInfoMark().getBeforeChannel()), String.valueOf(analysisMark.getRoamInfoMark().getBeforeSignal()),
                analysisMark.getRoamInfoMark().getAfterBssid(), analysisMark.getRoamInfoMark().getAfterFreBand(),
                String.valueOf(analysisMark.getRoamInfoMark().getAfterChannel()), String.valueOf(analysisMark.getRoamInfoMark().getAfterSignal()),
                String.valueOf(analysisMark.getRoamInfoMark().getRoamTime()));
        text.setText(roamInfo);

        // The content is measured with unspecified size (0, 0) so that its width and height are
        // known before it is shown.
        this.popWindow.getContentView().measure(0, 0);
        int h = this.popWindow.getContentView().getMeasuredHeight();
        int w = this.popWindow.getContentView().getMeasuredWidth();

        // Centres the popup on x, shifted 50 right, and puts its bottom 30 above y. Example: x=300
        // and w=200 give offsetX=250.
        int offsetX = x - w / 2 + 50;
        int offsetY = y - h - 30;
        int[] location = new int[2];
        this.getLocationOnScreen(location);

        this.popWindow.showAtLocation(ReportDrawView.this, Gravity.NO_GRAVITY, location[0] + offsetX, location[1] + offsetY);
    }

    @Override
    public void onCustomMove(MotionEvent event, Bitmap mBitmap, float x, float y) {

    }

    @Override
    public void onPointTouched(Point p) {
        // Roam marks take priority, so a tap near one on a segment does not also open a marker.
        // Its plan position goes through matrixValues to get view pixels for the popup.
        ShowRoamInfoMark roamMark = findRoamMarkAt(this.touchPoint);
        if (roamMark != null) {
            Point point = gestureHandler.mapToPoint(new PointF(roamMark.getPointFX(), roamMark.getPointFY()), matrixValues);
            showRoamInfoPopup(point.x, point.y, roamMark);
            return;
        }
        // The detail screen receives the marker's result, its index and showHistory=3.
        int markerIndex = findMarkerIndex(this.touchPoint);
        if (markerIndex != -1) {
            WifiMonitorResult wifiMonitorResult = this.markers.get(markerIndex).getWifiMonitorResult();
            Intent intent = new Intent(context, WifiMonitorNewDetailResultActivity.class);
            intent.putExtra("WifiMonitorResult", wifiMonitorResult);
            intent.putExtra("pointIndex", markerIndex);
            intent.putExtra("showHistory", 3);
            context.startActivity(intent);
        }
    }

    @Override
    public void drawTopLayer(Canvas canvas) {
        if (this.markers == null || this.markers.isEmpty()) {
            return;
        }
        int size = this.markers.size();

        for (int index = 0; index < size; index++) {
            drawMarker(canvas, this.markers.get(index));
        }

        // Arrows and roam marks need at least two markers. Roam marks come last so they are drawn
        // over the arrows.
        if (size >= 2) {
            for (int index = 0; index < size - 1; index++) {
                drawArrowLine(canvas, this.markers.get(index), this.markers.get(index + 1));
            }
            for (int index = 0, s = roamMarks.size(); index < s; index++) {
                drawRoamMark(canvas, roamMarks.get(index));
            }
        }
    }

    @Override
    public void drawBaseLayer(Canvas canvas) {

    }

    @Override
    public void drawOverlay(Canvas canvas) {

    }

    @Override
    public void setProjectBitmap(Bitmap bitmap) {
        // Stores the plan bitmap and then enables drawing through the parent flag.
        this.projectBitmap = bitmap;
        setStartDraw(true);
    }

    /**
     * Groups roam records by markIndex. Only indices from 0 to size-1 are kept, so records
     * pointing at other markers are dropped. Within each group the records keep their query order.
     */
    private void buildRoamMarks() {
        int size = this.markers.size();
        if (size < 2) {
            return;
        }

        int riCount = this.roamInfoMarks.size();
        Map<Integer, List<RoamInfoMark>> map = new HashMap<>();

        for (int index = 0; index < size; index++) {
            List<RoamInfoMark> r = new ArrayList<>();
            for (int i = 0; i < riCount; i++) {
                if (index == this.roamInfoMarks.get(i).getMarkIndex()) {
                    r.add(this.roamInfoMarks.get(i));
                }
            }
            if (!r.isEmpty()) {
                map.put(index, r);
            }
        }

        // Spread the roam marks of a marker evenly along the segment to the next marker
        for (Map.Entry<Integer, List<RoamInfoMark>> entry : map.entrySet()) {
            int index = entry.getKey();
            // The last marker has no following segment, so its records get no position.
            if (index >= size - 1) {
                continue;
            }
            List<RoamInfoMark> r = entry.getValue();
            int rc = r.size();
            if (rc <= 0) {
                continue;
            }
            Marker m1 = this.markers.get(index);
            Marker m2 = this.markers.get(index + 1);
            float dx = m2.getPointX() - m1.getPointX();
            float dy = m2.getPointY() - m1.getPointY();
            for (int i = 0; i < rc; i++) {
                ShowRoamInfoMark mark = new ShowRoamInfoMark();
                mark.setRoamInfoMark(r.get(i));
                // Mark i of rc lands at fraction (i+1)/(rc+1) of the segment. Example: m1=(0,0),
                // m2=(90,30) and rc=2 give (30,10) and (60,20).
                mark.setPointFX(m1.getPointX() + dx / (rc + 1) * ((i + 1)));
                mark.setPointFY(m1.getPointY() + dy / (rc + 1) * ((i + 1)));
                roamMarks.add(mark);
            }
        }
    }
}
