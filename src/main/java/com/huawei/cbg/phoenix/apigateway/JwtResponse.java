package com.huawei.cbg.phoenix.apigateway;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * token model
 */
@Keep
public class JwtResponse {
    /**
     * Placed after the token type and a space to form the X-HW-TOKEN value, e.g. type "T" and
     * token "abc" give "T abc".
     */
    @SerializedName(value = "access_token")
    private String accessToken;

    @SerializedName(value = "expire_in")
    private int expireIn;

    private String message;

    private int status;

    /**
     * The first part of that header value. The interceptor reads only this field and accessToken.
     */
    @SerializedName(value = "token_type")
    private String tokenType;

    /**
     * 获取accessToken
     *
     * @return string token
     */
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * 获取过期时间
     *
     * @return int expireIn
     */
    public int getExpireIn() {
        return expireIn;
    }

    /**
     * 获取消息
     *
     * @return String message
     */
    public String getMessage() {
        return message;
    }

    /**
     * 获取状态
     *
     * @return int status
     */
    public int getStatus() {
        return status;
    }

    /**
     * 获取tokenType
     *
     * @return string
     */
    public String getTokenType() {
        return tokenType;
    }

    /**
     * 设置accessToken
     *
     * @param value token
     */
    public void setAccessToken(String value) {
        accessToken = value;
    }

    /**
     * 设置过期时间
     *
     * @param value time
     */
    public void setExpireIn(int value) {
        expireIn = value;
    }

    /**
     * 设置消息
     *
     * @param value message
     */
    public void setMessage(String value) {
        message = value;
    }

    /**
     * 设置状态
     *
     * @param value status
     */
    public void setStatus(int value) {
        status = value;
    }

    /**
     * 设置tokenType
     *
     * @param value type
     */
    public void setTokenType(String value) {
        tokenType = value;
    }
}
