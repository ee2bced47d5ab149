/*
 * Lets the user choose the four tools shown in their toolbox grid and reorder them by dragging,
 * next to an expandable list of the other tools. The selection lives in static lists that the
 * static addTool and removeTool entry points share, so adapters can change it without an activity
 * reference, and each change refreshes both views. Entering edit mode swaps the list to all tools
 * with the chosen ones marked. Confirm saves exactly four under the "Tool_Users" key. Leaving edit
 * mode reloads the saved list and rebuilds the remaining-tools group.
 */
package com.huawei.acceptance.moduleu.toolbox.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.toolbox.drag.DragGridView;
import com.huawei.acceptance.libcommon.toolbox.entity.MenuEntity;
import com.huawei.acceptance.moduleu.toolbox.adapter.ToolGroupAdapter;
import unnamed.MenuAdapter;
import unnamed.MenuListener;
import unnamed.ToolMenuFactory;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog;
import com.huawei.acceptance.libcommon.tools.click.ClickGuard;
import unnamed.ToastUtil2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 菜单修改界面
 */
public class MenuManageActivity extends BaseActivity implements MenuListener {
    private ExpandableListView expandableListView;

    /**
     * Static so the static addTool and removeTool can refresh the list; null until
     * initExpandableList runs and again after onDestroy.
     */
    private static ToolGroupAdapter groupAdapter;

    private static DragGridView gridView;

    private static MenuAdapter gridAdapter;

    /**
     * Backing list for groupAdapter. It is cleared before each rebuild and then holds one group:
     * the all-tools group in edit mode, or the remaining-tools group otherwise.
     */
    private static List<MenuEntity> allGroups = new ArrayList<>(10);

    /**
     * The user's current, possibly unsaved, choice. addTool caps it at four, and it must hold
     * exactly four to be saved. Being static, it outlives an activity instance.
     */
    private static List<MenuEntity> selectedTools = new ArrayList<>(10);

    private TextView dragTip;

    /**
     * Set when the edit image is tapped and cleared in exitEditMode; onResume skips rebuilding
     * while it is set.
     */
    private boolean editMode = false;

    /**
     * Used by the static addTool to show its toast; set in onCreate and cleared in onDestroy only
     * by the instance that set it.
     */
    private static Context context;

    private static TextView emptyTip;

    private View editImage;

    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilding here would reload the saved tools over an in-progress selection, so it only
        // happens outside edit mode.
        if (!editMode) {
            initViews();

            initExpandableList();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        context = this;
        setContentView(R.layout.activity_menu_manage);

        // These two views are looked up once here; the remaining views are looked up in initViews
        // on each resume.
        emptyTip = (TextView) findViewById(R.id.txt_tip);
        gridView = (DragGridView) findViewById(R.id.gridview);
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced the static references, so they are cleared
        // only while this instance still owns context.
        if (context == this) {
            context = null;
            emptyTip = null;
            gridView = null;
            gridAdapter = null;
            groupAdapter = null;
        }
        super.onDestroy();
    }

    private void initViews() {
        final View layoutEdit = findViewById(R.id.layout_edit);
        View txtCancel = findViewById(R.id.txt_cancel);
        View txtConfirm = findViewById(R.id.txt_confirm);
        txtCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickGuard reports as too fast are dropped; the same guard fronts
                // every click handler in this screen.
                if (ClickGuard.isFastClick()) {
                    return;
                } else {
                    // Cancel discards unsaved changes, because exitEditMode reloads the saved
                    // tools.
                    exitEditMode(layoutEdit);
                }
            }
        });
        txtConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                } else {
                    // Saving needs exactly four tools; with three chosen, for example, the toast
                    // is shown and edit mode stays on.
                    if (selectedTools == null || selectedTools.size() != 4) {
                        Toast.makeText(MenuManageActivity.this,
                                getString(R.string.acceptance_tool_default4), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Saved before exitEditMode so that its reload of "Tool_Users" picks up the
                    // new list.
                    ToolMenuFactory.saveMenus(selectedTools, "Tool_Users", MenuManageActivity.this);

                    exitEditMode(layoutEdit);
                }
            }
        });
        editImage = findViewById(R.id.imgEdit);
        TitleBar title = (TitleBar) findViewById(R.id.title_bar);
        title.setTitleWithBack(getString(R.string.acceptance_my_toolbox), new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                } else {
                    // Leaving by the title back arrow in edit mode asks first: confirm saves and
                    // closes only with four tools, and cancel keeps editing.
                    if (editMode) {
                        ConfirmDialog mConfirmDialog = new ConfirmDialog(MenuManageActivity.this,
                                getString(R.string.acceptance_tool_save_tip), new ConfirmCancelListener() {

                            @Override
                            public void confirm(int id) {
                                if (selectedTools == null || selectedTools.size() != 4) {
                                    Toast.makeText(
                                            MenuManageActivity.this,
                                            getString(R.string.acceptance_tool_default4),
                                            Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                ToolMenuFactory.saveMenus(selectedTools, "Tool_Users",
                                        MenuManageActivity.this);

                                exitEditMode(layoutEdit);
                                finish();
                            }

                            @Override
                            public void cancel(int id) {

                            }
                        }, 0);
                        mConfirmDialog.show();
                    } else {
                        finish();
                    }
                }
            }
        });

        editImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick()) {
                    return;
                } else {
                    // The flag is set before the group is rebuilt, so later resume and click
                    // handlers see edit mode.
                    editMode = true;
                    layoutEdit.setVisibility(View.VISIBLE);
                    // Replaces the single group with all tools, marking the ones already chosen.
                    buildSelectedGroup();

                    enterEditMode();
                }
            }
        });

        dragTip = (TextView) findViewById(R.id.tv_drag_tip);

        List<MenuEntity> users = ToolMenuFactory.loadMenus("Tool_Users", this);
        // If nothing is saved under "Tool_Users", selectedTools keeps its current contents, which
        // may come from an earlier instance because the list is static.
        if (!users.isEmpty()) {
            selectedTools.clear();
            selectedTools.addAll(users);
        }

        gridAdapter = new MenuAdapter(this, selectedTools, this);
        gridView.setAdapter(gridAdapter);

        // Must follow the gridAdapter assignment above, since it notifies that adapter.
        updateGridVisibility();

        gridView.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickGuard.isFastClick()) {
                    return false;
                } else {
                    // Dragging starts only in edit mode; the handler always returns false, leaving
                    // the long click unconsumed.
                    if (editMode) {
                        enterEditMode();
                        gridView.startDrag(position);
                    }
                }
                return false;
            }
        });

        gridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (ClickGuard.isFastClick()) {
                    return;
                } else {
                    // In edit mode a tap does nothing; outside it, the tapped tool's id is passed
                    // to ToolMenuFactory.notifyTool.
                    if (editMode) {
                        return;
                    }
                    MenuEntity item = gridAdapter.getItem(position);
                    ToolMenuFactory.notifyTool(MenuManageActivity.this, item.getId());
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back in edit mode asks first; here confirm only closes the screen, without the save
            // that the title-bar path performs.
            if (editMode) {
                ConfirmDialog mConfirmDialog = new ConfirmDialog(this, getString(R.string
                        .acceptance_tool_save_tip), new ConfirmCancelListener() {

                    @Override
                    public void confirm(int id) {
                        finish();
                    }

                    @Override
                    public void cancel(int id) {

                    }
                }, 0);
                mConfirmDialog.show();
                // Consumed so the system does not also handle back while the dialog is open.
                return true;
            } else {
                // After finish() the event still falls through to super.onKeyDown.
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 进入编辑模式
     */
    private void enterEditMode() {
        gridAdapter.enterEditMode();
        // groupAdapter is null until initExpandableList has run.
        if (groupAdapter != null) {
            groupAdapter.startEdit();
        }
        dragTip.setVisibility(View.VISIBLE);
    }

    /**
     * 退出编辑
     */
    private void exitEditMode(View layoutEdit) {
        layoutEdit.setVisibility(View.GONE);
        editMode = false;
        gridAdapter.exitEditMode();
        if (groupAdapter != null) {
            groupAdapter.stopEdit();
        }
        dragTip.setVisibility(View.INVISIBLE);

        // Reloading from storage drops unsaved additions and removals; after a confirm it brings
        // back the list just saved.
        selectedTools.clear();
        selectedTools.addAll(ToolMenuFactory.loadMenus("Tool_Users", this));
        gridAdapter.notifyDataSetChanged();
        // The list switches back from all tools to only the tools not chosen.
        buildMoreGroup();
        groupAdapter.notifyDataSetChanged();
    }

    private void initExpandableList() {
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        expandableListView.setGroupIndicator(null);

        buildMoreGroup();

        groupAdapter = new ToolGroupAdapter(this, allGroups);
        expandableListView.setAdapter(groupAdapter);
        int groupCount = groupAdapter.getGroupCount();
        // Every group is expanded, and the group click handler below returns true, so tapping a
        // group cannot collapse it.
        for (int i = 0; i < groupCount; i++) {
            expandableListView.expandGroup(i);
        }

        expandableListView.setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true;
            }
        });
    }

    /**
     * All the tools: the home stores them by group (MainActivity's tool lists), none under one key.
     */
    private List<MenuEntity> loadAllTools() {
        List<MenuEntity> all = new ArrayList<>(32);
        // The result concatenates the eight stored group keys in this fixed order, so a tool
        // stored under two keys appears twice.
        for (String group : new String[] {"Tool_NetSetting", "Tool_OPEN_CONFIG", "Tool_Project Delivery",
            "Tool_WIFI_COVER", "Tool_BUSINESS_TEST", "Tool_SECNES_TEST", "Tool_MANU_CUSTOM", "Tool_STATION"}) {
            all.addAll(ToolMenuFactory.loadMenus(group, this));
        }
        return all;
    }

    // 创建全部条目
    private void buildSelectedGroup() {
        allGroups.clear();
        List<MenuEntity> allCheckedList = loadAllTools();
        MenuEntity itemSelectedGroup = new MenuEntity();
        itemSelectedGroup.setTitle(getString(R.string.acceptance_all_tools));
        List<MenuEntity> newCheckedList = new ArrayList<MenuEntity>(10);
        newCheckedList.addAll(allCheckedList);
        int totalItem = newCheckedList.size();
        int selectedItem = selectedTools.size();
        // Marks each tool whose id matches a chosen one and keeps every tool in the list; with 20
        // tools and 4 chosen, 20 are shown and 4 are marked.
        for (int i = 0; i < totalItem; i++) {
            for (int j = 0; j < selectedItem; j++) {
                if (newCheckedList.get(i).getId().equals(selectedTools.get(j).getId())) {
                    newCheckedList.get(i).setSelect(true);
                }
            }
        }
        itemSelectedGroup.setChilds(newCheckedList);
        allGroups.add(itemSelectedGroup);
    }

    // 创建其更多
    private void buildMoreGroup() {
        allGroups.clear();
        List<MenuEntity> users = loadAllTools();
        MenuEntity itemMoreGroup = new MenuEntity();
        itemMoreGroup.setTitle(getString(R.string.acceptance_tool_more));
        List<MenuEntity> myCheckedList = new ArrayList<MenuEntity>(16);
        myCheckedList.addAll(users);
        int itemSelected = selectedTools.size();
        // Removes every tool whose id matches a chosen one, through the iterator so the list can
        // shrink during the loop; with 20 tools and 4 chosen, 16 remain.
        Iterator<MenuEntity> it2 = myCheckedList.iterator();
        while (it2.hasNext()) {
            MenuEntity nextItem = it2.next();
            for (int i = 0; i < itemSelected; i++) {
                if (nextItem.getId().equals(selectedTools.get(i).getId())) {
                    it2.remove();
                }
            }
        }
        itemMoreGroup.setChilds(myCheckedList);
        allGroups.add(itemMoreGroup);
    }

    // 删除用户条目
    public static void removeTool(MenuEntity rmvItem) {
        // Removes every entry with this id, not just the first, and then clears the mark on
        // matching entries in the list group.
        Iterator<MenuEntity> it3 = selectedTools.iterator();
        String id = rmvItem.getId();
        while (it3.hasNext()) {
            MenuEntity next = it3.next();
            if (next.getId().equals(id)) {
                it3.remove();
            }
        }

        int groupCount = allGroups.size();
        for (int i = 0; i < groupCount; i++) {
            int childrenCount = allGroups.get(i).getChilds().size();
            for (int j = 0; j < childrenCount; j++) {
                if (allGroups.get(i).getChilds().get(j).getId().equals(rmvItem.getId())) {
                    allGroups.get(i).getChilds().get(j).setSelect(false);
                }
            }
        }
        // groupAdapter is null if the list was never built, and again after onDestroy.
        if (groupAdapter != null) {
            groupAdapter.notifyDataSetChanged();
        }
        updateGridVisibility();
    }

    // 增加用户条目(最多4个)
    public static void addTool(MenuEntity addItem) {
        // A fifth tool is refused with a toast and the list stays unchanged.
        if (selectedTools.size() >= 4) {
            ToastUtil2.getInstance().showToast(context, context.getString(R.string.acceptance_tool_max4));
        } else {
            selectedTools.add(addItem);
            int groupCount = allGroups.size();
            for (int i = 0; i < groupCount; i++) {
                int childrenCount = allGroups.get(i).getChilds().size();
                for (int j = 0; j < childrenCount; j++) {
                    if (allGroups.get(i).getChilds().get(j).getId().equals(addItem.getId())) {
                        allGroups.get(i).getChilds().get(j).setSelect(true);
                    }
                }
            }
            groupAdapter.notifyDataSetChanged();

            updateGridVisibility();
        }
    }

    /**
     * A tool's mark in the user's grid removes it; the group lists add and remove through
     * ToolGroupAdapter.
     */
    @Override
    public void onMenuChanged(MenuEntity menuEntity) {
        removeTool(menuEntity);
    }

    /**
     * Called with a tool to add to the user's grid; the four-tool limit is enforced in addTool.
     */
    @Override
    public void onMenuSelected(MenuEntity menuEntity) {
        addTool(menuEntity);
    }

    private static void updateGridVisibility() {
        gridAdapter.notifyDataSetChanged();
        // An empty selection hides the grid and shows the empty-state text instead.
        if (selectedTools.isEmpty()) {
            gridView.setVisibility(View.GONE);
            emptyTip.setVisibility(View.VISIBLE);
        } else {
            emptyTip.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        }
    }

}
