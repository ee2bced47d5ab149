package com.huawei.acceptance.util.listener;

/**
 * The action a list dialog asks its screen to take.
 */
public interface ListActionListener {
    void onAction();
}
