/*
 * Shows the stored vMOS test records of type 0 as a list and lets the user open one, delete
 * several or export several. onCreate loads the records through the DAO into infoList and builds a
 * parallel showList of selectable rows for the adapter. The two lists are kept index-aligned, so
 * position i in the ListView, showList and infoList all refer to the same record. The title bar
 * icons set selectTag to DELETE or SHARE, which turns on edit mode. The option button then either
 * opens a confirm dialog or exports directly, and confirm() carries out the action and leaves edit
 * mode.
 */
package com.huawei.acceptance.model.vmos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.model.vmos.databean.VmosBasicTestResult;
import com.huawei.acceptance.model.vmos.databean.VmosHistoryInfoTitle;
import com.huawei.acceptance.model.vmos.databean.VmosHistoryInfoTitleDao;
import com.huawei.acceptance.model.vmos.databean.VmosHistorySelected;
import com.huawei.acceptance.util.dialog.ConfirmDialog;
import com.huawei.acceptance.util.dialog.ConfirmCallback;
import com.huawei.wlanapp.util.toast.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VmosTestHistoryActivity extends BaseActivity implements View.OnClickListener, ConfirmCallback {
    private Context mContext;
    /**
     * Records as returned by the DAO, in reversed order; every index lookup from the list view and
     * from showList goes through this list.
     */
    private List<VmosHistoryInfoTitle> infoList = new ArrayList<>(16);
    private TextView tvCancel;
    private TextView tvUpload;
    private VmosHistoryAdapter vmosHistoryAdapter;
    private ListView lvSsid;
    private TextView tvNoHistory;
    /**
     * One row per infoList entry, holding its title, time and selected flag; it must keep the same
     * length and order as infoList or selections map to the wrong records.
     */
    public List<VmosHistorySelected> showList = new ArrayList<>(16);
    private LinearLayout llSelectAll;
    private CheckBox cbSelectAll;
    /**
     * When true, tapping a row toggles its selection instead of opening the result screen.
     */
    private boolean isEdit = false;
    private LinearLayout llOption;
    private View viewOption;
    public static final int DELETE = 1;
    /**
     * Zero by default, meaning plain browsing; DELETE or SHARE picks the option button's label and
     * what it does.
     */
    private int selectTag;
    public static final int SHARE = 3;
    private TitleBar titleBar;

    private VmosHistoryListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vmos_test_history);
        mContext = this;
        presenter = new VmosHistoryListPresenter(mContext);
        // The order matters: init reads infoList, which initList fills, and showAdapter touches
        // the views that initView looks up.
        initView();
        initList();
        init();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(getString(R.string.acceptance_history_page_title), this);
        titleBar.setFirstIcon(R.mipmap.title_delete_icon, this);
        titleBar.setSecondIcon(R.mipmap.more_icon, this);
        tvNoHistory = (TextView) findViewById(R.id.tv_no_history);
        // Stays hidden until showAdapter finds no rows.
        tvNoHistory.setVisibility(View.GONE);
        tvNoHistory.setText(getResources().getString(R.string.acceptance_no_history_toast));
        llOption = (LinearLayout) findViewById(R.id.ll_option);
        viewOption = (View) findViewById(R.id.view_option);
        lvSsid = (ListView) findViewById(R.id.lv_ssid);
        lvSsid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode a tap flips the row, then syncs the select-all box: with 3 rows and
                // 2 selected, selecting the third gives 3 == 3, so the box becomes checked.
                if (isEdit) {
                    showList.get(position).setSelected(!showList.get(position).isSelected());
                    if (getSelectedListSize().size() == showList.size()) {
                        cbSelectAll.setChecked(true);
                    } else {
                        cbSelectAll.setChecked(false);
                    }
                    showAdapter();
                } else {
                    // Guards against a tap position that infoList has no entry for.
                    if (position < infoList.size()) {
                        Intent intent = new Intent(VmosTestHistoryActivity.this, VmosResultActivity.class);
                        intent.putExtra("TitleId", infoList.get(position).getId());
                        // Copies each stored metric into a result object sent as an intent extra,
                        // alongside the record id, so the result screen receives the saved values
                        // for this record.
                        VmosBasicTestResult vmosBasicTestResult = new VmosBasicTestResult();
                        vmosBasicTestResult.setvMOS(infoList.get(position).getvMOS());
                        vmosBasicTestResult.setsLoading(infoList.get(position).getsLoading());
                        vmosBasicTestResult.setsQuality(infoList.get(position).getsQuality());
                        vmosBasicTestResult.setsStalling(infoList.get(position).getsStalling());
                        vmosBasicTestResult.setInitialBufferingDuration(infoList.get(position).getInitialBufferingDuration());
                        vmosBasicTestResult.setStallingRatio(infoList.get(position).getStallingRatio());
                        vmosBasicTestResult.setTotalPlayDuration(infoList.get(position).getTotalPlayDuration());
                        vmosBasicTestResult.setDlSpeedForPlay(infoList.get(position).getDlSpeedForPlay());
                        vmosBasicTestResult.setDlSpeedForPlayUserPercept(infoList.get(position).getDlSpeedForPlayUserPercept());
                        vmosBasicTestResult.setDLSpeedForTotalProcessFromCreate(infoList.get(position).getDLSpeedForTotalProcessFromCreate());
                        vmosBasicTestResult.setDLSpeedForTotalProcessFromCreateUserPercept(infoList.get(position).getDLSpeedForTotalProcessFromCreateUserPercept());
                        vmosBasicTestResult.setPeekDlSpeed(infoList.get(position).getPeekDlSpeed());
                        vmosBasicTestResult.setInitPeekDLSpeed(infoList.get(position).getInitPeekDLSpeed());
                        vmosBasicTestResult.setPingNumBytesVideoServerAvgRTT(infoList.get(position).getPingNumBytesVideoServerAvgRTT());
                        vmosBasicTestResult.setFirstReachableHopAvgRtt(infoList.get(position).getFirstReachableHopAvgRtt());
                        vmosBasicTestResult.setIMEI(infoList.get(position).getIMEI());
                        vmosBasicTestResult.setUEModel(infoList.get(position).getUEModel());
                        vmosBasicTestResult.setNetworkType(infoList.get(position).getNetworkType());
                        vmosBasicTestResult.setPLMN(infoList.get(position).getPLMN());
                        vmosBasicTestResult.setNetworkOperatorName(infoList.get(position).getNetworkOperatorName());
                        vmosBasicTestResult.setLAC(infoList.get(position).getLAC());
                        vmosBasicTestResult.setSsid(infoList.get(position).getSsid());
                        vmosBasicTestResult.setBssid(infoList.get(position).getBssid());
                        vmosBasicTestResult.setLinkSpeed(infoList.get(position).getLinkSpeed());
                        vmosBasicTestResult.setChannel(infoList.get(position).getChannel());
                        vmosBasicTestResult.setChannelWidth(infoList.get(position).getChannelWidth());
                        vmosBasicTestResult.setRssi(infoList.get(position).getRssi());
                        vmosBasicTestResult.setVideoQuality(infoList.get(position).getVideoQuality());
                        intent.putExtra("video_test_result", vmosBasicTestResult);
                        startActivity(intent);
                    }
                }
            }
        });
        llSelectAll = (LinearLayout) findViewById(R.id.ll_select_all);
        cbSelectAll = (CheckBox) findViewById(R.id.cb_select_all);
        llSelectAll.setOnClickListener(this);
        tvUpload = (TextView) findViewById(R.id.tv_upload);
        tvUpload.setOnClickListener(this);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
    }

    private void initList() {
        // Loads the records of type 0; a null result is replaced by an empty list so later size()
        // calls cannot fail.
        infoList = new VmosHistoryInfoTitleDao(mContext).queryAllByType(0);
        if (infoList == null) {
            infoList = new ArrayList<>(16);
        }
        // Reverses the DAO's order; showList is built from this reversed list, so indices in both
        // lists agree.
        Collections.reverse(infoList);
    }

    private void init() {
        // Cleared before rebuilding so a reload after deletion does not duplicate rows; every
        // rebuilt row starts unselected.
        showList.clear();
        for (int i = 0; i < infoList.size(); i++) {
            VmosHistorySelected vmosHistorySelected = new VmosHistorySelected();
            vmosHistorySelected.setTestTitle(infoList.get(i).getTitle());
            vmosHistorySelected.setDateTime(infoList.get(i).getTime());
            vmosHistorySelected.setSelected(false);
            showList.add(vmosHistorySelected);
        }
        showAdapter();
    }

    private void showAdapter() {
        // With no rows, the list and the option bar are hidden and the no-history text is shown
        // instead.
        if (showList.isEmpty()) {
            lvSsid.setVisibility(View.GONE);
            tvNoHistory.setVisibility(View.VISIBLE);
            showOption(false);
        } else {
            lvSsid.setVisibility(View.VISIBLE);
            tvNoHistory.setVisibility(View.GONE);
            // The adapter is created once, on the first non-empty list; later refreshes hand it
            // the same showList through setList.
            if (vmosHistoryAdapter == null) {
                vmosHistoryAdapter = new VmosHistoryAdapter(this, showList);
                lvSsid.setAdapter(vmosHistoryAdapter);
            } else {
                vmosHistoryAdapter.setList(showList);
            }
            // Reapplies the current tag so edit mode and the button label survive a refresh; with
            // selectTag 0 this switches edit mode off.
            setOprationTag(selectTag);
        }
    }

    private void showOption(boolean isShow) {
        if (isShow) {
            llOption.setVisibility(View.VISIBLE);
            viewOption.setVisibility(View.VISIBLE);
        } else {
            llOption.setVisibility(View.GONE);
            viewOption.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the infoList records whose showList row is selected, in list order, and stops early
     * if a selected index lies beyond infoList.
     */
    private List<VmosHistoryInfoTitle> getSelectedListSize() {
        List<VmosHistoryInfoTitle> result = new ArrayList<>(16);
        int size = showList.size();
        for (int i = 0; i < size; i++) {
            if (showList.get(i).isSelected()) {
                if (i < infoList.size()) {
                    result.add(infoList.get(i));
                } else {
                    return result;
                }
            }
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            isEdit = false;
            // Cancel leaves edit mode and clears every selection, but selectTag keeps its value.
            vmosHistoryAdapter.setEditMode(isEdit);
            showOption(isEdit);
            clearfileList();
        } else if (id == R.id.ll_select_all) {
            selectAll();
        } else if (id == R.id.tv_upload) {
            // Deletion asks first: the ConfirmDialog is given this activity and the DELETE tag,
            // and answers through confirm or cancel. Export skips the dialog and calls
            // confirm(SHARE) directly.
            if (selectTag == DELETE) {
                // An empty selection only produces a toast, so neither action ever runs with
                // nothing selected.
                if (getSelectedListSize().isEmpty()) {
                    ToastUtil.getInstance().showToast(mContext, getString(R.string.acceptance_history_select_null_delete_toast));
                } else {
                    ConfirmDialog confirmDialog =
                            new ConfirmDialog(mContext, getResources().getString(R.string.acceptance_history_delete_dialog_message),
                                    this, DELETE);
                    confirmDialog.show();
                }
            } else if (selectTag == SHARE) {
                if (getSelectedListSize().isEmpty()) {
                    ToastUtil.getInstance().showToast(mContext, getString(R.string.acceptance_history_select_null_share_toast));
                } else {
                    confirm(SHARE);
                }
            }
        } else if (id == R.id.iv_first) {
            // The icons enter edit mode only when there are rows; otherwise they show a toast.
            if (showList.isEmpty()) {
                ToastUtil.getInstance().showToast(this, getString(R.string.acceptance_history_no_history_toast));
            } else {
                setOprationTag(DELETE);
            }
        } else if (id == R.id.iv_second) {
            if (showList.isEmpty()) {
                ToastUtil.getInstance().showToast(this, getString(R.string.acceptance_history_no_history_toast));
            } else {
                setOprationTag(SHARE);
            }
        } else if (id == R.id.tv_title) {
            // Tapping the title acts as the back button.
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Any non-zero tag turns edit mode on. With no rows the UI is left untouched, which also
     * avoids using the adapter before showAdapter has created it.
     */
    public void setOprationTag(int tag) {
        selectTag = tag;
        if (!showList.isEmpty()) {
            if (selectTag == 0) {
                isEdit = false;
            } else {
                isEdit = true;
            }
            // The adapter switches its row display to match edit mode, and the option bar is shown
            // or hidden to match.
            vmosHistoryAdapter.setEditMode(isEdit);
            showOption(isEdit);
            if (selectTag == DELETE) {
                tvUpload.setText(getResources().getString(R.string.acceptance_history_delete));
            } else if (selectTag == SHARE) {
                tvUpload.setText(getResources().getString(R.string.acceptance_export_report));
            }
        }
    }

    private void selectAll() {
        // Flips the box first, then copies its new state to every row; for example, checking it
        // with 4 rows marks all 4 selected.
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
        // Refreshes the list so the changed checkmarks appear.
        showAdapter();
    }

    private void clearfileList() {
        if (showList != null) {
            // Clears every row's selected flag and unchecks select-all; the list is not redrawn
            // here.
            for (int i = 0; i < showList.size(); i++) {
                showList.get(i).setSelected(false);
            }
            cbSelectAll.setChecked(false);
        }
    }

    private void deleteFile() {
        // This must run before initList, because the selection is resolved against the current
        // infoList indices.
        List<VmosHistoryInfoTitle> selectedList = getSelectedListSize();
        int size = selectedList.size();
        VmosHistoryInfoTitleDao vmosHistoryInfoTitleDao = new VmosHistoryInfoTitleDao(mContext);
        for (int i = 0; i < size; i++) {
            // Each selected record is removed through the DAO one at a time.
            vmosHistoryInfoTitleDao.deleteId(selectedList.get(i));
        }
    }

    @Override
    public void confirm(int tag) {
        if (tag == DELETE) {
            // After deleting, the records are reloaded from storage and showList is rebuilt, so
            // the view matches what remains.
            deleteFile();
            initList();
            init();
        } else if (tag == SHARE) {
            exportExcel();
        }
        // Both actions end by leaving edit mode and clearing the selection; selectTag is not
        // reset.
        isEdit = false;
        vmosHistoryAdapter.setEditMode(isEdit);
        showOption(isEdit);
        clearfileList();
    }

    @Override
    public void cancel(int tag) {

    }

    /**
     * 导出文件
     */
    private void exportExcel() {
        // The selected records are handed to the presenter to build the export, and the success
        // toast is shown as soon as createExcel returns.
        List<VmosHistoryInfoTitle> selectedList = getSelectedListSize();
        presenter.createExcel(selectedList);
        ToastUtil.getInstance().showToast(mContext, getString(R.string.acceptance_export_success_toast));
    }
}
