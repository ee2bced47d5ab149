package com.huawei.modulelogincampus.controllerlogin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.huawei.acceptance.CampusController;
import com.huawei.acceptance.Singletons;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.controller.StandInController;
import unnamed.ToastUtil2;

/**
 * The controller login screen against the stand-in controller.
 */
@RunWith(RobolectricTestRunner.class)
public class ControllerLoginActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private StandInController controller;

    @Before
    public void startController() throws Exception {
        SingleApplication.setLoginState(false);
        controller = CampusController.start(app, 0, "alice", "Secret@123");
        // the app shows no toast within half a second of the one before
        ToastUtil2.getInstance();
        Thread.sleep(600);
    }

    @After
    public void stopController() throws Exception {
        controller.close();
        SingleApplication.setLoginState(false);
        Singletons.reset();
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneLogsIn() throws Exception {
        ControllerLoginActivity login = Robolectric.buildActivity(ControllerLoginActivity.class).setup().get();
        CampusController.enter(login, controller, "alice", "wrong");
        assertTrue(CampusController.await(() -> "The user name or password is wrong.".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
        assertFalse(SingleApplication.isLogined());

        CampusController.enter(login, controller, "alice", "Secret@123");
        assertTrue(CampusController.await(login::isFinishing));
        assertTrue(SingleApplication.isLogined());
        PreferenceHelper prefs = PreferenceHelper.getInstance(app);
        assertEquals("Tenant of alice", prefs.getString("TenantName", ""));
        assertEquals("127.0.0.1", prefs.getString("campusip", ""));
        assertEquals(String.valueOf(controller.port()), prefs.getString("campusport", ""));
    }
}
