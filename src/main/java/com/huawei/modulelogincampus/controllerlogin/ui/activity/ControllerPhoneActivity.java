/*
 * Runs a sign-in screen where the user logs in with a phone number and a verification code against
 * a server host that is typed in or picked from a wheel. The serverAddress and port fields are
 * shared state: the wheel, the address panel, focus loss on the host and port fields, and the text
 * watcher all update them, and the login and verification-code requests read them. onCreate must
 * call initData before the other init steps, because they read the server list, the cached host
 * and the wheel adapter that initData builds. A successful login runs a chain of steps:
 * onLoginResult, handleLoginResponse and saveLoginInfo, which requests tenant info.
 * onTenantInfoResult checks that reply and requests user info, and onUserInfoResult ends in
 * saveVerifyInfo and onLoginSuccess. Each failure step hides the loading indicator and shows a
 * toast.
 */
package com.huawei.modulelogincampus.controllerlogin.ui.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import unnamed.WheelListAdapter;
import com.huawei.acceptance.libcommon.commview.ClearEditText;
import unnamed.ConfirmDialog;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.wlanapp.commview.wheelview.service.OnWheelScrollListener;
import com.huawei.acceptance.libcommon.commview.wheelview.view.WheelView;
import com.huawei.acceptance.libcommon.tools.feature.AccountFeatureChecker;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import org.apache.commons.lang3.StringUtils;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import unnamed.ToastUtil2;
import com.huawei.modulelogincampus.R;
import com.huawei.modulelogincampus.core.contract.LoginCallback;
import com.huawei.modulelogincampus.core.presenter.LoginPresenter2;
import com.huawei.modulelogincampus.core.util.CampusConfigManager;
import com.huawei.modulelogincampus.core.util.ErrorMessageMapper;
import com.huawei.modulelogincampus.core.util.LoadingHelper;
import com.huawei.modulelogincampus.core.widget.dialog.CountryPickerDialog;
import com.huawei.modulelogincampus.controllerlogin.bean.CountryCodeBean;
import com.huawei.modulelogincampus.controllerlogin.bean.PhoneLoginBean;
import com.huawei.modulelogincampus.controllerlogin.bean.VerifyCodeBean;
import com.huawei.modulelogincampus.controllerlogin.services.MyServices;
import com.huawei.modulelogincampus.controllerlogin.view.BaseMvpActivity;
import com.huawei.modulelogincampus.controllerlogin.view.TimeButton;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号验证码登录
 */
public class ControllerPhoneActivity extends BaseMvpActivity implements LoginCallback, View.OnClickListener, View.OnFocusChangeListener {

    private TitleBar titleBar;
    private LinearLayout phoneLoginLayout;
    private LinearLayout passwordLoginLayout;
    private TextView registerButton;
    private TextView forgetPasswordButton;
    /**
     * 验证码按钮
     */
    private TimeButton verifyButton;
    /**
     * 手机号EditText
     */
    private ClearEditText phoneEditText;
    private View phoneEditLayout;
    /**
     * 验证码EditText
     */
    private EditText verifyCodeEditText;
    private View verifyCodeLayout;
    private Button loginButton;
    private EditText ipEditText;
    /**
     * True while the address wheel panel is open. toggleAddressList flips it, and selectAddress
     * and hideAddressList clear it.
     */
    private boolean ipListShown;
    private RelativeLayout addressLayout;
    private ImageView ipArrowIcon;
    /**
     * 服务器地址选择滚轮
     */
    private WheelView addressWheel;
    private WheelListAdapter addressAdapter;
    private PreferenceHelper prefs;
    private TextView areaCodeText;
    private TextView confirmButton;
    private TextView cancelButton;
    private CampusConfigManager configManager;
    /**
     * Copy of the configured server list used as the wheel's data. onAddressWheelChanged indexes
     * into it by wheel position.
     */
    private List<String> addressList = new ArrayList<>();
    private View portLayoutView;
    private ClearEditText portEditText;
    /**
     * Host used in every request URL built here. It starts as the cached host and is later
     * replaced by wheel moves, selectAddress, toggleAddressList or the host field losing focus.
     */
    private String serverAddress;
    /**
     * Cached host read from preferences. It only seeds serverAddress and the host field's first
     * text.
     */
    private String campusIp;
    /**
     * Starts as the stored "campusport" value, defaulting to "18008". It is forced to "18008" when
     * a listed server is chosen, or taken from the port field when that field loses focus with a
     * valid value.
     */
    private String port;
    private ImageView phoneTabIcon;
    private ImageView emailTabIcon;
    private ImageView moveIcon;
    private boolean isPhoneMode = true;
    /**
     * Stays 0 until the login button is pressed, which sets it to 1. onVersionCheckResult uses it
     * to pick between the phone-login branch and the forget-password branch.
     */
    private int loginMode = 0;
    private LoadingHelper loadingHelper;
    private RelativeLayout portContainer;
    private ConfirmDialog messageDialog;
    private LinearLayout areaLayout;
    private TextView areaText;
    /**
     * Region names parsed from the stored region header JSON. The region picker dialog offers
     * them.
     */
    private List<String> areaNames;

    private LoginPresenter2 loginPresenter;

    /**
     * 服务器地址列表
     */
    private List<String> serverAddresses;

    /**
     * controller登录入口
     *
     * @param savedInstanceState bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_controller_phone);
        // Must run first, because initView reads serverAddresses and serverAddress, and
        // initWheelView needs addressAdapter.
        initData();
        initView();
        initListeners();
        initWheelView();
        fillCachedValues();
        // 验证码监听（避免旋转屏幕后，时间重置）
        verifyButton.restoreState(savedInstanceState);
        verifyButton.setReObtainText("S");
        verifyButton.setClickText(getResources().getString(R.string.register_get_verification));
        // Countdown length in milliseconds: 60000 ms gives 60 seconds before a new code can be
        // requested.
        verifyButton.setDuration(60000L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so a non-empty cached country map replaces an
        // area code that was just set from the country picker result.
        fillCachedValues();
    }

    /**
     * Refreshes the port field from the port field value and the area-code label from the
     * "country_code" preference map. Only the map's "key" entry is shown. With an empty map the
     * label keeps its current text.
     */
    private void fillCachedValues() {
        portEditText.setText(port);
        Map<String, String> cachedCountry = prefs.getMap("country_code");
        if (!cachedCountry.isEmpty()) {
            areaCodeText.setText(cachedCountry.get("key"));
        }
    }

    /**
     * Reacts on every edit of the host field. Blank text shows the port row again. Any other text
     * goes to updatePortVisibility, which hides the row for hosts in the server list.
     */
    private void addIpTextWatcher() {
        ipEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This branch is needed because updatePortVisibility returns early on blank input
                // and would leave a hidden port row hidden.
                if (StringUtils.isBlank(s.toString())) {
                    portContainer.setVisibility(View.VISIBLE);
                    portLayoutView.setVisibility(View.VISIBLE);
                    return;
                }
                updatePortVisibility(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Login succeeds only when errorCode is exactly "success". With a non-empty errorCode, the
     * mapped message is shown. With no errorCode (getJsonString returns null), exceptionId is read
     * with getString, which throws JSONException if it is also absent; onLoginResult catches that
     * as a generic failure.
     */
    private void handleLoginResponse(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        String errorCode = getJsonString(json, "errorCode");
        if (TextUtils.isEmpty(errorCode) || !errorCode.equals("success")) {
            if (!TextUtils.isEmpty(errorCode)) {
                ToastUtil2.getInstance().showToast(this, ErrorMessageMapper.getMessage(this, errorCode));
            } else {
                String exceptionId = json.getString("exceptionId");
                // Example: a reply carrying only exceptionId "user.login.region.exceed" opens a
                // dialog and reveals the region picker, filled from the saved region header list,
                // so the user can choose a region and log in again.
                if (exceptionId.equals("user.login.region.exceed")) {
                    messageDialog = new ConfirmDialog(this, "登录失败，请先选择分区后重新登录！",
                            ResourceUtil.getString(R.string.acceptance_confirm_button, this), () -> {
                        messageDialog.dismiss();
                    });
                    messageDialog.show();
                    showServerAreas(prefs.getString("x-multi-region-name-header", ""));
                } else {
                    ToastUtil2.getInstance().showToast(this, ErrorMessageMapper.getMessage(this, exceptionId));
                }
            }
            // Every error branch hides the loading indicator before returning. The success path
            // keeps it visible while tenant info is fetched.
            loadingHelper.dismiss();
            return;
        }
        // A password still in its initial state stops the login here with a toast. Nothing is
        // saved and no tenant request is made.
        if (isInitPasswordRequired(json)) {
            loadingHelper.dismiss();
            ToastUtil2.getInstance().showToast(this, R.string.login_need_init_pwd);
        } else {
            saveLoginInfo(json);
        }
    }

    /**
     * Hides the port row and pins port to "18008" when the host is one of the configured servers;
     * otherwise it shows the row. Example: picking a listed server after typing port 9000 resets
     * both the field and the port field value to 18008. Blank input changes nothing.
     */
    private void updatePortVisibility(String value) {
        if (StringUtils.isBlank(value)) {
            return;
        }
        if (configManager.getServerList().contains(value)) {
            portContainer.setVisibility(View.GONE);
            portLayoutView.setVisibility(View.GONE);
            port = "18008";
            portEditText.setText("18008");
        } else {
            portContainer.setVisibility(View.VISIBLE);
            portLayoutView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the region row visible, then rebuilds areaNames from a JSON array string by adding
     * each element's string form. If parsing fails the error is logged, the list stays empty and
     * the label keeps its old text. Otherwise the first name becomes the default choice.
     */
    private void showServerAreas(String jsonResponse) {
        areaLayout.setVisibility(View.VISIBLE);
        areaNames.clear();
        try {
            JSONArray arr = new JSONArray(jsonResponse);
            for (int i = 0; i < arr.length(); i++) {
                areaNames.add(arr.get(i).toString());
            }
        } catch (JSONException e) {
            AppLogger.getInstance().log("error", "initChooseServer error");
        }
        if (!areaNames.isEmpty()) {
            areaText.setText(areaNames.get(0));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        passwordLoginLayout = findViewById(R.id.password_login);
        titleBar = findViewById(R.id.ll_title);
        areaCodeText = findViewById(R.id.login_phone_area);
        ipEditText = findViewById(R.id.phone_login_setting_edit_ip);
        ipArrowIcon = findViewById(R.id.phone_login_setting_imageview);
        addressLayout = findViewById(R.id.phone_login_choose_address);
        addressWheel = findViewById(R.id.phone_login_epv_choose_address);
        confirmButton = findViewById(R.id.phone_login_tv_confirm);
        cancelButton = findViewById(R.id.phone_login_tv_cancel);
        registerButton = findViewById(R.id.phone_regist_button);
        verifyButton = findViewById(R.id.login_phone_verificat_button);
        phoneEditText = findViewById(R.id.login_phone_number);
        phoneEditLayout = findViewById(R.id.login_phone_number_view);
        verifyCodeEditText = findViewById(R.id.login_phone_verificat_edit);
        verifyCodeLayout = findViewById(R.id.login_phone_verificat_edit_view);
        loginButton = findViewById(R.id.phone_login_btn);
        forgetPasswordButton = findViewById(R.id.phone_forget_btn_password);
        portEditText = findViewById(R.id.login_phone_setting_edit_port);
        portLayoutView = findViewById(R.id.login_phone_setting_edit_port_view);
        portContainer = findViewById(R.id.rl_port);
        phoneTabIcon = findViewById(R.id.change_to_phone_view);
        emailTabIcon = findViewById(R.id.change_to_email_view);
        moveIcon = findViewById(R.id.change_move_view);
        phoneLoginLayout = findViewById(R.id.ll_login_phone);
        addressLayout.setVisibility(View.GONE);

        // The register and forget-password entries are shown only when the AccountFeatureChecker
        // isChinese check passes, and are removed from layout otherwise.
        boolean registEnabled = AccountFeatureChecker.getInstance().isChinese(this);
        forgetPasswordButton.setVisibility(registEnabled ? View.VISIBLE : View.GONE);
        registerButton.setVisibility(registEnabled ? View.VISIBLE : View.GONE);

        // A cached host outside the configured list may need a custom port, so the port row is
        // shown.
        if (!serverAddresses.contains(serverAddress)) {
            portContainer.setVisibility(View.VISIBLE);
        }

        areaLayout = findViewById(R.id.ll_choose_area);
        areaLayout.setVisibility(View.GONE);
        // Tapping the region row opens the region picker in onClick.
        areaLayout.setOnClickListener(this);
        areaText = findViewById(R.id.tv_area);
    }

    private void clearInputFocus() {
        phoneEditText.clearFocus();
        verifyCodeEditText.clearFocus();
    }

    /**
     * Checks the inputs in order: phone, code, domain, port. It stops at the first failure. Phone
     * and code failures also mark the field and hide the loader. Domain and port failures only
     * show a toast.
     */
    private void submitPhoneLogin() {
        if (!configManager.isValidPhone(phoneEditText.getText().toString())) {
            clearInputFocus();
            ToastUtil2.getInstance().showToast(this, getString(R.string.phone_number_error));
            loadingHelper.markInputError(phoneEditText, phoneEditLayout);
            loadingHelper.dismiss();
            return;
        }
        if (!configManager.isValidVerifyCode(verifyCodeEditText.getText().toString())) {
            ToastUtil2.getInstance().showToast(this, getString(R.string.verifycation_null_error));
            loadingHelper.markInputError(verifyCodeEditText, verifyCodeLayout);
            loadingHelper.dismiss();
            return;
        }
        if (!configManager.isValidDomain(ipEditText.getText().toString())) {
            ToastUtil2.getInstance().showToast(this, getString(R.string.domain_null_error));
            return;
        }
        if (!configManager.isValidPort(portEditText.getText().toString())) {
            ToastUtil2.getInstance().showToast(this, getString(R.string.port_null_error));
            return;
        }
        String phone = phoneEditText.getText().toString();
        String areaCode = areaCodeText.getText().toString();
        String code = verifyCodeEditText.getText().toString();
        PhoneLoginBean bean = new PhoneLoginBean(phone, code, areaCode);
        // A region name is sent on as a preference only when the region row is shown. Otherwise
        // the stored value is reset to empty so an earlier choice does not carry over.
        if (areaLayout.getVisibility() == View.VISIBLE) {
            prefs.putString("x-multi-region-name", areaText.getText().toString());
        } else {
            prefs.putString("x-multi-region-name", "");
        }
        // The URL uses serverAddress with the fixed port 18002, not the value in the port field.
        loginPresenter.phoneLogin(bean, "https://" + serverAddress + ":18002");
    }

    /**
     * Hides the keyboard, then checks the phone number. An invalid number marks the field and
     * calls setStart(false), so no countdown runs and no request is sent.
     */
    private void requestVerifyCode() {
        configManager.hideSoftKeyboard(this);
        if (!configManager.isValidPhone(phoneEditText.getText().toString())) {
            clearInputFocus();
            loadingHelper.markInputError(phoneEditText, phoneEditLayout);
            verifyButton.setStart(false);
            return;
        }
        String phone = phoneEditText.getText().toString();
        String areaCode = areaCodeText.getText().toString();
        // The account is the area code and the phone joined by a hyphen. For example, area "+1"
        // and phone "5550100" give "+1-5550100".
        VerifyCodeBean bean = new VerifyCodeBean(areaCode + "-" + phone);
        loginPresenter.getVerifyCode(bean, "https://" + serverAddress + ":18002",
            ControllerPhoneActivity.class.getSimpleName());
        // The countdown starts as soon as the request is issued, without waiting for its reply.
        verifyButton.setStart(true);
    }

    /**
     * Loads the server list and copies it into the wheel data. It reads the cached port and host
     * with their defaults, makes the cached host the current serverAddress, and creates the
     * presenter attached to this screen as its view.
     */
    private void initData() {
        areaNames = new ArrayList<>();
        prefs = PreferenceHelper.getInstance(this);
        configManager = CampusConfigManager.getInstance(this);
        serverAddresses = configManager.getServerList();
        addressList.addAll(serverAddresses);
        port = prefs.getString("campusport", "18008");
        campusIp = prefs.getString("campusip", "naas.huaweicloud.com");
        serverAddress = campusIp;
        addressAdapter = new WheelListAdapter(this, addressList, 0, R.layout.item_pick, R.id.tempValue);
        loginPresenter = new LoginPresenter2(this);
        loginPresenter.attachView(this);
        loadingHelper = LoadingHelper.getInstance(this);
    }

    /**
     * Both a value change and the end of a scroll call onAddressWheelChanged, so serverAddress
     * follows the wheel even before the confirm button is tapped.
     */
    private void initWheelView() {
        addressWheel.setWheelViewAdapter(addressAdapter);
        addressWheel.addChangeListener((wheel, oldValue, newValue) -> onAddressWheelChanged(wheel));
        addressWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheel) {
                onAddressWheelChanged(wheel);
            }

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }
        });
    }

    /**
     * Sets the title and listeners and fills the host field with the cached host.
     */
    private void initListeners() {
        titleBar.setTitleWithBack(getString(R.string.wlan_account_login), this);
        passwordLoginLayout.setOnClickListener(this);
        areaCodeText.setOnClickListener(this);
        // The initial text is set before addIpTextWatcher runs, so filling it does not trigger the
        // port-visibility logic.
        ipEditText.setText(campusIp);
        ipArrowIcon.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetPasswordButton.setOnClickListener(this);
        phoneEditText.setOnFocusChangeListener(this);
        verifyCodeEditText.setOnFocusChangeListener(this);
        ipEditText.setOnFocusChangeListener(this);
        portEditText.setOnFocusChangeListener(this);
        emailTabIcon.setOnClickListener(this);
        phoneTabIcon.setOnClickListener(this);
        portEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Clearing focus on the keyboard's done action triggers onFocusChange, which commits the
        // typed port. Returning false leaves the action unconsumed.
        portEditText.setOnEditorActionListener((view, actionId, event) -> {
            portEditText.clearFocus();
            return false;
        });
        ipEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        ipEditText.setOnEditorActionListener((view, actionId, event) -> {
            ipEditText.clearFocus();
            return false;
        });
        addIpTextWatcher();
    }

    private void gotoRegister() {
        Intent registerIntent = new Intent(getApplicationContext(), NewRegisterActivity.class);
        startActivity(registerIntent);
    }

    /**
     * Opening the panel hides the keyboard and copies the host field text into serverAddress. It
     * also sets TYPE_NULL so the field cannot be typed into while the wheel is shown. Closing
     * restores plain text input.
     */
    private void toggleAddressList() {
        if (ipListShown) {
            ipListShown = false;
            ipArrowIcon.setImageResource(R.mipmap.new_login_user_arrow_right);
            addressLayout.setVisibility(View.GONE);
            addressWheel.setVisibility(View.GONE);
            ipEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            ipListShown = true;
            ipArrowIcon.setImageResource(R.mipmap.new_login_user_arrow_down);
            configManager.hideSoftKeyboard(this);
            serverAddress = ipEditText.getText().toString();
            addressLayout.setVisibility(View.VISIBLE);
            addressWheel.setVisibility(View.VISIBLE);
            ipEditText.setInputType(InputType.TYPE_NULL);
        }
    }

    /**
     * 点击事件
     *
     * @param view View
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_title) {
            finish();
        } else if (viewId == R.id.password_login) {
            // Switches to the password login screen with no transition animation and closes this
            // one.
            startActivity(new Intent(this, ControllerLoginActivity.class));
            overridePendingTransition(0, 0);
            finish();
        } else if (viewId == R.id.login_phone_area) {
            Intent intent = new Intent(this, SelectCountryActivity.class);
            // The country picker gets the current host with port 18002. Request code 200 is
            // matched in onActivityResult.
            intent.putExtra("url", serverAddress + ":18002");
            startActivityForResult(intent, 200);
        } else if (viewId == R.id.phone_login_setting_imageview) {
            toggleAddressList();
        } else if (viewId == R.id.phone_login_tv_confirm) {
            selectAddress();
        } else if (viewId == R.id.phone_login_tv_cancel) {
            hideAddressList();
        } else if (viewId == R.id.phone_regist_button) {
            gotoRegister();
        } else if (viewId == R.id.login_phone_verificat_button) {
            requestVerifyCode();
        } else if (viewId == R.id.phone_login_btn) {
            // Set before submitting, so a later version-check result takes the phone-login branch
            // instead of the forget-password branch.
            loginMode = 1;
            submitPhoneLogin();
        } else if (viewId == R.id.phone_forget_btn_password) {
            Intent intent = new Intent(getApplicationContext(), NewForgetPwdActivity.class);
            startActivity(intent);
        } else if (viewId == R.id.change_to_phone_view) {
            if (isPhoneMode) {
                return;
            }
            // Slides the indicator from the email tab position (its own width) back to 0 and
            // highlights the phone icon. The guard above makes repeat taps do nothing.
            switchLoginMode(moveIcon.getWidth(), 0, R.drawable.ic_phone, R.drawable.ic_email_grey, true);
        } else if (viewId == R.id.change_to_email_view) {
            if (!isPhoneMode) {
                // 当前为邮箱登录，不切换
                return;
            }
            switchLoginMode(0, moveIcon.getWidth(), R.drawable.ic_phone_grey, R.drawable.ic_email, false);
        } else if (viewId == R.id.ll_choose_area) {
            // The picker lists areaNames. The chosen name goes into areaText, which
            // submitPhoneLogin sends on as the region.
            new CountryPickerDialog(this, new CountryPickerDialog.OnItemPickListener() {
                @Override
                public void onItemPicked(String areaName) {
                    areaText.setText(areaName);
                }
            }, areaNames).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 with result code 100 is handled. The extra is read through
        // SafeIntent, and a null bean leaves the area code unchanged.
        if (requestCode == 200 && resultCode == 100) {
            CountryCodeBean odb = (CountryCodeBean) new SafeIntent(data).getSerializableExtra("countrycode");
            if (odb != null) {
                areaCodeText.setText(odb.toString());
            }
        }
    }

    @Override
    public void onVersionCheckResult(boolean success, String msg) {
        // In phone-login mode (1), a success only breaks and the loader stays visible. In mode 0,
        // the loader is always hidden. On success, the host and port are saved to preferences and
        // the config manager before opening the forget-password screen.
        switch (loginMode) {
            case 1:
                // 手机登录
                if (!success) {
                    loadingHelper.dismiss();
                    ToastUtil2.getInstance().showToast(this, getString(R.string.version_not_support));
                    return;
                }
                break;
            case 0:
                // 跳转忘记密码
                loadingHelper.dismiss();
                if (!success) {
                    ToastUtil2.getInstance().showToast(this, getString(R.string.version_not_support));
                    return;
                }
                prefs.putString("campusip_login", ipEditText.getText().toString());
                prefs.putString("campusport", portEditText.getText().toString());
                configManager.setIp(ipEditText.getText().toString().trim());
                configManager.setPort(portEditText.getText().toString().trim());
                Intent intent = new Intent(getApplicationContext(), NewForgetPwdActivity.class);
                startActivity(intent);
                break;
            default:
                loadingHelper.dismiss();
                break;
        }
    }

    /**
     * A failed request shows msg directly. A successful one is parsed, and a JSON error is logged
     * and shown as a failed login.
     */
    public void onLoginResult(boolean success, String msg) {
        if (success) {
            try {
                handleLoginResponse(msg);
            } catch (JSONException e) {
                // A reply that parses badly, or that lacks a required key on the success path,
                // ends here.
                AppLogger.getInstance().log("error", "login json error");
                loadingHelper.dismiss();
                ToastUtil2.getInstance().showToast(this, R.string.wlan_login_fail);
            }
        } else {
            loadingHelper.dismiss();
            ToastUtil2.getInstance().showToast(this, msg);
        }
    }

    /**
     * Reads additionalInfo as a string and parses it again as JSON. Android's getString converts
     * non-string values to text, so an object value is accepted too. Only a passwdStatus of
     * exactly "init" returns true. A missing or malformed value returns false.
     */
    private boolean isInitPasswordRequired(JSONObject json) {
        try {
            String additionalInfoStr = getJsonString(json, "additionalInfo");
            if (TextUtils.isEmpty(additionalInfoStr)) {
                return false;
            } else {
                JSONObject additionalInfo = new JSONObject(additionalInfoStr);
                String passwdStatus = getJsonString(additionalInfo, "passwdStatus");

                return !TextUtils.isEmpty(passwdStatus) && passwdStatus.equals("init");
            }
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Returns null instead of throwing when the key is absent, so callers can test the result with
     * TextUtils.isEmpty.
     */
    private String getJsonString(JSONObject json, String key) {
        try {
            return json.getString(key);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Saves the session: the access token, roaRand under two keys and the region host as the new
     * campus host. It then requests tenant info from regionIp on port 18008. Any missing key
     * throws JSONException, which onLoginResult turns into a failed-login toast.
     */
    private void saveLoginInfo(JSONObject json) throws JSONException {
        prefs.putString("campusport", port);
        prefs.putString("campusip_login", serverAddress);
        prefs.putString("bspsession", json.getString("accessToken"));
        prefs.putString("unissoToken", json.getString("roaRand"));
        prefs.putString("csrftoken", json.getString("roaRand"));
        // This write comes after the earlier port write, so the stored port ends up as 18008.
        prefs.putString("campusport", "18008");
        prefs.putString("campusip", json.getString("regionIp"));
        // For example, access token "abc" and a stored ssotgc of "x" give
        // "bspsession=abc;SSOTGC=x". The same cookie is stored under both header keys.
        String cookie = "bspsession=" + json.getString("accessToken") + ";SSOTGC=" + prefs.getString("ssotgc", "");
        prefs.putString("headerCookies", cookie);
        prefs.putString("headerCookies1", cookie);
        loginPresenter.getTenantInfo("bspsession", json.getString("accessToken"), "https://"
            + json.getString("regionIp") + ":18008", ControllerPhoneActivity.class.getSimpleName());
    }

    /**
     * Does nothing once the activity is finishing. All four fields are required, and a missing one
     * throws to onUserInfoResult, which only logs it. The email and phone are stored in masked
     * form before login completes.
     */
    private void saveVerifyInfo(JSONObject jsonInfo) throws JSONException {
        if (isFinishing()) {
            return;
        }
        String phone = jsonInfo.getString("phone");
        String email = jsonInfo.getString("email");
        boolean isEmailVerify = jsonInfo.getBoolean("isEmailVerify");
        boolean isPhoneVerify = jsonInfo.getBoolean("isPhoneVerify");
        prefs.putBoolean("isEmailVerify", isEmailVerify);
        prefs.putString("email", configManager.maskEmail(email));
        prefs.putBoolean("isPhoneVerify", isPhoneVerify);
        prefs.putString("phone", configManager.maskPhone(phone));
        onLoginSuccess();
    }

    /**
     * Moves the indicator from fromX to toX and sets the two tab icons. The phone layout is shown
     * only in phone mode, and the number field's hint switches between the phone and email labels.
     */
    private void switchLoginMode(int fromX, int toX, int fromIcon, int toIcon, boolean phoneMode) {
        loadingHelper.moveView(fromX, toX, moveIcon);
        phoneTabIcon.setImageDrawable(getDrawable(fromIcon));
        emailTabIcon.setImageDrawable(getDrawable(toIcon));
        isPhoneMode = phoneMode;
        phoneLoginLayout.setVisibility(phoneMode ? View.VISIBLE : View.GONE);
        phoneEditText.setHint(getString(phoneMode ? R.string.wlan_regist_phone : R.string.wlan_regist_email));
    }

    /**
     * Starts the local service and a second service named by an explicit package and class. It
     * posts the success toast to the UI thread, marks the app as logged in and closes the screen.
     */
    public void onLoginSuccess() {
        startService(new Intent(ControllerPhoneActivity.this, MyServices.class));
        ComponentName componentName = new ComponentName("com.huawei.acceptance", "com.huawei.acceptance"
            + ".modulestation.common.WarnServices");
        Intent intent = new Intent();
        intent.setComponent(componentName);
        startService(intent);
        runOnUiThread(() -> ToastUtil2.getInstance().showToast(this, getString(R.string.login_success)));
        SingleApplication.setLoginState(true);
        finish();
    }

    @Override
    public void onError(String errorMessage) {
    }

    /**
     * 获取租户信息
     *
     * @param success 是否成功
     * @param result json
     */
    public void onTenantInfoResult(boolean success, String result) {
        // 获取租户数据
        if (!success) {
            loadingHelper.dismiss();
            ToastUtil2.getInstance().showToast(this, result);
            return;
        }
        try {
            // Requires errcode "0". Tenant types "0" and "1" are refused with their own messages.
            // Any other type is stored in preferences and SingleApplication.
            JSONObject josnObject = new JSONObject(result);
            String code = josnObject.getString("errcode");
            if (code.equals("0")) {
                JSONObject updateInfoobject = josnObject.getJSONObject("data");
                // 获取租户类型，过滤租户类型限制登录
                String tenantType = updateInfoobject.getString("tenantType");
                if (tenantType.equals("0")) {
                    loadingHelper.dismiss();
                    ToastUtil2.getInstance().showToast(this, R.string.login_not_support_admin);
                    return;
                } else if (tenantType.equals("1")) {
                    loadingHelper.dismiss();
                    ToastUtil2.getInstance().showToast(this, R.string.login_not_support_msp);
                    return;
                }
                String tenantName = updateInfoobject.getString("tenantName");
                String tenantId = updateInfoobject.getString("tenantId");
                PreferenceHelper.getInstance(this).putString("TenantName", tenantName);
                PreferenceHelper.getInstance(this).putString("TenantId", tenantId);
                SingleApplication.getInstance().setTenantId(tenantId);
                SingleApplication.getInstance().setTenantName(tenantName);
                PreferenceHelper.getInstance(this).putString("TenantType", tenantType);

                // campusip was just overwritten with regionIp by saveLoginInfo, so user info is
                // fetched from the same region host on port 18008.
                loginPresenter.getUserInfo("https://" + prefs.getString("campusip", "")
                    + ":18008", ControllerPhoneActivity.class.getSimpleName());
            } else {
                loadingHelper.dismiss();
                ToastUtil2.getInstance().showToast(this, R.string.wlan_login_fail);
            }
        } catch (JSONException e) {
            AppLogger.getInstance().log("error", "detailUserInfo error");
            loadingHelper.dismiss();
            ToastUtil2.getInstance().showToast(this, R.string.wlan_login_fail);
        }
    }

    /**
     * 手机登录获取用户信息
     *
     * @param success 是否成功
     * @param result json
     */
    public void onUserInfoResult(boolean success, String result) {
        // The loader is hidden up front, so every path out of this method leaves it hidden. A JSON
        // error is only logged, with no toast, and the screen stays open.
        loadingHelper.dismiss();
        if (!success) {
            ToastUtil2.getInstance().showToast(this, result);
            loadingHelper.dismiss();
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            saveVerifyInfo(json.getJSONObject("data"));
        } catch (JSONException e) {
            AppLogger.getInstance().log("error", "json error");
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        int id = view.getId();
        if (id == R.id.login_phone_number) {
            phoneEditText.onFocusChange(view, hasFocus);
            configManager.updateLineFocus(phoneEditText, phoneEditLayout);
        } else if (id == R.id.login_phone_verificat_edit) {
            configManager.updateLineFocus(verifyCodeEditText, verifyCodeLayout);
        } else if (id == R.id.phone_login_setting_edit_ip) {
            String ipText = ipEditText.getText().toString();
            // The host is committed to serverAddress only on focus loss, when the text differs
            // from the current host, is non-blank, and the port field holds a non-blank, in-range
            // port. For example, leaving the host field with an empty port keeps the old
            // serverAddress.
            if (hasFocus || serverAddress.trim().equals(ipText)) {
                return;
            }
            if (ipText.trim().equals("")) {
                return;
            }
            if (portEditText.getText().toString().trim().equals("")) {
                return;
            }
            if (configManager.isPortOutOfRange(portEditText.getText().toString())) {
                return;
            }
            serverAddress = ipText;
        } else if (id == R.id.login_phone_setting_edit_port) {
            // Mirrors the host rule: the port is committed only on focus loss when it changed, is
            // non-blank and in range, and the host field is not blank.
            String portText = portEditText.getText().toString();
            if (hasFocus || port.trim().equals(portText)) {
                return;
            }
            if (portText.trim().equals("")) {
                return;
            }
            if (configManager.isPortOutOfRange(portText)) {
                return;
            }
            if (ipEditText.getText().toString().trim().equals("")) {
                return;
            }
            port = portText;
        }
    }

    /**
     * Takes the wheel's current entry as the new host and closes the panel. updatePortVisibility
     * runs before the save, so a listed host saves port 18008. Preferences are written only when
     * the host passes isValidHostname.
     */
    public void selectAddress() {
        ipArrowIcon.setImageResource(R.mipmap.new_login_user_arrow_right);
        ipListShown = false;
        String newIP = serverAddresses.get(addressWheel.getCurrentItem());
        serverAddress = newIP;
        addressLayout.setVisibility(View.GONE);
        ipEditText.setText(newIP);
        updatePortVisibility(newIP);
        if (NetworkStrings.isValidHostname(newIP)) {
            prefs.putString("campusip_login", newIP);
            prefs.putString("campusport", port);
        }
        ipEditText.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    /**
     * Closes the panel and restores text input. serverAddress keeps whatever value the wheel last
     * set while it was scrolled.
     */
    public void hideAddressList() {
        ipListShown = false;
        ipArrowIcon.setImageResource(R.mipmap.new_login_user_arrow_right);
        addressLayout.setVisibility(View.GONE);
        ipEditText.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    /**
     * Highlights the new position and redraws the wheel. The bounds check keeps the index inside
     * addressList. For example, with three entries, position 2 passes because 3 - 1 >= 2. The
     * chosen entry is trimmed before it becomes serverAddress.
     */
    private void onAddressWheelChanged(WheelView wheel) {
        int currentItem = wheel.getCurrentItem();
        addressAdapter.setSelectedPosition(currentItem);
        addressWheel.invalidateWheel(true);
        if (!addressList.isEmpty() && addressList.size() - 1 >= currentItem) {
            serverAddress = addressList.get(currentItem).trim();
        }
    }
}
