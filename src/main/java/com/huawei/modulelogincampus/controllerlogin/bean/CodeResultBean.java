/*
 * Plain holder for an int count and three strings (errorCode, result and token), with no logic
 * beyond getters and setters.
 */
package com.huawei.modulelogincampus.controllerlogin.bean;

public class CodeResultBean {

    /**
     * A primitive int, so it reads 0 until setApplyTimes is called.
     */
    private int applyTimes;
    private String errorCode;
    private String result;
    private String token;


    public int getApplyTimes() {
        return applyTimes;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getResult() {
        return result;
    }

    public String getToken() {
        return token;
    }


    public void setApplyTimes(int applyTimes) {
        this.applyTimes = applyTimes;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
