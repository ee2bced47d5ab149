/*
 * Lists saved packages by name, with a checkbox that appears only in edit mode; its checked state
 * is read from each item's selected flag, so the caller changes that flag and refreshes the list.
 */
package com.huawei.acceptance.modulestation.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.bean.DevicesPackageInfoSelectBean;

import java.util.List;

import unnamed.CommonAdapter;
import unnamed.ViewHolder;

/**
 * The saved packages; in edit mode each row shows whether it is selected for deletion.
 */
public class SelectPackageAdapter extends CommonAdapter<DevicesPackageInfoSelectBean> {
    /**
     * Starts false, so the checkboxes stay hidden until setEditMode(true).
     */
    private boolean editMode;

    public SelectPackageAdapter(Context context, List<DevicesPackageInfoSelectBean> packages) {
        super(context, packages, R.layout.item_select_package);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Redraws every row so that checkbox visibility follows the new mode at once.
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, DevicesPackageInfoSelectBean item) {
        ((TextView) holder.getView(R.id.tv_package_name)).setText(item.getDevicesPackageInfo().getName());
        CheckBox check = holder.getView(R.id.cb_select);
        check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // The checked state is set even while the box is hidden, so a recycled row always shows
        // its own item's flag.
        check.setChecked(item.isSelected());
    }
}
