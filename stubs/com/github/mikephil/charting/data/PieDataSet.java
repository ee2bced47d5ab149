/*
 * Stand-in replacing MPAndroidChart's PieDataSet (com.github.mikephil.charting.data), which no
 * registry here serves: the slices of a pie with the gap between them and the selection shift.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    private float mSliceSpace;
    private float mSelectionShift = Utils.convertDpToPixel(18f);

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    /**
     * @param space gap between slices in dp
     */
    public void setSliceSpace(float space) {
        mSliceSpace = Utils.convertDpToPixel(space);
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }

    /**
     * @param shift how far a highlighted slice reaches beyond the others, in dp
     */
    public void setSelectionShift(float shift) {
        mSelectionShift = Utils.convertDpToPixel(shift);
    }

    public float getSelectionShift() {
        return mSelectionShift;
    }
}
