/*
 * Runs the whole IDaaS sign-in in Robolectric. The SDK's init provider is registered first, then
 * the app's sign-in set-up starts a sign-in service on the loopback address. IdaasLogin.login
 * opens IdaasLoginActivity; the test posts the login form itself and hands the Base64-encoded
 * reply to the web view's webLoader bridge. Results come back through IdaasCallback on the main
 * looper, so await idles the looper while it polls. The tests cover success with logout, a wrong
 * password, and a screen recreated mid-login.
 */
package com.huawei.his.idaas.sso.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.huawei.acceptance.SignIn;
import com.huawei.his.idaas.sso.sdk.R;
import com.huawei.his.idaas.sso.sdk.android.model.UserInfo;
import com.huawei.his.idaas.standin.SignInStandIn;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Signs in through IdaasLogin and its login screen against the stand-in sign-in service on the
 * loopback address; the test plays the login page's part (posting the form, handing the reply to
 * the page's JavaScript bridge).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class IdaasLoginTest {
    /**
     * Started in setUp and stopped in tearDown, once for each test.
     */
    private SignInStandIn standIn;

    private String loginUrl;

    @Before
    public void setUp() throws Exception {
        // Android creates the SDK's provider at start, before the Application
        Robolectric.setupContentProvider(IdaasInitProvider.class, "com.huawei.acceptance.idaasInitProvider");
        // the app's own set-up of the SDK, pointed by its settings at the stand-in
        standIn = SignIn.start();
        // The URL the login screen must load, and the one the test posts the form to.
        loginUrl = SignIn.loginUrl();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** Starts IdaasLogin.login, opens its login screen and signs in there as the page would. */
    private void signIn(IdaasCallback<UserInfo> callback, String password) throws Exception {
        IdaasLogin.login(callback);
        // The login screen's intent is picked up from the application's queue of started
        // activities, and the screen is built from it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        IdaasLoginActivity activity = Robolectric.buildActivity(IdaasLoginActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.idaas_login_webview);
        // startsWith lets the screen add a query or path to the configured URL.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(loginUrl));

        // Posts the form as the page would and blocks on the reply; the password decides whether
        // the service accepts.
        String reply = new OkHttpClient().newCall(new Request.Builder().url(loginUrl)
                .post(new FormBody.Builder().add("userName", "alice").add("password", password).build())
                .build()).execute().body().string();
        Object bridge = shadowOf(webView).getJavascriptInterface("webLoader");
        // setAccessible is needed when the bridge's class is not public, since its public method
        // could not otherwise be invoked from here.
        Method intoApp = bridge.getClass().getMethod("intoApp", String.class);
        intoApp.setAccessible(true);
        // The reply goes in as Base64 of its UTF-8 bytes, the form intoApp takes.
        intoApp.invoke(bridge, Base64.getEncoder().encodeToString(reply.getBytes(StandardCharsets.UTF_8)));
    }

    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        // Polls up to 500 rounds of 20 ms, about 10 seconds, idling the main looper each round so
        // that callbacks posted there run; on timeout it returns null, which the callers'
        // assertions reject.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result.get();
    }

    /** A callback that keeps the user, or the failure's code and message. */
    private static IdaasCallback<UserInfo> into(AtomicReference<Object> login) {
        return new IdaasCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                login.set(data);
            }

            @Override
            public void onFailure(String code, String message) {
                // A failure is kept as a string, so the instanceof check's message shows the code
                // and message when login fails.
                login.set(code + " " + message);
            }
        };
    }

    @Test
    public void logsInReadsTheUserAndLogsOut() throws Exception {
        AtomicReference<Object> login = new AtomicReference<>();
        signIn(into(login), "secret");

        Object result = await(login);
        assertTrue(String.valueOf(result), result instanceof UserInfo);
        assertEquals("alice", ((UserInfo) result).getUid());
        // After the callback, IdaasLogin itself also holds the signed-in user.
        assertEquals("alice", IdaasLogin.getUserInfo().getUid());

        AtomicReference<String> logout = new AtomicReference<>();
        IdaasLogin.logout(new IdaasCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                logout.set("ok");
            }

            @Override
            public void onFailure(String code, String message) {
                logout.set(code + " " + message);
            }
        });
        assertEquals("ok", await(logout));
        // Logout clears both the held user and the token.
        assertNull(IdaasLogin.getUserInfo());
        assertNull(IdaasLogin.getToken());
    }

    @Test
    public void wrongPasswordEndsInTheLoginFailure() throws Exception {
        AtomicReference<String> failure = new AtomicReference<>();
        signIn(new IdaasCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                failure.set("success");
            }

            @Override
            public void onFailure(String code, String message) {
                failure.set(code);
            }
        }, "wrong");

        // The wrong password must reach the callback as this failure code and leave no user held.
        assertEquals("IDaaS-01-001", await(failure));
        assertNull(IdaasLogin.getUserInfo());
    }

    @Test
    public void turningTheScreenDuringLoginKeepsTheLoginGoing() throws Exception {
        AtomicReference<Object> login = new AtomicReference<>();
        IdaasLogin.login(into(login));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<IdaasLoginActivity> screen = Robolectric.buildActivity(IdaasLoginActivity.class, intent)
                .setup();
        // recreate destroys the screen and builds a new one, as a rotation would; the callback
        // must not fire meanwhile.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(login.get());

        String reply = new OkHttpClient().newCall(new Request.Builder().url(loginUrl)
                .post(new FormBody.Builder().add("userName", "alice").add("password", "secret").build())
                .build()).execute().body().string();
        // The bridge is taken from the recreated screen's web view, and its reply must still reach
        // the callback given to the first login call.
        WebView webView = screen.get().findViewById(R.id.idaas_login_webview);
        Object bridge = shadowOf(webView).getJavascriptInterface("webLoader");
        Method intoApp = bridge.getClass().getMethod("intoApp", String.class);
        intoApp.setAccessible(true);
        intoApp.invoke(bridge, Base64.getEncoder().encodeToString(reply.getBytes(StandardCharsets.UTF_8)));
        Object result = await(login);
        assertTrue(String.valueOf(result), result instanceof UserInfo);
    }
}
