package com.huawei.acceptance.libcommon.util.netutil;

/**
 * Plain reply of an update request: its result text ("OK" on success).
 */
public class NormalDto {
    private String updateNodeResult;

    public String getUpdateNodeResult() {
        return updateNodeResult;
    }
}
