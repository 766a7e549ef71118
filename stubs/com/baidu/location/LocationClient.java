package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), which no registry
 * serves. start and requestLocation answer the registered listeners on the main thread with the
 * system's last known network or GPS position, or with a result of type 62 (none found).
 */
public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
    }

    /**
     * 0 when a request was made, 1 when the client is not started.
     */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        final BDLocation location = locate();
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
        return 0;
    }

    private BDLocation locate() {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        Location last = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (last == null) {
                last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            last = null;
        }
        if (last == null) {
            return new BDLocation(BDLocation.TypeCriteriaException, 0, 0, 0, 0f, now, option.coorType);
        }
        return new BDLocation(BDLocation.TypeNetWorkLocation, last.getLatitude(), last.getLongitude(),
                last.getAltitude(), last.getAccuracy(), now, option.coorType);
    }
}
