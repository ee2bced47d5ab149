/*
 * A WebView subclass whose constructors and onDraw pass straight through to WebView, so it draws
 * and behaves as a plain WebView; it also declares an empty DrawCallback interface that
 * setOnDrawListener accepts.
 */
package com.huawei.acceptance.home.util;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CustomerWebView extends WebView {

    public CustomerWebView(Context context) {
        super( context );
    }

    public CustomerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw( canvas );
    }

    public void setOnDrawListener(DrawCallback onDrawListener) {
    }

    public interface DrawCallback {}
}
