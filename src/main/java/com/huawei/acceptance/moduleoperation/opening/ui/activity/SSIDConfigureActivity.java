/*
 * Runs a screen that creates a wireless SSID for a device group and can also list the site's
 * existing SSIDs. A quick-start flag read from the launching intent decides the title, which
 * layouts show, what the back arrow does and where the user lands after a successful create.
 * Paired check boxes act as single-choice groups that record bridge or NAT in connectionMode and
 * PSK or open in securityMode, and text watchers flag bad names and key mismatches while the user
 * types. submitConfig checks the form again and then calls SsidConfigService.createSsid with a
 * device group id. onCreateSuccess, onCreateFailed and onSiteReload handle the outcome. While the
 * screen opens, a REST GET fills ssidList, which a list adapter renders.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.callback.ActionCallback;
import com.huawei.acceptance.libcommon.callback.RequestCallback;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.commview.OptionDialog;
import com.huawei.acceptance.libcommon.controllerbean.bean.SSIDBean;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceSsidConfigDtoBean;
import com.huawei.acceptance.libcommon.controllerbean.device.PortalBean;
import com.huawei.acceptance.libcommon.controllerbean.device.SecurityPolicyBean;
import com.huawei.acceptance.libcommon.controllerbean.device.SsidAuthBean;
import com.huawei.acceptance.libcommon.controllerbean.device.SsidPolicybean;
import com.huawei.acceptance.libcommon.controllerbean.device.TerminalRateLimitBean;
import com.huawei.acceptance.libcommon.controllerbean.device.UrlFilterBean;
import com.huawei.acceptance.libcommon.tools.AssetTextReader;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import unnamed.CommonAdapter;
import unnamed.NetworkUtil;
import unnamed.ToastUtil2;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.JsonUtils;
import unnamed.ViewHolder;
import com.huawei.acceptance.libcommon.util.httpclient.HttpRequestUtil;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.configure.bean.GetSSIDListResult;
import com.huawei.acceptance.moduleoperation.opening.service.SsidConfigService;
import com.huawei.acceptance.moduleoperation.opening.ui.view.SSIDConfigView;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the ActionCallback for the leave-deployment dialog and as the SSIDConfigView handed to
 * SsidConfigService; getActivity and getSsidConfig answer for the view role.
 */
public class SSIDConfigureActivity extends BaseActivity implements ActionCallback, SSIDConfigView {

    private Button submitButton;

    /**
     * Created on the first quick-start back press and reused afterwards, so later presses toggle
     * the same dialog instead of stacking new ones.
     */
    private OptionDialog dialog;

    /**
     * Normalized name written by checkSsidName on each edit; submitConfig reads the edit box
     * directly rather than this copy.
     */
    private String ssidName = "";

    /**
     * Trimmed copy of the key field, refreshed by both key watchers.
     */
    private String secretKey = "";

    /**
     * Trimmed copy of the confirmation field, refreshed only by the confirmation watcher.
     */
    private String confirmKey = "";

    /**
     * Starts false and changes only when the name text changes, so the special-character verdict
     * always reflects the last edit of the name box.
     */
    private boolean nameValid = false;

    private TextView msgKeyText;

    private EditText ssidNameEdit;

    private EditText secretKeyEdit;

    private EditText confirmKeyEdit;

    private LinearLayout msgLayout;

    private LinearLayout nameMsgLayout;

    private LinearLayout nameNormalLayout;

    private LinearLayout focusLayout;

    private TextView skipText;

    private SsidConfigService configService;

    private LinearLayout skipViewLayout;

    /**
     * Read from the "siteId" extra; it is used only to decide whether the skip row is visible.
     */
    private String siteId;

    private Button confirmButton;

    private Button skipButton;

    // 0 bridge 1 NAT
    private int connectionMode = 0;

    // 0 Open 1 PSK
    private int securityMode = 1;

    private CommonAdapter ssidAdapter;

    /**
     * Backing list shared with ssidAdapter; handleSsidList clears and refills it in place so the
     * adapter keeps pointing at the same list object.
     */
    private List<SSIDBean> ssidList = new ArrayList<>();

    private View listLayout;

    private View noDataView;

    private View ssidConfigView;

    private ListView ssidListView;

    /**
     * Taken from the boolean "flag" extra; it is false when the extra is absent.
     */
    private boolean quickStart = false;

    /**
     * onCreate
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // readQuickStartFlag must run before initView, because initView and initViewData read
        // quickStart to pick the title and the visible layouts.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configure_ssid);
        configService = new SsidConfigService(SSIDConfigureActivity.this);
        readQuickStartFlag();
        initView();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化
     */
    private void initView() {

        focusLayout = (LinearLayout) findViewById(R.id.ssid_focus);
        skipText = (TextView) findViewById(R.id.ssid_skip);
        skipViewLayout = (LinearLayout) findViewById(R.id.ssid_skip_view);

        ssidNameEdit = (EditText) findViewById(R.id.input_ssid_name);
        secretKeyEdit = (EditText) findViewById(R.id.input_secret_key);
        confirmKeyEdit = (EditText) findViewById(R.id.input_confirmation_secret_key);
        submitButton = (Button) findViewById(R.id.btnsubmit);

        msgLayout = (LinearLayout) findViewById(R.id.ssid_msg);
        nameMsgLayout = (LinearLayout) findViewById(R.id.ssid_name_msg);
        nameNormalLayout = (LinearLayout) findViewById(R.id.ssid_name_msg_normal);
        msgKeyText = (TextView) findViewById(R.id.ssid_msg_key);

        TitleBar titleBar = (TitleBar) findViewById(R.id.title);
        // Quick start shows the generic quick-start title; a plain launch shows the SSID
        // configuration title.
        if (quickStart) {
            titleBar.setTitle(ResourceUtil.getString(R.string.acceptance_quick_start, this));
        } else {
            titleBar.setTitle(ResourceUtil.getString(R.string.wlan_configure_ssid, this));
        }
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In quick start, back asks through the option dialog whether to leave deployment
                // instead of closing straight away.
                if (quickStart) {
                    showDialog();
                } else {
                    finish();
                }
            }
        });

        passwordLayout = (LinearLayout) findViewById(R.id.ll_set_password);
        bridgeCheck = (CheckBox) findViewById(R.id.cb_bridge);
        natCheck = (CheckBox) findViewById(R.id.cb_nat);
        openCheck = (CheckBox) findViewById(R.id.cb_open);
        pskCheck = (CheckBox) findViewById(R.id.cb_psk);

        // PSK is the default security mode, so the password fields start visible; the open-network
        // listener hides them later.
        passwordLayout.setVisibility(View.VISIBLE);

        stepLayout = findViewById(R.id.layout_step);
        normalLayout = findViewById(R.id.ll_normal);
        quickLayout = findViewById(R.id.ll_quick);
        listLayout = findViewById(R.id.layoutListview);
        noDataView = findViewById(R.id.layoutNodata);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setText(getString(R.string.monitor_ssid_create));
        skipButton = (Button) findViewById(R.id.btn_skip);
        ssidConfigView = findViewById(R.id.layoutSSIDConfig);
        ssidListView = (ListView) findViewById(R.id.ssid_listview);
        // Called last because initViewData touches nearly every view found above.
        initViewData();
    }

    /**
     * 读取是否快速部署逻辑
     */
    private void readQuickStartFlag() {
        // initViewData calls getIntent without this check.
        if (getIntent() != null) {
            quickStart = getIntent().getBooleanExtra("flag", false);
        }
    }

    /**
     * 初始化页面文本
     */
    private void initViewData() {
        siteId = getIntent().getStringExtra("siteId");
        // The skip row appears only for the literal id "device_group_id"; any other value or a
        // missing extra hides it.
        if ("device_group_id".equals(siteId)) {
            skipViewLayout.setVisibility(View.VISIBLE);
        } else {
            skipViewLayout.setVisibility(View.GONE);
        }
        bridgeCheck.setText(" " + getResources().getString(R.string.ssid_bridge));
        // The boxes are checked before their listeners are bound, so those listeners do not fire
        // here; that is why the default boxes are locked by hand with setClickable(false).
        bridgeCheck.setChecked(true);
        natCheck.setChecked(false);
        bridgeCheck.setClickable(false);
        bindConnectionModeListeners();
        pskCheck.setText(" " + getResources().getString(R.string.config_ssid_half_open_network));
        openCheck.setText(" " + getResources().getString(R.string.config_ssid_open_network));
        pskCheck.setChecked(true);
        openCheck.setChecked(false);
        pskCheck.setClickable(false);
        bindSecurityModeListeners();
        // Quick start opens on the step header and the SSID list with the form hidden; a plain
        // launch opens straight on the form.
        if (quickStart) {
            stepLayout.setVisibility(View.VISIBLE);
            quickLayout.setVisibility(View.VISIBLE);
            normalLayout.setVisibility(View.GONE);
            ssidConfigView.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
        } else {
            stepLayout.setVisibility(View.GONE);
            quickLayout.setVisibility(View.GONE);
            normalLayout.setVisibility(View.VISIBLE);
            ssidConfigView.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listLayout.setVisibility(View.GONE);
                // Two-stage button: the first tap hides the list and reveals the form, and the
                // next tap, with the form already visible, submits it.
                if (ssidConfigView.getVisibility() != View.VISIBLE) {
                    ssidConfigView.setVisibility(View.VISIBLE);
                } else {
                    submitConfig();
                }
            }
        });
        initSsidAdapter();
        ssidListView.setAdapter(ssidAdapter);
        // Fetches the existing SSIDs even when the list layout is hidden in plain mode.
        loadSsidList();
    }

    /**
     * Makes the bridge and NAT boxes behave as one radio group: the checked box is made
     * unclickable so it cannot be cleared directly, and checking the other box clears it.
     */
    private void bindConnectionModeListeners() {
        bridgeCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Example: bridge is checked and the user taps NAT. The NAT listener clears bridge,
            // sets connectionMode to 1 and locks NAT. The bridge listener then sees false and
            // unlocks bridge so it can be picked again.
            if (isChecked) {
                natCheck.setChecked(false);
                connectionMode = 0;
                bridgeCheck.setClickable(false);
            } else {
                bridgeCheck.setClickable(true);
            }
        });
        natCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                bridgeCheck.setChecked(false);
                connectionMode = 1;
                natCheck.setClickable(false);
            } else {
                natCheck.setClickable(true);
            }
        });
    }

    /**
     * Same single-choice pattern for PSK and open. This pair also shows or hides the password
     * block and sets securityMode, which getSsidConfig and submitConfig read.
     */
    private void bindSecurityModeListeners() {
        pskCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                openCheck.setChecked(false);
                securityMode = 1;
                pskCheck.setClickable(false);
                passwordLayout.setVisibility(View.VISIBLE);
            } else {
                pskCheck.setClickable(true);
            }
        });
        openCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                pskCheck.setChecked(false);
                securityMode = 0;
                openCheck.setClickable(false);
                passwordLayout.setVisibility(View.GONE);
            } else {
                openCheck.setClickable(true);
            }
        });
    }

    /**
     * 初始化绑定
     */
    @SuppressLint("ClickableViewAccessibility")
    public void bindListeners() {
        // Touching the background makes focusLayout focusable and gives it focus, pulling focus
        // out of the edit boxes.
        focusLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                focusLayout.setFocusableInTouchMode(true);
                focusLayout.setFocusable(true);
                focusLayout.requestFocus();
                // Returns false so the touch is not consumed and still reaches other handlers.
                return false;
            }
        });
        bindSsidNameWatcher();
        bindSecretKeyWatcher();
        bindConfirmKeyWatcher();
        // Submits from the form's own button; the confirm button used in quick start reaches the
        // same submitConfig.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitConfig();
            }
        });
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The skip text closes with RESULT_OK without creating anything.
                finishWithResult();
            }
        });
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The skip button moves on to acceptance without creating an SSID.
                openSingleAccept();
            }
        });
    }

    private void initSsidAdapter() {
        // Fills each list row from an SSIDBean with the name, a green or grey status dot, the
        // security mode text, radios, encryption and connection mode. A null item leaves the row
        // as it is.
        ssidAdapter = new CommonAdapter<SSIDBean>(this, ssidList, R.layout.ssid_list_item) {
            @Override
            public void convert(ViewHolder holder, SSIDBean item) {
                if (item == null) {
                    return;
                }
                TextView text = holder.getView(R.id.network_list_item_ssid_name);
                text.setText(item.getName());

                Drawable drawable;
                // The dot is green for enabled SSIDs and grey for disabled ones.
                if (item.isEnable()) {
                    drawable = ResourceUtil.getDrawable(R.drawable.circle_shape_green);
                } else {
                    drawable = ResourceUtil.getDrawable(R.drawable.circle_shape_grey);
                }

                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                text.setCompoundDrawables(drawable, null, null, null);

                ((TextView) holder.getView(R.id.network_list_item_mode_value)).setText(getModeText(item));

                TextView radiosText = holder.getView(R.id.txtRadios);
                TextView encrytionModeText = holder.getView(R.id.txtEncryptMode);
                TextView connectionModeText = holder.getView(R.id.txtNetConnectMode);

                // getRadiosText takes the Integer, so a null value from the server lists no radio.
                radiosText.setText(AssetTextReader
                        .getRadiosText(item.getRelativeRadios(),
                                ResourceUtil.getString(R.string.campus_radios_type, SSIDConfigureActivity.this)));

                // The encryption line is filled only when the SSID has auth data; otherwise the
                // view keeps whatever the row already showed.
                if (item.getSsidAuth() != null) {
                    encrytionModeText.setText(ResourceUtil.getString(R.string.campus_encryption_type,
                            SSIDConfigureActivity.this) + item.getSsidAuth().getPskEncryptType().toUpperCase());
                }
                connectionModeText.setText(ResourceUtil.getString(R.string.campus_connect_type, SSIDConfigureActivity.this)
                        + item.getConnectionMode().toUpperCase());
            }
        };
    }

    /**
     * 绑定SSID名称监听器
     */
    @SuppressLint("ClickableViewAccessibility")
    public void bindSsidNameWatcher() {
        ssidNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Re-checks the name on every keystroke, so the error or normal hint follows the
                // current text.
                checkSsidName();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 绑定密钥监听器
     */
    @SuppressLint("ClickableViewAccessibility")
    public void bindSecretKeyWatcher() {
        // 密钥监听器
        secretKeyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // Any edit to the key shows the key-rule hint. submitConfig compares the two
                // fields itself.
                secretKey = secretKeyEdit.getText().toString().trim();
                msgLayout.setVisibility(View.VISIBLE);
                msgKeyText.setText(R.string.wlan_ssid_insert_key_msg);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 绑定确认密钥监听器
     */
    @SuppressLint("ClickableViewAccessibility")
    public void bindConfirmKeyWatcher() {
        // 密钥确认框是否和密钥框一致
        confirmKeyEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both fields are re-read here, so a key edit made earlier is picked up on the
                // next confirmation change.
                secretKey = secretKeyEdit.getText().toString().trim();
                confirmKey = confirmKeyEdit.getText().toString().trim();
                // A match hides the hint row entirely, including the key-rule text that the key
                // watcher shows.
                if (confirmKey.equals(secretKey)) {
                    msgLayout.setVisibility(View.GONE);
                } else {
                    msgLayout.setVisibility(View.VISIBLE);
                    msgKeyText.setText(R.string.wlan_ssid_inconsistent_msg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 配置部署
     */
    private void submitConfig() {

        // Builds the full bean from the current fields; the checks below read its name and key, so
        // the rules match what getSsidConfig would produce.
        DeviceSsidConfigDtoBean deviceSsidConfigDtoBean = getSsidConfig();

        // The name is already trimmed, so a name made only of spaces is rejected here as empty.
        if (deviceSsidConfigDtoBean.getName().equals("") || deviceSsidConfigDtoBean.getName().length() == 0) {
            ToastUtil2.getInstance().showToast(SSIDConfigureActivity.this, R.string.wlan_ssid_insert_name_msg);
            // 长度超过32
        } else if (deviceSsidConfigDtoBean.getName().getBytes(Charset.defaultCharset()).length > 32) {
            // Reached when the name takes more than 32 bytes in the default charset, which is
            // UTF-8 on Android. For example, 32 ASCII letters are exactly 32 bytes and pass, while
            // 11 CJK characters are 33 bytes and fail.
            ToastUtil2.getInstance().showToast(SSIDConfigureActivity.this, R.string.wlan_ssid_more_byte);
        } else if (!nameValid) {
            // The special-character rule comes after the length checks, so an over-long name
            // reports its length first.
            ToastUtil2.getInstance().showToast(SSIDConfigureActivity.this, R.string.wlan_ssid_contain_special_character_msg);
        } else {
            // Open
            if (securityMode != 1) {
                // Open networks skip every key check. The group id comes from the "deviceGroupId"
                // extra, or from the application's group id when that extra is null or empty.
                Intent intent = getIntent();
                String deviceGroupId = intent.getStringExtra("deviceGroupId");
                if (deviceGroupId == null || deviceGroupId.equals("")) {
                    deviceGroupId = SingleApplication.getInstance().getDeviceGroupId();
                }
                configService.createSsid(deviceGroupId);
            } else if (deviceSsidConfigDtoBean.getSsidAuth().getSecurityKey().length() < 8 ||
                    deviceSsidConfigDtoBean.getSsidAuth().getSecurityKey().length() > 63) {
                // The trimmed key is counted in characters: "abc12345" has 8 and passes, 7
                // characters fail and 64 characters fail.
                ToastUtil2.getInstance().showToast(SSIDConfigureActivity.this, R.string.wlan_ssid_insert_password_msg);
                // PSK
            } else if (!deviceSsidConfigDtoBean.getSsidAuth().getSecurityKey()
                    .equals(confirmKeyEdit.getText().toString().trim())) {
                // The key is compared with the trimmed confirmation text read now, not with the
                // cached confirmKey.
                ToastUtil2.getInstance().showToast(SSIDConfigureActivity.this, R.string.wlan_ssid_inconsistent_msg);
            } else {
                Intent intent = getIntent();
                String deviceGroupId = intent.getStringExtra("deviceGroupId");
                // TextUtils.isEmpty covers both null and "", the same two cases the open branch
                // tests by hand.
                if (TextUtils.isEmpty(deviceGroupId)) {
                    deviceGroupId = SingleApplication.getInstance().getDeviceGroupId();
                }
                configService.createSsid(deviceGroupId);
            }
        }
    }

    /**
     * 获取SSID配置
     *
     * @return DeviceSsidConfigDtoBean
     */
    @Override
    public DeviceSsidConfigDtoBean getSsidConfig() {
        // Builds a new bean from the current widget state on each call; SsidConfigService received
        // this activity in onCreate and can call it through SSIDConfigView.
        DeviceSsidConfigDtoBean deviceSsidConfigDtoBean = new DeviceSsidConfigDtoBean();
        deviceSsidConfigDtoBean.setName(ssidNameEdit.getText().toString().trim());
        // Only modes 0 and 1 are mapped; any other value leaves the connection mode unset.
        if (connectionMode == 0) {
            deviceSsidConfigDtoBean.setConnectionMode("bridge");
        } else if (connectionMode == 1) {
            deviceSsidConfigDtoBean.setConnectionMode("nat");
        }
        // These fixed settings are sent for every SSID: enabled, not hidden, radios value 3,
        // frequency navigation on, 64 users at most and user separation on.
        deviceSsidConfigDtoBean.setEnable(true);
        deviceSsidConfigDtoBean.setHidedEnable(false);
        deviceSsidConfigDtoBean.setRelativeRadios(3);
        deviceSsidConfigDtoBean.setFrequencyNavigation(true);
        deviceSsidConfigDtoBean.setMaxUserNumber(64);
        deviceSsidConfigDtoBean.setUserSeparation(true);
        SsidAuthBean ssidAuthBean = new SsidAuthBean();
        // Only PSK carries a key and a "wpa2" encrypt type; open mode sends neither.
        if (securityMode == 1) {
            ssidAuthBean.setMode("psk");
            ssidAuthBean.setSecurityKey(secretKeyEdit.getText().toString().trim());
            ssidAuthBean.setPskEncryptType("wpa2");
        } else {
            ssidAuthBean.setMode("open");
        }
        // The key type and the disabled portal are set in both security modes.
        ssidAuthBean.setSecurityKeyType("AES");
        ssidAuthBean.setPortal(defaultPortal());
        deviceSsidConfigDtoBean.setSsidAuth(ssidAuthBean);
        SsidPolicybean ssidPolicybean = new SsidPolicybean();
        SecurityPolicyBean securityPolicyBean = new SecurityPolicyBean();
        securityPolicyBean.setSecurityAclTmplId(null);
        securityPolicyBean.setIpsecAclTmplName(null);
        securityPolicyBean.setIpsecAclTmplId(null);
        securityPolicyBean.setIpsecAclTmplName(null);
        // URL filtering is sent switched off, with no mode and no URL list.
        UrlFilterBean urlFilterBean = new UrlFilterBean();
        urlFilterBean.setEnable(false);
        urlFilterBean.setMode(null);
        urlFilterBean.setUrls(null);
        securityPolicyBean.setUrlFilterBean(urlFilterBean);
        ssidPolicybean.setSecurityPolicy(securityPolicyBean);
        // Each defaultRateLimit call returns a new bean, so the SSID limit and the terminal limit
        // are separate objects.
        ssidPolicybean.setSsidRateLimit(defaultRateLimit());
        ssidPolicybean.setTerminalRateLimit(defaultRateLimit());
        deviceSsidConfigDtoBean.setSsidPolicy(ssidPolicybean);
        return deviceSsidConfigDtoBean;
    }

    /**
     * 弹窗提示框
     */
    private void showDialog() {
        // The dialog is built with this activity as its callback and 1 as its code; onConfirm and
        // onCancel receive that code back.
        if (dialog == null) {
            dialog = new OptionDialog(
                    this, getResources().getString(R.string.whether_continue_deployment), this, 1);
            dialog.show();
        } else {
            // On later back presses the existing dialog is toggled: a showing dialog is dismissed
            // and a hidden one is shown again.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            } else {
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            }
        }
    }

    @Override
    public void onCreateSuccess() {
        // 继续部署
        if (quickStart) {
            // After a quick-start create, the flow moves on to acceptance; a plain launch returns
            // result code 201 to its caller.
            openSingleAccept();
        } else {
            setResult(201, new Intent());
            finish();
        }
    }

    @Override
    public void onCancel(int whick) {
    }

    @Override
    public void onSiteReload() {
        // Only tells the user the site is reloading; the screen stays open.
        ToastUtil2.getInstance().showToast(SSIDConfigureActivity.this, R.string.site_reload);
    }

    /**
     * 点击部署弹窗
     *
     * @param whick whick
     */
    @Override
    public void onConfirm(int whick) {
        // 点击部署
        openQuickDeploy();
    }

    /**
     * 检查SSID名称
     */
    private void checkSsidName() {
        // nameValid ends up true only if no listed character occurs in the name. A match sets it
        // false and breaks out of the loop; every non-matching entry sets it true. An empty name
        // matches nothing and counts as valid.
        ssidName = NetworkUtil.normalize(ssidNameEdit.getText().toString());

        List<String> specialCharactersList = getSpecialCharacters();
        // Example: for "home#1" the first two entries do not match, so nameValid becomes true,
        // then "#" matches, so it is set to false and the loop stops.
        for (String specialCharacters : specialCharactersList) {
            if (ssidName.contains(specialCharacters)) {
                nameValid = false;
                nameNormalLayout.setVisibility(View.GONE);
                nameMsgLayout.setVisibility(View.VISIBLE);
                break;
            } else {
                nameValid = true;
                nameMsgLayout.setVisibility(View.GONE);
                nameNormalLayout.setVisibility(View.VISIBLE);
                continue;
            }
        }

    }

    /**
     * 失败提示
     *
     * @param message message
     */
    @Override
    public void onCreateFailed(String message) {
        // Normalized before testing so the checks below run on the cleaned text.
        message = NetworkUtil.normalize(message);
        if (NetworkStrings.isNotEmpty(message)) {
            // Messages that begin with the localized "not supported" text or that mention
            // "core.process" are replaced by one generic SSID error; any other non-empty message
            // is shown as it came.
            if (message.startsWith(getResources().getString(R.string.ssid_config_no_support))
                    || message.contains("core.process")) {
                ToastUtil2.getInstance().showToast(SSIDConfigureActivity.this, R.string.wlan_ssid_error_toast);
            } else {
                ToastUtil2.getInstance().showToast(SSIDConfigureActivity.this, message);
            }
        } else {
            // An empty failure message falls back to the generic create-failed text.
            ToastUtil2.getInstance().showToast(SSIDConfigureActivity.this, R.string.create_fail);
        }
    }

    private void loadSsidList() {
        // The path uses the application's device group id, not the "deviceGroupId" extra that
        // submitConfig prefers.
        String apiUrl = "/controller/campus/v3/networkconfig/site/" + SingleApplication.getInstance().getDeviceGroupId() + "/apssid";

        HttpRequestUtil.requestAsync(this, RestType.GET, apiUrl, null, new RequestCallback() {
            @Override
            public void onResult(int errorStep, String errorMsg, Object data) {
                // The string passed as errorMsg is what handleSsidList parses as the list
                // response.
                handleSsidList(errorMsg);
            }
        });
    }

    private void handleSsidList(String errorMsg) {
        // Stops before posting UI work once the activity is closing.
        if (isFinishing()) {
            return;
        }

        // The request is asynchronous, so the view updates are posted to the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(errorMsg)) {
                    // A null parse, an errcode other than "0", or missing or empty data all show
                    // the empty-state view.
                    GetSSIDListResult result = JsonUtils.fromJson(errorMsg, GetSSIDListResult.class);
                    if (result == null
                            || !"0".equals(result.getErrcode())
                            || result.getData() == null
                            || result.getData().isEmpty()) {
                        ssidListView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                        return;
                    }

                    ssidListView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    // The list is cleared and refilled in place, then the adapter is notified,
                    // because ssidAdapter holds this same list.
                    ssidList.clear();
                    ssidList.addAll(result.getData());

                    ssidAdapter.notifyDataSetChanged();
                } else {
                    ssidListView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Maps an SSID's auth mode to row text: no auth gives "", "open" gives the open label, "psk"
     * gives the semi-open label, and null or any other mode gives the secure-network label.
     */
    private String getModeText(SSIDBean item) {
        if (item.getSsidAuth() != null) {
            if (item.getSsidAuth().getMode() == null) {
                return ResourceUtil.getString(R.string.wlan_network_list_item_mode_secure_network, this);
            } else if (item.getSsidAuth().getMode().equals("open")) {
                return ResourceUtil.getString(R.string.wlan_network_list_item_mode_open, this);
            } else if (item.getSsidAuth().getMode().equals("psk")) {
                return ResourceUtil.getString(R.string.wlan_network_list_item_mode_semi_open_network, this);
            } else {
                return ResourceUtil.getString(R.string.wlan_network_list_item_mode_secure_network, this);
            }
        } else {
            return "";
        }
    }

    /**
     * 关闭activity
     */
    private void finishWithResult() {
        // Used by the skip text; the caller receives RESULT_OK, unlike the 201 sent after a
        // successful create.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    private TerminalRateLimitBean defaultRateLimit() {
        // Rate limiting is off in both directions, with empty limit strings.
        TerminalRateLimitBean terminalRateLimitBean = new TerminalRateLimitBean();
        terminalRateLimitBean.setUpEnable(false);
        terminalRateLimitBean.setUpLimit("");
        terminalRateLimitBean.setDownEnable(false);
        terminalRateLimitBean.setDownLimit("");
        return terminalRateLimitBean;
    }

    private PortalBean defaultPortal() {
        // Portal authentication is disabled. The other fields are fixed values, including an
        // expiry of 10 in days and an escape strategy of 2.
        PortalBean portalBean = new PortalBean();
        portalBean.setMode("portalDisable");
        portalBean.setFreeAuthEnable(true);
        portalBean.setAuthExpireUnit("day");
        portalBean.setAuthExpire(10);
        portalBean.setEscapeStrategy(2);
        portalBean.setFreeAclTmplId(null);
        portalBean.setFreeAclTmplName(null);
        return portalBean;
    }

    public static List<String> getSpecialCharacters() {
        // Returns a new list on each call with 12 entries, several of them repeated; repeats do
        // not change the contains checks in checkSsidName. The full-width question mark is listed
        // next to the ASCII one.
        List<String> specialCharactersList = new ArrayList<>(16);
        specialCharactersList.add("=");
        specialCharactersList.add("+");
        specialCharactersList.add("#");
        specialCharactersList.add("%");
        specialCharactersList.add("&");
        specialCharactersList.add("?");
        specialCharactersList.add("？");
        specialCharactersList.add("=");
        specialCharactersList.add("+");
        specialCharactersList.add("#");
        specialCharactersList.add("%");
        specialCharactersList.add("&");
        return specialCharactersList;
    }

    private boolean isTouchOutsideEditText(View view, MotionEvent event) {
        // Reports true only when the focused view is an EditText and the touch lies outside its
        // rectangle; any other focused view, or none, gives false.
        if ((view != null) && (view instanceof EditText)) {
            int[] leftTop = {0, 0};
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = (top + view.getHeight());
            int right = (left + view.getWidth());
            // The bounds are strict. Example: a box at left 20, top 100, size 200 by 50 counts a
            // touch as inside when 20 < x < 220 and 100 < y < 150, so a touch at x 220 is outside.
            return !((event.getX() > left) && (event.getX() < right) && (event.getY() > top) && (event.getY() < bottom));
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A null token skips both hiding the keyboard and the focus change.
        if (token != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // Makes focusLayout able to hold focus once the edit box gives it up.
            focusLayout.setFocusable(true);
            focusLayout.setFocusableInTouchMode(true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs only on ACTION_DOWN, so a single gesture triggers the check once.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            // isTouchOutsideEditText returns false for a null view, so view is non-null inside
            // this branch.
            if (isTouchOutsideEditText(view, event)) {
                hideKeyboard(view.getWindowToken());
                view.clearFocus();
                // 隐藏名字框的提示
                nameNormalLayout.setVisibility(View.GONE);
                msgLayout.setVisibility(View.GONE);
                nameMsgLayout.setVisibility(View.GONE);
            }
        }
        // Always passed on, so the touch still reaches the view under the finger.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public SSIDConfigureActivity getActivity() {
        // Gives SSIDConfigView users this activity instance.
        return this;
    }

    private void openSingleAccept() {
        Intent intent = new Intent(this, SingleAcceptActivity.class);
        // The floor-image flag is forwarded only when the incoming intent carries it as false;
        // when it is absent it defaults to true and nothing is added.
        if (!getIntent().getBooleanExtra("isExistFloorImage", true)) {
            intent.putExtra("isExistFloorImage", false);
        }
        // Passes quickStart on under the same "flag" key this screen reads.
        intent.putExtra("flag", quickStart);
        startActivity(intent);
        // Finishes so this screen is not left on the back stack behind acceptance.
        finish();
    }

    private void openQuickDeploy() {
        // Leaves this screen for quick deploy and closes it.
        startActivity(new Intent(this, QuicklyDeployActivity.class));
        finish();
    }

    /**
     * Holds the password and confirmation inputs; it is shown for PSK and hidden for open.
     */
    private LinearLayout passwordLayout;

    /**
     * Step header, shown only in quick start.
     */
    private LinearLayout stepLayout;

    /**
     * Quick-start button row holding the create and skip buttons.
     */
    private LinearLayout quickLayout;


    /**
     * The bridge and NAT boxes form one single-choice group, and the open and PSK boxes another;
     * bindConnectionModeListeners and bindSecurityModeListeners wire them.
     */
    private CheckBox bridgeCheck;

    private CheckBox natCheck;

    private CheckBox openCheck;

    private CheckBox pskCheck;

    /**
     * Layout shown for a plain launch and hidden in quick start.
     */
    private LinearLayout normalLayout;
}
