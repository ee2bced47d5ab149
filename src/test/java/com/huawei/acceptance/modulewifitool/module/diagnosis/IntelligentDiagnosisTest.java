/*
 * Runs the intelligent diagnosis screen against a GATT link answered by StandInAp, with only the
 * version and ping steps left on. It checks both the results on screen and the saved history
 * entry. The BLE picker is never built: its result is handed straight to the screen, and then the
 * login, the scan and GATT discovery are driven by hand. Waits are bounded polls that sleep the
 * test thread and idle the main looper between checks.
 */
package com.huawei.acceptance.modulewifitool.module.diagnosis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.modulewifitool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

import standin.StandInAp;

@RunWith(RobolectricTestRunner.class)
public class IntelligentDiagnosisTest {
    /**
     * Sleeps in real time and drains the main looper every 100 ms, so background threads can post
     * work and have it run. The time is rounded up to whole 100 ms steps.
     */
    private static void idle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Reads a view's text as a String. The cast fails if the id is not a TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void diagnosisOfThePickedApEndsWithItsVersionAndPingInTheHistory() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        BluetoothDevice ap = adapter.getRemoteDevice("00:E0:FC:12:34:56");
        shadowOf(ap).setName("AP-5510");
        // The device is bonded from the start, so the connect path never has to wait for a bond.
        shadowOf(ap).setBondState(BluetoothDevice.BOND_BONDED);

        // Only the version and ping steps stay on; the AP is picked in the BLE list and logged in to.
        IntelligentDiagnosisActivity diagnosis = Robolectric.buildActivity(IntelligentDiagnosisActivity.class).setup().get();
        // Each click turns a step off. The five ids cover the disconnect reason, log, config,
        // conflict and net steps, which leaves version and ping on.
        for (int id : new int[]{R.id.tv_disconnect_reason_not_done, R.id.tv_log_not_done, R.id.tvConfigNotDone,
            R.id.tvConflictNotDone, R.id.tvNetNotDone}) {
            diagnosis.findViewById(id).performClick();
        }
        diagnosis.findViewById(R.id.tv_bluetooth).performClick();
        Intent pick = shadowOf(diagnosis).getNextStartedActivityForResult().intent;
        // A RESULT_OK with the AP name under extra_mac takes the place of a pick in the BLE list.
        shadowOf(diagnosis).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("extra_mac", "AP-5510"));
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.edit_admin)).setText("admin");
        ((EditText) login.findViewById(R.id.edit_pwd)).setText("Admin@123");
        login.findViewById(R.id.btn_connect).performClick();
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        // Waits about one second for the app to start an LE scan after the login click, then sends
        // the AP to the first callback only.
        for (int i = 0; i < 50 && shadowOf(scanner).getScanCallbacks().isEmpty(); i++) {
            Thread.sleep(20);
        }
        shadowOf(scanner).getScanCallbacks().iterator().next().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
                new ScanResult(ap, null, -50, 0));
        for (int i = 0; i < 50 && shadowOf(ap).getBluetoothGatts().isEmpty(); i++) {
            Thread.sleep(20);
        }
        // This is the first GATT the app opened. Discovery will return the service built next,
        // with a write characteristic and a notify characteristic.
        BluetoothGatt gatt = shadowOf(ap).getBluetoothGatts().get(0);
        BluetoothGattService serial = new BluetoothGattService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        serial.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(
                UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        serial.addCharacteristic(notify);
        shadowOf(gatt).addDiscoverableService(serial);
        // StandInAp is given the app's own callback, the notify characteristic, the AP name, the
        // dashed MAC and a CLI prompt. The version, mode, gateway and average checked later come
        // out of the exchange with it.
        shadowOf(gatt).setGattCallback(new StandInAp(shadowOf(gatt).getGattCallback(), notify, "AP-5510", "00E0-FC12-3456",
                "MDCLI> "));
        shadowOf(gatt).notifyConnection("00:E0:FC:12:34:56");
        View test = diagnosis.findViewById(R.id.layout_test);
        // Waits up to 200 × 100 ms, about 20 s, for the test panel to show once the connection is
        // up.
        for (int i = 0; i < 200 && test.getVisibility() != View.VISIBLE; i++) {
            idle(100);
        }

        // The run asks the AP for its version and pings its gateway, then keeps the result.
        diagnosis.findViewById(R.id.tv_test).performClick();
        View share = diagnosis.findViewById(R.id.layout_share);
        // A run can take long, so this waits up to 600 × 100 ms, about a minute, for the share
        // panel that appears when the run ends.
        for (int i = 0; i < 600 && share.getVisibility() != View.VISIBLE; i++) {
            idle(100);
        }
        assertEquals("V200R022C00", text(diagnosis, R.id.tv_version));
        assertEquals("FIT", text(diagnosis, R.id.tvModeRes));
        assertEquals("192.168.1.1", text(diagnosis, R.id.txtPingAddress));
        assertEquals("2ms", text(diagnosis, R.id.tv_avg));

        // A newly built history screen must list exactly one saved run. Its detail, built from the
        // intent the row click started, must show the same version and average.
        IntelligentDiagnosisHistoryActivity history = Robolectric.buildActivity(IntelligentDiagnosisHistoryActivity.class)
                .setup().get();
        ListView files = history.findViewById(R.id.list_history);
        assertEquals(1, files.getAdapter().getCount());
        shadowOf(files).performItemClick(0);
        IntelligentDiagnosisHistoryDetailActivity detail = Robolectric.buildActivity(
                IntelligentDiagnosisHistoryDetailActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();
        assertEquals("V200R022C00", text(detail, R.id.tv_version));
        assertEquals("2ms", text(detail, R.id.tv_avg));
    }
}
