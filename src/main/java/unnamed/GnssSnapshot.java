/*
 * Holds one captured set of raw GNSS observations, motion-sensor readings and a location, exactly
 * as passed in.
 */
package unnamed;

import android.location.Location;

import com.huawei.riemann.gnsslocation.core.bean.obs.GnssRawObservation;
import com.huawei.riemann.gnsslocation.core.bean.sensor.MotionSensors;

/**
 * GNSS原始观测快照数据
 */
public class GnssSnapshot {
    private GnssRawObservation[] gnssObservations;                                  //gnss观测量快照
    private MotionSensors motionSensors;                                            //传感器快照
    private Location location;                                                      //位置快照

    /**
     * Stores the given references as they are, null included, and does not copy the observation
     * array.
     */
    public GnssSnapshot(GnssRawObservation[] gnssRawObservation, MotionSensors motionSensors, Location location) {
        this.gnssObservations = gnssRawObservation;
        this.motionSensors = motionSensors;
        this.location = location;
    }

    public MotionSensors getMotionSensors() {
        return motionSensors;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Returns the stored array itself, so changes made through it show up in this snapshot.
     */
    public GnssRawObservation[] getGnssObservations() {
        return gnssObservations;
    }
}
