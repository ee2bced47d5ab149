/*
 * Is itself the list of CompareItemBean entries, and also carries a header string and an int type
 * as plain fields.
 */
package com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean;

import java.util.ArrayList;

public class CompareViewBean extends ArrayList<CompareItemBean> {
    private static final long serialVersionUID = 1L;
    /**
     * ArrayList's equals and hashCode compare only the elements, so header and type play no part
     * there.
     */
    private String header;
    private int type;

    public String getHeader() {
        return header;
    }

    public int getType() {
        return type;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setType(int type) {
        this.type = type;
    }
}
