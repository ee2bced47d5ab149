/*
 * Plain holder for display settings: a show-statistic flag and four strings named condition,
 * expression, alarm board level and URL condition. Nothing here parses or checks the strings; they
 * are stored and returned as given. The flag defaults to false and the strings start as null.
 */
package com.huawei.acceptance.libcommon.bean;

/**
 * 泳道图配置数据
 */
public class ParametersBean {
    private boolean showStatistic;

    private String condition;

    private String expression;

    private String alarmBoardLevel;

    private String urlCondition;

    public String getAlarmBoardLevel() {
        return alarmBoardLevel;
    }

    public String getCondition() {
        return condition;
    }

    public String getExpression() {
        return expression;
    }

    public String getUrlCondition() {
        return urlCondition;
    }

    public boolean isShowStatistic() {
        return showStatistic;
    }

    public void setAlarmBoardLevel(String alarmBoardLevel) {
        this.alarmBoardLevel = alarmBoardLevel;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public void setShowStatistic(boolean showStatistic) {
        this.showStatistic = showStatistic;
    }

    public void setUrlCondition(String urlCondition) {
        this.urlCondition = urlCondition;
    }
}
