/*
 * Lets the user create or edit a wireless network's SSID and send it to a controller as JSON.
 * onCreate reads the intent extras, picks one of two layouts by turnFlag and wires the widgets;
 * when an SSIDBean extra is present, turnSor fills the form and switches to update mode. On
 * confirm the handler checks the name and password and reads rate limits from RateLimitHelper. It
 * then either saves demo values and opens another activity, or finds or creates a guest ACL and
 * then posts or puts the SSID. A success response closes the screen and may open the next step of
 * a flow, while the fields isUpdata, isClickFirst, openFlag, password and aclId carry state
 * between these steps.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.callback.ActionCallback;
import com.huawei.acceptance.libcommon.callback.ResponseCallback;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.commview.OptionDialog;
import unnamed.ConfirmDialog;
import com.huawei.acceptance.libcommon.constant.UrlConstant;
import com.huawei.acceptance.libcommon.controllerbean.bean.SSIDBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.SSIDEntity;
import com.huawei.acceptance.libcommon.controllerbean.device.PortalBean;
import com.huawei.acceptance.libcommon.controllerbean.device.SecurityPolicyBean;
import com.huawei.acceptance.libcommon.controllerbean.device.SsidAuthBean;
import com.huawei.acceptance.libcommon.controllerbean.device.SsidPolicybean;
import com.huawei.acceptance.libcommon.controllerbean.device.TerminalRateLimitBean;
import com.huawei.acceptance.libcommon.network.HttpRequestManager;
import com.huawei.acceptance.libcommon.tools.keyboard.KeyboardUtils;
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.common.callback.AclIdCallback;
import com.huawei.acceptance.moduleoperation.localap.activity.CreateNetworkStepFourActivity;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SSIDActivity extends BaseActivity {

    /**
     * Holds the password fields; hidden while the SSID is open (openFlag 1) and shown otherwise.
     */
    private View authLayout;

    private CheckBox check24G;

    private CheckBox check5G1;

    private CheckBox check5G2;

    private EditText edtSSID;

    private EditText edtFirst;

    private EditText edtConfirm;

    private ToggleButton tbHide;

    private ToggleButton tbOpen;

    private CheckBox cbBridge;

    private CheckBox cbNat;

    private View layoutSSIDLimitView;

    private View layoutTerminalLimitView;

    private ToggleButton wifiLimit;

    private ToggleButton terminalLimit;

    /**
     * Set to this in onCreate; used as the context for every request and as the tag that onDestroy
     * cancels.
     */
    private Context mContext;

    private SSIDBean ssidBean;

    /**
     * Name that is submitted; taken from edtSSID on confirm, or from the bean in tpInit.
     */
    private String ssidName;

    /**
     * From the "turnFlag" extra, default 6. Value 1 selects the create-network layout, uses site
     * as the group id in URLs, asks before leaving on back, and opens the step-four screen after
     * success.
     */
    private int turnFlag;

    private String site;

    /**
     * The "TYPE" extra, replaced by "turnFlag" when turnFlag is 1. "TYPE_DEMO" diverts confirm to
     * modifyDemo; "TYPE_QUICK" opens SingleAcceptActivity after a successful save.
     */
    private String entryType;

    private ToggleButton tbActive;

    private ToggleButton tbAcl;

    /**
     * The four limits default to 0, are loaded from the bean in turnSor, are overwritten from the
     * helper's intent on confirm, and are sent in getSsidParam.
     */
    private float ssidUpLimit;

    private float ssidDownLimit;

    private float terminalUpLimit;

    private float terminalDownLimit;

    /**
     * True while the advanced section is expanded.
     */
    private boolean flag = false;

    private ScrollView scrollView;

    /**
     * 1 when authentication is open, 0 otherwise; set from tbOpen or from the bean's auth mode.
     */
    private int openFlag;

    /**
     * Set only by checkPassword; an empty value makes getSsidParam send open authentication.
     */
    private String password = "";

    /**
     * Becomes true when tbOpen changes. In update mode it decides whether the password is checked
     * and the auth rebuilt from the form, or the bean's auth is resent unchanged.
     */
    private boolean isClickFirst = false;

    /**
     * Id of the ACL named APP_Guest_Network, filled by getAclInfo or createAcl; empty until one is
     * found or created.
     */
    private String aclId = "";

    /**
     * True once turnSor receives a bean; selects PUT over POST and the failure text.
     */
    private boolean isUpdata = false;

    private String ssidId = "";

    private RateLimitHelper rateLimitHelper;

    /**
     * Create and update share resultCallBack, so both handle the response the same way.
     */
    private void postNewWlan(String param, String url) {
        HttpRequestManager.getInstance(mContext)
                .post(url, param, resultCallBack(), mContext);
    }

    private void putModifySSID(String param, String url) {
        HttpRequestManager.getInstance(mContext)
                .put(url, param, resultCallBack(), mContext);
    }

    /**
     * Demo entries send nothing to the controller: the name and a type (1 with a password, 0 when
     * open, as passed from confirm) go to preferences, then an activity named by explicit
     * component opens and this screen closes.
     */
    private void modifyDemo(int type) {
        PreferenceHelper.getInstance(this)
                .putString("local_ssid_name", ssidName);
        PreferenceHelper.getInstance(this)
                .putInt("local_ssid_type", type);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.acceptance",
                "com.huawei.acceptance.modulestation.demo.DemoSiteActivity"));
        startActivity(intent);
        finish();
    }

    /**
     * True when the name has any of = + # % & ? in ASCII or full-width form, e.g. "Lab#1" gives
     * true.
     */
    private boolean CharactersCheck(String name) {
        String newName = "[=+#%&?？＝＋＃％＆]";
        Pattern pattern = Pattern.compile(newName);
        Matcher matcher = pattern.matcher(name);
        return matcher.find();
    }

    /**
     * True means the name is rejected. Length is counted in UTF-8 bytes, not characters: eleven
     * 3-byte characters make 33 bytes and fail the 32 limit. Because && binds tighter than ||, the
     * 31-byte limit applies only to names that start with a double quote.
     */
    private boolean ssidNameCheck(String name) {
        return TextUtils.isEmpty(name)
                || name.startsWith("\"") && NetworkStrings.byteLength(name, "UTF-8") > 31
                || NetworkStrings.byteLength(name, "UTF-8") > 32
                || CharactersCheck(name);
    }

    /**
     * The URL is controller base + group id + "/apssid"; updates append "/" + ssidId.
     */
    private void ssidEdit() {
        String param = getSsidParam();
        String siteId = SingleApplication.getInstance()
                .getDeviceGroupId();
        // The create-network flow targets the site it was given, not the app's current device
        // group.
        if (1 == turnFlag) {
            siteId = site;
        }
        String newUrl = UrlConstant.getControllerUrl() + siteId + "/apssid";
        String modifyUrl = UrlConstant.getControllerUrl() + siteId + "/apssid/" + ssidId;

        // New SSIDs are posted, existing ones are updated by their id
        if (!isUpdata) {
            postNewWlan(param, newUrl);
        } else {
            putModifySSID(param, modifyUrl);
        }
    }

    /**
     * Builds an SSIDEntity from the form and the fields and serializes it with getParam.
     */
    private String getSsidParam() {
        SSIDEntity ssidEntity = new SSIDEntity();
        SsidPolicybean ssidPolicybean = new SsidPolicybean();

        // A security policy is attached only when the ACL toggle is on and an id is known;
        // otherwise none is sent.
        if (tbAcl.isChecked() && !TextUtils.isEmpty(aclId)) {
            SecurityPolicyBean securityPolicyBean = new SecurityPolicyBean(aclId);
            ssidPolicybean.setSecurityPolicy(securityPolicyBean);
        }

        ssidPolicybean.setSsidRateLimit(new TerminalRateLimitBean(ssidUpLimit, ssidDownLimit));
        ssidPolicybean.setTerminalRateLimit(new TerminalRateLimitBean(terminalUpLimit, terminalDownLimit));
        ssidEntity.setName(ssidName);
        ssidEntity.setEnable(tbActive.isChecked());

        // Bit mask of the selected radios: 1 = 2.4G, 2 = first 5G, 4 = second 5G
        int relativeRadios = 0;
        if (check24G.isChecked()) {
            relativeRadios += 1;
        }
        if (check5G1.isChecked()) {
            relativeRadios += 2;
        }
        if (check5G2.isChecked()) {
            relativeRadios += 4;
        }
        // Example: 2.4G and the second 5G checked give 1 + 4 = 5; tpInit reads it back with the
        // same bits.
        ssidEntity.setRelativeRadios(relativeRadios);
        ssidEntity.setSsidPolicyBean(ssidPolicybean);
        // Only cbBridge is read; any state where it is unchecked is sent as nat.
        ssidEntity.setConnectionMode(cbBridge.isChecked() ? "bridge" : "nat");
        ssidEntity.setHideEnable(tbHide.isChecked());

        // While editing, until the open toggle is touched, the auth loaded from the bean is sent
        // back as is, so the password fields need not be filled.
        if (isUpdata && !isClickFirst) {
            ssidEntity.setSsidAuth(ssidAuth);
            return ssidEntity.getParam();
        }
        // New auth: psk with WPA2 when checkPassword kept a password, open otherwise; the key type
        // is AES either way.
        SsidAuthBean ssidAuthBean = new SsidAuthBean();

        if (!TextUtils.isEmpty(password)) {
            ssidAuthBean.setMode("psk");
            ssidAuthBean.setSecurityKey(password);
            ssidAuthBean.setPskEncryptType("wpa2");
        } else {
            ssidAuthBean.setMode("open");
        }
        ssidAuthBean.setSecurityKeyType("AES");

        // Portal settings are fixed values with the portal disabled.
        PortalBean pb = new PortalBean();
        pb.setMode("portalDisable");
        pb.setFreeAuthEnable(true);
        pb.setAuthExpireUnit("day");
        pb.setAuthExpire(10);
        pb.setEscapeStrategy(2);
        pb.setFreeAclTmplId(null);
        pb.setFreeAclTmplName(null);
        ssidAuthBean.setPortal(pb);
        ssidEntity.setSsidAuth(ssidAuthBean);
        return ssidEntity.getParam();
    }

    /**
     * The failure text is chosen once, when the callback is built, from isUpdata. Success needs
     * errcode "0" in the body; otherwise the server's errmsg is shown, or the fallback text if
     * that is empty. Transport errors always show the fallback.
     */
    private ResponseCallback<Object> resultCallBack() {
        final String failText = getString(isUpdata
                ? R.string.modify_failed : R.string.create_fail);
        return new ResponseCallback<Object>() {
            @Override
            public void onJsonResponse(int requestCode, String url, JSONObject response, String errcode) {
                // On success the screen finishes and twoNextSSIDStep may start the next screen.
                if ("0".equals(response.optString("errcode"))) {
                    finish();
                    twoNextSSIDStep();
                } else {
                    String errmsg = response.optString("errmsg");
                    Toast.makeText(SSIDActivity.this.mContext,
                            TextUtils.isEmpty(errmsg) ? failText : errmsg,
                            Toast.LENGTH_SHORT)
                            .show();
                }
            }

            @Override
            public void onError(int requestCode, String url, Exception e) {
                Toast.makeText(SSIDActivity.this.mContext, failText, Toast.LENGTH_SHORT)
                        .show();
            }
        };
    }

    /**
     * If no guest ACL is found, createAcl makes one and submits from its own callback; otherwise
     * the SSID is submitted with the aclId that getAclInfo stored.
     */
    private void queryAclThenSubmit() {
        getAclInfo((result, aclId1) -> {
            if (TextUtils.isEmpty(aclId1)) {
                createAcl();
                return;
            }
            ssidEdit();
        });
    }

    /**
     * In the create-network flow, back asks for confirmation; confirm closes the screen and cancel
     * keeps it open. Other entries close at once.
     */
    @Override
    public void onBackPressed() {
        if (turnFlag == (1)) {
            OptionDialog optionDialog = new OptionDialog(this,
                    getResources().getString(R.string.create_network_cancel), new ActionCallback() {

                @Override
                public void onConfirm(int index) {
                    finish();
                }

                @Override
                public void onCancel(int index) {

                }
            }, 0);
            optionDialog.show();
        } else {
            finish();
        }

    }

    /**
     * Acts only for quick entry or the create-network flow: turnFlag 1 opens step four with the
     * site, TYPE_QUICK opens SingleAcceptActivity. Other entries simply end when the callback
     * finishes.
     */
    private void twoNextSSIDStep() {
        if (!TextUtils.isEmpty(entryType)
                && ("TYPE_QUICK".equals(entryType) || 1 == turnFlag)) {
            Intent existTopo;
            if (1 == turnFlag) {
                existTopo = new Intent(mContext, CreateNetworkStepFourActivity.class);
                existTopo.putExtra("turnFlag", 1);
                existTopo.putExtra("site", site);
            } else {
                existTopo = new Intent(mContext, SingleAcceptActivity.class);
                existTopo.putExtra("isExistFloorImage", false);
                existTopo.putExtra("flag", true);
            }
            startActivity(existTopo);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default 6 stands for a missing extra; any value other than 1 uses the configure layout.
        turnFlag = getIntent().getIntExtra("turnFlag", 6);
        site = getIntent().getStringExtra("site");
        entryType = getIntent().getStringExtra("TYPE");
        if (turnFlag == 1) {
            setContentView(R.layout.activity_create_network_step_three);
            // Overwriting entryType keeps it non-empty, so twoNextSSIDStep's check passes in this
            // flow.
            entryType = "turnFlag";
        } else {
            setContentView(R.layout.activity_configure_ssid_config);
        }
        mContext = this;

        TitleBar titleBar = (TitleBar) findViewById(R.id.title);
        titleBar.setTitleWithBack(turnFlag == 1 ? getString(R.string.create_network_title)
                : getString(R.string.wlan_configure_ssid), v -> finish());
        titleBar.setTitle(turnFlag == 1 ? getString(R.string.create_network_title)
                : getString(R.string.wlan_configure_ssid));
        titleBar.setBack(v -> onBackPressed());

        edtSSID = (EditText) findViewById(R.id.edtSSID);
        tbActive = (ToggleButton) findViewById(R.id.tbActive);
        tbAcl = (ToggleButton) findViewById(R.id.tbAcl);
        tbHide = (ToggleButton) findViewById(R.id.tbHide);
        tbOpen = (ToggleButton) findViewById(R.id.tbOpen);
        View bridge = findViewById(R.id.layoutBridge);
        View nat = findViewById(R.id.layoutNat);
        cbBridge = (CheckBox) findViewById(R.id.cbBridge);
        cbNat = (CheckBox) findViewById(R.id.cbNat);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        inital(bridge);
        inital(nat);

        // The password, frequency and limit widgets are found before turnSor fills them from the
        // bean; onConfirm then wires the confirm button.
        initPassword();
        initVipBtn();
        initFre();
        initUserLimit();
        onConfirm(tbAcl);

        // Present only when editing; null leaves the form in create mode.
        ssidBean = (SSIDBean) getIntent().getSerializableExtra("BEAN");

        turnSor(ssidBean);
    }

    @Override
    protected void onDestroy() {
        // Cancels the requests registered under this activity's context.
        HttpRequestManager.getInstance(mContext)
                .cancelRequest((Object) mContext);
        super.onDestroy();
    }

    /**
     * Each tap flips both boxes, so if one starts checked they stay exclusive: bridge on and nat
     * off become bridge off and nat on.
     */
    private void inital(View view) {
        view.setOnClickListener(view2 -> {
            cbBridge.setChecked(!cbBridge.isChecked());
            cbNat.setChecked(!cbNat.isChecked());
        });
    }

    /**
     * Switches to update mode and fills the form; without a policy the ACL toggle and the limits
     * keep their defaults.
     */
    private void turnSor(SSIDBean ssidBean) {
        if (ssidBean == null) {
            return;
        }
        isUpdata = true;
        ssidId = ssidBean.getId();
        tpInit(ssidBean);
        tbHide.setChecked(ssidBean.isHidedEnable());

        SsidPolicybean ssidPolicy = ssidBean.getSsidPolicy();
        if (ssidPolicy == null) {
            return;
        }
        String securityAclTmplId =
                ssidPolicy.getSecurityPolicy() == null ? "" : ssidPolicy.getSecurityPolicy()
                        .getSecurityAclTmplId();
        // With no template id the toggle is cleared at once; otherwise its state waits for the ACL
        // lookup.
        if (TextUtils.isEmpty(securityAclTmplId)) {
            tbAcl.setChecked(false);
        }
        // The toggle ends on only when the guest ACL exists and its id equals the SSID's template
        // id; the lookup also stores that id in aclId when found.
        getAclInfo((result, aclId1) -> {
            if (!TextUtils.isEmpty(aclId1)
                    && aclId1.equals(securityAclTmplId)) {
                tbAcl.setChecked(true);
            } else {
                tbAcl.setChecked(false);
            }
        });


        TerminalRateLimitBean ssidRateLimit = ssidPolicy.getSsidRateLimit();
        TerminalRateLimitBean terminalRateLimit = ssidPolicy.getTerminalRateLimit();

        // Missing or empty limit strings become 0, and 0 leaves that limit toggle off in setLimit.
        ssidUpLimit = ssidRateLimit == null || TextUtils.isEmpty(ssidRateLimit.getUpLimit())
                ? 0 : DensityUtils.parseFloat(ssidRateLimit.getUpLimit());

        ssidDownLimit = ssidRateLimit == null || TextUtils.isEmpty(ssidRateLimit.getDownLimit())
                ? 0 : DensityUtils.parseFloat(ssidRateLimit.getDownLimit());
        terminalUpLimit =
                terminalRateLimit == null || TextUtils.isEmpty(terminalRateLimit.getUpLimit())
                        ? 0 : DensityUtils.parseFloat(terminalRateLimit.getUpLimit());
        terminalDownLimit =
                terminalRateLimit == null || TextUtils.isEmpty(terminalRateLimit.getDownLimit())
                        ? 0 : DensityUtils.parseFloat(terminalRateLimit.getDownLimit());
        setLimit();

    }

    private void tpInit(SSIDBean ssidBean) {
        edtSSID.setText(ssidName = ssidBean.getName());
        tbActive.setChecked(ssidBean.isEnable());

        // A missing bitmask defaults to 7 = 1 + 2 + 4, all three radios; for example 3 checks 2.4G
        // and the first 5G.
        int relativeRadios = ssidBean.getRelativeRadios() == null ? 7
                : ssidBean.getRelativeRadios();
        check24G.setChecked((relativeRadios & 1) != 0);
        check5G1.setChecked((relativeRadios & 2) != 0);
        check5G2.setChecked((relativeRadios & 4) != 0);

        String connectionMode = ssidBean.getConnectionMode();
        // Any mode other than "bridge", including null, shows as NAT.
        cbBridge.setChecked("bridge".equals(connectionMode));
        cbNat.setChecked(!cbBridge.isChecked());
        // Kept so that getSsidParam can resend it unchanged.
        ssidAuth = ssidBean.getSsidAuth();

        if (ssidAuth == null) {
            return;
        }
        // Only "open" counts as open; any other mode shows the password section.
        openFlag = "open".equals(ssidAuth.getMode()) ? 1 : 0;

        tbOpen.setChecked(openFlag == 1);

        authLayout.setVisibility(openFlag == 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Authentication loaded from the bean; stays null in create mode.
     */
    private SsidAuthBean ssidAuth;

    /**
     * Wires the confirm button; tb is the ACL toggle passed from onCreate.
     */
    private void onConfirm(ToggleButton tb) {
        Button btn = (Button) findViewById(R.id.btnConfirm);
        btn.setOnClickListener(view -> {
            if (getViewUtil().isClickBlocked()) {
                return;
            }
            KeyboardUtils.hideSoftInput(mContext, view.getWindowToken());
            ssidName = TextUtils.isEmpty(edtSSID.getText()
                    .toString()) ? getString(R.string.aum_opera_ssid_name_default) : edtSSID.getText()
                    .toString();

            if (TextUtils.isEmpty(ssidName)) {
                Toast.makeText(mContext, getString(R.string.wlan_ssid_insert_name_msg), Toast.LENGTH_SHORT)
                        .show();
                return;
            }

            if (ssidNameCheck(ssidName)) {
                Toast.makeText(mContext, getString(R.string.wlan_ssid_name_msg), Toast.LENGTH_SHORT)
                        .show();
                return;
            }

            // An unchanged authentication of an existing SSID needs no password check
            if ((!isUpdata || isClickFirst) && checkPassword()) {
                return;
            }

            // Nothing is submitted when the helper returns no limit intent; missing extras read as
            // 0.
            if (rateLimitHelper.getLimitIntent() != null) {
                SafeIntent intent = new SafeIntent(rateLimitHelper.getLimitIntent());
                ssidUpLimit = intent.getFloatExtra("LIMIT_UP", 0.0f);
                ssidDownLimit = intent.getFloatExtra("LIMIT_DOWN", 0.0f);
                terminalUpLimit = intent.getFloatExtra("LIMIT_UP_TERMINAL", 0.0f);
                terminalDownLimit = intent.getFloatExtra("LIMIT_DOWN_TERMINAL", 0.0f);

                // Demo entries stop here: modifyDemo gets 1 for a password-protected SSID and 0
                // for an open one.
                if (!TextUtils.isEmpty(entryType) && "TYPE_DEMO".equals(entryType)) {
                    modifyDemo(openFlag != 1 ? 1 : 0);
                    return;
                }

                // The ACL is looked up only when the toggle is on and no id is known yet;
                // otherwise the SSID is submitted directly.
                if (tb.isChecked() && NetworkStrings.isNullOrEmpty(aclId)) {
                    queryAclThenSubmit();
                } else {
                    ssidEdit();
                }

            }
        });
    }

    private void createAcl() {
        String newUrl = "https://"
                + PreferenceHelper.getInstance(mContext)
                .getString("campusip", "global.naas.huaweicloud.com")
                + "/controller/campus/v3/profile/acl";
        HttpRequestManager.getInstance(mContext)
                .post(newUrl, "{\"name\" : \"APP_Guest_Network\","
                                + "\"description\" : \"\","
                                + "\"aclType\" : \"Advanced\","
                                + "\"ruleList\" : ["
                                + "{\"ruleId\" : \"5\","
                                + "\"policy\" : \"deny\","
                                + "\"protocol\" : \"any\","
                                + "\"srcIp\" : \"Any\","
                                + "\"srcPort\" : \"\","
                                + "\"dstIp\" : \"10.0.0.0/8\","
                                + "\"dstPort\" : \"\","
                                + "\"description\" : \"\"},"
                                + "{\"ruleId\" : \"10\","
                                + "\"policy\" : \"deny\","
                                + "\"protocol\" : \"any\","
                                + "\"srcIp\" : \"Any\","
                                + "\"srcPort\" : \"\","
                                + "\"dstIp\" : \"172.16.0.0/12\","
                                + "\"dstPort\" : \"\","
                                + "\"description\" : \"\"},"
                                + "{\"ruleId\" : \"15\","
                                + "\"policy\" : \"deny\","
                                + "\"protocol\" : \"any\","
                                + "\"srcIp\" : \"Any\","
                                + "\"srcPort\" : \"\","
                                + "\"dstIp\" : \"192.168.0.0/16\","
                                + "\"dstPort\" : \"\","
                                + "\"description\" : \"\"}"
                                + "]"
                                + "}",
                        new ResponseCallback<Object>() {

                            @Override
                            public void onJsonResponse(int requestCode, String url, JSONObject response,
                                                  String errcode) {
                                JSONObject data = response.optJSONObject("data");
                                if (data == null || TextUtils.isEmpty(data.optString("id"))) {
                                    String errmsg = response.optString("errmsg");
                                    Toast.makeText(mContext,
                                            TextUtils.isEmpty(errmsg) ? getString(R.string.create_fail) : errmsg,
                                            Toast.LENGTH_SHORT)
                                            .show();
                                    return;
                                }
                                aclId = data.optString("id");
                                ssidEdit();
                            }

                            @Override
                            public void onError(int requestCode, String url, Exception e) {
                                Toast.makeText(mContext, getString(R.string.create_fail),
                                        Toast.LENGTH_SHORT)
                                        .show();
                            }

                        },
                        mContext);
    }

    /**
     * Fetches the ACL list and stores in aclId the id of the first entry named APP_Guest_Network.
     * Without a data array it passes "" and leaves aclId as it was; with no match it passes the
     * current aclId. On error it shows a toast and does not call the callback.
     */
    private void getAclInfo(AclIdCallback aclIdCallback) {
        String newUrl = "https://"
                + PreferenceHelper.getInstance(mContext)
                .getString("campusip", "global.naas.huaweicloud.com")
                + "/controller/campus/v3/profile/acl";
        HttpRequestManager.getInstance(mContext)
                .get(newUrl, new ResponseCallback<Object>() {
                    @Override
                    public void onJsonResponse(int requestCode, String url, JSONObject response, String errcode)
                            throws JSONException {
                        JSONArray data = response.optJSONArray("data");
                        if (data == null) {
                            aclIdCallback.onAclId(requestCode, "");
                            return;
                        }
                        for (int i = 0; i < data.length(); i++) {
                            // The cast expects every array element to be a JSON object.
                            JSONObject dataObject = (JSONObject) data.get(i);
                            if ("APP_Guest_Network".equals(dataObject.optString("name"))) {
                                aclId = dataObject.optString("id");
                                break;
                            }
                        }
                        aclIdCallback.onAclId(requestCode, aclId);
                    }

                    @Override
                    public void onError(int requestCode, String url, Exception e) {
                        Toast.makeText(mContext, getString(R.string.create_fail),
                                Toast.LENGTH_SHORT)
                                .show();
                    }

                }, mContext);
    }

    /**
     * Returns true when submission must stop. Open auth clears the password and passes; otherwise
     * both fields must be filled and equal before the pattern is checked.
     */
    private boolean checkPassword() {
        if (openFlag == 1) {
            password = "";
            return false;
        }
        if (edtFirst.getText() == null || edtConfirm.getText() == null || TextUtils.isEmpty(edtFirst.getText()
                .toString())
                || TextUtils.isEmpty(edtConfirm.getText()
                .toString())) {
            Toast.makeText(this, getString(R.string.wlan_input_content_password), Toast.LENGTH_SHORT)
                    .show();
            return true;
        }

        if (!edtFirst.getText()
                .toString()
                .equals(edtConfirm.getText()
                        .toString())) {
            Toast.makeText(this, getString(R.string.pwd2_empty), Toast.LENGTH_SHORT)
                    .show();
            return true;
        }

        // Examples: "pass1234" (8 characters) passes; "********" fails the lookahead; "abc" fails
        // the length; a value starting or ending with a double quote is rejected even though the
        // class allows quotes.
        String pwd = edtFirst.getText()
                .toString();
        // 8 to 63 allowed characters, not only asterisks and not quoted
        if (!pwd.startsWith("\"") && !pwd.endsWith("\"")
                && pwd.matches("(?!\\*+$)[\\\\a-zA-Z0-9!@#$%^&*()_+-=~`{}\\[\\]|/:;\"'<,>.]{8,63}")) {
            password = pwd;
            return false;
        }
        // An invalid password shows both a toast and a dialog with the key rules.
        Toast.makeText(this, R.string.aum_opera_incorrect, Toast.LENGTH_SHORT)
                .show();
        ConfirmDialog pwdDialog = new ConfirmDialog(this,
                ResourceUtil.getString(R.string.wlan_ssid_insert_key_msg, this),
                ResourceUtil.getString(R.string.wlan_aptools_confirm, this));
        pwdDialog.show();
        return true;
    }

    /**
     * Each change of the open toggle updates openFlag and the auth section's visibility, and sets
     * isClickFirst so that an edit rebuilds the auth from the form.
     */
    private void initPassword() {
        edtFirst = (EditText) findViewById(R.id.edtSSIDFirst);
        edtConfirm = (EditText) findViewById(R.id.edtConfirm);
        authLayout = findViewById(R.id.layoutAuthNew);
        tbOpen.setOnCheckedChangeListener((buttonView, isChecked) -> {
            openFlag = isChecked ? 1 : 0;
            authLayout.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            isClickFirst = true;
        });
    }

    /**
     * Applies the collapsed state first, since flag starts false, then toggles it on each tap.
     */
    private void initVipBtn() {
        ImageView imgAdvance = (ImageView) findViewById(R.id.imgAdvance);
        View layoutAdvanceDetail = findViewById(R.id.layoutAdvanceDetail);
        imgAdvance.setBackgroundResource(flag ? R.mipmap.ic_up : R.mipmap.ic_down);
        layoutAdvanceDetail.setVisibility(flag ? View.VISIBLE : View.GONE);
        findViewById(R.id.layoutAdvancedConfig).setOnClickListener(v -> {
            flag = !flag;
            imgAdvance.setBackgroundResource(flag ? R.mipmap.ic_up : R.mipmap.ic_down);
            layoutAdvanceDetail.setVisibility(flag ? View.VISIBLE : View.GONE);
            // Posted so the scroll runs after the visibility change: to the bottom on expand, to
            // the top on collapse.
            scrollView.post(() -> {
                if (flag) {
                    scrollView.smoothScrollTo(0, scrollView.getBottom());
                } else {
                    scrollView.smoothScrollTo(0, scrollView.getTop());
                }
            });
        });
    }

    private void initFre() {
        View layout24g = findViewById(R.id.layout24G);
        View layout5g1 = findViewById(R.id.layout5G1);
        View layout5g2 = findViewById(R.id.layout5G2);
        check24G = (CheckBox) findViewById(R.id.cb24G);
        check5G1 = (CheckBox) findViewById(R.id.cb5g1);
        check5G2 = (CheckBox) findViewById(R.id.cb5g2);
        click(layout24g, check24G);
        click(layout5g1, check5G1);
        click(layout5g2, check5G2);
    }

    private void click(View layout, CheckBox check) {
        layout.setOnClickListener(v -> {
            // The three flags join into text such as "truefalsefalse"; with "false" removed it
            // equals "true" only when exactly one box is checked. If the tapped box is that one,
            // the toast blocks unchecking; with two checked, "truetrue" lets it go.
            String radios =
                    String.valueOf(check24G.isChecked()) + check5G1.isChecked() + check5G2.isChecked();
            // The last selected radio cannot be unchecked
            if (check.isChecked() && radios.replaceAll("false", "")
                    .equals("true")) {
                Toast.makeText(mContext, getString(R.string.wireless_toast_select_one),
                        Toast.LENGTH_SHORT)
                        .show();
            } else {
                check.setChecked(!check.isChecked());
            }
        });
    }

    /**
     * The helper gets both limit panels and later supplies the limit intent that confirm reads;
     * each toggle shows or hides its panel and tells the helper whether that limit is on.
     */
    private void initUserLimit() {
        wifiLimit = (ToggleButton) findViewById(R.id.wifiLimit);
        terminalLimit = (ToggleButton) findViewById(R.id.terminalLimit);
        layoutSSIDLimitView = findViewById(R.id.layoutSSIDLimitView);
        layoutTerminalLimitView = findViewById(R.id.layoutTerminalLimitView);
        rateLimitHelper = new RateLimitHelper(this,
                layoutSSIDLimitView,
                layoutTerminalLimitView,
                null);

        wifiLimit.setOnCheckedChangeListener((buttonView, isChecked) -> {
            layoutSSIDLimitView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            rateLimitHelper.setSsidLimitEnabled(isChecked);
        });
        terminalLimit.setOnCheckedChangeListener((buttonView, isChecked) -> {
            layoutTerminalLimitView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            rateLimitHelper.setTerminalLimitEnabled(isChecked);
        });
    }

    /**
     * Writes the loaded limits into both panels, which use the same field ids inside each, e.g. 0
     * shows as "0.0". Any non-zero up or down value shows that panel and turns its toggle on.
     */
    private void setLimit() {
        EditText edtLimitDownSSID = (EditText) layoutSSIDLimitView.findViewById(R.id.edtLimitDown);
        EditText edtLimitUpSSID = (EditText) layoutSSIDLimitView.findViewById(R.id.edtLimitUp);
        EditText edtLimitDownTerminal = (EditText) layoutTerminalLimitView.findViewById(R.id.edtLimitDown);
        EditText edtLimitUpTerminal = (EditText) layoutTerminalLimitView.findViewById(R.id.edtLimitUp);
        edtLimitUpSSID.setText(ssidUpLimit + "");
        edtLimitDownSSID.setText(ssidDownLimit + "");
        edtLimitUpTerminal.setText(terminalUpLimit + "");
        edtLimitDownTerminal.setText(terminalDownLimit + "");
        if (DensityUtils.compareFloat(ssidUpLimit, 0.0f) != 0
                || DensityUtils.compareFloat(ssidDownLimit, 0.0f) != 0) {
            layoutSSIDLimitView.setVisibility(View.VISIBLE);
            wifiLimit.setChecked(true);
        }
        if (DensityUtils.compareFloat(terminalUpLimit, 0.0f) != 0
                || DensityUtils.compareFloat(terminalDownLimit, 0.0f) != 0) {
            layoutTerminalLimitView.setVisibility(View.VISIBLE);
            terminalLimit.setChecked(true);
        }
    }
}
