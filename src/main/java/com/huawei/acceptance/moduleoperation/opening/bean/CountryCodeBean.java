/*
 * Serializable holder for one code with two names, cnName and enName, so it can travel in an
 * Intent extra or Bundle. Each field stays null until set.
 */
package com.huawei.acceptance.moduleoperation.opening.bean;

import java.io.Serializable;

public class CountryCodeBean implements Serializable{

    private String cnName;

    private String code;

    private String enName;

    public String getCnName() {
        return cnName;
    }

    public String getCode() {
        return code;
    }

    public String getEnName() {
        return enName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }
}
