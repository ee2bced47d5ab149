// Stand-in for HMS Map Kit's request cache (minified name bah, not served): the URLs the map
// engine asks for, by request id, until they are cancelled; bac is the engine's listener over it.
// The stand-in engine (HWMap) asks for none.
package com.huawei.hms.maps.provider.cache;

import com.huawei.map.mapapi.HWMap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class bah {
    private final Map<String, String> requests = new ConcurrentHashMap<>();
    private volatile String lastError;
    private volatile String vmpVersion;

    public static class bac implements HWMap.UrlRequestListener, HWMap.UrlCancelListener,
        HWMap.ErrorReportListener, HWMap.VmpChangedListener {
        private final bah cache;

        public bac(bah cache) {
            this.cache = cache;
        }

        @Override
        public void onUrlRequest(String id, String url) {
            cache.requests.put(id, url);
        }

        @Override
        public void onUrlCancel(String id) {
            cache.requests.remove(id);
        }

        @Override
        public void onErrorReport(int code, String message) {
            cache.lastError = code + ": " + message;
        }

        @Override
        public void onVmpChanged(String version) {
            cache.vmpVersion = version;
        }
    }
}
