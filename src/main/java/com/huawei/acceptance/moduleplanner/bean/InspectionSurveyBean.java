/*
 * Holds one question of an inspection questionnaire: its position, coding, description,
 * importance, check item and method, score, check result and type.
 */
package com.huawei.acceptance.moduleplanner.bean;

import java.io.Serializable;

/**
 * 巡检问卷问题返回
 */
public class InspectionSurveyBean implements Serializable {
    /**
     * index and score are primitive ints that read 0 until set, while the String fields read null.
     */
    private int index;

    private String coding;

    private String description;

    /**
     * importance and type are free strings, and nothing here limits them to a fixed set of values.
     */
    private String importance;

    private String checkItem;

    private String checkMethod;

    private int score;

    /**
     * checkResult starts at 3 rather than 0, the same starting value as the result in
     * InspectionPostAnswerBean, so a question that is never answered reads 3.
     */
    private int checkResult = 3;

    private String type;

    public String getCheckItem() {
        return checkItem;
    }

    public String getCheckMethod() {
        return checkMethod;
    }

    public int getCheckResult() {
        return checkResult;
    }

    public String getCoding() {
        return coding;
    }

    public String getDescription() {
        return description;
    }

    public String getImportance() {
        return importance;
    }

    public int getIndex() {
        return index;
    }

    public int getScore() {
        return score;
    }

    public String getType() {
        return type;
    }

    public void setCheckItem(String checkItem) {
        this.checkItem = checkItem;
    }

    public void setCheckMethod(String checkMethod) {
        this.checkMethod = checkMethod;
    }

    /**
     * Accepts any int, since no range check is made here.
     */
    public void setCheckResult(int checkResult) {
        this.checkResult = checkResult;
    }

    public void setCoding(String coding) {
        this.coding = coding;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImportance(String importance) {
        this.importance = importance;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setType(String type) {
        this.type = type;
    }
}
