/*
 * Lists the saved packages and lets the user open one or delete several. initView wraps each
 * DevicesPackageInfo from DevicesPackageInfoDao in a select bean held in selectBeans, which is the
 * adapter's data, and onResume rebuilds that list from the database each time the page comes to
 * the front. In normal mode a row tap opens PackageInfoActivity for that package. The delete icon
 * in the title switches to edit mode, where taps toggle row selection, the select-all row marks or
 * clears every row, and the option text deletes the selected rows. The edit-mode flag and the
 * pending-action code showFlag are set together, and each of the three ways out of edit mode
 * clears both along with every selection.
 */
package com.huawei.acceptance.modulestation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.DevicesPackageInfo;
import com.huawei.acceptance.libcommon.BaseActivity;
import unnamed.ConfirmCallback;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import unnamed.ConfirmDialog;
import unnamed.ToastUtil2;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.bean.DevicesPackageInfoSelectBean;
import com.huawei.acceptance.modulestation.adapter.SelectPackageAdapter;
import com.huawei.acceptance.modulestation.dao.DevicesPackageInfoDao;

import java.util.ArrayList;
import java.util.List;

public class HistoryPackageActivity extends BaseActivity {

    private TitleBar titleBar;

    private ListView listView;

    private TextView tvHistory;

    private Context context;

    /**
     * Raw database rows; selectBeans is built from them and is what the screen and the deletes
     * work on.
     */
    private List<DevicesPackageInfo> packageList;

    private DevicesPackageInfoDao packageDao;

    private SelectPackageAdapter adapter;

    /**
     * Adapter data: one bean per saved package in query order, each carrying its own selected
     * state.
     */
    private List<DevicesPackageInfoSelectBean> selectBeans;

    private LinearLayout optionLayout;

    private LinearLayout selectAllLayout;

    private CheckBox cbSelectAll;

    private TextView tvOption;

    private TextView tvCancel;

    /**
     * Edit mode: while it is true, row taps toggle selection and the option bar is shown.
     */
    private boolean flag = false;

    /**
     * Which action the option text performs: 1 asks before deleting, 3 deletes at once through
     * resetEditMode, and 0 means none.
     */
    private int showFlag;

    private void initView() {
        titleBar = findViewById(R.id.ll_title);
        tvHistory = findViewById(R.id.tv_no_history);
        titleBar.setTitleWithBack(getString(R.string.acceptance_history_page_title), this);
        titleBar.setFirstIcon(R.mipmap.title_delete_icon, this);
        listView = findViewById(R.id.lv_ssid);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode the tap toggles the row, and the select-all box follows: it is
                // checked exactly when every row is selected.
                if (flag) {
                    selectBeans.get(position).setSelected(!selectBeans.get(position).isSelected());
                    cbSelectAll.setChecked(getSelectedItems().size() == selectBeans.size());
                    refreshView();
                } else {
                    // PackageInfoActivity reads the saved bean from the packageBean extra.
                    Intent intent = new Intent(context, PackageInfoActivity.class);
                    intent.putExtra("packageBean", selectBeans.get(position).getDevicesPackageInfo());
                    intent.putExtra("IsEdit", true);
                    startActivity(intent);
                }
            }
        });
        selectAllLayout = findViewById(R.id.ll_select_all);
        cbSelectAll = findViewById(R.id.cb_select_all);
        optionLayout = findViewById(R.id.ll_option);
        tvOption = findViewById(R.id.tv_option);
        tvOption.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
        tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);

        // This first load is followed by onResume, which clears and reloads the same lists.
        packageDao = new DevicesPackageInfoDao(context);
        selectBeans = new ArrayList<>();
        packageList = new ArrayList<>();
        List<DevicesPackageInfo> packageInfoList = packageDao.queryAll();
        packageList.addAll(packageInfoList);
        for (DevicesPackageInfo devicesPackageInfo : packageList) {
            DevicesPackageInfoSelectBean selectBean = new DevicesPackageInfoSelectBean();
            selectBean.setSelected(false);
            selectBean.setDevicesPackageInfo(devicesPackageInfo);
            selectBeans.add(selectBean);
        }
        adapter = new SelectPackageAdapter(context, selectBeans);
        listView.setAdapter(adapter);
        refreshView();
    }

    /**
     * Enters edit mode for the given action; in this class onClick only calls it with 1, the
     * delete action.
     */
    private void actionOption(int optionFlag) {
        showFlag = optionFlag;
        tvOption.setText(ResourceUtil.getString(R.string.acceptance_history_delete, this));
        flag = true;
        adapter.setEditMode(flag);
        setOptionLayoutVisibility(flag);
    }

    private List<DevicesPackageInfoSelectBean> getSelectedItems() {
        // Returns the selected beans in list order; an empty result makes handlerOption show a
        // toast instead of acting.
        List<DevicesPackageInfoSelectBean> packageInfoBeans = new ArrayList<>(16);
        for (int i = 0; i < selectBeans.size(); i++) {
            if (selectBeans.get(i).isSelected()) {
                packageInfoBeans.add(selectBeans.get(i));
            }
        }
        return packageInfoBeans;
    }

    private void deleteSelect() {
        // Walks from the end so that remove(i) never shifts a row still to be visited. Example:
        // with rows 1 and 2 selected out of four, a forward loop would remove 1, move row 2 into
        // index 1 and step past it, while going backward removes 2 and then 1. Each selected
        // package is deleted from the database before it leaves the list.
        for (int i = selectBeans.size() - 1; i >= 0; i--) {
            if (selectBeans.get(i).isSelected()) {
                packageDao.delete(selectBeans.get(i).getDevicesPackageInfo());
                selectBeans.remove(i);
            }
        }
        refreshView();
        ToastUtil2.getInstance().showToast(context, getString(R.string.acceptance_history_delete_finish_toast));
    }

    private void refreshView() {
        // An empty list swaps the list view for the empty-history text; the adapter is only
        // notified while rows remain.
        if (selectBeans.isEmpty()) {
            listView.setVisibility(View.GONE);
            tvHistory.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            tvHistory.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    public void resetEditMode(int flag) {
        // Deletes the selected rows first, while their flags are still set, and then leaves edit
        // mode and clears every selection.
        deleteSelect();
        this.flag = false;
        showFlag = 0;
        adapter.setEditMode(this.flag);
        setOptionLayoutVisibility(this.flag);
        for (int i = 0; i < selectBeans.size(); i++) {
            selectBeans.get(i).setSelected(false);
        }
        cbSelectAll.setChecked(false);
    }

    private void handlerOption() {
        // Both actions need at least one selected row; without one, a toast is shown and nothing
        // else happens.
        if (3 == showFlag) {
            if (getSelectedItems().isEmpty()) {
                ToastUtil2.getInstance().showToast(this, getString(R.string.acceptance_history_select_null_share_toast));
            } else {
                resetEditMode(R.id.tv_upload);
            }
        } else if (1 == showFlag) {
            if (getSelectedItems().isEmpty()) {
                ToastUtil2.getInstance().showToast(this, getString(R.string.acceptance_history_select_null_delete_toast));
            } else {
                ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // Same order as resetEditMode: delete while the selection is still marked,
                        // then leave edit mode and clear the flags and selections.
                        deleteSelect();
                        flag = false;
                        showFlag = 0;
                        adapter.setEditMode(flag);
                        setOptionLayoutVisibility(flag);
                        for (int i = 0; i < selectBeans.size(); i++) {
                            selectBeans.get(i).setSelected(false);
                        }
                        cbSelectAll.setChecked(false);
                    }
                });
                dialog.setMessage(ResourceUtil.getString(R.string.acceptance_history_delete_dialog_message, this));
                dialog.show();
            }
        }
    }

    private void optionSelectAll() {
        // The box is flipped first, and its new state is then copied to every row, so a tap on the
        // layout acts as the toggle.
        cbSelectAll.setChecked(!cbSelectAll.isChecked());
        int size = selectBeans.size();
        if (cbSelectAll.isChecked()) {
            for (int i = 0; i < size; i++) {
                selectBeans.get(i).setSelected(true);
            }
        } else {
            for (int i = 0; i < size; i++) {
                selectBeans.get(i).setSelected(false);
            }
        }
        refreshView();
    }

    private void setOptionLayoutVisibility(boolean flag) {
        if (flag) {
            optionLayout.setVisibility(View.VISIBLE);
        } else {
            optionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_option) {
            handlerOption();
        } else if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.tv_cancel) {
            // Cancel leaves edit mode without deleting anything and clears every row's selection
            // and the select-all box.
            showFlag = 0;
            flag = false;
            adapter.setEditMode(flag);
            setOptionLayoutVisibility(flag);
            for (int i = 0; i < selectBeans.size(); i++) {
                selectBeans.get(i).setSelected(false);
            }
            cbSelectAll.setChecked(false);
        } else if (id == R.id.iv_first) {
            actionOption(1);
        } else if (id == R.id.ll_select_all) {
            optionSelectAll();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_history_package);
        context = this;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding here shows packages that were changed or removed elsewhere when the page
        // returns; every row starts unselected, while flag and showFlag keep their values.
        packageList.clear();
        selectBeans.clear();
        List<DevicesPackageInfo> packageInfoList = packageDao.queryAll();
        packageList.addAll(packageInfoList);
        for (DevicesPackageInfo devicesPackageInfo : packageList) {
            DevicesPackageInfoSelectBean selectBean = new DevicesPackageInfoSelectBean();
            selectBean.setDevicesPackageInfo(devicesPackageInfo);
            selectBean.setSelected(false);
            selectBeans.add(selectBean);
        }
        cbSelectAll.setChecked(false);
        refreshView();
    }
}
