/*
 * Flattens the buildings' floors into three parallel lists that share one index: the FloorInfo,
 * its building id and its shown label. showDialog finds the row of the current floor id and shows
 * a single-choice dialog over the labels. A tap passes that row's data to the listener and closes
 * the dialog. Any dismissal, whether from a tap or from backing out, then calls the listener's
 * setDismiss.
 */
package com.huawei.acceptance.module.exportpdfreport.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.huawei.acceptance.R;
import com.huawei.acceptance.moduleplanner.bean.BuildFloorBean;
import com.huawei.acceptance.moduleplanner.bean.FloorInfo;
import com.huawei.acceptance.moduleu.wlanplanner.service.IFloorSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every floor of the project's buildings as "building floor", the current one checked. A
 * tap hands the building id, floor name, floor id and floor type to the listener set at that
 * time.
 */
public class FloorSelectDialog {
    private final Context context;

    /**
     * The constructor fills floors, names and buildingIds in step, so index i in each list
     * describes the same floor.
     */
    private final List<FloorInfo> floors = new ArrayList<>();

    private final List<String> names = new ArrayList<>();

    private final List<String> buildingIds = new ArrayList<>();

    private final String floorId;

    private IFloorSelectListener listener;

    public FloorSelectDialog(Context context, List<BuildFloorBean> buildFloors, String floorId, String tag) {
        this.context = context;
        this.floorId = floorId;
        for (BuildFloorBean buildFloor : buildFloors) {
            for (FloorInfo floor : buildFloor.getFloorList()) {
                floors.add(floor);
                buildingIds.add(buildFloor.getBuild().getBuildingId());
                names.add(buildFloor.getBuild().getBuildingName() + " " + floor.getFloorName());
            }
        }
    }

    public void setFloorSelectListener(IFloorSelectListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        // Stays -1 when no floor id matches, which leaves no row checked; with duplicate ids the
        // last match wins.
        int checked = -1;
        for (int i = 0; i < floors.size(); i++) {
            if (floors.get(i).getFloorId() != null && floors.get(i).getFloorId().equals(floorId)) {
                checked = i;
            }
        }
        new AlertDialog.Builder(context)
            .setTitle(R.string.oldmoduleu_choose_floor)
            .setSingleChoiceItems(names.toArray(new String[0]), checked, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is the tapped row's index, so the same index picks the building id
                    // from the parallel list.
                    FloorInfo floor = floors.get(which);
                    if (listener != null) {
                        listener.selectFloor(buildingIds.get(which), floor.getFloorName(), floor.getFloorId(),
                            floor.getFloorType());
                    }
                    // Closing here also runs the dismiss listener below, so setDismiss is called
                    // after selectFloor.
                    dialog.dismiss();
                }
            })
            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (listener != null) {
                        listener.setDismiss();
                    }
                }
            })
            .show();
    }
}
