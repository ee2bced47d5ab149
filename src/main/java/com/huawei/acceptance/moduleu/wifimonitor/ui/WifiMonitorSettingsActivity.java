/*
 * Edits one monitoring scene (ScenesBean), either a fresh scene built from defaults when started
 * with isAdd or the currently selected scene otherwise, with isQuick choosing the scene family.
 * onCreate reads the extras and looks up views in initViews, then initData loads the scene and
 * places one content view at the end of settingLayout, chosen by the stored scenes_select_title
 * mode. Saving goes through checkAndSave, which validates the checkbox state and writes the
 * checked settings, the times and the scene through three DAOs, adding rows for a new scene or
 * updating existing ones. Results from ScenesListActivity (request 101) and a text file picker
 * (request 102) replace or patch the scene held in the field.
 */
package com.huawei.acceptance.moduleu.wifimonitor.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.model.wifimonitor.ScenesBean;
import com.huawei.acceptance.module.host.dialog.ConfirmDialog;
import com.huawei.acceptance.module.searchap.ui.view.MarqueeTextView;
import com.huawei.acceptance.moduleu.wifimonitor.dao.ScenesDao;
import com.huawei.acceptance.moduleu.wifimonitor.dao.WifiCheckedDao;
import com.huawei.acceptance.moduleu.wifimonitor.dao.WifiMonitorScenesStore;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorChecked;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTimes;
import com.huawei.acceptance.moduleu.wifimonitor.view.SceneCheckedView;
import com.huawei.acceptance.moduleu.wifimonitor.view.SceneNameDialog;
import com.huawei.acceptance.moduleu.wifimonitor.view.SceneTimesView;
import com.huawei.acceptance.util.AppInitHelper;
import com.huawei.wlanapp.util.ui.ToastUtil;
import com.huawei.wlanapp.util.ui.ResourceUtil;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import com.huawei.wlanapp.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * WiFi监控的设置页面
 */
public class WifiMonitorSettingsActivity extends BaseActivity implements View.OnClickListener, SceneTimesView.SceneTimesListener {
    private Context context;

    private TitleBar titleBar;

    private LinearLayout settingLayout;
    private TextView saveView;
    private SceneCheckedView sceneCheckedView;
    private SceneTimesView sceneSelectView;
    private MarqueeTextView scenesNameView;
    private RelativeLayout moreRow;
    private LinearLayout moreLayout;

    /**
     * Content mode: 1 shows SceneTimesView, any other value shows SceneCheckedView; read from and
     * written back to the scenes_select_title preference.
     */
    private int sceneSelectMode;

    private ScenesDao dataStore;
    private WifiMonitorScenesStore scenesStore;
    private WifiCheckedDao checkedStore;
    /**
     * Refilled on each initData call, and cleared first so repeated calls keep exactly two titles.
     */
    private List<String> sceneTitles = new ArrayList<>(2);
    /**
     * The scene being edited; save, restore and result handlers all read or replace this one
     * instance.
     */
    private ScenesBean scenes;

    private Intent intent;

    private SharedPreferencesUtil preferences;

    // 判断是否是新加的环境
    private boolean isAdd = false;
    /**
     * Selects the quick family: type 102 instead of 101, the roam-only check in checkAndSave and
     * which selected scene AppInitHelper returns.
     */
    private boolean isQuick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_wifi_monitor_settings_activity);
        context = this;
        preferences = SharedPreferencesUtil.getInstance(context);
        // initViews must run before initData, which writes to the views it looks up and reads the
        // isAdd and isQuick flags it sets.
        initViews();
        initData();
    }

    private void initViews() {
        intent = getIntent();
        // Both flags default to false, so a plain start edits the existing selected normal scene.
        isQuick = getIntent().getBooleanExtra("isQuick", false);
        isAdd = getIntent().getBooleanExtra("isAdd", false);

        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleClickListener(getString(R.string.acceptance_setting), this);
        titleBar.setMoreText(getString(R.string.acceptance_defaultvalue), this);

        scenesNameView = findViewById(R.id.et_scenes);
        scenesNameView.setOnClickListener(this);

        settingLayout = findViewById(R.id.ll_wifi_monitor_setting);
        moreLayout = findViewById(R.id.ll_more);
        saveView = findViewById(R.id.tv_save);
        saveView.setOnClickListener(this);
        moreRow = findViewById(R.id.rl_more);
        moreRow.setOnClickListener(this);
    }

    private void initData() {
        sceneTitles.clear();
        sceneTitles.add(getString(R.string.acceptance_wifi_monitor_office_scenes_title));
        sceneTitles.add(getString(R.string.acceptance_wifi_monitor_high_speed_scenes_title));

        dataStore = new ScenesDao(context);
        checkedStore = new WifiCheckedDao(context);
        scenesStore = new WifiMonitorScenesStore(context);

        // A new scene hides the more row, shows the save button and starts from defaults for type
        // 102 or 101, with the type and a placeholder name set explicitly afterwards.
        if (isAdd) {
            moreLayout.setVisibility(View.GONE);
            saveView.setVisibility(View.VISIBLE);
            scenes = AppInitHelper.getDefaultScenes(isQuick ? 102 : 101);
            if (isQuick) {
                scenes.setType(102);
            } else {
                scenes.setType(101);
            }
            scenes.setName(ResourceUtil.getString(R.string.new_environment, this.context));
        } else {
            moreLayout.setVisibility(View.VISIBLE);
            saveView.setVisibility(View.GONE);

            // An existing scene is loaded as currently selected and passed to updateScenes before
            // it is shown.
            scenes = AppInitHelper.getSelectedScenes(context, isQuick);
            AppInitHelper.updateScenes(context, scenes);
        }

        scenesNameView.setText(AppInitHelper.getScenesName(scenes, context));

        // 禁用办公场景及高速公路场景的名字
        if (scenes.getType() < 100) {
            scenesNameView.setClickable(false);
        } else {
            scenesNameView.setClickable(true);
        }

        // Defaults to 0 when never stored, so the checkbox view is shown the first time.
        sceneSelectMode = preferences.getInt("scenes_select_title", 0);

        updateContentView(true);
    }

    /**
     * Puts the view for sceneSelectMode as the last child of settingLayout; on non-initial calls
     * the current last child is removed first, so only one mode view stays, assuming it is the
     * last child. Both views are created lazily and reused, keeping their state across switches.
     */
    private void updateContentView(boolean isInit) {
        if (!isInit) {
            settingLayout.removeView(settingLayout.getChildAt(settingLayout.getChildCount() - 1));
        }
        if (sceneSelectMode == 1) {
            if (null == sceneSelectView) {
                sceneSelectView = new SceneTimesView(context, this);
            }
            settingLayout.addView(sceneSelectView.getView());
        } else {
            if (null == sceneCheckedView) {
                // The checked view receives the scene at construction; later replacements of
                // scenes must be pushed to it through setScenes.
                sceneCheckedView = new SceneCheckedView(this, isQuick, scenes);
            }
            settingLayout.addView(sceneCheckedView.getView());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_title) {
            // A new scene closes without saving, while an existing one goes through onBackPressed,
            // which may save or refuse to close.
            if (isAdd) {
                finish();
            } else {
                onBackPressed();
            }
        } else if (id == R.id.tv_more) {
            showDefaultDialog();
        } else if (id == R.id.rl_more) {
            if (isAdd) {
            } else {
                // The scene must save successfully before the list opens with request 101; on
                // failure checkAndSave has already shown a toast and nothing opens.
                if (checkAndSave()) {
                    intent = new Intent(this, ScenesListActivity.class);
                    intent.putExtra("isQuick", isQuick);
                    startActivityForResult(intent, 101);
                }
            }
        } else if (id == R.id.tv_save) {
            // After a successful save the caller gets RESULT_OK with an empty intent.
            if (checkAndSave()) {
                intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        } else if (id == R.id.et_scenes) {
            // The dialog is preset with the current text; an empty entry restores the scene's
            // stored name, and the new name is only persisted by the next checkAndSave.
            new SceneNameDialog(context, new SceneNameDialog.SceneNameListener() {
                @Override
                public void sure(String sceneName) {
                    if (sceneName.isEmpty()) {
                        scenesNameView.setText(AppInitHelper.getScenesName(scenes, context));
                    } else {
                        scenesNameView.setText(sceneName);
                    }
                }

                @Override
                public void cancel() {

                }
            }, ResourceUtil.getString(R.string.acceptance_scenes_name, this.context),
                    scenesNameView.getText().toString()).show();
        }
    }

    /**
     * 确保设置正常后,保存	（快速和正常的新增）
     *
     * @return：是否保存成功
     */
    private boolean checkAndSave() {
        if (StringUtil.isEmpty(scenesNameView.getText().toString())) {
            ToastUtil.getInstance().show(context, context.getString(R.string.acceptance_scenes_empty_name_tip));
            return false;
        } else {
            // Checkbox state comes from the view if it was built, otherwise from the scene itself,
            // e.g. in times mode the stored checks are what gets validated.
            WifiMonitorChecked checkedSettings = sceneCheckedView != null
                    ? sceneCheckedView.getChecked() : scenes.getWifiMonitorChecked();
            // A quick scene may not have roam as its only enabled item: all nine other checks
            // false with roam true is rejected.
            if (isQuick && !checkedSettings.getVmos() && !checkedSettings.getPing() && !checkedSettings.getSignal()
                    && !checkedSettings.getSameFre() && !checkedSettings.getAdjustFre() && !checkedSettings.getInternet()
                    && !checkedSettings.getWebConnect() && !checkedSettings.getApRelate() && !checkedSettings.getSafety()
                    && checkedSettings.getRoam()) {
                ToastUtil.getInstance().show(context, context.getString(R.string.acceptance_roam_tip));
                return false;
            } else {
                // Every scene needs at least one of the nine non-roam items, so a normal scene
                // with only roam enabled is also rejected here.
                if (!checkedSettings.getVmos() && !checkedSettings.getPing() && !checkedSettings.getSignal() &&
                        !checkedSettings.getSameFre() && !checkedSettings.getAdjustFre() && !checkedSettings.getInternet()
                        && !checkedSettings.getWebConnect() && !checkedSettings.getApRelate() && !checkedSettings.getSafety()) {
                    ToastUtil.getInstance().show(context, context.getString(R.string.acceptance_close_all_tp_error));
                    return false;
                } else {
                    // For a normal scene, AP association and roam are exclusive: AP association is
                    // kept and roam is cleared before saving.
                    if (!isQuick && checkedSettings.getApRelate()) {
                        checkedSettings.setRoam(false);
                    }
                    // New scene: checked and times rows are added before the scene row, and the
                    // type is set again by isQuick; existing scene: all three records are updated
                    // in place.
                    if (isAdd) {
                        checkedStore.add(checkedSettings);
                        scenesStore.add(scenes.getWifiMonitorTimes());
                        scenes.setWifiMonitorChecked(checkedSettings);
                        scenes.setName(scenesNameView.getText().toString());
                        if (isQuick) {
                            scenes.setType(102);
                        } else {
                            scenes.setType(101);
                        }
                        dataStore.add(scenes);
                    } else {
                        checkedStore.update(checkedSettings);
                        scenes.setWifiMonitorChecked(checkedSettings);
                        scenesStore.update(scenes.getWifiMonitorTimes());
                        scenes.setName(scenesNameView.getText().toString());
                        dataStore.update(scenes);
                    }
                    // Reached only after all writes, so true means the scene was stored.
                    return true;
                }
            }
        }
    }

    /**
     * Defaults are applied only after the confirm button: in times mode SceneTimesView restores
     * its own values, otherwise new checked and times objects replace the scene's. The dialog is
     * dismissed in every branch.
     */
    private void showDefaultDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this.context);
        dialog.show();
        dialog.getSureButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sceneSelectMode == 1) {
                    sceneSelectView.restoreDefault();
                } else {
                    if (null != sceneCheckedView) {
                        WifiMonitorChecked checked = new WifiMonitorChecked();
                        WifiMonitorTimes times = new WifiMonitorTimes();
                        // A new scene also gets its placeholder name back and takes defaults by
                        // family, 102 when quick and 101 otherwise.
                        if (isAdd) {
                            scenes.setName(ResourceUtil.getString(R.string.new_environment, context));
                            scenesNameView.setText(scenes.getName());
                            checked = AppInitHelper.getDefaultChecked(isQuick ? 102 : 101);
                            times = AppInitHelper.getDefaultTimes(isQuick ? 102 : 101);
                            if (isQuick) {
                                scenes.setType(102);
                            } else {
                                scenes.setType(101);
                            }
                        } else {
                            // An existing scene takes defaults for its own type, and the stored
                            // ids are copied onto the new objects so the stored records keep their
                            // identity.
                            checked = AppInitHelper.getDefaultChecked(scenes.getType());
                            times = AppInitHelper.getDefaultTimes(scenes.getType());
                            checked.setId(scenes.getWifiMonitorChecked().getId());
                            times.setId(scenes.getWifiMonitorTimes().getId());
                        }
                        scenes.setWifiMonitorTimes(times);
                        scenes.setWifiMonitorChecked(checked);
                        // Only the view is refreshed here; nothing is persisted until
                        // checkAndSave.
                        sceneCheckedView.setScenes(scenes);
                    }
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; cancelled screens leave the scene unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                // The list screen chose a scene: it is re-read as selected, its name and
                // editability refreshed, and pushed into the checked view if that exists.
                scenes = AppInitHelper.getSelectedScenes(context, isQuick);
                scenesNameView.setText(AppInitHelper.getScenesName(scenes, context));
                // 禁用办公场景及高速公路场景的名字
                if (scenes.getType() < 100) {
                    scenesNameView.setClickable(false);
                } else {
                    scenesNameView.setClickable(true);
                }
                if (sceneCheckedView != null) {
                    sceneCheckedView.setScenes(scenes);
                }
            } else if (requestCode == 102) {
                // The picker result is read as a serializable scenesBean extra; only its times are
                // taken, and refreshChecked keeps the current checkbox state.
                ScenesBean scenesBean = (ScenesBean) data.getSerializableExtra("scenesBean");
                if (scenesBean != null) {
                    scenes.setWifiMonitorTimes(scenesBean.getWifiMonitorTimes());
                    refreshChecked();
                }
            }
        }
    }

    /**
     * 刷新多选框的状态
     */
    private void refreshChecked() {
        // Copies the unsaved checkbox state back into the scene so that setScenes with new times
        // does not reset it; a new scene also gets its name and type reset, while an existing one
        // keeps its stored checked id.
        WifiMonitorChecked settings = sceneCheckedView.getChecked();
        if (isAdd) {
            scenes.setName(ResourceUtil.getString(R.string.new_environment, this.context));
            if (isQuick) {
                scenes.setType(102);
            } else {
                scenes.setType(101);
            }
        } else {
            settings.setId(scenes.getWifiMonitorChecked().getId());
        }
        scenes.setWifiMonitorChecked(settings);
        sceneCheckedView.setScenes(scenes);
    }

    @Override
    public void onImportTimes() {
        // Opens the system picker for openable text files; the answer arrives in onActivityResult
        // as request 102.
        Intent data = new Intent(Intent.ACTION_GET_CONTENT);
        data.setType("text/*");
        data.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(data, 102);
    }

    @Override
    public void onBackPressed() {
        // The mode is stored first, so it is kept even when saving fails and the screen stays
        // open.
        preferences.putInt("scenes_select_title", sceneSelectMode);
        // Closes without saving in times mode, before the checked view exists, or for a new scene;
        // otherwise closes only if checkAndSave succeeds, leaving the user here with a toast when
        // the selection is invalid.
        if (sceneSelectMode != 0 || sceneCheckedView == null || isAdd) {
            finish();
        } else if (checkAndSave()) {
            finish();
        }
    }
}
