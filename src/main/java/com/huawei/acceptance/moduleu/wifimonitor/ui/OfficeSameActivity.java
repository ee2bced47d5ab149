/*
 * Edits one scene's same-frequency and adjacent-frequency settings: for each, a count from 0 to 10
 * and four strictly rising signal thresholds between -90 and -20. onCreate reads the ScenesBean
 * passed under the "scenesBean" extra, copies its WifiMonitorTimes values into fields, shows them
 * and only then attaches the watchers. Each group has its own InputListener, which parses the
 * text, stores it and reruns that group's checks, setting per-field valid flags and warning icons.
 * Leaving saves into the bean and returns it with RESULT_OK when all ten flags hold; otherwise it
 * asks before quitting without a result.
 */
package com.huawei.acceptance.moduleu.wifimonitor.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.model.wifimonitor.ScenesBean;
import com.huawei.acceptance.module.host.dialog.ConfirmDialog;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTimes;
import com.huawei.acceptance.util.dialog.ConfirmCallback;
import com.huawei.acceptance.util.dialog.PromptDialog;
import com.huawei.acceptance.util.AppInitHelper;
import com.huawei.wlanapp.commview.LastInputEditText;
import com.huawei.wlanapp.util.display.DensityUtil;
import com.huawei.wlanapp.util.input.InputListener;
import com.huawei.wlanapp.util.input.InputWatcher;
import com.huawei.wlanapp.util.level.LevelUtil;

/**
 * Handles only the title-bar clicks itself; text changes go to the two inner listeners built in
 * bindListeners.
 */
public class OfficeSameActivity extends BaseActivity implements View.OnClickListener {

    private Context context;

    private TitleBar titleBar;

    private Intent intent;

    private ScenesBean scenesBean;

    private LastInputEditText signalNumEdit;

    private LastInputEditText adjNumEdit;

    private EditText signalMinEdit;

    private EditText signalGoodEdit;

    private EditText signalExcellentEdit;

    private EditText signalMaxEdit;

    private EditText adjMinEdit;

    private EditText adjGoodEdit;

    private EditText adjExcellentEdit;

    private EditText adjMaxEdit;

    /**
     * Warning icon shared by both check methods and created on the first failure. Its bounds are
     * set once because setCompoundDrawables uses them.
     */
    private Drawable notCompleteIcon;

    private int signalNum;

    private int adjNum;

    /**
     * Same-frequency thresholds, which the checks keep as -90 <= signalMin < signalExcellent <
     * signalGood < signalMax <= -20.
     */
    private int signalMin;

    private int signalExcellent;

    private int signalGood;

    private int signalMax;

    /**
     * Adjacent-frequency thresholds, held to the same rule as the signal set.
     */
    private int adjMin;

    private int adjExcellent;

    private int adjGood;

    private int adjMax;

    /**
     * Each flag starts true, so loaded values count as valid until edited; onBackPressed requires
     * all ten.
     */
    private boolean signalNumValid = true;

    private boolean adjNumValid = true;

    private boolean signalMinValid = true;

    private boolean signalGoodValid = true;

    private boolean signalMaxValid = true;

    private boolean signalExcellentValid = true;

    private boolean adjMinValid = true;

    private boolean adjGoodValid = true;

    private boolean adjMaxValid = true;

    private boolean adjExcellentValid = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_activity_office_same_adjance);
        context = this;
        initViews();
        loadScenes();
        fillFields();
        // The watchers come last, so filling the boxes from the loaded bean runs neither the
        // checks nor the sign flip.
        bindListeners();
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleClickListener(getString(R.string.acceptance_wifi_inter), this);
        titleBar.setMoreText(getString(R.string.acceptance_defaultvalue), this);
        signalNumEdit = (LastInputEditText) findViewById(R.id.et_signal_num);
        // Both threshold groups reuse one layout, so their boxes share ids; each box is found
        // inside its own container rather than by searching the whole screen.
        LinearLayout signalLayout = (LinearLayout) findViewById(R.id.ll_standard_values);
        signalMinEdit = (EditText) signalLayout.findViewById(R.id.et_ping_min);
        signalExcellentEdit = (EditText) signalLayout.findViewById(R.id.et_ping_excellent);
        signalGoodEdit = (EditText) signalLayout.findViewById(R.id.et_ping_good);
        signalMaxEdit = (EditText) signalLayout.findViewById(R.id.et_ping_max);

        adjNumEdit = (LastInputEditText) findViewById(R.id.et_adj_num);
        LinearLayout adjLayout = (LinearLayout) findViewById(R.id.ll_adj_standard_values);
        adjMinEdit = (EditText) adjLayout.findViewById(R.id.et_ping_min);
        adjExcellentEdit = (EditText) adjLayout.findViewById(R.id.et_ping_excellent);
        adjGoodEdit = (EditText) adjLayout.findViewById(R.id.et_ping_good);
        adjMaxEdit = (EditText) adjLayout.findViewById(R.id.et_ping_max);
    }

    private void bindListeners() {
        // A separate listener per group is needed because both groups' boxes carry the same ids,
        // so an id alone cannot say which group changed. Each listener is attached only to its own
        // group's boxes.
        InputListener signalTextListener = new InputListener() {
            @Override
            public void onInputChanged(EditText et, String oldStr, String newStr) {
                int id = et.getId();
                if (id == R.id.et_signal_num) {
                    signalNum = LevelUtil.parseInt(newStr);
                    // checkAdjRange keeps both bounds, so counts 0 through 10 pass and 11 fails.
                    signalNumValid = checkAdjRange(signalNum, signalNumEdit, 0, 10);
                } else if (id == signalMinEdit.getId() || id == signalExcellentEdit.getId() || id == signalMaxEdit.getId() || id == signalGoodEdit.getId()) {
                    int value = LevelUtil.parseInt(newStr);
                    updateSignalValue(id, value);
                }
            }
        };
        signalNumEdit.addTextChangedListener(new InputWatcher(signalNumEdit, "", signalTextListener));
        signalMinEdit.addTextChangedListener(new InputWatcher(signalMinEdit, "", signalTextListener));
        signalGoodEdit.addTextChangedListener(new InputWatcher(signalGoodEdit, "", signalTextListener));
        signalExcellentEdit.addTextChangedListener(new InputWatcher(signalExcellentEdit, "", signalTextListener));
        signalMaxEdit.addTextChangedListener(new InputWatcher(signalMaxEdit, "", signalTextListener));

        InputListener adjTextListener = new InputListener() {
            @Override
            public void onInputChanged(EditText et, String oldStr, String newStr) {
                int id = et.getId();
                if (id == R.id.et_signal_num) {
                    signalNum = LevelUtil.parseInt(newStr);
                    signalNumValid = checkAdjRange(signalNum, signalNumEdit, 0, 10);
                } else if(id == R.id.et_adj_num) {
                    adjNum = LevelUtil.parseInt(newStr);
                    // The adjacent count uses the same inclusive range from 0 to 10.
                    adjNumValid = checkAdjRange(adjNum, adjNumEdit, 0, 10);
                } else if (id == adjMinEdit.getId() || id == adjExcellentEdit.getId() || id == adjMaxEdit.getId() || id == adjGoodEdit.getId()) {
                    int value = LevelUtil.parseInt(newStr);
                    updateAdjValue(id, value);
                }
            }
        };
        adjNumEdit.addTextChangedListener(new InputWatcher(adjNumEdit, "", adjTextListener));
        adjMinEdit.addTextChangedListener(new InputWatcher(adjMinEdit, "", adjTextListener));
        adjGoodEdit.addTextChangedListener(new InputWatcher(adjGoodEdit, "", adjTextListener));
        adjExcellentEdit.addTextChangedListener(new InputWatcher(adjExcellentEdit, "", adjTextListener));
        adjMaxEdit.addTextChangedListener(new InputWatcher(adjMaxEdit, "", adjTextListener));
    }

    private void loadScenes() {
        intent = getIntent();
        // The caller must supply a ScenesBean under this key; saveAndFinish later writes back into
        // this object.
        scenesBean = (ScenesBean) intent.getSerializableExtra("scenesBean");

        signalNum = scenesBean.getWifiMonitorTimes().getSameFrequencyCount();
        signalMin = scenesBean.getWifiMonitorTimes().getSameFrequencyFull();
        signalExcellent = scenesBean.getWifiMonitorTimes().getSameFrequencyExcellent();
        signalGood = scenesBean.getWifiMonitorTimes().getSameFrequencyGood();
        signalMax = scenesBean.getWifiMonitorTimes().getSameFrequencyZero();


        adjNum = scenesBean.getWifiMonitorTimes().getAdjacentFrequencyCount();
        adjMin = scenesBean.getWifiMonitorTimes().getAdjacentFrequencyFull();
        adjExcellent = scenesBean.getWifiMonitorTimes().getAdjacentFrequencyExcellent();
        adjGood = scenesBean.getWifiMonitorTimes().getAdjacentFrequencyGood();
        adjMax = scenesBean.getWifiMonitorTimes().getAdjacentFrequencyZero();
    }

    private void fillFields() {
        signalNumEdit.setText(String.valueOf(signalNum));
        signalMinEdit.setText(String.valueOf(signalMin));
        signalExcellentEdit.setText(String.valueOf(signalExcellent));
        signalGoodEdit.setText(String.valueOf(signalGood));
        signalMaxEdit.setText(String.valueOf(signalMax));
        // The hints show the outer range that updateSignalValue enforces.
        signalMinEdit.setHint("-90~-20");
        signalExcellentEdit.setHint("-90~-20");
        signalGoodEdit.setHint("-90~-20");
        signalMaxEdit.setHint("-90~-20");

        adjNumEdit.setText(String.valueOf(adjNum));
        adjMinEdit.setText(String.valueOf(adjMin));
        adjExcellentEdit.setText(String.valueOf(adjExcellent));
        adjGoodEdit.setText(String.valueOf(adjGood));
        adjMaxEdit.setText(String.valueOf(adjMax));
        adjMinEdit.setHint("-90~-20");
        adjExcellentEdit.setHint("-90~-20");
        adjGoodEdit.setHint("-90~-20");
        adjMaxEdit.setHint("-90~-20");
    }

    private void updateSignalValue(int id, int value) {
        if (id == signalMinEdit.getId()) {
            signalMin = value;
        } else if (id == signalExcellentEdit.getId()) {
            signalExcellent = value;
        } else if (id == signalGoodEdit.getId()) {
            signalGood = value;
        } else if (id == signalMaxEdit.getId()) {
            signalMax = value;
        }

        // Passing -90 - 1 lets signalMin be -90, and -20 + 1 lets signalMax be -20, since
        // checkSignalRange rejects its bounds. All four are rechecked because each bound is a
        // neighbour: -80, -70, -60, -50 all pass, but setting good to -75 fails good (below
        // excellent -70) and excellent (not below good -75).
        signalMinValid = checkSignalRange(signalMin, signalMinEdit, -90 - 1, signalExcellent);
        signalExcellentValid = checkSignalRange(signalExcellent, signalExcellentEdit, signalMin, signalGood);
        signalGoodValid = checkSignalRange(signalGood, signalGoodEdit, signalExcellent, signalMax);
        signalMaxValid = checkSignalRange(signalMax, signalMaxEdit, signalGood, -20 + 1);
    }

    private void updateAdjValue(int id, int value) {
        if (id == adjMinEdit.getId()) {
            adjMin = value;
        } else if (id == adjExcellentEdit.getId()) {
            adjExcellent = value;
        } else if (id == adjGoodEdit.getId()) {
            adjGood = value;
        } else if (id == adjMaxEdit.getId()) {
            adjMax = value;
        }

        // Uses the same chain and outer bounds as the signal set.
        adjMinValid = checkSignalRange(adjMin, adjMinEdit, -90 - 1, adjExcellent);
        adjExcellentValid = checkSignalRange(adjExcellent, adjExcellentEdit, adjMin, adjGood);
        adjGoodValid = checkSignalRange(adjGood, adjGoodEdit, adjExcellent, adjMax);
        adjMaxValid = checkSignalRange(adjMax, adjMaxEdit, adjGood, -20 + 1);
    }
    /**
     * Returns true only when min < value < max, and shows the not-complete icon otherwise. A
     * positive entry is rewritten as its negative, so 65 becomes -65, and this call returns the
     * result of checking the negated value.
     */
    private boolean checkSignalRange(int value, EditText editText, int min, int max) {
        // Starts false; only the in-range branch or the recursive result turns it true.
        boolean valid = false;

        if (value > 0) {
            // signal values are negative, so a positive entry is flipped to its negative
            editText.setText(Integer.toString(value*-1));
            // Puts the cursor after the rewritten text so typing continues at the end.
            editText.setSelection(editText.getText().toString().trim().length());
            // The negated value is below zero, so the recursive call takes one of the other
            // branches and goes no deeper.
            valid = checkSignalRange(value * -1, editText, min, max);
        } else if (value < min || value > max || value == min || value == max) {
            if (notCompleteIcon == null) {
                notCompleteIcon = getResources().getDrawable(R.mipmap.notcomplete);
                int size = DensityUtil.dip2px(context, 20.0F);
                notCompleteIcon.setBounds(0, 0, size, size);
            }
            editText.setCompoundDrawables(null, null, notCompleteIcon, null);
        } else {
            editText.setCompoundDrawables(null, null, null, null);
            valid = true;
        }

        return valid;
    }
    /**
     * Inclusive check, unlike checkSignalRange: a value equal to min or max passes. It sets or
     * clears the shared warning icon the same way.
     */
    private boolean checkAdjRange(int value, EditText editText, int min, int max) {
        boolean valid = true;
        if (value < min || value > max) {
            valid = false;
            if (notCompleteIcon == null) {
                int size = DensityUtil.dip2px(context, 20.0F);
                notCompleteIcon= getResources().getDrawable(R.mipmap.notcomplete);
                notCompleteIcon.setBounds(0, 0, size, size);
            }
            editText.setCompoundDrawables(null, null, notCompleteIcon, null);
        } else {
            editText.setCompoundDrawables(null, null, null, null);
        }
        return valid;
    }

    private void showReloadDialog() {
        // The reload runs only from the confirm button, which dismisses the dialog first.
        ConfirmDialog cd = new ConfirmDialog(context);
        cd.show();
        cd.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cd.dismiss();
                reloadScenes();
            }
        });
    }

    private void reloadScenes() {
        // The defaults are chosen by the type of the scene being edited.
        WifiMonitorTimes bean = AppInitHelper.getDefaultTimes(scenesBean.getType());

        signalNum = bean.getSameFrequencyCount();
        signalMin = bean.getSameFrequencyFull();
        signalExcellent = bean.getSameFrequencyExcellent();
        signalGood = bean.getSameFrequencyGood();
        signalMax = bean.getSameFrequencyZero();

        adjNum = bean.getAdjacentFrequencyCount();
        adjMin = bean.getAdjacentFrequencyFull();
        adjExcellent = bean.getAdjacentFrequencyExcellent();
        adjGood = bean.getAdjacentFrequencyGood();
        adjMax = bean.getAdjacentFrequencyZero();

        // Rewrites every box with the defaults just loaded.
        fillFields();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_title) {
            // The title acts as back and passes through the same validity gate.
            onBackPressed();
        } else if (id == R.id.tv_more) {
            showReloadDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // Both groups must be valid, so any flagged box blocks saving.
        if (signalNumValid && signalMinValid && signalExcellentValid && signalGoodValid && signalMaxValid
                && adjNumValid && adjMinValid && adjExcellentValid && adjGoodValid && adjMaxValid) {
            saveAndFinish();
        } else {
            // Confirming finishes with no result, dropping the edits; cancelling keeps the screen
            // open.
            new PromptDialog(context, getString(R.string.acceptance_save_dialog_content), new ConfirmCallback() {
                @Override
                public void confirm(int position) {
                    finish();
                }

                @Override
                public void cancel(int position) {
                }
            }, 252).show();
        }
    }

    private void saveAndFinish() {
        // The bean read in loadScenes gets the edited values and is returned as the result extra
        // with RESULT_OK.
        intent = new Intent();
        scenesBean.getWifiMonitorTimes().setSameFrequencyCount(signalNum);
        scenesBean.getWifiMonitorTimes().setSameFrequencyFull(signalMin);
        scenesBean.getWifiMonitorTimes().setSameFrequencyExcellent(signalExcellent);
        scenesBean.getWifiMonitorTimes().setSameFrequencyGood(signalGood);
        scenesBean.getWifiMonitorTimes().setSameFrequencyZero(signalMax);
        scenesBean.getWifiMonitorTimes().setAdjacentFrequencyCount(adjNum);
        scenesBean.getWifiMonitorTimes().setAdjacentFrequencyFull(adjMin);
        scenesBean.getWifiMonitorTimes().setAdjacentFrequencyExcellent(adjExcellent);
        scenesBean.getWifiMonitorTimes().setAdjacentFrequencyGood(adjGood);
        scenesBean.getWifiMonitorTimes().setAdjacentFrequencyZero(adjMax);
        intent.putExtra("scenesBean", scenesBean);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
