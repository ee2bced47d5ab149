/*
 * Builds a panel for high-speed test settings: a choice of one of three test modes, a location
 * type, and a file path. The three mode toggles act as a group. Each toggle tap writes the chosen
 * index (0, 1 or 2) to "high_road_test_title" right away, with no separate save step. The location
 * type is chosen from a two-entry SingleChoiceDialog and stored under "location_type". The path
 * field delegates to the host through ISelectExcelPath, and the host pushes the result back
 * through refreshApInfo. A tap on a mode row opens that mode's activity only while its toggle is
 * checked.
 */
package com.huawei.acceptance.moduleu.wifimonitor.view;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.moduleu.wifimonitor.ui.WifiMonitorSignalActivity;
import com.huawei.acceptance.moduleu.wifimonitor.ui.WifiMonitorSurroundActivity;
import com.huawei.acceptance.moduleu.wifimonitor.ui.WifiMonitorTrafficActivity;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.view.SettingToggleButton;

import unnamed.SettingsStore;
import unnamed.SingleChoiceDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A single onClick serves the three mode rows, the location row and the path text; the toggles
 * inside the rows have their own listeners.
 */
public class WifiMonitorScenesView implements View.OnClickListener {

    private View view;
    private Context context;
    private SettingsStore spUtil;
    private TextView tvScenes;
    private RelativeLayout rlLocation;
    private TextView tvLoactionType;
    private SettingToggleButton rlEnvironmental;
    private SettingToggleButton rlSignal;
    private SettingToggleButton rlTraffic;

    /**
     * Index into chooseList that mirrors the stored "location_type". chooseList has two entries,
     * so only 0 and 1 are valid; any other stored value makes chooseList.get throw
     * IndexOutOfBoundsException.
     */
    private int selectPos;
    private List<String> chooseList;

    /**
     * Host callback asked to pick the path when tv_scenes is tapped.
     */
    private ISelectExcelPath selectExcelPath;

    /**
     * initChooseList must run after tvLoactionType is found, because it sets that view's text.
     */
    public WifiMonitorScenesView(Context context, ISelectExcelPath selectExcelPathT) {
        this.context = context;
        spUtil = new SettingsStore(context, "acceptance_share_pre");
        view = LayoutInflater.from(context).inflate(R.layout.module_wifimonitor_wifi_monitor_settings_high_speed_layout, null);
        tvScenes = (TextView) view.findViewById(R.id.tv_scenes);
        tvScenes.setOnClickListener(this);
        selectExcelPath = selectExcelPathT;

        rlEnvironmental = (SettingToggleButton) view.findViewById(R.id.rl_environmental);
        rlEnvironmental.setTitle(context.getString(R.string.acceptance_home_tab_surroundings_title));
        rlSignal = (SettingToggleButton) view.findViewById(R.id.rl_signal);
        rlSignal.setTitle(context.getString(R.string.acceptance_wifi_monitor_signal_scan_title));
        rlTraffic = (SettingToggleButton) view.findViewById(R.id.rl_traffic);
        rlTraffic.setTitle(context.getString(R.string.acceptance_wifi_monitor_traffic_test_title));

        rlLocation = (RelativeLayout) view.findViewById(R.id.rl_locatuion);
        tvLoactionType = (TextView) view.findViewById(R.id.tv_scenes1);
        rlLocation.setOnClickListener(this);

        rlEnvironmental.setOnClickListener(this);
        rlSignal.setOnClickListener(this);
        rlTraffic.setOnClickListener(this);
        initChooseList();

        // 0 = environmental, 1 = signal, anything else = traffic
        int pos = spUtil.getInt("high_road_test_title", 0);
        // Only the stored mode's toggle is set here; the other two keep whatever state the layout
        // gives them, and setNextVisible is not called.
        if (pos == 0) {
            rlEnvironmental.setTb(true);
        } else if (pos == 1) {
            rlSignal.setTb(true);
        } else {
            rlTraffic.setTb(true);
        }

        // Turning environmental on clears the other two and stores 0. Turning it off falls back to
        // signal and stores 1, so one mode always stays selected.
        rlEnvironmental.getTbSelect().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean status = rlEnvironmental.isChecked();
                Log.e("lq", "status --- " + status);
                if (status) {
                    rlEnvironmental.setNextVisible(true);
                    rlSignal.setTb(false);
                    rlTraffic.setTb(false);
                    spUtil.putInt("high_road_test_title", 0);
                } else {
                    rlEnvironmental.setNextVisible(false);
                    rlSignal.setTb(true);
                    rlTraffic.setTb(false);
                    spUtil.putInt("high_road_test_title", 1);
                }
            }
        });
        // Turning signal off falls back to environmental (index 0), not traffic.
        rlSignal.getTbSelect().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean status = rlSignal.isChecked();
                Log.e("lq", "status --- " + status);
                if (status) {
                    rlSignal.setNextVisible(true);
                    rlEnvironmental.setTb(false);
                    rlTraffic.setTb(false);
                    spUtil.putInt("high_road_test_title", 1);
                } else {
                    rlSignal.setNextVisible(false);
                    rlEnvironmental.setTb(true);
                    rlTraffic.setTb(false);
                    spUtil.putInt("high_road_test_title", 0);
                }
            }
        });

        // Turning traffic off also falls back to environmental and stores 0.
        rlTraffic.getTbSelect().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean status = rlTraffic.isChecked();
                Log.e("lq", "status --- " + status);
                if (status) {
                    rlTraffic.setNextVisible(true);
                    rlSignal.setTb(false);
                    rlEnvironmental.setTb(false);
                    spUtil.putInt("high_road_test_title", 2);
                } else {
                    rlTraffic.setNextVisible(false);
                    rlSignal.setTb(false);
                    rlEnvironmental.setTb(true);
                    spUtil.putInt("high_road_test_title", 0);
                }
            }
        });
    }

    /**
     * Resets the panel to defaults: it clears the path text, sets the location type to index 0 and
     * selects environmental. Both values are written to the store immediately.
     */
    public void setRestoreDefaults () {
        tvScenes.setText("");
        spUtil.putInt("location_type",0);
        selectPos = 0;
        tvLoactionType.setText(chooseList.get(0));
        rlEnvironmental.setNextVisible(true);
        rlEnvironmental.setTb(true);
        rlSignal.setTb(false);
        rlTraffic.setTb(false);
        spUtil.putInt("high_road_test_title", 0);
    }

    private void initChooseList() {
        chooseList = new ArrayList<>(10);
        chooseList.add(context.getString(R.string.acceptance_wifi_monitor_scenes_mars));
        chooseList.add(context.getString(R.string.acceptance_wifi_monitor_scenes_earth));
        // The stored index is used directly as the list index, with 0 when the key is absent.
        selectPos = spUtil.getInt("location_type", 0);
        tvLoactionType.setText(chooseList.get(selectPos));
    }

    /**
     * The dialog opens with the current selectPos preselected.
     */
    private void showSelectLocationType() {
        SingleChoiceDialog dialog = new SingleChoiceDialog(context,
                context.getString(R.string.acceptance_wifi_monitor_scenes_location),
                chooseList, selectPos, new SingleChoiceDialog.OnSelectListener() {
            @Override
            public void onSelect(int pos) {
                // selectPos must be updated before saveSceneConfig, because that method reads
                // selectPos, not pos, for the displayed text.
                selectPos = pos;
                saveSceneConfig(pos);
            }
        });
        dialog.show();
    }

    /**
     * Writes the chosen index to the store and shows the matching label. For example, pos 1 stores
     * 1 and shows the second chooseList entry.
     */
    private void saveSceneConfig(int pos) {
        spUtil.putInt("location_type", pos);
        tvLoactionType.setText(chooseList.get(selectPos));
    }

    public View getView() {
        return view;
    }

    private void gotoEnvironmental() {
        Log.e("lq", "gotoEnvironmental --- -- ");
        Intent intent = new Intent(context, WifiMonitorSurroundActivity.class);
        context.startActivity(intent);
    }

    private void gotoSignal() {
        Log.e("lq", "gotoSignal --- -- ");
        Intent intent = new Intent(context, WifiMonitorSignalActivity.class);
        context.startActivity(intent);
    }

    private void gotoTraffic() {
        Log.e("lq", "gotoTraffic --- -- ");
        Intent intent = new Intent(context, WifiMonitorTrafficActivity.class);
        context.startActivity(intent);
    }

    /**
     * Handles no path itself; the host picks the file and later calls refreshApInfo.
     */
    private void gotoApInfoList() {
        selectExcelPath.selectExcelPath();
    }

    /**
     * Only updates the displayed text; the path is not written to the store here.
     */
    public void refreshApInfo(String excelPath) {
        tvScenes.setText(excelPath);
    }

    /**
     * Mode rows act only while their toggle is checked, while the path text and the location row
     * always respond.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_environmental) {
            if (rlEnvironmental.isChecked()) {
                gotoEnvironmental();
            }
        } else if (id == R.id.rl_signal) {
            if (rlSignal.isChecked()) {
                gotoSignal();
            }
        } else if (id == R.id.rl_traffic) {
            if (rlTraffic.isChecked()) {
                gotoTraffic();
            }
        }else if (id == R.id.tv_scenes) {

            gotoApInfoList();
        } else if (id == R.id.rl_locatuion) {
            showSelectLocationType();
        }
    }

    /**
     * Implemented by the host, which on selectExcelPath picks a file and passes its path back
     * through refreshApInfo.
     */
    public interface ISelectExcelPath {
        public void selectExcelPath();
    }
}
