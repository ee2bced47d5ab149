/*
 * Checks that a language picked in the settings dialog still shows when a new settings screen is
 * built. Singletons.reset runs before and after each test, so no shared state passes between
 * tests.
 */
package com.huawei.acceptance.home.setting;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.Singletons;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SystemSettingTest {
    @Before
    @After
    public void freshSingletons() throws Exception {
        Singletons.reset();
    }

    @Test
    public void chosenLanguageStaysAfterTheScreenRestarts() {
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        assertEquals("English", ((TextView) settings.findViewById(R.id.tv_setting_language)).getText().toString());
        settings.findViewById(R.id.ll_setting_language).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Position 1 picks the second entry in the dialog's list; the new screen must then show
        // "中文".
        dialog.getListView().performItemClick(null, 1, 1);

        // A separate activity, not a recreation of the first, so the label has to come from state
        // stored outside the first instance.
        SystemSettingActivity again = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        assertEquals("中文", ((TextView) again.findViewById(R.id.tv_setting_language)).getText().toString());
    }
}
