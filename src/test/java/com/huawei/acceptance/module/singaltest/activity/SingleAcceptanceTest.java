/*
 * Checks the older single-point acceptance run with only the signal test enabled. It writes the
 * test item switches through SettingsStore under acceptance_share_pre and fakes a connected
 * network through the Wi-Fi shadow. It then starts AcceptanceReportActivity and idles the main
 * looper once. Finally it checks the finished title, the re-check button text, and the one history
 * title that was stored.
 */
package com.huawei.acceptance.module.singaltest.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.Singletons;
import com.huawei.acceptance.database.history.TitleDao;
import com.huawei.acceptance.model.history.SingleHistoryTitle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.List;

import unnamed.SettingsStore;

/**
 * The older single-point acceptance (SingleAcceptView in AcceptanceReportActivity, as the
 * single-point tab opens it): with only the signal test chosen it measures the connected network,
 * shows the run as finished with its score and keeps it in the history.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleAcceptanceTest {
    /**
     * Runs before and after the test so no singleton state carries over in either direction.
     */
    @Before
    @After
    public void freshStart() throws Exception {
        Singletons.reset();
    }

    @Test
    public void aSignalOnlyRunIsScoredAndKept() {
        Context app = RuntimeEnvironment.getApplication();
        // the test items as the acceptance settings keep them: the signal, one sample
        SettingsStore settings = new SettingsStore(app, "acceptance_share_pre");
        // Every other item is written as false explicitly rather than left unset.
        for (String item : new String[] {"ping_check", "same_frequency", "adjacent_frequency",
                "internet_performance", "internal_network_performance", "ap_association", "web_connectivity",
                "network_encryption"}) {
            settings.putBoolean(item, false);
        }
        settings.putBoolean("signal_strength", true);
        // A single signal sample.
        settings.putInt("signal_strength_time", 1);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID is given in quotes, the way WifiInfo reports it; the stored title is expected
        // to hold it without them.
        shadowOf(info).setSSID("\"office\"");
        shadowOf(info).setBSSID("00:e0:fc:12:34:56");
        shadowOf(info).setRssi(-50);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);

        ActivityController<AcceptanceReportActivity> controller =
                Robolectric.buildActivity(AcceptanceReportActivity.class).setup();
        try {
            AcceptanceReportActivity screen = controller.get();
            // idle() runs the main-looper work queued during setup; after it the run is expected
            // to show as finished.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screen.getString(R.string.acceptance_acceptancereport_accepted),
                    ((TextView) screen.findViewById(R.id.acceptancereport_title)).getText().toString());
            assertEquals(screen.getString(R.string.acceptance_re_check),
                    ((TextView) screen.findViewById(R.id.acceptancereport_tv)).getText().toString());
            List<SingleHistoryTitle> kept = new TitleDao(app).queryAll();
            // The run is stored as a single history title.
            assertEquals(1, kept.size());
            assertEquals("office", kept.get(0).getSsid());
            // The stored strength type is 1.
            assertEquals(1, kept.get(0).getStrengthTpye());
            // Only a positive total score is required, not any particular value.
            assertTrue(kept.get(0).getTotalScore() > 0);
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
