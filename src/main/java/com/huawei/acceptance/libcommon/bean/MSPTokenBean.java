/*
 * Holds a token and its expiry date as strings. Gson fills tokenId from the JSON key "token_id",
 * while expiredDate uses its own field name.
 */
package com.huawei.acceptance.libcommon.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 查询MSP版本token实体类
 */
public class MSPTokenBean {

    @SerializedName("token_id")
    private String tokenId;

    private String expiredDate;

    public String getExpiredDate() {
        return expiredDate;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }
}
