/*
 * Lists the .txt files found in a fixed history folder and lets the user open one, or pick several
 * to delete or share. initView reads the folder once into items, which is both what the adapter
 * shows and where the selection state lives. The title icons switch on a selection mode recorded
 * in actionMode. The option button then asks for confirmation before deleting, or goes straight to
 * onConfirm for sharing. onConfirm hands items to FileHistoryHelper and leaves selection mode, and
 * inSelectMode decides whether a row tap opens the file in LogHistoryListActivity or toggles its
 * selection.
 */
package com.huawei.acceptance.modulewifitool.moduleu.ipop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.callback.ActionCallback;
import com.huawei.acceptance.libcommon.commview.OptionDialog;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil2;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.moduleu.ble.activity.LogHistoryListActivity;
import unnamed.FileHistoryHelper;
import unnamed.FileUtils2;
import unnamed.HistoryItem3;
import unnamed.ItemAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IpopMsgHistoryListActivity extends BaseActivity implements View.OnClickListener, ActionCallback {
   
    /**
     * Names of the .txt files in the order listFiles returned them; used only to build items.
     */
    private List<String> fileNames;
    private ListView historyList;
    private ItemAdapter adapter;
    private LinearLayout optionLayout;
    private LinearLayout selectAllLayout;
    private CheckBox selectAllCheckBox;
    private TextView optionText;
    private TextView cancelText;

    /**
     * One entry per listed file, indexed the same as the list rows; the selected flag on each
     * entry is the only record of which rows are chosen.
     */
    private List<HistoryItem3> items;
    private Context context;
    private TitleBar titleBar;
    // 1: delete mode, 3: export mode, 0: none
    private int actionMode;
    /**
     * True while checkboxes are shown; row taps then toggle selection instead of opening a file.
     */
    private boolean inSelectMode = false;
    private TextView emptyView;

    /**
     * Folder that is scanned for history files and also put in front of each file name to build
     * the paths used for opening, deleting and sharing, so it ends with a separator.
     */
    private String historyDir = FileUtils2.getRootPath() + File.separator + "CloudCampusAPP/Ipop/txt/";

    private void initView() {
        emptyView = (TextView) findViewById(R.id.tv_ipop_no_history);
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(getResources().getString(R.string.acceptance_history_page_title), this);
        titleBar.setFirstIcon(R.mipmap.title_delete_icon, this);
        titleBar.setSecondIcon(R.mipmap.more_icon, this);
        historyList = (ListView) findViewById(R.id.list_ipop);
        setupItemClickListener();
        optionLayout = (LinearLayout) findViewById(R.id.ll_ipop_option);
        selectAllLayout = (LinearLayout) findViewById(R.id.ll_ipop_select_all);
        selectAllCheckBox = (CheckBox) findViewById(R.id.cb_ipop_select_all);
        selectAllLayout.setOnClickListener(this);
        optionText = (TextView) findViewById(R.id.tv_ipop_option);
        optionText.setOnClickListener(this);
        cancelText = (TextView) findViewById(R.id.tv_ipop_cancel);
        cancelText.setOnClickListener(this);
        fileNames = new ArrayList<>();
        items = new ArrayList<>();
        // A null result is treated by the loop below as no files, which leaves the empty view
        // showing.
        String[] names = FileUtils2.listFiles(historyDir);
        for (String name : names == null ? new String[0] : names) {
            // Only names whose extension equals "txt" exactly are kept.
            if (FileUtils2.getFileExtension(name).equals("txt")) {
                fileNames.add(name);
            }
        }
        for (String name : fileNames) {
            HistoryItem3 item = new HistoryItem3();
            item.setSelected(false);
            item.setFileName(name);
            items.add(item);
        }
        // context must already have been set by onCreate before this runs.
        adapter = new ItemAdapter(context, items);
        historyList.setAdapter(adapter);
        refreshListVisibility();
    }

    /**
     * Any earlier selection flags are kept here; only confirm and cancel clear them. A type other
     * than 1 or 3 leaves the option text unchanged.
     */
    private void enterActionMode(int type) {
        actionMode = type;
        if (type == 1) {
            optionText.setText(ResourceUtil.getString(R.string.acceptance_history_delete, context));
        } else if (type == 3) {
            optionText.setText(ResourceUtil.getString(R.string.acceptance_export_report, context));
        }
        inSelectMode = true;
        adapter.setShowCheckBox(true);
        setOptionVisible(inSelectMode);
    }

    /**
     * Resets every item's flag and the select-all box, but does not notify the adapter itself.
     */
    private void clearSelection() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(false);
        }
        selectAllCheckBox.setChecked(false);
    }

    /**
     * Returns the chosen items in list order; an empty result means nothing is chosen.
     */
    private List<HistoryItem3> getSelectedItems() {
        List<HistoryItem3> selectedList;
        selectedList = new ArrayList<HistoryItem3>(16);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                selectedList.add(items.get(i));
            }
        }
        return selectedList;
    }

    private void setupItemClickListener() {
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!inSelectMode) {
                    Intent intent = new Intent(context, LogHistoryListActivity.class);
                    // The path is historyDir followed by the item's name, for example
                    // ".../Ipop/txt/" plus "a.txt".
                    intent.putExtra("filePath", historyDir + items.get(position).getName());
                    startActivity(intent);
                } else {
                    items.get(position).setSelected(!items.get(position).isSelected());
                    // The select-all box follows the rows: with 3 items it is ticked only when all
                    // 3 are selected, and a tap that unselects any row clears it.
                    if (getSelectedItems().size() != items.size()) {
                        selectAllCheckBox.setChecked(false);
                    } else {
                        selectAllCheckBox.setChecked(true);
                    }
                    refreshListVisibility();
                }
            }
        });
    }

    private void onOptionClicked() {
        if (1 == actionMode) {
            // Neither mode goes on with nothing selected; each shows its own toast instead.
            if (getSelectedItems().isEmpty()) {
                ToastUtil2.getInstance().showToast(this, getString(R.string.acceptance_history_select_null_delete_toast));
                return;
            }
            // The dialog reports back through this activity's onConfirm or onCancel, so deletion
            // runs only after the user confirms.
            OptionDialog optionDialog = new OptionDialog(context, ResourceUtil
                    .getString(R.string.acceptance_history_delete_dialog_message, context),
                    this, R.id.tv_option);
            optionDialog.show();
        } else if (3 == actionMode) {
            if (getSelectedItems().isEmpty()) {
                ToastUtil2.getInstance().showToast(this, getString(R.string.acceptance_history_select_null_share_toast));
                return;
            }
            // Sharing skips the dialog; onConfirm never reads the id passed here and acts on
            // actionMode alone.
            onConfirm(R.id.tv_upload);
        }
    }

    private void toggleSelectAll() {
        // The box is flipped first and its new state is then copied to every item, so a partly
        // selected list (box unticked) becomes fully selected on the first tap.
        selectAllCheckBox.setChecked(!selectAllCheckBox.isChecked());
        int count = items.size();
        if (selectAllCheckBox.isChecked()) {
            for (int i = 0; i < count; i++) {
                items.get(i).setSelected(true);
            }
        } else {
            for (int i = 0; i < count; i++) {
                items.get(i).setSelected(false);
            }
        }
        refreshListVisibility();
    }

    private void refreshListVisibility() {
        // With no items the list is hidden and only the empty view shows; the adapter is notified
        // only when there are rows.
        if (items.isEmpty()) {
            historyList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            historyList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onConfirm(int caseContext) {
        if (actionMode == 3) {
            // The helper gets the whole items list and the folder, not the result of
            // getSelectedItems().
            FileHistoryHelper.shareSelectedFiles(context, items, historyDir);
        } else if (actionMode == 1) {
            FileHistoryHelper.deleteSelectedFiles(context, items, historyDir);
            // Refreshes the list or empty view against items after the helper has run.
            refreshListVisibility();
        }
        // Whichever mode ran, confirming ends selection mode: actionMode goes back to 0,
        // checkboxes and the option bar are hidden, and all flags are cleared.
        inSelectMode = false;
        actionMode = 0;
        adapter.setShowCheckBox(inSelectMode);
        setOptionVisible(inSelectMode);
        clearSelection();
    }

    @Override
    public void onCancel(int caseContext) {
    }

    @Override
    public void onClick(View view) {
        // The title goes back, the option text runs the current mode, iv_first enters delete mode
        // (1), iv_second export mode (3), cancel leaves selection mode, and the select-all row
        // toggles every row.
        int id = view.getId();
        if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.tv_ipop_option) {
            onOptionClicked();
        } else if (id == R.id.iv_first) {
            enterActionMode(1);
        } else if (id == R.id.iv_second) {
            enterActionMode(3);
        } else if (id == R.id.tv_ipop_cancel) {
            // Same reset as the end of onConfirm, but no file is touched.
            actionMode = 0;
            inSelectMode = false;
            adapter.setShowCheckBox(inSelectMode);
            setOptionVisible(inSelectMode);
            clearSelection();
        } else if (id == R.id.ll_ipop_select_all) {
            toggleSelectAll();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipop_msg_history_list);
        // Set before initView, which uses it for the adapter, and later used for the row click
        // intents and dialog.
        context = this;
        initView();
    }

    private void setOptionVisible(boolean visible) {
        if (visible) {
            optionLayout.setVisibility(View.VISIBLE);
        } else {
            optionLayout.setVisibility(View.GONE);
        }
    }
    
}
