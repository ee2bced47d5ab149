/*
 * Draws a floor plan with Ap items, obstacles and survey points, and turns taps, long presses and
 * drags on it into actions. In normal use, a tap is hit-tested in a fixed order: Ap items first,
 * then survey points, then obstacles, then a plain map tap. Each hit either launches an activity
 * or posts a Handler message. Tapping an obstacle also works out two marker positions 20 units
 * either side of it. Once checking is set through setChecking and initMatrices has built the
 * markers, taps run a two-step measurement: the first marker scans Wi-Fi levels on a worker
 * thread, the second scans again, and computeAttenuation stores the absolute differences and posts
 * message 101. The checking and obstacleTestFinish flags, the marker states and the handler are
 * shared between the UI thread and the scan threads, and reset() returns the measurement to its
 * start.
 */
package com.huawei.acceptance.moduleu.wlanplanner.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.net.wifi.ScanResult;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;

import com.huawei.acceptance.R;
import com.huawei.acceptance.moduleu.wholenetworkaccept.bean.MeasurePoint;
import com.huawei.acceptance.moduleu.wholenetworkaccept.bean.SitePoint;
import com.huawei.acceptance.moduleu.wholenetworkaccept.bean.WifiSignalInfo;
import com.huawei.acceptance.moduleu.wholenetworkaccept.dialog.SignalWaitDialog;
import com.huawei.acceptance.moduleu.wlanplanner.bean.Obstacle;
import com.huawei.acceptance.moduleu.wlanplanner.service.ApMgrServiceImp;
import com.huawei.acceptance.moduleu.wlanplanner.service.IApMgrService;
import com.huawei.acceptance.moduleu.wlanplanner.ui.ApRadioInfoActivity;
import com.huawei.acceptance.moduleu.wlanplanner.ui.ObstacleInfoActivity;
import com.huawei.acceptance.util.dialog.ConfirmCallback;
import com.huawei.acceptance.util.dialog.ConfirmDialog;
import com.huawei.wlanapp.util.math.MathUtil;
import com.huawei.wlanapp.util.toast.ToastUtil;
import com.huawei.wlanapp.util.wifiutil.WifiScanner;
import com.huawei.wlanapp.util.wifiutil.WifiUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * < Description>开放场景下view<br>
 */

public class OpenDeployView extends CommonDrawView implements ConfirmCallback {
    /**
     * Ap items drawn by drawExtras and hit-tested in onPointChanged; setAps replaces the list and
     * requests a redraw.
     */
    private List<Ap> aps;

    /**
     * Created only by the five-argument constructor; canStartDrag calls it, and the one-argument
     * constructor leaves it null.
     */
    private IApMgrService apMgrService;

    /**
     * Item moved by onCustomTouch; it only moves while its state is 10.
     */
    private Ap selectedAp;

    private Ap realAp;

    /**
     * Receives every outgoing message (100, 101, 102, 200, 201, 202) and runs the delayed result
     * callbacks after each scan. The measurement paths call it without a null check, so it must be
     * set before measuring.
     */
    private Handler handler;

    /**
     * Compared with 1 and 2 in onPointChanged to choose between a Handler message and an activity
     * launch; canStartDrag sets it to 7.
     */
    private int mode;

    // 拖动点X坐标
    private float dragStartX = 0;

    // 拖动点Y坐标
    private float dragStartY = 0;

    /**
     * Drawn only while showObstacle is true, and hit-tested through Obstacle.isSelect.
     */
    private List<Obstacle> obstacles;

    private String userName;

    /**
     * Delete confirmation opened by onLongPress, with this view as its callback; cancel dismisses
     * it.
     */
    private ConfirmDialog confirmDialog;

    /**
     * Survey point waiting in the delete dialog; both confirm and cancel clear it.
     */
    private SitePoint selectedSitePoint;

    // 场地勘测点列表
    private List<SitePoint> sitePoints = new ArrayList<SitePoint>(16);

    // 是否显示障碍物
    private boolean showObstacle = true;

    /**
     * Centre of the most recently tapped obstacle; initMatrices does nothing while it is null.
     */
    private PointF downPoint;

    /**
     * Network measured at the markers; null means that network is skipped, and its attenuation
     * then becomes -1.
     */
    private WifiSignalInfo firstWifiInfo;

    private WifiSignalInfo secondWifiInfo;

    // 正在计算中
    private boolean checking = false;

    // 障碍物测量结束
    private boolean obstacleTestFinish = false;

    /**
     * Markers built by initMatrices. State 1 means not yet measured and state 2 means measured;
     * the second marker can only be measured once the first has reached state 2.
     */
    private MeasurePoint firstPoint;

    private MeasurePoint secondPoint;

    /**
     * Icon sizes copied by loadIconSizes and used for the marker hit boxes in onPointChanged; they
     * stay 0 until both select-point icons exist.
     */
    private float firstIconWidth;

    private float firstIconHeight;

    private float secondIconWidth;

    private float secondIconHeight;

    // 选中的障碍物
    private Obstacle selectedObstacle = null;

    /**
     * Positions worked out when an obstacle is tapped, 20 units either side of its centre across
     * the segment; initMatrices copies them into firstPoint and secondPoint.
     */
    private float firstPointX;

    private float firstPointY;

    private float secondPointX;

    private float secondPointY;

    // 衰减值
    private int firstAttenuate = 0;

    /**
     * Set together with firstAttenuate by computeAttenuation: the absolute dBm change between the
     * two markers, or -1 when that network has no signal info.
     */
    private int secondAttenuate = 0;

    // 测量信号值
    private int firstRssi = 0;

    /**
     * Levels found by scanSignals at the first marker. 0 also means not found, so a zero level
     * counts as a failed scan.
     */
    private int secondRssi = 0;

    /**
     * A new scanner is created at the start of each scan.
     */
    private WifiScanner wifiScanner;

    /**
     * Wait dialogs shown during each scan and dismissed by the delayed result callback on the
     * handler thread.
     */
    private SignalWaitDialog firstWaitDialog;

    private SignalWaitDialog secondWaitDialog;

    public OpenDeployView(Context context) {
        super(context);
    }

    /**
     * Passes the floor-plan stream and bytes to the superclass and builds the service that
     * canStartDrag uses for its hit tests.
     */
    public OpenDeployView(Context context, List<Ap> aps, InputStream is, byte[] data,
                          String userName) {
        super(context, is, data);
        this.context = context;
        this.userName = userName;
        this.aps = aps;
        apMgrService = new ApMgrServiceImp();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setObstacleList(List<Obstacle> obstacles) {
        this.obstacles = obstacles;
    }

    /**
     * 初始化勘测点
     *
     * @param sitePoints 勘测点列表
     */
    public void setSiteSurvetPointList(List<SitePoint> sitePoints) {
        // The reference is kept, not copied, so later add, remove and confirm calls change the
        // caller's list.
        this.sitePoints = sitePoints;
    }

    /**
     * 增加勘测点
     *
     * @param sitePoint 勘测点
     */
    public void addSitePoint(SitePoint sitePoint) {
        // A null list or null point is ignored; duplicates are not checked, so the same point can
        // be added twice.
        if (sitePoints == null || sitePoint == null) {
            return;
        }
        sitePoints.add(sitePoint);
    }

    /**
     * 删除勘测点
     *
     * @param sitePoint 勘测点
     */
    public void removeSitePoint(SitePoint sitePoint) {
        if (sitePoints == null || sitePoint == null) {
            return;
        }
        // List.remove matches with equals and removes only the first matching entry.
        sitePoints.remove(sitePoint);
    }

    @Override
    public void loadBaseBitmap() {

    }

    public void setAps(List<Ap> aps) {
        this.aps = aps;
        // Requests the next draw pass so the new items appear.
        setStartDraw(true);
        Log.e("startDraw", "13");
    }

    @Override
    public boolean canStartDrag() {
        // The service decides whether touchPoint hits one of aps or realAp. On a hit, the drag
        // origin is read from selectedAp and mode becomes 7.
        if (apMgrService.isApSelect(aps, touchPoint, selectedAp)
                || apMgrService.isRealAp(realAp, touchPoint, selectedAp)) {
            // Drag origin in bitmap coordinates; onCustomTouch adds the finger's travel to it.
            dragStartX = selectedAp.getPointX();
            dragStartY = selectedAp.getPointY();
            mode = 7;
            return true;
        }
        return false;
    }

    @Override
    public void onTapCancel() {

    }

    @Override
    public void onPointerUp() {

    }

    @Override
    public void onCustomTouch(MotionEvent event, Bitmap baseBitmap, float initMatrixX,
                              float initMatrixY) {
        // Only an item in state 10 follows the finger; any other touch is ignored.
        if (selectedAp == null || selectedAp.getState() != 10) {
            return;
        }
        touchPoint = matrixHelper.mapEventPoint(matrixValues, event);

        // Screen travel divided by the x scale gives bitmap units: at scale 2, a 100 px swipe
        // moves the item 50 units. The same x factor is used for y.
        float movePointX = dragStartX + (event.getX() - initMatrixX) / matrixValues[0];
        float movePointY = dragStartY + (event.getY() - initMatrixY) / matrixValues[0];

        // Clamps the new position to the bounds reported by matrixHelper so the item stays on the
        // map; each bound is recomputed for each check.
        if (movePointX > matrixHelper.getMaxBound(matrixValues, baseBitmap).x) {
            movePointX = matrixHelper.getMaxBound(matrixValues, baseBitmap).x;
        }
        if (movePointX < matrixHelper.getMinBound(matrixValues, baseBitmap).x) {
            movePointX = matrixHelper.getMinBound(matrixValues, baseBitmap).x;
        }
        if (movePointY > matrixHelper.getMaxBound(matrixValues, baseBitmap).y) {
            movePointY = matrixHelper.getMaxBound(matrixValues, baseBitmap).y;
        }
        if (movePointY < matrixHelper.getMinBound(matrixValues, baseBitmap).y) {
            movePointY = matrixHelper.getMinBound(matrixValues, baseBitmap).y;
        }
        selectedAp.setPointX(movePointX);
        selectedAp.setPointY(movePointY);
        setStartDraw(true);
        Log.e("startDraw", "14");
    }

    @Override
    public void drawExtras(Canvas canvas) {
        // Draws Ap items first, then obstacles, then survey points, so later layers paint over
        // earlier ones. A null entry in aps or obstacles ends the pass at once, while a null
        // survey point is only skipped.
        if (aps != null) {

            int size = aps.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    Ap ap = aps.get(i);
                    if (ap == null) {
                        return;
                    }
                    ap.draw(canvas);
                }
            }

            if (showObstacle && obstacles != null) {
                // 障碍物数量size
                int size2 = obstacles.size();
                for (int i = 0; i < size2; i++) {
                    Obstacle obstacle = obstacles.get(i);
                    if (obstacle == null) {
                        return;
                    }
                    obstacle.draw(paint, canvas);
                }
            }
            if (sitePoints != null && !sitePoints.isEmpty()) {
                int size3 = sitePoints.size();
                for (int i = 0; i < size3; i++) {
                    SitePoint sitePoint = sitePoints.get(i);
                    if (sitePoint == null) {
                        continue;
                    }
                    drawSurveyPoint(canvas, sitePoint);
                }

            }
            // While checking (resetMatrix), every draw posts message 102 until initListeners
            // reports the test finished. The two markers are painted only after initMatrices has
            // created both.
            if (resetMatrix()) {
                if (!initListeners()) {
                    handler.sendEmptyMessage(102);
                }
                // 障碍物测量
                if (firstPoint != null && secondPoint != null) {
                    drawFirstMarker(canvas, firstPoint);
                    drawSecondMarker(canvas, secondPoint);
                }
            }
        }
    }

    @Override
    public void onLongPress() {
        // Long presses are ignored during an obstacle measurement.
        if (resetMatrix()) {
            return;
        }
        if (sitePoints == null || sitePoints.isEmpty()) {
            return;
        }
        // The icon is decoded only to size the hit box, which is the same box the survey-point tap
        // test in onPointChanged uses.
        Bitmap bitMap2 = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.single_location_icon_new);
        float locationPointWidth = Math.round(bitMap2.getWidth());
        float locationPointHeight = Math.round(bitMap2.getHeight());
        int size = sitePoints.size();
        // 遍历勘测点集合
        for (int i = 0; i < size; i++) {
            // 遍历勘测点
            SitePoint sitePoint = sitePoints.get(i);
            // Example: a 40x60 icon at (100, 200) accepts x in (75, 125) and y in (135, 205),
            // because the icon sits above its point.
            float sitex = MathUtil.toFloat(sitePoint.getPointX());
            float sitey = MathUtil.toFloat(sitePoint.getPointY());
            // 点击范围: 图标水平居中、底部位于点位, 四周外扩5px
            if (touchPoint.x > sitex - locationPointWidth / 2 - 5
                    && touchPoint.x < sitex + locationPointWidth / 2 + 5
                    && touchPoint.y > sitey - locationPointHeight - 5 && touchPoint.y < sitey + 5) {
                selectedSitePoint = sitePoint;
                // The loop index is passed to the dialog, but confirm ignores it and deletes
                // selectedSitePoint instead. Only the first matching point opens a dialog.
                confirmDialog = new ConfirmDialog(context,
                        context.getResources().getString(R.string.acceptance_delete_point), this, i);
                Log.e("OpenDeployView", "longClickWork i----" + i);
                confirmDialog.show();
                return;
            }
        }
    }

    @Override
    public void onPointChanged(final Point point) {

        // Touches on or outside the bitmap edges are dropped. The test uses the touchPoint field
        // in bitmap coordinates, not the point argument.
        if (touchPoint.x <= 0 || touchPoint.y <= 0 || touchPoint.x >= baseBitmap.getWidth()
                || touchPoint.y >= baseBitmap.getHeight()) {
            return;
        }

        // Measurement mode: taps only drive the two markers, and once the test is finished every
        // tap re-posts message 101.
        if (resetMatrix()) {
            if (initListeners()) {
                /***障碍物测量已结束*/
                Message message = handler.obtainMessage();
                message.what = 101;
                handler.sendMessage(message);
            } else {
                // Icon sizes are refreshed before hit-testing. The marker boxes are centred on the
                // point, unlike the survey-point boxes, which sit above it.
                loadIconSizes();
                if (firstPoint != null && firstPoint.getState() == 1) {
                    /**第一次点击*/
                    float firstpoint1x = firstPoint.getPointX();
                    float firstpoint1y = firstPoint.getPointY();

                    // Tap box: the icon centred on the marker, widened by 5 on each side.
                    if (touchPoint.x > firstpoint1x - firstIconWidth / 2 - 5
                            && touchPoint.x < firstpoint1x + firstIconWidth / 2 + 5
                            && touchPoint.y > firstpoint1y - firstIconHeight / 2 - 5
                            && touchPoint.y < firstpoint1y + firstIconHeight / 2 + 5) {
                        // The wait dialog shows the chosen signal levels, with "N/A" for a network
                        // that is not selected.
                        String fiData = "N/A";
                        if (firstWifiInfo != null) {
                            fiData = firstWifiInfo.getRssi() + "dBm";
                            Log.e("OpenDeployView", "firstWifiInfoData ----is not null");
                        } else {
                            Log.e("OpenDeployView", "firstWifiInfoData ----is null");
                        }

                        String seData = "N/A";
                        if (secondWifiInfo != null) {
                            Log.e("OpenDeployView", "secondWifiInfoData ----is not null");
                            seData = secondWifiInfo.getRssi() + "dBm";
                        } else {
                            Log.e("OpenDeployView", "secondWifiInfoData ----is null");
                        }
                        firstWaitDialog = new SignalWaitDialog(context, fiData, seData);
                        firstWaitDialog.setCanceledOnTouchOutside(false);
                        firstWaitDialog.show();
                        // Scanning busy-waits for several seconds, so it runs on a one-off thread;
                        // shutdown lets the submitted task finish and then ends the thread.
                        ExecutorService executorService = Executors.newSingleThreadExecutor();
                        executorService.submit(new Runnable() {
                            @Override
                            public void run() {
                                scanSignals();
                            }
                        });
                        executorService.shutdown();
                        return;
                    }
                }
                /**第二次点击*/
                if (secondPoint != null && secondPoint.getState() == 1
                        && firstPoint != null && firstPoint.getState() == 2) {

                    // The second marker responds only after finishFirstScan has set the first to
                    // state 2; a tap outside its box does nothing.
                    float firstpoint2x = secondPoint.getPointX();
                    float firstpoint2y = secondPoint.getPointY();

                    if (touchPoint.x > firstpoint2x - secondIconWidth / 2 - 5
                            && touchPoint.x < firstpoint2x + secondIconWidth / 2 + 5
                            && touchPoint.y > firstpoint2y - secondIconHeight / 2 - 5
                            && touchPoint.y < firstpoint2y + secondIconHeight / 2 + 5) {
                        String fiData = "N/A";
                        if (firstWifiInfo != null) {
                            fiData = firstWifiInfo.getRssi() + "dBm";
                        }
                        String seData = "N/A";
                        if (secondWifiInfo != null) {
                            seData = secondWifiInfo.getRssi() + "dBm";
                        }
                        secondWaitDialog = new SignalWaitDialog(context, fiData, seData);
                        secondWaitDialog.setCanceledOnTouchOutside(false);
                        secondWaitDialog.show();
                        // Same one-off worker as the first scan, running scanBothSignals, which
                        // then posts computeAttenuation.
                        ExecutorService executorService = Executors.newSingleThreadExecutor();
                        executorService.submit(new Runnable() {
                            @Override
                            public void run() {
                                scanBothSignals();
                            }
                        });
                        executorService.shutdown();
                    }
                } else if (firstPoint != null && firstPoint.getState() == 1) {
                    ToastUtil.getInstance().showToast(context, context.getResources().getString(
                            R.string.test_first_point));
                }
            }
        } else {

            // Normal mode: the first hit wins, in the order Ap items, survey points, obstacles,
            // then a plain map tap. aps must be non-null here.
            int size = aps.size();

            // AP弹框逻辑判断
            for (int i = 0; i < size; i++) {
                if (aps.get(i) != null) {
                    // Each Ap hit box is centred on the item's point using its half width and half
                    // height; the edges are exclusive.
                    float apPointX1 = aps.get(i).getPointX() - aps.get(i).getHalfWidth();
                    float apPointX2 = aps.get(i).getPointX() + aps.get(i).getHalfWidth();
                    float apPointY1 = aps.get(i).getPointY() - aps.get(i).getHalfHeight();
                    float apPointY2 = aps.get(i).getPointY() + aps.get(i).getHalfHeight();
                    if (touchPoint.x > apPointX1 && touchPoint.x < apPointX2) {
                        if (touchPoint.y > apPointY1 && touchPoint.y < apPointY2) {
                            Intent intent = new Intent(context, ApRadioInfoActivity.class);
                            intent.putExtra("UserName", userName);
                            intent.putExtra("ElementId", aps.get(i).getElementId());
                            intent.putExtra("ApName", aps.get(i).getApName());
                            context.startActivity(intent);
                            return;
                        }
                    }
                }
            }
            // 遍历勘测点集合
            if (sitePoints != null && !sitePoints.isEmpty()) {
                Bitmap bitMap2 = BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.single_location_icon_new);
                float locationPointWidth = Math.round(bitMap2.getWidth());
                float locationPointHeight = Math.round(bitMap2.getHeight());
                // ****************遍历勘测点列表********************
                int size2 = sitePoints.size();
                for (int i = 0; i < size2; i++) {
                    SitePoint sitePoint = sitePoints.get(i);
                    float sitex = MathUtil.toFloat(sitePoint.getPointX());
                    float sitey = MathUtil.toFloat(sitePoint.getPointY());
                    // 点击范围: 图标水平居中、底部位于点位, 四周外扩5px
                    if (touchPoint.x > sitex - locationPointWidth / 2 - 5
                            && touchPoint.x < sitex + locationPointWidth / 2 + 5
                            && touchPoint.y > sitey - locationPointHeight - 5
                            && touchPoint.y < sitey + 5) {
                        // A tapped survey point goes to the handler as message 202, with the point
                        // as obj.
                        Message message = handler.obtainMessage();
                        message.what = 202;
                        message.obj = sitePoint;
                        handler.sendMessage(message);
                        return;
                    }
                }
            }
            // 障碍物弹框逻辑判断
            if (showObstacle && obstacles != null) {
                int size2 = obstacles.size();
                for (int i = 0; i < size2; i++) {
                    Obstacle obstacle = obstacles.get(i);
                    // obstacle.isSelect decides the hit; all coordinates below are in bitmap
                    // units.
                    if (obstacle != null && obstacle.isSelect(touchPoint)) {
                        double obstaclex1 = obstacle.getObstaclex1();
                        double obstaclex2 = obstacle.getObstaclex2();
                        double obstacley1 = obstacle.getObstacley1();
                        double obstacley2 = obstacle.getObstacley2();

                        /***计算距离障碍物*20px距离的两个点坐标**************************/
                        /****中间点坐标**/
                        double obscenterx = (obstaclex1 + obstaclex2) / 2;
                        // Midpoint of the obstacle segment; it is also stored in downPoint, which
                        // initMatrices requires.
                        double obscentery = (obstacley1 + obstacley2) / 2;
                        // 选中障碍物中心点
                        downPoint = new PointF(MathUtil.toFloat(obscenterx),
                                MathUtil.toFloat(obscentery));
                        // 障碍物竖直 x1=x2
                        if (obstaclex1 == obstaclex2) {
                            // Vertical and horizontal segments just shift by 20 across the
                            // segment; a zero-length obstacle takes the vertical branch.
                            firstPointX = MathUtil.toFloat(obscenterx - 20);
                            secondPointX = MathUtil.toFloat(obscenterx + 20);
                            firstPointY = MathUtil.toFloat(obscentery);
                            secondPointY = MathUtil.toFloat(obscentery);
                            // 障碍物水平 y1=y2
                        } else if (obstacley1 == obstacley2) {
                            firstPointX = MathUtil.toFloat(obscenterx);
                            secondPointX = MathUtil.toFloat(obscenterx);
                            firstPointY = MathUtil.toFloat(obscentery - 20);
                            secondPointY = MathUtil.toFloat(obscentery + 20);
                            // 在x轴右下
                        } else if (obstaclex1 > obscenterx && obstacley1 > obscentery) {
                            // For sloped segments, d = (dx, dy) runs from the centre to endpoint
                            // 1, and the markers sit at the centre ± 20 along the unit normal. The
                            // cos(90°) term is nearly zero, so oblc is about dx²+dy². Example:
                            // endpoint 1 at (60, 80) and endpoint 2 at (0, 0) give centre (30,
                            // 40), d = (30, 40), length 50 and offsets 12 and 16. The first marker
                            // lands at (14, 52) and the second at (46, 28), each 20 away and
                            // perpendicular to the segment.
                            double oblxzb = obstaclex1 - obscenterx;
                            double oblyzb = obstacley1 - obscentery;
                            double squarez = oblxzb * oblxzb + oblyzb * oblyzb;
                            double oblc = squarez - 2 * oblxzb * oblyzb
                                    * Math.cos(Math.toRadians(90));
                            double oblzcd = Math.sqrt(oblc);
                            // 法线方向20px的偏移量
                            double xxzb1 = oblxzb / oblzcd * 20;
                            double yxzb1 = oblyzb / oblzcd * 20;
                            firstPointX = MathUtil.toFloat(obscenterx - yxzb1);
                            firstPointY = MathUtil.toFloat(obscentery + xxzb1);
                            secondPointX = MathUtil.toFloat(obscenterx + yxzb1);
                            secondPointY = MathUtil.toFloat(obscentery - xxzb1);
                            // 在x轴左下
                        } else if (obstaclex1 < obscenterx && obstacley1 > obscentery) {
                            // Same construction with endpoint 1 left of and below the centre. dx
                            // is taken as positive, so the offset signs flip to keep both markers
                            // on the normal.
                            double oblxzb = obscenterx - obstaclex1;
                            double oblyzb = obstacley1 - obscentery;
                            double squarez = oblxzb * oblxzb + oblyzb * oblyzb;
                            double oblc = squarez - 2 * oblxzb * oblyzb
                                    * Math.cos(Math.toRadians(90));
                            double oblzcd = Math.sqrt(oblc);
                            // 法线方向20px的偏移量
                            double xxzb1 = oblxzb / oblzcd * 20;
                            double yxzb1 = oblyzb / oblzcd * 20;
                            firstPointX = MathUtil.toFloat(obscenterx - yxzb1);
                            firstPointY = MathUtil.toFloat(obscentery - xxzb1);
                            secondPointX = MathUtil.toFloat(obscenterx + yxzb1);
                            secondPointY = MathUtil.toFloat(obscentery + xxzb1);
                            // 在x轴左上
                        } else if (obstaclex1 < obscenterx && obstacley1 < obscentery) {
                            // Endpoint 1 left of and above the centre, with both differences taken
                            // as positive. The sign pattern matches the right-below case because
                            // the segment direction is the same up to sign.
                            double oblxzb = obscenterx - obstaclex1;
                            double oblyzb = obscentery - obstacley1;
                            double squarez = oblxzb * oblxzb + oblyzb * oblyzb;
                            double oblc = squarez - 2 * oblxzb * oblyzb
                                    * Math.cos(Math.toRadians(90));
                            double oblzcd = Math.sqrt(oblc);
                            // 法线方向20px的偏移量
                            double xxzb1 = oblxzb / oblzcd * 20;
                            double yxzb1 = oblyzb / oblzcd * 20;
                            firstPointX = MathUtil.toFloat(obscenterx - yxzb1);
                            firstPointY = MathUtil.toFloat(obscentery + xxzb1);
                            secondPointX = MathUtil.toFloat(obscenterx + yxzb1);
                            secondPointY = MathUtil.toFloat(obscentery - xxzb1);
                            // 在x轴右上
                        } else if (obstaclex1 > obscenterx && obstacley1 < obscentery) {
                            // Endpoint 1 right of and above the centre, mirroring the left-below
                            // case.
                            double oblxzb = obstaclex1 - obscenterx;
                            double oblyzb = obscentery - obstacley1;
                            double squarez = oblxzb * oblxzb + oblyzb * oblyzb;
                            double oblc = squarez - 2 * oblxzb * oblyzb
                                    * Math.cos(Math.toRadians(90));
                            double oblzcd = Math.sqrt(oblc);
                            // 法线方向20px的偏移量
                            double xxzb1 = oblxzb / oblzcd * 20;
                            double yxzb1 = oblyzb / oblzcd * 20;
                            firstPointX = MathUtil.toFloat(obscenterx - yxzb1);
                            firstPointY = MathUtil.toFloat(obscentery - xxzb1);
                            secondPointX = MathUtil.toFloat(obscenterx + yxzb1);
                            secondPointY = MathUtil.toFloat(obscentery + xxzb1);
                        }
                        /***计算距离障碍物*20px距离的两个点坐标********************************/

                        selectedObstacle = obstacle;
                        Log.e("OpenDeployView", "OpenDeployView点位位置 x坐标----" + touchPoint.x);
                        Log.e("OpenDeployView", "OpenDeployView点位位置 y坐标----" + touchPoint.y);
                        /**地图2选中弹框****************/
                        if (2 == mode && handler == null) {
                            Intent intent = new Intent(context, ObstacleInfoActivity.class);
                            intent.putExtra("obstacleName", obstacles.get(i).getName());
                            intent.putExtra("twoWeaken", obstacles.get(i).getTwoWeaken());
                            intent.putExtra("fiveWeaken", obstacles.get(i).getFiveWeaken());
                            intent.putExtra("thickness", obstacles.get(i).getThickness());
                            context.startActivity(intent);
                            return;
                            /**地图1选中障碍物*/
                        } else if (1 == mode && handler != null) {
                            Message message = handler.obtainMessage();
                            message.what = 100;
                            message.obj = obstacle;
                            handler.sendMessage(message);
                            return;
                        } else {
                            Log.e("test", "选中障碍物");
                        }
                        break;
                    }
                }
            }
            // Only a tap that hit nothing, in mode 1 with a handler, gets here; it posts message
            // 200 with the touchPoint object itself as obj.
            if (1 == mode && handler != null) {
                Message message = handler.obtainMessage();
                message.what = 200;
                message.obj = touchPoint;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * 设置是否显示障碍物
     *
     * @param isShow 是否显示
     */
    public void setShowObstacle(boolean isShow) {
        this.showObstacle = isShow;
    }

    /**
     * 获得障碍物中心点点位坐标
     *
     * @return 障碍物中心点
     */
    public PointF getDownPoint() {
        return downPoint;
    }

    /**
     * Returns the checking flag, which switches onPointChanged, onLongPress and drawExtras into
     * measurement mode.
     */
    public boolean resetMatrix() {
        return checking;
    }

    public void setChecking(boolean checking) {
        this.checking = checking;
    }

    /**
     * Returns obstacleTestFinish, which computeAttenuation sets once both markers are measured.
     */
    public boolean initListeners() {
        return obstacleTestFinish;
    }

    public void setObstacleTestFinish(boolean obstacleTestFinish) {
        this.obstacleTestFinish = obstacleTestFinish;
    }

    /**
     * Valid after message 101; it is -1 when the first network had no signal info.
     */
    public int getFirstAttenuateValue() {
        return firstAttenuate;
    }

    public int getSecondAttenuateValue() {
        return secondAttenuate;
    }

    /**
     * 获取两个测量点图标的尺寸
     */
    private void loadIconSizes() {
        // Without both icons the earlier sizes are kept (0 at first), which shrinks the marker hit
        // boxes to the 5-unit margin alone.
        if (firstSelectPoint == null || secondSelectPoint == null) {
            return;
        }
        // 拿到原始比例的图片length
        firstIconWidth = firstSelectPoint.getBitmapWidth();
        firstIconHeight = firstSelectPoint.getBitmapHeight();
        secondIconWidth = secondSelectPoint.getBitmapWidth();
        secondIconHeight = secondSelectPoint.getBitmapHeight();
    }

    /**
     * 根据变化后的矩阵值计算给定点坐标在view直角坐标系的映射坐标
     */
    public PointF mapToView(float x, float y) {
        PointF point = new PointF();
        // Uses only the scale and translation entries of the Android Matrix value array (indices
        // 0, 2, 4, 5) and ignores skew. Example: scale 2 with x translation 10 maps x = 30 to 70.
        point.x = matrixValues[0] * x + matrixValues[2];
        point.y = matrixValues[4] * y + matrixValues[5];
        return point;
    }

    public void initMatrices() {
        // Needs an obstacle tap first, which sets downPoint and the marker positions. Each call
        // builds fresh markers in state 1 and discards any earlier measurement progress.
        if (downPoint == null) {
            return;
        }
        /**计算手机和当前位置法线上距离障碍物中心点20px处的点坐标*/
        firstPoint = new MeasurePoint();
        secondPoint = new MeasurePoint();

        firstPoint.setIndex(1);
        firstPoint.setPointX(firstPointX);
        firstPoint.setPointY(firstPointY);
        firstPoint.setState(1);

        secondPoint.setIndex(2);
        secondPoint.setPointX(secondPointX);
        secondPoint.setPointY(secondPointY);
        secondPoint.setState(1);

    }

    public void setFirstWifiInfoData(WifiSignalInfo firstWifiInfo) {
        this.firstWifiInfo = firstWifiInfo;
    }

    public void setSecondWifiInfoData(WifiSignalInfo secondWifiInfo) {
        this.secondWifiInfo = secondWifiInfo;
    }

    public Obstacle getSelectedObstacle() {
        return selectedObstacle;
    }

    public void setSelectedObstacle(Obstacle selectedObstacle) {
        this.selectedObstacle = selectedObstacle;
    }

    /**
     * 数据重置
     */
    public void reset() {
        // Clears everything the measurement uses so initMatrices can start over. The attenuation
        // results are left as they are, so the getters still return the last values.
        firstPoint = null;
        secondPoint = null;
        checking = false;
        obstacleTestFinish = false;
        downPoint = null;
        firstPoint = null;
        secondPoint = null;
        selectedObstacle = null;
        firstWifiInfo = null;
        secondWifiInfo = null;
        firstRssi = 0;
        secondRssi = 0;
        firstPointX = 0;
        secondPointX = 0;
        firstPointY = 0;
        secondPointY = 0;
    }

    /**
     * 在第一个测量点扫描两个信号的rssi, 每个信号最多扫描3秒
     */
    private void scanSignals() {
        // Reset to zero first because zero marks a level not found; finishFirstScan reads these
        // fields.
        firstRssi = 0;
        secondRssi = 0;
        wifiScanner = new WifiScanner(context);
        if (firstWifiInfo != null) {// 获取第一个信号的rssi
            // Polls the scanner's latest results in a tight loop for up to 3000 ms. A network
            // matches only when both the formatted SSID and the BSSID agree, and its level is
            // kept. Each network gets its own 3 s window, so the worst case is about 6 s.
            long startTime = System.currentTimeMillis();
            List<ScanResult> results = null;
            firstScan:
            while (true) {
                if (System.currentTimeMillis() - startTime >= 3000) {
                    firstRssi = 0;
                    break;
                }
                results = wifiScanner.getScanResults();
                if (results != null && !results.isEmpty()) {
                    int size = results.size();
                    for (int i = 0; i < size; i++) {
                        ScanResult result = results.get(i);
                        if (firstWifiInfo.getSsid().equals(WifiUtil.formatSsid(result.SSID))
                                && firstWifiInfo.getBssid().equals(result.BSSID)) {
                            firstRssi = result.level;
                            Log.e("OpenDeployView", "first rssi----" + firstRssi);
                            break firstScan;
                        }
                    }
                }
            }
            Log.e("OpenDeployView", "getFirstAttenuateValue firstWifiInfoData.getRssi()----"
                    + firstWifiInfo.getRssi());
        }
        if (secondWifiInfo != null) {// 获取第二个信号的rssi
            long startTime = System.currentTimeMillis();
            List<ScanResult> results = null;
            secondScan:
            while (true) {
                if (System.currentTimeMillis() - startTime >= 3000) {
                    secondRssi = 0;
                    break;
                }
                results = wifiScanner.getScanResults();
                if (results != null && !results.isEmpty()) {
                    int size = results.size();
                    for (int i = 0; i < size; i++) {
                        ScanResult result = results.get(i);
                        if (secondWifiInfo.getSsid().equals(WifiUtil.formatSsid(result.SSID))
                                && secondWifiInfo.getBssid().equals(result.BSSID)) {
                            secondRssi = result.level;
                            Log.e("OpenDeployView", "second rssi----" + secondRssi);
                            break secondScan;
                        }
                    }
                }
            }
            Log.e("OpenDeployView", "computeSecondAttenuateValue secondWifiInfoData.getRssi()----"
                    + secondWifiInfo.getRssi());
        }
        // Runs on the worker thread; finishFirstScan hands the rest back through the handler.
        finishFirstScan();
    }

    private void finishFirstScan() {
        // After another 1000 ms on the handler thread, dismisses the wait dialog. The first marker
        // moves to state 2 only if every selected network was found with a non-zero level. If a
        // selected network read 0, the signal_pick_fail toast is shown and the marker stays in
        // state 1 so it can be tapped again. With no network selected, only a redraw happens.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (firstWaitDialog != null && firstWaitDialog.isShowing()) {
                    firstWaitDialog.dismiss();
                }
                if (firstPoint != null
                        && ((firstWifiInfo != null && firstRssi != 0 && secondWifiInfo != null && secondRssi != 0)
                        || (firstWifiInfo != null && secondWifiInfo == null && firstRssi != 0) ||
                        (secondWifiInfo != null && firstWifiInfo == null && secondRssi != 0))) {
                    firstPoint.setState(2);
                } else if ((firstWifiInfo != null && firstRssi == 0) || (secondWifiInfo != null && secondRssi == 0)) {
                    ToastUtil.getInstance().showToast(context,
                            context.getResources().getString(R.string.signal_pick_fail));
                }
                setStartDraw(true);
            }
        }, 1000);
    }

    /**
     * firstValue and secondValue are the levels at the second marker, while the fields firstRssi
     * and secondRssi still hold the first-marker levels.
     */
    private void computeAttenuation(final int firstValue, final int secondValue) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (secondWaitDialog != null && secondWaitDialog.isShowing()) {
                    secondWaitDialog.dismiss();
                }
                // Success needs every selected network found again. Each attenuation is then the
                // absolute difference: -45 dBm at the first marker and -60 dBm at the second gives
                // 15. The finish flag is set before message 101, so initListeners already reports
                // true when the message arrives.
                if (secondPoint != null
                        && ((firstWifiInfo != null && firstValue != 0 && secondWifiInfo != null && secondValue != 0)
                        || (firstWifiInfo != null && firstValue != 0 && secondWifiInfo == null) ||
                        (secondWifiInfo != null && secondValue != 0 && firstWifiInfo == null))) {
                    secondPoint.setState(2);
                    if (firstWifiInfo != null) {
                        firstAttenuate = firstRssi >= firstValue ? firstRssi - firstValue : firstValue - firstRssi;
                    } else {
                        firstAttenuate = -1;
                    }
                    if (secondWifiInfo != null) {
                        secondAttenuate = secondRssi >= secondValue ? secondRssi - secondValue : secondValue - secondRssi;
                    } else {
                        secondAttenuate = -1;
                    }
                    Log.e("OpenDeployView", "firstAttenuateValue----" + firstAttenuate);
                    Log.e("OpenDeployView", "secondAttenuateValue----" + secondAttenuate);
                    obstacleTestFinish = true;
                    Message message = handler.obtainMessage();
                    message.what = 101;
                    handler.sendMessage(message);
                } else if ((firstWifiInfo != null && firstValue == 0) || (secondWifiInfo != null && secondValue == 0)) {
                    ToastUtil.getInstance().showToast(context,
                            context.getResources().getString(R.string.signal_pick_fail));
                }
                setStartDraw(true);
            }
        }, 1000);
    }

    private void scanBothSignals() {
        // These locals shadow the fields, so the first-marker levels stay intact for
        // computeAttenuation to compare against.
        int firstRssi = 0;
        int secondRssi = 0;
        wifiScanner = new WifiScanner(context);
        if (firstWifiInfo != null) {// 获取第一个信号的rssi
            long startTime = System.currentTimeMillis();
            List<ScanResult> results = null;
            firstScan:
            while (true) {
                if (System.currentTimeMillis() - startTime >= 3000) {
                    firstRssi = 0;
                    break;
                }
                results = wifiScanner.getScanResults();
                if (results != null && !results.isEmpty()) {
                    int size = results.size();
                    for (int i = 0; i < size; i++) {
                        ScanResult result = results.get(i);
                        if (firstWifiInfo.getSsid().equals(WifiUtil.formatSsid(result.SSID))
                                && firstWifiInfo.getBssid().equals(result.BSSID)) {
                            firstRssi = result.level;
                            Log.e("OpenDeployView", "first rssi----" + firstRssi);
                            break firstScan;
                        }
                    }
                }
            }
        }
        // Same 3 s polling and SSID plus BSSID matching as in scanSignals.
        if (secondWifiInfo != null) {// 获取第二个信号的rssi
            long startTime = System.currentTimeMillis();
            List<ScanResult> results = null;
            secondScan:
            while (true) {
                if (System.currentTimeMillis() - startTime >= 3000) {
                    break;
                }
                results = wifiScanner.getScanResults();
                if (results != null && !results.isEmpty()) {
                    int size = results.size();
                    for (int i = 0; i < size; i++) {
                        ScanResult result = results.get(i);
                        if (secondWifiInfo.getSsid().equals(WifiUtil.formatSsid(result.SSID))
                                && secondWifiInfo.getBssid().equals(result.BSSID)) {
                            secondRssi = result.level;
                            Log.e("OpenDeployView", "second rssi----" + secondRssi);
                            break secondScan;
                        }
                    }
                }
            }
        }
        // Passes both levels to the callback that runs on the handler thread.
        computeAttenuation(firstRssi, secondRssi);
    }

    @Override
    public void confirm(int index) {
        // The handler gets message 201 with the point before the point is removed from the list;
        // the dialog index is not used.
        if (selectedSitePoint != null) {
            Message message = handler.obtainMessage();
            message.what = 201;
            message.obj = selectedSitePoint;
            handler.sendMessage(message);
            sitePoints.remove(selectedSitePoint);
            selectedSitePoint = null;
            setStartDraw(true);
        }
    }

    @Override
    public void cancel(int index) {
        // Clears the pending point so a later confirm cannot delete it.
        selectedSitePoint = null;
        confirmDialog.dismiss();
    }

}
