/*
 * Stand-in for the AnyOffice SDK's lock-screen agent (com.huawei.anyoffice.sdk.lockscreen
 * .AgentApplication, not in the tree): whether one of the SDK's screens is in the foreground, as
 * they report it when they resume and pause.
 */
package com.huawei.anyoffice.sdk.lockscreen;

public final class AgentApplication {
    private static final AgentApplication INSTANCE = new AgentApplication();

    private int resumed;

    private AgentApplication() {
    }

    public static AgentApplication getInstance() {
        return INSTANCE;
    }

    public synchronized void onScreenResumed() {
        resumed++;
    }

    public synchronized void onScreenPaused() {
        resumed = Math.max(0, resumed - 1);
    }

    public synchronized boolean isForeground() {
        return resumed > 0;
    }
}
