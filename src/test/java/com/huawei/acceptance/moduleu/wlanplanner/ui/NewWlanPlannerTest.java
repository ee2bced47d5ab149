package com.huawei.acceptance.moduleu.wlanplanner.ui;

import static org.junit.Assert.assertEquals;
import static com.huawei.acceptance.moduleu.OlderSettings.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.acceptance.R;
import com.huawei.acceptance.database.history.BuildingDao;
import com.huawei.acceptance.database.history.FloorDao;
import com.huawei.acceptance.moduleplanner.bean.BuildingInfo;
import com.huawei.acceptance.moduleplanner.bean.FloorInfo;
import com.huawei.acceptance.moduleplanner.standin.PlanningStandIn;
import com.huawei.acceptance.moduleplanner.view.ProjectView;
import com.huawei.acceptance.moduleu.OlderSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import unnamed.SettingsStore;
import unnamed.ToastUtil2;

/**
 * The older WLAN planner on the floors the survey stored, against the planning stand-in's older
 * planner API: the first floor's map and planned APs, its heat maps made on request with the
 * signal map and its legend shown, and a floor without APs refused.
 */
@RunWith(RobolectricTestRunner.class)
public class NewWlanPlannerTest {
    /**
     * Declared as a public field so JUnit applies the rule around each test; the static await used
     * below comes from the same class.
     */
    @Rule
    public final OlderSettings settings = new OlderSettings();

    private PlanningStandIn planning;

    @Before
    public void setUp() throws Exception {
        // Port 0 is passed to the constructor, and the stored request URL is later taken from
        // baseUrl() rather than built by hand.
        planning = new PlanningStandIn(0).start();
        planning.addBuilding("p1", "b1", "Building 1", "1");
        planning.addFloor("b1", "f1", "F1", "1");
        planning.addFloor("b1", "f2", "F2", "2");
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        // One 100×100 ARGB bitmap, compressed as PNG at quality 100, is reused as the image of
        // both floors, so the two floors differ only in their AP data.
        Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picture);
        planning.addFloorImage("f1", picture.toByteArray());
        planning.addFloorImage("f2", picture.toByteArray());
        // Only f1 gets planned APs (two, at 20,30 and 70,60), which is why f2 is the floor refused
        // heat maps later in the test.
        planning.addPlannedAp("f1", "AP-1", "AP5510", 20, 30, "1");
        planning.addPlannedAp("f1", "AP-2", "AP5510", 70, 60, "2");
        SettingsStore.getInstance(RuntimeEnvironment.getApplication()).putString("api_requesturl", planning.baseUrl());

        // the project's building and floors as the survey stores them
        BuildingInfo building = new BuildingInfo();
        building.setBuildingId("b1");
        building.setBuildingName("Building 1");
        new BuildingDao(RuntimeEnvironment.getApplication()).add(building);
        FloorDao floors = new FloorDao(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 2; i++) {
            FloorInfo floor = new FloorInfo();
            floor.setTitle(building);
            floor.setFloorId("f" + (i + 1));
            floor.setFloorName("F" + (i + 1));
            floor.setIndex(i);
            floors.add(floor);
        }
    }

    @After
    public void tearDown() {
        planning.stop();
    }

    @Test
    public void floorMapHeatMapsAndAFloorWithoutAps() throws Exception {
        // Creating the toast helper first and then waiting 600 ms lets more than its half-second
        // quiet interval pass before any toast this test checks.
        ToastUtil2.getInstance();
        Thread.sleep(600);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewWlanPlannerActivity.class)
                .putExtra("ProjectID", "p1").putExtra("userId", "u-alice").putExtra("username", "alice")
                .putExtra("projectname", "Campus A");
        // setup() takes the activity through create, start and resume, so its first floor begins
        // loading at once.
        ActivityController<NewWlanPlannerActivity> controller =
                Robolectric.buildActivity(NewWlanPlannerActivity.class, intent).setup();
        NewWlanPlannerActivity planner = controller.get();
        try {
            // Robolectric's paint measures no line height, so no AP label can be drawn here: the
            // AP names are turned off before the floor's APs come.
            planner.findViewById(R.id.iv_ap_name).performClick();
            ViewGroup map = planner.findViewById(R.id.map_container);
            await(() -> map.getChildCount() == 1 && ((ProjectView) map.getChildAt(0)).hasBaseBitmap());
            ProjectView floorMap = (ProjectView) map.getChildAt(0);
            // The expected count of 2 is the two APs seeded for f1; apCount reads the size of the
            // AP layer's label list.
            assertEquals(2, apCount(floorMap));

            // the heat maps are made for the floor and the signal map comes up with its legend
            planner.findViewById(R.id.iv_image_type).performClick();
            View legend = planner.findViewById(R.id.fl_virture);
            await(() -> legend.getVisibility() == View.VISIBLE);
            // The mode is read from the simulation layer's private field; the value asserted is
            // the one the layer holds while the signal map is shown.
            assertEquals(5, simulationMode(floorMap));
            // the progress bar stays a second at 100 %
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.GONE, planner.findViewById(R.id.rl_progress).getVisibility());

            // a floor without planned APs gets no heat maps
            planner.findViewById(R.id.fl_change_floor).performClick();
            AlertDialog floors = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            // Item 1 of the floor dialog is expected to be f2, the floor seeded without APs.
            shadowOf(floors).clickOnItem(1);
            // A floor change replaces the ProjectView, so a child that is not floorMap and has its
            // bitmap shows that the second floor has loaded.
            await(() -> map.getChildCount() == 1 && map.getChildAt(0) != floorMap
                    && ((ProjectView) map.getChildAt(0)).hasBaseBitmap());
            // Waits out the toast helper's quiet interval again, so the refusal toast is not held
            // back.
            Thread.sleep(600);
            planner.findViewById(R.id.iv_image_type).performClick();
            assertEquals(planner.getString(R.string.acceptance_current_noap), ShadowToast.getTextOfLatestToast());
        } finally {
            // Runs in finally so the activity is torn down even when an assertion fails.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Counts the labels that ProjectView's private AP layer holds, reading two private fields in
     * turn.
     */
    private static int apCount(ProjectView view) throws ReflectiveOperationException {
        Object layer = field(ProjectView.class, "apLayer").get(view);
        return ((List<?>) field(layer.getClass(), "apLabels").get(layer)).size();
    }

    /**
     * Returns the private mode int of ProjectView's simulation layer.
     */
    private static int simulationMode(ProjectView view) throws ReflectiveOperationException {
        Object layer = field(ProjectView.class, "simulationLayer").get(view);
        return (int) field(layer.getClass(), "mode").get(layer);
    }

    /**
     * getDeclaredField only finds fields declared by that exact class, not inherited ones;
     * setAccessible allows reading private fields.
     */
    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
