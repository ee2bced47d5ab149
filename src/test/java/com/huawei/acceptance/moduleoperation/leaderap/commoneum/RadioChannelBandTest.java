/*
 * Checks that RadioChannelBandEum.convertChannelBand turns the string "3" into 40 and "6" into
 * 160, and returns 0 for null rather than throwing.
 */
package com.huawei.acceptance.moduleoperation.leaderap.commoneum;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RadioChannelBandTest {
    @Test
    public void channelBandMibValuesGiveWidths() {
        assertEquals(40, RadioChannelBandEum.convertChannelBand("3"));
        assertEquals(160, RadioChannelBandEum.convertChannelBand("6"));
        assertEquals(0, RadioChannelBandEum.convertChannelBand(null));
    }
}
