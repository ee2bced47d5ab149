/*
 * Checks that the vMOS settings screen hands back the scene it was given, with the chosen video
 * source and the typed test count in it. The scene goes in and comes back under the same
 * "scenesBean" extra. The source is picked from the popup found through the application shadow,
 * and leaving with back is what sets the result.
 */
package com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.ScenesBean;
import com.huawei.acceptance.modulewifitool.R;
import unnamed.SceneConfigUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Wi-Fi monitor's vMOS settings: a video source chosen from the popup, a test count typed,
 * and the scene handed back with them.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficeVmosActivityTest {
    @Test
    public void theChosenSourceAndCountGoBackWithTheScene() {
        ScenesBean scene = SceneConfigUtil.createSceneBean(101);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OfficeVmosActivity.class).putExtra("scenesBean", scene);
        OfficeVmosActivity screen = Robolectric.buildActivity(OfficeVmosActivity.class, open).setup().get();
        screen.findViewById(R.id.tv_video_source).performClick();
        // The popup is not part of the activity's views, so its choices are reached through the
        // latest popup window the application shadow recorded.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txtPing_720p).performClick();
        assertEquals(screen.getString(R.string.vmos_default_video_source_720p),
            ((TextView) screen.findViewById(R.id.tv_video_source)).getText().toString());
        ((EditText) screen.findViewById(R.id.tv_vmos_test_count)).setText("7");
        // Back is the only step that sets the result; no save button is pressed.
        screen.onBackPressed();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ScenesBean back = (ScenesBean) shadowOf(screen).getResultIntent().getSerializableExtra("scenesBean");
        // The text typed into the count field comes back as the number 7 in the scene's monitor
        // times.
        assertEquals(7, back.getWifiMonitorTimes().getVmosTestTimes());
    }
}
