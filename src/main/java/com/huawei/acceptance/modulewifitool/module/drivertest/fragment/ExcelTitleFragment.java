/*
 * Lists spreadsheet files from the drive-test export directory (XLS_DIR) and opens a file when it
 * is tapped. In selection mode the user can instead pick several files to delete or share.
 * loadHistory rebuilds items from a directory scan, and refreshList binds that list to a lazily
 * created adapter, switches the empty view and tells the host listener whether selection is
 * possible. setMode turns edit mode on or off and picks the action. The action button either asks
 * for confirmation through ConfirmDialog2 (delete, tag 1) or calls confirm directly (share, tag
 * 3), and confirm sends each tag to deleteSelected or shareSelected. Selection state lives on each
 * DriveFileItem, so items is the one source for the list, the select-all box and both actions.
 */
package com.huawei.acceptance.modulewifitool.module.drivertest.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.drivertest.activity.DriveNewHistoryTitleActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.DriveInfoTitleDao;
import unnamed.FileOpenUtils;
import unnamed.FileUtils2;
import unnamed.NetworkStrings;
import unnamed.NetworkUtil;
import unnamed.DriveFileItem;
import unnamed.ShareHelper2;
import unnamed.TipDialog;
import unnamed.ToastUtil2;
import unnamed.WifiRoamHistoryAdapter;

public class ExcelTitleFragment extends Fragment implements View.OnClickListener, ConfirmCancelListener {
    private Context context;
    /**
     * Handed to the adapter by refreshList. loadHistory clears and refills it in place, and
     * deleteSelected removes rows from it by index.
     */
    private List<DriveFileItem> items = new ArrayList<>(16);
    private View rootView;
    private ListView listView;
    private WifiRoamHistoryAdapter adapter;
    private TextView emptyText;
    private DriveNewHistoryTitleActivity.HistoryActionListener titleListener;
    private View optionView;
    private LinearLayout optionLayout;
    private TextView deleteText;
    private TextView cancelText;
    private LinearLayout selectAllLayout;
    private CheckBox selectAllCheckBox;
    /**
     * Running byte total of the files queued during one shareSelected call. It is reset to 0 at
     * the start of that call and checked against the 10 MiB cap in addShareFiles.
     */
    private long totalSize;
    /**
     * When 1, addExcelItem hides any file whose name appears inside filterPath. Any other value
     * shows every matching file.
     */
    private int filterType = 0;
    private String filterPath;
    /**
     * Action chosen by setMode: 1 makes the action button delete and 3 makes it share. With any
     * other value, a tap on the button does nothing.
     */
    private int mode;
    /**
     * Absolute paths collected for the current share. It is cleared at the start of each
     * shareSelected.
     */
    private List<String> sharePaths = new ArrayList<>(16);
    /**
     * True while list taps toggle selection instead of opening the file.
     */
    private boolean editMode = false;

    /**
     * 设置需要从列表中隐藏的文件路径
     *
     * @param filterPath 需要隐藏的路径
     */
    public void setFilterPath(String filterPath) {
        this.filterPath = filterPath;
    }

    /**
     * Does nothing while items is empty, because the adapter is only created by refreshList for a
     * non-empty list. Mode 0 leaves edit mode and hides the action bar. Any other value enters
     * edit mode and shows the checkboxes; for example, setMode(3) shows selection and labels the
     * button as share.
     */
    public void setMode(int currentMode) {
        if (items.isEmpty()) {
            return;
        }
        if (currentMode == 0) {
            this.editMode = false;
        } else {
            this.editMode = true;
        }
        adapter.setShowSelection(editMode);
        setOptionVisible(editMode);
        this.mode = currentMode;
        if (this.mode == 1) {
            deleteText.setText(getResources().getString(R.string.acceptance_delete));
        } else if (this.mode == 3) {
            deleteText.setText(getResources().getString(R.string.acceptance_drive_shared));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_title, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // From here on, context is the hosting activity. Views are bound before the scan because
        // loadHistory and refreshList write to them.
        context = getActivity();
        initViews();
        loadHistory();
    }

    private void initViews() {
        emptyText = rootView.findViewById(R.id.tv_no_history);
        emptyText.setText(getResources().getString(R.string.acceptance_no_history_toast));
        emptyText.setVisibility(View.GONE);
        optionView = rootView.findViewById(R.id.view_option);
        listView = rootView.findViewById(R.id.lv_ssid);
        optionLayout = rootView.findViewById(R.id.ll_option);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            onListItemClick(parent, view, position, id);
        });
        selectAllLayout = rootView.findViewById(R.id.ll_select_all);
        selectAllCheckBox = rootView.findViewById(R.id.cb_select_all);
        selectAllLayout.setOnClickListener(this);
        deleteText = rootView.findViewById(R.id.tv_delete);
        deleteText.setOnClickListener(this);
        cancelText = rootView.findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);
    }

    private void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (editMode) {
            // Flips the tapped item's selection. The select-all box is then checked only when
            // every item is selected: 3 of 3 selected checks it, 2 of 3 clears it.
            items.get(position).setSelected(!items.get(position).isSelected());
            int total = getSelectedItems().size();
            selectAllCheckBox.setChecked(total == items.size());
            refreshList();
        } else {
            // 处理正常的打开模式
            if (position >= items.size()) {
                return;
            }
            // 打开文件
            FileOpenUtils.openFile(context, DriveLineCharFragment.XLS_DIR + items.get(position).getName());
        }
    }

    /**
     * Clears the select-all box before rescanning, so it does not stay checked against a freshly
     * scanned list.
     */
    public void reload() {
        if (editMode) {
            selectAllCheckBox.setChecked(false);
        }
        loadHistory();
    }

    /**
     * Rebuilds items from the directory on every call, so deleted or new files show up after a
     * reload. A missing or non-directory path gives an empty list, which shows the empty text,
     * hides the action bar and tells the listener that selection is off.
     */
    public void loadHistory() {
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }
        File file = new File(DriveLineCharFragment.XLS_DIR);
        if (file.exists() && file.isDirectory()) {
            scanFiles(file);
        }
        if (items.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            setOptionVisible(false);
            if (titleListener != null) {
                titleListener.onSelectionModeChanged(false);
            }
        } else {
            refreshList();
        }
    }

    /**
     * Walks the array returned by listFiles from back to front, so items holds the entries in
     * reverse of that order. A null array, which listFiles returns when the directory cannot be
     * read, adds nothing.
     */
    private void scanFiles(File file) {
        File[] files = file.listFiles();
        if (files != null && files.length > 0) {
            for (int index = files.length - 1; index >= 0; index--) {
                String path = files[index].toString();
                addExcelItem(path, new File(path));
            }
        }
    }

    /**
     * Adds only existing regular files, so subdirectories are skipped. The normalized name must
     * end in .xls or .csv and contain one of the two drive-test name strings; a matching .txt
     * file, for example, fails the extension check. The stored path is the full path from
     * scanFiles, while the name is what the open, delete and share actions later append to
     * XLS_DIR.
     */
    private void addExcelItem(String parent, File file) {
        if (file.exists() && file.isFile()) {
            String fileName = NetworkUtil.normalize(file.getName());
            if (!fileName.endsWith(".xls") && !fileName.endsWith(".csv")) {
                return;
            }
            if (!(fileName.contains(context.getResources().getString(R.string.drive_test_en))
                || fileName.contains(context.getResources().getString(R.string.drive_test_ch)))) {
                return;
            }
            // With filterType 1 the test is a substring match against filterPath, so a file is
            // hidden when its name occurs anywhere inside that path.
            if (filterType != 1 || !filterPath.contains(fileName)) {
                DriveFileItem item = new DriveFileItem();
                item.setPath(parent);
                item.setName(fileName);
                items.add(item);
            }
        }
    }

    /**
     * Shows or hides the action bar and its companion view together, so the two always match.
     */
    private void setOptionVisible(boolean visible) {
        if (visible) {
            optionLayout.setVisibility(View.VISIBLE);
            optionView.setVisibility(View.VISIBLE);
        } else {
            optionLayout.setVisibility(View.GONE);
            optionView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after the user confirms tag 1. For each selected item it removes the database rows tied
     * to that spreadsheet name, deletes the file under XLS_DIR and drops the item from items. An
     * empty validated name skips the database and file steps but still removes the item from the
     * list.
     */
    private void deleteSelected() {
        int total = items.size();
        DriveInfoTitleDao dao = new DriveInfoTitleDao(context);
        // Iterates from the end so that removing at an index never shifts an item not yet visited.
        // For example, with selections at 1 and 3, index 3 is removed first and index 1 still
        // points at the same item.
        for (int index = total - 1; index >= 0; index--) {
            if (items.get(index).isSelected()) {
                String title = items.get(index).getName();
                String fileName = FileUtils2.validatePath(title);
                if (!NetworkStrings.isNullOrEmpty(fileName)) {
                    dao.deleteByExcelTitle(fileName);
                    FileUtils2.deleteFile(DriveLineCharFragment.XLS_DIR + fileName);
                }

                items.remove(index);
            }
        }
        // Refreshes first, so a list that is now empty switches to the empty view, and only then
        // notifies the host.
        refreshList();
        titleListener.onRefresh();
        ToastUtil2.getInstance().showToast(context, getString(R.string.acceptance_history_delete_finish_toast));
    }

    /**
     * A non-empty list tells the listener that selection is available, then either creates the
     * adapter once or hands it the list again. An empty list hides the list and the action bar
     * instead.
     */
    private void refreshList() {
        if (items == null || items.isEmpty()) {
            listView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            setOptionVisible(false);
            if (titleListener != null) {
                titleListener.onSelectionModeChanged(false);
            }
        } else {
            if (titleListener != null) {
                titleListener.onSelectionModeChanged(true);
            }
            listView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            if (adapter == null) {
                adapter = new WifiRoamHistoryAdapter(context, items);
                listView.setAdapter(adapter);
            } else {
                adapter.setItems(items);
            }
        }
    }

    @Override
    public void confirm(int tag) {
        // Tags match the mode values: tag 1 comes from the delete dialog, and tag 3 is called
        // directly from onClick for sharing. Other tags are ignored.
        if (tag == 1) {
            deleteSelected();
        } else if (tag == 3) {
            shareSelected();
        }
    }

    @Override
    public void cancel(int tag) {
        // 不需要实现任何操作
    }

    /**
     * Builds sharePaths from the selected items in list order. Each spreadsheet is paired with a
     * text file under TXT_DIR, named by replacing the drive-test-new string with WiFiStatus_ and
     * .xls with .txt; for example, <that string>abc.xls becomes WiFiStatus_abc.txt.
     */
    private void shareSelected() {
        sharePaths.clear();
        List<DriveFileItem> selectedItems = getSelectedItems();
        int total = selectedItems.size();
        totalSize = 0;
        for (int index = 0; index < total; index++) {
            String xlsPath = DriveLineCharFragment.XLS_DIR + selectedItems.get(index).getName();
            String txtName = selectedItems.get(index).getName().replace(getResources().getString(
                    R.string.acceptance_drive_test_new), "WiFiStatus_").replace(".xls", ".txt");
            String txtPath = DriveLineCharFragment.TXT_DIR + txtName;
            String sharePath = FileUtils2.validatePath(xlsPath);
            String txtSharePath = FileUtils2.validatePath(txtPath);
            if (!TextUtils.isEmpty(sharePath)) {
                // A true result means the size cap was passed, so the whole share is abandoned and
                // nothing is sent.
                if (addShareFiles(sharePath, txtSharePath)) {
                    return;
                }
            }
        }
        String shareMessage = getResources().getString(R.string.acceptance_drive_share_message);
        String shareTitle = getResources().getString(R.string.acceptance_drive_share_title);
        // A single path goes through a single-file chooser and several paths through a multi-file
        // share. Zero paths shares nothing.
        if (sharePaths.size() == 1) {
            ShareHelper2.getInstance().shareViaChooser(context, sharePaths.get(0), shareTitle, shareMessage);
        } else if (sharePaths.size() > 1) {
            ShareHelper2.getInstance().shareToApps(context, sharePaths, shareTitle, shareMessage);
        }
    }

    /**
     * Adds the spreadsheet's size to totalSize. Once the running total passes 10485760 bytes (10 ×
     * 1024 × 1024, i.e. 10 MiB) it shows a tip and returns true. Only the spreadsheet is counted:
     * the text companion is queued when it exists, but its size is never added. A missing
     * spreadsheet adds 0 bytes, yet its path is still queued.
     */
    private boolean addShareFiles(String shareXlsPath, String shareTxtPath) {
        File shareFile = new File(shareXlsPath);
        if (shareFile.exists() && shareFile.isFile()) {
            totalSize += FileUtils2.getFileSize(shareXlsPath);
        }
        if (totalSize > 10485760L) {
            // 分享的日志文件大小不能超过10M
            new TipDialog(context, getResources().getString(
                    R.string.acceptance_image_share_max_toast), getResources().getString(
                    R.string.acceptance_confirm_button)).show();
            return true;
        }
        sharePaths.add(shareXlsPath);
        // 判断txt文件是否存在
        File txtFile = new File(shareTxtPath);
        if (txtFile.exists()) {
            sharePaths.add(shareTxtPath);
        }
        return false;
    }

    /**
     * Returns a new list of the selected items in display order. The list is empty when nothing is
     * selected.
     */
    private List<DriveFileItem> getSelectedItems() {
        List<DriveFileItem> selects = new ArrayList<>(16);
        int total = items.size();
        for (int index = 0; index < total; index++) {
            if (items.get(index).isSelected()) {
                selects.add(items.get(index));
            }
        }
        return selects;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            // Cancel leaves selection: the host is reset, every item is unselected and the
            // select-all box is cleared.
            titleListener.onReset();
            int total = items.size();
            for (int index = 0; index < total; index++) {
                items.get(index).setSelected(false);
            }
            refreshList();
            selectAllCheckBox.setChecked(false);
        } else if (v.getId() == R.id.ll_select_all) {
            // Toggles the box first, then applies its new state to every item.
            selectAllCheckBox.setChecked(!selectAllCheckBox.isChecked());
            int total = items.size();
            if (selectAllCheckBox.isChecked()) {
                for (int index = 0; index < total; index++) {
                    items.get(index).setSelected(true);
                }
            } else {
                for (int index = 0; index < total; index++) {
                    items.get(index).setSelected(false);
                }
            }
            refreshList();
        } else if (v.getId() == R.id.tv_delete) {
            // Delete needs at least one selected item plus a confirmation dialog, which calls
            // confirm(1). Share skips the dialog and calls confirm(3) directly.
            if (mode == 1) {
                List<DriveFileItem> selectList = getSelectedItems();
                if (selectList.isEmpty()) {
                    ToastUtil2.getInstance().showToast(context, getString(
                            R.string.acceptance_history_select_null_delete_toast));
                    return;
                }
                ConfirmDialog2 dialog = new ConfirmDialog2(context, getResources().getString(
                        R.string.acceptance_history_delete_dialog_message), this, 1);
                dialog.show();
            } else if (mode == 3) {
                List<DriveFileItem> selectList = getSelectedItems();
                if (selectList.isEmpty()) {
                    ToastUtil2.getInstance().showToast(context, getString(
                            R.string.acceptance_history_select_null_share_toast));
                    return;
                }
                confirm(3);
            }
        }
    }

    public void setTitleListener(DriveNewHistoryTitleActivity.HistoryActionListener listener) {
        this.titleListener = listener;
    }

    /**
     * Read by addExcelItem on the next loadHistory. With 1, filterPath is read during that scan.
     */
    public void setFilterType(int type) {
        this.filterType = type;
    }
}
