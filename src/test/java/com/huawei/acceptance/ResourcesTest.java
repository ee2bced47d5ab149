package com.huawei.acceptance;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /** A number that code writes as a literal names the same resource in the built table. */
    @Test
    public void pinnedIdKeepsItsNumber() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(2131296514, R.id.btn_confirm);
        assertEquals("btn_confirm", context.getResources().getResourceEntryName(2131296514));
        assertEquals("WLAN Acceptance", context.getString(R.string.app_name));
    }
}
