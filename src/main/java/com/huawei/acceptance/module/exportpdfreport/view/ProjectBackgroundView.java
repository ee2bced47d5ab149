/*
 * Composes a project's export image off screen, saves it as a PNG and reports through a listener.
 * The constructor chooses the background picture, scales each point by a factor fitted to the
 * screen, spreads roam marks along the segments between consecutive points, and then starts a
 * worker thread itself. The worker, using the surface holder as a lock, draws the background or a
 * built-in fallback, then point icons, linking arrows and roam icons into a new bitmap, writes it
 * under projectDir and calls onBitmapSaved. The surface itself is never drawn on.
 */
package com.huawei.acceptance.module.exportpdfreport.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.modulewifitool.model.wholenetacceptance.Marker;
import com.huawei.acceptance.modulewifitool.module.quickacceptance.bean.ExportProject;
import com.huawei.acceptance.datacommon.database.bean.MarkerLast;
import com.huawei.acceptance.datacommon.database.bean.RoamInfoMark;
import com.huawei.acceptance.modulewifitool.module.quickacceptance.bean.ShowRoamInfoMark;
import com.huawei.acceptance.util.bitmaputil.BitmapUtils;
import unnamed.BitmapFileSaver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectBackgroundView extends SurfaceView implements SurfaceHolder.Callback {

    private Context context = null;
    private SurfaceHolder surfaceHolder;
    private int screenHeight;
    private int screenWidth;
    /**
     * Positions are already multiplied by the fit scale; list position i is the key for roam-mark
     * group i.
     */
    private List<Marker> markers = new ArrayList<Marker>(16);
    private List<ShowRoamInfoMark> roamPoints = new ArrayList<ShowRoamInfoMark>();
    /**
     * Set by loadMarkers and read on the render thread; stays empty when neither picture file
     * exists.
     */
    private String backgroundPath;
    private ExportProject project;

    private String projectDir;
    private int projectId;
    private Bitmap backgroundBitmap;

    private BitmapSavedListener callback;
    private BitmapRenderTask renderTask;

    /**
     * The order matters: screen size must be known before loadMarkers scales points, and markers
     * must exist before distributeRoamMarks places roam points between them.
     */
    public ProjectBackgroundView(Context context, String projectDir, ExportProject project, int projectId,
              BitmapSavedListener callback) {
        super(context);
        this.context = context;
        this.projectDir = projectDir;
        this.project = project;
        this.projectId = projectId;
        this.callback = callback;

        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        // 设置画布背景为透明
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;

        loadMarkers();
        distributeRoamMarks(project.getRoamMarkList());

        // Called directly so rendering starts at construction; the task draws only into an
        // offscreen bitmap, so it does not need a ready surface.
        surfaceCreated(surfaceHolder);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Each call starts a separate thread running a new task.
        renderTask = new BitmapRenderTask(surfaceHolder);
        new Thread(renderTask).start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * getMarkerTitle must be non-null; when the marker list is null or empty, no points are kept
     * but the background path is still chosen.
     */
    private void loadMarkers() {
        markers.clear();
        backgroundPath = "";
        File file1 = new File(project.getMarkerTitle().getPicSrc());
        File file2 = new File(project.getMarkerTitle().getPicSrc2());
        // The second picture is used only if the first file is absent.
        if (file1.exists()) {
            backgroundPath = project.getMarkerTitle().getPicSrc();
        } else if (file2.exists()) {
            backgroundPath = project.getMarkerTitle().getPicSrc2();
        }
        // The factor comes from the same path and screen size that composeAndSave later passes to
        // getFitSampleBitmap; for example, a point at (400, 300) with scale 0.5 becomes (200,
        // 150).
        float scale = BitmapUtils.getInstance().getFitScale(backgroundPath, screenWidth, screenHeight);
        
        if (project.getMarkerList() == null || project.getMarkerList().isEmpty()) {
            return;
        }
        int temp = project.getMarkerList().size();
        // A marker's position in this list, not its getIndex value, is the key later matched
        // against RoamInfoMark.getMarkIndex.
        for (int i = 0; i < temp; i++) {
            MarkerLast markerLast = project.getMarkerList().get(i).getMarkerLast();
            Marker marker = new Marker(markerLast.getPointX() * scale, markerLast.getPointY() * scale,
                    markerLast.getStatus(), markerLast.getIndex());
            //将巡检地点信息与对应点连接起来
            marker.setWifiMonitorResult(project.getMarkerList().get(i).getMarkerInfo());
            markers.add(marker);
        }
    }


    /**
     * Draws the line twice, first dashed and then solid with a filled arrowhead at the end point;
     * each pass uses a resource colour only when both points have status 2, and red otherwise.
     */
    public void drawLink(Canvas canvas, Marker startMarker, Marker endMarker) {
        float startX = startMarker.getPointX();
        float startY = startMarker.getPointY();
        float endX = endMarker.getPointX();
        float endY = endMarker.getPointY();
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        if (startMarker.getStatus() == 2 && endMarker.getStatus() == 2) {
            paint.setColor(getResources().getColor(R.color.new_button_bg_color));
        } else {
            paint.setColor(Color.RED);
        }
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2f);
        // Intervals alternate on and off, so each 50-unit period is 0 on, 18 off, 26 on and 6 off.
        PathEffect pathEffect = new DashPathEffect(new float[] {0, 18, 26, 6}, 0);
        paint.setPathEffect(pathEffect);
        canvas.drawLine(startX, startY, endX, endY, paint);

        // A fresh paint has no path effect, so this second line is solid and is drawn over the
        // dashed one.
        paint = new Paint();
        paint.setAntiAlias(true);
        if (startMarker.getStatus() == 2 && endMarker.getStatus() == 2) {
            paint.setColor(getResources().getColor(R.color.line_green));
        } else {
            paint.setColor(Color.RED);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2);

        // The arrowhead is 25 deep and 10 to each side: its sides are sqrt(725), about 26.9 long,
        // and about 21.8 degrees off the line.
        double arrawLen = Math.sqrt(10 * 10 + 25 * 25);
        double angle = Math.atan(10.0 / 25.0);
        double[] result1 = rotateVector(endX - startX, endY - startY, angle, true, arrawLen);
        double[] result2 = rotateVector(endX - startX, endY - startY, -angle, true, arrawLen);
        // The x and y names are crossed here and crossed back in lineTo below, so each corner is
        // (endX - r[0], endY - r[1]), truncated to int; from (0,0) to (100,0) the corners are
        // (75,-10) and (75,10).
        Double point1x = endY - result1[1];
        Double point1y = endX - result1[0];
        Double point2x = endY - result2[1];
        Double point2y = endX - result2[0];

        int x3 = point1x.intValue();
        int y3 = point1y.intValue();
        int x4 = point2x.intValue();
        int y4 = point2y.intValue();

        canvas.drawLine(startX, startY, endX, endY, paint);
        Path triangle = new Path();
        triangle.moveTo(endX, endY);
        triangle.lineTo(y3, x3);
        triangle.lineTo(y4, x4);
        triangle.close();
        canvas.drawPath(triangle, paint);

    }

    /**   
     * 计算箭头坐标：将向量旋转指定角度并缩放到箭头长度
     *    
     * @param endX  
     * @param endY  
     * @param angle  
     * @param isRight  
     *        true时计算旋转缩放后的结果，false时返回零向量
     * @param arrawLen  
     *        箭头长度 
     * @return 
     */
    public double[] rotateVector(float endX, float endY, double angle, boolean isRight, double arrawLen) {
        // Applies the standard 2D rotation, then rescales the result to length arrawLen; endX and
        // endY are read as vector components, and drawLink passes end minus start.
        double[] point = new double[2];
        double x = endX * Math.cos(angle) - endY * Math.sin(angle);
        double y = endX * Math.sin(angle) + endY * Math.cos(angle);
        // A zero input vector makes d zero, so both components become NaN.
        if (isRight) {
            double d = Math.sqrt(x * x + y * y);
            x = x / d * arrawLen;
            y = y / d * arrawLen;
            point[0] = x;
            point[1] = y;
        }
        return point;
    }


    /**
     * Any status other than 1, 2 or 3 draws nothing, not even the label.
     */
    public void drawMarker(Canvas canvas, Marker marker) {
        float scaleDp = context.getResources().getDisplayMetrics().density;
        Matrix matrix = new Matrix();
        // Shrinking by the density undoes the density factor applied when the bitmap is resized
        // below.
        matrix.preScale(1.0f / scaleDp, 1.0f / scaleDp);

        Bitmap bitmap = null;
        int status = marker.getStatus();
        int index = marker.getIndex();
        float x = marker.getPointX();
        float y = marker.getPointY();
        Log.e("zyq", "status == " + status);
        switch (status) {
            case 1:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.pretest_icon);
                break;
            case 2:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.qualified_icon);
                break;
            case 3:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.failed_icon);
                break;
            default:
                break;
        }
        if (bitmap != null) {
            float bitmapWidth = bitmap.getWidth() / scaleDp;
            bitmapWidth = Math.round(bitmapWidth);
            float bitmapHeight = bitmap.getHeight() / scaleDp;
            bitmapHeight = Math.round(bitmapHeight);
            float bitmapWidthtest = bitmapWidth * 3;
            float bitmapHeighttest = bitmapHeight * 3;
            // With density 2 and a 40x50 icon: 20x25, tripled to 60x75; the bitmap becomes 120x150
            // and the matrix draws it at 60x75.
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmapWidthtest * scaleDp), (int) (bitmapHeighttest * scaleDp), true);
            // Scaling is applied before this offset, so in that case the icon's top-left lands at
            // (x - 30, y - 75), which puts its bottom centre on the point.
            matrix.postTranslate(marker.getPointX() - (bitmapWidthtest / 2.0f), marker.getPointY() - (bitmapHeighttest));
            canvas.drawBitmap(bitmap, matrix, null);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextSize(25.0f);
            paint.setColor(Color.BLACK);
            canvas.drawText("点位" + index, x - 35, y + 25, paint);
        }


    }

    /**
     * 将漫游点按起始点位分组，均匀分布在该点位与下一点位的连线上
     * @param roamInfoMarks 漫游点
     */
    private void distributeRoamMarks(List<RoamInfoMark> roamInfoMarks) {
        // With fewer than two points there is no segment, and the roam list is never read, so it
        // may be null here.
        int markerCount = markers.size();
        if (markerCount < 2) {
            return;
        }
        int roamPointCount = roamInfoMarks.size();
        Map<Integer, List<RoamInfoMark>> roamMarkById = new HashMap<Integer, List<RoamInfoMark>>();
        // Marks whose index falls outside 0 to markerCount - 1 join no group, and empty groups are
        // not stored.
        for (int markId = 0; markId < markerCount; markId++) {
            List<RoamInfoMark> singleSetPoints = new ArrayList<RoamInfoMark>();
            for (int j = 0; j < roamPointCount; j++) {
                if (markId == roamInfoMarks.get(j).getMarkIndex()) {
                    singleSetPoints.add(roamInfoMarks.get(j));
                }
            }
            if (!singleSetPoints.isEmpty()) {
                roamMarkById.put(markId, singleSetPoints);
            }
        }
        // 按组计算漫游点坐标
        for (Map.Entry<Integer, List<RoamInfoMark>> entry: roamMarkById.entrySet()) {
            int groupIndex = entry.getKey();
            List<RoamInfoMark> pointMarks = entry.getValue();
            // Marks on the last point have no next point and are dropped.
            if (groupIndex < markerCount - 1) {// 若起点ID小于总点数-1，则认为该组可绘线
                int subCount = pointMarks.size();
                if (subCount > 0) {// 只有有记录才绘制
                    Marker startMarker = markers.get(groupIndex);
                    Marker endMarker = markers.get(groupIndex + 1);
                    float dx = endMarker.getPointX() - startMarker.getPointX();
                    float dy = endMarker.getPointY() - startMarker.getPointY();
                    for (int k = 0; k < subCount; k++) {
                        ShowRoamInfoMark roamLocation = new ShowRoamInfoMark();
                        roamLocation.setRoamInfoMark(pointMarks.get(k));
                        // 设置点位的坐标
                        roamLocation.setPointFX(startMarker.getPointX() + dx / (subCount + 1) * (k + 1));
                        roamLocation.setPointFY(startMarker.getPointY() + dy / (subCount + 1) * (k + 1));
                        roamPoints.add(roamLocation);
                    }
                }
            }
        }

    }

    public void drawRoamMarker(Canvas canvas, ShowRoamInfoMark roamLocation) {
        float startX = roamLocation.getPointFX();
        float startY = roamLocation.getPointFY();
        int index = roamLocation.getRoamInfoMark().getIndex() + 1;
        float scaleDp = context.getResources().getDisplayMetrics().density;
        Matrix matrix = new Matrix();
        matrix.preScale(1.0f / scaleDp, 1.0f / scaleDp);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.roam_location_icon);
        float bitmapWidth = (float) Math.round(bitmap.getWidth() / scaleDp);
        float bitmapHeight = (float) Math.round(bitmap.getHeight() / scaleDp);
        // Centred on the point and raised 25; with density 3, a 60x60 icon is drawn 20x20 with its
        // top-left at (x - 10, y - 35).
        matrix.postTranslate(startX - bitmapWidth / 2.0f, startY - bitmapHeight / 2.0f - 25);
        canvas.drawBitmap(bitmap, matrix, null);
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(25.0f);
        textPaint.setColor(Color.WHITE);
        // One-digit numbers shift left 8, longer ones 17.
        if (index < 10) {
            startX -= 8;
        } else {
            startX -= 17;
        }
        canvas.drawText("" + index, startX, startY - 16, textPaint);
    }

    private final class BitmapRenderTask implements Runnable {
        private final SurfaceHolder surfaceHolder;
        BitmapRenderTask(SurfaceHolder surfaceHolder) {
            this.surfaceHolder = surfaceHolder;
        }

        @Override
        public void run() {
            renderLocked();
        }

        private void renderLocked() {
            // Every task for this view locks the same holder, so two renders never overlap on
            // backgroundBitmap.
            synchronized (surfaceHolder) {
                composeAndSave();
            }
        }

        private void composeAndSave() {
            Bitmap bm = BitmapUtils.getInstance().getFitSampleBitmap(backgroundPath, screenWidth, screenHeight);
            // When no fitted background is produced, a built-in image is used instead, and its
            // size then sets the output size.
            if (bm == null) {
                bm = ((BitmapDrawable) context.getResources().getDrawable(R.mipmap.wholenet_bg)).getBitmap();
            }
            // A new mutable copy is needed because a Canvas can only draw into a mutable bitmap.
            backgroundBitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(backgroundBitmap);
            canvas.drawBitmap(bm, 0, 0, null);
            // 画点位
            int count = markers.size();
            for (int j = 0; j < count; j++) {
                Marker marker = markers.get(j);
                drawMarker(canvas, marker);
            }
            // 画线
            if (count >= 2) {
                for (int i = 0; i < count - 1; i++) {
                    Marker startMarker = markers.get(i);
                    Marker endMarker = markers.get(i + 1);
                    drawLink(canvas, startMarker, endMarker);
                }
                int roamCount = roamPoints.size();
                for (int i = 0; i < roamCount; i++) {
                    drawRoamMarker(canvas, roamPoints.get(i));
                }
            }
            canvas.save();
            canvas.restore();

            // For example, projectId 7 writes 7_PROJECT_BITMAP.png inside projectDir.
            String fn = projectDir + File.separator + projectId + "_PROJECT_BITMAP.png";
            boolean flag =  BitmapFileSaver.saveBitmap(backgroundBitmap, fn);
            Log.e("lq", "flag====" + flag);
            // Called whether or not the save succeeded, and on the render thread rather than the
            // main thread.
            callback.onBitmapSaved(projectId);
        }
    }

    public interface BitmapSavedListener {
        void onBitmapSaved(int projectId);
    }
}
