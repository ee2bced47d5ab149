// Stand-in for HMS Map Kit's AuthDataCache (not served): what the kit's authentication server
// tells the app (among it the political view of the map). That server is not here, so no answer
// is held and the political view is unknown (null).
package com.huawei.hms.maps.provider.authdata;

public final class AuthDataCache {
    private static volatile String politicalView;

    private AuthDataCache() {
    }

    public static String getPoliticalView() {
        return politicalView;
    }
}
