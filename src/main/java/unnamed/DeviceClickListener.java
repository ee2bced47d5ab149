package unnamed;

import android.view.View;

/**
 * Told which device's "more" button was tapped in the device management list.
 */
public interface DeviceClickListener {
    void onDeviceClick(ApDevice apDevice, View view);
}
