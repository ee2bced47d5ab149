/*
 * Holds one inspection answer: a description and an integer result.
 */
package com.huawei.acceptance.moduleplanner.bean;

import java.io.Serializable;

/**
 * 巡检问题提交实体类
 */
public class InspectionPostAnswerBean implements Serializable {
    private String description;

    /**
     * result starts at 3, not 0, so an answer whose result is never set reads 3.
     */
    private int result = 3;

    public String getDescription() {
        return description;
    }

    public int getResult() {
        return result;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
