package com.huawei.acceptance.module.roam.roamnew.callback;

/**
 * Hears what RoamAddressDialog ends with: the address typed in, or a cancel.
 */
public interface RoamAddressCallBack {
    void confirm(String address);

    void cancel();
}
