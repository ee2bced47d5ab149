package unnamed;

import android.graphics.Matrix;

import java.util.List;

/**
 * What the AR road test tells the screen that hosts it, and the floor map it asks for.
 */
public interface RoadTestCallback {
    void onTrackPointsUpdated(List<TrackPoint> trackPoints);

    void onTrackingStarted();

    void onCurrentPointUpdated(PointEntity currentPoint);

    void onTrackPointAdded(TrackPoint currentPoint);

    void onTrackingLost(String errorMessage);

    void onExit();

    void onArReady();

    void onTrailFittingResult(Matrix modelMatrix, List<Matrix> matrices, List<PointEntity> points);

    byte[] getMapPicture();

    void onShowContinueTip();

    void onTrackingRecovered();

    void onContinueTest();
}
