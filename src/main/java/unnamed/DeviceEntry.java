package unnamed;

import android.bluetooth.BluetoothDevice;

import lombok.Getter;
import lombok.Setter;

/**
 * A Bluetooth device found by a scan, with its signal and whether a connection to it is under way.
 */
@Getter
@Setter
public class DeviceEntry {
    private BluetoothDevice device;

    private int rssi;

    private boolean connecting;

    /**
     * The entry chosen for connecting; another name of the connecting mark.
     */
    public void setSelected(boolean selected) {
        this.connecting = selected;
    }
}
