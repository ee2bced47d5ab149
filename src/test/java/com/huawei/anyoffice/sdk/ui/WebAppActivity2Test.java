/*
 * Checks the web app screen on pages served from a loopback HTTP server and reached through the
 * gateway the app logs in to. Before each test a one-page site and the gateway start on free
 * ports, and the login parameters point at the gateway; after each test both stop and the proxy
 * properties the SDK set are cleared. The BrowserWebView shadow fetches http pages through the
 * proxy named in the system properties, so the page passes through the SDK's local proxy and the
 * gateway. It then reports the page to the view's clients. waitFor idles the main looper until a
 * condition holds, and the tests check for the page title, the gateway's relay record, a refusal
 * page and two bridge calls.
 */
package com.huawei.anyoffice.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInGateway;

/**
 * The AnyOffice web app screen, as an app that has logged its user in to the secure gateway
 * starts it with a page's address: the page comes through the SDK's local proxy and the
 * gateway's tunnel and shows with its title; and a page's request for a photo, through the
 * page bridge, opens the screen's camera step and hands the photo's path back to the page; and a
 * page's request to open another app, through the bridge, starts that app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebAppActivity2Test.BrowserWebView.class)
public class WebAppActivity2Test {
    /**
     * The system properties through which the SDK points the process's HTTP clients at its proxy.
     * They are cleared after each test so none leaks into the next one.
     */
    private static final String[] PROXY_PROPERTIES = {"http.proxyHost", "http.proxyPort", "https.proxyHost",
        "https.proxyPort"};

    private HttpServer site;

    private StandInGateway gateway;

    /**
     * The phone's web engine: it fetches an http page through the proxy the app set for it, then
     * reports the page started, its title and the page finished.
     */
    @Implements(WebView.class)
    public static class BrowserWebView extends ShadowWebView {
        /**
         * The real WebView behind this shadow, which is passed to the client callbacks as their
         * view.
         */
        @RealObject
        private WebView view;

        @Implementation
        protected void loadUrl(String url, Map<String, String> headers) {
            // The parent call keeps the shadow's record of the last loaded URL, which the photo
            // test reads for its javascript: callback.
            super.loadUrl(url, headers);
            // javascript: and other non-http URLs stop here without a fetch. https URLs also start
            // with "http" and go on to be fetched.
            if (!url.startsWith("http")) {
                return;
            }
            String page;
            // the engine asks the page's client first whether it answers the request itself
            WebResourceResponse own = getWebViewClient().shouldInterceptRequest(view, new PageRequest(url));
            // The client's own answer is used only when it carries data; a response with null data
            // falls through to the network fetch.
            if (own != null && own.getData() != null) {
                try (InputStream in = own.getData()) {
                    page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                } catch (Exception e) {
                    // loadUrl cannot throw checked exceptions, so a read failure is wrapped
                    // unchecked.
                    throw new IllegalStateException(e);
                }
                showPage(url, page);
                return;
            }
            try {
                // With the proxy properties unset, parseInt(null) throws NumberFormatException,
                // and the catch below reports it to the client as a load error.
                Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(System.getProperty("http.proxyHost"),
                    Integer.parseInt(System.getProperty("http.proxyPort"))));
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection(proxy);
                try (InputStream in = connection.getInputStream()) {
                    page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                // A failed fetch goes to the client as an error, and no page events are sent.
                getWebViewClient().onReceivedError(view, -2, e.toString(), url);
                return;
            }
            showPage(url, page);
        }

        private void showPage(String url, String page) {
            getWebViewClient().onPageStarted(view, url, null);
            // The match is greedy and does not cross line breaks, so only a title on a single line
            // is found. It runs from the first <title> to the last </title> on that line.
            Matcher title = Pattern.compile("<title>(.*)</title>").matcher(page);
            if (title.find()) {
                getWebChromeClient().onReceivedTitle(view, title.group(1));
            }
            // Started, then title, then finished, in the order a page load reports them.
            getWebViewClient().onPageFinished(view, url);
        }
    }

    /** A main-frame GET of a page, as the engine hands it to the page's client. */
    private static final class PageRequest implements WebResourceRequest {
        private final Uri url;

        PageRequest(String url) {
            // The URL is parsed once here and returned unchanged by getUrl.
            this.url = Uri.parse(url);
        }

        @Override
        public Uri getUrl() {
            return url;
        }

        @Override
        public boolean isForMainFrame() {
            return true;
        }

        @Override
        public boolean isRedirect() {
            return false;
        }

        @Override
        public boolean hasGesture() {
            return false;
        }

        @Override
        public String getMethod() {
            return "GET";
        }

        @Override
        public Map<String, String> getRequestHeaders() {
            // A fresh empty map on each call: the request carries no headers.
            return new HashMap<>();
        }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; the tests read it back from getAddress.
        site = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        site.createContext("/news.html", exchange -> {
            byte[] page = "<html><head><title>Intranet news</title></head><body>Canteen opens at 11</body></html>"
                .getBytes(StandardCharsets.UTF_8);
            // The declared length is the exact byte count of the UTF-8 page.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        site.start();
        // The gateway also starts on a free port, with one user account that the login below uses.
        gateway = new StandInGateway(0).addUser("alice", "Secret@123");
        // the app's login to the gateway (the SDK's native login is not in this build)
        LoginParam login = new LoginParam();
        // The login points at the port the gateway actually got.
        login.setInternetAddress(new InetSocketAddress("127.0.0.1", gateway.getPort()));
        login.setUserInfo(new LoginParam.UserInfo("alice", "Secret@123"));
        LoginAgent.getInstance().setLoginParam(login);
    }

    @After
    public void tearDown() throws Exception {
        // The login agent is a singleton, so its parameters are cleared or the next test would
        // inherit them.
        LoginAgent.getInstance().setLoginParam(null);
        gateway.stop();
        site.stop(0);
        // the SDK points the process's http clients at its local proxy
        for (String property : PROXY_PROPERTIES) {
            System.clearProperty(property);
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // A twenty-second deadline, idling the main looper every 20 ms. The final assertion checks
        // the condition once more, so a condition met just before the deadline still passes.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * A depth-first search that returns the first TextView whose text equals the given string;
     * contentEquals also matches styled text.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The SDK's web view is found by walking the window's view tree rather than by an id.
     */
    private static SDKWebview2 webView(Activity activity) {
        return findWebView(activity.getWindow().getDecorView());
    }

    private static SDKWebview2 findWebView(View view) {
        if (view instanceof SDKWebview2) {
            return (SDKWebview2) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SDKWebview2 found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pageComesThroughTheGatewayAndShowsWithItsTitle() throws Exception {
        // The address points at the loopback site, so the page must come through the proxy and the
        // gateway.
        String url = "http://127.0.0.1:" + site.getAddress().getPort() + "/news.html";
        Intent start = new Intent().putExtra(WebAppActivity2.TAG_URL, url);
        ActivityController<WebAppActivity2> screen = Robolectric.buildActivity(WebAppActivity2.class, start).setup();
        try {
            Activity activity = screen.get();
            waitFor(() -> findText(activity.getWindow().getDecorView(), "Intranet news") != null);
            assertEquals(url, webView(activity).getUrl());
            // The gateway's relay record holds the site's host and port, which shows the request
            // went through it.
            assertTrue(gateway.relayed().contains("127.0.0.1:" + site.getAddress().getPort()));
        } finally {
            // The screen is torn down in finally, so a failed wait still releases it.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void addressTheGatewaysAccessListRefusesShowsTheRefusalPage() throws Exception {
        // The gateway refuses the site's address, so the screen shows the refusal text and nothing
        // is relayed.
        gateway.deny("127.0.0.1");
        String url = "http://127.0.0.1:" + site.getAddress().getPort() + "/news.html";
        ActivityController<WebAppActivity2> screen = Robolectric.buildActivity(WebAppActivity2.class,
            new Intent().putExtra(WebAppActivity2.TAG_URL, url)).setup();
        try {
            Activity activity = screen.get();
            waitFor(() -> findText(activity.getWindow().getDecorView(), "Access denied") != null);
            assertTrue(gateway.relayed().isEmpty());
        } finally {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void pageOpensAnotherAppByALinkWithNoAddressInIt() throws Exception {
        String url = "http://127.0.0.1:" + site.getAddress().getPort() + "/news.html";
        ActivityController<WebAppActivity2> screen = Robolectric.buildActivity(WebAppActivity2.class,
            new Intent().putExtra(WebAppActivity2.TAG_URL, url)).setup();
        try {
            Activity activity = screen.get();
            waitFor(() -> findText(activity.getWindow().getDecorView(), "Intranet news") != null);
            // the page asks the bridge to open the messenger on a chat, with no address to hand on
            ((SDKWebview2.HworksJavascriptInterface) shadowOf(webView(activity)).getJavascriptInterface("Native"))
                .callJava("{\"uri\":\"app://welink/openSchema\",\"data\":\"welink://im?chat=team\"}");
            Intent open = shadowOf(activity).getNextStartedActivity();
            // The started intent's data keeps only the link's scheme and host; its query is not
            // included.
            assertEquals(Uri.parse("welink://im"), open.getData());
        } finally {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void pageAsksForAPhotoAndGetsItsPathBack() throws Exception {
        String url = "http://127.0.0.1:" + site.getAddress().getPort() + "/news.html";
        ActivityController<WebAppActivity2> screen = Robolectric.buildActivity(WebAppActivity2.class,
            new Intent().putExtra(WebAppActivity2.TAG_URL, url)).setup();
        ActivityController<WebAppActivity2> camera = null;
        try {
            Activity activity = screen.get();
            waitFor(() -> findText(activity.getWindow().getDecorView(), "Intranet news") != null);
            WebView page = webView(activity);
            // the page's script calls the bridge the SDK put in its web view
            ((SDKWebview2.HworksJavascriptInterface) shadowOf(page).getJavascriptInterface("Native"))
                .callJava("{\"uri\":\"app://browser/openCamera?photo7\"}");
            Intent step = shadowOf(activity).getNextStartedActivity();
            // The camera step is a second instance of the same activity, built from the recorded
            // intent.
            assertEquals(WebAppActivity2.class.getName(), step.getComponent().getClassName());

            camera = Robolectric.buildActivity(WebAppActivity2.class, step).setup();
            // That instance asks for an image capture with an output Uri; the photo is read from
            // that Uri, not from the result data.
            Intent capture = shadowOf(camera.get()).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
            Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertNotNull(photo);
            // The capture result arrives with no data intent; the output Uri alone tells where the
            // photo is.
            shadowOf(camera.get()).receiveResult(capture, Activity.RESULT_OK, null);
            assertTrue(camera.get().isFinishing());
            // The path goes back to the first screen's page as a javascript: URL, which the shadow
            // records without fetching.
            String callback = shadowOf(page).getLastLoadedUrl();
            assertTrue(callback, callback.startsWith("javascript:App.nativeCallback("));
            assertTrue(callback, callback.contains("\"id\":\"photo7\""));
            assertTrue(callback, callback.contains(photo.getLastPathSegment()));
        } finally {
            // camera is null when the test fails before the camera step is built.
            if (camera != null) {
                camera.pause().stop().destroy();
            }
            screen.pause().stop().destroy();
        }
    }
}
