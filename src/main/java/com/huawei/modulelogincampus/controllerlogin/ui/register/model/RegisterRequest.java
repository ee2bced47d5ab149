package com.huawei.modulelogincampus.controllerlogin.ui.register.model;

/**
 * A tenant registration of the controller's app API: the tenant, its first user and account, and
 * how to reach them.
 */
public class RegisterRequest {
    private String tenantName;

    private String userName;

    private String accountName;

    private String phone;

    private String email;

    private String contactEmail;

    private String password;

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
