/*
 * Draws a floor's AP list over a background image and lets the user drag an AP to a new spot. A
 * touch-down asks the AP service whether the point hits an AP in the list or realAp; on a hit it
 * records selectAP's coordinates and sets the base-class mode to 7. Later move events add the
 * finger's travel, scaled by values[0], to those coordinates and clamp the result to the bitmap
 * bounds before redrawing. selectAP must already be set, for example by setApSelect matching exact
 * coordinates, before touch-down reads its position.
 */
package com.huawei.acceptance.module.wlanplanner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.module.wlanplanner.service.ApMgrServiceImp;
import com.huawei.acceptance.module.wlanplanner.service.IApMgrService;
import com.huawei.acceptance.util.mathutil.MathUtils;

import java.io.InputStream;
import java.util.List;

/**
 * 楼层ap部署视图，支持拖动ap
 */
public class OpenDeployView extends CommonDrawView
{
    private List<Ap> originalApList = null;
    
    /**
     * Kept by reference, not copied, so position changes made while dragging are made on the
     * caller's Ap objects.
     */
    private List<Ap> mApList;
    
    private boolean isInstallNeaby;
    
    /**
     * Starting coordinates of the dragged AP, captured at touch-down and used as the base for
     * every move offset.
     */
    private Ap insatllNeabyOriginAp;
    
    private Ap realAp;
    
    private Ap selectAP;
    
    private boolean isLongClickInstall;
    
    private IApMgrService apService;

    private boolean isMoveDialogApper = false;
    
    
    private Ap mMoveAp = null;

    private int markFlag;
    
    private boolean selectApIsWallAp = false;
    
    private String banId, floorId, banName, floorName;

    private float xpoint = 0;
    private float ypoint = 0;
    private int currentlag = 0;

    private int mWidth;
    
    public OpenDeployView(Context context)
    {
        super(context);
    }
    
    /**
     * 使用楼层ap列表和背景图片流创建视图
     * 
     * @param activity 所属页面
     * @param apList 楼层ap列表
     * @param stream 背景图片流
     */
    public OpenDeployView(BaseActivity activity, List<Ap> apList, InputStream stream)
    {
        super(activity, stream);
        // mContext must be set before the service is built, because ApMgrServiceImp takes it as
        // its constructor argument.
        this.mContext = activity;
        this.mApList = apList;
        this.apService = new ApMgrServiceImp(mContext);
    }

    @Override
    public void setProjectBitmap()
    {
        
    }
    
    /**
     * <画ap，更新ap列表等>
     * 
     * @param dataList ap列表
     */
    public void initViewDate(List<Ap> dataList)
    {
        this.mApList = dataList;
        // Replaces the list reference and asks for a redraw, so the next drawViewWork pass paints
        // the new list.
        setStartDraw(true);
    }
    
    /**
     * <设置楼层id、banId、名字等>
     * 
     * @param mBanId
     * @param mBanName
     * @param mFloorId
     * @param mFloorName
     */
    public void setBanFloorId(String mBanId, String mBanName, String mFloorId, String mFloorName)
    {
        this.banId = mBanId;
        this.banName = mBanName;
        this.floorId = mFloorId;
        this.floorName = mFloorName;
    }
    
    @Override
    public boolean nomalTouchDownWork()
    {
        boolean mark = false;
        // Returns true only on a hit; the service gets the current selectAP reference, and the
        // following lines read that AP's coordinates.
        if (apService.isApSelect(mApList, downPoint, selectAP)
                || apService.isRealAp(realAp, downPoint, selectAP))
        {
            xpoint = (float)selectAP.getPointX();
            ypoint = (float)selectAP.getPointY();
            // Sets the base-class mode to 7 on a hit and leaves it unchanged on a miss.
            mode = 7;
            mark = true;
        }
        return mark;
    }

    @Override
    public void specialDragWork()
    {
        drawViewService.changeCoordinateCanvasToView(new PointF(downPoint.x, downPoint.y),
                values);
    }
    
    @Override
    public void specialZoomWork()
    {
        if (isMoveDialogApper)
        {
        }
    }
    
    /**
     * Removes the last list entry whose ESN equals selectAP's; if no entry matches, it clears
     * realAp instead.
     */
    private void deleteAPInstallNearby()
    {
        if (mApList != null)
        {
            int size = mApList.size();
            int index = -1;
            for (int i = 0; i < size; i++)
            {
                Ap tempAp = mApList.get(i);
                if (tempAp != null && tempAp.getApEsn().equals(selectAP.getApEsn()))
                {
                    index = i;
                }
            }
            if (index != -1)
            {
                mApList.remove(index);
            }
            else
            {
                realAp = null;
            }
        }
    }
    
    @Override
    public void nomalTouchUPWork(Point point)
    {
    }
    
    @Override
    public void nomalTouchMoveWork(MotionEvent event, Bitmap bitmap,
            float actionDown, float actionDown_Y)
    {
        // Only an AP whose type is 10 can be dragged; other selections ignore move events.
        if (selectAP != null && selectAP.getApType() == 10){
            downPoint =
                    drawViewService.changeCoordinateViewToCanvas(values, event);
                
                // Finger travel is divided by values[0] before being added to the start point, so
                // a 50-pixel drag with values[0] = 2 moves an AP at x = 100 to x = 125.
                float pointX =
                    (float)(xpoint + (event.getX() - actionDown) / values[0]);
                float pointY =
                    (float)(ypoint + (event.getY() - actionDown_Y) / values[0]);
                
                // Clamps each axis to the limits from getMinPoint and getMaxPoint, so the AP
                // cannot be dragged off the image.
                if (pointX > drawViewService.getMaxPoint(values, bitmap).x)
                {
                    pointX = drawViewService.getMaxPoint(values, bitmap).x;
                }
                if (pointX < drawViewService.getMinPoint(values, bitmap).x)
                {
                    pointX = drawViewService.getMinPoint(values, bitmap).x;
                }
                if (pointY > drawViewService.getMaxPoint(values, bitmap).y)
                {
                    pointY = drawViewService.getMaxPoint(values, bitmap).y;
                }
                if (pointY < drawViewService.getMinPoint(values, bitmap).y)
                {
                    pointY = drawViewService.getMinPoint(values, bitmap).y;
                }
                selectAP.setPointX(pointX);
                selectAP.setPointY(pointY);
                setStartDraw(true);
        }
    }

    @Override
    public void drawViewWork(Canvas canvas)
    {
        // Draws the APs in list order, so a later AP is painted over an earlier one, and skips
        // null entries.
        if (mApList != null)
        {
            int length = mApList.size();
            for (int i = 0; i < length; i++)
            {
                Ap ap = mApList.get(i);
                if (ap == null)
                {
                    continue;
                }
                    ap.draw(canvas);
            }
        }
    }

    @Override
    public void longClickWork()
    {
    }

    
    /**
     * Marks every AP whose coordinates, converted to float, compare equal to the given point. If
     * several match, all are flagged as selected and the last one becomes selectAP. Selection
     * state set on earlier APs is not cleared here.
     */
    public void setApSelect(double tempX, double tempY)
    {
        if (mApList != null)
        {
            int length = mApList.size();
            for (int i = 0; i < length; i++)
            {
                Ap tempAp = mApList.get(i);
                if (MathUtils.compareFloat(MathUtils.double2Float(tempX), tempAp.getPointX()) == 0
                        && MathUtils.compareFloat(MathUtils.double2Float(tempY), tempAp.getPointY()) == 0)
                {
                    selectAP = tempAp;
                    selectAP.setSelectStated(true);
                    setStartDraw(true);
                }
            }
        }
    }

}
