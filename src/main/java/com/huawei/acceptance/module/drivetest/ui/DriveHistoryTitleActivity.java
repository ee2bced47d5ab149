/*
 * Lists stored drive test titles and lets the user open one in DriveHistoryDetailActivity, or
 * switch to a selection mode to delete records or open DriveShareActivity. listTitle holds the
 * DriveInfoTitle records and listStatue holds one DriveFileItem per title, made of a formatted
 * time and a selected flag. Clicks and deletes use one index for both lists, so the two must stay
 * aligned. The tv_refresh view toggles flag between open mode and selection mode. Deletion goes
 * through ConfirmDialog, which calls confirm back with R.id.tv_delete as the request code.
 */
package com.huawei.acceptance.module.drivetest.ui;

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
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.database.drive.DriveTitleDao;
import com.huawei.acceptance.datacommon.database.bean.DriveInfoTitle;
import unnamed.DriveFileItem;
import com.huawei.acceptance.module.uploadpdf.FileItemAdapter;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil;
import unnamed.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// 历史记录标题界面
public class DriveHistoryTitleActivity extends BaseActivity implements View.OnClickListener, ConfirmCancelListener {
    private TextView backTv;
    private TextView titleTv;
    private TextView refreshTv;
    private TextView noHistoryTv;
    private TextView deleteTv;
    private TextView sharedTv;
    private ListView lv;
    private LinearLayout llSelectAll;
    private CheckBox cbSelectAll;
    private LinearLayout llOption;
    private View viewOption;

    private Context context;

    /**
     * When false, tapping a row opens its details; when true, tapping a row toggles its selection.
     */
    private boolean flag = false;
    /**
     * Titles in the same order as listStatue; index i in one list always describes index i in the
     * other.
     */
    private List<DriveInfoTitle> listTitle = new ArrayList<>(16);
    private FileItemAdapter adapter;
    /**
     * Display and selection state for the adapter, built from listTitle by setData.
     */
    private List<DriveFileItem> listStatue = new ArrayList<>(16);
    /**
     * Holds the "ButtonStatus" extra. When it is 1, setData drops the first title after reversing
     * the list.
     */
    private int anInt = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_logcat_show);
        context = this;
        initiateData();
        initiateViews();
        // initiateData must run before setData, which reads anInt. initiateViews must run before
        // setAdapter, which touches the views.
        setData();
    }

    private void initiateData() {
        Bundle bundle = getIntent().getExtras();
        // A missing key gives 0, so no title is dropped.
        anInt = bundle.getInt("ButtonStatus");
    }

    private void initiateViews() {
        backTv = (TextView) findViewById(R.id.tv_title_bar_back);
        backTv.setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText(getResources().getString(R.string.acceptance_history_page_title));
        refreshTv = (TextView) findViewById(R.id.tv_refresh);
        refreshTv.setOnClickListener(this);
        refreshTv.setVisibility(View.VISIBLE);
        // Every screen starts in open mode, with the label reading "more".
        flag = false;
        refreshTv.setText(ResourceUtil.getString(R.string.acceptance_more, context));
        noHistoryTv = (TextView) findViewById(R.id.tv_no_history);
        noHistoryTv.setVisibility(View.GONE);
        noHistoryTv.setText(ResourceUtil.getString(R.string.acceptance_no_history_toast, context));
        llOption = (LinearLayout) findViewById(R.id.ll_option);
        viewOption = findViewById(R.id.view_option);
        lv = (ListView) findViewById(R.id.lv_ssid);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In selection mode the tap flips that row's flag, and the select-all box follows
                // the result: 3 of 3 selected checks it, 2 of 3 unchecks it.
                if (flag) {
                    listStatue.get(position).setSelected(!listStatue.get(position).isSelected());
                    if (getSelectedNum() == listStatue.size()) {
                        cbSelectAll.setChecked(true);
                    } else {
                        cbSelectAll.setChecked(false);
                    }
                    setAdapter();
                } else {
                    // The bounds check keeps an index that listTitle does not cover from being
                    // used.
                    if (position < listTitle.size()) {
                        Intent intent = new Intent(DriveHistoryTitleActivity.this, DriveHistoryDetailActivity.class);
                        intent.putExtra("TitleId", listTitle.get(position).getId());
                        startActivity(intent);
                    }
                }
            }
        });
        llSelectAll = (LinearLayout) findViewById(R.id.ll_select_all);
        cbSelectAll = (CheckBox) findViewById(R.id.cb_select_all);
        llSelectAll.setOnClickListener(this);
        deleteTv = (TextView) findViewById(R.id.tv_delete);
        deleteTv.setOnClickListener(this);
        sharedTv = (TextView) findViewById(R.id.tv_shared);
        sharedTv.setOnClickListener(this);
    }

    private void setData() {
        listTitle = new DriveTitleDao(context).queryAll();
        // Reverses the order that queryAll returns, so the element removed when anInt is 1 is the
        // last one the DAO returned.
        Collections.reverse(listTitle);
        if (listTitle != null && !listTitle.isEmpty()) {
            if (anInt == 1) {
                // The title is removed before listStatue is rebuilt, so both lists keep the same
                // length and order.
                listTitle.remove(0);
            }
            listStatue.clear();
            for (int i = 0; i < listTitle.size(); i++) {
                DriveFileItem fileItem = new DriveFileItem();
                fileItem.setSelected(false);
                // Each row's name is the title's time, formatted with the given date pattern.
                fileItem.setName(DateUtils.formatMillis(listTitle.get(i).getTime(), "yyyy.MM.dd HH:mm:ss"));
                listStatue.add(fileItem);
            }
        } else {
            listStatue.clear();
        }
        setAdapter();
    }

    /**
     * Counts the selected items by scanning listStatue; the count is used for the select-all state
     * and for the delete check.
     */
    private int getSelectedNum() {
        int selectNum = 0;
        for (int i = 0; i < listStatue.size(); i++) {
            if (listStatue.get(i).isSelected()) {
                selectNum++;
            }
        }
        return selectNum;
    }

    /**
     * An empty list hides the list, the mode toggle and the option bar, and shows the no-history
     * text. Otherwise the adapter is created once and later given the same list through setData.
     */
    private void setAdapter() {
        if (listStatue == null || listStatue.isEmpty()) {
            lv.setVisibility(View.GONE);
            noHistoryTv.setVisibility(View.VISIBLE);
            refreshTv.setVisibility(View.GONE);
            setVisibility(false);
        } else {
            lv.setVisibility(View.VISIBLE);
            noHistoryTv.setVisibility(View.GONE);
            refreshTv.setVisibility(View.VISIBLE);
            if (adapter == null) {
                adapter = new FileItemAdapter(context, listStatue);
                lv.setAdapter(adapter);
            } else {
                adapter.setData(listStatue);
            }
        }
    }

    /**
     * Shows or hides the option bar together with its companion view.
     */
    private void setVisibility(boolean isVisibility) {
        if (isVisibility) {
            llOption.setVisibility(View.VISIBLE);
            viewOption.setVisibility(View.VISIBLE);
        } else {
            llOption.setVisibility(View.GONE);
            viewOption.setVisibility(View.GONE);
        }
    }

    /**
     * Walks from the last index down to the first, so removing item i never shifts an index still
     * to be visited. For example, with items 0 and 2 of 3 selected, removing 2 first leaves index
     * 0 valid. Each hit is deleted from the database and from both lists at the same index.
     */
    @Override
    public void confirm(int requestCode) {
        // Matches the request code passed when the dialog was created in onClick.
        if (requestCode == R.id.tv_delete) {
            int count = listStatue.size();
            DriveTitleDao db = new DriveTitleDao(context);
            for (int i = count - 1; i >= 0; i--) {
                if (listStatue.get(i).isSelected()) {
                    db.deleteId(listTitle.get(i));
                    listTitle.remove(i);
                    listStatue.remove(i);
                }
            }
            setAdapter();
            ToastUtil.getInstance().showToast(this, getString(R.string.acceptance_history_delete_finish_toast));
        }
    }

    /**
     * Cancelling leaves all selections as they were.
     */
    @Override
    public void cancel(int requestCode) {

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_title_bar_back) {
            onBackPressed();
        } else if (viewId == R.id.tv_refresh) {
            // Toggles the mode and tells the adapter. The label switches between cancel and more,
            // and the option bar shows only in selection mode.
            flag = !flag;
            adapter.setEditMode(flag);
            if (flag) {
                refreshTv.setText(ResourceUtil.getString(R.string.acceptance_cancel, context));
            } else {
                refreshTv.setText(ResourceUtil.getString(R.string.acceptance_more, context));
            }
            setVisibility(flag);
        } else if (viewId == R.id.ll_select_all) {
            // Flips the checkbox first, then copies its new state to every item, so all rows end
            // up selected or all end up cleared.
            cbSelectAll.setChecked(!cbSelectAll.isChecked());
            int listSize = listStatue.size();
            if (cbSelectAll.isChecked()) {
                for (int i = 0; i < listSize; i++) {
                    listStatue.get(i).setSelected(true);
                }
            } else {
                for (int i = 0; i < listSize; i++) {
                    listStatue.get(i).setSelected(false);
                }
            }
            setAdapter();
        } else if (viewId == R.id.tv_delete) {
            // The confirm dialog appears only when at least one row is selected; otherwise a toast
            // asks the user to select one.
            if (getSelectedNum() > 0) {
                new ConfirmDialog(context,
                        ResourceUtil.getString(R.string.acceptance_history_delete_dialog_message, context), this,
                        R.id.tv_delete).show();
            } else {
                ToastUtil.getInstance().showToast(this,
                        getString(R.string.acceptance_history_select_null_delete_toast));
            }
        } else if (viewId == R.id.tv_shared) {
            Intent intentShard = new Intent(DriveHistoryTitleActivity.this, DriveShareActivity.class);
            startActivity(intentShard);
        }
    }
}
