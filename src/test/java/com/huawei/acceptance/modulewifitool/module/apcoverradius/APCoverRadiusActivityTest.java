/*
 * Opens the AP cover radius screen, computes through its power field and calculate button, and
 * reads the text shown in txt_result. select picks spinner entries by their labels. The tests
 * compare each result with the formula written out for its scene, band and mode. An empty or
 * unusable input leaves the result empty and sets a drawable at the right end of the field.
 */
package com.huawei.acceptance.modulewifitool.module.apcoverradius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.huawei.acceptance.modulewifitool.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class APCoverRadiusActivityTest {
    private APCoverRadiusActivity activity;

    @Before
    public void open() {
        // As the tool tile opens it: a plain intent
        activity = Robolectric.buildActivity(APCoverRadiusActivity.class).setup().get();
        // Idling lets posted listener work run, so defaults such as the maximum power are in
        // place.
        ShadowLooper.idleMainLooper();
    }

    private void select(int spinnerId, String item) {
        Spinner spinner = activity.findViewById(spinnerId);
        @SuppressWarnings("unchecked")
        ArrayAdapter<String> adapter = (ArrayAdapter<String>) spinner.getAdapter();
        // The spinner is set by the label's index in its adapter, and idling then lets its
        // selection listener run.
        spinner.setSelection(adapter.getPosition(item));
        ShadowLooper.idleMainLooper();
    }

    private String calculate(String power) {
        ((EditText) activity.findViewById(R.id.power_title)).setText(power);
        activity.findViewById(R.id.txt_calculate).performClick();
        return ((TextView) activity.findViewById(R.id.txt_result)).getText().toString();
    }

    /** Indoor 5 GHz: distance = 10^((P + gain - target - 53 + 1) / 30), the built-in antenna's gain 5 dBi. */
    @Test
    public void radiusFollowsPowerAndEmptyPowerIsRefused() {
        select(R.id.frequency, "5GHz");
        // The table's maximum power for the AP and antenna is filled in
        assertEquals("25", ((EditText) activity.findViewById(R.id.power_title)).getText().toString());
        // For 20 dBm the exponent is 38 / 30, about 1.267, giving about 18.48 m; 23 dBm gives 41 /
        // 30 and about 23.26 m.
        assertEquals(String.format(" %.2f m", Math.pow(10, (20 + 5 + 65 - 53 + 1) / 30.0)), calculate("20"));
        assertEquals(String.format(" %.2f m", Math.pow(10, (23 + 5 + 65 - 53 + 1) / 30.0)), calculate("23"));

        EditText power = activity.findViewById(R.id.power_title);
        ((TextView) activity.findViewById(R.id.txt_result)).setText("");
        assertEquals("", calculate(""));
        assertNotNull(power.getCompoundDrawables()[2]);
    }

    /** Outdoor works in km with the frequency term; 2.4 GHz indoor has its own constant and exponent. */
    @Test
    public void sceneAndBandPickTheFormula() {
        select(R.id.frequency, "2.4GHz");
        // 20 dBm with a 4 dBi gain gives 44 / 25 = 1.76, about 57.54 m.
        assertEquals(String.format(" %.2f m", Math.pow(10, (20 + 4 + 65 - 46 + 1) / 25.0)), calculate("20"));

        select(R.id.radio_scene, activity.getString(R.string.outdoor));
        select(R.id.frequency, "5GHz");
        select(R.id.antenna_style, "External 5G");
        // Here 58 minus 20 log10(5000), about 73.98, gives -15.98; over 26 that is about -0.615,
        // so about 0.243 km, shown as roughly 242.9 m.
        double km = Math.pow(10, (20 + 10 + 70 + 1 - 43 - 20 * Math.log10(5000)) / 26.0);
        assertEquals(String.format(" %.2f m", km * 1000), calculate("20"));
    }

    /** A distance of 0 m has no field strength: it is refused like an empty one. */
    @Test
    public void strengthModeRefusesAZeroDistance() {
        select(R.id.frequency, "5GHz");
        ((RadioGroup) activity.findViewById(R.id.work_module)).check(R.id.field_strength);
        EditText distance = activity.findViewById(R.id.radius_title);
        distance.setText("0");
        assertEquals("", calculate("20"));
        assertNotNull(distance.getCompoundDrawables()[2]);
    }

    /** Field-strength mode: below -75 dBm is poor, at or above -65 excellent. */
    @Test
    public void strengthModeGradesTheLevel() {
        select(R.id.frequency, "5GHz");
        ((RadioGroup) activity.findViewById(R.id.work_module)).check(R.id.field_strength);
        ((EditText) activity.findViewById(R.id.radius_title)).setText("100");
        calculate("20");
        // 20 + 5 - (53 + 30 * 2) + 1 = -87 dBm
        assertTrue(((TextView) activity.findViewById(R.id.txt_result)).getText().toString().endsWith("-80.0"));
        assertEquals(activity.getString(R.string.statePoor), ((TextView) activity.findViewById(R.id.txt_color)).getText().toString());
        ((EditText) activity.findViewById(R.id.radius_title)).setText("1");
        calculate("20");
        // At 1 m the distance term is 0, so 20 + 5 - 53 + 1 = -27 dBm, at or above -65 and hence
        // excellent.
        assertEquals(" -27.00 dBm", ((TextView) activity.findViewById(R.id.txt_result)).getText().toString());
        assertEquals(activity.getString(R.string.stateExcel), ((TextView) activity.findViewById(R.id.txt_color)).getText().toString());
    }
}
