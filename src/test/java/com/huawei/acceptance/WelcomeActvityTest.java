/*
 * Grants the storage and location permissions, starts UpdateStandIn on port 47233 offering version
 * code 99, and builds WelcomeActvity. It then polls SharedPreferencesUtil until the splash's
 * background work has written three markers, and checks the stored vendor, language and update
 * values. After that it advances the main looper 1.5 s and checks that MainActivity was started
 * with the update extras and the splash is finishing. The service and controller are released in
 * finally.
 */
package com.huawei.acceptance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.huawei.acceptance.database.searchap.FactoryInfoDB;
import com.huawei.acceptance.standin.UpdateStandIn;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The older splash screen, started by the system with storage and location granted: it sets the
 * app up (language, vendor list, the update service's offer) and after 1.5 s opens home.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActvityTest {
    @Before
    @After
    public void freshSingletons() throws Exception {
        Singletons.reset();
    }

    @Test
    public void withPermissionsItSetsUpThenOpensHomeWithTheOfferedUpdate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION);
        // the test config points URL_API at this port
        UpdateStandIn service = new UpdateStandIn(47233, 99, "9.9.0", "Faster roaming test").start();
        ActivityController<WelcomeActvity> controller = Robolectric.buildActivity(WelcomeActvity.class);
        try {
            WelcomeActvity splash = controller.setup().get();
            SharedPreferencesUtil store = SharedPreferencesUtil.getInstance(app);
            // its worker threads: the vendor lists, the speed test servers, the version check
            for (int i = 0; i < 500 && !(store.getBoolean("finish_other_factory_info_7", false)
                && store.getBoolean("server_model_info", false) && store.getInt("newestCompile", -1) != -1); i++) {
                Thread.sleep(20);
            }
            assertEquals(0, store.getInt("map_key", -1));
            // A non-null row for this prefix shows the vendor list was written into the database.
            assertNotNull(new FactoryInfoDB(app).queryByMac("00-e0-fc"));
            assertTrue(store.getBoolean("needupdate", false));
            // The download address is built from the same local port, 47233.
            assertEquals("http://127.0.0.1:47233/download", store.getString("download_url", ""));

            // No screen may start before the delay has elapsed.
            assertNull(shadowOf(splash).getNextStartedActivity());
            // idleFor advances the looper clock by 1500 ms, which runs the delayed start of home.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            Intent home = shadowOf(splash).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
            assertTrue(home.getBooleanExtra("isNeedUpdate", false));
            assertEquals(1, home.getIntExtra("needUpdate", 0));
            assertEquals("app", home.getStringExtra("module"));
            assertTrue(splash.isFinishing());
        } finally {
            // The service is stopped before the activity is torn down, whether or not the
            // assertions passed.
            service.stop();
            controller.pause().stop().destroy();
        }
    }
}
