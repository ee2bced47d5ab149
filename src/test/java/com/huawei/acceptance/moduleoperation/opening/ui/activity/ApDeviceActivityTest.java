/*
 * Drives the leader AP list, its first-time set-up and its manager login under Robolectric against
 * a StandInLeaderAp on the phone's Wi-Fi, with AP records kept through LeaderApDao. startAp starts
 * the AP and saves a matching record, and tapAp opens ApDeviceActivity, lays its list out and taps
 * the first row. Results come from the AP off the main thread, so assertions go through await,
 * which idles the main looper between polls. Checks read both the screens' intents and the AP's
 * own Wi-Fi settings for the business profile. Teardown closes whichever AP is current and resets
 * shared singletons.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.LeaderApWifi;
import com.huawei.acceptance.Singletons;
import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.leaderap.LeaderAPLoadingActivity;
import com.huawei.acceptance.moduleoperation.opening.bean.SSIDConfigBean;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LeaderApWifiConfigurator;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import java.net.InetAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.StandInLeaderAp;
import unnamed.ConfigManager2;
import unnamed.LeaderApDao;
import unnamed.ResultListener2;
import unnamed.WifiPasswordDialog;

@RunWith(RobolectricTestRunner.class)
public class ApDeviceActivityTest {
    /**
     * The admin password every AP in these tests is started with.
     */
    private static final String PASSWORD = "Admin@123";

    /**
     * The Wi-Fi profile name that the records carry and that the AP's SSID and passphrase are read
     * back by.
     */
    private static final String PROFILE = "huawei-leaderap-business";

    /**
     * The Robolectric application, used for intents, Wi-Fi set-up and the record store.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The AP currently running; tests that replace it close it and set this to null so teardown
     * does not close it twice.
     */
    private StandInLeaderAp ap;

    @Before
    public void onTheApsWifi() throws Exception {
        // Only Wi-Fi joining is shared; each test starts its own AP.
        LeaderApWifi.join(app);
    }

    @After
    public void stopAp() throws Exception {
        if (ap != null) {
            ap.close();
        }
        Singletons.reset();
    }

    /**
     * Reads a value from the app's ConfigManager2 settings, such as the AP address used for HTTP
     * calls.
     */
    private static String setting(String key) {
        return ConfigManager2.getInstance().getString(key);
    }

    /** The stand-in AP at the set-up's device address, and the app's record of it. */
    private LeaderApBean startAp(boolean lite, String savedPassword, String mac) throws Exception {
        // The AP always gets PASSWORD, so a different savedPassword leaves the stored record with
        // the wrong admin password.
        ap = LeaderApWifi.startAp(lite, PASSWORD);
        LeaderApBean bean = new LeaderApBean();
        bean.setBusinessSsid("HomeAP");
        bean.setBusinessSsidProfile(PROFILE);
        bean.setManagerSsid("HUAWEI-leader");
        bean.setWifiPwd("old pass 41");
        bean.setAdmin("admin");
        bean.setAdminPwd(savedPassword);
        bean.setMac(mac);
        // Marked finished, so tapping the AP goes to its manager rather than the unfinished-set-up
        // path.
        bean.setFinsh(1);
        // Saved through the same store that ApDeviceActivity lists from, so the AP appears as row
        // 0.
        new LeaderApDao<>(app, LeaderApBean.class).save(bean);
        return bean;
    }

    /** Opens the AP list as home's leader AP entry does and taps the AP. */
    private ApDeviceActivity tapAp() {
        ApDeviceActivity screen = Robolectric.buildActivity(ApDeviceActivity.class,
            new Intent(app, ApDeviceActivity.class)).setup().get();
        // The Wi-Fi set-up is applied to the screen's own context as well as the application's.
        LeaderApWifi.onWifi(screen);
        RecyclerView list = screen.findViewById(R.id.device_recycle_view);
        // Lets the list's load of saved records finish before it is measured.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Without measure and layout the list creates no view holders and
        // findViewHolderForAdapterPosition returns null.
        list.layout(0, 0, 1080, 1920);
        // the list drops a tap within half a second of the last one
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        // Taps the first saved AP, the only one in each test that uses this helper.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return screen;
    }

    /**
     * Polls up to 300 times with 50 ms sleeps, about 15 seconds, idling the main looper first, and
     * returns the first non-null value or null on timeout.
     */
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

    @Test
    public void setUpOfANewApStoresItAndGivesItTheChosenWifi() throws Exception {
        // No record is saved here; the set-up flow is what must store one.
        ap = LeaderApWifi.startAp(false, PASSWORD);
        // the phone on the new AP's own Wi-Fi, the chosen Wi-Fi name among the scanned networks
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo onAp = ShadowWifiInfo.newInstance();
        shadowOf(onAp).setSSID("HUAWEI-A1B2");
        shadowOf(onAp).setInetAddress(InetAddress.getByAddress(new byte[] {10, 0, 0, 2}));
        // The phone is set on the AP's own network, named as in the intent given to the config
        // screen.
        shadowOf(wifiManager).setConnectionInfo(onAp);
        // The name the user types must be among the scanned networks.
        shadowOf(wifiManager).setScanResults(Collections.singletonList(
            ShadowScanResult.newInstance("Family", "00:e0:fc:00:00:21", "[WPA2-PSK-CCMP][ESS]", -40, 2437)));
        // the family scan's hand-over: the AP's Wi-Fi and its admin password
        LeaderApConfigActivity config = Robolectric.buildActivity(LeaderApConfigActivity.class,
            new Intent(app, LeaderApConfigActivity.class).putExtra("name", "HUAWEI-A1B2").putExtra("data", PASSWORD))
            .setup().get();
        // The step button is awaited, since it shows only after the screen has talked to the AP.
        View modeStep = await(() -> config.findViewById(R.id.tv_confirm_step).getVisibility() == View.VISIBLE
            ? config.findViewById(R.id.tv_confirm_step) : null);
        assertNotNull(modeStep);
        modeStep.performClick();
        ((TextView) config.findViewById(R.id.edit_wifi_name)).setText("Family");
        ((TextView) config.findViewById(R.id.edit_wifi_password)).setText("Family@2024");
        // the screen drops a tap within half a second of the last one
        Thread.sleep(600);
        config.findViewById(R.id.tv_confirm).performClick();
        // Confirming starts LeaderApResultActivity, which carries out the set-up.
        Intent result = shadowOf(config).getNextStartedActivity();
        assertEquals(LeaderApResultActivity.class.getName(), result.getComponent().getClassName());

        LeaderApResultActivity setUp = Robolectric.buildActivity(LeaderApResultActivity.class, result).setup().get();
        // The done view showing marks the end of the set-up.
        assertNotNull(await(() -> setUp.findViewById(R.id.network_done).getVisibility() == View.VISIBLE ? true : null));
        // The only record, since none was saved before this test.
        LeaderApBean stored = new LeaderApDao<>(app, LeaderApBean.class).queryAll().get(0);
        assertEquals(1, stored.isFinsh());
        assertEquals("HUAWEI-A1B2", stored.getManagerSsid());
        // The AP itself must now hold the chosen network name and passphrase under the business
        // profile.
        assertEquals("Family", ap.ssid(PROFILE));
        assertEquals("Family@2024", ap.passPhrase(PROFILE));
    }

    @Test
    public void leavingTheWaitForAnUnfinishedApEndsItsScan() throws Exception {
        LeaderApBean unfinished = new LeaderApBean();
        unfinished.setBusinessSsid("HomeAP");
        unfinished.setManagerSsid("HUAWEI-leader");
        unfinished.setWifiPwd("old pass 41");
        unfinished.setAdmin("admin");
        unfinished.setAdminPwd(PASSWORD);
        unfinished.setMac("00e0-fc00-0004");
        // 0 marks the set-up as unfinished, so adding a device asks whether to go on with it.
        unfinished.setFinsh(0);
        new LeaderApDao<>(app, LeaderApBean.class).save(unfinished);
        ApDeviceActivity screen = Robolectric.buildActivity(ApDeviceActivity.class,
            new Intent(app, ApDeviceActivity.class)).setup().get();
        screen.findViewById(R.id.add_device).performClick();
        // the app asks whether to go on with the unfinished AP
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // Confirming starts LeaderAPLoadingActivity.
        Intent wait = shadowOf(screen).getNextStartedActivity();
        assertEquals(LeaderAPLoadingActivity.class.getName(), wait.getComponent().getClassName());

        // the waiting screen scans for the AP on a timer thread of its own
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<LeaderAPLoadingActivity> loading = Robolectric.buildActivity(LeaderAPLoadingActivity.class, wait)
            .setup();
        // Keeps only threads that did not exist before the screen was set up and are named
        // "Timer-", the default name of a java.util.Timer thread.
        Set<Thread> scans = Thread.getAllStackTraces().keySet().stream()
            .filter(thread -> !before.contains(thread) && thread.getName().startsWith("Timer-"))
            .collect(Collectors.toSet());
        // At least one timer thread must have started, or the later check would pass trivially.
        assertFalse(scans.isEmpty());
        // Back is pressed, then the screen is destroyed, as leaving the wait would do.
        loading.get().onBackPressed();
        loading.pause().stop().destroy();
        // Every timer thread started by the screen must stop once the screen is gone.
        assertNotNull(await(() -> scans.stream().noneMatch(Thread::isAlive) ? true : null));
    }

    @Test
    public void loginToTheApOpensItsManagerAndAWrongPasswordIsAskedAgain() throws Exception {
        LeaderApBean saved = startAp(false, PASSWORD, "00e0-fc00-0001");
        ApDeviceActivity screen = tapAp();
        // getNextStartedActivity returns null until a screen is started, so it serves directly as
        // the await condition.
        Intent manager = await(() -> shadowOf(screen).getNextStartedActivity());
        assertEquals(LeaderApManagerActivity.class.getName(), manager.getComponent().getClassName());
        // The default given is true, so false can only come from the extra.
        assertFalse(manager.getBooleanExtra("isLite", true));
        // the stand-in answered the port query for its leader address
        assertEquals("127.0.0.1", manager.getStringExtra("ipAddress"));
        screen.finish();

        // The first record is removed so the second AP is the only row.
        new LeaderApDao<>(app, LeaderApBean.class).deleteById(saved.getId());
        ap.close();
        // Set to null so teardown does not close the AP already closed here.
        ap = null;
        // another AP, whose right password the app has not seen yet
        startAp(false, "wrong-password", "00e0-fc00-0002");
        ApDeviceActivity again = tapAp();
        WifiPasswordDialog ask = await(() -> ShadowDialog.getLatestDialog() instanceof WifiPasswordDialog
            ? (WifiPasswordDialog) ShadowDialog.getLatestDialog() : null);
        assertNotNull(ask);
        assertTrue(ask.isShowing());
        // A refused login asks for the password and does not open the manager.
        assertNull(shadowOf(again).getNextStartedActivity());
        // giving up frees the AP connection for the next request
        ask.findViewById(R.id.btn_cancel).performClick();
        // After cancelling, the screen goes on to start another; which one is not checked.
        assertNotNull(await(() -> shadowOf(again).getNextStartedActivity()));
    }

    @Test
    public void wifiNameAndPasswordChangedOnALiteApReadBack() throws Exception {
        // A lite AP, so the manager intent carries isLite true.
        LeaderApBean bean = startAp(true, PASSWORD, "00e0-fc00-0003");
        ApDeviceActivity screen = tapAp();
        Intent manager = await(() -> shadowOf(screen).getNextStartedActivity());
        assertTrue(manager.getBooleanExtra("isLite", false));

        // The configurator works through an HttpUtil aimed at the DEVICE_FAT_IP address with the
        // saved record.
        LeaderApWifiConfigurator wifi = new LeaderApWifiConfigurator(
            new HttpUtil(setting("DEVICE_FAT_IP"), screen, bean, false));
        SSIDConfigBean change = new SSIDConfigBean();
        change.setFrequency("2.4G");
        // The name holds "<", ">" and "&" so the read-back below checks they survive the round
        // trip unchanged.
        change.setSSIDName("Home <5> & Co");
        change.setSSIDPwd("new pass 42");
        // Stays null until the listener is called, which is what await waits on.
        AtomicReference<Boolean> written = new AtomicReference<>();
        wifi.configureSsid24G(bean, change, new ResultListener2() {
            @Override
            public void onFinished(boolean success) {
                written.set(success);
            }
        });
        // The write must succeed and the AP must hold the new passphrase under the business
        // profile.
        assertTrue(await(written::get));
        assertEquals("new pass 42", ap.passPhrase(PROFILE));

        // Only the 2.4G band is asked for, set to true before the query.
        Map<String, Boolean> bands = new HashMap<>();
        bands.put("2.4G", true);
        AtomicReference<Boolean> read = new AtomicReference<>();
        // Only onStart is overridden, so the wait ends when that callback is called.
        wifi.queryBusinessSsid(bean, bands, new ResultListener2() {
            @Override
            public void onStart() {
                read.set(true);
            }
        });
        assertNotNull(await(read::get));
        // The query writes the name it read into the record, special characters intact.
        assertEquals("Home <5> & Co", bean.getBusinessSsid());
        // The query leaves the 2.4G entry set to false.
        assertFalse(bands.get("2.4G"));
    }
}
