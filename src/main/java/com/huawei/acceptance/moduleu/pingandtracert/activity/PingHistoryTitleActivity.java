/*
 * Lists saved ping history records and lets the user open one, delete several or share up to three
 * as pictures. loadHistory wraps each DAO record in a SelectableHistoryItem, and the items list
 * backs the adapter. The delete and more icons call enterMode with 1 or 3, which shows the option
 * bar and puts the adapter in selection mode; taps then toggle items, and the option button runs
 * onOptionClicked. Delete goes through a ConfirmDialog whose callback is confirm, while share
 * calls confirm directly; confirm runs the action and then resets the mode and all checks. Sharing
 * renders each record to a PNG on a worker thread and posts the progress dismissal and failure
 * toast back through handler.
 */
package com.huawei.acceptance.moduleu.pingandtracert.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.module.drivetest.share.ShareHelper;
import com.huawei.acceptance.moduleu.pingandtracert.adapter.PingHistoryAdapter;
import com.huawei.acceptance.moduleu.pingandtracert.bean.PingHistoryRecord;
import com.huawei.acceptance.moduleu.pingandtracert.bean.SelectableHistoryItem;
import com.huawei.acceptance.moduleu.pingandtracert.dao.PingHistoryDao;
import com.huawei.acceptance.moduleu.pingandtracert.view.PingHistoryView;
import com.huawei.acceptance.util.dialog.ConfirmCallback;
import com.huawei.acceptance.util.dialog.ConfirmDialog;
import com.huawei.acceptance.view.dialog.OptionDialog;
import com.huawei.wlanapp.util.bitmap.BitmapUtil;
import com.huawei.wlanapp.util.ui.ResourceUtil;
import com.huawei.wlanapp.util.ui.ToastUtil;
import com.huawei.wlanapp.util.fileutil.FileUtil;
import com.huawei.wlanapp.util.string.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Ping history
 */
public class PingHistoryTitleActivity extends BaseActivity implements View.OnClickListener, ConfirmCallback {

    private Context context;

    /**
     * Handler on the main looper; shareRecords posts through it to touch the progress dialog and
     * show toasts from its worker thread.
     */
    private Handler handler;
    private TitleBar titleBar;
    private ListView historyList;
    private TextView emptyView;

    private PingHistoryAdapter adapter;
    /**
     * Shared with the adapter and with every selection method; an item's index is its row position
     * in the list.
     */
    private List<SelectableHistoryItem> items = new ArrayList<SelectableHistoryItem>(16);

    /**
     * True while row taps toggle selection instead of opening the detail screen.
     */
    private boolean selectionMode = false;

    private LinearLayout optionBar;
    private View optionBarDivider;
    private LinearLayout selectAllLayout;
    private CheckBox selectAllBox;
    private TextView cancelButton;
    private TextView optionButton;

    private OptionDialog optionDialog;

    /**
     * 1 for delete, 3 for share, 0 when no action is chosen; onOptionClicked and confirm branch on
     * it.
     */
    private int mode;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_pingandtracert_activity_ping_history_title);
        context = this;
        handler = new Handler(getMainLooper());
        initViews();
        loadHistory();
    }

    private void initViews() {
        titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(context.getResources().getString(R.string.acceptance_history_page_title), this);

        emptyView = findViewById(R.id.tv_no_history);
        historyList = findViewById(R.id.lv_ssid);
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // In selection mode a tap flips the row and keeps the select-all box in step; e.g.
                // with 3 items, selecting the last unselected one gives 3 of 3 and checks the box,
                // while unselecting any one unchecks it. Otherwise the row's record id goes to the
                // detail screen.
                if (selectionMode) {
                    items.get(position).setSelected(!items.get(position).isSelected());
                    int selected = selectedItems().size();
                    if (selected == items.size()) {
                        selectAllBox.setChecked(true);
                    } else {
                        selectAllBox.setChecked(false);
                    }
                    refreshList();
                } else {
                    Intent intent = new Intent(PingHistoryTitleActivity.this, PingHistoryDetailActivity.class);
                    intent.putExtra("id", items.get(position).getRecord().getId());
                    startActivity(intent);
                }
            }

        });

        optionBar = findViewById(R.id.ll_option);
        optionBarDivider = findViewById(R.id.view_option);
        selectAllLayout = findViewById(R.id.ll_select_all);
        selectAllBox = findViewById(R.id.cb_select_all);
        selectAllLayout.setOnClickListener(this);
        optionButton = findViewById(R.id.tv_option);
        optionButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);
    }

    /**
     * A null result from the DAO is treated as no history. The list is reversed so rows appear in
     * the opposite order to the DAO's, and every item starts unselected.
     */
    private void loadHistory() {
        List<PingHistoryRecord> history = new PingHistoryDao(this).queryAll();
        if (history == null) {
            history = new ArrayList<PingHistoryRecord>(16);
        }
        Collections.reverse(history);
        int size = history.size();
        items.clear();
        for (int i = 0; i < size; i++) {
            SelectableHistoryItem item = new SelectableHistoryItem();
            item.setSelected(false);
            item.setRecord(history.get(i));
            items.add(item);
        }
        refreshList();
    }

    /**
     * With no items the list is replaced by the empty text and the option bar is hidden; otherwise
     * the title icons are set and the adapter is created once, later only given the list again.
     */
    private void refreshList() {
        if (items.isEmpty()) {
            historyList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            setOptionBarVisible(false);
        } else {
            titleBar.setFirstIcon(R.mipmap.title_delete_icon, this);
            titleBar.setSecondIcon(R.mipmap.more_icon, this);
            emptyView.setVisibility(View.GONE);
            historyList.setVisibility(View.VISIBLE);
            if (adapter == null) {
                adapter = new PingHistoryAdapter(this, items);
                historyList.setAdapter(adapter);
            } else {
                adapter.setData(items);
            }
        }
    }

    private void setOptionBarVisible(boolean visible) {
        if (visible) {
            optionBarDivider.setVisibility(View.VISIBLE);
            optionBar.setVisibility(View.VISIBLE);
        } else {
            optionBarDivider.setVisibility(View.GONE);
            optionBar.setVisibility(View.GONE);
        }
    }

    /**
     * Only modes 1 and 3 change the option button label; any call turns selection mode on and
     * closes the option dialog if it is showing.
     */
    private void enterMode(int mode) {
        this.mode = mode;

        if (mode == 1) {
            optionButton.setText(ResourceUtil.getString(R.string.acceptance_history_delete, this));
        } else if (mode == 3) {
            optionButton.setText(ResourceUtil.getString(R.string.acceptance_drive_shared, this));
        }

        selectionMode = true;
        adapter.setSelectionMode(selectionMode);
        setOptionBarVisible(selectionMode);
        if (optionDialog != null && optionDialog.isShowing()) {
            optionDialog.dismiss();
        }
    }

    /**
     * Builds a new list on each call, so a caller's count reflects the flags as they are at that
     * moment.
     */
    private List<SelectableHistoryItem> selectedItems() {
        List<SelectableHistoryItem> selected = new ArrayList<SelectableHistoryItem>(16);
        int size = items.size();
        for (int i = 0; i < size; i++) {
            if (items.get(i).isSelected()) {
                selected.add(items.get(i));
            }
        }
        return selected;
    }

    /**
     * Clears the flags only; callers refresh the list themselves when needed.
     */
    private void clearSelection() {
        for (int k = 0; k < items.size(); k++) {
            items.get(k).setSelected(false);
        }
        selectAllBox.setChecked(false);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_first) {
            if (items.isEmpty()) {
                ToastUtil.getInstance().showToastMessage(context,
                        getString(R.string.acceptance_history_no_history_toast));
            } else {
                enterMode(1);
            }
        }

        if (id == R.id.tv_title) {
            onBackPressed();
        }

        // Counts the selection before entering share mode; more than three selected shows the
        // limit toast and stays out of share mode.
        if (id == R.id.iv_second) {
            if (items.isEmpty()) {
                ToastUtil.getInstance().showToastMessage(context,
                        getString(R.string.acceptance_history_no_history_toast));
                return;
            }

            int selectCount = selectedItems().size();
            if (selectCount > 3) {
                ToastUtil.getInstance().showToastMessage(context,
                        getString(R.string.acceptance_history_select_max_share_toast));
            } else {
                enterMode(3);
            }
        }

        if (id == R.id.tv_option) {
            onOptionClicked();
        }

        // Same reset that confirm does after an action, without running one.
        if (id == R.id.tv_cancel) {
            mode = 0;
            selectionMode = false;
            adapter.setSelectionMode(selectionMode);
            setOptionBarVisible(selectionMode);
            clearSelection();
        }

        if (id == R.id.ll_select_all) {
            toggleSelectAll();
        }
    }

    /**
     * Delete mode asks for confirmation first; share mode accepts one to three selected items and
     * calls confirm straight away, with R.id.tv_upload as an id confirm does not read.
     */
    private void onOptionClicked() {
        if (1 == mode) {
            List<SelectableHistoryItem> selectedItems = selectedItems();
            if (selectedItems.isEmpty()) {
                ToastUtil.getInstance().showToastMessage(this,
                        getString(R.string.acceptance_history_select_null_delete_toast));
            } else {
                ConfirmDialog confirmDialog = new ConfirmDialog(context,
                        ResourceUtil.getString(R.string.acceptance_history_delete_dialog_message, this), this,
                        R.id.tv_option);
                confirmDialog.show();
            }
        } else if (3 == mode) {
            List<SelectableHistoryItem> selectedItems = selectedItems();
            int selectCount = selectedItems.size();
            if (selectCount == 0) {
                ToastUtil.getInstance().showToastMessage(this,
                        getString(R.string.acceptance_history_select_null_share_toast));
            } else if (selectCount > 3) {
                ToastUtil.getInstance().showToastMessage(this,
                        getString(R.string.acceptance_history_select_max_share_toast));
            } else {
                confirm(R.id.tv_upload);
            }
        }
    }

    /**
     * Walks backwards so removing index i leaves the indices still to visit unchanged; e.g. with
     * A, B, C and A and C selected, i = 2 removes C, i = 1 skips B and i = 0 removes A. Each
     * record is deleted through the DAO before its item leaves the list.
     */
    private void deleteSelected() {
        int size = items.size();
        PingHistoryDao dao = new PingHistoryDao(context);
        for (int i = size - 1; i >= 0; i--) {
            if (items.get(i).isSelected()) {
                dao.delete(items.get(i).getRecord());
                items.remove(i);
            }
        }
        refreshList();
        ToastUtil.getInstance().showToastMessage(context, getString(R.string.acceptance_history_delete_finish_toast));
    }

    private void shareSelected() {
        // Takes the selection on the calling thread, so it must still be intact here. confirm
        // clears it only afterwards. The records are then rendered in turn on a worker thread.
        showProgress();
        final List<SelectableHistoryItem> selected = selectedItems();
        new Thread(new Runnable() {

            @Override
            public void run() {
                shareRecords(selected);
            }

        }).start();
    }

    /**
     * Empty paths are dropped, so a record whose save failed is left out of the share. With no
     * paths left the user sees a failure toast; one path goes to shareImage and two or more to
     * shareImages. The progress dialog is hidden through handler in both cases because this runs
     * on the worker thread.
     */
    private void shareRecords(List<SelectableHistoryItem> selected) {
        int size = selected.size();
        List<String> paths = new ArrayList<String>(16);
        for (int i = 0; i < size; i++) {
            String path = FileUtil.getAppDirectory("com.huawei.acceptance")
                    + ResourceUtil.getString(R.string.acceptance_ping_tracert_history_share_title, this) + "_"
                    + selected.get(i).getRecord().getLabel().replace(' ', '_')
                    + "@" + ResourceUtil.getString(R.string.acceptance_app_name, this) + ".png";
            path = renderToImage(selected.get(i).getRecord(), path);
            Log.e("share", "path ----- " + path);
            if (!StringUtil.isEmpty(path)) {
                paths.add(path);
            }
        }
        if (paths.isEmpty()) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    hideProgress();
                    ToastUtil.getInstance().showToastMessage(context,
                            ResourceUtil.getString(R.string.acceptance_single_test_picture_fail,
                                    PingHistoryTitleActivity.this));
                }

            });
        } else {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    hideProgress();
                }

            });
            String subject = ResourceUtil.getString(R.string.acceptance_ping_tracert_history_share_email_title, this);
            String bodyText = ResourceUtil.getString(R.string.acceptance_ping_tracert_history_share_email_text, this);
            if (paths.size() == 1) {
                ShareHelper.getInstance().shareImage(context, paths.get(0), subject, bodyText);
            } else {
                ShareHelper.getInstance().shareImages(context, paths, subject, bodyText);
            }
        }
    }

    /**
     * Runs on shareSelected's worker thread, so the record is drawn and saved right here. A failed
     * save returns an empty path.
     */
    private String renderToImage(PingHistoryRecord record, final String path) {
        final View view = new PingHistoryView(this.context, record).createView();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int screenWidth = dm.widthPixels;

        // Exact screen width with unspecified height lets the view report its full content height,
        // which then sizes both the layout and the bitmap.
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY), height);
        int measuredHeight = view.getMeasuredHeight();

        BitmapUtil.layoutView(view, screenWidth, measuredHeight);
        Bitmap bitmap = BitmapUtil.createBitmap(view, screenWidth, measuredHeight);
        return BitmapUtil.saveBitmap(bitmap, path) ? path : "";
    }

    /**
     * Creates the dialog once and reuses it. Cancelling only dismisses it; shareRecords keeps
     * running and later calls hideProgress, which checks isShowing first.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(this.getResources().getString(R.string.acceptance_creating_image));
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setCancelable(true);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }



    @Override
    public void confirm(int id) {
        if (mode == 1) {
            deleteSelected();
        } else if (mode == 3) {
            shareSelected();
        }

        mode = 0;
        selectionMode = false;
        adapter.setSelectionMode(selectionMode);
        setOptionBarVisible(selectionMode);
        clearSelection();
    }

    @Override
    public void cancel(int id) {
    }


    /**
     * Flips the box first and then copies its new state to every item, so a partial selection with
     * the box unchecked becomes a full selection.
     */
    private void toggleSelectAll() {
        selectAllBox.setChecked(!selectAllBox.isChecked());
        int size = items.size();
        if (selectAllBox.isChecked()) {
            for (int k = 0; k < size; k++) {
                items.get(k).setSelected(true);
            }
        } else {
            for (int k = 0; k < size; k++) {
                items.get(k).setSelected(false);
            }
        }
        refreshList();
    }



}
