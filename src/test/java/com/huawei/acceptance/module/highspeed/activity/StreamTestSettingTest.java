package com.huawei.acceptance.module.highspeed.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.huawei.acceptance.R;
import com.huawei.acceptance.Singletons;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class StreamTestSettingTest {
    @Before
    @After
    public void freshSingletons() throws Exception {
        Singletons.reset();
    }

    @Test
    public void roleAndProtocolTappedAreKept() {
        StreamTestSettingActivity screen = Robolectric.buildActivity(StreamTestSettingActivity.class).setup().get();
        SettingsStore store = SettingsStore.getInstance(screen);
        assertNull(store.getString("server_client", null));

        screen.findViewById(R.id.stream_server_btn).performClick();
        screen.findViewById(R.id.stream_potroal_udp_btn).performClick();
        assertEquals("server", store.getString("server_client", null));
        assertEquals("udp", store.getString("portal", null));

        screen.findViewById(R.id.stream_client_btn).performClick();
        screen.findViewById(R.id.stream_potroal_tcp_btn).performClick();
        assertEquals("client", store.getString("server_client", null));
        assertEquals("tcp", store.getString("portal", null));
    }
}
