/*
 * Lists the static routes of one switch device and lets the user add, view and delete them through
 * StaticRoutePresenter, with replies handled in the on...Result methods. Routes are queried for
 * the whole site and then filtered to this device's id into routeList. Each one is wrapped
 * unselected in selectableRoutes, which is the list the adapter shows. The add dialog puts the
 * entered fields into routeDetail, which buildCreateRequest and buildModifyRequest copy into
 * request entities, while the delete request is built from the selected rows. A successful create,
 * modify or delete starts a new query, so the list is rebuilt from the server reply rather than
 * patched locally.
 */
package com.huawei.acceptance.modulestation.tenant.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.SafeCommonIntent;
import com.huawei.acceptance.libcommon.callback.ActionCallback;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.commview.OptionDialog;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import unnamed.ToastUtil2;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.tenant.bean.DeviceStaticRouteBean;
import com.huawei.acceptance.modulestation.tenant.bean.StaticRouteDeleteRequestEntity;
import com.huawei.acceptance.modulestation.tenant.bean.StaticRouteRequestEntity;
import com.huawei.acceptance.modulestation.tenant.bean.StaticRouteSelectBean;
import com.huawei.acceptance.modulestation.feature.presenter.StaticRoutePresenter;
import com.huawei.acceptance.modulestation.feature.view.adapter.StaticRouteAdapter;
import com.huawei.acceptance.modulestation.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * LSW静态路由
 */
public class DeviceLswStaticRouteActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        StaticRouteCallback, ActionCallback {
    /**
     * routeList holds the parsed routes for this device, and selectableRoutes wraps each with a
     * selection flag for the adapter. Both are rebuilt together in onQueryResult.
     */
    private List<DeviceStaticRouteBean> routeList = new ArrayList<>();
    private List<StaticRouteSelectBean> selectableRoutes = new ArrayList<>();
    /**
     * These are the ids gathered by buildDeleteRequest for the current delete, cleared again once
     * the delete result arrives.
     */
    private List<String> selectedRouteIds = new ArrayList<>();

    private Context activityContext;

    private TextView deviceNameView;
    private TextView esnView;
    private TextView addView;
    private TextView deleteView;
    private TextView cancelView;
    private TextView noHistoryView;
    private ListView routeListView;
    private TitleBar titleBar;
    private StaticRouteAdapter routeAdapter;
    private LinearLayout selectAllLayout;
    private LinearLayout optionLayout;
    private CheckBox selectAllCheckBox;
    String deviceId;
    /**
     * This is true while the list is in multi-select delete mode, and row taps toggle selection
     * only when it is set.
     */
    private boolean editMode = false;
    private String siteId;
    StaticRoutePresenter presenter;
    /**
     * These are the fields from the last confirmed add dialog, keyed id, destinationIp, mask,
     * description, nextAddress and priority. The map starts empty, so reading it before any dialog
     * yields nulls.
     */
    Map<String, String> routeDetail = new HashMap<>();

    /**
     * 修改选项的显示与隐藏
     *
     * @param flag true显示，false隐藏
     */
    private void setOptionMode(boolean flag) {
        // The delete/cancel bar and the add button are shown in turn, never together.
        if (flag) {
            optionLayout.setVisibility(View.VISIBLE);
            addView.setVisibility(View.GONE);
        } else {
            optionLayout.setVisibility(View.GONE);
            addView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化
     */
    private void initView() {
        // siteId and deviceId are read first because the query runs by site and its reply is
        // filtered by deviceId.
        SafeCommonIntent intent = getIntent();
        siteId = intent.getStringExtra("siteId");
        deviceId = intent.getStringExtra("deviceId");
        presenter = new StaticRoutePresenter(this);
        presenter.queryRoutes(this, siteId);
        deviceNameView = findViewById(R.id.tv_device_name);
        esnView = findViewById(R.id.tv_esn_number);
        routeListView = findViewById(R.id.lv_static_route);
        addView = findViewById(R.id.tv_add);
        // The adapter shares selectableRoutes, so changes to that list appear once refreshList
        // notifies it. activityContext must already be set in onCreate.
        routeAdapter = new StaticRouteAdapter(activityContext, selectableRoutes);

        routeListView.setAdapter(routeAdapter);
        // 注册回调事件
        routeListView.setOnItemClickListener((parent, view, position, id) -> {
            // Outside edit mode, row taps do nothing. In edit mode a tap flips that row, and the
            // select-all box is checked only when every row is selected; with three routes and two
            // selected, for example, it is unchecked.
            if (editMode) {
                selectableRoutes.get(position).setSelected(!selectableRoutes.get(position).isSelected());
                if (getSelectedRoutes().size() != selectableRoutes.size()) {
                    selectAllCheckBox.setChecked(false);
                } else {
                    selectAllCheckBox.setChecked(true);
                }
                refreshList();
            }
        });
        // 路由详情弹窗
        routeAdapter.setOnDetailClickListener(bean -> new StaticRouteDialog(activityContext,
                new StaticRouteModifyListener(this), bean, true).show());

        addView.setOnClickListener(this);
        deviceNameView.setText(intent.getStringExtra("name"));
        esnView.setText(intent.getStringExtra("esn"));
        initOptionViews();
    }

    /**
     * 显示添加静态路由弹窗
     */
    private void showAddRouteDialog() {
        StaticRouteDialog createDialog = new StaticRouteDialog(activityContext, new StaticRouteDialog.OnConfirmListener() {
            @Override
            public void onConfirm(Map<String, String> bean, boolean flag) {
                // The map is stored before createRoute because buildCreateRequest reads its fields
                // from routeDetail.
                routeDetail = bean;
                presenter.createRoute(DeviceLswStaticRouteActivity.this, deviceId);
            }
        }, new DeviceStaticRouteBean(), false);
        createDialog.show();
    }

    /**
     * 清空选中的筛选框
     */
    private void clearSelection() {
        // This unselects every row and the select-all box but does not refresh the list itself.
        for (int i = 0; i < selectableRoutes.size(); i++) {
            selectableRoutes.get(i).setSelected(false);
        }
        selectAllCheckBox.setChecked(false);
    }


    /**
     * 当前选中的路由
     *
     * @return 选中的路由
     */
    private List<StaticRouteSelectBean> getSelectedRoutes() {
        // The result keeps list order, and 16 is only a starting capacity. An empty result means
        // nothing is selected.
        List<StaticRouteSelectBean> entity = new ArrayList<>(16);
        int historyLength = selectableRoutes.size();
        for (int i = 0; i < historyLength; i++) {
            if (selectableRoutes.get(i).isSelected()) {
                entity.add(selectableRoutes.get(i));
            }
        }
        return entity;
    }

    /**
     * 初始化删除的相关view
     */
    private void initOptionViews() {
        // This must run before any row tap or delete, since those use selectAllCheckBox and the
        // option views found here.
        optionLayout = findViewById(R.id.ll_option);
        selectAllLayout = findViewById(R.id.ll_select_all);
        selectAllCheckBox = findViewById(R.id.cb_select_all);
        selectAllLayout.setOnClickListener(this);
        cancelView = findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);
        deleteView = findViewById(R.id.tv_delete);
        deleteView.setOnClickListener(this);
        // 无数据提示
        noHistoryView = findViewById(R.id.tv_no_history);
    }

    /**
     * 初始化titleBar
     */
    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleWithBack(activityContext.getResources().getString(R.string.route_device_title), v -> {
            finish();
        });
        // The back arrow closes the activity, and the first icon uses this activity as its click
        // listener.
        titleBar.setFirstIcon(R.mipmap.title_delete_icon, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 执行删除
     */
    private void confirmDelete() {
        // With nothing selected only a toast is shown. Otherwise the option dialog gets this
        // activity as its ActionCallback, whose onConfirm asks the presenter to delete.
        if (getSelectedRoutes().isEmpty()) {
            // 当前选中为0，提示删除相关
            ToastUtil2.getInstance().showToast(this, getString(R.string.acceptance_history_select_null_delete_toast));
        } else {
            OptionDialog deleteDialog = new OptionDialog(activityContext, ResourceUtil.getString(R.string
                    .acceptance_history_delete_dialog_message, this), this, R.id.tv_option);
            deleteDialog.show();
        }
    }

    /**
     * 全选
     */
    private void toggleSelectAll() {
        // The box is flipped first and its new state is then copied to every row, so a tap on the
        // select-all row either selects all rows or clears them all.
        selectAllCheckBox.setChecked(!selectAllCheckBox.isChecked());
        int historyLength = selectableRoutes.size();
        if (selectAllCheckBox.isChecked()) {
            for (int i = 0; i < historyLength; i++) {
                selectableRoutes.get(i).setSelected(true);
            }
        } else {
            for (int i = 0; i < historyLength; i++) {
                selectableRoutes.get(i).setSelected(false);
            }
        }
        refreshList();
    }

    /**
     * 刷新列表，无数据时显示空提示
     */
    private void refreshList() {
        // With no rows, the list is hidden and the empty text is shown. The adapter is notified
        // only when there are rows to draw.
        if (selectableRoutes.isEmpty()) {
            routeListView.setVisibility(View.GONE);
            noHistoryView.setVisibility(View.VISIBLE);
        } else {
            routeListView.setVisibility(View.VISIBLE);
            noHistoryView.setVisibility(View.GONE);
            routeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }

    @Override
    public void onDeleteResult(String data) {
        // Success needs errcode "0" and an errmsg that is exactly empty. For example, errcode "0"
        // with errmsg "ok" counts as a failure, and "ok" is shown in a toast. A missing key throws
        // JSONException, which is only logged.
        if (!StringUtil.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                String errorCode = json.getString("errcode");
                if ("0".equals(errorCode) && "".equals(json.getString("errmsg"))) {
                    Toast.makeText(activityContext, ResourceUtil.getString(R.string.deleted_success, activityContext), Toast.LENGTH_SHORT).show();
                    presenter.queryRoutes(DeviceLswStaticRouteActivity.this, siteId);
                } else {
                    String resp = json.getString("errmsg");
                    Toast.makeText(activityContext, resp, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                AppLogger.getInstance().log("error", "json error");
            }
        }
        // This runs whatever the reply, even an empty or unparsable one: edit mode ends,
        // selections are cleared and the gathered ids are dropped.
        editMode = false;
        routeAdapter.setEditMode(editMode);
        setOptionMode(editMode);
        clearSelection();
        selectedRouteIds.clear();
    }

    @Override
    public StaticRouteDeleteRequestEntity buildDeleteRequest() {
        StaticRouteDeleteRequestEntity entity = new StaticRouteDeleteRequestEntity();
        // The list is cleared first so ids from an earlier request don't carry over, and ids are
        // then collected in list order from the selected rows.
        selectedRouteIds.clear();
        for (StaticRouteSelectBean bean:selectableRoutes) {
            if (bean.isSelected()) {
                selectedRouteIds.add(bean.getBean().getRouteId());
            }
        }
        entity.setItems(selectedRouteIds);
        return entity;
    }

    @Override
    public void onQueryResult(String respone) {
        // An empty reply is ignored, and an error reply only shows errmsg and leaves the old rows
        // in place. The lists are cleared only on success.
        if (!StringUtil.isEmpty(respone)) {
            try {
                JSONObject json = new JSONObject(respone);
                String errorCode = json.getString("errcode");
                if ("0".equals(errorCode) && "".equals(json.getString("errmsg"))) {
                    routeList.clear();
                    selectableRoutes.clear();
                    // The routes sit under data.routes, and both levels are read as strings and
                    // parsed again.
                    JSONObject data = new JSONObject(json.getString("data"));
                    JSONArray routes = new JSONArray(data.getString("routes"));
                    for (int i = 0; i < routes.length(); i++) {
                        JSONObject perObject = routes.getJSONObject(i);
                        // Routes for other devices on the site are skipped, and a null deviceId
                        // matches none of them.
                        if (!perObject.getString("deviceId").equals(deviceId)) {
                            continue;
                        }
                        DeviceStaticRouteBean deviceStaticRouteBean = new DeviceStaticRouteBean();
                        deviceStaticRouteBean.setRouteId(perObject.getString("id"));
                        deviceStaticRouteBean.setDestinationAdress(perObject.getString("destinationIp"));
                        deviceStaticRouteBean.setDescription(perObject.getString("description"));
                        deviceStaticRouteBean.setPriority(perObject.getString("priority"));
                        deviceStaticRouteBean.setMask(perObject.getString("mask"));
                        deviceStaticRouteBean.setNextHop(perObject.getString("nextAddress"));
                        deviceStaticRouteBean.setDeviceEsn(perObject.getString("esn"));
                        deviceStaticRouteBean.setSource(perObject.getString("fromSource"));
                        // Every field is required. A missing key throws, which ends the parse
                        // midway, keeps the routes read so far and skips refreshList.
                        deviceStaticRouteBean.setModifiyEnable(perObject.getBoolean("modifyEnable"));
                        routeList.add(deviceStaticRouteBean);
                    }
                    // Each route is wrapped unselected, so a refresh drops any previous selection.
                    for (DeviceStaticRouteBean bean:routeList) {
                        StaticRouteSelectBean staticRouteSelectBean = new StaticRouteSelectBean();
                        staticRouteSelectBean.setSelected(false);
                        staticRouteSelectBean.setBean(bean);
                        selectableRoutes.add(staticRouteSelectBean);
                    }
                    refreshList();
                } else {
                    String resp = json.getString("errmsg");
                    Toast.makeText(activityContext, resp, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                AppLogger.getInstance().log("error", "json fail");
            }
        }
    }

    @Override
    public void onConfirm(int which) {
        // This is the confirm of the delete dialog, and the which argument is not checked.
        presenter.deleteRoutes(this, deviceId);
    }

    @Override
    public void onCancel(int which) {
    }

    /**
     * The same reply rules as in onDeleteResult apply. On success the routes are queried again,
     * but edit mode and selection are left as they are.
     */
    @Override
    public void onCreateResult(String data) {
        if (!StringUtil.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                String errorCode = json.getString("errcode");
                if ("0".equals(errorCode) && "".equals(json.getString("errmsg"))) {
                    Toast.makeText(activityContext, ResourceUtil.getString(R.string.route_create_success, activityContext), Toast.LENGTH_SHORT).show();
                    presenter.queryRoutes(DeviceLswStaticRouteActivity.this, siteId);
                } else {
                    String resp = json.getString("errmsg");
                    Toast.makeText(activityContext, resp, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                AppLogger.getInstance().log("error", "json error");
            }
        }
    }

    @Override
    public StaticRouteRequestEntity buildCreateRequest() {
        StaticRouteRequestEntity entity = new StaticRouteRequestEntity();
        // The id comes from the dialog map, and createEntity fills in the remaining fields.
        entity.setId(routeDetail.get("id"));
        createEntity(entity);
        return entity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_lsw_static_route);
        // activityContext is set before initTitleBar and initView, which use it for resources and
        // for the adapter.
        activityContext = this;
        initTitleBar();
        initView();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        // Cancel leaves edit mode and clears selections. The iv_first id enters edit mode and sets
        // the delete label.
        if (viewId == R.id.tv_add) {
            showAddRouteDialog();
        } else if (viewId == R.id.tv_cancel) {
            editMode = false;
            routeAdapter.setEditMode(editMode);
            setOptionMode(editMode);
            clearSelection();
        } else if (viewId == R.id.iv_first) {
            deleteView.setText(ResourceUtil.getString(R.string.acceptance_history_delete, this));
            editMode = true;
            routeAdapter.setEditMode(editMode);
            setOptionMode(editMode);
        } else if (viewId == R.id.ll_select_all) {
            toggleSelectAll();
        } else if (viewId == R.id.tv_delete) {
            confirmDelete();
        }
    }

    @Override
    public StaticRouteRequestEntity buildModifyRequest() {
        StaticRouteRequestEntity entity = new StaticRouteRequestEntity();
        createEntity(entity);
        return entity;
    }

    /**
     * The same reply rules as for create and delete apply, and success queries the routes again.
     */
    @Override
    public void onModifyResult(String respone) {
        if (!StringUtil.isEmpty(respone)) {
            try {
                JSONObject json = new JSONObject(respone);
                String errorCode = json.getString("errcode");
                if ("0".equals(errorCode) && "".equals(json.getString("errmsg"))) {
                    Toast.makeText(activityContext, ResourceUtil.getString(R.string.modified_success, activityContext), Toast.LENGTH_SHORT).show();
                    presenter.queryRoutes(DeviceLswStaticRouteActivity.this, siteId);
                } else {
                    String resp = json.getString("errmsg");
                    Toast.makeText(activityContext, resp, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                AppLogger.getInstance().log("error", "json error");
            }
        }
    }

    /**
     * 创建实体对象
     *
     * @param entity 静态路由实体
     */
    private void createEntity(StaticRouteRequestEntity entity) {
        // Five fields are copied by key from routeDetail, and a key that is absent leaves that
        // field null.
        entity.setDestinationIp(routeDetail.get("destinationIp"));
        entity.setMask(routeDetail.get("mask"));
        entity.setDescription(routeDetail.get("description"));
        entity.setNextAddress(routeDetail.get("nextAddress"));
        entity.setPriority(routeDetail.get("priority"));
    }
}
