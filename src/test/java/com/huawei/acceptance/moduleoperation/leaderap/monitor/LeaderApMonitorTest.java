package com.huawei.acceptance.moduleoperation.leaderap.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.Singletons;
import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.moduleoperation.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.InetAddress;
import java.util.function.Supplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.AndroidKeyStoreStandIn;
import standin.StandInLeaderAp;
import unnamed.ConfigManager2;
import unnamed.WebRequestHelper;

/**
 * The leader AP's monitor screens as its manager screen opens them, against the stand-in AP
 * (standard firmware) on the phone's Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaderApMonitorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private StandInLeaderAp ap;

    private LeaderApBean bean;

    @Before
    public void onTheApsWifi() throws Exception {
        Singletons.reset();
        AndroidKeyStoreStandIn.install();
        // the app's HTTPS client trusts the bundled certificates it found when first built
        Field client = WebRequestHelper.class.getDeclaredField("httpClient");
        client.setAccessible(true);
        client.set(null, null);
        WebRequestHelper.valueCache.clear();
        File pack = File.createTempFile("leaderap-cert", ".apk");
        pack.deleteOnExit();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(pack))) {
            String dir = ConfigManager2.getInstance().getString("PREFABRICATED_CERTIFICATE_DIR");
            out.putNextEntry(new ZipEntry("assets/" + dir + "/standin.cer"));
            out.write(StandInLeaderAp.certificate());
        }
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(app.getAssets(), pack.getPath());
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeAP");
        shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[] {10, 0, 0, 2}));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);

        String address = ConfigManager2.getInstance().getString("DEVICE_SERVER_IP");
        int port = Integer.parseInt(address.substring(address.indexOf(':') + 1));
        // the port is fixed by the setting; another run on this machine may hold it for a while
        for (int tries = 0; ap == null; tries++) {
            try {
                ap = new StandInLeaderAp(port, false, "Admin@123");
            } catch (BindException e) {
                if (tries == 120) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
        bean = new LeaderApBean();
        bean.setBusinessSsid("HomeAP");
        bean.setAdmin("admin");
        bean.setAdminPwd("Admin@123");
        bean.setLite(false);
    }

    @After
    public void stopAp() throws Exception {
        if (ap != null) {
            ap.close();
        }
        Singletons.reset();
    }

    private static void onWifi(Context context) {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
    }

    private <T extends android.app.Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        onWifi(app);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        onWifi(controller.get());
        return controller;
    }

    private static <T> T await(Supplier<T> until) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = until.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** The list's row at position, as its adapter binds it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void aTimePlanAddedReachesTheApAndIsListedBack() throws Exception {
        Intent intent = new Intent(app, LeaderApTimeManageActivity.class);
        intent.putExtra("From", "LeaderApWifi");
        intent.putExtra("data", bean);
        ActivityController<LeaderApTimeManageActivity> plans = open(LeaderApTimeManageActivity.class, intent);
        RecyclerView list = plans.get().findViewById(R.id.recycle_view);
        plans.get().findViewById(R.id.confirm_button).performClick();
        Intent add = shadowOf(plans.get()).getNextStartedActivity();
        assertEquals(AddRepeatTimeActivity.class.getName(), add.getComponent().getClassName());

        AddRepeatTimeActivity adding = open(AddRepeatTimeActivity.class, add).get();
        adding.findViewById(R.id.confirm_button).performClick();
        // a Wi-Fi plan asks before it turns the Wi-Fi off
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertNotNull(await(() -> adding.isFinishing() ? true : null));

        plans.pause().resume();
        assertNotNull(await(() -> list.getAdapter().getItemViewType(0) == 1 ? true : null));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("01:00-07:00", ((TextView) row(list, 0).findViewById(R.id.tv_time_detail)).getText().toString());
    }

    @Test
    public void theAccessDevicesListTheApsStations() throws Exception {
        Intent intent = new Intent(app, LeaderAPAccessDevicesActivity.class);
        intent.putExtra("data", bean);
        LeaderAPAccessDevicesActivity devices = open(LeaderAPAccessDevicesActivity.class, intent).get();
        TextView stations = devices.findViewById(R.id.tv_stationCount);
        assertNotNull(await(() -> "2".equals(stations.getText().toString()) ? true : null));
        assertEquals("1", ((TextView) devices.findViewById(R.id.tv_apCount)).getText().toString());
        RecyclerView list = devices.findViewById(R.id.lv_staOnlinelist);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("00:e0:fc:00:00:12", ((TextView) row(list, 1).findViewById(R.id.mac_address)).getText().toString());
    }
}
