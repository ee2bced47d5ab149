/*
 * Campus equipment search screen: typed text is matched against equipment rows loaded once from
 * the local database, and an empty query shows saved search history instead. Picking a result
 * stores the choice in preferences, records the query in history and asks EquipmentService for
 * image status. The result is written to the floor table on a worker thread. Message 0 to the
 * handler then dismisses the loading dialog and opens the next screen chosen by the int extra "1".
 * searchType (7 or 8) is shared state: it chooses the flat or tenant-grouped result layout and is
 * the key for history rows.
 */
package com.huawei.acceptance.moduleoperation.localap.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.LoginBaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.bean.ImageStatusByIdBean;
import com.huawei.acceptance.libcommon.controllerdb.BanFloorEntity;
import com.huawei.acceptance.libcommon.controllerdb.DbBanFloorHandle;
import com.huawei.acceptance.libcommon.controllerdb.DbSearchHandle;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.model.host.EquipmentEntity;
import com.huawei.acceptance.libcommon.model.host.SearchHistoryEntity;
import unnamed.LoadingDialog;
import unnamed.NetworkUtil;
import unnamed.ToastUtil2;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.configure.activity.SSIDListActivity;
import com.huawei.acceptance.moduleoperation.localap.service.BanFloorConverter;
import com.huawei.acceptance.moduleoperation.localap.service.EquipmentSelectListener;
import com.huawei.acceptance.moduleoperation.localap.service.EquipmentService;
import com.huawei.acceptance.moduleoperation.localap.service.SearchDataProvider;
import com.huawei.acceptance.moduleoperation.localap.service.SearchTextListener;
import com.huawei.acceptance.moduleoperation.localap.view.EquipmentResultViewFactory;
import com.huawei.acceptance.moduleoperation.localap.view.SearchView;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.DeviceDeployActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.QuicklyDeployActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.SceneAcceptanceActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 园区设备搜索页面
 */
public class SearchEquipmentActivity extends LoginBaseActivity
        implements SearchDataProvider, EquipmentSelectListener, View.OnClickListener, SearchTextListener {

    private static final AppLogger logger = AppLogger.getInstance();

    private EditText searchInput;

    private LinearLayout historyLayout;

    private LinearLayout historyContent;

    private DbSearchHandle searchHandle = null;

    private LayoutInflater layoutInflater;

    /**
     * Set once in onCreate: 8 when the launching tenant_type is "1", otherwise 7. It is the key
     * used to read, add and delete search history, so each tenant kind keeps its own list.
     */
    private int searchType;

    private TextView historyClearButton;

    private SearchView searchView;

    private ImageView backButton;

    /**
     * Loaded once in onCreate and never refreshed, so every search filters this in-memory
     * snapshot. It is also the list whose index of the picked equipment is saved to preferences.
     */
    private List<EquipmentEntity> equipmentList;

    private EquipmentService equipmentService;

    private LinearLayout resultLayout;

    private LinearLayout resultContent;

    /**
     * Shown only when image status data arrives, and dismissed by the handler once the floor rows
     * have been written.
     */
    private LoadingDialog loadingDialog = null;

    /**
     * Holds the "tenant_type" extra, or "2" when that extra is anything other than "1".
     */
    private String tenantType;

    private DbBanFloorHandle banFloorHandle;

    private BanFloorConverter floorConverter;

    private TitleBar titleBar;

    /**
     * Runs on the thread that created the activity, so the worker thread in saveFloorData hands
     * its message 0 here to touch views and start activities. For example, if the extra "1" is
     * 113, DeviceDeployActivity opens with turnFlag 1; 112 opens the same screen with turnFlag 0.
     * Any other value starts nothing, but the activity still finishes.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                loadingDialog.dismiss();
                // The launching intent's int extra "1" decides the destination; it defaults to 0,
                // which matches no branch.
                int state = getIntent().getIntExtra("1", 0);
                if (state == 111) {
                    Intent intent = new Intent(SearchEquipmentActivity.this, QuicklyDeployActivity.class);
                    startActivity(intent);
                } else if (state == 112) {
                    Intent intent = new Intent(SearchEquipmentActivity.this, DeviceDeployActivity.class);
                    intent.putExtra("turnFlag", 0);
                    intent.putExtra("equipment", selectedEquipment.getEquipmentName());
                    intent.putExtra("groupid", selectedEquipment.getEquipmentId());
                    startActivity(intent);
                } else if (state == 113) {
                    Intent intent = new Intent(SearchEquipmentActivity.this, DeviceDeployActivity.class);
                    intent.putExtra("equipment", selectedEquipment.getEquipmentName());
                    intent.putExtra("groupid", selectedEquipment.getEquipmentId());
                    intent.putExtra("turnFlag", 1);
                    startActivity(intent);
                } else if (state == 114) {

                    Intent intent = new Intent(SearchEquipmentActivity.this, SceneAcceptanceActivity.class);
                    intent.putExtra("equipment", selectedEquipment.getEquipmentName());
                    intent.putExtra("groupid", selectedEquipment.getEquipmentId());
                    startActivity(intent);
                } else if (state == 135) {
                    Intent intent = new Intent(SearchEquipmentActivity.this, SSIDListActivity.class);
                    intent.putExtra("equipment", selectedEquipment.getEquipmentName());
                    intent.putExtra("groupid", selectedEquipment.getEquipmentId());
                    // The 135 state is forwarded under the same "1" key to the SSID list screen.
                    intent.putExtra("1", 135);
                    startActivity(intent);
                }
                finish();
            }
        }
    };

    /**
     * The comparison trims both sides, so " ap " counts as already saved when the history holds
     * "ap". A null history list is treated as not present.
     */
    private boolean isInHistory(String search) {
        List<SearchHistoryEntity> historys = searchHandle.searchHistories(searchType);
        if (historys == null) {
            return false;
        }
        int index = historys.size();
        // 存在历史中
        for (int i = 0; i < index; i++) {
            String historyStr = historys.get(i).getmHistoryStr();
            if (search.trim().equals(historyStr.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Switches the page from history to results and rebuilds the result list from scratch on each
     * call. If the equipment snapshot is null or empty, the panel is left blank without the
     * empty-result row. If nothing matches, only that row is shown.
     */
    private void showSearchResult(String searchStr) {
        resultLayout.setVisibility(View.VISIBLE);
        historyLayout.setVisibility(View.GONE);
        resultContent.removeAllViews();
        if (equipmentList == null || equipmentList.isEmpty()) {
            return;
        }
        // 在内存中查找
        List<EquipmentEntity> result = filterEquipments(searchStr, equipmentList);
        if (result.isEmpty()) {
            LinearLayout view =
                    (LinearLayout) layoutInflater.inflate(R.layout.item_empty_result_layout, null);
            resultContent.addView(view);
            return;
        }

        // 最终展示的结果
        int length = result.size();
        EquipmentResultViewFactory factory = EquipmentResultViewFactory.getInstance();
        factory.setListener(this);
        // Type 7 gets one plain item per match. Type 8 goes through groupByTenant so each tenant
        // header precedes its equipment, and the tenant builder receives headers and equipment
        // alike.
        if (searchType == 7) {
            for (int i = 0; i < length; i++) {
                LinearLayout resultItem = factory.createEquipmentItem(result.get(i), layoutInflater, searchStr);
                resultContent.addView(resultItem);
            }
        }
        if (searchType == 8) {
            // MSP需要展示所属租户信息
            List<EquipmentEntity> mspEquipmentList = groupByTenant(result);
            int mspIndex = mspEquipmentList.size();
            for (int i = 0; i < mspIndex; i++) {
                LinearLayout resultItem = factory.createTenantItem(mspEquipmentList.get(i), layoutInflater, searchStr);
                resultContent.addView(resultItem);
            }
        }
    }

    /**
     * Replaces the whole floor table: it deletes every existing row, converts the floor list of
     * only the first data element, and inserts each converted row. The DB work runs off the UI
     * thread, and both exits send message 0. So navigation happens even when the conversion yields
     * no floors.
     */
    private void saveFloorData(final BaseResult<ImageStatusByIdBean> result) {
        // 删除原有的楼层信息
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<BanFloorEntity> originalFloors = banFloorHandle.queryAllEntitys();
                if (!originalFloors.isEmpty()) {
                    banFloorHandle.deleteAll(originalFloors);
                }
                List<BanFloorEntity> newFloors = floorConverter
                        .convert(result.getData().get(0).getFloorAndBanList());
                if (newFloors.isEmpty()) {
                    handler.sendEmptyMessage(0);
                    return;
                }
                int index = newFloors.size();
                for (int i = 0; i < index; i++) {
                    banFloorHandle.insertEntity(newFloors.get(i));
                }
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Binds the layout views and wires the title back arrow and the back image to finish. The
     * search view reports text changes and clear clicks to this activity, and the history clear
     * label goes through onClick.
     */
    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.title);
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setTitle(ResourceUtil.getString(R.string.operation_search_title, this));
        searchView = (SearchView) findViewById(R.id.mspequipment_search_layout);
        backButton = (ImageView) findViewById(R.id.backbtn);
        searchInput = (EditText) findViewById(R.id.search_et_input);
        historyLayout = (LinearLayout) findViewById(R.id.mspequipment_search_history_layout);
        historyContent = (LinearLayout) findViewById(R.id.mspequipment_search_history_content);
        historyClearButton = (TextView) findViewById(R.id.mspequipment_search_history_clear);
        resultLayout = (LinearLayout) findViewById(R.id.mspequipment_search_result_layout);
        resultContent = (LinearLayout) findViewById(R.id.mspequipment_search_result_content);
        // 搜索文字提示
        searchView.setHint(R.string.wlan_msp_equipment_search_hint);
        // 搜索文字和单击事件监听
        searchView.setSearchViewListener(this);
        backButton.setOnClickListener(this);
        historyClearButton.setOnClickListener(this);
    }

    /**
     * Three outcomes, each with the result panel hidden: a null history list leaves an empty
     * panel, an empty list shows the empty-result row, and otherwise there is one clickable row
     * per entry. The clear button appears only in the last case. Rows display trimmed text but
     * pass the untrimmed string to bindHistoryClick.
     */
    private void showHistory() {
        historyLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        historyClearButton.setVisibility(View.GONE);
        historyContent.removeAllViews();
        List<SearchHistoryEntity> historys = searchHandle.searchHistories(searchType);
        if (historys == null) {
            return;
        }
        // 无历史，显示提示信息
        if (historys.isEmpty()) {
            LinearLayout view =
                    (LinearLayout) layoutInflater.inflate(R.layout.item_empty_result_layout, null);
            historyContent.addView(view);
            return;
        }
        // 显示清空按钮
        historyClearButton.setVisibility(View.VISIBLE);
        int index = historys.size();
        for (int i = 0; i < index; i++) {
            SearchHistoryEntity item = historys.get(i);
            LinearLayout history =
                    (LinearLayout) layoutInflater.inflate(R.layout.item_search_history, null);
            TextView historyStr = (TextView) history.findViewById(R.id.txt);
            historyStr.setText(item.getmHistoryStr().trim());
            historyContent.addView(history);
            bindHistoryClick(history, item.getmHistoryStr());
        }
    }

    @Override
    public void onClearClick() {
        showHistory();
    }

    @Override
    public ImageStatusByIdBean buildImageStatusRequest() {
        ImageStatusByIdBean idBean = new ImageStatusByIdBean();
        if (searchType == 8) {
            idBean.setDeviceGroupId("c9229e89-6a17-413e-a101-fd8892f8de70");
        } else {
            idBean.setDeviceGroupId(selectedEquipment.getEquipmentId());
        }
        return idBean;
    }

    @Override
    public void onImageStatusResult(BaseResult<ImageStatusByIdBean> result) {
        // Only a non-null, non-empty data list starts the dialog and the floor save. Otherwise the
        // user sees a toast, the failure is logged, and the page stays open with no navigation.
        if (result != null && result.getData() != null && !result.getData().isEmpty()) {
            loadingDialog.show();
            saveFloorData(result);
        } else {
            ToastUtil2.getInstance().showToast(SearchEquipmentActivity.this, getString(R.string.wlan_data_is_empty));
            logger.log("info", "Access to the corresponding building floor information failed, "
                    + "The obtained data is empty");
        }
    }

    @Override
    public SearchEquipmentActivity getControllerActivity() {
        return this;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.backbtn) {
            finish();
        } else if (view.getId() == R.id.mspequipment_search_history_clear) {
            // 清除列表
            searchHandle.deleteSearchHistory(searchType);
            historyContent.removeAllViews();
            LinearLayout emptyView =
                    (LinearLayout) layoutInflater.inflate(R.layout.item_empty_result_layout, null);
            historyContent.addView(emptyView);
            // 隐藏清空按钮
            historyClearButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_equipment);
        // The DB handle, inflater and service are created before initView, because the listeners
        // it registers use them as soon as the user types.
        searchHandle = new DbSearchHandle(this);
        layoutInflater = LayoutInflater.from(this);
        if (getIntent() != null) {
            tenantType = getIntent().getStringExtra("tenant_type");
        }
        // 业务逻辑对象初始化
        equipmentService = new EquipmentService(this);
        banFloorHandle = new DbBanFloorHandle();
        floorConverter = new BanFloorConverter();
        loadingDialog = new LoadingDialog(this, R.style.dialog);
        // 页面相关初始化
        if ("1".equals(tenantType)) {
            // MSP
            searchType = 8;
        } else {
            tenantType = "2";
            searchType = 7;
        }
        equipmentList = searchHandle.searchEquipmentData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued message 0, so a pending navigation does not start activities after this
        // page is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onTextChanged(String searchStr) {
        // Whitespace-only input counts as empty and brings history back. The untrimmed text is
        // what gets filtered.
        if (!NetworkStrings.isNullOrEmpty(searchStr.trim())) {
            showSearchResult(searchStr);
        } else {
            showHistory();
        }
    }

    /**
     * Builds the flat MSP list in two passes. It collects distinct tenant names in order of first
     * appearance, then for each tenant adds a type 1 header followed by type 2 copies of its
     * equipment. Example: A(t1), B(t2), C(t1) becomes [t1 header, A, t1, C, t2 header, B]; the
     * copies carry only tenant, id and name.
     */
    private List<EquipmentEntity> groupByTenant(List<EquipmentEntity> result) {
        int index = result.size();
        List<String> helpList = new ArrayList<String>(16);
        for (int i = 0; i < index; i++) {
            EquipmentEntity item = result.get(i);
            if (!helpList.contains(item.getTenantName())) {
                helpList.add(item.getTenantName());
            }
        }
        List<EquipmentEntity> mspList = new ArrayList<EquipmentEntity>(16);
        int length = helpList.size();
        for (int i = 0; i < length; i++) {
            String tenant = helpList.get(i);
            EquipmentEntity helpEntry = new EquipmentEntity();
            helpEntry.setType(1);
            helpEntry.setTenantName(tenant);
            mspList.add(helpEntry);

            for (int j = 0; j < index; j++) {
                EquipmentEntity item = result.get(j);
                if (tenant.equals(item.getTenantName())) {
                    helpEntry = new EquipmentEntity();
                    helpEntry.setType(2);
                    helpEntry.setTenantName(item.getTenantName());
                    helpEntry.setEquipmentId(item.getEquipmentId());
                    helpEntry.setEquipmentName(item.getEquipmentName());
                    mspList.add(helpEntry);
                }
            }
        }
        return mspList;
    }

    /**
     * Tapping a history row refocuses the search view, puts the saved text in the input and shows
     * its results directly. It adds the text to history again only when isInHistory no longer
     * finds it.
     */
    private void bindHistoryClick(LinearLayout history, final String historyStr) {
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 重新获取焦点
                searchView.setFocusable(true);
                searchView.setFocusableInTouchMode(true);
                searchView.requestFocus();
                searchView.requestFocusFromTouch();
                searchInput.setText(historyStr);
                showSearchResult(historyStr);
                // 更新历史
                if (!isInHistory(historyStr)) {
                    SearchHistoryEntity history = new
                            SearchHistoryEntity(searchType, historyStr);
                    searchHandle.addSearchHistory(history);
                }
            }
        });
    }

    /**
     * Only the equipment name is normalized, through NetworkUtil.normalize, before the substring
     * test. The query is matched as given, untrimmed, and results keep the snapshot's order.
     */
    private List<EquipmentEntity> filterEquipments(String searchStr,
            List<EquipmentEntity> equipments) {
        List<EquipmentEntity> result = new ArrayList<EquipmentEntity>(16);
        int all = equipments.size();
        for (int i = 0; i < all; i++) {
            EquipmentEntity entity = equipments.get(i);
            if (NetworkUtil.normalize(entity.getEquipmentName()).contains(searchStr)) {
                result.add(entity);
            }
        }
        return result;
    }

    /**
     * Assigned only on the type 7 path of onEquipmentSelected; the handler and
     * buildImageStatusRequest read it afterwards.
     */
    private EquipmentEntity selectedEquipment;

    @Override
    public void onEquipmentSelected(EquipmentEntity equipment) {
        // 先更新搜索历史
        String searchText = searchInput.getText().toString();
        if (!isInHistory(searchText)) {
            SearchHistoryEntity history = new SearchHistoryEntity(searchType, searchText);
            searchHandle.addSearchHistory(history);
        }
        if (searchType == 7) {
            PreferenceHelper.getInstance(this).putString("switch_equiment_group",
                    equipment.getEquipmentName(), true);
            // indexOf finds the position in the full snapshot, not in the filtered results, and
            // gives -1 when the entity is not in that list.
            PreferenceHelper.getInstance(this).saveInt("campus_int_switch_equiment_group",
                    equipmentList.indexOf(equipment), true);
            PreferenceHelper.getInstance(this).putString("device_group_id",
                    equipment.getEquipmentId(), true);
            selectedEquipment = equipment;
            equipmentService.queryImageStatus();
        }
        // The MSP path saves the chosen id and tenant name with a fixed group id and an index of
        // -1. It starts the image status query and finishes the activity right away, without
        // waiting for the floor save.
        if (searchType == 8) {
            PreferenceHelper.getInstance(this).putString("switch_equiment_group",
                    "apptest", true);
            PreferenceHelper.getInstance(this).putString("choose_mspequipment_id",
                    equipment.getEquipmentId(), true);
            PreferenceHelper.getInstance(this).putString("choose_mspequipment_tenant_name",
                    equipment.getTenantName(), true);
            PreferenceHelper.getInstance(this).putString("device_group_id",
                    "c9229e89-6a17-413e-a101-fd8892f8de70", true);
            PreferenceHelper.getInstance(this).saveInt("choose_mspequipment_group",
                    -1, true);
            equipmentService.queryImageStatus();
            finish();
        }
    }

}
