/*
 * Lists stored VMOS test records and lets the user open one, or select several to delete or
 * export. loadFromDatabase fills historyItems, and init builds displayItems from it at the same
 * indices, holding name, time and a checked flag. refreshList then binds displayItems to the
 * adapter. The two title-bar icons set mode to 1 (delete) or 3 (export), which turns on selection
 * mode and the bottom options. The action button then asks for confirmation or exports directly,
 * and onConfirm completes the work and leaves selection mode.
 */
package com.huawei.acceptance.modulevmos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.VmosHistoryInfoTitle;
import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.callback.ActionCallback;
import com.huawei.acceptance.libcommon.commview.OptionDialog;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import unnamed.ToastUtil2;
import com.huawei.acceptance.model.vmos.VmosHistoryAdapter;
import com.huawei.acceptance.model.vmos.VmosHistoryListPresenter;
import com.huawei.acceptance.model.vmos.VmosResultActivity;
import com.huawei.acceptance.model.vmos.databean.VmosBasicTestResult;
import com.huawei.acceptance.model.vmos.databean.VmosHistoryInfoTitleDao;
import unnamed.HistoryItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VmosTestHistoryActivity extends BaseActivity implements View.OnClickListener, ActionCallback {

    /**
     * 展示数据集合
     */
    public List<HistoryItem> displayItems = new ArrayList<>();

    private TitleBar titleBar;

    private TextView emptyView;

    private Context context;

    private LinearLayout optionsLayout;

    private ListView listView;

    private CheckBox selectAllBox;

    private View optionsDivider;

    private LinearLayout selectAllLayout;

    private TextView uploadButton;

    private TextView cancelButton;

    /**
     * 控制是否显示批量处理区域 默认是 false
     */
    private boolean selectionMode = false;

    private List<VmosHistoryInfoTitle> historyItems = new ArrayList<>();

    private VmosHistoryAdapter adapter;

    /**
     * Used by exportSelected, which passes the selected records to createExcel.
     */
    private VmosHistoryListPresenter exporter;

    /**
     * 1 means delete and 3 means export; the default 0 is browsing. setMode sets it, and onClick
     * reads it to decide what the action button does.
     */
    private int mode;

    /**
     * 控制批量处理区域是否显示
     */
    private void setOptionsVisible(boolean visible) {
        if (visible) {
            optionsLayout.setVisibility(View.VISIBLE);
            optionsDivider.setVisibility(View.VISIBLE);
        } else {
            optionsLayout.setVisibility(View.GONE);
            optionsDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds displayItems from historyItems with every item unchecked, then refreshes the list.
     * It must follow loadFromDatabase so the two lists stay index-aligned.
     */
    private void init() {
        displayItems.clear();
        for (int i = 0; i < historyItems.size(); i++) {
            HistoryItem item = new HistoryItem();
            item.setName(historyItems.get(i).getTitle());
            item.setTime(historyItems.get(i).getTime());
            item.setChecked(false);
            displayItems.add(item);
        }
        refreshList();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(getString(R.string.acceptance_history_page_title), this);
        titleBar.setFirstIcon(R.mipmap.title_delete_icon, this);
        titleBar.setSecondIcon(R.mipmap.more_icon, this);

        emptyView = findViewById(R.id.tv_no_history);
        emptyView.setVisibility(View.GONE);
        emptyView.setText(getResources().getString(R.string.acceptance_no_history_toast));

        optionsLayout = (LinearLayout) findViewById(R.id.ll_option);
        optionsDivider = findViewById(R.id.view_option);

        listView = (ListView) findViewById(R.id.lv_ssid);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // In selection mode a tap toggles the check mark; otherwise it opens the stored
                // result at that position.
                if (selectionMode) {
                    toggleItem(position);
                } else {
                    openResult(position);
                }
            }
        });
        selectAllLayout = (LinearLayout) findViewById(R.id.ll_select_all);
        selectAllBox = (CheckBox) findViewById(R.id.cb_select_all);
        selectAllLayout.setOnClickListener(this);

        uploadButton = (TextView) findViewById(R.id.tv_upload);
        uploadButton.setOnClickListener(this);

        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);
    }

    /**
     * 切换一项的选中状态
     *
     * @param position item位置
     */
    private void toggleItem(int position) {
        // After one item is flipped, the select-all box is checked only when every item is
        // selected: 3 of 3 checks it, 2 of 3 clears it.
        displayItems.get(position).setChecked(!displayItems.get(position).isChecked());
        if (getSelectedItems().size() == displayItems.size()) {
            selectAllBox.setChecked(true);
        } else {
            selectAllBox.setChecked(false);
        }
        refreshList();
    }

    /**
     * Copies every metric of the chosen record into a VmosBasicTestResult, sent as the
     * "video_test_result" extra, and sends the record id as "TitleId". A position beyond
     * historyItems is ignored.
     */
    private void openResult(int position) {
        if (position >= historyItems.size()) {
            return;
        }
        Intent intent = new Intent(this, VmosResultActivity.class);
        intent.putExtra("TitleId", historyItems.get(position).getId());
        VmosBasicTestResult result = new VmosBasicTestResult();
        result.setvMOS(historyItems.get(position).getvMOS());
        result.setsLoading(historyItems.get(position).getmLoading());
        result.setsQuality(historyItems.get(position).getmQuality());
        result.setsStalling(historyItems.get(position).getmStalling());
        result.setInitialBufferingDuration(historyItems.get(position).getInitialBufferingDuration());
        result.setStallingRatio(historyItems.get(position).getStallingRatio());
        result.setTotalPlayDuration(historyItems.get(position).getTotalPlayDuration());
        result.setDlSpeedForPlay(historyItems.get(position).getDlSpeedForPlay());
        result.setDlSpeedForPlayUserPercept(historyItems.get(position).getDlSpeedForPlayUserPercept());
        result.setDLSpeedForTotalProcessFromCreate(historyItems.get(position).getDLSpeedForTotalProcessFromCreate());
        result.setDLSpeedForTotalProcessFromCreateUserPercept(
                historyItems.get(position).getDLSpeedForTotalProcessFromCreateUserPercept());
        result.setPeekDlSpeed(historyItems.get(position).getPeekDlSpeed());
        result.setInitPeekDLSpeed(historyItems.get(position).getInitPeekDLSpeed());
        result.setPingNumBytesVideoServerAvgRTT(historyItems.get(position).getPingNumBytesVideoServerAvgRTT());
        result.setFirstReachableHopAvgRtt(historyItems.get(position).getFirstReachableHopAvgRtt());
        result.setIMEI(historyItems.get(position).getIMEI());
        result.setUEModel(historyItems.get(position).getUEModel());
        result.setNetworkType(historyItems.get(position).getNetworkType());
        result.setPLMN(historyItems.get(position).getPLMN());
        result.setNetworkOperatorName(historyItems.get(position).getNetworkOperatorName());
        result.setLAC(historyItems.get(position).getLAC());
        result.setSsid(historyItems.get(position).getSsid());
        result.setBssid(historyItems.get(position).getBssid());
        result.setLinkSpeed(historyItems.get(position).getLinkSpeed());
        result.setChannel(historyItems.get(position).getChannel());
        result.setChannelWidth(historyItems.get(position).getChannelWidth());
        result.setRssi(historyItems.get(position).getRssi());
        result.setVideoQuality(historyItems.get(position).getVideoQuality());
        intent.putExtra("video_test_result", result);
        startActivity(intent);
    }

    /**
     * 清除所有选中项
     */
    private void clearSelection() {
        // Resets the check marks and the select-all box but does not refresh the list; callers
        // that need the list redrawn call refreshList or adapter methods themselves.
        if (displayItems == null) {
            return;
        }
        for (int i = 0; i < displayItems.size(); i++) {
            displayItems.get(i).setChecked(false);
        }
        selectAllBox.setChecked(false);
    }

    /**
     * 删除所有选中的记录
     */
    private void deleteSelected() {
        // Only removes rows from the database; the in-memory lists keep them until onConfirm
        // reloads.
        List<VmosHistoryInfoTitle> selectedItems = getSelectedItems();
        int selectedSize = selectedItems.size();
        VmosHistoryInfoTitleDao store = new VmosHistoryInfoTitleDao(context);
        for (int i = 0; i < selectedSize; i++) {
            // 从数据库删除测试历史表对应的记录
            store.deleteId(selectedItems.get(i));
        }
    }

    /**
     * 导出选中的记录
     */
    private void exportSelected() {
        // The success toast is shown as soon as createExcel returns.
        List<VmosHistoryInfoTitle> selectedItems = getSelectedItems();
        exporter.createExcel(selectedItems);
        ToastUtil2.getInstance().showToast(context, getString(R.string.acceptance_export_success_toast));
    }

    /**
     * 获取选中的历史记录
     *
     * @return 选中项集合
     */
    private List<VmosHistoryInfoTitle> getSelectedItems() {
        // Maps checked display positions to the historyItems records at the same index. If a
        // checked position lies beyond historyItems, it stops and returns the records gathered so
        // far.
        List<VmosHistoryInfoTitle> selectedItems = new ArrayList<>();
        int size = displayItems.size();
        for (int i = 0; i < size; i++) {
            if (displayItems.get(i).isChecked()) {
                if (i >= historyItems.size()) {
                    return selectedItems;
                }
                selectedItems.add(historyItems.get(i));
            }
        }
        return selectedItems;
    }

    /**
     * Queries the records of type 0, and a null result becomes an empty list so later size checks
     * work. The list is then reversed in place, so position 0 holds the last record the query
     * returned.
     */
    private void loadFromDatabase() {
        historyItems = new VmosHistoryInfoTitleDao(context).queryAllByType(0);
        if (historyItems == null) {
            historyItems = new ArrayList<>(16);
        }
        Collections.reverse(historyItems);
    }

    private void toggleSelectAll() {
        // The box is flipped first, and its new state is then applied to every item; for example,
        // an unchecked box with some items checked becomes checked and checks all of them.
        selectAllBox.setChecked(!selectAllBox.isChecked());
        int size = displayItems.size();
        if (selectAllBox.isChecked()) {
            for (int i = 0; i < size; i++) {
                displayItems.get(i).setChecked(true);
            }
        } else {
            for (int i = 0; i < size; i++) {
                displayItems.get(i).setChecked(false);
            }
        }
        refreshList();
    }

    /**
     * With no items, it shows the empty text and hides the options. Otherwise it creates the
     * adapter once and reuses it afterwards, then reapplies the current mode so the selection UI
     * matches it.
     */
    private void refreshList() {
        if (displayItems.isEmpty()) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            setOptionsVisible(false);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            if (adapter == null) {
                adapter = new VmosHistoryAdapter(this, displayItems);
                listView.setAdapter(adapter);
            } else {
                adapter.setList(displayItems);
            }
            setMode(mode);
        }
    }

    /**
     * 删除确认或导出时调用此方法
     *
     * @param useless 操作类型：1-删除，3-导出
     */
    @Override
    public void onConfirm(int useless) {
        // Code 1 comes from the delete confirmation dialog: the rows are deleted, reloaded and the
        // display is rebuilt. Code 3 is passed directly from onClick once a selection exists. Both
        // paths end by leaving selection mode and clearing the checks.
        if (useless == 1) {
            deleteSelected();
            // 重新加载并显示历史数据
            loadFromDatabase();
            init();
        } else if (useless == 3) {
            exportSelected();
        }
        selectionMode = false;
        adapter.setEditMode(selectionMode);
        setOptionsVisible(selectionMode);
        clearSelection();
    }

    @Override
    public void onCancel(int confirm) {
    }

    /**
     * Stores the mode even when the list is empty, but changes the UI only when there are items.
     * Any non-zero mode turns on selection, and 1 or 3 also sets the action button's label.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (displayItems.isEmpty()) {
            return;
        }
        if (mode == 0) {
            selectionMode = false;
        } else {
            selectionMode = true;
        }
        adapter.setEditMode(selectionMode);
        setOptionsVisible(selectionMode);
        if (this.mode == 1) {
            uploadButton.setText(getResources().getString(R.string.acceptance_history_delete));
        } else if (this.mode == 3) {
            uploadButton.setText(getResources().getString(R.string.acceptance_export_report));
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Cancel leaves selection mode and clears the checks but keeps mode as it was.
        if (viewId == R.id.tv_cancel) {
            selectionMode = false;
            adapter.setEditMode(selectionMode);
            setOptionsVisible(selectionMode);
            clearSelection();
        } else if (viewId == R.id.ll_select_all) {
            toggleSelectAll();
        } else if (viewId == R.id.tv_upload) {
            // The action button first requires at least one checked item, with a toast matching
            // the operation.
            if (mode == 1) {
                if (getSelectedItems().isEmpty()) {
                    ToastUtil2.getInstance().showToast(context,
                            getString(R.string.acceptance_history_select_null_delete_toast));
                    return;
                }
                // Deletion asks for confirmation. The dialog gets this activity as callback with
                // code 1, matching the delete branch of onConfirm.
                OptionDialog dialog = new OptionDialog(context,
                        getResources().getString(R.string.acceptance_history_delete_dialog_message), this, 1);
                dialog.show();
            } else if (mode == 3) {
                if (getSelectedItems().isEmpty()) {
                    ToastUtil2.getInstance().showToast(context,
                            getString(R.string.acceptance_history_select_null_share_toast));
                    return;
                }
                onConfirm(3);
            }

        } else if (viewId == R.id.iv_first) {
            if (displayItems.isEmpty()) {
                ToastUtil2.getInstance().showToast(this, getString(R.string.acceptance_history_no_history_toast));
                return;
            }
            setMode(1);
        } else if (viewId == R.id.iv_second) {
            if (displayItems.isEmpty()) {
                ToastUtil2.getInstance().showToast(this, getString(R.string.acceptance_history_no_history_toast));
                return;
            }
            setMode(3);
        } else if (viewId == R.id.tv_title) {
            // The title with back arrow closes the screen.
            super.onBackPressed();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // exporter and the views are created before loadFromDatabase and init, because init's
        // refreshList touches listView, emptyView and the options area.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vmos_test_history);
        this.context = this;
        exporter = new VmosHistoryListPresenter(context);
        initView();
        loadFromDatabase();
        init();
    }
}
