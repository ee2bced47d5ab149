/*
 * Binds a list of mesh neighbors into RecyclerView rows, each showing MAC, receive and transmit
 * rates, channel and an RSSI bar. The bar's drawable comes from comparing the neighbor's RSSI with
 * the RSSI_STANDARD value in SettingsStore, which defaults to -65. That value is read on every
 * bind, so a changed standard shows on the next rebind. setNeighbors only swaps the list
 * reference, so the caller must trigger a refresh.
 */
package com.huawei.acceptance.modulewifitool.module.antennaalignment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.modulewifitool.R;

import java.util.List;

import unnamed.MeshNeighbor;
import unnamed.SettingsStore;

public class MeshNeighborAdapter extends RecyclerView.Adapter<MeshNeighborAdapter.NeighborViewHolder> {
    private Context context;

    private List<MeshNeighbor> neighbors;

    public MeshNeighborAdapter(Context context, List<MeshNeighbor> neighbors) {
        this.context = context;
        this.neighbors = neighbors;
    }

    @Override
    public void onBindViewHolder(@NonNull NeighborViewHolder holder, int i) {
        MeshNeighbor neighbor = neighbors.get(i);
        holder.apMac.setText(neighbor.getApMac());
        holder.rxRate.setText(neighbor.getRxRate());
        holder.txRate.setText(neighbor.getTxRate());

        // Read on each bind rather than cached, so rows bound later use the current threshold.
        int standardRssi = SettingsStore.getInstance(context).getInt("RSSI_STANDARD", -65);
        // Only values strictly below the threshold get the fail drawable; an RSSI equal to the
        // standard, e.g. -65 against -65, counts as a pass.
        if (neighbor.getRssi() < standardRssi) {
            holder.rssiProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.antenna_align_rssi_progress_fail));
        } else {
            holder.rssiProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.antenna_align_rssi_progress_sucess));
        }
        // Shifts RSSI up by 100 so the dBm value becomes a non-negative progress value, e.g. -65
        // becomes 35.
        holder.rssiProgress.setProgress(neighbor.getRssi() + 100);
        holder.channel.setText(neighbor.getChannel());
    }

    @NonNull
    @Override
    public NeighborViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_antenna_align_item,
                viewGroup, false);
        return new NeighborViewHolder(view);
    }

    /**
     * Does not call any notify method; the caller must do so for the rows to change.
     */
    public void setNeighbors(List<MeshNeighbor> neighbors) {
        this.neighbors = neighbors;
    }

    @Override
    public int getItemCount() {
        return neighbors.size();
    }

    /**
     * Caches each row's child views, looked up once when the row is inflated.
     */
    static class NeighborViewHolder extends RecyclerView.ViewHolder {
        TextView apMac;
        TextView channel;
        ProgressBar rssiProgress;
        TextView rxRate;
        TextView txRate;

        public NeighborViewHolder(View itemView) {
            super(itemView);
            apMac = itemView.findViewById(R.id.ap_mac);
            rxRate = itemView.findViewById(R.id.tx_rate);
            rxRate = itemView.findViewById(R.id.rx_rate);
            txRate = itemView.findViewById(R.id.tx_rate);
            rssiProgress = itemView.findViewById(R.id.rssi_progress);
            channel = itemView.findViewById(R.id.channel);
        }
    }
}
