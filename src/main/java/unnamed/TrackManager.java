package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * The walked track on the floor map of the track preview: the points in metres are placed on the
 * map from the position records (or from the map's centre) at the map's pixels per metre.
 */
public class TrackManager {
    private final List<PointEntity> points = new ArrayList<>();

    private final List<MarkerRecord2> markers = new ArrayList<>();

    private final List<TrackArea> areas = new ArrayList<>();

    private boolean imageMode;

    private Bitmap map;

    private float scale = 1.0f;

    private int color = Color.GREEN;

    private boolean paused;

    public void init(boolean imageMode, Bitmap map, float scale, float density) {
        this.imageMode = imageMode;
        this.map = map;
        this.scale = scale > 0 ? scale : density;
        reset();
    }

    public void reset() {
        points.clear();
        markers.clear();
        areas.clear();
    }

    /**
     * Adds the newest points; the position records replace those held.
     */
    public void setPoints(List<PointEntity> newPoints, List<MarkerRecord2> records) {
        points.addAll(newPoints);
        markers.clear();
        if (records != null) {
            markers.addAll(records);
        }
    }

    public void setIndex(int color) {
        this.color = color;
    }

    public void setRecording(boolean paused) {
        this.paused = paused;
    }

    /**
     * The points placed on the map, in its pixels.
     */
    public List<PointEntity> getPoints() {
        if (!markers.isEmpty()) {
            return RouteRenderer.transformRoutePoints(points, markers, scale);
        }
        List<PointEntity> placed = new ArrayList<>(points.size());
        if (points.isEmpty()) {
            return placed;
        }
        float offsetX = width() / 2.0f - points.get(0).getPointX() * scale;
        float offsetY = height() / 2.0f - points.get(0).getPointY() * scale;
        for (PointEntity p : points) {
            placed.add(new PointEntity(p.getPointX() * scale + offsetX, p.getPointY() * scale + offsetY, p.getColor(),
                p.getTick(), p.isRoaming(), p.getParagraph(), p.isSelected()));
        }
        return placed;
    }

    /**
     * The map with the track drawn on it; the newest point is outlined in the current sample's
     * colour, or grey while paused.
     */
    public Bitmap createBitmap(Context context) {
        Bitmap bitmap = imageMode && map != null ? map.copy(Bitmap.Config.ARGB_8888, true)
            : Bitmap.createBitmap(width(), height(), Bitmap.Config.ARGB_8888);
        if (!imageMode || map == null) {
            bitmap.eraseColor(Color.WHITE);
        }
        List<PointEntity> placed = getPoints();
        areas.clear();
        if (!placed.isEmpty()) {
            RouteRenderer.drawRouteOutline(context, new Canvas(bitmap), placed, paused ? Color.GRAY : color);
            for (PointEntity point : placed) {
                LabelBounds bounds = RouteRenderer.getLabelBounds(point);
                areas.add(new TrackArea(bounds.getLeft(), bounds.getTop(), bounds.getRight(), bounds.getBottom(),
                    directionOf(point.getParagraph())));
            }
        }
        return bitmap;
    }

    /**
     * The areas of the points drawn by the last createBitmap.
     */
    public List<TrackArea> getScale() {
        return new ArrayList<>(areas);
    }

    private float directionOf(int batchId) {
        for (MarkerRecord2 marker : markers) {
            if (marker.getBatchId() == batchId) {
                return marker.getAngle();
            }
        }
        return 0;
    }

    private int width() {
        return map != null ? map.getWidth() : 1000;
    }

    private int height() {
        return map != null ? map.getHeight() : 1000;
    }
}
