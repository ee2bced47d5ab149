/*
 * Base for the store-type and package choice rows: subclasses supply only each item's title, and
 * convert highlights the row whose item is the one at the selected position, through both its
 * selected state and its text colour.
 */
package com.huawei.acceptance.modulestation.adapter;

import android.content.Context;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.modulestation.R;

import java.util.List;

import unnamed.CommonAdapter;
import unnamed.ViewHolder;

/**
 * A row of choices (store types, packages of a type) of which one is selected and drawn
 * highlighted.
 *
 * @param <T> the choice
 */
abstract class SelectableAdapter<T> extends CommonAdapter<T> {
    /**
     * Starts at 0, so the first item is highlighted until set; the setter only stores the value,
     * so the caller refreshes the list to see the change.
     */
    private int selectedPosition;

    SelectableAdapter(Context context, List<T> items) {
        super(context, items, R.layout.item_package_choice);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    abstract String titleOf(T item);

    @Override
    public void convert(ViewHolder holder, T item) {
        TextView title = holder.getView(R.id.tv_choice);
        title.setText(titleOf(item));
        // Compared by reference, so an equal but different object is not highlighted; the count
        // check keeps a stale position past the end, such as 3 with 2 items, from reaching
        // getItem.
        boolean selected = getCount() > selectedPosition && getItem(selectedPosition) == item;
        title.setSelected(selected);
        title.setTextColor(ResourceUtil.getColor(selected ? R.color.package_choice_selected : R.color.package_choice_normal));
    }
}
