/*
 * Lists stored CSI calibration history records and lets the user select some of them to delete or
 * to export as a shared CSV file. onCreate loads the records into historyItems, builds the views
 * around that list and then wires clicks, most of which reach onClick. The title bar icons enter a
 * selection mode for delete or share, recorded in actionMode, and the option button runs that
 * action on the selected items. Selection lives in each item's selected flag, and every change is
 * pushed to the adapter by passing historyItems again.
 */
package com.huawei.acceptance.modulewifitool.module.csisensing;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.CSIHistoryEntity;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.CSIHistoryDao;
import unnamed.CsiHistoryAdapter;
import unnamed.CsiHistoryItem;
import unnamed.CsvUtils;
import unnamed.CollectionUtils2;
import unnamed.FileLogger;
import unnamed.FileUtils2;
import unnamed.LanguageUtil;
import unnamed.ShareHelper;
import unnamed.ToastUtil2;

/**
 * csi传感校准历史
 */
public class CSICalibrationHistoryActivity extends BaseActivity {
    /**
     * Built once when the class loads, so the export folder follows the external root path at that
     * moment.
     */
    private static final String csiDirectory = FileUtils2.getExternalRootPath() + File.separator + "csi";
    private Context context;
    private ListView listView;
    private CsiHistoryAdapter adapter;
    private CheckBox selectAllBox;
    private TextView optionText;
    private TextView optionTextAlt;
    private LinearLayout operationLayout;
    private TextView cancelView;
    private CSIHistoryDao historyRepository;
    /**
     * Backs both the adapter and all selection logic; loadHistory replaces it with a new list, so
     * selections do not survive a reload.
     */
    List<CsiHistoryItem> historyItems;
    /**
     * Defaults to delete; enterMode overwrites it, and both performSelectedAction and the
     * empty-selection tip read it.
     */
    private ActionType actionMode = ActionType.DELETE;

    private static boolean isItemSelected(CsiHistoryItem item) {
        return item.isSelected();
    }

    private static boolean isItemChecked(CsiHistoryItem item) {
        return item.isSelected();
    }

    private static void setItemSelected(boolean value, CsiHistoryItem item) {
        item.setSelected(value);
    }

    /**
     * Copies id, AP name, AP MAC, time and threshold from the stored entity into the item that is
     * shown and exported here.
     */
    private static CsiHistoryItem toHistoryItem(CSIHistoryEntity entity) {
        return new CsiHistoryItem(entity.getId(), entity.getAPName(), entity.getAPMAC(), entity.getTime(), entity.getThreshold());
    }

    /**
     * Rebuilds historyItems from the DAO in the order queryAllDesc returns. An empty result still
     * yields a fresh empty list, so later isEmpty and stream calls have a list to work on. The DAO
     * is kept in historyRepository for deleteSelected.
     */
    private void loadHistory() {
        historyRepository = new CSIHistoryDao(context);
        List<CSIHistoryEntity> entities = historyRepository.queryAllDesc();
        if (CollectionUtils2.isEmpty(entities)) {
            historyItems = new ArrayList<>();
        } else {
            List<CsiHistoryItem> collect = entities.stream().map(x -> toHistoryItem(x)).collect(Collectors.toList());
            historyItems = collect;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actitvity_csi_calibration_history);
        context = this;
        // Must run before initView, which reads historyItems for the empty view and the adapter.
        loadHistory();
        initView();
        // Comes after initView because the views it wires are looked up there.
        bindListeners();
    }

    private void bindListeners() {
        listView.setOnItemClickListener((adapterView, view, i, l) -> onItemClick(adapterView, view, i, l));
        selectAllBox.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        this.optionTextAlt.setOnClickListener(this);
    }

    /**
     * The clicked position indexes historyItems directly, so the adapter must show that list in
     * the same order. The select-all box is ticked only when every item is selected.
     */
    private void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        historyItems.get(position).setSelected(!historyItems.get(position).isSelected());
        long count = historyItems.stream().filter(x -> isItemSelected(x)).count();
        // Example: with 3 items all selected, count 3 equals size 3 and the box is ticked;
        // unselecting one gives 2 and clears it.
        boolean selectAll = count == historyItems.size();
        selectAllBox.setChecked(selectAll);
        adapter.setData(historyItems);
    }

    /**
     * Only changes the flags; callers push the list to the adapter afterwards.
     */
    private void selectAll(boolean checked) {
        historyItems.stream().forEach(x -> setItemSelected(checked, x));
    }

    private void enterMode(ActionType mode) {
        // With no records there is nothing to select, so a toast is shown and the screen stays out
        // of selection mode.
        if (historyItems.isEmpty()) {
            ToastUtil2.getInstance().showToast(this.context, getString(R.string.acceptance_history_no_history_toast));
            return;
        }
        this.actionMode = mode;
        adapter.setSelectionMode(true);
        operationLayout.setVisibility(View.VISIBLE);
        // The option button label comes from the chosen ActionType, so the same button reads as
        // delete or share.
        optionText.setText(mode.getTextId());
    }

    /**
     * Clears every flag before hiding the bar, so the next enterMode starts with nothing selected
     * and the select-all box unticked.
     */
    private void exitSelectionMode() {
        selectAll(false);
        this.selectAllBox.setChecked(false);
        adapter.setSelectionMode(false);
        adapter.setData(historyItems);
        operationLayout.setVisibility(View.GONE);
    }

    private long countSelected() {
        return historyItems.stream().filter(x -> isItemSelected(x)).count();
    }

    /**
     * Reached only after onClick has checked that at least one item is selected. Share runs at
     * once; delete waits for the dialog's confirm callback, and cancel leaves everything as it
     * was.
     */
    private void performSelectedAction() {
        if (actionMode == ActionType.SHARE) {
            exportAndShare();
        } else {
            new ConfirmDialog2(context, getString(R.string.acceptance_history_delete_dialog_message), new ConfirmCancelListener() {
                @Override
                public void cancel(int flag) {

                }

                @Override
                public void confirm(int falg) {
                    confirmDelete();
                }
            }, R.id.tv_option).show();
        }
    }

    private void confirmDelete() {
        deleteSelected();
    }

    /**
     * Ids of all selected items are deleted in one DAO call. The list is reloaded before
     * exitSelectionMode so that the adapter receives the fresh list, and the empty view is
     * refreshed in case every record was removed.
     */
    private void deleteSelected() {
        List<Integer> collect = new ArrayList<>();
        for(CsiHistoryItem item : historyItems){
            if (item.isSelected()) {
                collect.add(item.getId());
            }
        }
        historyRepository.deleteByIds(collect);
        loadHistory();
        updateEmptyView();
        exitSelectionMode();
    }

    private void exportAndShare() {
        // The name is csi_, then cn or en by app language, then a yyyyMMddHHmmss timestamp, so
        // names differ only down to the second.
        String languagePrefix = LanguageUtil.getInstance().isChinese(context) ? "cn" : "en";
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateStr = format.format(new Date());
        StringBuilder builder = new StringBuilder("csi");
        builder.append("_")
                .append(languagePrefix)
                .append("_")
                .append(dateStr)
        ;
        String fileName = builder.toString();
        // If the folder is missing and cannot be created, the failure is only logged and nothing
        // is shared.
        File file = new File(csiDirectory);
        if (!file.exists()) {
            boolean createStatus = file.mkdirs();
            if (!createStatus) {
                String errorMsg = "export file, create folder error";
                FileLogger.getInstance().log("error", errorMsg);
                return;
            }
        }
        List<CsiHistoryItem> exportList = historyItems.stream().filter(x -> isItemChecked(x)).collect(Collectors.toList());
        // A failed write stops here, so no share starts; on success the same directory and name
        // plus .csv locate the file.
        if (!writeCsv(csiDirectory, fileName, exportList)) {
            return;
        }
        ShareHelper.getInstance().shareFile(new File(csiDirectory, fileName + ".csv"), context);
    }

    private boolean writeCsv(String dir, String fileName, List<CsiHistoryItem> exportList) {
        File file = new File(dir + File.separator + fileName + ".csv");
        // An existing file with the same name is kept as is and reported as success, so that file
        // is what gets shared.
        if (file.exists()) {
            return true;
        }
        List<String[]> lines = new ArrayList<>();
        // Header row first, with localized titles for the name and sensing columns; each data row
        // keeps the same six-column layout.
        String[] columns = new String[6];
        columns[0] = "AP ID";
        columns[1] = getString(R.string.ap_name);
        columns[2] = "AP MAC";
        columns[3] = getString(R.string.csi_sensing_switch);
        columns[4] = getString(R.string.csi_sensing_sensitivity);
        columns[5] = getString(R.string.csi_sensing_sensitivity_level);
        lines.add(columns);
        for (CsiHistoryItem item : exportList) {
            String[] value = new String[6];
            value[0] = null;
            value[1] = item.getApName();
            value[2] = item.getMac();
            value[3] = null;
            value[4] = String.valueOf(item.getThreshold());
            value[5] = null;
            lines.add(value);
        }
        return CsvUtils.exportEscapedCsv(lines, file);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; the title bar icons and the bottom bar views all point here.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_title) {
            finish();
        } else if (id == R.id.iv_first) {
            enterMode(ActionType.DELETE);
        } else if (id == R.id.iv_second) {
            enterMode(ActionType.SHARE);
        }else if (id == R.id.cb_select_all) {
            // The box has already toggled when the click arrives, so its new state is applied to
            // every item.
            boolean value = selectAllBox.isChecked();
            selectAll(value);
            adapter.setData(historyItems);
        } else if (id == R.id.tv_cancel) {
            exitSelectionMode();
        } else if (id == R.id.tv_option) {
            long selectedCount = countSelected();
            // With nothing selected, the tip text for the current action is shown instead of
            // running it.
            if (selectedCount == 0L) {
                ToastUtil2.getInstance().showToast(this, getString(actionMode.getTipId()));
            } else {
                performSelectedAction();
            }
        }
    }

    private void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(getResources().getString(R.string.acceptance_history_page_title), v -> finish());
        // Both icons use this activity as their click listener; onClick maps iv_first to delete
        // mode and iv_second to share mode.
        titleBar.setFirstIcon(R.mipmap.title_delete_icon, this);
        titleBar.setSecondIcon(R.mipmap.more_icon, this);
        listView = (ListView) findViewById(R.id.calibration_list);
        optionText = (TextView) findViewById(R.id.tv_option);
        selectAllBox = (CheckBox) findViewById(R.id.cb_select_all);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        optionTextAlt = (TextView) findViewById(R.id.tv_option);
        operationLayout = (LinearLayout) findViewById(R.id.ll_operation);
        updateEmptyView();
        // The adapter gets the same list object that the selection code changes, and the list is
        // re-sent after each change.
        adapter = new CsiHistoryAdapter(context, historyItems);
        listView.setAdapter(adapter);
    }

    /**
     * Shows the no-history text and hides the list when historyItems is empty, and the reverse
     * otherwise; called at startup and after each delete.
     */
    private void updateEmptyView() {
        if (!CollectionUtils2.isEmpty(historyItems)) {
            findViewById(R.id.tv_no_history).setVisibility(View.GONE);
            findViewById(R.id.layout_list).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_no_history).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_list).setVisibility(View.GONE);
        }
    }

}
