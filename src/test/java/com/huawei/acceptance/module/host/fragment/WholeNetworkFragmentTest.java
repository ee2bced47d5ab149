/*
 * Hosts WholeNetworkFragment in a bare FragmentActivity and checks two things. The first is the
 * history list built from report files in a folder under the external root path. The second is the
 * start button: it shows a toast when there is no Wi-Fi and starts the acceptance activity on
 * Wi-Fi. The folder is emptied before and after each test, along with the singletons, so report
 * files from one test never reach the next.
 */
package com.huawei.acceptance.module.host.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.acceptance.R;
import com.huawei.acceptance.Singletons;
import com.huawei.acceptance.modulewifitool.module.quickacceptance.activity.NewWholeNetAcceptanceActivity;
import com.huawei.acceptance.modulewifitool.module.stabilitytest.StabilityTestTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.FileUtils2;

/**
 * The older whole-network tab: its list of acceptance reports, and the acceptance opened only on
 * a Wi-Fi network.
 */
@RunWith(RobolectricTestRunner.class)
public class WholeNetworkFragmentTest {
    /**
     * The report folder the fragment lists; the tests create files in it and the cleanup empties
     * it.
     */
    private final File reports = new File(FileUtils2.getExternalRootPath() + File.separator + "com.huawei.acceptance");

    @Before
    @After
    public void fresh() throws Exception {
        Singletons.reset();
        // listFiles returns null when the folder does not exist yet, so the loop then runs over an
        // empty array.
        File[] files = reports.listFiles();
        for (File file : files == null ? new File[0] : files) {
            file.delete();
        }
    }

    /**
     * commitNow attaches the fragment synchronously, so its view already exists when it is
     * returned.
     */
    private View open(ActivityController<FragmentActivity> host) {
        WholeNetworkFragment fragment = new WholeNetworkFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void withoutWifiTheAcceptanceIsRefusedAndFiveReportsAreListed() throws Exception {
        // mkdirs returns false when the folder already exists, so isDirectory covers that case.
        assertTrue(reports.mkdirs() || reports.isDirectory());
        // Nine files are created, and six of them have the accept_N.pdf form; the assertions below
        // accept only names of that form.
        for (String name : new String[] {"accept_1.pdf", "accept_2.pdf", "accept_3.pdf", "accept_4.pdf",
            "accept_5.pdf", "accept_6.pdf", "accept_7.PDF", "report.pdf", "accept_8.doc"}) {
            assertTrue(new File(reports, name).createNewFile());
        }
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        View root = open(host);

        LinearLayout list = root.findViewById(R.id.ll_whole_history);
        // Five entries are shown although six files have the accepted form.
        assertEquals(5, list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            String name = ((TextView) list.getChildAt(i).findViewById(R.id.tv_single_line)).getText().toString();
            assertTrue(name, name.matches("accept_[1-6]\\.pdf"));
        }
        root.findViewById(R.id.background_ic).performClick();
        // No network was connected in this test, so the button only shows the no-network toast.
        assertEquals(host.get().getString(R.string.acceptance_current_net_is_null), ShadowToast.getTextOfLatestToast());
        // No activity is started while there is no network.
        assertNull(shadowOf(host.get()).getNextStartedActivity());
    }

    @Test
    public void onWifiTheNetworkIsShownAndTheAcceptanceOpens() {
        // Sets the connected network through the helper in StabilityTestTest before the fragment
        // is created.
        StabilityTestTest.connectWifi("lab", "00:11:22:33:44:01", -52, 144);
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        View root = open(host);

        // No report files exist in this test, so the history list stays empty.
        assertEquals(0, ((LinearLayout) root.findViewById(R.id.ll_whole_history)).getChildCount());
        assertEquals("Current Wi-Fi: lab", ((TextView) root.findViewById(R.id.tv_ssid)).getText().toString());
        root.findViewById(R.id.background_ic).performClick();
        Intent started = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(NewWholeNetAcceptanceActivity.class.getName(), started.getComponent().getClassName());
    }
}
