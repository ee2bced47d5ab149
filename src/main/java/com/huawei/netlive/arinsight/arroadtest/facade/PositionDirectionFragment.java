/*
 * Shows the bitmap from ArEngineManager under a touch view for choosing a position and direction,
 * and saves the chosen transform into the road-test config. Saving first checks whether the view
 * sits at a snap angle; if so, a choice layout asks whether to use the corrected angle, and either
 * answer stores the record and hides the whole fragment view. showPositions makes the view visible
 * again and feeds it the config's track points, converted and passed through RouteRenderer with
 * the stored records and proportions. Views and the config are fetched in onCreateView, so
 * showPositions needs the view to exist.
 */
package com.huawei.netlive.arinsight.arroadtest.facade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.huawei.netlive.arinsight.arroadtest.R;
import com.huawei.netlive.arinsight.arroadtest.domain.view.TouchPositionDirectionView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArEngineManager;
import unnamed.PointEntity;
import unnamed.RoadTestManager;
import unnamed.RouteRenderer;
import unnamed.TrackPoint;

public class PositionDirectionFragment extends Fragment {
    // 路测数据管理
    private RoadTestManager dataStore;

    private View rootView;

    private TouchPositionDirectionView positionView;

    // 矫正角度选择布局
    private LinearLayout correctionAngleLayout;

    /**
     * 初始化视图组件
     */
    private void initViews() {
        FrameLayout touchContainer = rootView.findViewById(R.id.touchView);

        // 创建位置方向视图
        positionView = new TouchPositionDirectionView(getContext());
        touchContainer.addView(positionView);

        // 设置背景
        positionView.setImageBitmap(ArEngineManager.getInstance().getBitmap());
        positionView.invalidate();

        // 初始化数据管理
        dataStore = ArEngineManager.getInstance().getArConfig();

        correctionAngleLayout = rootView.findViewById(R.id.correction_angle);
    }

    /**
     * 绑定事件监听器
     */
    private void bindListeners() {
        rootView.findViewById(R.id.savePositionDirection).setOnClickListener(this::onSaveClick);
        rootView.findViewById(R.id.correction_angle_button).setOnClickListener(this::onCorrectClick);
        rootView.findViewById(R.id.no_correction_angle_button).setOnClickListener(this::onNoCorrectClick);
    }

    /**
     * 点击保存方向按钮
     */
    private void onSaveClick(View v) {
        // Only a snap angle offers the correction choice; any other angle is saved uncorrected at
        // once.
        if (positionView.isAtSnapAngle()) {
            correctionAngleLayout.setVisibility(View.VISIBLE);
        } else {
            saveResult(false);
        }
    }

    /**
     * 点击使用矫正角度按钮
     */
    private void onCorrectClick(View v) {
        saveResult(true);
        // Saving hides the root view too, so closing the choice layout keeps it from showing when
        // showPositions makes the view visible again.
        correctionAngleLayout.setVisibility(View.GONE);
    }

    /**
     * 点击不使用矫正角度按钮
     */
    private void onNoCorrectClick(View v) {
        saveResult(false);
        correctionAngleLayout.setVisibility(View.GONE);
    }

    /**
     * 保存结果并关闭视图
     *
     * @param isCorrect 是否使用矫正角度
     */
    private void saveResult(boolean isCorrect) {
        // Each save appends one record; the view stays hidden until showPositions is called.
        dataStore.addRecord(positionView.buildTransform(isCorrect));
        // 隐藏当前根视图
        rootView.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_position_direction_map, container, false);

        initViews();
        bindListeners();

        return rootView;
    }

    @Override
    public void onDestroy() {
        if (positionView != null) {
            positionView.recycleBitmaps();
        }
        super.onDestroy();
    }

    public void showPositions() {
        rootView.setVisibility(View.VISIBLE);

        List<PointEntity> pointEntities = new ArrayList<>(dataStore.publicTrackPoints.size());
        // Each track point is copied field by field, so RouteRenderer receives the points in the
        // same order as the config holds them.
        for (TrackPoint tp : dataStore.publicTrackPoints) {
            PointEntity point = new PointEntity(tp.getPointX(), tp.getPointY(), tp.getColor(), tp.getTick(),
                tp.isRoaming(), tp.getParagraph(), tp.isSelected());
            pointEntities.add(point);
        }
        positionView.updateFromPoints(
            RouteRenderer.transformRoutePoints(pointEntities, dataStore.trackRecords, dataStore.proportions));
    }
}
