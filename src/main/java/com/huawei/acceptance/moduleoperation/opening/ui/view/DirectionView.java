package com.huawei.acceptance.moduleoperation.opening.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * A line of the network topology through the given points (px). AP lines are dashed; the dash
 * length follows k, the drawing's total line length / 2000, so all lines share one scale.
 */
public class DirectionView extends View {
    private final int[][] points;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DirectionView(Context context, int[][] points, boolean dashed, double k) {
        super(context);
        this.points = points;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.parseColor("#0099ff"));
        if (dashed) {
            float dash = (float) Math.max(4, 20 * k);
            paint.setPathEffect(new DashPathEffect(new float[]{dash, dash}, 0));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path path = new Path();
        path.moveTo(points[0][0], points[0][1]);
        for (int i = 1; i < points.length; i++) {
            path.lineTo(points[i][0], points[i][1]);
        }
        canvas.drawPath(path, paint);
    }
}
