/*
 * Dialog that takes a device code typed by hand and passes it to an optional listener. setMode
 * must be called before the dialog is created, because onCreate runs initViews once and lays out
 * the views for mode 0, serial-number entry with a PN+SN or SN-only choice, or for any other mode,
 * one MAC field. The OK button runs submit, which upper-cases the input and checks its length or
 * MAC form. On failure it shows a toast and the dialog stays open; on success it calls
 * onInputConfirmed and dismisses.
 */
package unnamed;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.libcommon.R;

import java.util.Locale;

public class ScanCodeInputDialog extends Dialog {
    /**
     * 0 selects serial-number entry and any other value MAC entry; read by initViews and submit
     * and passed back to the listener.
     */
    private int mode;
    /**
     * In MAC mode this field holds the MAC address rather than a part number.
     */
    private EditText pnInput;
    private EditText snInput;
    private TextView tipText;

    private TextView windowTips;
    private final Context context;
    private TextView pnLabel;
    private TextView snLabel;
    private LinearLayout relatedLayout;
    private OnInputListener listener;
    private RadioGroup modeGroup;
    private Button cancelButton;
    private Button okButton;

    // PN: Part Number, SN: Serial Number, MAC: MAC address

    public ScanCodeInputDialog(Context ctx, int style) {
        // The context is kept for toasts and hint strings.
        super(ctx, style);
        this.context = ctx;
    }

    private void submit() {
        // Returns before reading any input when RapidClickGuard reports a rapid click.
        if (RapidClickGuard.isRapidClickNoReset()) {
            return;
        }

        // Locale.US makes the upper-casing independent of the device locale. Nothing is trimmed,
        // so spaces count toward the lengths checked below.
        String sn = snInput.getText().toString().toUpperCase(Locale.US);
        String pn = pnInput.getText().toString().toUpperCase(Locale.US);

        if (mode == 0) {
            // SN input mode
            if (pnSnRadio.isChecked()) {
                // PN + SN mode
                if (sn.length() != 12) {
                    // SN must have 12 characters
                    Toast.makeText(context, context.getResources().getString(R.string.hint_input_sn_12), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Example: SN of 11 characters gives the 12-character toast; SN 12 with PN 10
                // gives the PN toast; SN 12 with PN 8 or 12 is submitted.
                if (pn.length() == 8 || pn.length() == 12) {
                    submitSnPn(sn, pn);
                } else {
                    // PN must have 8 or 12 characters
                    Toast.makeText(context, context.getResources().getString(R.string.hint_input_pn_8), Toast.LENGTH_SHORT).show();
                }
            } else {
                // SN-only mode
                if (sn.length() == 20) {
                    // SN-only input passes an empty string, not null, as the part number.
                    submitSnPn(sn, "");
                } else {
                    // SN must have 20 characters
                    Toast.makeText(context, context.getResources().getString(R.string.hint_input_sn_20), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // MAC input mode
            if (pn.isEmpty()) {
                // Only emptiness is checked here; submitMac checks the format.
                Toast.makeText(context, context.getResources().getString(R.string.wlan_reinput_mac), Toast.LENGTH_SHORT).show();
            } else {
                // The MAC comes from pnInput, whose hint is set to the MAC prompt in this mode.
                submitMac(pn);
            }
        }
    }

    /**
     * Assigned in both modes but read only when mode is 0; checked means PN+SN, unchecked means SN
     * only.
     */
    private RadioButton pnSnRadio;

    private void bindClicks() {
        cancelButton.setOnClickListener(view -> this.onCancelClick(view));
        okButton.setOnClickListener(view -> this.onOkClick(view));
    }

    private void initViews() {
        // Shown in mode 0 and hidden in MAC mode.
        this.relatedLayout = (LinearLayout) this.findViewById(R.id.ll_sn_related);

        this.pnInput = this.findViewById(R.id.et_pn);
        this.snInput = this.findViewById(R.id.et_sn);
        this.tipText = this.findViewById(R.id.tv_tip);
        this.windowTips = this.findViewById(R.id.window_tips);
        this.cancelButton = this.findViewById(R.id.btn_cancel);
        this.okButton = this.findViewById(R.id.btn_ok);
        this.modeGroup = (RadioGroup) this.findViewById(R.id.mode_group);
        this.pnSnRadio = (RadioButton) this.findViewById(R.id.rb_pn_sn);

        this.pnLabel = (TextView)this.findViewById(R.id.tv_pn);
        this.snLabel = (TextView)this.findViewById(R.id.tv_sn);
        // The layout depends on mode only here, so calling setMode after onCreate changes submit's
        // branch but not the views.
        if(this.mode == 0) {
            relatedLayout.setVisibility(View.VISIBLE);
            this.windowTips.setText(R.string.wlan_scan_input_sn_dialog);
            this.snLabel.setVisibility(View.VISIBLE);

            this.modeGroup.setVisibility(View.VISIBLE);
            this.pnInput.setVisibility(View.VISIBLE);
            this.tipText.setVisibility(View.VISIBLE);

            this.pnInput.setHint(ResourceUtil.getString(R.string.hint_input_pn_8, this.context));
            this.snInput.setHint(ResourceUtil.getString(R.string.hint_input_sn_12, this.context));
            // Checked before bindModeListener attaches the listener, so it does not fire; the
            // PN+SN hints are set directly above instead.
            this.pnSnRadio.setChecked(true);
            bindModeListener();
        } else {
            relatedLayout.setVisibility(View.GONE);
            this.windowTips.setText(R.string.wlan_scan_input_mac_dialog);

            this.pnLabel.setVisibility(View.GONE);
            // The tip text is cleared in MAC mode.
            this.tipText.setText("");
            this.pnInput.setHint(ResourceUtil.getString(R.string.wlan_input_mac, this.context));
        }

        this.bindClicks();
    }

    private void submitMac(String macInput) {
        String mac;
        // A MAC already in dashed form is passed on as typed, already upper-cased by submit.
        if (NetworkStrings.isDashedMac(macInput)) {
            OnInputListener listener = this.listener;
            if (listener != null) {
                listener.onInputConfirmed(macInput, "", this.mode);
            }
            this.dismiss();
        } else if (NetworkStrings.isBareMac(macInput)) {
            // The input needs at least 12 characters for these substrings to succeed. It is split
            // into six two-character groups joined by dashes, e.g. 001A2B3C4D5E becomes
            // 00-1A-2B-3C-4D-5E.
            mac = macInput.substring(0, 2) + "-" + macInput.substring(2, 4) + "-" + macInput.substring(4, 6) + "-" + macInput.substring(6, 8) + "-" + macInput.substring(8, 10) + "-" +
                    macInput.substring(10, 12);
            OnInputListener listener = this.listener;
            if (listener != null) {
                listener.onInputConfirmed(mac, "", this.mode);
            }
            this.dismiss();
        } else {
            Toast.makeText(this.context, this.context.getResources().getString(R.string.wlan_scan_device_mac_wrong_new), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dismisses even without a listener, in which case the input is dropped.
     */
    private void submitSnPn(String sn, String pn) {
        OnInputListener listener = this.listener;
        if (listener != null) {
            listener.onInputConfirmed(sn, pn, this.mode);
        }
        this.dismiss();
    }

    private void onCancelClick(View v) {
        // Cancel uses the same rapid-click check as submit.
        if (RapidClickGuard.isRapidClickNoReset()) {
            return;
        }
        dismiss();
    }

    private void onOkClick(View v) {
        submit();
    }

    private void bindModeListener() {
        this.modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching toggles the PN field and label and swaps the SN hint between the 12-
                // and 20-character prompts. Typed PN text is kept, but submit ignores it in
                // SN-only mode.
                if (checkedId == R.id.rb_pn_sn) {
                            pnInput.setVisibility(View.VISIBLE);
                            pnLabel.setVisibility(View.VISIBLE);
                            pnInput.setHint(ResourceUtil.getString(R.string.hint_input_pn_8, context));
                            snInput.setHint(ResourceUtil.getString(R.string.hint_input_sn_12, context));
                } else {
                            pnInput.setVisibility(View.GONE);
                            pnLabel.setVisibility(View.GONE);
                            snInput.setHint(ResourceUtil.getString(R.string.hint_input_sn_20, context));
                }
            }
        });
    }

    /**
     * Optional; without it the dialog still closes on valid input.
     */
    public void setListener(OnInputListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because window features must be requested before
        // content is added.
        this.requestWindowFeature(1);
        this.setContentView(R.layout.dialog_scancode_input);
        // Must follow setContentView, since it looks up views in that layout.
        this.initViews();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public interface OnInputListener {
        /**
         * code is the SN or the dashed MAC; partNumber is the PN, or empty for SN-only and MAC
         * input; mode echoes the dialog mode.
         */
        void onInputConfirmed(String code, String partNumber, int mode);
    }

}
