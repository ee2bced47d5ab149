/*
 * Serializable holder for one file entry whose six attributes (name, size, time and three index
 * values) are all kept as strings with plain getters and setters. It also carries a selection flag
 * that is read by isSelected and written by setSelected.
 */
package com.huawei.acceptance.modulewifitool.module.diagnosis.bean;

import java.io.Serializable;

public class HuaweiFlhFileEntry implements Serializable {
    /**
     * Explicit stream version id; Java serialization compares it when reading an instance back, so
     * change it only when the stored form is meant to become incompatible.
     */
    private static final long serialVersionUID = 1L;
    String hwFlhFileName;
    String hwFlhFileSize;
    String hwFlhFileTime;
    String hwFlhIndex;
    String hwFlhPartIndex;
    String hwFlhFileIndex;
    /**
     * Selection flag, false until setSelected is called; toString leaves it out.
     */
    boolean isSelect;

    public String getHwFlhFileIndex() {
        return hwFlhFileIndex;
    }

    public String getHwFlhFileName() {
        return hwFlhFileName;
    }

    public String getHwFlhFileSize() {
        return hwFlhFileSize;
    }

    public String getHwFlhFileTime() {
        return hwFlhFileTime;
    }

    public String getHwFlhIndex() {
        return hwFlhIndex;
    }

    public String getHwFlhPartIndex() {
        return hwFlhPartIndex;
    }

    public boolean isSelected() {
        return isSelect;
    }

    public void setHwFlhFileIndex(String hwFlhFileIndex) {
        this.hwFlhFileIndex = hwFlhFileIndex;
    }

    public void setHwFlhFileName(String hwFlhFileName) {
        this.hwFlhFileName = hwFlhFileName;
    }

    public void setHwFlhFileSize(String hwFlhFileSize) {
        this.hwFlhFileSize = hwFlhFileSize;
    }

    public void setHwFlhFileTime(String hwFlhFileTime) {
        this.hwFlhFileTime = hwFlhFileTime;
    }

    public void setHwFlhIndex(String hwFlhIndex) {
        this.hwFlhIndex = hwFlhIndex;
    }

    public void setHwFlhPartIndex(String hwFlhPartIndex) {
        this.hwFlhPartIndex = hwFlhPartIndex;
    }

    public void setSelected(boolean isSelect) {
        this.isSelect = isSelect;
    }

    @Override
    public String toString() {
        // Prints all six string fields inside quotes; a null field prints as null inside the
        // quotes, e.g. hwFlhFileSize='null'.
        return "HuaweiFlhFileEntry{hwFlhFileName='" + this.hwFlhFileName + '\'' + ", hwFlhFileSize='" + this.hwFlhFileSize
                + '\'' + ", hwFlhFileTime='" + this.hwFlhFileTime + '\'' + ", hwFlhIndex='" + this.hwFlhIndex + '\''
                + ", hwFlhPartIndex='" + this.hwFlhPartIndex + '\'' + ", hwFlhFileIndex='" + this.hwFlhFileIndex + '\''
                + '}';
    }
}
