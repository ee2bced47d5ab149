/*
 * Holds a file together with a selection flag that defaults to false; isSelect and setSelect read
 * and write that flag.
 */
package com.huawei.acceptance.modulewifitool.module.diagnosis.bean;

import java.io.File;

public class FileBean {
    File file;
    boolean isSelected;

    public File getFile() {
        return file;
    }

    public boolean isSelect() {
        return isSelected;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setSelect(boolean isSelect) {
        isSelected = isSelect;
    }
}
