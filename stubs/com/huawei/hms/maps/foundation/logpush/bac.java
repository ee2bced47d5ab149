// Stand-in for HMS Map Kit's usage-log push (minified name bac, not served): the kit reports its
// use to the vendor's servers, which are not here; g() gathers and h() sends, and nothing is sent.
package com.huawei.hms.maps.foundation.logpush;

public final class bac {
    private bac() {
    }

    public static void g() {
    }

    public static void h() {
    }
}
