/*
 * Plain result holder with thirteen int counters in three groups: six online-duration buckets,
 * four application-experience levels and three network-speed levels. It has only getters and
 * setters and computes no totals, shares or checks, so a counter that was never set reads 0.
 */
package com.huawei.acceptance.libcommon.controllerbean.bean;

/**
 * 用户统计查询结果
 */

public class UsersStatisticsQueryResultBean {
    /**
     * 用户上网时长统计: 1小时内
     */
    private int oneHour;

    /**
     * 用户上网时长统计: 1-2小时内
     */
    private int oneToTwoHour;

    /**
     * 用户上网时长统计: 2-4小时内
     */
    private int twoToFourHour;

    /**
     * 用户上网时长统计: 4-6小时内
     */
    private int fourToSixHour;

    /**
     * 用户上网时长统计: 6-8小时内
     */
    private int sixToEightHour;

    /**
     * 用户上网时长统计: 8小时以上
     */
    private int eightHour;

    /**
     * 用户应用体验占比统计: 不可用体验
     */
    private int exprBad;

    /**
     * 用户应用体验占比统计: 一般体验
     */
    private int exprWorse;

    /**
     * 用户应用体验占比统计: 良好体验
     */
    private int exprGood;

    /**
     * 用户应用体验占比统计: 卓越体验
     */
    private int exprBetter;

    /**
     * 用户网络速率占比统计: 差
     */
    private int speedBad;

    /**
     * 用户网络速率占比统计: 良
     */
    private int speedGood;

    /**
     * 用户网络速率占比统计: 优良
     */
    private int speedBetter;

    /**
     * Getters return the stored counts as they are; nothing checks that the six duration buckets
     * add up to a total or that the groups agree with each other.
     */
    public int getEightHour() {
        return eightHour;
    }

    /**
     * The experience counters are ints, so any share they carry is held as a whole number with no
     * fraction.
     */
    public int getExprBad() {
        return exprBad;
    }

    public int getExprBetter() {
        return exprBetter;
    }

    public int getExprGood() {
        return exprGood;
    }

    public int getExprWorse() {
        return exprWorse;
    }

    public int getFourToSixHour() {
        return fourToSixHour;
    }

    public int getOneHour() {
        return oneHour;
    }

    public int getOneToTwoHour() {
        return oneToTwoHour;
    }

    public int getSixToEightHour() {
        return sixToEightHour;
    }

    /**
     * The three speed counters follow the same rule: they are whole ints, returned as set.
     */
    public int getSpeedBad() {
        return speedBad;
    }

    public int getSpeedBetter() {
        return speedBetter;
    }

    public int getSpeedGood() {
        return speedGood;
    }

    public int getTwoToFourHour() {
        return twoToFourHour;
    }

    /**
     * Setters store any int without a range check, so negative values are accepted as given.
     */
    public void setEightHour(int eightHour) {
        this.eightHour = eightHour;
    }

    public void setExprBad(int exprBad) {
        this.exprBad = exprBad;
    }

    public void setExprBetter(int exprBetter) {
        this.exprBetter = exprBetter;
    }

    public void setExprGood(int exprGood) {
        this.exprGood = exprGood;
    }

    public void setExprWorse(int exprWorse) {
        this.exprWorse = exprWorse;
    }

    public void setFourToSixHour(int fourToSixHour) {
        this.fourToSixHour = fourToSixHour;
    }

    public void setOneHour(int oneHour) {
        this.oneHour = oneHour;
    }

    public void setOneToTwoHour(int oneToTwoHour) {
        this.oneToTwoHour = oneToTwoHour;
    }

    public void setSixToEightHour(int sixToEightHour) {
        this.sixToEightHour = sixToEightHour;
    }

    public void setSpeedBad(int speedBad) {
        this.speedBad = speedBad;
    }

    public void setSpeedBetter(int speedBetter) {
        this.speedBetter = speedBetter;
    }

    public void setSpeedGood(int speedGood) {
        this.speedGood = speedGood;
    }

    public void setTwoToFourHour(int twoToFourHour) {
        this.twoToFourHour = twoToFourHour;
    }
}
