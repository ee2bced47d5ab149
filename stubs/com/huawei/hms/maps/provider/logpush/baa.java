// Stand-in for HMS Map Kit's provider-side log push (minified name baa, not served): the kit
// reports its use to the vendor's servers, which are not here; g() gathers and h() sends, and
// nothing is sent.
package com.huawei.hms.maps.provider.logpush;

public final class baa {
    private baa() {
    }

    public static void g() {
    }

    public static void h() {
    }
}
