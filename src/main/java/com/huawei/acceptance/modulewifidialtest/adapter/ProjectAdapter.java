/*
 * Lists projects by name and time, with a selection mode in which each row shows a checkbox. In
 * selection mode, a tap flips the row's checkbox, copies the new state into the DialTestInfoTitle
 * and adjusts a running selected count. Every tap, in either mode, is then passed to the
 * registered OnItemClickListener. isAllSelected compares that count with the list size.
 */
package com.huawei.acceptance.modulewifidialtest.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.datacommon.database.bean.DialTestInfoTitle;
import com.huawei.acceptance.modulewifidialtest.R;

import java.util.List;

/**
 * 工程列表适配器
 */
public class ProjectAdapter extends RecyclerView.Adapter<ProjectAdapter.ViewHolder> {
    /**
     * Must be non-null, because getItemCount and isAllSelected call size() without a check.
     */
    private List<DialTestInfoTitle> items;

    /**
     * Checkbox visibility follows this flag only on the next bind, while the click handler reads
     * it at the moment of the click.
     */
    private boolean selectionMode = false;

    /**
     * Counts checks made by taps since the last clearSelection; it is not recomputed from the
     * items' checked flags.
     */
    private int selectedCount = 0;

    private OnItemClickListener listener;


    public interface OnItemClickListener {
        void onItemClick(View view, int position, DialTestInfoTitle dialTestInfoTitle);
    }

    public ProjectAdapter(List<DialTestInfoTitle> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.project_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.projectName.setText(items.get(position).getProjectName());
        holder.time.setText(items.get(position).getTime());
        holder.checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(items.get(position).isChecked());
        // position is the value captured at bind time, and the listener receives that same value.
        holder.itemView.setOnClickListener(view -> {
            if (isSelectionMode()) {
                // The checkbox is flipped first and the item copies its new state, so the count
                // goes up by one on a check and down by one on an uncheck.
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
                items.get(position).setChecked(holder.checkBox.isChecked());
                if (holder.checkBox.isChecked()) {
                    selectedCount++;
                } else {
                    selectedCount--;
                }
            }

            if (listener != null) {
                listener.onItemClick(view, position, items.get(position));
            }
        });
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setProjects(List<DialTestInfoTitle> items) {
        this.items = items;
    }

    public List<DialTestInfoTitle> getProjects() {
        return items;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * Resets only the counter; the items' checked flags are left as they are.
     */
    public void clearSelection() {
        selectedCount = 0;
    }

    /**
     * With 3 items, checking all three by tap makes the count 3, so this returns true. Unchecking
     * one drops the count to 2.
     */
    public boolean isAllSelected() {
        return selectedCount == items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView projectName;

        private final TextView time;

        private final CheckBox checkBox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            projectName = itemView.findViewById(R.id.projectName);
            time = itemView.findViewById(R.id.time);
            checkBox = itemView.findViewById(R.id.cb_item);
        }
    }
}
