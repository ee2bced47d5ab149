// Stand-in for HMS Map Kit's tile-use report (minified name bab, not served): reported to the
// vendor's servers, which are not here; a() sends what was gathered, and nothing is sent.
package com.huawei.hms.maps.provider.logpush;

public final class bab {
    private bab() {
    }

    public static void a() {
    }
}
