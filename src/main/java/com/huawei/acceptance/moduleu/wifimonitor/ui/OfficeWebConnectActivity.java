/*
 * Edits the web-connectivity test settings of one scene: a test count, up to three website
 * addresses and four ping thresholds. The scene arrives as a ScenesBean in the launching intent,
 * its values are copied into fields and shown, and each later text change re-parses and
 * re-validates the affected fields, marking bad ones with an icon. On leaving, if every field is
 * valid the fields are written back into the same bean, which is returned with RESULT_OK.
 * Otherwise a prompt offers to leave without saving. The title bar's "more" action can reload the
 * defaults for the scene's type.
 */
package com.huawei.acceptance.moduleu.wifimonitor.ui;

import android.app.Activity;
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
import com.huawei.acceptance.model.interf.EidtDialogCallback;
import com.huawei.acceptance.model.wifimonitor.ScenesBean;
import com.huawei.acceptance.module.host.dialog.ConfirmDialog;
import com.huawei.acceptance.module.host.dialog.EditDialog;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTimes;
import com.huawei.acceptance.util.AppInitHelper;
import com.huawei.acceptance.util.dialog.ConfirmCallback;
import com.huawei.acceptance.util.dialog.PromptDialog;
import com.huawei.wlanapp.commview.LastInputEditText;
import com.huawei.wlanapp.util.common.ResourceUtil;
import com.huawei.wlanapp.util.common.ToastUtil;
import com.huawei.wlanapp.util.display.DensityUtil;
import com.huawei.wlanapp.util.input.InputListener;
import com.huawei.wlanapp.util.input.InputWatcher;
import com.huawei.wlanapp.util.math.LevelUtil;
import com.huawei.wlanapp.util.text.StringUtil;

/**
 * @Desc 网页联通统计设置
 */
public class OfficeWebConnectActivity extends BaseActivity
        implements View.OnClickListener, InputListener {
    /**
     * Holds the activity itself; it is used as the Context for dialogs and for density conversion
     * in checkRange.
     */
    private Context context;
    
    private TitleBar titleBar;
    
    private LastInputEditText signalNumEdit;
    
    /**
     * Reused: first the launching intent, then replaced by the result intent in saveAndFinish.
     */
    private Intent intent;
    
    private EditText pingMinEdit;
    
    private EditText pingExcellentEdit;
    
    private EditText pingGoodEdit;
    
    private EditText pingMaxEdit;
    
    private int signalNum;
    
    /**
     * The validity flags start true because the loaded values are not checked until the user edits
     * a field; onBackPressed reads all five flags.
     */
    private boolean signalValid = true;
    
    private int pingMin;
    
    private int pingExcellent;
    
    private int pingGood;
    
    private int pingMax;
    
    private boolean pingMinValid = true;
    
    private boolean pingExcellentValid = true;
    
    private boolean pingGoodValid = true;
    
    private boolean pingMaxValid = true;
    
    /**
     * Created lazily on the first failed check and then shared by every edit field, so its bounds
     * are set only once.
     */
    private Drawable notCompleteIcon;
    
    /**
     * The scene being edited; saveAndFinish writes the edited values into it and sends it back.
     */
    private ScenesBean scenesBean;

    private TextView pingWebsiteView;

    private TextView pingWebsite1View;

    private TextView pingWebsite2View;

    private String pingWebsite;

    private String pingWebsite1;

    private String pingWebsite2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_activity_office_web_connect);
        context = this;
        initViews();
        loadFromIntent();
        showValues();
        // Watchers are attached only after showValues, so filling the fields with the loaded
        // values runs before any watcher exists.
        bindListeners();
        
    }
    
    /**
     * @Description 绑定视图
     */
    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        // Taps on the title and the "more" text both come back to onClick, which tells them apart
        // by the ids tv_title and tv_more.
        titleBar.setTitleClickListener(getString(R.string.acceptance_web_connect),this);
        titleBar.setMoreText(getString(R.string.acceptance_defaultvalue),this);
        pingWebsiteView = (TextView) findViewById(R.id.tv_ping_website);
        signalNumEdit = (LastInputEditText) findViewById(R.id.et_signal_num);
        pingMinEdit = (EditText) findViewById(R.id.et_ping_min);
        pingExcellentEdit = (EditText) findViewById(R.id.et_ping_excellent);
        pingGoodEdit = (EditText) findViewById(R.id.et_ping_good);
        pingMaxEdit = (EditText) findViewById(R.id.et_ping_max);

        pingWebsite1View = (TextView) findViewById(R.id.tv_ping_website1);
        pingWebsite2View = (TextView) findViewById(R.id.tv_ping_website2);
    }
    
    /**
     * @Description 绑定监听器
     */
    private void bindListeners() {
        signalNumEdit.addTextChangedListener(new InputWatcher(signalNumEdit, "", this));
        pingWebsiteView.setOnClickListener(this);
        pingWebsite1View.setOnClickListener(this);
        pingWebsite2View.setOnClickListener(this);
        pingMinEdit.addTextChangedListener(new InputWatcher(pingMinEdit, "", this));
        pingGoodEdit.addTextChangedListener(new InputWatcher(pingGoodEdit, "", this));
        pingExcellentEdit.addTextChangedListener(new InputWatcher(pingExcellentEdit, "", this));
        pingMaxEdit.addTextChangedListener(new InputWatcher(pingMaxEdit, "", this));
    }

    /**
     * @Description 从Intent中取出数据
     */
    private void loadFromIntent() {
        intent = getIntent();
        // The caller must supply a "scenesBean" extra; the next line dereferences it with no
        // check.
        scenesBean = (ScenesBean) intent.getSerializableExtra("scenesBean");
        signalNum = scenesBean.getWifiMonitorTimes().getWebConnectTime();
        pingWebsite = scenesBean.getWifiMonitorTimes().getWebAddress();
        // An empty primary address falls back to a fixed default host, while the two optional
        // addresses stay empty strings, so the later duplicate checks compare strings.
        if (StringUtil.isEmpty(pingWebsite)){
            pingWebsite = "www.baidu.com";
        }
        pingWebsite1 = scenesBean.getWifiMonitorTimes().getWebAddressOther();
        if (StringUtil.isEmpty(pingWebsite1)){
            pingWebsite1 = "";
        }
        pingWebsite2 = scenesBean.getWifiMonitorTimes().getWebAddressAnother();
        if (StringUtil.isEmpty(pingWebsite2)){
            pingWebsite2 = "";
        }

        // The mapping is min to "full", max to "zero", with excellent and good in between;
        // saveAndFinish writes the values back with the same mapping.
        pingMin = scenesBean.getWifiMonitorTimes().getWebConnectFull();
        pingExcellent = scenesBean.getWifiMonitorTimes().getWebConnectExcellent();
        pingGood = scenesBean.getWifiMonitorTimes().getWebConnectGood();
        pingMax = scenesBean.getWifiMonitorTimes().getWebConnectZero();
    }
    
    /**
     * @Description 展示赋值
     */
    private void showValues() {
        pingWebsiteView.setText(pingWebsite);
        pingWebsite1View.setText(pingWebsite1);
        pingWebsite2View.setText(pingWebsite2);
        pingMinEdit.setText(String.valueOf(pingMin));
        signalNumEdit.setText(String.valueOf(signalNum));
        pingGoodEdit.setText(String.valueOf(pingGood));
        pingExcellentEdit.setText(String.valueOf(pingExcellent));
        pingMaxEdit.setText(String.valueOf(pingMax));
        // The hint shows the range that updatePingValue accepts, because its outer bounds are the
        // exclusive limits -1 and 15001.
        pingExcellentEdit.setHint("0~15000");
        pingMinEdit.setHint("0~15000");
        pingMaxEdit.setHint("0~15000");
        pingGoodEdit.setHint("0~15000");
    }
    
    @Override
    public void onEditTextChanged(EditText view, String oldText, String newText) {
        int id = view.getId();
        if (id == R.id.et_signal_num) {
            signalNum = LevelUtil.parseInt(newText);
            // The bounds are exclusive, so only 1 to 1000 is valid. For example, 0 and 1001 get
            // the warning icon, and 1000 passes.
            signalValid = checkRange(signalNum, signalNumEdit, 0, 1001);
        } else if (id == R.id.et_ping_min || id == R.id.et_ping_excellent || id == R.id.et_ping_good
                || id == R.id.et_ping_max) {
            // Any of the four ping fields goes through one method, because changing one threshold
            // moves the bounds of its neighbours.
            updatePingValue(id, LevelUtil.parseInt(newText));
        }
    }
    
    /**
     * @Description 验证Ping的4个文本框正确与否
     * @param id 视图id
     * @param value 视图的值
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
        // The four checks together require -1 < min < excellent < good < max < 15001. For example,
        // 100/200/300/400 all pass. Changing excellent to 300 then fails both excellent (it must
        // be below good, 300) and good (it must be above excellent, 300). All four are rechecked
        // on every edit for this reason.
        pingMinValid = checkRange(pingMin, pingMinEdit, -1, pingExcellent);
        pingExcellentValid = checkRange(pingExcellent, pingExcellentEdit, pingMin, pingGood);
        pingGoodValid = checkRange(pingGood, pingGoodEdit, pingExcellent, pingMax);
        pingMaxValid = checkRange(pingMax, pingMaxEdit, pingGood, 15001);
    }
    
    /**
     * @Description 验证文本框的值是否在两个判断值之间（不含边界）
     * @param value 文本框的值
     * @param edit 文本框视图
     * @param from 左判断值
     * @param to 右判断值
     * @return boolean
     */
    private boolean checkRange(int value, EditText edit, int from, int to) {
        boolean checkFlag = false;
        // The condition amounts to "not strictly between from and to". Equality with either bound
        // counts as a failure.
        if (value < from || value > to || value == from || value == to) {
            // setCompoundDrawables draws the drawable with its own bounds, so the icon is sized
            // once here to 20dp square before first use.
            if (notCompleteIcon == null) {
                int iconSize = DensityUtil.dipToPx(context, 20.0F);
                notCompleteIcon = getResources().getDrawable(R.mipmap.notcomplete);
                notCompleteIcon.setBounds(0, 0, iconSize, iconSize);
            }
            // The icon goes in the right-hand slot. The valid branch clears all four slots, which
            // removes it again.
            edit.setCompoundDrawables(null, null, notCompleteIcon, null);
        } else {
            edit.setCompoundDrawables(null, null, null, null);
            checkFlag = true;
        }
        return checkFlag;
    }
    
    /**
     * @Description 展示重置的dialog
     */
    private void showReloadDialog() {
        final ConfirmDialog reloadDialog = new ConfirmDialog(this.context);
        reloadDialog.show();
        // Only the confirm button gets a handler here. Confirming dismisses the dialog first and
        // then overwrites the fields with defaults.
        reloadDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                reloadDialog.dismiss();
                reloadDefaults();
            }
        });
    }
    
    private void reloadDefaults() {
        // Defaults are chosen by the scene's type. They replace only the in-memory fields and
        // reach the bean only through saveAndFinish.
        WifiMonitorTimes defaultMonitorTimes = AppInitHelper.getDefaultTimes(scenesBean.getType());
        signalNum = defaultMonitorTimes.getWebConnectTime();
        pingWebsite = defaultMonitorTimes.getWebAddress();
        if (StringUtil.isEmpty(pingWebsite)){
            pingWebsite = "www.baidu.com";
        }
        pingWebsite1 = defaultMonitorTimes.getWebAddressOther();
        if (StringUtil.isEmpty(pingWebsite1)){
            pingWebsite1 = "";
        }
        pingWebsite2 = defaultMonitorTimes.getWebAddressAnother();
        if (StringUtil.isEmpty(pingWebsite2)){
            pingWebsite2 = "";
        }
        pingMin = defaultMonitorTimes.getWebConnectFull();
        pingExcellent = defaultMonitorTimes.getWebConnectExcellent();
        pingGood = defaultMonitorTimes.getWebConnectGood();
        pingMax = defaultMonitorTimes.getWebConnectZero();
        
        // The edit fields already have their watchers at this point, unlike the first showValues
        // call in onCreate.
        showValues();
    }


    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.tv_more) {
            showReloadDialog();
        } else if (id == R.id.tv_ping_website) {
            String title = getString(R.string.acceptance_select_web_site2);
            String hint = getString(R.string.acceptance_server_valid_characters2);
            EditDialog editDialog = new EditDialog(context, title, hint, R.id.tv_ping_website,new EidtDialogCallback() {
                @Override
                public void setEidtString(String text, int id) {
                    // A non-empty entry equal to either other address is rejected with a toast,
                    // and the field keeps its old value. For example, if website1 is "a.com",
                    // entering "a.com" here changes nothing.
                    if (!text.isEmpty()
                            && (text.equals(pingWebsite1) || text.equals(pingWebsite2))) {
                        ToastUtil.getInstance().showToast(OfficeWebConnectActivity.this,
                                ResourceUtil.getString(R.string.wifimonitor_setting_duplicate_url,
                                        OfficeWebConnectActivity.this));
                    } else {
                        pingWebsite = text;
                        pingWebsiteView.setText(pingWebsite);
                    }
                }
            });
            editDialog.show();
        }else if (id == R.id.tv_ping_website1) {
            String title = getResources().getString(R.string.acceptance_select_web_site2);
            String hint = getResources().getString(R.string.acceptance_server_valid_characters2);
            final EditDialog editDialog = new EditDialog(context, title, hint, R.id.tv_ping_website1, new EidtDialogCallback() {
                @Override
                public void setEidtString(String text, int id) {
                    // Empty text skips the duplicate check, so both optional addresses can be
                    // blank at the same time without a conflict.
                    if (!text.isEmpty()
                            && (text.equals(pingWebsite) || text.equals(pingWebsite2))) {
                        ToastUtil.getInstance().showToast(OfficeWebConnectActivity.this,
                                ResourceUtil.getString(R.string.wifimonitor_setting_duplicate_url,
                                        OfficeWebConnectActivity.this));
                    } else {
                        pingWebsite1 = text;
                        pingWebsite1View.setText(text);
                    }
                }
            });
            // The optional addresses may be submitted empty, which clears them; the primary dialog
            // leaves this setting unchanged.
            editDialog.setInputRequired(false);
            editDialog.show();
        }else if (id == R.id.tv_ping_website2) {
            String title = getResources().getString(R.string.acceptance_select_web_site2);
            String hint = getResources().getString(R.string.acceptance_server_valid_characters2);
            final EditDialog editDialog = new EditDialog(context, title, hint, R.id.tv_ping_website2, new EidtDialogCallback() {
                @Override
                public void setEidtString(String text, int id) {
                    if (!text.isEmpty()
                            && (text.equals(pingWebsite) || text.equals(pingWebsite1))) {
                        ToastUtil.getInstance().showToast(OfficeWebConnectActivity.this,
                                ResourceUtil.getString(R.string.wifimonitor_setting_duplicate_url,
                                        OfficeWebConnectActivity.this));
                    } else {
                        pingWebsite2 = text;
                        pingWebsite2View.setText(text);
                    }
                }
            });
            editDialog.setInputRequired(false);
            editDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // A single invalid field blocks saving. The counts and thresholds are only checked here,
        // not the addresses.
        if (!signalValid || !pingMinValid || !pingExcellentValid || !pingGoodValid
                || !pingMaxValid) {
            new PromptDialog(context, getString(R.string.acceptance_save_dialog_content),
                    new ConfirmCallback() {
                        @Override
                        public void confirm(int id) {
                            // Finishing here never calls setResult, so the caller gets the default
                            // cancelled result and the bean is left unchanged.
                            OfficeWebConnectActivity.this.finish();
                        }
                        
                        @Override
                        public void cancel(int id) {
                            return;
                        }
                    }, 252).show();
        } else {
            // This is reached only when all five flags are true.
            saveAndFinish();
        }
    }
    
    /**
     * @Description 保存数据，并finish
     */
    private void saveAndFinish() {
        // The bean's WifiMonitorTimes is updated in place and then sent back under the same
        // "scenesBean" key it arrived with.
        intent = new Intent();
        scenesBean.getWifiMonitorTimes().setWebConnectTime(signalNum);
        scenesBean.getWifiMonitorTimes().setWebAddress(pingWebsite);
        scenesBean.getWifiMonitorTimes().setWebAddressOther(pingWebsite1);
        scenesBean.getWifiMonitorTimes().setWebAddressAnother(pingWebsite2);
        scenesBean.getWifiMonitorTimes().setWebConnectFull(pingMin);
        scenesBean.getWifiMonitorTimes().setWebConnectExcellent(pingExcellent);
        scenesBean.getWifiMonitorTimes().setWebConnectGood(pingGood);
        scenesBean.getWifiMonitorTimes().setWebConnectZero(pingMax);
        intent.putExtra("scenesBean", scenesBean);
        OfficeWebConnectActivity.this.setResult(Activity.RESULT_OK, intent);
        OfficeWebConnectActivity.this.finish();
    }
}
