/*
 * Abstract account base that holds the credentials, public-key flag, MAG group, trace oid and
 * network handle shared by concrete login flows, and leaves autoLogin and loginBySelf to
 * subclasses. A subclass calls initLoginSdk to fetch the login network from the PxLoginModel
 * singleton before sending any request. It calls structHeaderForLogin to build the headers for
 * each login request. Each header build also creates a new oid, stores it in the oid field and
 * registers it with PxOidManager. getUserInfo reads the stored user for whatever group is
 * currently set.
 */
package com.huawei.cbg.phoenix.login.mag;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.huawei.cbg.phoenix.PhX;
import com.huawei.cbg.phoenix.cache.PxApplicationCache;
import com.huawei.cbg.phoenix.callback.Callback;
import com.huawei.cbg.phoenix.face.login.beans.User;
import com.huawei.cbg.phoenix.https.common.PxNetworkUtils;
import com.huawei.cbg.phoenix.log.PxOidManager;
import com.huawei.cbg.phoenix.log.PxTraceUtils;
import com.huawei.cbg.phoenix.login.LoginTaskBase;
import com.huawei.cbg.phoenix.login.cache.LoginHelper;
import com.huawei.cbg.phoenix.login.cache.StorageManager;
import com.huawei.cbg.phoenix.login.model.PxLoginModel;
import com.huawei.cbg.phoenix.login.model.PxLoginNetwork;
import com.huawei.cbg.phoenix.modules.IPhxAccount;
import com.huawei.cbg.phoenix.util.PxDeviceInfo;
import com.huawei.cbg.phoenix.util.PxStringUtils;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 账户模块的通用基类
 */
public abstract class BaseAccount extends LoginTaskBase<User> implements IPhxAccount {
    private static final String TAG = "phx:login:BaseAccount";

    /**
     * 用户名
     */
    protected String userName;

    /**
     * 密码
     */
    protected String password;

    /**
     * 公钥标记
     */
    protected String pubKeyFlag = "0";

    /**
     * MAG access group
     */
    protected String group;

    /**
     * trace字段
     */
    protected String oid;

    /**
     * Https请求
     */
    protected PxLoginNetwork loginNetwork;

    /**
     * mdm登录还是非mdm登录
     */
    protected boolean fromMdm;

    /**
     * Leaves the credentials and group null, pubKeyFlag at "0" and fromMdm false; loginNetwork
     * stays null until initLoginSdk or setLoginNetwork runs.
     */
    public BaseAccount() {
    }

    /**
     * Stores the arguments without any checks; a null pubKeyFlag replaces the "0" default.
     */
    public BaseAccount(String userName, String password, String pubKeyFlag, boolean fromMdm) {
        this.userName = userName;
        this.password = password;
        this.pubKeyFlag = pubKeyFlag;
        this.fromMdm = fromMdm;
    }

    private void initLoginNetwork() {
        // Taken from the PxLoginModel singleton, so every account built this way sends its
        // requests through the same network object.
        loginNetwork = PxLoginModel.getInstance().getLoginNetwork();
    }

    /**
     * 请求自动登录逻辑
     */
    public abstract void autoLogin(final MutableLiveData<User> callback);

    /**
     * 获取oid
     *
     * @return oid的值
     */
    protected String getAndSetOid() {
        // Every call creates a new oid, overwrites the field and registers the value with
        // PxOidManager, so each login header carries its own trace value.
        oid = PxOidManager.getInstance().generateOid();
        PxOidManager.getInstance().put(oid);
        return oid;
    }

    public String getGroup() {
        return group;
    }

    public String getPassword() {
        return password;
    }

    public String getPubKeyFlag() {
        return pubKeyFlag;
    }

    @Override
    public PxUser getUserInfo() {
        // Looks up the user saved under the current group, so the result follows the last setGroup
        // call.
        return StorageManager.getInstance().getUser(getGroup());
    }

    public String getUserName() {
        return userName;
    }

    protected void initLoginSdk() {
        initLoginNetwork();
    }

    public boolean isFromMdm() {
        return fromMdm;
    }

    /**
     * 请求自身登录逻辑
     */
    public abstract void loginBySelf(final Callback callback);

    public void setFromMdm(boolean fromMdm) {
        this.fromMdm = fromMdm;
    }

    /**
     * Returns this so the group can be set in a chain right after construction.
     */
    public BaseAccount setGroup(String group) {
        this.group = group;
        return this;
    }

    public void setLoginNetwork(PxLoginNetwork loginNetwork) {
        this.loginNetwork = loginNetwork;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPubKeyFlag(String pubKeyFlag) {
        this.pubKeyFlag = pubKeyFlag;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 封装登录HTTP请求的Header
     *
     * @return 封装后的请求Header
     */
    protected HashMap<String, String> structHeaderForLogin() {
        PhX.log().i(TAG, "Login.structHeaderForLogin");
        // Starts from the shared default headers and adds the per-request tracing, device and
        // locale fields on top of them.
        HashMap<String, String> header = LoginHelper.getDefaultHeaders();
        header.put("needCookie", "false");
        // 用于http的trace
        header.put("traceid", PxTraceUtils.getTraceId());
        // 设备唯一标识
        header.put("uuid", PxDeviceInfo.getDeviceId());
        // trace标记字段，便于统计分析
        header.put("phoenixOid", getAndSetOid());
        // 语言环境
        header.put("lang", PxDeviceInfo.isZh() ? "zh" : "us_EN");
        // The suid header is added only when a suid is stored, so a session that has none sends no
        // suid field.
        String suid = LoginHelper.getSuid();
        if (PxStringUtils.isNotEmpty(suid)) {
            header.put("suid", suid);
        }

        // 运营商信息，增加isp字段
        try {
            // The carrier name is URL-encoded as UTF-8; any exception here, including one thrown
            // while reading the ISP, is logged and the header is left out, so the login request is
            // still built.
            header.put("isp", URLEncoder.encode(PxNetworkUtils.getISP(PxApplicationCache.getApplicationContext()), "UTF-8"));
        } catch (Exception e) {
            PhX.log().w(TAG, "LoginProcess.structHeaderForLogin", e);
        }

        // 用于标记MAG
        if (!TextUtils.isEmpty(group)) {
            // The group header is sent only for a non-empty group.
            header.put("group", group);
        }

        // Sent on every login request, whether or not a group is set.
        header.put("x-mag-https", "1");
        return header;
    }
}
