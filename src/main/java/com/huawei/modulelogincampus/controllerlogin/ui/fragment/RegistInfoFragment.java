/*
 * Registration form fragment that collects a country code, user name, image verification code,
 * password with confirmation, and the server address and port, then validates them and writes them
 * into the register parameters held by the owning activity. Setup in onActivityCreated must run
 * initData, findViews, setListeners, then fillParam, because each step uses fields or views the
 * previous one prepared. The server address can come from stored preferences, typing in the
 * address field, or the wheel list; each accepted change updates the register parameter URL and
 * reloads the verification image from that host. currentIp and port hold the address in effect,
 * while validateInput is the single point that copies the form into the register parameters.
 */
package com.huawei.modulelogincampus.controllerlogin.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import unnamed.WheelListAdapter;
import com.huawei.acceptance.libcommon.commview.ClearEditText;
import com.huawei.wlanapp.commview.wheelview.service.OnWheelChangedListener;
import com.huawei.wlanapp.commview.wheelview.service.OnWheelScrollListener;
import com.huawei.acceptance.libcommon.commview.wheelview.view.WheelView;
import unnamed.EditTextHelper;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.NetworkStrings;
import unnamed.ToastUtil2;
import com.huawei.modulelogincampus.R;
import com.huawei.modulelogincampus.core.util.CampusConfigManager;
import com.huawei.modulelogincampus.core.util.LoadingHelper;
import com.huawei.modulelogincampus.common.widget.dialog.CountryCodeDialog;
import com.huawei.modulelogincampus.controllerlogin.bean.CountryCodeBean;
import com.huawei.modulelogincampus.controllerlogin.bean.RegisterParamBean;
import com.huawei.modulelogincampus.controllerlogin.ui.activity.NewRegisterActivity;
import com.huawei.modulelogincampus.controllerlogin.view.BaseMvpFragment;
import com.huawei.modulelogincampus.controllerlogin.view.NetImageView;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 注册信息填写页面
 */
public class RegistInfoFragment extends BaseMvpFragment implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Owning registration activity, which supplies the register parameters and country list; set
     * to null in onDestroyView so focus callbacks fired afterwards return early.
     */
    private NewRegisterActivity activity;

    /**
     * Shared config helper used for every field check, the server list, underline focus styling
     * and password visibility toggling.
     */
    private CampusConfigManager registerChecker;

    private ClearEditText userEdit;

    private View userEditView;

    private ClearEditText passwordEdit;

    private View passwordEditView;

    private ClearEditText passwordConfirmEdit;

    private View passwordConfirmEditView;

    private TextView countryCodeEdit;

    // 国家码编辑框点击效果所用的下划线
    private View countryCodeEditViewLine;

    private ClearEditText verifyCodeEdit;

    private View verifyCodeEditView;

    private View rootView;

    private RelativeLayout countryCodeLayout;

    private RelativeLayout portLayout;

    // 查看、隐藏密码图标
    private ImageView passwordEyeButton;

    // 查看、隐藏密码图标
    private ImageView confirmPasswordEyeButton;

    // 网络地址选择区域
    private RelativeLayout chooseAddressLayout;

    private WheelView addressWheel;

    private WheelListAdapter wheelAdapter;

    private LoadingHelper errorTips;

    private TextView confirmButton;

    private TextView cancelButton;

    /**
     * MSP name used when the selected address equals the default host string; every other address
     * maps to MSP_NAME_APP in updateMspName.
     */
    private static final String MSP_NAME_ENTERPRISE = "appregister";

    private static final String MSP_NAME_APP = "APP";

    private boolean passwordVisible = false;

    // 确认密码显示、隐藏
    private boolean passwordConfirmVisible = false;

    private PreferenceHelper preferenceStore;

    /**
     * Server list from the config helper; confirmIp indexes it with the wheel position, so it must
     * stay aligned with wheelItems.
     */
    private List<String> ipAddressList;

    private List<String> wheelItems = new ArrayList<>();

    private NetImageView verifyCodeImage;

    // 地址旁边的箭头图标
    private ImageView ipArrowImage;

    /**
     * True while the address wheel is open; toggleIpList uses it to decide whether to open or
     * close.
     */
    private boolean ipListExpanded;

    /**
     * Address read from preferences at start-up; only seeds currentIp and the address field.
     */
    private String ip;

    private EditText ipEdit;

    private URL verifyCodeUrl;

    /**
     * Address currently in effect; changed by the wheel, confirmIp, toggleIpList and by the
     * address field losing focus with a new valid value.
     */
    private String currentIp;

    /**
     * Last accepted port, compared against the port field on focus loss to detect a change; forced
     * to 18008 when the address is a listed server.
     */
    private String port;

    private ClearEditText portEdit;

    private View portEditView;

    private void loadVerifyCode() {
        try {
            verifyCodeUrl = new URL(
                    "https://" + activity.getRegisterParam().getUrl() + ":" + portEdit.getText().toString()
                            + "/unisso/verifycode");
            verifyCodeImage.setImage(verifyCodeUrl);
        } catch (MalformedURLException exception) {
            AppLogger.getInstance().log("error", "changeImageVerifyCode error");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_regist_info, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        findViews();
        setListeners();
        fillParam();

    }

    /**
     * Reads the stored address and port with defaults, resets the wheel state, loads the server
     * list and asks the activity for the agreement.
     */
    private void initData() {
        activity = (NewRegisterActivity) getActivity();
        registerChecker = CampusConfigManager.getInstance(getActivity());
        preferenceStore = PreferenceHelper.getInstance(activity);
        port = preferenceStore.getString("campusport", "18008");
        ip = preferenceStore.getString("campusip", "naas.huaweicloud.com");
        currentIp = ip;
        ipListExpanded = false;
        ipAddressList = registerChecker.getServerList();
        // The URL is seeded only when the activity already has register parameters.
        if (activity.getRegisterParam() != null) {
            activity.getRegisterParam().setUrl(ip);
        }

        wheelAdapter = new WheelListAdapter(activity, wheelItems, 0, R.layout.item_pick, R.id.tempValue);
        wheelItems.addAll(ipAddressList);

        errorTips = LoadingHelper.getInstance(activity);
        activity.requestAgreement();
    }

    private void findViews() {
        // Besides locating views, fills the address and port fields, loads the first verification
        // image and restores a stored country name.
        countryCodeLayout = rootView.findViewById(R.id.layout_country_code);
        userEdit = rootView.findViewById(R.id.regist_user_edit);
        userEditView = rootView.findViewById(R.id.regist_user_edit_view);
        passwordEdit = rootView.findViewById(R.id.regist_password_edit);
        passwordEditView = rootView.findViewById(R.id.regist_password_edit_view);
        passwordEdit.setTypeface(Typeface.DEFAULT);
        passwordConfirmEdit = rootView.findViewById(R.id.regist_pass_confirm_edit);
        passwordConfirmEditView = rootView.findViewById(R.id.regist_pass_confirm_edit_view);
        passwordConfirmEdit.setTypeface(Typeface.DEFAULT);
        countryCodeEdit = rootView.findViewById(R.id.regist_country_code_edit);
        countryCodeEditViewLine = rootView.findViewById(R.id.regist_country_code_edit_view);
        // Removing the key listener stops keyboard editing, so the country code can only change
        // through the dialog or the activity result.
        countryCodeEdit.setKeyListener(null);
        verifyCodeEdit = rootView.findViewById(R.id.regist_verificat_edit);
        verifyCodeEditView = rootView.findViewById(R.id.regist_verificat_edit_view);
        passwordEyeButton = rootView.findViewById(R.id.regist_pass_eye);
        confirmPasswordEyeButton = rootView.findViewById(R.id.regist_pass_confirm_eye);
        ipEdit = rootView.findViewById(R.id.regist_setting_edit_ip);
        ipArrowImage = rootView.findViewById(R.id.regist_setting_imageview);
        chooseAddressLayout = rootView.findViewById(R.id.regist_choose_address);
        addressWheel = rootView.findViewById(R.id.regist_epv_choose_address);
        confirmButton = rootView.findViewById(R.id.regist_tv_confirm);
        cancelButton = rootView.findViewById(R.id.regist_tv_cancel);
        verifyCodeImage = rootView.findViewById(R.id.regist_info_verificat_button);
        portEdit = rootView.findViewById(R.id.regist_info_setting_edit_port);
        portEditView = rootView.findViewById(R.id.regist_info_setting_edit_port_view);
        portLayout = rootView.findViewById(R.id.rl_port);
        // The address wheel starts hidden; toggleIpList opens it.
        chooseAddressLayout.setVisibility(View.GONE);
        // The text watcher is not attached yet, so this text does not change port visibility;
        // fillParam sets the address again after the watcher exists.
        ipEdit.setText(ip);
        portEdit.setText(port);

        loadVerifyCode();

        Map countryCode = preferenceStore.getMap("country_code");
        // Shows the stored country name only when the stored map has entries.
        if (!countryCode.isEmpty()) {
            countryCodeEdit.setText((CharSequence) countryCode.get("name"));
        }
    }

    private void setListeners() {
        // One click handler and one focus handler serve all the fields; both dispatch on view id.
        countryCodeLayout.setOnClickListener(this);
        ipArrowImage.setOnClickListener(this);
        verifyCodeImage.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        passwordEyeButton.setOnClickListener(this);
        confirmPasswordEyeButton.setOnClickListener(this);

        userEdit.setOnFocusChangeListener(this);
        verifyCodeEdit.setOnFocusChangeListener(this);
        passwordEdit.setOnFocusChangeListener(this);
        passwordConfirmEdit.setOnFocusChangeListener(this);
        ipEdit.setOnFocusChangeListener(this);
        portEdit.setOnFocusChangeListener(this);

        portEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Pressing Done drops focus, which runs onFocusChange for the port field and commits a
        // changed port; returning false leaves default handling in place.
        portEdit.setOnEditorActionListener((v, actionId, event) -> {
            portEdit.clearFocus();
            return false;
        });

        ipEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Same as the port field: Done clears focus so onFocusChange can commit a changed address.
        ipEdit.setOnEditorActionListener((v, actionId, event) -> {
            ipEdit.clearFocus();
            return false;
        });

        initAddressWheel();
        addIpTextWatcher();
    }

    /**
     * Both a value change and the end of a scroll call onWheelSelected, so the selection stays
     * current whether the wheel settles by fling or by step.
     */
    private void initAddressWheel() {
        addressWheel.setWheelViewAdapter(wheelAdapter);
        addressWheel.addChangeListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                onWheelSelected(wheel);
            }
        });
        addressWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                onWheelSelected(wheel);
            }
        });
    }

    private void addIpTextWatcher() {
        // Keeps the port row in step with the typed address: an empty address shows the port row,
        // otherwise updatePortVisibility decides.
        ipEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (NetworkStrings.isNullOrEmpty(charSequence.toString())) {
                    portLayout.setVisibility(View.VISIBLE);
                    portEditView.setVisibility(View.VISIBLE);
                } else {
                    updatePortVisibility(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 根据当前地址设置MSP名称
     */
    private void updateMspName() {
        // Any address other than the default host, including the second listed one, receives
        // MSP_NAME_APP.
        if (currentIp.equals("naas.huaweicloud.com")) {
            activity.getRegisterParam().setMspName(MSP_NAME_ENTERPRISE);
        } else if (currentIp.equals("cn2.naas.huaweicloud.com")) {
            activity.getRegisterParam().setMspName(MSP_NAME_APP);
        } else {
            activity.getRegisterParam().setMspName(MSP_NAME_APP);
        }
    }

    /**
     * Runs after the watchers are attached: setting the address text here triggers
     * updatePortVisibility, which may hide the port row and reset the port to 18008. Also applies
     * the input filter to both password fields.
     */
    private void fillParam() {
        RegisterParamBean registerParamBean = activity.getRegisterParam();
        userEdit.setText(registerParamBean.getUserAccount());
        portEdit.setText(port);
        ipEdit.setText(currentIp);
        EditTextHelper.applyInputFilter(passwordEdit);
        EditTextHelper.applyInputFilter(passwordConfirmEdit);
    }

    /**
     * 校验各输入项，全部通过时写入注册参数
     *
     * @return 未通过的校验项序号，全部通过时返回7
     */
    public int validateInput() {
        int checkResult;
        if (!registerChecker.checkCountryCode(countryCodeEdit.getText().toString())) {
            checkResult = 0;
            // The country field is not a ClearEditText, so its error look is built here: red text
            // and hint, error underline colour, and a shake on both text and underline.
            countryCodeEdit.setTextColor(Color.parseColor("#EC3030"));
            countryCodeEdit.setHintTextColor(Color.parseColor("#EC3030"));
            Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
            countryCodeEditViewLine.setBackgroundColor(getResources().getColor(R.color.regist_line));
            countryCodeEdit.startAnimation(shake);
            countryCodeEditViewLine.startAnimation(shake);
        } else if (!registerChecker.checkUserName(userEdit.getText().toString())) {
            checkResult = 1;
            errorTips.markInputError(userEdit, userEditView);
        } else if (!registerChecker.isValidVerifyCode(verifyCodeEdit.getText().toString())) {
            checkResult = 2;
            errorTips.markInputError(verifyCodeEdit, verifyCodeEditView);
        } else if (!registerChecker.checkPassword(userEdit.getText().toString(), passwordEdit.getText().toString())) {
            checkResult = 3;
            errorTips.markInputError(passwordEdit, passwordEditView);
        } else
            if (!registerChecker.checkConfirmPassword(passwordConfirmEdit.getText().toString(),
                    passwordEdit.getText().toString())) {
                checkResult = 4;
                errorTips.markInputError(passwordConfirmEdit, passwordConfirmEditView);
            } else if (!registerChecker.isValidDomain(ipEdit.getText().toString())) {
                // A domain failure returns 5 without marking a field or showing a message here.
                checkResult = 5;
            } else if (!registerChecker.isValidPort(portEdit.getText().toString())) {
                ToastUtil2.getInstance().showToast(activity, getString(R.string.port_null_error));
                checkResult = 6;
            } else {
                // The user name fills the account and both tenant names.
                activity.getRegisterParam().setUserAccount(userEdit.getText().toString());
                activity.getRegisterParam().setCloudbuTenantName(userEdit.getText().toString());
                activity.getRegisterParam().setTenantName(userEdit.getText().toString());
                activity.getRegisterParam().setImageCode(verifyCodeEdit.getText().toString());
                // The password is taken from the confirmation field, which the earlier check has
                // compared with the password field.
                activity.getRegisterParam().setUserPassword(passwordConfirmEdit.getText().toString());
                activity.getRegisterParam().setUrl(ipEdit.getText().toString());
                checkResult = 7;
            }
        return checkResult;
    }

    /**
     * 清除各输入框的焦点
     */
    public void clearInputFocus() {
        // Only the four credential fields are cleared; each clearFocus runs onFocusChange and
        // refreshes its underline style.
        userEdit.clearFocus();
        verifyCodeEdit.clearFocus();
        passwordEdit.clearFocus();
        passwordConfirmEdit.clearFocus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 显示国家码
        if (requestCode == 200 && resultCode == 100 && data != null) {
            SafeIntent safeIntent = new SafeIntent(data);
            CountryCodeBean part = (CountryCodeBean)safeIntent.getSerializableExtra("countrycode");
            if (part != null && !TextUtils.isEmpty(part.getCountryCodeKey())) {
                countryCodeEdit.setText(part.getCountryCodeKey());
            }
        }
    }

    @Override
    public void onError(String error) {
    }

    @Override
    public void onClick(View view) {
        // Dispatches clicks by view id: address arrow, wheel confirm and cancel, country row,
        // verification image and the two password eye icons.
        int id = view.getId();
        if (id == R.id.regist_setting_imageview) {
            toggleIpList();
        } else if (id == R.id.regist_tv_confirm) {
            confirmIp();
        } else if (id == R.id.regist_tv_cancel) {
            collapseIpList();
        } else if (id == R.id.layout_country_code) {
            // The dialog opens only when the activity has a non-empty country list; its callback
            // shows the name and stores the country and province codes.
            if (!activity.getResultList().isEmpty()) {
                new CountryCodeDialog(activity, activity.getResultList(), countryCode -> {
                    countryCodeEdit.setText(countryCode.getName());
                    activity.getRegisterParam().setCountryCode(countryCode.getCode());
                    activity.getRegisterParam().setProvinceCode(countryCode.getProvinceCode());
                }).show();
            }
        } else if (id == R.id.regist_info_verificat_button) {
            loadVerifyCode();
        } else if (id == R.id.regist_pass_eye) {
            // Each click flips the flag, and the helper applies the new state to the field and its
            // icon.
            passwordVisible = !passwordVisible;
            registerChecker.setPasswordVisible(passwordVisible, passwordEdit, passwordEyeButton);
        } else if (id == R.id.regist_pass_confirm_eye) {
            passwordConfirmVisible = !passwordConfirmVisible;
            registerChecker.setPasswordVisible(passwordConfirmVisible, passwordConfirmEdit, confirmPasswordEyeButton);
        }
    }

    /**
     * 释放引用
     */
    @Override
    public void onDestroyView() {
        activity = null;
        super.onDestroyView();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Guards callbacks that arrive after onDestroyView cleared the activity.
        if (activity == null) {
            return;
        }
        int i = view.getId();
        if (i == R.id.regist_verificat_edit) {
            registerChecker.updateLineFocus(verifyCodeEdit, verifyCodeEditView);
        } else if (i == R.id.regist_user_edit) {
            // The field's own focus handler is called explicitly because this fragment replaced it
            // as the focus listener.
            userEdit.onFocusChange(view, hasFocus);
            registerChecker.updateLineFocus(userEdit, userEditView);
            // Focusing the user or password field makes the confirmation field focusable again
            // after a failed password check locked it.
            setConfirmPasswordFocusable(true);
        } else if (i == R.id.regist_password_edit) {
            passwordEdit.onFocusChange(view, hasFocus);
            registerChecker.updateLineFocus(passwordEdit, passwordEditView);
            setConfirmPasswordFocusable(true);
        } else if (i == R.id.regist_pass_confirm_edit) {
            passwordConfirmEdit.onFocusChange(view, hasFocus);
            registerChecker.updateLineFocus(passwordConfirmEdit, this.passwordConfirmEditView);
            // The password check runs only when the confirmation field gains focus, not when it
            // loses it.
            if (!hasFocus) {
                return;
            }
            // If the password is invalid, the keyboard is hidden and the confirmation field is
            // made unfocusable until the user or password field takes focus again.
            if (!registerChecker.checkPassword(userEdit.getText().toString(), passwordEdit.getText().toString())) {
                hideKeyboard(activity);
                setConfirmPasswordFocusable(false);
            }
        } else if (i == R.id.regist_setting_edit_ip) {
            String newIp = ipEdit.getText().toString();
            // A new address is committed only on focus loss, when it differs from currentIp and is
            // not blank, and only if the port field is non-blank and in range; otherwise nothing
            // changes.
            if (!hasFocus && !currentIp.trim().equals(newIp) && !newIp.trim().equals("")) {
                if (portEdit.getText().toString().trim().equals("")
                        || registerChecker.isPortOutOfRange(portEdit.getText().toString())) {
                    return;
                }
                currentIp = newIp;
                if (activity == null) {
                    return;
                }
                activity.getRegisterParam().setUrl(currentIp);
                loadVerifyCode();
            }
        } else if (i == R.id.regist_info_setting_edit_port) {
            String newPort = portEdit.getText().toString();
            // A new port is committed only on focus loss, when it differs, is non-blank, in range
            // and the address field is not blank. The URL is reset from currentIp, and the image
            // reload reads the port from the field.
            if (!hasFocus && !port.trim().equals(newPort) && !newPort.trim().equals("")
                    && !registerChecker.isPortOutOfRange(newPort) && !ipEdit.getText().toString().trim().equals("")) {
                port = newPort;
                if (activity == null) {
                    return;
                }
                activity.getRegisterParam().setUrl(currentIp);
                loadVerifyCode();
            }
        }
    }

    /**
     * Both flags are set so the field can be focused neither by navigation nor by touch.
     */
    private void setConfirmPasswordFocusable(boolean canFocus) {
        passwordConfirmEdit.setFocusable(canFocus);
        passwordConfirmEdit.setFocusableInTouchMode(canFocus);

    }

    // 刷新图片验证码并清空已输入的验证码
    public void refreshVerifyCode() {
        // Reloads the image, clears the typed code, moves focus to the image and marks the code
        // field as in error.
        loadVerifyCode();
        verifyCodeEdit.setText("");
        verifyCodeImage.requestFocus();
        errorTips.markInputError(verifyCodeEdit, verifyCodeEditView);
    }

    /**
     * Marks the settled position in the adapter, redraws, and takes that item as currentIp when
     * the index is inside the list: with three items index 2 passes (size minus 1 is 2), index 3
     * is ignored. The MSP name is updated either way.
     */
    private void onWheelSelected(WheelView wheel) {
        int currentItem = wheel.getCurrentItem();
        wheelAdapter.setSelectedPosition(currentItem);
        addressWheel.invalidateWheel(true);

        if (!wheelItems.isEmpty() && wheelItems.size() - 1 >= currentItem) {
            currentIp = wheelItems.get(currentItem).trim();
        }
        updateMspName();

    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard(Activity activity) {
        // Only acts when a view holds focus, since its window token is needed to hide the
        // keyboard.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void updatePortVisibility(String address) {
        if (NetworkStrings.isNullOrEmpty(address)) {
            return;
        }
        // A listed server uses the fixed port, so the port row is hidden and the port reset to
        // 18008; any other address shows the row for manual entry.
        if (registerChecker.getServerList().contains(address)) {
            portLayout.setVisibility(View.GONE);
            portEditView.setVisibility(View.GONE);
            port = "18008";
            portEdit.setText(port);
        } else {
            portLayout.setVisibility(View.VISIBLE);
            portEditView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cancel closes the wheel without changing currentIp or the address text.
     */
    public void collapseIpList() {
        ipListExpanded = false;
        ipArrowImage.setImageResource(R.mipmap.new_login_user_arrow_right);
        chooseAddressLayout.setVisibility(View.GONE);
        ipEdit.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    /**
     * Takes the wheel's item from ipAddressList, shows it in the address field, points the
     * register parameters at it and reloads the image.
     */
    public void confirmIp() {
        ipArrowImage.setImageResource(R.mipmap.new_login_user_arrow_right);
        ipListExpanded = false;
        currentIp = ipAddressList.get(addressWheel.getCurrentItem());
        chooseAddressLayout.setVisibility(View.GONE);
        ipEdit.setText(currentIp);
        // Address and port are saved to preferences only when the address passes the hostname
        // check.
        if (NetworkStrings.isValidHostname(currentIp)) {
            preferenceStore.putString("campusip", currentIp);
            preferenceStore.putString("campusport", port);
        }
        activity.getRegisterParam().setUrl(currentIp);
        loadVerifyCode();
        ipEdit.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    /**
     * Opening hides the keyboard and clears the field's focus before reading its text, so a typed
     * address is first handled by onFocusChange. TYPE_NULL blocks typing while the wheel is open;
     * closing restores text input.
     */
    private void toggleIpList() {
        if (ipListExpanded) {
            ipListExpanded = false;
            ipArrowImage.setImageResource(R.mipmap.new_login_user_arrow_right);
            chooseAddressLayout.setVisibility(View.GONE);
            addressWheel.setVisibility(View.GONE);
            ipEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            ipListExpanded = true;
            ipArrowImage.setImageResource(R.mipmap.new_login_user_arrow_down);
            hideKeyboard(activity);
            ipEdit.clearFocus();
            currentIp = ipEdit.getText().toString();
            chooseAddressLayout.setVisibility(View.VISIBLE);
            addressWheel.setVisibility(View.VISIBLE);
            ipEdit.setInputType(InputType.TYPE_NULL);
        }
    }
}
