/*
 * Lists saved roam-history Excel records newest first and lets the user open one, or select
 * several to delete or share. onActivityCreated builds the views, loads the records and fills the
 * list. Selection state lives on showList, whose entries match infoList index for index. The host
 * activity sets the operation tag (view, delete or share) and receives refresh, edit-mode and
 * menu-visibility signals through the HistoryCallBack. Deletion goes through a confirmation dialog
 * that calls back into confirm(1); sharing calls confirm(3) directly.
 */
package com.huawei.acceptance.module.roam.roamnew.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.module.drivetest.manager.ShareManager;
import com.huawei.acceptance.module.roam.roamnew.databean.HistoryRecordInfoTitleDao;
import com.huawei.acceptance.module.roam.roamnew.databean.HistoryScreenInfo;
import com.huawei.acceptance.module.roam.roamnew.databean.HistoryScreenInfoDao;
import com.huawei.acceptance.module.roam.roamnew.databean.ShareExcelInfo;
import com.huawei.acceptance.module.roam.roamnew.databean.ShareExcelInfoDao;
import com.huawei.acceptance.module.roam.roamnew.summary.RoamHistorySelected;
import com.huawei.acceptance.module.roam.roamnew.summary.RoamTitleAdapter;
import com.huawei.acceptance.util.commomdialog.CommonConfirmDialog;
import com.huawei.acceptance.util.commomdialog.ConfirmCallBack;
import com.huawei.wlanapp.util.commonutil.EasyToast;
import com.huawei.wlanapp.util.fileutil.PDFUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 漫游历史记录中的excel表
 */
public class RoamHistoryExcelFragment extends Fragment implements View.OnClickListener, ConfirmCallBack {
    /**
     * True while the list shows selection checkboxes; clicks then toggle selection instead of
     * opening a file.
     */
    private boolean isEdit;
    private View rootView;

    private Context mContext;
    private TextView tvNoLogcat;//没有日志时显示
    public LinearLayout llOption;
    public View viewOption;

    private ListView lvSsid;
    /**
     * Records loaded from ShareExcelInfoDao in reversed order; position i here matches position i
     * in showList.
     */
    private List<ShareExcelInfo> infoList = new ArrayList<>(16);
    private RoamTitleAdapter mAdapter;
    private List<RoamHistorySelected> selectList = new ArrayList<>(16);//选中的数据的集合
    /**
     * One display row per infoList entry, in the same order, carrying the selected flag that every
     * selection method reads and writes.
     */
    public List<RoamHistorySelected> showList = new ArrayList<>(16);
    private RoamTitleNewActivity.HistoryCallBack callback;
    private LinearLayout llSelectAll;//全选
    private CheckBox cbSelectAll;
    private TextView tvDelete;
    private TextView tvCancel;
    /**
     * Current operation from setOprationTag: 0 means view only, 1 labels the action button as
     * delete, 3 labels it as share.
     */
    private int selectTag;
    /**
     * File paths gathered for the current share; cleared at the start of each share.
     */
    private List<String> shareList = new ArrayList<>(16);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The root view is kept because initView looks up every child through it in
        // onActivityCreated.
        rootView = inflater.inflate(R.layout.activity_fragment_histitle, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        // Order matters: initView must bind the views first, initList fills infoList, and init
        // builds showList from it.
        initView();
        initList();
        init();
    }

    private void init() {
        // Clearing first means a repeat call rebuilds the rows rather than appending duplicates.
        showList.clear();
        for (int i = 0; i < infoList.size(); i++) {
            RoamHistorySelected roam = new RoamHistorySelected();
            roam.setTitle(infoList.get(i).getTitle());
            roam.setDateTime(infoList.get(i).getTime());
            roam.setFilename(infoList.get(i).getFilename());
            roam.setSelected(false);
            showList.add(roam);
        }
        showAdapter();
    }

    public List<RoamHistorySelected> getSelectList() {
        // Rebuilt on every call from the flags in showList, so the returned list always reflects
        // the current selection.
        selectList.clear();
        for (int i = 0; i < showList.size(); i++) {
            if (showList.get(i).isSelected()) {
                selectList.add(showList.get(i));
            }
        }
        return selectList;
    }

    public void performClick() {
        isEdit = false;
        mAdapter.setEditMode(isEdit);
        showOption(isEdit);
        // Leaving edit mode also drops any selection, so re-entering it starts with nothing
        // checked.
        clearfileList();
    }

    public void refreshNew() {
        initList();
        if (isEdit) {
            // A reload rebuilds every row unselected, so the select-all box is cleared to match.
            cbSelectAll.setChecked(false);
        }
        showList.clear();
        for (int i = 0; i < infoList.size(); i++) {
            RoamHistorySelected roamnew = new RoamHistorySelected();
            roamnew.setTitle(infoList.get(i).getTitle());
            roamnew.setDateTime(infoList.get(i).getTime());
            roamnew.setFilename(infoList.get(i).getFilename());
            roamnew.setSelected(false);
            showList.add(roamnew);
        }
        // An empty result hides the list and option bar, shows the no-history text and tells the
        // host to hide its menu.
        if (showList == null || showList.isEmpty()) {
            lvSsid.setVisibility(View.GONE);
            tvNoLogcat.setVisibility(View.VISIBLE);
            showOption(false);
            if (callback != null) {
                callback.showMore(false);
            }
        } else {
            lvSsid.setVisibility(View.VISIBLE);
            tvNoLogcat.setVisibility(View.GONE);
            showAdapter();
        }
    }

    /**
     * Handles the empty and non-empty cases itself, so callers can invoke it after any change to
     * showList.
     */
    private void showAdapter() {
        if (showList == null || showList.isEmpty()) {
            lvSsid.setVisibility(View.GONE);
            tvNoLogcat.setVisibility(View.VISIBLE);
            showOption(false);
            if (callback != null) {
                callback.showMore(false);
            }
            return;
        } else {
            lvSsid.setVisibility(View.VISIBLE);
            tvNoLogcat.setVisibility(View.GONE);
            if (callback != null) {
                callback.showMore(true);
            }
        }
        if (mAdapter == null) {
            // Both branches build a fresh adapter over showList, so each call redraws every row
            // from the current selection flags.
            mAdapter = new RoamTitleAdapter(mContext, showList);
            lvSsid.setAdapter(mAdapter);
        } else {
            mAdapter = new RoamTitleAdapter(mContext, showList);
            lvSsid.setAdapter(mAdapter);
        }
        // Reapplies the stored tag so the new adapter gets the current edit mode and the option
        // bar keeps its label.
        setOprationTag(selectTag);
    }

    private void showOption(boolean isEdit) {
        if (isEdit) {
            llOption.setVisibility(View.VISIBLE);
            viewOption.setVisibility(View.VISIBLE);
        } else {
            llOption.setVisibility(View.GONE);
            viewOption.setVisibility(View.GONE);
        }
    }

    private void initList() {
        ShareExcelInfoDao dao = new ShareExcelInfoDao(mContext);
        // A null result from the DAO is replaced by an empty list so later size checks work.
        infoList = dao.queryAll();
        if (infoList == null) {
            infoList = new ArrayList<>(16);
        }
        //倒序显示
        Collections.reverse(infoList);
    }

    private void initView() {
        mContext = getActivity();
        tvNoLogcat = (TextView) rootView.findViewById(R.id.tv_no_history);
        tvNoLogcat.setVisibility(View.GONE);
        tvNoLogcat.setText(getResources().getString(R.string.acceptance_no_history_toast));
        llOption = (LinearLayout) rootView.findViewById(R.id.ll_option);
        viewOption = rootView.findViewById(R.id.view_option);
        lvSsid = (ListView) rootView.findViewById(R.id.lv_ssid);
        lvSsid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isEdit) {
                    showList.get(position).setSelected(!showList.get(position).isSelected());
                    // Keeps the select-all box in step: it is checked only once every row is
                    // selected, e.g. 3 of 3.
                    if (getSelectedListSize().size() == showList.size()) {
                        cbSelectAll.setChecked(true);
                    } else {
                        cbSelectAll.setChecked(false);
                    }
                    showAdapter();
                } else {
                    // Outside edit mode a tap opens the first stored record whose title matches
                    // the tapped row.
                    if (position < infoList.size()) {
                        ShareExcelInfoDao dao = new ShareExcelInfoDao(mContext);
                        List<ShareExcelInfo> info = dao.getListByTitle(showList.get(position).getTitle());
                        PDFUtil.openReportWordFile(mContext, info.get(0).getFilepath());
                    }
                }
            }
        });

        llSelectAll = (LinearLayout) rootView.findViewById(R.id.ll_select_all);
        cbSelectAll = (CheckBox) rootView.findViewById(R.id.cb_select_all);
        llSelectAll.setOnClickListener(this);
        tvDelete = (TextView) rootView.findViewById(R.id.tv_upload);
        tvDelete.setOnClickListener(this);
        tvCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
    }

    /**
     * Maps selected rows back to their records by shared index; e.g. with rows 0 and 2 of 3
     * selected it returns infoList[0] and infoList[2].
     */
    public List<ShareExcelInfo> getSelectedListSize() {
        List<ShareExcelInfo> tempList = new ArrayList<>(16);
        int size = showList.size();
        for (int i = 0; i < size; i++) {
            if (showList.get(i).isSelected()) {
                // Stops at the first selected index past the end of infoList and returns what it
                // has so far.
                if (i < infoList.size()) {
                    tempList.add(infoList.get(i));
                } else {
                    return tempList;
                }
            }
        }
        return tempList;
    }

    @Override
    public void confirm(int from) {
        // from is the code given to CommonConfirmDialog (1 for delete) or passed directly by
        // onClick (3 for share).
        if (from == 1) {
            deleteFile();
            // Reloads from the database after deleting so the list drops the removed records.
            initList();
            init();
        } else if (from == 3) {
            shareFile();
        }
        // Both operations end by leaving edit mode, clearing the selection and telling the host to
        // refresh and cancel editing; this expects setCallBack to have been called.
        isEdit = false;
        mAdapter.setEditMode(isEdit);
        showOption(isEdit);
        clearfileList();
        callback.refresh();
        callback.cancelEdit();
    }

    private void shareFile() {
        shareList.clear();
        List<ShareExcelInfo> list = getSelectedListSize();
        int size = list.size();
        // Each selected record can add up to two paths: the first screen-info file and the first
        // Excel file with the same title.
        for (int i = 0; i < size; i++) {
            HistoryScreenInfoDao dao = new HistoryScreenInfoDao(mContext);
            List<HistoryScreenInfo> mList = dao.getListByTitle(list.get(i).getTitle());
            if (mList != null && !mList.isEmpty()) {
                shareList.add(mList.get(0).getFilepath());
                Log.e("sym", mList.get(0).getFilepath());
            }
            ShareExcelInfoDao dao1 = new ShareExcelInfoDao(mContext);
            List<ShareExcelInfo> mList1 = dao1.getListByTitle(list.get(i).getTitle());
            if (mList1 != null && !mList1.isEmpty()) {
                shareList.add(mList1.get(0).getFilepath());
                Log.e("sym", mList1.get(0).getFilepath());
            }
        }
        String shareMessage = getString(R.string.acceptance_roam_report_share_message);
        String shareTitle = getString(R.string.acceptance_roam_report_share_title);
        // Exactly one collected path uses the single-attachment send; any other count goes to the
        // multiple-attachment send.
        if (shareList.size() == 1) {
            ShareManager.getInstance().sendEmailSingal(mContext, shareList.get(0), shareTitle, shareMessage);
        } else {
            ShareManager.getInstance().sendEmailMultiple(mContext, shareList, shareTitle, shareMessage);
        }
    }

    private void deleteFile() {
        List<ShareExcelInfo> list = getSelectedListSize();
        int size = list.size();
        // Records are removed by title through HistoryRecordInfoTitleDao, one call per selected
        // record.
        HistoryRecordInfoTitleDao dao = new HistoryRecordInfoTitleDao(mContext);
        for (int i = 0; i < size; i++) {
            dao.deleteId(list.get(i).getTitle());
        }
    }

    /**
     * Dismissing the confirmation dialog needs no action; the list and selection stay as they
     * were.
     */
    @Override
    public void cancel(int from) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            // Cancel leaves edit mode, clears selection and asks the host to refresh and leave its
            // edit state.
            isEdit = false;
            mAdapter.setEditMode(isEdit);
            showOption(isEdit);
            clearfileList();
            callback.refresh();
            callback.cancelEdit();
        } else if (id == R.id.ll_select_all) {
            selectAll();
        } else if (id == R.id.tv_upload) {
            Log.e("sym", "进入点击");
            // The same button deletes or shares depending on selectTag; with nothing selected it
            // only shows a toast.
            if (selectTag == 1) {
                if (getSelectedListSize().isEmpty()) {
                    EasyToast.getInstence().showShort(mContext,
                            getString(R.string.acceptance_history_select_null_delete_toast));
                } else {
                    // Deletion waits for the dialog, which calls back into confirm with code 1.
                    CommonConfirmDialog confirmDialog = new CommonConfirmDialog(mContext,
                            getResources().getString(R.string.acceptance_history_delete_dialog_message), this, 1);
                    confirmDialog.show();
                }
            } else if (selectTag == 3) {
                if (getSelectedListSize().isEmpty()) {
                    EasyToast.getInstence().showShort(mContext,
                            getString(R.string.acceptance_history_select_null_share_toast));
                } else {
                    // Sharing skips the dialog and runs straight away.
                    confirm(3);
                }
            }
        } else if (id == R.id.tv_cancel) {
            isEdit = false;
            mAdapter.setEditMode(isEdit);
            showOption(isEdit);
            clearfileList();
        }
    }

    /**
     * Clears only the flags and the select-all box; the rows redraw on the next showAdapter call.
     */
    private void clearfileList() {
        if (showList != null) {
            for (int i = 0; i < showList.size(); i++) {
                showList.get(i).setSelected(false);
            }
            cbSelectAll.setChecked(false);
        }
    }

    public void setCallBack(RoamTitleNewActivity.HistoryCallBack callback) {
        this.callback = callback;
    }

    private void selectAll() {
        // The box is flipped first, and its new state then decides whether every row is selected
        // or cleared.
        cbSelectAll.setChecked(!cbSelectAll.isChecked());
        int size = showList.size();
        if (cbSelectAll.isChecked()) {
            for (int i = 0; i < size; i++) {
                showList.get(i).setSelected(true);
            }
        } else {
            for (int i = 0; i < size; i++) {
                showList.get(i).setSelected(false);
            }
        }
        showAdapter();
    }

    /**
     * The tag is stored even when the list is empty, so it takes effect when showAdapter later
     * finds rows.
     */
    public void setOprationTag(int position) {
        selectTag = position;
        // With no rows this returns before touching the adapter or the option bar.
        if (showList.isEmpty()) {
            return;
        }
        // Any tag other than 0 turns edit mode on, even one that sets no button label.
        if (position == 0) {
            isEdit = false;
        } else {
            isEdit = true;
        }
        mAdapter.setEditMode(isEdit);
        showOption(isEdit);
        if (selectTag == 1) {
            tvDelete.setText(getResources().getString(R.string.acceptance_history_delete));
        } else if (selectTag == 3) {
            tvDelete.setText(getResources().getString(R.string.acceptance_drive_shared));
        }
    }

    /**
     * Sets only the flag; the adapter and option bar change on the next setOprationTag call.
     */
    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }
}
