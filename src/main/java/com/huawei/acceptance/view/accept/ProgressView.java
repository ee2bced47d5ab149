/*
 * Draws a circular score gauge: a gray ring, a colored arc from the top in proportion to a 0–100
 * value, the score number in the center and a caption below it. Callers set the value through
 * setProgress or setScore, which convert it to a sweep angle and request a redraw. setScore also
 * picks the arc and number color from the score's band. The geometry uses only the view's width,
 * so the drawing assumes a square view, and every step restyles and reuses the first paint of the
 * array.
 */
package com.huawei.acceptance.view.accept;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.acceptance.R;
import unnamed.AppContextHolder;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.DensityUtil;
import com.huawei.wlanapp.util.log.LogUtil;
import unnamed.MathUtils;

/**
 * 验收进度条自定义控件
 *
 */

public class ProgressView extends View {
    private Context context;
    private Paint[] arcPaints;
    private float progressAngle = 0;
    private RectF arcRect;

    private String scoreText = "0";
    private int scoreColor;
    private int grayColor;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAtttr) {
        super(context, attrs);
        this.context = context;
        arcPaints = new Paint[4];
        for (int i = 0; i < arcPaints.length; i++) {
            arcPaints[i] = new Paint();
        }
        arcRect = new RectF();
        grayColor = ResourceUtil.getColor(R.color.gray_progress);
        scoreColor = ResourceUtil.getColor(R.color.red);
        LogUtil.getInstance().log("debug", "ProgeressVuew", "defStyleAtttr" + defStyleAtttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The center uses half the width for both axes. The radius is pulled in by half the 5dp
        // stroke so the ring's outer edge stays inside the view; a 10 px stroke makes the radius 5
        // px smaller than the center coordinate.
        float center = MathUtils.toInt(getWidth() / 2);
        float radius = center
                - DensityUtil.convertDp(AppContextHolder.getInstance().getContext(), 5.0F) / 2;
        // 画底层灰色的环
        arcPaints[0].setColor(grayColor);
        arcPaints[0].setStyle(Paint.Style.STROKE);
        arcPaints[0].setStrokeWidth(
                DensityUtil.convertDp(AppContextHolder.getInstance().getContext(), 5.0F));
        arcPaints[0].setAntiAlias(true);
        arcPaints[0].setStrokeCap(Paint.Cap.ROUND);
        canvas.drawCircle(center, center, radius, arcPaints[0]);
        // 画分数对应的环
        arcPaints[0].setColor(scoreColor);
        arcRect.set(center - radius, center - radius, center + radius, center + radius);
        // The arc starts at -90 degrees, the top of the circle, and sweeps clockwise by
        // progressAngle over the gray ring drawn just before it.
        canvas.drawArc(arcRect, -90, progressAngle, false, arcPaints[0]);
        // 画分数
        arcPaints[0].setStrokeWidth(0);
        arcPaints[0].setStyle(Paint.Style.FILL);
        arcPaints[0].setColor(scoreColor);
        arcPaints[0].setTextSize(DensityUtil.convertDp(AppContextHolder.getInstance().getContext(), 30.0F));
        float scoreWidth = arcPaints[0].measureText(scoreText);
        // The number is centered horizontally by its measured width. Its baseline sits a fixed 7
        // px below the center, an offset that does not scale with density.
        canvas.drawText(scoreText, center - scoreWidth / 2, center + 7.0F,
                arcPaints[0]);
        // 画分数说明文字
        arcPaints[0].setColor(ResourceUtil.getColor(R.color.word_gray));
        arcPaints[0].setTextSize(DensityUtil.convertDp(AppContextHolder.getInstance().getContext(), 10.0F));
        float levelWidth = arcPaints[0].measureText(ResourceUtil.getString(R.string.acceptance_score, context));
        // The caption is centered the same way, with its baseline 30dp below the center.
        canvas.drawText(ResourceUtil.getString(R.string.acceptance_score, context), center - levelWidth / 2,
                center + DensityUtil.convertDp(AppContextHolder.getInstance().getContext(), 30.0F), arcPaints[0]);
    }

    public void setProgress(float angle) {
        // Converts a percentage to degrees: 25 gives 90, and 100 gives a full 360.
        progressAngle = angle * 360 / 100;
        invalidate();
    }

    public void setScore(int score) {
        progressAngle = score;
        scoreText = String.valueOf(score);
        // The bands are 1–69, 70–84, and 85 and above. A score of 0 or below matches none of them
        // and keeps the previous color.
        if (score > 0 && score < 70) {
            scoreColor = ResourceUtil.getColor(R.color.red);
        }
        if (score >= 70 && score < 85) {
            scoreColor = ResourceUtil.getColor(R.color.yellow1);
        }
        if (score >= 85) {
            scoreColor = ResourceUtil.getColor(R.color.green_accept);
        }
        // Uses the same percentage-to-degree conversion as setProgress, so a score of 85 sweeps
        // 306 degrees.
        progressAngle = progressAngle * 360 / 100;
        invalidate();
    }

}
