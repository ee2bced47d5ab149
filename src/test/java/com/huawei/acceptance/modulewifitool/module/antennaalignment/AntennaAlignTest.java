package com.huawei.acceptance.modulewifitool.module.antennaalignment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.antennaalignment.activity.AntennaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.UUID;

import standin.StandInAp;

@RunWith(RobolectricTestRunner.class)
public class AntennaAlignTest {
    /**
     * Advances in steps of 100 ms of real sleep, each followed by draining the main looper, so
     * background threads get wall time and the UI work they post runs. The wait rounds up to whole
     * steps: idle(250) runs steps at 0, 100 and 200, three in all, and idle(0) runs none.
     */
    private static void idle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The AP picked in the BLE list (name under "extra_mac"), then its login; returns once its addresses show. */
    private static StandInAp connect(AntennaActivity antenna) throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        // This address must match the one the second test looks up and the one passed to
        // notifyConnection below.
        BluetoothDevice ap = adapter.getRemoteDevice("00:E0:FC:12:34:56");
        shadowOf(ap).setName("AP-5510");
        shadowOf(ap).setBondState(BluetoothDevice.BOND_BONDED);

        antenna.findViewById(R.id.tv_bluetooth).performClick();
        // The click starts the device list for a result; its intent is answered directly with the
        // picked name, so the list screen itself never runs.
        Intent pick = shadowOf(antenna).getNextStartedActivityForResult().intent;
        shadowOf(antenna).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("extra_mac", "AP-5510"));
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.edit_admin)).setText("admin");
        ((EditText) login.findViewById(R.id.edit_pwd)).setText("Admin@123");
        login.findViewById(R.id.btn_connect).performClick();
        // Logging in starts a BLE scan off the test thread, so the loop polls up to 50 times 20
        // ms, about one second, for the scan callback to register before feeding it a result at
        // -50 dBm.
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        for (int i = 0; i < 50 && shadowOf(scanner).getScanCallbacks().isEmpty(); i++) {
            Thread.sleep(20);
        }
        shadowOf(scanner).getScanCallbacks().iterator().next().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
                new ScanResult(ap, null, -50, 0));
        // The same polling waits for the app's GATT connection to appear on the shadow device.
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
        StandInAp standIn = new StandInAp(shadowOf(gatt).getGattCallback(), notify, "AP-5510", "00E0-FC12-3456", "MDCLI> ");
        shadowOf(gatt).setGattCallback(standIn);
        // Reporting the connection lets the app go on with its exchange; the loop then idles up to
        // 200 steps, about 20 seconds, until the gateway address is filled.
        shadowOf(gatt).notifyConnection("00:E0:FC:12:34:56");
        TextView gateway = antenna.findViewById(R.id.gateway_address);
        for (int i = 0; i < 200 && gateway.getText().length() == 0; i++) {
            idle(100);
        }
        return standIn;
    }

    /** Whether a thread of the app still waits for an AP's reply in sendCommandAndWait. */
    private static boolean waitingForReply() {
        // True while any live thread's current stack holds a frame named sendCommandAndWait.
        return Thread.getAllStackTraces().values().stream().anyMatch(stack -> Arrays.stream(stack)
                .anyMatch(frame -> "sendCommandAndWait".equals(frame.getMethodName())));
    }

    @Test
    public void alignmentShowsTheRssiTheApReportsForItsMeshNeighbor() throws Exception {
        AntennaActivity antenna = Robolectric.buildActivity(AntennaActivity.class).setup().get();
        // The neighbor is set after connect returns, so it affects the alignment round that
        // follows.
        connect(antenna).setMeshNeighbor("00e0-fc12-3457", -52);

        // The AP's addresses show, then one alignment round reads its mesh neighbor.
        TextView gateway = antenna.findViewById(R.id.gateway_address);
        assertEquals("192.168.1.1", gateway.getText().toString());
        assertEquals("00E0-FC12-3456", ((TextView) antenna.findViewById(R.id.ap_mac)).getText().toString());
        antenna.findViewById(R.id.tv_start_align).performClick();
        LineChart chart = antenna.findViewById(R.id.align_chart);
        // Idles up to 100 steps for the chart to get a data set; the data stays null until the
        // first round is plotted.
        for (int i = 0; i < 100 && (chart.getData() == null || chart.getData().getDataSetCount() == 0); i++) {
            idle(100);
        }
        TextView message = antenna.findViewById(R.id.tv_message);
        // The screen's message is the failure text, so a failed round shows the app's reason
        // rather than only a count mismatch.
        assertEquals(message.getText().toString(), 1, chart.getData().getDataSetCount());
        ILineDataSet neighbor = chart.getData().getDataSetByIndex(0);
        // The neighbor's dashed lower-case MAC comes back as the label in colon-separated upper
        // case: 00e0-fc12-3457 becomes 00:E0:FC:12:34:57.
        assertEquals("00:E0:FC:12:34:57", neighbor.getLabel());
        assertEquals(-52f, neighbor.getEntryForIndex(0).getY(), 0f);
        assertTrue(antenna.findViewById(R.id.neighbor_recycle_view).isShown());
    }

    @Test
    public void leavingTheScreenEndsAPingTheApNeverAnswers() throws Exception {
        ActivityController<AntennaActivity> screen = Robolectric.buildActivity(AntennaActivity.class).setup();
        connect(screen.get());

        // The AP goes out of range: what the app writes is no longer answered.
        BluetoothDevice ap = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:E0:FC:12:34:56");
        // An empty callback keeps the connection but answers nothing, so the ping command blocks
        // waiting for a reply.
        shadowOf(shadowOf(ap).getBluetoothGatts().get(0)).setGattCallback(new BluetoothGattCallback() { });
        screen.get().findViewById(R.id.start_ping).performClick();
        for (int i = 0; i < 50 && !waitingForReply(); i++) {
            idle(100);
        }
        // Proving the wait exists first makes the later check meaningful: the wait existed and
        // then ended.
        assertTrue(waitingForReply());
        screen.pause().stop().destroy();
        // Destroying the screen must end the pending wait within 30 steps, about three seconds.
        for (int i = 0; i < 30 && waitingForReply(); i++) {
            idle(100);
        }
        assertFalse(waitingForReply());
    }
}
