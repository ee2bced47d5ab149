/*
 * Shows the scanned Bluetooth devices in the platform's two-line list rows. It reuses recycled
 * rows and reads each device from the list passed in or swapped by updateData.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.acceptance.modulewifitool.module.searchap.bean.BluetoothInfo;

import java.util.List;

/**
 * Rows of the Bluetooth device list: the name (or the address when it has none) over the address,
 * RSSI and vendor.
 */
public class BluetoothDeviceAdapter extends BaseAdapter {
    private final Context context;

    /**
     * Held by reference, not copied. updateData only replaces it, so the list shows the change
     * only after the caller calls notifyDataSetChanged.
     */
    private List<BluetoothInfo> devices;

    public BluetoothDeviceAdapter(Context context, List<BluetoothInfo> devices) {
        this.context = context;
        this.devices = devices;
    }

    public void updateData(List<BluetoothInfo> devices) {
        this.devices = devices;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows, so getItem and getView are not asked for any.
        return devices == null ? 0 : devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; otherwise a simple_list_item_2 row with text1 and
        // text2 is inflated.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        BluetoothInfo device = devices.get(position);
        String name = NetworkStrings.isNullOrEmpty(device.getName()) ? device.getAddress() : device.getName();
        // The vendor part carries its own two-space separator and is left out when there is no
        // vendor info. For example, "AA:BB", -60 and vendor "X" give "AA:BB  -60 dBm  X".
        String vendor = device.getFactoryInfo() == null ? "" : "  " + device.getFactoryInfo().getFactoryInfo();
        ((TextView) view.findViewById(android.R.id.text1)).setText(name);
        ((TextView) view.findViewById(android.R.id.text2)).setText(device.getAddress() + "  " + device.getRssi() + " dBm" + vendor);
        return view;
    }
}
