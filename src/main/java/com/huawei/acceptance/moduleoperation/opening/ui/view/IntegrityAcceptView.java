/*
 * Shows AP markers on a floor plan, opens a popup when one is tapped, and lets the user drag a
 * generated "real" AP to a new position. setInitDateList supplies the shared apList that
 * drawContent, the tap lookups and the three filter getters all read, so it must be called before
 * any of them. A tap goes through onTouchEnd, where the checker finds the AP and the AP type picks
 * the popup. createRealAp adds a type-10 AP that drawContent draws after the list, and selectedAp
 * and realAp hold the current selection. A drag is armed in shouldIgnoreTouch, moves the AP in
 * handleCustomTouch, and onDragEnd or onPointerReset then move the select popup back onto the AP.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import com.huawei.acceptance.moduleoperation.localap.bean.Ap;
import com.huawei.acceptance.moduleoperation.localap.service.OverlapChecker;
import com.huawei.acceptance.moduleoperation.localap.view.ApChecker;
import com.huawei.acceptance.moduleoperation.localap.view.ApTypePopup;
import com.huawei.acceptance.moduleoperation.localap.view.CommonDrawView;

import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * integrity acceptance view for filtering and drawing AP icon
 */
public class IntegrityAcceptView extends CommonDrawView {
    /**
     * Map-space position of the selected AP when a drag is armed in shouldIgnoreTouch;
     * handleCustomTouch adds the finger movement to it.
     */
    private float dragStartX = 0.0f;

    private float dragStartY = 0.0f;

    private Ap selectedAp;

    /**
     * AP built by createRealAp; it is kept outside apList and drawn separately in drawContent.
     */
    private Ap realAp;

    /**
     * Selection kind from the last tap (1 for the type-popup group, 2 for type 7); setSelectAp
     * passes it to resetSelection, so with 1 the old references are dropped.
     */
    private int selectType = 0;

    private ApSelectPopup selectPopup;

    private ApTypePopup typePopup;

    private List<Ap> apList;

    /**
     * Hit-tester used both to arm drags and to find the tapped AP.
     */
    private ApChecker checker = new OverlapChecker();

    private int mode3;

    /**
     * The four info strings are only forwarded to WlanApPopup and ApSelectPopup through setInfo.
     */
    private String infoFirst;

    private String infoSecond;

    private String infoThird;

    private String infoFourth;

    public IntegrityAcceptView(Context context, int mode3, InputStream inputStream) {
        super(context, inputStream);
        this.mode3 = mode3;
    }

    @Override
    public void onDragEnd() {
        // Converts the last touch point from map coordinates to view coordinates so the popup can
        // be placed on screen.
        Point dropPoint =
                touchHelper.mapToView(new PointF(lastPoint.x, lastPoint.y), matrixValues);
        // Mode 7 is set only in shouldIgnoreTouch. initHelpers then moves the popup once more,
        // onto the selected AP, when one exists.
        if (7 == this.mode) {
            if (selectPopup != null) {
                selectPopup.dismiss();
                selectPopup.showAt(dropPoint.x, dropPoint.y);
            }
        }
        initHelpers();
    }

    @Override
    public void onPointerReset() {
        initHelpers();
    }

    /**
     * Re-anchors the select popup on the selected AP after the view matrix has changed; if nothing
     * is selected the popup stays dismissed.
     */
    private void initHelpers() {
        if (selectPopup != null) {
            selectPopup.dismiss();
            if (selectedAp != null) {
                Point resetPoint = touchHelper.mapToView(new PointF(selectedAp.getPointX(),
                        selectedAp.getPointY()), matrixValues);
                selectPopup.showAt(resetPoint.x, resetPoint.y);
            }
        }
    }

    public void setApInfo(String infoFirst, String infoSecond, String infoThird, String infoFourth) {
        this.infoFirst = infoFirst;
        this.infoSecond = infoSecond;
        this.infoThird = infoThird;
        this.infoFourth = infoFourth;
    }

    @Override
    public boolean shouldIgnoreTouch() {
        // A drag is armed only when the touch hits an AP and something is already selected;
        // otherwise the touch is reported as not ignored.
        if (checker.isPointOnList(apList, lastPoint, selectedAp)
                || checker.isPointOnAp(realAp, lastPoint, selectedAp)) {
            if (selectedAp != null) {
                dragStartX = selectedAp.getPointX();
                dragStartY = selectedAp.getPointY();
                mode = 7;
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLongPress() {

    }

    @Override
    public void onTouchEnd() {
        // resetSelection(2) clears the highlight and closes the popups but keeps selectedAp, so
        // the branches below can still replace it.
        Ap ap = checker.findApAt(apList, lastPoint);
        resetSelection(2);
        if (ap != null) {
            PointF pointF = new PointF();
            pointF.x = ap.getPointX();
            pointF.y = ap.getPointY();
            Point dropPoint = touchHelper.mapToView(pointF, matrixValues);
            // Types 1 to 6, 11 and 12 open the type popup, and resetSelection(1) first drops both
            // references. Type 7 opens the WLAN popup, type 8 opens only a tip popup without
            // selecting, and any other type, such as 10, opens nothing.
            if (ap.getApType() == 1 || ap.getApType() == 5
                    || ap.getApType() == 6 || ap.getApType() == 3
                    || ap.getApType() == 4 || ap.getApType() == 2
                    || ap.getApType() == 11
                    || ap.getApType() == 12) {
                resetSelection(1);
                selectType = 1;
                selectedAp = ap;
                ap.setSelectStated(true);
                typePopup = new ApTypePopup(context, ap, this, mode3);
                typePopup.showAt(dropPoint.x, dropPoint.y);
            }
            if (ap.getApType() == 7) {
                resetSelection(2);
                selectType = 2;
                selectedAp = ap;
                ap.setSelectStated(true);
                WlanApPopup popup =
                        new WlanApPopup(context, ap, this, 3,
                                mode3);
                popup.setInfo(infoFirst, infoSecond, infoThird, infoFourth);
                popup.showAt(dropPoint.x, dropPoint.y);
            }
            if (ap.getApType() == 8) {
                WlanTipPopup popup =
                        new WlanTipPopup(context, mode3, this);
                popup.showAt(dropPoint.x, dropPoint.y);
            }
            // After any hit the mode drops back to 0, so a following onDragEnd does not reopen the
            // select popup at the drop point.
            mode = 0;
        } else {
            // Tapping empty space clears the selection. Since selectedAp is now null, initHelpers
            // can only dismiss the popup.
            resetSelection(1);
            setStartDraw(true);
            if (1 == this.mode) {
                initHelpers();
            }
        }
    }

    /**
     * Returns a new list of the APs with types 1, 2 or 11. The next two getters split the rest the
     * same way, types 3 to 6 and types 7 to 8, so types 10 and 12 appear in none of the three.
     */
    public List<Ap> getOverlapList() {
        List<Ap> apList = new ArrayList<>(16);
        int itemSize = this.apList.size();
        for (int i = 0; i < itemSize; i++) {
            Ap ap = this.apList.get(i);
            if (ap.getApType() == 1
                    || ap.getApType() == 2
                    || ap.getApType() == 11) {
                apList.add(ap);
            }
        }
        return apList;
    }

    public List<Ap> getRealList() {
        List<Ap> apList = new ArrayList<>(16);
        int itemSize = this.apList.size();
        for (int i = 0; i < itemSize; i++) {
            Ap ap = this.apList.get(i);
            if (ap.getApType() == 3
                    || ap.getApType() == 4
                    || ap.getApType() == 5
                    || ap.getApType() == 6) {
                apList.add(ap);
            }
        }
        return apList;
    }

    public List<Ap> getWlanList() {
        List<Ap> apList = new ArrayList<>(16);
        int itemSize = this.apList.size();
        for (int i = 0; i < itemSize; i++) {
            Ap ap = this.apList.get(i);
            if (ap.getApType() == 7 || ap.getApType() == 8) {
                apList.add(ap);
            }
        }
        return apList;
    }

    @Override
    public void initLayers() {

    }

    /**
     * Drops both selections and the select popup, then requests a redraw.
     */
    public void initMatrices() {
        if (selectPopup != null) {
            selectPopup.dismiss();
        }
        this.selectedAp = null;
        this.realAp = null;
        setStartDraw(true);
    }

    public void setInitDateList(List<Ap> apList) {
        this.apList = apList;
        setStartDraw(true);
    }

    /**
     * selectAp must not be null. A new ApSelectPopup is created on each call and stored in
     * selectPopup, so resetSelection and initHelpers act on the latest one.
     */
    public void setSelectAp(Ap selectAp) {
        this.resetSelection(selectType);
        this.selectedAp = selectAp;
        selectAp.setSelectStated(true);
        Point p = touchHelper.mapToView(new PointF(selectAp.getPointX(),
                selectAp.getPointY()), matrixValues);
        this.selectPopup = new ApSelectPopup(this.context, selectAp, this, 0, mode3);
        this.selectPopup.setInfo(infoFirst, infoSecond, infoThird, infoFourth);
        this.selectPopup.showAt(p.x, p.y);
        this.setStartDraw(true);
    }

    public void createRealAp(Ap overlapAp) {
        if (this.realAp != null) {
            this.realAp = null;
        }
        // The copy is offset by 0 to 49 in each axis; for example, an overlap AP at (100, 200)
        // with draws 12 and 40 gives a real AP at (112, 240), while pointBefore keeps (100, 200).
        SecureRandom random = new SecureRandom();
        this.realAp = new Ap(this.context);
        this.realAp.setPlanPointId(overlapAp.getPlanPointId());
        this.realAp.setElementId(overlapAp.getPlanPointId());
        this.realAp.setPointX(overlapAp.getPointX() + random.nextInt(50));
        this.realAp.setPointY(overlapAp.getPointY() + random.nextInt(50));
        this.realAp.setApName("real");
        // Type 10 is the only type that handleCustomTouch lets the user drag.
        this.realAp.setApType(10);
        this.realAp.setHasProblem(false);
        this.realAp.setReason(overlapAp.getReason());
        this.realAp.setPointBeforeX(overlapAp.getPointX());
        this.realAp.setPointBeforeY(overlapAp.getPointY());
        this.setSelectAp(this.realAp);
        // setSelectAp calls resetSelection(selectType), which nulls realAp when selectType is 1,
        // so the new AP is taken back from selectedAp here.
        this.realAp = this.selectedAp;
        this.setStartDraw(true);
    }

    /**
     * Does nothing when no AP is selected. Only reset 1 drops selectedAp and realAp; any other
     * value just clears the highlight and closes the popups.
     */
    public void resetSelection(int reset) {
        if (selectedAp != null) {
            if (selectPopup != null) {
                selectPopup.dismiss();
            }
            if (typePopup != null) {
                typePopup.dismiss();
            }
            selectedAp.setSelectStated(false);
            if (reset == 1) {
                this.realAp = null;
                this.selectedAp = null;
            }
            setStartDraw(true);

        }
    }

    @Override
    public void handleCustomTouch(MotionEvent event, Bitmap bitmap, float downX, float downY) {
        if (this.selectedAp == null) {
            return;
        }
        if (this.selectedAp.getApType() == 10) {
            lastPoint = touchHelper.mapTouchPoint(matrixValues, event);
            float dragEndX;
            float dragEndY;
            // matrixValues[0] is used as the scale: screen movement divided by it gives map
            // movement. At scale 2, a move of 60 px from downX with a start of 100 gives 130. At
            // scale 0 the point stays at the start, so there is no division by zero.
            if (DensityUtils.compare(0.0F, matrixValues[0]) == 0) {
                dragEndY = dragStartY;
            } else {
                dragEndY = dragStartY + (event.getY() - downY) / matrixValues[0];
            }
            if (DensityUtils.compare(0.0F, matrixValues[0]) == 0) {
                dragEndX = dragStartX;
            } else {
                dragEndX = dragStartX + (event.getX() - downX) / matrixValues[0];
            }
            // Clamps the point to the map bounds from touchHelper, first in x and then in y, so
            // the AP cannot be dragged off the bitmap.
            if (dragEndX < touchHelper.getMinPoint(matrixValues, bitmap).x) {
                dragEndX = touchHelper.getMinPoint(matrixValues, bitmap).x;
            }
            if (dragEndX > touchHelper.getMaxPoint(matrixValues, bitmap).x) {
                dragEndX = touchHelper.getMaxPoint(matrixValues, bitmap).x;
            }
            if (dragEndY < touchHelper.getMinPoint(matrixValues, bitmap).y) {
                dragEndY = touchHelper.getMinPoint(matrixValues, bitmap).y;
            }
            if (dragEndY > touchHelper.getMaxPoint(matrixValues, bitmap).y) {
                dragEndY = touchHelper.getMaxPoint(matrixValues, bitmap).y;
            }
            selectedAp.setPointY(dragEndY);
            selectedAp.setPointX(dragEndX);
            setStartDraw(true);
        }
    }

    /**
     * List APs are drawn in list order and the real AP last, so it is painted over any of them.
     */
    @Override
    public void drawContent(Canvas canvas) {
        int itemSize = this.apList.size();
        for (int i = 0; i < itemSize; i++) {
            Ap ap = this.apList.get(i);
            ap.draw(canvas);
        }
        if (realAp != null) {
            realAp.draw(canvas);
        }
    }

    public void selectApAt(double x, double y) {
        int itemSize = this.apList.size();
        for (int i = 0; i < itemSize; i++) {
            Ap ap = this.apList.get(i);
            // Matches by exact coordinates through DensityUtils.compare. Every matching AP gets
            // its flag set and the last one becomes selectedAp, while flags set earlier are left
            // as they are.
            if (DensityUtils.compare(DensityUtils.toFloat(x),
                    ap.getPointX()) == 0
                    && DensityUtils.compare(DensityUtils.toFloat(y),
                    ap.getPointY()) == 0) {
                this.selectedAp = ap;
                ap.setSelectStated(true);
                setStartDraw(true);
            }
        }
    }
}
