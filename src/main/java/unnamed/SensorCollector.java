/*
 * Holds a Context and a sensor counter that starts at zero. It nests SensorData, a three-axis
 * float triple that starts at zero and prints itself either with labels or as a tuple.
 */
package unnamed;

import android.content.Context;

import java.util.Locale;

public class SensorCollector {

    //上下文
    private Context context;

    private int sensorCount;

    public SensorCollector(Context context) {
        this.context = context;
        this.sensorCount = 0;
    }

    public static class SensorData {
        private float sensorX;
        private float sensorY;
        private float sensorZ;

        public SensorData() {
            this.sensorX = 0.0F;
            this.sensorY = 0.0F;
            this.sensorZ = 0.0F;
        }

        @Override
        public String toString() {
            return "SensorData{" +
                    "sensorX=" + sensorX +
                    ", sensorY=" + sensorY +
                    ", sensorZ=" + sensorZ +
                    '}';
        }

        public String format() {
            // Locale.CHINA fixes the decimal point regardless of the device locale. %f prints six
            // decimals, so a fresh instance gives (0.000000, 0.000000, 0.000000).
            return String.format(Locale.CHINA, "(%f, %f, %f)", this.sensorX, this.sensorY, this.sensorZ);
        }
    }
}
