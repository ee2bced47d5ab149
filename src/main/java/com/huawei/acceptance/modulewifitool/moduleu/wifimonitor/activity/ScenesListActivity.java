/*
 * Lets the user pick, add or delete wifi monitor scenes for one of two test modes chosen by the
 * "isQuick" extra. Default and custom scenes are loaded from ScenesDao into two lists, each shown
 * in its own grid through a ScenesAdapter, and a type-0 tile is appended to the default list to
 * start adding a scene. Picking a real scene stores its id in SettingsStore under a mode-specific
 * key and closes with RESULT_OK; the add tile opens WifiMonitorSettingsActivity and reloads the
 * custom list when that returns OK. Edit mode removes custom scenes from the list first and
 * deletes them from the database only when confirmed.
 */
package com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.ScenesBean;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.contants.commonenum.SceneTypeEnum;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfirmCancelListener;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.SettingsStore;
import unnamed.ScenesDao;
import unnamed.WifiMonitorCheckedDao;
import unnamed.ScenesAdapter;
import unnamed.ConfirmDialog2;
import unnamed.WifiMonitorTimesDao;

/**
 * @describe: 场景列表
 */

public class ScenesListActivity extends BaseActivity implements View.OnClickListener, ScenesAdapter.ClickListener {
    private Context context;
    private TitleBar titleBar;

    private LinearLayout editLayout;
    private LinearLayout customSceneLayout;
    private TextView cancelText;
    private TextView confirmText;
    private ImageView editIcon;

    private MyGridView defaultGrid;
    private MyGridView customGrid;
    /**
     * defaultScenes and customScenes are the list objects handed to the adapters and are refilled
     * in place; deletedScenes holds custom scenes taken off the list in edit mode that still exist
     * in the database.
     */
    private List<ScenesBean> defaultScenes;
    private List<ScenesBean> customScenes;
    private List<ScenesBean> deletedScenes;

    private ScenesAdapter defaultAdapter;
    private ScenesAdapter customAdapter;

    private ScenesDao scenesDao;
    private Intent resultIntent;
    /**
     * true:快速测试；false:拨测测试
     */
    private boolean quickMode = false;
    /**
     * While true, handleSceneClick ignores grid taps, and back asks whether to delete the marked
     * scenes before closing.
     */
    private boolean editMode = false;
    private SettingsStore settingsStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenes_list);
        context = this;
        initView();
    }

    private void initView() {
        // The mode must be read first, because both load methods choose their scene types by it.
        quickMode = getIntent().getBooleanExtra("isQuick", false);
        settingsStore = SettingsStore.getInstance(context);
        scenesDao = new ScenesDao(context);
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(ResourceUtil.getString(R.string.acceptance_setting, context), this);

        editLayout = (LinearLayout) findViewById(R.id.layout_edit);
        cancelText = (TextView) findViewById(R.id.txt_cancel);
        cancelText.setOnClickListener(this);
        confirmText = (TextView) findViewById(R.id.txt_confirm);
        confirmText.setOnClickListener(this);
        editIcon = (ImageView)findViewById(R.id.imgEdit);
        editIcon.setOnClickListener(this);
        customSceneLayout = (LinearLayout) findViewById(R.id.ll_custom_scenes);
        defaultGrid = (MyGridView) findViewById(R.id.list_default_scenes);
        customGrid = (MyGridView) findViewById(R.id.list_custom_scenes);

        defaultScenes = new ArrayList<>();
        customScenes = new ArrayList<>();
        deletedScenes = new ArrayList<>();
        loadDefaultScenes();
        loadCustomScenes();
        // 添加一个添加新场景
        defaultScenes.add(createAddScene());

        defaultAdapter = new ScenesAdapter(context, defaultScenes, editMode, this);
        customAdapter = new ScenesAdapter(context, customScenes, editMode, this);
        defaultGrid.setAdapter(defaultAdapter);
        customGrid.setAdapter(customAdapter);

        defaultGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                handleSceneClick(defaultScenes, position);
            }
        });
        customGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                handleSceneClick(customScenes, position);
            }
        });
    }

    private ScenesBean createAddScene() {
        ScenesBean addBean = new ScenesBean();
        addBean.setType(0);
        return addBean;
    }

    /**
     * 加载自定义场景
     */
    private void loadCustomScenes() {
        // Quick mode reads custom type 102 and the other mode 101; the custom section is hidden
        // when the query returns no scenes.
        customScenes.clear();
        if (quickMode) {
            customScenes.addAll(scenesDao.queryByType(102));
        } else {
            customScenes.addAll(scenesDao.queryByType(101));
        }
        if (!customScenes.isEmpty()) {
            customSceneLayout.setVisibility(View.VISIBLE);
        } else {
            customSceneLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 加载默认场景
     */
    private void loadDefaultScenes() {
        defaultScenes.clear();
        // Default types alternate by mode: for each i from 1 to the type value of
        // HIGH_DESITY_TYPE_MORE, quick mode loads type 2i and the other mode 2i-1, so i = 3 gives
        // type 6 or 5. Each query runs once for the null check and again for addAll.
        for (int i = 1; i <= SceneTypeEnum.HIGH_DESITY_TYPE_MORE.getType(); i++) {
            if (quickMode) {
                if (scenesDao.queryByType(i * 2) != null) {
                    defaultScenes.addAll(scenesDao.queryByType(i * 2));
                }
            } else {
                if (scenesDao.queryByType(i * 2 - 1) != null) {
                    defaultScenes.addAll(scenesDao.queryByType(i * 2 - 1));
                }
            }

        }
    }

    /**
     * 场景点击事件
     */
    private void handleSceneClick(List<ScenesBean> scenesList, int position) {
        if (editMode) {
            return;
        }
        // The add tile starts the settings screen with request code 101, which onActivityResult
        // matches to refresh the custom list.
        if (scenesList.get(position).getType() == 0) {
            resultIntent = new Intent(context, WifiMonitorSettingsActivity.class);
            resultIntent.putExtra("isAdd", true);
            resultIntent.putExtra("isQuick", quickMode);
            startActivityForResult(resultIntent, 101);
        } else {
            resultIntent = new android.content.Intent();
            if (quickMode) {
                // The chosen id travels only through SettingsStore, under a different key per
                // mode; the result intent carries no data.
                settingsStore.putInt("scenes_select_title_id_more", scenesList.get(position).getId());
            } else {
                settingsStore.putInt("scenes_select_title_id", scenesList.get(position).getId());
            }
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // 返回键
        int viewId = view.getId();
        if (viewId == R.id.tv_title) {
            handleBack();
            return;
        }
        if (viewId == R.id.imgEdit){
            // Marks from an earlier edit session are dropped before a new one starts.
            deletedScenes.clear();
            editMode = true;
            customAdapter.setEditMode(true);
            customAdapter.notifyDataSetChanged();
            editLayout.setVisibility(View.VISIBLE);
            editIcon.setVisibility(View.GONE);
        } else if (viewId == R.id.txt_cancel) {
            editMode = false;
            customAdapter.setEditMode(false);
            // Reloading from the database restores scenes removed in this session, since none has
            // been deleted yet.
            loadCustomScenes();
            customAdapter.notifyDataSetChanged();
            editLayout.setVisibility(View.GONE);
            editIcon.setVisibility(View.VISIBLE);
        } else if (viewId == R.id.txt_confirm) {
            editMode = false;
            customAdapter.setEditMode(false);
            // Deletion must come before the reload so the reloaded list matches the database.
            deleteMarkedScenes();
            loadCustomScenes();
            deletedScenes.clear();
            customAdapter.notifyDataSetChanged();
            editLayout.setVisibility(View.GONE);
            editIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same path as the title back control instead of closing
        // directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleBack() {
        if (editMode) {
            // Confirm deletes the marked scenes and closes with RESULT_OK; cancel keeps the screen
            // in edit mode with the scenes still marked.
            new ConfirmDialog2(this, getString(R.string.acceptance_tool_save_tip), new ConfirmCancelListener() {
                @Override
                public void confirm(int operateType) {
                    deleteMarkedScenes();
                    resultIntent = new Intent();
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }

                @Override
                public void cancel(int operateType) {
                }
            }, 0).show();
        } else {
            // Outside edit mode, back also returns RESULT_OK with an empty intent, even when no
            // scene was picked.
            resultIntent = new Intent();
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    @Override
    public void click(View v, int pos) {
        // pos indexes customScenes; the scene leaves only the in-memory list here, and its
        // database rows stay until deleteMarkedScenes runs.
        ScenesBean bean = customScenes.get(pos);
        customScenes.remove(pos);
        deletedScenes.add(bean);
        customAdapter.notifyDataSetChanged();

    }
    private void deleteMarkedScenes() {
        for (ScenesBean scenesBean : deletedScenes) {
            deleteScene(scenesBean);
        }
        // Clearing the marks means a later confirm or back cannot delete the same scenes twice.
        deletedScenes.clear();
    }
    /**
     * Deletes the scene's WifiMonitorChecked record and its WifiMonitorTimes record, then the
     * scene row by id, each through a new DAO.
     */
    private void deleteScene(ScenesBean bean) {
        WifiMonitorCheckedDao wifiMonitorCheckedDao = new WifiMonitorCheckedDao(context);
        wifiMonitorCheckedDao.delete(bean.getWifiMonitorChecked());
        WifiMonitorTimesDao timesDao = new WifiMonitorTimesDao(context);
        timesDao.delete(bean.getWifiMonitorTimes());
        ScenesDao scenesDao = new ScenesDao(context);
        scenesDao.deleteById(bean.getId());
    }

@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 101 refreshes the custom list; the default list and its
        // add tile stay as they are.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            loadCustomScenes();
            customAdapter.notifyDataSetChanged();
        }
    }
}
