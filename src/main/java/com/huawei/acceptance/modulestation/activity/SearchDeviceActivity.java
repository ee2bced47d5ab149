/*
 * Lets the user search, by name, a device list handed in through the launching Intent, switching
 * one screen between a search-history panel and a result panel. Text changes from the SearchView
 * arrive in onTextChanged. Non-blank text filters the list case-insensitively and draws one row
 * per match, while blank text or the clear action redraws the stored history. History entries of
 * type 1 are read and written through DbSearchHandle, and a search term is saved when a result row
 * or a history row is tapped. Tapping a result row opens DeviceDetailActivity with that device and
 * closes this screen.
 */
package com.huawei.acceptance.modulestation.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDetailBean;
import com.huawei.acceptance.libcommon.controllerdb.DbSearchHandle;
import com.huawei.acceptance.libcommon.helper.span.SpanUtils;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.model.host.SearchHistoryEntity;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.localap.service.EquipmentSelectListener;
import com.huawei.acceptance.moduleoperation.localap.view.SearchView;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.tenant.view.activity.DeviceDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 设备搜索入口界面
 * */

public class SearchDeviceActivity extends BaseActivity implements EquipmentSelectListener
    , View.OnClickListener {

    //搜索结果展示区
    private LinearLayout resultLayout;

    //展示区Item容器
    private LinearLayout resultContent;

    /**
     * Created once in onCreate and reused for every history, result and placeholder row this
     * screen inflates.
     */
    private LayoutInflater layoutInflater;

    //清空搜索历史记录
    private TextView clearHistoryButton;

    //数据库操作
    private DbSearchHandle dbSearchHandle = null;

    //搜索框
    private SearchView searchView;

    //标题栏回退按钮
    private ImageView backButton;

    //输入区域
    private EditText searchInput;

    //搜索历史展示区
    private LinearLayout historyLayout;

    //搜索历史容器
    private LinearLayout historyContent;

    //存放设备列表
    private List<DeviceDetailBean> deviceList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置内容页布局
        setContentView(R.layout.activity_search_device);
        // Assigned before initViews registers any listener, because every callback dereferences
        // this handle or the inflater.
        dbSearchHandle = new DbSearchHandle(this);
        layoutInflater = LayoutInflater.from(this);
        // 初始化数据
        loadDeviceList();
        // Runs last: it registers this activity as the SearchView and click listener, and those
        // callbacks read deviceList, dbSearchHandle and layoutInflater, which must already be set.
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 查询输入框内容变化时回调
     * */
    @Override
    public void onTextChanged(String text) {
        // Only the emptiness test uses the trimmed text; showSearchResult gets the raw text as its
        // key. So "  " shows the history, while "ap " searches for "ap" followed by a space.
        if (!NetworkStrings.isNullOrEmpty(text.trim())) {
            showSearchResult(text);
        } else {
            showSearchHistory();
        }
    }

    /**
     * 查询输入框内容被清空时回调
     * */
    @Override
    public void onClearClick() {
        // Clearing the box returns to the history panel rather than leaving an empty result list.
        showSearchHistory();
    }

    /**
     * 布局中点击事件处理
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.backbtn) {
            finish();
        } else if (id == R.id.device_search_history_clear) {
            // Removes every saved entry of history type 1, the only type this screen reads or
            // writes.
            dbSearchHandle.deleteSearchHistory(1);
            historyContent.removeAllViews();
            // Rebuilds the panel by hand to the state showSearchHistory produces for an empty
            // history: one placeholder row and a hidden clear button.
            LinearLayout linearLayoutEmpty = (LinearLayout) layoutInflater.
                inflate(R.layout.item_empty_result_layout, null);
            historyContent.addView(linearLayoutEmpty);
            clearHistoryButton.setVisibility(View.GONE);
        }
    }

    /**
     * 根据历史记录的中选定的内容进行展示
     * */
    private void bindHistoryClick(LinearLayout layout, final String val) {
        // Each history row gets its own listener, capturing that row's trimmed text.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchView.requestFocus();
                searchView.requestFocusFromTouch();
                searchView.setFocusable(true);
                searchView.setFocusableInTouchMode(true);
                // Fills the box with the chosen term and draws results for it directly. The term
                // is stored again only when the trimmed comparison in isInSearchHistory finds no
                // equal entry.
                searchInput.setText(val);
                showSearchResult(val);
                if (!isInSearchHistory(val)) {
                    SearchHistoryEntity entity = new SearchHistoryEntity(1, val);
                    dbSearchHandle.addSearchHistory(entity);
                }
            }
        });
    }

    /**
     * 通过搜索关键字匹配设备列表
     * */
    private List<DeviceDetailBean> filterDevices(String key, List<DeviceDetailBean> deviceList) {
        // Both sides are lower-cased with Locale.ROOT, so matching does not depend on the device
        // locale; only the name also passes through NetworkUtil.normalize. For example, key "AP1"
        // becomes "ap1" and matches a device named "Office-AP1" when normalization keeps
        // "office-ap1" intact. Matches keep the input order; 16 is only an initial capacity.
        List<DeviceDetailBean> resultList = new ArrayList<DeviceDetailBean>(16);
        for (int i = 0, size = deviceList.size(); i < size; i++) {
            DeviceDetailBean device = deviceList.get(i);
            String deviceName = (device.getDeviceName()).toLowerCase(Locale.ROOT);
            if (NetworkUtil.normalize(deviceName).contains(key.toLowerCase(Locale.ROOT))) {
                resultList.add(device);
            }
        }
        return resultList;
    }

    /**
     * 通过搜索关键字匹配设备列表内容并展示
     * */
    private void showSearchResult(String key) {
        // The result panel replaces the history panel, and its old rows are removed first, so each
        // text change redraws from scratch.
        resultLayout.setVisibility(View.VISIBLE);
        historyLayout.setVisibility(View.GONE);
        resultContent.removeAllViews();

        // A missing Intent extra leaves deviceList null; that case and an empty list both show the
        // placeholder row without filtering.
        if (deviceList == null || deviceList.isEmpty()) {
            LinearLayout linearLayoutEmpty = (LinearLayout) layoutInflater.inflate(
                R.layout.item_empty_result_layout, null);
            resultContent.addView(linearLayoutEmpty);
            return;
        }

        List<DeviceDetailBean> mResultList = filterDevices(key, deviceList);

        // When no name contains the key, a single placeholder row is shown instead of a blank
        // panel.
        if (mResultList.isEmpty()) {
            LinearLayout linearLayoutEmpty = (LinearLayout) layoutInflater.inflate(R.layout.item_empty_result_layout, null);
            resultContent.addView(linearLayoutEmpty);
            return;
        }

        // One row per match, in list order, each built with the key so the name can be
        // highlighted.
        for (int j = 0, size = mResultList.size(); j < size; j++) {
            LinearLayout skuListItem =
                createDeviceItem(mResultList.get(j), this.layoutInflater, key);
            resultContent.addView(skuListItem);
        }
    }

    private void loadDeviceList() {
        // getSerializableExtra returns null when the launcher sent no "devicesList" extra, and
        // that null replaces the empty list the field starts with. The cast is unchecked, so
        // elements are type-checked only when read.
        deviceList = (List<DeviceDetailBean>) getIntent().getSerializableExtra("devicesList");
    }

    /**
     * 判断当前输入内容是否为历史记录
     * */
    private boolean isInSearchHistory(String searchStr) {
        // Compares after trimming both sides, so " ap" and "ap" count as the same entry; a null
        // query result counts as no history.
        List<SearchHistoryEntity> hisList = dbSearchHandle.searchHistories(1);
        if (null == hisList) {
            return false;
        }
        for (int i = 0; i < hisList.size(); i++) {
            String st = hisList.get(i).getmHistoryStr();
            if (searchStr.trim().equals(st.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 显示搜索历史记录
     * */
    private void showSearchHistory() {
        // The clear button is hidden up front and shown again only once at least one entry is
        // found, so an empty or null history never offers it.
        historyLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        clearHistoryButton.setVisibility(View.GONE);
        historyContent.removeAllViews();

        // 获取数据源
        List<SearchHistoryEntity> mHistoryList = loadSearchHistory(1);
        // A null result leaves the history panel blank, without the placeholder row that the empty
        // case gets.
        if (null == mHistoryList) {
            return;
        }
        //搜索记录为空
        if (mHistoryList.isEmpty()) {
            LinearLayout historyItemLayout =
                (LinearLayout) layoutInflater.inflate(R.layout.item_empty_result_layout, null);
            historyContent.addView(historyItemLayout);
            return;
        }

        clearHistoryButton.setVisibility(View.VISIBLE);

        // Rows are added in the order the database returns them; the displayed text and the value
        // bound to the click are both trimmed.
        for (int j = 0, size = mHistoryList.size(); j < size; j++) {
            SearchHistoryEntity entity = mHistoryList.get(j);
            LinearLayout historyItemLayout =
                (LinearLayout) layoutInflater.inflate(R.layout.item_search_history, null);
            TextView txt = (TextView) historyItemLayout.findViewById(R.id.txt);
            txt.setText(entity.getmHistoryStr().trim());
            historyContent.addView(historyItemLayout);
            bindHistoryClick(historyItemLayout, entity.getmHistoryStr().trim());
        }
    }

    /**
     * 获取搜索历史信息
     * */
    private List<SearchHistoryEntity> loadSearchHistory(int type) {
        // Queries through a handle created for this call, not the field. A null result is passed
        // on as null, which showSearchHistory treats as nothing to show.
        DbSearchHandle dbSearchHandle = new DbSearchHandle(this);
        List<SearchHistoryEntity> mHistoryList = dbSearchHandle.searchHistories(type);
        if (null != mHistoryList) {
            return mHistoryList;
        }
        return null;
    }

    /**
     * 创建搜索结果设备列表Item，点击跳转至设备详细视图
     * */
    public LinearLayout createDeviceItem(final DeviceDetailBean device, LayoutInflater inflaterListItem,
                                         String key) {
        // Each result row shows the device name and its type and, when tapped, hands that device
        // to connectDevice.
        LinearLayout skuListItem = (LinearLayout) inflaterListItem
            .inflate(R.layout.monitor_aplist_item, null);
        TextView terminalName = (TextView) skuListItem.findViewById(R.id.terminalname);
        TextView deviceType = (TextView) skuListItem.findViewById(R.id.devicetype);

        String terminalStr = device.getDeviceName();
        deviceType.setText(device.getType());
        // SpanUtils.highlight may return null, in which case the plain name is shown without
        // highlighting.
        SpannableString spanttr = SpanUtils.highlight(terminalStr, key);
        if (null != spanttr) {
            terminalName.setText(spanttr);
        } else {
            terminalName.setText(terminalStr);
        }
        // The status icon is applied after the text, as the name's left compound drawable.
        applyStatusIcon(terminalName, device);

        skuListItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectDevice(device);
            }
        });
        return skuListItem;
    }

    /**
     * Status codes 0 to 4 each select one icon; any other code leaves the view's compound
     * drawables as they were. setBounds to the minimum size is needed because setCompoundDrawables
     * draws with the bounds already on the drawable, unlike
     * setCompoundDrawablesWithIntrinsicBounds.
     */
    private void applyStatusIcon(TextView deviceName, final DeviceDetailBean device) {
        Drawable statusIcon;
        switch (device.getStatus()) {
            case 0:
                statusIcon = ResourceUtil.getDrawable(R.drawable.device_status_normal);
                statusIcon.setBounds(0, 0, statusIcon.getMinimumWidth(), statusIcon.getMinimumHeight());
                deviceName.setCompoundDrawables(statusIcon, null, null, null);
                break;
            case 1:
                statusIcon = ResourceUtil.getDrawable(R.drawable.device_status_tips);
                statusIcon.setBounds(0, 0, statusIcon.getMinimumWidth(), statusIcon.getMinimumHeight());
                deviceName.setCompoundDrawables(statusIcon, null, null, null);
                break;
            case 2:
                statusIcon = ResourceUtil.getDrawable(R.drawable.abnormalstatus);
                statusIcon.setBounds(0, 0, statusIcon.getMinimumWidth(), statusIcon.getMinimumHeight());
                deviceName.setCompoundDrawables(statusIcon, null, null, null);
                break;
            case 3:
                statusIcon = ResourceUtil.getDrawable(R.drawable.device_status_offline);
                statusIcon.setBounds(0, 0, statusIcon.getMinimumWidth(), statusIcon.getMinimumHeight());
                deviceName.setCompoundDrawables(statusIcon, null, null, null);
                break;
            case 4:
                statusIcon = ResourceUtil.getDrawable(R.drawable.device_status_unregister);
                statusIcon.setBounds(0, 0, statusIcon.getMinimumWidth(), statusIcon.getMinimumHeight());
                deviceName.setCompoundDrawables(statusIcon, null, null, null);
                break;
            default:
                break;
        }
    }

    public void connectDevice(DeviceDetailBean device) {
        // The saved term is the box's trimmed text at tap time, not the key the row was built
        // with. It is stored only if no trimmed-equal entry exists.
        String key = searchInput.getText().toString().trim();
        if (!isInSearchHistory(key)) {
            SearchHistoryEntity entity = new SearchHistoryEntity(1, key);
            dbSearchHandle.addSearchHistory(entity);
        }
        Intent intent = new Intent(this, DeviceDetailActivity.class);
        Bundle bundle = new Bundle();
        // DeviceDetailActivity receives the device under "preDeviceDetail". finish then removes
        // this search screen from the back stack, so Back from the detail does not return here.
        bundle.putSerializable("preDeviceDetail", device);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    private void initViews() {
        // Both the title bar's back action and the backbtn view close the screen.
        TitleBar titleBar = (TitleBar) findViewById(R.id.title);
        titleBar.setBack(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle(ResourceUtil.getString(R.string.operation_search_title, this));
        searchView = (SearchView) findViewById(R.id.device_search_layout);
        backButton = (ImageView) findViewById(R.id.backbtn);
        searchInput = (EditText) findViewById(R.id.search_et_input);
        historyLayout = (LinearLayout) findViewById(R.id.device_search_history_layout);
        historyContent = (LinearLayout) findViewById(R.id.device_search_history_content);
        clearHistoryButton = (TextView) findViewById(R.id.device_search_history_clear);
        resultLayout = (LinearLayout) findViewById(R.id.device_search_result_layout);
        resultContent = (LinearLayout) findViewById(R.id.device_search_result_content);
        searchView.setHint(R.string.wlan_device_name_search_hint);
        // Registers this activity for the SearchView's text-changed and clear callbacks.
        searchView.setSearchViewListener(this);
        // 返回按钮的监听
        backButton.setOnClickListener(this);
        clearHistoryButton.setOnClickListener(this);
    }
}
