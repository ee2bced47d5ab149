/*
 * Shows one row per stored roam test, with its name, roam count, switch lost-packet count and
 * time, and sends taps and long presses to an ItemActionListener along with the row position.
 */
package com.huawei.acceptance.modulewifitool.module.roam.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.datacommon.database.bean.RoamDataEntity;
import com.huawei.acceptance.modulewifitool.R;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * list adapter
 *
 */
public class RoamTestHistoryAdapter extends RecyclerView.Adapter<RoamTestHistoryAdapter.HistoryViewHolder> {
    /**
     * listener
     */
    public interface ItemActionListener {
        /**
         * Receives the pressed row view and its position.
         */
        void onItemLongClick(View view, int position);

        void onItemClick(int position);
    }

    /**
     * Held by reference; setEntities swaps it without notifying the RecyclerView.
     */
    private List<RoamDataEntity> entities;

    /**
     * Full date and 24-hour time, formatted without an explicit locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private ItemActionListener listener;

    public RoamTestHistoryAdapter(List<RoamDataEntity> entities, ItemActionListener listener) {
        this.entities = entities;
        this.listener = listener;
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_roam_test_history_list, viewGroup, false);
        return new HistoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder historyViewHolder, final int position) {
        RoamDataEntity entity = entities.get(position);
        // The selection icon is hidden on every bind.
        historyViewHolder.selectedIcon.setVisibility(View.GONE);
        historyViewHolder.ssidText.setText(entity.getTestName());
        historyViewHolder.roamCountText.setText(String.valueOf(entity.getRoamCount()));
        // Shows the raw switch lost-packet count.
        historyViewHolder.loseRateText.setText(String.valueOf(entity.getSwitchLossPackgeCount()));
        historyViewHolder.timeText.setText(dateFormat.format(entity.getTime()));
        // Both listeners pass the position captured when the row was bound.
        historyViewHolder.itemView.setOnLongClickListener(v -> {
            //长按触发
            listener.onItemLongClick(v, position);
            // Returning true consumes the long press, so no normal click follows it.
            return true;
        });
        historyViewHolder.itemView.setOnClickListener(v -> {
            //点击触发
            listener.onItemClick(position);
        });
    }

    public void setEntities(List<RoamDataEntity> entities) {
        this.entities = entities;
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    /**
     * Looks up the row views once so binds can reuse them.
     */
    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        private ImageView selectedIcon;

        private TextView ssidText;

        private TextView roamCountText;

        private TextView loseRateText;

        private TextView timeText;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            selectedIcon = itemView.findViewById(R.id.iv_selected);
            ssidText = itemView.findViewById(R.id.tv_ssid);
            roamCountText = itemView.findViewById(R.id.tv_roam_count);
            loseRateText = itemView.findViewById(R.id.tv_lose_rate);
            timeText = itemView.findViewById(R.id.tv_time);
        }
    }
}
