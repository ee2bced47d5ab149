/*
 * Lists saved roaming test runs by title and lets the user open, delete or share them. loadHistory
 * reads the titles and reverses them, and rebuildItems creates one checkable row per title.
 * refreshList shows the list or an empty notice and reapplies the mode. A host sets the mode
 * through setMode (0 browse, 1 delete, 3 share) and receives title-bar updates through
 * titleListener. Opening a run starts the detail screen and sets busy behind a loading dialog;
 * onResume clears both when the fragment returns.
 */
package com.huawei.acceptance.modulewifitool.module.roam.fragment;

import android.content.Context;
import android.content.Intent;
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

import com.huawei.acceptance.datacommon.database.bean.HistoryRecordInfoTitle;
import com.huawei.acceptance.datacommon.database.bean.HistoryScreenInfo;
import com.huawei.acceptance.datacommon.database.bean.ShareExcelInfo;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.roam.activity.RoamHistoryNewActivity;
import com.huawei.acceptance.modulewifitool.module.roam.activity.RoamTitleNewActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.HistoryItem;
import unnamed.HistoryScreenDao;
import unnamed.HistoryTitleAdapter;
import unnamed.HistoryTitleDao;
import unnamed.LoadingDialog2;
import unnamed.ShareExcelDao;
import unnamed.ShareHelper2;
import unnamed.ToastUtil2;

public class RoamHistoryListFragment extends Fragment implements View.OnClickListener, ConfirmCancelListener {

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

    private HistoryTitleAdapter historyAdapter;
    private LoadingDialog2 loadingDialog;

    /**
     * Set when a detail screen is being launched; while true, row clicks are ignored so a second
     * tap cannot launch it again.
     */
    private boolean busy;
    /**
     * True in delete or share mode, where row clicks toggle checks instead of opening a run.
     */
    private boolean editing;

    private int mode;

    /**
     * Parallel to itemList: row i describes title i, which getSelectedTitles and onItemClicked
     * rely on.
     */
    private List<HistoryRecordInfoTitle> historyTitles = new ArrayList<>(16);
    /**
     * The adapter is created once on this list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<HistoryItem> itemList = new ArrayList<>(16);
    private List<String> sharePaths = new ArrayList<>(16);

    private RoamTitleNewActivity.PageEventListener titleListener;

    private void clearSelection() {
        if (itemList == null) {
            return;
        }
        for (int i = 0, size = itemList.size(); i < size; i++) {
            itemList.get(i).setChecked(false);
        }
        selectAllBox.setChecked(false);
    }

    /**
     * Deletes each checked title through the title DAO; the in-memory lists stay stale until
     * confirm reloads them.
     */
    private void deleteSelected() {
        List<HistoryRecordInfoTitle> list = getSelectedTitles();
        int length = list.size();
        HistoryTitleDao dao = new HistoryTitleDao(context);
        for (int i = 0; i < length; i++) {
            dao.delete(list.get(i));
        }
    }

    /**
     * Maps checked rows to titles by position, e.g. rows 1 and 3 checked with four titles give
     * titles 1 and 3. It returns early at the first checked row that has no title.
     */
    private List<HistoryRecordInfoTitle> getSelectedTitles() {
        List<HistoryRecordInfoTitle> selectedList = new ArrayList<>(16);
        for (int i = 0, size = itemList.size(); i < size; i++) {
            if (!itemList.get(i).isChecked()) {
                continue;
            }
            if (i >= historyTitles.size()) {
                return selectedList;
            }
            selectedList.add(historyTitles.get(i));
        }
        return selectedList;
    }

    /**
     * Recreates every row unchecked from historyTitles, so loadHistory must run first, and then
     * redraws.
     */
    private void rebuildItems() {
        itemList.clear();
        for (int i = 0, size = historyTitles.size(); i < size; i++) {
            HistoryItem item = new HistoryItem();
            item.setTitleInfo(historyTitles.get(i));
            item.setTime(historyTitles.get(i).getTime());
            item.setName(historyTitles.get(i).getTitle());
            item.setChecked(false);
            itemList.add(item);
        }
        refreshList();
    }

    private void loadHistory() {
        // A null result becomes an empty list so later size checks and loops work, and the order
        // is reversed from the DAO's.
        historyTitles = new HistoryTitleDao(context).queryAll();

        if (historyTitles == null) {
            historyTitles = new ArrayList<>(16);
        }
        Collections.reverse(historyTitles);
    }

    private void initViews() {
        context = this.getActivity();
        busy = false;
        // Created once here and reused for each launch. A back press can dismiss it, but a touch
        // outside it cannot.
        loadingDialog = new LoadingDialog2(this.getActivity(), null, R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);

        noHistoryView = rootView.findViewById(R.id.tv_no_history);
        noHistoryView.setVisibility(View.GONE);
        noHistoryView.setText(getResources().getString(R.string.acceptance_no_history_toast));

        optionLayout = rootView.findViewById(R.id.ll_option);
        optionDivider = rootView.findViewById(R.id.view_option);

        listView = rootView.findViewById(R.id.lv_ssid);
        listView.setOnItemClickListener((AdapterView.OnItemClickListener) (parent, view, position, id) -> onItemClicked(parent, view, position, id));

        selectAllLayout = rootView.findViewById(R.id.ll_select_all);
        selectAllBox = rootView.findViewById(R.id.cb_select_all);
        selectAllLayout.setOnClickListener(this);
        uploadView = rootView.findViewById(R.id.tv_upload);
        uploadView.setOnClickListener(this);
        cancelView = rootView.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);
    }

    private void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
        if (busy) {
            return;
        }
        if (editing) {
            // Flips the clicked row, then checks select-all only if every row is now selected,
            // e.g. 5 of 5.
            itemList.get(position).setChecked(!itemList.get(position).isChecked());
            if (getSelectedTitles().size() == itemList.size()) {
                selectAllBox.setChecked(true);
            } else {
                selectAllBox.setChecked(false);
            }
            refreshList();
        } else {
            // Launching sets busy and shows the dialog before startActivity. The detail screen
            // gets the title's id as TitleId and the string "yes" as hasHistory.
            if (position >= historyTitles.size()) {
                return;
            }
            busy = true;
            loadingDialog.show();
            Intent intent = new Intent(RoamHistoryListFragment.this.getActivity(), RoamHistoryNewActivity.class);
            intent.putExtra("TitleId", historyTitles.get(position).getId());
            intent.putExtra("hasHistory", "yes");
            startActivity(intent);
        }
    }

    /**
     * Returns to browsing: the adapter and options are switched off, checks are cleared and the
     * host refreshes its page and tab index. It needs historyAdapter, which exists only after a
     * non-empty list was shown.
     */
    private void exitEditMode() {
        editing = false;
        historyAdapter.setSelectionMode(editing);
        setOptionVisible(editing);
        clearSelection();

        if (titleListener != null) {
            titleListener.refreshCurrentPage();
            titleListener.resetTabIndex();
        }
    }

    private void toggleSelectAll() {
        // The box is toggled first and every row copies its new state, keeping the box and rows
        // consistent.
        selectAllBox.setChecked(!selectAllBox.isChecked());
        boolean selectAll = selectAllBox.isChecked();
        for (int i = 0, size = itemList.size(); i < size; i++) {
            itemList.get(i).setChecked(selectAll);
        }
        refreshList();
    }

    /**
     * For each selected title, the first screen record's file and the first share record's file
     * are collected. Two titles that each have both yield four paths.
     */
    private void shareSelected() {
        sharePaths.clear();
        List<HistoryRecordInfoTitle> selectedTitles = getSelectedTitles();

        for (int i = 0, length = selectedTitles.size(); i < length; i++) {
            List<HistoryScreenInfo> list = new HistoryScreenDao(context).queryByTitle(selectedTitles.get(i));
            if (list != null && !list.isEmpty()) {
                sharePaths.add(list.get(0).getFilepath());
            }
            List<ShareExcelInfo> list2 = new ShareExcelDao(context).queryByTitle(selectedTitles.get(i));
            if (!list2.isEmpty()) {
                sharePaths.add(list2.get(0).getFilepath());
            }
        }

        String shareTitle = this.getString(R.string.acceptance_roam_report_share_title);
        String shareContent = this.getString(R.string.acceptance_roam_report_share_message);

        // One path uses the chooser share; more than one uses the multi-file share; zero does
        // nothing.
        if (sharePaths.size() == 1) {
            ShareHelper2.getInstance().shareViaChooser(context, sharePaths.get(0), shareTitle, shareContent);
        } else {
            if (sharePaths.size() > 1) {
                ShareHelper2.getInstance().shareToApps(context, sharePaths, shareTitle, shareContent);
            }
        }
    }

    private void refreshList() {
        // Unlike reloadData's empty branch, the option bar follows the current editing flag here
        // instead of being hidden.
        if (itemList.isEmpty()) {
            listView.setVisibility(View.GONE);
            noHistoryView.setVisibility(View.VISIBLE);
            setOptionVisible(editing);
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
        // The adapter is made on the first non-empty refresh only; later refreshes reuse it.
        if (historyAdapter == null) {
            historyAdapter = new HistoryTitleAdapter(context, itemList);
            listView.setAdapter(historyAdapter);
        }
        // Reapplies the stored mode so selection state and the option bar match after each
        // refresh.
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

    @Override
    public void cancel(int type) {

    }

    /**
     * Called when a delete or share is confirmed. A delete reloads titles and rows first, so
     * exitEditMode clears checks on the fresh rows; other types only leave edit mode.
     */
    @Override
    public void confirm(int type) {
        // 1: delete, 3: share
        if (type == 1) {
            deleteSelected();
            loadHistory();
            rebuildItems();
        } else {
            if (type == 3) {
                shareSelected();
            }
        }
        exitEditMode();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = this.getActivity();
        // Views are bound before loading because rebuildItems ends in refreshList, which uses
        // them.
        initViews();
        loadHistory();
        rebuildItems();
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
                    // An empty selection in either mode shows a toast and stops. Delete asks
                    // through a dialog given this fragment and type 1, while share calls
                    // confirm(3) at once.
                    if (mode == 1) {
                        if (getSelectedTitles().isEmpty()) {
                            ToastUtil2.getInstance().showToast(context, getString(R.string.acceptance_history_select_null_delete_toast));
                            return;
                        }
                        ConfirmDialog2 dialog = new ConfirmDialog2(context, getResources().getString(R.string.acceptance_history_delete_dialog_message), this, 1);
                        dialog.show();
                    } else if (mode == 3) {
                        if (getSelectedTitles().isEmpty()) {
                            ToastUtil2.getInstance().showToast(context, getString(R.string.acceptance_history_select_null_share_toast));
                            return;
                        }
                        confirm(3);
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

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onActivityCreated has created the dialog; returning from the detail screen
        // hides it and re-enables clicks.
        loadingDialog.dismiss();
        busy = false;
    }

    /**
     * Reloads titles and recreates all rows unchecked, dropping any selection. The select-all box
     * is reset only when editing.
     */
    public void reloadData() {
        loadHistory();
        if (editing) {
            selectAllBox.setChecked(false);
        }
        itemList.clear();

        for (int i = 0, length = historyTitles.size(); i < length; i++) {
            HistoryItem item = new HistoryItem();
            item.setTitleInfo(historyTitles.get(i));
            item.setTime(historyTitles.get(i).getTime());
            item.setName(historyTitles.get(i).getTitle());
            item.setChecked(false);
            itemList.add(item);
        }
        // The empty case hides the options and disables title buttons here; otherwise refreshList
        // also reapplies the mode.
        if (itemList.isEmpty()) {
            listView.setVisibility(View.GONE);
            noHistoryView.setVisibility(View.VISIBLE);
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
     * Any nonzero mode enables selection. Button text changes only for 3 (share) and 1 (delete),
     * so another value keeps the old label.
     */
    public void setMode(int mode) {
        this.mode = mode;
        // With no rows only the mode is stored; historyAdapter may not exist yet, and refreshList
        // applies the mode once rows appear.
        if (itemList.isEmpty()) {
            return;
        }
        if (mode == 0) {
            editing = false;
        } else {
            editing = true;
        }
        historyAdapter.setSelectionMode(editing);
        setOptionVisible(editing);
        if (this.mode == 3) {
            uploadView.setText(getResources().getString(R.string.acceptance_drive_shared));
        } else {
            if (this.mode == 1) {
                uploadView.setText(getResources().getString(R.string.acceptance_history_delete));
            }
        }
    }
}
