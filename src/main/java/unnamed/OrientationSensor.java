/*
 * Wraps the rotation-vector sensor: start registers this object with the system sensor service at
 * UI rate, stop unregisters it, and each event becomes a rotation matrix and then an orientation
 * array for the current listener. Events keep coming until stop is called.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports the phone's azimuth, pitch and roll (radians) from the rotation-vector sensor.
 */
public class OrientationSensor implements SensorEventListener {
    private final SensorManager sensorManager;

    private OrientationListener listener;

    public OrientationSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOrientationListener(OrientationListener listener) {
        this.listener = listener;
    }

    public void start() {
        // With no sensor service or no rotation-vector sensor, start does nothing and no
        // orientation is ever reported.
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Fresh arrays for each event, so a listener may keep the one it gets; getOrientation
        // fills index 0 with azimuth, 1 with pitch and 2 with roll.
        float[] rotation = new float[9];
        float[] orientation = new float[3];
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        SensorManager.getOrientation(rotation, orientation);
        if (listener != null) {
            listener.onOrientation(orientation);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Told each new orientation.
     */
    public interface OrientationListener {
        void onOrientation(float[] orientation);
    }
}
