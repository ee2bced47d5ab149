/*
 * Lists stored monitor history titles and lets the user open one as a detail report, or enter a
 * selection mode to delete, export or compare several. The `items` list is the shared state, and
 * `mode` decides what the option button does: 0 means no action, 1 delete, 3 export and 4 compare.
 * enterMode turns selection on and shows the option bar. onOptionClick checks the selection and
 * then either asks through a dialog, calls confirm directly, or starts the compare screen. Each of
 * those paths, and cancel, ends by setting mode back to 0 and clearing the flags. In compare mode
 * the visible rows are a filtered copy of `items`, so list positions always index that filtered
 * copy.
 */
package com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.common.PopupWindowMore;
import com.huawei.acceptance.modulewifitool.contants.commonenum.SceneTypeEnum;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.WifiMonitorResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.HistoryItem4;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil2;
import unnamed.WifiHistoryAdapter;
import unnamed.WifiMonitorExcelExporter;
import unnamed.WifiMonitorResultBuilder;
import unnamed.WifiMonitorTitleDao;

public class WifiMonitorHistoryListActivity extends BaseActivity implements View.OnClickListener,
    ConfirmCancelListener {

    private TitleBar titleBar;

    private TextView emptyText;

    private ListView listView;

    private LinearLayout optionLayout;

    private View optionView;

    private LinearLayout selectAllLayout;

    private CheckBox selectAllCheckBox;

    private TextView optionText;

    private TextView cancelText;

    private TextView exportText;

    /**
     * Created by the first refreshList that finds a non-empty list, and reused after that by
     * calling setItems.
     */
    private WifiHistoryAdapter adapter;

    private Context context;

    /**
     * One entry per stored title, rebuilt by each initView. The filtered lists hold these same
     * objects, so selection flags set through a filtered list also show up here.
     */
    private List<HistoryItem4> items = new ArrayList<>(16);

    /**
     * While true, a tap on a row toggles its selection instead of opening the detail screen.
     */
    private boolean selectMode = false;

    /**
     * The popup and its content view are built on the first showPopup call and reused after that.
     */
    private PopupWindow popupWindow = null;

    private PopupWindowMore popupMore = null;

    private WifiMonitorExcelExporter exporter;

    // 1: delete, 3: export, 4: compare
    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifitest_history);
        context = this;
        exporter = new WifiMonitorExcelExporter(this, 1);
        bindViews();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bindViews();
        initView();
    }

    private void showEmpty() {
        listView.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
        setOptionBarVisible(false);
        titleBar.hideFirstIcon();
        // This must come after setOptionBarVisible(false), because that call makes the export
        // button visible again.
        exportText.setVisibility(View.GONE);
    }

    /**
     * The option bar and the export button are never shown at the same time.
     */
    private void setOptionBarVisible(boolean visible) {
        if (visible) {
            exportText.setVisibility(View.GONE);
            optionLayout.setVisibility(View.VISIBLE);
            optionView.setVisibility(View.VISIBLE);
        } else {
            optionLayout.setVisibility(View.GONE);
            optionView.setVisibility(View.GONE);
            exportText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The adapter is created once and later refilled with setItems. In compare mode, an empty
     * filtered list shows the empty view, unless selection mode is on.
     */
    private void refreshList() {
        if (items.isEmpty()) {
            showEmpty();
            return;
        }
        List<HistoryItem4> displayItems;
        if (mode == 4) {
            displayItems = filterCompareItems();
            if (displayItems.isEmpty() && !selectMode) {
                showEmpty();
                return;
            }
        } else {
            displayItems = items;
        }
        titleBar.setFirstIcon(R.mipmap.more_white, this);
        listView.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        // The list passed on the first call stays bound until a later setItems, which is why
        // enterMode and the cancel branch push a list explicitly.
        if (adapter == null) {
            adapter = new WifiHistoryAdapter(this, displayItems);
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(displayItems);
        }
    }

    /**
     * Flips the checkbox first and then copies its new state onto every visible entry. In compare
     * mode with 5 items where 3 pass the filter, only those 3 change, but they change inside
     * `items` too.
     */
    private void toggleSelectAll() {
        List<HistoryItem4> target;
        if (mode == 4) {
            target = filterCompareItems();
        } else {
            target = items;
        }
        selectAllCheckBox.setChecked(!selectAllCheckBox.isChecked());
        int size = target.size();
        if (selectAllCheckBox.isChecked()) {
            for (int i = 0; i < size; i++) {
                target.get(i).setSelected(true);
            }
        } else {
            for (int i = 0; i < size; i++) {
                target.get(i).setSelected(false);
            }
        }
        refreshList();
    }

    /**
     * Delete confirms through a dialog that calls back into confirm, while export calls confirm
     * directly. Compare needs at least two selected items of one scene.
     */
    private void onOptionClick() {
        if (1 == mode) {
            List<HistoryItem4> selectedItems = getSelectedItems();
            if (selectedItems.isEmpty()) {
                ToastUtil2.getInstance().showToast(this, getString(R.string.acceptance_history_select_null_delete_toast));
                return;
            }
            new ConfirmDialog2(context,
                ResourceUtil.getString(R.string.acceptance_history_delete_dialog_message,
                    this), this, R.id.tv_option).show();
        } else if (3 == mode) {
            if (getSelectedItems().isEmpty()) {
                ToastUtil2.getInstance().showToast(this, getString(R.string.acceptance_history_select_null_share_toast));
                return;
            }
            confirm(R.id.tv_upload);
        } else if (4 == mode) {
            List<HistoryItem4> selectedItems = getSelectedItems();
            if (selectedItems.isEmpty() || selectedItems.size() <= 1) {
                ToastUtil2.getInstance().showToast(this, getString(R.string.acceptance_history_select_null_compare_toast));
            } else {
                if (!isSameScene(selectedItems)) {
                    ToastUtil2.getInstance().showToast(this, getString(R.string.acceptance_history_select_null_compare_same_scenes_toast));
                    return;
                }
                startCompare(selectedItems);
            }
        }
    }

    // Scene types below 3 are treated as one scene and may be compared with each other.
    private boolean isSameScene(List<HistoryItem4> selectedItems) {
        // Each type is checked only against the first item's type. For example, [1, 2] passes
        // because both are below 3, [4, 4] passes, and [1, 4] fails.
        boolean isSameScenes = true;
        int type = selectedItems.get(0).getTitle().getWifiMonitorTimes().getType();
        int size = selectedItems.size();
        for (int i = 0; i < size; i++) {
            if (type != selectedItems.get(i).getTitle().getWifiMonitorTimes().getType()) {
                if (type < 3
                    && selectedItems.get(i).getTitle().getWifiMonitorTimes().getType() < 3) {
                    continue;
                }
                isSameScenes = false;
                break;
            }
        }
        return isSameScenes;
    }

    /**
     * Reads flags from the visible list, so in compare mode any selected items hidden by the
     * filter are not counted.
     */
    private List<HistoryItem4> getSelectedItems() {
        List<HistoryItem4> selectedItems = new ArrayList<>(16);
        List<HistoryItem4> source;
        if (mode == 4) {
            source = filterCompareItems();
        } else {
            source = items;
        }
        for (int i = 0; i < source.size(); i++) {
            if (source.get(i).isSelected()) {
                selectedItems.add(source.get(i));
            }
        }
        return selectedItems;
    }

    /**
     * Keeps only types from 1 up to MINE_TYPE_MORE's type. Each call returns a new list, and its
     * order matches the filtered list that enterMode gave to the adapter, as long as `items` has
     * not changed.
     */
    private List<HistoryItem4> filterCompareItems() {
        List<HistoryItem4> compareItems = new ArrayList<>(16);
        int size = items.size();
        for (int i = 0; i < size; i++) {
            int type = items.get(i).getTitle().getWifiMonitorTimes().getType();
            if (type > 0 && type <= SceneTypeEnum.MINE_TYPE_MORE.getType()) {
                compareItems.add(items.get(i));
            }
        }
        return compareItems;
    }

    /**
     * Runs on create and again on every resume, so the list is reloaded from the DAO each time and
     * all selections are reset. A null query result is treated as empty, and the order is reversed
     * before the items are built.
     */
    private void initView() {
        List<WifiMonitorTitle> titles = new WifiMonitorTitleDao(this).queryTitlesByType(1);
        if (titles == null) {
            titles = new ArrayList<>(16);
        }
        Collections.reverse(titles);
        int size = titles.size();
        items.clear();
        for (int i = 0; i < size; i++) {
            HistoryItem4 item = new HistoryItem4();
            item.setSelected(false);
            item.setTitle(titles.get(i));
            items.add(item);
        }
        refreshList();
    }

    /**
     * `position` indexes the same list the adapter shows: the filtered copy in compare mode,
     * `items` otherwise.
     */
    private void onItemClick(AdapterView adapterView, View view, int position, long id) {
        List<HistoryItem4> currentList;
        if (mode == 4) {
            currentList = filterCompareItems();
        } else {
            currentList = items;
        }
        if (selectMode) {
            currentList.get(position).setSelected(!currentList.get(position).isSelected());
            // The select-all box stays checked only when every visible row is selected. With 3
            // rows and 2 selected it is unchecked, and selecting the third makes 3 == 3, which
            // checks it.
            boolean enableAll = getSelectedItems().size() == currentList.size();
            selectAllCheckBox.setChecked(enableAll);
            refreshList();
        } else {
            Intent intent = new Intent(this, WifiMonitorNewDetailResultActivity.class);
            WifiMonitorResult result = new WifiMonitorResultBuilder().build(context, currentList.get(position)
                .getTitle());
            // The builder can return null for a title whose data cannot be assembled, so a toast
            // is shown instead of opening the detail screen.
            if (result == null) {
                ToastUtil2 toastUtil2 = ToastUtil2.getInstance();
                Context context = this.context;
                toastUtil2.showToast(context, ResourceUtil.getString(R.string.data_does_not_exist, context));
                return;
            }
            intent.putExtra("WifiMonitorResult", result);
            startActivity(intent);
        }
    }

    /**
     * Sends the selected titles as a serializable ArrayList under the key that the compare screen
     * reads, then leaves selection mode.
     */
    private void startCompare(List<HistoryItem4> selectedItems) {
        Intent intent = new Intent(this, WifiMonitorHistoryReportCompareActivity.class);
        ArrayList<WifiMonitorTitle> titleList = new ArrayList<>();
        int selectedSize = selectedItems.size();
        for (int i = 0; i < selectedSize; i++) {
            titleList.add(selectedItems.get(i).getTitle());
        }
        intent.putExtra("WifiMonitorCompareResult", titleList);
        startActivity(intent);
        selectMode = false;
        mode = 0;
        adapter.setSelectMode(false);
        setOptionBarVisible(selectMode);
        clearSelection();
    }

    private void deleteSelected() {
        int size = items.size();
        WifiMonitorTitleDao dao = new WifiMonitorTitleDao(context);
        // Walks backwards so that removing an element does not shift the indices still to be
        // visited. Each selected title is deleted from storage before it is dropped from the list.
        for (int i = size - 1; i >= 0; i--) {
            if (items.get(i).isSelected()) {
                dao.deleteTitle(items.get(i).getTitle());
                items.remove(i);
            }
        }
        refreshList();
        ToastUtil2.getInstance().showToast(context, getString(R.string.acceptance_history_delete_finish_toast));
    }

    /**
     * Clears the flags on every item, not only the visible ones. The list is not redrawn here.
     */
    private void clearSelection() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(false);
        }
        selectAllCheckBox.setChecked(false);
    }

    /**
     * Looks up all views again and re-registers their listeners. Both are needed on every resume
     * because initView runs again.
     */
    private void bindViews() {
        emptyText = (TextView) findViewById(R.id.tv_no_history);
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(getString(R.string.acceptance_history_page_title), this);
        listView = (ListView) findViewById(R.id.lv_ssid);
        setItemClickListener();
        optionLayout = (LinearLayout) findViewById(R.id.ll_option);
        optionView = findViewById(R.id.view_option);
        selectAllLayout = (LinearLayout) findViewById(R.id.ll_select_all);
        selectAllCheckBox = (CheckBox) findViewById(R.id.cb_select_all);
        selectAllLayout.setOnClickListener(this);
        optionText = (TextView) findViewById(R.id.tv_option);
        optionText.setOnClickListener(this);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);
        exportText = (TextView) findViewById(R.id.wifi_history_export);
        exportText.setOnClickListener(this);
    }

    private void setItemClickListener() {
        listView.setOnItemClickListener((adapterView, view, position, id) -> onItemClick(adapterView, view, position, id));
    }

    /**
     * The popup's second item leads to compare mode and its third to delete mode, through onClick.
     * It is only shown when not already visible.
     */
    private void showPopup(View view) {
        if (popupMore == null) {
            popupMore = new PopupWindowMore(this);
            popupMore.setSecondItem(R.mipmap.compare, this);
            popupMore.setThirdItem(R.mipmap.title_delete_icon, this);
        }
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupMore, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(view);
        }
    }

    /**
     * Copies `items` and removes unselected entries from the back, so the export keeps the list
     * order. The success toast is shown after exportExcel returns, with no check of its outcome.
     */
    private void exportSelected() {
        List<HistoryItem4> selectedItems = new ArrayList<>();
        selectedItems.addAll(items);
        for (int i = selectedItems.size() - 1; i >= 0; i--) {
            if (!selectedItems.get(i).isSelected()) {
                selectedItems.remove(i);
            }
        }
        exporter.exportExcel(selectedItems);
        ToastUtil2.getInstance().showToast(context, getString(R.string.acceptance_export_success_toast));
    }

    /**
     * Dismissing the delete dialog leaves both the mode and the current selections unchanged.
     */
    @Override
    public void cancel(int flag) {

    }

    /**
     * `flag` is ignored; `mode` alone decides whether to delete or export.
     */
    @Override
    public void confirm(int flag) {
        if (mode == 1) {
            deleteSelected();
        } else if (mode == 3) {
            exportSelected();
        }
        selectMode = false;
        mode = 0;
        adapter.setSelectMode(false);
        setOptionBarVisible(selectMode);
        // setOptionBarVisible(false) has just shown the export button, so it is hidden again when
        // nothing is left to export.
        if (items.isEmpty()) {
            exportText.setVisibility(View.GONE);
        }
        clearSelection();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.more_second) {
            enterMode(4);
        } else if (viewId == R.id.tv_title) {
            onBackPressed();
        } else if (viewId == R.id.iv_first) {
            showPopup(v);
        } else if (viewId == R.id.more_third) {
            enterMode(1);
        } else if (viewId == R.id.tv_option) {
            onOptionClick();
        } else if (viewId == R.id.tv_cancel) {
            mode = 0;
            selectMode = false;
            // Gives the full list back to the adapter, since compare mode may have left it holding
            // the filtered copy.
            adapter.setItems(items);
            adapter.setSelectMode(selectMode);
            setOptionBarVisible(selectMode);
            clearSelection();
        } else if (viewId == R.id.ll_select_all) {
            toggleSelectAll();
        } else if (viewId == R.id.wifi_history_export) {
            enterMode(3);
        }
    }

    /**
     * Closes the popup if it was open, sets the option button's label for the new mode and gives
     * the adapter the list that mode works on. Modes other than 1, 3 and 4 keep the previous label
     * and list.
     */
    private void enterMode(int newMode) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        mode = newMode;
        if (mode == 1) {
            optionText.setText(ResourceUtil.getString(R.string.acceptance_history_delete, this));
            adapter.setItems(items);
        } else if (mode == 3) {
            optionText.setText(ResourceUtil.getString(R.string.acceptance_export_report, this));
            adapter.setItems(items);
        } else if (mode == 4) {
            optionText.setText(ResourceUtil.getString(R.string.acceptance_export_compare, this));
            adapter.setItems(filterCompareItems());
        }
        selectMode = true;
        adapter.setSelectMode(true);
        setOptionBarVisible(selectMode);
    }
}
