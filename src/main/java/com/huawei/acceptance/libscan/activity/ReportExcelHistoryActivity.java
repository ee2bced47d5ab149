/*
 * Lists the CSV report files in the external root's Operation/excel directory and lets the user
 * open one, or pick several to delete or share. The title bar's two icons set mode to 1 (delete)
 * or 3 (share) and turn on editing, which makes the adapter show selection state and reveals the
 * option bar. Selection flags live on the HistoryItem3 objects, which are shared with the adapter.
 * The option bar's button acts according to mode. Delete goes through a ConfirmDialog2 whose
 * confirm() callback removes the files. Share adds up the file sizes and passes the paths to
 * ShareHelper2.
 */
package com.huawei.acceptance.libscan.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libscan.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.ExcelOpener;
import unnamed.FileUtils2;
import unnamed.HistoryItem3;
import com.huawei.scancode.adapter.ReportExcelAdapter;
import unnamed.ShareHelper2;
import unnamed.ThreadUtils;
import unnamed.TipDialog;
import unnamed.ToastUtil2;

public class ReportExcelHistoryActivity extends BaseActivity implements View.OnClickListener,ConfirmCancelListener {
    private Context context;
    private ListView listView;
    /**
     * Running byte total of the files picked for sharing, reset to zero at the start of each share
     * attempt.
     */
    private long totalSize;
    private ConfirmDialog2 confirmDialog;
    /**
     * 0 means browsing, 1 delete, 3 share; the tv_upload click branches on this value.
     */
    private int mode;
    /**
     * Paths gathered by the latest share attempt; cleared each time shareSelectedFiles starts.
     */
    private List<String> filePaths = new ArrayList<>(10);
    private boolean editing = false;
    /**
     * Set in init; each file path is this directory plus "/" plus the item name.
     */
    private String excelDir = "";
    /**
     * The same list instance is handed to the adapter, so edits here show after refreshList.
     */
    private List<HistoryItem3> historyItems = new ArrayList<>(10);
    private TextView cancelText;
    private LinearLayout optionLayout;
    private View optionView;
    private LinearLayout selectAllLayout;
    private ImageView selectAllImage;
    private TextView uploadText;
    private boolean allSelected = false;
    private ReportExcelAdapter adapter;

    @Override
    public void confirm(int mode) {
        // The mode field decides, not the callback parameter, so only a confirmation made in
        // delete mode removes files.
        if (this.mode == 1) {
            deleteSelectedFiles();
        }
        // Leaves edit mode the same way the cancel text does, whether or not anything was deleted.
        this.mode = 0;
        editing = false;
        adapter.setEditMode(editing);
        setOptionVisible(editing);
        clearSelection();
    }

    @Override
    public void cancel(int mode) {
    }

    private void clearSelection() {
        if(null == historyItems){
            return;
        }
        int size = historyItems.size();
        for (int i = 0; i < size; i++) {
            historyItems.get(i).setSelected(false);
        }
        allSelected = false;
        // forget_select is the unticked select-all icon and rember_select the ticked one.
        selectAllImage.setImageResource(R.mipmap.forget_select);
    }

    private void deleteSelectedFiles() {
        // Walks backwards so that remove(i) only shifts items already visited. For example, with
        // rows 1 and 2 selected, row 2 is removed first and row 1 keeps its index.
        for (int i = historyItems.size() - 1; i >= 0; i--) {
            if (historyItems.get(i).isSelected() == true) {
                String exceName = historyItems.get(i).getName();
                // A row is removed once its validated path is non-empty, even if no file existed
                // there. A row whose path validates to empty stays in the list.
                String filePath = FileUtils2.validatePath(excelDir+"/" + exceName);
                if (!TextUtils.isEmpty(filePath)) {
                    File exceFile = new File(filePath);
                    if (exceFile.exists() && exceFile.isFile()) {
                        exceFile.delete();
                    }
                    historyItems.remove(i);
                }

            }
        }
        refreshList();
        ToastUtil2.getInstance().showToast(this,getString(R.string.wlan_history_delete_finish_toast));
    }


    /**
     * Counts only selected rows whose file still exists as a regular file. The emptiness checks,
     * the all-selected icon and sharing all rely on this.
     */
    private List<HistoryItem3> getSelectedItems() {
        List<HistoryItem3> selected = new ArrayList<>(10);
        int size = historyItems.size();
        for (int i = 0; i < size; i++) {
            if(historyItems.get(i).isSelected()){
                String exceName = historyItems.get(i).getName();
                String filePath = FileUtils2.validatePath(excelDir+"/" + exceName);
                if (!TextUtils.isEmpty(filePath)) {
                    File file = new File(filePath);
                    if (file.exists() && file.isFile()) {
                        selected.add(historyItems.get(i));
                    }
                }
            }
        }
        return selected;
    }
    private void init() {
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);
        optionLayout = (LinearLayout) findViewById(R.id.ll_option);
        optionView = findViewById(R.id.view_option);
        selectAllLayout = (LinearLayout) findViewById(R.id.ll_select_all);
        selectAllImage = (ImageView) findViewById(R.id.cb_select_all);
        selectAllImage.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
        uploadText = (TextView) findViewById(R.id.tv_upload);
        uploadText.setOnClickListener(this);

        // The same directory that ScanCodeSettingActivity reads its recent reports from.
        excelDir = FileUtils2.getExternalRootPath() + "/Operation/excel/";
        historyItems.clear();
        // Passes the directory and the ".csv" suffix; the list is filled in place so the adapter
        // keeps the same instance.
        historyItems.addAll(ThreadUtils.loadHistoryItems(excelDir, ".csv"));
        refreshList();
    }
    private void initView() {
        TitleBar titleBar = findViewById(R.id.ll_title);
        titleBar.setTitle(getString(R.string.wlan_excel_report_history));
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleBar.setFirstIcon(R.mipmap.title_delete_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isHistoryEmpty shows a toast itself, so an empty list just ignores the tap.
                if(isHistoryEmpty()){
                    return;
                }
                enterDeleteMode();
            }
        });
        titleBar.setSecondIcon(R.mipmap.more_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isHistoryEmpty()){
                    return;
                }
                enterShareMode();
            }
        });
        // Kept for the dialogs and share calls, which run from inner listeners.
        context = this;
        listView = findViewById(R.id.lv_ssid);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            protected Object clone() throws CloneNotSupportedException {
                return super.clone();
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                onListItemClick(position);
            }
        });
}

    private void onListItemClick(int position) {
        if (editing) {
            // Flips this row's flag and leaves allSelected alone.
            historyItems.get(position).setSelected(!historyItems.get(position).isSelected());
            List<HistoryItem3> items = getSelectedItems();
            // The ticked icon appears only when every row is selected and every file still exists.
            // If one file is gone, the icon stays unticked even with all rows ticked.
            if (items.size() == historyItems.size()) {
                selectAllImage.setImageResource(R.mipmap.rember_select);
            } else {
                selectAllImage.setImageResource(R.mipmap.forget_select);
            }
            refreshList();
        } else {
            // Outside edit mode, a tap opens the file; only its name is passed, not the full path.
            ExcelOpener.getInstance().openExcel(historyItems.get(position).getName(), ReportExcelHistoryActivity.this);
        }
    }

    /**
     * Select All
     */
    private void toggleSelectAll() {
        // The direction comes from allSelected alone, which row clicks never change and
        // clearSelection resets to false.
        allSelected = !allSelected;
        if (allSelected) {
            selectAllImage.setImageResource(R.mipmap.rember_select);
        } else {
            selectAllImage.setImageResource(R.mipmap.forget_select);
        }
        int size = historyItems.size();
        if (allSelected) {
            for (int i = 0; i < size; i++) {
                historyItems.get(i).setSelected(true);
            }
        } else {
            for (int i = 0; i < size; i++) {
                historyItems.get(i).setSelected(false);
            }
        }
        refreshList();
    }
    /**
     * Stops at the first file that pushes the total past the limit. For example, with three 4 MB
     * files the total is 8 MB after two files and 12 MB after the third. The tip dialog then shows
     * and nothing is shared.
     */
    private void shareSelectedFiles() {
        filePaths.clear();
        List<HistoryItem3> selectedItems = getSelectedItems();
        int size = selectedItems.size();
        totalSize = 0;

        for (int i = 0; i < size; i++) {
            String filePath = FileUtils2.validatePath(excelDir + File.separator + selectedItems.get(i).getName());
            File file = new File(filePath);
            if (file.exists() && file.isFile()) {
                // Only files that exist add to the total, but every path is appended to filePaths.
                if (!TextUtils.isEmpty(filePath)) {
                    totalSize += FileUtils2.getFileSize(filePath);
                }
            }
            // Shared attachments are limited to 10 MB in total
            if (totalSize > 10485760L) {
                new TipDialog(context, getResources().getString(R.string.wlan_share_maxsize_tip), getResources().getString(R.string.wlan_aptools_confirm)).show();
                return;
            }
            filePaths.add(filePath);
        }

        String title = getResources().getString(R.string.wlan_email_title);
        String text = getResources().getString(R.string.wlan_email_content);
        // size counts the selected items: one file uses the chooser, several use shareToApps, and
        // zero shares nothing.
        if (size == 1) {
            ShareHelper2.getInstance().shareViaChooser(context, filePaths.get(0), title, text);
        } else if (size > 1) {
            ShareHelper2.getInstance().shareToApps(context, filePaths, title, text);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Separate ifs rather than else-if; the ids differ, so one view click matches at most one
        // branch.
        if(id == R.id.cb_select_all || id == R.id.ll_select_all){
            toggleSelectAll();
        }
        if(id == R.id.tv_cancel){
            mode = 0;
            editing = false;
            adapter.setEditMode(editing);
            setOptionVisible(editing);
            clearSelection();
        }
        if(id == R.id.tv_upload){
            if (1 == mode) {
                // With nothing selected, a toast replaces the dialog.
                if (getSelectedItems().isEmpty()) {
                    ToastUtil2.getInstance().showToast(this, getString(R.string.wlan_history_select_null_delete_toast));
                    return;
                }
                // This activity is the listener, so the deletion itself runs in confirm().
                confirmDialog = new ConfirmDialog2(this, getResources().getString(R.string.wlan_history_delete_dialog_message), this, R.id.tv_upload);
                confirmDialog.show();
            }else if (3 == mode) {
                if (getSelectedItems().isEmpty()) {
                    ToastUtil2.getInstance().showToast(this, getString(R.string.wlan_history_select_null_share_toast));
                    return;
                }
                shareSelectedFiles();
            }
        }
    }
    /**
     * Earlier selections are not cleared here; clearSelection runs when edit mode ends.
     */
    protected void enterDeleteMode() {
        mode = 1;
        editing = true;
        adapter.setEditMode(editing);
        setOptionVisible(editing);
        uploadText.setText(getResources().getString(R.string.wlan_history_delete));
    }
    protected void enterShareMode() {
        mode = 3;
        editing = true;
        adapter.setEditMode(editing);
        setOptionVisible(editing);
        uploadText.setText(getResources().getString(R.string.wlan_drive_shared));
    }
    private boolean isHistoryEmpty(){
        if(historyItems.isEmpty()){
            ToastUtil2.getInstance().showToast(this, getResources().getString(R.string.scan_no_history_toast));
            return true;
        }
        return false;
    }
    /**
     * The option bar and its companion view are always shown or hidden together.
     */
    private void setOptionVisible(final boolean visible) {
        if (visible) {
            optionLayout.setVisibility(View.VISIBLE);
            optionView.setVisibility(View.VISIBLE);
        } else {
            optionLayout.setVisibility(View.GONE);
            optionView.setVisibility(View.GONE);
        }
    }
    /**
     * Creates the adapter on the first call and reuses it after that. init calls this, so the
     * adapter exists before either title icon can be used.
     */
    private void refreshList() {
        listView.setVisibility(View.VISIBLE);
        if(null == adapter){
            adapter = new ReportExcelAdapter(this, historyItems);
            listView.setAdapter(adapter);
        }else {
            adapter.setList(historyItems);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_excel_history);
        this.mode=0;
        // initView must run before init, because init's refreshList uses listView.
        initView();
        init();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
