/*
 * Lists saved dial-test addresses, and each row shows the address with either a vendor and Wi-Fi
 * standard summary or a no-data text. In delete mode each row shows a checkbox, and a tap flips
 * the bean's checked flag and adjusts checkedCount, which isAllChecked compares with the list
 * size. The click listener is told of every tap in both modes, after any toggle. setDeleteMode,
 * setAddresses and resetCheckedCount only change state, so callers refresh the list themselves.
 */
package com.huawei.acceptance.modulewifidialtest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.datacommon.database.bean.DialTestAddressTitle;
import com.huawei.acceptance.modulewifidialtest.R;

import java.util.List;

/**
 * 拨测地址列表适配器
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {
    // 测试地址集合
    private List<DialTestAddressTitle> addresses;
    // 上下文
    private Context context;
    // 子项点击事件
    private OnAddressClickListener listener;
    private boolean deleteMode = false;
    /**
     * A running count of checked rows, changed by +1 or -1 per delete-mode tap and never
     * recomputed from the beans.
     */
    private int checkedCount = 0;

    public AddressAdapter(List<DialTestAddressTitle> addresses, Context context) {
        this.addresses = addresses;
        this.context = context;

    }



    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DialTestAddressTitle address = addresses.get(position);
        holder.addressName.setText(address.getTestAddress());

        holder.checkBox.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
        // The checked state is read from the bean, so a recycled row shows the state of the item
        // it now holds.
        holder.checkBox.setChecked(addresses.get(position).isChecked());

        // Addresses with no saved network details show a placeholder instead of vendor
        // information.
        if (!address.isSaveAddress()) {
            holder.addressInfo.setText(context.getString(R.string.wifimonitor_compare_no_data));
        } else {
            // Vendor values are shifted by one before indexing VENDOR_NAMES; for example, vendor 0
            // reads entry 1.
            int idx = address.getVendor() + 1;
            String vendorName = com.huawei.acceptance.modulewifidialtest.codec.VendorConstants.VENDOR_NAMES.get(idx);
            String wifiType = "Wi-Fi " + address.getWifiStandard();
            // For example, a standard of 6 produces the vendor name, a comma, then "Wi-Fi 6".
            holder.addressInfo.setText(vendorName+","+wifiType);
        }

        holder.itemView.setOnClickListener(v -> {
            if (isDeleteMode()) {
                // 删除模式下切换复选框状态
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
                addresses.get(position).setChecked(holder.checkBox.isChecked());
                if (holder.checkBox.isChecked()) {
                    checkedCount++;
                } else {
                    checkedCount--;
                }

            }
            // Runs in both modes, so in delete mode the listener already sees the updated checked
            // flag.
            if (listener != null) {
                listener.onItemClick(v, position, address);
            }
        });
        holder.itemView.setTag(position);
    }
    public List<DialTestAddressTitle> getAddresses() {
        return addresses;
    }

    /**
     * True when the counter equals the list size, which also holds for an empty list with a zero
     * counter.
     */
    public boolean isAllChecked() {
        return checkedCount == addresses.size();
    }
    public boolean isDeleteMode() {
        return deleteMode;
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.address_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 更新数据
     */

    public void setAddresses(List<DialTestAddressTitle> newAddresses) {
        // Only swaps the list reference; checkedCount is left unchanged and the caller must notify
        // the adapter.
        this.addresses = newAddresses;
    }
    public void resetCheckedCount() {
        checkedCount = 0;
    }

    /**
     * 设置删除模式
     *
     * @param deleteMode 是否为删除模式
     */
    public void setDeleteMode(boolean deleteMode) {
        // Only stores the flag; rows change their checkbox visibility when they are next bound.
        this.deleteMode = deleteMode;
    }

    /**
     * 子项点击事件监听器
     */
    public interface OnAddressClickListener {
        void onItemClick(View view, int position, DialTestAddressTitle address);
    }
    /**
     * 设置子项点击事件监听器
     */
    public void setListener(OnAddressClickListener listener) {
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView addressName;
        private final TextView addressInfo;
        private final CheckBox checkBox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            addressName = itemView.findViewById(R.id.address_name);

            addressInfo = itemView.findViewById(R.id.address_info);
            checkBox = itemView.findViewById(R.id.cb_item);
        }
    }
}
