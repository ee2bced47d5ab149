/*
 * Checks that the preference store keeps each value's type. An int read with an int default comes
 * back as 2, but read with a String default it gives that default. A string saved under tenantId
 * reads back. The country_code map starts empty and then holds the entry passed to reportEvent.
 */
package com.huawei.acceptance.libcommon.tools.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest {
    @Test
    public void valuesKeepTheirTypeAndAMismatchGivesTheDefault() {
        PreferenceHelper prefs = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
        prefs.put("level", 2);
        prefs.save("tenantId", "t-1", true);
        assertEquals(Integer.valueOf(2), prefs.get("level", 0));
        // Same key, different default type: the stored Integer does not match String, so "none" is
        // returned.
        assertEquals("none", prefs.get("level", "none"));
        assertEquals("t-1", prefs.getString("tenantId", ""));
        assertTrue(prefs.getMap("country_code").isEmpty());
        prefs.reportEvent("country_code", Collections.singletonMap("key", "+86"));
        assertEquals("+86", prefs.getMap("country_code").get("key"));
    }
}
