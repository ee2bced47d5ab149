/*
 * Lists the scenes available for monitoring in two grids and lets the user pick one, add one or
 * delete custom ones. The "isQuick" extra selects which set of scene types is loaded, and which
 * preference key receives the picked scene's id. The first grid holds the built-in scenes plus a
 * trailing add tile of type 0. The second holds custom scenes and is hidden when none exist. In
 * edit mode, marked custom scenes leave the list at once but are deleted from storage only on
 * confirm or on a confirmed exit.
 */
package com.huawei.acceptance.moduleu.wifimonitor.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.model.wifimonitor.ScenesBean;
import com.huawei.acceptance.moduleu.wifimonitor.adapter.ScenesAdapter;
import com.huawei.acceptance.moduleu.wifimonitor.dao.ScenesDao;
import com.huawei.acceptance.moduleu.wifimonitor.dao.WifiCheckedDao;
import com.huawei.acceptance.moduleu.wifimonitor.dao.WifiMonitorScenesStore;
import com.huawei.acceptance.moduleu.wifimonitor.view.MyGridView;
import com.huawei.acceptance.util.dialog.ConfirmCallback;
import com.huawei.acceptance.util.dialog.PromptDialog;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class ScenesListActivity extends BaseActivity implements View.OnClickListener,
        ScenesAdapter.OnItemMarkListener {
    private Context context;
    
    private TitleBar titleBar;

    /**
     * This value picks even scene types, custom type 102 and the "_more" preference key; otherwise
     * odd types, 101 and the plain key are used.
     */
    private boolean isQuick = false;
    
    private Intent intent;
    
    private List<ScenesBean> defaultScenes;
    
    private List<ScenesBean> customScenes;
    
    /**
     * Scenes marked for deletion. They are already removed from customScenes but still stored
     * until deleteSelected runs.
     */
    private List<ScenesBean> selectedScenes;
    
    private ScenesAdapter defaultAdapter;
    
    private ScenesAdapter customAdapter;
    
    private MyGridView defaultScenesGrid;
    
    private MyGridView customScenesGrid;
    
    /**
     * While true, grid taps are ignored and leaving the page asks for confirmation.
     */
    private boolean editMode = false;
    
    private LinearLayout editLayout;
    
    private TextView cancelView;
    
    private TextView confirmView;
    
    private ScenesDao scenesDao;

    private SharedPreferencesUtil prefs;

    private ImageView editImage;

    private LinearLayout customLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenes_list);
        context = this;
        initViews();
    }
    
    /**
     * @Description 初始化视图
     */
    private void initViews() {
        intent = getIntent();
        isQuick = getIntent().getBooleanExtra("isQuick",false);
        prefs = SharedPreferencesUtil.getInstance(context);
        scenesDao = new ScenesDao(context);
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(getString(R.string.setting),this);
        editLayout = (LinearLayout) findViewById(R.id.layout_edit);
        cancelView = (TextView) findViewById(R.id.txt_cancel);
        cancelView.setOnClickListener(this);
        confirmView = (TextView) findViewById(R.id.txt_confirm);
        confirmView.setOnClickListener(this);
        editImage = (ImageView) findViewById(R.id.imgEdit);
        editImage.setOnClickListener(this);
        customLayout = (LinearLayout) findViewById(R.id.ll_custom_scenes);
        defaultScenesGrid = (MyGridView) findViewById(R.id.list_default_scenes);
        customScenesGrid = (MyGridView) findViewById(R.id.list_custom_scenes);
        defaultScenes = new ArrayList<>();
        customScenes = new ArrayList<>();
        selectedScenes = new ArrayList<>();
        loadDefaultScenes();
        loadCustomScenes();
        // The add tile is appended after loading so it is always last in the default grid;
        // onSceneClick recognises it by type 0.
        defaultScenes.add(createAddItem());
        defaultAdapter = new ScenesAdapter(context, defaultScenes, editMode,this);
        customAdapter = new ScenesAdapter(context, customScenes, editMode,this);
        defaultScenesGrid.setAdapter(defaultAdapter);
        customScenesGrid.setAdapter(customAdapter);
        defaultScenesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onSceneClick(defaultScenes, position);
            }
        });
        customScenesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onSceneClick(customScenes, position);
            }
        });
    }
    
    private void loadDefaultScenes() {
        defaultScenes.clear();
        // i runs from 1 to 10. Quick mode loads types 2, 4, ..., 20 and normal mode loads 1, 3,
        // ..., 19; for example, i = 3 gives type 6 or type 5.
        for (int i =1;i < 11;i++){
            if(isQuick){
                if (scenesDao.queryByType(i * 2) != null) {
                    defaultScenes.addAll(scenesDao.queryByType(i * 2));
                }
            }else {
                if (scenesDao.queryByType(i * 2 -1) != null) {
                    defaultScenes.addAll(scenesDao.queryByType(i * 2 -1));
                }
            }
        }
    }
    
    private void loadCustomScenes() {
        // The list is refilled in place, and each caller follows with notifyDataSetChanged.
        customScenes.clear();
        if (isQuick){
            customScenes.addAll(scenesDao.queryByType(102));
        }else {
            customScenes.addAll(scenesDao.queryByType(101));
        }

        // The custom section is shown only when at least one custom scene exists.
        if (!customScenes.isEmpty()) {
            customLayout.setVisibility(View.VISIBLE);
        } else {
            customLayout.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_title) {
            exitPage();
        } else if (id == R.id.imgEdit) {
            // Each edit session starts with an empty set of marks.
            selectedScenes.clear();
            editMode = true;
            customAdapter.setEditMode(editMode);
            customAdapter.notifyDataSetChanged();
            editLayout.setVisibility(View.VISIBLE);
            editImage.setVisibility(View.GONE);
        } else if (id == R.id.txt_cancel) {
            editMode = false;
            customAdapter.setEditMode(editMode);
            // Nothing was deleted, so reloading brings the marked tiles back. selectedScenes keeps
            // them until the next edit session clears it.
            loadCustomScenes();
            customAdapter.notifyDataSetChanged();
            editLayout.setVisibility(View.GONE);
            editImage.setVisibility(View.VISIBLE);
        } else if (id == R.id.txt_confirm) {
            editMode = false;
            customAdapter.setEditMode(editMode);
            // Deletion runs before the reload so the grid reflects storage after the delete.
            deleteSelected();
            loadCustomScenes();
            selectedScenes.clear();
            customAdapter.notifyDataSetChanged();
            editLayout.setVisibility(View.GONE);
            editImage.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the add screen (request 101) reloads the custom grid; the
        // default grid is left as is.
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                loadCustomScenes();
                customAdapter.notifyDataSetChanged();
            }
        } 
    }
    
    private ScenesBean createAddItem() {
        ScenesBean scene = new ScenesBean();
        scene.setType(0);
        return scene;
    }

    @Override
    public void onItemMarked(View view, int position) {
        // position indexes customScenes as currently shown. Marking moves the scene from the
        // visible list to the pending-delete list.
        ScenesBean scenesBean = customScenes.get(position);
        customScenes.remove(position);
        selectedScenes.add(scenesBean);
        customAdapter.notifyDataSetChanged();
    }
    
    /**
     * @Description 删除选中的项
     */
    private void deleteSelected() {
        for (ScenesBean scene : selectedScenes) {
            deleteScene(scene);
        }
        selectedScenes.clear();
    }
    
    /**
     * A scene's checked items, its times record and its own row are deleted in turn, each through
     * a freshly made store object. The local scenesDao shadows the field.
     */
    private void deleteScene(ScenesBean scenesBean) {
        WifiCheckedDao wifiCheckedDao = new WifiCheckedDao(context);
        wifiCheckedDao.delete(scenesBean.getWifiMonitorChecked());
        WifiMonitorScenesStore wifiMonitorScenesStore = new WifiMonitorScenesStore(context);
        wifiMonitorScenesStore.delete(scenesBean.getWifiMonitorTimes());
        ScenesDao scenesDao = new ScenesDao(context);
        scenesDao.deleteById(scenesBean.getId());
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back is consumed and sent through the same exit path as the title tap.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    private void exitPage() {
        // With marks pending, the user must confirm before leaving. Confirming deletes the marked
        // scenes, and cancelling keeps the page open in edit mode.
        if (editMode) {
            new PromptDialog(this, this.getString(R.string.acceptance_tool_save_tip),
                    new ConfirmCallback() {
                        @Override
                        public void confirm(int id) {
                            deleteSelected();
                            intent = new Intent();
                            ScenesListActivity.this.setResult(Activity.RESULT_OK, intent);
                            ScenesListActivity.this.finish();
                        }
                        
                        @Override
                        public void cancel(int id) {
                            return;
                        }
                    }, 0).show();
        } else {
            // Both exit paths return RESULT_OK with an empty intent. A picked scene is passed
            // through shared preferences instead of the intent.
            intent = new Intent();
            ScenesListActivity.this.setResult(Activity.RESULT_OK, intent);
            ScenesListActivity.this.finish();
        }
    }

    private void onSceneClick(List<ScenesBean> scenesBeans,int position){
        // Taps do nothing in edit mode, so marking a tile cannot also select it.
        if (!editMode) {
            // Type 0 is the add tile, which opens the settings screen in add mode; request code
            // 101 matches onActivityResult.
            if (scenesBeans.get(position).getType() == 0) {
                intent = new Intent(context, WifiMonitorSettingsActivity.class);
                intent.putExtra("isAdd", true);
                intent.putExtra("isQuick", isQuick);
                startActivityForResult(intent, 101);
            } else {
                intent = new Intent();
                // The picked id is stored under a key that depends on the mode, then the page
                // closes with RESULT_OK.
                if (isQuick) {
                    prefs.saveString("scenes_select_title_id_more", scenesBeans.get(position).getId());
                } else {
                    prefs.saveString("scenes_select_title_id", scenesBeans.get(position).getId());
                }
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }
}
