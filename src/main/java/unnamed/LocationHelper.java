/*
 * Wraps a Baidu LocationClient in a lazily created singleton and keeps the last LocationInfo both
 * in memory and in a key-value cache. getInstance builds the client with battery-saving mode,
 * bd09ll coordinates and full address output. startLocating and stopLocating act only after
 * setLocationListener has registered a listener; without one they return silently. fromBDLocation
 * copies a BDLocation into a LocationInfo, which callers can pass to saveLocation. saveLocation
 * stores it and writes the cache through AsyncRunner.
 */
package unnamed;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.fenritra.base.application.BaseApplication;

public class LocationHelper {

    /**
     * Assigned only inside the synchronized getInstance.
     */
    private static volatile LocationHelper instance;

    private LocationInfo locationInfo;

    private KeyValueStore cache;

    private LocationClient locationClient;

    private BDLocationListener locationListener;

    private LocationHelper() {
        // The cache is opened under a fixed name on the application context.
        cache = KeyValueStore.open(BaseApplication.getContext(), "acache_lbs_location_info");
    }

    public void saveLocation(LocationInfo info) {
        // A null info clears the in-memory value but leaves the cached copy untouched, because
        // cacheLocation skips null.
        this.locationInfo = info;
        //更新缓存
        cacheLocation(info);
    }

    private void cacheLocation(final LocationInfo info) {
        if (info != null && cache != null) {
            // The cache write goes through AsyncRunner.runSafely, so saveLocation may return
            // before the cache is updated.
            AsyncRunner.runSafely(new Runnable() {
                @Override
                public void run() {
                    Logger.debug("更新定位缓存...");
                    cache.put("key_acache_lbs_location_info", info);
                }
            });
        }
    }

    /**
     * 设置Locator监听器，必须
     */
    public void setLocationListener(final BDLocationListener listener) {
        // The previous listener is unregistered first, so only one stays attached. locationClient
        // is set by getInstance before any caller receives the instance.
        if (this.locationListener != null) {
            this.locationClient.unRegisterLocationListener(this.locationListener);
        }
        this.locationListener = listener;
        this.locationClient.registerLocationListener(listener);
    }

    public static synchronized LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
            // initClient runs in the same synchronized block right after construction, so no
            // caller of getInstance sees an instance without a client.
            instance.initClient();
        }
        return instance;
    }

    private void initClient() {
        // The application context is used so the client does not hold on to an activity.
        locationClient = new LocationClient(BaseApplication.getContext().getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);//设置定位模式
        option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
        option.setIsNeedAddress(true);
        option.setAddrType("all");//返回的定位结果包含地址信息
        locationClient.setLocOption(option);
    }

    public void startLocating() {
        // Without a registered listener, start is skipped and nothing reports it.
        if (this.locationClient != null && this.locationListener != null) {
            try {
                this.locationClient.start();
            } catch (Exception e) {
                // Exceptions thrown by start are logged and swallowed.
                Logger.logException(e);
            }
        }
    }

    public void stopLocating() {
        if (this.locationClient != null && this.locationListener != null) {
            this.locationClient.unRegisterLocationListener(this.locationListener);
            this.locationClient.stop();
            // Stopping also drops the listener, so setLocationListener must be called again before
            // startLocating has any effect.
            this.locationListener = null;
        }
    }

    /**
     * 启动一次新的定位
     * 需要设置setLocationListener
     */
    public synchronized int requestLocation() {
        // Passes the client's int result through unchanged. synchronized only orders this against
        // other requestLocation calls.
        return locationClient.requestLocation();
    }

    public static LocationInfo fromBDLocation(BDLocation location) {
        // Copies the fields one by one. getOperators is stored as operations, and speed is never
        // copied, so it stays 0.
        LocationInfo info = new LocationInfo();
        info.setAddr(location.getAddrStr());
        info.setCityCode(location.getCityCode());
        info.setCityName(location.getCity());
        info.setCoorType(location.getCoorType());
        info.setProvince(location.getProvince());
        info.setCountryCode(location.getCountryCode());
        info.setCountryName(location.getCountry());
        info.setDirection(location.getDirection());
        info.setFloor(location.getFloor());
        info.setRadius(location.getRadius());
        info.setLatitude(location.getLatitude());
        info.setTime(location.getTime());
        info.setSatelliteNumber(location.getSatelliteNumber());
        info.setOperations(location.getOperators());
        info.setLocType(location.getLocType());
        info.setLongitude(location.getLongitude());
        info.setStreet(location.getStreet());
        info.setStreetNumber(location.getStreetNumber());
        info.setDistrict(location.getDistrict());
        info.setAltitude(location.getAltitude());
        return info;
    }
}
