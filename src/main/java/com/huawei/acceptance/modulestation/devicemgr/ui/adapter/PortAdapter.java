package com.huawei.acceptance.modulestation.devicemgr.ui.adapter;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.bean.DevicePortBean;

import java.util.List;

import unnamed.CommonAdapter;
import unnamed.ViewHolder;

/**
 * The ports of a switch: name, link type, and a switch that enables or disables the port (the
 * listener sends the change).
 */
public class PortAdapter extends CommonAdapter<DevicePortBean> {
    private OnPortSwitchListener listener;

    public PortAdapter(Context context, List<DevicePortBean> ports) {
        super(context, ports, R.layout.item_port);
    }

    public void setOnPortSwitchListener(OnPortSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder holder, DevicePortBean port) {
        ((TextView) holder.getView(R.id.tv_port_name)).setText(port.getName());
        ((TextView) holder.getView(R.id.tv_port_link_type)).setText(port.getLinkType());
        CompoundButton status = holder.getView(R.id.sw_port_status);
        status.setOnCheckedChangeListener(null);
        status.setChecked(port.isStatus());
        status.setOnCheckedChangeListener((button, isChecked) -> {
            if (listener != null) {
                listener.onPortSwitch(port, isChecked);
            }
        });
    }

    /**
     * A port's switch was tapped: the port and the status asked for.
     */
    public interface OnPortSwitchListener {
        void onPortSwitch(DevicePortBean port, boolean status);
    }
}
