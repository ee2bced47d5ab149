/*
 * Lists the drive-test spreadsheet files in a fixed directory and lets the user open, delete or
 * share them. onCreate builds the views, then loadFiles fills fileItems with the .xls files whose
 * names start with a resource prefix, and refreshList shows either the list or an empty view. The
 * title bar's popup menu calls setMode to enter edit mode with mode 1 (delete), 2 (upload) or 3
 * (share). In edit mode, row taps toggle selection and the action button either asks for
 * confirmation or calls confirm directly. confirm runs the file action for the current mode and
 * then resets the mode, edit mode and selection; in mode 2 it performs no file action before
 * resetting.
 */
package com.huawei.acceptance.module.drivetest.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.module.drivertest.fragment.DriveLineCharFragment;
import unnamed.ShareHelper2;
import unnamed.DriveFileItem;
import com.huawei.acceptance.module.uploadpdf.FileItemAdapter;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog;
import unnamed.TipDialog;
import com.huawei.acceptance.view.window.OperatePopupWindow;
import unnamed.FileOpenUtils;
import unnamed.FileUtils2;
import unnamed.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DriveShareActivity extends BaseActivity implements View.OnClickListener, ConfirmCancelListener {
    private ListView listView;

    /**
     * Backing list shared with the adapter; each item holds a bare file name that is resolved
     * against dataDir wherever a file is touched.
     */
    private List<DriveFileItem> fileItems = new ArrayList<DriveFileItem>(16);

    private FileItemAdapter adapter;

    private TextView noHistoryView;

    private Context context;

    private LinearLayout selectAllLayout;

    private LinearLayout optionLayout;

    private TextView cancelView;

    private TextView uploadView;

    private View optionView;

    /**
     * Decides whether a row tap toggles selection (true) or opens the file (false).
     */
    private boolean inEditMode = false;

    /**
     * Empty until loadFiles sets it, so file paths only make sense after loading.
     */
    private String dataDir = "";

    private CheckBox selectAllBox;

    private ImageView moreIcon;

    private OperatePopupWindow moreMenu;

    /**
     * 0 means no action; setMode sets 1, 2 or 3, and both the cancel button and confirm put it
     * back to 0.
     */
    private int mode;

    /**
     * Rebuilt on every share, so paths from an earlier share never carry over.
     */
    private List<String> sharePaths = new ArrayList<>(16);

    /**
     * Running byte count of the files being shared, compared against the 10 MB limit.
     */
    private long totalSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whole_update_history);

        context = this;

        // Views must exist before loadFiles, because refreshList touches listView, noHistoryView,
        // optionLayout and moreIcon.
        initViews();
        loadFiles();
    }

    private void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(context.getResources().getString(R.string.acceptance_history_page_title), this);
        titleBar.setFirstIcon(R.mipmap.more_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The popup is built on the first tap and reused on later taps.
                if (null == moreMenu) {
                    moreMenu = new OperatePopupWindow(DriveShareActivity.this, new OperatePopupWindow.PopupWindowCallBack() {
                        @Override
                        public void deleteOprate() {
                            setMode(1);
                        }

                        @Override
                        public void uploadOprate() {
                            setMode(2);
                        }

                        @Override
                        public void shareOprate() {
                            // The limit of three counts only selected items whose files still
                            // exist on disk.
                            if (getSelectedItems().size() > 3) {
                                ToastUtil.getInstance().showToast(context,
                                        getString(R.string.acceptance_history_select_max_share_toast));
                            } else {
                                setMode(3);
                            }
                        }
                    });
                }
                moreMenu.showPopupWindow(moreIcon);
            }
        });
        // The click listener reads moreIcon only when tapped, so assigning it after the listener
        // is registered is enough.
        moreIcon = titleBar.getFirst();

        noHistoryView = (TextView) findViewById(R.id.tv_no_history);
        listView = (ListView) findViewById(R.id.lv_ssid);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (inEditMode) {
                    fileItems.get(position).setSelected(!fileItems.get(position).isSelected());

                    // Keeps the select-all box in step, for example checked when all 4 of 4 items
                    // are selected; a selected item whose file has vanished is not counted, so the
                    // box stays unchecked.
                    if (getSelectedItems().size() == fileItems.size()) {
                        selectAllBox.setChecked(true);
                    } else {
                        selectAllBox.setChecked(false);
                    }

                    refreshList();
                } else {

                    // Outside edit mode a tap opens the file at dataDir + "/" + name.
                    FileOpenUtils.openFile(DriveShareActivity.this,
                            dataDir + "/" + fileItems.get(position).getPath().toString());

                }
            }
        });

        optionLayout = (LinearLayout) findViewById(R.id.ll_option);
        optionView = findViewById(R.id.view_option);
        selectAllLayout = (LinearLayout) findViewById(R.id.ll_select_all);
        selectAllBox = (CheckBox) findViewById(R.id.cb_select_all);
        selectAllLayout.setOnClickListener(this);
        uploadView = (TextView) findViewById(R.id.tv_upload);
        uploadView.setOnClickListener(this);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);
    }

    private void loadFiles() {
        //处理文件路径问题
        dataDir = DriveLineCharFragment.XLS_DIR;

        // Clearing first keeps a reload from duplicating entries.
        fileItems.clear();

        File dir = new File(dataDir);

        // 判断目录是否存在且为文件夹
        if (!dir.exists() || !dir.isDirectory()) {
            refreshList();
            return;
        }

        // 目录存在且为文件夹，返回文件夹下所有文件
        File[] files = dir.listFiles();
        File mFile;
        String path;
        String name;

        // 文件夹下无文件
        if (null == files || files.length <= 0) {
            refreshList();
            return;
        }

        // 将文件夹下的所有文件的路径，名称放入列表中
        for (int i = files.length - 1; i >= 0; i--) {
            path = files[i].toString();
            mFile = new File(path);
            if (!mFile.exists() || !mFile.isFile()) {
                continue;
            }

            name = mFile.getName();

            // Only files with the resource prefix and the .xls extension are listed; other files
            // in the folder are ignored.
            if (name.startsWith(getResources().getString(R.string.acceptance_drive_data_first_page_name))
                && name.endsWith(".xls")) {
                DriveFileItem item = new DriveFileItem();
                // Path and name are both the bare file name, not a full path.
                item.setPath(name);
                item.setName(name);
                fileItems.add(item);
            }
        }

        refreshList();
    }

    private void clearSelection() {
        int size = fileItems.size();
        for (int i = 0; i < size; i++) {
            fileItems.get(i).setSelected(false);
        }

        selectAllBox.setChecked(false);
    }

    private void refreshList() {
        // With nothing listed, the option bar and the more icon are hidden too, so edit mode
        // cannot be entered from the menu.
        if (fileItems.isEmpty()) {
            listView.setVisibility(View.GONE);
            noHistoryView.setVisibility(View.VISIBLE);
            setOptionVisible(false);
            moreIcon.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            noHistoryView.setVisibility(View.GONE);
            // The adapter is created on the first non-empty refresh and afterwards only given the
            // list again.
            if (null == adapter) {
                adapter = new FileItemAdapter(this, fileItems);
                listView.setAdapter(adapter);
            } else {
                adapter.setData(fileItems);
            }
        }
    }

    private void setOptionVisible(boolean visible) {
        if (visible) {
            optionLayout.setVisibility(View.VISIBLE);
            optionView.setVisibility(View.VISIBLE);
        } else {
            optionLayout.setVisibility(View.GONE);
            optionView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The title's back control reports here because setTitleWithBack was given this activity
        // as its listener.
        if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.ll_select_all) {
            toggleSelectAll(selectAllBox, fileItems);
            refreshList();
        } else if (id == R.id.tv_cancel) {
            // Leaves edit mode the same way confirm does, but without acting on any file.
            mode = 0;
            inEditMode = false;
            adapter.setEditMode(inEditMode);
            setOptionVisible(inEditMode);
            clearSelection();
        } else if (id == R.id.tv_upload) {
            // Delete and upload go through a ConfirmDialog with this activity as its listener,
            // which later calls confirm(R.id.tv_upload).
            if (1 == mode) {
                if (getSelectedItems().isEmpty()) {
                    ToastUtil.getInstance().showToast(this,
                            getString(R.string.acceptance_history_select_null_delete_toast));
                } else {
                    new ConfirmDialog(context, getResources().getString(
                            R.string.acceptance_history_delete_dialog_message),
                            this, R.id.tv_upload).show();
                }
            } else if (2 == mode) {
                if (getSelectedItems().isEmpty()) {
                    ToastUtil.getInstance().showToast(this,
                            getString(R.string.acceptance_history_select_null_upload_toast));
                } else {
                    new ConfirmDialog(context, getResources().getString(
                            R.string.acceptance_history_upload_dialog_message),
                            this, R.id.tv_upload).show();
                }


            } else if (3 == mode) {
                if (getSelectedItems().isEmpty()) {
                    ToastUtil.getInstance().showToast(this,
                            getString(R.string.acceptance_history_select_null_share_toast));
                } else if (getSelectedItems().size() > 3) {
                    ToastUtil.getInstance().showToast(this,
                            getString(R.string.acceptance_history_select_max_share_toast));
                } else {
                    // Sharing skips the dialog and calls confirm directly.
                    confirm(R.id.tv_upload);
                }
            }
        }
    }

    /**
     * Builds a new list on each call, holding only items that are selected and whose files still
     * exist as regular files.
     */
    private List<DriveFileItem> getSelectedItems() {
        List<DriveFileItem> selectedItems = new ArrayList<DriveFileItem>(16);
        int size = fileItems.size();
        String path;
        for (int i = 0; i < size; i++) {
            if (fileItems.get(i).isSelected()) {

                File file;
                path = fileItems.get(i).getPath();
                file = new File(dataDir + "/" + path);
                if (file.exists() && file.isFile()) {
                    selectedItems.add(fileItems.get(i));

                }

            }
        }
        return selectedItems;
    }

    @Override
    public void confirm(int requestCode) {

        // The action depends only on mode; requestCode is not read, and mode 2 matches no branch.
        if (mode == 1) {
            deleteSelected();
        } else if (mode == 3) {
            shareSelected();
        }


        // The reset runs whatever the action did, so the list always returns to browse mode with
        // nothing selected.
        mode = 0;
        inEditMode = false;
        adapter.setEditMode(inEditMode);
        setOptionVisible(inEditMode);
        clearSelection();
    }

    /**
     * Dismissing the dialog leaves the mode and the current selection unchanged, so the user can
     * try again.
     */
    @Override
    public void cancel(int requestCode) {

    }

    /**
     * Called only from the popup's callbacks, so moreMenu is already built when dismiss runs
     * below.
     */
    private void setMode(int mode) {
        this.mode = mode;
        if (mode == 1) {
            // Only the action button's label changes between modes; the same button then triggers
            // the mode's action.
            uploadView.setText(getResources().getString(R.string.acceptance_history_delete));
        } else if (mode == 2) {
            uploadView.setText(getResources().getString(R.string.acceptance_history_upload));
        } else if (mode == 3) {
            uploadView.setText(getResources().getString(R.string.acceptance_drive_shared));
        }
        inEditMode = true;
        // The menu icon is visible only when refreshList found files, and that is also when it
        // creates the adapter, so adapter is set here.
        adapter.setEditMode(inEditMode);
        setOptionVisible(inEditMode);
        moreMenu.dismiss();
    }

    private void deleteSelected() {
        int size = fileItems.size();
        File file;
        String path;
        // Removing from the end keeps the indexes of the items not yet visited unchanged.
        for (int i = size - 1; i >= 0; i--) {
            if (fileItems.get(i).isSelected()) {
                path = fileItems.get(i).getPath();
                file = new File(dataDir + "/" + path);

                if (file.exists() && file.isFile()) {
                    file.delete();
                }

                // The item is removed from the list even when its file no longer exists.
                fileItems.remove(i);
            }
        }

        refreshList();
        ToastUtil.getInstance().showToast(this, getString(R.string.acceptance_history_delete_finish_toast));
    }

    // Shares the selected files, as long as together they stay within 10 MB
    private void shareSelected() {
        sharePaths.clear();
        List<DriveFileItem> selectedItems = getSelectedItems();
        int size = selectedItems.size();
        String path;
        File file;
        // The total is reset for each share attempt.
        totalSize=0;
        for (int i = 0; i < size; i++) {
            path = dataDir + File.separator + selectedItems.get(i).getPath();
            file = new File(path);
            if (file.exists() && file.isFile()) {
                totalSize = totalSize + FileUtils2.getFileSize(path);
            }
            // The limit is 10 * 1024 * 1024 = 10,485,760 bytes, checked after each file is added.
            // For example, with files of 6 MB and 5 MB the total reaches 11 MB on the second file,
            // so the tip dialog shows and nothing is shared.
            if(totalSize > 10 *1024*1024){
                new TipDialog(context, getResources().getString(R.string.acceptance_image_share_max_toast),
                        getResources().getString(R.string.acceptance_confirm_button)).show();
                return;
            }
            sharePaths.add(path);
        }
        String subject = getResources().getString(R.string.acceptance_drive_share_title);
        String text = getResources().getString(R.string.acceptance_drive_share_message);
        // The paths collected in sharePaths are handed over together with the subject and message
        // from resources.
        ShareHelper2.getInstance().shareToApps(context, sharePaths, subject, text);
    }

    private void toggleSelectAll(CheckBox checkBox, List<DriveFileItem> items) {
        // The box is flipped first and every item then copies its new state. For example, with 2
        // of 3 items selected and the box unchecked, all 3 become selected.
        checkBox.setChecked(!checkBox.isChecked());

        int size = items.size();
        if (checkBox.isChecked()) {
            for (int i = 0; i < size; i++) {
                items.get(i).setSelected(true);
            }
        } else {
            for (int i = 0; i < size; i++) {
                items.get(i).setSelected(false);
            }
        }
    }
}
