/*
 * Tests the shared base screen. A small subclass sets the policy page layout and puts its "title"
 * extra into the title bar. The privacy test checks the title taken from the "type" extra and the
 * URL given to the WebView. The permission test calls requestPermission and then feeds results
 * through onRequestPermissionsResult, and expects the callback only after a grant.
 */
package com.huawei.acceptance.libcommon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.libcommon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ConfigManager2;
import unnamed.PermissionCallback;
import unnamed.PermissionHelper;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /** A screen built on BaseActivity, with the title bar layout of the policy page. */
    public static class TitledActivity extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Android's Activity throws if a subclass skips super.onCreate, and the title bar
            // exists only after setContentView on the next line.
            super.onCreate(savedInstanceState);
            // The policy layout is reused only for its TitleBar with id title.
            setContentView(R.layout.activity_private_policy_show);
            ((TitleBar) findViewById(R.id.title)).setTitle(getIntent().getStringExtra("title"));
        }
    }

    @Test
    public void screenOpensWithItsTitleBarAndTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TitledActivity.class)
            .putExtra("title", "Site survey");
        TitledActivity activity = Robolectric.buildActivity(TitledActivity.class, intent).setup().get();
        TitleBar titleBar = activity.findViewById(R.id.title);
        assertEquals("Site survey", ((TextView) titleBar.findViewById(R.id.tv_title_message)).getText().toString());
    }

    @Test
    public void privacyPageOpensAndLoadsItsPage() {
        // The URL is the config value plus the page name; the same string must reach the WebView
        // unchanged.
        String url = ConfigManager2.getInstance().getValue("PRIVATE_BASE") + "privacy.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivatePolicyShowActivity.class)
            .putExtra("extra", url).putExtra("type", "Privacy statement");
        PrivatePolicyShowActivity activity = Robolectric.buildActivity(PrivatePolicyShowActivity.class, intent)
            .setup().get();
        TitleBar titleBar = activity.findViewById(R.id.title);
        assertEquals("Privacy statement",
            ((TextView) titleBar.findViewById(R.id.tv_title_message)).getText().toString());
        // getLastLoadedUrl returns the URL most recently passed to loadUrl on this WebView.
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadedUrl());
    }

    @Test
    public void permissionStepAsksForWhatItNamesAndGoesOnWhenGranted() {
        TitledActivity activity = Robolectric.buildActivity(TitledActivity.class).setup().get();
        // A one-element array, so the anonymous callback can set a flag; a captured local must be
        // effectively final.
        boolean[] granted = {false};
        activity.requestPermission(new PermissionCallback() {
            @Override
            public void onGranted() {
                granted[0] = true;
            }
        }, Manifest.permission.CAMERA);
        // Robolectric records the request made through the Activity, so the test can check that
        // only CAMERA was asked for.
        assertArrayEquals(new String[] {Manifest.permission.CAMERA},
            shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertFalse(granted[0]);

        // Both results use PermissionHelper.REQUEST_CODE. The denial leaves the flag false, and
        // only the later grant sets it.
        activity.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE,
            new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(granted[0]);
        activity.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE,
            new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(granted[0]);
    }
}
