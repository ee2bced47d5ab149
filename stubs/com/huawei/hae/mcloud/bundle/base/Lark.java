package com.huawei.hae.mcloud.bundle.base;

/**
 * Stand-in for the vendor's mobile cloud SDK entry (not served by any registry): only the sign-out
 * the older survey and planner screens call. No SDK session is ever opened in this build (the
 * older screens sign in through the planner's login), so signing out has nothing to close.
 */
public final class Lark {
    private Lark() {
    }

    public static void logout() {
    }
}
