/*
 * Covers switching an AP's run mode from the mode-switch screens, over Bluetooth and over Wi-Fi.
 * Both tests pick FAT mode on the deal screen, confirm, and log in on the switch screen. They then
 * poll until the second step's icon becomes a bitmap, check that it was made from the success
 * resource, and check that the peer now reports FAT. The Bluetooth path answers the LE scan and
 * GATT connection with StandInAp. The Wi-Fi path uses LeaderApWifi and a StandInLeaderAp, and
 * resets Singletons at the end whether or not the test passed.
 */
package com.huawei.acceptance.modulewifitool.moduleu.switchmode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.LeaderApWifi;
import com.huawei.acceptance.Singletons;
import com.huawei.acceptance.modulewifitool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

import standin.StandInAp;
import standin.StandInLeaderAp;

@RunWith(RobolectricTestRunner.class)
public class ModeSwitchTest {
    /**
     * Sleeps in 100 ms steps and drains the main looper after each one, so the wait rounds up to a
     * multiple of 100: idle(150) takes two rounds (200 ms), and idle(0) does nothing.
     */
    private static void idle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void switchOverBluetoothSendsTheChosenModeAndShowsTheApTakingIt() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        BluetoothDevice ap = adapter.getRemoteDevice("00:E0:FC:12:34:56");
        shadowOf(ap).setBondState(BluetoothDevice.BOND_BONDED);

        // Bluetooth, FAT mode, and the AP's MAC typed in the device dialog.
        DealSwitchModeActivity deal = Robolectric.buildActivity(DealSwitchModeActivity.class).setup().get();
        deal.findViewById(R.id.rb_bluetooth_conn).performClick();
        deal.findViewById(R.id.rb_mode_fat).performClick();
        deal.findViewById(R.id.btn_confirm).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.tv_choose_input).performClick();
        ((EditText) choose.findViewById(R.id.et_choose_mac)).setText("00e0fc123456");
        choose.findViewById(R.id.btn_confirm).performClick();
        assertEquals("00:E0:FC:12:34:56", ((TextView) deal.findViewById(R.id.tv_ble_target_mac)).getText().toString());
        // This confirm opens a confirmation dialog, and accepting it starts SwitchModeActivity.
        deal.findViewById(R.id.btn_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        SwitchModeActivity sw = Robolectric.buildActivity(SwitchModeActivity.class,
                shadowOf(deal).getNextStartedActivity()).setup().get();

        // The AP's login, then the radio finds it by its address and connects.
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.edit_admin)).setText("admin");
        ((EditText) login.findViewById(R.id.edit_pwd)).setText("Admin@123");
        login.findViewById(R.id.btn_connect).performClick();
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        // Waits up to about one second for the switch screen to start an LE scan after the login.
        for (int i = 0; i < 50 && shadowOf(scanner).getScanCallbacks().isEmpty(); i++) {
            Thread.sleep(20);
        }
        // Delivers a single scan result for the AP, which should lead the screen to connect to
        // that device.
        shadowOf(scanner).getScanCallbacks().iterator().next().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
                new ScanResult(ap, null, -50, 0));
        // The GATT connection opens after the scan result, so the test waits up to about one
        // second for it.
        for (int i = 0; i < 50 && shadowOf(ap).getBluetoothGatts().isEmpty(); i++) {
            Thread.sleep(20);
        }
        BluetoothGatt gatt = shadowOf(ap).getBluetoothGatts().get(0);
        BluetoothGattService serial = new BluetoothGattService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        serial.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(
                UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        serial.addCharacteristic(notify);
        shadowOf(gatt).addDiscoverableService(serial);
        // StandInAp wraps the app's original callback and records the mode it is told to take,
        // which getRunMode reports below.
        StandInAp standIn = new StandInAp(shadowOf(gatt).getGattCallback(), notify, "AP-5510", "00E0-FC12-3456", "MDCLI> ");
        shadowOf(gatt).setGattCallback(standIn);
        shadowOf(gatt).notifyConnection("00:E0:FC:12:34:56");

        // The AP, in FIT mode, takes the switch to FAT: the second step shows it accepted.
        ImageView accepted = sw.findViewById(R.id.switch_tip2);
        // Polls up to 300 rounds of 100 ms (about 30 s of real time), stopping once the icon is a
        // bitmap. The resource check below then confirms it is the success icon.
        for (int i = 0; i < 300 && !(accepted.getDrawable() instanceof BitmapDrawable); i++) {
            idle(100);
        }
        assertEquals("FAT", standIn.getRunMode());
        assertEquals(R.drawable.acceptance_success_icon,
                shadowOf(((BitmapDrawable) accepted.getDrawable()).getBitmap()).getCreatedFromResId());

        // Leaving while the AP restarts stops the wait for its new SSID.
        sw.findViewById(R.id.tv_title).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(sw.isFinishing());
    }

    @Test
    public void switchOverWifiLogsInAndTheLeaderApTakesTheChosenMode() throws Exception {
        // The phone is on the AP's Wi-Fi; the app's HTTPS client trusts the stand-in's certificate.
        LeaderApWifi.join(RuntimeEnvironment.getApplication());
        // try-with-resources closes the AP when the block ends, even if an assertion fails.
        try (StandInLeaderAp ap = LeaderApWifi.startAp(false, "Admin@123")) {
            // Wi-Fi, FAT mode, this SSID, and the AP's admin login.
            DealSwitchModeActivity deal = Robolectric.buildActivity(DealSwitchModeActivity.class).setup().get();
            deal.findViewById(R.id.rb_wifiport_conn).performClick();
            deal.findViewById(R.id.rb_mode_fat).performClick();
            deal.findViewById(R.id.btn_confirm).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
            SwitchModeActivity sw = Robolectric.buildActivity(SwitchModeActivity.class,
                    shadowOf(deal).getNextStartedActivity()).setup().get();
            Dialog login = ShadowDialog.getLatestDialog();
            ((EditText) login.findViewById(R.id.edit_admin)).setText("admin");
            ((EditText) login.findViewById(R.id.edit_pwd)).setText("Admin@123");
            login.findViewById(R.id.btn_connect).performClick();

            // The FIT AP takes the switch to FAT and answers ok: the second step shows it accepted.
            ImageView accepted = sw.findViewById(R.id.switch_tip2);
            // Same polling as the Bluetooth test: up to about 30 s for the second step's icon to
            // become a bitmap.
            for (int i = 0; i < 300 && !(accepted.getDrawable() instanceof BitmapDrawable); i++) {
                idle(100);
            }
            assertEquals("FAT", ap.runMode());
            assertEquals(R.drawable.acceptance_success_icon,
                    shadowOf(((BitmapDrawable) accepted.getDrawable()).getBitmap()).getCreatedFromResId());
        } finally {
            // Runs even when an assertion fails, so state in Singletons set during this test does
            // not reach later tests.
            Singletons.reset();
        }
    }
}
