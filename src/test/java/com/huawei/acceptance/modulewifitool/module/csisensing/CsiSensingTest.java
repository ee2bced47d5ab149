package com.huawei.acceptance.modulewifitool.module.csisensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.diagnosis.BleListActivity;
import com.huawei.acceptance.modulewifitool.moduleu.ble.service.BleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.BleConnectHistoryDao;
import unnamed.WifiPasswordDialog;

@RunWith(RobolectricTestRunner.class)
public class CsiSensingTest {
    @Test
    public void apPickedFromTheBleListIsRememberedAndTheCsiScreenLogsInToIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("com.huawei.acceptance.permission", Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        BluetoothDevice ap = adapter.getRemoteDevice("00:E0:FC:12:34:56");
        shadowOf(ap).setName("AP-5510");
        BleService service = Robolectric.setupService(BleService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleService.class),
                service.onBind(null));

        CSISensingActivity csi = Robolectric.buildActivity(CSISensingActivity.class).setup().get();
        csi.findViewById(R.id.tv_bluetooth).performClick();
        Intent pick = shadowOf(csi).getNextStartedActivityForResult().intent;
        BleListActivity picker = Robolectric.buildActivity(BleListActivity.class, pick).setup().get();
        for (int i = 0; i < 50 && shadowOf(adapter).getLeScanCallbacks().isEmpty(); i++) {
            Thread.sleep(20);
        }
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(ap, -52, new byte[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        ListView devices = picker.findViewById(R.id.list_ble);
        View row = ((HeaderViewListAdapter) devices.getAdapter()).getWrappedAdapter().getView(0, null, devices);
        row.findViewById(R.id.tv_connect).dispatchTouchEvent(
                MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("AP-5510", shadowOf(picker).getResultIntent().getStringExtra("extra_mac"));
        assertEquals("00:E0:FC:12:34:56", new BleConnectHistoryDao(app).queryAll().get(0).getAddress());

        shadowOf(csi).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertTrue(ShadowDialog.getLatestDialog() instanceof WifiPasswordDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
