/*
 * Carries a country code string and its numeric index. Both are read-only through getters, and
 * nothing in this class sets them.
 */
package com.huawei.acceptance.moduleoperation.leaderap.dto;

public class CountryCodeDto {
    /**
     * 国家码index
     */
    private int countryCodeIndex;

    /**
     * 国家码
     */
    private String countryCode;

    public String getCountryCode() {
        return countryCode;
    }

    public int getCountryCodeIndex() {
        return countryCodeIndex;
    }
}
