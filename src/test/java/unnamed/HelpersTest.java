/*
 * Plain JUnit checks of the number, JSON and date helpers, run without Robolectric. The number
 * parsers trim surrounding spaces and fall back to zero on bad, empty or null text. The JSON
 * helpers return null or an empty list instead of throwing on malformed input. normalizeDate turns
 * dotted dates into dashed ones and keeps any time part.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

public class HelpersTest {

    /**
     * The round trip below relies on the JSON helpers reading and writing these package-private
     * fields; the class is public and static so it can be built without an outer instance.
     */
    public static class Item {
        String name;
        int channel;
    }

    @Test
    public void numbersParseTrimmedTextAndFallBackToZero() {
        assertEquals(42, NumberParser.parseInt(" 42 "));
        assertEquals(-3, NumberParser.toInt("-3"));
        // Text with a trailing letter gives 0, not its leading digit.
        assertEquals(0, NumberParser.parseInt("4x"));
        assertEquals(0, NumberParser.parseInt(null));
        assertEquals(1.5f, NumberParser.parseFloat("1.5"), 0f);
        assertEquals(0f, NumberParser.parseFloat(""), 0f);
        assertEquals(0.1, NumberParser.parseDouble("0.1"), 0d);
        assertEquals(0d, NumberParser.parseDouble("."), 0d);
    }

    @Test
    public void jsonRoundTripsAndRejectsBadText() {
        Item item = new Item();
        item.name = "ap";
        item.channel = 36;
        Item back = JsonUtils.parseObject(JsonUtils.toJson(item), Item.class);
        assertEquals("ap", back.name);
        assertEquals(36, back.channel);
        // Missing fields keep Java defaults: the first item has channel 0 and the second a null
        // name.
        List<Item> list = JsonUtils.parseList("[{\"name\":\"a\"},{\"channel\":6}]", Item.class);
        assertEquals(2, list.size());
        assertEquals(6, list.get(1).channel);
        assertNull(JsonUtils.parseObject("{name:", Item.class));
        // An object where a list is expected gives an empty list, not null.
        assertTrue(JsonUtils.parseList("{\"name\":\"a\"}", Item.class).isEmpty());
        assertTrue(JsonUtils.fromJsonList("[1,", Item.class).isEmpty());
        assertNull(JsonUtils.parseMap("[", java.util.Map.class));
    }

    @Test
    public void datesNormaliseDottedTextAndRejectBadText() {
        assertEquals("2026-12-15 08:05:09", DateUtils.normalizeDate(" 2026.12.15 08:05:09 "));
        assertEquals("2026-12-15", DateUtils.normalizeDate("2026.12.15"));
        assertEquals("2026-12-15 08:05", DateUtils.normalizeDate("2026-12-15 08:05"));
        // Text that does not fit the given pattern gives null rather than an exception.
        assertNull(DateUtils.parseDate("15/12/2026", "yyyy-MM-dd"));
    }
}
