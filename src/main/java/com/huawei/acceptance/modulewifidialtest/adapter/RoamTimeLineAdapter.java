/*
 * Draws a roaming timeline in a RecyclerView from a list of DialTestRoamInfo. The first entry is
 * rendered as the start marker and the last as the finish marker, and both hide the detail block.
 * Each entry in between is a roam event that shows access point, channel and signal before and
 * after the roam, plus the roam time and packet loss. The connector icon appears on every row
 * except the last, so a one-entry list shows a single start row with no line.
 */
package com.huawei.acceptance.modulewifidialtest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.datacommon.database.bean.DialTestRoamInfo;
import com.huawei.acceptance.modulewifidialtest.R;

import java.util.List;
import java.util.Locale;

/**
 * 漫游时间轴适配器
 */
public class RoamTimeLineAdapter extends RecyclerView.Adapter<RoamTimeLineAdapter.ViewHolder> {


    /**
     * Must be non-null. Its first and last entries are drawn as endpoints, not as roam events.
     */
    private List<DialTestRoamInfo> roamInfos;

    private Context context;

    public RoamTimeLineAdapter(Context context, List<DialTestRoamInfo> roamInfos) {
        this.roamInfos = roamInfos;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.roam_time_line, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DialTestRoamInfo info = roamInfos.get(position);
        // Position 0 is checked first, so in a one-entry list that entry is drawn as the start
        // row. The inner check then hides the connector, because that entry is also the last.
        if (position == 0) {
            if (position == roamInfos.size() - 1) {
                holder.timeLineIcon.setVisibility(View.GONE);
            } else {
                holder.timeLineIcon.setVisibility(View.VISIBLE);
            }
            holder.titleText.setText(context.getString(R.string.acceptance_acceptancereport_start));
            holder.dateText.setText(info.getRoamDate());
            holder.bssidBeforeText.setText(info.getSsid());
            holder.rssiBeforeText.setText(info.getBssid());
            // Endpoint rows hide the before/after block and the channel text. Middle rows turn
            // these back on, so a recycled holder must reset them here.
            holder.goneLayout.setVisibility(View.GONE);
            holder.channelBeforeText.setVisibility(View.GONE);
        } else if (position == roamInfos.size() - 1) {
            holder.titleText.setText(context.getString(R.string.acceptance_drive_test_finish));
            holder.dateText.setText(info.getRoamDate());
            holder.bssidBeforeText.setText(info.getSsid());
            holder.rssiBeforeText.setText(info.getBssid());
            holder.goneLayout.setVisibility(View.GONE);
            holder.timeLineIcon.setVisibility(View.GONE);
            holder.channelBeforeText.setVisibility(View.GONE);
        } else {
            // The middle-row title is the format string filled with the roam index, followed by
            // the roam time in parentheses; a roam time of 40 appends "(40)".
            String title = String.format(Locale.ROOT,
                    context.getResources().getString(R.string.acceptance_roam_some_times), info.getRoamIndex());
            holder.titleText.setText(title + "(" + info.getRoamTime() + ")");
            // Drops the first 11 characters and the last 4 of the stored date, so a 23-character
            // value keeps indices 11 to 18, which is eight characters. A value shorter than 15
            // characters makes substring throw.
            String dateFormat = info.getRoamDate().substring(11, info.getRoamDate().length() - 4);
            holder.dateText.setText(dateFormat);
            holder.bssidBeforeText.setText(info.getBssid());
            holder.channelBeforeText.setText("CH" + info.getRouteBefor());
            holder.rssiBeforeText.setText(info.getRssiBefor() + "dBm");
            holder.bssidAfterText.setText(info.getBssidAfter());
            holder.channelAfterText.setText("CH" + info.getRouteAfter());
            holder.rssiAfterText.setText(info.getRssiAfter() + "dBm");
            // INVISIBLE rather than GONE keeps the offline label's space, so the row does not
            // shift between lost and not-lost events.
            holder.offlineText.setVisibility(info.isWhetherlost() ? View.VISIBLE : View.INVISIBLE);
            holder.lossText.setText(context.getString(R.string.roam_packet_loss) + ":" + info.getLossDuring());
            // Red marks an event where the connection was lost and gray marks the others,
            // following the same flag as the offline label.
            holder.lossText.setTextColor(info.isWhetherlost() ? context.getResources().getColor(R.color.red) :
                    context.getResources().getColor(R.color.gray));
            holder.timeText.setText(info.getRoamTime() + "ms");
            // Restores the views that the endpoint branches hide, since a holder last used for an
            // endpoint row may be bound here.
            holder.goneLayout.setVisibility(View.VISIBLE);
            holder.channelBeforeText.setVisibility(View.VISIBLE);
            holder.timeLineIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return roamInfos.size();
    }


    /**
     * A non-static inner class, so each holder keeps a reference to its adapter instance.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView timeLineIcon;

        private TextView titleText;

        private TextView dateText;

        private TextView bssidBeforeText;

        private TextView channelBeforeText;

        private TextView rssiBeforeText;

        private TextView bssidAfterText;

        private TextView channelAfterText;

        private TextView rssiAfterText;

        private TextView offlineText;

        private TextView lossText;

        private TextView timeText;

        private LinearLayout goneLayout;

        /**
         * Caches the child views of roam_time_line once per holder.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            timeLineIcon = itemView.findViewById(R.id.time_line);
            titleText = itemView.findViewById(R.id.roam_test_title);
            dateText = itemView.findViewById(R.id.roam_test_date);
            bssidBeforeText = itemView.findViewById(R.id.dial_roam_item_bssid_before);
            channelBeforeText = itemView.findViewById(R.id.dial_roam_channel_before);
            rssiBeforeText = itemView.findViewById(R.id.dial_roam_item_rssi_before);
            bssidAfterText = itemView.findViewById(R.id.dial_roam_item_bssid_after);
            channelAfterText = itemView.findViewById(R.id.dial_roam_channel_after);
            rssiAfterText = itemView.findViewById(R.id.dial_roam_item_rssi_after);
            offlineText = itemView.findViewById(R.id.roam_offline);
            lossText = itemView.findViewById(R.id.roam_loss_package);
            timeText = itemView.findViewById(R.id.roam_item_time);
            goneLayout = itemView.findViewById(R.id.roam_gone_view);
        }
    }
}
