/*
 * Maps recorded route points onto placed markers and draws them on an Android Canvas.
 * transformRoutePoints moves, scales and rotates each run of points onto its MarkerRecord2.
 * drawRoute draws a rounded square for each point, plus a numbered bubble for roaming points and
 * start and end icons; drawRouteOutline then adds a stroke around the last point. The static scale
 * field holds the screen density that drawRoute stores and that every size calculation reads.
 * getLabelBounds and the path helpers therefore use the density from the latest drawRoute call, or
 * 1 before any call.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.huawei.netlive.arinsight.arroadtest.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线渲染类
 */
public class RouteRenderer {
    private static final int PRIMARY_COLOR = Color.parseColor("#3693ea");

    private static float scale = 1;

    /**
     * 主要业务逻辑<br>
     * 当路线移动图像的时候，路线点也要跟着变换，而变换的尺寸就是bitmap变换的尺寸
     *
     * @param points 待变换的点
     * @param pointPairs 点对
     * @param scale 长度变换参数
     * @return list 变换后的点列表
     */
    public static List<PointEntity> transformRoutePoints(List<PointEntity> points, List<MarkerRecord2> pointPairs,
                                                        float scale) {
        // Points are handled in runs of equal paragraph. The first point of a run is placed on its
        // MarkerRecord2, and later points go through a matrix built from the first two. Runs whose
        // paragraph has no record are dropped.
        List<PointEntity> list = new ArrayList<>();
        // Starting at 0 means a leading run with paragraph 0 needs no reset, because lastPoint and
        // matrix already start as null.
        int curIndex = 0;
        PointEntity lastPoint = null; // 当前段的第一个点
        Matrix matrix = null; // 变换公式
        for (PointEntity next : points) {
            // A run restarts whenever the paragraph changes. Paragraphs 1,1,2,1 therefore give
            // three runs, and the final 1 is placed on its record's centre again as a new first
            // point.
            if (curIndex != next.getParagraph()) {
                curIndex = next.getParagraph();
                lastPoint = null;
                matrix = null;
            }
            // The lookup is a linear scan done for every point; the first record whose batch id
            // matches wins.
            MarkerRecord2 pair = findPointByIndex(pointPairs, curIndex);
            if (pair == null) {
                continue;
            }
            if (lastPoint == null) {
                list.add(new PointEntity(pair.getCenterX(), pair.getCenterY(), next.getColor(), next.getTick(), next.isRoaming(),
                    next.getParagraph(), next.isSelected()));
                lastPoint = next;
                continue;
            }
            // The matrix is built from the first and second points of a run and then reused, so
            // those two points fix the direction of the whole run. Scaling and then translating
            // maps the first point exactly onto the centre. For example, with scale 2, first point
            // (10,5) and centre (100,50), the translation is (80,40), and (20,10) + (80,40) =
            // (100,50).
            if (matrix == null) {
                matrix = new Matrix();
                matrix.postScale(scale, scale); // 根据bitmap的缩放比例，对应缩放路线点的大小
                matrix.postTranslate(pair.getCenterX() - lastPoint.getPointX() * scale, pair.getCenterY()
                    - lastPoint.getPointY() * scale); // 根据路线移动画布的逻辑
                // Rotating by 270 minus the first step's heading turns that step toward negative
                // y. A step along +x has heading 0 and is rotated 270 degrees, so (1,0) becomes
                // (0,-1). pair.getAngle() then turns it further about the centre, which stays
                // fixed.
                float angleB = 270 - (float) calculateAngle(lastPoint, next);
                matrix.postRotate(angleB + pair.getAngle(), pair.getCenterX(), pair.getCenterY()); // 根据路线的旋转方向进行同样的变换
            }
            float[] src = new float[] {next.getPointX(), next.getPointY()};
            float[] dst = new float[2];

            // 根据路线的实际长度，缩放路线长度
            matrix.mapPoints(dst, src);
            list.add(new PointEntity(dst[0], dst[1], next.getColor(), next.getTick(),
                next.isRoaming(), next.getParagraph(), next.isSelected()));
        }
        return list;
    }

    /**
     * Roaming points get a square-cornered 7.6 by 6 box (times scale), and other points a 6 by 6
     * box with corner radius 1.4 (times scale). With scale 2 a roaming marker is 15.2 by 12.
     */
    private static void drawMarker(Canvas canvas, Paint paint, float pointX, float pointY, boolean isRoaming) {
        Path path;
        if (isRoaming) {
            path = PathUtil.createRoundRectPath(pointX - 3.8f * scale, pointY - 3 * scale, pointX + 3.8f * scale,
                pointY + 3 * scale, 0);
        } else {
            path = PathUtil.createRoundRectPath(pointX - 3 * scale, pointY - 3 * scale, pointX + 3 * scale, pointY + 3 * scale,
                1.4f * scale);
        }
        canvas.drawPath(path, paint);
    }

    /**
     * 画路线
     *
     * @param context 上下文
     * @param canvas 画布
     * @param points 点集
     */
    public static void drawRoute(Context context, Canvas canvas, List<PointEntity> points) {
        // The density is stored in the shared field before any drawing, because drawMarker and the
        // bubble and label helpers read it.
        scale = ScreenUtils.getDensity(context);
        Paint paint = new Paint();
        float pointX;
        float pointY;
        boolean isRoaming;
        // Roaming points are numbered in list order, so the third roaming point's label ends in 3.
        int count = 0;
        if (points.isEmpty()) {
            return;
        }
        int size = points.size();
        for (int i = 0; i < size; i++) {
            PointEntity entity = points.get(i);
            isRoaming = entity.isRoaming();
            pointX = entity.getPointX();
            pointY = entity.getPointY();
            if (isRoaming) {
                count++;
                // The bubble sits 30 pixels to the right, and this offset is not multiplied by
                // scale. The bubble and label helpers reset the paint, which is why the colour and
                // style are set again afterwards.
                drawBubble(canvas, pointX + 30, pointY, paint);
                drawRoamingLabel(context, canvas, pointX + 30, pointY, count, paint);
                paint.setColor(PRIMARY_COLOR);
            } else {
                paint.setColor(entity.getColor());
            }
            paint.setStyle(Paint.Style.FILL);
            drawMarker(canvas, paint, pointX, pointY, isRoaming);

            // The start icon needs at least two points because its rotation reads points.get(1). A
            // single point therefore gets only the end icon.
            if (i == 0 && size > 1) {
                drawEndpointIcon(context, canvas, true, points);
            }
            if (i == size - 1) {
                drawEndpointIcon(context, canvas, false, points);
            }
        }
    }

    /**
     * 画路线，并给最后一个点描边
     *
     * @param context 上下文
     * @param canvas 画布
     * @param points 点集
     * @param color 描边颜色
     */
    public static void drawRouteOutline(Context context, Canvas canvas, List<PointEntity> points, int color) {
        if (points.isEmpty()) {
            return;
        }
        // The whole route is drawn first, so the outline below lands on top of the last marker and
        // its end icon.
        drawRoute(context, canvas, points);

        Paint paint = new Paint();
        float pointX;
        float pointY;

        paint.setColor(color);
        // The outline is one density unit wide and uses the same box shape as the last marker.
        paint.setStrokeWidth(scale);
        paint.setStyle(Paint.Style.STROKE);

        PointEntity lastPoint = points.get(points.size() - 1);
        pointX = lastPoint.getPointX();
        pointY = lastPoint.getPointY();
        drawMarker(canvas, paint, pointX, pointY, lastPoint.isRoaming());
    }

    /**
     * 画气泡
     *
     * @param canvas 画布
     * @param startPointX 开始点x
     * @param startPointy 开始点y
     * @param paint 画笔
     */
    private static void drawBubble(Canvas canvas, float startPointX, float startPointy, Paint paint) {
        // The same path is filled dark grey and then stroked in the primary colour. The paint is
        // left in stroke mode with the primary colour, so callers must reset it.
        Path p = createBubblePath(startPointX, startPointy);
        paint.reset();
        paint.setColor(0xff5c5c5c);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(p, paint);
        paint.setStrokeWidth(scale);
        paint.setColor(PRIMARY_COLOR);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(p, paint);
    }

    /**
     * 绘制“起点”或者“终点”icon
     *
     * @param context 上下文
     * @param canvas 画布
     * @param isStart 是否是“起点”
     * @param points 点集
     */
    private static void drawEndpointIcon(Context context, Canvas canvas, boolean isStart, List<PointEntity> points) {
        Resources res = context.getResources();
        Bitmap bitmap = null;
        if (isStart) {
            bitmap = BitmapLoader.decodeResource(res, R.drawable.start);
        } else {
            bitmap = BitmapLoader.decodeResource(res, R.drawable.current);
        }
        // If a bitmap cannot be loaded, that icon is skipped and nothing else is affected.
        if (bitmap == null) {
            return;
        }
        PointEntity pointEntity = points.get(isStart ? 0 : points.size() - 1);
        canvas.save();
        if (isStart) {
            // The start icon is scaled to 13 by 20 density units, rounded up. With scale 2.75 that
            // gives 35.75 → 36 by 55.
            int w = (int) Math.ceil(scale * 13);
            int h = (int) Math.ceil(scale * 20);
            bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);

            PointEntity nextpointEntity = points.get(1);
            // The factor converts radians to degrees (180/π). The icon is rotated to the heading
            // from the first to the second point plus 90 degrees.
            double angle = Math.atan2(nextpointEntity.getPointY() - pointEntity.getPointY(), nextpointEntity.getPointX() - pointEntity.getPointX())
                * 57.29577951308232;
            Matrix matrix = new Matrix();
            matrix.setRotate((float) angle + 90.0f);

            // A rotated bitmap can have a larger bounding box, so it is centred using bitmapOrg's
            // own width and height.
            Bitmap bitmapOrg = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
            canvas.drawBitmap(bitmapOrg, pointEntity.getPointX() - bitmapOrg.getWidth() / 2.0f,
                pointEntity.getPointY() - bitmapOrg.getHeight() / 2.0f, null);
        } else {
            canvas.drawBitmap(bitmap, pointEntity.getPointX() - bitmap.getWidth() / 2.0f,
                pointEntity.getPointY() - bitmap.getHeight() / 2.0f, null);
        }
        canvas.restore();
    }

    /**
     * 画漫游标签
     *
     * @param paint 画笔
     * @param canvas 画布
     * @param startPointX 气泡上x坐标
     * @param startPointY 气泡上y坐标
     * @param count 已扫过的漫游区段数量
     * @param context 上下文
     */
    private static void drawRoamingLabel(Context context, Canvas canvas, float startPointX, float startPointY,
                                         int count, Paint paint) {
        paint.reset();
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(8 * scale);
        // The text is measured with the count appended and centred on startPointX + 33·scale. The
        // arrow sits 24.3·scale to the right of startPointX, shifted left by half the text width.
        // Example: with scale 2 and textLen 40, the text starts at startPointX + 46.
        float textLen = paint.measureText(context.getResources().getString(R.string.arroadtest_roaming) + count);
        canvas.drawText(context.getResources().getString(R.string.arroadtest_roaming) + count, startPointX + 33 * scale
            - textLen / 2.0f, startPointY + 2.3f * scale, paint);
        paint.setColor(PRIMARY_COLOR);
        PathUtil.drawArrow(canvas, startPointX + 24.3f * scale - textLen / 2.0f, startPointY, 11.5f * scale, paint);
    }

    /**
     * Returns the first record whose batch id equals the paragraph, or null. A null result makes
     * transformRoutePoints drop the point.
     */
    private static MarkerRecord2 findPointByIndex(List<MarkerRecord2> pointPairs, int index) {
        for (MarkerRecord2 mrkerRecord : pointPairs) {
            if (mrkerRecord.getBatchId() == index) {
                return mrkerRecord;
            }
        }
        return null;
    }

    /**
     * The box runs from the left edge of a roaming marker (3.8·scale left of the point) to the
     * bubble's right edge (30 + 51.5·scale right). Vertically it spans the bubble's ±11.5·scale.
     */
    public static LabelBounds getLabelBounds(PointEntity pointEntity) {
        float left = pointEntity.getPointX() - 3.8f * scale;
        float top = pointEntity.getPointY() - 11.5f * scale;
        float right = pointEntity.getPointX() + 30 + 51.5f * scale;
        float bottom = pointEntity.getPointY() + 11.5f * scale;
        return new LabelBounds(left, top, right, bottom, pointEntity);
    }

    /**
     * The arc rectangles are cornerRadius wide, so each rounded corner has a radius of half of
     * cornerRadius. The arcs run top-left, top-right, bottom-right, bottom-left, and arcTo joins
     * them with straight edges. The path closes with a small triangle, borderSize deep, pointing
     * left toward the marker. With scale 1 the box is 51.5 by 23 and the pointer is 2.3 deep.
     */
    private static Path createBubblePath(float startPointX, float startPointY) {
        float cornerRadius = 6f * scale;
        float titlePadding = 11.5f * scale;
        float borderSize = 2.3f * scale;
        float left = startPointX;
        float top = startPointY - titlePadding;
        float right = startPointX + 51.5f * scale;
        float bottom = startPointY + titlePadding;
        Path path = new Path();
        path.moveTo(startPointX, startPointY - cornerRadius);
        path.arcTo(new RectF(left, top, left + cornerRadius, top + cornerRadius), 180, 90);

        path.arcTo(new RectF(right - cornerRadius, top, right, top + cornerRadius), 270, 90);

        path.arcTo(new RectF(right - cornerRadius, bottom - cornerRadius, right, bottom), 0, 90);

        path.arcTo(new RectF(left, bottom - cornerRadius, left + cornerRadius, bottom), 90, 90);

        path.lineTo(startPointX, startPointY + borderSize);
        path.lineTo(startPointX - borderSize, startPointY);
        path.lineTo(startPointX, startPointY - borderSize);
        path.close();
        return path;
    }

    /**
     * 计算从第一个点指向第二个点的方向角
     *
     * @param pointEntitiy1 起点
     * @param pointEntitiy2 终点
     * @return 角度（度）
     */
    public static double calculateAngle(PointEntity pointEntitiy1, PointEntity pointEntitiy2) {
        float x1 = pointEntitiy1.getPointX();
        float x2 = pointEntitiy2.getPointX();
        float y1 = pointEntitiy1.getPointY();
        float y2 = pointEntitiy2.getPointY();
        float xv = x2 - x1;
        float yv = y2 - y1;
        // The result lies in (-180, 180], and since screen y grows downward, positive angles turn
        // clockwise. Example: (0,0) to (0,5) gives 90.
        return java.lang.Math.toDegrees(Math.atan2(yv, xv));
    }
}
