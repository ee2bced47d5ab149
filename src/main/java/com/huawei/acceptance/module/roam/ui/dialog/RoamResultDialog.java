package com.huawei.acceptance.module.roam.ui.dialog;

import android.content.Context;

import com.huawei.acceptance.model.acceptance.ResultInfo;
import com.huawei.acceptance.module.roam.roamnew.dialog.RoamMessDialog;
import com.huawei.acceptance.module.roam.roamnew.entity.RoamResultInfo;

/**
 * The roam that a test without a floor plan has just recorded: the same detail as the roam
 * dialog of the newer roam screens, the roam's duration taken as its switch time.
 */
public class RoamResultDialog extends RoamMessDialog {
    public RoamResultDialog(Context context, ResultInfo info) {
        super(context, toRoamResult(info));
    }

    private static RoamResultInfo toRoamResult(ResultInfo info) {
        RoamResultInfo result = new RoamResultInfo();
        result.setRoamCount(info.getRoamCount());
        result.setBssidBefore(info.getBssidBefore());
        result.setNetGenerationBefore(info.getNetGenerationBefore());
        result.setRouteBefore(info.getRouteBefore());
        result.setRadioBefore(info.getRadioBefore());
        result.setBssidAfter(info.getBssidAfter());
        result.setNetGenerationAfter(info.getNetGenerationAfter());
        result.setRouteAfter(info.getRouteAfter());
        result.setRadioAfter(info.getRadioAfter());
        result.setLossTime(info.getLossTime());
        result.setSwitchTime(info.getRoamTime());
        return result;
    }
}
