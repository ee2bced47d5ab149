/*
 * Checks the alarm entrance counts, the alarm list and the alarm detail against a local
 * controller. Before each test, `logIn` resets the singletons, logs in and seeds two alarms, so
 * every test starts from the same pair: csn 7 at severity 1 and csn 8 at severity 3. Screens fetch
 * alarms asynchronously, so each assertion on fetched text waits in `CampusController.await`
 * before reading the dependent fields. `stop` closes the controller, clears the login flag and
 * resets again.
 */
package com.huawei.acceptance.modulestation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.huawei.acceptance.CampusController;
import com.huawei.acceptance.Singletons;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.modulestation.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.controller.StandInController;

/**
 * The controller's alarms: listed on the alarm screen and opened, against the stand-in controller
 * (on port 443, as the alarm screens name no port).
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    /**
     * The Robolectric application that the controller is started in.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Started in `logIn` and closed in `stop`; the tests edit its "alarms" table directly.
     */
    private StandInController controller;

    @Before
    public void logIn() throws Exception {
        // the app's stores of earlier tests (a demo's site mode, alarm filters) are not this device's
        Singletons.reset();
        controller = CampusController.start(app, 443, "alice", "Secret@123");
        assertTrue(CampusController.login(controller, "alice", "Secret@123"));
        // Two alarms of different severity, so the per-level counts can be told apart.
        alarm(7, 1, "AP offline", "AP-hall", "2024-05-02 10:00:00");
        alarm(8, 3, "Channel busy", "AP-lobby", "2024-05-03 09:30:00");
    }

    @After
    public void stop() throws Exception {
        controller.close();
        SingleApplication.setLoginState(false);
        Singletons.reset();
    }

    /**
     * Stores one alarm in which the first, latest and occurrence times are all the same and the
     * clear user is empty.
     */
    private void alarm(int csn, int severity, String name, String device, String time) {
        JsonObject alarm = new JsonObject();
        alarm.addProperty("csn", csn);
        alarm.addProperty("severity", severity);
        alarm.addProperty("alarmName", name);
        alarm.addProperty("meName", device);
        alarm.addProperty("occurTime", time);
        alarm.addProperty("firstOccurUtc", time);
        alarm.addProperty("latestOccurUtc", time);
        alarm.addProperty("clearUser", "");
        alarm.addProperty("count", 1);
        controller.add("alarms", alarm);
    }

    @Test
    public void theEntranceCountsTheAlarmsByLevel() throws Exception {
        WarnEntranceActivity entrance = Robolectric.buildActivity(WarnEntranceActivity.class).setup().get();
        TextView total = entrance.findViewById(R.id.cl_totleNub);
        // The counts arrive asynchronously, so the total is polled; severity 1 then counts as
        // urgent (1), severity 3 as minor (1), and nothing counts as important (0).
        assertTrue(CampusController.await(() -> "2".equals(total.getText().toString())));
        assertEquals("1", ((TextView) entrance.findViewById(R.id.cl_urgentNub)).getText().toString());
        assertEquals("0", ((TextView) entrance.findViewById(R.id.cl_importantNub)).getText().toString());
        assertEquals("1", ((TextView) entrance.findViewById(R.id.cl_minorNub)).getText().toString());
    }

    @Test
    public void alarmsOfEveryLevelAreListedAndOneOpens() throws Exception {
        MineWarnActivity alarms = Robolectric.buildActivity(MineWarnActivity.class).setup().get();
        ListView list = alarms.findViewById(R.id.warn_list);
        // the first query asks for every level: the minor alarm is listed beside the critical one
        assertTrue(CampusController.await(() -> list.getAdapter().getCount() >= 2 + list.getHeaderViewsCount()));
        shadowOf(list).populateItems();
        // The list's header count is the offset of the first alarm row.
        int first = list.getHeaderViewsCount();
        TextView name = list.getChildAt(first).findViewById(R.id.tv_warn_name);
        // The test expects csn 8's row first and csn 7's row second.
        assertEquals("Channel busy", name.getText().toString());
        assertEquals("AP-hall", ((TextView) list.getChildAt(first + 1).findViewById(R.id.tv_warn_device)).getText().toString());

        // Clicking csn 7's row must start the detail screen with csn 7 as its int extra.
        list.getChildAt(first + 1).performClick();
        Intent opened = shadowOf(alarms).getNextStartedActivity();
        assertEquals(7, opened.getIntExtra("csn", 0));
        WarnDetialActivity detail = Robolectric.buildActivity(WarnDetialActivity.class, opened).setup().get();
        TextView detailName = detail.findViewById(R.id.warn_name_1);
        assertTrue(CampusController.await(() -> "AP offline".equals(detailName.getText().toString())));
        assertEquals("AP-hall", ((TextView) detail.findViewById(R.id.warn_alarm_source_name)).getText().toString());
    }

    @Test
    public void anUnclearedAlarmOpensWithNoClearUser() throws Exception {
        // the controller names no clear user for an alarm nobody has cleared
        controller.find("alarms", "csn", "7").remove("clearUser");
        WarnDetialActivity detail = Robolectric.buildActivity(WarnDetialActivity.class,
            new Intent().putExtra("csn", 7)).setup().get();
        TextView detailName = detail.findViewById(R.id.warn_name_1);
        assertTrue(CampusController.await(() -> "AP offline".equals(detailName.getText().toString())));
        assertEquals("", ((TextView) detail.findViewById(R.id.warn_clear_user)).getText().toString());
    }

    @Test
    public void theEntranceCountsNoneOnceTheAlarmsAreCleared() throws Exception {
        ActivityController<WarnEntranceActivity> screen = Robolectric.buildActivity(WarnEntranceActivity.class).setup();
        TextView total = screen.get().findViewById(R.id.cl_totleNub);
        assertTrue(CampusController.await(() -> "2".equals(total.getText().toString())));

        // Clears the controller's alarms, then pauses and resumes the screen so it queries again;
        // all the counts are expected to drop to 0.
        controller.table("alarms").clear();
        screen.pause().resume();
        assertTrue(CampusController.await(() -> "0".equals(total.getText().toString())));
        assertEquals("0", ((TextView) screen.get().findViewById(R.id.cl_urgentNub)).getText().toString());
    }
}
