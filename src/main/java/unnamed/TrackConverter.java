package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns track points measured with the compass into map points: each is turned by its azimuth so
 * that north is up.
 */
public class TrackConverter {
    public static List<PointEntity> convert(List<TrackPoint> trackPoints) {
        List<PointEntity> points = new ArrayList<>();
        if (trackPoints == null) {
            return points;
        }
        for (TrackPoint tp : trackPoints) {
            double azimuth = tp.getOrientation()[0];
            float x = (float) (tp.getPointX() * Math.cos(azimuth) - tp.getPointY() * Math.sin(azimuth));
            float y = (float) (tp.getPointX() * Math.sin(azimuth) + tp.getPointY() * Math.cos(azimuth));
            points.add(new PointEntity(x, y, tp.getColor(), tp.getTick(), tp.isRoaming(), tp.getParagraph(),
                tp.isSelected()));
        }
        return points;
    }
}
