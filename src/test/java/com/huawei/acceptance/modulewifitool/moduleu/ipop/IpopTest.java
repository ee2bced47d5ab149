/*
 * Starts an Apache SSHD server bound to the local host with one accepted login, and gives each
 * shell channel a DeviceShell. The test then drives the ipop login and terminal screens against
 * that server. setUp starts the server on a free port, shadows a connected Wi-Fi network and
 * registers one IpopService instance for binding. tearDown stops the server after every test.
 * await polls a condition while draining the main looper, so results from the SSH threads can
 * reach the views.
 */
package com.huawei.acceptance.modulewifitool.moduleu.ipop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.moduleu.ipop.service.IpopService;

import org.apache.sshd.server.Environment;
import org.apache.sshd.server.ExitCallback;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.command.Command;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * ipop: the login screen opens an SSH shell on a device (here an SSH server on this machine that
 * answers like an AP's command line), and the terminal screen lists what the device prints and
 * sends what is typed.
 */
@RunWith(RobolectricTestRunner.class)
public class IpopTest {
    /**
     * A fresh server is created for each test in setUp and stopped in tearDown, so no port or
     * session carries over.
     */
    private SshServer device;

    private Application app;

    /** The device's command line: a prompt, each typed line echoed, and "display version" answered. */
    private static final class DeviceShell implements Command, Runnable {
        /**
         * SSHD supplies these streams before start, and run() reads and writes them from its own
         * thread.
         */
        private InputStream in;

        private OutputStream out;

        /**
         * The exit callback is invoked once the input ends or fails, which lets SSHD close the
         * channel.
         */
        private ExitCallback exit;

        @Override
        public void setInputStream(InputStream in) {
            this.in = in;
        }

        @Override
        public void setOutputStream(OutputStream out) {
            this.out = out;
        }

        /**
         * Nothing is written to stderr, so every output goes through out.
         */
        @Override
        public void setErrorStream(OutputStream err) {
        }

        @Override
        public void setExitCallback(ExitCallback callback) {
            exit = callback;
        }

        @Override
        public void start(ChannelSession channel, Environment env) {
            // start runs the read loop on its own thread, so the call itself returns at once.
            new Thread(this, "device-shell").start();
        }

        @Override
        public void destroy(ChannelSession channel) {
        }

        private void print(String text) throws java.io.IOException {
            // The text is written as UTF-8 and flushed on each call, so every echoed character
            // reaches the client immediately; the echo check in the test depends on this.
            out.write(text.getBytes(StandardCharsets.UTF_8));
            out.flush();
        }

        @Override
        public void run() {
            try {
                print("Info: The max number of VTY users is 5.\r\n<AP-Lab>");
                StringBuilder line = new StringBuilder();
                // Reads one byte at a time until end of stream (-1). Each byte becomes one char,
                // so only ASCII input decodes correctly.
                for (int c = in.read(); c != -1; c = in.read()) {
                    // A carriage return ends the command. For example, "display version" gets the
                    // version text, an empty line gets just the prompt, and anything else gets the
                    // error line before the prompt.
                    if (c == '\r') {
                        String command = line.toString().trim();
                        line.setLength(0);
                        print("\r\n");
                        if (command.equals("display version")) {
                            print("Huawei Versatile Routing Platform Software\r\nVRP (R) software, Version 5.170 (AirEngine V200R022C00)\r\n");
                        } else if (!command.isEmpty()) {
                            print("Error: Unrecognized command found at '^' position.\r\n");
                        }
                        print("<AP-Lab>");
                    } else {
                        line.append((char) c);
                        // Each character is echoed as it arrives, which is how text shows in the
                        // terminal before Enter is pressed.
                        print(String.valueOf((char) c));
                    }
                }
                // The shell exits with 0 when the input closes normally and with 1 on an I/O
                // error.
                exit.onExit(0);
            } catch (java.io.IOException e) {
                exit.onExit(1);
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        device = SshServer.setUpDefaultServer();
        device.setHost("127.0.0.1");
        // Port 0 lets the OS pick a free port, which the test reads back with getPort when filling
        // the login form.
        device.setPort(0);
        // The host key is generated at run time, so no key file has to exist beforehand.
        device.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        // Only the one user and password pair the test types is accepted.
        device.setPasswordAuthenticator((user, password, session) -> "admin".equals(user) && "Admin@123".equals(password));
        // Each shell channel gets its own DeviceShell, so sessions never share streams.
        device.setShellFactory(channel -> new DeviceShell());
        device.start();

        // the phone is on the AP's Wi-Fi
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The test expects the last four characters of this SSID in the terminal intent.
        shadowOf(info).setSSID("AP-Lab-0A1B");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the per-type and the active network are set, so either connectivity query sees
        // Wi-Fi connected.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);

        // both screens bind to the app's IpopService
        IpopService service = Robolectric.buildService(IpopService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IpopService.class),
            service.onBind(new Intent(app, IpopService.class)));
    }

    @After
    public void tearDown() throws Exception {
        device.stop(true);
    }

    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // Polls up to 600 times at 50 ms (about 30 s), draining the main looper each round. A
        // final check fails with the given message if the condition never holds.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    private static String shown(ListView list) {
        ListAdapter lines = list.getAdapter();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < lines.getCount(); i++) {
            // Joins the list's items, one per line, so the checks can search everything shown.
            text.append(lines.getItem(i)).append('\n');
        }
        return text.toString();
    }

    @Test
    public void theTerminalListsWhatTheDevicePrints() throws Exception {
        IpopActivity login = Robolectric.buildActivity(IpopActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_ipop_ip_addr)).setText("127.0.0.1");
        ((EditText) login.findViewById(R.id.et_ipop_port)).setText(String.valueOf(device.getPort()));
        ((EditText) login.findViewById(R.id.et_ipop_username)).setText("admin");
        ((EditText) login.findViewById(R.id.et_ipop_password)).setText("Admin@123");
        login.findViewById(R.id.bt_ipop_connect).performClick();
        // The array holds the intent, because the lambda can only capture effectively final
        // locals. peek leaves the intent in place for later reads.
        Intent[] next = new Intent[1];
        // Login runs off the main thread, so the test polls instead of checking right after the
        // click.
        await("the terminal opens", () -> (next[0] = shadowOf(login).peekNextStartedActivity()) != null);
        assertEquals(TerminalActivity.class.getName(), next[0].getComponent().getClassName());
        // the last four characters of the Wi-Fi name
        assertEquals("0A1B", next[0].getStringExtra("ssid"));

        TerminalActivity terminal = Robolectric.buildActivity(TerminalActivity.class, next[0]).setup().get();
        ListView list = terminal.findViewById(R.id.list_result);
        await("the device's banner and prompt show", () -> shown(list).contains("<AP-Lab>"));
        assertTrue(shown(list), shown(list).contains("VTY users"));

        EditText input = terminal.findViewById(R.id.ipop_et_input);
        input.setText("display version");
        // Only text is set, without Enter, so seeing the prompt followed by the echoed command
        // shows that the terminal sends characters as they are typed.
        await("the typed command is echoed", () -> shown(list).contains("<AP-Lab>display version"));
        // The shell answers only after a carriage return, so the answer appearing shows that Enter
        // sent one.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        await("the device's answer shows", () -> shown(list).contains("AirEngine V200R022C00"));
        // Ending on the prompt shows that the full answer arrived and the shell is waiting again.
        assertTrue(shown(list), shown(list).trim().endsWith("<AP-Lab>"));
    }
}
