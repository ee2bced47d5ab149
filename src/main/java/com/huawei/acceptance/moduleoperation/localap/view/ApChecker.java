package com.huawei.acceptance.moduleoperation.localap.view;

import android.graphics.PointF;

import com.huawei.acceptance.moduleoperation.localap.bean.Ap;

import java.util.List;

/**
 * Which AP a point on the floor picture falls on.
 */
public interface ApChecker {
    /** The AP whose picture covers the point (the nearest when several do); null for none. */
    Ap findApAt(List<Ap> aps, PointF point);

    /** Whether the point falls on the selected AP, which is one of aps. */
    boolean isPointOnList(List<Ap> aps, PointF point, Ap selected);

    /** Whether the point falls on ap and ap is the selected one. */
    boolean isPointOnAp(Ap ap, PointF point, Ap selected);
}
