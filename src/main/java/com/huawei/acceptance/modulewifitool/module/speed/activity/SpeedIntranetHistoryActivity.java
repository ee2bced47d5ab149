/*
 * Lists stored iperf test history records, newest first, and lets the user either open one in
 * SpeedTestDetail or switch the list into selection mode to delete records. Records come from
 * IperfHistoryDao and are copied into historyItems, which the adapter renders, so every selection
 * or list change is followed by notifyDataSetChanged. Selection state lives on each record in its
 * select and showSelect flags. The delete icon calls showSelectView, which wires the select-all,
 * cancel and delete controls, and a confirmed dialog removes the selected records from both the
 * list and the database.
 */
package com.huawei.acceptance.modulewifitool.module.speed.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.IperfTestHistory;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.history.SpeedTestDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog;
import unnamed.IperfHistoryAdapter;
import unnamed.IperfHistoryDao;
import unnamed.ToastUtil;

public class SpeedIntranetHistoryActivity extends BaseActivity {
    private ListView historyList;

    private IperfHistoryDao historyManager;

    /**
     * This is the list the adapter shows, in display order. The adapter holds this same instance,
     * so the list is only cleared, refilled or pruned and never replaced.
     */
    private List<IperfTestHistory> historyItems = new ArrayList<IperfTestHistory>(16);

    private List<IperfTestHistory> allHistory = new ArrayList<IperfTestHistory>(16);

    private Context context;

    private IperfHistoryAdapter adapter;

    private CheckBox selectAllBox;

    /**
     * Mirrors the select-all checkbox. Item clicks set it true only when every record is selected,
     * and each select-all click flips it.
     */
    private boolean allSelected = false;

    private void init() {
        this.historyManager = new IperfHistoryDao(this);
        this.allHistory = this.historyManager.queryAll();
        this.historyItems.clear();
        // Copying first keeps allHistory in query order while only the display list is reversed.
        this.historyItems.addAll(this.allHistory);
        // newest records first
        Collections.reverse(this.historyItems);
        ((TextView)findViewById(R.id.txtEmptyTip)).setVisibility(this.historyItems.isEmpty() ? 0 : 8);
        this.adapter = new IperfHistoryAdapter(this.context, this.historyItems);
        this.historyList.setAdapter(this.adapter);
        this.historyList.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));
    }
    private void initView() {
        this.historyList = (ListView)findViewById(R.id.lv_history_time);
        TitleBar titleBar = (TitleBar)findViewById(R.id.title_bar);
        titleBar.setTitleWithBack(getString(R.string.historyrecord), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpeedIntranetHistoryActivity.this.finish();
            }
        });
        titleBar.setFirstIcon(R.mipmap.title_delete_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpeedIntranetHistoryActivity.this.showSelectView(true);
            }
        });
    }
    /**
     * Removes selected records through the iterator, which allows removal while the list is being
     * walked, and deletes each one from the DAO as well. The caller must refresh the adapter
     * afterwards.
     */
    private void deleteSelected() {
        Iterator<IperfTestHistory> it = this.historyItems.iterator();
        while (it.hasNext()) {
            IperfTestHistory item = it.next();
            if (item.isSelect()) {
                it.remove();
                this.historyManager.delete(item);
            }
        }
        // After the loop hasNext is false, so the finish toast shows once the pass ends.
        if (!it.hasNext()) {
            String toastMsg = this.context.getResources().getString(R.string.acceptance_history_delete_finish_toast);
            ToastUtil.getInstance().showText(this.context, toastMsg);
        }
    }

    /**
     * Outside selection mode a tap opens the record's details. In selection mode it toggles the
     * record and re-syncs the select-all box by counting selected records: for example, 3 of 3
     * selected checks the box and 2 of 3 clears it.
     */
    private void onItemClick(AdapterView parent, View view, int position, long id) {
        IperfTestHistory item = this.historyItems.get(position);
        if (!item.isShowSelect()) {
            Intent intent = new Intent(this.context, SpeedTestDetail.class);
            // 536870912 is Intent.FLAG_ACTIVITY_SINGLE_TOP, so an existing detail activity on top
            // is reused rather than stacked.
            intent.setFlags(536870912);
            intent.putExtra("titleID", this.historyItems.get(position).getId());
            startActivity(intent);
        } else {
            item.setSelect(!item.isSelect());
            int totalCount = this.historyItems.size();
            int chooseCount = 0;
            for (int i = 0; i < totalCount; i++) {
                if (this.historyItems.get(i).isSelect())
                    chooseCount++;
            }
            if (chooseCount == totalCount) {
                this.allSelected = true;
                this.selectAllBox.setChecked(true);
            } else {
                this.allSelected = false;
                this.selectAllBox.setChecked(false);
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the confirm dialog as soon as one selected record is found. With none selected it only
     * shows a toast.
     */
    private void onDeleteClick(final View view, View delButton) {
        for (IperfTestHistory item : this.historyItems) {
            if (item.isSelect()) {
                showDialoag(view);
                return;
            }
        }
        ToastUtil.getInstance().showText(this.context, getString(R.string.wlan_history_select_null_delete_toast));
    }

    private void onSelectAllClick(View selectAllView) {
        // Flips the flag and the checkbox together, then applies the new state to every record and
        // also forces showSelect on.
        this.selectAllBox.setChecked(this.allSelected = !this.allSelected);
        int totalCount = this.historyItems.size();
        for (int i = 0; i < totalCount; i++) {
            this.historyItems.get(i).setShowSelect(true);
            this.historyItems.get(i).setSelect(this.allSelected);
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Hides the option bar and leaves selection mode by clearing both flags on every record.
     */
    private void onCancelSelect(View showView, View cancelBtn) {
        showView.setVisibility(8);
        int count = this.historyItems.size();
        for (int i = 0; i < count; i++) {
            this.historyItems.get(i).setShowSelect(false);
            this.historyItems.get(i).setSelect(false);
        }
        this.adapter.notifyDataSetChanged();
    }

    public void initTvDelete(final View showView) {
        View delButton = findViewById(R.id.tv_delete);
        delButton.setOnClickListener(view -> onDeleteClick(showView, view));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iperf_test_history);
        this.context = this;
        initView();
        init();
    }

    /**
     * The dialog's cancel does nothing. Confirm deletes the selected records, hides the option bar
     * once the list is empty, and refreshes the adapter.
     */
    public void showDialoag(final View showView) {
        ConfirmCancelListener confirmCancelListener = new ConfirmCancelListener() {
            @Override
            public void cancel(int type) {}

            @Override
            public void confirm(int type) {
                SpeedIntranetHistoryActivity.this.deleteSelected();
                if (SpeedIntranetHistoryActivity.this.historyItems.isEmpty())
                    showView.setVisibility(8);
                SpeedIntranetHistoryActivity.this.adapter.notifyDataSetChanged();
            }
        };
        ConfirmDialog dialog = new ConfirmDialog(this.context, getResources().getString(R.string.acceptance_history_delete_dialog_message), confirmCancelListener, 0);
        dialog.show();
    }

    /**
     * Enters selection mode with every record cleared; an empty list leaves the screen unchanged.
     * The option bar shows only when isNeedShowOption is true, and the listeners are set again on
     * each call, replacing earlier ones.
     */
    public void showSelectView(boolean isNeedShowOption) {
        if (this.historyItems.isEmpty())
            return;
        int count = this.historyItems.size();
        for (int i = 0; i < count; i++) {
            this.historyItems.get(i).setSelect(false);
            this.historyItems.get(i).setShowSelect(true);
        }
        this.adapter.notifyDataSetChanged();
        View optionView = findViewById(R.id.ll_option);
        optionView.setVisibility(8);
        if (isNeedShowOption)
            optionView.setVisibility(0);
        // selectAllBox is first assigned here, so onItemClick and onSelectAllClick depend on
        // selection mode having been entered first.
        this.selectAllBox = (CheckBox)findViewById(R.id.cb_select_all);
        this.selectAllBox.setChecked(false);
        this.allSelected = false;
        LinearLayout selectAllView = (LinearLayout)findViewById(R.id.ll_select_all);
        View cancelBtn = findViewById(R.id.tv_cancel);
        selectAllView.setOnClickListener(view -> onSelectAllClick(view));
        cancelBtn.setOnClickListener(view -> onCancelSelect(optionView, view));
        initTvDelete(optionView);
    }
}
