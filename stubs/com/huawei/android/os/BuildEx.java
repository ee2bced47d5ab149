// Replaces BuildEx of the vendor's system SDK (com.huawei.android.os, on its phones only): the
// system's EMUI API level, 0 on a phone without EMUI, as this stand-in is.
package com.huawei.android.os;

public final class BuildEx {
    private BuildEx() {
    }

    public static final class VERSION {
        public static final int EMUI_SDK_INT = 0;

        private VERSION() {
        }
    }
}
