/*
 * Drives BaseActivity.requestPermissions on a bare FragmentActivity and captures the permission
 * request it starts for a result. It feeds back a reply in the platform's extras and checks which
 * PermissionResult callback fires. For a refusal, the rationale flag set on the package manager
 * decides between refused and the settings prompt. All three rounds write into one outcome list,
 * which is cleared between them.
 */
package com.huawei.cbg.phoenix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.huawei.cbg.phoenix.permissions.IPhxPermissions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The Phoenix screens' permission step (BaseActivity.requestPermissions through the SDK's
 * permissions fragment), answered as the system's permission screen answers: a permission the
 * user allows gives grantedAll, one refused with a reason to ask again gives refused, and one
 * refused for good shows the settings prompt, whose OK opens the app's settings page.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * Records each callback as a string in call order; JUnit makes a new instance per test, so the
     * list starts empty in each.
     */
    private final List<String> outcome = new ArrayList<>();

    private final IPhxPermissions.PermissionResult result = new IPhxPermissions.PermissionResult() {
        @Override
        public void grantedAll() {
            outcome.add("granted");
        }

        @Override
        public void refused(List<String> permissionList) {
            outcome.add("refused " + permissionList);
        }

        @Override
        public void closedForeverByUser(List<String> permissionList) {
            outcome.add("forever " + permissionList);
        }
    };

    /** Asks for the camera and answers as the system's permission screen would. */
    private Activity askAndAnswer(boolean allow, boolean rationale) {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Decides how a refusal is read: true means the system would still ask again, giving
        // refused; false means refused for good, giving the settings prompt.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA,
            rationale);
        BaseActivity.requestPermissions(activity, result, Manifest.permission.CAMERA);
        // The request is started for a result, so its intent is taken from the started-for-result
        // queue in order to answer it.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The reply carries names and results as parallel arrays, under the extras the platform's
        // permission activity uses.
        Intent answer = new Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] {Manifest.permission.CAMERA})
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                new int[] {allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
        // Runs callbacks posted to the main looper, so the outcome is in place before the method
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void answersReachTheCallerAndAPermissionRefusedForGoodLeadsToTheSettings() {
        askAndAnswer(true, false);
        assertEquals(List.of("granted"), outcome);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        outcome.clear();
        askAndAnswer(false, true);
        assertEquals(List.of("refused [" + Manifest.permission.CAMERA + "]"), outcome);

        outcome.clear();
        Activity activity = askAndAnswer(false, false);
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permission needed", shadowOf(prompt).getTitle().toString());
        // Nothing is reported when the prompt appears; closedForeverByUser arrives only after OK
        // is pressed, as the next lines check.
        assertEquals(List.of(), outcome);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("forever [" + Manifest.permission.CAMERA + "]"), outcome);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
