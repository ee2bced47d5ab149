/*
 * Draws the score ring for the WLAN monitoring screen: a gray background circle, a colored arc
 * from the top, a score or result icon in the center, and a status line below. The state field
 * decides what is drawn. State 0 shows the partial arc, the score and the checking text. States 1
 * and -1 show a full ring with the success or failure icon and text. setScore sets the text, the
 * arc length and the color band, while setProgress changes only the arc length.
 */
package com.huawei.acceptance.moduleu.wifimonitor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.acceptance.R;
import unnamed.AppContextHolder;
import unnamed.DensityUtil;
import com.huawei.wlanapp.util.log.LogUtil;
import unnamed.MathUtils;
import unnamed.ResourceUtils;

/**
 * 自定义WLAN监测页面的得分进度条.
 */
public class ScoreProgressBar extends View {
    private int scoreColor;
    private int grayColor;
    private RectF arcRect;
    private Paint[] paints;
    /**
     * Arc length in degrees, derived from a percentage. It starts as a full ring.
     */
    private float sweepAngle = 360;
    private String scoreText = "100";
    /**
     * In onDraw, 0 means checking, 1 success and -1 failure. Any other value draws the full ring
     * with the score text and keeps the last status text.
     */
    private int state = 0;
    private String statusText = "";
    private Bitmap iconBitmap;
    private Context context;

    /**
     * Delegation reaches the three-argument constructor, which already stores the context, so this
     * assignment repeats it.
     */
    public ScoreProgressBar(Context context) {
        this(context, null);
        this.context = context;
    }

    public ScoreProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    /**
     * 实例化的逻辑，init
     */
    public ScoreProgressBar(Context context, AttributeSet attrs, int defStyleAtttr) {
        // defStyleAtttr is only logged and is not passed to super.
        super(context, attrs);
        this.context = context;
        paints = new Paint[4];
        arcRect = new RectF();
        for (int i = 0; i < paints.length; i++) {
            paints[i] = new Paint();
        }
        // Starting arc color, the same color setScore uses for low scores.
        scoreColor = ResourceUtils.getColor(R.color.check_fail_text_color);
        grayColor = ResourceUtils.getColor(R.color.gray_progress);
        LogUtil.getInstance().log("debug","ScoreProgressBar","defStyleAtttr" + defStyleAtttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int widthSize = getWidth();
        float cx = MathUtils.toFloat(widthSize / 2);
        float cy = MathUtils.toFloat(widthSize / 2);
        // Both axes are centered on half the width, so a square view is expected. The radius is
        // pulled in by half the 8 dp stroke so the stroke stays inside the view.
        float radius = cx - dp(8) / 2;

        paints[0].setColor(grayColor);//设置颜色。相当于每次需要绘制啥子形状的时候，只需要调用paints[0]这个笔刷，然后设置各种属性就可以了。
        paints[0].setStrokeWidth(dp(8));//设置笔刷的宽度。
        paints[0].setStyle(Paint.Style.STROKE);//设置笔刷是用来画线的。
        paints[0].setStrokeCap(Paint.Cap.ROUND);//设置线的末端形状，这里设置为半圆。Butt为平的。Round为半圆。默认为平的。
        paints[0].setAntiAlias(true);//设置绘图的抗锯齿。
        //首先设置，笔刷的颜色为背景色。然后画一个圆。
        canvas.drawCircle(cx, cy, radius, paints[0]);
        //画好背景后，设置绘制用的笔刷的颜色为进度条颜色。然后绘制弧度
        paints[0].setColor(scoreColor);
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Any non-zero state draws a full ring, whatever sweepAngle holds.
        if (state != 0) {
            canvas.drawArc(arcRect, -90, 360, false, paints[0]);
        } else {
            canvas.drawArc(arcRect, -90, sweepAngle, false, paints[0]);
        }
        paints[0].setStrokeWidth(0);
        paints[0].setColor(ResourceUtils.getColor(R.color.white));//设置字体颜色为白色
        paints[0].setStyle(Paint.Style.FILL);//必须设置项，用于设置字体。
        paints[0].setTextSize(dp(26));//设置字体大小为26
        float textWidth = paints[0].measureText(scoreText);//获取字体的长度
        if (state == 0) {
            //绘制分数
            canvas.drawText(scoreText, cx - textWidth / 2f, cy - dp(1), paints[0]);
        } else if (state == 1) {
            // The icon's left edge is cx minus half its width, and its top is one icon width above
            // the center. A square icon therefore ends on the center line, above the status text.
            // The bitmap is decoded again on each draw.
            iconBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.wifi_monitor_excellent);
            int bitmapWidth = iconBitmap.getWidth();
            canvas.drawBitmap(iconBitmap, cx - bitmapWidth / 2, cy - bitmapWidth, paints[0]);
        } else if (state == -1) {
            iconBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.wifi_monitor_fail);
            int bitmapWidth = iconBitmap.getWidth();
            canvas.drawBitmap(iconBitmap, cx - bitmapWidth / 2, cy - bitmapWidth, paints[0]);
        } else {
            //绘制分数
            canvas.drawText(scoreText, cx - textWidth / 2f, cy - dp(1), paints[0]);
        }
        paints[0].setColor(ResourceUtils.getColor(R.color.white));
        paints[0].setTextSize(dp(12));
        // For states other than 1, -1 and 0, statusText is not reassigned, so the last text
        // (initially empty) is drawn again.
        if (state == 1) {
            statusText = ResourceUtils.getString(R.string.acceptance_wifi_monitor_test_success, context);
        } else if (state == -1) {
            statusText = ResourceUtils.getString(R.string.acceptance_wifi_monitor_test_fail, context);
        } else if (state == 0) {
            statusText = ResourceUtils.getString(R.string.acceptance_wifi_monitor_test_checking, context);
        }
        float unitTextWidthStatus = paints[0].measureText(statusText);//由于字体大小变小了。所以这里需要重新计算长度。
        // A baseline dp(22) below the center puts the smaller status line under the score or icon.
        canvas.drawText(statusText, cx - unitTextWidthStatus / 2f, cy + dp(22), paints[0]);//绘制状态文字。
    }

    private int dp(int dpValue) {
        return DensityUtil.dp2px(AppContextHolder.getInstance().getContext(), dpValue);
    }

    public void setProgress(float progress) {
        sweepAngle = 360 * progress / 100;
        invalidate();
    }

    /**
     * The score is a percentage. For example, 80 first sets sweepAngle to 80 and then to 360 * 80
     * / 100 = 288 degrees, and because 80 falls in 70 to 84 the color becomes yellow1. A score of
     * 85 or more gives green, 1 to 69 gives the fail color, and 0 or a negative score keeps the
     * previous color. Scores above 100 give more than 360 degrees, which drawArc renders as a full
     * ring.
     */
    public void setScore(int score) {
        sweepAngle = score;
        scoreText = String.valueOf(score);

        if (score > 0 && score < 70) {
            scoreColor = ResourceUtils.getColor(R.color.check_fail_text_color);
        }
        if (score >= 70 && score < 85) {
            scoreColor = ResourceUtils.getColor(R.color.yellow1);
        }

        if (score >= 85) {
            scoreColor = ResourceUtils.getColor(R.color.green_accept);
        }

        sweepAngle = 360 * sweepAngle / 100; //进度条angle。
        invalidate();
    }
}
