package com.huawei.acceptance.modulewifidialtest.listener;

/**
 * The answers of the dial test's text input dialog: the text entered, or cancel.
 */
public interface WebsiteInputListener {
    void onConfirm(String text);

    void onCancel();
}
