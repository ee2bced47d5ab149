package com.huawei.acceptance.moduleoperation.opening.bean;

/**
 * BRIDGE (leader AP part, J7): a log file of the AP, with the member unnamed/ShareHelper reads, until
 * that part brings the class.
 */
public class LogBean {
    private String fileName;

    public String getFileName() {
        return fileName;
    }
}
