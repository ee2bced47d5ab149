/*
 * Shows an input dialog filled in with the current VLAN text. On confirm it accepts the trimmed
 * text only if it matches the pattern and every id in it lies in 1..4094; otherwise it shows a
 * toast and stays open. Subclasses pass their own hint and pattern through the package-private
 * constructor, as DefaultVlanDialog does for a single id.
 */
package com.huawei.acceptance.modulestation.tenant.view.activity;

import android.content.Context;
import android.widget.EditText;

import com.huawei.acceptance.modulestation.R;

import java.util.regex.Pattern;

import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import unnamed.ToastUtil2;

/**
 * Asks for the VLANs a trunk port lets pass: VLAN ids from 1 to 4094 and ranges of them,
 * separated by commas (e.g. "1,10-20"). The callback gets the text once it is valid.
 */
public class AllowPassVlanDialog extends ConfirmDialog {
    /**
     * Allows at most four digits per id, which keeps parseInt in inRange from overflowing.
     */
    private static final Pattern VLANS = Pattern.compile("^\\d{1,4}(-\\d{1,4})?(,\\d{1,4}(-\\d{1,4})?)*$");

    public AllowPassVlanDialog(Context context, AllowPassVlanCallback callback, String vlans) {
        this(context, callback, vlans, R.string.allow_pass_vlan_hint, VLANS);
    }

    AllowPassVlanDialog(Context context, AllowPassVlanCallback callback, String vlans, int hint, Pattern valid) {
        super(context, R.layout.dialog_vlan_input);
        EditText input = (EditText) findChildView(R.id.et_vlan);
        input.setText(vlans);
        input.setHint(hint);
        setCallback(new ConfirmCallback() {
            @Override
            public void onConfirm() {
                String text = input.getText().toString().trim();
                // The pattern test runs first, so inRange only parses text made of digits, commas
                // and dashes; e.g. "1,10-20" passes, while "0" and "4095" fail the range check.
                if (valid.matcher(text).matches() && inRange(text)) {
                    dismiss();
                    callback.onResult(text);
                } else {
                    ToastUtil2.getInstance().showToast(context, R.string.vlan_invalid);
                }
            }
        });
    }

    private static boolean inRange(String text) {
        for (String id : text.split("[,-]")) {
            int vlan = Integer.parseInt(id);
            if (vlan < 1 || vlan > 4094) {
                return false;
            }
        }
        return true;
    }

    /**
     * The VLANs entered.
     */
    public interface AllowPassVlanCallback {
        void onResult(String message);
    }
}
