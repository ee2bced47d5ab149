package com.huawei.acceptance.moduleu.wholenetworkaccept.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.SignIn;
import com.huawei.acceptance.database.history.FloorDao;
import com.huawei.acceptance.libcommon.commview.CustomRefreshListView;
import com.huawei.acceptance.moduleplanner.standin.PlanningStandIn;
import com.huawei.acceptance.moduleplanner.ui.LoginPlannerActivity;
import com.huawei.acceptance.moduleu.OlderSettings;
import com.huawei.acceptance.moduleu.wholenetworkaccept.adapter.WholeNetPagerAdapter;
import com.huawei.acceptance.moduleu.wlanplanner.ui.NewWlanPlannerActivity;
import com.huawei.his.idaas.sso.sdk.android.IdaasInitProvider;
import com.huawei.his.idaas.standin.SignInStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import androidx.viewpager.widget.ViewPager;

import unnamed.SettingsStore;
import unnamed.ToastUtil2;

/**
 * The older engineering survey against the planning stand-in's older planner API: nobody signed
 * in is refused, the planner login makes the list load, a project's floors are stored and its
 * project screen opens with them on every page.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteSurveyTest {
    @Rule
    public final OlderSettings settings = new OlderSettings();

    private SignInStandIn signIn;

    private PlanningStandIn planning;

    @Before
    public void setUp() throws Exception {
        // IdaasInitProvider is set up under this authority before SignIn.start() runs.
        Robolectric.setupContentProvider(IdaasInitProvider.class, "com.huawei.acceptance.idaasInitProvider");
        signIn = SignIn.start();
        planning = new PlanningStandIn(0).start();
        // The legacy user maps to user id u-alice; the survey should list only that id's projects,
        // so p2 of u-bob stays hidden.
        planning.addLegacyUser("alice", "u-alice");
        planning.addProject("u-alice", "p1", "Campus A", 3);
        planning.addProject("u-bob", "p2", "Other", 1);
        // Project p1 gets one building with two floors, which choosing p1 should store and show.
        planning.addBuilding("p1", "b1", "Building 1", "1");
        planning.addFloor("b1", "f1", "F1", "1");
        planning.addFloor("b1", "f2", "F2", "2");
        SettingsStore.getInstance(RuntimeEnvironment.getApplication()).putString("api_requesturl", planning.baseUrl());
    }

    @After
    public void tearDown() {
        signIn.stop();
        planning.stop();
    }

    @Test
    public void surveyAfterLoginStoresTheFloorsAndOpensTheProjectScreen() throws Exception {
        ActivityController<SiteSurveyActivity> controller = openSignedIn();
        SiteSurveyActivity survey = controller.get();

        // only alice's project is listed; the list's first row is its pull header
        CustomRefreshListView projects = survey.findViewById(R.id.acceptance_projectl_list);
        // The wrapped adapter holds only the projects; polling it waits for the background load to
        // land.
        await(() -> ((HeaderViewListAdapter) projects.getAdapter()).getWrappedAdapter().getCount() == 1);
        // Position 1 is the first project, past the header at 0.
        projects.performItemClick(null, 1, 0);
        // The manager's intent is polled for rather than read at once, as it may start after
        // background work.
        Intent opened = awaitStarted(survey);
        assertEquals(WholeNetManagerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("p1", opened.getStringExtra("ProjectID"));
        assertEquals("u-alice", opened.getStringExtra("userId"));
        // -1 as the default makes a missing extra fail instead of reading as 0.
        assertEquals(0, opened.getIntExtra("type", -1));
        // Both floors of Building 1 were written to the floor table.
        assertEquals(2, new FloorDao(survey).queryAll().size());
        controller.pause().stop().destroy();

        // Built from the same intent, so the manager gets the project, user and type extras.
        ActivityController<WholeNetManagerActivity> managerController =
                Robolectric.buildActivity(WholeNetManagerActivity.class, opened).setup();
        WholeNetManagerActivity manager = managerController.get();
        ViewPager pager = manager.findViewById(R.id.vpager_wlan_planner);
        WholeNetPagerAdapter pages = (WholeNetPagerAdapter) pager.getAdapter();
        ListView floors = pages.getItem(0).getView().findViewById(R.id.lv_floors);
        assertEquals(2, floors.getCount());
        // Each row joins the building name and the floor name with a space.
        assertEquals("Building 1 F1", floors.getItemAtPosition(0));
        // The keyword narrows the list to the one floor that matches.
        manager.setKeyword("f2");
        assertEquals(1, floors.getCount());
        assertEquals("Building 1 F2", floors.getItemAtPosition(0));

        // the planning tab's page opens the planner on the project
        Thread.sleep(600);
        manager.findViewById(R.id.tv_wlan_planner).performClick();
        // Runs the posted page change so the pager's current item is updated before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        TextView title = pages.getItem(1).getView().findViewById(R.id.tv_page_title);
        assertEquals(manager.getString(R.string.acceptance_wlan_planner), title.getText().toString());
        // The planning page's open button starts the planner.
        pages.getItem(1).getView().findViewById(R.id.btn_open_page).performClick();
        Intent planner = shadowOf(manager).getNextStartedActivity();
        assertEquals(NewWlanPlannerActivity.class.getName(), planner.getComponent().getClassName());
        assertEquals("p1", planner.getStringExtra("ProjectID"));
        // The planner gets the login name, not the user id the survey was opened with.
        assertEquals("alice", planner.getStringExtra("username"));
        managerController.pause().stop().destroy();
    }

    @Test
    public void theNextPageKeepsTheSearch() throws Exception {
        // With Campus A from setUp, these ten projects and Campus B make twelve; a first page of
        // ten holds Campus A and Depot 1 to 9.
        for (int i = 1; i <= 10; i++) {
            planning.addProject("u-alice", "d" + i, "Depot " + i, 1);
        }
        planning.addProject("u-alice", "p3", "Campus B", 1);
        ActivityController<SiteSurveyActivity> controller = openSignedIn();
        SiteSurveyActivity survey = controller.get();
        CustomRefreshListView projects = survey.findViewById(R.id.acceptance_projectl_list);
        await(() -> ((HeaderViewListAdapter) projects.getAdapter()).getWrappedAdapter().getCount() == 10);

        // a search for "campus" shows Campus A; the next page brings Campus B and Depot 10
        ((EditText) survey.findViewById(R.id.et_find_project)).setText("campus");
        // The filter applies at once to the rows already loaded: of those ten, only Campus A
        // matches.
        assertEquals(1, ((HeaderViewListAdapter) projects.getAdapter()).getWrappedAdapter().getCount());
        // Called directly, as the list would call it when scrolled to its end.
        survey.onLoadingMore();
        await(() -> ((HeaderViewListAdapter) projects.getAdapter()).getWrappedAdapter().getCount() != 1);
        // Rows of the new page are filtered too: Campus B joins and Depot 10 stays hidden.
        assertEquals(2, ((HeaderViewListAdapter) projects.getAdapter()).getWrappedAdapter().getCount());
        controller.pause().stop().destroy();
    }

    /**
     * Opens the survey. Nobody is signed in, so the older planner refuses the list; alice signs in
     * at the planner login and the survey gets her session.
     */
    private static ActivityController<SiteSurveyActivity> openSignedIn() throws Exception {
        // the app's toasts keep half a second from the one before
        ToastUtil2.getInstance();
        Thread.sleep(600);
        // setup() brings the screen to resumed, which starts the project request that fails
        // without a session.
        ActivityController<SiteSurveyActivity> controller = Robolectric.buildActivity(SiteSurveyActivity.class).setup();
        SiteSurveyActivity survey = controller.get();
        // nobody is signed in: the older planner knows no such user
        await(() -> survey.getString(R.string.acceptance_getinfo_fail).equals(ShadowToast.getTextOfLatestToast()));

        survey.findViewById(R.id.login_tv).performClick();
        // The same launch is read twice: the for-result entry keeps the intent needed to deliver
        // the result later, and the plain entry is checked for its class.
        ShadowActivity.IntentForResult forLogin = shadowOf(survey).getNextStartedActivityForResult();
        assertEquals(LoginPlannerActivity.class.getName(), shadowOf(survey).getNextStartedActivity().getComponent().getClassName());
        LoginPlannerActivity login = Robolectric.buildActivity(LoginPlannerActivity.class, forLogin.intent).setup().get();
        ((EditText) login.findViewById(com.huawei.acceptance.moduleplanner.R.id.login_edit_username)).setText("alice");
        ((EditText) login.findViewById(com.huawei.acceptance.moduleplanner.R.id.login_edit_pwd)).setText("secret");
        login.findViewById(com.huawei.acceptance.moduleplanner.R.id.login_button).performClick();
        await(login::isFinishing);
        // Delivers the login's result code and data to the survey as a returned result, after
        // which the survey can load the list with the session.
        shadowOf(survey).receiveResult(forLogin.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        return controller;
    }

    private static Intent awaitStarted(Activity from) throws InterruptedException {
        // A one-element array lets the lambda keep the intent, since a lambda cannot assign a
        // captured local.
        Intent[] started = new Intent[1];
        // Each poll takes the next started intent; the first one that is not null is kept.
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * Checks once, then runs up to 250 rounds of idling the main looper and sleeping 20 ms, about
     * five seconds in all, and fails the test if the condition never holds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        boolean reached = done.getAsBoolean();
        for (int i = 0; i < 250 && !reached; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            reached = done.getAsBoolean();
        }
        assertTrue(reached);
    }
}
