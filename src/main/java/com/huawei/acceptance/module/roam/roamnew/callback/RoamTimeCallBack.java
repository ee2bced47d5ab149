/*
 * Callback through which an implementer learns the index of a selected point.
 */
package com.huawei.acceptance.module.roam.roamnew.callback;

public interface RoamTimeCallBack {
    void onPointSelected(int index);
}
