/*
 * Serializable wrapper that attaches a float x/y position (pointFX, pointFY) to a RoamInfoMark
 * record; the accessors store and return the values and the reference as given.
 */
package com.huawei.acceptance.modulewifitool.module.quickacceptance.bean;

import com.huawei.acceptance.datacommon.database.bean.RoamInfoMark;

import java.io.Serializable;

public class ShowRoamInfoMark implements Serializable {

    private static final long serialVersionUID = 1L;

    private float pointFX;

    private float pointFY;

    /**
     * Shared by reference with whoever set it, because the setter does not copy it.
     */
    private RoamInfoMark roamInfoMark;

    public float getPointFX() {
        return pointFX;
    }

    public float getPointFY() {
        return pointFY;
    }

    public RoamInfoMark getRoamInfoMark() {
        return roamInfoMark;
    }

    public void setPointFX(float pointFX) {
        this.pointFX = pointFX;
    }

    public void setPointFY(float pointFY) {
        this.pointFY = pointFY;
    }

    public void setRoamInfoMark(RoamInfoMark roamInfoMark) {
        this.roamInfoMark = roamInfoMark;
    }
}
