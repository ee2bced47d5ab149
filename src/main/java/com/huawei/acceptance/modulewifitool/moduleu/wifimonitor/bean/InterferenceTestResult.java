/*
 * Wraps a list of Signal scan results so they can be passed around as one serializable object.
 */
package com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean;

import com.huawei.acceptance.libcommon.util.wifiutil.Signal;

import java.io.Serializable;
import java.util.List;

public class InterferenceTestResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<Signal> scanResults;

    public List<Signal> getScanResults() {
        return scanResults;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through the
     * getter.
     */
    public void setScanResults(List<Signal> scanResults) {
        this.scanResults = scanResults;
    }
}
