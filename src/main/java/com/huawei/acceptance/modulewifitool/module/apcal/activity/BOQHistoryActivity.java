/*
 * Shows saved history records from DatabaseManager in a list, opens a record's result screen on
 * tap, and offers a multi-select delete mode. onCreate loads the records first, then binds views,
 * adapter and item clicks. loadRecords keeps the raw query in savedRecords and builds display
 * copies in records, which the adapter shows and which every selection and delete step works on.
 * editMode decides whether a tap toggles selection or opens the result screen, and the bottom
 * option bar holds select all, cancel and delete. Deletion goes through an OptionDialog whose
 * onConfirm callback removes the selected rows from the database and from the list.
 */
package com.huawei.acceptance.modulewifitool.module.apcal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.callback.ActionCallback;
import com.huawei.acceptance.libcommon.commview.OptionDialog;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.tools.click.ClickGuard;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil2;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.boqcal.db.DatabaseManager;
import com.huawei.boqcal.db.HistoryResult;
import com.huawei.acceptance.modulewifitool.module.apcal.adapter.HistoryListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Acceptance tools : history record
 */
public class BOQHistoryActivity extends BaseActivity implements View.OnClickListener, ActionCallback {
    private ListView listView = null;

    /**
     * When true, tapping a row toggles its selection instead of opening its result. The title bar
     * delete icon sets it, and only the cancel button clears it.
     */
    private boolean editMode = false;

    /**
     * Raw rows from DatabaseManager.queryAll. They are only used to build records and to decide
     * the initial empty layout.
     */
    private List<HistoryResult> savedRecords = new ArrayList<>(16);

    /**
     * Display copies in reverse query order that back the adapter. Selection flags and deletions
     * operate on these, not on savedRecords.
     */
    private List<HistoryResult> records = new ArrayList<>(16);
    private HistoryListAdapter adapter = null;

    // Empty layout
    private RelativeLayout emptyLayout;
    // Normal layout
    private RelativeLayout normalLayout;
    // Bottom bar
    private LinearLayout optionLayout;
    // Delete
    private TextView optionText;
    // View of option
    private View optionView;
    // Select all
    private LinearLayout selectAllLayout;
    // Cancel
    private TextView cancelView;
    // Check box
    private CheckBox selectAllBox;
    /**
     * Device language code, read in onCreate before loadRecords, which uses it to choose which set
     * of scene labels to translate.
     */
    private String language = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boqactivity_history);
        // Must run before loadRecords, because language chooses the label mapping there.
        language = getResources().getConfiguration().locale.getLanguage();
        // Loads before initViews because initViews checks savedRecords to show the empty layout.
        // initAdapter follows initViews because it needs listView.
        loadRecords();
        initViews();
        initAdapter();
        setItemClickListener();
    }

    /**
     * Set item click listener
     */
    private void setItemClickListener() {
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (editMode) {
                // Toggles the tapped row, then ticks the select-all box only when every row is
                // selected. For example, 3 of 3 selected checks it and 2 of 3 leaves it unchecked.
                records.get(position).setSelected(!records.get(position).isSelected());
                List<HistoryResult> selectedRecords = getSelectedRecords();
                boolean selectedAll = selectedRecords.size() == records.size();
                selectAllBox.setChecked(selectedAll);
                refreshList();
            } else {
                // Result interface is displayed
                int id1 = records.get(position).getId();
                Intent intent = new Intent(BOQHistoryActivity.this, BOQNewResultActivity.class);
                // The id travels as a string extra, so id 7 becomes "7".
                intent.putExtra("id", "" + id1);
                startActivity(intent);
            }
        });
    }

    /**
     * Clear selected records
     */
    private void clearSelection() {
        for (HistoryResult record : records) {
            record.setSelected(false);
        }
        selectAllBox.setChecked(false);
    }

    /**
     * Delete Records
     */
    private void deleteSelected() {
        // Walks backwards so that removing index i never shifts the rows still to be visited. For
        // example, with rows 0, 1 and 2 selected, removing 2, then 1, then 0 skips none.
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i).isSelected()) {
                // Deletes through the display copy, which carries the id copied from the stored
                // row in loadRecords.
                DatabaseManager.getInstance(this).delete(records.get(i));
                records.remove(i);
            }
        }
        refreshList();
        ToastUtil2.getInstance().showToast(this, getString(R.string.acceptance_history_delete_finish_toast));
    }

    /**
     * Init views
     */
    private void initViews() {
        emptyLayout = findViewById(R.id.nodata);
        normalLayout = findViewById(R.id.normal);
        TitleBar titleBar = findViewById(R.id.scroll_main);
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle(ResourceUtil.getString(R.string.historyrecord, this));
        // The delete icon enters edit mode only when there is something to delete; otherwise a
        // toast reports that there is no history.
        titleBar.setFirstIcon(R.mipmap.title_delete_icon, v -> {
            if (records.isEmpty()) {
                ToastUtil2.getInstance().showToast(this, getString(R.string.acceptance_history_no_history_toast));
                return;
            }
            enterEditMode();
        });
        listView = findViewById(R.id.h_listview);

        // The initial empty state is decided from the raw query; later changes go through
        // refreshList.
        if (savedRecords.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            normalLayout.setVisibility(View.GONE);
        }

        optionLayout = findViewById(R.id.ll_option);
        selectAllBox = findViewById(R.id.cb_select_all);
        optionView = findViewById(R.id.view_option);
        cancelView = findViewById(R.id.tv_cancel);
        optionText = findViewById(R.id.tv_option);
        selectAllLayout = findViewById(R.id.ll_select_all);
        cancelView.setOnClickListener(this);
        optionText.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
    }

    /**
     * Get selected records
     *
     * @return List of records
     */
    private List<HistoryResult> getSelectedRecords() {
        // Builds a fresh list on each call, so callers can count selections without changing
        // records.
        List<HistoryResult> selectedRecords = new ArrayList<>(16);
        for (HistoryResult record : records) {
            if (record.isSelected()) {
                selectedRecords.add(record);
            }
        }
        return selectedRecords;
    }

    /**
     * 获取所有记录
     */
    private void loadRecords() {
        // Load all records
        savedRecords = DatabaseManager.getInstance(this).queryAll();
        if (savedRecords.isEmpty()) {
            return;
        }
        // Iterating backwards reverses the query order: queryAll returning A, B, C yields records
        // C, B, A.
        for (int i = savedRecords.size() - 1; i >= 0; i--) {
            // Each entry is a new HistoryResult holding only scene, operate time and id, so the
            // stored rows themselves are not modified.
            HistoryResult record = new HistoryResult();
            // For English, a scene stored as one of the five fixed labels below is replaced by the
            // matching localized string resource. Any other text is kept as stored.
            if (NetworkStrings.equalsOrBothEmpty(language, "en")) {
                String scenarioInfo = savedRecords.get(i).getScene();
                if (NetworkStrings.equalsOrBothEmpty(scenarioInfo,
                        "移动办公、普通商超")) {
                    record.setScene(getResources().getString(R.string.smobile));
                } else if (NetworkStrings.equalsOrBothEmpty(scenarioInfo,
                        "酒店宿舍、无线医疗")) {
                    record.setScene(getResources().getString(R.string.shotel));
                } else if (NetworkStrings.equalsOrBothEmpty(scenarioInfo,
                        "普通电子教室、商超密集区")) {
                    record.setScene(getResources().getString(R.string.sclass));
                } else if (NetworkStrings.equalsOrBothEmpty(scenarioInfo, "高密覆盖")) {
                    record.setScene(getResources().getString(R.string.shdconverage));
                } else if (NetworkStrings.equalsOrBothEmpty(scenarioInfo, "无线定位")) {
                    record.setScene(getResources().getString(R.string.swlct));
                } else {
                    record.setScene(savedRecords.get(i).getScene());
                }
            } else {
                // For any other language, the same mapping is applied to the five English labels.
                String scenarioInfo = savedRecords.get(i).getScene();
                if (NetworkStrings.equalsOrBothEmpty(scenarioInfo,
                        "Office, Supermarket")) {
                    record.setScene(getResources().getString(R.string.smobile));
                } else if (NetworkStrings.equalsOrBothEmpty(scenarioInfo,
                        "Hotel, Dormitory, Wireless medical care")) {
                    record.setScene(getResources().getString(R.string.shotel));
                } else if (NetworkStrings.equalsOrBothEmpty(scenarioInfo,
                        "Electronic Classroom, Supermarket dense")) {
                    record.setScene(getResources().getString(R.string.sclass));
                } else if (NetworkStrings.equalsOrBothEmpty(scenarioInfo, "High-density coverage")) {
                    record.setScene(getResources().getString(R.string.shdconverage));
                } else if (NetworkStrings.equalsOrBothEmpty(scenarioInfo, "Wireless positioning")) {
                    record.setScene(getResources().getString(R.string.swlct));
                } else {
                    record.setScene(savedRecords.get(i).getScene());
                }
            }
            record.setOpratetime(savedRecords.get(i).getOpratetime());
            record.setId(savedRecords.get(i).getId());
            records.add(record);
        }
    }

    /**
     * Enter edit mode
     */
    private void enterEditMode() {
        editMode = true;
        optionText.setText(ResourceUtil.getString(R.string.acceptance_history_delete, this));
        // Switches both the adapter and the option bar, so rows show their selection state and the
        // bar with select all, cancel and delete appears.
        adapter.setEditMode(true);
        setOptionVisible(true);
    }

    /**
     * Delete operation
     */
    private void confirmDelete() {
        List<HistoryResult> selectedRecords = getSelectedRecords();
        // An empty selection only shows a toast; the confirmation dialog appears only when at
        // least one row is selected.
        if (selectedRecords.isEmpty()) {
            ToastUtil2.getInstance().showToast(this, getString(R.string.acceptance_history_select_null_delete_toast));
            return;
        }
        // This activity is the dialog's callback, so confirming runs onConfirm and cancelling runs
        // the empty onCancel.
        new OptionDialog(this,
                ResourceUtil.getString(R.string.acceptance_history_delete_dialog_message, this),
                this, R.id.tv_option).show();
    }

    /**
     * Select all button click
     */
    private void toggleSelectAll() {
        // Flips the box first, then copies its new state to every row, so one tap either selects
        // all or clears all.
        selectAllBox.setChecked(!selectAllBox.isChecked());
        boolean selected = selectAllBox.isChecked();
        for (HistoryResult record : records) {
            record.setSelected(selected);
        }
        refreshList();
    }

    /**
     * Refresh List
     */
    private void refreshList() {
        // With no rows left the option bar is hidden too, so an emptied list shows no delete
        // controls.
        if (records.isEmpty()) {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            setOptionVisible(false);
        } else {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCancel(int position) {

    }

    @Override
    public void onConfirm(int position) {
        // Edit mode stays on after deleting. The bar follows editMode while records remain and
        // every selection is cleared.
        deleteSelected();
        setOptionVisible(editMode && !records.isEmpty());
        clearSelection();
    }

    public void initAdapter() {
        // refreshList relies on notifyDataSetChanged on this adapter to redraw after records or
        // their flags change.
        adapter = new HistoryListAdapter(records, this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickGuard reports as too fast are ignored before any button is handled.
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.tv_cancel) {
            // Cancel leaves edit mode, hides the bar, and clears every selection flag and the
            // select-all box.
            editMode = false;
            adapter.setEditMode(false);
            setOptionVisible(false);
            clearSelection();
        } else if (v.getId() == R.id.tv_option) {
            confirmDelete();
        } else if (v.getId() == R.id.ll_select_all) {
            toggleSelectAll();
        }
    }

    /**
     * Shows or hides optionView and optionLayout together, so the two always match.
     */
    private void setOptionVisible(boolean visible) {
        if (visible) {
            optionView.setVisibility(View.VISIBLE);
            optionLayout.setVisibility(View.VISIBLE);
        } else {
            optionView.setVisibility(View.GONE);
            optionLayout.setVisibility(View.GONE);
        }
    }
}
