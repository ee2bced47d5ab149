/*
 * Signs in through IdaasLogin against the SignIn service, then drives the cloud WLAN project
 * screens against PlanningStandIn, which setUp fills with projects, one building, two floors, a
 * floor picture and survey points. openProjectList does the login and opens WlanProjectActivity,
 * keeping it in the projects field that the tests start their flows from. The tests cover the
 * project preview and its floor map, an AP's radio list, resending an AP's SN and MAC after a
 * failed upload, and a full inspection questionnaire. Screens are chained by building each started
 * Intent. await idles the main looper while HTTP replies arrive on other threads.
 */
package com.huawei.acceptance.moduleplanner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.SignIn;
import com.huawei.acceptance.moduleplanner.R;
import com.huawei.acceptance.moduleplanner.bean.AppPointInfoDto;
import com.huawei.acceptance.moduleplanner.standin.PlanningStandIn;
import com.huawei.acceptance.moduleplanner.view.ProjectView;
import com.huawei.his.idaas.sso.sdk.android.IdaasCallback;
import com.huawei.his.idaas.sso.sdk.android.IdaasInitProvider;
import com.huawei.his.idaas.sso.sdk.android.IdaasLogin;
import com.huawei.his.idaas.sso.sdk.android.IdaasLoginActivity;
import com.huawei.his.idaas.sso.sdk.android.model.UserInfo;
import com.huawei.his.idaas.standin.SignInStandIn;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppSettings;
import unnamed.PlannerUtils;
import unnamed.SettingsStore;

/**
 * Cloud WLAN projects against the planning stand-in, after signing in at the sign-in stand-in as
 * home's tool tile does (IdaasLogin.login, then the project list with the user's uid).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WlanProjectActivityTest {
    /**
     * The sign-in service, started fresh for each test.
     */
    private SignInStandIn signIn;

    /**
     * The planning service; the scan test stops it and replaces it with a new instance on the same
     * port.
     */
    private PlanningStandIn planning;

    @Before
    public void setUp() throws Exception {
        // Registers the SDK's init provider for this test's application before IdaasLogin is used.
        Robolectric.setupContentProvider(IdaasInitProvider.class, "com.huawei.acceptance.idaasInitProvider");
        signIn = SignIn.start();
        // The argument is the port; the scan test later reads the port actually in use from
        // baseUrl so it can restart on it.
        planning = new PlanningStandIn(0).start();
        planning.addProject("alice", "p1", "Campus A", 12);
        planning.addProject("alice", "p2", "Hotel B", 3);
        // A project of another user, which alice's list must not show; her list ends up with an
        // adapter count of 4 and her projects in rows 1 and 2.
        planning.addProject("bob", "p3", "Other", 1);
        // The preview names a floor by its building and floor names, so f1 appears as "Building 1
        // F1".
        planning.addBuilding("p1", "b1", "Building 1", "1");
        planning.addFloor("b1", "f1", "F1", "1");
        planning.addFloor("b1", "f2", "F2", "2");
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        // A 40×30 PNG serves as floor f1's picture; the map waits for it as its base bitmap.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picture);
        planning.addFloorImage("f1", picture.toByteArray());
        // Two points go on f1 and one on f2, so opening f1 must show exactly two points, with pt1
        // first.
        planning.addPoint("f1", "pt1", 10, 12);
        planning.addPoint("f1", "pt2", 30, 20);
        planning.addPoint("f2", "pt3", 5, 5);
    }

    @After
    public void tearDown() {
        signIn.stop();
        planning.stop();
    }

    @Test
    public void projectListAfterLoginOpensThePreview() throws Exception {
        // Status 1 makes a row tap open the preview; the inspection test passes 3 instead.
        ListView list = openProjectList(1);
        assertEquals("Campus A", ((TextView) list.getChildAt(1).findViewById(R.id.projectname)).getText().toString());
        assertEquals("Hotel B", ((TextView) list.getChildAt(2).findViewById(R.id.projectname)).getText().toString());

        // Row 0 is not a project, so the first project is clicked at position 1.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent intent = awaitStarted(projects);
        assertEquals(WlanProjectPreviewActivity.class.getName(), intent.getComponent().getClassName());
        Activity preview = Robolectric.buildActivity(WlanProjectPreviewActivity.class, intent).setup().get();
        ListView floors = preview.findViewById(R.id.lv_floor);
        assertEquals(2, floors.getAdapter().getCount());
        assertEquals("Building 1 F1", floors.getAdapter().getItem(0));

        // the floor's map shows its picture and the survey points the service holds for it
        floors.performItemClick(null, 0, 0);
        ProjectView map = preview.findViewById(R.id.project_view);
        // The picture and the points load separately, so the wait lasts until both are on the map.
        await(() -> map.hasBaseBitmap() && !shownPoints(map).isEmpty());
        assertEquals("pt1", shownPoints(map).get(0).getPointId());
        assertEquals(2, shownPoints(map).size());
    }

    @Test
    public void anApsRadiosAreNumberedFromItsTwoPointFourGRadio() throws Exception {
        // The AP is given three radio values; the expected text numbers them 0, 1 and 2, tagged
        // 2.4G, 5G and 6G in that order.
        planning.addAp("ap1", "AP-1", "1", "2", "3");
        openProjectList(1);
        // as the survey map does on a tap of the AP
        PlannerUtils.openApRadioInfo("ap1", "AP-1", projects, "p1");
        Activity info = Robolectric.buildActivity(ApRadioInfoActivity.class, awaitStarted(projects)).setup().get();
        // The radio info loads after the screen is built, so the wait lasts until the band view
        // exists.
        await(() -> info.findViewById(R.id.tv_ap_fre_brand) != null);
        String radio = info.getString(R.string.acceptance_planner_rd);
        // The label is built from the app's own string, so the check does not depend on the
        // locale's word for a radio.
        assertEquals(radio + "0(2.4G)，" + radio + "1(5G)，" + radio + "2(6G)",
                ((TextView) info.findViewById(R.id.tv_ap_fre_brand)).getText().toString());
    }

    @Test
    public void anApsSnAndMacThatCouldNotBeSentStayToBeSentAgain() throws Exception {
        planning.addAp("ap1", "AP-1", "1");
        openProjectList(1);
        PlannerUtils.openApRadioInfo("ap1", "AP-1", projects, "p1");
        ActivityController<ApRadioInfoActivity> info =
                Robolectric.buildActivity(ApRadioInfoActivity.class, awaitStarted(projects)).setup();
        // The camera and storage permissions are granted before the upload tap, so the tap leads
        // to the scan screen awaited next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        info.get().findViewById(R.id.ll_upload).performClick();
        Activity scan = Robolectric.buildActivity(ScanApInfoActivity.class, awaitStarted(info.get())).setup().get();
        // The info screen is paused while the scan screen is in front; resuming it at 421 makes it
        // show the values that were sent.
        info.pause();
        typeIn(scan, "2102351234AB", "02354321");
        // The second entry leaves the SN empty and gives a MAC.
        typeIn(scan, "", "00E0FC123456");
        String sn = ((TextView) scan.findViewById(R.id.tv_sn)).getText().toString();

        // the planning service is out of reach
        int port = URI.create(planning.baseUrl()).getPort();
        planning.stop();
        scan.findViewById(R.id.btn_scan_compelte).performClick();
        await(() -> scan.getString(R.string.modify_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(scan.isFinishing());
        // After the failure the screen keeps the SN that was entered, which is what gets sent
        // again.
        assertEquals(sn, ((TextView) scan.findViewById(R.id.tv_sn)).getText().toString());

        // back in reach, the same values are sent again and the AP's info shows them
        planning = new PlanningStandIn(port).start();
        // The new service instance is given the AP again before the resend.
        planning.addAp("ap1", "AP-1", "1");
        scan.findViewById(R.id.btn_scan_compelte).performClick();
        await(scan::isFinishing);
        info.resume();
        // getText returns a CharSequence, so contentEquals compares it with the SN without
        // converting it.
        await(() -> sn.contentEquals(((TextView) info.get().findViewById(R.id.et_ap_sn)).getText()));
        // The MAC typed as twelve hex digits, 00E0FC123456, is shown in dash-separated pairs as
        // 00-E0-FC-12-34-56.
        assertEquals("00-E0-FC-12-34-56", ((TextView) info.get().findViewById(R.id.et_ap_mac)).getText().toString());
    }

    /** Types into the scan screen's input dialog (SN, and part number or MAC) and confirms. */
    private static void typeIn(Activity scan, String sn, String partNumberOrMac) throws InterruptedException {
        // the button drops a tap within half a second of the last one
        Thread.sleep(600);
        // The scan button opens the input dialog, which is then the latest dialog shown.
        scan.findViewById(R.id.scan_button).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.et_sn)).setText(sn);
        ((TextView) input.findViewById(R.id.et_pn)).setText(partNumberOrMac);
        // The dialog's OK button is tapped only after another pause of more than half a second.
        Thread.sleep(600);
        input.findViewById(R.id.btn_ok).performClick();
    }

    /** The points the map's site survey layer draws. */
    @SuppressWarnings("unchecked")
    private static List<AppPointInfoDto> shownPoints(ProjectView map) {
        // Reads the private siteSurveyLayer field, then that layer's private points field. The
        // points are copied, so later changes by the view do not alter what the test checks. A
        // renamed or missing field turns into an AssertionError and fails the test.
        try {
            Field layer = ProjectView.class.getDeclaredField("siteSurveyLayer");
            layer.setAccessible(true);
            Object siteSurveyLayer = layer.get(map);
            Field points = siteSurveyLayer.getClass().getDeclaredField("points");
            points.setAccessible(true);
            return new ArrayList<>((List<AppPointInfoDto>) points.get(siteSurveyLayer));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void inspectionAnsweredThroughTheQuestionnaireEndsInItsResult() throws Exception {
        // Status 3 makes a row tap open the inspection options instead of the preview.
        ListView list = openProjectList(3);
        list.performItemClick(list.getChildAt(1), 1, 0);
        Activity options = Robolectric.buildActivity(InspectionOptionsActivity.class, awaitStarted(projects)).setup().get();
        options.findViewById(R.id.wlan_enter_btn).performClick();
        Activity prompt = Robolectric.buildActivity(InspectionPromptActivity.class, awaitStarted(options)).setup().get();
        prompt.findViewById(R.id.i_know_btn).performClick();
        Activity questionnaire = Robolectric.buildActivity(InspectionQuestionnaireActivity.class, awaitStarted(prompt))
                .setup().get();
        // Answers all 34 questions, tapping next after each; the last tap starts the result
        // screen.
        for (int i = 0; i < 34; i++) {
            // the first item fails, the others pass
            ((CheckBox) questionnaire.findViewById(i == 0 ? R.id.check_result_2 : R.id.check_result_1)).setChecked(true);
            questionnaire.findViewById(R.id.survey_next_btn).performClick();
        }
        Activity result = Robolectric.buildActivity(InspectionResultActivity.class, awaitStarted(questionnaire)).setup().get();
        assertEquals("Unqualified", ((TextView) result.findViewById(R.id.result_show_result)).getText().toString());
        assertEquals("Fail", ((TextView) result.findViewById(R.id.survey_result_pass)).getText().toString());
        // With 34 items and only the first failing, 34 − 1 = 33 items pass, and one failure is
        // enough for "Unqualified" and "Fail".
        assertEquals("33", ((TextView) result.findViewById(R.id.result_pass_total)).getText().toString());
        assertEquals("97", ((TextView) result.findViewById(R.id.result_show_score)).getText().toString());
    }

    /** Signs in, opens the project list as the tool tile does and waits for the user's projects. */
    private WlanProjectActivity projects;

    /**
     * Logs in and waits for the user, stores the uid as the token, opens the project list with the
     * given status, points the list at the planning service and pulls to refresh. It returns the
     * list after it is laid out.
     */
    private ListView openProjectList(int status) throws Exception {
        AtomicReference<UserInfo> user = new AtomicReference<>();
        // A failed login leaves user null, so the wait at 491 fails the test.
        IdaasLogin.login(new IdaasCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                user.set(data);
            }

            @Override
            public void onFailure(String code, String message) {
            }
        });
        // IdaasLogin.login has started the SDK's login activity; the login is completed there
        // before the callback can fire.
        signInOnTheLoginPage();
        await(() -> user.get() != null);
        // what ToolLauncher keeps of the login
        AppSettings.getInstance().setToken(user.get().getUid());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WlanProjectActivity.class);
        intent.putExtra("userName", user.get().getUid());
        intent.putExtra("status", status);
        // The activity is kept in the projects field, because the tests wait on it for the screens
        // it starts.
        WlanProjectActivity activity = projects = Robolectric.buildActivity(WlanProjectActivity.class, intent).setup().get();
        // No service answers at the region's address; with the stand-in's address set, the user
        // pulls to refresh.
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing());
        // The refresh that follows reads the base address from "api_requesturl".
        SettingsStore.getInstance(activity).putString("api_requesturl", planning.baseUrl());
        activity.onPullRefresh();
        ListView list = activity.findViewById(R.id.acceptance_projectl_list);
        // A count of 4 holds alice's two projects and two further entries; bob's project is not
        // among them.
        await(() -> list.getAdapter().getCount() == 4);
        // Robolectric creates no ListView children until the list is measured and laid out; a 4000
        // px height makes room for every row that getChildAt is used on.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    /**
     * Takes the login activity that IdaasLogin.login started and posts the credentials straight to
     * SignIn.loginUrl with OkHttp, as the web page would. It then hands the reply, Base64-encoded
     * from UTF-8, to the WebView's "webLoader" JavaScript interface through intoApp.
     */
    private void signInOnTheLoginPage() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        IdaasLoginActivity login = Robolectric.buildActivity(IdaasLoginActivity.class, intent).setup().get();
        WebView webView = login.findViewById(com.huawei.his.idaas.sso.sdk.R.id.idaas_login_webview);
        String reply = new OkHttpClient().newCall(new Request.Builder().url(SignIn.loginUrl())
                .post(new FormBody.Builder().add("userName", "alice").add("password", "secret").build())
                .build()).execute().body().string();
        Object bridge = shadowOf(webView).getJavascriptInterface("webLoader");
        Method intoApp = bridge.getClass().getMethod("intoApp", String.class);
        // The bridge's class need not be public, so the method is made accessible before it is
        // invoked.
        intoApp.setAccessible(true);
        intoApp.invoke(bridge, Base64.getEncoder().encodeToString(reply.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Polls until the screen has started an activity and returns that Intent, consuming it. If
     * none was started, the assertion in await fails the test.
     */
    private static Intent awaitStarted(Activity from) throws InterruptedException {
        AtomicReference<Intent> started = new AtomicReference<>();
        await(() -> {
            started.set(shadowOf(from).getNextStartedActivity());
            return started.get() != null;
        });
        return started.get();
    }

    /**
     * The condition is checked once, then up to 250 more times with the main looper idled and 20
     * ms of real sleep between checks, which is about five seconds; the test fails if the
     * condition is still false.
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
