package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.huawei.acceptance.moduleoperation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The AP's MAC typed instead of scanned: a MAC that is none keeps the dialog open, a bare MAC goes
 * back to the caller in the dashed form.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaderApFamilyScanCodeActivityTest {
    @Test
    public void aTypedMacGoesBackToTheCaller() throws Exception {
        LeaderApFamilyScanCodeActivity scan = Robolectric.buildActivity(LeaderApFamilyScanCodeActivity.class).setup().get();
        // taps within half a second of the one before are dropped
        Thread.sleep(600);
        scan.findViewById(R.id.btn_scan).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText mac = dialog.findViewById(R.id.et_pn);

        mac.setText("00e0fc");
        Thread.sleep(600);
        dialog.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertFalse(scan.isFinishing());

        mac.setText("00e0fc000001");
        Thread.sleep(600);
        dialog.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("00-E0-FC-00-00-01", shadowOf(scan).getResultIntent().getStringExtra("devicemac"));
    }
}
