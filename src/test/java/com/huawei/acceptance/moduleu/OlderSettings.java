package com.huawei.acceptance.moduleu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huawei.acceptance.Singletons;
import com.huawei.acceptance.libcommon.config.AppConfig;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

/**
 * The app's settings stores, and the older screens' one, keep the application that made them:
 * each test starts and ends without them, and without a planner login.
 */
public class OlderSettings extends ExternalResource {
    @Override
    protected void before() throws Exception {
        forget();
    }

    @Override
    protected void after() {
        try {
            forget();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void forget() throws Exception {
        Singletons.reset();
        AppConfig.getInstance().setUserName(null);
    }

    /**
     * Runs the main looper while the screen's workers run, until done holds (at most five seconds).
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
