package com.huawei.acceptance.moduleoperation.localap.service;

/**
 * The screen a search view searches for: it gets the text to search for (empty for none) and is
 * told when the search is cleared.
 */
public interface EquipmentSelectListener {
    void onTextChanged(String text);

    void onClearClick();
}
