/*
 * Binds a list of device groups to cards in a RecyclerView, one card per group. Each bind sets the
 * card's count from the group's size, its icon and label from the first bean's device category,
 * and attaches a fresh DevicesDetailAdapter for the group's rows to the nested list. Tapping the
 * card's detail area shows or hides that nested list. The expanded flag lives on the ViewHolder,
 * not on the group, and binding does not reset it or the nested list's visibility.
 */
package com.huawei.acceptance.moduleoperation.localap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDetailBean;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;

import java.util.List;

public class DeviceOnlineDetailAdapter extends RecyclerView.Adapter<DeviceOnlineDetailAdapter.ViewHolder> {
    private Context context;

    /**
     * Each inner list becomes one card and must hold at least one bean, since bindDeviceType reads
     * its first element.
     */
    private List<List<DeviceDetailBean>> deviceGroups;

    public DeviceOnlineDetailAdapter(Context context, List<List<DeviceDetailBean>> deviceGroups) {
        this.context = context;
        this.deviceGroups = deviceGroups;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.countText.setText(String.valueOf(deviceGroups.get(position).size()));
        bindDeviceType(position, holder);
        // A new row adapter is built on every bind, so a recycled holder drops the rows of the
        // group it showed before.
        DevicesDetailAdapter rowAdapter = new DevicesDetailAdapter(context);
        rowAdapter.setData(deviceGroups.get(position));
        holder.detailListView.setAdapter(rowAdapter);
        // The listener reads the flag before toggling it: when collapsed (false) it shows the list
        // with the down arrow and then sets the flag to true, and the next tap hides the list and
        // shows the right arrow.
        holder.detailLayout.setOnClickListener(view -> {
            holder.detailListView.setVisibility(holder.isExpanded() ? View.GONE : View.VISIBLE);
            holder.expandIcon.setImageResource(holder.isExpanded() ? R.drawable.ic_arrow_right
                    : R.drawable.ic_arrow_down);
            holder.toggleExpanded();
            rowAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cards, so nothing is bound.
        return deviceGroups == null ? 0 : deviceGroups.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the inflated card itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_site_devices_info,
                parent, false));
    }

    private void bindDeviceType(int position, ViewHolder holder) {
        List<DeviceDetailBean> detailBeans = deviceGroups.get(position);
        // An empty group makes get(0) throw, and a category other than the five cases leaves icon
        // and text as the recycled view last showed them.
        switch (detailBeans.get(0).getDeviceCategory()) {
            case "AR":
                holder.typeIcon.setImageResource(R.drawable.ic_internet_ar);
                holder.typeText.setText(ResourceUtil.getString(R.string.device_ar, context));
                break;
            case "AP":
                holder.typeIcon.setImageResource(R.drawable.ic_internet_ap);
                holder.typeText.setText(ResourceUtil.getString(R.string.device_ap, context));
                break;
            case "LSW":
                holder.typeIcon.setImageResource(R.drawable.ic_internet_lsw);
                holder.typeText.setText(ResourceUtil.getString(R.string.device_lsw, context));
                break;
            case "AC":
                holder.typeIcon.setImageResource(R.drawable.ic_internet_wac);
                holder.typeText.setText(ResourceUtil.getString(R.string.device_wac, context));
                break;
            case "FW":
                holder.typeIcon.setImageResource(R.drawable.ic_internet_fw);
                holder.typeText.setText(ResourceUtil.getString(R.string.device_fw, context));
                break;
            default:
                break;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView typeIcon;
        private TextView typeText;


        private LinearLayout detailLayout;
        private TextView countText;
        private ImageView expandIcon;
        private DevicesDetailListView detailListView;
        /**
         * Starts collapsed, and only the click listener in onBindViewHolder changes it.
         */
        private boolean expanded = false;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            typeIcon = itemView.findViewById(R.id.iv_device_type);
            typeText = itemView.findViewById(R.id.tv_device_type);
            detailLayout = itemView.findViewById(R.id.ll_device_detail);
            countText = itemView.findViewById(R.id.tv_device_count);
            detailListView = itemView.findViewById(R.id.lv_devices_detail);
            expandIcon = itemView.findViewById(R.id.iv_device_detail);
        }

        public void toggleExpanded() {
            expanded = !expanded;
        }

        public boolean isExpanded() {
            return expanded;
        }
    }
}
