/*
 * Holds an inspection reply: a conclusion, a score, the answered items, and five integer tallies
 * for not involved, three not-passed groups named a, b and c, and total passed.
 */
package com.huawei.acceptance.moduleplanner.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 问卷返回
 */
public class InspectionResponseEntity implements Serializable {
    private String conclusion;

    /**
     * All counts and the score are primitive ints, so they read 0 until set.
     */
    private int score;

    private int notInvolved;

    private int aNotPassed;

    private int bNotPassed;

    private int cNotPassed;

    private int totalPassed;

    private List<InspectionPostAnswerBean> items;

    public String getConclusion() {
        return conclusion;
    }

    public List<InspectionPostAnswerBean> getItems() {
        return items;
    }

    public int getNotInvolved() {
        return notInvolved;
    }

    public int getScore() {
        return score;
    }

    public int getTotalPassed() {
        return totalPassed;
    }

    /**
     * The getters and setters for aNotPassed, bNotPassed and cNotPassed keep the field's lowercase
     * first letter after get and set, as in getaNotPassed, so search for these exact names when
     * renaming.
     */
    public int getaNotPassed() {
        return aNotPassed;
    }

    public int getbNotPassed() {
        return bNotPassed;
    }

    public int getcNotPassed() {
        return cNotPassed;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    public void setItems(List<InspectionPostAnswerBean> items) {
        this.items = items;
    }

    public void setNotInvolved(int notInvolved) {
        this.notInvolved = notInvolved;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTotalPassed(int totalPassed) {
        this.totalPassed = totalPassed;
    }

    public void setaNotPassed(int aNotPassed) {
        this.aNotPassed = aNotPassed;
    }

    public void setbNotPassed(int bNotPassed) {
        this.bNotPassed = bNotPassed;
    }

    public void setcNotPassed(int cNotPassed) {
        this.cNotPassed = cNotPassed;
    }
}
