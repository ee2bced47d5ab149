/*
 * Shows saved ping test histories as a list, opens one in a detail screen, and lets the user
 * delete or share several of them through a select mode. The title bar's two icons enter select
 * mode for delete (type 1) or share (type 3), and the bottom option bar then confirms or cancels.
 * Delete goes through a confirmation dialog that calls back confirm; share calls confirm directly.
 * Sharing renders each selected history to a PNG on background threads and passes the files to
 * ShareHelper2, while a handler on the main looper hides the progress dialog. historyItems is the
 * one list behind the adapter, the selection state and every operation.
 */
package com.huawei.acceptance.modulewifitool.module.pingandtracert.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.PingNewHistory;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BitmapFileSaver;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.FileUtils2;
import unnamed.HistoryAdapter2;
import unnamed.HistoryItem2;
import unnamed.NetworkStrings;
import unnamed.PingHistoryDao;
import unnamed.PingSummaryView;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ShareHelper2;
import unnamed.ThreadUtils;
import unnamed.ToastUtil2;

public class PingHistoryTitleActivity extends BaseActivity implements View.OnClickListener, ConfirmCancelListener {
    private ListView listView;

    private TextView optionText;

    private TextView cancelText;

    private CheckBox selectAllCheckBox;

    private TextView emptyText;

    /**
     * Each entry wraps one stored history plus its selected flag; the adapter is given this same
     * list.
     */
    private List<HistoryItem2> historyItems = new ArrayList<HistoryItem2>(16);

    private HistoryAdapter2 adapter;

    /**
     * True while items are being picked for delete or share; list taps then toggle selection
     * instead of opening details.
     */
    private boolean selectMode = false;

    // 1: delete, 3: share
    private int operationType;

    private Context context;

    private LinearLayout optionLayout;

    private LinearLayout selectAllLayout;

    private View optionView;

    private Handler handler;

    /**
     * Written by the capture thread and polled by the thread waiting in captureHistoryImage, hence
     * volatile.
     */
    private volatile boolean capturing = false;

    /**
     * Holds the saved image path only when the last capture succeeded, otherwise the empty string.
     */
    private volatile String sharePath = "";

    private ProgressDialog progressDialog;

    /**
     * Measured height of the summary view, set before the capture thread starts and read by it.
     */
    private int imageHeight;

    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.module_pingandtracert_activity_ping_history_title);

        this.context = this;

        // Bound to the main looper so the share worker thread can post UI work back.
        handler = new Handler(getMainLooper());

        // Views must be bound before initView, because refreshList touches the list, empty text
        // and title bar.
        bindViews();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops pending progress-dialog and toast posts from the share thread once the
            // activity is gone.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void initView() {
        PingHistoryDao dao = new PingHistoryDao(this);
        List<PingNewHistory> histories = dao.queryAll();
        // A null result is treated as no history, so the empty-state view is shown.
        if (histories == null) {
            histories = new ArrayList<PingNewHistory>(16);
        }
        // The list shows the DAO's order reversed; every item starts unselected.
        Collections.reverse(histories);
        historyItems.clear();
        for (int i = 0; i < histories.size(); i++) {
            HistoryItem2 item = new HistoryItem2();
            item.setSelected(false);
            item.setHistory(histories.get(i));
            historyItems.add(item);
        }
        refreshList();
    }

    private void clearSelection() {
        for (int i = 0; i < historyItems.size(); i++) {
            historyItems.get(i).setSelected(false);
        }
        selectAllCheckBox.setChecked(false);
    }

    private void deleteSelected() {
        int size = historyItems.size();
        PingHistoryDao dao = new PingHistoryDao(context);
        // Walks backwards so removing index i does not shift items not yet visited; with items 0
        // and 2 selected in a list of 3, index 2 goes first, then 0.
        for (int i = size - 1; i >= 0; i--) {
            if (historyItems.get(i).isSelected()) {
                dao.deleteById(historyItems.get(i).getHistory());
                historyItems.remove(i);
            }
        }
        refreshList();
        ToastUtil2.getInstance().showToast(context, getString(R.string.acceptance_history_delete_finish_toast));
    }

    private void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void bindViews() {
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(context.getResources().getString(R.string.acceptance_history_page_title), this);
        emptyText = (TextView) findViewById(R.id.tv_no_history);
        listView = (ListView) findViewById(R.id.lv_ssid);
        // Item clicks are routed to onItemClick, where the meaning depends on selectMode.
        listView.setOnItemClickListener((parent, view, position, id) ->
                this.onItemClick(parent, view, position, id));

        optionLayout = (LinearLayout) findViewById(R.id.ll_option);
        selectAllCheckBox = (CheckBox) findViewById(R.id.cb_select_all);
        optionView = findViewById(R.id.view_option);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        optionText = (TextView) findViewById(R.id.tv_option);
        selectAllLayout = (LinearLayout) findViewById(R.id.ll_select_all);
        cancelText.setOnClickListener(this);
        optionText.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
    }

    private List<HistoryItem2> getSelectedItems() {
        List<HistoryItem2> selected = new ArrayList<HistoryItem2>(16);
        int size = historyItems.size();
        for (int i = 0; i < size; i++) {
            if (historyItems.get(i).isSelected()) {
                selected.add(historyItems.get(i));
            }
        }
        return selected;
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (selectMode) {
            historyItems.get(position).setSelected(!historyItems.get(position).isSelected());
            // The select-all box is ticked only when every item is selected, for example 3 of 3,
            // and cleared again when one is deselected.
            boolean allSelected = getSelectedItems().size() == historyItems.size();
            selectAllCheckBox.setChecked(allSelected);
            refreshList();
        } else {
            Intent intent = new Intent(this, PingHistoryDetailActivity.class);
            // The detail screen receives the history's database id under the key "id".
            intent.putExtra("id", historyItems.get(position).getHistory().getId());
            startActivity(intent);
        }
    }

    /**
     * Only types 1 and 3 set the option button label; any other type still enters select mode with
     * the old label. adapter must already exist, which holds because callers first reject an empty
     * list.
     */
    private void enterSelectMode(int type) {
        operationType = type;
        if (1 == type) {
            optionText.setText(ResourceUtil.getString(R.string.acceptance_history_delete, this));
        } else if (3 == type) {
            optionText.setText(ResourceUtil.getString(R.string.acceptance_drive_shared, this));
        }
        selectMode = true;
        adapter.setSelectMode(selectMode);

        setOptionVisible(selectMode);
    }

    @Override
    public void confirm(int type) {
        if (operationType == 1) {
            deleteSelected();
        } else if (operationType == 3) {
            shareSelected();
        }
        operationType = 0;
        selectMode = false;
        adapter.setSelectMode(selectMode);
        setOptionVisible(selectMode);
        clearSelection();
    }

    @Override
    public void cancel(int type) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // iv_first and iv_second are the title bar icons set in refreshList, for delete and share
        // respectively.
        if (id == R.id.iv_first) {
            if (historyItems.isEmpty()) {
                ToastUtil2.getInstance().showToast(context, getString(R.string.acceptance_history_no_history_toast));
                return;
            }
            enterSelectMode(1);
        } else if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.iv_second) {
            if (historyItems.isEmpty()) {
                ToastUtil2.getInstance().showToast(context, getString(R.string.acceptance_history_no_history_toast));
                return;
            }
            // Checks the selection already present before entering share mode; at most three items
            // may be shared.
            if (getSelectedItems().size() > 3) {
                ToastUtil2.getInstance().showToast(context, getString(R.string.acceptance_history_select_max_share_toast));
                return;
            }
            enterSelectMode(3);
        } else if (id == R.id.tv_cancel) {
            // Leaves select mode without acting and clears every selection and the select-all box.
            selectMode = false;
            operationType = 0;
            adapter.setSelectMode(selectMode);

            setOptionVisible(selectMode);
            clearSelection();
        } else if (id == R.id.tv_option) {
            handleOptionClick();
        } else if (id == R.id.ll_select_all) {
            toggleSelectAll();
        }

    }

    private void handleOptionClick() {
        // Share needs one to three selected items and runs at once; delete needs at least one and
        // asks for confirmation first.
        if (3 == operationType) {
            List<HistoryItem2> shareItems = getSelectedItems();
            if (shareItems.isEmpty()) {
                ToastUtil2.getInstance().showToast(this, getString(R.string.acceptance_history_select_null_share_toast));
                return;
            }
            if (shareItems.size() > 3) {
                ToastUtil2.getInstance().showToast(this, getString(R.string.acceptance_history_select_max_share_toast));
                return;
            }
            confirm(R.id.tv_upload);
        } else if (1 == operationType) {
            List<HistoryItem2> deleteItems = getSelectedItems();
            if (deleteItems.isEmpty()) {
                ToastUtil2.getInstance().showToast(this, getString(R.string.acceptance_history_select_null_delete_toast));
                return;
            }
            // The dialog reports back to this activity through confirm or cancel.
            new ConfirmDialog2(context, ResourceUtil.getString(R.string.acceptance_history_delete_dialog_message, this),
                    this, R.id.tv_option).show();
        }
    }

    // Renders the summary view to an image file on a worker thread and waits until it is done
    private String captureHistoryImage(PingNewHistory entity, final String path) {
        // Set before the thread starts so the wait loop below cannot exit before the capture
        // begins.
        capturing = true;
        sharePath = "";
        PingSummaryView summaryView = new PingSummaryView(context, entity);
        final View view = summaryView.getView();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int width = dm.widthPixels;
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measures at exactly the screen width with unconstrained height, so the image is as tall
        // as the content needs.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        imageHeight = view.getMeasuredHeight();
        Thread captureThread = new Thread(new Runnable() {

            @Override
            public void run() {

                BitmapFileSaver.layoutView(view, width, imageHeight);
                final Bitmap bitmap = BitmapFileSaver.createBitmap(view, width, imageHeight);
                boolean result = BitmapFileSaver.saveBitmap(bitmap, path);
                if (result) {
                    // sharePath is assigned before capturing is cleared, so the waiting thread
                    // sees the path once the loop ends.
                    sharePath = path;
                }
                capturing = false;
            }
        });
        captureThread.start();

        // Polls every 10 ms until the worker finishes; the caller is the share thread, so that
        // thread blocks, not the main thread.
        while (capturing) {
            ThreadUtils.sleep(10);
        }

        return sharePath;
    }

    private void toggleSelectAll() {
        // Flips the box first and then copies its new state to every item, so one tap selects all
        // or clears all.
        selectAllCheckBox.setChecked(!selectAllCheckBox.isChecked());
        int size = historyItems.size();
        boolean check = selectAllCheckBox.isChecked();
        for (int i = 0; i < size; i++) {
            historyItems.get(i).setSelected(check);
        }
        refreshList();
    }

    /**
     * Takes the selection on the thread that calls confirm, before confirm clears it, then
     * captures and shares on a worker thread, where each capture blocks until its file is
     * written. The progress dialog is hidden through handler posts on the main looper.
     */
    private void shareSelected() {
        showProgressDialog();
        // The list is built here on the calling thread; the worker only reads this snapshot.
        List<HistoryItem2> selected = getSelectedItems();
        new Thread(() -> {
            int size = selected.size();
            List<String> sharePaths = new ArrayList<String>(16);
            for (int i = 0; i < size; i++) {
                // The file name is the Ping subdirectory path, the share title, "_", the start
                // time with spaces turned into underscores, "@", the app name and ".png".
                String imagePath = captureHistoryImage(selected.get(i).getHistory(), FileUtils2
                        .getSubDirectoryPath("Ping") + ResourceUtil.getString(R.string.acceptance_ping_tracert_history_share_title, this)
                        + "_" + selected.get(i).getHistory().getStartTime().replace(' ', '_') + "@" +
                        ResourceUtil.getString(R.string.acceptance_app_name, this) + ".png");
                // Captures that returned an empty path are left out; the others are still shared.
                if (!NetworkStrings.isNullOrEmpty(imagePath)) {
                    sharePaths.add(imagePath);
                }
            }

            if (sharePaths.isEmpty()) {
                handler.post((new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        ToastUtil2.getInstance()
                                .showToast(context, ResourceUtil.getString(R.string.acceptance_single_test_picture_fail, context));
                    }
                }));
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                    }
                });
                String sharedTitle = ResourceUtil
                        .getString(R.string.acceptance_ping_tracert_history_share_email_title, this);
                String sharedText = ResourceUtil
                        .getString(R.string.acceptance_ping_tracert_history_share_email_text, this);
                // One image goes through a chooser and several go through shareToApps; the
                // progress dialog is hidden first in either case.
                if (sharePaths.size() == 1) {
                    ShareHelper2.getInstance().shareViaChooser(context, sharePaths.get(0), sharedTitle, sharedText);
                } else if (sharePaths.size() > 1) {
                    ShareHelper2.getInstance().shareToApps(context, sharePaths, sharedTitle, sharedText);
                }
            }
        }).start();
    }

    private void refreshList() {
        // With no items the option bar is also hidden, and the title icons are not set, so neither
        // delete nor share can start.
        if (historyItems.isEmpty()) {
            listView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            setOptionVisible(false);
        } else {
            titleBar.setFirstIcon(R.mipmap.title_delete_icon, this);
            titleBar.setSecondIcon(R.mipmap.more_icon, this);

            emptyText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // The adapter is created once and afterwards only given updated data.
            if (adapter == null) {
                adapter = new HistoryAdapter2(this, historyItems);
                listView.setAdapter(adapter);
            } else {
                adapter.updateData(historyItems);
            }
        }
    }

    private void showProgressDialog() {
        // Created lazily and reused across shares; the user may dismiss it by back or outside
        // touch while work continues.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.acceptance_creating_image));
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setCancelable(true);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void setOptionVisible(boolean visible) {
        if (visible) {
            optionView.setVisibility(View.VISIBLE);
            optionLayout.setVisibility(View.VISIBLE);
        } else {
            optionView.setVisibility(View.GONE);
            optionLayout.setVisibility(View.GONE);
        }
    }
}
