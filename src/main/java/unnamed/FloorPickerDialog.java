/*
 * Shows a dialog anchored at the bottom of the screen with two linked wheels, buildings and the
 * floors of the chosen building, and returns the chosen floor's id and type through a
 * StatusCallback. The constructor indexes the supplied beans into an id list and id-keyed maps.
 * initDialog then inflates the layout, binds the views, restores the last selection in loadState
 * and wires the buttons. Turning the building wheel rebuilds the floor labels and adapter and
 * resets the floor to the first entry. Confirming stores the building id and floor index in
 * SettingsStore under "banid" and "floorpost", and loadState reads them back the next time the
 * dialog is built.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.commview.wheelview.view.WheelView;
import com.huawei.acceptance.moduleplanner.R;
import com.huawei.acceptance.moduleplanner.bean.BuildFloorBean;
import com.huawei.acceptance.moduleplanner.bean.FloorInfo;
import com.huawei.wlanapp.commview.wheelview.service.OnWheelChangedListener;
import com.huawei.wlanapp.commview.wheelview.service.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FloorPickerDialog {
    /**
     * Receives the chosen floor or the cancel notice; both paths dereference it without a null
     * check, so setListener must run before the user confirms or cancels.
     */
    private StatusCallback listener;

    private Activity activity;

    private Dialog dialog;

    private WheelView buildingWheel;

    private WheelView floorWheel;

    /**
     * Building ids in input order; buildNameItems holds the display label for each id at the same
     * position, so buildIndex selects in both.
     */
    private List<String> buildIds = new ArrayList<String>(16);

    private List<String> buildNames = new ArrayList<String>(16);

    /**
     * Shortened labels shown by the building wheel, produced by shortenNames during loadState.
     */
    private List<String> buildNameItems = new ArrayList<String>(16);

    /**
     * Maps each building id to its name; when an id repeats, the later bean's name wins.
     */
    private Map<String, String> buildIdToName = new HashMap<String, String>(16);

    /**
     * Floor lists keyed by building id, read by loadState, the building wheel listener and
     * confirmSelection.
     */
    private Map<String, List<FloorInfo>> buildFloors = new HashMap<String, List<FloorInfo>>(16);

    /**
     * Labels on the floor wheel, rebuilt from the selected building's floors in loadState and
     * whenever the building wheel changes.
     */
    private List<String> floorNames = new ArrayList<String>(16);

    /**
     * Building id restored from storage; it is set only during loadState and does not follow later
     * wheel turns.
     */
    private String selectedBuildId;

    /**
     * Floor id that, when present, overrides the stored floor index during loadState.
     */
    private String initialFloorId = "";

    private List<FloorInfo> emptyFloors = new ArrayList<FloorInfo>(16);

    /**
     * Compared with "project" in confirmSelection to decide whether a building with no floors can
     * be confirmed with empty results.
     */
    private String projectType = "";

    private TextView cancelButton;

    private TextView sureButton;

    private WheelListAdapter buildAdapter;

    private WheelListAdapter floorAdapter;

    // 楼栋索引
    private int buildIndex;

    // 楼层索引
    private int floorIndex;

    public FloorPickerDialog(Activity activity, List<BuildFloorBean> buildFloorBeans,
        String initialFloorId) {
        this.activity = activity;
        // A null or empty list leaves every collection empty, so both wheels get empty adapters.
        int listLength = buildFloorBeans == null || buildFloorBeans.isEmpty()
            ? 0 : buildFloorBeans.size();
        for (int i = 0; i < listLength; i++) {
            buildIds.add(buildFloorBeans.get(i).getBuild().getBuildingId());
            buildNames.add(buildFloorBeans.get(i).getBuild().getBuildingName());
            buildIdToName.put(buildFloorBeans.get(i).getBuild().getBuildingId(),
                buildFloorBeans.get(i).getBuild().getBuildingName());
            // Empty floor lists are replaced by the shared emptyFloors instance; any other list,
            // including null, is stored as given.
            if (buildFloorBeans.get(i) != null && buildFloorBeans.get(i).getFloorList() != null
                && buildFloorBeans.get(i).getFloorList().isEmpty()) {
                buildFloors.put(buildFloorBeans.get(i).getBuild().getBuildingId(), emptyFloors);
            } else {
                buildFloors.put(buildFloorBeans.get(i).getBuild().getBuildingId(),
                    buildFloorBeans.get(i).getFloorList());

            }
        }

        // Must be assigned before initDialog, because loadState reads it while the dialog is
        // built.
        this.initialFloorId = initialFloorId;
        initDialog();
    }

    /**
     * setup floor wheel
     */
    private void setupFloorWheel() {
        // Once scrolling stops, redraws the floor wheel unless there are no floors or the label
        // under the selector is empty.
        floorWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                List<String> item_city = FloorPickerDialog.this.floorNames;
                if (item_city.isEmpty() || NetworkStrings.isNullOrEmpty(item_city.get(
                    wheel.getCurrentItem()))) {
                    return;
                }
                floorWheel.invalidateWheel(true);
            }
        });
        floorWheel.addChangeListener(this::onFloorChanged);
    }

    /**
     * setup building wheel
     */
    private void setupBuildingWheel() {
        // Once scrolling stops, redraws the floor wheel unless the current building label is
        // empty.
        buildingWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                int index = wheel.getCurrentItem();
                if (NetworkStrings.isNullOrEmpty(buildNameItems.get(index))) {
                    return;
                }
                floorWheel.invalidateWheel(true);
            }
        });
        buildingWheel.addChangeListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Switching building discards the previous floor position: floorNames is rebuilt,
                // floorIndex becomes 0 and a new adapter is installed. confirmSelection therefore
                // reports the first floor unless the floor wheel is turned afterwards.
                int index = wheel.getCurrentItem();
                buildIndex = index;
                String id = buildIds.get(buildIndex);
                // A null id returns before floorNames is rebuilt, so the floor wheel keeps the
                // previous building's floors.
                if (id == null) {
                    return;
                }
                List<FloorInfo> floorList = buildFloors.get(id);
                floorNames = buildFloorNameList(floorList);

                if (floorNames != null && !floorNames.isEmpty()) {
                    // With no floors the wheel position is left as it was, but floorIndex still
                    // resets to 0 below.
                    floorWheel.setCurrentItem(0);
                }
                floorIndex = 0;
                floorAdapter = new WheelListAdapter(activity, floorNames, floorIndex,
                    R.layout.item_banpick, R.id.tempValue);
                floorWheel.setWheelViewAdapter(floorAdapter);

                if (NetworkStrings.isNullOrEmpty(buildNameItems.get(index))) {
                    return;
                }
                floorWheel.invalidateWheel(true);
            }
        });
        setupFloorWheel();
    }

    /**
     * dismiss does not fire the OnCancelListener, so this button closes the dialog without
     * notifying the listener; cancelling, for example with the back key, does reach
     * onDialogCancel.
     */
    private void onCancelClick(View view) {
        dialog.dismiss();
    }

    /**
     * Runs on cancellation and reports it as listener.onStart(); touches outside the dialog do not
     * cancel it.
     */
    private void onDialogCancel(DialogInterface dialogInterface) {
        listener.onStart();
    }

    private void onSureClick(View view) {
        confirmSelection();
    }

    /**
     * Keeps floorIndex in step with the wheel, so confirmSelection reports the floor under the
     * selector.
     */
    private void onFloorChanged(WheelView wheel, int oldValue, int newValue) {
        int index = wheel.getCurrentItem();
        floorIndex = index;
        if (NetworkStrings.isNullOrEmpty(floorNames.get(index))) {
            return;
        }
        floorWheel.invalidateWheel(true);
    }

    /**
     * Persists the pair that loadState restores as the initial wheel positions.
     */
    private void saveSelection(String buildingId, int floorIndex) {
        SettingsStore.getInstance(activity).putString("banid", buildingId);
        SettingsStore.getInstance(activity).putInt("floorpost", floorIndex);
    }

    /**
     * Reads the building at buildIndex and the floor at floorIndex. A building with an empty floor
     * list shows a toast and leaves the dialog open, unless projectType equals "project" after
     * trimming; in that case an empty id and type are reported and the dialog closes. With no
     * buildings, or with a null floor list, the dialog closes without calling onResult.
     */
    private void confirmSelection() {
        if (!buildIds.isEmpty()) {
            String buildingId = buildIds.get(buildIndex);
            List<FloorInfo> floorTypeList = buildFloors.get(buildingId);
            if (floorTypeList != null && floorTypeList.isEmpty()) {
                if (!NetworkStrings.equalsTrimmed(projectType, "project")) {
                    ToastUtil2.getInstance().showToast(activity,
                        activity.getResources().getString(R.string.acceptance_null_floor));
                } else {
                    listener.onResult("", "");
                    dialog.dismiss();
                }
                return;
            }
            // 把选中的楼栋和楼层保存，以便下次弹出时默认显示
            saveSelection(buildingId, floorIndex);

            // 通过回调函数返回 楼层ID 楼层类型
            List<FloorInfo> floorList = buildFloors.get(buildingId);
            if (floorList != null) {
                listener.onResult(floorList.get(floorIndex).getFloorId(),
                    floorList.get(floorIndex).getFloorType());
            }
        }
        dialog.dismiss();
    }

    private FloorPickerDialog initDialog() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_popup_floor_planner, null);

        // Stretches the content view to at least the display width, so the sheet spans the screen.
        WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (manager != null) {
            // 设置控件的最小宽度
            view.setMinimumWidth(manager.getDefaultDisplay().getWidth());
        }

        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // 设置dialog的位置
        Window window = dialog.getWindow();

        if (window != null) {
            // Pins the dialog to the bottom-left corner with zero offsets.
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            window.setAttributes(lp);
        }
        // Order matters: loadState configures the wheels found by bindViews, and it registers the
        // wheel listeners only after restoring the positions.
        bindViews(view);
        loadState();
        bindListeners();

        return this;
    }

    // 判断该集合中元素是否有重复
    private boolean hasNoDuplicates(List<String> duplicate) {
        // Compares every pair once, so the cost is quadratic in the list size; an empty or
        // single-entry list counts as free of duplicates.
        int size = duplicate.size();
        for (int i = 0; i < size; i++) {
            String string = duplicate.get(i);
            for (int j = i + 1; j < size; j++) {
                if (string.equals(duplicate.get(j))) {
                    return false;
                }
            }
        }
        return true;
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(this::onCancelClick);
        dialog.setOnCancelListener(this::onDialogCancel);
        sureButton.setOnClickListener(this::onSureClick);
    }

    private void bindViews(View view) {
        cancelButton = (TextView) view.findViewById(R.id.btn_cancel);
        sureButton = (TextView) view.findViewById(R.id.btn_sure);
        buildingWheel = (WheelView) view.findViewById(R.id.wv_province);
        floorWheel = (WheelView) view.findViewById(R.id.city_province);
    }

    /**
     * A null floor list yields an empty label list; floor labels are shortened the same way as
     * building names.
     */
    private List<String> buildFloorNameList(List<FloorInfo> floors) {
        // 楼层名称列表
        List<String> floorNames = new ArrayList<>(16);
        if (floors != null) {
            int len = floors.size();
            for (int i = 0; i < len; i++) {
                floorNames.add(floors.get(i).getFloorName());
            }
        }
        return shortenNames(floorNames);
    }

    private List<String> buildBuildingNames() {
        // Looks names up by id in buildIds order, so each label's position matches buildIds and
        // buildIndex.
        List<String> buildingNames = new ArrayList<>(16);
        int length = buildIds.size();
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                String buildId = buildIds.get(i);
                String buildName = buildIdToName.get(buildId);
                buildingNames.add(buildName);
            }
        }
        return shortenNames(buildingNames);
    }

    /**
     * A label longer than 10 characters keeps its first 10 plus "...". If that makes two labels
     * equal, each long label keeps its last 10 instead. For example, "Building A North" and
     * "Building A South" both become "Building A...", so the second pass gives "...ng A North" and
     * "...ng A South". The second pass is returned without another duplicate check.
     */
    private List<String> shortenNames(List<String> names) {
        List<String> normalizedNames = new ArrayList<>(16);
        int length = names.size();
        for (int i = 0; i < length; i++) {
            String caption = names.get(i);
            if (caption.length() > 10) {
                caption = caption.substring(0, 10) + "...";
            }
            normalizedNames.add(caption);
        }
        if (hasNoDuplicates(normalizedNames)) {
            return normalizedNames;
        }
        normalizedNames.clear();
        for (int j = 0; j < length; j++) {
            String sending = names.get(j);
            if (sending.length() > 10) {
                sending = "..." + sending.substring(sending.length() - 10, sending.length());
            }
            normalizedNames.add(sending);
        }
        return normalizedNames;
    }

    private void loadState() {
        // 获取Wheel的当前最后选中的index
        floorIndex = SettingsStore.getInstance(activity).getInt("floorpost", -1);
        selectedBuildId = SettingsStore.getInstance(activity).getString("banid", "");
        // If the saved id is not found, buildIndex keeps its current value, which is 0 on first
        // load.
        for (int i = 0; i < buildIds.size(); i++) {
            if (buildIds.get(i).equals(selectedBuildId)) {
                buildIndex = i;
                break;
            }
        }
        if (floorIndex == -1 || buildIndex == -1) {
            floorIndex = 0;
            buildIndex = 0;
        }
        buildNameItems = buildBuildingNames();

        if (buildIndex >= buildIds.size()) {
            buildIndex = 0;
        }

        // A match for initialFloorId among the saved building's floors overrides the stored floor
        // index and is persisted immediately; if several floors match, the last one wins. The
        // search uses the saved id, so nothing changes when that building is absent from the list.
        if (!NetworkStrings.isNullOrEmpty(initialFloorId)) {
            if (buildFloors != null) {
                if (buildFloors.get(selectedBuildId) != null) {
                    for (int i = 0; i < buildFloors.get(selectedBuildId).size(); i++) {
                        if (buildFloors.get(selectedBuildId)
                            .get(i)
                            .getFloorId()
                            .equals(initialFloorId)) {
                            floorIndex = i;
                            saveSelection(selectedBuildId, floorIndex);
                        }
                    }
                }
            }
        }

        // An unknown saved building id falls back to the building at buildIndex and its first floor.
        if (!buildIds.isEmpty() && !buildIds.contains(selectedBuildId)) {
            selectedBuildId = buildIds.get(buildIndex);
            floorIndex = 0;
        }
        // With no buildings the lookup returns null, and the floor wheel gets an empty list.
        floorNames = buildFloorNameList(buildFloors.get(selectedBuildId));

        buildAdapter = new WheelListAdapter(activity, buildNameItems, buildIndex,
            R.layout.item_banpick, R.id.tempValue);
        floorAdapter = new WheelListAdapter(activity, floorNames, floorIndex, R.layout.item_banpick,
            R.id.tempValue);

        // Both wheels show five rows, and their adapters are created with the restored indexes.
        buildingWheel.setVisibleItems(5);
        buildingWheel.setAddText("ban");
        buildingWheel.setWheelViewAdapter(buildAdapter);
        buildingWheel.setCurrentItem(buildIndex);

        floorWheel.setVisibleItems(5);
        floorWheel.setAddText("floor");
        floorWheel.setWheelViewAdapter(floorAdapter);
        floorWheel.setCurrentItem(floorIndex);

        // Listeners are added after the setCurrentItem calls, so restoring the positions does not
        // trigger the building listener and reset the floor.
        setupBuildingWheel();
    }

    /**
     * setup listener
     *
     * @param listener listener
     */
    public void setListener(StatusCallback listener) {
        this.listener = listener;
    }

    /**
     * show dialog
     */
    public FloorPickerDialog show() {
        dialog.show();
        return this;
    }

}
