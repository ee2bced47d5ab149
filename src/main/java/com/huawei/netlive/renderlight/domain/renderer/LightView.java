/*
 * Projects each record's 3D position into view coordinates through the LightRender and draws the
 * record's label image at that point. On every rendered frame the render calls onFrame, which
 * notifies the label callback taken from the RenderView and schedules a redraw. onDraw then draws
 * only while resumed and once that callback reports ready. Labels appear only after setRenderView
 * and onResume have been called.
 */
package com.huawei.netlive.renderlight.domain.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.LightRender;
import unnamed.LightRenderCallBack;
import unnamed.RoadTestRecord;

/**
 * Draws the label image of each measured record over the camera picture, where the record was
 * taken.
 */
public class LightView extends View {
    /**
     * The render is built with this::onFrame as its per-frame hook, which is why onFrame uses
     * postInvalidate, a call that works from any thread.
     */
    private final LightRender lightRender = new LightRender(this::onFrame);

    private RenderView renderView;

    private boolean resumed;

    public LightView(Context context) {
        super(context);
    }

    public LightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LightRender getLightRender() {
        return lightRender;
    }

    public void setRenderView(RenderView renderView) {
        this.renderView = renderView;
    }

    public void onPause() {
        resumed = false;
    }

    public void onResume() {
        resumed = true;
    }

    private void onFrame() {
        LightRenderCallBack labels = renderView == null ? null : renderView.getLightRenderCallBack();
        if (labels != null) {
            labels.onFrameRendered();
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LightRenderCallBack labels = renderView == null ? null : renderView.getLightRenderCallBack();
        // Drawing is skipped when paused, when there is no render view or callback, or before the
        // callback is ready, so the canvas keeps only what the super call drew.
        if (!resumed || labels == null || !labels.isReady()) {
            return;
        }
        // Records from every map entry are flattened into one list, so a record is drawn once for
        // each list it appears in.
        List<RoadTestRecord> records = new ArrayList<>();
        for (List<RoadTestRecord> list : labels.getRecordMap().values()) {
            records.addAll(list);
        }
        for (RoadTestRecord record : records) {
            // A record with no position, or whose projection returns null, gets no label; so does
            // one with no image path or a file that cannot be decoded.
            float[] point = record.getPosition() == null ? null : lightRender.project(record.getPosition().x,
                record.getPosition().y, record.getPosition().z, getWidth(), getHeight());
            Bitmap label = point == null || record.getImagePath() == null ? null
                : BitmapFactory.decodeFile(record.getImagePath());
            if (label != null) {
                // The image is centred horizontally on the point with its bottom edge on it, so a
                // 40x20 label at (100, 200) is drawn from (80, 180).
                canvas.drawBitmap(label, point[0] - label.getWidth() / 2.0f, point[1] - label.getHeight(), null);
            }
        }
    }
}
