/*
 * Names each raw resource with an int constant. The class is final with a private constructor, so
 * it serves only to hold these ids.
 */
package com.huawei.acceptance.modulestation;

public final class R$raw {
    /**
     * The values run without gaps from 0x7f100000 to 0x7f100014, twenty-one entries in string
     * order of the names. Names ending in _vertex and _fragment come in pairs, and the fragment
     * name sorts first, so it takes the lower id: cursor_fragment is 0x7f100001 and cursor_vertex
     * is 0x7f100002.
     */
    public static final int beep=0x7f100000;
    public static final int cursor_fragment=0x7f100001;
    public static final int cursor_vertex=0x7f100002;
    public static final int keep_arcore=0x7f100003;
    public static final int label_fragment=0x7f100004;
    public static final int label_vertex=0x7f100005;
    public static final int line_fragment=0x7f100006;
    public static final int line_vertex=0x7f100007;
    public static final int mapstyle_night=0x7f100008;
    public static final int mapstyle_simple=0x7f100009;
    public static final int meassure_label_fragment=0x7f10000a;
    public static final int meassure_label_vertex=0x7f10000b;
    public static final int plane_fragment=0x7f10000c;
    public static final int plane_vertex=0x7f10000d;
    public static final int pointcloud_fragment=0x7f10000e;
    public static final int pointcloud_vertex=0x7f10000f;
    public static final int rectangle_fragment=0x7f100010;
    public static final int rectangle_vertex=0x7f100011;
    public static final int video_fragment=0x7f100012;
    public static final int video_vertex=0x7f100013;
    public static final int wk=0x7f100014;
    private R$raw() {}
}
