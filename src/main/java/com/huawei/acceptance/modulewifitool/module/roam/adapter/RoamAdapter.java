/*
 * Binds roam records to rows: every row but the last describes one roam from the AP that was left,
 * with its index, time, duration and colour-coded signal and switch metrics, while the last row
 * describes the AP currently in use. APs without a name get labels AP1, AP2 and so on, numbered by
 * BSSID in the order rows are bound and kept in apNameMap. The three-argument constructor turns on
 * the roam index and the AP-name hint and takes the footer flag; the two-argument one turns all
 * three off. Colours come from RoamingUtils with fixed threshold pairs per metric.
 */
package com.huawei.acceptance.modulewifitool.module.roam.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.modulewifitool.R;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import unnamed.DateUtils;
import unnamed.RoamApInfo;
import unnamed.RoamRecord;
import unnamed.RoamingUtils;
import unnamed.TipDialog;

/**
 * recycle view adapter
 *
 */
public class RoamAdapter extends RecyclerView.Adapter<RoamAdapter.RoamViewHolder> {
    /**
     * Used for string resources, duration formatting and the hint dialog.
     */
    private Context context;

    /**
     * Held by reference; setItems swaps it without notifying the RecyclerView.
     */
    private List<? extends RoamRecord> items;

    private boolean showRoamIndex;

    private boolean showFooter;

    private boolean showApNameDesc;

    /**
     * Maps BSSID to a label number; it is never cleared, so labels stay the same across setItems
     * calls.
     */
    private Map<String, Integer> apNameMap;

    /**
     * Pattern without an explicit locale, in 24-hour time.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    /**
     * matches() needs the whole name to fit, so "AP3" matches but "AP12" and "MyAP3" do not.
     */
    private static final Pattern apPattern = Pattern.compile("AP\\d");

    public RoamAdapter(Context context, List<? extends RoamRecord> items, boolean showFooter) {
        this.context = context;
        this.items = items;
        this.showFooter = showFooter;
        showRoamIndex = true;
        showApNameDesc = true;
        apNameMap = new HashMap<>();
    }

    public RoamAdapter(Context context, List<? extends RoamRecord> items) {
        this.context = context;
        this.items = items;
        this.showFooter = false;
        showRoamIndex = false;
        showApNameDesc = false;
        apNameMap = new HashMap<>();
    }

    /**
     * on bind view
     *
     * @param roamViewHolder  holder
     * @param position position
     */
    @Override
    public void onBindViewHolder(@NonNull final RoamViewHolder roamViewHolder, final int position) {
        RoamRecord data = items.get(position);
        String roamNum = String.valueOf(position + 1);
        String apName;
        int freq;
        // A one-item list only ever takes this branch.
        if (position == items.size() - 1) {
            // last item
            roamViewHolder.curFlag.setVisibility(showFooter ? View.VISIBLE : View.GONE);
            RoamApInfo info = data.getCurApInfo();
            roamViewHolder.roamInfo.setVisibility(View.GONE);
            apName = info.getApName() == null ? assignApLabel(info.getBssid()) : info.getApName();
            freq = info.getFrequency();
            // Channel 0 is shown as "N/A"; otherwise the text is "CH" plus the channel, two spaces
            // and the BSSID.
            roamViewHolder.wifiInfo.setText(String.format(Locale.ROOT, "%s  %s",
                    info.getChannel() == 0 ? "N/A" : "CH" + info.getChannel(), info.getBssid()));
            roamViewHolder.lastsTime.setVisibility(View.GONE);
        } else {
            // other item, roaming
            roamViewHolder.curFlag.setVisibility(View.GONE);
            roamViewHolder.roamInfo.setVisibility(View.VISIBLE);
            RoamApInfo info = data.getPreApInfo();
            apName = info.getApName() == null ? assignApLabel(info.getBssid()) : info.getApName();
            freq = info.getFrequency();
            // Fills the roam-number string resource, then adds ": " and the roam time, such as
            // roam 3 at 14:05:09.
            roamViewHolder.roamIndex.setText(String.format(Locale.ROOT, "%s: %s",
                    String.format(Locale.ROOT, context.getString(R.string.acceptance_roam_some_times), roamNum),
                    timeFormat.format(data.getTime())));
            // Background colour is derived from the new and old RSSI, the switch time and the
            // packets lost during the switch.
            roamViewHolder.roamIndex.setBackgroundColor(RoamingUtils.getSignalColor(data.getCurApInfo().getRssi(),
                    info.getRssi(), data.getSwitchTime(), data.getSwitchLossPackage()));
            roamViewHolder.roamIndex.setVisibility(showRoamIndex ? View.VISIBLE : View.GONE);
            // Duration is hidden when it is zero or negative.
            roamViewHolder.lastsTime.setVisibility(data.getLastsTime() > 0 ? View.VISIBLE : View.GONE);
            roamViewHolder.lastsTime.setText(String.format(Locale.ROOT,
                    context.getString(R.string.lasts_time), DateUtils.formatDuration(context, data.getLastsTime())));
            bindDetailFields(roamViewHolder, data);
        }

        roamViewHolder.apName.setText(apName);

        roamViewHolder.disconnect.setText(String.valueOf(data.getDisconnect()));
        // Threshold pair 0, 0 for the disconnect count and 3, 10 for lost packets.
        roamViewHolder.disconnect.setTextColor(RoamingUtils.getLevelColorWithDirection(data.getDisconnect(), 0, 0,
                false));

        roamViewHolder.lossPackage.setText(String.valueOf(data.getLossPackage()));
        roamViewHolder.lossPackage.setTextColor(RoamingUtils.getLevelColorWithDirection(data.getLossPackage(), 3, 10,
                false));
        String freBand = WifiUtil.getFrequencyBand(freq);
        // Frequencies with no band name hide the band label.
        if (TextUtils.isEmpty(freBand)) {
            roamViewHolder.freBand.setVisibility(View.GONE);
        } else {
            roamViewHolder.freBand.setVisibility(View.VISIBLE);
            roamViewHolder.freBand.setText(freBand);
        }

        // The hint shows only on the first row, only when enabled, and only for a name of the form
        // AP plus one digit.
        roamViewHolder.apNameDesc.setVisibility(showApNameDesc && position == 0 && apPattern.matcher(apName).matches()
                ? View.VISIBLE : View.GONE);
        // The listener is set on every bind, even when the hint is hidden.
        roamViewHolder.apNameDesc.setOnClickListener(this::onApNameDescClick);
    }

    /**
     * The number after a put equals the new map size: a first BSSID gets "AP1", a second distinct
     * one "AP2", and the first one again gives "AP1".
     */
    private String assignApLabel(String bssid) {
        if (apNameMap.containsKey(bssid)) {
            return String.format(Locale.ROOT, "AP%d", apNameMap.get(bssid));
        } else {
            apNameMap.put(bssid, apNameMap.size() + 1);
            return String.format(Locale.ROOT, "AP%d", apNameMap.size());
        }
    }

    /**
     * Fills the switch details of a roam row: channel and BSSID of the AP that was left, RSSI
     * before and after with -65 and -80 dBm as colour bounds, then switch time, switch lost
     * packets and switch disconnects.
     */
    private void bindDetailFields(@NonNull RoamViewHolder roamViewHolder, RoamRecord data) {
        RoamApInfo wifiInfo = data.getPreApInfo();
        roamViewHolder.wifiInfo.setText(String.format(Locale.ROOT, "%s  %s",
                wifiInfo.getChannel() == 0 ? "N/A" : "CH" + wifiInfo.getChannel(), wifiInfo.getBssid()));

        roamViewHolder.preRssi.setText(RoamingUtils.formatLongWithUnit(context, wifiInfo.getRssi(), "dBm"));
        roamViewHolder.preRssi.setTextColor(RoamingUtils.getLevelColor(wifiInfo.getRssi(), -65,
                -80));

        // The same local now holds the AP roamed to.
        wifiInfo = data.getCurApInfo();
        roamViewHolder.curRssi.setText(RoamingUtils.formatLongWithUnit(context, wifiInfo.getRssi(), "dBm"));
        roamViewHolder.curRssi.setTextColor(RoamingUtils.getLevelColor(wifiInfo.getRssi(), -65, -80));

        roamViewHolder.switchTime.setText(RoamingUtils.formatLongWithUnit(context, data.getSwitchTime(), "ms"));
        // Switch time uses 50 and 100 as its colour thresholds.
        roamViewHolder.switchTime.setTextColor(RoamingUtils.getLevelColorWithDirection(data.getSwitchTime(), 50, 100,
                false));

        roamViewHolder.switchLossPackage.setText(RoamingUtils.formatLongWithUnit(context,
                data.getSwitchLossPackage(), ""));
        roamViewHolder.switchLossPackage.setTextColor(RoamingUtils.getLevelColorWithDirection(
                data.getSwitchLossPackage(), 3, 10, false));

        roamViewHolder.switchDisconnect.setText(RoamingUtils.formatLongWithUnit(context,
                data.getSwitchDisconnect(), ""));
        roamViewHolder.switchDisconnect.setTextColor(RoamingUtils.getLevelColorWithDirection(
                data.getSwitchDisconnect(), 0, 0, false));
    }

    private void onApNameDescClick(View view) {
        showApNameDescDialog();
    }

    private void showApNameDescDialog() {
        new TipDialog(context, context.getString(R.string.ap_name_desc), context.getString(R.string.confirm)).show();
    }

    @NonNull
    @Override
    public RoamViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the parent but not attached, because RecyclerView attaches the view
        // itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.roam_layout, viewGroup, false);
        return new RoamViewHolder(view);
    }

    /**
     * Replaces the list without any notify call.
     */
    public void setItems(List<? extends RoamRecord> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up every row view once, so binds reuse them.
     */
    static class RoamViewHolder extends RecyclerView.ViewHolder {
        TextView apName;

        TextView roamIndex;

        TextView curFlag;

        TextView wifiInfo;

        LinearLayout roamInfo;

        TextView preRssi;

        TextView curRssi;

        TextView switchTime;

        TextView switchLossPackage;

        TextView switchDisconnect;

        TextView disconnect;

        TextView lossPackage;

        TextView freBand;

        TextView apNameDesc;

        TextView lastsTime;

        public RoamViewHolder(View itemView) {
            super(itemView);
            apName = itemView.findViewById(R.id.ap_name);
            roamIndex = itemView.findViewById(R.id.roam_index);
            curFlag = itemView.findViewById(R.id.cur_flag);
            wifiInfo = itemView.findViewById(R.id.wifi_info);
            roamInfo = itemView.findViewById(R.id.roam_info);
            preRssi = itemView.findViewById(R.id.pre_rssi);
            curRssi = itemView.findViewById(R.id.cur_rssi);
            switchTime = itemView.findViewById(R.id.switch_time);
            switchLossPackage = itemView.findViewById(R.id.switch_loss_package);
            switchDisconnect = itemView.findViewById(R.id.switch_disconnect);
            lossPackage = itemView.findViewById(R.id.loss_package);
            disconnect = itemView.findViewById(R.id.disconnect);
            freBand = itemView.findViewById(R.id.fre_band);
            apNameDesc = itemView.findViewById(R.id.ap_name_desc);
            lastsTime = itemView.findViewById(R.id.lasts_time);
        }
    }
}
