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
import com.huawei.acceptance.moduleoperation.opening.bean.APHealthBean;

import java.util.List;

import unnamed.LeaderApHelper;

/**
 * Fills a RecyclerView with one row per APHealthBean. Each row shows an AP type icon, the MAC, CPU
 * and memory usage as percentages, and a normal or abnormal temperature label. The list is kept by
 * reference and read at bind time. getItemCount calls size() with no null check, so the list must
 * not be null. The Context passed in resolves the icon and label strings.
 */
public class APRouteStateAdapter extends RecyclerView.Adapter<APRouteStateAdapter.ViewHolder> {

    private List<APHealthBean> items;
    private Context context;

    public APRouteStateAdapter(List<APHealthBean> users, Context context){
        this.items = users;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ap_status_adapter_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        APHealthBean bean = items.get(position);

        // LeaderApHelper maps the bean's AP type to a drawable id, using the stored context.
        int apIcon = LeaderApHelper.getApIconResId(bean.getApType(), context);
        holder.typeIcon.setImageResource(apIcon);
        holder.macView.setText(bean.getApMac());

        // The raw values get a "%" suffix, so a CPU value of 42 shows as "42%".
        holder.cpuView.setText(bean.getCpuUseRate()+"%");
        holder.memoryView.setText(bean.getMemoryUseRate()+"%");
        // Only the abnormal flag is used. The row shows one of two fixed labels, not a temperature
        // reading.
        String temperature = bean.isTemperatureAbnormal()? context.getString(R.string.aum_opera_temperature_abnormal) : context.getString(R.string.aum_opera_temperature_normal);
        holder.temperatureView.setText(temperature);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView typeIcon;
        private TextView macView;
        private TextView cpuView;
        private TextView memoryView;
        private TextView temperatureView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.typeIcon = itemView.findViewById(R.id.route_ap_type);
            this.macView = itemView.findViewById(R.id.mac_address);
            this.cpuView = itemView.findViewById(R.id.cpu_useage);
            this.memoryView = itemView.findViewById(R.id.memery_useage);
            this.temperatureView = itemView.findViewById(R.id.cpu_temperature);
        }

    }
}
