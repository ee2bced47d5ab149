/*
 * Stand-in for the AnyOffice SDK's error texts (com.huawei.anyoffice.sdk.CommonErrorCode, not in
 * the tree): the app's own Chinese and English texts for the SDK's error codes.
 */
package com.huawei.anyoffice.sdk;

import java.util.HashMap;
import java.util.Map;

public final class CommonErrorCode {
    private static final CommonErrorCode INSTANCE = new CommonErrorCode();

    private final Map<Integer, String> chMessages = new HashMap<>();

    private final Map<Integer, String> enMessages = new HashMap<>();

    private CommonErrorCode() {
    }

    public static CommonErrorCode getInstance() {
        return INSTANCE;
    }

    public synchronized void setChMsgByErrorCode(Map<Integer, String> map) {
        chMessages.putAll(map);
    }

    public synchronized void setEnMsgByErrorCode(Map<Integer, String> map) {
        enMessages.putAll(map);
    }
}
