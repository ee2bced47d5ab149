/*
 * Checks the older calculator end to end. CalMethod's dormitory counts are computed and passed as
 * extras to BOQResultActivity, then read back from its views. The same counts are saved as a
 * HistoryResult through DatabaseManager and shown again by BOQDetailActivity, which is given the
 * newest row's id. The counts flow unchanged from the calculation into both screens, so a mismatch
 * points at the stage where it first appears.
 */
package com.huawei.boqcal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.Singletons;
import com.huawei.boqcal.calmethod.CalMethod;
import com.huawei.boqcal.db.DatabaseManager;
import com.huawei.boqcal.db.HistoryResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older BOQ calculator: a dormitory plan computed, shown on the result screen, kept in the
 * history and shown again by the history's detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BoqCalculatorTest {
    @Before
    public void freshStart() throws Exception {
        // Called both before and after the test, so the test neither starts from nor leaves behind
        // whatever Singletons holds.
        Singletons.reset();
    }

    @After
    public void forget() throws Exception {
        Singletons.reset();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void set(HistoryResult plan, String field, String value) throws Exception {
        // Looks up a public setter named "set" plus the field that takes one String; a name
        // without such a setter throws NoSuchMethodException and fails the test.
        HistoryResult.class.getMethod("set" + field, String.class).invoke(plan, value);
    }

    @Test
    public void aDormitoryPlanIsComputedShownAndKeptInTheHistory() throws Exception {
        // 5 floors of 20 rooms: an AP a room, switches for half the APs' ports, an AD per 40 APs
        CalMethod cal = CalMethod.getInstance();
        // The counts are passed as strings, as typed input would be; with 100 APs and one AD per
        // 40, 2.5 rounds up to the asserted 3 ADs.
        String aps = String.valueOf(cal.calSensitiveApNb("5", "20"));
        String switches = String.valueOf(cal.calSensitiveSwitchNb("5", "20"));
        String ads = String.valueOf(cal.calSensitiveAdNb("5", "20"));
        assertEquals("100", aps);
        assertEquals("3", switches);
        assertEquals("3", ads);

        Application app = RuntimeEnvironment.getApplication();
        // The AC type and count are empty strings rather than left out, and the result screen is
        // checked below to hide the AC row for them.
        Intent result = new Intent(app, BOQResultActivity.class).putExtra("tag", "sensitive")
            .putExtra("aptype", "AP4050DN").putExtra("apcount", aps)
            .putExtra("switchtype", "S5720 Series").putExtra("switchcount", switches)
            .putExtra("actype", "").putExtra("account", "")
            .putExtra("adtype", "AD9430DN").putExtra("adcount", ads);
        BOQResultActivity shown = Robolectric.buildActivity(BOQResultActivity.class, result).setup().get();
        assertEquals("100", text(shown, R.id.result_apcount));
        assertEquals("3", text(shown, R.id.result_switchcount));
        assertEquals("3", text(shown, R.id.result_adcount));
        // no AC in this plan
        assertEquals(View.GONE, shown.findViewById(R.id.result_layout7).getVisibility());

        // kept as the calculator keeps a plan: every value set, those it does not use empty
        HistoryResult plan = new HistoryResult();
        // Each name must match a setter on HistoryResult exactly, spelling included.
        for (String unused : new String[] {"Area", "Roomnumber", "Terminalcount", "Bandwidth", "Protoltype",
            "Portaltype", "Concurrency", "Antenna24type", "Antenna24count", "Antenna5type", "Antenna5count",
            "Envmessage", "Locaccuracy", "Actype", "Account", "Cable", "Load"}) {
            set(plan, unused, "");
        }
        plan.setScene("Hotel & Dormitory, Wireless medical care");
        // A fixed operate time keeps the saved row the same on every run.
        plan.setOpratetime("2024-05-06 10:00:00");
        plan.setFloornb("5");
        plan.setFloorroomnb("20");
        plan.setAptype("AP4050DN");
        plan.setApcount(aps);
        plan.setSwitchtype("S5720 Series");
        plan.setSwitchcount(switches);
        plan.setAdtype("AD9430DN");
        plan.setAdcount(ads);
        DatabaseManager history = DatabaseManager.getInstance(app);
        history.insert(plan);

        // queryMaxId is taken as the row just inserted, which holds only while no later row
        // exists; the detail screen reads the id as a String extra.
        Intent detail = new Intent(app, BOQDetailActivity.class).putExtra("id", String.valueOf(history.queryMaxId()));
        BOQDetailActivity kept = Robolectric.buildActivity(BOQDetailActivity.class, detail).setup().get();
        assertEquals("Hotel & Dormitory, Wireless medical care", text(kept, R.id.d_scene));
        assertEquals("100", text(kept, R.id.d_apcount));
        assertEquals("3", text(kept, R.id.d_switchcount));
        assertEquals("3", text(kept, R.id.d_adcount));
    }
}
