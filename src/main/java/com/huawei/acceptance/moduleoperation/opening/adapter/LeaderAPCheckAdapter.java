/*
 * Shows a list of RoamHandler entries as tappable rows with a check box, model, work mode, fit
 * value and a delivery status. The item count, the view type and holder creation work together: an
 * empty list yields one row of type 0 built as EmptyViewHolder, while a non-empty list yields one
 * type-1 CheckViewHolder row per entry. Tapping a row flips the checked flag stored on the
 * RoamHandler itself and hands the whole list to the CheckChangeListener, so the selection state
 * survives rebinds because it lives on the list objects.
 */
package com.huawei.acceptance.moduleoperation.opening.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.moduleoperation.R;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import unnamed.CollectionUtils2;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.RoamHandler;

/**
 * Lists RoamHandler rows, each with a check box. When items is empty, one placeholder row is shown
 * instead.
 */
public class LeaderAPCheckAdapter extends RecyclerView.Adapter{


    /**
     * Used to resolve the label strings put before the model and the work mode, and the status
     * text.
     */
    private Context context;

    /**
     * Replacing this list through the setter does not refresh the view by itself; the caller has
     * to notify the adapter.
     */
    @Getter
    @Setter
    private List<RoamHandler> items = new ArrayList<>();

    @Setter
    private CheckChangeListener listener;

    public LeaderAPCheckAdapter(Context context) {
        this.context = context;
    }

    /**
     * Holds the row's views, looked up once when the row is inflated so binding does not search
     * the layout again.
     */
    static class CheckViewHolder extends RecyclerView.ViewHolder {
        TextView fileName;
        TextView apType;
        CheckBox checkBox;
        TextView modeText;
        TextView fitText;
        TextView statusText;

        public CheckViewHolder(View itemView) {
            super(itemView);
            fileName = itemView.findViewById(R.id.file_name);
            apType = itemView.findViewById(R.id.ap_type);
            checkBox = itemView.findViewById(R.id.check_ap);
            modeText = itemView.findViewById(R.id.txt_mode);
            fitText = itemView.findViewById(R.id.txt_fit);
            statusText = itemView.findViewById(R.id.ap_status);
        }
    }


    @Override
    public int getItemCount() {
        // an empty list still shows one placeholder row
        if (items.size() <= 0) {
            return 1;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for any non-empty list and 0 otherwise, so the single row of an empty list
        // gets the placeholder type.
        if (!CollectionUtils2.isEmpty(items)) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The placeholder row is not a CheckViewHolder, so binding returns here before
        // items.get(position) could be called on an empty list.
        if (!(holder instanceof CheckViewHolder)) {
            return;
        }
        CheckViewHolder viewHolder = (CheckViewHolder)holder;
        RoamHandler handler = items.get(position);
        viewHolder.checkBox.setChecked(handler.isChecked());
        viewHolder.fileName.setText(handler.getName());
        viewHolder.apType.setText(ResourceUtil.getString(R.string.warn_devices_model, context) + handler.getModel());
        viewHolder.fitText.setText(String.valueOf(handler.getFit()));
        viewHolder.modeText.setText(context.getString(R.string.aum_opera_work_mode) + handler.getWorkMode());
        String status = handler.getStatus();
        // The status appears only for a non-empty value other than "-"; "delivered" shows the
        // success text and any other value, such as "pending", shows the sending text. INVISIBLE
        // rather than GONE keeps the row height unchanged.
        if (!TextUtils.isEmpty(status) && !"-".equals(status)) {
            viewHolder.statusText.setVisibility(View.VISIBLE);
            viewHolder.statusText.setText("delivered".equals(status) ?
                    context.getString(R.string.leaderap_send_success) : context.getString(R.string.leaderap_sending));
        } else {
            viewHolder.statusText.setVisibility(View.INVISIBLE);
        }
        // The listener is replaced on every bind, so a recycled row always acts on the handler it
        // currently shows.
        viewHolder.itemView.setOnClickListener(view -> {
            toggleItem(handler, viewHolder, view);
        });
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_recycle_layout, parent, false);
            return new EmptyViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leaderap_check_item_layout, parent, false);
        return new CheckViewHolder(view);
    }

    public interface CheckChangeListener {
        void onItemsChanged(List<RoamHandler> items);
    }

    private void toggleItem(RoamHandler item, CheckViewHolder holder, View view) {
        boolean select = !item.isChecked();
        item.setChecked(select);
        holder.checkBox.setChecked(select);
        // Called without a null check, so setListener has to be called before any row can be
        // tapped.
        listener.onItemsChanged(items);
    }

}
