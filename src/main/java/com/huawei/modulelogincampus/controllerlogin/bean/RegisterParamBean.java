/*
 * Holds 26 fields of registration input: tenant-prefixed and user-prefixed strings, verification
 * and image codes, email texts, country, province and phone country codes, and two int limits.
 * There is no constructor or logic, so every String starts null, the ints 0 and the boolean false
 * until a setter runs. Each field has exactly one getter and one setter, except
 * sendInitEmailEnable, which has two readers.
 */
package com.huawei.modulelogincampus.controllerlogin.bean;

public class RegisterParamBean {
    /**
     * A primitive boolean, so it reads false unless setSendInitEmailEnable(true) is called; it has
     * no unset state.
     */
    private boolean sendInitEmailEnable;

    /**
     * Separate from tenantName below; the two are set and read independently, and nothing here
     * keeps them in step.
     */
    private String cloudbuTenantName;

    //组织名称
    private String tenantName;

    //url
    private String url;

    //地址
    private String tenantAddress;

    private String tenantDescription;
    //联系方式
    private String tenantPhone;
    //联系邮箱
    private String tenantEmail;

    //用户姓名
    private String userAccount;

    //用户描述
    private String userDescription;
    //用户邮箱
    private String userEmail;
    //用户密码
    private String userPassword;

    /**
     * Stored independently of verifyCode and imageCode; each of the three is filled only through
     * its own setter.
     */
    private String verifyCodeType;
    //验证码
    private String verifyCode;

    private String mode;

    private String imageCode;

    private String mspName;

    /**
     * countryCode and phoneCountryCode are distinct fields with their own accessors, so setting
     * one leaves the other null.
     */
    private String countryCode;

    private String provinceCode;

    /**
     * emailContent, emailSubject and emailUrl are three independent strings that nothing in this
     * class combines.
     */
    private String emailContent;

    private String emailSubject;

    private String emailUrl;

    /**
     * Both limits are primitive ints, so an unset limit reads as 0 rather than null.
     */
    private int limitAccountNum;

    private int limitOrgNum;

    private String phoneCountryCode;

    private String privacyName;

    public String getPhoneCountryCode() {
        return phoneCountryCode;
    }

    public void setPhoneCountryCode(String phoneCountryCode) {
        this.phoneCountryCode = phoneCountryCode;
    }

    public String getCloudbuTenantName() {
        return cloudbuTenantName;
    }

    public void setCloudbuTenantName(String cloudbuTenantName) {
        this.cloudbuTenantName = cloudbuTenantName;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTenantAddress() {
        return tenantAddress;
    }

    public void setTenantAddress(String tenantAddress) {
        this.tenantAddress = tenantAddress;
    }

    public String getTenantDescription() {
        return tenantDescription;
    }

    public void setTenantDescription(String tenantDescription) {
        this.tenantDescription = tenantDescription;
    }

    public String getTenantPhone() {
        return tenantPhone;
    }

    public void setTenantPhone(String tenantPhone) {
        this.tenantPhone = tenantPhone;
    }

    public String getTenantEmail() {
        return tenantEmail;
    }

    public void setTenantEmail(String tenantEmail) {
        this.tenantEmail = tenantEmail;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getUserDescription() {
        return userDescription;
    }

    public void setUserDescription(String userDescription) {
        this.userDescription = userDescription;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getVerifyCodeType() {
        return verifyCodeType;
    }

    public void setVerifyCodeType(String verifyCodeType) {
        this.verifyCodeType = verifyCodeType;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Returns the same field as isSendInitEmailEnable; only the is-prefixed reader follows the
     * JavaBeans naming for a boolean getter, so tools that rely on that convention see only that
     * one.
     */
    public boolean ifSendInitEmailEnable() {
        return sendInitEmailEnable;
    }

    public boolean isSendInitEmailEnable() {
        return sendInitEmailEnable;
    }

    public void setSendInitEmailEnable(boolean sendInitEmailEnable) {
        this.sendInitEmailEnable = sendInitEmailEnable;
    }

    public String getImageCode() {
        return imageCode;
    }

    public void setImageCode(String imageCode) {
        this.imageCode = imageCode;
    }

    public String getMspName() {
        return mspName;
    }

    public void setMspName(String mspName) {
        this.mspName = mspName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getEmailContent() {
        return emailContent;
    }

    public void setEmailContent(String emailContent) {
        this.emailContent = emailContent;
    }

    public String getEmailSubject() {
        return emailSubject;
    }

    public void setEmailSubject(String emailSubject) {
        this.emailSubject = emailSubject;
    }

    public String getEmailUrl() {
        return emailUrl;
    }

    public void setEmailUrl(String emailUrl) {
        this.emailUrl = emailUrl;
    }

    public int getLimitAccountNum() {
        return limitAccountNum;
    }

    public void setLimitAccountNum(int limitAccountNum) {
        this.limitAccountNum = limitAccountNum;
    }

    public int getLimitOrgNum() {
        return limitOrgNum;
    }

    public void setLimitOrgNum(int limitOrgNum) {
        this.limitOrgNum = limitOrgNum;
    }

    public String getPrivacyName() {
        return privacyName;
    }

    public void setPrivacyName(String privacyName) {
        this.privacyName = privacyName;
    }
}
