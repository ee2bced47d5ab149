package com.huawei.acceptance.moduleoperation.opening.service;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an address field to what it may hold. A mask field holds one octet: digits only, at most
 * 255. Any other (IP, DNS, VLAN) field holds digits and dots only; other characters typed are
 * dropped.
 */
public class InputWatcher implements TextWatcher {
    private static final int MAX_OCTET = 255;

    private final EditText editText;

    private final boolean isMask;

    public InputWatcher(EditText editText, boolean isMask) {
        this.editText = editText;
        this.isMask = isMask;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String kept = text.replaceAll(isMask ? "[^0-9]" : "[^0-9.]", "");
        if (isMask && !kept.isEmpty() && (kept.length() > 3 || Integer.parseInt(kept) > MAX_OCTET)) {
            kept = kept.substring(0, kept.length() - 1);
        }
        if (!kept.equals(text)) {
            editText.setText(kept);
            editText.setSelection(kept.length());
        }
    }
}
