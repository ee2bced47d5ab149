/*
 * Shows scanned Wi-Fi networks with name, signal level in dBm, a signal-strength icon, a lock for
 * secured networks and a marker for the selected one. Selection is only the selectedPosition
 * index: binding shows the connected badge and a checked box for that row alone. Taps are
 * forwarded to OnWifiClickListener with position and bean. The adapter never moves
 * selectedPosition itself, so the caller sets it and refreshes the list.
 */
package com.huawei.acceptance.moduleoperation.opening.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.libcommon.commview.IFTextView;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.bean.LeaderAPWifiBean;

import java.util.List;

import lombok.Setter;
import unnamed.MathUtils;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

public class LeaderAPWifiAdapter extends RecyclerView.Adapter<LeaderAPWifiAdapter.ViewHolder> {

    private Context context;

    /**
     * Replacing the list through the setter does not refresh the view by itself.
     */
    @Setter
    private List<LeaderAPWifiBean> wifis;

    /**
     * -1 matches no row, so nothing is marked selected until a caller sets an index.
     */
    @Setter
    private int selectedPosition = -1;

    @Setter
    private OnWifiClickListener listener;

    public LeaderAPWifiAdapter(Context context, List<LeaderAPWifiBean> wifis) {
        this.context = context;
        this.wifis = wifis;
    }

    public interface OnWifiClickListener {
        void onWifiClick(View view, int position, LeaderAPWifiBean wifi);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;
        private TextView name;
        private TextView rssi;
        private TextView selectedText;
        private IFTextView lockIcon;
        private ImageView signalImage;
        private TextView selectedBadge;
        private CheckBox checkBox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout_wifi);
            name = itemView.findViewById(R.id.tv_name);
            rssi = itemView.findViewById(R.id.tv_rssi);
            selectedText = itemView.findViewById(R.id.tv_selected);
            lockIcon = itemView.findViewById(R.id.image_lock);
            signalImage = itemView.findViewById(R.id.wifi_signal);
            // Looks up the same tv_selected id as selectedText, so both fields refer to one view,
            // and the badge text, background and color all land on it.
            selectedBadge = itemView.findViewById(R.id.tv_selected);
            checkBox = itemView.findViewById(R.id.wifi_check_box);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LeaderAPWifiBean wifi = wifis.get(position);
        holder.name.setText(wifi.getName());
        // The level is kept as a string; an empty value clears the text so a recycled row does not
        // keep an old reading.
        if (!TextUtils.isEmpty(wifi.getLevel())) {
            holder.rssi.setText(wifi.getLevel() + "dBm");
        } else {
            holder.rssi.setText("");
        }

        holder.layout.setOnClickListener(view -> {
            dispatchClick(position, wifi, view);
        });

        // Both branches set the check box, so a recycled row never keeps another row's checked
        // state.
        if (selectedPosition == position) {
            holder.selectedText.setVisibility(View.VISIBLE);
            holder.selectedBadge.setText(context.getResources().getString(R.string.wife_connected));
            holder.selectedText.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_room));
            holder.selectedText.setTextColor(context.getResources().getColor(R.color.new_base_tab_checked_txt));
            holder.checkBox.setChecked(true);
        } else {
            holder.selectedText.setVisibility(View.GONE);
            holder.checkBox.setChecked(false);
        }
        holder.signalImage.setImageDrawable(signalIcon(MathUtils.stringToDouble(wifi.getLevel())));
        // Matches only all-uppercase or all-lowercase "WPA" or "WEP" substrings, so a capability
        // string containing "WPA2" also shows the lock; null capabilities hide it.
        if (wifi.getCapabilities() != null && (wifi.getCapabilities().contains("WPA") ||
                wifi.getCapabilities().contains("wpa") || wifi.getCapabilities().contains("WEP")
                || wifi.getCapabilities().contains("wep"))) {
            holder.lockIcon.setVisibility(View.VISIBLE);
        } else {
            holder.lockIcon.setVisibility(View.GONE);
        }
    }

    @androidx.annotation.NonNull
    @Override
    public ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leader_ap_wifi, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return wifis.size();
    }

    /**
     * Thresholds in dBm: -55 or higher gives the strong icon, from -66 up to -55 the weak one,
     * anything lower the bad one; e.g. -60 gives weak and -70 gives bad.
     */
    private Drawable signalIcon(double rssiA) {
        if (rssiA >= -55) {
            return ResourceUtil.getDrawable(R.drawable.wifi_strong);
        } else if (rssiA >= -66) {
            return ResourceUtil.getDrawable(R.drawable.wifi_weak);
        }
        return ResourceUtil.getDrawable(R.drawable.wifi_bad);
    }

    private void dispatchClick(int position, LeaderAPWifiBean bean, View view) {
        // Taps made before a listener is set are ignored.
        if (listener != null) {
            listener.onWifiClick(view, position, bean);
        }
    }
}
