// Stand-in for the map engine of HMS Map Kit (com.huawei.map.mapapi.HWMap, not served): a renderer
// that draws nothing. It keeps the listeners the kit's delegates hand it, through which the
// engine would ask for map data and report errors and style (VMP) changes.
package com.huawei.map.mapapi;

public class HWMap {
    /** Asked for the data behind a URL (tiles, styles). */
    public interface UrlRequestListener {
        void onUrlRequest(String id, String url);
    }

    /** Told that a URL asked for is no longer needed. */
    public interface UrlCancelListener {
        void onUrlCancel(String id);
    }

    /** Told of an error of the engine. */
    public interface ErrorReportListener {
        void onErrorReport(int code, String message);
    }

    /** Told that the engine's vector map package (VMP) changed. */
    public interface VmpChangedListener {
        void onVmpChanged(String version);
    }

    private UrlRequestListener urlRequestListener;
    private UrlCancelListener urlCancelListener;
    private ErrorReportListener errorReportListener;
    private VmpChangedListener vmpChangedListener;

    public void setUrlRequestListener(UrlRequestListener listener) {
        urlRequestListener = listener;
    }

    public void setUrlCancelListener(UrlCancelListener listener) {
        urlCancelListener = listener;
    }

    public void setErrorReportListener(ErrorReportListener listener) {
        errorReportListener = listener;
    }

    public void setVmpChangedListener(VmpChangedListener listener) {
        vmpChangedListener = listener;
    }
}
