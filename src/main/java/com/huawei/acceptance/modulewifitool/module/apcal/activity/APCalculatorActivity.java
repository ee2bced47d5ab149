/*
 * Collects a Wi-Fi planning request from one form and hands it to APCalculatorDetailActivity as a
 * CalDetail. onCreate seeds one ceiling room scene, binds a list adapter to the shared roomScenes
 * list, builds the room-type tabs, and wires the mode buttons, environment tabs, calculate button
 * and AR/firewall sections. Tapping a room-type tab appends a RoomScene to roomScenes, and each
 * row writes its edits back into its RoomScene. Changing the environment tab or the carrier/EBG
 * mode rebuilds only the tabs through refreshScenes, so rows already added stay in the list.
 * calculate checks the project, then the switches, then the mode-specific fields, and stops with a
 * toast at the first failure.
 */
package com.huawei.acceptance.modulewifitool.module.apcal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.tabs.TabLayout;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.model.CalDetail;
import com.huawei.acceptance.modulewifitool.model.RoomScene;
import com.huawei.acceptance.modulewifitool.model.SwitchScene;
import com.huawei.acceptance.modulewifitool.moduleu.ble.activity.BleMsgHistoryListActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ApCalPickerDialog;
import unnamed.PickerCallback;
import unnamed.ResourceUtils;
import unnamed.CollectionUtils2;
import unnamed.AppConstants;
import unnamed.CommonAdapter;
import unnamed.EditTextHelper;
import unnamed.ViewHolder;
import unnamed.MathUtils;

/**
 * ap计算器主页面
 */
public class APCalculatorActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shared by the adapter, tab clicks (add), row delete icons (remove), validation and
     * CalDetail.setApList; onCreate seeds it with one INDOOR_ROOM_CEILING scene.
     */
    private List<RoomScene> roomScenes = new ArrayList<>();

    /**
     * onCreate replaces this with a fixed-size list of the three outdoor types; refreshScenes uses
     * it whenever environmentIndex is not 0.
     */
    private List<RoomScene.Type> outdoorRoomTypes = new ArrayList<>();

    // 环境索引
    private int environmentIndex;

    // 部署场景 0是运营商, 1是EBG
    private int deploymentMode;

    /**
     * Built in setupRoomSceneList and notified after every add or remove on roomScenes so the
     * ListView redraws.
     */
    private CommonAdapter roomSceneAdapter;

    /**
     * Set to this in onCreate; used for toasts and the detail Intent.
     */
    private Context context;

    /**
     * Shows the display name of the chosen AR type, while arTypeValue holds that type's getType()
     * code for CalDetail.
     */
    private TextView arLabel;

    /**
     * Kept mutually exclusive with fw50gRadio through checkExclusive; when checked, the 2.5G
     * firewall model string is stored, otherwise the other model string.
     */
    private RadioButton fw25gRadio;

    private RadioButton fw50gRadio;

    /**
     * Paired with the SIC button; when checked, CalDetail gets the external RU label, otherwise
     * the SIC card label.
     */
    private RadioButton ruRadio;

    // arType
    private String arTypeValue = "";

    /**
     * Its visibility is the AR on/off state, which fillDetailFromInputs reads as hasAR.
     */
    private View arLayout;

    /**
     * Its visibility is the firewall on/off state, which fillDetailFromInputs reads as hasFW.
     */
    private View fwLayout;

    /**
     * AC terminal section, visible only in EBG mode.
     */
    private View acSceneLayout;

    /**
     * Switch section, visible only in carrier mode.
     */
    private View switchSceneLayout;

    private View projectArSceneLayout;

    private View projectFwSceneLayout;

    /**
     * Set to 0, 1 or 2 by the three 5G radio buttons and stored as ar5gCount; stays 2 until one of
     * them is tapped.
     */
    private int fiveGIndex = 2;

    /**
     * Shows "*" plus the scene hint of the last tapped room-type tab. It must be assigned before
     * refreshTabs first runs, because both the tabs and the listener use it.
     */
    private TextView sceneTipView;

    /**
     * Created once on the first refreshTabs call and re-attached after each rebuild, so later
     * calls reuse the list and tip view captured the first time.
     */
    private TabLayout.OnTabSelectedListener tabListener;

    /**
     * Resets a tab to black text on a white background; tabs without a custom view are left alone.
     */
    private static void setTabUnselectedStyle(TabLayout.Tab tab) {
        if (tab == null || tab.getCustomView() == null) {
            return;
        }

        View tabCustomView = tab.getCustomView();
        if (tabCustomView == null) {
            return;
        }
        TextView textView = (TextView) tabCustomView.findViewById(R.id.tab);
        View linearLayout = tabCustomView.findViewById(R.id.layout_tab);
        textView.setTextColor(ResourceUtils.getColor(R.color.word_black));
        linearLayout.setBackgroundResource(R.drawable.tab_ap_cal_item_white);
    }

    /**
     * The label text is the switch state itself. The toggle handlers read it back by comparing it
     * with the "on" string, so the label must only be set here.
     */
    private void setSwitchText(boolean isOn, TextView textView) {
        textView.setText(isOn
                ? getResources().getString(com.huawei.acceptance.moduleoperation.R.string.wifi_auto_switch_on)
                : getResources().getString(com.huawei.acceptance.moduleoperation.R.string.wifi_auto_switch_off));
        textView.setTextColor(isOn
                ? ResourceUtils.getColor(com.huawei.acceptance.moduleoperation.R.color.icon_blue)
                : ResourceUtils.getColor(com.huawei.acceptance.moduleoperation.R.color.word_gray));
    }

    /**
     * Closes the calculator.
     */
    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Lists five AR types in a fixed order. The picker gets an empty first column and the names as
     * its second column, and index2 looks up the same position in data, so showList and data must
     * keep the same order.
     */
    private void showArTypePicker() {
        String title = getString(R.string.scenario_branch);
        final List<CalDetail.ARType> data = Arrays.asList(CalDetail.ARType.SOHO,
                CalDetail.ARType.SMALL,
                CalDetail.ARType.MEDIUM, CalDetail.ARType.MEDIUM_DUAL_POWER, CalDetail.ARType.LARGE);
        List<String> showList = new ArrayList<>();
        for (CalDetail.ARType arType : data) {
            showList.add(arType.getName(this));
        }
        ApCalPickerDialog apCalPickerDialog =
                new ApCalPickerDialog(this, title, new ArrayList<String>(), showList, null);
        apCalPickerDialog.showWithSelection(0, 0);
        apCalPickerDialog.showDialog();
        apCalPickerDialog.setCallback(new PickerCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm(String value1, int index1, int index2) {
                arLabel.setText(value1);
                arTypeValue = data.get(index2).getType();
            }
        });
    }

    /**
     * Opens the history list activity.
     */
    private void openHistory(View view) {
        Intent intent = new Intent(this, BleMsgHistoryListActivity.class);
        // Passes AppConstants.xlsDir under the "data" extra.
        intent.putExtra("data", AppConstants.xlsDir);
        startActivity(intent);
    }

    /**
     * Offers three capacity levels. On confirm, index 0 maps to NO, 1 to LOW and any other index
     * to HIGH, so the string order must match this mapping. The label and the RoomScene are both
     * updated.
     */
    private void showExtranetPicker(final TextView textView, final RoomScene roomScene) {
        String title = getString(R.string.external_network_capacity);
        final ArrayList<String> data = new ArrayList<>();
        data.addAll(Arrays.asList(getString(R.string.no_capacity),
                getString(R.string.low_capacity),
                getString(R.string.high_capacity)));
        ApCalPickerDialog apCalPickerDialog =
                new ApCalPickerDialog(this, title, new ArrayList<String>(), data, null);
        apCalPickerDialog.showWithSelection(0, 0);
        apCalPickerDialog.showDialog();
        apCalPickerDialog.setCallback(new PickerCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm(String value1, int index1, int index2) {
                textView.setText(value1);
                if (index2 == 0) {
                    roomScene.setTypeExtranet(RoomScene.TypeExtranet.NO);
                } else if (index2 == 1) {
                    roomScene.setTypeExtranet(RoomScene.TypeExtranet.LOW);
                } else {
                    roomScene.setTypeExtranet(RoomScene.TypeExtranet.HIGH);
                }
            }
        });
    }

    /**
     * Rebuilds the tabs for the current environment and mode. Indoor (index 0) uses getRoomTypes,
     * which depends on deploymentMode, and any other index uses the outdoor list. roomScenes is
     * not cleared.
     */
    private void refreshScenes() {
        List<RoomScene.Type> roomTypes = getRoomTypes();
        if (environmentIndex == 0) {
            refreshTabs(roomScenes, roomTypes);
        } else {
            refreshTabs(roomScenes, outdoorRoomTypes);
        }
    }

    /**
     * Highlights a tab with blue text and a blue background; null tabs and tabs without a custom
     * view are ignored.
     */
    private void setTabSelectedStyle(TabLayout.Tab tab) {
        if (tab == null) {
            return;
        }

        View tabCustomView = tab.getCustomView();
        if (tabCustomView == null) {
            return;
        }
        TextView textView = (TextView) tabCustomView.findViewById(R.id.tab);
        View linearLayout = tabCustomView.findViewById(R.id.layout_tab);
        textView.setTextColor(getColor(R.color.blue));
        linearLayout.setBackgroundResource(R.drawable.tab_ap_cal_item_blue);
    }

    /**
     * Only onTabUnselected acts, turning the tab back to white. Highlighting happens in each tab's
     * own click handler in createTab, not in onTabSelected.
     */
    private TabLayout.OnTabSelectedListener createTabListener(
            final List<RoomScene> roomScenes, final TextView sceneTipView) {
        return new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabUnselectedStyle(tab);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
    }

    /**
     * Wires the AR and firewall toggles, the three-way 5G choice, and the RU/SIC and
     * firewall-model pairs. It runs last in onCreate, so the layout fields it assigns exist before
     * any user click.
     */
    private void initSceneViews() {
        projectArSceneLayout = findViewById(R.id.layout_project_scene_ar);
        projectFwSceneLayout = findViewById(R.id.layout_project_scene_fw);

        arLayout = findViewById(R.id.layout_ar);
        final TextView tb_switch = (TextView) findViewById(R.id.tb_switch_ar);
        tb_switch.setOnClickListener(view -> {
            // Reads the current state from the label, then inverts it for both the label and the
            // layout visibility.
            boolean isOn = tb_switch.getText().toString()
                    .equals(getString(com.huawei.acceptance.moduleoperation.R.string.wifi_auto_switch_on));
            setSwitchText(!isOn, tb_switch);
            arLayout.setVisibility(!isOn ? View.VISIBLE : View.GONE);
        });
        fwLayout = findViewById(R.id.layout_fw);
        final TextView switchButton = (TextView) findViewById(R.id.switch_fw);
        switchButton.setOnClickListener(view -> {
            boolean isOn = switchButton.getText().toString()
                    .equals(getString(com.huawei.acceptance.moduleoperation.R.string.wifi_auto_switch_on));
            setSwitchText(!isOn, switchButton);
            fwLayout.setVisibility(!isOn ? View.VISIBLE : View.GONE);
        });
        RadioButton radioButtonFiveG0 = (RadioButton) findViewById(R.id.btn_5G0);
        RadioButton radioButtonFiveG1 = (RadioButton) findViewById(R.id.btn_5G1);
        RadioButton radioButtonFiveG2 = (RadioButton) findViewById(R.id.btn_5G2);

        ruRadio = (RadioButton) findViewById(R.id.btn_5g_ru);
        final RadioButton btnSic = (RadioButton) findViewById(R.id.btn_5g_sic);

        radioButtonFiveG0.setOnClickListener(v -> {
            // Records the index before updating the radios, so fiveGIndex and the checked button
            // match.
            fiveGIndex = 0;
            selectFiveGRadio(radioButtonFiveG0, radioButtonFiveG1, radioButtonFiveG2);
        });
        radioButtonFiveG1.setOnClickListener(v -> {
            fiveGIndex = 1;
            selectFiveGRadio(radioButtonFiveG1, radioButtonFiveG0, radioButtonFiveG2);
        });
        radioButtonFiveG2.setOnClickListener(v -> {
            fiveGIndex = 2;
            selectFiveGRadio(radioButtonFiveG2, radioButtonFiveG1, radioButtonFiveG0);
        });

        ruRadio.setOnClickListener(v -> {
            checkExclusive(ruRadio, btnSic);
        });
        btnSic.setOnClickListener(v -> {
            checkExclusive(btnSic, ruRadio);
        });

        arLabel = (TextView) findViewById(R.id.btn_ar_scene);
        arLabel.setOnClickListener(v -> {
            showArTypePicker();
        });

        fw25gRadio = (RadioButton) findViewById(R.id.btn_fw_25g);
        fw50gRadio = (RadioButton) findViewById(R.id.btn_fw_50g);
        fw25gRadio.setOnClickListener(v -> {
            checkExclusive(fw25gRadio, fw50gRadio);
        });
        fw50gRadio.setOnClickListener(v -> {
            checkExclusive(fw50gRadio, fw25gRadio);
        });
    }

    /**
     * The first argument is checked and the other two are cleared, whatever the parameter names
     * say. Callers pass the tapped button first.
     */
    private void selectFiveGRadio(RadioButton radioButtonFiveG1, RadioButton radioButtonFiveG0,
                                  RadioButton radioButtonFiveG2) {
        checkExclusive(radioButtonFiveG1, radioButtonFiveG0);
        radioButtonFiveG2.setChecked(false);
    }

    /**
     * Checks the first button and clears the second, making each pair behave like a radio group.
     */
    private void checkExclusive(RadioButton radioButton1, RadioButton radioButton2) {
        radioButton1.setChecked(true);
        radioButton2.setChecked(false);
    }

    /**
     * Each row shows the scene's name and hint and binds its EditText to the scene's value. Edits
     * are parsed with MathUtils.stringToIntOrZero and stored straight into the RoomScene.
     */
    private void setupRoomSceneList(List<RoomScene> roomScenes) {
        // 房间场景
        ListView listView = findViewById(R.id.room_scene_listview);
        roomSceneAdapter = new CommonAdapter<RoomScene>(this, roomScenes, R.layout.item_room_scene_layout) {
            @Override
            public void convert(ViewHolder holder, final RoomScene info) {
                TextView textView = (TextView) holder.getView(R.id.txt_name);
                textView.setText(info.getName());
                EditText editText = (EditText) holder.getView(R.id.edt_value);
                editText.setHint(info.getHint());
                EditTextHelper.getInstance().setTextAndWatcher(editText, info.getValue(),
                        createTextWatcher(s -> info.setValue(MathUtils.stringToIntOrZero(s))));
                holder.getView(R.id.img_delete).setOnClickListener(v -> {
                    // Removes this scene from the shared list that calculate later passes to
                    // CalDetail, then redraws.
                    roomScenes.remove(info);
                    roomSceneAdapter.notifyDataSetChanged();
                });
                View layout = holder.getView(R.id.layout_project_scene_distributed);
                layout.setVisibility(
                        info.getType() == RoomScene.Type.INDOOR_DISTRIBUTED ? View.VISIBLE : View.GONE);
                // Only INDOOR_DISTRIBUTED rows get the extranet capacity picker. Other rows hide
                // that section and return.
                if (info.getType() != RoomScene.Type.INDOOR_DISTRIBUTED) {
                    return;
                }
                TextView textViewExtranet = (TextView) holder.getView(R.id.txt_extranet);
                textViewExtranet.setOnClickListener(view -> {
                    showExtranetPicker(textViewExtranet, info);
                });
            }
        };

        listView.setAdapter(roomSceneAdapter);
    }

    /**
     * EBG mode (deploymentMode 1) needs only the AC terminal count after the shared checks.
     * Carrier mode fills the switch, AR and firewall data through fillDetailFromInputs. Each
     * helper returns true after showing a toast, and that aborts the calculation.
     */
    private void calculate(EditText title_name, EditText terminal_number, EditText building_number,
                           EditText floor_number, EditText core_Switch_number, View view) {
        boolean isEbg = deploymentMode == 1;
        String name = title_name.getText().toString();
        if (validateProjectInput(name)) {
            return;
        }

        String wiredNumber = terminal_number.getText().toString();
        String buildingNum = building_number.getText().toString();
        String floorNum = floor_number.getText().toString();
        String coreSwitchNum = core_Switch_number.getText().toString();
        if (validateSwitchInput(isEbg, wiredNumber, buildingNum, floorNum, coreSwitchNum)) {
            return;
        }

        CalDetail calDetail = new CalDetail();
        calDetail.setEBG(isEbg);
        calDetail.setName(name);
        // Passes the live roomScenes list, not a snapshot.
        calDetail.setApList(roomScenes);
        if (isEbg) {
            EditText terminalNumber = (EditText) findViewById(R.id.edt_ac_terminal_count);
            String terminalCount = terminalNumber.getText().toString();
            if (TextUtils.isEmpty(terminalCount)) {
                Toast.makeText(context, R.string.the_ac_plan_cannot_be_empty, Toast.LENGTH_SHORT).show();
                return;
            } else {
                calDetail.setAcTerminals(MathUtils.stringToIntOrZero(terminalCount));
            }
        } else if (fillDetailFromInputs(wiredNumber, buildingNum, floorNum, coreSwitchNum,
                calDetail)) {
            return;
        }

        Intent intent = new Intent(context, APCalculatorDetailActivity.class);
        // The detail screen reads the request under the "extra" key.
        intent.putExtra("extra", calDetail);
        startActivity(intent);
    }

    /**
     * Returns true when a required field is missing, after showing a toast. Switch counts are
     * always set. AR and firewall data are added only when their layouts are visible.
     */
    private boolean fillDetailFromInputs(String wiredNumber, String buildingNum,
                                         String floorNum, String coreSwitchNum, CalDetail calDetail) {
        SwitchScene switchScene = new SwitchScene();
        switchScene.setWiredTerminalCount(MathUtils.stringToIntOrZero(wiredNumber));
        switchScene.setBuildingCount(MathUtils.stringToIntOrZero(buildingNum));
        switchScene.setFloorCount(MathUtils.stringToIntOrZero(floorNum));
        switchScene.setCoreSwitchCount(MathUtils.stringToIntOrZero(coreSwitchNum));
        calDetail.setSwitchList(switchScene);
        calDetail.setHasAR(arLayout.getVisibility() == View.VISIBLE);
        calDetail.setHasFW(fwLayout.getVisibility() == View.VISIBLE);
        EditText arCount = findViewById(R.id.edt_ar_count);
        String arCountText = arCount.getText().toString();
        if (calDetail.isHasAR()) {
            // AR needs both a type chosen in the picker and a count. arTypeValue stays "" until
            // the picker is confirmed.
            if (TextUtils.isEmpty(arTypeValue) || TextUtils.isEmpty(arCountText)) {
                Toast.makeText(context, R.string.ar_plan_cannot_empty, Toast.LENGTH_SHORT).show();
                return true;
            }
            calDetail.setArType(arTypeValue);
            calDetail.setArCount(MathUtils.stringToIntOrZero(arCountText));
            // Stores the 5G choice index (0, 1 or 2), not a count typed by the user.
            calDetail.setAr5gCount(fiveGIndex);
            calDetail.setAr5gType(getString(ruRadio.isChecked() ? R.string.external_5g_ru
                    : R.string.card_5g_sic));
        }
        if (calDetail.hasFW()) {
            EditText fw = findViewById(R.id.edt_fw_count);
            String countText = fw.getText().toString();
            if (TextUtils.isEmpty(countText)) {
                Toast.makeText(context, R.string.firewall_cannot_be_empty, Toast.LENGTH_SHORT).show();
                return true;
            }
            calDetail.setFwType(fw25gRadio.isChecked() ? "Eudemon1000E-F25" : "Eudemon1000E-F55");
            calDetail.setFwCount(MathUtils.stringToIntOrZero(countText));
        }
        return false;
    }

    /**
     * Applies only in carrier mode and returns true on failure. All four fields must be filled,
     * and the floor count must be at least the building count: 3 buildings with 2 floors is
     * rejected, while 3 and 3 passes.
     */
    private boolean validateSwitchInput(boolean isEbg, String wiredNumber, String buildingNum, String floorNum,
                                        String coreSwitchNum) {
        if (!isEbg) {
            if (TextUtils.isEmpty(wiredNumber) || TextUtils.isEmpty(buildingNum)
                    || TextUtils.isEmpty(floorNum)
                    || TextUtils.isEmpty(coreSwitchNum)) {
                Toast.makeText(context, R.string.switch_plan_cannot_be_empty, Toast.LENGTH_SHORT).show();
                return true;
            }

            if (MathUtils.stringToIntOrZero(floorNum) < MathUtils.stringToIntOrZero(buildingNum)) { // 总楼层数 < 楼宇数
                Toast.makeText(context, R.string.total_floor_cannot_less_than_the_building,
                        Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true on the first failure: an empty name, no room scenes, or any scene whose value
     * is 0. For example, a row left at 0 blocks the calculation even when the other rows are
     * filled.
     */
    private boolean validateProjectInput(String name) {
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(context, R.string.project_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
            return true;
        }
        if (CollectionUtils2.isEmpty(roomScenes)) {
            Toast.makeText(context, R.string.the_ap_plan_cannot_be_empty, Toast.LENGTH_SHORT).show();
            return true;
        }
        for (RoomScene roomScene : roomScenes) {
            if (roomScene.getValue() == 0) {
                Toast.makeText(context, R.string.ap_planning_parameter_cannot_be_0, Toast.LENGTH_SHORT)
                        .show();
                return true;
            }
        }
        return false;
    }

    /**
     * Forwards the whole text to the listener after each change; the other two callbacks do
     * nothing.
     */
    private TextWatcher createTextWatcher(final APCalculatorDetailActivity.TextInputListener listener) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String input = editable.toString();
                listener.onTextEntered(input);
            }
        };
    }

    /**
     * Carrier mode shows the AR, firewall and switch sections, hides the AC section, and rebuilds
     * the tabs without the distributed type.
     */
    private void selectCarrier(final RadioButton btnCarrier,
                               final RadioButton btnEbg, View view) {
        checkExclusive(btnCarrier, btnEbg);
        deploymentMode = 0;
        projectArSceneLayout.setVisibility(View.VISIBLE);
        projectFwSceneLayout.setVisibility(View.VISIBLE);
        switchSceneLayout.setVisibility(View.VISIBLE);
        acSceneLayout.setVisibility(View.GONE);
        refreshScenes();
    }

    /**
     * EBG mode hides the AR, firewall and switch sections, shows the AC section, and rebuilds the
     * tabs with INDOOR_DISTRIBUTED added.
     */
    private void selectEbg(RadioButton btnEbg, RadioButton btnCarrier, View view) {
        checkExclusive(btnEbg, btnCarrier);
        deploymentMode = 1;
        projectArSceneLayout.setVisibility(View.GONE);
        projectFwSceneLayout.setVisibility(View.GONE);
        switchSceneLayout.setVisibility(View.GONE);
        acSceneLayout.setVisibility(View.VISIBLE);
        refreshScenes();
    }

    /**
     * Binds the two mode buttons so they exclude each other.
     */
    private void bindCarrierButtons() {
        final RadioButton btnCarrier = (RadioButton) findViewById(R.id.btn_carrier);
        final RadioButton btnEbg = (RadioButton) findViewById(R.id.btn_ebg);
        btnCarrier.setOnClickListener(view -> {
            selectCarrier(btnCarrier, btnEbg, view);
        });
        btnEbg.setOnClickListener(view -> {
            selectEbg(btnEbg, btnCarrier, view);
        });
    }

    /**
     * Tags the tab with its type. Its click handler clears every tab's highlight, updates the tip,
     * highlights this tab and appends a new RoomScene, so tapping the same tab twice adds two
     * rows.
     */
    private TabLayout.Tab createTab(final TabLayout tabLayout, final RoomScene.Type data) {
        TabLayout.Tab tab =
                tabLayout.newTab().setCustomView(R.layout.item_tab_ap_cal);
        View tabCustomView = tab.getCustomView();
        if (tabCustomView == null) {
            return tab;
        }
        TextView textView = (TextView) tabCustomView.findViewById(R.id.tab);
        View linearLayout = tabCustomView.findViewById(R.id.layout_tab);
        textView.setText(data.getName(this));
        linearLayout.setBackgroundResource(R.drawable.tab_ap_cal_item_white);
        tab.setTag(data);
        tabCustomView.setOnClickListener(v -> {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                setTabUnselectedStyle(tabLayout.getTabAt(i));
            }
            sceneTipView.setText("*" + data.getHintScene(APCalculatorActivity.this));
            setTabSelectedStyle(tab);
            roomScenes.add(new RoomScene(data, APCalculatorActivity.this));
            roomSceneAdapter.notifyDataSetChanged();
        });
        return tab;
    }

    private void refreshTabs(List<RoomScene> roomScenes, List<RoomScene.Type> types) {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        if (tabListener == null) {
            tabListener = createTabListener(roomScenes, sceneTipView);
        }
        // Listeners are cleared before removeAllTabs, so the removals do not reach the shared
        // listener, and the listener is re-attached before the new tabs are added.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();
        tabLayout.addOnTabSelectedListener(tabListener);
        for (RoomScene.Type type : types) {
            tabLayout.addTab(createTab(tabLayout, type));
        }
        // The first tab starts highlighted only in the indoor environment; outdoor tabs all start
        // white.
        if (environmentIndex == 0) {
            setTabSelectedStyle(tabLayout.getTabAt(0));
        }
    }

    /**
     * Returns the four indoor types, plus INDOOR_DISTRIBUTED in EBG mode (five in total). A new
     * mutable list is built on each call.
     */
    private List<RoomScene.Type> getRoomTypes() {
        List<RoomScene.Type> types = new ArrayList<>(Arrays.asList(
                RoomScene.Type.INDOOR_ROOM_CEILING, RoomScene.Type.INDOOR_OPEN_ROOM
                , RoomScene.Type.INDOOR_ROOM_PANEL, RoomScene.Type.INDOOR_HIGH_DENSITY));
        if (deploymentMode == 1) {
            types.add(RoomScene.Type.INDOOR_DISTRIBUTED);
        }
        return types;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ap_calculator);
        // Assigned before any listener can run, because the toasts and the Intent use it.
        context = this;

        TitleBar titleBar = (TitleBar) findViewById(R.id.title);
        titleBar.setTitleWithBack(getString(R.string.acceptance_ap_calculation), this::onBackClicked);
        titleBar.setSecondIcon(R.mipmap.history_newucd, this::openHistory);
        switchSceneLayout = findViewById(R.id.layout_project_scene_switch);
        acSceneLayout = findViewById(R.id.layout_project_scene_ac);

        sceneTipView = (TextView) findViewById(R.id.txt_room_scene_tip);
        // 房间场景
        roomScenes.add(new RoomScene(RoomScene.Type.INDOOR_ROOM_CEILING, this));
        // The adapter must exist before the tabs are built, since tab clicks notify it.
        setupRoomSceneList(roomScenes);

        List<RoomScene.Type> types = getRoomTypes();
        this.outdoorRoomTypes = Arrays.asList(RoomScene.Type.OUTDOOR_PLAZA, RoomScene.Type.OUTDOOR_ROAD
                , RoomScene.Type.OUTDOOR_HIGH_DENSITY);
        refreshTabs(roomScenes, types);

        bindCarrierButtons();

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout_first_title);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.indoor_environment));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.outdoor_environment));
        // Position 0 is indoor and 1 is outdoor; refreshScenes treats every non-zero position as
        // outdoor.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                environmentIndex = tab.getPosition();
                refreshScenes();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        bindCalculateButton();
        initSceneViews();
    }

    /**
     * Looks up the five inputs once and reads them again on each tap, so the calculation always
     * uses the current text.
     */
    private void bindCalculateButton() {
        EditText projectName = (EditText) findViewById(R.id.edt_title);
        EditText terminalNumber = (EditText) findViewById(R.id.edt_terminal);
        EditText buildingNum = (EditText) findViewById(R.id.edt_building);
        EditText floorNum = (EditText) findViewById(R.id.edt_floor);
        EditText coreSwitchNum = (EditText) findViewById(R.id.edt_core_switch);
        findViewById(R.id.txt_calculate).setOnClickListener(v -> {
            calculate(projectName, terminalNumber, buildingNum, floorNum, coreSwitchNum, v);
        });
    }
}
