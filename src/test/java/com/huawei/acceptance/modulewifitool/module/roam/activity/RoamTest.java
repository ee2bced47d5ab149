package com.huawei.acceptance.modulewifitool.module.roam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.datacommon.database.bean.RoamInfoEntity;
import com.huawei.acceptance.libcommon.tools.bean.RoamTestConfigBean;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.stabilitytest.StabilityTestTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import unnamed.FileUtils2;
import unnamed.LeaderApDao;

@RunWith(RobolectricTestRunner.class)
public class RoamTest {
    private static final String AP1 = "00:11:22:33:44:01";

    private static final String AP2 = "00:11:22:33:44:02";

    /** Lets the monitor's threads run for a while, then runs what they posted to the main thread. */
    private static void runFor(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void roamFromOneApToAnotherIsRecordedReportedAndExported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StabilityTestTest.connectWifi("lab", AP1, -50, 300);
        RoamTestConfigBean config = new RoamTestConfigBean();
        config.setSsid("lab");
        config.setTestName("hall");
        config.setTestInterval("0.2");
        config.setPing("127.0.0.1");
        RoamActivity activity = Robolectric.buildActivity(RoamActivity.class,
            new Intent(app, RoamActivity.class).putExtra("roam", config)).setup().get();
        runFor(1500);

        StabilityTestTest.connectWifi("lab", AP2, -62, 300);
        long moved = System.currentTimeMillis();
        runFor(1000);
        activity.findViewById(R.id.stop_test).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<RoamInfoEntity> infos = new LeaderApDao<>(app, RoamInfoEntity.class).queryAll();
        RoamInfoEntity roam = infos.get(0);
        assertEquals(AP1, roam.getPreBssid());
        assertEquals(AP2, roam.getCurBssid());
        assertEquals(-62, roam.getCurRssi());
        assertEquals("AP2", roam.getCurAPName());
        assertTrue(Math.abs(roam.getTime() - moved) < 1000);
        assertEquals(AP2, infos.get(infos.size() - 1).getCurBssid());

        Intent report = shadowOf(activity).getNextStartedActivity();
        RoamReportActivity reportActivity = Robolectric.buildActivity(RoamReportActivity.class, report).setup().get();
        assertEquals("1", ((TextView) reportActivity.findViewById(R.id.roam_times)).getText().toString());
        assertEquals(2, ((RecyclerView) reportActivity.findViewById(R.id.recycle_view)).getAdapter().getItemCount());

        reportActivity.findViewById(R.id.iv_first).performClick();
        // FileProvider keeps the roots of this test's app folders; later tests get new folders
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        File csv;
        try (Stream<java.nio.file.Path> files = Files.walk(new File(FileUtils2.getExternalRootPath()).toPath())) {
            csv = files.map(java.nio.file.Path::toFile).filter(f -> f.getName().startsWith("lab_")
                && f.getName().endsWith(".csv")).findFirst().orElse(null);
        }
        assertNotNull(csv);
        String text = Files.readAllLines(csv.toPath(), StandardCharsets.UTF_8).stream().collect(Collectors.joining("\n"));
        assertTrue(text.contains(AP1) && text.contains(AP2));
    }
}
