/*
 * Renders a list of route points into an offscreen bitmap and draws it so that its first point
 * follows a gesture-transformed center. updateTouchData appends the points and rotates pointMatrix
 * around the marker center. rebuildPath maps the raw points through pointMatrix, finds their
 * bounds and sizes a bitmap with 150-pixel margins on every side. It then paints each point plus
 * start and end markers. onDraw repeats this rebuild on every frame from rawPoints and the current
 * pointMatrix, so callers change pointMatrix and invalidate. isTooLarge and isTooSmall test a
 * candidate matrix against extent limits, and getCanvasPointList returns the on-screen point
 * positions.
 */
package com.huawei.netlive.arinsight.arroadtest.domain.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.netlive.arinsight.arroadtest.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapLoader;
import unnamed.MarkerRecord2;
import unnamed.PathUtil;
import unnamed.PointEntity;
import unnamed.ScreenUtils;

/**
 * 绘制路线图层，并根据手势调整图层
 *
 */
public class TouchPointPathView extends View {
    private static final int PATH_COLOR = Color.parseColor("#3693EA"); // 漫游点颜色
    /**
     * Public so gesture code can change it; every draw re-applies it to rawPoints, and
     * centerX/centerY are mapped through it to place the layer.
     */
    public Matrix pointMatrix = new Matrix();
    /**
     * Refilled by drawPoints in bitmap pixel coordinates; its first entry anchors the whole bitmap
     * on screen.
     */
    private final List<PointEntity> canvasPoints = new ArrayList<>(); // 画布坐标下的位置数据
    private final List<PointEntity> rawPoints = new ArrayList<>(); // 原始数据
    private final List<PointEntity> transformedPoints = new ArrayList<>(); // 经过矩阵变换后的点
    private final Context context;
    private float minX; // 最小x值，用于画布大小计算
    private float minY; // 最小y值 用于画布大小计算
    private int canvasWidth; // 画布宽度
    private int canvasHeight; // 画布高度
    /**
     * Converts point distances into bitmap pixels; it is set by updateTouchData and addPoints and
     * is 0 until one of them runs.
     */
    private float scale; // 放大倍数
    private Bitmap pathBitmap; // 绘制图片的bitmap
    private float centerX; // 图层中心X
    private float centerY; // 图层中心Y
    /**
     * Scales dot sizes and marker images only, not the spacing between points.
     */
    private float pointScale = 1; // 点的缩放系数

    public TouchPointPathView(@NonNull Context context) {
        this(context, null);
    }

    public TouchPointPathView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchPointPathView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * points处理放大、旋转、平移会返回一个新的points数据
     *
     * @param points 原始的points
     * @param matrix 手势处理的矩阵
     * @return 变换后的points数据
     */
    private List<PointEntity> transformPoints(List<PointEntity> points, Matrix matrix) {
        // Packs the points into one x,y array so a single mapPoints call transforms them all; the
        // new entries keep each point's other fields and the list order, and the input list is
        // left unchanged.
        List<PointEntity> newPoints = new ArrayList<>(points.size());
        if (points.isEmpty()) {
            return newPoints;
        }
        float[] raw = new float[points.size() * 2];
        for (int i = 0; i < points.size(); i++) {
            raw[i * 2] = points.get(i).getPointX();
            raw[i * 2 + 1] = points.get(i).getPointY();
        }
        // 对points数据用以处理放大、旋转、平移
        matrix.mapPoints(raw);
        for (int j = 0; j < points.size(); j++) {
            PointEntity origin = points.get(j);
            newPoints.add(
                    new PointEntity(raw[j * 2], raw[j * 2 + 1], origin.getColor(), origin.getTick(),
                            origin.isRoaming(), origin.getParagraph(), origin.isSelected()));
        }
        return newPoints;
    }

    /**
     * 拷贝points
     *
     * @param points 原始的points
     * @param scale 比例（当前未使用）
     * @return 拷贝后的points数据
     */
    private List<PointEntity> copyPoints(List<PointEntity> points, float scale) {
        // Mapping through an identity matrix leaves the coordinates unchanged, so the result is a
        // copy of each point as a new PointEntity.
        List<PointEntity> copyPoints = new ArrayList<>(points.size());
        Matrix matrix = new Matrix();
        for (PointEntity point : points) {
            float[] res = {0f, 0f};
            matrix.mapPoints(res, new float[]{point.getPointX(), point.getPointY()});
            copyPoints.add(new PointEntity(res[0], res[1], point.getColor(), point.getTick(),
                    point.isRoaming(), point.getParagraph(), point.isSelected()));
        }
        return copyPoints;
    }

    /**
     * 画点图层
     *
     * @param canvas 画布
     * @param bitmap 点图层的bitmap
     * @param matrix 缩放矩阵
     */
    private void drawPathLayer(Canvas canvas, Bitmap bitmap, Matrix matrix) {
        Matrix imageMatrix = new Matrix();
        // Because the rebuild runs inside every draw, the path bitmap is regenerated from
        // rawPoints and pointMatrix on each frame.
        rebuildPath();
        if (canvasPoints.isEmpty() || pathBitmap == null) {
            return;
        }
        // bitmap is the pathBitmap from before this rebuild; when none existed yet, the layer is
        // centered on the screen and that center is stored for later frames.
        if (bitmap == null) {
            centerX = ScreenUtils.getScreenWidth(context) / 2.0f;
            centerY = ScreenUtils.getScreenHeight(context) / 2.0f;
            // Example: on a 1080x1920 screen with the first canvas point at (150, 150), the
            // translation is (390, 810), so the first point sits at the screen center.
            imageMatrix.postTranslate(centerX - canvasPoints.get(0).getPointX(), centerY - canvasPoints.get(0).getPointY());
        } else {
            // 计算变换后的中心点坐标
            float[] newCenter = {centerX, centerY};
            // Otherwise the stored center is moved by the gesture matrix and the first canvas
            // point is placed on it, so panning or rotating the matrix carries the whole layer.
            matrix.mapPoints(newCenter);
            imageMatrix.setTranslate(newCenter[0] - canvasPoints.get(0).getPointX(),
                    newCenter[1] - canvasPoints.get(0).getPointY());
        }
        canvas.drawBitmap(pathBitmap, imageMatrix, null);
    }

    /**
     * 绘制起点、终点图片
     *
     * @param canvas 画布
     * @param isStart 是否绘制起点
     */
    private void drawMarker(Canvas canvas, boolean isStart) {
        // The marker image is decoded on every call; if decoding fails, no marker is drawn.
        Bitmap bitmap = BitmapLoader.decodeResource(getResources(), isStart ? R.drawable.start : R.drawable.end);
        if (bitmap == null) {
            return;
        }
        // 起点取第一个点，终点取最后一个点
        PointEntity transformPointEntity = transformedPoints.get(isStart ? 0 : transformedPoints.size() - 1);
        // 加上画布边缘留白的偏移
        float pointX = (transformPointEntity.getPointX() - minX) * scale + 30 * 5;
        float pointY = (transformPointEntity.getPointY() - minY) * scale + 30 * 5;
        int newWidth = (int) Math.ceil(bitmap.getWidth() * pointScale);
        int newHeight = (int) Math.ceil(bitmap.getHeight() * pointScale);
        Bitmap mapBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);

        // 保存画布状态
        canvas.save();
        // The start marker is turned toward the second point. Example: a next point straight below
        // (dx 0, dy positive) gives 90 degrees, so the icon is rotated 180.
        if (isStart) {
            PointEntity nextPointEntity = transformedPoints.get(1);
            double radian = Math.atan2(nextPointEntity.getPointY() - transformPointEntity.getPointY(),
                    nextPointEntity.getPointX() - transformPointEntity.getPointX());
            // 弧度转角度
            double angle = radian * 57.29577951308232;
            // 设置图片旋转
            float finalAngle = (float) angle + 90;
            Matrix matrix = new Matrix();
            matrix.setRotate(finalAngle);
            // Rotation enlarges the bitmap's bounding box, so the rotated image is centered on the
            // point using its own new size.
            Bitmap rotated = Bitmap.createBitmap(mapBitmap, 0, 0, newWidth, newHeight, matrix, true);
            canvas.drawBitmap(rotated, pointX - rotated.getWidth() / 2f, pointY - rotated.getHeight() / 2f, null);
        } else {
            // The end marker is drawn with its bottom-left corner on the last point.
            canvas.drawBitmap(mapBitmap, pointX, pointY - newHeight, null);
        }
        canvas.restore();
    }

    /**
     * 计算位置数据的边界值
     *
     * @param points 手动绘制的路线
     */
    private void computeBounds(List<PointEntity> points) {
        // An empty list leaves the previous bounds and canvas size as they were.
        if (points.isEmpty()) {
            return;
        }
        float maxX = -Float.MAX_VALUE;
        float minXCurrent = Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        float minYCurrent = Float.MAX_VALUE;
        for (PointEntity point : points) {
            float x = point.getPointX();
            float y = point.getPointY();
            maxX = Math.max(x, maxX);
            minXCurrent = Math.min(x, minXCurrent);
            maxY = Math.max(y, maxY);
            minYCurrent = Math.min(y, minYCurrent);
        }
        this.minX = minXCurrent;
        this.minY = minYCurrent;
        // Example: x values from 10 to 30 with scale 5 give 20 * 5 + 300 = 400 pixels of width.
        this.canvasWidth = (int) ((maxX - minXCurrent) * scale) + 30 * 10; // 用于居中，边缘留30*5的空间
        this.canvasHeight = (int) ((maxY - minYCurrent) * scale) + 30 * 10;
    }

    /**
     * 根据前两个未选中的点计算旋转角度
     *
     * @param points 位置数据
     * @return 角度
     */
    private double computeAngle(List<PointEntity> points) {
        // Selected points are skipped and the first two remaining points in list order are used;
        // with fewer than two such points the angle is 0.
        PointEntity startPoint = null;
        PointEntity endPoint = null;
        for (PointEntity point : points) {
            if (!point.isSelected()) {
                if (startPoint == null) {
                    startPoint = point;
                } else {
                    endPoint = point;
                }
            }
            if (startPoint != null && endPoint != null) {
                break;
            }
        }
        if (startPoint != null && endPoint != null) {
            double radian = Math.atan2(endPoint.getPointY() - startPoint.getPointY(), endPoint.getPointX() - startPoint.getPointX());
            return Math.toDegrees(radian);
        } else {
            return 0;
        }
    }

    /**
     * 初始化或更新点信息
     */
    private void rebuildPath() {
        // transformedPoints is rebuilt from rawPoints here, so entries that addPoints added
        // directly are replaced on the next rebuild.
        transformedPoints.clear();
        transformedPoints.addAll(transformPoints(rawPoints, pointMatrix));

        // With no points, the old pathBitmap and canvas size are kept.
        if (transformedPoints.isEmpty()) {
            return;
        }
        computeBounds(transformedPoints);

        // 计算点坐标，并生成与画布大小一致的bitmap
        pathBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(pathBitmap);
        drawPoints(canvas, transformedPoints);
    }

    /**
     * 绘制运动轨迹
     *
     * @param canvas 画布
     * @param points 方向数据
     */
    public void drawPoints(Canvas canvas, List<PointEntity> points) {
        if (points.isEmpty()) {
            return;
        }
        float radius = (float) Math.ceil(4.3f * ScreenUtils.getDensity(context) * pointScale); // pixelRatio 保证大小不随屏幕密度变化而变化
        float lineRadius = (float) Math.ceil(1.15f * ScreenUtils.getDensity(context) * pointScale);
        float rectHalfW = (float) Math.ceil(2f * ScreenUtils.getDensity(context) * pointScale);
        float rectHalfH = (float) Math.ceil(2f * ScreenUtils.getDensity(context) * pointScale);

        // 先清空轨迹点列表，再重新计算轨迹点坐标
        this.canvasPoints.clear();

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        int pointSize = points.size();
        for (int i = 0; i < pointSize; i++) {
            PointEntity pointEntity = points.get(i);
            float pointX = (pointEntity.getPointX() - minX) * scale + 30 * 5; // 放大显示点，实际的点之间的距离会相差的很近
            float pointY = (pointEntity.getPointY() - minY) * scale + 30 * 5; // 30 * 5： 出现在边沿位置时，保证点的中心完全出现在显示部分

            Path path;
            // Selected points get a square with a half-side of 2 density units times pointScale,
            // in their own color. Unselected roaming points use the roaming shape in PATH_COLOR.
            // All other points get a rounded square of the larger radius.
            if (pointEntity.isSelected()) {
                paint.setColor(pointEntity.getColor());
                path = PathUtil.createRoundRectPath(pointX - rectHalfW, pointY - rectHalfH,
                        pointX + rectHalfW, pointY + rectHalfH, 0);
            } else {
                if (pointEntity.isRoaming()) {
                    paint.setColor(PATH_COLOR); // 漫游点统一显示成蓝色
                    path = PathUtil.createRoamingPointPath(
                            pointX - radius, pointY - radius,
                            pointX + radius, pointY + radius);
                } else {
                    paint.setColor(pointEntity.getColor());
                    path = PathUtil.createRoundRectPath(pointX - radius, pointY - radius,
                            pointX + radius, pointY + radius, lineRadius);
                }
            }
            canvas.drawPath(path, paint);

            // The bitmap position is stored so drawPathLayer and getCanvasPointList can relate
            // bitmap pixels to screen positions.
            PointEntity canvasPointEntity = new PointEntity(pointX, pointY, pointEntity.getColor(),
                    pointEntity.getTick(), pointEntity.isRoaming(), pointEntity.getParagraph(), pointEntity.isSelected());
            this.canvasPoints.add(canvasPointEntity);
        }
        // Markers need three or more points, since the start marker reads a second point; with
        // fewer, only the dots are drawn.
        if (pointSize >= 3) {
            drawMarker(canvas, true);
            drawMarker(canvas, false);
        }
    }

    /**
     * 返回当前手势操作变换后的位置数据
     *
     * @return 最新位置数据
     */
    public List<PointEntity> getCanvasPointList() {
        // Applies the same offset that drawPathLayer gives the bitmap when one already exists, so
        // the first point lands on the transformed center and the rest keep their bitmap spacing.
        List<PointEntity> list = new ArrayList<>(canvasPoints.size());
        if (canvasPoints.isEmpty()) {
            return list;
        }
        // 计算变换后的中心点坐标
        float[] newCenter = {centerX, centerY};
        pointMatrix.mapPoints(newCenter);
        // 当前点集总偏移值
        float totalOffsetX = newCenter[0] - canvasPoints.get(0).getPointX();
        float totalOffsetY = newCenter[1] - canvasPoints.get(0).getPointY();
        for (PointEntity point : canvasPoints) {
            list.add(new PointEntity(
                    point.getPointX() + totalOffsetX, point.getPointY() + totalOffsetY,
                    point.getColor(), point.getTick(), point.isRoaming(), point.getParagraph(), point.isSelected()
            ));
        }
        return list;
    }

    /**
     * 判断路测预览track放大缩小是否过大
     *
     * @param matrix 放大缩小矩阵
     * @return 是否过大
     */
    public boolean isTooLarge(Matrix matrix) {
        // Fewer than two points have no extent, so such a zoom is never refused.
        if (rawPoints.size() < 2) {
            return false;
        }
        float maxX = -Float.MAX_VALUE;
        float minXTemp = Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        float minYTemp = Float.MAX_VALUE;
        List<PointEntity> transformPoints = transformPoints(rawPoints, matrix);
        for (PointEntity point : transformPoints) {
            float x = point.getPointX();
            float y = point.getPointY();
            maxY = Math.max(y, maxY);
            minYTemp = Math.min(y, minYTemp);
            maxX = Math.max(x, maxX);
            minXTemp = Math.min(x, minXTemp);
        }
        // 检查点集是否超出最大范围
        final float maxRange = 11000f;
        // Example: with scale 10, a transformed width of 1200 gives 12000 pixels, which is above
        // 11000, so the matrix counts as too large.
        if (((maxX - minXTemp) * scale) > maxRange || ((maxY - minYTemp) * scale) > maxRange) {
            return true;
        }
        return false;
    }

    /**
     * 判断路测预览track放大缩小是否过小
     *
     * @param matrix 放大缩小矩阵
     * @return 是否过小
     */
    public boolean isTooSmall(Matrix matrix) {
        if (rawPoints.size() < 2) {
            return false;
        }
        float maxX = -Float.MAX_VALUE;
        float minXTemp = Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        float minYTemp = Float.MAX_VALUE;
        List<PointEntity> transformPoints = transformPoints(rawPoints, matrix);
        for (PointEntity point : transformPoints) {
            float x = point.getPointX();
            float y = point.getPointY();
            maxX = Math.max(x, maxX);
            minXTemp = Math.min(x, minXTemp);
            maxY = Math.max(y, maxY);
            minYTemp = Math.min(y, minYTemp);
        }
        // Both axes must be at most 5 pixels, so a long thin route is never too small. Example:
        // scale 10 with extents of 0.4 by 3 gives 4 by 30, which is not too small.
        final float min = 5f;
        // 检查点集是否完全在矩形之内
        return ((maxX - minXTemp) * scale) <= min && ((maxY - minYTemp) * scale) <= min;
    }

    /**
     * 回收画面上的bitmap
     */
    public void recycleBitmap() {
        // The reference stays in place, and the next draw replaces it with a freshly built bitmap.
        if (pathBitmap != null && !pathBitmap.isRecycled()) {
            pathBitmap.recycle();
        }
    }

    /**
     * 更新点信息
     *
     * @param points 位置数据
     * @param scale 放大比例
     * @param markerRecord 根据矩阵变换后的矩阵记录
     */
    public void updateTouchData(List<PointEntity> points, float scale, MarkerRecord2 markerRecord) {
        this.scale = scale;

        // Points are appended, not replaced, so repeated calls accumulate in rawPoints.
        rawPoints.addAll(points);
        // With fewer than two new points, pointMatrix keeps its previous value.
        if (points.size() >= 2) { // 至少两个点才能计算角度
            // The angle is 270 minus the heading of the first two unselected new points, plus the
            // marker angle, rotated around the marker center. Example: heading 0 and marker angle
            // 0 give 270 degrees.
            pointMatrix.setRotate(270 - (float) computeAngle(points) + markerRecord.getAngle(),
                    markerRecord.getCenterX(), markerRecord.getCenterY());
        }
        // drawPathLayer and getCanvasPointList map this center through pointMatrix to place the
        // first point.
        this.centerX = markerRecord.getCenterX();
        this.centerY = markerRecord.getCenterY();
        rebuildPath();
        invalidate();
    }

    /**
     * 添加位置
     *
     * @param points 添加的位置数据
     * @param pointX 拷贝点时传入的值
     * @param isAddPoint 为true时直接使用传入的位置数据，否则先拷贝
     * @param scale 放大比例
     */
    public void addPoints(List<PointEntity> points, float pointX, boolean isAddPoint,
                          float scale) {
        this.scale = scale;
        // Points go into both lists untransformed; the next draw rebuilds transformedPoints from
        // rawPoints through pointMatrix.
        List<PointEntity> canvasPoint = points;
        if (!isAddPoint) {
            canvasPoint = copyPoints(canvasPoint, pointX);
        }
        rawPoints.addAll(canvasPoint);
        transformedPoints.addAll(canvasPoint);

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawPathLayer(canvas, pathBitmap, pointMatrix);
    }

    /**
     * The redraw rebuilds the bitmap, so the new dot and marker sizes take effect on the next
     * frame.
     */
    public void setPointScale(float pointScale) {
        this.pointScale = pointScale;
        invalidate();
    }
}
