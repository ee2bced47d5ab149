/*
 * Drives the app's start-up path and prints what each screen shows, without asserting anything.
 * Each screen is built from the intent the previous one started, beginning with the package's
 * launch intent, and the walk ends after six screens or when a screen starts nothing. On every
 * screen the main looper is idled first, then the window is printed, and then the consent or guide
 * is acted on. print and collect walk each view tree depth-first and gather the visible texts that
 * are not empty.
 */
package com.huawei.acceptance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.his.idaas.sso.sdk.android.IdaasInitProvider;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * The README's start command (not a CI test: it runs only with -Dstart.show=true). Starts the
 * manifest's launcher activity, agrees to the consent, follows each screen's next screen to the
 * home screen and prints the title and visible texts of each.
 */
@RunWith(RobolectricTestRunner.class)
public class StartShow {
    @Test
    public void showStart() throws Exception {
        // Assume skips the test instead of failing it, so a normal test run passes over it unless
        // the system property is set to true.
        Assume.assumeTrue(Boolean.getBoolean("start.show"));
        // Android creates the sign-in SDK's provider before the first screen
        Robolectric.setupContentProvider(IdaasInitProvider.class, "com.huawei.acceptance.idaasInitProvider");
        // a device with Wi-Fi on and nothing scanned yet
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(new ArrayList<>());
        Intent next = RuntimeEnvironment.getApplication().getPackageManager()
            .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The step bound stops screens that keep starting each other from looping forever; a null
        // intent means the last screen started nothing.
        for (int step = 0; next != null && step < 6; step++) {
            // asSubclass throws ClassCastException if the started component is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(type, next).setup().get();
            // Idling runs main-thread work the screen posted during setup, such as showing its
            // dialog, before anything is printed.
            shadowOf(Looper.getMainLooper()).idle();
            print(type.getSimpleName(), screen.getTitle(), screen.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only the first screen's dialog is handled, because getLatestDialog can still return
            // that same dialog on later steps.
            if (step == 0 && dialog != null && dialog.isShowing()) {
                print(type.getSimpleName() + " dialog", "", dialog.getWindow().getDecorView());
                ((CheckBox) dialog.findViewById(R.id.cb_agree_private_declare)).setChecked(true);
                dialog.findViewById(R.id.btn_confirm).performClick();
                System.out.println("  -> agreed");
            }
            View skip = screen.findViewById(R.id.tv_skip);
            // The guide is matched by its simple class name, so a renamed guide would no longer be
            // skipped.
            if (skip != null && screen.getClass().getSimpleName().equals("WelcomeGuideActivity")) {
                skip.performClick();
                System.out.println("  -> skipped the guide");
            }
            // getNextStartedActivity consumes the intent, so each started screen is followed once.
            next = shadowOf(screen).getNextStartedActivity();
        }
    }

    private static void print(String name, CharSequence title, View root) {
        // A null title prints just the name, for example "== Foo" rather than "== Foo (null)".
        System.out.println("== " + name + (title == null ? "" : " (" + title + ")"));
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.print(texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not VISIBLE hides its whole subtree, so none of its children are printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their non-empty texts are printed, one
        // indented line each.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
