/*
 * Each AP's hit area is a rectangle of its bitmap size centred on its point; a missing or
 * non-positive width or height is taken as 48. findApAt scans every AP and keeps the covering one
 * closest to the point, while the other two checks only test the selected AP.
 */
package com.huawei.acceptance.moduleoperation.localap.service;

import android.graphics.PointF;

import com.huawei.acceptance.moduleoperation.localap.bean.Ap;
import com.huawei.acceptance.moduleoperation.localap.view.ApChecker;

import java.util.List;

/**
 * Hit tests by the AP pictures' sizes: a point falls on an AP when it lies within its picture,
 * centred on the AP's point; where pictures overlap the nearest AP wins.
 */
public class OverlapChecker implements ApChecker {
    private static final int DEFAULT_SIZE = 48;

    @Override
    public Ap findApAt(List<Ap> aps, PointF point) {
        Ap nearest = null;
        double best = Double.MAX_VALUE;
        if (aps == null || point == null) {
            return null;
        }
        for (Ap ap : aps) {
            if (covers(ap, point)) {
                double distance = Math.hypot(ap.getPointX() - point.x, ap.getPointY() - point.y);
                // Strict less-than keeps the earlier AP when two are equally near.
                if (distance < best) {
                    best = distance;
                    nearest = ap;
                }
            }
        }
        return nearest;
    }

    @Override
    public boolean isPointOnList(List<Ap> aps, PointF point, Ap selected) {
        // contains relies on Ap.equals, whereas isPointOnAp compares by identity with ==.
        return selected != null && aps != null && aps.contains(selected) && covers(selected, point);
    }

    @Override
    public boolean isPointOnAp(Ap ap, PointF point, Ap selected) {
        return ap != null && ap == selected && covers(ap, point);
    }

    private static boolean covers(Ap ap, PointF point) {
        int width = ap.getBitmapWidth() > 0 ? ap.getBitmapWidth() : DEFAULT_SIZE;
        int height = ap.getBitmapHeight() > 0 ? ap.getBitmapHeight() : DEFAULT_SIZE;
        // Edges count: with width 48, a point 24 pixels right of the centre still hits.
        return point != null && Math.abs(point.x - ap.getPointX()) <= width / 2F
            && Math.abs(point.y - ap.getPointY()) <= height / 2F;
    }
}
