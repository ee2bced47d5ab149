/*
 * Serializable holder for one list of scanned Signal entries, stored and returned as a single list
 * reference.
 */
package com.huawei.acceptance.model;

import com.huawei.wlanapp.util.wifiutil.Signal;

import java.io.Serializable;
import java.util.List;

public class InterferenceTestResult implements Serializable{

    private List<Signal> scanResults;
    public List<Signal> getScanResults() {
        return scanResults;
    }
    public void setScanResults(List<Signal> scanResults) {
        this.scanResults = scanResults;
    }

}
