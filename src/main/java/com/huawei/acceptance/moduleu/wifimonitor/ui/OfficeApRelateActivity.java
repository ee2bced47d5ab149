/*
 * Edits five integer settings held in a scene's WifiMonitorTimes: the ApRelate time count and four
 * ping thresholds. onCreate takes the ScenesBean from the "scenesBean" extra, copies its values
 * into fields, shows them, and only then attaches input watchers. Each later edit updates its
 * field and recomputes validity flags, marking bad fields with an icon. Back navigation writes the
 * fields into the bean and returns it as the result only when every flag holds; otherwise it asks
 * whether to leave without saving. The title bar's more action reloads the defaults for the scene
 * type.
 */
package com.huawei.acceptance.moduleu.wifimonitor.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.model.wifimonitor.ScenesBean;
import com.huawei.acceptance.module.host.dialog.ConfirmDialog;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTimes;
import com.huawei.acceptance.util.AppInitHelper;
import com.huawei.acceptance.util.dialog.ConfirmCallback;
import com.huawei.acceptance.util.dialog.PromptDialog;
import com.huawei.wlanapp.commview.LastInputEditText;
import com.huawei.wlanapp.util.display.DensityUtil;
import com.huawei.wlanapp.util.input.InputListener;
import com.huawei.wlanapp.util.input.InputWatcher;
import com.huawei.wlanapp.util.number.LevelUtil;

/**
 * Description:AP关联时延
 */

public class OfficeApRelateActivity extends BaseActivity implements View.OnClickListener, InputListener {
    /**
     * Set to this activity in onCreate; used for dialogs and for the dp-to-pixel conversion of the
     * error icon.
     */
    private Context context;
    private Intent intent;
    /**
     * Created on the first invalid value by either validator, then shared by every field that
     * shows the error mark.
     */
    private Drawable notCompleteIcon;
    private TitleBar titleBar;
    private LastInputEditText signalNumEdit;
    private EditText pingMinEdit;
    private EditText pingExcellentEdit;
    private EditText pingGoodEdit;
    private EditText pingMaxEdit;
    /**
     * Working copies of the five settings. The edit texts update them, and saveAndFinish writes
     * them back into the bean.
     */
    private int signalNum;
    private int pingMin;
    private int pingExcellent;
    private int pingGood;
    private int pingMax;
    private ScenesBean scenesBean;
    /**
     * Flags start true because the loaded values are shown before any watcher exists, so they are
     * checked only once a field is edited.
     */
    private boolean signalValid = true;
    private boolean pingMinValid = true;
    private boolean pingExcellentValid = true;
    private boolean pingGoodValid = true;
    private boolean pingMaxValid = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_activity_office_ap_relate);
        context = this;
        // Order matters: views must exist before fillViews, and fillViews runs before
        // bindListeners so the initial setText calls fire no validation.
        initViews();
        loadScenesBean();
        fillViews();
        bindListeners();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleClickListener(getString(R.string.acceptance_ap_relate), this);
        titleBar.setMoreText(getString(R.string.acceptance_defaultvalue), this);

        TextView signalTitleView = (TextView) findViewById(R.id.tv_signal_num);
        signalTitleView.setText(getString(R.string.acceptance_setting_num));
        signalNumEdit = (LastInputEditText) findViewById(R.id.et_signal_num);
        signalNumEdit.setHint(getString(R.string.acceptance_customize_time_range));

        pingMinEdit = (EditText) findViewById(R.id.et_ping_min);
        pingExcellentEdit = (EditText) findViewById(R.id.et_ping_excellent);
        pingGoodEdit = (EditText) findViewById(R.id.et_ping_good);
        pingMaxEdit = (EditText) findViewById(R.id.et_ping_max);
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        signalNumEdit.addTextChangedListener(new InputWatcher(signalNumEdit, "", OfficeApRelateActivity.this));
        pingMinEdit.addTextChangedListener(new InputWatcher(pingMinEdit, "", OfficeApRelateActivity.this));
        pingGoodEdit.addTextChangedListener(new InputWatcher(pingGoodEdit, "", OfficeApRelateActivity.this));
        pingExcellentEdit.addTextChangedListener(new InputWatcher(pingExcellentEdit, "", OfficeApRelateActivity.this));
        pingMaxEdit.addTextChangedListener(new InputWatcher(pingMaxEdit, "", OfficeApRelateActivity.this));
    }

    /**
     * 加载场景数据
     */
    private void loadScenesBean() {
        intent = getIntent();
        // The caller must pass a ScenesBean with a non-null WifiMonitorTimes, or the getter chain
        // below throws a NullPointerException.
        scenesBean = (ScenesBean) intent.getSerializableExtra("scenesBean");
        signalNum = scenesBean.getWifiMonitorTimes().getApRelateTime();
        pingMin = scenesBean.getWifiMonitorTimes().getApRelateFull();
        pingExcellent = scenesBean.getWifiMonitorTimes().getApRelateExcellent();
        pingGood = scenesBean.getWifiMonitorTimes().getApRelateGood();
        pingMax = scenesBean.getWifiMonitorTimes().getApRelateZero();
    }

    /**
     * 显示数据到界面
     */
    private void fillViews() {
        signalNumEdit.setText(String.valueOf(signalNum));
        pingMinEdit.setText(String.valueOf(pingMin));
        pingExcellentEdit.setText(String.valueOf(pingExcellent));
        pingGoodEdit.setText(String.valueOf(pingGood));
        pingMaxEdit.setText(String.valueOf(pingMax));
        // The 0~15000 hint matches the validation bounds: pingMin may be 0 because its left bound
        // is -1, and pingMax may be 15000 because its right bound is 15001.
        pingMinEdit.setHint(0 + "~" + (15000));
        pingExcellentEdit.setHint(0 + "~" + (15000));
        pingGoodEdit.setHint(0 + "~" + (15000));
        pingMaxEdit.setHint(0 + "~" + (15000));
    }

    @Override
    public void onTextChanged(EditText editText, String text, String origin) {
        int id = editText.getId();
        if (id == R.id.et_signal_num) {
            // The count is checked as a closed range, so 1 and 1000 are both accepted.
            signalNum = LevelUtil.parseInt(origin);
            signalValid = validateInclusiveRange(signalNum, signalNumEdit, 1, 1000);
        } else if (id == R.id.et_ping_min || id == R.id.et_ping_excellent || id == R.id.et_ping_good
                || id == R.id.et_ping_max) {
            // All four threshold fields share one path, so editing any one of them revalidates the
            // whole chain.
            updatePingValue(id, LevelUtil.parseInt(origin));
        }
    }

    /**
     * 时延不同值的不同验证
     */
    private void updatePingValue(int id, int value) {
        if (id == R.id.et_ping_min) {
            pingMin = value;
        } else if (id == R.id.et_ping_excellent) {
            pingExcellent = value;
        } else if (id == R.id.et_ping_good) {
            pingGood = value;
        } else if (id == R.id.et_ping_max) {
            pingMax = value;
        }
        // Each bound is a neighbouring value, so all four are rechecked after every edit. With 50,
        // 100, 200, 1000 all are valid. Setting excellent to 250 makes it invalid (above good 200)
        // and also makes good invalid (200 is below its new left bound 250).
        pingMinValid = validateExclusiveRange(pingMin, pingMinEdit, -1, pingExcellent);
        pingExcellentValid = validateExclusiveRange(pingExcellent, pingExcellentEdit, pingMin, pingGood);
        pingGoodValid = validateExclusiveRange(pingGood, pingGoodEdit, pingExcellent, pingMax);
        pingMaxValid = validateExclusiveRange(pingMax, pingMaxEdit, pingGood, 15001);
    }

    /*
      * 验证参数是否超出边界，左开右开
      */
    private boolean validateExclusiveRange(int value, EditText editText, int left, int right) {
        boolean valid = false;
        // Equality counts as out of range, so the four thresholds must strictly increase. Min 100
        // with excellent 100 marks both fields invalid.
        if (value < left || value > right || value == left || value == right) {
            if (notCompleteIcon == null) {
                // setCompoundDrawables draws using the drawable's own bounds, so a 20dp square is
                // set once here before the icon is used.
                int iconSize = DensityUtil.dip2px(context, 20.0F);
                notCompleteIcon = getResources().getDrawable(R.mipmap.notcomplete);
                notCompleteIcon.setBounds(0, 0, iconSize, iconSize);
            }
            editText.setCompoundDrawables(null, null, notCompleteIcon, null);
        } else {
            editText.setCompoundDrawables(null, null, null, null);
            valid = true;
        }
        return valid;
    }

    /*
     * 验证参数是否超出边界，左闭右闭
     */
    private boolean validateInclusiveRange(int value, EditText editText, int left, int right) {
        boolean valid = false;
        // Closed range: a value equal to either bound passes.
        if (value < left || value > right) {
            if (notCompleteIcon == null) {
                int iconSize = DensityUtil.dip2px(context, 20.0F);
                notCompleteIcon = getResources().getDrawable(R.mipmap.notcomplete);
                notCompleteIcon.setBounds(0, 0, iconSize, iconSize);
            }
            editText.setCompoundDrawables(null, null, notCompleteIcon, null);
        } else {
            editText.setCompoundDrawables(null, null, null, null);
            valid = true;
        }
        return valid;
    }

    private void showResetDialog() {
        // Only the confirm button gets a listener here. Confirming dismisses the dialog, then
        // overwrites the fields with defaults.
        final ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.show();
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                reloadFromDefaults();
            }
        });
    }

    private void reloadFromDefaults() {
        // Defaults depend on the scene type. The flags are not reset here. fillViews now fires the
        // watchers bound in onCreate, so the new texts are validated again through onTextChanged.
        WifiMonitorTimes defaultTimes = AppInitHelper.getDefaultTimes(scenesBean.getType());
        signalNum = defaultTimes.getApRelateTime();
        pingMin = defaultTimes.getApRelateFull();
        pingExcellent = defaultTimes.getApRelateExcellent();
        pingGood = defaultTimes.getApRelateGood();
        pingMax = defaultTimes.getApRelateZero();
        fillViews();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the title acts as back, so it saves when everything is valid.
        if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.tv_more) {
            showResetDialog();
        }
    }

    @Override
    public void onBackPressed() {
        if (signalValid && pingMinValid && pingExcellentValid && pingGoodValid && pingMaxValid) {
            saveAndFinish();
        } else {
            // Confirm leaves without saving anything. Cancel does nothing, so the user stays on
            // the page to correct the marked fields.
            new PromptDialog(context, getString(R.string.acceptance_save_dialog_content), new ConfirmCallback() {
                @Override
                public void confirm(int code) {
                    finish();
                }

                @Override
                public void cancel(int code) {
                }
            }, 0xfc).show();
        }
    }

    /**
     * 保存并退出
     */
    private void saveAndFinish() {
        // The incoming bean's WifiMonitorTimes is updated in place and sent back as the
        // "scenesBean" extra with RESULT_OK.
        intent = new Intent();
        scenesBean.getWifiMonitorTimes().setApRelateTime(signalNum);
        scenesBean.getWifiMonitorTimes().setApRelateFull(pingMin);
        scenesBean.getWifiMonitorTimes().setApRelateExcellent(pingExcellent);
        scenesBean.getWifiMonitorTimes().setApRelateGood(pingGood);
        scenesBean.getWifiMonitorTimes().setApRelateZero(pingMax);
        intent.putExtra("scenesBean", scenesBean);
        setResult(RESULT_OK, intent);
        finish();
    }
}
