package com.huawei.acceptance.libcommon.tools.click;

/**
 * Tells a click that follows the previous one too closely; each check records its own time.
 */
public final class ClickGuard {
    private static final long FAST_CLICK_MS = 500L;

    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < FAST_CLICK_MS;
        lastClickTime = now;
        return fast;
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }

    public static boolean isBlocked() {
        return isFastClick();
    }
}
