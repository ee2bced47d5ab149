/*
 * Robolectric test of the Bluetooth tab of the search screen. The test grants the scan permissions
 * and enables the adapter shadow, switches the screen to its Bluetooth tab, and then sends one
 * ACTION_FOUND broadcast per device through found. It checks that the list shows one row per
 * device with the device's name.
 */
package com.huawei.acceptance.modulewifitool.module.searchap.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.searchap.activity.SearchApAndBluetoothActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class SearchBluetoothFragmentTest {
    /**
     * Builds a remote device with a name and a smartphone class, then broadcasts it as found with
     * the given RSSI. Idling the main looper delivers the broadcast to the screen's receiver
     * before the next call.
     */
    private static void found(Application app, BluetoothAdapter adapter, String address, String name, short rssi) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        // BluetoothClass is created by reflection from its int device code, because the class
        // offers no public constructor for it.
        shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ClassParameter.from(int.class, BluetoothClass.Device.PHONE_SMART)));
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothDevice.EXTRA_RSSI, rssi));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheDiscoveredDevices() {
        Application app = RuntimeEnvironment.getApplication();
        // These permissions are granted before the activity is built, so the screen can scan and
        // read device names.
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        SearchApAndBluetoothActivity activity = Robolectric.buildActivity(SearchApAndBluetoothActivity.class).setup().get();
        // This radio button switches the screen to its Bluetooth list, and the idle that follows
        // lets that switch finish.
        activity.findViewById(R.id.rb_wholenet_acceptance).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        found(app, adapter, "AA:BB:CC:00:00:01", "Headset", (short) -55);
        found(app, adapter, "AA:BB:CC:00:00:02", "Watch", (short) -70);

        ListView list = activity.findViewById(R.id.list_bluetooth);
        assertEquals(2, list.getAdapter().getCount());
        String rows = "";
        // The rows are joined as "name;" so the check does not depend on their order. Two rows
        // give, for example, "Headset;Watch;".
        for (int i = 0; i < 2; i++) {
            rows += ((TextView) list.getAdapter().getView(i, null, list).findViewById(android.R.id.text1)).getText() + ";";
        }
        assertTrue(rows, rows.contains("Headset;") && rows.contains("Watch;"));
    }
}
