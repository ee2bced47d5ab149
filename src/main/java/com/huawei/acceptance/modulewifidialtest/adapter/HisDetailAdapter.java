/*
 * Binds stored dial test results to expandable cards in a RecyclerView, one card per
 * DialTestResult in list order. onCreateViewHolder inflates result_item, ViewHolder caches its
 * child views once, and onBindViewHolder fills those views from the result at that position.
 * Metrics that read zero count as not measured: their row is hidden, and the rate and score fields
 * are also given the test-failure string. Each card's expanded flag lives in its ViewHolder and
 * starts expanded, and a tap on the title row flips it.
 */
package com.huawei.acceptance.modulewifidialtest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.datacommon.database.bean.DialTestResult;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.modulewifidialtest.R;
import com.huawei.acceptance.modulewifidialtest.view.TestFailTextView;

import java.util.List;
import java.util.Locale;

/**
 * 拨测历史详情列表适配器
 */
public class HisDetailAdapter extends RecyclerView.Adapter<HisDetailAdapter.ViewHolder> {
    /**
     * Backing list read by position. It may be null, in which case getItemCount reports zero and
     * onBindViewHolder is never reached.
     */
    private List<DialTestResult> dialTestResults;

    /**
     * Used to resolve the title format and the failure text while binding.
     */
    private Context context;


    public HisDetailAdapter(Context context, List<DialTestResult> dialTestResults) {
        this.context = context;
        this.dialTestResults = dialTestResults;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the inflated view to the parent itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.result_item, parent,
                false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final DialTestResult dialTestResult = dialTestResults.get(position);
        // The title gets a one-based index passed as a string: position 0 formats with "1", and
        // position 4 formats with "5".
        holder.titleText.setText(String.format(
                Locale.ROOT, ResourceUtil.getString(com.huawei.acceptance.modulewifitool.R.string.the_th_test,
                        context), position + 1 + ""));
        holder.timeText.setText(dialTestResult.getTestTime());
        holder.channelText.setText(dialTestResult.getChannel());
        holder.bandwidthText.setText(dialTestResult.getBandwidth());
        holder.bssidText.setText(dialTestResult.getBssid());
        holder.rssiText.setText(dialTestResult.getRssi() + "dB");
        holder.pingText.setText(dialTestResult.getPing() + "ms");
        // A zero downstream rate selects the failure string; otherwise both directions are shown,
        // so up 20 and down 95 give "↑20 / ↓95Mbps". Only the downstream value decides, so a zero
        // upstream with a nonzero downstream still prints the rates.
        holder.internetText.setTextStr(dialTestResult.getInternetDownstreamRate() == 0 ? context.getString(R.string.acceptance_wifi_monitor_test_fail)
                : "↑" + dialTestResult.getInternetUpstreamRate() + " / " + "↓"
                + dialTestResult.getInternetDownstreamRate() + "Mbps");
        holder.intranetText.setTextStr(dialTestResult.getIntranetDownstreamRate() == 0
                ? context.getString(R.string.acceptance_wifi_monitor_test_fail)
                : "↑" + dialTestResult.getIntranetUpstreamRate()
                + " / " + "↓" + dialTestResult.getIntranetDownstreamRate() + "Mbps");
        // The file rate is compared as a double, and its unit text is MBps, unlike the Mbps used
        // by the two rate rows above.
        holder.fileDownloadText.setTextStr(dialTestResult.getFileDownstreamRate() == 0.0
                ? context.getString(R.string.acceptance_wifi_monitor_test_fail)
                : dialTestResult.getFileDownstreamRate() + "MBps");
        holder.webText.setText(dialTestResult.getWebConnectTotalTime() + "ms");
        // A VMOS of zero shows the failure string; any other value is printed as it is.
        holder.vmosText.setTextStr(dialTestResult.getVmos() == 0 ? context.getString(R.string.acceptance_wifi_monitor_test_fail)
                : dialTestResult.getVmos() + "");
        holder.apText.setText(dialTestResult.getAssociationTime() + "ms");
        holder.gameText.setText(dialTestResult.getGameDelay() + "ms");
        // Loss text is always set, but its row is shown only when game delay is nonzero, as set
        // just below.
        holder.gameLossText.setTextStr("↑" + dialTestResult.getGameUpLoss() + " / " + "↓" + dialTestResult.getGameDownLoss() + " %");
        // Every row's visibility is set on each bind, to either GONE or VISIBLE, so a recycled
        // holder does not keep the hidden rows of the result it showed before. Each row is keyed
        // to the same zero checks used for its text above.
        holder.gameLayout.setVisibility(dialTestResult.getGameDelay() == 0 ? View.GONE : View.VISIBLE);
        holder.gameLossLayout.setVisibility(dialTestResult.getGameDelay() == 0 ? View.GONE : View.VISIBLE);
        holder.pingLayout.setVisibility(dialTestResult.getPing() == 0 ? View.GONE : View.VISIBLE);
        holder.internetLayout.setVisibility(dialTestResult.getInternetDownstreamRate() == 0 ? View.GONE : View.VISIBLE);
        holder.intranetLayout.setVisibility(dialTestResult.getIntranetDownstreamRate() == 0 ? View.GONE : View.VISIBLE);
        holder.fileDownloadLayout.setVisibility(dialTestResult.getFileDownstreamRate() == 0 ? View.GONE : View.VISIBLE);
        holder.webLayout.setVisibility(dialTestResult.getWebConnectTotalTime() == 0 ? View.GONE : View.VISIBLE);
        holder.vmosLayout.setVisibility(dialTestResult.getVmos() == 0 ? View.GONE : View.VISIBLE);
        holder.apLayout.setVisibility(dialTestResult.getAssociationTime() == 0 ? View.GONE : View.VISIBLE);
        // The listener reads the holder's flag before flipping it. While expanded, a click hides
        // expandLayout, shows the down arrow, and then sets the flag to false; the next click
        // reverses all three. The flag is held by the holder, not by the result, and binding does
        // not reset it.
        holder.titleLayout.setOnClickListener(v -> {
            holder.expandLayout.setVisibility(holder.isExpanded() ? View.GONE : View.VISIBLE);
            holder.toggleImage.setImageResource(holder.isExpanded() ? R.drawable.ic_down_blue : R.drawable.ic_up_blue);
            holder.toggleExpanded();
        });
    }

    @Override
    public int getItemCount() {
        // Null-safe count: a null or empty list gives an empty view.
        return dialTestResults == null ? 0 : dialTestResults.size();
    }

    /**
     * 结果项 holder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Starts true so that a card is expanded when first shown; toggleExpanded is the only
         * writer.
         */
        private boolean expanded = true;

        private LinearLayout expandLayout;

        private RelativeLayout titleLayout;

        private TextView titleText;

        private ImageView toggleImage;

        private TextView timeText;

        private TextView channelText;

        private TextView bandwidthText;

        private TextView bssidText;

        private TextView rssiText;

        private TextView pingText;

        private TextView wifiText;

        private TestFailTextView internetText;

        private TestFailTextView intranetText;

        private TestFailTextView fileDownloadText;

        private TextView webText;

        private TestFailTextView vmosText;

        private TextView apText;

        private TestFailTextView gameText;

        private TestFailTextView gameLossText;

        private RelativeLayout pingLayout;

        private RelativeLayout wifiLayout;

        private RelativeLayout internetLayout;

        private RelativeLayout intranetLayout;

        private RelativeLayout fileDownloadLayout;

        private RelativeLayout webLayout;

        private RelativeLayout vmosLayout;

        private RelativeLayout apLayout;

        private RelativeLayout gameLayout;

        private RelativeLayout gameLossLayout;

        /**
         * Looks up every child view once, so binding needs no findViewById calls. If an id is
         * absent from the inflated layout, its field stays null.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            expandLayout = itemView.findViewById(R.id.result_item_expand);
            titleLayout = itemView.findViewById(R.id.result_item_title);
            titleText = itemView.findViewById(R.id.result_title);
            toggleImage = itemView.findViewById(R.id.result_toggle_btn);
            timeText = itemView.findViewById(R.id.item_time);
            channelText = itemView.findViewById(R.id.item_channel);
            bandwidthText = itemView.findViewById(R.id.item_bandwidth);
            bssidText = itemView.findViewById(R.id.item_bssid);
            rssiText = itemView.findViewById(R.id.item_rssi);
            pingText = itemView.findViewById(R.id.item_ping);
            wifiText = itemView.findViewById(R.id.item_wifi);
            internetText = itemView.findViewById(R.id.item_internet);
            intranetText = itemView.findViewById(R.id.item_intranet);
            fileDownloadText = itemView.findViewById(R.id.item_filedownload);
            webText = itemView.findViewById(R.id.item_web);
            vmosText = itemView.findViewById(R.id.item_vmos);
            apText = itemView.findViewById(R.id.item_ap);
            gameText = itemView.findViewById(R.id.item_game);
            gameLossText = itemView.findViewById(R.id.item_game_lost);

            pingLayout = itemView.findViewById(R.id.rl_item_ping);
            wifiLayout = itemView.findViewById(R.id.rl_item_wifi);
            internetLayout = itemView.findViewById(R.id.rl_item_internet);
            intranetLayout= itemView.findViewById(R.id.rl_item_intranet);
            fileDownloadLayout= itemView.findViewById(R.id.rl_item_filedownload);
            webLayout= itemView.findViewById(R.id.rl_item_web);
            vmosLayout= itemView.findViewById(R.id.rl_item_vmos);
            apLayout= itemView.findViewById(R.id.rl_item_ap);
            gameLayout= itemView.findViewById(R.id.rl_item_game);
            gameLossLayout= itemView.findViewById(R.id.rl_item_game_lost);

        }

        /**
         * Called after the click handler has already updated the views from the old value.
         */
        public void toggleExpanded() {
            expanded = !expanded;
        }

        public boolean isExpanded() {
            return expanded;
        }
    }
}
