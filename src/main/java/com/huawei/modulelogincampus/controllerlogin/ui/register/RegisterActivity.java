/*
 * Runs a registration screen that collects a username (used as account, tenant, user name and
 * email), a telephone number and a password typed twice, and lets the user pick a server host from
 * a wheel. The wheel lists three built-in hosts followed by extra hosts read from a JSON list in
 * preferences. The register button validates the form and opens a confirmation dialog, and only
 * confirming that dialog shows the loading dialog and hands off to the presenter. The presenter's
 * results come back through onRegisterSuccess or onRegisterFailure. onCreate must bind views and
 * load the saved lists before the picker and popups are built, because they read the same fields
 * and lists.
 */
package com.huawei.modulelogincampus.controllerlogin.ui.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.PrivatePolicyActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import unnamed.AbstractWheelAdapter;
import com.huawei.wlanapp.commview.wheelview.service.OnWheelScrollListener;
import com.huawei.acceptance.libcommon.commview.wheelview.view.WheelView;
import com.huawei.acceptance.libcommon.config.AppConfig;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.ui.ActionDialog;
import unnamed.LoadingDialog;
import unnamed.ToastUtil2;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.NetworkStrings;
import com.huawei.modulelogincampus.R;
import com.huawei.modulelogincampus.common.ui.dialog.MessageDialog;
import com.huawei.modulelogincampus.controllerlogin.ui.register.model.RegisterRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the RegisterView for RegisterPresenter, as the click handler for the form buttons, and
 * as the listener of the email confirmation ActionDialog.
 */
public class RegisterActivity extends BaseActivity implements RegisterView, View.OnClickListener, ActionDialog.ActionListener {

    private EditText usernameEdit, telephoneEdit, passwordEdit, ipEdit, portEdit, passwordConfirmEdit;

    /**
     * Anchor view for the username popup.
     */
    private View addressLine = null;

    /**
     * Host read from the "campusip" preference in onCreate; initAddressPicker writes it into the
     * IP field.
     */
    private String defaultIp;

    private LinearLayout telTotal, portTotal, ipTotal;

    private View telUnderline, portUnderline, ipUnderline;

    private CheckBox agreeCheckBox;

    /**
     * Rebuilt on every buildRegisterRequest call, so it always reflects the form at that moment.
     */
    private RegisterRequest registerRequest;

    private TextView confirmView, deleteView, policyText, agreeText, registerButton;

    private ListPopupWindow  usernamePopup, urlPopup;

    /**
     * Wheel adapter that shares the urlList instance, so changes to urlList show up after the
     * wheel is invalidated.
     */
    private AddressAdapter2 mItemAdapter;

    private WheelView addressWheel;

    private RelativeLayout addressLayout;

    /**
     * Set from the trimmed username in attemptRegister and stored in AppConfig only after the
     * success dialog is confirmed.
     */
    private String account;

    private MessageDialog messageDialog;

    private LoadingDialog loadingDialog;

    private ActionDialog alertDialog;

    /**
     * urlList is filled once by loadCampusIps and then backs both the wheel adapter and the URL
     * popup adapter.
     */
    private List<String> usernameList, urlList;

    private RegisterPresenter presenter;

    private ImageView moreImage, ipArrowImage;

    private Context context;

    private PreferenceHelper prefs;

    /**
     * True while the telephone row is expanded; flipped by the "more" image.
     */
    private boolean moreSwitch = false;

    /**
     * True while the host picker panel is open; cleared by the arrow image or the confirm button.
     */
    private boolean ipSwitch = false;

    private String username;

    /**
     * Entry currently under the wheel; it reaches the IP field and the "campusip" preference only
     * when the confirm button is pressed.
     */
    private String selectedIp;

    private boolean isEmailEffective(String emailEdit) {
        // Accepts word characters with optional "-word" or ".word" parts before '@', then letter
        // or digit labels joined by '.' or '-', ending in a dot and a label; for example
        // "ab.c@x-y.com" matches, and "ab@com" does not because it lacks a dot after '@'.
        String emailPattern = "^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+"
                + "((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$";
        Pattern pattern = Pattern.compile(emailPattern);
        Matcher mat = pattern.matcher(emailEdit);
        return mat.matches();
    }

    private boolean isPhoneNumber(String phoneNumber) {
        // Needs exactly 11 digits: '1', a digit from 3 to 9, any digit, then 8 more; "13812345678"
        // matches, while "12812345678" and any 10-digit number fail.
        String regExp = "^((13[0-9])|(14[0-9])|(15([0-9]))|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }

    /**
     * 更新IP地址及端口显示
     *
     * @param ipString IP地址
     */
    private void updateIpVisibility(String ipString) {
        // A null or empty host leaves the port row as it is.
        if (NetworkStrings.isNullOrEmpty(ipString)) {
            return;
        }
        List<String> desIps = new ArrayList<>();
        desIps.add("naas.cloud.example");
        desIps.add("naas-intl.cloud.example");
        desIps.add("naas3.cloud.example");
        // The built-in hosts use a fixed port, so the port row is hidden and its text forced to
        // 18008; any other host shows the row for manual entry.
        if (desIps.contains(ipString)) {
            portUnderline.setVisibility(View.GONE);
            portTotal.setVisibility(View.GONE);
            portEdit.setText("18008");
        } else {
            portTotal.setVisibility(View.VISIBLE);
            portUnderline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化下拉框
     *
     * @param port 端口
     */
    private void initAddressPicker(String port) {
        // Setting the text also fires the IP TextWatcher from initPortField, which makes the same
        // visibility call.
        ipEdit.setText(defaultIp);
        updateIpVisibility(defaultIp);
        // Runs after updateIpVisibility, so the saved port replaces the 18008 that a built-in host
        // would have forced.
        portEdit.setText(port);

        // Must run before the adapter is built, because the adapter keeps a reference to urlList.
        loadCampusIps();

        mItemAdapter = new AddressAdapter2(context, urlList, 0, R.layout.item_pick);
        addressWheel.setVisibleItems(5);
        addressWheel.setWheelViewAdapter(mItemAdapter);
        addressWheel.setCurrentItem(0);
        PreferenceHelper appPrefs = PreferenceHelper.getInstance(this);
        // The selection index comes from the "country_name" preference (0 if absent), while the
        // wheel itself is drawn at item 0.
        int position = appPrefs.getInt("country_name", 0);
        if (!urlList.isEmpty()) {
            selectedIp = urlList.get(position);
        }
    }

    /**
     * 初始化页面控件
     */
    private void initView() {
        addressLayout = findViewById(R.id.reg_rl_choose_address);
        // The host picker panel starts hidden and is opened by the IP arrow image.
        addressLayout.setVisibility(View.GONE);
        confirmView = findViewById(R.id.reg_tv_confirm);
        confirmView.setOnClickListener(this);
        deleteView = findViewById(R.id.reg_tv_delete);
        deleteView.setOnClickListener(this);
        addressWheel = findViewById(R.id.reg_epv_choose_address);
        addressWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Runs when a fling or drag settles: it highlights the landed item, redraws, and
                // copies the trimmed host into selectedIp.
                int index = wheel.getCurrentItem();
                mItemAdapter.setSelectedItem(index);
                addressWheel.invalidateWheel(true);
                // Skips an index past the end of the list, such as a stale index after an entry is
                // deleted.
                if (urlList.isEmpty() || urlList.size() - 1 < index) {
                    return;
                }
                selectedIp = urlList.get(index).trim();
                updateIpVisibility(selectedIp);
            }
        });
        // 选择IP、Port
        addressWheel.addChangeListener((wheel, oldValue, newValue) -> {
            // Same steps as the scroll-finished handler, for item changes that do not come from a
            // finished scroll.
            int index = wheel.getCurrentItem();
            mItemAdapter.setSelectedItem(index);
            addressWheel.invalidateWheel(true);
            if (urlList.isEmpty() || urlList.size() - 1 < index) {
                return;
            }
            selectedIp = urlList.get(index).trim();
            updateIpVisibility(selectedIp);
        });
    }

    private void loadCampusIps() {
        // Created lazily, so calls after the first append to the existing list.
        if (urlList == null) {
            urlList = new ArrayList<>();
        }
        List<String> ips = null;
        try {
            String saveIps = prefs.getString("campusips", "");
            Gson tools = new Gson();
            Type type = new TypeToken<ArrayList<String>>() {}.getType();
            // If the stored text does not parse, ips stays null and only the built-in hosts are
            // listed.
            ips = tools.fromJson(saveIps, type);
        } catch (JsonIOException e) {
            AppLogger.getInstance().log("error", "JsonIOException--");
        } catch (JsonSyntaxException e) {
            AppLogger.getInstance().log("error", "JsonSyntaxException--");
        } catch (JsonParseException e) {
            AppLogger.getInstance().log("error", "JsonParseException--");
        }
        // 初始化默认IP
        List<String> tempIps = new ArrayList<>();
        tempIps.add("naas.cloud.example");
        tempIps.add("naas-intl.cloud.example");
        tempIps.add("naas3.cloud.example");
        // Built-in hosts always come first and saved hosts are added after them without
        // duplicates; for example, a saved ["a", "naas.cloud.example"] gives the three built-ins
        // followed by "a".
        if (ips != null && !ips.isEmpty()) {
            for (String ip : ips) {
                if (!tempIps.contains(ip)) {
                    tempIps.add(ip);
                }
            }
        }
        urlList.addAll(tempIps);
    }

    /**
     * Removes one host from the stored JSON list and rewrites the list only when something was
     * actually removed.
     */
    private void removeSavedCampusIp(String ip) {
        try {
            Gson tools = new Gson();
            Type type = new TypeToken<ArrayList<String>>() {}.getType();
            List<String> ips = tools.fromJson(prefs.getString("campusips", ""), type);
            if (ips != null && ips.remove(ip)) {
                prefs.putString("campusips", tools.toJson(ips));
            }
        } catch (JsonParseException e) {
            AppLogger.getInstance().log("error", "JsonParseException--");
        }
        // When the deleted host was the remembered "campusip", the new selectedIp (already moved
        // to the first list entry by the caller) takes its place.
        if (ip.equals(prefs.getString("campusip", "")) && NetworkStrings.isNotEmpty(selectedIp)) {
            prefs.putString("campusip", selectedIp);
        }
    }

    @Override
    public void onConfirmClick() {
        // Shows the loading dialog before the request starts; both result callbacks dismiss it.
        showDialog();
        presenter.register(this);
    }

    @Override
    public RegisterRequest buildRegisterRequest() {
        registerRequest = new RegisterRequest();
        // The single username field supplies tenant, user, account, email and contact email alike,
        // which is why validateInput requires it to pass the email check.
        registerRequest.setTenantName(usernameEdit.getText().toString().trim());
        registerRequest.setUserName(usernameEdit.getText().toString().trim());
        registerRequest.setAccountName(usernameEdit.getText().toString().trim());
        registerRequest.setPhone(telephoneEdit.getText().toString().trim());
        registerRequest.setEmail(usernameEdit.getText().toString().trim());
        registerRequest.setContactEmail(usernameEdit.getText().toString().trim());
        registerRequest.setPassword(passwordEdit.getText().toString().trim());
        return registerRequest;
    }

    public void dismissLoading() {
        // Skipped while the activity is finishing, so no dialog is touched on a closing window.
        if (loadingDialog != null && !this.isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void clearSession() {
        if (!this.isFinishing() && presenter != null) {
            presenter.logout(this);
            // The stored access token is cleared after the logout call; neither happens if the
            // activity is finishing or the presenter is not yet created.
            PreferenceHelper.getInstance(this).putString("X-ACCESS-TOKEN", "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 101 is the request code that bindPolicyText uses to open the privacy policy screen;
        // result 0 means the user declined and 1 means the user accepted.
        if (requestCode == 101) {
            switch (resultCode) {
                case 0:
                    onCancel();
                    break;
                case 1:
                    acceptPolicy();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 取消阅读隐私
     */
    public void onCancel() {
        // Unchecks the agreement and greys the register button; validateInput then blocks
        // registration.
        agreeCheckBox.setChecked(false);
        this.registerButton.setBackgroundResource(R.drawable.reg_btn_gray);
    }

    /**
     * 按钮点击事件
     *
     * @param v 控件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.read_checkbox) {
            // Only the button's look follows the checkbox; the real gate is the checkbox check in
            // validateInput.
            if (agreeCheckBox.isChecked()) {
                registerButton.setBackgroundResource(R.mipmap.alading_login_btn_bg);
            } else {
                registerButton.setBackgroundResource(R.drawable.reg_btn_gray);
            }
        } else if (id == R.id.register_btn) {
            attemptRegister();
        } else if (id == R.id.reg_tv_confirm) {
            // Closing the picker applies the wheel choice: it sets the IP field, adjusts the port
            // row and remembers the host.
            ipArrowImage.setImageResource(R.mipmap.new_login_user_arrow_right);
            ipSwitch = false;
            addressLayout.setVisibility(View.GONE);
            ipEdit.setText(selectedIp);
            // 更新IP
            updateIpVisibility(selectedIp);
            if (NetworkStrings.isNotEmpty(selectedIp)) {
                prefs.putString("campusip", selectedIp);
            }
        } else if (id == R.id.reg_tv_delete) {
            // 默认地址不可删除
            List<String> tempUrlList = new ArrayList<>();
            tempUrlList.add("naas.cloud.example");
            tempUrlList.add("naas-intl.cloud.example");
            tempUrlList.add("naas3.cloud.example");
            // The three built-in hosts cannot be deleted and only produce a toast, so urlList
            // keeps at least these entries.
            if (tempUrlList.contains(selectedIp)) {
                ToastUtil2.getInstance().showToast(context, getResources().getString(R.string.login_ip_prompt));
                return;
            }

            if (urlList.contains(selectedIp)) {
                // Copied before selectedIp is reassigned below, because removeSavedCampusIp needs
                // the deleted host while it also reads the new selection.
                String removedIp = selectedIp;
                urlList.remove(selectedIp);
                mItemAdapter.setItems(urlList);
                mItemAdapter.setSelectedItem(0);
                // The wheel jumps back to the first entry, which is always a built-in host.
                addressWheel.setCurrentItem(0);
                addressWheel.invalidateWheel(true);

                if (!urlList.isEmpty()) {
                    selectedIp = urlList.get(0);
                    updateIpVisibility(selectedIp);
                }
                removeSavedCampusIp(removedIp);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences must be ready before any helper below reads them.
        prefs = PreferenceHelper.getInstance(this);
        setContentView(R.layout.activity_register_old);
        context = this;
        initTitleBar();
        telTotal = findViewById(R.id.tel_total);
        portTotal = findViewById(R.id.port_total);
        ipTotal = findViewById(R.id.ip_total);
        telUnderline = findViewById(R.id.tel_underline);
        portUnderline = findViewById(R.id.port_underline);
        ipUnderline = findViewById(R.id.ip_underline);
        addressLine = findViewById(R.id.address_line);
        // Must run before initPortField, which uses the ipEdit bound here.
        bindRegisterViews();
        initPortField();
        presenter = new RegisterPresenter(this);


        messageDialog = new MessageDialog(this, R.style.dialog);
        loadingDialog = new LoadingDialog(this, R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        agreeCheckBox = (CheckBox) findViewById(R.id.read_checkbox);
        agreeCheckBox.setOnClickListener(this);

        bindPolicyText();
        // Saved port defaults to "18008" and the saved host to a fixed default when nothing has
        // been stored yet.
        String savePort = prefs.getString("campusport", "18008");
        defaultIp = prefs.getString("campusip", "cn2.naas.cloud.example");
        // initView binds the wheel before initAddressPicker gives it its adapter, and
        // loadUsernames fills usernameList before initPopups wraps it.
        initView();
        loadUsernames();
        initAddressPicker(savePort);

        initPopups();
        // The port row ends up hidden on start even if the host check above had shown it.
        portTotal.setVisibility(View.GONE);
        portUnderline.setVisibility(View.GONE);
    }

    private void bindPolicyText() {
        policyText = findViewById(R.id.policy_text);
        policyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PrivatePolicyActivity.class);
                // Tells the policy screen which activity opened it; its result returns through
                // onActivityResult with code 101.
                intent.putExtra("activity", "RegisterActivity");
                startActivityForResult(intent, 101);
            }
        });
    }

    /**
     * 阅读隐私后返回弹出框
     */
    public void acceptPolicy() {
        // Stores the accepted-policy flag in preferences, checks the agreement box and turns the
        // register button to its active look.
        PreferenceHelper.getInstance(context).putBoolean("private_statement_202303", true);
        agreeCheckBox.setChecked(true);
        this.registerButton.setBackgroundResource(R.mipmap.alading_login_btn_bg);
    }

    public void showDialog() {
        if (!this.isFinishing() && loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void onCancelClick() {
        // alertDialog is created only in attemptRegister, so this relies on the dialog having been
        // shown first.
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void onRegisterSuccess(BaseResult<RegisterRequest> result) {
        dismissLoading();
        messageDialog.show();
        messageDialog.setMessage(R.string.register_success);
        messageDialog.setOnConfirmListener(new MessageDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // The account is recorded only when the user confirms the success message, right
                // before the screen closes.
                AppConfig.getInstance().setAccount(account);
                messageDialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public void onRegisterFailure(BaseResult<RegisterRequest> result) {
        dismissLoading();
        messageDialog.show();
        // A missing result, or that one specific error code, shows the generic remote-server
        // message; any other failure shows the server's own errmsg.
        if (result == null || "00350100122".equals(result.getErrcode())) {
            messageDialog.setMessage(R.string.remote_server);
        } else {
            messageDialog.setMessage(result.getErrmsg());
        }
        messageDialog.setOnConfirmListener(new MessageDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                messageDialog.dismiss();
            }
        });
    }

    /**
     * Expanding shows only the telephone row; the port and IP rows keep their current visibility.
     */
    private void showExtraFields() {
        telTotal.setVisibility(View.VISIBLE);
        telUnderline.setVisibility(View.VISIBLE);
    }

    /**
     * Collapsing hides the telephone, port and IP rows together.
     */
    private void hideExtraFields() {
        telTotal.setVisibility(View.GONE);
        telUnderline.setVisibility(View.GONE);
        portTotal.setVisibility(View.GONE);
        portUnderline.setVisibility(View.GONE);
        ipTotal.setVisibility(View.GONE);
        ipUnderline.setVisibility(View.GONE);
    }

    /**
     * 加载已注册的用户名
     */
    private void loadUsernames() {
        Gson tools = new Gson();
        try {
            String savedUsers = prefs.getString("campususernames", "");
            Type type = new TypeToken<ArrayList<String>>() {}.getType();
            // Parse errors are logged and leave usernameList null; the null check below then gives
            // an empty list, so the popup adapter never receives null.
            usernameList = tools.fromJson(savedUsers, type);
        } catch (JsonIOException e) {
            AppLogger.getInstance().log("error", "initData error--");
        } catch (JsonSyntaxException e) {
            AppLogger.getInstance().log("error", "initData error--");
        } catch (JsonParseException e) {
            AppLogger.getInstance().log("error", "initData error--");
        }
        if (usernameList == null) {
            usernameList = new ArrayList<>();
        }
    }

    /** 初始化页面控件 */
    private void initPortField() {
        portEdit = (EditText) findViewById(R.id.port);
        // Pre-fills the IP field from the register preference; initAddressPicker later replaces
        // the text with the "campusip" host.
        ipEdit.setText(PreferenceHelper.getInstance(this).getString("campus_register_ip",
                "cn2.naas.cloud.example"));
        ipEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty host shows the port row so a port can be typed; otherwise the built-in
                // host check decides.
                if (NetworkStrings.isNullOrEmpty(s.toString())) {
                    portTotal.setVisibility(View.VISIBLE);
                    portUnderline.setVisibility(View.VISIBLE);
                } else {
                    updateIpVisibility(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        // Port is stored as an int under the register key with default 18002; initAddressPicker
        // later overwrites this text as well.
        portEdit.setText(String.valueOf(PreferenceHelper.getInstance(this).getInt("campus_register_port",
                18002)));
    }

    private void initPopups() {
        usernamePopup = new ListPopupWindow(this);
        usernamePopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // The adapter wraps usernameList directly, so it must be loaded before this call.
        ArrayAdapter<String> userAdapter = new ArrayAdapter<String>(this, R.layout.popup_window, usernameList);
        usernamePopup.setAdapter(userAdapter);
        usernamePopup.setModal(true);
        usernamePopup.setAnchorView(addressLine);
        urlPopup = new ListPopupWindow(this);
        urlPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        ArrayAdapter urlAdapter = new ArrayAdapter<>(this, R.layout.layout_url_dialog, urlList);
        urlPopup.setAdapter(urlAdapter);
        urlPopup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NEEDED);
        urlPopup.setModal(true);
        urlPopup.setAnchorView(ipEdit);
        // Picking a URL from the popup applies it at once: it sets the field, adjusts the port
        // row, closes the popup and remembers the host.
        urlPopup.setOnItemClickListener((parent, view, position, id) -> {
            String url = urlList.get(position).trim();
            ipEdit.setText(url);
            updateIpVisibility(url);
            urlPopup.dismiss();
            if (NetworkStrings.isNotEmpty(url)) {
                prefs.putString("campusip", url);
            }
        });
        // Resets the arrow to its collapsed look however the popup is closed.
        urlPopup.setOnDismissListener(() -> ipArrowImage.setImageResource(R.mipmap.new_login_user_arrow_right));
    }

    /**
     * 绑定控件
     */
    private void bindRegisterViews() {
        usernameEdit = findViewById(R.id.register_username);
        telephoneEdit = findViewById(R.id.register_telephone);
        passwordEdit = findViewById(R.id.regiuster_pwd);
        passwordConfirmEdit = findViewById(R.id.regiuster_pwd_confirm);

        agreeText = (TextView) findViewById(R.id.register_agree);
        agreeText.setOnClickListener(this);
        agreeText.setVisibility(View.GONE);
        registerButton = findViewById(R.id.register_btn);
        registerButton.setBackgroundResource(R.drawable.reg_btn_gray);
        registerButton.setOnClickListener(this);
        moreImage = findViewById(R.id.close_more);
        moreImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreSwitch) {
                    moreImage.setImageResource(R.drawable.close_more);
                    hideExtraFields();
                    moreSwitch = false;
                } else {
                    moreImage.setImageResource(R.drawable.open_more);
                    showExtraFields();
                    moreSwitch = true;
                }
            }
        });
        passwordEdit.setTypeface(Typeface.SANS_SERIF);
        passwordConfirmEdit.setTypeface(Typeface.SANS_SERIF);

        // ipEdit is bound here, before initPortField attaches its TextWatcher.
        ipEdit = findViewById(R.id.ip);
        ipArrowImage = findViewById(R.id.reg_seting_imageview);
        ipArrowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ipSwitch) {
                    ipArrowImage.setImageResource(R.mipmap.new_login_user_arrow_right);
                    ipSwitch = false;
                    addressLayout.setVisibility(View.GONE);
                } else {
                    ipArrowImage.setImageResource(R.mipmap.new_login_user_arrow_down);
                    ipSwitch = true;
                    // Hides the soft keyboard before showing the picker panel so the keyboard does
                    // not cover the wheel.
                    hideKeyboard(RegisterActivity.this);
                    addressLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        TitleBar toolbar = findViewById(R.id.title);
        toolbar.setTitle(getString(R.string.register_title));
        toolbar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 尝试注册
     */
    private void attemptRegister() {
        // Resets the stored register host and port to fixed defaults on every attempt, valid or
        // not; initPortField reads these keys on the next creation.
        PreferenceHelper.getInstance(this).putString("campus_register_ip", "cn2.naas.cloud.example");
        PreferenceHelper.getInstance(this).putInt("campus_register_port", 18002);

        username = usernameEdit.getText().toString().trim();
        account = username;
        String email = username;
        String tel = telephoneEdit.getText().toString().trim();
        String pwd1 = passwordEdit.getText().toString().trim();
        String pwd2 = passwordConfirmEdit.getText().toString().trim();

        // Registration does not start here. On valid input only the email confirmation dialog
        // opens; the request is sent later through onConfirmClick.
        if (validateInput(email, account, tel, pwd1, pwd2)) {
            // The dialog's listener is this activity, so confirming goes to onConfirmClick and
            // cancelling goes to onCancelClick.
            alertDialog = new ActionDialog(this, R.style.dialog, getString(R.string.email_confirm),
                getString(R.string.email_modify_info), getString(R.string.email_new_error));
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setActionListener(this);
            alertDialog.show();
        }
    }

    private void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Does nothing when no view has focus.
        if (view != null) {
            InputMethodManager input =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            input.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Wheel adapter over a list of host strings; getItemText turns each entry into display text
     * for the TextView given by setTextViewResourceId.
     */
    private class AddressAdapter2 extends AbstractWheelAdapter {
        private List<String> items;

        AddressAdapter2(Context context, List<String> items, int current, int itemLayout) {
            super(context, itemLayout, 0, current);
            this.items = items;
            setTextViewResourceId(R.id.tempValue);
        }


        /**
         * Only swaps the reference; callers must invalidate the wheel to redraw it.
         */
        public void setItems(List<String> value) {
            this.items = value;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return "" + items.get(index);
        }
    }

    /**
     * Checks the fields in a fixed order, shows a toast for the first failure and stops there;
     * returns true only when every check passes.
     */
    private boolean validateInput(
            String email,
            String account,
            String tel,
            String pwd1,
            String pwd2) {

        if (NetworkStrings.isNullOrEmpty(account)) {
            ToastUtil2.getInstance().showToast(this, R.string.account_empty);
            return false;
        }

        if (10 > account.trim().length() || account.trim().length() > 32) {
            ToastUtil2.getInstance().showToast(this, R.string.account_error);
            return false;
        }

        if (NetworkStrings.isNullOrEmpty(email)) {
            ToastUtil2.getInstance().showToast(this, R.string.email_empty);
            return false;
        }

        // The email gets the same 10 to 32 length limit; it also has to match the pattern, because
        // it is the same text as the account.
        if (!isEmailEffective(email) || 10 > email.trim().length() || email.trim().length() > 32) {
            ToastUtil2.getInstance().showToast(this, R.string.email_error);
            return false;
        }

        if (NetworkStrings.isNullOrEmpty(tel)) {
            ToastUtil2.getInstance().showToast(this, R.string.phone_empty);
            return false;
        }

        if (!isPhoneNumber(tel)) {
            ToastUtil2.getInstance().showToast(this, R.string.phone_error);
            return false;
        }

        if (NetworkStrings.isNullOrEmpty(pwd1)) {
            ToastUtil2.getInstance().showToast(this, R.string.pwd1_empty);
            return false;
        }

        // Password length must be 10 to 31 characters; a 32-character password is rejected here.
        if (pwd1.length() < 10 || pwd1.length() >= 32) {
            ToastUtil2.getInstance().showToast(this, R.string.pwd_length);
            return false;
        }

        // A missing or mismatched confirmation clears both password fields so the user has to type
        // both again.
        if (NetworkStrings.isNullOrEmpty(pwd2) || !pwd1.equals(pwd2)) {
            ToastUtil2.getInstance().showToast(this, R.string.pwd2_empty);
            passwordEdit.setText("");
            passwordConfirmEdit.setText("");
            return false;
        }

        if (!agreeCheckBox.isChecked()) {
            ToastUtil2.getInstance().showToast(this, R.string.reg_not_agree_policy);
            return false;
        }

        return true;
    }

}
