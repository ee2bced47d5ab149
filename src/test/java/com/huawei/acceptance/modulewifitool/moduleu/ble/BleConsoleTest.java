/*
 * Exercises the BLE console path from the device list to a working command line. The list hears an
 * AP through its shadowed LE scan, and a touch on Connect opens the connect screen. The shadow
 * GATT is given a serial service, and its callback is wrapped in StandInAp, which answers like the
 * AP. The console then sends typed lines and lists the replies. openConsole chains these steps and
 * returns a ready console for type(), which sends one line and reads the newest result row. The
 * idle helper pairs real sleeps with main-looper drains, giving background work time to post its
 * results.
 */
package com.huawei.acceptance.modulewifitool.moduleu.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.moduleu.ble.activity.BleCommunicationActivity;
import com.huawei.acceptance.modulewifitool.moduleu.ble.activity.BleListManagerActivity;
import com.huawei.acceptance.modulewifitool.moduleu.ble.activity.BleMsgHistoryListActivity;
import com.huawei.acceptance.modulewifitool.moduleu.ble.activity.ConnectBleActivity;
import com.huawei.acceptance.modulewifitool.moduleu.ble.service.BleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.UUID;

import standin.StandInAp;

@RunWith(RobolectricTestRunner.class)
public class BleConsoleTest {
    private static final String AP_MAC = "00:E0:FC:12:34:56";

    /**
     * Sleeping first gives other threads time to post results. The main looper then runs
     * everything queued, and idle(0) only drains the queue.
     */
    private static void idle(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListAdapter rows(ListView list) {
        // A ListView with headers or footers wraps its adapter. Unwrapping makes position 0 the
        // first data row rather than a header.
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** Opens the BLE list and lets its periodic scan hear the AP. */
    private static BleListManagerActivity listHearing(BluetoothAdapter adapter, BluetoothDevice ap)
            throws InterruptedException {
        BleListManagerActivity list = Robolectric.buildActivity(BleListManagerActivity.class).setup().get();
        // Waits up to about one second (50 × 20 ms) for the list to register an LE scan callback.
        // If none appears, the loop below simply delivers nothing.
        for (int i = 0; i < 50 && shadowOf(adapter).getLeScanCallbacks().isEmpty(); i++) {
            Thread.sleep(20);
        }
        // a list left by an earlier test may still scan too; each scan hears the AP
        for (BluetoothAdapter.LeScanCallback scan : shadowOf(adapter).getLeScanCallbacks()) {
            // The scan record is empty, so the row's name must come from the device object set up
            // by the caller, not from the advertisement.
            scan.onLeScan(ap, -48, new byte[0]);
        }
        idle(0);
        return list;
    }

    /** From the BLE list to the console of the stand-in AP, as the user goes. */
    private static BleCommunicationActivity openConsole() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants both runtime Bluetooth permissions up front, so the screens' permission checks
        // pass without a prompt.
        shadowOf(app).grantPermissions("com.huawei.acceptance.permission", Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        BluetoothDevice ap = adapter.getRemoteDevice(AP_MAC);
        shadowOf(ap).setName("AP-5510");
        shadowOf(ap).setBondState(BluetoothDevice.BOND_BONDED);
        // This one service instance is registered for binding, so every screen gets its binder,
        // and getGatt below reads the connection this instance opened.
        BleService service = Robolectric.setupService(BleService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleService.class),
                service.onBind(null));

        // The list's periodic scan finds the AP.
        BleListManagerActivity list = listHearing(adapter, ap);
        ListView devices = list.findViewById(R.id.list_ble);
        // A null convertView makes the adapter inflate a fresh row for position 0, the AP just
        // heard.
        View row = rows(devices).getView(0, null, devices);
        assertEquals("AP-5510", ((TextView) row.findViewById(R.id.tv_ap_name)).getText().toString());
        // Only ACTION_DOWN is sent here. oneTapOnConnectOpensOneConnection checks the full
        // down-and-up tap.
        row.findViewById(R.id.tv_connect).dispatchTouchEvent(
                MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));

        // Connecting: the radio connects and the AP's serial service is found.
        ConnectBleActivity connect = Robolectric.buildActivity(ConnectBleActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        idle(0);
        // After the drain the service has opened a GATT connection. The services added below are
        // what discovery will report for it.
        BluetoothGatt gatt = service.getGatt();
        BluetoothGattService serial = new BluetoothGattService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        serial.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(
                UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        serial.addCharacteristic(notify);
        shadowOf(gatt).addDiscoverableService(serial);
        // StandInAp receives the app's original callback and the notify characteristic, so replies
        // it produces reach the app as notifications on that characteristic.
        shadowOf(gatt).setGattCallback(new StandInAp(shadowOf(gatt).getGattCallback(), notify, "AP-5510", "00E0-FC12-3456", "<AP-5510>"));
        // notifyConnection fires the connection callback, which must lead to discovery and the
        // success status checked next.
        shadowOf(gatt).notifyConnection(AP_MAC);
        idle(0);
        assertEquals(app.getString(R.string.connect_success),
                ((TextView) connect.findViewById(R.id.tv_status)).getText().toString());
        connect.findViewById(R.id.btn_enter).performClick();

        // The console: a typed command goes out and the AP's reply shows.
        BleCommunicationActivity console = Robolectric.buildActivity(BleCommunicationActivity.class,
                shadowOf(connect).getNextStartedActivity()).setup().get();
        // 400 ms of real time gives the console's startup work a chance to finish before any
        // command is typed.
        idle(400);
        return console;
    }

    /** Types a command and Enter; gives what the console shows then. */
    private static String type(BleCommunicationActivity console, String command) throws Exception {
        EditText input = console.findViewById(R.id.et_send);
        input.setText(command);
        idle(0);
        // A key-down of Enter sends the line. Then 20 rounds of 60 ms (about 1.2 s) let reply
        // chunks arrive and be listed.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        for (int i = 0; i < 20; i++) {
            idle(60);
        }
        ListView result = console.findViewById(R.id.list_result);
        // Each received chunk starts with the console's "?" mark.
        return String.valueOf(rows(result).getItem(rows(result).getCount() - 1)).replace("?", "");
    }

    @Test
    public void consoleConnectsToTheListedApAndItsReplyShowsAndIsKept() throws Exception {
        BleCommunicationActivity console = openConsole();
        // tb_save is clicked before typing, so the session is recorded. The history check below
        // expects exactly one entry from it.
        console.findViewById(R.id.tb_save).performClick();
        String shown = type(console, "display version");
        assertTrue(shown, shown.contains("display version\r\nHuawei Versatile Routing Platform Software, AP-5510 V200R022C00"));

        // Leaving keeps the session in the console history.
        console.onBackPressed();
        BleMsgHistoryListActivity history = Robolectric.buildActivity(BleMsgHistoryListActivity.class).setup().get();
        ListView files = history.findViewById(R.id.list_ble);
        assertEquals(1, rows(files).getCount());
    }

    @Test
    public void commandLongerThanOneFrameReachesTheApWhole() throws Exception {
        String shown = type(openConsole(), "display current-configuration interface");
        // The reply quotes the full command followed by the prompt, which shows that a command too
        // long for one frame arrived reassembled.
        assertTrue(shown, shown.contains("position: display current-configuration interface\r\n<AP-5510>"));
    }

    /** Delete held at the prompt empties the line; further presses leave it empty. */
    @Test
    public void deleteOnAnEmptyLineKeepsTheConsoleOpen() throws Exception {
        BleCommunicationActivity console = openConsole();
        // 16 presses, 250 ms apart, go well past the length of an empty line. The console must
        // keep working, and its last row must stay empty.
        for (int i = 0; i < 16; i++) {
            console.findViewById(R.id.tv_del).performClick();
            idle(250);
        }
        ListView result = console.findViewById(R.id.list_result);
        assertEquals("", rows(result).getItem(rows(result).getCount() - 1));
    }

    /** One tap on Connect, finger down and up, opens one connection to the AP. */
    @Test
    public void oneTapOnConnectOpensOneConnection() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("com.huawei.acceptance.permission",
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        BluetoothDevice ap = adapter.getRemoteDevice(AP_MAC);
        shadowOf(ap).setName("AP-5510");
        BleListManagerActivity list = listHearing(adapter, ap);
        ListView devices = list.findViewById(R.id.list_ble);
        View connect = rows(devices).getView(0, null, devices).findViewById(R.id.tv_connect);
        // One timestamp serves as the gesture's down time for both events, and the up event comes
        // 80 ms later, like a short tap.
        long now = SystemClock.uptimeMillis();
        connect.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        connect.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(ConnectBleActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity consumes as it reads, so a null here means the tap started the
        // connect screen exactly once.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void apHeardWithoutItsNameKeepsItsNameInTheHistory() throws Exception {
        // The earlier connection through openConsole is where the AP's name gets recorded.
        openConsole();
        // back on the list, the AP's advertisement carries no name this time
        BleListManagerActivity list = Robolectric.buildActivity(BleListManagerActivity.class).setup().get();
        // 100 ms lets the new list register its scan before the nameless result is delivered.
        idle(100);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice ap = adapter.getRemoteDevice(AP_MAC);
        shadowOf(ap).setName(null);
        for (BluetoothAdapter.LeScanCallback scan : shadowOf(adapter).getLeScanCallbacks()) {
            scan.onLeScan(ap, -50, new byte[0]);
        }
        // Six simulated seconds let the list's timed refresh redraw. The first row must still show
        // the name kept from the earlier session, even though this scan carried none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("AP-5510", ((TextView) list.findViewById(R.id.tv_name1)).getText().toString());
    }
}
