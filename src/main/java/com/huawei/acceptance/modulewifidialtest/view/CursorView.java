/*
 * Draws one bar in lineColor along the top edge that slides between equal segments as a caller
 * reports a position and fraction. setCursorPosition stores the x offset, and onDraw paints the
 * bar from it.
 */
package com.huawei.acceptance.modulewifidialtest.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 游标
 */
public class CursorView extends View {
    private Paint paint;

    private int lineColor = Color.parseColor("#228AFF");

    private int segmentCount = 2;

    private float offset = 0;


    public CursorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public CursorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CursorView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(lineColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is as thick as the view and centered on y = 0, so only its lower half falls
        // inside the view.
        paint.setStrokeWidth(getMeasuredHeight());
        // With width 400 and two segments, the bar is (400 - 40) / 2 - 2 = 178 pixels long.
        int len = (getMeasuredWidth() - 40) / segmentCount - 2;
        canvas.drawLine(offset, 0, offset + len, 0, paint);
    }

    public void setCursorPosition(int position, float positionOffset) {
        int len = getMeasuredWidth() / segmentCount ;
        // Position 1 at fraction 0.5 on width 400 gives 200 + 100 = 300. Before measuring, the
        // width is 0, so the offset stays 0.
        offset = len * position + positionOffset * len;
        invalidate();
    }

}
