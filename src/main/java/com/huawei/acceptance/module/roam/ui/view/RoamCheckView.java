/*
 * Map view for a roaming test that records taps on the floor-plan bitmap as timestamped anchors in
 * a RoamSignalLine. Once roaming is flagged, it places roam marker nodes between the last two
 * anchors, using tempIdList indices into the signal line's current record list. nomalTouchUPWork
 * handles each tap: it checks the 99-anchor cap and looks for a marker under the down point.
 * Depending on roamState it then adds an anchor or opens a RoamNodePopup, and it calls createBean
 * last. Drawing is delegated to the signal line, and most other CommonDrawView hooks are left
 * empty.
 */
package com.huawei.acceptance.module.roam.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.huawei.acceptance.R;
import com.huawei.acceptance.model.acceptance.Anchor;
import com.huawei.acceptance.model.acceptance.RoamMakerNode;
import com.huawei.acceptance.model.acceptance.RoamRecordInfo;
import com.huawei.acceptance.model.acceptance.RoamSignalLine;
import com.huawei.acceptance.module.roam.service.ClickPointCountListener;
import com.huawei.acceptance.module.roam.service.impl.RoamMarkerImp;
import com.huawei.acceptance.view.CommonDrawView;
import unnamed.ToastUtil;
import unnamed.MathUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class RoamCheckView extends CommonDrawView {
    /**
     * When true, createBean builds roam markers; when false it only calls setIsture(false) on the
     * signal line.
     */
    private boolean isroam;

    /**
     * Value 2 switches taps from placing anchors to opening a popup for the marker under the down
     * point; any other value places anchors.
     */
    private int roamState;

    private RoamSignalLine mRoamSignalLineTest;

    /**
     * Served only by getRoamList and setRoamList; the tap and marker logic work on
     * mRoamSignalLineTest.getRoamList() instead.
     */
    private List<RoamMakerNode> roamList = new ArrayList<RoamMakerNode>(16);

    //漫游列表中相邻ap的漫游点索引
    private List<Integer> tempIdList = new ArrayList<Integer>(16);
    /**
     * Replaced in createBean by the signal line's current list. For each tempIdList id, entry id-1
     * supplies the before-roam values and entry id the after-roam values.
     */
    private List<RoamRecordInfo> currentList = new ArrayList<RoamRecordInfo>(16);

    private RoamMarkerImp roamMarkerService;

    /**
     * While false, taps neither add anchors nor build markers; in roamState 2 popups still open
     * because that branch does not test this flag.
     */
    private boolean isstartCheck = true;
    private ClickPointCountListener mClickPointCountListener;

    public RoamCheckView(Context context) {
        super(context);
    }

    /**
     * Only this constructor creates the signal line and the marker service; the single-argument
     * constructor leaves both null.
     */
    public RoamCheckView(Context context, InputStream inputStream, String parentTag) {
        super(context, inputStream, parentTag);
        mRoamSignalLineTest = new RoamSignalLine(mContext);
        roamMarkerService = new RoamMarkerImp();
    }

    public void setmRoamSignalLineTest(RoamSignalLine mRoamSignalLineTest) {
        this.mRoamSignalLineTest = mRoamSignalLineTest;
    }

    public RoamSignalLine getmRoamSignalLineTest() {
        return mRoamSignalLineTest;
    }

    public ClickPointCountListener getmClickPointCountListener() {
        return mClickPointCountListener;
    }

    public void setmClickPointCountListener(ClickPointCountListener mClickPointCountListener) {
        this.mClickPointCountListener = mClickPointCountListener;
    }

    @SuppressLint("NewApi")
    @Override
    public void nomalTouchUPWork(Point buttonPoint) {
        // The cap is tested before anything else, so at 99 anchors every tap, including one meant
        // to open a popup, only shows the toast.
        if (mRoamSignalLineTest.getAnchorList().size() >= 99) {
            ToastUtil.getInstance().showToast(mContext, mContext.getString(R.string.acceptance_max99));
            return;
        }
        // -1 means no roam marker lies under the down point; otherwise it indexes the signal
        // line's roam list.
        int markerIndex = roamMarkerService.findMarkerIndex(mRoamSignalLineTest.getRoamList(), downPointRoam);
        // Anchors are added only for points strictly inside the project bitmap, outside popup
        // mode, and while checking is on.
        if (roamState != 2 && isstartCheck && downPointRoam.x > 0 && downPointRoam.x < projectBitmap.getWidth() &&
                downPointRoam.y > 0 && downPointRoam.y < projectBitmap.getHeight()) {
            markerIndex = roamMarkerService.findMarkerIndex(mRoamSignalLineTest.getRoamList(), downPointRoam);
            avoidTest(markerIndex);
        }

        // The marker's stored map coordinates are converted to screen pixels with the inherited
        // values, so the popup opens at the marker.
        if (roamState == 2 && markerIndex != -1) {
            PointF pointRoam = new PointF();
            pointRoam.x = mRoamSignalLineTest.getRoamList().get(markerIndex).getPointX();
            pointRoam.y = mRoamSignalLineTest.getRoamList().get(markerIndex).getPointY();

            Point zuobiao = drawViewServiceRoam.mapToPixel(pointRoam, values);

            RoamNodePopup examplePopup = new RoamNodePopup(mContext,
                    mRoamSignalLineTest.getRoamList().get(markerIndex), this);
            examplePopup.showAt(zuobiao.x, zuobiao.y, mRoamSignalLineTest.getBitmapClickWidth(),
                    mRoamSignalLineTest.getBitmapHeight());

        }

        // Runs after avoidTest, so a newly added anchor is already the last entry when createBean
        // pairs the last two anchors. A tap on an existing marker builds nothing.
        if (isstartCheck) {
            if (!mRoamSignalLineTest.getRoamList().isEmpty()) {
                int roamIndex = roamMarkerService.findMarkerIndex(mRoamSignalLineTest.getRoamList(), downPointRoam);
                if (roamIndex == -1) {
                    createBean();
                }
            } else {
                createBean();
            }
        }
    }

    // 点击位置没有漫游点时新增锚点
    private void avoidTest(int markerIndex) {
        // The listener is called after the anchor is added, so getClickPointCount runs with the
        // new anchor already in the list.
        if (markerIndex == -1) {
            Anchor anchor = new Anchor(mContext);
            anchor.setPointX(downPointRoam.x);
            anchor.setPointY(downPointRoam.y);
            // 时间戳
            anchor.setCurrentTime(System.currentTimeMillis());
            mRoamSignalLineTest.getAnchorList().add(anchor);
            if (null != mClickPointCountListener) {
                mClickPointCountListener.getClickPointCount();
            }
        }
    }

    public RoamSignalLine getRoamSignalLineTest() {
        return mRoamSignalLineTest;
    }

    public void setRoamSignalLineTest(RoamSignalLine mRoamSignalLineTest) {
        this.mRoamSignalLineTest = mRoamSignalLineTest;
    }

    public List<Integer> getTempIdList() {
        return tempIdList;
    }

    public void setTempIdList(List<Integer> tempIdList) {
        this.tempIdList = tempIdList;
    }

    // 填装漫游节点信息
    private void createBean() {
        if (isstartCheck) {
            // 发生漫游
            if (isroam) {
                mRoamSignalLineTest.setIsture(true);
                float startTime = 0;
                float endTime = 0;
                float xStart = 0;
                float xEnd = 0;
                int tempSize = 0;
                float xTime = 0.00f;
                int size = mRoamSignalLineTest.getAnchorList().size();
                // With fewer than two anchors there is no segment to place markers on, so nothing
                // is added, although isture has already been set to true.
                if (size > 1) {
                    xStart = mRoamSignalLineTest.getAnchorList().get(size - 2).getPointX();
                    xEnd = mRoamSignalLineTest.getAnchorList().get(size - 1).getPointX();
                    startTime = mRoamSignalLineTest.getAnchorList().get(size - 2).getPointY();
                    endTime = mRoamSignalLineTest.getAnchorList().get(size - 1).getPointY();
                    // Each id in tempIdList must be at least 1 and below currentList.size(),
                    // because the node reads both entry id-1 and entry id.
                    tempIdList = getTempIdList();
                    currentList = mRoamSignalLineTest.getCurrentList();
                    tempSize = tempIdList.size();
                    // Markers are spaced evenly between the last two anchors. With 2 ids, xStart
                    // 100 and xEnd 400, the step is (400-100)/3 = 100, giving x 200 and 300 before
                    // the offset.
                    for (int i = 0; i < tempSize; i++) {
                        RoamMakerNode roamMakerNode = new RoamMakerNode(mContext);
                        roamMakerNode.setElementId(String.valueOf(tempIdList.get(i)));
                        xTime = countXY(tempSize, xStart, xEnd, i);
                        // X is shifted left by a quarter of the rounded bitmap width and Y is
                        // raised by the full rounded bitmap height, offsetting the marker image
                        // from the computed point.
                        roamMakerNode.setPointX(
                                xTime - MathUtils.roundTwoDecimalsFloat(mRoamSignalLineTest.getBitmapWidth()) / 4.0F);
                        roamMakerNode.setPointY(
                                countXY(tempSize, startTime, endTime, i) - MathUtils.roundTwoDecimalsFloat(mRoamSignalLineTest.getBitmapHeight()));
                        roamMakerNode
                                .setBssidBefore(currentList.get(tempIdList.get(i) - 1).getBssid());
                        roamMakerNode.setNetGenerationBefore(
                                currentList.get(tempIdList.get(i) - 1).getNetGeneration());
                        // A negative radio-before on the roam record is used as is; otherwise the
                        // previous record's radio is used.
                        if (currentList.get(tempIdList.get(i)).getRadioBefor() < 0) {
                            roamMakerNode.setRadioBefore(
                                    String.valueOf(currentList.get(tempIdList.get(i)).getRadioBefor()));
                        } else {
                            roamMakerNode.setRadioBefore(
                                    currentList.get(tempIdList.get(i) - 1).getRadio());
                        }
                        roamMakerNode
                                .setRouteBefore(currentList.get(tempIdList.get(i) - 1).getRoute());

                        roamMakerNode.setBssidAfter(currentList.get(tempIdList.get(i)).getBssid());
                        roamMakerNode.setNetGenerationAfter(
                                currentList.get(tempIdList.get(i)).getNetGeneration());
                        roamMakerNode.setRadioAfter(currentList.get(tempIdList.get(i)).getRadio());
                        roamMakerNode.setRouteAfter(currentList.get(tempIdList.get(i)).getRoute());
                        roamMakerNode.setLossTime(currentList.get(tempIdList.get(i)).getLossTime());
                        roamMakerNode.setRoamTime(currentList.get(tempIdList.get(i)).getDiffTime());
                        // Markers are appended, so markers from earlier roams stay until reRoam
                        // clears them.
                        mRoamSignalLineTest.getRoamList().add(roamMakerNode);
                    }
                }
            } else {
                mRoamSignalLineTest.setIsture(false);
            }
        }
    }

    /**
     * Returns interior point number currentRoamIndex + 1 when start..end is cut into size + 1
     * equal parts: size 3, start 0, end 8, index 2 gives step 2 and result 6.
     */
    private float countXY(int size, float start, float end, int currentRoamIndex) {
        float current = 0.00f;
        float tempD = 1.00f * (end - start) / (size + 1);
        current = start + (currentRoamIndex + 1) * tempD;
        return current;
    }

    public boolean isIsstartCheck() {
        return isstartCheck;
    }

    public void setIsstartCheck(boolean isstartCheck) {
        this.isstartCheck = isstartCheck;
    }

    public boolean isIsroam() {
        return isroam;
    }

    public void setIsroam(boolean isroam) {
        this.isroam = isroam;
    }

    public void emptyAnchorList() {
        mRoamSignalLineTest.getAnchorList().clear();
    }

    /**
     * Clears markers and anchors on the signal line only; this view's own roamList and tempIdList
     * are left unchanged.
     */
    public void reRoam() {
        mRoamSignalLineTest.getRoamList().clear();
        emptyAnchorList();
    }

    @Override
    public void setProjectBitmap() {
    }

    @Override
    public void nomalTouchMoveWork(MotionEvent event, Bitmap projectMapBitmap, float moveX,
                                   float moveY) {

    }

    @Override
    public boolean nomalTouchDownWork() {
        return false;
    }

    @Override
    public void specialDragWork() {

    }

    @Override
    public void specialZoomWork() {

    }

    /**
     * All overlay drawing is delegated to the signal line.
     */
    @Override
    public void drawViewWork(Canvas canvas) {
        mRoamSignalLineTest.draw(canvas);
    }

    public List<RoamMakerNode> getRoamList() {
        return roamList;
    }

    public void setRoamList(List<RoamMakerNode> roamList) {
        this.roamList = roamList;
    }

    public void cancelSelect() {

    }

    @Override
    public void longClickWork() {

    }

    public int getRoamState() {
        return roamState;
    }

    public void setRoamState(int roamState) {
        this.roamState = roamState;
    }

    public void recyleBitmapRoamView() {
        recyleBitmap();
    }

}
