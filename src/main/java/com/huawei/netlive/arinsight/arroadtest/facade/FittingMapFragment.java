/*
 * Hosts a touch canvas that stacks a background bitmap view under one path view per paragraph of
 * the given points, and lets the user pan, zoom and optionally rotate them with gestures.
 * onCreateView reads the screen density, builds the views and then installs a touch listener. What
 * each gesture moves depends on the mode set by enterImageMode, enterPathMode or enterMapMode.
 * Each gesture is turned into candidate matrices that are checked against size limits before any
 * is applied. A rejected step shows a toast once until a step succeeds or the mode changes.
 * getPoints and the matrix getters let the host read the fitted result back.
 */
package com.huawei.netlive.arinsight.arroadtest.facade;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.huawei.netlive.arinsight.arroadtest.R;
import com.huawei.netlive.arinsight.arroadtest.domain.view.TouchImageView;
import com.huawei.netlive.arinsight.arroadtest.domain.view.TouchPointPathView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ArEngineManager;
import unnamed.MarkerRecord2;
import unnamed.PointEntity;
import unnamed.ScreenUtils;
import unnamed.ToastUtil;
import unnamed.TouchMatrixCalculator;

/**
 * 图像适配界面的容器fragment
 */
public class FittingMapFragment extends Fragment {
    // 路径视图集合
    private final List<TouchPointPathView> pathViews = new ArrayList<>();

    /**
     * Lets gestures rotate in the image and map modes only; a selected path in mode 2 is always
     * passed rotation as allowed.
     */
    private final boolean rotateEnabled;
    /**
     * 是否处于矫正状态
     */
    private final boolean calibrated;
    /**
     * All incoming points; initViews groups them by paragraph into path views, and the list itself
     * is not changed here.
     */
    private final List<PointEntity> points;
    private FrameLayout touchContainer;
    // 图像提示Toast是否显示
    private boolean toastShown = false;
    /**
     * Added to touchContainer before any path view, so the paths are drawn above the bitmap.
     */
    private TouchImageView imageView;

    // 当前选中路径索引
    private int selectedIndex;
    /**
     * Passed to addPoints only when a path is not drawn from calibration data.
     */
    private final float pointSize;
    // 当前操作模式 1底图与全部路径，2选中路径，3仅底图
    private int mode;

    /**
     * Set in onAttach only when the host implements the interface, and null otherwise.
     */
    private FittingMapFragment.OnFragmentInitListener listener;

    /**
     * Calibration markers, matched to a path when a marker's batch id equals the path's paragraph;
     * set through setCalibration.
     */
    private List<MarkerRecord2> mapPoints;

    private Bitmap bitmap;

    private float referenceScale;

    /**
     * Read in onCreateView before initViews runs, since computeScale multiplies by it.
     */
    private float density;


    /**
     * Only stores its arguments; the views are built later in onCreateView, so calibration data
     * must be set before the view is created for it to shape the initial paths.
     */
    public FittingMapFragment(Bitmap bitmap, List<PointEntity> points, boolean rotateEnabled, float pointSize, boolean calibrated) {
        this.bitmap = bitmap;
        this.points = points;
        this.rotateEnabled = rotateEnabled;
        this.pointSize = pointSize;
        this.calibrated = calibrated;
    }

    /**
     * 添加集合路径显示
     *
     * @param tempPoints 同一条路径
     * @param scale 地图尺寸和实际尺寸缩放比例
     */
    private void addPathView(List<PointEntity> tempPoints, float scale) {
        if (tempPoints.isEmpty()) {
            return;
        }
        TouchPointPathView touchPointPathView = new TouchPointPathView(getContext());
        touchContainer.addView(touchPointPathView);
        // The first point's paragraph stands for the whole group, since collectPointsById returns
        // points of a single paragraph.
        MarkerRecord2 markerRecord = findMapPoint(tempPoints.get(0).getParagraph());
        // Calibrated drawing needs both the calibrated flag and a marker for this paragraph;
        // otherwise the path falls back to pointSize, the sensor setting and the shared computed
        // scale.
        if (calibrated && markerRecord != null) {
            touchPointPathView.updateTouchData(tempPoints, referenceScale, markerRecord);
        } else {
            touchPointPathView.addPoints(tempPoints, pointSize, ArEngineManager.getInstance()
                .getArConfig()
                .isSensorEnabled(), scale);
        }
        // Views are appended in creation order, and that order is the index used by enterPathMode,
        // getPathMatrices and the matrix lists in transformImage.
        pathViews.add(touchPointPathView);
    }

    /**
     * Linear search returning the first marker whose batch id equals the paragraph, or null when
     * none matches or no markers were set.
     */
    private MarkerRecord2 findMapPoint(int paragraph) {
        if (mapPoints == null) {
            return null;
        }
        for (MarkerRecord2 mapPoint : mapPoints) {
            if (mapPoint.getBatchId() == paragraph) {
                return mapPoint;
            }
        }
        return null;
    }

    /**
     * Keeps the input order of the matching points; an id with no points gives an empty list.
     */
    private List<PointEntity> collectPointsById(int id) {
        List<PointEntity> tempPoints = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            if (points.get(i).getParagraph() == id) {
                tempPoints.add(points.get(i));
            }
        }
        return tempPoints;
    }

    // 根据前两个非漫游点的距离计算缩放比例，不足两点时返回默认值
    private float computeScale(List<PointEntity> pointEntities) {
        PointEntity pointEntity1 = null;
        PointEntity pointEntity2 = null;
        for (PointEntity pointEntity : pointEntities) {
            if (pointEntity.isRoaming()) {
                continue;
            }
            if (pointEntity1 == null) {
                pointEntity1 = pointEntity;
            } else {
                pointEntity2 = pointEntity;
                break;
            }
        }
        if (pointEntity1 == null || pointEntity2 == null) {
            return 8;
        }
        double dx = pointEntity2.getPointX() - pointEntity1.getPointX();
        double dy = pointEntity2.getPointY() - pointEntity1.getPointY();
        double d = Math.sqrt(dy * dy + dx * dx);
        // Coincident points would divide by zero, so they also get the default 8.
        if (d == 0) {
            return 8;
        }
        // Example: density 3 and points (0,0) and (3,4) give d = 5 and a scale of 3 * 12 / 5 =
        // 7.2.
        return (float) (density * 12 / d);
    }

    /**
     * 控件初始化
     *
     * @param rootView 父布局
     */
    private void initViews(View rootView) {
        touchContainer = rootView.findViewById(R.id.touchView);
        // Clearing first drops path views from an earlier creation of this fragment's view, so
        // indices start again at 0.
        pathViews.clear();
        imageView = new TouchImageView(getContext());
        touchContainer.addView(imageView);
        imageView.setBitmap(bitmap);
        // With no points only the bitmap view exists and pathViews stays empty.
        if (points.isEmpty()) {
            return;
        }
        // 获取地图缩放比例
        float scale = computeScale(points);
        // 同一段落的点为一个集合，获取不同段落的点，添加到对应的集合中
        for (int id = 0; id <= points.get(points.size() - 1).getParagraph(); id++) {
            // Ids run from 0 up to the last point's paragraph, so points whose paragraph lies
            // outside that range get no view, and pathViews indices count only the non-empty
            // paragraphs in ascending order; one scale from all points serves every path.
            List<PointEntity> tempPoints = collectPointsById(id);
            if (tempPoints.isEmpty()) {
                continue;
            }
            addPathView(tempPoints, scale);
        }
    }

    /**
     * touch事件起点
     *
     * @param v 视图
     * @param event 点击事件对象
     */
    private boolean handleTouch(View v, MotionEvent event) {
        return dispatchTouch(event);
    }

    /**
     * Builds the matrix list in a fixed order, image first and then each path in pathViews order,
     * and reads the result in the same order: result index i above 0 belongs to pathViews i - 1.
     */
    private void transformImage(MotionEvent event) {
        // 收集并计算所有变换矩阵
        List<Matrix> arrayList = new ArrayList<>(pathViews.size() + 1);
        arrayList.add(imageView.imageMatrix);
        for (TouchPointPathView p : pathViews) {
            arrayList.add(p.pointMatrix);
        }
        List<Matrix> result = TouchMatrixCalculator.transformMatrices(event, arrayList, rotateEnabled);
        // An empty result means no transform for this event.
        if (result.isEmpty()) {
            return;
        }
        // 矩阵变换有效性验证
        if (imageView.isBitmapTooSmall(result.get(0))) {
            showMessage(R.string.arroadtest_smallest_state);
            return;
        }
        // Every candidate is checked before any is applied, so a rejected step leaves the image
        // and all paths unmoved and still aligned with each other.
        for (int i = 1; i < result.size(); i++) {
            if (pathViews.get(i - 1).isTooSmall(result.get(i))) {
                showMessage(R.string.arroadtest_smallest_state);
                return;
            } else if (pathViews.get(i - 1).isTooLarge(result.get(i))) {
                showMessage(R.string.arroadtest_max_state);
                return;
            }
        }
        // A valid step re-arms the toast so the next rejection is shown again.
        toastShown = false;

        // 正式应用变换矩阵到各元素
        for (int i = 0; i < result.size(); i++) {
            if (i == 0) {
                imageView.imageMatrix.set(result.get(i));
                imageView.invalidate();
                continue;
            }
            pathViews.get(i - 1).pointMatrix.set(result.get(i));
            pathViews.get(i - 1).invalidate();
        }
    }

    /**
     * Moves the bitmap alone while the paths stay put, which changes where the paths sit over the
     * image; only the bitmap's lower size limit is checked.
     */
    private void transformBackground(MotionEvent event) {
        List<Matrix> arrayList = new ArrayList<>(Arrays.asList(imageView.imageMatrix));
        List<Matrix> result = TouchMatrixCalculator.transformMatrices(event, arrayList, rotateEnabled);
        if (result.isEmpty()) {
            return;
        }
        // 验证矩阵有效性
        if (imageView.isBitmapTooSmall(result.get(0))) {
            showMessage(R.string.arroadtest_smallest_state);
        } else {
            toastShown = false;
            imageView.imageMatrix.set(result.get(0));
            imageView.invalidate();
        }
    }

    /**
     * Moves only the path at selectedIndex, which must be a valid pathViews index set by
     * enterPathMode; its size is checked against both limits.
     */
    private void transformSelectedPath(MotionEvent event) {
        TouchPointPathView path = pathViews.get(selectedIndex);
        List<Matrix> initial = new ArrayList<>(Arrays.asList(path.pointMatrix));
        List<Matrix> result = TouchMatrixCalculator.transformMatrices(event, initial, true);

        if (result.isEmpty()) {
            return;
        }

        // 矩阵有效性校验
        if (path.isTooSmall(result.get(0))) {
            showMessage(R.string.arroadtest_smallest_state);
        } else if (path.isTooLarge(result.get(0))) {
            showMessage(R.string.arroadtest_max_state);
        } else {
            toastShown = false;

            // 执行矩阵应用
            path.pointMatrix.set(result.get(0));
            path.invalidate();
        }
    }

    private boolean dispatchTouch(MotionEvent event) {
        // mode starts at 0, so touches change nothing until an enter method is called; returning
        // false leaves the event to the root view itself.
        switch (mode) {
            case 1:
                transformImage(event);
                break;
            case 2:
                transformSelectedPath(event);
                break;
            case 3:
                transformBackground(event);
                break;
            default:
                break;
        }

        // 不消费事件
        return false;
    }

    /**
     * 浮空提示
     *
     * @param resId 显示的内容
     */
    private void showMessage(int resId) {
        // The flag keeps repeated rejections during one gesture from stacking toasts; a successful
        // transform or a mode switch clears it.
        if (!toastShown) {
            toastShown = true;
            ToastUtil.show(getContext().getString(resId));
        }
    }

    public void enterImageMode() {
        mode = 1;
        toastShown = false;
    }

    public void enterMapMode() {
        mode = 3;
        toastShown = false;
    }

    /**
     * The index counts path views in pathViews order, not paragraph ids, and is not checked here;
     * it is first read on the next touch.
     */
    public void enterPathMode(int index) {
        selectedIndex = index;
        mode = 2;
        toastShown = false;
    }

    /**
     * imageView exists only after onCreateView, so this must come after the view is created; path
     * matrices are left unchanged.
     */
    public void setBitmap(Bitmap reversedBitmap) {
        this.bitmap = reversedBitmap;
        imageView.setBitmap(reversedBitmap);
    }

    /**
     * Maps the drawn points back to bitmap coordinates by inverting the image matrix.
     * Example: scale 2, transX 100, x 300 gives (300 - 100) / 2 = 100.
     */
    public List<PointEntity> getPoints() {
        // Points come out path by path in pathViews order, each keeping its color, tick, roaming,
        // paragraph and selected values.
        List<PointEntity> list = new ArrayList<>(pathViews.size());
        for (int pathIndex = 0; pathIndex < pathViews.size(); pathIndex++) {
            List<PointEntity> pointList = pathViews.get(pathIndex).getCanvasPointList();
            Matrix inverse = new Matrix();
            imageView.imageMatrix.invert(inverse);
            for (int pointIndex = 0; pointIndex < pointList.size(); pointIndex++) {
                PointEntity point = pointList.get(pointIndex);
                // The full inverse undoes translation, scale and rotation.
                float[] mapped = {point.getPointX(), point.getPointY()};
                inverse.mapPoints(mapped);
                PointEntity newPoint = new PointEntity(mapped[0],
                    mapped[1], point.getColor(), point.getTick(),
                    point.isRoaming(), point.getParagraph(), point.isSelected());
                list.add(newPoint);
            }
        }
        return list;
    }

    /**
     * Returns the live matrix object, not a copy, so edits by the caller change what imageView
     * draws after its next redraw.
     */
    public Matrix getImageMatrix() {
        return imageView.imageMatrix;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement the interface simply gets no init callback.
        if (context instanceof FittingMapFragment.OnFragmentInitListener) {
            this.listener = ((OnFragmentInitListener) context);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fitting_map, container, false);

        // A clickable root keeps receiving the rest of a gesture's events even though the touch
        // listener returns false.
        rootView.setClickable(true);
        density = ScreenUtils.getDensity(rootView.getContext());
        initViews(rootView);

        rootView.setOnTouchListener((v, event) -> handleTouch(v, event));

        // Called once the views exist, so the host can now choose a mode or call setBitmap and
        // setPointScale.
        if (listener != null) {
            listener.onFragmentInitCompleted();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        for (TouchPointPathView pathView : pathViews) {
            if (pathView != null) {
                pathView.recycleBitmap();
            }
        }
        if (imageView != null) {
            imageView.recycleBitmap();
        }
        super.onDestroy();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<TouchPointPathView> getPathViews() {
        return pathViews;
    }

    /**
     * The list holds the path views' own matrix objects, so editing one changes that path's
     * pointMatrix.
     */
    public List<Matrix> getPathMatrices() {
        List<Matrix> matrices = new ArrayList<>(pathViews.size());
        for (int i = 0; i < pathViews.size(); i++) {
            matrices.add(pathViews.get(i).pointMatrix);
        }
        return matrices;
    }

    /**
     * initViews reads these values once, so this must precede view creation to affect the paths it
     * builds.
     */
    public void setCalibration(float referenceScale, List<MarkerRecord2> mapPoints) {
        this.referenceScale = referenceScale;
        this.mapPoints = mapPoints;
    }

    /**
     * Forwarded to every current path view; with no path views nothing happens.
     */
    public void setPointScale(float referenceValue) {
        for (TouchPointPathView touchPointPathView : pathViews) {
            touchPointPathView.setPointScale(referenceValue);
        }
    }

    public interface OnFragmentInitListener {
        void onFragmentInitCompleted();
    }
}
