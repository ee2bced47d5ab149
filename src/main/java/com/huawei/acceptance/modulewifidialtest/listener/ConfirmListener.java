package com.huawei.acceptance.modulewifidialtest.listener;

/**
 * The two answers of a dial test confirmation dialog.
 */
public interface ConfirmListener {
    void onConfirm();

    void cancel();
}
