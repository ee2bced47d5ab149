/*
 * Pairs an Android ScanResult with a selection flag, so a list of scanned networks can mark which
 * ones are chosen; the flag starts false.
 */
package com.huawei.acceptance.moduleoperation.opening.bean;

import android.net.wifi.ScanResult;

public class WifiScanResult {

    private ScanResult scanResult;

    private boolean isSelect;

    public ScanResult getScanResult() {
        return scanResult;
    }

    public boolean isSelected() {
        return isSelect;
    }

    public void setScanResult(ScanResult scanResult) {
        this.scanResult = scanResult;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
