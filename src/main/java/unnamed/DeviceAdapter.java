package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * Scan list of the BLE console: the device list, filled as the scan finds devices, one row per
 * address.
 */
public class DeviceAdapter extends DeviceListAdapter {
    public DeviceAdapter(Context context, OnDeviceClickListener listener) {
        super(context, listener, new ArrayList<>());
    }

    /**
     * A device found again replaces its row, so the row shows its latest signal.
     */
    public void addDevice(DeviceEntry entry) {
        for (int i = 0; i < getDevices().size(); i++) {
            if (getDevices().get(i).getDevice().getAddress().equals(entry.getDevice().getAddress())) {
                getDevices().set(i, entry);
                return;
            }
        }
        getDevices().add(entry);
    }

    public void setFilter(String filter) {
        setNameFilter(filter);
    }

    public void clear() {
        clearDevices();
    }

    public void markScanEnded() {
        notifyDataSetChanged();
    }

    public void onScanFinished() {
        notifyDataSetChanged();
    }
}
