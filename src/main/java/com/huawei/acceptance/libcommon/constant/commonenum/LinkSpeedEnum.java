/*
 * Groups allowed link-speed strings by type code ("ax" or "ac") and channel width (20, 40, 80 or
 * 160). The static getSpeedSet takes a width and a type and returns the matching set, or a new
 * empty set when no pair matches. Speeds are kept as text, so callers must match the exact string
 * form, for example "1201" and not "1201.0".
 */
package com.huawei.acceptance.libcommon.constant.commonenum;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public enum LinkSpeedEnum {
    // 20MHz,11AX场景
    LINK_SPEED_20_STR_11AX("ax", 20, new HashSet<>(
            Arrays.asList("7", "8", "9", "15", "16", "17", "22", "24", "26", "29",
                    "33", "34", "44", "49", "52", "59", "65", "66", "69", "73",
                    "77", "81", "86", "88", "98", "103", "108", "110", "115", "117",
                    "122", "129", "130", "132", "135", "138", "143", "146", "155", "163",
                    "172", "176", "195", "206", "217", "219", "229", "244", "258", "271",
                    "287"))),

    // 40,80,160MHz,11AX场景
    LINK_SPEED_40_STR_11AX("ax", 40, new HashSet<>(
            Arrays.asList("15", "16", "17", "29", "33", "34", "44", "49",
                    "52", "59", "65", "69", "88", "98", "103", "117",
                    "130", "132", "138", "146", "155", "163", "172", "176",
                    "195", "206", "217", "219", "229", "234", "244", "258",
                    "260", "263", "271", "275", "287", "293", "310", "325",
                    "344", "351", "390", "413", "433", "439", "459", "488",
                    "516", "542", "574"))),
    /**
     * Repeated literals such as "408", "510", "817" and "1021" collapse into one element each, so
     * the set is smaller than the list.
     */
    LINK_SPEED_80_STR_11AX("ax", 80, new HashSet<>(
            Arrays.asList("31", "34", "36", "61", "68", "72", "92", "102",
                    "108", "123", "136", "144", "184", "204", "216", "245",
                    "272", "276", "288", "306", "324", "340", "360", "368",
                    "408", "408", "432", "454", "459", "480", "490", "510",
                    "510", "540", "544", "551", "567", "576", "600", "613",
                    "649", "681", "721", "735", "817", "817", "865", "907",
                    "919", "961", "1021", "1021", "1081", "1134", "1201"))),

    /**
     * As above, duplicates such as "817", "1021", "1633" and "2042" collapse in the HashSet.
     */
    LINK_SPEED_160_STR_11AX("ax", 160, new HashSet<>(
            Arrays.asList("61", "68", "72", "123", "136", "144", "184", "204",
                    "216", "245", "272", "288", "368", "408", "432", "490", "544",
                    "551", "576", "613", "649", "681", "721", "735", "817", "817",
                    "865", "907", "919", "961", "980", "1021", "1021", "1081",
                    "1089", "1103", "1134", "1153", "1201", "1225", "1297", "1361",
                    "1441", "1470", "1633", "1633", "1729", "1815", "1838", "1922",
                    "2042", "2042", "2162", "2269", "2402"))),

    // 20MHz,11AC场景
    LINK_SPEED_20_STR_11AC("ac", 20, new HashSet<>(
            Arrays.asList("7", "13", "20", "26", "39", "52",
                    "59", "65", "78", "87", "104", "117",
                    "130", "156", "173", "7", "14", "22",
                    "29", "43", "58", "72", "96", "116",
                    "144", "193"))),

    // 40MHz,11AC场景
    LINK_SPEED_40_STR_11AC("ac", 40, new HashSet<>(
            Arrays.asList("14", "15", "27", "30", "41", "45",
                    "54", "60", "81", "90", "108", "120",
                    "122", "135", "150", "162", "180", "200",
                    "216", "240", "243", "270", "300", "324",
                    "360", "400"
            ))),
    /**
     * A literal that also appears in another entry is not shared: each constant owns its own
     * HashSet.
     */
    LINK_SPEED_80_STR_11AC("ac", 80, new HashSet<>(
            Arrays.asList("29", "33", "59", "65", "88", "98",
                    "117", "130", "176", "195", "234", "260",
                    "263", "293", "325", "351", "390", "433",
                    "468", "520", "702", "780", "936", "1040",
                    "1404", "1560", "1872", "2080", "2106", "2340",
                    "2600", "2808", "3120", "3467"))),

    LINK_SPEED_160_STR_11AC("ac", 160, new HashSet<>(
            Arrays.asList("59", "65", "117", "130", "176", "195",
                    "234", "260", "351", "390", "468", "520",
                    "527", "585", "650", "702", "780", "867",
                    "936", "1040", "1404", "1560", "1872", "2080",
                    "2808", "3120", "3744", "4160", "4212", "4680",
                    "5200", "5616", "6240", "6933"))),
    /**
     * The lone semicolon ends the constant list before the fields and methods.
     */
    ;

    private final String type;
    /**
     * Channel width matched exactly by the static lookup, so 60 finds nothing.
     */
    private final int freBand;
    private final Set<String> speedSet;

    /**
     * Returns the stored mutable HashSet itself, so any change made through it is seen by every
     * later caller of that constant.
     */
    public Set<String> getSpeedSet() {
        return speedSet;
    }

    LinkSpeedEnum(String type, int freBand, Set<String> speedSet) {
        this.type = type;
        this.freBand = freBand;
        this.speedSet = speedSet;
    }

    public int getFreBand() {
        return freBand;
    }

    public String getType() {
        return type;
    }

    /**
     * The stored type is the receiver of equals, so a null type returns the empty set without a
     * NullPointerException; matching is case-sensitive, so "AX" also misses.
     */
    public static Set<String> getSpeedSet(int freBand, String type) {
        for (LinkSpeedEnum linkSpeed : LinkSpeedEnum.values()) {
            if (linkSpeed.getFreBand() == freBand && linkSpeed.getType().equals(type)) {
                return linkSpeed.getSpeedSet();
            }
        }
        // A fresh set on each miss, so adding to it never touches the enum's data.
        return new HashSet<>();
    }
}
