package com.huawei.acceptance.model.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.MainActivity;
import com.huawei.acceptance.R;
import com.huawei.acceptance.Singletons;
import com.huawei.acceptance.model.update.service.DownloadServiceNew;
import com.huawei.acceptance.module.center.acitivity.UserCenterActivity;
import com.huawei.acceptance.standin.UpdateStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import unnamed.SettingsStore;

/**
 * The older update screen after the app's version check against the update service stand-in (the
 * test config points URL_API at its port): a newer version is marked in the older user center,
 * shown and its package downloaded; the version the app already has is not offered.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderUpdateTest {
    @Before
    public void freshStart() throws Exception {
        Singletons.reset();
        // a device creates the sign-in SDK's provider before the app starts; the home's auto-login reads its context
        Robolectric.setupContentProvider(com.huawei.his.idaas.sso.sdk.android.IdaasInitProvider.class);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(new ArrayList<>());
    }

    @After
    public void forget() throws Exception {
        Singletons.reset();
    }

    private static SettingsStore checkAgainst(int versionCode, String versionName, String notes) throws Exception {
        UpdateStandIn service = new UpdateStandIn(47233, versionCode, versionName, notes).start();
        try {
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            SettingsStore store = SettingsStore.getInstance(home);
            for (int i = 0; i < 250 && store.getInt("need_update", -1) == -1; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            return store;
        } finally {
            service.stop();
        }
    }

    @Test
    public void aNewerVersionIsShownAndItsPackageDownloaded() throws Exception {
        SettingsStore store = checkAgainst(99, "9.9.0", "Faster roaming test");
        assertEquals(1, store.getInt("need_update", -1));
        // the older user center marks it, and its build row opens the update
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        assertEquals(View.VISIBLE, center.findViewById(R.id.tv_respoint).getVisibility());
        center.findViewById(R.id.tv_compilelayout).performClick();
        assertEquals(com.huawei.other.update.UpdateActivity.class.getName(),
            shadowOf(center).getNextStartedActivity().getComponent().getClassName());

        Application app = RuntimeEnvironment.getApplication();
        // as the older home screen opens it: the service's needUpdate (1, forced) and no force notes
        Intent open = new Intent(app, UpdateActivity.class).putExtra("needUpdate", 1);
        UpdateActivity screen = Robolectric.buildActivity(UpdateActivity.class, open).setup().get();
        assertEquals("9.9.0", ((TextView) screen.findViewById(R.id.versiontv)).getText().toString());
        // a forced update may be put off unless the service names module 100
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_cancel).getVisibility());

        // the download service, bound when Update is tapped, fetches the package the service named
        Intent bind = new Intent(app, DownloadServiceNew.class);
        DownloadServiceNew downloader = Robolectric.buildService(DownloadServiceNew.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadServiceNew.class), downloader.onBind(bind));
        screen.findViewById(R.id.update_ok).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.progress_layout).getVisibility());
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("http://127.0.0.1:47233/download", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void withNoPackageAddressStoredTheOlderDownloadServiceStartsNoDownload() {
        // the older screen binds it even when no check has stored an address
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, com.huawei.other.update.DownloadServiceNew.class);
        com.huawei.other.update.DownloadServiceNew downloader = Robolectric.buildService(
            com.huawei.other.update.DownloadServiceNew.class, bind).create().get();
        assertNotNull(downloader.onBind(bind));
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(0, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void theVersionTheAppHasIsNotOffered() throws Exception {
        SettingsStore store = checkAgainst(1, "1.0", "This version");
        assertEquals(0, store.getInt("need_update", -1));
        assertNull(ShadowAlertDialog.getLatestDialog());
    }
}
