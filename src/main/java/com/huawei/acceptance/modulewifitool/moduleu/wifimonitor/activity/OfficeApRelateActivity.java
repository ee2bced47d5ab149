/*
 * Edits the AP association settings of a scene's WifiMonitorTimes: one count and four thresholds
 * that must rise strictly in the order full, excellent, good, zero. onCreate binds the views,
 * copies values from the "scenesBean" extra into fields and writes them into the edit boxes. Text
 * watchers are attached only afterwards, so that first fill does not pass through them. Each later
 * edit parses the new text into its field and updates a validity flag. Back press writes the
 * fields into the scene and returns it with RESULT_OK only when all five flags hold; otherwise a
 * dialog asks whether to leave without saving. The title bar's right text restores the defaults
 * for the scene's type.
 */
package com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.ScenesBean;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTimes;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.LastInputEditText;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.contants.commonenum.SceneTypeEnum;

import unnamed.ConfirmDialog2;
import unnamed.ConfirmCancelListener;
import unnamed.EditTextWatcher;
import unnamed.NumberParser;
import unnamed.SaveSettingsDialog;
import unnamed.SceneConfigUtil;
import unnamed.TextChangeListener;

/**
 * OfficeApRelate Activity.
 */
public class OfficeApRelateActivity extends BaseActivity
        implements TextChangeListener, View.OnClickListener {

    private TitleBar titleBar;

    private LastInputEditText signalNumEdit;

    private EditText pingMinEdit;

    private EditText pingExcellentEdit;

    private EditText pingGoodEdit;

    private EditText pingMaxEdit;

    /**
     * Count shown in the signal box; accepted range is 1 to 1000 inclusive.
     */
    private int apRelateTime;

    /**
     * The four thresholds below must satisfy -1 < full < excellent < good < zero < 15001.
     */
    private int apRelateFull;

    private int apRelateExcellent;

    private int apRelateGood;

    private int apRelateZero;

    private Intent resultIntent;

    private ScenesBean scene;

    /**
     * All flags start true, so values loaded from the scene are not checked until a box is edited.
     */
    private boolean signalNumValid = true;

    private boolean minValid = true;

    private boolean excellentValid = true;

    private boolean goodValid = true;

    private boolean maxValid = true;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_activity_office_ap_relate);
        context = this;
        initView();
        initData();
        init();
        addTextWatchers();
    }

    private void addTextWatchers() {
        signalNumEdit.addTextChangedListener(new EditTextWatcher(signalNumEdit, "", this));
        pingMinEdit.addTextChangedListener(new EditTextWatcher(pingMinEdit, "", this));
        pingGoodEdit.addTextChangedListener(new EditTextWatcher(pingGoodEdit, "", this));
        pingExcellentEdit.addTextChangedListener(new EditTextWatcher(pingExcellentEdit, "", this));
        pingMaxEdit.addTextChangedListener(new EditTextWatcher(pingMaxEdit, "", this));
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleWithBack(getString(R.string.acceptance_ap_relate), this);
        titleBar.setRightText(getString(R.string.acceptance_defaultvalue), this);

        TextView signalNumTitle = (TextView) findViewById(R.id.tv_signal_num);
        signalNumTitle.setText(getString(R.string.acceptance_setting_num));
        signalNumEdit = (LastInputEditText) findViewById(R.id.et_signal_num);
        signalNumEdit.setHint(getString(R.string.acceptance_customize_time_range));

        pingMinEdit = (EditText) findViewById(R.id.et_ping_min);
        pingExcellentEdit = (EditText) findViewById(R.id.et_ping_excellent);
        pingGoodEdit = (EditText) findViewById(R.id.et_ping_good);
        pingMaxEdit = (EditText) findViewById(R.id.et_ping_max);

    }

    private void initData() {
        scene = (ScenesBean) getIntent().getSerializableExtra("scenesBean");
        // Without a scene the fields stay 0 and every box shows "0"; saving then just finishes.
        if (scene == null) {
            return;
        }
        apRelateTime = scene.getWifiMonitorTimes().getApRelateTime();
        apRelateFull = scene.getWifiMonitorTimes().getApRelateFull();
        apRelateExcellent = scene.getWifiMonitorTimes().getApRelateExcellent();
        apRelateGood = scene.getWifiMonitorTimes().getApRelateGood();
        apRelateZero = scene.getWifiMonitorTimes().getApRelateZero();

    }

    private void init() {
        signalNumEdit.setText(String.valueOf(apRelateTime));
        pingMinEdit.setText(String.valueOf(apRelateFull));
        pingExcellentEdit.setText(String.valueOf(apRelateExcellent));
        pingGoodEdit.setText(String.valueOf(apRelateGood));
        pingMaxEdit.setText(String.valueOf(apRelateZero));
        // The hints match the 0 to 15000 range enforced by the strict checks in updateTimeValue.
        pingMinEdit.setHint("0~15000");
        pingExcellentEdit.setHint("0~15000");
        pingGoodEdit.setHint("0~15000");
        pingMaxEdit.setHint("0~15000");
    }

    private void saveResult() {
        // Without a scene the screen closes with no result set.
        if (scene == null) {
            finish();
            return;
        }

        resultIntent = new Intent();
        // Fields are copied back into the scene object only here, so edits and restored defaults
        // are not kept until this point.
        scene.getWifiMonitorTimes().setApRelateTime(apRelateTime);
        scene.getWifiMonitorTimes().setApRelateFull(apRelateFull);
        scene.getWifiMonitorTimes().setApRelateExcellent(apRelateExcellent);
        scene.getWifiMonitorTimes().setApRelateGood(apRelateGood);
        scene.getWifiMonitorTimes().setApRelateZero(apRelateZero);

        resultIntent.putExtra("scenesBean", scene);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Any box in an invalid state blocks saving and routes to the confirm dialog.
        if (signalNumValid && minValid && excellentValid && goodValid && maxValid) {
            saveResult();
        } else {
            // Confirming closes the screen without saving anything; cancelling keeps the user on
            // the screen.
            ConfirmDialog2 dialog = new ConfirmDialog2(
                    context,
                    getString(R.string.acceptance_save_dialog_content),
                    new ConfirmCancelListener() {
                        @Override
                        public void confirm(int which) {
                            OfficeApRelateActivity.this.finish();
                        }

                        @Override
                        public void cancel(int which) {
                        }
                    }, 252);
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title) {
            onBackPressed();
        } else if (v.getId() == R.id.right_text) {
            showApplyDialog();
        }
    }

    private void showApplyDialog() {
        SaveSettingsDialog dialog = new SaveSettingsDialog(this.context);
        dialog.show();
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Restores defaults and rewrites the boxes; this text goes through the watchers
                // attached earlier.
                loadTimesFromScene();
            }
        });
    }

    private void loadTimesFromScene() {
        if (scene != null) {
            // Defaults come from the scene's type, not from the values the screen started with.
            WifiMonitorTimes times = SceneTypeEnum.getWifiMonitorTimesByType(
                    scene.getType());
            apRelateTime = times.getApRelateTime();
            apRelateFull = times.getApRelateFull();
            apRelateExcellent = times.getApRelateExcellent();
            apRelateGood = times.getApRelateGood();
            apRelateZero = times.getApRelateZero();
            init();
        }

    }

    @Override
    public void onTextChange(EditText editText, String input1, String input2) {
        int editId = editText.getId();
        // Any of the four threshold boxes goes to updateTimeValue; only the signal count box is
        // checked against its own fixed range.
        if (editId != R.id.et_ping_min && editId != R.id.et_ping_excellent && editId != R.id.et_ping_good
                && editId != R.id.et_ping_max) {
            if (editId == R.id.et_signal_num) {
                apRelateTime = NumberParser.parseInt(input2);
                signalNumValid =
                        validateRange(apRelateTime, signalNumEdit, 1, 1000);
            }
        } else {
            updateTimeValue(editId, NumberParser.parseInt(input2));
        }
    }

    private void updateTimeValue(int editId, int value) {
        if (editId == R.id.et_ping_excellent) {
            this.apRelateExcellent = value;
        } else if (editId == R.id.et_ping_min) {
            this.apRelateFull = value;
        } else if (editId == R.id.et_ping_max) {
            this.apRelateZero = value;
        } else if (editId == R.id.et_ping_good) {
            this.apRelateGood = value;
        }
        // All four thresholds are rechecked after any change, because each one's bounds are its
        // neighbours. With 100, 200, 300 and 400 all pass; changing excellent to 100 marks both
        // full and excellent invalid, since equal values fail the strict check.
        minValid = validateRangeStrict(apRelateFull, pingMinEdit,
                -1,
                apRelateExcellent);
        excellentValid = validateRangeStrict(apRelateExcellent,
                pingExcellentEdit,
                apRelateFull,
                apRelateGood);

        goodValid = validateRangeStrict(apRelateGood,
                pingGoodEdit,
                apRelateExcellent,
                apRelateZero);
        // An upper bound of 15001 with a strict check caps the zero threshold at 15000.
        maxValid = validateRangeStrict(apRelateZero,
                pingMaxEdit, apRelateGood, 15001);
    }

    /**
     * Inclusive range check; the helper's result is stored by callers as that box's validity flag.
     */
    private boolean validateRange(int value, EditText editText, int mn, int mx) {
        boolean err = value < mn || value > mx;
        return SceneConfigUtil.updateEditTextIcon(context, err, editText);
    }

    private boolean validateRangeStrict(int value, EditText editText, int mn, int mx) {
        // Exclusive check: equality with either bound is an error, so bounds 100 and 300 accept
        // only 101 to 299.
        boolean err = value < mn || value > mx || value == mn || value == mx;
        return SceneConfigUtil.updateEditTextIcon(context, err, editText);
    }
}
