/*
 * Shows a list of products with a unit price and a count, keeps a total price up to date, deletes
 * selected products in an edit mode, and exports the list to a CSV file that it then shares. The
 * product list comes in as the serializable "hardware" extra. setupList copies the entries whose
 * count is not zero into items, while hardwareList keeps the whole list and is set as the activity
 * result after a price change or a delete. items and hardwareList hold the same objects, so price
 * and count changes made here appear in the returned list. The title bar's right text enters edit
 * mode, taps toggle items, and the bottom action opens a delete dialog. Confirming that dialog
 * deletes the selected items and then leaves edit mode.
 */
package com.huawei.acceptance.home.activity;

import com.huawei.acceptance.home.R;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.home.adapter.ChecklistAdapter;
import com.huawei.acceptance.home.model.ProductItem;
import com.huawei.acceptance.home.util.ChecklistExporter;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.callback.ActionCallback;
import com.huawei.acceptance.libcommon.commview.OptionDialog;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import unnamed.CollectionUtils2;
import com.huawei.acceptance.libcommon.tools.file.AppFileUtils;
import unnamed.ShareHelper2;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil2;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 设备清单
 *
 */
public class ProductChecklistActivity extends BaseActivity implements View.OnClickListener, ActionCallback {
    /**
     * The visible items, a subset of hardwareList. The adapter is built on this same list object,
     * so notifyDataSetChanged is enough after items change.
     */
    private final List<ProductItem> items = new ArrayList<>();
    /**
     * Gives export file names a time stamp of hours, minutes and seconds, followed by the date in
     * parentheses. Hyphens are used because some file systems do not allow colons.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("HH-mm-ss(yyyyMMdd)");
    /**
     * Folder that exports are written to. A new csvPath is built under it for each export.
     */
    private final String checklistDir = AppFileUtils.getAppDir() + File.separator + "/Checklist/";
    /**
     * Path of the most recent export, read by shareChecklist.
     */
    private String csvPath;
    
    private TitleBar titleBar;
    private ListView listView;
    private TextView exportButton;
    
    private LinearLayout bottomLayout;
    private View bottomDivider;
    private LinearLayout selectAllLayout;
    private CheckBox selectAllCheckBox; // 全选
    private TextView actionButton; // 编辑、删除、分享
    private TextView cancelButton; // 取消
    
    private TextView emptyView;
    /**
     * Item taps only toggle selection while this is true.
     */
    private boolean editing = false;
    
    private ChecklistAdapter checklistAdapter;
    
    private TextView totalView;
    
    private OptionDialog confirmDialog;
    /**
     * The full incoming list, including zero-count entries. It is passed back as the result so the
     * caller sees the updated prices and counts.
     */
    private List<ProductItem> hardwareList = new ArrayList<>();
    
    /**
     * Each entry adds its unit price times the number chosen in the market. Example: price 120
     * with count 3 adds 360.
     */
    private void updateTotal() {
        // The sum is a long. An empty list shows "0".
        long sum = 0;
        for (ProductItem item : items) {
            sum += item.getPrice() * item.getCount();
        }
        totalView.setText(String.valueOf(sum));
    }
    
    private void init() {
        bindViews();
        setClickListeners();
        setListeners();
    }
    
    private void clearSelection() {
        if (items == null) {
            return;
        }
        for (ProductItem item : items) {
            item.setSelected(false);
        }
        selectAllCheckBox.setChecked(false);
    }
    
    private void deleteSelected() {
        // Walks backwards so that removing an entry does not shift entries still to be checked.
        // Example: with four items and 1 and 2 selected, 2 is removed first, then 1, leaving the
        // original 0 and 3.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).isSelected()) {
                // 与 hardwareList 共享同一对象，清零后移除
                items.get(i).setCount(0);
                items.remove(i);
            }
        }
        // Refreshes the list, or shows the empty view and hides the bottom bar if nothing is left.
        refreshEmptyState();
        // Returns the full hardwareList, including the entries counted 0 above. setupList drops
        // zero-count entries, so deleted items stay hidden when the list is passed back in.
        Intent data = new Intent();
        data.putExtra("hardware", (Serializable)hardwareList);
        //设置返回数据
        this.setResult(RESULT_OK, data);
        ToastUtil2.getInstance().showToast(this, getString(R.string.home_delete_success));
    }
    
    private void bindViews() {
        titleBar = findViewById(R.id.title_bar);
        listView = findViewById(R.id.product_listview);
        exportButton = findViewById(R.id.export_csv_button);
        
        bottomLayout = findViewById(R.id.product_bottom);
        bottomDivider = findViewById(R.id.bottom_divider);
        selectAllLayout = findViewById(R.id.product_select_all);
        selectAllCheckBox = findViewById(R.id.product_select_all_cb);
        selectAllLayout.setOnClickListener(this);
        
        actionButton = findViewById(R.id.product_action);
        // The action button text is set later in enterEditMode.
        actionButton.setTextColor(getResources().getColor(R.color.common_color_c3));
        
        cancelButton = findViewById(R.id.product_bottom_cancel);
        
        emptyView = findViewById(R.id.none_create);
        
        totalView = findViewById(R.id.total_price_value);
    }
    
    /**
     * Returns a new list of the selected items in display order, or an empty list if none are
     * selected.
     */
    private List<ProductItem> getSelectedItems() {
        List<ProductItem> selectedItems = new ArrayList<>(16);
        for (ProductItem item : items) {
            if (item.isSelected()) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }
    
    private void setListeners() {
        titleBar.setBack(v -> finish());
        // The right text and the second icon deliver their clicks to onClick as right_text and
        // iv_second.
        titleBar.setRightText(getString(R.string.name_of_product_checklist), this);
        titleBar.setSecondIcon(R.drawable.selector_double_q, this);
        titleBar.setThirdIcon(R.drawable.icon_delete, this);
        
        setupList();
    }
    
    private void setupList() {
        // The adapter sends price edits and item taps back through the listener below.
        checklistAdapter = new ChecklistAdapter(this, items);
        checklistAdapter.setListener(new ChecklistAdapter.ItemEventListener() {
            @Override
            public void onItemChanged(View view, int position, long price) {
                // 如果单价修改，则刷新总价
                items.get(position).setPrice(price);
                updateTotal();
                // The returned hardwareList already holds the new price, because the edited item
                // is the same object.
                Intent data = new Intent();
                data.putExtra("hardware", (Serializable)hardwareList);
                //设置返回数据
                ProductChecklistActivity.this.setResult(RESULT_OK, data);
            }
            
            @Override
            public void onItemToggled(View view, int position) {
                // 编辑才可以选中
                if(!editing){
                    return;
                }
                // Flips one item. The select-all box is checked only when the selected count
                // equals the item count.
                items.get(position).setSelected(!items.get(position).isSelected());
                selectAllCheckBox.setChecked(getSelectedItems().size() == items.size());
                checklistAdapter.notifyDataSetChanged();
            }
        });
        listView.setAdapter(checklistAdapter);
        
        // Reads the extras through SafeIntent.
        SafeIntent intent = new SafeIntent(getIntent());
        if (!intent.hasExtra("hardware")) {
            // 未传入设备清单
            updateTotal();
            return;
        }
        // Cast to a list of ProductItem. The zero-count filter below decides which entries are
        // shown.
        hardwareList = (List<ProductItem>)intent.getSerializableExtra("hardware");
        for (ProductItem item : hardwareList) {
            // A zero count means deleted or not chosen in the market. deleteSelected relies on this
            // filter to hide removed items.
            if (item.getCount() != 0) {
                items.add(item);
            }
        }
        // If no entry has a nonzero count, only the empty view shows and the bottom bar stays
        // hidden.
        if (CollectionUtils2.isEmpty(items)) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            setBottomBarVisible(false);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            checklistAdapter.notifyDataSetChanged();
        }
        // 处理界面上总价显示
        updateTotal();
    }
    
    private void enterEditMode() {
        // The bottom action becomes Delete, and item taps start selecting.
        actionButton.setText(ResourceUtil.getString(R.string.acceptance_delete, this));
        editing = true;
        checklistAdapter.setEditMode(true);
        setBottomBarVisible(editing);
    }
    
    private void showConfirmDialog() {
        // Asks for at least one selection before any dialog is shown.
        if (getSelectedItems().isEmpty()) {
            ToastUtil2.getInstance().showToast(this, getString(R.string.acc_select_at_least_one_item));
            return;
        }
        // The dialog is built once and reused. Its confirm button calls onConfirm on this
        // activity.
        if (confirmDialog == null) {
            confirmDialog =
                    new OptionDialog(this, ResourceUtil.getString(R.string.selected_delete_items, this), this,
                            R.id.checklist_delete_option);
        }
        // Prevents the same dialog from being shown twice.
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }
    
    private void setClickListeners() {
        exportButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
    }
    
    private void shareChecklist() {
        // Shares the file at csvPath, so this must run after an export has set it.
        ShareHelper2.getInstance().share(this, csvPath, "", "");
    }
    
    private void refreshEmptyState() {
        if (CollectionUtils2.isEmpty(items)) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            setBottomBarVisible(false);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            checklistAdapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public void onConfirm(int id) {
        // The id is not checked, because the delete dialog is the only OptionDialog this activity
        // builds with itself as the callback.
        deleteSelected();
        editing = false;
        checklistAdapter.setEditMode(false);
        setBottomBarVisible(editing);
        clearSelection();
        // 如果是在编辑界面删除,也需要处理总价显示
        updateTotal();
    }
    
    public void toggleSelectAll() {
        // The box is flipped first, and its new state is then copied to every item.
        selectAllCheckBox.setChecked(!selectAllCheckBox.isChecked());
        
        if (selectAllCheckBox.isChecked()) {
            for (ProductItem item : items) {
                item.setSelected(true);
            }
        } else {
            for (ProductItem item : items) {
                item.setSelected(false);
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        // The base class handles the click first, and then this activity dispatches on the view
        // id.
        super.onClick(v);
        
        int id = v.getId();
        if (id == R.id.tv_title) {
            finish();
        } else if (id == R.id.export_csv_button) {
            // Shows a tip instead of writing a CSV file with no rows.
            if (CollectionUtils2.isEmpty(items)) {
                ToastUtil2.getInstance().showToast(this, R.string.home_export_tip);
                return;
            }
            Date now = new Date();
            String nowTime = dateFormat.format(now);
            // The name is the checklist title, an underscore, the time stamp and ".csv", placed
            // under checklistDir.
            csvPath = checklistDir + getString(R.string.name_of_product_checklist) + "_" + nowTime + ".csv";
            // The file is written first, so the share that follows sends the new file.
            ChecklistExporter.getInstance().export(items, csvPath);
            shareChecklist();
        } else if(id == R.id.product_select_all){
            toggleSelectAll();
            // Redraws the list so each row's check state matches the new select-all state.
            refreshEmptyState();
            
        } else if(id == R.id.product_bottom_cancel){
            // Cancel leaves edit mode and clears the selection without removing anything.
            editing = false;
            checklistAdapter.setEditMode(false);
            setBottomBarVisible(editing);
            clearSelection();

        }  else if(id == R.id.product_action){
            showConfirmDialog();
            
        }  else if(id == R.id.right_text){
            // 进入删除编辑模式
            if (items.isEmpty()) {
                ToastUtil2.getInstance().showToast(this, getString(R.string.home_no_item_to_edit));
                return;
            }
            // Enters edit mode only when there is at least one item to act on.
            enterEditMode();
            
        } else if(id == R.id.iv_second){
            // 导出记录
            startActivity(new Intent(this, ProductChecklistHistoryActivity.class));
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_checklist);
        init();
    }
    
    /**
     * Dismissing the delete dialog changes nothing, and edit mode stays on.
     */
    @Override
    public void onCancel(int id) {
    
    }
    
    /**
     * The bottom bar and its divider are always shown or hidden together.
     */
    private void setBottomBarVisible(boolean visible) {
        if (visible) {
            bottomLayout.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
        }
        
    }
}
