/*
 * Loads a project's building, floors and floor images from a PlanningStandIn, whose baseUrl is
 * stored as the app's "api_requesturl", then checks the ProjectView placed in map_container.
 * Floors are told apart by image width: 100 for f1 and 80 for f2, while f3 has no image and must
 * get the width of the more_icon_new mipmap. Floor changes go through the floor-list AlertDialog,
 * and each wait uses await until a new ProjectView with a base bitmap is in place. The settings
 * test checks one refused and one saved signal count in "acceptance_share_pre".
 */
package com.huawei.acceptance.module.wlanplanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.huawei.acceptance.moduleu.OlderSettings.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.Singletons;
import com.huawei.acceptance.module.wlanplanner.ui.NewWlanPlannerActivity;
import com.huawei.acceptance.module.wlanplanner.ui.NewWlanSettingActivity;
import com.huawei.acceptance.moduleplanner.standin.PlanningStandIn;
import com.huawei.acceptance.moduleplanner.view.ProjectView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;

import unnamed.LoadingDialog;
import unnamed.SettingsStore;

/**
 * The older module WLAN planner against the planning stand-in: a project's buildings and floors,
 * the first floor's map, another floor chosen, and its settings refusing a
 * count out of range.
 */
@RunWith(RobolectricTestRunner.class)
public class NewWlanPlannerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Started afresh in setUp and stopped in tearDown, so each test gets its own buildings and
     * floors.
     */
    private PlanningStandIn planning;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        // Project p1 gets building b1 with floors F1 and F2, each with a square PNG; the widths
        // 100 and 80 let a test tell which floor's image was drawn.
        planning = new PlanningStandIn(0).start();
        planning.addBuilding("p1", "b1", "Building 1", "1");
        planning.addFloor("b1", "f1", "F1", "1");
        planning.addFloor("b1", "f2", "F2", "2");
        planning.addFloorImage("f1", picture(100));
        planning.addFloorImage("f2", picture(80));
        // The url is stored before any activity is built, so the planner's first requests already
        // go to planning.
        SettingsStore.getInstance(app).putString("api_requesturl", planning.baseUrl());
    }

    @After
    public void tearDown() throws Exception {
        planning.stop();
        Singletons.reset();
    }

    @Test
    public void projectFloorsMapsAndAnotherFloor() throws Exception {
        // A third floor without any image is added for this test only.
        planning.addFloor("b1", "f3", "F3", "3");
        ActivityController<NewWlanPlannerActivity> controller = Robolectric.buildActivity(
            NewWlanPlannerActivity.class, new Intent(app, NewWlanPlannerActivity.class).putExtra("ProjectID", "p1"))
            .setup();
        NewWlanPlannerActivity planner = controller.get();
        try {
            // The floors and the map load in the background, so the wait holds until map_container
            // has exactly one ProjectView and that view has its base bitmap.
            ViewGroup map = planner.findViewById(R.id.map_container);
            // (no planned AP here: Robolectric's paint measures no line height, so an AP's label
            // cannot be drawn)
            await(() -> map.getChildCount() == 1 && ((ProjectView) map.getChildAt(0)).hasBaseBitmap());
            assertEquals("Building 1", ((TextView) planner.findViewById(R.id.ban_txt)).getText().toString());
            assertEquals("F1", ((TextView) planner.findViewById(R.id.floor_txt)).getText().toString());
            ProjectView firstFloor = (ProjectView) map.getChildAt(0);
            // A width of 100 is f1's image, so the first floor's own picture is shown.
            assertEquals(100, firstFloor.baseBitmap.getWidth());

            // the second floor's map
            planner.findViewById(R.id.floor_choose_deploy).performClick();
            // The floor list shows as an AlertDialog; clicking item 1 is expected to switch to F2.
            AlertDialog floors = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            shadowOf(floors).clickOnItem(1);
            // The identity check against firstFloor matters, because the old view already has a
            // base bitmap and would end the wait at once.
            await(() -> map.getChildCount() == 1 && map.getChildAt(0) != firstFloor
                && ((ProjectView) map.getChildAt(0)).hasBaseBitmap());
            assertEquals("F2", ((TextView) planner.findViewById(R.id.floor_txt)).getText().toString());
            ProjectView secondFloor = (ProjectView) map.getChildAt(0);
            assertEquals(80, secondFloor.baseBitmap.getWidth());

            // a floor without a map shows the placeholder, not the previous floor's map
            planner.findViewById(R.id.floor_choose_deploy).performClick();
            // Item 2 switches to F3, which has no image of its own.
            shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
            await(() -> map.getChildCount() == 1 && map.getChildAt(0) != secondFloor
                && ((ProjectView) map.getChildAt(0)).hasBaseBitmap());
            assertEquals("F3", ((TextView) planner.findViewById(R.id.floor_txt)).getText().toString());
            // The placeholder's width comes from decoding the mipmap itself, so the assertion does
            // not hard-code its pixel size.
            int placeholder = BitmapFactory.decodeStream(
                app.getResources().openRawResource(R.mipmap.more_icon_new)).getWidth();
            assertEquals(placeholder, ((ProjectView) map.getChildAt(0)).baseBitmap.getWidth());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void buildingWithoutFloorsEndsTheLoadingWithoutAMap() throws Exception {
        // Project p2's building b2 gets no floors at all.
        planning.addBuilding("p2", "b2", "Building 2", "1");
        ActivityController<NewWlanPlannerActivity> controller = Robolectric.buildActivity(
            NewWlanPlannerActivity.class, new Intent(app, NewWlanPlannerActivity.class).putExtra("ProjectID", "p2"))
            .setup();
        NewWlanPlannerActivity planner = controller.get();
        try {
            // Right after setup, the latest dialog must be the LoadingDialog; once it is
            // dismissed, no map view may have been added.
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading instanceof LoadingDialog);
            await(() -> !loading.isShowing());
            assertEquals(0, ((ViewGroup) planner.findViewById(R.id.map_container)).getChildCount());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void settingsRefuseASignalCountOutOfRangeAndKeepAGoodOne() {
        NewWlanSettingActivity settings = Robolectric.buildActivity(NewWlanSettingActivity.class).setup().get();
        EditText count = settings.findViewById(R.id.et_signal_num);
        // A count of 25 is refused: a dialog shows and the screen stays open.
        count.setText("25");
        settings.findViewById(R.id.btn_confirm).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(settings.isFinishing());

        // The refusal dialog is dismissed before the second try.
        ShadowDialog.getLatestDialog().dismiss();
        count.setText("5");
        settings.findViewById(R.id.btn_confirm).performClick();
        assertTrue(settings.isFinishing());
        // getInt's default of 0 means a missing value reads as 0, so reading 5 shows the count was
        // written.
        assertEquals(5, new SettingsStore(app, "acceptance_share_pre").getInt("signal_strength_time_wlan", 0));
    }


    /**
     * Encodes a blank size-by-size bitmap as PNG bytes for addFloorImage; PNG is lossless, so the
     * quality of 100 changes nothing.
     */
    private static byte[] picture(int size) {
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picture);
        return picture.toByteArray();
    }
}
