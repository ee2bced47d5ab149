/*
 * Checks two video MOS screens without running a real test, with singletons reset around each
 * case. The first case starts the test screen with the extras its settings screen sends and
 * expects a refusal toast and a finishing activity. The second case opens the result screen with a
 * filled result bean and reads its labels back as strings.
 */
package com.huawei.acceptance.model.vmos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.Singletons;
import com.huawei.acceptance.model.vmos.databean.VmosBasicTestResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The older video MOS screens: the test stops at the SDK's licence check (no licence here), and
 * the result screen shows a kept result with its scores' tips and speeds in Mbps.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderVmosTest {
    /**
     * Runs before each test, so state left in the shared singletons by other test classes in the
     * same JVM cannot change what these screens show.
     */
    @Before
    public void freshStart() throws Exception {
        Singletons.reset();
    }

    @After
    public void forget() throws Exception {
        Singletons.reset();
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is not in the screen's layout.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theTestIsRefusedWithoutALicence() {
        // the extras the test settings screen starts it with
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, VmosTestActivity.class).putExtra("video_url", "http://127.0.0.1:1/720P.flv")
            .putExtra("video_width", 1280).putExtra("video_height", 720).putExtra("video_duration", 100)
            .putExtra("video_bitrate", 3000).putExtra("video_test_title", "Office").putExtra("video_test_time", "30")
            .putExtra("video_test_count", "2");
        // setup() runs onCreate through onResume, so the toast and the finish must both happen
        // within that lifecycle for the asserts below to see them.
        VmosTestActivity test = Robolectric.buildActivity(VmosTestActivity.class, start).setup().get();
        assertEquals(app.getString(R.string.vmos_cannot_test), ShadowToast.getTextOfLatestToast());
        assertTrue(test.isFinishing());
    }

    @Test
    public void aKeptResultIsShownWithItsTips() {
        VmosBasicTestResult result = new VmosBasicTestResult();
        // Each score and the speed get a distinct value, so a label wired to the wrong field shows
        // up as a mismatch.
        result.setvMOS(3.6);
        result.setsQuality(3.2);
        result.setsLoading(4.1);
        result.setsStalling(4.5);
        result.setDlSpeedForPlay(4250);
        result.setSsid("office");
        result.setRssi(-55);
        // as the history opens it: the kept result, nothing to upload
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VmosResultActivity.class)
            .putExtra("TitleId", 3).putExtra("video_test_result", result);
        VmosResultActivity screen = Robolectric.buildActivity(VmosResultActivity.class, open).setup().get();
        assertEquals("3.6", text(screen, R.id.vmos_value_vmos));
        // A quality score of 3.2 must fall in the excellent band, so a change to the tip
        // thresholds that moves 3.2 out of that band fails here.
        assertEquals(screen.getString(R.string.vmos_tip_quality_excellent), text(screen, R.id.vmos_result_s_quality));
        // The stored 4250 is shown as 4250 / 1000 = 4.25.
        assertEquals("4.25", text(screen, R.id.tv_dl_speed_forpaly));
        assertEquals("office", text(screen, R.id.tv_ssid));
        assertEquals("-55", text(screen, R.id.tv_rssi));
    }
}
