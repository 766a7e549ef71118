package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Proxy;
import android.os.Build;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.fenritra.base.application.BaseApplication;
import com.fenritra.base.ui.base.BaseResultActivity;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class JsInfoProvider {

    public static JSONObject getInfo(Context context, String dataType) {
        JSONObject jsonObject = null;
        if (dataType == null) {
            return jsonObject;
        }
        switch(dataType){
            case "location":
                jsonObject = getLocationInfo(context);
                break;
            case "phoneInfo":
                jsonObject = getPhoneInfo();
                break;
            case "userInfo":
                jsonObject = getUserInfo();
                break;
            case "appList":
                jsonObject = getAppList();
                break;
            case "extraData":
                jsonObject = getExtraData();
                break;
            default:
                break;
        }
        return jsonObject;
    }

    private static JSONObject getUserInfo() {
        JSONObject jsonObject = new JSONObject();
        if(UserInfoUtils.hasValidLogin()){
            try {
                jsonObject.put("message", "成功");
                jsonObject.put("code", 0);
                jsonObject.put("result", UserInfoUtils.buildUserInfoJson());
            } catch (JSONException e) {
                Logger.logException(e);
            }
        } else {
            try {
                jsonObject.put("message", "未登录");
                jsonObject.put("code", 1);
            } catch (JSONException e1) {
                Logger.logException(e1);
            }
        }
        return jsonObject;
    }

    private synchronized static JSONObject getAppList() {
        PackageManager pm = BaseApplication.getContext().getPackageManager();
        JSONObject jsonObject = new JSONObject();
        if (pm == null) {
            try {
                jsonObject.put("message","失败").put("code",1);
            } catch (JSONException e) {
                Logger.logException(e);
            }
        }else{
            JSONArray jsonArray = new JSONArray();

            List<PackageInfo> packageInfoList = PackageUtil.getInstalledPackages(BaseApplication.getContext(), 0);
            for (PackageInfo packageInfo : packageInfoList) {
                JSONObject packageJson = new JSONObject();
                if((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0){
                    String appName = packageInfo.applicationInfo.loadLabel(pm).toString();
                    try {
                        packageJson.put("name",appName);
                        packageJson.put("packName",packageInfo.applicationInfo.packageName);
                        packageJson.put("version",packageInfo.versionName);
                        jsonArray.put(packageJson);
                    } catch (Exception e) {
                        Logger.logException(e);
                    }

                }
            }
            try {
                jsonObject.put("message","成功").put("code",0).put("result",jsonArray);
            } catch (JSONException e) {
                Logger.logException(e);
            }

        }
        return jsonObject;
    }
    private static JSONObject getExtraData() {
        JSONObject jsonObject = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            String batteryly = BatteryHelper.getInstance().getLevel();
            float level = -1;
            try {
                level = Integer.valueOf(batteryly) / 100.0f;
            } catch (Exception e1) {
                Logger.logException(e1);
            }
            json.put("gyro", SensorHelper.getInstance().getGyro().getValue());
            json.put("phonePower", String.valueOf(level));
            json.put("batterystatus", BatteryHelper.getInstance().getStatus());
            jsonObject.put("message", "成功");
            jsonObject.put("code", 0);
            jsonObject.put("result", json);
        } catch (Exception e) {
            try {
                jsonObject.put("message", "失败");
                jsonObject.put("code", 1);
            } catch (JSONException e1) {
                Logger.logException(e1);
            }
        }
        return jsonObject;
    }

    @SuppressLint("MissingPermission")
    private static JSONObject getPhoneInfo() {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonParam = new JSONObject();
        try {
            Context context = BaseApplication.getContext();
            // App版本
            jsonParam.put("appVersion", ProviderLocator.getAppProvider().getVersionName());
            // app名称
            jsonParam.put("appName", TimeUtils.getAppName());
            // 产品名称
            jsonParam.put("productName", TimeUtils.getAppName());
            // 平台
            jsonParam.put("platform", TimeUtils.getPlatform());
            // 合作方码
            jsonParam.put("partnerCode", ChannelUtils.getChannel());
            // 客户端操作系统版本
            jsonParam.put("osVersion", TelephonyUtils.getOsVersion());
            // 网络状态
            jsonParam.put("networkType", NetworkUtils.getNetworkType());
            // 设备ID
            jsonParam.put("UUID", TimeUtils.getUuid());
            // 品牌厂商
            jsonParam.put("vendor", Build.BRAND);
            // 手机型号
            jsonParam.put("deviceModel", Build.MODEL);
            // 推送token
            jsonParam.put("pushToken", ProviderLocator.getMainProvider().getPushToken());
            // Mac地址
            jsonParam.put("mac", TimeUtils.getMacAddress());
            // IP地址
            jsonParam.put("ip", NetworkUtils.getLocalIpAddress());
            // imei
            jsonParam.put("imei", TelephonyUtils.getImei(context));
            // idfa,留空
            jsonParam.put("idfa", "");
            // idfv,留空
            jsonParam.put("idfv", "");
            // 是否root 0：没root 1：root
            jsonParam.put("isRoot", VersionUtils.isRooted() ? 1 : 0);
            // 分辨率
            jsonParam.put("resolution", TimeUtils.getResolution());
            // 屏幕密度
            jsonParam.put("density", DisplayUtilsKt.getDensity(context));
            // 时区偏移
            jsonParam.put("timezone",Calendar.getInstance().getTimeZone().getOffset(0));
            // sim卡的imsi
            jsonParam.put("imsi", TelephonyUtils.getImsi(context));
            // 运营商名称
            jsonParam.put("operatorName", NetworkUtils.getOperatorName());
            // 是否有相机
            jsonParam.put("camera", TelephonyUtils.hasCamera(context) ? 1 : 0);
            // 手机时间
            jsonParam.put("phoneTime", System.currentTimeMillis());
            // 手机语言
            jsonParam.put("language",Locale.getDefault().getLanguage());
            // 是否模拟器
            jsonParam.put("isEmulator", TelephonyUtils.isEmulator(context) ? "Y" : "N");
            // 已连接wifi名称
            jsonParam.put("wifiName", SystemInfoUtils.getWifiSsid());
            // 已连接wifi设备Mac
            jsonParam.put("bssid", TelephonyUtils.getBssid(context));
            // 总存储空间
            jsonParam.put("totalStorage", SystemInfoUtils.getTotalStorage(context));
            // 已使用存储空间
            jsonParam.put("usedStorage", SystemInfoUtils.getUsedStorage(context));
            // 可用内存
            jsonParam.put("availableMemery", TelephonyUtils.getAvailableMemory(context));
            // 出厂时间
            jsonParam.put("factoryTime","");
            // 设备名
            jsonParam.put("deviceName","");
            // 是否使用VPN
            jsonParam.put("isVpnUsed",NetworkUtils.isVpnConnected());
            // SIM卡ICCID
            jsonParam.put("iccid",TelephonyUtils.getIccid(context));
            // BT Mac 地址 (蓝牙)
            jsonParam.put("blueMac",TelephonyUtils.getBlueMac(context));
            // 序列号
            jsonParam.put("buildSerial", Build.SERIAL);
            // 代理地址
            jsonParam.put("proxy", Proxy.getDefaultHost());
            jsonObject.put("message","成功").put("code",0).put("result",jsonParam);
        } catch (Exception e) {
            try {
                jsonObject.put("message","失败").put("code",1);
            } catch (JSONException e1) {
                Logger.logException(e1);
            }
        }
        return jsonObject;
    }

    private static JSONObject getLocationInfo(final Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            // 等待定位结果，最多15秒
            JSONObject jsonResult = Observable.create(new ObservableOnSubscribe<JSONObject>(){

                @Override
                public void subscribe(final ObservableEmitter<JSONObject> emitter) throws Exception {
                    if(StatusBarUtils.isLocationReady()){
                        requestLocation(emitter);
                    } else if(context instanceof BaseResultActivity){
                        BaseResultActivity activity = (BaseResultActivity) context;
                        activity.setPermissionGrantedAction(new Runnable() {
                            @Override
                            public void run() {
                                requestLocation(emitter);
                            }
                        });
                        activity.requestLocationPermission();
                    }
                }
            }).timeout(15000L, TimeUnit.MILLISECONDS).blockingFirst();

            jsonObject.put("result", jsonResult);
            jsonObject.put("message", "成功");
            jsonObject.put("code", 0);
        } catch (Exception e) {
            try {
                jsonObject.put("message", e.getMessage());
                jsonObject.put("code", 1);
            } catch (JSONException e1) {
                Logger.logException(e1);
            }
        }
        return jsonObject;
    }

    private static void requestLocation(final ObservableEmitter<JSONObject> emitter) {
        final JSONObject result = new JSONObject();
        final LocationHelper helper = LocationHelper.getInstance();
        helper.setLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                helper.stopLocating();
                if (location != null) {
                    LocationInfo locationInfo = LocationHelper.fromBDLocation(location);
                    helper.saveLocation(locationInfo);
                    try {
                        result.put("altitude", locationInfo.getAltitude());
                        result.put("latitude", locationInfo.getLatitude());
                        result.put("longitude", locationInfo.getLongitude());
                        result.put("city", locationInfo.getCityName());
                        result.put("district", locationInfo.getDistrict());
                        result.put("province", locationInfo.getProvince());
                        result.put("street", locationInfo.getStreet());
                        result.put("streetNumber", locationInfo.getStreetNumber());
                        result.put("cityCode", locationInfo.getCityCode());
                        emitter.onNext(result);
                    } catch (JSONException e) {
                        Logger.logException(e);
                    }
                }
            }
        });
        helper.startLocating();
        helper.requestLocation();
    }
}
