package com.huawei.acceptance.moduleoperation.localap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.acceptance.LeaderApWifi;
import com.huawei.acceptance.Singletons;
import com.huawei.acceptance.moduleoperation.R;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInLeaderAp;
import unnamed.ConfigManager2;
import unnamed.HttpClientProvider;
import unnamed.ToastUtil2;

/**
 * The local AP tools (ping from the AP, restart) on the stand-in AP, in the session of a login to
 * its web interface, as the local AP monitor page opens the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ApToolActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private StandInLeaderAp ap;

    @Before
    public void onTheApsWifi() throws Exception {
        LeaderApWifi.join(app);
        Field client = HttpClientProvider.class.getDeclaredField("client");
        client.setAccessible(true);
        client.set(null, null);
        ap = LeaderApWifi.startAp(false, "Admin@123");
        // the app shows no toast within half a second of the one before
        ToastUtil2.getInstance();
        Thread.sleep(600);
    }

    @After
    public void stopAp() throws Exception {
        if (ap != null) {
            ap.close();
        }
        Singletons.reset();
    }

    /** The session cookie of a login to the AP's web interface, as the local AP login hands on. */
    private static String login() throws Exception {
        Request request = new Request.Builder()
            .url("https://" + ConfigManager2.getInstance().getString("DEVICE_IP") + "/login.cgi")
            .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"),
                "UserName=admin&Password=Admin@123"))
            .build();
        try (Response response = HttpClientProvider.getClient().newCall(request).execute()) {
            return response.header("Set-Cookie").split(";")[0];
        }
    }

    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void pingsFromTheApAndRestartsIt() throws Exception {
        Intent intent = new Intent(app, ApToolActivity.class);
        intent.putExtra("flag", 1);
        intent.putExtra("sessionvalue", login());
        intent.putExtra("name", "admin");
        intent.putExtra("password", "Admin@123");
        ApToolActivity tools = Robolectric.buildActivity(ApToolActivity.class, intent).setup().get();
        EditText address = tools.findViewById(R.id.ping_ip);
        TextView output = tools.findViewById(R.id.ping_content);

        // an address that is none is refused on the phone
        address.setText("300.1.1");
        tools.findViewById(R.id.bt_ipstart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.wlan_input_format_error), ShadowToast.getTextOfLatestToast());

        address.setText("127.0.0.1");
        tools.findViewById(R.id.bt_ipstart).performClick();
        assertTrue(await(() -> output.getText().toString().contains("Reply from 127.0.0.1")));
        assertTrue(output.getText().toString().contains("3 packet(s) transmitted"));

        // the restart asks first; once done, the AP has ended the session and answers no more
        tools.findViewById(R.id.bt_restart).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.huawei.libcommon.R.id.action_dialog_confirm).performClick();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowToast.reset();
        Thread.sleep(600);
        tools.findViewById(R.id.bt_ipstart).performClick();
        assertTrue(await(() -> app.getString(R.string.wlan_error_ping_message).equals(ShadowToast.getTextOfLatestToast())));
    }
}
