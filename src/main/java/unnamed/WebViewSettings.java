/*
 * Applies a fixed WebView configuration. JavaScript is enabled through applyJavaScriptPolicy,
 * which also turns off file access, content access and geolocation. The remaining settings cover
 * layout, zoom, DOM storage, caching and encoding.
 */
package unnamed;

import android.webkit.WebSettings;

public class WebViewSettings {

    public static void applyDefaults(WebSettings settings) {
        // 启用WebView对javascript的支持
        applyJavaScriptPolicy(settings, true);

        settings.setPluginState(WebSettings.PluginState.ON);
        // 设置为使用webview推荐的窗口：wide viewport
        settings.setUseWideViewPort(true);
        // 设置网页自适应屏幕大小
        settings.setLoadWithOverviewMode(true);
        // 缩放设置
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        // Showing zoom controls has no visible effect while built-in zoom controls are off.
        settings.setDisplayZoomControls(true);
        // 设置适合网页布局方式
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setNeedInitialFocus(true);
        // 设置DomStorage
        settings.setDomStorageEnabled(true);
        // 不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
    }

    /**
     * Can be called on its own to switch JavaScript on or off. The other three settings are set to
     * false whatever the flag is.
     */
    public static void applyJavaScriptPolicy(WebSettings settings, boolean enableJavaScript){
        // 启用WebView对javascript的支持
        settings.setJavaScriptEnabled(enableJavaScript);
        // 安全的js交互，不允许访问特殊的资源
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        // 禁止地理位置访问
        settings.setGeolocationEnabled(false);
    }
}
