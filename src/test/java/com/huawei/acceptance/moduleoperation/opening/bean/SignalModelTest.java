/*
 * Checks the mapping between positions in the signal-model list and model values: for the STANDARD
 * value, position 0 is unticked and position 1 is ticked, EXTRA has value 3, and value 0 maps to
 * no model, since position 0 already maps to value 1.
 */
package com.huawei.acceptance.moduleoperation.opening.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SignalModelTest {
    @Test
    public void listPositionsMatchTheModelValues() {
        // The model list picks SignalModelEnum.valueOf(position + 1); the list ticks the AP's model.
        List<SignalModelBean> list = SignalModelBean.initSignalModelList(SignalModelEnum.STANDARD.value(),
            RuntimeEnvironment.getApplication());
        assertFalse(list.get(0).isChecked());
        assertTrue(list.get(1).isChecked());
        assertEquals(SignalModelEnum.EXTRA, SignalModelEnum.valueOf(3));
        assertNull(SignalModelEnum.valueOf(0));
    }
}
