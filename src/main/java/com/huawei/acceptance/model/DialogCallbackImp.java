package com.huawei.acceptance.model;

/**
 * Told what a dialog of the older screens settled on.
 */
public interface DialogCallbackImp {
    void setString(String confirm);
}
