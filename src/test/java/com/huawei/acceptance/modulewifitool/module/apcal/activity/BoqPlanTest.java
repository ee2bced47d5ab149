/*
 * Each test opens the BOQ main screen on fresh singletons, drives it with taps spaced by tap, and
 * inspects the intent it starts for the result page. Scenes other than the default are chosen
 * through pickScene's wheel dialog. Results are read from the intent's string extras, or by
 * building the result and history activities from the recorded intents. DatabaseManager's count
 * tells whether a plan was stored or deleted.
 */
package com.huawei.acceptance.modulewifitool.module.apcal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.Singletons;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.boqcal.db.DatabaseManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The BOQ calculator: an office plan computed from its area and terminals, shown, kept in the
 * history and deleted there; a positioning plan on Wi-Fi 6.
 */
@RunWith(RobolectricTestRunner.class)
public class BoqPlanTest {
    private ActivityController<BOQMainActivity> controller;

    private BOQMainActivity main;

    @Before
    public void open() throws Exception {
        // Resetting singletons before and after each test keeps the plans one test stores out of
        // the next, so every count starts at zero.
        Singletons.reset();
        controller = Robolectric.buildActivity(BOQMainActivity.class).setup();
        main = controller.get();
        // Runs the work setup posted, so the default scene shows before the first check.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void close() throws Exception {
        controller.pause().stop().destroy();
        Singletons.reset();
    }

    private void type(int id, String text) {
        ((EditText) main.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps come 600 ms apart, as the pages drop a tap that follows the one before too soon. */
    private static void tap(Activity screen, int id) throws InterruptedException {
        Thread.sleep(600);
        screen.findViewById(id).performClick();
        // Draining the main looper lets the tap's posted effects, such as a started activity or a
        // dialog, appear before the caller checks.
        ShadowLooper.idleMainLooper();
    }

    /** Picks the scenario at the given place on the picker's wheel. */
    private void pickScene(int index) throws InterruptedException {
        tap(main, R.id.apcal_righttv);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((ViewGroup) picker.findViewById(R.id.city_province)).getChildAt(index).performClick();
        picker.findViewById(R.id.btn_sure).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void anOfficePlanIsComputedShownAndKeptInTheHistory() throws Exception {
        assertEquals(main.getString(R.string.smobile), text(main, R.id.apcal_righttv));
        // 600 terminals of 8 Mbps on dual-band Wi-Fi 6 APs at HT40 (2 x 240 Mbps): 10 APs, more
        // than the 400 m2 need; switches for them, one for each 10 APs
        type(R.id.mbedit_area, "400");
        type(R.id.mbedit_terminal, "600");
        assertEquals("8Mbps", text(main, R.id.mb_bandwith_spinner));
        // With mb_ifswitch checked, the result is expected to carry a switch count of 1.
        main.<android.widget.ToggleButton>findViewById(R.id.mb_ifswitch).setChecked(true);
        tap(main, R.id.mb_calculate);

        Intent shown = shadowOf(main).getNextStartedActivity();
        assertEquals(BOQNewResultActivity.class.getName(), shown.getComponent().getClassName());
        // The counts travel as strings in the intent extras.
        assertEquals("10", shown.getStringExtra("apcount"));
        assertEquals("1", shown.getStringExtra("switchcount"));
        // The calculation stores the plan before its result page is opened.
        assertEquals(1, DatabaseManager.getInstance(main).count());

        ActivityController<BOQNewResultActivity> resultController =
            Robolectric.buildActivity(BOQNewResultActivity.class, shown).setup();
        try {
            BOQNewResultActivity result = resultController.get();
            assertEquals("10", text(result, R.id.d_apcount));
            // The result page repeats the AP type picked on the main screen.
            assertEquals(text(main, R.id.mb_aptype4_spinner), text(result, R.id.d_add_apcount));
            assertEquals("600", text(result, R.id.d_terminal));
            assertEquals("1", text(result, R.id.d_switchcount));
        } finally {
            resultController.pause().stop().destroy();
        }

        // the history lists the plan under its scenario; it goes once chosen and confirmed
        tap(main, R.id.iv_first);
        Intent history = shadowOf(main).getNextStartedActivity();
        ActivityController<BOQHistoryActivity> historyController =
            Robolectric.buildActivity(BOQHistoryActivity.class, history).setup();
        try {
            BOQHistoryActivity list = historyController.get();
            ListView rows = list.findViewById(R.id.h_listview);
            assertEquals(1, rows.getAdapter().getCount());
            TextView scene = rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_scene);
            assertEquals(main.getString(R.string.smobile), scene.getText().toString());
            // On the history page the test taps iv_first, selects row 0 and taps tv_option;
            // confirming the dialog that opens removes the plan, so the count drops to 0.
            tap(list, R.id.iv_first);
            shadowOf(rows).performItemClick(0);
            tap(list, R.id.tv_option);
            Dialog confirm = ShadowDialog.getLatestDialog();
            confirm.findViewById(R.id.btn_confirm).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(0, DatabaseManager.getInstance(main).count());
        } finally {
            historyController.pause().stop().destroy();
        }
    }

    @Test
    public void aPositioningPlanOnWifi6IsComputed() throws Exception {
        // the scenario picked on the picker's wheel; Wi-Fi 6 widens the spacing by sqrt(1.2)
        pickScene(3);
        // Index 3 of the wheel is the swlct scene, which starts on wifi6.
        assertEquals(main.getString(R.string.swlct), text(main, R.id.apcal_righttv));
        assertEquals(main.getString(R.string.wifi6), text(main, R.id.wlct_pro_spinner));
        type(R.id.wlctedit_area, "400");
        tap(main, R.id.wlct_calculate);
        Intent shown = shadowOf(main).getNextStartedActivity();
        assertEquals(BOQNewResultActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("8", shown.getStringExtra("apcount"));
    }

    @Test
    public void anAuthenticationPickedBeforeThePositioningPlanIsComputedKeepsThePage() throws Exception {
        pickScene(3);
        type(R.id.wlctedit_area, "400");
        // no AC count is known yet when the authentication is picked
        tap(main, R.id.wlct_portaltype_spinner);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        ShadowLooper.idleMainLooper();
        tap(main, R.id.wlct_calculate);
        assertEquals("8", shadowOf(main).getNextStartedActivity().getStringExtra("apcount"));
    }

    @Test
    public void aDormitoryPlanCountsItsAcsByTheTerminalsOfItsRooms() throws Exception {
        // 5 floors of 20 rooms: 2000 terminals, 20 a room, fill 5 AC6003 of 400 on 802.1X to the
        // full, so the ACs are doubled
        pickScene(1);
        // Index 1 of the wheel is the shotel scene.
        assertEquals(main.getString(R.string.shotel), text(main, R.id.apcal_righttv));
        main.<android.widget.ToggleButton>findViewById(R.id.ht_ifsensitive).setChecked(true);
        main.<android.widget.ToggleButton>findViewById(R.id.ht_ifac).setChecked(true);
        type(R.id.htedit_floor, "5");
        type(R.id.htedit_singleroom, "20");
        tap(main, R.id.ht_calculate);
        Intent shown = shadowOf(main).getNextStartedActivity();
        // 5 floors of 20 rooms give 100 APs, and the doubled ACs give 10.
        assertEquals("100", shown.getStringExtra("apcount"));
        assertEquals("AC6003", shown.getStringExtra("actype"));
        assertEquals("10", shown.getStringExtra("account"));
    }

    @Test
    public void aDormitoryPlanOfNoFloorsCountsNoAcs() throws Exception {
        pickScene(1);
        main.<android.widget.ToggleButton>findViewById(R.id.ht_ifsensitive).setChecked(true);
        main.<android.widget.ToggleButton>findViewById(R.id.ht_ifac).setChecked(true);
        type(R.id.htedit_floor, "0");
        type(R.id.htedit_singleroom, "20");
        tap(main, R.id.ht_calculate);
        // With 0 floors there are no rooms; the calculation still runs and reports "0" ACs.
        assertEquals("0", shadowOf(main).getNextStartedActivity().getStringExtra("account"));
    }

    @Test
    public void tooSmallAnAreaForItsTerminalsIsRefused() throws Exception {
        // 0.5 m2 a terminal is too little: nothing is computed or kept
        type(R.id.mbedit_area, "100");
        type(R.id.mbedit_terminal, "200");
        tap(main, R.id.mb_calculate);
        // The refusal is the errormsg2 toast: no activity is started and the database stays empty.
        assertEquals(main.getString(R.string.errormsg2), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(0, DatabaseManager.getInstance(main).count());
    }
}
