package com.huawei.acceptance.modulestation.tenant.view.fragment.listener;

/**
 * A screen with tabs that its fragments can switch.
 */
public interface LocationHost {
    void onTabChanged(int index);
}
