package com.huawei.boqcal.Dialog;

/**
 * Told by the delete dialog, once it has deleted, to refresh the list it was opened from.
 */
public interface showInterface {
    void refeshList();
}
