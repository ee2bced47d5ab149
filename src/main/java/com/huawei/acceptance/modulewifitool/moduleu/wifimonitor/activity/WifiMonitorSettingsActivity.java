/*
 * Edits the WiFi monitor scene settings: which test items are checked (WifiMonitorChecked) and
 * their times (WifiMonitorTimes), both held in a ScenesBean. In add mode (isAdd) a new bean is
 * built from the scene type and saved only through the save button. Otherwise the currently
 * selected scene is loaded, and the user can switch scenes through ScenesListActivity (request
 * 101). checkInput validates the name and checked items and then writes the checked state, the
 * times and the scene to their DAOs. It runs before leaving through back, more or save, and a
 * failed check keeps the user on the screen. The settings panel is shown only when the stored
 * "scenes_select_title" value is not 1, and several paths test for the panel before using it.
 */
package com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.ScenesBean;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorChecked;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTimes;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.MarqueeTextView;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.contants.commonenum.SceneTypeEnum;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.List;

import unnamed.NetworkStrings;
import unnamed.PingAddressDialog;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.SaveSettingsDialog;
import unnamed.ScenesDao;
import unnamed.SceneConfigUtil;
import unnamed.SettingsStore;
import unnamed.ToastUtil;
import unnamed.WifiMonitorCheckedDao;
import unnamed.WifiMonitorSettingsPanel;
import unnamed.WifiMonitorTimesDao;

/**
 * 监控测试设置管理--主页
 */
public class WifiMonitorSettingsActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private TitleBar topBar;

    /**
     * Holds "scenes_select_title", which init reads and onBackPressed writes back.
     */
    private SettingsStore preferenceStore;

    private MarqueeTextView etSceneName;
    private LinearLayout monitorSettingsLayout;
    private LinearLayout moreLayout;
    private WifiMonitorSettingsPanel monitorSettings;
    private ScenesDao scenesDao;
    private WifiMonitorCheckedDao wifiMonitorCheckedDao;
    private WifiMonitorTimesDao wifiMonitorTimesDao;
    private ScenesBean mScenesBean;
    private List<String> listTitle = new ArrayList<>(2);
    private RelativeLayout rlMore;
    private TextView tvSave;
    /**
     * From the "isQuick" extra. Picks SCENES_TYPE_MORE over SCENES_TYPE and enables the quick-test
     * rules in checkInput.
     */
    private boolean quickTest = false;
    /**
     * From the "isAdd" extra. In add mode nothing reaches the database until checkInput runs from
     * the save button.
     */
    private boolean isAdd = false;

    /**
     * 0 by default. The value 1 suppresses the settings panel, so validation falls back to the
     * bean's stored checked state.
     */
    private int mSelectTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_wifi_monitor_settings_activity);
        context = this;
        preferenceStore = SettingsStore.getInstance(this);
        initView();//初始化控件操作
        init();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initView() {
        quickTest = getIntent().getBooleanExtra("isQuick", false);
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        topBar = findViewById(R.id.title_bar);
        topBar.setTitleWithBack(getString(R.string.acceptance_setting), this);
        topBar.setRightText(getString(R.string.acceptance_defaultvalue),this);
        etSceneName = findViewById(R.id.et_scenes);
        etSceneName.setOnClickListener(this);
        monitorSettingsLayout = findViewById(R.id.ll_wifi_monitor_setting);
        moreLayout = findViewById(R.id.ll_more);
        tvSave = findViewById(R.id.tv_save);
        tvSave.setOnClickListener(this);
        rlMore = findViewById(R.id.rl_more);
        rlMore.setOnClickListener(this);
    }

    private void init() {
        listTitle.clear();
        listTitle.add(getString(R.string.acceptance_wifi_monitor_office_scenes_title));
        listTitle.add(getString(R.string.acceptance_wifi_monitor_high_speed_scenes_title));
        scenesDao = new ScenesDao(context);
        wifiMonitorCheckedDao = new WifiMonitorCheckedDao(context);
        wifiMonitorTimesDao = new WifiMonitorTimesDao(context);

        if (isAdd) {
            moreLayout.setVisibility(View.GONE);
            tvSave.setVisibility(View.VISIBLE);
            SceneTypeEnum sceneTypeEnum = quickTest
                    ? SceneTypeEnum.SCENES_TYPE_MORE : SceneTypeEnum.SCENES_TYPE;
            int type = sceneTypeEnum.getType();
            // A fresh bean gets defaults for its type, and the type and the placeholder name are
            // then set explicitly.
            mScenesBean = SceneConfigUtil.createSceneBean(type);
            mScenesBean.setType(type);
            mScenesBean.setName(ResourceUtil.mustGetString(
                    R.string.new_environment, context));
        } else {
            moreLayout.setVisibility(View.VISIBLE);
            tvSave.setVisibility(View.GONE);
            mScenesBean = SceneConfigUtil.getSelectTitleScene(context, quickTest);
            SceneConfigUtil.saveSceneSettings(context, mScenesBean);
        }
        // An empty stored name falls back to the type's default display name.
        etSceneName.setText(NetworkStrings.isNullOrEmpty(mScenesBean.getName())
                ? SceneTypeEnum.getNameByType(mScenesBean.getType(), context)
                : mScenesBean.getName());
        // Scenes whose type is below 100 keep a fixed name, so the name field does not react to
        // taps for them.
        if (mScenesBean.getType() < 100) {
            etSceneName.setClickable(false);
        } else {
            etSceneName.setClickable(true);
        }
        mSelectTitle = preferenceStore.getInt("scenes_select_title", 0);
        refreshSettings(true);
    }

    private Intent intent;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_title) {
            // In add mode the title back button discards the unsaved scene. In edit mode it goes
            // through onBackPressed, which validates and saves.
            if (isAdd) {
                finish();
            } else {
                onBackPressed();
            }
        } else if (id == R.id.right_text) {
            showSelectTitleDialog();
        } else if (id == R.id.rl_more) {
            if (isAdd) {
                return;
            }
            // The current scene is saved before switching, and a failed check blocks opening the
            // list.
            if (checkInput()) {
                intent = new Intent(context, ScenesListActivity.class);
                intent.putExtra("isQuick", quickTest);
                startActivityForResult(intent, 101);
            }
        } else if (id == R.id.tv_save) {
            if (checkInput()) {
                intent = new Intent();
                // Returns an empty intent with RESULT_OK, after checkInput has already inserted
                // the new scene.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }else if (id == R.id.et_scenes) {

            // PingAddressDialog serves as a text-input dialog prefilled with the current scene
            // name. The chosen name is only written to the database by a later checkInput.
            PingAddressDialog dialog = new PingAddressDialog(context,
                    ResourceUtil.mustGetString(
                            R.string.acceptance_scenes_name, context),
                    etSceneName.getText().toString());
            dialog.setActionListener(createActionListener(dialog));
            dialog.show();
        }
    }

    private PingAddressDialog.ActionListener createActionListener(final PingAddressDialog dialog) {
        return new PingAddressDialog.ActionListener() {
            @Override
            public void onConfirm(String text) {
                // Confirming an empty name restores the type's default name, so the field never
                // stays empty through this dialog.
                if (text.isEmpty()) {
                    etSceneName.setText(SceneTypeEnum.getNameByType(
                            mScenesBean.getType(), context));
                } else {
                    etSceneName.setText(text);
                }
                dialog.dismiss();
            }

            @Override
            public void cancel() {
                dialog.dismiss();
            }
        };
    }

    @Override
    public void onBackPressed() {
        // The title choice is stored before any validation, so it is kept even if the screen stays
        // open.
        preferenceStore.putInt("scenes_select_title", mSelectTitle);
        // Only edit mode with the panel shown (mSelectTitle 0) validates and saves on back. A
        // failed check shows a toast and keeps the screen open. Every other case closes without
        // saving.
        if (mSelectTitle == 0 && monitorSettings != null && !isAdd) {
            if (checkInput()) {
                finish();
            }
        } else {
            finish();
        }
    }


    private void showSelectTitleDialog() {
        final SaveSettingsDialog saveDialog = new SaveSettingsDialog(context);
        saveDialog.show();
        saveDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the panel to the defaults for the scene's type. Nothing happens when the
                // panel is hidden (mSelectTitle 1), but the dialog still closes.
                if (mSelectTitle != 1 && monitorSettings != null) {
                    SceneTypeEnum sceneTypeEnum = quickTest
                            ? SceneTypeEnum.SCENES_TYPE_MORE : SceneTypeEnum.SCENES_TYPE;
                    int type = sceneTypeEnum.getType();
                    WifiMonitorChecked wifiMonitorChecked;
                    WifiMonitorTimes wifiMonitorTimes;
                    // Add mode uses the quick or normal type, because the bean has not been stored
                    // yet.
                    if (isAdd) {
                        mScenesBean.setName(ResourceUtil.mustGetString(
                                R.string.new_environment, context));
                        wifiMonitorChecked = SceneConfigUtil.createCheckedByType(type);
                        wifiMonitorTimes = SceneTypeEnum.getWifiMonitorTimesByType(
                                type);
                        mScenesBean.setType(type);
                    } else {
                        wifiMonitorChecked = SceneConfigUtil.createCheckedByType(
                                mScenesBean.getType());
                        wifiMonitorTimes = SceneTypeEnum.getWifiMonitorTimesByType(
                                mScenesBean.getType());
                        // Edit mode copies the existing database ids onto the new default objects,
                        // so a later save overwrites those rows instead of adding new ones.
                        wifiMonitorChecked.setId(mScenesBean.getWifiMonitorChecked().getId());
                        wifiMonitorTimes.setId(mScenesBean.getWifiMonitorTimes().getId());
                    }
                    mScenesBean.setWifiMonitorTimes(wifiMonitorTimes);
                    mScenesBean.setWifiMonitorChecked(wifiMonitorChecked);
                    monitorSettings.saveScene(mScenesBean);
                }
                saveDialog.dismiss();
            }
        });
    }

    private boolean checkInput() {
        if (NetworkStrings.isNullOrEmpty(etSceneName.getText().toString())) {
            ToastUtil.getInstance().showText(context,
                    context.getString(R.string.acceptance_scenes_empty_name_tip));
            return false;
        }
        // Prefers the live panel state and uses the bean's stored state only when no panel exists.
        WifiMonitorChecked wifiMonitorChecked = monitorSettings != null
                ? monitorSettings.getCheckedState() : mScenesBean.getWifiMonitorChecked();
        // Runs before the general check. In quick mode, roam as the only item (VMOS included in
        // the check) is rejected with the roam tip.
        if (isOnlyRoamChecked(wifiMonitorChecked)) {
            ToastUtil.getInstance().showText(context,
                    context.getString(R.string.acceptance_roam_tip));
            return false;
        }
        // Requires at least one of the eight listed items. Roam and VMOS are not in this list, so
        // VMOS alone passes here.
        if (!wifiMonitorChecked.isPing() && !wifiMonitorChecked.isSignal()
                && !wifiMonitorChecked.isSameFre() && !wifiMonitorChecked.isAdjustFre()
                && !wifiMonitorChecked.isInternet() && !wifiMonitorChecked.isWebConnect()
                && !wifiMonitorChecked.isApRelate() && !wifiMonitorChecked.isSafety()) {
            ToastUtil.getInstance().showText(context,
                    context.getString(R.string.acceptance_close_all_tp_error));
            return false;
        }
        // Outside quick mode, choosing the AP-related item turns roam off before saving.
        if (!quickTest && wifiMonitorChecked.isApRelate()) {
            wifiMonitorChecked.setRoam(false);
        }
        if (isAdd) {
            // The checked and times rows are inserted before the scene that references them.
            wifiMonitorCheckedDao.insert(wifiMonitorChecked);
            wifiMonitorTimesDao.insert(mScenesBean.getWifiMonitorTimes());
            mScenesBean.setWifiMonitorChecked(wifiMonitorChecked);
            mScenesBean.setName(etSceneName.getText().toString());
            mScenesBean.setType(quickTest ? SceneTypeEnum.SCENES_TYPE_MORE.getType()
                    : SceneTypeEnum.SCENES_TYPE.getType());
            scenesDao.insert(mScenesBean);
        } else {
            // Edit mode overwrites the existing rows and updates the scene in place, using the ids
            // the bean already carries.
            wifiMonitorCheckedDao.save(wifiMonitorChecked);
            mScenesBean.setWifiMonitorChecked(wifiMonitorChecked);
            wifiMonitorTimesDao.save(mScenesBean.getWifiMonitorTimes());
            mScenesBean.setName(etSceneName.getText().toString());
            scenesDao.update(mScenesBean);
        }
        return true;
    }

    private boolean isOnlyRoamChecked(WifiMonitorChecked wifiMonitorChecked) {
        // True only in quick mode, with roam checked and every other listed item, VMOS included,
        // unchecked.
        return quickTest && !wifiMonitorChecked.isPing()
                && !wifiMonitorChecked.isSignal()
                && !wifiMonitorChecked.isSameFre()
                && !wifiMonitorChecked.isAdjustFre()
                && !wifiMonitorChecked.isInternet()
                && !wifiMonitorChecked.isWebConnect()
                && !wifiMonitorChecked.isApRelate()
                && !wifiMonitorChecked.isSafety()
                && !wifiMonitorChecked.isVmos()
                && wifiMonitorChecked.isRoam();
    }

    /**
     * With isCreate false, the last child (the previous panel view) is removed before a new one is
     * added, so only one panel view stays in the layout. The panel object is created once and its
     * view is rebuilt on each call.
     */
    private void refreshSettings(boolean isCreate) {
        if (!isCreate) {
            int lastIndex = monitorSettingsLayout.getChildCount() - 1;
            View view = monitorSettingsLayout.getChildAt(lastIndex);
            monitorSettingsLayout.removeView(view);
        }
        if (mSelectTitle != 1) {
            if (monitorSettings == null) {
                monitorSettings = new WifiMonitorSettingsPanel(this, mScenesBean);
            }
            View view = monitorSettings.createView();
            monitorSettingsLayout.addView(view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // After the scene list returns, the newly selected scene is reloaded and either pushed
        // into the panel or saved directly when there is no panel.
        if (requestCode == 101) {
            mScenesBean = SceneConfigUtil.getSelectTitleScene(context, quickTest);
            etSceneName.setText(NetworkStrings.isNullOrEmpty(mScenesBean.getName())
                    ? SceneTypeEnum.getNameByType(mScenesBean.getType(), context)
                    : mScenesBean.getName());
            if (mScenesBean.getType() < 100) {
                etSceneName.setClickable(false);
            } else {
                etSceneName.setClickable(true);
            }
            if (monitorSettings != null) {
                monitorSettings.saveScene(mScenesBean);
            } else {
                SceneConfigUtil.saveSceneSettings(context, mScenesBean);
            }
        } else if (requestCode == 102 && data != null) {
            // Request 102 brings back an edited bean. Only its times are taken, and then
            // updateChecked merges the panel's checked state.
            SafeIntent safeIntent = new SafeIntent(data);
            ScenesBean bean = (ScenesBean) safeIntent.getSerializableExtra("scenesBean");
            if (bean != null) {
                mScenesBean.setWifiMonitorTimes(bean.getWifiMonitorTimes());
            }
            updateChecked();
        }
    }

    private void updateChecked() {
        // Requires monitorSettings to be non-null, because it reads the panel's state directly.
        WifiMonitorChecked wifiMonitorChecked = monitorSettings.getCheckedState();
        if (isAdd) {
            mScenesBean.setName(ResourceUtil.mustGetString(
                    R.string.new_environment, context));
            mScenesBean.setType(
                    quickTest ? SceneTypeEnum.SCENES_TYPE_MORE.getType() : SceneTypeEnum.SCENES_TYPE
                            .getType());
        } else {
            // In edit mode the existing row id is kept, so the panel's checked state replaces the
            // stored row.
            wifiMonitorChecked.setId(mScenesBean.getWifiMonitorChecked().getId());
        }
        mScenesBean.setWifiMonitorChecked(wifiMonitorChecked);
        monitorSettings.saveScene(mScenesBean);
    }
}
