/*
 * Drives the CSI sensing screen end to end under Robolectric, feeding Bluetooth scans, GATT
 * connections and the main looper by hand from the test thread. The main test goes through the BLE
 * picker, the login dialog, a GATT link answered by StandInAp, four calibration steps, the sent
 * sensitivity and the CSV export from the history. The second test checks that the picker lists
 * devices that advertise no name. The test thread sleeps while the main looper is idled, which
 * gives background work time to run. Each wait is a bounded poll, so a callback that never comes
 * fails an assertion instead of hanging the test.
 */
package com.huawei.acceptance.modulewifitool.module.csisensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.diagnosis.BleListActivity;
import com.huawei.acceptance.modulewifitool.moduleu.ble.service.BleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.UUID;

import standin.StandInAp;

import com.huawei.acceptance.database.history.BleConnectHistoryDao;
import unnamed.CSIHistoryDao;
import unnamed.WifiPasswordDialog;

@RunWith(RobolectricTestRunner.class)
public class CsiSensingTest {
    /**
     * Sleeps in real time and drains the main looper every 100 ms, so work on other threads can
     * post back and have it run. The loop rounds up to whole steps: 5100 ms means 51 sleeps and
     * 150 ms means 2.
     */
    private static void idle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Grants the BLE permissions, turns Bluetooth on and binds the app's BleService. */
    private static BluetoothAdapter bluetoothOn(Application app) {
        // Grants both scan and connect, so the BLE calls the screens make later are not turned
        // down for a missing permission.
        shadowOf(app).grantPermissions("com.huawei.acceptance.permission", Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        BleService service = Robolectric.setupService(BleService.class);
        // Registers the service's binder for this component, so a bindService call for BleService
        // during the test connects to this one instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleService.class),
                service.onBind(null));
        return adapter;
    }

    @Test
    public void csiCalibrationFromThePickedApEndsWithTheSentSensitivityInHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = bluetoothOn(app);
        BluetoothDevice ap = adapter.getRemoteDevice("00:E0:FC:12:34:56");
        shadowOf(ap).setName("AP-5510");

        // setup() takes the activity through create, start and resume, so its views exist and
        // their click handlers are set.
        CSISensingActivity csi = Robolectric.buildActivity(CSISensingActivity.class).setup().get();
        csi.findViewById(R.id.tv_bluetooth).performClick();
        // Clicking the Bluetooth field starts the picker for a result, but Robolectric does not
        // launch it, so the picker is built from the captured intent.
        Intent pick = shadowOf(csi).getNextStartedActivityForResult().intent;
        BleListActivity picker = Robolectric.buildActivity(BleListActivity.class, pick).setup().get();
        // Waits up to 50 × 20 ms, about one second, for the picker to register an LE scan
        // callback. If none appears, the loop below does nothing and the row lookup fails.
        for (int i = 0; i < 50 && shadowOf(adapter).getLeScanCallbacks().isEmpty(); i++) {
            Thread.sleep(20);
        }
        // a BLE list left by an earlier test may still scan too; each scan hears the AP
        for (BluetoothAdapter.LeScanCallback scan : shadowOf(adapter).getLeScanCallbacks()) {
            // Passes an empty scan record and an RSSI of -52. The device name comes from the
            // shadow set above.
            scan.onLeScan(ap, -52, new byte[0]);
        }
        // Moves the looper clock on by four seconds, so list refreshes delayed after the scan
        // result run now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        ListView devices = picker.findViewById(R.id.list_ble);
        // The list wraps its adapter in a HeaderViewListAdapter, so the row is built from the
        // wrapped adapter. Position 0 is the only device heard.
        View row = ((HeaderViewListAdapter) devices.getAdapter()).getWrappedAdapter().getView(0, null, devices);
        // Only an ACTION_DOWN reaches the connect view, so the test relies on the row acting on
        // the touch down rather than on a full click.
        row.findViewById(R.id.tv_connect).dispatchTouchEvent(
                MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));

        // The picker must finish with RESULT_OK and the device name under the extra_mac key, and
        // must have saved the address in the BLE connect history.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("AP-5510", shadowOf(picker).getResultIntent().getStringExtra("extra_mac"));
        assertEquals("00:E0:FC:12:34:56", new BleConnectHistoryDao(app).queryAll().get(0).getAddress());

        // The picker's result is handed back to the CSI screen by hand, and the screen must then
        // open its login dialog.
        shadowOf(csi).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertTrue(ShadowDialog.getLatestDialog() instanceof WifiPasswordDialog);

        // Logging in: the AP is found by its name, connected and asked for its name and MAC.
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.edit_admin)).setText("admin");
        ((EditText) login.findViewById(R.id.edit_pwd)).setText("Admin@123");
        login.findViewById(R.id.btn_connect).performClick();
        // The bond is set before the scan result is delivered, so the connect path finds the
        // device already bonded.
        shadowOf(ap).setBondState(BluetoothDevice.BOND_BONDED);
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        // Polls for about one second for the app to start an LE scan after the login click. The
        // result goes to the first callback only.
        for (int i = 0; i < 50 && shadowOf(scanner).getScanCallbacks().isEmpty(); i++) {
            Thread.sleep(20);
        }
        shadowOf(scanner).getScanCallbacks().iterator().next().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
                new ScanResult(ap, null, -50, 0));
        for (int i = 0; i < 50 && shadowOf(ap).getBluetoothGatts().isEmpty(); i++) {
            Thread.sleep(20);
        }
        // This is the first GATT the app opened on the device. The service built next is what
        // discovery will find, with one write and one notify characteristic.
        BluetoothGatt gatt = shadowOf(ap).getBluetoothGatts().get(0);
        BluetoothGattService serial = new BluetoothGattService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        serial.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(
                UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        serial.addCharacteristic(notify);
        shadowOf(gatt).addDiscoverableService(serial);
        // StandInAp is given the app's own GATT callback, the notify characteristic, the AP name,
        // its MAC in dashed form and a CLI prompt. The test later sets presence on it and reads
        // back getCsiSensitivity.
        StandInAp standIn = new StandInAp(shadowOf(gatt).getGattCallback(), notify, "AP-5510", "00E0-FC12-3456", "MDCLI> ");
        // Swapping the callback before the connection is announced routes every GATT event through
        // StandInAp from the start.
        shadowOf(gatt).setGattCallback(standIn);
        shadowOf(gatt).notifyConnection("00:E0:FC:12:34:56");
        TextView apInfo = csi.findViewById(R.id.tv_ap_info);
        // Polls up to 100 × 100 ms for the MAC to appear in the AP info, then checks for the name,
        // with the full text as the failure message.
        for (int i = 0; i < 100 && !apInfo.getText().toString().contains("00E0-FC12-3456"); i++) {
            idle(100);
        }
        assertTrue(apInfo.getText().toString(), apInfo.getText().toString().contains("AP-5510"));

        // Calibration: the empty room, then someone in it; each step may start 5 s after the last.
        View start = csi.findViewById(R.id.tv_start_button);
        // Each press comes after more than the 5 s gap. The first two presses run with no presence
        // and the last two after setPresence(true).
        idle(5100);
        start.performClick();
        idle(5100);
        start.performClick();
        standIn.setPresence(true);
        idle(5100);
        start.performClick();
        idle(5100);
        start.performClick();
        // With these samples the screen must recommend 60. After the send, StandInAp must report
        // 60 and the newest CSI history row must hold 60 as its threshold.
        assertEquals("60", ((TextView) csi.findViewById(R.id.tv_recommend_sensitivity)).getText().toString());
        csi.findViewById(R.id.tv_send_config).performClick();
        idle(2500);
        assertEquals(60, standIn.getCsiSensitivity());
        assertEquals(60, new CSIHistoryDao(app).queryAllDesc().get(0).getThreshold());

        // the history shares the calibration with its AP's name
        csi.findViewById(R.id.calibrate_history).performClick();
        // The history click starts a plain activity, not one for a result, so it is built from the
        // intent taken with getNextStartedActivity.
        CSICalibrationHistoryActivity history = Robolectric.buildActivity(CSICalibrationHistoryActivity.class,
                shadowOf(csi).getNextStartedActivity()).setup().get();
        history.findViewById(R.id.iv_second).performClick();
        shadowOf((ListView) history.findViewById(R.id.calibration_list)).performItemClick(0);
        history.findViewById(R.id.tv_option).performClick();
        // The share must write exactly one CSV into the csi folder under external files, and the
        // AP's name must appear in its text.
        File[] csv = new File(app.getExternalFilesDir(""), "csi").listFiles();
        assertEquals(1, csv.length);
        String rows = new String(Files.readAllBytes(csv[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(rows, rows.contains("AP-5510"));
    }

    /** Two APs nearby that advertise no name are both offered in the BLE list. */
    @Test
    public void twoApsWithoutANameAreBothListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = bluetoothOn(app);
        BluetoothDevice first = adapter.getRemoteDevice("00:E0:FC:12:34:56");
        BluetoothDevice second = adapter.getRemoteDevice("00:E0:FC:12:34:57");

        // The picker is opened on its own with bleMacSelect set, without the CSI screen in front
        // of it.
        BleListActivity picker = Robolectric.buildActivity(BleListActivity.class,
                new Intent(app, BleListActivity.class).putExtra("bleMacSelect", true)).setup().get();
        for (int i = 0; i < 50 && shadowOf(adapter).getLeScanCallbacks().isEmpty(); i++) {
            Thread.sleep(20);
        }
        for (BluetoothAdapter.LeScanCallback scan : shadowOf(adapter).getLeScanCallbacks()) {
            // Neither device has a name, and their addresses differ only in the last byte. Every
            // registered scan callback hears both.
            scan.onLeScan(first, -52, new byte[0]);
            scan.onLeScan(second, -60, new byte[0]);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        ListView devices = picker.findViewById(R.id.list_ble);
        // Two rows in the wrapped adapter show that a device without a name is neither dropped nor
        // merged with the other.
        assertEquals(2, ((HeaderViewListAdapter) devices.getAdapter()).getWrappedAdapter().getCount());
    }
}
