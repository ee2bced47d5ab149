/*
 * Stand-in for the HMS Scene Kit view (com.huawei.hms.scene.sdk.render): each time it is drawn
 * while resumed it runs one frame (begin, draw, end) of its subclass; it draws nothing itself.
 */
package com.huawei.hms.scene.sdk.render;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class RenderView extends SurfaceView {
    private final Scene scene = new Scene();

    private boolean resumed;

    public RenderView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public RenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public Scene getScene() {
        return scene;
    }

    /**
     * Nothing is drawn, so no node is under any point.
     */
    public Node hitTest(float x, float y) {
        return null;
    }

    public void pause() {
        onPause();
    }

    public void resume() {
        onResume();
    }

    public void destroy() {
        onDestroy();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (resumed && onBeginFrame()) {
            onDrawFrame();
            onEndFrame();
        }
    }

    protected boolean onBeginFrame() {
        return true;
    }

    protected void onDrawFrame() {
    }

    protected void onEndFrame() {
    }

    protected void onPause() {
        resumed = false;
    }

    protected void onResume() {
        resumed = true;
    }

    protected void onDestroy() {
        resumed = false;
    }

    protected void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    protected void onSurfaceCreated(SurfaceHolder holder) {
    }
}
