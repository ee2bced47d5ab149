/*
 * Shows two list dialogs in turn: the site's buildings, then the floors of the building tapped. A
 * floor tap stores both positions in preferences and gives the listener the building id and floor
 * id. When the constructor is given a floor id, it searches every building's floors and stores
 * where that floor was found. A floor choice, or a cancel of either list, calls
 * resetFloorDialogFlag on the listener. A null building list, floor map or deploy list is treated
 * as empty.
 */
package com.huawei.acceptance.moduleoperation.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.huawei.acceptance.libcommon.controllerbean.bean.ImageStatusFloorBean;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.localap.bean.BanFloorInfo;
import com.huawei.acceptance.moduleoperation.localap.view.CheckViewListener;

import java.util.Collections;
import java.util.List;

/**
 * The choice of a building, then of one of its floors, on the floor map screens. The position of
 * the building and floor chosen last is kept (preferences "banIndex" and "floorIndex") for the
 * next choice; a floor id given to it selects that floor.
 */
public class BanFloorPopup {
    private static final String BAN_INDEX = "banIndex";

    private static final String FLOOR_INDEX = "floorIndex";

    private final Context context;

    private final BanFloorInfo info;

    private final boolean showDeployState;

    private final PreferenceHelper preferences;

    private CheckViewListener listener;

    /**
     * @param showDeployState whether the buildings deployed as a whole are marked
     */
    public BanFloorPopup(Context context, BanFloorInfo info, boolean showDeployState, String floorId) {
        this.context = context;
        this.info = info;
        this.showDeployState = showDeployState;
        this.preferences = PreferenceHelper.getInstance(context);
        // A null floorId skips the search. The loop does not stop at a match, so if the same floor
        // id is listed under several buildings, the last building's position is the one stored.
        List<String> banIds = banIds();
        for (int ban = 0; floorId != null && ban < banIds.size(); ban++) {
            List<ImageStatusFloorBean> floors = floorsOf(banIds.get(ban));
            for (int floor = 0; floor < floors.size(); floor++) {
                if (floorId.equals(floors.get(floor).getFloorId())) {
                    setBanIndex(ban);
                    setFloorIndex(floor);
                }
            }
        }
    }

    public void setListener(CheckViewListener listener) {
        this.listener = listener;
    }

    public void show() {
        List<String> banIds = banIds();
        String[] names = new String[banIds.size()];
        // The deploy flags are matched to buildings by position. Buildings past the end of this
        // list are never marked.
        List<Boolean> deployed = info.getBanDeployList() == null ? Collections.emptyList() : info.getBanDeployList();
        for (int i = 0; i < names.length; i++) {
            // A building with no name is shown by its id. For example, id "B1" with no name and a
            // deploy flag of TRUE gives "B1" followed by the marker suffix.
            String name = info.getBanIdBanNameMap() == null ? null : info.getBanIdBanNameMap().get(banIds.get(i));
            boolean whole = showDeployState && i < deployed.size() && Boolean.TRUE.equals(deployed.get(i));
            names[i] = (name == null ? banIds.get(i) : name) + (whole ? " \u2713" : "");
        }
        // Tapping a building does not call closed(); the listener's flag is reset only when the
        // floor list ends.
        new AlertDialog.Builder(context).setTitle(R.string.operation_choose_building)
            .setItems(names, (dialog, which) -> showFloors(which))
            .setOnCancelListener(dialog -> closed())
            .show();
    }

    /**
     * Returns 0 when no position has been stored yet.
     */
    public int getBanIndex() {
        return preferences.getInt(BAN_INDEX, 0);
    }

    public void setBanIndex(int index) {
        preferences.putInt(BAN_INDEX, index);
    }

    public int getFloorIndex() {
        return preferences.getInt(FLOOR_INDEX, 0);
    }

    public void setFloorIndex(int index) {
        preferences.putInt(FLOOR_INDEX, index);
    }

    /**
     * The building position is read again from banIds(). Indexes are stored only when a floor is
     * tapped, so cancelling the floor list keeps the previous choice.
     */
    private void showFloors(int ban) {
        String banId = banIds().get(ban);
        List<ImageStatusFloorBean> floors = floorsOf(banId);
        String[] names = new String[floors.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = floors.get(i).getFloorName();
        }
        new AlertDialog.Builder(context).setTitle(R.string.operation_choose_floor)
            .setItems(names, (dialog, which) -> {
                // Both indexes are stored before the listener is told, so a listener that reads
                // getBanIndex or getFloorIndex sees the new choice.
                setBanIndex(ban);
                setFloorIndex(which);
                if (listener != null) {
                    listener.onFloorChanged(banId, floors.get(which).getFloorId());
                }
                closed();
            })
            .setOnCancelListener(dialog -> closed())
            .show();
    }

    private void closed() {
        if (listener != null) {
            listener.resetFloorDialogFlag();
        }
    }

    private List<String> banIds() {
        return info.getBanIds() == null ? Collections.emptyList() : info.getBanIds();
    }

    /**
     * A building missing from the floor map gets an empty list, which opens a floor dialog with no
     * items.
     */
    private List<ImageStatusFloorBean> floorsOf(String banId) {
        List<ImageStatusFloorBean> floors = info.getFloorMap() == null ? null : info.getFloorMap().get(banId);
        return floors == null ? Collections.emptyList() : floors;
    }
}
