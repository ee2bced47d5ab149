/*
 * Lazily built, process-wide single instance that holds a bold, centred, anti-aliased 18-unit text
 * Paint and two bitmaps decoded from resources. getInstance creates it under LOCK on first use,
 * and later calls return the same object whatever Context they pass. setNodeIcon can swap or clear
 * the shared instance; clearing it makes the next getInstance decode everything again.
 */
package com.huawei.acceptance.model.acceptance;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;

import com.huawei.acceptance.R;

public final class CanvasRoamMarkerIcon {
    private static CanvasRoamMarkerIcon nodeIcon;
    private final Context context;
    private final Paint nodeTextPaint;
    private final Bitmap roamMarkerBitmap;
    private Bitmap realAp = null;
    private static final Object LOCK = new Object();

    private CanvasRoamMarkerIcon(Context context) {
        this.context = context;

        // Create a paint object for use with canvases.
        nodeTextPaint = new Paint();
        nodeTextPaint.setColor(Color.BLACK);
        nodeTextPaint.setTextAlign(Align.CENTER);
        nodeTextPaint.setTextSize(18.0f);
        nodeTextPaint.setTypeface(Typeface.MONOSPACE);
        nodeTextPaint.setTypeface(Typeface.defaultFromStyle(1));  // Bold
        nodeTextPaint.setAntiAlias(true);  // Avoid jagged edges
        nodeTextPaint.setFilterBitmap(true);  // Avoid jagged edges

        Resources resources = context.getResources();

        roamMarkerBitmap = BitmapFactory.decodeResource(resources, R.mipmap.roam_location_icon);
        realAp = BitmapFactory.decodeResource(resources, R.mipmap.real_ap);
    }

    /**
     * Every call takes the lock, not only the first one. Only the first caller's Context is kept,
     * and it stays referenced for as long as this instance does.
     */
    public static CanvasRoamMarkerIcon getInstance(Context context) {
            synchronized (LOCK){
                if (nodeIcon == null) {
                    nodeIcon = new CanvasRoamMarkerIcon(context);
                }
                return nodeIcon;
            }
        }

    /**
     * Returns null until getInstance or setNodeIcon has stored an instance; unlike getInstance, it
     * never creates one.
     */
    public static CanvasRoamMarkerIcon getNodeIcon() {
        return nodeIcon;
    }

    public static void setNodeIcon(CanvasRoamMarkerIcon nodeIcon) {
        CanvasRoamMarkerIcon.nodeIcon = nodeIcon;
    }

    public Context getContext() {
        return context;
    }

    public Paint getNodeTextPaint() {
        return nodeTextPaint;
    }

    public Bitmap getRoamMarkerBitmap() {
        return roamMarkerBitmap;
    }

    public Bitmap getRealAp() {
        return realAp;
    }

    /**
     * realAp is the only replaceable bitmap. Because the instance is shared, replacing it affects
     * every holder of the singleton.
     */
    public void setRealAp(Bitmap realAp) {
        this.realAp = realAp;
    }
}
