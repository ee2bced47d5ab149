/*
 * Checks the first-start consent on PrivatePolicyMainActivity in both directions. Refusing
 * finishes the screen, starts nothing, leaves private_statement_ver empty and adds a refusal row
 * to the policy history. Agreeing requires the checkbox to be ticked, then starts WelcomeActivity.
 * WelcomeActivity opens the guide the first time and home the second time, and a later consent
 * screen forwards straight to WelcomeActivity. The consent helper and openLinks share one
 * controller, so intents started from the dialog's links are read from that activity's shadow.
 */
package com.huawei.acceptance;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.home.activity.WelcomeGuideActivity;
import com.huawei.acceptance.home.setting.PolicyOperationHistoryActivity;
import com.huawei.acceptance.libcommon.PrivatePolicyShowActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    @After
    public void freshSingletons() throws Exception {
        // Runs before and after every test, so the "later start" checks depend only on what the
        // current test stored.
        Singletons.reset();
    }

    private static Dialog consent(ActivityController<PrivatePolicyMainActivity> controller) {
        // setup drives the activity through create, start and resume; the consent dialog must be
        // showing by then, otherwise the assertion fails.
        controller.setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    @Test
    public void refusingTheConsentClosesTheAppAndStoresNoVersion() {
        ActivityController<PrivatePolicyMainActivity> controller = Robolectric.buildActivity(PrivatePolicyMainActivity.class);
        consent(controller).findViewById(R.id.btn_cancel).performClick();
        assertTrue(controller.get().isFinishing());
        // A null next intent shows that refusing started no screen at all.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        // The empty default is what comes back when nothing was stored under the key, so an empty
        // result means no version was saved.
        assertEquals("", SettingsStore.getInstance(RuntimeEnvironment.getApplication()).getString("private_statement_ver", ""));
        // the policy operation history shows the refusal as such
        ListView history = Robolectric.buildActivity(PolicyOperationHistoryActivity.class).setup().get()
            .findViewById(R.id.listview);
        // Passing a null convertView makes the adapter inflate a fresh row; position 0 is the
        // adapter's first entry.
        TextView state = history.getAdapter().getView(0, null, history).findViewById(R.id.tv_inform_state);
        assertEquals(controller.get().getString(R.string.acceptance_recant_privacy_es), state.getText().toString());
    }

    /** Taps each link of the consent's text and returns the address its page loads. */
    private static String[] openLinks(ActivityController<PrivatePolicyMainActivity> controller, Dialog dialog) {
        TextView text = dialog.findViewById(R.id.tv_alert_dialog_message);
        // Every ClickableSpan across the whole message counts as a link; the caller's assertion
        // depends on the order they come back in.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        String[] loaded = new String[links.length];
        for (int i = 0; i < links.length; i++) {
            // Clicking the span starts the page activity from the consent screen, and the next
            // line consumes that intent to build the page.
            links[i].onClick(text);
            PrivatePolicyShowActivity page = Robolectric.buildActivity(PrivatePolicyShowActivity.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup().get();
            WebView web = page.findViewById(com.huawei.libcommon.R.id.webView1);
            loaded[i] = shadowOf(web).getLastLoadedUrl();
        }
        return loaded;
    }

    @Test
    public void agreeingOpensTheSplashWhichOpensTheGuideThenHome() {
        ActivityController<PrivatePolicyMainActivity> controller = Robolectric.buildActivity(PrivatePolicyMainActivity.class);
        Dialog dialog = consent(controller);
        // the privacy statement (of the configured version) and the user agreement open
        assertArrayEquals(new String[] {"http://127.0.0.1:1/privacy/en/1.0.html",
            "http://127.0.0.1:1/privacy/agreement/en.html"}, openLinks(controller, dialog));
        // Agree does nothing until the statement is ticked
        dialog.findViewById(R.id.btn_confirm).performClick();
        // With the box unticked, confirm starts nothing, so no intent is queued.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        ((CheckBox) dialog.findViewById(R.id.cb_agree_private_declare)).setChecked(true);
        dialog.findViewById(R.id.btn_confirm).performClick();
        Intent splash = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), splash.getComponent().getClassName());

        // first run: the guide; the next start goes straight home
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, splash).setup().get();
        // On the first pass through WelcomeActivity the guide opens, not home.
        assertEquals(WelcomeGuideActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        // This second splash is built without the consent's intent; it now goes to MainActivity
        // because the first pass already ran.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // a later start skips the consent
        PrivatePolicyMainActivity next = Robolectric.buildActivity(PrivatePolicyMainActivity.class).setup().get();
        // The stored consent makes a new PrivatePolicyMainActivity start WelcomeActivity at once,
        // without showing a dialog.
        assertEquals(WelcomeActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }
}
