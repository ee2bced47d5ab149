package com.huawei.acceptance.modulewifitool.function.dialtest.bean;

/**
 * One item of a dial test round: its title, its state (-1 waiting, 0 running, 1 measured, 2
 * failed) and the measured text.
 */
public class DialResultItem {
    private final String title;

    private volatile int status = -1;

    private volatile String result = "";

    public DialResultItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public String getResult() {
        return result;
    }

    /**
     * Sets the state and the text together.
     */
    public void setResult(int status, String result) {
        this.status = status;
        this.result = result;
    }
}
