package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.Locale;

import com.fenritra.base.application.BaseApplication;

/**
 * The latest reading of the gyroscope, listened to from the first use on.
 */
public final class SensorHelper implements SensorEventListener {
    private static SensorHelper instance;
    private final Reading gyro = new Reading();

    private SensorHelper() {
        SensorManager manager = (SensorManager) BaseApplication.getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        if (sensor != null) {
            manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public static synchronized SensorHelper getInstance() {
        if (instance == null) {
            instance = new SensorHelper();
        }
        return instance;
    }

    public Reading getGyro() {
        return gyro;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        gyro.values = event.values.clone();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * One sensor's last x, y, z; 0 until the sensor reports.
     */
    public static final class Reading {
        private volatile float[] values = new float[3];

        public String getValue() {
            return String.format(Locale.CHINA, "(%f, %f, %f)", values[0], values[1], values[2]);
        }
    }
}
