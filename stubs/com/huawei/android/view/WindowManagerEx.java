// Replaces WindowManagerEx of the vendor's system SDK (com.huawei.android.view, on its phones
// only): a window's display-side mode, which a phone without curved sides ignores.
package com.huawei.android.view;

import android.view.WindowManager;

public final class WindowManagerEx {
    private WindowManagerEx() {
    }

    public static final class LayoutParamsEx {
        public LayoutParamsEx(WindowManager.LayoutParams params) {
        }

        public void setDisplaySideMode(int mode) {
            // no curved sides to draw on
        }
    }
}
