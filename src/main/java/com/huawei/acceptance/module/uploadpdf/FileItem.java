package com.huawei.acceptance.module.uploadpdf;

import com.huawei.acceptance.datacommon.database.bean.MarkerTitle;

/**
 * A stored acceptance project in the export list: the project, when it was made and whether it is
 * ticked for export.
 */
public class FileItem {
    private MarkerTitle markerTitle;

    private String createTime;

    private boolean checked;

    public MarkerTitle getMarkerTitle() {
        return markerTitle;
    }

    public void setMarkerTitle(MarkerTitle markerTitle) {
        this.markerTitle = markerTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
