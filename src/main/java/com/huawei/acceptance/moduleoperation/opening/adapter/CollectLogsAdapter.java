/*
 * Lists access points for log collection, each row showing the name, IP address and type, an icon
 * picked from the type, a leader marker and a status badge. Whether a row counts as active comes
 * from LeaderApHelper.isActiveState, using the enumStatus flag given at construction. That one
 * answer sets the badge text, its background, the text colour shared with the export button, and
 * whether export reacts. Taps on export reach the OnItemClickListener as the row position.
 */
package com.huawei.acceptance.moduleoperation.opening.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.bean.LogApBean;

import java.util.List;

import unnamed.LeaderApHelper;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

public class CollectLogsAdapter extends RecyclerView.Adapter<CollectLogsAdapter.ViewHolder> {
    private Context context;
    private List<LogApBean> logList;
    private OnItemClickListener clickListener;
    /**
     * Passed unchanged to LeaderApHelper.isActiveState together with each bean's state.
     */
    private boolean enumStatus = false;

    public CollectLogsAdapter(List<LogApBean> logList, Context context, boolean enumStatus) {
        this.logList = logList;
        this.context = context;
        this.enumStatus = enumStatus;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.log_ap_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Receives the adapter position of a row whose export button was tapped; only rows judged
     * active report a tap.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        LogApBean apBean = logList.get(position);
        viewHolder.apName.setText(apBean.getApName());
        // Active rows get the normal label with blue text and background; any other state gets the
        // offline label with grey text and background.
        boolean isNormal = LeaderApHelper.isActiveState(enumStatus, apBean.getState());
        int color;
        if (isNormal) {
            viewHolder.apStatus.setText(ResourceUtil.getString(R.string.wlan_monitor_normalap, context));
            color = ResourceUtil.getColor(R.color.word_blue);
            viewHolder.apStatus.setBackground(ResourceUtil.getDrawable(R.drawable.word_blue_bg));
        } else {
            viewHolder.apStatus.setText(ResourceUtil.getString(R.string.wlan_monitor_offlineap, context));
            color = ResourceUtil.getColor(R.color.gray);
            viewHolder.apStatus.setBackground(ResourceUtil.getDrawable(R.drawable.word_grey_bg));
        }
        int apIconResId = LeaderApHelper.getApIconResId(apBean.getApType(), context);
        viewHolder.deviceImg.setImageResource(apIconResId);
        viewHolder.mainFlag.setVisibility(apBean.isLeader() ? View.VISIBLE : View.GONE);
        // The same colour goes to the status text and the export text, so export looks grey
        // exactly when its taps are ignored below.
        viewHolder.apStatus.setTextColor(color);
        viewHolder.ipAddress.setText(apBean.getApIpAddress());
        viewHolder.apType.setText(apBean.getApType());
        viewHolder.exportView.setTextColor(color);
        // The lambda captures the bind-time position and isNormal value, the use the suppressed
        // RecyclerView lint check flags. Taps do nothing while no listener is set.
        viewHolder.exportView.setOnClickListener(v -> {
            if (clickListener != null && isNormal) {
                clickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return logList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView apName;
        TextView apStatus;
        TextView ipAddress;
        TextView apType;
        TextView exportView;
        TextView mainFlag;
        ImageView deviceImg;

        public ViewHolder(View itemView) {
            super(itemView);
            apName = itemView.findViewById(R.id.ap_name);
            apStatus = itemView.findViewById(R.id.ap_status);
            ipAddress = itemView.findViewById(R.id.ip_address);
            apType = itemView.findViewById(R.id.ap_type);
            exportView = itemView.findViewById(R.id.export);
            mainFlag = itemView.findViewById(R.id.tv_main_flag);
            deviceImg = itemView.findViewById(R.id.device_img);
        }
    }
}
