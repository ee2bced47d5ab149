/*
 * Shows a preview of the recorded path in a container that can be expanded. updateTrack turns
 * TrackPoints into PointEntities, using TrackConverter when the manager's sensor flag is on and
 * copying field by field otherwise, then hands them and the markers to a TrackManager.
 * refreshPreview draws that manager's bitmap into a PreviewTrackView centred on a chosen point.
 * showTrack initialises the manager with image mode, bitmap, scale and density. While recording in
 * image mode, tapping the container expands it to full height, and the toggle button collapses it
 * to 160 dp.
 */
package com.huawei.netlive.arinsight.arroadtest.facade;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import com.huawei.netlive.arinsight.arroadtest.R;
import com.huawei.netlive.arinsight.arroadtest.domain.view.PreviewTrackView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArEngineManager;
import unnamed.MarkerRecord2;
import unnamed.PointEntity;
import unnamed.RoadTestManager;
import unnamed.ScreenUtils;
import unnamed.TrackConverter;
import unnamed.TrackManager;
import unnamed.TrackPoint;

public class TrackFragment extends Fragment {
    private FrameLayout trackContainer;

    private PreviewTrackView trackPreview;

    private ImageButton trackToggleButton;

    private TrackManager trackManager;

    private RoadTestManager slamManager;

    private View rootView;

    /**
     * A null list is ignored only on the non-sensor path. On the sensor path, an empty converted
     * list leaves the manager's points unchanged, while the non-sensor path passes an empty list
     * through.
     */
    public void updateTrack(List<TrackPoint> points, List<MarkerRecord2> markers) {
        if (slamManager.isSensorEnabled()) {
            handleTrackPoints(points, markers);
        } else {
            if (points == null) {
                return;
            }
            // The list is presized to the input count and keeps the order of the points.
            List<PointEntity> pointEntities = new ArrayList<>(points.size());
            for (TrackPoint point : points) {
                pointEntities.add(new PointEntity(point.getPointX(), point.getPointY(), point.getColor(),
                        point.getTick(), point.isRoaming(), point.getParagraph(), point.isSelected()));
            }
            trackManager.setPoints(pointEntities, markers);
            refreshPreview();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_track, container, false);
        initViews();
        bindClickListeners();
        return rootView;
    }

    @Override
    public void onPictureInPictureModeChanged(boolean inPictureInPictureMode) {
        super.onPictureInPictureModeChanged(inPictureInPictureMode);
        // Entering picture-in-picture hides the container and button. Leaving it shows them again
        // and forces the collapsed size.
        if (inPictureInPictureMode) {
            setControlsVisibility(View.INVISIBLE);
        } else {
            setControlsVisibility(View.VISIBLE);
            setFullscreen(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When neither recording nor in video mode, the preview is hidden and the manager's state
        // is reset.
        if (!slamManager.isRecording() && !slamManager.isVideoMode()) {
            setControlsVisibility(View.INVISIBLE);
            trackManager.reset();
        }
    }

    private void initViews() {
        slamManager = ArEngineManager.getInstance().getArConfig();
        trackContainer = rootView.findViewById(R.id.trackView);
        trackToggleButton = rootView.findViewById(R.id.trackViewButton);
        // Registers this fragment with the manager so the manager can call updateTrack, showTrack
        // and the other public methods.
        slamManager.setTrackFragment(this);

        trackManager = new TrackManager();
        trackPreview = new PreviewTrackView(getContext());
        trackContainer.addView(trackPreview);
    }

    private void handleTrackPoints(List<TrackPoint> points, List<MarkerRecord2> markers) {
        List<PointEntity> pointEntities = TrackConverter.convert(points);
        if (pointEntities.isEmpty()) {
            return;
        }
        trackManager.setPoints(pointEntities, markers);
        refreshPreview();

    }

    /**
     * The centre is chosen in this order: the last point if there are any, otherwise the first
     * track record's centre, otherwise the bitmap centre (a 400x300 bitmap gives 200, 150). If no
     * bitmap is produced, nothing is drawn.
     */
    private void refreshPreview() {
        Bitmap bitmap = trackManager.createBitmap(getContext());
        if (bitmap == null) {
            return;
        }
        List<PointEntity> pointEntities = trackManager.getPoints();
        if (pointEntities.size() > 0) {
            PointEntity pointEntity = pointEntities.get(pointEntities.size() - 1);
            trackPreview.updateTrack(bitmap, pointEntity.getPointX(), pointEntity.getPointY(),
                    trackManager.getScale());
        } else if (!slamManager.trackRecords.isEmpty()) {
            trackPreview.updateTrack(bitmap,
                    slamManager.trackRecords.get(0).getCenterX(), slamManager.trackRecords.get(0).getCenterY(),
                    trackManager.getScale());
        } else {
            trackPreview.updateTrack(bitmap, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f,
                    trackManager.getScale());
        }
    }

    private void bindClickListeners() {
        trackContainer.setOnClickListener(this::onContainerClick);
        trackToggleButton.setOnClickListener(this::onToggleClick);
    }

    /**
     * While recording, only image mode expands the view. Outside recording, a tap asks the manager
     * to restart if needed.
     */
    private void onContainerClick(View v) {
        if (slamManager.isRecording()) {
            if (!ArEngineManager.getInstance().isImageMode()) {
                return;
            }
            setFullscreen(true);
        } else {
            slamManager.restartIfNeeded();
        }
    }

    private void onToggleClick(View v) {
        setFullscreen(false);
    }

    public void setTrackRecording(boolean isRecording) {
        // Starting a recording is skipped while the pose is valid. Stopping is always passed on.
        if (isRecording && ArEngineManager.getInstance().getArConfig().getPoseValid()) {
            return;
        }
        trackManager.setRecording(isRecording);
        refreshPreview();
    }

    private void setFullscreen(boolean isFullscreen) {
        ViewGroup.LayoutParams layoutParams = trackContainer.getLayoutParams();
        if (isFullscreen) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            trackContainer.setLayoutParams(layoutParams);
            trackToggleButton.setVisibility(View.VISIBLE);
            trackPreview.setAutoCenter(false);
        } else {
            // 160 dp is converted to pixels, so a density of 3 gives 480 px.
            layoutParams.height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 160f, getResources().getDisplayMetrics());
            trackContainer.setLayoutParams(layoutParams);
            trackToggleButton.setVisibility(View.INVISIBLE);
            trackPreview.setAutoCenter(true);
        }

        // Posted instead of called directly, so the redraw runs after this call returns, once the
        // new size can be laid out. Auto-centring also applies only to the collapsed view.
        trackContainer.post(this::refreshPreview);
    }

    public void showTrack() {
        trackManager.init(ArEngineManager.getInstance().isImageMode(),
                ArEngineManager.getInstance().getBitmap(), ArEngineManager.getInstance().getScale(),
                ScreenUtils.getDensity(getContext()));
        trackContainer.setVisibility(View.VISIBLE);
        setFullscreen(false);
    }

    public void setControlsVisibility(int visibility) {
        trackContainer.setVisibility(visibility);
        trackToggleButton.setVisibility(visibility);
    }

    public void setTrackIndex(int offset) {
        // The offset is passed to the manager as is, and the preview is redrawn at once.
        trackManager.setIndex(offset);
        refreshPreview();
    }
}
