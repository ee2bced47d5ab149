/*
 * Checks WiFi frequency conversions and small text helpers. Channels follow 802.11 numbering:
 * (2412−2407)/5 = 1, 2484 is 14, (5180−5000)/5 = 36, (4920−4000)/5 = 184, (5955−5950)/5 = 1 in 6
 * GHz, and 3000 gives -1.
 */
package com.huawei.acceptance.libcommon.util.wifiutil;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WifiUtilTest {
    @Test
    public void channelsAndBandsOfEachWifiBand() {
        assertEquals(1, WifiUtil.frequencyToChannel(2412));
        assertEquals(14, WifiUtil.frequencyToChannel(2484));
        assertEquals(36, WifiUtil.frequencyToChannel(5180));
        assertEquals(184, WifiUtil.frequencyToChannel(4920));
        assertEquals(1, WifiUtil.frequencyToChannel(5955));
        assertEquals(-1, WifiUtil.frequencyToChannel(3000));
        assertEquals("2.4G", WifiUtil.getFrequencyBand(2437));
        assertEquals("5G", WifiUtil.getFrequencyBand(WifiUtil.getBandIndex(5745)));
        assertEquals("6G", WifiUtil.getBandName(WifiUtil.getBand(6115)));
    }

    @Test
    public void ssidLosesOnlyTheSurroundingQuotes() {
        // Only the outer pair of quotes goes; inner quotes stay, a lone quote comes back
        // unchanged, and null gives "".
        assertEquals("office \"5G\"", WifiUtil.removeQuotes("\"office \"5G\"\""));
        assertEquals("\"", WifiUtil.removeQuotes("\""));
        assertEquals("", WifiUtil.removeQuotes(null));
        // The int is read low byte first: C0 = 192, A8 = 168, 01 = 1, 14 = 20, giving
        // 192.168.1.20.
        assertEquals("192.168.1.20", WifiUtil.intToIp(0x1401A8C0));
    }
}
