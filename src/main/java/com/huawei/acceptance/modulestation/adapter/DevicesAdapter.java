/*
 * Binds each PackageDevicesBean of a catalogue package into the item_package_device row:
 * CommonAdapter keeps the list and the layout, and convert writes the name, the remark and the
 * count.
 */
package com.huawei.acceptance.modulestation.adapter;

import android.content.Context;
import android.widget.TextView;

import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.bean.PackageDevicesBean;

import java.util.List;

import unnamed.CommonAdapter;
import unnamed.ViewHolder;

/**
 * The devices of a catalogue package: name, remark and the count the package starts with.
 */
public class DevicesAdapter extends CommonAdapter<PackageDevicesBean> {
    public DevicesAdapter(Context context, List<PackageDevicesBean> devices) {
        super(context, devices, R.layout.item_package_device);
    }

    /**
     * The count is prefixed with x, so a setting count of 3 reads "x3"; the row has no buttons, so
     * the count cannot be changed here.
     */
    @Override
    public void convert(ViewHolder holder, PackageDevicesBean device) {
        ((TextView) holder.getView(R.id.tv_device_name)).setText(device.getName());
        ((TextView) holder.getView(R.id.tv_device_remark)).setText(device.getRemark());
        ((TextView) holder.getView(R.id.tv_device_num)).setText("x" + device.getSettingNum());
    }
}
