/*
 * Draws strokes and wrapped text from ShapeItem data onto an Android Canvas, and supplies touch
 * geometry: point distance, rotate-and-scale of an offset, and the span between two pointers.
 * Instance methods are reached through a lazily created singleton.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;

public class TextStrokeRenderer {
    /**
     * 单例
     */
    private volatile static TextStrokeRenderer instance = null;
    
    private TextStrokeRenderer() {
    
    }
    
    public static double distance(float x1, float y1, float x2, float y2) {
        float dx = Math.abs(x2 - x1);
        float dy = Math.abs(y2 - y1);
        return Math.sqrt(dx * dx + dy * dy);
    }
    
    /**
     * Changes the caller's Paint in place, so the round join, cap and stroke style stay set after
     * the call.
     */
    public static void drawStroke(Canvas canvas, Paint paint, ShapeItem x) {
        paint.setAntiAlias(true);//抗锯齿 
        paint.setDither(true); //防抖动
        paint.setColor(x.getColor());
        paint.setStrokeWidth(x.getStrokeWidth());
        paint.setStyle(Paint.Style.STROKE);
        //圆弧形  Sets the paint's stroke join type. 
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawPath(x.getPath(), paint);
    }
    
    /**
     * Double-checked locking; the volatile field makes the finished instance visible to threads
     * that skip the synchronized block.
     */
    public static TextStrokeRenderer getInstance() {
        if (instance == null) {
            synchronized (TextStrokeRenderer.class) {
                if (instance == null) {
                    instance = new TextStrokeRenderer();
                }
            }
        }
        return instance;
    }
    
    /**
     * Empty or null text draws nothing; the text wraps at width pixels, and boundary needs at
     * least six entries.
     */
    public void drawText(Canvas canvas, ShapeItem item, float[] boundary, int width) {
        if (TextUtils.isEmpty(item.getText())) {
            return;
        }
        TextPaint paint = new TextPaint();
        paint.setColor(item.getColor());
        paint.setTextSize(item.getTextSize());
        paint.setStrokeWidth(item.getStrokeWidth());
        StaticLayout layout;
        String text = item.getText();
        // 设置换行
        layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .build();
        canvas.save();
        // Each coordinate is clamped from below, x by boundary[2] and y by boundary[5], so the
        // text never starts left of or above them.
        canvas.translate(Math.max(item.getPosition().getX(), boundary[2]), Math.max(item.getPosition().getY(), boundary[5]));
        layout.draw(canvas);
        canvas.restore();
    }
    
    /**
     * Rotates (x, y) by angle radians and rescales it to length targetLen: (1, 0) at π/2 with
     * targetLen 5 gives about (0, 5). A zero input vector makes len1 zero and both results NaN.
     */
    public double[] rotateOffset(float x, float y, double angle, double targetLen) {
        double[] location = new double[2];
        double x1 = x * Math.cos(angle) - y * Math.sin(angle);
        double y1 = x * Math.sin(angle) + y * Math.cos(angle);
        double len1 = Math.sqrt(x1 * x1 + y1 * y1);
        x1 = x1 / len1 * targetLen;
        y1 = y1 / len1 * targetLen;
        location[0] = x1;
        location[1] = y1;
        return location;
    }
    
    /**
     * Needs at least two pointers in the event; returns the distance between pointers 0 and 1.
     */
    public Double getTouchSpan(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return Math.sqrt(x * x + y * y);
    }
}
