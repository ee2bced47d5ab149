/*
 * Holds a fetched inspection result: the answered items, a conclusion text, an integer score and a
 * boolean flag.
 */
package com.huawei.acceptance.moduleplanner.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 巡检问卷提交实体类
 */
public class InspectionGetEntity implements Serializable {
    private List<InspectionPostAnswerBean> items;

    private String conclusion;

    /**
     * score is a primitive int, so an unset score reads 0 and cannot be told apart from a real
     * score of zero.
     */
    private int score;

    private boolean isWlan;

    public String getConclusion() {
        return conclusion;
    }

    public List<InspectionPostAnswerBean> getItems() {
        return items;
    }

    public int getScore() {
        return score;
    }

    public boolean isWlanValue() {
        return isWlan;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    public void setItems(List<InspectionPostAnswerBean> items) {
        this.items = items;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setWlan(boolean wlan) {
        isWlan = wlan;
    }
}
