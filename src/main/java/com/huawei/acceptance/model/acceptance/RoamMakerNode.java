/*
 * Canvas node that holds the before/after roaming details for one marker, with accessors named to
 * match ResultInfo even though the fields end in Maker. Its size comes from the shared roam marker
 * bitmap of CanvasRoamMarkerIcon, reduced by the display density and rounded. That size is used
 * only for hit testing. draw is empty, so the node paints nothing itself; whatever puts it on
 * screen has to draw the bitmap elsewhere. The roaming fields are stored and returned unchanged,
 * with no checks.
 */
package com.huawei.acceptance.model.acceptance;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;

import com.huawei.acceptance.libcommon.controllerbean.bean.Node;

public class RoamMakerNode extends Node {

    /**
     * 漫游前后标记点信息
     */

    private CanvasRoamMarkerIcon nodeIcon;
    private final float density;
    private Bitmap roamMarkerBitmap;
    private float bitmapWidth;
    private float bitmapHeight;

    private String apNameMaker;

    private String bssidBeforeMaker;

    private String netGenerationBeforeMaker;

    private String bssidAfterMaker;

    private String netGenerationAfterMaker;

    private String radioBeforeMaker;

    private String radioAfterMaker;

    /**
     * 漫游耗时
     */
    private long roamTimeMaker;

    private int lossTimeMaker;


    private String routeBeforeMaker;

    private String routeAfterMaker;

    /**
     * nodeIcon is an instance field and is null at this point, so every construction goes through
     * getInstance. That returns the shared icon, so the bitmap is decoded once for all nodes.
     */
    public RoamMakerNode(Context context) {
        if (null == nodeIcon) {
            nodeIcon = CanvasRoamMarkerIcon.getInstance(context);
        }
        // Get the density for later computations
        final Resources resources = context.getResources();
        density = resources.getDisplayMetrics().density;
        roamMarkerBitmap = nodeIcon.getRoamMarkerBitmap();
        // Rounded to whole units, unlike Anchor: a 100 px bitmap at density 3 gives 33.33, which
        // becomes 33.
        bitmapWidth = Math.round(roamMarkerBitmap.getWidth() / density);
        bitmapHeight = Math.round(roamMarkerBitmap.getHeight() / density);
    }

    /**
     * Returns the rounded, density-scaled height, the same value the hit test uses.
     */
    public float getBitmapHeight() {
        return bitmapHeight;
    }

    @Override
    public boolean isSelect(PointF point) {
        boolean isSelect = false;
        // The hit area is a box resting on top of the node point: within half the width on either
        // side, strictly above the point and less than one height up. With width 30, height 40 and
        // a point at (100,200), a touch at (110,170) selects the node, while (100,200) and
        // (116,190) do not.
        if (Math.abs(getPointX() - point.x) <= bitmapWidth / 2
                && getPointY() > point.y
                && (getPointY() - point.y) < bitmapHeight) {
            isSelect = true;
        }
        return isSelect;
    }

    /**
     * Intentionally draws nothing, so calling draw on this node leaves the canvas unchanged.
     */
    @Override
    public void draw(Canvas canvas) {

    }

    public String getApName() {
        return apNameMaker;
    }

    public void setApName(String apNameMaker) {
        this.apNameMaker = apNameMaker;
    }

    public String getBssidBefore() {
        return bssidBeforeMaker;
    }

    public void setBssidBefore(String bssidBeforeMaker) {
        this.bssidBeforeMaker = bssidBeforeMaker;
    }

    public String getNetGenerationBefore() {
        return netGenerationBeforeMaker;
    }

    public void setNetGenerationBefore(String netGenerationBeforeMaker) {
        this.netGenerationBeforeMaker = netGenerationBeforeMaker;
    }

    public String getRouteBefore() {
        return routeBeforeMaker;
    }

    public void setRouteBefore(String routeBeforeMaker) {
        this.routeBeforeMaker = routeBeforeMaker;
    }

    public String getRadioBefore() {
        return radioBeforeMaker;
    }

    public void setRadioBefore(String radioBeforeMaker) {
        this.radioBeforeMaker = radioBeforeMaker;
    }

    public String getBssidAfter() {
        return bssidAfterMaker;
    }

    public void setBssidAfter(String bssidAfterMaker) {
        this.bssidAfterMaker = bssidAfterMaker;
    }

    public String getNetGenerationAfter() {
        return netGenerationAfterMaker;
    }

    public void setNetGenerationAfter(String netGenerationAfterMaker) {
        this.netGenerationAfterMaker = netGenerationAfterMaker;
    }

    public String getRouteAfter() {
        return routeAfterMaker;
    }

    public void setRouteAfter(String routeAfterMaker) {
        this.routeAfterMaker = routeAfterMaker;
    }

    public String getRadioAfter() {
        return radioAfterMaker;
    }

    public void setRadioAfter(String radioAfterMaker) {
        this.radioAfterMaker = radioAfterMaker;
    }

    /**
     * The roam time is a long and the loss count an int, the same as in ResultInfo, so values can
     * be copied across without conversion.
     */
    public long getRoamTime() {
        return roamTimeMaker;
    }

    public void setRoamTime(long roamTimeMaker) {
        this.roamTimeMaker = roamTimeMaker;
    }

    public int getLossTime() {
        return lossTimeMaker;
    }

    public void setLossTime(int lossTimeMaker) {
        this.lossTimeMaker = lossTimeMaker;
    }
}
