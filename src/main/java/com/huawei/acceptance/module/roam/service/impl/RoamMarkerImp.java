package com.huawei.acceptance.module.roam.service.impl;

import android.graphics.PointF;

import com.huawei.acceptance.model.acceptance.RoamMakerNode;

import java.util.List;

/**
 * Finds the roam marker under a tap on the floor plan.
 */
public class RoamMarkerImp {
    /**
     * The index of the first marker whose tap area holds the point, or -1.
     */
    public int findMarkerIndex(List<RoamMakerNode> markers, PointF point) {
        for (int i = 0; i < markers.size(); i++) {
            if (markers.get(i).isSelect(point)) {
                return i;
            }
        }
        return -1;
    }
}
