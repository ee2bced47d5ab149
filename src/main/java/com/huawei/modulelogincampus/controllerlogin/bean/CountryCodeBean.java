/*
 * Serializable holder for four strings (countryCodeKey, countryCodeValue, id and sortLetters),
 * with no logic beyond getters and setters.
 */
package com.huawei.modulelogincampus.controllerlogin.bean;

import java.io.Serializable;

public class CountryCodeBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps the stream identity stable; without it, Java derives one from
     * the class shape, so a field change would stop previously written instances from
     * deserializing.
     */
    private static final long serialVersionUID = 1L;
    private String countryCodeKey;
    private String countryCodeValue;
    private String id;
    private String sortLetters;

    public String getCountryCodeKey() {
        return countryCodeKey;
    }

    public void setCountryCodeKey(String countryCodeKey) {
        this.countryCodeKey = countryCodeKey;
    }

    public String getCountryCodeValue() {
        return countryCodeValue;
    }

    public void setCountryCodeValue(String countryCodeValue) {
        this.countryCodeValue = countryCodeValue;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
