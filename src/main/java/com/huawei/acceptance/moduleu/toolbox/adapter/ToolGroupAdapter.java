/*
 * Backs an expandable list in which each group has exactly one child: a four-column grid of that
 * group's tools. startEdit and stopEdit flip a flag shared by all groups and redraw the list;
 * every grid adapter is built with the flag's current value. The adapter also serves as each
 * grid's MenuListener: onMenuSelected passes a tool to MenuManageActivity.addTool and
 * onMenuChanged passes it to removeTool.
 */
package com.huawei.acceptance.moduleu.toolbox.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.toolbox.entity.MenuEntity;
import com.huawei.acceptance.libcommon.toolbox.widget.MyGridView;
import com.huawei.acceptance.moduleu.toolbox.ui.MenuManageActivity;

import java.util.List;

import unnamed.MenuGridAdapter;
import unnamed.MenuListener;

/**
 * Groups of the tool menu manager: each group shows its title, and its tools as one grid. In edit
 * mode a tool's mark adds it to the user's tools or removes it.
 */
public class ToolGroupAdapter extends BaseExpandableListAdapter implements MenuListener {
    private final Context context;

    /**
     * One entry per group; each entry's tools come from its getChilds.
     */
    private final List<MenuEntity> groups;

    /**
     * Read only when a grid is built, so a change reaches the grids through the redraw that
     * startEdit and stopEdit trigger.
     */
    private boolean editMode;

    public ToolGroupAdapter(Context context, List<MenuEntity> groups) {
        this.context = context;
        this.groups = groups;
    }

    public void startEdit() {
        editMode = true;
        notifyDataSetChanged();
    }

    public void stopEdit() {
        editMode = false;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always 1, because the single child is the grid holding all of the group's tools.
        return 1;
    }

    @Override
    public MenuEntity getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public List<MenuEntity> getChild(int groupPosition, int childPosition) {
        // childPosition is ignored because 0 is the only child position.
        return groups.get(groupPosition).getChilds();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Always 0, because there is one child per group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses the offered view only when it is a TextView; otherwise it creates a new one.
        TextView title = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Converts 48 dp to pixels; for example, density 2.0 gives a minimum height of 96 px.
        title.setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
        title.setText(getGroup(groupPosition).getTitle(context));
        return title;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
        ViewGroup parent) {
        // The grid is reused, but a new MenuGridAdapter is set on every call so the current edit
        // flag and tool list take effect.
        MyGridView grid = convertView instanceof MyGridView ? (MyGridView) convertView : new MyGridView(context, null);
        grid.setNumColumns(4);
        grid.setAdapter(new MenuGridAdapter(context, getChild(groupPosition, childPosition), editMode, this));
        return grid;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The child row itself cannot be selected; taps are left to the grid's items.
        return false;
    }

    @Override
    public void onMenuSelected(MenuEntity menuEntity) {
        // Adds the chosen tool to the user's tools.
        MenuManageActivity.addTool(menuEntity);
    }

    @Override
    public void onMenuChanged(MenuEntity menuEntity) {
        // Removes the tool from the user's tools.
        MenuManageActivity.removeTool(menuEntity);
    }
}
