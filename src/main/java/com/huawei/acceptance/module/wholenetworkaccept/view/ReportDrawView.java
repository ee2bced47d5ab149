/*
 * Draws an acceptance route on a floor plan and handles taps on it. The constructor loads every
 * stored roam record, and initRoamMarkers places each roam that happened between two consecutive
 * acceptance points on the line joining them. drawViewWork then paints the connecting lines, the
 * roam markers and the acceptance markers, in that order. Consecutive entries of the marker list
 * are treated as neighbours on the route, both for the lines and for the roam time windows. On
 * touch release, roam markers are hit-tested before acceptance markers: a roam hit opens a popup
 * with before/after details, and an acceptance hit opens the detail screen for that point.
 */
package com.huawei.acceptance.module.wholenetworkaccept.view;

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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.model.acceptance.RoamRecordInfo;
import com.huawei.acceptance.model.wholenetacceptance.Marker;
import com.huawei.acceptance.model.wholenetacceptance.RoamMarker;
import com.huawei.acceptance.module.roam.service.RoamRecordInfoDB;
import com.huawei.acceptance.module.wholenetworkaccept.activity.AcceptanceDetailActivity;
import com.huawei.acceptance.util.commonutil.JsonUtil;
import com.huawei.acceptance.util.mathutil.MathUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ReportDrawView extends PaperDrawView {

    private Context mContext;

    private List<Marker> markerList;

    private List<RoamRecordInfo> roamList;

    private List<RoamMarker> roamMarkers;

    /**
     * A new window is created on every roam tap; this field only keeps the latest one.
     */
    private PopupWindow roamPopupWindwow;

    public List<RoamMarker> getRoamMarkers() {
        return roamMarkers;
    }

    public ReportDrawView(Context context) {
        super(context);
    }

    public ReportDrawView(Context context, List<Marker> mList, InputStream picStream) {
        super(context, picStream);
        mContext = context;
        markerList = mList;
        RoamRecordInfoDB roamInfoDB = new RoamRecordInfoDB(mContext);
        // A null result from the DB is replaced with an empty list so initRoamMarkers can take its
        // size; each record is later paired with the record just before it in this list.
        roamList = roamInfoDB.queryAll();
        if (roamList == null) {
            roamList = new ArrayList<>(16);
        }
        initRoamMarkers();
    }

    /**
     * 功能描述：计算相邻两个验收点之间的漫游点位
     */
    private void initRoamMarkers() {
        // With fewer than two markers there is no segment, so roamMarkers is left empty rather
        // than null, which drawViewWork and getSelectRoamMarker rely on.
        int length = markerList.size();
        roamMarkers = new ArrayList<>(16);
        if (length < 2) {
            return;
        }
        roamMarkers.clear();
        int index = 1;
        int roamLength = roamList.size();
        RoamRecordInfo beforeRoam;
        RoamRecordInfo afterRoam;
        RoamMarker roamMarker;
        roamMarkers.clear();
        List<Integer> pointList = new ArrayList<>(16);

        for (int i = 0; i < length - 1; i++) {
            Marker start = markerList.get(i);
            Marker end = markerList.get(i + 1);
            pointList.clear();
            // 对两个点之间的漫游记录进行遍历
            for (int j = 1; j < roamLength; j++) {
                afterRoam = roamList.get(j);
                // Both time bounds are strict, so a roam stamped exactly at an acceptance time
                // belongs to neither segment; j starts at 1 because record 0 has no earlier record
                // to act as the before side.
                if (afterRoam.getRoamTime() > start.getAcceptanceTime()
                        && afterRoam.getRoamTime() < end.getAcceptanceTime()) {
                    pointList.add(j);
                }
            }
            int pointSize = pointList.size();
            for (int m = 0; m < pointSize; m++) {
                if (pointList.get(m) >= 1) {
                    beforeRoam = roamList.get(pointList.get(m) - 1);
                    afterRoam = roamList.get(pointList.get(m));
                    roamMarker = new RoamMarker();
                    // Roam markers are numbered from 1 across all segments, and index only
                    // advances when a marker is actually added.
                    roamMarker.setIndex(index);
                    // Roams are spread evenly along the segment: the m-th of pointSize roams sits
                    // at fraction (m+1)/(pointSize+1) from start. For start x 100, end x 400 and
                    // two roams, startX is -300, giving x 200 and 300; y is placed by the same
                    // rule.
                    float startX = start.getPointX() - end.getPointX();
                    if (startX > 0) {
                        roamMarker.setPointX(start.getPointX() - (startX / (pointSize + 1)) * (m + 1));
                    } else {
                        roamMarker.setPointX(start.getPointX()
                                + (Math.abs(startX) / (pointSize + 1)) * (m + 1));
                    }
                    float startY = start.getPointY() - end.getPointY();
                    if (startY > 0) {
                        roamMarker.setPointY(start.getPointY() - (startY / (pointSize + 1)) * (m + 1));
                    } else {
                        roamMarker.setPointY(start.getPointY()
                                + (Math.abs(startY) / (pointSize + 1)) * (m + 1));
                    }
                    roamMarker.setBeforeBssid(beforeRoam.getBssid());
                    roamMarker.setBeforeNetGeneration(beforeRoam.getNetGeneration());
                    // A null after record drops this roam without advancing index, because
                    // continue skips the add.
                    if (afterRoam == null) {
                        continue;
                    } else {
                        // A negative radioBefor stored on the after record takes precedence over
                        // the before record's own radio value.
                        if (afterRoam.getRadioBefor() < 0) {
                            roamMarker.setBeforeRadio(String.valueOf(afterRoam.getRadioBefor()));
                        } else {
                            roamMarker.setBeforeRadio(beforeRoam.getRadio());
                        }
                        roamMarker.setBeforeRoute(beforeRoam.getRoute());
                        roamMarker.setAfterBssid(afterRoam.getBssid());
                        roamMarker.setAfterNetGeneration(afterRoam.getNetGeneration());
                        roamMarker.setAfterRadio(afterRoam.getRadio());
                        roamMarker.setAfterRoute(afterRoam.getRoute());
                        roamMarker.setLossNumber(afterRoam.getLossTime());
                        // lossTime is the text form of lossNumber produced by getTime.
                        roamMarker.setLossTime(getTime(roamMarker.getLossNumber()));
                        roamMarker.setUseTime(afterRoam.getDiffTime());
                    }
                    roamMarkers.add(roamMarker);
                    index++;
                }
            }
        }
    }

    @Override
    public void setProjectBitmap(Bitmap bitmap) {
        this.projectBitmap = bitmap;
        setStartDraw(true);
    }

    @Override
    public boolean nomalTouchDownWork() {
        return false;
    }

    @Override
    public void nomalTouchUPWork(Point viewPoint) {
        // Hit-testing uses downPoint from the parent, not the viewPoint argument. Roam markers are
        // checked first, so where a roam marker lies within reach of an acceptance marker, the
        // roam popup wins.
        RoamMarker marker = getSelectRoamMarker(downPoint);
        if (null != marker) {
            PointF newPoint = new PointF(marker.getPointX(), marker.getPointY());
            // The marker position is passed through drawViewService with values before the popup
            // is placed, because the popup offsets are relative to this view.
            Point f = drawViewService.changeCoordinateCanvasToView(newPoint, values);
            showPopupWindow(f.x, f.y, marker);

        } else {
            int index = getSelectMarker(downPoint);
            if (index != -1) {
                Marker mark = markerList.get(index);
                Intent intent = new Intent(mContext, AcceptanceDetailActivity.class);
                // The detail screen receives the marker as JSON and a 1-based number, so the first
                // marker is shown as 1.
                intent.putExtra("marker", JsonUtil.objectToJson(mark, Marker.class));

                intent.putExtra("number", index + 1);

                mContext.startActivity(intent);
            }
        }
    }

    @Override
    public void nomalTouchMoveWork(MotionEvent event, Bitmap backgroundBitmap, float x, float y) {
        return;
    }

    @Override
    public void drawViewWork(Canvas backgroundCanvas) {
        // Nothing is drawn without markers; with a single marker only that marker is drawn,
        // because lines and roam markers need a pair.
        if (markerList == null || markerList.isEmpty()) {
            return;
        }
        int length = markerList.size();
        if (length >= 2) {
            int roamLength = roamMarkers.size();
            for (int i = 0; i < length - 1; i++) {
                Marker start = markerList.get(i);
                Marker end = markerList.get(i + 1);
                drawLineBetweenMarker(backgroundCanvas, start, end);
            }
            for (int j = 0; j < roamLength; j++) {
                RoamMarker info = roamMarkers.get(j);
                drawRoamMarker(backgroundCanvas, info);
            }
        }
        // Acceptance markers are drawn last so they paint over the lines and roam markers beneath
        // them.
        for (int i = 0; i < length; i++) {
            Marker marker = markerList.get(i);
            drawMarker(backgroundCanvas, marker);
        }
    }

    @Override
    public void longClickWork() {

    }

    @Override
    public void specialDragWork() {

    }

    /**
     * 获取选中的点，没有则为-1
     * 
     * @param f
     *            触摸点
     * @return 点的下标.不存在则返回-1
     */
    private int getSelectMarker(PointF f) {
        int length = markerList.size();
        for (int i = 0; i < length; i++) {
            Marker marker = markerList.get(i);
            // A hit is an inclusive square of ±30 around the marker's stored point; when squares
            // overlap, the first marker in list order wins.
            if (Math.abs(marker.getPointX() - f.x) <= 30 && Math.abs(marker.getPointY() - f.y) <= 30) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Roam markers use a tighter inclusive ±20 square than acceptance markers. The first match in
     * list order is returned, or null when none is within reach.
     */
    private RoamMarker getSelectRoamMarker(PointF f) {
        int length = roamMarkers.size();
        for (int i = 0; i < length; i++) {
            RoamMarker marker = roamMarkers.get(i);
            if (Math.abs(marker.getPointX() - f.x) <= 20 && Math.abs(marker.getPointY() - f.y) <= 20) {
                return marker;
            }
        }
        return null;

    }

    @Override
    public void specialZoomWork() {

    }

    public void showPopupWindow(int x, int y, RoamMarker marker) {
        View apPopupWindwowLay =
                ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.popwindow_roam_info, null);
        // A fresh popup is built on each call and sized to its content; -2 is WRAP_CONTENT.
        roamPopupWindwow = new PopupWindow(apPopupWindwowLay, -2, -2);
        // A background drawable is set so that touches outside the window can dismiss it.
        roamPopupWindwow.setBackgroundDrawable(new BitmapDrawable());
        roamPopupWindwow.setOutsideTouchable(true);
        TextView roamInfo = (TextView) apPopupWindwowLay.findViewById(R.id.roam_info);
        // The format string receives nine values: the before bssid, generation, route and radio,
        // then the same four for the after side, then the roam use time.
        String info = String.format(mContext.getString(R.string.acceptance_roam_information),
               marker.getBeforeBssid(), marker.getBeforeNetGeneration(), marker.getBeforeRoute(),
               marker.getBeforeRadio(), marker.getAfterBssid(), marker.getAfterNetGeneration(),
                marker.getAfterRoute(), marker.getAfterRadio(),
                String.valueOf(marker.getUseTime()));
        roamInfo.setText(info);
        // measure(0, 0) asks for the content's unconstrained size, which is needed before showing
        // so the popup can be centred on the point.
        roamPopupWindwow.getContentView().measure(0, 0);
        int hight = roamPopupWindwow.getContentView().getMeasuredHeight();
        int width = roamPopupWindwow.getContentView().getMeasuredWidth();

        int[] location = new int[2];
        getLocationOnScreen(location);
        // The popup is centred horizontally on the point and shifted right by 50, with its bottom
        // placed 30 above the point, both offset by this view's screen location. For a view at
        // screen (0, 200), point (300, 400) and a 200×100 popup, x is 0+300-100+50 = 250 and y is
        // 200-100+400-30 = 470.
        roamPopupWindwow.showAtLocation(this, Gravity.NO_GRAVITY, location[0] + x
                - width / 2 + 50, location[1] - hight + y - 30);
    }

    /**
     * Zero loss gives "0". Otherwise the loss count is multiplied by 0.2 and rounded up through
     * MathUtils.mathCeil, so 7 becomes 1.4 and then 2, and that result is returned as text.
     */
    private String getTime(int lossTime) {
        String time = "0";
        if (lossTime != 0) {
            time = String.valueOf(MathUtils.mathCeil(MathUtils.intToDouble(lossTime) * 0.2));
        }
        return time;
    }
}
