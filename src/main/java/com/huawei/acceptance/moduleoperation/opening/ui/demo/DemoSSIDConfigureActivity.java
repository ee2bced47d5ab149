/*
 * Runs a demo screen for creating one SSID. The user types a network name, chooses bridge or NAT
 * and open or PSK access, and for PSK enters a password twice, then either creates the network or
 * skips. onCreate looks up the views, then bindCheckListeners starts a chain of binder methods
 * that ends by creating the list adapter. Text watchers keep ssidName, ssidValid and the hint
 * layouts current as the user types. submitConfig relies on those fields but reads the password
 * inputs itself. Both exits store a name and type in preferences and open the demo monitor screen.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.demo;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.controllerbean.bean.SSIDBean;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.NetworkUtil;
import unnamed.ToastUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.CommonAdapter;
import unnamed.ViewHolder;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.SSIDConfigureActivity;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class DemoSSIDConfigureActivity extends BaseActivity {
    private View configLayout;

    private View listLayout;

    private View noDataLayout;

    /**
     * Created in bindButtonsAndAdapter and null until then, so setupDemoData can only run after
     * the binder chain has finished.
     */
    private CommonAdapter listAdapter;

    /**
     * The same list instance backs the adapter, so setupDemoData changes it in place and then
     * calls notifyDataSetChanged instead of replacing it.
     */
    private  List<SSIDBean> ssidList;

    private ListView ssidListView;

    private TitleBar titleBar;

    /**
     * ssid名存在特殊字符标识
     */
    private boolean ssidValid;

    /**
     * ssid名称设置焦点
     */
    private LinearLayout ssidFocusLayout;

    /**
     * 密码输入错误提示
     */
    private LinearLayout ssidMsgLayout;

    private Button confirmButton;

    private Button skipButton;

    private EditText ssidNameInput;

    private CheckBox bridgeCheckBox;

    private CheckBox natCheckBox;

    private EditText secretKeyInput;

    private EditText confirmSecretKeyInput;

    /**
     * Kept equal to the trimmed first password field by both password watchers. submitConfig reads
     * the input views directly and does not use this value.
     */
    private String password;

    private String confirmPassword;

    /**
     * Holds the normalized text of the name input, rewritten by checkSsidName on every edit;
     * submitConfig validates and stores this value, not the raw input.
     */
    private String ssidName;

    private LinearLayout ssidNameMsgLayout;

    private LinearLayout ssidNameMsgNormalLayout;

    private CheckBox openCheckBox;

    private CheckBox pskCheckBox;

    private LinearLayout passwordLayout;

    /**
     * 密码框前面的提示文本
     */
    private TextView ssidMsgKeyText;

    /**
     * 1 while the PSK box is checked and 0 while the open box is checked. It starts at 1 to match
     * the PSK default. It decides whether submitConfig checks passwords and is saved as
     * local_ssid_type.
     */
    private int ssidType;

    /**
     * These defaults let submitConfig run before any typing: the empty name gives the insert-name
     * toast, and type 1 matches the PSK selection made later in setupDemoData.
     */
    public DemoSSIDConfigureActivity() {
        ssidName = "";
        ssidValid = false;
        ssidType = 1;
        password = "";
        confirmPassword = "";
        ssidList = new ArrayList<>();
    }

    /**
     * Only looks up views and sets static text. Listeners are attached later, so nothing here
     * fires callbacks.
     */
    private void initView() {
        titleBar = findViewById(R.id.title);

        ssidFocusLayout = findViewById(R.id.ssid_focus);
        ssidNameInput = findViewById(R.id.input_ssid_name);
        ssidMsgLayout = findViewById(R.id.ssid_msg);
        ssidNameMsgLayout = findViewById(R.id.ssid_name_msg);
        ssidNameMsgNormalLayout = findViewById(R.id.ssid_name_msg_normal);
        bridgeCheckBox = findViewById(R.id.cb_bridge);
        natCheckBox = findViewById(R.id.cb_nat);
        openCheckBox = findViewById(R.id.cb_open);
        pskCheckBox = findViewById(R.id.cb_psk);
        passwordLayout = findViewById(R.id.ll_set_password);
        secretKeyInput = findViewById(R.id.input_secret_key);
        confirmSecretKeyInput = findViewById(R.id.input_confirmation_secret_key);
        ssidMsgKeyText = findViewById(R.id.ssid_msg_key);

        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setText(getString(R.string.monitor_ssid_create));
        skipButton = findViewById(R.id.btn_skip);


        configLayout = findViewById(R.id.layoutSSIDConfig);
        ssidListView = findViewById(R.id.ssid_listview);
        listLayout = findViewById(R.id.layoutListview);
        noDataLayout = findViewById(R.id.layoutNodata);
        // This section is hidden on the demo screen.
        findViewById(R.id.ll_normal).setVisibility(View.GONE);
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and stops: a non-empty
     * name, then at most 32 bytes, then no special character, then, for type 1 only, a trimmed
     * password of 8 to 63 characters that matches the confirmation. For example, "  abcdefg "
     * trims to 7 characters and is rejected.
     */
    private void submitConfig() {
        if (!ssidName.equals("") && ssidName.length() != 0) {
            // The limit counts bytes in the default charset (UTF-8 on Android), not characters. So
            // 11 characters of 3 bytes each make 33 bytes and are rejected, while 32 ASCII letters
            // pass.
            if (ssidName.getBytes(Charset.defaultCharset()).length > 32) {
                ToastUtil.getInstance()
                        .show(this, R.string.wlan_ssid_more_byte);
            } else if (!ssidValid) {
                ToastUtil.getInstance()
                        .show(this, R.string.wlan_ssid_contain_special_character_msg);
            } else {
                if (ssidType == 1) {
                    int length = secretKeyInput.getText().toString().trim().length();
                    if (length < 8 || length > 63) {
                        ToastUtil.getInstance()
                                .show(this, R.string.wlan_ssid_insert_password_msg);
                        return;
                    }
                    // The two fields are compared here, both trimmed.
                    if (!secretKeyInput.getText().toString().trim()
                            .equals(confirmSecretKeyInput.getText().toString().trim())) {
                        ToastUtil.getInstance()
                                .show(this, R.string.wlan_ssid_inconsistent_msg);
                        return;
                    }
                }
                // The name and type are written before the monitor screen starts so that it can
                // read them from preferences.
                PreferenceHelper.getInstance(this).putString("local_ssid_name", ssidName);
                PreferenceHelper.getInstance(this)
                        .putInt("local_ssid_type", ssidType);
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(
                        "com.huawei.acceptance",
                        "com.huawei.acceptance.modulestation.demo.DemoMonitorActivity"));
                startActivity(intent);
                // Finishing removes this screen, so Back from the monitor screen does not come
                // back to the form.
                finish();
            }
        } else {
            ToastUtil.getInstance()
                    .show(this, R.string.wlan_ssid_insert_name_msg);
        }
    }

    // Marks the SSID name invalid as soon as it contains one of the special characters
    private void checkSsidName() {
        // Called from the name watcher on every change, so ssidName and ssidValid always reflect
        // the current input.
        ssidName = NetworkUtil.normalize(ssidNameInput.getText().toString());
        // A match sets ssidValid to false, shows the error layout and returns at once. Each pass
        // without a match sets ssidValid to true and shows the normal hint, so a name that
        // contains none of the strings ends up valid.
        for (String character : SSIDConfigureActivity.getSpecialCharacters()) {
            if (ssidName.contains(character)) {
                ssidValid = false;
                ssidNameMsgLayout.setVisibility(View.VISIBLE);
                ssidNameMsgNormalLayout.setVisibility(View.GONE);
                return;
            }
            ssidValid = true;
            ssidNameMsgLayout.setVisibility(View.GONE);
            ssidNameMsgNormalLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Skips all validation and stores the fixed name "demo" with type 1 before opening the same
     * monitor screen as a successful submit.
     */
    private void skipToMonitor() {
        PreferenceHelper.getInstance(this).putString("local_ssid_name", "demo");
        PreferenceHelper.getInstance(this).putInt("local_ssid_type", 1);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                "com.huawei.acceptance",
                "com.huawei.acceptance.modulestation.demo.DemoMonitorActivity"));
        startActivity(intent);
        finish();
    }

    /**
     * The setChecked calls fire the listeners bound earlier whenever the state actually changes.
     * The clickable flags are also set directly, so the locked state holds even if a box was
     * already checked. A single empty SSIDBean makes the list show exactly one demo row.
     */
    private void setupDemoData() {
        titleBar.setTitle(ResourceUtil.getString(R.string.acceptance_quick_start, this));

        bridgeCheckBox.setText(" " + getResources().getString(R.string.ssid_bridge));
        bridgeCheckBox.setChecked(true);
        natCheckBox.setChecked(false);
        bridgeCheckBox.setClickable(false);
        pskCheckBox.setText(" " + getResources().getString(R.string.config_ssid_half_open_network));
        openCheckBox.setText(" " + getResources().getString(R.string.config_ssid_open_network));
        pskCheckBox.setChecked(true);
        openCheckBox.setChecked(false);
        pskCheckBox.setClickable(false);
        SSIDBean ssidBean = new SSIDBean();
        ssidListView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        ssidList.clear();
        ssidList.add(ssidBean);
        // The adapter must already exist here; it is created inside the chain started by
        // bindCheckListeners.
        listAdapter.notifyDataSetChanged();
        findViewById(R.id.layout_step).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_last_step).setVisibility(View.GONE);
    }

    /**
     * Each pair of boxes works like a radio group. Checking one unchecks its partner and makes
     * itself unclickable, so a tap can never leave both unchecked. For example, tapping NAT
     * unchecks bridge, and the bridge listener's else branch then makes bridge clickable again.
     */
    private void bindCheckListeners() {
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        bridgeCheckBox.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(
                            CompoundButton compoundButton, boolean isChecked) {
                        if (isChecked) {
                            natCheckBox.setChecked(false);
                            bridgeCheckBox.setClickable(false);
                        } else {
                            bridgeCheckBox.setClickable(true);
                        }
                    }
                });
        natCheckBox.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(
                            CompoundButton compoundButton, boolean isChecked) {
                        if (isChecked) {
                            bridgeCheckBox.setChecked(false);
                            natCheckBox.setClickable(false);
                        } else {
                            natCheckBox.setClickable(true);
                        }
                    }
                });

        // Besides acting as a radio pair with the open box, the PSK box sets type 1 and shows the
        // password inputs that submitConfig will check.
        pskCheckBox.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(
                            CompoundButton compoundButton, boolean isChecked) {
                        if (isChecked) {
                            openCheckBox.setChecked(false);
                            ssidType = 1;
                            pskCheckBox.setClickable(false);
                            passwordLayout.setVisibility(View.VISIBLE);
                        } else {
                            pskCheckBox.setClickable(true);
                        }
                    }
                });

        // Continues the binding chain: password watchers, then focus and name listeners, then
        // buttons and adapter.
        bindPasswordListeners();
    }

    /**
     * Mirrors the PSK listener. Checking open sets type 0 and hides the password inputs, so
     * submitConfig skips its password checks.
     */
    private void bindOpenCheckListener() {
        openCheckBox.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (isChecked) {
                            pskCheckBox.setChecked(false);
                            ssidType = 0;
                            openCheckBox.setClickable(false);
                            passwordLayout.setVisibility(View.GONE);
                        } else {
                            openCheckBox.setClickable(true);
                        }
                    }
                });
    }

    private void bindButtonsAndAdapter() {
        // Submitting takes two steps. The first tap hides the list and reveals the form, and only
        // a tap while the form is visible calls submitConfig.
        confirmButton.setOnClickListener(view -> {
            listLayout.setVisibility(View.GONE);
            if (configLayout.getVisibility() != View.VISIBLE) {
                configLayout.setVisibility(View.VISIBLE);
            } else {
                submitConfig();
            }
        });

        skipButton.setOnClickListener(view -> skipToMonitor());

        // Every row gets the same fixed demo text and icon; the bound bean's contents are never
        // read.
        listAdapter = new CommonAdapter<SSIDBean>(this, ssidList, R.layout.ssid_list_item) {
                    @Override
                    public void convert(ViewHolder helper, SSIDBean bean) {
                        TextView txtName = (TextView) helper.getView(R.id.network_list_item_ssid_name);
                        txtName.setText("demo");
                        Drawable drawableRight = ResourceUtil.getDrawable(R.drawable.circle_shape_green);
                        // setCompoundDrawables draws a drawable only if its bounds are set, so
                        // they are set here from the drawable's minimum size.
                        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                        txtName.setCompoundDrawables(drawableRight, null, null, null);
                        ((TextView) helper.getView(R.id.network_list_item_mode_value))
                                .setText(ResourceUtil.getString(
                                        R.string.wlan_network_list_item_mode_semi_open_network,
                                        DemoSSIDConfigureActivity.this));
                        TextView txtRadiostype = (TextView) helper.getView(R.id.txtRadios);
                        TextView txtEncryptmode = (TextView) helper.getView(R.id.txtEncryptMode);
                        TextView txtNetmode = (TextView) helper.getView(R.id.txtNetConnectMode);

                        txtRadiostype
                                .setText(
                                        ResourceUtil.getString(R.string.campus_radios_type, DemoSSIDConfigureActivity.this)
                                                + "2.4G&5G");
                        txtEncryptmode
                                .setText(
                                        ResourceUtil.getString(R.string.campus_encryption_type, DemoSSIDConfigureActivity.this)
                                                + "WPA2");
                        txtNetmode
                                .setText(
                                        ResourceUtil.getString(R.string.campus_connect_type, DemoSSIDConfigureActivity.this)
                                                + "NAT");
                    }
                };

        bindOpenCheckListener();
        ssidListView.setAdapter(listAdapter);
    }

    private void bindFocusAndNameListeners() {
        // Touching the layout makes it focusable and gives it focus, which takes focus away from
        // the input fields. Returning false leaves the touch event unconsumed so normal handling
        // continues.
        ssidFocusLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ssidFocusLayout.setFocusable(true);
                ssidFocusLayout.setFocusableInTouchMode(true);
                ssidFocusLayout.requestFocus();
                return false;
            }
        });

        ssidNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Validation runs on each keystroke, so the name hint updates live.
                checkSsidName();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        bindButtonsAndAdapter();
    }

    private void bindPasswordListeners() {
        // Any edit here shows the "insert key" hint.
        secretKeyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                password = secretKeyInput.getText().toString().trim();
                ssidMsgLayout.setVisibility(View.VISIBLE);
                ssidMsgKeyText.setText(R.string.wlan_ssid_insert_key_msg);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Hides the message only when both trimmed fields match. For example, "abc12345" against
        // "abc1234" shows the inconsistent-password text. The first field's watcher shows the
        // insert-key hint again on any later edit.
        confirmSecretKeyInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                password = secretKeyInput.getText().toString().trim();
                confirmPassword = confirmSecretKeyInput.getText().toString().trim();
                if (confirmPassword.equals(password)) {
                    ssidMsgLayout.setVisibility(View.GONE);
                } else {
                    ssidMsgLayout.setVisibility(View.VISIBLE);
                    ssidMsgKeyText.setText(R.string.wlan_ssid_inconsistent_msg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Continues the chain with the focus and name listeners, which in turn bind the buttons
        // and the adapter.
        bindFocusAndNameListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configure_ssid);
        initView();
        // Must come before setupDemoData, because the chain it starts is where listAdapter is
        // created.
        bindCheckListeners();
        setupDemoData();
    }
}
