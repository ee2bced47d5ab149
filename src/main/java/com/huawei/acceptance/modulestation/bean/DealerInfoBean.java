package com.huawei.acceptance.modulestation.bean;

import java.io.Serializable;

/**
 * A dealer of a province, as the dealer list bundled with the app holds it. A company name of
 * "暂无" marks a province without a dealer; the type "金牌" is a gold dealer.
 */
public class DealerInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String province;

    private String companyName;

    private String type;

    private String contactName;

    private String contactPhone;

    private String contactEmail;

    private String companyIntroduction;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getType() {
        return type;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public String getCompanyIntroduction() {
        return companyIntroduction;
    }
}
