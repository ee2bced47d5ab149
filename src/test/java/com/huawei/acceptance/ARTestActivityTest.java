/*
 * Robolectric tests of the AR road-test screen and of PointsDataManager. setUp starts a planning
 * server holding project p1, building b1 and floor f1 with a blank floor picture, and points the
 * app's API URL at it. It also fakes a connected Wi-Fi network with one scanned access point and
 * sets the app-wide project config to the same ids. The screen tests drive ARTestActivity through
 * ActivityController. They feed camera poses through ARSession.setCameraPose and draw a frame
 * after each (walkTo), and they create or take away the scene view's surface by calling its holder
 * callbacks (showSurface). tearDown clears the pose, puts back the shared settings and stops the
 * server.
 */
package com.huawei.acceptance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.acceptance.libcommon.bean.ProjectDataBean;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.moduleplanner.bean.CloudConfigDataBean;
import com.huawei.acceptance.moduleplanner.bean.PathData;
import com.huawei.acceptance.moduleplanner.bean.PointsData;
import com.huawei.acceptance.moduleplanner.standin.PlanningStandIn;
import com.huawei.his.idaas.sso.sdk.android.IdaasInitProvider;
import com.huawei.his.idaas.sso.sdk.android.IdaasLogin;
import com.huawei.hiar.ARPose;
import com.huawei.hiar.ARSession;
import com.huawei.hms.scene.math.Vector3;
import com.huawei.hms.scene.sdk.render.Transform;
import com.huawei.netlive.arinsight.arroadtest.R;
import com.huawei.netlive.arinsight.arroadtest.domain.activity.FittingMapActivity;
import com.huawei.netlive.arinsight.arroadtest.facade.RoadTestFragment;
import com.huawei.netlive.arinsight.arroadtest.facade.TrackFragment;
import com.huawei.netlive.renderlight.domain.renderer.RenderView;
import com.huawei.netlive.renderlight.domain.renderer.SceneView;
import com.huawei.netlive.sceneengine.enums.ARType;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.EnumSet;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWifiInfo;

import unnamed.AcceptanceDataStore;
import unnamed.ArEngineManager;
import unnamed.PointsDataManager;
import unnamed.RoadTestManager;
import unnamed.SettingsStore;

/**
 * The AR road test on a floor of a project the planning stand-in holds: a walk of camera poses
 * handed to the AR Engine stand-in is measured point by point, drawn on the floor map and, once
 * fitted, uploaded with the floor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ARTestActivityTest {
    /**
     * Started fresh in every setUp and stopped in tearDown. appPoints() holds the floors the app
     * uploaded to it.
     */
    private PlanningStandIn planning;

    /**
     * A 400×300 PNG, used both as the server's floor image and as the project's picMap, matching
     * the widthHeight set below.
     */
    private byte[] floorPicture;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the sign-in SDK starts on the main thread, as the cloud projects' login starts it
        Robolectric.setupContentProvider(IdaasInitProvider.class, "com.huawei.acceptance.idaasInitProvider");
        IdaasLogin.getToken();
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        // An empty ARGB bitmap. PNG is lossless, so the quality of 100 has no effect.
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picture);
        floorPicture = picture.toByteArray();
        planning = new PlanningStandIn(0).start();
        // The ids p1, b1 and f1 link project, building and floor. The test asserts the same ids in
        // the uploaded floor.
        planning.addProject("alice", "p1", "Campus A", 2);
        planning.addBuilding("p1", "b1", "Building 1", "1");
        planning.addFloor("b1", "f1", "F1", "1");
        planning.addFloorImage("f1", floorPicture);
        // Set after start() so that baseUrl() is read from the running server.
        SettingsStore.getInstance(app).putString("api_requesturl", planning.baseUrl());
        // one signal sample per point, pings on the loopback address
        AcceptanceDataStore.getInstance(app).putInt("signal_strength_time", 1);
        AcceptanceDataStore.getInstance(app).putString("ping_check_website", "127.0.0.1");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // External storage reports as mounted, with 1000000 blocks in total, free and available.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 1000000, 1000000);

        WifiInfo info = ShadowWifiInfo.newInstance();
        // Android reports a connected SSID in quotes, while the scan result below carries it bare.
        shadowOf(info).setSSID("\"campus\"");
        shadowOf(info).setBSSID("00:e0:fc:12:34:56");
        shadowOf(info).setRssi(-52);
        // A signal of -52 dBm on 5180 MHz, the same values as the scanned access point.
        shadowOf(info).setFrequency(5180);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        ScanResult ap = new ScanResult();
        ap.SSID = "campus";
        ap.BSSID = "00:e0:fc:12:34:56";
        ap.level = -52;
        ap.frequency = 5180;
        ap.capabilities = "[WPA2-PSK-CCMP]";
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Collections.singletonList(ap));
        DhcpInfo dhcp = new DhcpInfo();
        // DhcpInfo keeps the gateway as a packed int, so it is given in that form.
        dhcp.gateway = 0x0100007f;
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        // Makes Wi-Fi the active, connected network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));

        // The app-wide project has the same ids as the server's floor, and the same picture and
        // size as floorPicture.
        ProjectDataBean project = new ProjectDataBean();
        project.setProjectId("p1");
        project.setParentId("b1");
        project.setFloorId("f1");
        project.setType("1");
        project.setMapScale(0.02);
        project.setPicMap(floorPicture);
        project.setWidthHeight(new int[] {400, 300});
        SingleApplication.getInstance().setConfig(project);
    }

    @After
    public void tearDown() {
        // Clears the pose so that the next test starts without one.
        ARSession.setCameraPose(null);
        // the acceptance store outlives the test's application: drop the scene and settings set here
        Application app = RuntimeEnvironment.getApplication();
        AcceptanceDataStore.getInstance(app).putInt("scenes_acceptance_id", 0);
        AcceptanceDataStore.getInstance(app).putInt("signal_strength_time", 3);
        AcceptanceDataStore.getInstance(app).putString("ping_check_website", "");
        // Shuts the server down after the shared settings are put back.
        planning.stop();
    }

    private static ActivityController<ARTestActivity> startRoadTest() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ARTestActivity.class);
        // An empty CloudConfigDataBean is enough for the extra the screen reads.
        intent.putExtra("data", new CloudConfigDataBean());
        ActivityController<ARTestActivity> controller = Robolectric.buildActivity(ARTestActivity.class, intent).create();
        // The required AR types are set after create and before start, and the controller is
        // returned resumed and visible.
        ArEngineManager.getInstance().setRequiredTypes(EnumSet.of(ARType.AR_ENGINE));
        return controller.start().resume().visible();
    }

    @Test
    public void walkIsMeasuredShownOnTheFloorMapAndSavedWithTheProject() throws Exception {
        ActivityController<ARTestActivity> controller = startRoadTest();
        ARTestActivity activity = controller.get();
        RoadTestFragment roadTest = (RoadTestFragment) activity.getSupportFragmentManager().findFragmentByTag("arroadtest");
        RenderView renderView = roadTest.getView().findViewById(R.id.renderView);
        RoadTestManager manager = ArEngineManager.getInstance().getArConfig();
        // The surface is created before the first frame is drawn.
        showSurface(renderView);

        walkTo(renderView, 0.5f, 0.0f);
        // the record tip can be closed once its five-second countdown is over
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        roadTest.getView().findViewById(R.id.txtKnow).performClick();
        // Closing the tip shows the bottom bar that holds txt_stop_record.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_bottom).getVisibility());

        // The first click on txt_stop_record begins recording the walk; the second, after the last
        // pose, ends it.
        activity.findViewById(R.id.txt_stop_record).performClick();
        // Each pair is an (x, z) place on the floor; walkTo keeps y at 0.
        float[][] walk = {{0.5f, 0.0f}, {1.5f, 0.0f}, {2.5f, 0.5f}, {3.5f, 1.0f}};
        for (int i = 0; i < walk.length; i++) {
            walkTo(renderView, walk[i][0], walk[i][1]);
            int points = i + 1;
            // Waits until each pose has its own track point before the next one is given, so the
            // track ends with one point per pose.
            await(() -> manager.publicTrackPoints.size() >= points);
        }
        // the scene's camera stands where the AR camera is
        Vector3 camera = renderView.getSceneView().getScene().getActiveCameraNode()
                .getComponent(Transform.descriptor()).getWorldPosition();
        // The last pose was (3.5, 1.0), so the camera must have followed every pose to its end.
        assertEquals(3.5f, camera.x, 1e-3);
        assertEquals(1.0f, camera.z, 1e-3);
        activity.findViewById(R.id.txt_stop_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the track: one point where each measurement was taken, on the floor (x, z)
        assertEquals(walk.length, manager.publicTrackPoints.size());
        for (int i = 0; i < walk.length; i++) {
            // getPointY holds the walk's z, because the floor lies in the x-z plane.
            assertEquals(walk[i][0], manager.publicTrackPoints.get(i).getPointX(), 1e-4);
            assertEquals(walk[i][1], manager.publicTrackPoints.get(i).getPointY(), 1e-4);
        }
        // shown on the floor map of the track preview
        TrackFragment track = (TrackFragment) activity.getSupportFragmentManager().findFragmentByTag("trackFragment");
        assertEquals(View.VISIBLE, track.getView().findViewById(R.id.trackView).getVisibility());

        // fitting the track to the floor map and saving it uploads the measured path
        roadTest.getView().findViewById(R.id.txtKnow).performClick();
        // Clicking txtKnow again opens the fitting screen, asserted by its class name.
        Intent fitting = shadowOf(activity).getNextStartedActivity();
        assertEquals(FittingMapActivity.class.getName(), fitting.getComponent().getClassName());
        FittingMapActivity map = Robolectric.buildActivity(FittingMapActivity.class, fitting).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the track is drawn over the floor map
        View screen = map.getWindow().getDecorView();
        // Drawing the whole window once makes the fitting screen draw the track over the floor
        // map; only its running without an exception is checked.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        map.findViewById(R.id.txt_save_fitting_map).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm dialog must be accepted before anything is uploaded.
        ShadowDialog.getLatestDialog().findViewById(com.huawei.acceptance.moduleplanner.R.id.btn_confirm).performClick();
        // The upload finishes on another thread, so the test polls the server.
        await(() -> !planning.appPoints().isEmpty());

        // the floor's path: a measurement per point of the walk, placed along the fitted track
        JsonObject saved = planning.appPoints().get(0);
        assertEquals("f1", saved.get("nodeId").getAsString());
        JsonObject path = saved.getAsJsonArray("pathData").get(0).getAsJsonObject();
        assertEquals(walk.length, path.getAsJsonArray("testData").size());
        assertEquals("p1", path.getAsJsonArray("testData").get(0).getAsJsonObject().get("projectId").getAsString());
        JsonArray locations = path.getAsJsonArray("locationData");
        // The walk only moves in +x, from 0.5 to 3.5, so the first location must lie left of the
        // last.
        assertTrue(locations.size() >= walk.length);
        assertTrue(locations.get(0).getAsJsonObject().get("x").getAsFloat()
                < locations.get(locations.size() - 1).getAsJsonObject().get("x").getAsFloat());
        controller.pause().stop().destroy();
    }

    @Test
    public void cameraFollowsTheWalkAgainOnceTheSurfaceIsBack() {
        ActivityController<ARTestActivity> controller = startRoadTest();
        ARTestActivity activity = controller.get();
        RoadTestFragment roadTest = (RoadTestFragment) activity.getSupportFragmentManager().findFragmentByTag("arroadtest");
        RenderView renderView = roadTest.getView().findViewById(R.id.renderView);
        showSurface(renderView);
        walkTo(renderView, 0.5f, 0.0f);

        // the system takes the surface away while the screen stays resumed, then gives it back
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(renderView.getSceneView()).getFakeSurfaceHolder();
        // Every registered callback is told that the surface is gone, with no pause or stop of the
        // activity.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        walkTo(renderView, 1.0f, 0.0f);
        showSurface(renderView);
        // A pose after the surface is back; the camera must stand here, not at the pose given
        // while there was no surface.
        walkTo(renderView, 1.5f, 0.5f);

        Vector3 camera = renderView.getSceneView().getScene().getActiveCameraNode()
                .getComponent(Transform.descriptor()).getWorldPosition();
        assertEquals(1.5f, camera.x, 1e-3);
        assertEquals(0.5f, camera.z, 1e-3);
        controller.pause().stop().destroy();
    }

    @Test
    public void pointsSavedAgainAfterTheirFileWasDeletedAreKept() {
        // Built with only the application; the second argument stays null.
        PointsDataManager points = new PointsDataManager(RuntimeEnvironment.getApplication(), null);
        PathData path = new PathData();
        path.setPathId("path1");
        PointsData floor = new PointsData();
        floor.setNodeId("f1");
        floor.setPathDatas(Collections.singletonList(path));
        // storeHotmap returns the folder it stored the floor's points in.
        String folder = points.storeHotmap(floor, "p1", false);
        points.deleteHotmapFile(floor, "p1");

        // the folder is still there, empty
        assertEquals(folder, points.storeHotmap(floor, "p1", false));
        // The points stored again load back with their node id.
        assertEquals("f1", points.loadHotmap(folder).getNodeId());
    }

    /** The system creates the scene view's surface, at the view's size. */
    private static void showSurface(RenderView renderView) {
        SceneView sceneView = renderView.getSceneView();
        // A real Surface over a SurfaceTexture, handed to the callbacks through a holder that
        // returns it.
        Surface surface = new Surface(new SurfaceTexture(1));
        SurfaceHolder display = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return surface;
            }
        };
        for (SurfaceHolder.Callback callback : shadowOf(sceneView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(display);
            // Each callback first hears of the new surface, then its format and the scene view's
            // current size.
            callback.surfaceChanged(display, PixelFormat.RGBA_8888, sceneView.getWidth(), sceneView.getHeight());
        }
    }

    /** Hands the stand-in engine the camera's next place and draws one frame. */
    private static void walkTo(RenderView renderView, float x, float z) {
        // The position is (x, 0, z), and the rotation (0, 0, 0, 1) is the identity quaternion, so
        // only the place changes.
        ARSession.setCameraPose(new ARPose(new float[] {x, 0.0f, z}, new float[] {0.0f, 0.0f, 0.0f, 1.0f}));
        // Drawing onto a 1×1 canvas makes the scene view render one frame with the new pose.
        renderView.getSceneView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        // Runs what the frame posted to the main thread before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 30 seconds with a "timed out" failure. It checks every 50 ms and runs the
        // main looper in between, so work posted by background threads can finish.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
