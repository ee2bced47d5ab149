package com.huawei.acceptance.moduleu.wholenetworkaccept.bean;

/**
 * Told when the report export that a screen started has ended.
 */
public interface ExportFinishListener {
    void onExportFinish();
}
