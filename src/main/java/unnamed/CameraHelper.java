/*
 * Registers this object for the accelerometer and gyroscope at the fastest rate and passes every
 * reading straight to XRSession's native side. Call setEnabled(true) before start; stop or release
 * unregisters. release also disables, so a later start does nothing until it is enabled again.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.huawei.netlive.lightengine.entity.XRSession;

/**
 * Feeds the accelerometer and gyroscope to the XR engine's tracking while enabled and started.
 */
public class CameraHelper implements SensorEventListener {
    private final SensorManager sensorManager;

    /**
     * Checked only by start; readings already registered keep flowing until stop.
     */
    private boolean enabled;

    public CameraHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void start() {
        if (!enabled || sensorManager == null) {
            return;
        }
        // Sensors the device lacks are skipped, so start can register one, both or neither.
        for (int type : new int[] {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE}) {
            Sensor sensor = sensorManager.getDefaultSensor(type);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
            }
        }
    }

    public void stop() {
        if (sensorManager != null) {
            // Unregisters this listener from all sensors it was registered for.
            sensorManager.unregisterListener(this);
        }
    }

    public void release() {
        stop();
        enabled = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Passes the sensor type, the event time in nanoseconds and the first three axis values;
        // other values are dropped.
        XRSession.nativePushSensorData(event.sensor.getType(), event.timestamp, event.values[0], event.values[1],
            event.values[2]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
