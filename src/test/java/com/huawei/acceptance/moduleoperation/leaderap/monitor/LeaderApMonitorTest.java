/*
 * Drives the leader AP's time-plan and access-device screens under Robolectric against a
 * StandInLeaderAp on the phone's Wi-Fi, and checks what the screens show once the AP has answered.
 * Each test gets a LeaderApBean built in setUp and opens its screens through open, which records
 * their controllers. Teardown then finishes and destroys those screens before the AP is closed and
 * shared singletons are reset. The AP's answers arrive off the main thread, so assertions wait
 * through await, which idles the main looper between polls. Rows are read through row, which binds
 * the adapter directly rather than depending on layout.
 */
package com.huawei.acceptance.moduleoperation.leaderap.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.LeaderApWifi;
import com.huawei.acceptance.Singletons;
import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.moduleoperation.R;

import java.util.ArrayList;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInLeaderAp;

/**
 * The leader AP's monitor screens as its manager screen opens them, against the stand-in AP
 * (standard firmware) on the phone's Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaderApMonitorTest {
    /**
     * The Robolectric application, used both as the context of every intent and for the Wi-Fi
     * set-up.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Assigned in setUp; teardown closes it only when non-null, because startAp may throw before
     * the assignment.
     */
    private StandInLeaderAp ap;

    /**
     * Handed to each screen as the "data" extra; its admin password and lite flag match the AP
     * started in setUp.
     */
    private LeaderApBean bean;

    /**
     * Every controller built through open, in opening order, so teardown can take each one down
     * even when a test fails midway.
     */
    private final java.util.List<ActivityController<?>> opened = new java.util.ArrayList<>();

    @Before
    public void onTheApsWifi() throws Exception {
        // Wi-Fi joining comes first; the AP is then started with lite set to false and the same
        // admin password the bean carries.
        LeaderApWifi.join(app);
        ap = LeaderApWifi.startAp(false, "Admin@123");
        bean = new LeaderApBean();
        bean.setBusinessSsid("HomeAP");
        bean.setAdmin("admin");
        bean.setAdminPwd("Admin@123");
        // Must agree with the false passed to startAp, or the screens would treat the AP as the
        // other firmware kind.
        bean.setLite(false);
    }

    @After
    public void stopAp() throws Exception {
        // finished screens drop the answers still on their way (HttpUtil checks isFinishing), so none posts into the next test
        for (ActivityController<?> controller : opened) {
            // finish is called before the lifecycle is driven down, so isFinishing is already true
            // when late answers arrive.
            controller.get().finish();
            controller.pause().stop().destroy();
        }
        // Runs whatever the destroyed screens had already posted, while the AP is still up, before
        // the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
        if (ap != null) {
            ap.close();
        }
        // Reset last, after the AP is closed, so the next test starts from fresh shared state.
        Singletons.reset();
    }

    /**
     * Applies the Wi-Fi set-up to the application before setup and to the built activity after it,
     * so both contexts report the AP's Wi-Fi, and records the controller for teardown.
     */
    private <T extends android.app.Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        LeaderApWifi.onWifi(app);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        LeaderApWifi.onWifi(controller.get());
        return controller;
    }

    /**
     * Polls up to 300 times with 50 ms sleeps, about 15 seconds in all, idling the main looper
     * before each check so posted callbacks run. It returns the first non-null value, or null on
     * timeout, which callers catch with assertNotNull; boolean conditions are written as "? true :
     * null".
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

    /** The list's row at position, as its adapter binds it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        // The adapter's generic type is unknown here, hence the unchecked suppression on the
        // method.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // A fresh holder is created and bound on each call, so the returned view is detached from
        // the list and reading it never needs the list to be measured or laid out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void aTimePlanAddedReachesTheApAndIsListedBack() throws Exception {
        // Extra keys are case sensitive: this screen is given "From", while AddRepeatTimeActivity
        // in the next test is given "from".
        Intent intent = new Intent(app, LeaderApTimeManageActivity.class);
        intent.putExtra("From", "LeaderApWifi");
        intent.putExtra("data", bean);
        ActivityController<LeaderApTimeManageActivity> plans = open(LeaderApTimeManageActivity.class, intent);
        RecyclerView list = plans.get().findViewById(R.id.recycle_view);
        // Robolectric only records started activities, so the add screen's intent is taken from
        // the shadow and built by hand.
        plans.get().findViewById(R.id.confirm_button).performClick();
        Intent add = shadowOf(plans.get()).getNextStartedActivity();
        assertEquals(AddRepeatTimeActivity.class.getName(), add.getComponent().getClassName());

        // Opened through open so teardown also destroys it.
        AddRepeatTimeActivity adding = open(AddRepeatTimeActivity.class, add).get();
        adding.findViewById(R.id.confirm_button).performClick();
        // a Wi-Fi plan asks before it turns the Wi-Fi off
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // The add screen finishing is the sign that the AP accepted the plan.
        assertNotNull(await(() -> adding.isFinishing() ? true : null));

        // Pausing and resuming the list screen makes it load again, as it would when the user
        // comes back from the add screen.
        plans.pause().resume();
        // The count is checked only once position 0 has view type 1.
        assertNotNull(await(() -> list.getAdapter().getItemViewType(0) == 1 ? true : null));
        assertEquals(1, list.getAdapter().getItemCount());
        // No time was changed on the add screen, so the plan listed is the one it submits as it
        // opens.
        assertEquals("01:00-07:00", ((TextView) row(list, 0).findViewById(R.id.tv_time_detail)).getText().toString());
    }

    @Test
    public void aPresetPickedAfterACustomRepeatStaysTickedAndIsKeptWhenTheCustomPickIsCancelled() throws Exception {
        Intent intent = new Intent(app, AddRepeatTimeActivity.class);
        // The lower-case "from" key that this screen is given.
        intent.putExtra("from", "LeaderApWifi");
        intent.putExtra("data", bean);
        AddRepeatTimeActivity adding = open(AddRepeatTimeActivity.class, intent).get();
        // The repeat choice opens as a popup window, not a dialog, so it is fetched from the
        // application's shadow.
        adding.findViewById(R.id.repeat_layout).performClick();
        View picker = shadowOf(app).getLatestPopupWindow().getContentView();
        // a custom repeat on Mondays, then Every day, then custom again, cancelled
        picker.findViewById(R.id.self_custom).performClick();
        // Cast to AlertDialog so its positive and negative buttons can be reached.
        AlertDialog custom = (AlertDialog) ShadowDialog.getLatestDialog();
        ArrayList<View> monday = new ArrayList<>();
        // Finds the Monday box by its label, so the test relies on the English text "Mon".
        custom.getWindow().getDecorView().findViewsWithText(monday, "Mon", View.FIND_VIEWS_WITH_TEXT);
        monday.get(0).performClick();
        custom.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the positive button's posted work finish before Every day is picked.
        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewById(R.id.everyday).performClick();
        picker.findViewById(R.id.self_custom).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Cancelling the second custom pick must leave Every day ticked and the custom box
        // unticked.
        assertTrue(((CheckBox) picker.findViewById(R.id.ch_everyday)).isChecked());
        assertFalse(((CheckBox) picker.findViewById(R.id.ch_self_custom)).isChecked());
        // Confirming the popup writes the chosen repeat into the add screen.
        picker.findViewById(R.id.btn_enter).performClick();
        // Trimmed, so padding around the label does not fail the check.
        assertEquals("Every day", ((TextView) adding.findViewById(R.id.tv_repeat_time)).getText().toString().trim());
    }

    @Test
    public void deleteModeOpensWhileTheTimePlansAreStillLoading() throws Exception {
        Intent intent = new Intent(app, LeaderApTimeManageActivity.class);
        intent.putExtra("From", "LeaderApWifi");
        intent.putExtra("data", bean);
        // The screen is not awaited, so the plans are still being fetched from the AP.
        LeaderApTimeManageActivity plans = open(LeaderApTimeManageActivity.class, intent).get();
        // the title's delete button, tapped before the AP has answered
        plans.findViewById(R.id.right_text).performClick();
        // The select-all bar showing is the sign that delete mode opened.
        assertEquals(View.VISIBLE, plans.findViewById(R.id.ll_select_all).getVisibility());
    }

    @Test
    public void theAccessDevicesListTheApsStations() throws Exception {
        Intent intent = new Intent(app, LeaderAPAccessDevicesActivity.class);
        intent.putExtra("data", bean);
        LeaderAPAccessDevicesActivity devices = open(LeaderAPAccessDevicesActivity.class, intent).get();
        TextView stations = devices.findViewById(R.id.tv_stationCount);
        // The station count is the first thing awaited; the AP count and the rows are read only
        // after it shows 2.
        assertNotNull(await(() -> "2".equals(stations.getText().toString()) ? true : null));
        assertEquals("1", ((TextView) devices.findViewById(R.id.tv_apCount)).getText().toString());
        RecyclerView list = devices.findViewById(R.id.lv_staOnlinelist);
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1 is the second of the two stations the AP reports.
        assertEquals("00:e0:fc:00:00:12", ((TextView) row(list, 1).findViewById(R.id.mac_address)).getText().toString());
    }
}
