/*
 * Generic response envelope: a payload of type T plus an int resultCode and four error text
 * fields, all plain get/set pairs. No field has a SerializedName annotation, so under Gson each
 * JSON key must be spelled exactly like its field.
 */
package com.huawei.acceptance.moduleinsight.bean;

public class BaseResultBean<T> {
    /**
     * Null when the payload is absent, while the primitive resultCode reads 0 in that case.
     */
    private T data;
    private String errorAdvice;
    private String errorDes;
    private String errorDetail;
    private String errorReson;
    private int resultCode;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getErrorAdvice() {
        return errorAdvice;
    }

    public void setErrorAdvice(String errorAdvice) {
        this.errorAdvice = errorAdvice;
    }

    public String getErrorDes() {
        return errorDes;
    }

    public void setErrorDes(String errorDes) {
        this.errorDes = errorDes;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public String getErrorReson() {
        return errorReson;
    }

    public void setErrorReson(String errorReson) {
        this.errorReson = errorReson;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
