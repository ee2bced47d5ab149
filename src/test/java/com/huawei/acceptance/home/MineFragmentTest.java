/*
 * Drives the Mine tab of MainActivity. Before each test the singletons are reset, Wi-Fi gets an
 * empty scan list, IdaasInitProvider is registered and the local sign-in service from SignIn.start
 * is running; after each test the service is stopped and the singletons reset again. The first
 * test checks the row labels, that Share opens ImagePreviewDialog, sign-in through the SDK's login
 * page, the confirmed logout, the settings, about and support screens, and the pages they load.
 * The second test checks that the privacy page handles a mailto link even when no app can open it.
 * await and the polling loops idle the main looper, because the name and the dialog are updated
 * from other threads.
 */
package com.huawei.acceptance.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.acceptance.MainActivity;
import com.huawei.acceptance.SignIn;
import com.huawei.acceptance.Singletons;
import com.huawei.acceptance.home.setting.AboutActivity;
import com.huawei.acceptance.home.setting.PrivatePolicyWebActivity;
import com.huawei.acceptance.home.setting.SupportActivity;
import com.huawei.acceptance.home.setting.SystemSettingActivity;
import com.huawei.his.idaas.sso.sdk.android.IdaasInitProvider;
import com.huawei.his.idaas.sso.sdk.android.IdaasLoginActivity;
import com.huawei.his.idaas.standin.SignInStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import unnamed.ImagePreviewDialog;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private SignInStandIn standIn;

    /**
     * The login address SignIn reports; the test checks the SDK page loads it and posts the login
     * form to it.
     */
    private String loginUrl;

    @Before
    public void startSignIn() throws Exception {
        Singletons.reset();
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(new ArrayList<>());
        // The provider is registered before MainActivity is built, as the system would create it
        // before the first screen.
        Robolectric.setupContentProvider(IdaasInitProvider.class, "com.huawei.acceptance.idaasInitProvider");
        standIn = SignIn.start();
        loginUrl = SignIn.loginUrl();
    }

    @After
    public void stopSignIn() throws Exception {
        standIn.stop();
        Singletons.reset();
    }

    private static String await(TextView view, String text) throws InterruptedException {
        // Polls at most 300 × 20 ms, about 6 s, idling the looper each turn so posted UI updates
        // apply. It returns the current text, so on timeout the assertion shows the last value
        // seen.
        for (int i = 0; i < 300 && !text.equals(view.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return view.getText().toString();
    }

    private static Fragment openMine(MainActivity home) {
        // Tapping the second bottom-bar tool opens Mine, and idling commits the fragment
        // transaction; get() throws NoSuchElementException if no MineFragment was added.
        home.findViewById(com.huawei.acceptance.R.id.ll_bottom_bar_tool_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get();
    }

    @Test
    public void mineLogsInAndOutAndOpensItsPages() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment mine = openMine(home);
        TextView user = mine.getView().findViewById(R.id.tv_user_name);
        for (int row : new int[] {R.id.rl_support, R.id.rl_about, R.id.rl_settings, R.id.rl_share}) {
            ViewGroup labelled = mine.getView().findViewById(row);
            // Child 0 of each row is its label, and the label must not be empty.
            assertTrue(((TextView) labelled.getChildAt(0)).getText().length() > 0);
        }
        // Share previews the app's share picture
        mine.getView().findViewById(R.id.rl_share).performClick();
        // Waits at most 250 × 20 ms, about 5 s, for the preview dialog, since the picture is
        // prepared away from the click.
        for (int i = 0; i < 250 && !(ShadowDialog.getLatestDialog() instanceof ImagePreviewDialog); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof ImagePreviewDialog);

        // the login page of the SDK, filled in as the page's script would
        mine.getView().findViewById(R.id.login_text).performClick();
        // The login intent is read from the application's shadow, not from home's.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        IdaasLoginActivity page = Robolectric.buildActivity(IdaasLoginActivity.class, login).setup().get();
        WebView loginPage = page.findViewById(com.huawei.his.idaas.sso.sdk.R.id.idaas_login_webview);
        assertTrue(shadowOf(loginPage).getLastLoadedUrl().startsWith(loginUrl));
        // Posts the user name and password to the login address, as the page's script would, and
        // keeps the reply body.
        String reply = new OkHttpClient().newCall(new Request.Builder().url(loginUrl)
                .post(new FormBody.Builder().add("userName", "alice").add("password", "secret").build())
                .build()).execute().body().string();
        // intoApp is looked up by reflection on the "webLoader" interface the SDK added to the web
        // view, and made accessible before it is invoked.
        Object bridge = shadowOf(loginPage).getJavascriptInterface("webLoader");
        Method intoApp = bridge.getClass().getMethod("intoApp", String.class);
        intoApp.setAccessible(true);
        // The reply is passed Base64-encoded from UTF-8 bytes, the form intoApp takes.
        intoApp.invoke(bridge, Base64.getEncoder().encodeToString(reply.getBytes(StandardCharsets.UTF_8)));
        assertEquals("alice", await(user, "alice"));

        // tapping the login text again asks before logging out
        mine.getView().findViewById(R.id.login_text).performClick();
        // The confirmation asked before logout is the latest dialog shown, and confirming it logs
        // out.
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(com.huawei.acceptance.R.id.btn_confirm).performClick();
        String tourist = home.getString(R.string.tourist);
        // After logout the name returns to the tourist text.
        assertEquals(tourist, await(user, tourist));

        mine.getView().findViewById(R.id.rl_settings).performClick();
        assertEquals(SystemSettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        mine.getView().findViewById(R.id.rl_about).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        mine.getView().findViewById(R.id.rl_support).performClick();
        assertEquals(SupportActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(about.findViewById(R.id.tv_version_name) != null);
        // the open-source notices, the privacy statement of the configured version and the
        // personal-info list load their pages
        about.findViewById(R.id.check_update_ll).performClick();
        assertEquals("http://127.0.0.1:1/open-source.html", loaded(shadowOf(about).getNextStartedActivity(),
            R.id.improve_web_view));
        mine.getView().findViewById(R.id.privacy_statement_ll).performClick();
        // The privacy statement row loads the configured version's page in the web view.
        assertEquals("http://127.0.0.1:1/privacy/en/1.0.html", loaded(shadowOf(home).getNextStartedActivity(), R.id.webView));
        mine.getView().findViewById(R.id.personal_info_ll).performClick();
        assertEquals("http://127.0.0.1:1/personal-info/en.html", loaded(shadowOf(home).getNextStartedActivity(), R.id.webView));
    }

    @Test
    public void privacyPageKeepsRunningWhenNoAppOpensALink() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment mine = openMine(home);
        mine.getView().findViewById(R.id.privacy_statement_ll).performClick();
        WebView web = Robolectric.buildActivity(PrivatePolicyWebActivity.class, shadowOf(home).getNextStartedActivity())
            .setup().get().findViewById(R.id.webView);
        // no mail app is installed
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The client must return true, handling the link itself, without the exception escaping
        // the page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:privacy@example.com"));
    }

    /** Opens the page screen the intent names and returns the address its web view loaded. */
    private static String loaded(Intent page, int webViewId) throws Exception {
        // The screen class is resolved from the intent's component name, so any page activity can
        // be built from its intent.
        Class<? extends android.app.Activity> type = Class.forName(page.getComponent().getClassName())
            .asSubclass(android.app.Activity.class);
        WebView web = Robolectric.buildActivity(type, page).setup().get().findViewById(webViewId);
        return shadowOf(web).getLastLoadedUrl();
    }
}
