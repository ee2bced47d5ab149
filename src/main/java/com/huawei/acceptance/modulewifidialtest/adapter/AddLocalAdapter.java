/*
 * Shows a list of AddLoaclBean entries and tracks two separate kinds of selection on them: one
 * highlighted item in normal mode, and a set of delete-checked items in delete mode.
 * onBindViewHolder gives each row a click handler that branches on deleteMode, so after
 * setDeleteMode the caller must refresh the list before the checkbox visibility changes.
 * selectedPosition and checkedCount are changed only by the adapter's own methods and are never
 * recomputed from the beans, which is why callers reset the counter with resetCheckedCount. Items
 * whose count is above zero cannot be checked for deletion.
 */
package com.huawei.acceptance.modulewifidialtest.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.ToastUtil2;
import com.huawei.acceptance.modulewifidialtest.R;
import com.huawei.acceptance.modulewifidialtest.bean.AddLoaclBean;

import java.util.List;

public class AddLocalAdapter extends RecyclerView.Adapter<AddLocalAdapter.ViewHolder> {

    private List<AddLoaclBean> items;
    private Context context;
    private OnItemCheckListener listener;
    /**
     * -1 means no highlighted row; otherwise it is the index in items of the row last turned on by
     * a tap.
     */
    private int selectedPosition = -1; // 初始无选中
    private boolean deleteMode = false;
    /**
     * A running total changed by +1 or -1 on each delete-mode toggle; it is not derived from the
     * beans' deleteChecked flags.
     */
    private int checkedCount = 0;

    public AddLocalAdapter(List<AddLoaclBean> items, Context context) {
        this.items = items;
        this.context = context;

    }
    public void setListener(OnItemCheckListener listener) {
        this.listener = listener;
    }

    public void resetCheckedCount() {
        checkedCount = 0;
    }

    /**
     * Advances selectedPosition, toggles the selected flag of the item at that index only when the
     * index is at least 1, and then sets selectedPosition to 0 in every case; starting from -1,
     * nothing is toggled and the index ends at 0.
     */
    public void selectNextItem() {
        selectedPosition += 1;

        if (selectedPosition >=1) {
            items.get(selectedPosition).setSelected(!items.get(selectedPosition).isSelected());
            notifyItemChanged(selectedPosition);
        }
        selectedPosition = 0;
    }


    /**
     * With no selection, returns a new bean built from an empty string instead of null, so callers
     * can always call methods on the result.
     */
    public AddLoaclBean getSelectedItem() {
        if (selectedPosition == -1) {
            return new AddLoaclBean("");
        } else {
            return items.get(selectedPosition);
        }
    }

    /**
     * Counts items with a count of 0, which are the only items whose delete checkbox is enabled.
     */
    public int countEmptyItems() {
        int count = 0;
        for (AddLoaclBean item : items) {
            if (item.getCount() == 0) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the list the adapter renders, so changes the caller makes appear after the next
     * notify call.
     */
    public List<AddLoaclBean> getItems() {
        return items;
    }



    public int getCheckedCount() {
        return checkedCount;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AddLoaclBean item = items.get(position);
        holder.nameText.setText(item.getName());
        holder.updateSelectionStyle(item.isSelected()); // 更新选中状态样式

        // 控制删除模式下复选框的显示
        holder.checkBox.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(item.isDeleteChecked()); // 同步选中状态
        // A zero count is still written but hidden with INVISIBLE, which keeps its space so rows
        // with and without a count line up.
        if (item.getCount() == 0) {
            holder.countText.setVisibility(View.INVISIBLE);
            holder.countText.setText("0" + context.getString(R.string.piece));
        }else {
            holder.countText.setVisibility(View.VISIBLE);
            holder.countText.setText(item.getCount() + context.getString(R.string.piece));
        }

        // Enables the checkbox only for counts of 0 or less; the row click below applies the same
        // rule with a toast, because toggling is driven by the row and not by the checkbox.
        holder.checkBox.setEnabled(item.getCount() <= 0);


        // Each bind replaces the row's listener, so a recycled view acts on the item it now shows.
        holder.itemView.setOnClickListener(v -> {

            if (deleteMode) {
                if (item.getCount() > 0) {
                    ToastUtil2.getInstance().showToast(context, context.getString(R.string.select_delete_tip));
                    return;
                }
                // 删除模式下切换复选框状态
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
                items.get(position).setDeleteChecked(holder.checkBox.isChecked());

                // For example, checking two rows and then unchecking one leaves checkedCount at 1.
                if (holder.checkBox.isChecked()) {
                    checkedCount++;
                } else {
                    checkedCount--;
                }
                if (listener != null) {
                    listener.onItemChecked(v, position, item);
                }


            } else {
                // 单选逻辑：先取消之前选中的项
                if (selectedPosition >= 0 && selectedPosition != position) {
                    items.get(selectedPosition).setSelected(!items.get(selectedPosition).isSelected());
                    notifyItemChanged(selectedPosition);

                }
                // 切换选中状态：如果点击的是已选中的item，则取消选中
                items.get(position).setSelected(!items.get(position).isSelected());
                notifyItemChanged(position);
                // Tapping the highlighted row again clears the selection to -1. For example, with
                // selectedPosition 2, tapping row 5 turns item 2 off and item 5 on, and
                // selectedPosition becomes 5.
                selectedPosition = (selectedPosition == position) ? -1 : position;
            }


        });




        // 将 position 存储在 itemView 的 Tag 中
        holder.itemView.setTag(position);
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())

                .inflate(R.layout.aul_dialtest_add_local_item, parent, false);
        return new ViewHolder(itemView);
    }



    // 清除选中状态的方法
    public void clearSelection() {
        // Toggles the highlighted item off and redraws it before the index is forgotten.
        if (selectedPosition >= 0) {
            items.get(selectedPosition).setSelected(!items.get(selectedPosition).isSelected());
            notifyItemChanged(selectedPosition);
        }
        selectedPosition = -1;
    }


    /**
     * Only stores the flag; existing rows keep their checkbox visibility until they are rebound.
     */
    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText, countText;
        private ImageView locationBg, selectedIcon;
        private CheckBox checkBox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_item);
            nameText = itemView.findViewById(R.id.dial_local_text);
            locationBg = itemView.findViewById(R.id.location_bg);
            selectedIcon = itemView.findViewById(R.id.selected_check);
            countText  = itemView.findViewById(R.id.dial_local_count);
        }

        /**
         * Switches the row between the highlighted and plain look: background image, check icon
         * (INVISIBLE keeps its space) and name color.
         */
        public void updateSelectionStyle(boolean isSelected) {
            if (isSelected) {
                locationBg.setImageResource(R.drawable.ic_boce_location);
                selectedIcon.setVisibility(View.VISIBLE);
                nameText.setTextColor(Color.parseColor("#228AFF"));
            } else {
                locationBg.setImageResource(R.drawable.ic_boce_location_unselected);
                selectedIcon.setVisibility(View.INVISIBLE);
                nameText.setTextColor(Color.parseColor("#000000"));
            }
        }
    }




    /**
     * Called after each accepted delete-mode toggle, with the bean whose deleteChecked flag was
     * just updated; taps in normal mode do not call it.
     */
    public interface OnItemCheckListener {
        void onItemChecked(View view, int position, AddLoaclBean bean);
    }
}
