package com.huawei.acceptance.model.acceptance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * The walk of a roam test on the floor plan: the anchors tapped on the way, joined by a line, and
 * the roam markers placed on the line between the last two anchors. The line between them is
 * drawn orange while a roam happened there, green otherwise. Sizes are in the plan's units
 * (pixels divided by the display density), as Anchor and RoamMakerNode use them.
 */
public class RoamSignalLine {
    private final List<Anchor> anchorList = new ArrayList<>(16);

    private final List<RoamMakerNode> roamList = new ArrayList<>(16);

    private List<RoamRecordInfo> currentList = new ArrayList<>(16);

    private boolean isture;

    private final float density;

    private final Bitmap markerBitmap;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoamSignalLine(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        markerBitmap = CanvasRoamMarkerIcon.getInstance(context).getRoamMarkerBitmap();
        linePaint.setStrokeWidth(4f);
    }

    public List<Anchor> getAnchorList() {
        return anchorList;
    }

    public List<RoamMakerNode> getRoamList() {
        return roamList;
    }

    /**
     * The roam records of the test so far, which the markers are made from.
     */
    public List<RoamRecordInfo> getCurrentList() {
        return currentList;
    }

    public void setCurrentList(List<RoamRecordInfo> currentList) {
        this.currentList = currentList;
    }

    /**
     * Whether a roam happened between the last two anchors.
     */
    public void setIsture(boolean isture) {
        this.isture = isture;
    }

    public float getBitmapWidth() {
        return markerBitmap.getWidth() / density;
    }

    public float getBitmapHeight() {
        return markerBitmap.getHeight() / density;
    }

    /**
     * The width of a marker's tap area.
     */
    public float getBitmapClickWidth() {
        return getBitmapWidth();
    }

    public void draw(Canvas canvas) {
        for (int i = 1; i < anchorList.size(); i++) {
            Anchor from = anchorList.get(i - 1);
            Anchor to = anchorList.get(i);
            boolean roamed = isture && i == anchorList.size() - 1;
            linePaint.setColor(roamed ? Color.rgb(255, 140, 0) : Color.rgb(67, 160, 71));
            canvas.drawLine(from.getPointX(), from.getPointY(), to.getPointX(), to.getPointY(), linePaint);
        }
        for (Anchor anchor : anchorList) {
            anchor.draw(canvas);
        }
        for (RoamMakerNode node : roamList) {
            Matrix matrix = new Matrix();
            matrix.postScale(1 / density, 1 / density);
            matrix.postTranslate(node.getPointX(), node.getPointY());
            canvas.drawBitmap(markerBitmap, matrix, null);
        }
    }
}
