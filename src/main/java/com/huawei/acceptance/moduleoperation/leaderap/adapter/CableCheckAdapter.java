/*
 * Fills a RecyclerView with one row per APPortSpeedBean, showing the AP type icon, the MAC, and
 * the port speed in Mbps. The speed text is green at 1000 or more and red below that. getItemCount
 * has no null check, so the list passed in must not be null.
 */
package com.huawei.acceptance.moduleoperation.leaderap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.bean.APPortSpeedBean;

import java.util.List;

import unnamed.LeaderApHelper;

public class CableCheckAdapter extends RecyclerView.Adapter<CableCheckAdapter.ViewHolder> {

    private List<APPortSpeedBean> items;
    private Context context;

    public CableCheckAdapter(List<APPortSpeedBean> items,Context context){
        this.items = items;
        this.context=context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cable_check_item_layout,parent,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        APPortSpeedBean bean = items.get(position);

        // LeaderApHelper turns the AP type into a drawable id, using the stored context.
        int apIcon = LeaderApHelper.getApIconResId(bean.getApType(), context);
        holder.typeIcon.setImageResource(apIcon);
        holder.macView.setText(bean.getMac());

        int speed = bean.getSpeed();
        // The unit is appended with no space, so a speed of 100 shows as "100Mbps".
        holder.speedView.setText(speed+"Mbps");

        // Green is the default. For example, 1000 stays green, while 999 or 100 turns red.
        int speedColorId = R.color.aul_common_circle_green;
        if (speed<1000){
            speedColorId = R.color.red;
        }
        holder.speedView.setTextColor(context.getResources().getColor(speedColorId));
    }

    @Override
    public int getItemCount() {
        // Calls size() directly, so a null list would throw here.
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView typeIcon;
        private TextView macView;
        private TextView speedView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.typeIcon = itemView.findViewById(R.id.ap_type);
            this.macView = itemView.findViewById(R.id.ap_mac);
            this.speedView = itemView.findViewById(R.id.speed);
        }

    }
}
