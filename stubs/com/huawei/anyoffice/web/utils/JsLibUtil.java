/*
 * Stand-in for the AnyOffice SDK's page script (com.huawei.anyoffice.web.utils.JsLibUtil, not in
 * the tree): the script put into each page that gives it window.App: App.call(uri, data, callback)
 * sends {uri: uri?id, data} to the native bridge "Native" (SDKWebview2's callJava, which the
 * MessageCenter dispatches by the uri's path), and App.nativeCallback({id, data}), which the
 * handlers call, hands the answer to the callback of that id.
 */
package com.huawei.anyoffice.web.utils;

import android.content.Context;

public final class JsLibUtil {
    private static final String SCRIPT = "window.App=window.App||(function(){var n=0,c={};return{"
        + "call:function(uri,data,cb){var id='cb'+(++n);c[id]=cb;"
        + "Native.callJava(JSON.stringify({uri:uri+'?'+id,data:data}));return id;},"
        + "nativeCallback:function(r){var f=c[r.id];delete c[r.id];if(f){f(r.data);}}};})();";

    private JsLibUtil() {
    }

    public static String loadJSCommand(Context context) {
        return SCRIPT;
    }
}
