/*
 * Describes one obstacle on a floor plan and uses its coordinates string, a ";"-separated list of
 * "x,y" pairs, both to draw it and to hit-test it. draw strokes a polyline through the pairs on a
 * canvas. isSelect walks consecutive pairs as segments, measures the touch point's distance to
 * each with pointToSegDist, and on the first segment closer than 10 stores its endpoints in
 * obstaclex1, obstacley1, obstaclex2 and obstacley2. Those four getters are meaningful only after
 * isSelect has returned true; a miss leaves the last hit's values (or 0) in place.
 */
package com.huawei.acceptance.moduleu.wlanplanner.bean;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.wlanapp.util.math.MathUtil;
import com.huawei.wlanapp.util.text.StringUtil;

public class Obstacle {

    private String elementId;

    private String obstacleType;

    private String shapeType;

    private String twoWeaken;

    private String fiveWeaken;

    private String name;

    private String coordinates;

    private String thickness;

    private String color;

    private String obstacleHeight;

    private double obstaclex1;

    private double obstaclex2;

    private double obstacley1;

    private double obstacley2;

    public String getThickness() {
        return thickness;
    }

    public void setThickness(String thickness) {
        this.thickness = thickness;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(String coordinates) {
        this.coordinates = coordinates;
    }

    public String getElementId() {
        return elementId;
    }

    public void setElementId(String elementId) {
        this.elementId = elementId;
    }

    public String getFiveWeaken() {
        return fiveWeaken;
    }

    public void setFiveWeaken(String fiveWeaken) {
        this.fiveWeaken = fiveWeaken;
    }

    public String getObstacleHeight() {
        return obstacleHeight;
    }

    public void setObstacleHeight(String obstacleHeight) {
        this.obstacleHeight = obstacleHeight;
    }

    public String getObstacleType() {
        return obstacleType;
    }

    public void setObstacleType(String obstacleType) {
        this.obstacleType = obstacleType;
    }

    public String getShapeType() {
        return shapeType;
    }

    public void setShapeType(String shapeType) {
        this.shapeType = shapeType;
    }

    public String getTwoWeaken() {
        return twoWeaken;
    }

    public void setTwoWeaken(String twoWeaken) {
        this.twoWeaken = twoWeaken;
    }

    public void draw(Paint mpaint, Canvas canvas) {
        // Returns without drawing when the paint is null or coordinates is null or empty; the
        // canvas itself is not checked.
        if (mpaint != null && !TextUtils.isEmpty(coordinates)) {
            // A non-empty string made only of separators, such as ";;", splits to zero elements,
            // so nothing is drawn.
            if (coordinates.split(";").length <= 0) {
                return;
            }
            String[] str = coordinates.split(";");
            int num = str.length;
            // With no colour set the obstacle is stroked in red.
            if (StringUtil.isEmpty(color)) {
                mpaint.setColor(Color.RED);
            } else {
                // A colour such as "0x00FF00" becomes "#FF00FF00", an opaque ARGB value;
                // Color.parseColor throws IllegalArgumentException if the result is not a colour
                // format it accepts.
                mpaint.setColor(Color.parseColor(color.replace("0x", "#FF")));
            }
            mpaint.setAntiAlias(true);
            // Stroke style draws only the outline through the points, so a closed shape is not
            // filled.
            mpaint.setStyle(Paint.Style.STROKE);
            mpaint.setStrokeWidth(5);
            Path mPath = new Path();

            // Entries that do not split into exactly two parts are skipped, and only entry index 0
            // starts the path with moveTo.
            for (int i = 0; i < num; i++) {
                if (str[i].split(",").length == 2) {
                    float x = MathUtil.toFloat(str[i].split(",")[0]);
                    float y = MathUtil.toFloat(str[i].split(",")[1]);
                    if (i == 0) {
                        mPath.moveTo(x, y);
                    } else {
                        mPath.lineTo(x, y);
                    }
                }
            }
            canvas.drawPath(mPath, mpaint);
        }
    }

    public double getObstaclex1() {
        return obstaclex1;
    }

    public double getObstaclex2() {
        return obstaclex2;
    }

    public double getObstacley1() {
        return obstacley1;
    }

    public double getObstacley2() {
        return obstacley2;
    }

    /**
     * Segment i joins entry i-1 to entry i, so n entries give n-1 segments and both ends must be
     * well-formed pairs. Example: coordinates "0,0;100,0" and point (50,5) give a distance of 5,
     * which is below 10, so the method returns true and stores x1=0, y1=0, x2=100, y2=0.
     */
    public boolean isSelect(PointF point) {
        String[] str = coordinates.split(";");
        int num = str.length;
        boolean selectStatus = false;
        for (int i = 0; i < num; i++) {
            // Resetting each pass does not lose a hit, because a hit breaks out of the loop at
            // once.
            selectStatus = false;
            if (str[i].split(",").length == 2 && i - 1 >= 0 && str[i - 1].split(",").length == 2) {
                double x1 = MathUtil.toDouble(str[i - 1].split(",")[0]);
                double y1 = MathUtil.toDouble(str[i - 1].split(",")[1]);
                double x2 = MathUtil.toDouble(str[i].split(",")[0]);
                double y2 = MathUtil.toDouble(str[i].split(",")[1]);
                // 点到线段的距离
                double value = pointToSegDist(MathUtil.toDouble(point.x), MathUtil.toDouble(point.y), x1, y1, x2, y2);
                Log.e("test", "--判断点距离 ----" + value);
                // The threshold is strict and is in the same units as the coordinates and the
                // point.
                if (value < 10) {
                    obstaclex1 = x1;
                    obstaclex2 = x2;
                    obstacley1 = y1;
                    obstacley2 = y2;
                    selectStatus = true;
                    Log.e("test", "--判断点是否则范围内----");
                    break;
                }
            }
        }
        Log.e("test", "--判断点是否则范围内----" + selectStatus);
        return selectStatus;
    }

    // 点(x, y)到线段(x1, y1)-(x2, y2)的最短距离
    public static double pointToSegDist(double x, double y, double x1, double y1, double x2, double y2) {
        double val;
        double r = (x2 - x1) * (x - x1) + (y2 - y1) * (y - y1);
        if (r <= 0) {
            val = Math.sqrt((x - x1) * (x - x1) + (y - y1) * (y - y1));
            return val;
        }
        double d2 = (x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1);
        if (r >= d2) {
            val = Math.sqrt((x - x2) * (x - x2) + (y - y2) * (y - y2));
            return val;
        }
        double s = r / d2;
        double px = x1 + (x2 - x1) * s;
        double py = y1 + (y2 - y1) * s;
        val = Math.sqrt((px - x) * (px - x) + (py - y) * (py - y));
        return val;
    }
}
