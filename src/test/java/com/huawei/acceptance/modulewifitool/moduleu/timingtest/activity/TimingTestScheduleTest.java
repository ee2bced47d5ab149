/*
 * Drives the timing-test screens as a user would and checks the alarm that saving sets and what
 * the alarm's receiver does. schedule() walks from the list to the time chooser to the weekday
 * picker and back. Each next screen is built by hand from the intent the previous one recorded,
 * and the picker's result is delivered by hand. The newest saved bean is then read from the DAO.
 * broadcastsAfterAlarm() fires the next scheduled alarm and idles the main looper so the receiver
 * runs, then counts the broadcasts that carry the start action. The tests read the same
 * application's database, settings, alarms and broadcast records.
 */
package com.huawei.acceptance.modulewifitool.moduleu.timingtest.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TimePicker;

import com.huawei.acceptance.datacommon.database.bean.TestHistoryBean;
import com.huawei.acceptance.datacommon.database.bean.TestInfoBean;
import com.huawei.acceptance.datacommon.database.bean.TimingTestBean;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.huawei.acceptance.modulewifitool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Calendar;
import java.util.List;

import unnamed.DateUtils;
import unnamed.SettingsStore;
import unnamed.TestHistoryDao;
import unnamed.TestInfoHistoryDao;
import unnamed.TimingTestDao;
import unnamed.WifiMonitorTitleDao;

/**
 * A timing test made on the schedule screens sets its alarm; the alarm's receiver starts the test
 * on the chosen weekdays only, and the started test runs and stores its history.
 */
@RunWith(RobolectricTestRunner.class)
public class TimingTestScheduleTest {
    /**
     * The application context that every DAO, system service and shadow lookup below goes through,
     * so started activities and sent broadcasts pile up on its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * "Add" on the list, a time and the given weekdays on the chooser, then "OK".
     */
    private TimingTestBean schedule(int hour, int minute, int... days) {
        TimingTestActivity list = Robolectric.buildActivity(TimingTestActivity.class).setup().get();
        // The click only records the started intent; Robolectric does not launch it, so the
        // chooser is built from that recorded intent.
        list.findViewById(R.id.right_text).performClick();
        TimeChooseActivity chooser = Robolectric.buildActivity(TimeChooseActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ((TimePicker) chooser.findViewById(R.id.timepicker)).setHour(hour);
        ((TimePicker) chooser.findViewById(R.id.timepicker)).setMinute(minute);

        // This opens the weekday picker, which is built the same way from its recorded intent.
        chooser.findViewById(R.id.ll_type).performClick();
        Intent pick = shadowOf(chooser).getNextStartedActivity();
        WeekSelectActivity week = Robolectric.buildActivity(WeekSelectActivity.class, pick).setup().get();
        ListView days7 = week.findViewById(R.id.list_week);
        for (int day : days) {
            // Weekdays are numbered 1 to 7 and sit at list positions 0 to 6, so day 3 clicks
            // position 2.
            days7.performItemClick(null, day - 1, day - 1);
        }
        week.findViewById(R.id.tv_enter).performClick();
        // The picker's result is handed to the chooser with the same intent it started, so the
        // chooser takes it as the answer to its own request.
        shadowOf(chooser).receiveResult(pick, Activity.RESULT_OK, shadowOf(week).getResultIntent());
        // Confirming saves the schedule and sets its alarm, which the first test checks.
        chooser.findViewById(R.id.tv_enter).performClick();
        List<TimingTestBean> saved = new TimingTestDao(app).queryAll();
        // The last row of queryAll is taken as the one just saved. An empty list would throw here.
        return saved.get(saved.size() - 1);
    }

    private int broadcastsAfterAlarm() throws Exception {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // With no alarm set this is null, and the next line throws.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // Sends the alarm's PendingIntent, as the system does at trigger time.
        alarm.operation.send();
        // The receiver runs on the main looper, so idling delivers the alarm's broadcast and any
        // start broadcast the receiver sends in turn.
        shadowOf(Looper.getMainLooper()).idle();
        int started = 0;
        // The list holds every broadcast the app sent, including the alarm's own, so only the
        // start action is counted.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.huawei.acceptance.moduleu.timingtest.start".equals(sent.getAction())) {
                started++;
            }
        }
        return started;
    }

    @Test
    public void savedScheduleSetsItsAlarmWhichStartsTheTestOnItsDays() throws Exception {
        // Today's weekday in the same 1 to 7 numbering the picker uses, so the alarm fires on a
        // chosen day.
        int today = DateUtils.getDayOfWeek();
        TimingTestBean bean = schedule(7, 5, today);
        assertEquals("07:05", bean.getTime());
        assertEquals(2, bean.getType());
        // A single chosen day is stored as its number alone; day 3 gives week "3".
        assertEquals(String.valueOf(today), bean.getWeek());

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, at.get(Calendar.MINUTE));
        // When 07:05 has already passed today, the trigger must fall on a later day while keeping
        // the same hour and minute.
        assertTrue(at.getTimeInMillis() > System.currentTimeMillis());
        // The alarm repeats every day, and the receiver filters by weekday; the third test checks
        // that filter.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        assertEquals(1, broadcastsAfterAlarm());
    }

    @Test
    public void firedScheduleRunsTheTestAndStoresItsHistory() throws Exception {
        // A connected network on the Wi-Fi shadow gives the started test something to measure, and
        // the ping target is set to loopback.
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Office");
        shadowOf(info).setBSSID("a4:c6:4f:00:00:01");
        shadowOf(info).setRssi(-55);
        shadowOf(info).setFrequency(2437);
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(wifi).setDhcpInfo(new DhcpInfo());
        SettingsStore.getInstance(app).putString("ping_check_website", "127.0.0.1");
        // the items of whole-net timing tests (the alarm's start type): ping left out
        TimingTestInfoActivity items = Robolectric.buildActivity(TimingTestInfoActivity.class).setup().get();
        items.findViewById(R.id.rb_wholenet_acceptance).performClick();
        items.findViewById(R.id.cb_ping).performClick();
        // Quick is chosen again after the whole-net items are set. The alarm still starts the
        // whole-net test, so those items must stay stored while another type is shown.
        items.findViewById(R.id.rb_quick_acceptance).performClick();
        schedule(7, 5, DateUtils.getDayOfWeek());
        assertEquals(1, broadcastsAfterAlarm());

        // the start listener opens the test screen, which runs one round and stores it
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TimingTestResultActivity.class.getName(), started.getComponent().getClassName());
        // Setting up the result screen starts the round in the background, so the history is
        // polled below.
        Robolectric.buildActivity(TimingTestResultActivity.class, started).setup();
        TestHistoryDao histories = new TestHistoryDao(app);
        // Polls up to 100 times at 100 ms, about ten seconds, until the newest history records a
        // completed round. The assertions then run whether or not the round has finished.
        for (int i = 0; i < 100 && histories.queryLast().getComplyTime() == 0; i++) {
            Thread.sleep(100);
        }
        TestHistoryBean run = histories.queryLast();
        assertEquals(1, run.getComplyTime());
        assertEquals(2, run.getStartType());
        List<TestInfoBean> rounds = new TestInfoHistoryDao(app).queryAllById(run.getId());
        assertEquals(1, rounds.size());
        // The round's title is read again from its own DAO by id to get the score and the checked
        // items.
        WifiMonitorTitle title = new WifiMonitorTitleDao(app).queryById(rounds.get(0).getWifiMonitorTitle().getId());
        assertTrue(title.getScore() > 0);
        assertTrue(title.getWifiMonitorChecked().isSignal());
        // Ping was unticked on the whole-net items, so the stored round has it off.
        assertFalse(title.getWifiMonitorChecked().isPing());
    }

    @Test
    public void alarmOnAnotherWeekdayDoesNotStartTheTest() throws Exception {
        // day % 7 + 1 is tomorrow: 7 gives 1 and 3 gives 4, so today is never among the chosen
        // days.
        schedule(22, 30, DateUtils.getDayOfWeek() % 7 + 1);
        // The alarm fires today, but today is not chosen, so the receiver sends no start
        // broadcast.
        assertEquals(0, broadcastsAfterAlarm());
    }

    @Test
    public void switchingAScheduleOffRemovesItsAlarm() {
        schedule(9, 0, 1, 2, 3, 4, 5, 6, 7);
        TimingTestActivity list = Robolectric.buildActivity(TimingTestActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.list_timing_test);
        // A ListView has no child rows until it is measured and laid out. A 1000 by 1000 box gives
        // the first row room to exist.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        // The open switch on the first row turns the schedule off.
        rows.getChildAt(0).findViewById(R.id.iv_open).performClick();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
        // The schedule's open flag is stored as 0 once it is switched off.
        assertEquals(0, new TimingTestDao(app).queryAll().get(0).getOpen());
    }

    @Test
    public void testWithOnlyVmosChosenStarts() {
        // Marks Wi-Fi as the connected, active network before the start click.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        TimingTestInfoActivity items = Robolectric.buildActivity(TimingTestInfoActivity.class).setup().get();
        // Every item except vMOS is unticked, so the test shows that vMOS alone is enough to
        // start.
        for (int item : new int[] {R.id.cb_ping, R.id.cb_signal_strength, R.id.cb_same_time,
                R.id.cb_compatibility_performance, R.id.cb_intranet_test, R.id.cb_interior_test,
                R.id.cb_web_continuity, R.id.cb_ap_relate, R.id.cb_network_safety}) {
            ((CheckBox) items.findViewById(item)).setChecked(false);
        }
        ((CheckBox) items.findViewById(R.id.cb_vmos)).setChecked(true);
        items.findViewById(R.id.tv_start).performClick();
        assertEquals(TimingTestResultActivity.class.getName(),
                shadowOf(items).getNextStartedActivity().getComponent().getClassName());
    }
}
