// Replaces PxLog of the Phoenix SDK (not served): the operation id (oid) of the current thread,
// which ties the log lines of one request together.
package com.huawei.cbg.phoenix.log;

public final class PxLog {
    private static final ThreadLocal<String> OID = new ThreadLocal<>();

    private PxLog() {
    }

    public static String getOid() {
        return OID.get();
    }

    static void setOid(String oid) {
        OID.set(oid);
    }

    public static void removeOid() {
        OID.remove();
    }
}
