/*
 * Shows a selectable list of InfoCollectionBean access points, each row with its name, a marker
 * shown only for the master, and a check box mirroring the bean's check flag. Tapping anywhere on
 * a row flips both the check box and the bean, so the bean list itself holds the selection. The
 * tapped view is then passed on to the one listener set through setClickListener.
 */
package com.huawei.acceptance.moduleoperation.opening.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.bean.InfoCollectionBean;

import java.util.ArrayList;
import java.util.List;

public class APSelectAdapter extends RecyclerView.Adapter<APSelectAdapter.ViewHolder> {
    private List<InfoCollectionBean> infoList = new ArrayList<>();
    private View.OnClickListener clickListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.ap_select_itemlayout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        final InfoCollectionBean collectionBean = infoList.get(i);
        ViewHolder.getApName(viewHolder).setText(collectionBean.getApName());
        ViewHolder.getMasterFlag(viewHolder).setVisibility(collectionBean.isMaster() ? View.VISIBLE : View.GONE);
        // Set from the bean on every bind, because a recycled holder still carries the checked
        // state of the row it showed before.
        ViewHolder.getCheckBox(viewHolder).setChecked(collectionBean.isCheck());
        // 整个item的监听
        viewHolder.itemView.setOnClickListener(v -> {
            // The new state is read from the box, which agrees with the bean after the bind above.
            // The lambda captures this bind's bean, and rebinding the holder replaces the
            // listener, so a tap always updates the row on screen.
            boolean newState = !ViewHolder.getCheckBox(viewHolder).isChecked();
            ViewHolder.getCheckBox(viewHolder).setChecked(newState);
            collectionBean.setCheck(newState);
            clickListener.onClick(v);
        });
    }

    /**
     * Replaces the list reference only; the caller has to notify the adapter afterwards for rows
     * to change.
     */
    public void setInfoList(List<InfoCollectionBean> infoList) {
        this.infoList = infoList;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return infoList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView apName;
        private final TextView masterFlag;
        private final CheckBox checkBox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            apName = itemView.findViewById(R.id.ap_name);
            masterFlag = itemView.findViewById(R.id.master);
            checkBox = itemView.findViewById(R.id.check_box);

        }

        private static TextView getApName(ViewHolder viewHolder) {
            return viewHolder.apName;
        }

        private static CheckBox getCheckBox(ViewHolder viewHolder) {
            return viewHolder.checkBox;
        }

        private static TextView getMasterFlag(ViewHolder viewHolder) {
            return viewHolder.masterFlag;
        }
    }
}
