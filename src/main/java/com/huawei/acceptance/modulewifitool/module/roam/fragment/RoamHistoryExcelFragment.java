/*
 * Lists saved roaming report files and lets the user open, delete or share them. loadExcelInfos
 * reads the records and reverses them, and loadItems builds one checkable row per record.
 * refreshList then shows the list or an empty notice and reapplies the mode. A host sets the mode
 * through setMode (0 browse, 1 delete, 3 share) and gets title-bar updates through titleListener.
 * The option bar's confirm button routes to confirm, directly for share and through a dialog for
 * delete; confirm then calls exitEditMode, which returns to browsing.
 */
package com.huawei.acceptance.modulewifitool.module.roam.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.acceptance.datacommon.database.bean.HistoryScreenInfo;
import com.huawei.acceptance.datacommon.database.bean.ShareExcelInfo;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.roam.activity.RoamTitleNewActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.FileUtils2;
import unnamed.FileOpenUtils;
import unnamed.HistoryItem;
import unnamed.HistoryScreenDao;
import unnamed.HistoryTitleDao;
import unnamed.RoamHistoryAdapter;
import unnamed.ShareExcelDao;
import unnamed.ShareHelper2;
import unnamed.ToastUtil2;

public class RoamHistoryExcelFragment extends Fragment implements View.OnClickListener, ConfirmCancelListener {

    private Context context;

    private View rootView;
    private ListView listView;
    private TextView noHistoryView;
    private LinearLayout optionLayout;
    private View optionDivider;
    private LinearLayout selectAllLayout;
    private CheckBox selectAllBox;
    private TextView cancelView;
    private TextView uploadView;

    private RoamHistoryAdapter excelAdapter;

    /**
     * True while a delete or share mode is active; row clicks then toggle checks instead of
     * opening a file.
     */
    private boolean editing;

    /**
     * Read as 0 browse, 1 delete, 3 share by setMode, onClick and confirm; stored even when there
     * are no rows.
     */
    private int mode;

    /**
     * Parallel to checkedItems: index i of one describes index i of the other, which
     * getSelectedExcelInfos and the row click rely on.
     */
    private List<ShareExcelInfo> excelInfos = new ArrayList<>(16);
    private List<HistoryItem> itemList = new ArrayList<>(16);
    /**
     * The adapter is built on this list once, so it is cleared and refilled in place when records
     * reload.
     */
    private List<HistoryItem> checkedItems = new ArrayList<>(16);
    private List<String> sharePaths = new ArrayList<>(16);

    private RoamTitleNewActivity.PageEventListener titleListener;

    /**
     * Each selected record adds up to two paths, the first screen record's file and the first
     * share record's file found by its title. A selection with both therefore gives two paths.
     */
    private void shareSelected() {
        sharePaths.clear();
        List<ShareExcelInfo> selectedExcelInfos = getSelectedExcelInfos();
        for (int i = 0, length = selectedExcelInfos.size(); i < length; i++) {
            List<HistoryScreenInfo> list =
                    new HistoryScreenDao(context).queryByTitle(selectedExcelInfos.get(i).getTitle());
            if (list != null && !list.isEmpty()) {
                sharePaths.add(list.get(0).getFilepath());
            }
            List<ShareExcelInfo> list2 =
                    new ShareExcelDao(context).queryByTitle(selectedExcelInfos.get(i).getTitle());
            if (list2 != null && !list2.isEmpty()) {
                sharePaths.add(list2.get(0).getFilepath());
            }
        }
        String shareContent = this.getString(R.string.acceptance_roam_report_share_message);
        String shareTitle = this.getString(R.string.acceptance_roam_report_share_title);

        // Exactly one path goes through the chooser share; two or more use the multi-file share;
        // with none, nothing is shared.
        if (sharePaths.size() == 1) {
            ShareHelper2.getInstance().shareViaChooser(context, sharePaths.get(0), shareTitle, shareContent);
        } else {
            if (sharePaths.size() > 1) {
                ShareHelper2.getInstance().shareToApps(context, sharePaths, shareTitle, shareContent);
            }
        }
    }

    private void refreshList() {
        // With no rows the option bar is hidden and the title buttons disabled whatever the mode,
        // and the adapter is neither created nor touched.
        if (checkedItems == null || checkedItems.isEmpty()) {
            listView.setVisibility(View.GONE);
            noHistoryView.setVisibility(View.VISIBLE);
            setOptionVisible(false);
            if (titleListener != null) {
                titleListener.updateTitleButtons(false);
            }
            return;
        }
        listView.setVisibility(View.VISIBLE);
        noHistoryView.setVisibility(View.GONE);
        if (titleListener != null) {
            titleListener.updateTitleButtons(true);
        }
        // The adapter is created once, on the first non-empty refresh; later refreshes reuse it.
        if (excelAdapter == null) {
            excelAdapter = new RoamHistoryAdapter(context, checkedItems);
            listView.setAdapter(excelAdapter);
        }
        // Reapplying the stored mode keeps the adapter's selection state and the option bar in
        // step after every refresh or toggle.
        setMode(mode);
    }

    private void setOptionVisible(boolean isVisible) {
        if (isVisible) {
            optionLayout.setVisibility(View.VISIBLE);
            optionDivider.setVisibility(View.VISIBLE);
        } else {
            optionLayout.setVisibility(View.GONE);
            optionDivider.setVisibility(View.GONE);
        }
    }

    private void clearSelection() {
        if (checkedItems == null) {
            return;
        }
        for (int i = 0, size = checkedItems.size(); i < size; i++) {
            checkedItems.get(i).setChecked(false);
        }
        // Unchecks every row and the select-all box; rows are not redrawn here, so a later refresh
        // is needed to show it.
        selectAllBox.setChecked(false);
    }

    /**
     * For every checked record, deletes its file and then deletes by its title through the title
     * DAO. The in-memory lists are stale afterwards until confirm reloads them.
     */
    private void deleteSelected() {
        List<ShareExcelInfo> list = getSelectedExcelInfos();

        HistoryTitleDao historyTitleDao = new HistoryTitleDao(context);

        for (int i = 0; i < list.size(); i++) {
            FileUtils2.deleteFile(list.get(i).getFilepath());
            historyTitleDao.delete(list.get(i).getTitle());
        }
    }

    /**
     * Maps checked rows to records by position. With rows 0 and 2 checked and three records, it
     * returns records 0 and 2. It stops at the first checked row whose index has no record.
     */
    private List<ShareExcelInfo> getSelectedExcelInfos() {
        List<ShareExcelInfo> selectedList = new ArrayList<>(16);
        for (int i = 0; i < checkedItems.size(); i++) {
            if (!checkedItems.get(i).isChecked()) {
                continue;
            }

            if (i >= excelInfos.size()) {
                return selectedList;
            }

            selectedList.add(excelInfos.get(i));
        }
        return selectedList;
    }

    /**
     * Rebuilds the rows from excelInfos with every check cleared, then refreshes the view;
     * excelInfos must be loaded first.
     */
    private void loadItems() {
        checkedItems.clear();
        for (int i = 0, length = excelInfos.size(); i < length; i++) {
            HistoryItem item = new HistoryItem();
            item.setTitleInfo(excelInfos.get(i).getTitle());
            item.setName(excelInfos.get(i).getFilename());
            item.setTime(excelInfos.get(i).getTime());
            item.setChecked(false);
            checkedItems.add(item);
        }
        refreshList();
    }

    private void loadExcelInfos() {
        // A null query result becomes an empty list so the loops and the size checks elsewhere
        // need no null test.
        excelInfos = new ShareExcelDao(context).queryAll();

        if (excelInfos == null) {
            excelInfos = new ArrayList<>(16);
        }
        // Rows appear in the reverse of the DAO's order.
        Collections.reverse(excelInfos);
    }

    private void initViews() {
        context = this.getActivity();

        noHistoryView = rootView.findViewById(R.id.tv_no_history);
        noHistoryView.setVisibility(View.GONE);
        noHistoryView.setText(getResources().getString(R.string.acceptance_no_history_toast));

        optionLayout = rootView.findViewById(R.id.ll_option);
        optionDivider = rootView.findViewById(R.id.view_option);

        listView = rootView.findViewById(R.id.lv_ssid);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In selection mode a click flips that row's check. The select-all box is then
                // checked only when every row is selected, e.g. 4 of 4 but not 3 of 4.
                if (editing) {
                    checkedItems.get(position).setChecked(!checkedItems.get(position).isChecked());
                    selectAllBox.setChecked(getSelectedExcelInfos().size() == checkedItems.size());
                    refreshList();
                } else {
                    // In browse mode the click opens the first share record whose title matches
                    // the row; a row with no record or no match does nothing.
                    if (position >= excelInfos.size()) {
                        return;
                    }
                    List<ShareExcelInfo> shareExcelInfos = new ShareExcelDao(context).queryByTitle(checkedItems.get(position).getTitleInfo());
                    if (shareExcelInfos.isEmpty()) {
                        return;
                    }
                    FileOpenUtils.openFile(context, shareExcelInfos.get(0).getFilepath());
                }
            }
        });

        selectAllBox = rootView.findViewById(R.id.cb_select_all);
        selectAllLayout = rootView.findViewById(R.id.ll_select_all);
        selectAllLayout.setOnClickListener(this);

        cancelView = rootView.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);
        uploadView = rootView.findViewById(R.id.tv_upload);
        uploadView.setOnClickListener(this);
    }

    /**
     * Leaves selection mode: hides the options, clears all checks and asks the host to refresh the
     * page and reset its tab index. It dereferences excelAdapter, so a list must have been shown.
     */
    private void exitEditMode() {
        editing = false;
        setOptionVisible(false);
        excelAdapter.setSelectionMode(editing);
        clearSelection();
        if (titleListener != null) {
            titleListener.refreshCurrentPage();
            titleListener.resetTabIndex();
        }
    }

    private void toggleSelectAll() {
        // The box is flipped first and every row then copies its new state, so rows and box always
        // end up in agreement.
        selectAllBox.setChecked(!selectAllBox.isChecked());

        if (selectAllBox.isChecked()) {
            for (int i = 0, size = checkedItems.size(); i < size; i++) {
                checkedItems.get(i).setChecked(true);
            }
        } else {
            for (int i = 0, size = checkedItems.size(); i < size; i++) {
                checkedItems.get(i).setChecked(false);
            }
        }
        refreshList();
    }

    @Override
    public void cancel(int type) {

    }

    /**
     * Runs once a share or delete is confirmed. A delete reloads records and rows before
     * exitEditMode, so its clearing works on fresh rows. Type values other than 1 and 3 only leave
     * edit mode.
     */
    @Override
    public void confirm(int type) {
        // 3: share, 1: delete
        if (type == 3) {
            shareSelected();
        } else {
            if (type == 1) {
                deleteSelected();
                loadExcelInfos();
                loadItems();
            }
        }
        exitEditMode();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = this.getActivity();
        initViews();
        loadExcelInfos();
        loadItems();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if (viewId == R.id.tv_cancel) {
            exitEditMode();
        } else {
            if (viewId == R.id.ll_select_all) {
                toggleSelectAll();
            } else {
                if (viewId == R.id.tv_upload) {
                    // The selection is computed before the mode check so an empty selection in
                    // either mode shows a toast and goes no further.
                    List<ShareExcelInfo> uploadExcel = getSelectedExcelInfos();
                    if (mode == 3) {
                        if (uploadExcel.isEmpty()) {
                            ToastUtil2.getInstance().showToast(context, getString(R.string.acceptance_history_select_null_share_toast));
                            return;
                        }
                        confirm(3);
                    } else if (mode == 1) {
                        if (uploadExcel.isEmpty()) {
                            ToastUtil2.getInstance().showToast(context, getString(R.string.acceptance_history_select_null_delete_toast));
                            return;
                        }
                        // The dialog receives this fragment and type 1, the type confirm treats as
                        // delete; sharing needs no dialog and calls confirm(3) directly.
                        ConfirmDialog2 dialog = new ConfirmDialog2(context, getResources().getString(R.string.acceptance_history_delete_dialog_message), this, 1);
                        dialog.show();
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_fragment_histitle, container, false);
        return rootView;
    }

    /**
     * Reloads records and rebuilds rows with all checks cleared, so any selection is dropped. The
     * select-all box is reset only while editing.
     */
    public void reloadData() {
        loadExcelInfos();
        if (editing) {
            selectAllBox.setChecked(false);
        }
        if (checkedItems == null) {
            checkedItems = new ArrayList<>();
        } else {
            checkedItems.clear();
        }

        for (int i = 0, length = excelInfos.size(); i < length; i++) {
            HistoryItem item = new HistoryItem();
            item.setTitleInfo(excelInfos.get(i).getTitle());
            item.setTime(excelInfos.get(i).getTime());
            item.setName(excelInfos.get(i).getFilename());
            item.setChecked(false);
            checkedItems.add(item);
        }
        // The empty case is handled here; a non-empty list goes through refreshList, which also
        // reapplies the mode.
        if (checkedItems.isEmpty()) {
            noHistoryView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            setOptionVisible(false);
            if (titleListener != null) {
                titleListener.updateTitleButtons(false);
            }
        } else {
            listView.setVisibility(View.VISIBLE);
            noHistoryView.setVisibility(View.GONE);
            refreshList();
        }
    }

    public void setTitleListener(RoamTitleNewActivity.PageEventListener listener) {
        titleListener = listener;
    }

    /**
     * Any nonzero mode turns selection on. The button text is set only for modes 1 and 3, so
     * another nonzero value keeps the previous text.
     */
    public void setMode(int mode) {
        this.mode = mode;

        // With no rows only the mode is stored; editing and the adapter stay unchanged until
        // refreshList reapplies it.
        if (checkedItems.isEmpty()) {
            return;
        }
        if (mode == 0) {
            editing = false;
        } else {
            editing = true;
        }

        excelAdapter.setSelectionMode(editing);
        setOptionVisible(editing);
        if (this.mode == 1) {
            uploadView.setText(getResources().getString(R.string.acceptance_history_delete));
        } else {
            if (this.mode == 3) {
                uploadView.setText(getResources().getString(R.string.acceptance_drive_shared));
            }
        }
    }
}
