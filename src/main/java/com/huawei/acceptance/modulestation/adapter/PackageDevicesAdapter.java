package com.huawei.acceptance.modulestation.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.bean.PackageDevicesBean;

import java.util.List;

import unnamed.CommonAdapter;
import unnamed.ViewHolder;

/**
 * The devices of a package being edited: minus and plus buttons and the count between them (a tap
 * on it opens a number entry), and the choice of one or three years of service.
 */
public class PackageDevicesAdapter extends CommonAdapter<PackageDevicesBean> {
    private final List<PackageDevicesBean> devices;

    private final PackageItemListener listener;

    public PackageDevicesAdapter(Context context, List<PackageDevicesBean> devices, PackageItemListener listener) {
        super(context, devices, R.layout.item_package_edit);
        this.devices = devices;
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder holder, PackageDevicesBean device) {
        int position = devices.indexOf(device);
        ((TextView) holder.getView(R.id.tv_device_name)).setText(device.getName());
        TextView num = holder.getView(R.id.tv_num);
        num.setText(String.valueOf(device.getSettingNum()));
        num.setOnClickListener(v -> listener.onNumClick(position));
        View minus = holder.getView(R.id.iv_minus);
        // The count stays within the device's range
        minus.setEnabled(device.getSettingNum() > device.getMinNum());
        minus.setOnClickListener(v -> listener.onMinusClick(v, position));
        View plus = holder.getView(R.id.iv_plus);
        plus.setEnabled(device.getSettingNum() < device.getMaxMum());
        plus.setOnClickListener(v -> listener.onPlusClick(v, position));
        TextView oneYear = holder.getView(R.id.tv_one_year);
        TextView threeYears = holder.getView(R.id.tv_three_years);
        oneYear.setSelected(device.getYearNum() == 1);
        threeYears.setSelected(device.getYearNum() != 1);
        oneYear.setOnClickListener(v -> listener.onYearChanged(position, 1));
        threeYears.setOnClickListener(v -> listener.onYearChanged(position, 3));
    }

    /**
     * What the rows' buttons ask of the screen.
     */
    public interface PackageItemListener {
        void onMinusClick(View v, int position);

        void onPlusClick(View v, int position);

        void onNumClick(int position);

        void onYearChanged(int position, int year);
    }
}
