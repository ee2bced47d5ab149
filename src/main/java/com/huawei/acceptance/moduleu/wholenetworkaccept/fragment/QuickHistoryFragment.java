/*
 * Shows saved acceptance test records in a list and lets the user open, delete or export them.
 * onActivityCreated binds the views, then init loads every MarkerTitle from MarkerTitleManager
 * into fileList as selectable WholeHistorySelected items, and showAdapter draws them. Outside edit
 * mode, a tap rebuilds that record's fields and markers in restoreData and opens
 * AcceptanceReportActivity. deleteOprate switches to edit mode, where taps toggle selection and
 * the delete button opens a ConfirmDialog; confirm then removes the selected titles. After a
 * delete, titleList is read again so that later exports send the current titles.
 */
package com.huawei.acceptance.moduleu.wholenetworkaccept.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.modulewifitool.common.BaseFragment;
import com.huawei.acceptance.modulewifitool.model.wholenetacceptance.Marker;
import com.huawei.acceptance.module.uploadpdf.WholeHistorySelected;
import com.huawei.acceptance.datacommon.database.bean.MarkerLast;
import unnamed.MarkerLastDao;
import unnamed.MarkerState;
import com.huawei.acceptance.datacommon.database.bean.MarkerTitle;
import unnamed.MarkerTitleManager;
import com.huawei.acceptance.modulewifitool.module.quickacceptance.activity.AcceptanceReportActivity;
import com.huawei.acceptance.moduleu.wholenetworkaccept.activity.QuickExportReportActivity;
import com.huawei.acceptance.moduleu.wholenetworkaccept.adapter.WholeAcceptanceHistoryAdapter;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.huawei.acceptance.moduleu.wifimonitor.dao.WifiMonitorGetResult;
import unnamed.ConfirmDialog;
import unnamed.ConfirmCancelListener;
import com.huawei.wlanapp.util.commonutil.EasyToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own option-bar clicks, and is also the ConfirmCancelListener of the delete dialog,
 * so that dialog's confirm and cancel come back here.
 */
public class QuickHistoryFragment extends BaseFragment implements View.OnClickListener, ConfirmCancelListener {
    private View rootView;

    private TextView noHistory;

    /**
     * 是否是编辑模式
     */
    private boolean isEditMode = false;

    /**
     * 导航栏选项
     */
    private LinearLayout llOption;

    /**
     * 全选复选框
     */
    private CheckBox cbSelectAll;

    /**
     * 取消按钮，编辑模式下使用
     */
    private TextView tvCancel;

    /**
     * 删除按钮，编辑模式下使用
     */
    private TextView tvDelete;

    /**
     * 导出按钮
     */
    private TextView tvExport;
    /**
     * 全选区域
     */
    private LinearLayout llSelectAll;
    /**
     * 要显示的选项区域的view
     */
    private View viewOption;

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 删除弹出框
     */
    private ConfirmDialog confirmDialog;

    /**
     * Fields of the record last rebuilt by restoreData; the item click handler reads them into the
     * report intent straight after.
     */
    private MarkerTitle title;

    private String picName;

    private String picUrl;

    private String picUrl2;

    /**
     * 测试时间
     */
    private String acceptanceTime;

    /**
     * Titles in the order queryAllTitles returns them; fileList holds the same titles reversed, so
     * an index into this list does not match a list row.
     */
    private List<MarkerTitle> titleList = new ArrayList<>(16);

    /**
     * 用于选择的集合
     */
    private List<WholeHistorySelected> fileList = new ArrayList<>(16);

    private ListView lvHistory;

    private WholeAcceptanceHistoryAdapter mAdapter;

    /**
     * Markers of the tapped record, rebuilt on every tap and handed to MarkerState rather than to
     * the intent.
     */
    private List<Marker> markerList = new ArrayList<>(16);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_quick_history, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView and init both use mContext, and init draws into views that initView binds, so
        // these three steps must run in this order.
        mContext = getActivity();
        initView();
        init();
    }

    private void initView() {
        noHistory = rootView.findViewById(R.id.tv_no_history);
        // Stays hidden until showAdapter finds fileList empty.
        noHistory.setVisibility(View.GONE);
        noHistory.setText(getResources().getString(R.string.acceptance_no_history_toast));
        llOption = rootView.findViewById(R.id.ll_option);
        viewOption = rootView.findViewById(R.id.view_option);
        lvHistory = rootView.findViewById(R.id.lv_history);
        llSelectAll = rootView.findViewById(R.id.ll_select_all);
        cbSelectAll = rootView.findViewById(R.id.cb_select_all);
        llSelectAll.setOnClickListener(this);
        // The view with id tv_upload acts as the delete button; onClick sends that id to the
        // deletion path.
        tvDelete = rootView.findViewById(R.id.tv_upload);
        tvDelete.setOnClickListener(this);
        tvCancel = rootView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        tvExport = rootView.findViewById(R.id.tv_export_report);
        tvExport.setOnClickListener(this);
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // In edit mode a tap only flips the row's selection; nothing is opened.
                if (isEditMode) {
                    fileList.get(position).setSelected(!fileList.get(position).isSelected());
                    // Keeps the select-all box in step with the rows: with 3 records all selected
                    // it is checked, and deselecting one unchecks it.
                    if (getSelectedListSize().size() == fileList.size()) {
                        cbSelectAll.setChecked(true);
                    } else {
                        cbSelectAll.setChecked(false);
                    }
                    showAdapter();
                } else {
                    // position indexes fileList directly, because the adapter was built on
                    // fileList.
                    restoreData(position);
                    Intent intent = new Intent(mContext, AcceptanceReportActivity.class);
                    intent.putExtra("picUrl", picUrl);
                    intent.putExtra("picUrl2", picUrl2);
                    intent.putExtra("picName", picName);
                    intent.putExtra("acceptance_time", acceptanceTime);
                    intent.putExtra("markerTitle", title);
                    // Markers go through MarkerState rather than the intent, and must be set
                    // before the activity starts.
                    MarkerState.getInstance().setMarkers(markerList);
                    startActivity(intent);
                }
            }
        });
    }

    private void restoreData(int position) {
        // Cleared first so that markers from a record opened earlier do not carry over.
        markerList.clear();
        title = fileList.get(position).getMarkerTitle();
        picName = title.getPicName();
        picUrl = title.getPicSrc();
        picUrl2 = title.getPicSrc2();
        acceptanceTime = title.getTestTime();

        MarkerLastDao markerLastDao = new MarkerLastDao(mContext);
        List<MarkerLast> markerLastList = markerLastDao.queryByTitle(title);
        WifiMonitorGetResult wifiMonitorGetResult = new WifiMonitorGetResult();
        if (markerLastList != null && !markerLastList.isEmpty()) {
            int size = markerLastList.size();
            for (int j = 0; j < size; j++) {
                // Each stored MarkerLast becomes a Marker with its point, status and index. Only
                // markers that have a WifiMonitorTitle get their monitor result loaded and are
                // added; the others are dropped.
                Marker marker = new Marker(markerLastList.get(j).getPointX(), markerLastList.get(j).getPointY(),
                        markerLastList.get(j).getStatus(), markerLastList.get(j).getIndex());
                WifiMonitorTitle monitorTitle = markerLastList.get(j).getWifiMonitorTitle();
                if (monitorTitle != null) {
                    WifiMonitorResult wifiMonitorResult = wifiMonitorGetResult.getWifiMonitorResult(mContext,
                            monitorTitle);
                    marker.setWifiMonitorResult(wifiMonitorResult);
                    markerList.add(marker);
                }
            }
        }
    }

    private void init() {
        MarkerTitleManager markerTitleDao = new MarkerTitleManager(mContext);
        titleList = markerTitleDao.queryAllTitles();
        // Cleared so that calling init again does not duplicate rows.
        fileList.clear();
        if (!titleList.isEmpty()) {
            int size = titleList.size();
            // Walks titleList backwards, so titles A, B, C from the query are shown as C, B, A.
            for (int i = size - 1; i >= 0; i--) {
                WholeHistorySelected selectFile = new WholeHistorySelected();
                selectFile.setMarkerTitle(titleList.get(i));
                fileList.add(selectFile);
            }
        }
        showAdapter();
    }

    /**
     * Builds the adapter once and after that only swaps in the list, setting it on the ListView
     * again only if the view holds another adapter. An empty list instead shows the no-history
     * text and hides the edit bar.
     */
    private void showAdapter() {
        if (fileList.isEmpty()) {
            noHistory.setVisibility(View.VISIBLE);
            showOption(false);
        } else {
            noHistory.setVisibility(View.GONE);
            if (mAdapter == null) {
                mAdapter = new WholeAcceptanceHistoryAdapter(mContext, fileList);
                lvHistory.setAdapter(mAdapter);
            } else {
                mAdapter.setList(fileList);
                if (lvHistory.getAdapter() != mAdapter) {
                    lvHistory.setAdapter(mAdapter);
                }
            }
        }
    }

    /**
     * 对导航栏进行操作
     *
     * @param isEditMode 是否是编辑模式
     */
    private void showOption(boolean isEditMode) {
        // Edit mode shows the select/cancel/delete bar and its divider and hides export; leaving
        // edit mode does the reverse.
        if (isEditMode) {
            llOption.setVisibility(View.VISIBLE);
            viewOption.setVisibility(View.VISIBLE);
            tvExport.setVisibility(View.GONE);
        } else {
            llOption.setVisibility(View.GONE);
            viewOption.setVisibility(View.GONE);
            tvExport.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Public entry into edit mode. It tests titleList, which a delete refreshes from the database;
     * with no titles it only shows a toast and stays out of edit mode.
     */
    public void deleteOprate() {
        if (titleList.isEmpty()) {
            EasyToast.getInstence().showShort(mContext, "当前没有历史记录");
        } else {
            isEditMode = true;
            mAdapter.setEditMode(isEditMode);
            showOption(isEditMode);
            tvDelete.setText(getResources().getString(R.string.acceptance_history_delete));
        }
    }

    /**
     * 清除fileList的选中状态
     */
    private void clearfileList() {
        // Runs whenever edit mode ends, so the next edit session starts with no rows selected and
        // the select-all box unchecked.
        if (fileList != null) {
            for (int i = 0; i < fileList.size(); i++) {
                fileList.get(i).setSelected(false);
            }
            cbSelectAll.setChecked(false);
        }
    }

    /**
     * 获取选中的记录
     *
     * @return 选中的记录
     */
    private List<WholeHistorySelected> getSelectedListSize() {
        // Returns a new list of the selected items each time; callers compare its size with
        // fileList or test it for emptiness.
        List<WholeHistorySelected> tempList = new ArrayList<>(16);
        int size = fileList.size();
        for (int i = 0; i < size; i++) {
            if (fileList.get(i).isSelected()) {
                tempList.add(fileList.get(i));
            }
        }
        return tempList;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_select_all) {
            // selectAll is inherited and receives the checkbox and fileList; showAdapter then
            // redraws the rows with their new selection.
            selectAll(cbSelectAll, fileList);
            showAdapter();
        } else if (id == R.id.tv_cancel) {
            // Cancel leaves edit mode and drops all selections without touching the database.
            isEditMode = false;
            mAdapter.setEditMode(isEditMode);
            showOption(isEditMode);
            clearfileList();
        } else if (id == R.id.tv_upload) {
            // With nothing selected only a toast is shown. Otherwise the dialog gets this fragment
            // as listener and tv_upload as its id, and the deletion itself happens only in
            // confirm.
            if (getSelectedListSize().isEmpty()) {
                EasyToast.getInstence().showShort(mContext, getString(R.string
                        .acceptance_history_select_null_delete_toast));
            } else {
                confirmDialog = new ConfirmDialog(mContext, getResources().getString(R.string
                        .acceptance_history_delete_dialog_message), this, R.id.tv_upload);
                confirmDialog.show();
            }
        } else if (id == R.id.tv_export_report) {
            // The empty test is on fileList, but the whole titleList is sent, cast to Serializable
            // to match the putExtra overload.
            if (fileList.isEmpty()) {
                EasyToast.getInstence().showShort(mContext, "当前没有历史记录");
            } else {
                Intent intent = new Intent(mContext, QuickExportReportActivity.class);
                intent.putExtra("titleList", (Serializable) titleList);
                startActivity(intent);
            }
        }
    }

    /**
     * 删除数据
     */
    private void deleteFile() {
        MarkerTitleManager markerTitleDao = new MarkerTitleManager(mContext);
        int size = fileList.size();
        // Walks backwards so that removing a row does not shift rows not yet visited. For example,
        // with 3 rows where 0 and 2 are selected, index 2 is removed, then index 0.
        for (int i = size - 1; i >= 0; i--) {
            if (fileList.get(i).isSelected()) {
                markerTitleDao.deleteTitle(fileList.get(i).getMarkerTitle());
                fileList.remove(i);
            }
        }

        // Read again from the database so that deleteOprate and export see the remaining titles
        // rather than the stale list.
        titleList = markerTitleDao.queryAllTitles();
        showAdapter();
        EasyToast.getInstence().showShort(mContext, getString(R.string.acceptance_history_delete_finish_toast));
    }

    @Override
    public void confirm(int id) {
        // The id is not checked because the delete dialog is the only dialog this fragment
        // creates; after deleting, it leaves edit mode the same way the cancel button does.
        deleteFile();
        isEditMode = false;
        mAdapter.setEditMode(isEditMode);
        showOption(isEditMode);
        clearfileList();
    }

    /**
     * Dismissing the dialog keeps edit mode and the current selection, so the user can change the
     * selection and try again.
     */
    @Override
    public void cancel(int id) {
    }
}
