package com.huawei.acceptance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;

import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.InetAddress;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.AndroidKeyStoreStandIn;
import standin.StandInLeaderAp;
import unnamed.ConfigManager2;
import unnamed.WebRequestHelper;

/**
 * The leader AP tests' set-up: the phone on the AP's Wi-Fi "HomeAP" at 10.0.0.2, the app trusting
 * the stand-in AP's certificate, and the stand-in at the set-up's device address.
 */
public final class LeaderApWifi {
    private LeaderApWifi() {
    }

    public static void join(Application app) throws Exception {
        // a test before may have left requests on the app's one AP request thread
        drain();
        Singletons.reset();
        AndroidKeyStoreStandIn.install();
        // the app's HTTPS client is built once, from the bundled certificates of that moment
        Field client = WebRequestHelper.class.getDeclaredField("httpClient");
        client.setAccessible(true);
        client.set(null, null);
        WebRequestHelper.valueCache.clear();
        File pack = File.createTempFile("leaderap-cert", ".apk");
        pack.deleteOnExit();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(pack))) {
            out.putNextEntry(new ZipEntry("assets/" + setting("PREFABRICATED_CERTIFICATE_DIR") + "/standin.cer"));
            out.write(StandInLeaderAp.certificate());
        }
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(app.getAssets(), pack.getPath());

        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeAP");
        shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[] {10, 0, 0, 2}));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        onWifi(app);
    }

    /** Waits while the app's one AP request thread (shared by every screen) is busy. */
    public static void drain() throws InterruptedException {
        ThreadPoolExecutor requests = SingleApplication.getInstance().getLeaderAPPools();
        for (int i = 0; i < 600 && (requests.getActiveCount() > 0 || !requests.getQueue().isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The phone's network is Wi-Fi, as each context's connectivity service tells it. */
    public static void onWifi(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
    }

    /** The stand-in AP at the device address's port, which another run on this machine may hold a while. */
    public static StandInLeaderAp startAp(boolean lite, String password) throws Exception {
        String address = setting("DEVICE_SERVER_IP");
        int port = Integer.parseInt(address.substring(address.indexOf(':') + 1));
        for (int tries = 0; ; tries++) {
            try {
                return new StandInLeaderAp(port, lite, password);
            } catch (BindException e) {
                if (tries == 120) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }

    private static String setting(String key) {
        return ConfigManager2.getInstance().getString(key);
    }
}
