package com.huawei.acceptance.moduleoperation.localap.service;

/**
 * What a search input field reports: its text as typed, a tap on its clear icon and a tap on its
 * search button. Gaining focus is reported too, for listeners that care.
 */
public interface InputListener {
    void onTextChanged(CharSequence text);

    void onClearClick();

    void onSearchClick();

    default void onFocusGained() {
    }
}
