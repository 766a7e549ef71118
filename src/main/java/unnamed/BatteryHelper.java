package unnamed;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.fenritra.base.application.BaseApplication;

/**
 * The battery's charge and charging state, from the system's last battery broadcast.
 */
public final class BatteryHelper {
    private static final BatteryHelper INSTANCE = new BatteryHelper();

    private BatteryHelper() {
    }

    public static BatteryHelper getInstance() {
        return INSTANCE;
    }

    private Intent batteryIntent() {
        return BaseApplication.getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * The charge in percent, "" when unknown.
     */
    public String getLevel() {
        Intent intent = batteryIntent();
        int level = intent == null ? -1 : intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent == null ? -1 : intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return level < 0 || scale <= 0 ? "" : String.valueOf(level * 100 / scale);
    }

    /**
     * BatteryManager's BATTERY_STATUS_* value (2 charging, 3 discharging, 5 full, 1 unknown).
     */
    public int getStatus() {
        Intent intent = batteryIntent();
        return intent == null ? BatteryManager.BATTERY_STATUS_UNKNOWN
                : intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
    }
}
