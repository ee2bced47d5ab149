/*
 * Drives the whole-network acceptance screens under Robolectric. One test writes a blank 400 by
 * 400 PNG to the cache and hands it back as the gallery pick. It then taps the imported plan once
 * and waits through waitFor until the point's ping check is done. The other two tests fill a
 * Marker by hand in openPingedPoint, pass it as Gson JSON to AcceptanceDetailActivity and read the
 * views it fills. Shared state lives in the "acceptance_share_pre" settings and in whatever
 * Singletons.reset clears, which runs around every test.
 */
package com.huawei.acceptance.module.wholenetworkaccept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.huawei.acceptance.R;
import com.huawei.acceptance.Singletons;
import com.huawei.acceptance.model.wholenetacceptance.Marker;
import com.huawei.acceptance.module.wholenetworkaccept.activity.AcceptanceDetailActivity;
import com.huawei.acceptance.module.wholenetworkaccept.activity.WholeNetAcceptanceActivity;
import com.huawei.acceptance.module.wholenetworkaccept.view.AcceptanceDrawView;
import com.huawei.acceptance.modulewifitool.module.stabilitytest.StabilityTestTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import unnamed.SettingsStore;

/**
 * The older whole-network acceptance: a plan picked, a point tapped on it and checked (here the
 * ping test alone, against this machine), and one point's results on the detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WholeNetAcceptanceTest {
    /**
     * The Robolectric application, used as the context for settings, files and intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void freshSingletons() throws Exception {
        Singletons.reset();
    }

    /**
     * Polls done up to 200 times. Each round sleeps 50 ms of real time so background work can move
     * on, then advances the main looper by 600 ms of simulated time so posted callbacks and delays
     * run. It gives up silently after about 10 s of real time and 120 s of looper time, which is
     * why every caller asserts the condition again afterwards.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
    }

    @Test
    public void pointTappedOnThePlanIsCheckedAndTheNextAwaited() throws Exception {
        // Every listed check is switched off, which leaves the ping check, absent from the list,
        // to run; two pings to the local address keep that check short.
        SettingsStore settings = new SettingsStore(app, "acceptance_share_pre");
        for (String test : Arrays.asList("signal_strength", "same_frequency", "adjacent_frequency",
            "internet_performance", "internal_network_performance", "web_connectivity", "ap_association",
            "network_encryption")) {
            settings.putBoolean(test, false);
        }
        settings.putInt("ping_check_time", 2);
        settings.putString("ping_check_website", "127.0.0.1");
        // Sets up a Wi-Fi connection with the helper from the stability tests before the screen is
        // built.
        StabilityTestTest.connectWifi("lab", "00:11:22:33:44:55", -55, 144);
        // The plan picture is a blank 400 by 400 bitmap saved as PNG, wide enough to contain the
        // tap at (20, 20) made below.
        File plan = new File(app.getCacheDir(), "plan.png");
        try (FileOutputStream out = new FileOutputStream(plan)) {
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ActivityController<WholeNetAcceptanceActivity> controller =
            Robolectric.buildActivity(WholeNetAcceptanceActivity.class).setup();
        WholeNetAcceptanceActivity screen = controller.get();
        try {
            TextView start = screen.findViewById(R.id.start_check);
            start.performClick();
            // Before any plan is imported, pressing start only gives this toast.
            assertEquals(screen.getString(R.string.acceptance_no_detections_are_set), ShadowToast.getTextOfLatestToast());

            // the plan is a picture picked from the gallery
            screen.findViewById(R.id.select_photo).performClick();
            // The select_photo click started an activity for result; that request is answered here
            // with the PNG's file Uri, as a gallery would answer it.
            ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
            shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(plan)));
            View importPlan = screen.findViewById(R.id.import_layout);
            // The import finishes asynchronously, so the import panel is hidden only after
            // polling.
            waitFor(() -> importPlan.getVisibility() == View.GONE);
            assertEquals(View.GONE, importPlan.getVisibility());

            // With a plan in place, start turns on the progress panel, and the settings button is
            // refused with a toast while checking is on.
            start.performClick();
            assertEquals(View.VISIBLE, screen.findViewById(R.id.progress_layout).getVisibility());
            screen.findViewById(R.id.iv_settings).performClick();
            assertEquals(screen.getString(R.string.acceptance_unenable_setting), ShadowToast.getTextOfLatestToast());

            // a tap on the plan adds point 1 and checks it
            AcceptanceDrawView plane = (AcceptanceDrawView) ((ViewGroup) screen.findViewById(R.id.device_map)).getChildAt(0);
            // The down and up events share coordinates and are 50 ms apart, so the view receives a
            // tap, not a drag, at (20, 20), and it adds one marker.
            long now = SystemClock.uptimeMillis();
            plane.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
            plane.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
            assertEquals(1, plane.getMarkerList().size());
            TextView tips = screen.findViewById(R.id.check_tips);
            // Right after the tap, the tip is filled with point 1, the "Ping" check and the
            // numbers 1 and 1.
            assertEquals(String.format(screen.getString(R.string.acceptance_checking_marker), 1, "Ping", 1, 1),
                tips.getText().toString());

            // When the ping finishes, the tip asks for the next point; the marker then holds
            // success, a loss of "0" and status 2, and start is enabled again.
            waitFor(() -> screen.getString(R.string.acceptance_check_next_marker).equals(tips.getText().toString()));
            assertEquals(screen.getString(R.string.acceptance_check_next_marker), tips.getText().toString());
            Marker point = plane.getMarkerList().get(0);
            assertTrue(point.ismPingSuccess());
            assertEquals("0", point.getPingLost());
            assertEquals(2, point.getStatus());
            assertTrue(start.isEnabled());
        } finally {
            // Pause, stop and destroy run in finally, so the activity is torn down even when an
            // assertion fails.
            controller.pause().stop().destroy();
        }
    }

    /** Opens point 3's detail screen with the signal test off, the point pinged with these delays. */
    private AcceptanceDetailActivity openPingedPoint(Marker point, String... delays) {
        // Only the signal check is switched off here, and the detail screen is then expected to
        // hide signal_layout.
        new SettingsStore(app, "acceptance_share_pre").putBoolean("signal_strength", false);
        point.setmPingSuccess(true);
        point.setPingAvg("12.5");
        point.setPingLost("0");
        point.setPingScore(95);
        point.setPingTimeList(Arrays.asList(delays));
        // The point travels as Gson JSON under "marker", and its number travels under "number";
        // the title is expected to carry the 3.
        Intent open = new Intent(app, AcceptanceDetailActivity.class).putExtra("number", 3)
            .putExtra("marker", new Gson().toJson(point));
        return Robolectric.buildActivity(AcceptanceDetailActivity.class, open).setup().get();
    }

    @Test
    public void detailShowsTheTestsThatRanAndOpensTheirParts() {
        Marker point = new Marker(10, 10, 3, 3);
        // A failed internet check, which the detail shows as "!" and as failure text once its row
        // is clicked.
        point.setInternetSuccess(false);
        AcceptanceDetailActivity detail = openPingedPoint(point, "12", "13");

        assertEquals(String.format(detail.getString(R.string.acceptance_detail_title), 3),
            ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ping_layout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.signal_layout).getVisibility());
        String ping = ((TextView) detail.findViewById(R.id.ping_score)).getText().toString();
        // With delays 12 and 13 and a stored average of "12.5", the ping score text is expected to
        // begin with "13ms".
        assertTrue(ping, ping.startsWith("13ms"));
        assertEquals("!", ((TextView) detail.findViewById(R.id.internet_score)).getText().toString());
        detail.findViewById(R.id.internet_layout).performClick();
        TextView internetFail = detail.findViewById(R.id.tv_internet_fail);
        assertEquals(View.VISIBLE, internetFail.getVisibility());
        assertTrue(internetFail.getText().toString().startsWith(detail.getString(R.string.acceptance_fail_tip1)));

        View pingDetail = detail.findViewById(R.id.ping_detail_layout);
        // This checks only that the view is not VISIBLE, so GONE and INVISIBLE both pass.
        assertFalse(pingDetail.getVisibility() == View.VISIBLE);
        // Clicking the ping score unfolds the ping detail.
        detail.findViewById(R.id.ping_score).performClick();
        assertEquals(View.VISIBLE, pingDetail.getVisibility());
    }

    @Test
    public void pingChartShowsDelaysWithinTheLimitsInGreen() {
        AcceptanceDetailActivity detail =
            openPingedPoint(new Marker(10, 10, 3, 3), "12", "13", "11", "14", "12", "13");

        // the delays lie between the default limits of 0 and 4000 ms
        View pingDetail = detail.findViewById(R.id.ping_detail_layout);
        // The delays run from 11 to 14, so both the txt_max and txt_min texts must carry the
        // green_accept colour.
        int green = detail.getResources().getColor(R.color.green_accept);
        assertEquals(green, ((TextView) pingDetail.findViewById(R.id.txt_max)).getCurrentTextColor());
        assertEquals(green, ((TextView) pingDetail.findViewById(R.id.txt_min)).getCurrentTextColor());
    }
}
