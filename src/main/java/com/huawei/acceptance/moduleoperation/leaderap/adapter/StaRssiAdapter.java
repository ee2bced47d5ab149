/*
 * Renders a list of StationInfo rows in a RecyclerView, one inflated sta_signal_item_layout per
 * station, showing its MAC, a signal icon and level text, channel usage, throughput, standard and
 * bandwidth, band, interference, connect rate and AP name. onCreateViewHolder inflates a row, and
 * the ViewHolder finds its child views once. onBindViewHolder then fills those views from the
 * station at that position and uses toRssiIconName to choose a drawable by name. The item list and
 * selectedMac are set at construction and read on every bind.
 */
package com.huawei.acceptance.moduleoperation.leaderap.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.moduleoperation.R;

import java.util.List;

import unnamed.LeaderApHelper;
import unnamed.NetworkStrings;
import unnamed.StationInfo;

public class StaRssiAdapter extends RecyclerView.Adapter<StaRssiAdapter.ViewHolder> {
    /**
     * Backing list, read by index in onBindViewHolder and by size in getItemCount; the adapter
     * keeps this reference and never changes the list.
     */
    private List<StationInfo> items;
    private Context context;
    /**
     * Compared with each station's IP to mark a row that LeaderApHelper.isSameMac did not already
     * match; a null or empty value turns that comparison off.
     */
    private String selectedMac;

    public StaRssiAdapter(List<StationInfo> items, String selectedMac, Context context) {
        this.items = items;
        this.context = context;
        this.selectedMac = selectedMac;
    }

    @NonNull
    @Override
    public StaRssiAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sta_signal_item_layout, parent, false);
        return new StaRssiAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StaRssiAdapter.ViewHolder holder, int position) {
        StationInfo item = items.get(position);
        String rssiLevel = item.getRssiLevel();
        ViewHolder.getMacText(holder).setText(item.getMac());
        String rssiIconName = toRssiIconName(rssiLevel);
        ApplicationInfo appInfo = context.getApplicationInfo();
        // The icon is looked up by name at run time, so every name toRssiIconName can return must
        // exist as a drawable in the app package; getIdentifier returns 0 when no such resource
        // exists.
        int resID = context.getResources()
            .getIdentifier(rssiIconName, "drawable", appInfo.packageName);
        ViewHolder.getSignalImg(holder).setImageResource(resID);
        ViewHolder.getRssiDesc(holder).setText(item.getRssiLevel());
        // The self mark shows when isSameMac accepts the station's MAC. The IP comparison below
        // decides only when it does not, and only when selectedMac is non-empty.
        boolean currentSted = LeaderApHelper.isSameMac(item.getMac());
        boolean isShow = currentSted;
        if (!currentSted && !NetworkStrings.isNullOrEmpty(selectedMac)) {
            isShow = selectedMac.equals(item.getIp());
        }
        ViewHolder.getSelfMark(holder).setVisibility(isShow ? View.VISIBLE : View.GONE);
        // The percent sign is added here and the value is shown unchanged, so a rate of 35 appears
        // as 35%.
        ViewHolder.getCuText(holder).setText(item.getCuRate() + "%");
        ViewHolder.getThroughputText(holder).setText(item.getThroughput());
        String ht = LeaderApHelper.getWifiStandardName(item.getWifiStandard()) + " " +
                LeaderApHelper.getBandwidthName(item.getBandwidth());
        ViewHolder.getHtText(holder).setText(ht);
        ViewHolder.getBandText(holder).setText(LeaderApHelper.getBandName(item.getBand()));
        ViewHolder.getInterferenceRateText(holder).setText(item.getInterferenceRate() + "%");
        ViewHolder.getConnectRateText(holder).setText(item.getConnectRate());
        ViewHolder.getApNameText(holder).setText(item.getApName());
    }

    /**
     * Chooses a drawable name by comparing the displayed level with the localized strong and
     * medium strings, so the level must hold that same localized text. Any other text, including
     * an unknown level, falls back to the weak icon. A null level throws, because equals is called
     * on it.
     */
    private String toRssiIconName(String rssiLevel) {
        if (rssiLevel.equals(context.getString(R.string.strong))) {
            return "rssi_stronge";
        } else if (rssiLevel.equals(context.getString(R.string.medium))) {
            return "rssi_middle";
        } else {
            return "rssi_weak";
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the row's child views once in the constructor; the static accessors give the adapter
     * access to these private fields.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView macText;
        private TextView rssiDesc;
        private ImageView signalImg;
        private TextView selfMark;
        private TextView apNameText;
        private TextView bandText;
        private TextView cuText;
        private TextView connectRateText;
        private TextView interferenceRateText;
        private TextView htText;
        private TextView throughputText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            macText = itemView.findViewById(R.id.sta_mac);
            signalImg = itemView.findViewById(R.id.sta_signal_img);
            rssiDesc = itemView.findViewById(R.id.rssi_desc);
            selfMark = itemView.findViewById(R.id.self_mark);
            cuText = itemView.findViewById(R.id.txt_cu);
            throughputText = itemView.findViewById(R.id.txt_throughput);
            htText = itemView.findViewById(R.id.txt_ht);
            bandText = itemView.findViewById(R.id.txt_band);
            interferenceRateText = itemView.findViewById(R.id.txt_device_interference_rate);
            connectRateText = itemView.findViewById(R.id.txt_connect_rate);
            apNameText = itemView.findViewById(R.id.txt_ap_name);
        }

        static TextView getMacText(ViewHolder holder) {
            return holder.macText;
        }

        static TextView getRssiDesc(ViewHolder holder) {
            return holder.rssiDesc;
        }

        static ImageView getSignalImg(ViewHolder holder) {
            return holder.signalImg;
        }

        static TextView getSelfMark(ViewHolder holder) {
            return holder.selfMark;
        }

        static TextView getApNameText(ViewHolder holder) {
            return holder.apNameText;
        }

        static TextView getBandText(ViewHolder holder) {
            return holder.bandText;
        }

        static TextView getCuText(ViewHolder holder) {
            return holder.cuText;
        }

        static TextView getConnectRateText(ViewHolder holder) {
            return holder.connectRateText;
        }

        static TextView getInterferenceRateText(ViewHolder holder) {
            return holder.interferenceRateText;
        }

        static TextView getHtText(ViewHolder holder) {
            return holder.htText;
        }

        static TextView getThroughputText(ViewHolder holder) {
            return holder.throughputText;
        }
    }
}
