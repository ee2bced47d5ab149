// Replaces PxOidManager of the Phoenix SDK (not served): makes operation ids and marks the one the
// current thread works for.
package com.huawei.cbg.phoenix.log;

import java.util.UUID;

public final class PxOidManager {
    private static final PxOidManager INSTANCE = new PxOidManager();

    private PxOidManager() {
    }

    public static PxOidManager getInstance() {
        return INSTANCE;
    }

    public String generateOid() {
        return UUID.randomUUID().toString();
    }

    public void put(String oid) {
        PxLog.setOid(oid);
    }
}
