/*
 * Draws a floor plan's AP points and turns touches on it into selection, placement and drag
 * actions. A tap is hit-tested against apList and, by the AP's type and the view's mode, opens an
 * action, menu, edit or detail popup. A long press creates a type 10 point at the touch location,
 * and startRealDrag creates a type 10 copy of an existing AP. handleCustomTouch then moves either
 * point, clamped to the plan. selectedAp, replacementAp, originalAp, popupView and the flags
 * isBind, isDrawAgain, hasReplacement and skipRestore are shared by these paths. initMatrices and
 * cancelDrag read them to undo an unfinished action. The DeployController is handed this view, and
 * getUploadApRequest builds its request from originalAp's identity and selectedAp's position.
 */
package com.huawei.acceptance.moduleoperation.localap.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

import com.huawei.acceptance.libcommon.config.AppConfig;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.bean.UploadApDataBean;
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import unnamed.NetworkUtil;
import com.huawei.acceptance.moduleoperation.localap.bean.Ap;
import com.huawei.acceptance.moduleoperation.localap.service.DeployController;
import com.huawei.acceptance.moduleoperation.localap.service.OverlapChecker;
import com.huawei.acceptance.moduleoperation.localap.service.WlanPointClickListener;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.DeviceDeployActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.view.ApActionPopup;
import com.huawei.acceptance.moduleoperation.opening.ui.view.ApDetailPopup;
import com.huawei.acceptance.moduleoperation.opening.ui.view.ApEditPopup;
import com.huawei.acceptance.moduleoperation.opening.ui.view.ApMenuPopup;

import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * 开局规划平面部署图
 */
public class OpenDeployView extends CommonDrawView implements DeployDataProvider

{
    /**
     * Host screen used to build every popup and notified through updateCounters and
     * onScanReturned.
     */
    private DeviceDeployActivity activity;

    // 操作模式
    private int mode;

    private WlanPointClickListener wlanPointClickListener;

    // 平面图上的AP列表
    private List<Ap> apList;

    // AP列表的副本
    private List<Ap> apListCopy = null;

    // 选中的Ap
    private Ap selectedAp;

    // 原始选中的点
    private Ap selectedApBackup = null;

    // 编辑模式下复制前的点
    private Ap copySourceAp;

    /**
     * Selection mode passed to clearSelection on the next selection change; it is 1 after a menu
     * popup and 2 after an edit popup.
     */
    private int previousMode = 0;

    /**
     * Set when a long press removed a type 1 originalAp from apList. cancelDrag and a tap on empty
     * space add that AP back and clear the flag.
     */
    private boolean isBind = false;

    private int mapType;

    private String floorImageId;

    private String floorImageUrl;

    private String floorId;

    private String floorName;

    /**
     * Hit-tests the plan point lastPoint against apList and against the replacement point.
     */
    private ApChecker overlapChecker;

    /**
     * Built with this view as its data provider, so it can call back into getUploadApRequest and
     * onAdjustResult.
     */
    private DeployController deployController;

    // 操作弹框
    private ApActionPopup popupView;

    // 是否弹框
    private boolean popupShowing = false;

    // 是否存在平面图
    private boolean isExistFloorImage = true;

    // 是否重新拖动
    private boolean isDrawAgain;

    /**
     * Source AP of a copy made by startRealDrag; it is assigned nowhere else.
     */
    private Ap originalAp;

    // 拖拽开始时的坐标
    private float startX = 0;

    private float startY = 0;

    // 新布放或复制出的点
    private Ap replacementAp;

    // 是否为长按新建的点
    private boolean hasReplacement;

    // 是否跳过恢复选中点
    private boolean skipRestore = false;

    /**
     * Leaves the AP list, checker and controller unset; drawContent draws nothing while apList is
     * null.
     */
    public OpenDeployView(Context context) {
        super(context);
    }

    /**
     * Keeps the caller's list reference, so later changes made here are visible to the caller. It
     * also fills apListCopy with per-AP copies taken at construction time.
     */
    public OpenDeployView(DeviceDeployActivity activity, int mode2, List<Ap> list,
            int mapType, InputStream inputStream) {
        super(activity, inputStream);
        this.activity = activity;
        mode = mode2;
        this.mapType = mapType;
        apList = list;
        overlapChecker = new OverlapChecker();
        deployController = new DeployController(this);
        cloneApList();
    }

    /**
     * 设置AP列表并重绘
     */
    public void setApList(List<Ap> list) {
        // Swaps in the new list reference and requests a redraw; the current selection and
        // apListCopy are left as they are.
        apList = list;
        setStartDraw(true);
    }

    /**
     * Collects the type 2 entries in list order; 16 is only the initial capacity.
     */
    public List<Ap> getOverlapList() {
        List<Ap> overlapList = new ArrayList<Ap>(16);
        int apCount = apList.size();
        for (int i = 0; i < apCount; i++) {
            Ap ap = apList.get(i);
            if (ap.getApType() == 2) {
                overlapList.add(ap);
            }
        }
        return overlapList;
    }

    public WlanPointClickListener getWlanPointClickListener() {
        return wlanPointClickListener;
    }

    /**
     * Dismisses any popup and undoes an unfinished action, and does nothing while no AP is
     * selected. A long-press point is undone by deleting every list entry at its coordinates. A
     * mode 2 copy is undone by re-adding the source and removing the entry with the selected ESN.
     * Anything else is undone by swapping the saved backup back into the list.
     */
    public void initMatrices() {
        if (selectedAp != null) {
            if (hasReplacement) {
                removeApAtDraggedPoint();
                replacementAp = null;
                hasReplacement = false;
                if (popupView != null) {
                    popupView.dismiss();
                    popupShowing = false;
                }
            } else {
                if (popupView != null) {
                    popupView.dismiss();
                    popupShowing = false;
                }
                // isDrawAgain is set only by startRealDrag, which also stores copySourceAp
                // whenever mode is 2, so copySourceAp is set on this branch.
                if (isDrawAgain && mode == 2) {
                    // 编辑模式下放回复制前的点
                    apList.add(copySourceAp);
                    copySourceAp.setSelectStated(false);
                    replacementAp = null;
                    removeSelectedAp();
                } else {
                    selectedAp.setSelectStated(false);
                    restoreSelectedAp();
                }
            }
            setStartDraw(true);
            isDrawAgain = false;
        }
    }

    /**
     * Passes the current selection, which may be null, to the listener; setWlanPointClickListener
     * must have been called first.
     */
    public void initHelpers() {
        wlanPointClickListener.onPointClick(selectedAp);
    }

    /**
     * Delegates to the controller's upload.
     */
    public void initBitmap() {
        deployController.uploadAp();
    }

    public boolean isExistFloorImage() {
        return isExistFloorImage;
    }

    public void setExistFloorImage(boolean existFloorImage) {
        isExistFloorImage = existFloorImage;
    }

    /**
     * 长按时新建布放点
     */
    @Override
    public void onLongPress() {
        // Ignored in mode 2 and while a popup is open. It clears the global search state and any
        // previous selection before creating the new point.
        if (mode != 2 && !popupShowing) {
            AppConfig.getInstance().setSearchKeyword("");
            AppConfig.getInstance().setSearchState(false);

            clearSelection(previousMode);

            // 重新布放删除旧点
            if (originalAp != null && originalAp.getApType() == 1) {
                isBind = true;
                removeAp(originalAp);
            }

            if (replacementAp != null) {
                replacementAp = null;
            }
            // 重新布放
            replacementAp = new Ap(activity);
            replacementAp.setPointX(lastPoint.x);
            replacementAp.setPointY(lastPoint.y);
            replacementAp.setApName("free");
            replacementAp.setApType(10);
            replacementAp.setHasProblem(false);
            selectedAp = replacementAp;
            selectedAp.setSelectStated(true);
            // Plan coordinates are mapped to screen pixels through the current matrix so the popup
            // appears on the point.
            Point point = touchHelper.mapToView(
                    new PointF(replacementAp.getPointX(), replacementAp.getPointY()), matrixValues);
            // In mode 1 the popup is given action code 13 instead of the view's mode.
            if (1 == mode) {
                popupView = (new ApActionPopup(activity, replacementAp, this,
                        13, mapType));
            } else {
                popupView =
                        (new ApActionPopup(activity, replacementAp, this, mode, mapType));
            }
            popupView.setBind(isBind);
            popupView.showAt(point.x, point.y);
            popupView.setFloorInfo(floorImageId, floorImageUrl, floorId, floorName);
            popupView.setExistFloorImage(isExistFloorImage());
            popupShowing = true;
            // Tells initMatrices to undo this point by coordinates rather than by ESN.
            hasReplacement = true;

            setStartDraw(true);
        }
    }

    @Override
    public void onPointerReset() {
        if (popupShowing) {
            refreshPopupPosition();
        }
    }

    /**
     * 复制出一个可拖拽的点
     */
    public void startRealDrag(Ap ap) {
        if (replacementAp != null) {
            replacementAp = null;
        }
        SecureRandom random = new SecureRandom();
        isDrawAgain = true;
        // The source gives the upload of the copy's place its name, MAC and plan point.
        originalAp = ap;

        replacementAp = new Ap(activity);

        replacementAp.setElementId(ap.getElementId());
        replacementAp.setPointX(ap.getPointX() + random.nextInt(50));
        replacementAp.setPointY(ap.getPointY() + random.nextInt(50));
        replacementAp.setApName("real");
        replacementAp.setApType(10);
        replacementAp.setHasProblem(false);
        replacementAp.setReason(ap.getReason());
        replacementAp.setApEsn(ap.getApEsn());

        setSelectAp(replacementAp);
        setStartDraw(true);

        // Only mode 2 keeps a full copy of the source, which initMatrices puts back into the list
        // on cancel.
        if (mode == 2) {
            copySourceAp = copyAp(ap);
        }
    }

    /**
     * 清除选中状态
     */
    public void clearSelection(int actionMode) {
        if (selectedAp != null) {
            if (popupView != null) {
                popupView.dismiss();
                popupShowing = false;
            }
            selectedAp.setSelectStated(false);
            if (actionMode == 1) {
                replacementAp = null;
            }
        }
    }

    /**
     * 重置并且删除布放点
     */
    public void resetAp(Ap ap) {
        if (ap.getApType() == 4
                || ap.getApType() == 1) {
            apList.remove(ap);
        } else {
            ap.setApType(0);
            ap.setHasProblem(false);
        }
        setStartDraw(true);
        activity.updateCounters();
    }

    /**
     * 设置选中
     *
     * @param ap 选中的AP
     */
    public void setSelectAp(Ap ap) {
        clearSelection(previousMode);
        selectedAp = ap;
        selectedAp.setSelectStated(true);

        selectedApBackup = copyAp(ap);

        Point point = touchHelper.mapToView(new PointF(ap.getPointX(), ap.getPointY()), matrixValues);

        popupView = new ApActionPopup(activity, ap, this, mode, mapType);
        popupView.setBind(isBind);
        popupView.showAt(point.x, point.y);
        // 未设置楼层时使用默认值
        if (null == floorId) {
            floorId = "43374e50-1448-472e-a09a-59f2cb1a9d2e";
            floorName = "";
            floorImageId = "8ff583d5-7112-4d4f-9efd-ddce7673ce33";
            floorImageUrl = "";
        }
        popupView.setFloorInfo(floorImageId, floorImageUrl, floorId, floorName);
        popupView.setExistFloorImage(isExistFloorImage());
        popupShowing = true;
        setStartDraw(true);
    }

    /**
     * 设置WLAN点位点击监听
     */
    public void setWlanPointClickListener(WlanPointClickListener listener) {
        wlanPointClickListener = listener;
    }

    /**
     * 取消
     */
    public void cancelDrag() {
        initMatrices();
        if (isBind) {
            apList.add(originalAp);
            isBind = false;
            setStartDraw(true);
        }
    }

    /**
     * 设置地图id,image,etc
     */
    public void setFloorInfo(String id, String url, String floorId, String name) {
        floorImageId = id;
        floorImageUrl = url;
        this.floorId = floorId;
        floorName = name;
    }

    @Override
    public void onDragEnd() {
        Point point = touchHelper.mapToView(new PointF(lastPoint.x, lastPoint.y), matrixValues);
        if (7 == super.mode) {
            if (popupView != null) {
                popupView.dismiss();
                popupView.showAt(point.x, point.y);
            }
        }
        if (popupShowing) {
            refreshPopupPosition();
        }
    }

    @Override
    public void onTouchEnd() {
        Ap ap = overlapChecker.findApAt(apList, lastPoint);
        AppConfig.getInstance().setSearchKeyword("");
        AppConfig.getInstance().setSearchState(false);
        if (ap != null) {
            PointF pointf = new PointF();
            pointf.x = ap.getPointX();
            pointf.y = ap.getPointY();
            Point point = touchHelper.mapToView(pointf, matrixValues);

            // Types 1, 3, 2 and 12 get the edit popup in mode 2 and the menu popup in any other
            // mode.
            if (1 == ap.getApType()
                    || 3 == ap.getApType()
                    || 2 == ap.getApType()
                    || 12 == ap.getApType()) {
                if (2 == mode) {
                    clearSelection(2);
                    previousMode = 2;
                    selectedAp = ap;
                    selectedAp.setSelectStated(true);
                    ApEditPopup popup = new ApEditPopup(activity, ap, this, mode, mapType);
                    popup.setFloorInfo(floorImageId, floorImageUrl, floorId, floorName);
                    popup.showAt(point.x, point.y);
                } else {
                    showSelectPopup(ap, point);
                }
            } else if (0 != ap.getApType()) {
                handleApTap(ap, point);
            } else if (0 == ap.getApType()) {
                showAddPopup(ap, point);
            }
            if (5 == ap.getApType()) {
                ApDetailPopup popup = new ApDetailPopup(activity, mapType, this);
                skipRestore = true;
                popup.showAt(point.x, point.y);
            }

        } else {
            if (isBind) {
                apList.add(originalAp);
                isBind = false;
            }
            clearSelection(1);
            setStartDraw(true);
        }
    }

    @Override
    public UploadApDataBean getUploadApRequest() {
        UploadApDataBean request = new UploadApDataBean();
        request.setApEsn(originalAp.getApEsn());
        request.setApName(originalAp.getApName());
        request.setApRemark(originalAp.getApRemark());
        request.setApRealX(selectedAp.getPointX());
        request.setApRealY(selectedAp.getPointY());
        request.setReason(originalAp.getReason());
        request.setPlanPointId(originalAp.getPlanPointId());
        request.setFloorId(floorId);
        request.setGisLon(originalAp.getLongitude());
        request.setGisLat(originalAp.getLatitude());
        request.setMac(originalAp.getApMac());
        return request;
    }

    /**
     * Error codes are not acted on.
     */
    @Override
    public void onErrorCode(String errorCode) {
    }

    public void onPopupDismiss() {
    }

    @Override
    public FragmentActivity getControllerActivity() {
        return activity;
    }

    @Override
    public boolean shouldIgnoreTouch() {
        // 检查触发拖拽
        if (overlapChecker.isPointOnList(apList, lastPoint, selectedAp)
                || overlapChecker.isPointOnAp(replacementAp, lastPoint, selectedAp)) {
            startX = selectedAp.getPointX();
            startY = selectedAp.getPointY();
            super.mode = 7;
            return true;
        }
        return false;
    }

    /**
     * 点击AP
     */
    private void handleApTap(Ap ap, Point point) {
        if (mode != 2
                && (4 == ap.getApType()
                        || 2 == ap.getApType()
                        || 1 == ap.getApType()))
        {
            showSelectPopup(ap, point);
        }

        if (6 == ap.getApType()) {
            Point point1 = touchHelper.mapToView(new PointF(ap.getPointX(), ap.getPointY()), matrixValues);

            if (popupView != null) {
                popupView.dismiss();
            }
            popupView = new ApActionPopup(activity, ap, this,
                    101, mapType);
            popupView.setBind(isBind);
            popupView.setApEsn(ap.getApEsn());
            popupView.showAt(point1.x, point1.y);
            popupView.setFloorInfo(floorImageId, floorImageUrl, floorId, floorName);
            popupView.setExistFloorImage(isExistFloorImage());
            popupShowing = true;
        }
    }

    /**
     * 添加弹出
     */
    private void showAddPopup(Ap ap, Point point) {
        if (2 != mode) {
            clearSelection(2);
            previousMode = 2;
            selectedAp = ap;
            selectedAp.setSelectStated(true);
            ApEditPopup popup2 = new ApEditPopup(activity, ap, this, mode, mapType);
            popup2.setFloorInfo(floorImageId, floorImageUrl, floorId, floorName);
            skipRestore = true;
            popup2.showAt(point.x, point.y);
        }
    }

    /**
     * 显示弹出框
     */
    private void showSelectPopup(Ap ap, Point point) {
        clearSelection(1);
        previousMode = 1;
        selectedAp = ap;
        selectedAp.setSelectStated(true);
        if (isDeployable(ap)) {
            new ApMenuPopup(activity, this, mapType)
                    .showAt(point.x, point.y);
        }
    }

    // 判断是否可以布放
    private boolean isDeployable(Ap ap) {
        String softVersion = NetworkUtil.nullToEmpty(AppConfig.getInstance().getVersion());
        if (softVersion.contains("V300R002C00")) {
            return true;
        }

        boolean isWifiAp =
                (ap.getApType() == 4 || ap.getApType() == 2);
        boolean isUnbindSwitch = ap.getApStatus() == 4;
        return !isWifiAp || isUnbindSwitch;
    }

    // 刷新弹窗的位置
    private void refreshPopupPosition() {
        if (popupView != null) {
            popupView.dismiss();
            if (null != selectedAp) {
                Point point = touchHelper.mapToView(
                        new PointF(selectedAp.getPointX(), selectedAp.getPointY()), matrixValues);
                popupView.showAt(point.x, point.y);
            }
        }
    }

    // 复制当前的Ap
    private Ap copyAp(Ap ap) {
        Ap copyAp = new Ap(activity);
        copyAp.setApCheckBitmap(ap.getApCheckBitmap());
        copyAp.setApCheckBitmapHeight(ap.getApCheckBitmapHeight());
        copyAp.setApCheckBitmapWidth(ap.getApCheckBitmapWidth());
        copyAp.setApEsn(ap.getApEsn());
        copyAp.setApMac(ap.getApMac());
        copyAp.setApName(ap.getApName());
        copyAp.setApRemark(ap.getApRemark());
        copyAp.setApStatus(ap.getApStatus());
        copyAp.setApType(ap.getApType());
        copyAp.setBindRealNotWallAp(ap.getBindRealNotWallAp());
        copyAp.setBindRealWallAp(ap.getBindRealWallAp());
        copyAp.setBindWallNotOffLineRealAp(ap.getBindWallNotOffLineRealAp());
        copyAp.setBindWallNotOnLineRealAp(ap.getBindWallNotOnLineRealAp());
        copyAp.setBitmapHeight(ap.getBitmapHeight());
        copyAp.setBitmapWidth(ap.getBitmapWidth());
        copyAp.setDeployAp(ap.isDeployAp());
        copyAp.setElementId(ap.getElementId());
        copyAp.setNodeIcon(ap.getNodeIcon());
        copyAp.setOffLineBitmap(ap.getOffLineBitmap());
        copyAp.setOverlapLocBitmap(ap.getOverlapLocBitmap());
        copyAp.setOverLapOfflineAp(ap.getOverLapOfflineAp());
        copyAp.setOverLapOnlineAp(ap.getOverLapOnlineAp());
        copyAp.setPlanPointId(ap.getPlanPointId());
        copyAp.setPlanpointStatus(ap.getPlanpointStatus());
        copyAp.setPointX(ap.getPointX());
        copyAp.setPointY(ap.getPointY());
        copyAp.setRealLocBitmap(ap.getRealLocBitmap());
        copyAp.setRealProblemLocBitmap(ap.getRealProblemLocBitmap());
        copyAp.setReason(ap.getReason());
        copyAp.setSelectStated(ap.isSelectStated());
        copyAp.setTrunk(ap.isTrunk());
        copyAp.setUnBindWallOffLineRealAp(ap.getUnBindWallOffLineRealAp());
        copyAp.setUnBindWallOnLineRealAP(ap.getUnBindWallOnLineRealAP());
        copyAp.setWlanLocBitmap(ap.getWlanLocBitmap());
        copyAp.setWlanProblemLocBitmap(ap.getWlanProblemLocBitmap());
        return copyAp;
    }

    /**
     * 复制一份AP列表
     */
    private void cloneApList() {
        if (null == apList) {
            return;
        }
        apListCopy = new ArrayList<Ap>(16);
        int count = apList.size();
        for (int i = 0; i < count; i++) {
            Ap ap = copyAp(apList.get(i));
            apListCopy.add(ap);
        }
    }

    /**
     * 移除列表中的AP
     */
    public void removeAp(Ap ap) {
        apList.remove(ap);
    }

    // 移除与选中点ESN相同的AP
    private void removeSelectedAp() {
        if (apList == null) {
            return;
        }

        int apCount = apList.size();
        int position = -1;
        for (int j = 0; j < apCount; j++) {
            Ap ap = apList.get(j);
            if (ap != null && ap.getApEsn().equals(selectedAp.getApEsn())) {
                position = j;
            }
        }
        if (position != -1) {
            apList.remove(position);
        } else {
            replacementAp = null;
        }
    }

    /**
     * 移除与新布放点位置重合的AP
     */
    private void removeApAtDraggedPoint() {
        if (replacementAp == null) {
            return;
        }
        int apCount = apList.size();
        for (int i = apCount - 1; i >= 0; i--) {
            Ap ap2 = apList.get(i);
            if (ap2 != null && DensityUtils.compare(ap2.getPointX(), replacementAp.getPointX()) == 0
                    && DensityUtils.compare(ap2.getPointY(), replacementAp.getPointY()) == 0)
            {
                apList.remove(ap2);
            }
        }
    }

    /**
     * 恢复选中的对象
     */
    private void restoreSelectedAp() {
        int apCount = apList.size();
        if (!skipRestore) {
            int position = -1;
            for (int i = 0; i < apCount; i++) {
                Ap ap2 = apList.get(i);
                if (ap2 != null && ap2.getApEsn() != null
                        && ap2.getApEsn().equals(selectedApBackup.getApEsn()))
                {
                    position = i;
                }
            }
            if (position != -1) {
                apList.remove(position);
                apList.add(selectedApBackup);
                selectedApBackup.setSelectStated(false);
            }
        } else {
            replacementAp = null;
        }
        skipRestore = false;
    }

    /**
     * 根据坐标选中对应的AP
     */
    public void selectApAtPoint(double longitude, double latitude) {
        if (apList == null) {
            return;
        }
        int apCount = apList.size();

        for (int j = 0; j < apCount; j++) {
            Ap ap = apList.get(j);
            if (DensityUtils.compare(DensityUtils.toFloat(longitude),
                    ap.getPointX()) == 0
                    && DensityUtils.compare(DensityUtils.toFloat(latitude), ap.getPointY()) == 0) {
                selectedAp = ap;
                selectedAp.setSelectStated(true);
                setStartDraw(true);
            }
        }
    }

    @Override
    public void onAdjustResult(BaseResult<String> result) {
        activity.onScanReturned();
    }

    // 拖拽
    @Override
    public void handleCustomTouch(MotionEvent event, Bitmap planIcon, float startX, float startY) {
        if (selectedAp != null && selectedAp.getApType() == 10) {
            lastPoint = touchHelper.mapTouchPoint(matrixValues, event);
            float newPointX;
            float newPointY;

            if (DensityUtils.compare(0f, matrixValues[0]) == 0) {
                newPointX = this.startX;
            } else {
                newPointX = this.startX + (event.getX() - startX) / matrixValues[0];
            }

            if (DensityUtils.compare(0f, matrixValues[0]) == 0) {
                newPointY = this.startY;
            } else {
                newPointY = this.startY + (event.getY() - startY) / matrixValues[0];
            }

            if (newPointX > touchHelper.getMaxPoint(matrixValues, planIcon).x) {
                newPointX = touchHelper.getMaxPoint(matrixValues, planIcon).x;
            }
            if (newPointX < touchHelper.getMinPoint(matrixValues, planIcon).x) {
                newPointX = touchHelper.getMinPoint(matrixValues, planIcon).x;
            }
            if (newPointY > touchHelper.getMaxPoint(matrixValues, planIcon).y) {
                newPointY = touchHelper.getMaxPoint(matrixValues, planIcon).y;
            }
            if (newPointY < touchHelper.getMinPoint(matrixValues, planIcon).y) {
                newPointY = touchHelper.getMinPoint(matrixValues, planIcon).y;
            }

            selectedAp.setPointX(newPointX);
            selectedAp.setPointY(newPointY);
            setStartDraw(true);
        }
    }

    @Override
    public void initLayers() {
    }

    @Override
    public void drawContent(Canvas canvas) {
        if (apList == null) {
            return;
        }

        int apCount = apList.size();

        for (int i = 0; i < apCount; i++) {
            Ap ap = apList.get(i);
            if (ap == null) {
                return;
            }
            if (0 == ap.getApType()
                    || 2 == ap.getApType()
                    || 1 == ap.getApType()
                    || 6 == ap.getApType())
            {
                ap.draw(canvas);

            } else if (4 == ap.getApType()
                    || 5 == ap.getApType()
                    || 3 == ap.getApType()
                    || 12 == ap.getApType())
            {
                ap.draw(canvas);
            }
        }
        if (replacementAp != null) {
            replacementAp.draw(canvas);
        }
    }

}
