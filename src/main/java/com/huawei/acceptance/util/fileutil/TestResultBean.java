package com.huawei.acceptance.util.fileutil;

/**
 * The advice text for a test score and the colour it is shown in.
 */
public class TestResultBean {
    private final String advice;

    private final int testColor;

    public TestResultBean(String advice, int testColor) {
        this.advice = advice;
        this.testColor = testColor;
    }

    public String getAdvice() {
        return advice;
    }

    public int getTestColor() {
        return testColor;
    }
}
