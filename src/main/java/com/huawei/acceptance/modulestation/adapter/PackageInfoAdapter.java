/*
 * Shows the devices of a saved package with their cost: convert picks the one-year or three-year
 * service price by the device's year count, adds it to the device price, multiplies by the count
 * and formats the result into the remark line.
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
 * The devices of a saved package: name, count, years of service and the device's price for them.
 */
public class PackageInfoAdapter extends CommonAdapter<PackageDevicesBean> {
    /**
     * Kept so convert can format the price string resource.
     */
    private final Context context;

    public PackageInfoAdapter(Context context, List<PackageDevicesBean> devices) {
        super(context, devices, R.layout.item_package_device);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, PackageDevicesBean device) {
        // Any year count other than 1 takes the three-year price. For example, price 100,
        // three-year price 50 and count 2 give (100 + 50) * 2 = 300 in the remark.
        int yearPrice = device.getYearNum() == 1 ? device.getOnePrice() : device.getThreePrice();
        ((TextView) holder.getView(R.id.tv_device_name)).setText(device.getName());
        ((TextView) holder.getView(R.id.tv_device_remark)).setText(context.getString(R.string.package_device_price,
            device.getYearNum(), (device.getPrice() + yearPrice) * device.getSettingNum()));
        ((TextView) holder.getView(R.id.tv_device_num)).setText("x" + device.getSettingNum());
    }
}
