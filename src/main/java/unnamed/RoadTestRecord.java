package unnamed;

import com.huawei.hms.scene.math.Vector3;

/**
 * One measured point of the road test: the Wi-Fi sample, where and which way the camera was, and
 * the label image drawn for it.
 */
public class RoadTestRecord {
    private MetricEntity metric;

    private float heading;

    private Vector3 position;

    private Pose pose;

    private String imagePath;

    public MetricEntity getMetric() {
        return metric;
    }

    public void setWifiSample(MetricEntity metric) {
        this.metric = metric;
    }

    public void setHeading(float heading) {
        this.heading = heading;
    }

    public float getHeading() {
        return heading;
    }

    public Vector3 getPosition() {
        return position;
    }

    public void setPosition(Vector3 position) {
        this.position = position;
    }

    public Pose getPose() {
        return pose;
    }

    public void setPose(Pose pose) {
        this.pose = pose;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Records at one position share a key.
     */
    public String getKey() {
        return position == null ? "" : position.x + "_" + position.y + "_" + position.z;
    }

    public RoadTestRecord createCopy() {
        RoadTestRecord copy = new RoadTestRecord();
        copy.metric = metric;
        copy.heading = heading;
        copy.position = position;
        copy.pose = pose;
        copy.imagePath = imagePath;
        return copy;
    }
}
