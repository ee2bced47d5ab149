package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.LeaderApWifi;
import com.huawei.acceptance.Singletons;
import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.leaderap.monitor.LeaderApWifiActivity;
import com.huawei.acceptance.moduleoperation.opening.adapter.APInterfereAdapter;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LeaderApConfigService;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInLeaderAp;
import unnamed.ConfigManager2;
import unnamed.LeaderApDao;
import unnamed.ResultListener2;

/**
 * The management screens reached from the AP list and the manager, against the stand-in AP
 * (standard firmware): PPPoE account, Wi-Fi setting, guest Wi-Fi and Wi-Fi optimisation.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaderApManagerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private StandInLeaderAp ap;

    private LeaderApBean bean;

    @Before
    public void onTheApsWifi() throws Exception {
        LeaderApWifi.join(app);
        ap = LeaderApWifi.startAp(false, "Admin@123");
        bean = new LeaderApBean();
        bean.setBusinessSsid("HomeAP");
        bean.setManagerSsid("HUAWEI-leader");
        bean.setWifiPwd("home pass 1");
        bean.setAdmin("admin");
        bean.setAdminPwd("Admin@123");
        bean.setMac("00e0-fc00-0001");
        bean.setPppoeUserName("old@isp");
        bean.setPppoePwd("old-secret");
        bean.setFinsh(1);
        new LeaderApDao<>(app, LeaderApBean.class).save(bean);
    }

    @After
    public void stopAp() throws Exception {
        // the screens' last requests end against the AP before it goes
        LeaderApWifi.drain();
        if (ap != null) {
            ap.close();
        }
        Singletons.reset();
    }

    private static String setting(String key) {
        return ConfigManager2.getInstance().getString(key);
    }

    private static <T> T await(Supplier<T> until) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = until.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void tap(RecyclerView list, int position) throws InterruptedException {
        // the lists drop a tap within half a second of the one before
        Thread.sleep(600);
        // unbounded height: every row is laid out
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The screen the given one starts next, opened with the intent it started it with. */
    private static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Intent intent = await(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        LeaderApWifi.onWifi(screen);
        return screen;
    }

    /** Taps the AP in the AP list (home's leader AP entry), which logs in and opens its manager. */
    private LeaderApManagerActivity manager() throws InterruptedException {
        ApDeviceActivity list = Robolectric.buildActivity(ApDeviceActivity.class,
            new Intent(app, ApDeviceActivity.class)).setup().get();
        LeaderApWifi.onWifi(list);
        shadowOf(Looper.getMainLooper()).idle();
        tap(list.findViewById(R.id.device_recycle_view), 0);
        return next(list, LeaderApManagerActivity.class);
    }

    @Test
    public void pppoeAccountReachesTheApAndReadsBack() throws Exception {
        LeaderApManagerActivity manager = manager();
        manager.findViewById(R.id.see_more).performClick();
        AdvancedConfigurationActivity more = next(manager, AdvancedConfigurationActivity.class);
        // with a PPPoE account the list holds the network setting, after optimisation, logs, upgrade
        tap(more.findViewById(R.id.leader_ap_manager_more_recycler), 3);
        LeaderApNetworkSettingActivity network = next(more, LeaderApNetworkSettingActivity.class);
        ((EditText) network.findViewById(R.id.user_name)).setText("home123@isp");
        ((EditText) network.findViewById(R.id.password)).setText("Dial-Pass9");
        network.findViewById(R.id.confirm).performClick();
        assertTrue(await(() -> "Dial-Pass9".equals(ap.pppPassword())));

        AtomicReference<String> account = new AtomicReference<>();
        new LeaderApConfigService(new HttpUtil(setting("DEVICE_FAT_IP"), network, bean, false))
            .queryRouteInfo(new ResultListener2() {
                @Override
                public void onMessage(String user) {
                    account.set(user);
                }
            });
        assertEquals("home123@isp", await(account::get));
        LeaderApBean stored = await(() -> {
            LeaderApBean row = new LeaderApDao<>(app, LeaderApBean.class).queryById(bean.getId());
            return "home123@isp".equals(row.getPppoeUserName()) ? row : null;
        });
        assertEquals("Dial-Pass9", stored.getPppoePwd());
    }

    @Test
    public void wifiOptimisationRatesEachApByItsOwnRadios() throws Exception {
        // a second AP whose channel is busy 90 % of the time, beside the leader's 20 %
        ap.addAp(1, 90);
        LeaderApManagerActivity manager = manager();
        manager.findViewById(R.id.see_more).performClick();
        AdvancedConfigurationActivity more = next(manager, AdvancedConfigurationActivity.class);
        tap(more.findViewById(R.id.leader_ap_manager_more_recycler), 0);
        WifiOptimizationActivity optimisation = next(more, WifiOptimizationActivity.class);
        RecyclerView list = optimisation.findViewById(R.id.recycle_view);
        assertTrue(await(() -> list.getAdapter().getItemCount() == 2));
        // the second AP's row as the list shows it
        APInterfereAdapter rows = (APInterfereAdapter) list.getAdapter();
        APInterfereAdapter.ViewHolder second = rows.createViewHolder(list, 0);
        rows.bindViewHolder(second, 1);
        assertEquals(app.getString(R.string.acceptance_ap_poor),
            ((TextView) second.itemView.findViewById(R.id.interfere24_desc)).getText().toString());
    }

    @Test
    public void wifiPasswordWithABarIsAccepted() throws Exception {
        LeaderApManagerActivity manager = manager();
        tap(manager.findViewById(R.id.leader_ap_manager_recycler), 1);
        LeaderApWifiActivity wifi = next(manager, LeaderApWifiActivity.class);
        // the form is filled with the stored Wi-Fi password first
        EditText password = wifi.findViewById(R.id.wifi_password);
        assertTrue(await(() -> "home pass 1".equals(password.getText().toString())));
        password.setText("Home|Pass9");
        assertEquals(View.GONE, wifi.findViewById(R.id.wifi_wrong_input_alert).getVisibility());
    }

    @Test
    public void guestWifiTurnedOnReadsBackOn() throws Exception {
        LeaderApManagerActivity manager = manager();
        // the main menu: AP management, Wi-Fi setting, guest Wi-Fi ...
        tap(manager.findViewById(R.id.leader_ap_manager_recycler), 2);
        GuestWiFiActivity guest = next(manager, GuestWiFiActivity.class);
        TextView guestSwitch = guest.findViewById(R.id.layoutHide);
        int on = guest.getColor(R.color.icon_blue);
        // the AP has no guest Wi-Fi yet: the form shows it off, under the default guest name
        EditText name = guest.findViewById(R.id.wifi_name);
        assertTrue(await(() -> "HomeAP_Guest".equals(name.getText().toString())));
        assertTrue(guestSwitch.getCurrentTextColor() != on);
        guestSwitch.performClick();
        // a tap within half a second of the menu tap counts as a double tap and is dropped
        Thread.sleep(600);
        guest.findViewById(R.id.confirm_button).performClick();
        // the AP took it: the form is committed and the confirm button is off again
        assertTrue(await(() -> "fail".equals(guest.findViewById(R.id.confirm_button).getTag())));

        // opened again from the manager, the screen reads the guest Wi-Fi's state from the AP
        guest.finish();
        Thread.sleep(600);
        tap(manager.findViewById(R.id.leader_ap_manager_recycler), 2);
        GuestWiFiActivity again = next(manager, GuestWiFiActivity.class);
        TextView readBack = again.findViewById(R.id.layoutHide);
        assertTrue(await(() -> readBack.getCurrentTextColor() == on));
    }
}
