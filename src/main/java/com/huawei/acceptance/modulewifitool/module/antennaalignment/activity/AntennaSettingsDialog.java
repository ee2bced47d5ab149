/*
 * Lets the user edit an AntennaSettings object in a dialog. onCreate inflates the layout, looks up
 * the views, wires the click handlers and then fills the spinner and text fields from the current
 * settings. On confirm the input is checked, written back into that same settings object, the
 * dialog closes and the registered listener receives the object. Cancel only closes the dialog.
 * Invalid input shows a toast and leaves both the dialog and the settings unchanged.
 */
package com.huawei.acceptance.modulewifitool.module.antennaalignment.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.modulewifitool.R;

import java.util.HashMap;

import unnamed.AntennaSettings;
import unnamed.ExplainDialog;
import unnamed.SafeDialog;

public class AntennaSettingsDialog extends SafeDialog {
    private AntennaSettings settings;

    private Activity activity;

    /**
     * Maps each allowed interval value to its position in the spinner list, so a stored interval
     * can become a selection index, e.g. 15 maps to 2.
     */
    private HashMap<Integer, Integer> intervalMap = new HashMap<>();

    private Button sureButton;

    private Button cancelButton;

    private Spinner intervalSpinner;

    private EditText rssiStandardText;

    private EditText pingIntervalText;

    private EditText pingSizeText;

    private EditText pingTimesText;

    private TextView rssiExplainText;

    private OnSettingsSavedListener listener;

    public AntennaSettingsDialog(Activity context, AntennaSettings settings) {
        super(context, R.style.dialog);
        this.activity = context;
        this.settings = settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_antenna_settings);
        initViews();
        bindListeners();
        // Must run after initViews, because it writes into the views that initViews looks up.
        loadSettings();
    }

    /**
     * Checks the fields in order and stops at the first problem, showing that problem's toast on
     * the UI thread. The ping count only has to be non-empty.
     */
    private boolean validateInput() {
        String rssiStandard = rssiStandardText.getText().toString();
        String pingInterval = pingIntervalText.getText().toString();
        String pingSize = pingSizeText.getText().toString();
        String pingTimes = pingTimesText.getText().toString();

        if (TextUtils.isEmpty(rssiStandard) || TextUtils.isEmpty(pingInterval)
                || TextUtils.isEmpty(pingSize) || TextUtils.isEmpty(pingTimes)) {
            activity.runOnUiThread(this::showEmptyFieldToast);
            return false;
        }
        // A lone minus sign is rejected here before Integer.parseInt sees it. The accepted RSSI
        // range is -100 to 0 inclusive: -65 passes, while 5 and -101 fail.
        if ("-".equals(rssiStandard) || Integer.parseInt(rssiStandard) > 0
                || Integer.parseInt(rssiStandard) < -100) {
            activity.runOnUiThread(this::showRssiRangeToast);
            return false;
        }
        // Ping interval must lie between 500 and 10000 inclusive, so 500 passes and 499 fails.
        if (Integer.parseInt(pingInterval) > 10000 || Integer.parseInt(pingInterval) < 500) {
            activity.runOnUiThread(this::showPingIntervalToast);
            return false;
        }
        // Ping size must lie between 20 and 9600 inclusive.
        if (Integer.parseInt(pingSize) > 9600 || Integer.parseInt(pingSize) < 20) {
            activity.runOnUiThread(this::showPingSizeToast);
            return false;
        }
        return true;
    }

    private void loadSettings() {
        intervalMap.put(5, 0);
        intervalMap.put(10, 1);
        intervalMap.put(15, 2);
        intervalMap.put(20, 3);
        intervalMap.put(30, 4);
        intervalMap.put(60, 5);

        String[] intervalData = {"5", "10", "15", "20", "30", "60"};
        ArrayAdapter<String> intervalAdapter = new ArrayAdapter<>(
                activity,
                R.layout.spinner_item_antenna,
                intervalData
        );
        intervalAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        intervalSpinner.setAdapter(intervalAdapter);
        // The stored interval must be one of the six map keys (5 to 60) for the lookup to give an
        // index. The true argument animates the selection change.
        intervalSpinner.setSelection(intervalMap.get(settings.getInterval()), true);

        rssiStandardText.setText(String.valueOf(settings.getRssiStandard()));
        pingTimesText.setText(String.valueOf(settings.getPingTimes()));
        pingSizeText.setText(String.valueOf(settings.getPingSize()));
        pingIntervalText.setText(String.valueOf(settings.getPingInterval()));
    }

    private void bindListeners() {
        sureButton.setOnClickListener(this::onSureClick);
        cancelButton.setOnClickListener(this::onCancelClick);
        rssiExplainText.setOnClickListener(this::onExplainClick);
    }

    private void initViews() {
        sureButton = findViewById(R.id.btn_sure);
        cancelButton = findViewById(R.id.btn_cancel);
        intervalSpinner = findViewById(R.id.interval_spinner);
        rssiStandardText = findViewById(R.id.rssi_standard_text);
        pingIntervalText = findViewById(R.id.ping_interval_text);
        pingSizeText = findViewById(R.id.ping_size_text);
        pingTimesText = findViewById(R.id.ping_times_text);
        rssiExplainText = findViewById(R.id.rssi_standard_explain);
    }

    private void showEmptyFieldToast() {
        Toast.makeText(
                activity,
                activity.getResources().getString(R.string.antenna_align_para_alret0),
                Toast.LENGTH_SHORT
        ).show();
    }

    private void showRssiRangeToast() {
        Toast.makeText(
                activity,
                activity.getResources().getString(R.string.antenna_align_para_alret1),
                Toast.LENGTH_SHORT
        ).show();
    }

    private void showPingIntervalToast() {
        Toast.makeText(
                activity,
                activity.getResources().getString(R.string.antenna_align_para_alret2),
                Toast.LENGTH_SHORT
        ).show();
    }

    private void showPingSizeToast() {
        Toast.makeText(
                activity,
                activity.getResources().getString(R.string.antenna_align_para_alret3),
                Toast.LENGTH_SHORT
        ).show();
    }

    private void onSureClick(View view) {
        if (!validateInput()) {
            return;
        }
        settings.setRssiStandard(Integer.parseInt(rssiStandardText.getText().toString()));
        // The interval is parsed from the selected spinner string, e.g. "30" becomes 30, so it is
        // always one of the listed values.
        settings.setInterval(Integer.parseInt(intervalSpinner.getSelectedItem().toString()));
        settings.setPingTimes(Integer.parseInt(pingTimesText.getText().toString()));
        settings.setPingSize(Integer.parseInt(pingSizeText.getText().toString()));
        settings.setPingInterval(Integer.parseInt(pingIntervalText.getText().toString()));
        // The dialog is dismissed first and the listener is called afterwards.
        // setOnSettingsSavedListener must have been called before the user confirms.
        dismiss();
        listener.onSettingsSaved(settings);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onExplainClick(View view) {
        // Uses the dialog style from the operation module's resources, not this module's.
        ExplainDialog explainDialog = new ExplainDialog(activity, com.huawei.acceptance.moduleoperation.R.style.dialog);
        explainDialog.setMessage(activity.getResources().getString(R.string.antenna_align_settings_alert));
        explainDialog.show();
    }

    public void setOnSettingsSavedListener(OnSettingsSavedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the same settings instance the dialog was constructed with, after its fields have
     * been overwritten.
     */
    interface OnSettingsSavedListener {
        void onSettingsSaved(AntennaSettings settings);
    }
}
