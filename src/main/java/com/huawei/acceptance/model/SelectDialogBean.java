package com.huawei.acceptance.model;

/**
 * What a web site picker shows: its title, the text of its own-address entry, the entry picked
 * last and the view it answers for.
 */
public class SelectDialogBean {
    private String title;

    private String customize;

    private int lastPos;

    private int id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCustomize() {
        return customize;
    }

    public void setCustomize(String customize) {
        this.customize = customize;
    }

    public int getLastPos() {
        return lastPos;
    }

    public void setLastPos(int lastPos) {
        this.lastPos = lastPos;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
