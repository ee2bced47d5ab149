/*
 * Opens the hot-spot settings from the first tile of the WLAN project screen, then checks the
 * point mode: it starts online, one tap on the toggle row switches it to offline and stores false
 * under WHOLE_NET_TEST_MODE, and a second settings screen built from the same intent shows offline
 * again. The project screen is torn down before the settings screen is built.
 */
package com.huawei.acceptance.modulewifitool.module.quickacceptance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.moduleplanner.ui.WlanProjectActivity;
import com.huawei.acceptance.moduleu.OlderSettings;
import com.huawei.his.idaas.sso.sdk.android.IdaasInitProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.SettingsStore;

/**
 * The acceptance's hot-spot settings, from the WLAN acceptance's project list: points are online
 * until the row is tapped, and the offline mode is kept for the next opening.
 */
@RunWith(RobolectricTestRunner.class)
public class WholeNetHotSettingTest {
    @Rule
    public final OlderSettings settings = new OlderSettings();

    @Test
    public void pointModeIsSwitchedAndKept() throws Exception {
        // the sign-in SDK's provider, which Android creates before the app
        Robolectric.setupContentProvider(IdaasInitProvider.class, "com.huawei.acceptance.idaasInitProvider");
        // The project screen is started with a user name and status 2 as extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WlanProjectActivity.class)
                .putExtra("userName", "alice").putExtra("status", 2);
        ActivityController<WlanProjectActivity> host = Robolectric.buildActivity(WlanProjectActivity.class, intent)
                .setup();
        Intent opened;
        try {
            // The first tile starts the settings screen; its intent is kept so the settings screen
            // can be built from it.
            host.get().findViewById(R.id.iv_first).performClick();
            opened = shadowOf(host.get()).getNextStartedActivity();
        } finally {
            // The project screen is destroyed even when the click fails, so it cannot run
            // alongside the settings screen.
            host.pause().stop().destroy();
        }
        assertEquals(WholeNetHotSettingActivity.class.getName(), opened.getComponent().getClassName());

        WholeNetHotSettingActivity screen = Robolectric.buildActivity(WholeNetHotSettingActivity.class, opened)
                .setup().get();
        TextView mode = screen.findViewById(R.id.tv_point_mode);
        assertEquals(screen.getString(R.string.whole_net_point_mode_online), mode.getText().toString());
        screen.findViewById(R.id.rl_point_mode_toggle).performClick();
        assertEquals(screen.getString(R.string.whole_net_point_mode_offline), mode.getText().toString());
        // Passing true as the default means false can only come from a stored value.
        assertFalse(SettingsStore.getInstance(screen).getBoolean(WholeNetHotSettingActivity.WHOLE_NET_TEST_MODE, true));

        // A fresh instance from the same intent has only the stored value to go by, so showing
        // offline proves the mode was kept.
        WholeNetHotSettingActivity again = Robolectric.buildActivity(WholeNetHotSettingActivity.class, opened)
                .setup().get();
        assertEquals(screen.getString(R.string.whole_net_point_mode_offline),
                ((TextView) again.findViewById(R.id.tv_point_mode)).getText().toString());
    }
}
