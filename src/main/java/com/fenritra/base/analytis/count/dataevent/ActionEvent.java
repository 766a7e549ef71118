/*
 * Models one analytics action event as a set of string fields that can be built fresh from the
 * device, restored from a database row, or rebuilt from JSON, and then written back out to either
 * form. The no-argument constructor snapshots device, app and user values and blanks the
 * per-action fields, which callers then fill through the setters. The fields split into two sets.
 * Eight shared ones (ts, appId, appVer, ifa, systemVer, androidId, dfrom, systemName) go out
 * through toCommonJSON and getGroupParamValues. The rest go through getEventJSON and
 * getParamValues. toJSON combines both sets, and isLegal gates the event on null fields.
 */
package com.fenritra.base.analytis.count.dataevent;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.fenritra.base.analytis.count.Count;
import com.fenritra.base.analytis.count.daoconfig.ActionConfig;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppVersion;
import unnamed.ChannelUtils;
import unnamed.CommonData;
import unnamed.DaoConfig;
import unnamed.DaoUtils;
import unnamed.AppPreferences;
import unnamed.LogHelper;
import unnamed.NetworkUtils;
import unnamed.SystemInfoUtils;
import unnamed.TimeUtils;

public class ActionEvent extends CommonData {
    /**
     * Shared by every instance and returned by getDaoConfig, so all action events use this one
     * ActionConfig.
     */
    public static final DaoConfig CONFIG = new ActionConfig();

    /**
     * These keys are used both to read events in the JSON constructor and to write them in
     * toCommonJSON and getEventJSON. Renaming one changes the format in both directions, and
     * stored JSON that still has the old key would load that field as an empty string.
     */
    private static final String JSON_ETYPE = "etype";
    private static final String JSON_NEWACTION = "newAction";
    private static final String JSON_INNERMEDIA = "innerMedia";
    private static final String JSON_SIG = "sig";
    private static final String JSON_TS = "ts";
    private static final String JSON_APPID = "appId";
    private static final String JSON_APPVER = "appVer";
    private static final String JSON_DT = "dt";
    private static final String JSON_M = "m";
    private static final String JSON_IFA = "ifa";
    private static final String JSON_MAC = "mac";
    private static final String JSON_USERNAME = "username";
    private static final String JSON_BANKCODE = "bankCode";
    public static final String JSON_TP = "tp";
    private static final String JSON_PARTNER = "partner";
    private static final String JSON_SYSTEMVER = "systemVer";
    private static final String JSON_USERID = "userId";
    private static final String JSON_ANDROIDID = "androidId";
    private static final String JSON_NETWORK = "network";
    private static final String JSON_IP = "ip";
    private static final String JSON_DFROM = "dfrom";
    private static final String JSON_SYSTEM_NAME = "systemName";
    private static final String JSON_CUSTOM1 = "custom1";
    public static final String JSON_PRODUCT_NAME = "product_name";
    public static final String JSON_PRODUCT_VERSION = "product_version";

    private static final String D_FROM = "fenritra";
    /**
     * Fresh events always get this fixed appId. The cursor and JSON constructors take whatever the
     * row or object holds instead.
     */
    private static final String APP_ID = "10";

    /**
     * A second group of per-event keys; like the others above, they are written by getEventJSON
     * only when the value is non-empty.
     */
    private static final String JSON_PHONE_TYPE = "phone_type";
    private static final String JSON_SCREEN_SIZE = "screen_size";
    private static final String JSON_RESOLUTION = "resolution";
    private static final String JSON_P_NAV = "p_nav";
    private static final String JSON_POWER = "power";
    private static final String JSON_GYRO = "gyro";
    private static final String JSON_BATTERY_STATUS = "batterystatus";
    private static final String JSON_WIFI_SSID = "wifi_ssid";


    /**
     * Every field is a String. A null in a field that isLegal checks makes the event illegal,
     * while an empty string passes isLegal but is left out of getEventJSON.
     */
    private String sig;
    private String ts;
    private String appId;
    private String appVer;
    private String dt;
    private String m;
    private String ifa;
    private String mac;
    private String userName;
    private String bankCode;
    private String tp;
    private String partner;
    private String systemVer;
    private String userId;
    private String androidId;
    private String innerMedia;
    private String network;
    private String etype;
    private String newAction;
    private String ip;
    private String dfrom;
    private String systemName;
    private String custom1;
    /**
     * These are the only fields with an initializer, so they stay empty rather than null when the
     * JSON constructor receives null.
     */
    private String productName = "";
    private String productVersion = "";

    private String phoneType;
    private String screenSize;
    private String resolution;
    private String pNav;
    private String power;
    private String gyro;
    private String batteryStatus;
    private String wifiSsid;


    /**
     * Snapshots the current device, app and user state. Fields without a source start as empty
     * strings, so a fresh event passes this class's null checks in isLegal before any setter is
     * called.
     */
    public ActionEvent() {
        super(Count.getCountParam());
        // Only fresh events get these IDs set here; the cursor and JSON constructors do not set
        // them.
        setDepartmentID("Fenritra");
        setBusinessID("NewActivationStatistics");

        sig = "";
        // The flag is one of the eight shared fields, so it appears in every toCommonJSON result
        // and every group row.
        ts = ChannelUtils.isDebugMode() ? "1" : "0";
        appId = APP_ID;
        appVer = AppVersion.getVersionName2();
        // Keeps at most the first 10 characters of the timestamp's decimal text, cutting
        // characters rather than dividing. A 13-digit value such as 1234567890123 becomes
        // 1234567890, and a value of 10 digits or fewer is kept whole.
        String dtStr = String.valueOf(TimeUtils.getTimestamp());
        if (dtStr.length() > 10) {
            dt = dtStr.substring(0, 10);
        } else {
            dt = dtStr;
        }
        m = "";
        ifa = TimeUtils.getIfa();
        mac = TimeUtils.getMacAddress();
        userName = "";
        bankCode = "";
        tp = "";
        partner = ChannelUtils.getChannel();
        systemVer = TimeUtils.getSystemVersion();
        // Read once at construction, so an event created before the current user changes keeps the
        // earlier user id.
        userId = AppPreferences.getCurrentUserId();
        androidId = TimeUtils.getAndroidId();
        innerMedia = "";
        network = NetworkUtils.getNetworkType();
        etype = "";
        newAction = "";
        ip = NetworkUtils.getLocalIpAddress();
        dfrom = TimeUtils.getAppFrom();
        systemName = TimeUtils.getSystemName();
        custom1 = "";

        phoneType = "";
        screenSize = "";
        resolution = "";
        pNav = "";
        power = "";
        gyro = "";
        batteryStatus = "";
        wifiSsid = SystemInfoUtils.getWifiSsid();

        // productName shares its source with dfrom, and productVersion with appVer, so a fresh
        // event carries each value twice: once in the shared set and once in the per-event set.
        productName = TimeUtils.getAppFrom();
        productVersion = AppVersion.getVersionName2();
    }



    /**
     * Restores an event from the row the cursor is on, reading the same columns that
     * getParamValues writes, so a value stored there comes back unchanged.
     */
    public ActionEvent(Cursor cursor) {
        super(cursor);
        sig = DaoUtils.getStringColumn(ActionConfig.COLUMN_SIG, cursor);
        ts = DaoUtils.getStringColumn(ActionConfig.COLUMN_TS, cursor);
        appId = DaoUtils.getStringColumn(ActionConfig.COLUMN_APPID, cursor);
        appVer = DaoUtils.getStringColumn(ActionConfig.COLUMN_APPVER, cursor);
        dt = DaoUtils.getStringColumn(ActionConfig.COLUMN_DT, cursor);
        m = DaoUtils.getStringColumn(ActionConfig.COLUMN_M, cursor);
        ifa = DaoUtils.getStringColumn(ActionConfig.COLUMN_IFA, cursor);
        mac = DaoUtils.getStringColumn(ActionConfig.COLUMN_MAC, cursor);
        userName = DaoUtils.getStringColumn(ActionConfig.COLUMN_USERNAME, cursor);
        bankCode = DaoUtils.getStringColumn(ActionConfig.COLUMN_BANKCODE, cursor);
        partner = DaoUtils.getStringColumn(ActionConfig.COLUMN_PARTNER, cursor);
        systemVer = DaoUtils.getStringColumn(ActionConfig.COLUMN_SYSTEMVER, cursor);
        userId = DaoUtils.getStringColumn(ActionConfig.COLUMN_USERID, cursor);
        androidId = DaoUtils.getStringColumn(ActionConfig.COLUMN_ANDROIDID, cursor);
        innerMedia = DaoUtils.getStringColumn(ActionConfig.COLUMN_INNERMEDIA, cursor);
        network = DaoUtils.getStringColumn(ActionConfig.COLUMN_NETWORK, cursor);
        etype = DaoUtils.getStringColumn(ActionConfig.COLUMN_ETYPE, cursor);
        newAction = DaoUtils.getStringColumn(ActionConfig.COLUMN_NEWACTION, cursor);
        ip = DaoUtils.getStringColumn(ActionConfig.COLUMN_IP, cursor);
        dfrom = DaoUtils.getStringColumn(ActionConfig.COLUMN_DFROM, cursor);
        systemName = DaoUtils.getStringColumn(ActionConfig.COLUMN_SYSTEM_NAME, cursor);
        tp = DaoUtils.getStringColumn(ActionConfig.COLUMN_TP, cursor);
        custom1 = DaoUtils.getStringColumn(ActionConfig.COLUMN_CUSTOM1, cursor);

        phoneType = DaoUtils.getStringColumn(ActionConfig.COLUMN_PHONE_TYPE, cursor);
        screenSize = DaoUtils.getStringColumn(ActionConfig.COLUMN_SCREEN_SIZE, cursor);
        resolution = DaoUtils.getStringColumn(ActionConfig.COLUMN_RESOLUTION, cursor);
        pNav = DaoUtils.getStringColumn(ActionConfig.COLUMN_P_NAV, cursor);
        // From here down to wifiSsid, the columns are the COLUMN_T_ constants, the same ones
        // getParamValues writes with.
        power = DaoUtils.getStringColumn(ActionConfig.COLUMN_T_POWER, cursor);
        gyro = DaoUtils.getStringColumn(ActionConfig.COLUMN_T_GYRO, cursor);
        batteryStatus = DaoUtils.getStringColumn(ActionConfig.COLUMN_T_BATTERY_STATUS, cursor);
        wifiSsid = DaoUtils.getStringColumn(ActionConfig.COLUMN_T_WIFI_SSID, cursor);
        productName = DaoUtils.getStringColumn(ActionConfig.COLUMN_PRODUCT_NAME, cursor);
        productVersion = DaoUtils.getStringColumn(ActionConfig.COLUMN_PRODUCT_VERSION, cursor);
    }

    /**
     * Rebuilds an event from JSON such as toJSON produces. optString returns an empty string for a
     * missing key, so any key that getEventJSON left out for an empty value comes back as an empty
     * string, not null.
     */
    public ActionEvent(JSONObject object) {
        super(object);
        // With a null object nothing is read: most fields stay null, productName and
        // productVersion stay empty, and isLegal then returns false because sig is null.
        if (object != null) {
            sig = object.optString(JSON_SIG);
            ts = object.optString(JSON_TS);
            appId = object.optString(JSON_APPID);
            appVer = object.optString(JSON_APPVER);
            dt = object.optString(JSON_DT);
            m = object.optString(JSON_M);
            ifa = object.optString(JSON_IFA);
            mac = object.optString(JSON_MAC);
            userName = object.optString(JSON_USERNAME);
            bankCode = object.optString(JSON_BANKCODE);
            partner = object.optString(JSON_PARTNER);
            systemVer = object.optString(JSON_SYSTEMVER);
            userId = object.optString(JSON_USERID);
            androidId = object.optString(JSON_ANDROIDID);
            innerMedia = object.optString(JSON_INNERMEDIA);
            network = object.optString(JSON_NETWORK);
            etype = object.optString(JSON_ETYPE);
            newAction = object.optString(JSON_NEWACTION);
            ip = object.optString(JSON_IP);
            dfrom = object.optString(JSON_DFROM);
            systemName = object.optString(JSON_SYSTEM_NAME);
            tp = object.optString(JSON_TP);
            custom1 = object.optString(JSON_CUSTOM1);

            phoneType = object.optString(JSON_PHONE_TYPE);
            screenSize = object.optString(JSON_SCREEN_SIZE);
            resolution = object.optString(JSON_RESOLUTION);
            pNav = object.optString(JSON_P_NAV);
            power = object.optString(JSON_POWER);
            gyro = object.optString(JSON_GYRO);
            batteryStatus = object.optString(JSON_BATTERY_STATUS);
            wifiSsid = object.optString(JSON_WIFI_SSID);

            productName = object.optString(JSON_PRODUCT_NAME);
            productVersion = object.optString(JSON_PRODUCT_VERSION);
        }
    }

    /**
     * Setters exist only for the per-action fields that the no-argument constructor leaves blank.
     * Device, app and user fields have no setter and keep their constructor values.
     */
    public void setM(String m) {
        this.m = m;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setInnerMedia(String innerMedia) {
        this.innerMedia = innerMedia;
    }

    public void setEtype(String etype) {
        this.etype = etype;
    }

    /**
     * A non-empty newAction takes precedence over m in toUmeng.
     */
    public void setNewAction(String newAction) {
        this.newAction = newAction;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public void setCustom1(String custom1) {
        this.custom1 = custom1;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setpNav(String pNav) {
        this.pNav = pNav;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setGyro(String gyro) {
        this.gyro = gyro;
    }

    public void setBatteryStatus(String batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    /**
     * Adds the eight shared fields to whatever the superclass produces, creating a new object if
     * the superclass returns null. Unlike the per-event keys, these are put even when empty.
     */
    @Override
    public JSONObject toCommonJSON() {
        JSONObject object = super.toCommonJSON();
        if (object == null) {
            object = new JSONObject();
        }
        // On a JSONException, the error is logged and the object is returned with whatever keys
        // were put before the failure.
        try {
            object.put(JSON_TS, ts);
            object.put(JSON_APPID, appId);
            object.put(JSON_APPVER, appVer);
            object.put(JSON_IFA, ifa);
            object.put(JSON_SYSTEMVER, systemVer);
            object.put(JSON_ANDROIDID, androidId);
            object.put(JSON_DFROM, dfrom);
            object.put(JSON_SYSTEM_NAME, systemName);
        } catch (JSONException e) {
            LogHelper.logException(e);
        }
        return object;
    }

    /**
     * Writes each per-event field only when it is non-empty, into the given object, or into a new
     * one when it is null. TextUtils.isEmpty treats null and "" alike, so both are left out.
     * Example: with m set to "open" and every other setter unused, the output holds m plus those
     * constructor-filled fields, such as dt, partner, ip and wifiSsid, whose sources returned a
     * value.
     */
    private JSONObject getEventJSON(JSONObject object) {
        if (object == null) {
            object = new JSONObject();
        }
        try {
            // The exception handling matches toCommonJSON: a failure is logged and the keys put so
            // far are kept.
            if (!TextUtils.isEmpty(sig))
                object.put(JSON_SIG, sig);
            if (!TextUtils.isEmpty(dt))
                object.put(JSON_DT, dt);
            if (!TextUtils.isEmpty(m))
                object.put(JSON_M, m);
            if (!TextUtils.isEmpty(mac))
                object.put(JSON_MAC, mac);
            if (!TextUtils.isEmpty(userName))
                object.put(JSON_USERNAME, userName);
            if (!TextUtils.isEmpty(bankCode))
                object.put(JSON_BANKCODE, bankCode);
            if (!TextUtils.isEmpty(partner))
                object.put(JSON_PARTNER, partner);
            if (!TextUtils.isEmpty(userId))
                object.put(JSON_USERID, userId);
            if (!TextUtils.isEmpty(innerMedia))
                object.put(JSON_INNERMEDIA, innerMedia);
            if (!TextUtils.isEmpty(network))
                object.put(JSON_NETWORK, network);
            if (!TextUtils.isEmpty(etype))
                object.put(JSON_ETYPE, etype);
            if (!TextUtils.isEmpty(newAction))
                object.put(JSON_NEWACTION, newAction);
            if (!TextUtils.isEmpty(ip))
                object.put(JSON_IP, ip);
            if (!TextUtils.isEmpty(tp))
                object.put(JSON_TP, tp);
            if (!TextUtils.isEmpty(custom1))
                object.put(JSON_CUSTOM1, custom1);

            if (!TextUtils.isEmpty(phoneType))
                object.put(JSON_PHONE_TYPE, phoneType);
            if (!TextUtils.isEmpty(screenSize))
                object.put(JSON_SCREEN_SIZE, screenSize);
            if (!TextUtils.isEmpty(resolution))
                object.put(JSON_RESOLUTION, resolution);
            if (!TextUtils.isEmpty(pNav))
                object.put(JSON_P_NAV, pNav);
            if (!TextUtils.isEmpty(power))
                object.put(JSON_POWER, power);
            if (!TextUtils.isEmpty(gyro))
                object.put(JSON_GYRO, gyro);
            if (!TextUtils.isEmpty(batteryStatus))
                object.put(JSON_BATTERY_STATUS, batteryStatus);
            if (!TextUtils.isEmpty(wifiSsid))
                object.put(JSON_WIFI_SSID, wifiSsid);
            if (!TextUtils.isEmpty(productName))
                object.put(JSON_PRODUCT_NAME, productName);
            if (!TextUtils.isEmpty(productVersion))
                object.put(JSON_PRODUCT_VERSION, productVersion);
        } catch (JSONException e) {
            LogHelper.logException(e);
        }
        return object;
    }

    /**
     * This is the full form: the per-event keys are added into the same object that toCommonJSON
     * returns.
     */
    @Override
    public JSONObject toJSON() {
        return getEventJSON(toCommonJSON());
    }

    /**
     * Returns the per-event keys only. Passing null makes getEventJSON start from an empty object,
     * so no shared or superclass keys are included.
     */
    @Override
    public JSONObject toEventJSON() {
        return getEventJSON(null);
    }

    @Override
    public DaoConfig getDaoConfig() {
        return CONFIG;
    }

    /**
     * Requires superclass legality and non-null values for every field except pNav, power, gyro,
     * batteryStatus and wifiSsid, which are not checked. Empty strings are accepted, so a fresh
     * event with no setters called passes these checks.
     */
    @Override
    public boolean isLegal() {
        return super.isLegal()
                && sig != null
                && ts != null
                && appVer != null
                && appId != null
                && dt != null
                && m != null
                && ifa != null
                && mac != null
                && userName != null
                && bankCode != null
                && partner != null
                && systemVer != null
                && userId != null
                && androidId != null
                && innerMedia != null
                && network != null
                && etype != null
                && newAction != null
                && dfrom != null
                && ip != null
                && systemName != null
                && tp != null
                && custom1 != null
                && phoneType != null
                && screenSize != null
                && resolution != null
                && productName != null
                && productVersion != null;
    }

    /**
     * Holds column values for the same eight shared fields as toCommonJSON, layered over the
     * superclass's group values. Unlike getEventJSON, these put calls store empty strings and
     * nulls as they are.
     */
    @Override
    public ContentValues getGroupParamValues() {
        ContentValues values = new ContentValues();
        values.putAll(super.getGroupParamValues());
        values.put(ActionConfig.COLUMN_TS.columnName, ts);
        values.put(ActionConfig.COLUMN_APPID.columnName, appId);
        values.put(ActionConfig.COLUMN_APPVER.columnName, appVer);
        values.put(ActionConfig.COLUMN_IFA.columnName, ifa);
        values.put(ActionConfig.COLUMN_SYSTEMVER.columnName, systemVer);
        values.put(ActionConfig.COLUMN_ANDROIDID.columnName, androidId);
        values.put(ActionConfig.COLUMN_DFROM.columnName, dfrom);
        values.put(ActionConfig.COLUMN_SYSTEM_NAME.columnName, systemName);
        return values;
    }

    /**
     * Builds the full row, starting from getGroupParamValues so that any change there carries into
     * every stored row, then adding each per-event column. These are the columns the Cursor
     * constructor reads back.
     */
    @Override
    public ContentValues getParamValues() {
        ContentValues values = new ContentValues();
        values.putAll(getGroupParamValues());
        values.put(ActionConfig.COLUMN_SIG.columnName, sig);
        values.put(ActionConfig.COLUMN_DT.columnName, dt);
        values.put(ActionConfig.COLUMN_M.columnName, m);
        values.put(ActionConfig.COLUMN_MAC.columnName, mac);
        values.put(ActionConfig.COLUMN_USERNAME.columnName, userName);
        values.put(ActionConfig.COLUMN_BANKCODE.columnName, bankCode);
        values.put(ActionConfig.COLUMN_PARTNER.columnName, partner);
        values.put(ActionConfig.COLUMN_USERID.columnName, userId);
        values.put(ActionConfig.COLUMN_INNERMEDIA.columnName, innerMedia);
        values.put(ActionConfig.COLUMN_NETWORK.columnName, network);
        values.put(ActionConfig.COLUMN_ETYPE.columnName, etype);
        values.put(ActionConfig.COLUMN_NEWACTION.columnName, newAction);
        values.put(ActionConfig.COLUMN_IP.columnName, ip);
        values.put(ActionConfig.COLUMN_TP.columnName, tp);
        values.put(ActionConfig.COLUMN_CUSTOM1.columnName, custom1);
        values.put(ActionConfig.COLUMN_PHONE_TYPE.columnName, phoneType);
        values.put(ActionConfig.COLUMN_SCREEN_SIZE.columnName, screenSize);
        values.put(ActionConfig.COLUMN_RESOLUTION.columnName, resolution);
        values.put(ActionConfig.COLUMN_P_NAV.columnName, pNav);
        values.put(ActionConfig.COLUMN_T_POWER.columnName, power);
        values.put(ActionConfig.COLUMN_T_GYRO.columnName, gyro);
        values.put(ActionConfig.COLUMN_T_BATTERY_STATUS.columnName, batteryStatus);
        values.put(ActionConfig.COLUMN_T_WIFI_SSID.columnName, wifiSsid);
        values.put(ActionConfig.COLUMN_PRODUCT_NAME.columnName, productName);
        values.put(ActionConfig.COLUMN_PRODUCT_VERSION.columnName, productVersion);
        return values;
    }

    /**
     * Returns newAction unless it is null or empty, then falls back to m. For example, newAction
     * "" and m "login" gives "login"; if both are empty, the result is m, which may itself be
     * empty or null.
     */
    @Override
    public String toUmeng() {
        return TextUtils.isEmpty(newAction) ? m : newAction;
    }

    /**
     * Returns the same string as toUmeng, so changing toUmeng changes both results.
     */
    @Override
    public String toFlurry() {
        return toUmeng();
    }
}
