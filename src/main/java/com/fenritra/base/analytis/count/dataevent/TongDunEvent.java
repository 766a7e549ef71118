/*
 * Models an event record with ten string fields: a black box value, device, user, platform,
 * product name and version, channel, mobile IP, metadata and event type. An event is captured at
 * construction, restored from a stored row, or restored from JSON using the public JSON_ key
 * constants. The black box value is treated as group-level data: toCommonJSON and
 * getGroupParamValues carry it, and the event JSON and full row carry it again with the other nine
 * fields. The static deleteMetadataRepeatParams strips from a metadata JSON string the keys the
 * event already sends at top level, which lets metadata be cleaned before it is stored in the
 * event.
 */
package com.fenritra.base.analytis.count.dataevent;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.fenritra.base.analytis.count.Count;
import com.fenritra.base.analytis.count.daoconfig.TongDunConfig;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppPreferences;
import unnamed.AppVersion;
import unnamed.ChannelUtils;
import unnamed.CommonData;
import unnamed.DaoConfig;
import unnamed.DaoUtils;
import unnamed.LogHelper;
import unnamed.NetworkUtils;
import unnamed.StringUtils;
import unnamed.TimeUtils;

/**
 * 同盾事件数据类
 */
public class TongDunEvent extends CommonData {

    /**
     * 数据库类
     */
    public final static DaoConfig CONFIG = new TongDunConfig();
    /**
     * 黑盒数据
     */
    public static final String JSON_BLACK_BOX = "black_box";
    /**
     * 机器标示
     */
    public static final String JSON_DEVICE_ID = "device_id";
    /**
     * 用户ID
     */
    public static final String JSON_USER_ID = "user_id";
    /**
     * 操作平台
     */
    public static final String JSON_PLATFORM = "platform";
    /**
     * 产品名称
     */
    public static final String JSON_PRODUCT_NAME = "product_name";
    /**
     * 产品版本号
     */
    public static final String JSON_PRODUCT_VERSION = "product_version";
    /**
     * 渠道
     */
    public static final String JSON_CHANNEL = "channel";
    /**
     * 移动网络IP
     */
    public static final String JSON_MOBILE_IP = "mobile_ip";
    /**
     * 事件类型
     */
    public static final String JSON_ETYPE = "etype";
    /**
     * 事件元数据
     */
    public static final String JSON_METADATA = "metadata";

    /**
     * All ten fields start as empty strings, so a null JSON source or an unset etype still leaves
     * no field null. The device ID is held in udid but written under device_id.
     */
    private String blackBox = "";//黑盒数据
    private String udid = "";//设备ID
    private String userId = "";//用户ID
    private String platform = "";//平台
    private String productName = "";//产品名称
    private String productVersion = "";//产品版本号
    private String channel = "";//渠道号
    private String mobileIp = "";//移动网络ip
    private String metadata = "";
    private String etype = "";//事件类型

    /**
     * Fills device, user, platform, product, version, channel and local IP from helper classes.
     * blackBox, metadata and etype stay empty until their setters run, and getEventJSON skips them
     * while they are empty.
     */
    public TongDunEvent() {
        super(Count.getCountParam());

        setDepartmentID("Fenritra");
        setBusinessID("td_info");
        this.blackBox = "";
        this.udid = TimeUtils.getUdid();
        this.userId = AppPreferences.getCurrentUserId();
        this.platform = TimeUtils.getPlatform();
        this.productName = TimeUtils.getProductName();
        this.productVersion = AppVersion.getVersionName2();
        this.channel = ChannelUtils.getChannel();
        this.mobileIp = NetworkUtils.getLocalIpAddress();
        this.metadata = "";
    }

    /**
     * Each field takes whatever DaoUtils reads from its TongDunConfig column, overwriting the
     * empty initializers. The cursor is read only after the superclass has taken its part.
     */
    public TongDunEvent(Cursor cursor) {
        super(cursor);

        this.blackBox = DaoUtils.getStringColumn(TongDunConfig.COLUMN_BLACK_BOX, cursor);
        this.udid = DaoUtils.getStringColumn(TongDunConfig.COLUMN_UDID, cursor);
        this.userId = DaoUtils.getStringColumn(TongDunConfig.COLUMN_USER_ID, cursor);
        this.platform = DaoUtils.getStringColumn(TongDunConfig.COLUMN_PLATFORM, cursor);
        this.productName = DaoUtils.getStringColumn(TongDunConfig.COLUMN_PRODUCT_NAME, cursor);
        this.productVersion = DaoUtils.getStringColumn(TongDunConfig.COLUMN_PRODUCT_VERSION, cursor);
        this.channel = DaoUtils.getStringColumn(TongDunConfig.COLUMN_CHANNEL, cursor);
        this.mobileIp = DaoUtils.getStringColumn(TongDunConfig.COLUMN_MOBILE_IP, cursor);
        this.metadata = DaoUtils.getStringColumn(TongDunConfig.COLUMN_METADATA, cursor);
        this.etype = DaoUtils.getStringColumn(TongDunConfig.COLUMN_ETYPE, cursor);
    }

    /**
     * The device ID is read from device_id into udid. Absent keys become empty strings, and a null
     * json leaves the empty initializers in place.
     */
    public TongDunEvent(JSONObject json) {
        super(json);

        if (json != null) {
            this.blackBox = json.optString(JSON_BLACK_BOX);
            this.udid = json.optString(JSON_DEVICE_ID);
            this.userId = json.optString(JSON_USER_ID);
            this.platform = json.optString(JSON_PLATFORM);
            this.productName = json.optString(JSON_PRODUCT_NAME);
            this.productVersion = json.optString(JSON_PRODUCT_VERSION);
            this.channel = json.optString(JSON_CHANNEL);
            this.mobileIp = json.optString(JSON_MOBILE_IP);
            this.metadata = json.optString(JSON_METADATA);
            this.etype = json.optString(JSON_ETYPE);
        }
    }

    /**
     * Plain accessors. Setters store null as given, after which getEventJSON omits that key while
     * getParamValues writes a null column.
     */
    public String getBlackBox() {
        return blackBox;
    }

    public void setBlackBox(String blackBox) {
        this.blackBox = blackBox;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getMobileIp() {
        return mobileIp;
    }

    public void setMobileIp(String mobileIp) {
        this.mobileIp = mobileIp;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public String getEtype() {
        return etype;
    }

    public void setEtype(String etype) {
        this.etype = etype;
    }

    /**
     * Adds black_box to the superclass's common JSON with no emptiness check, so the key appears
     * even when blackBox is empty. The catch takes any Exception, not only JSONException.
     */
    @Override
    public JSONObject toCommonJSON() {
        JSONObject jsonObject = super.toCommonJSON();
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        try {
            jsonObject.put(JSON_BLACK_BOX, blackBox);
        } catch (Exception e) {
            LogHelper.logException(e);
        }
        return jsonObject;
    }

    /**
     * Writes each of the ten fields that is neither null nor empty into the given object, or a new
     * one, and returns it. On a JSONException the keys written so far remain.
     */
    private JSONObject getEventJSON(JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        try {
            // Within toJSON, black_box is already present from toCommonJSON, so this put only
            // rewrites the same value when it is non-empty.
            if (!TextUtils.isEmpty(blackBox)) {
                jsonObject.put(JSON_BLACK_BOX, blackBox);
            }
            if (!TextUtils.isEmpty(udid)) {
                jsonObject.put(JSON_DEVICE_ID, udid);
            }
            if (!TextUtils.isEmpty(userId)) {
                jsonObject.put(JSON_USER_ID, userId);
            }
            if (!TextUtils.isEmpty(platform)) {
                jsonObject.put(JSON_PLATFORM, platform);
            }
            if (!TextUtils.isEmpty(productName)) {
                jsonObject.put(JSON_PRODUCT_NAME, productName);
            }
            if (!TextUtils.isEmpty(productVersion)) {
                jsonObject.put(JSON_PRODUCT_VERSION, productVersion);
            }
            if (!TextUtils.isEmpty(channel)) {
                jsonObject.put(JSON_CHANNEL, channel);
            }
            if (!TextUtils.isEmpty(mobileIp)) {
                jsonObject.put(JSON_MOBILE_IP, mobileIp);
            }
            if (!TextUtils.isEmpty(metadata)) {
                jsonObject.put(JSON_METADATA, metadata);
            }
            if (!TextUtils.isEmpty(etype)) {
                jsonObject.put(JSON_ETYPE, etype);
            }
        } catch (JSONException e) {
            LogHelper.logException(e);
        }
        return jsonObject;
    }

    /**
     * Common fields with black_box come first, then the event fields. With blackBox empty, for
     * example, the result still maps black_box to an empty string, supplied by toCommonJSON.
     */
    @Override
    public JSONObject toJSON() {
        return getEventJSON(toCommonJSON());
    }

    /**
     * Returns the event fields only, so here black_box appears only when it is non-empty.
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
     * Group columns are the superclass's group values plus the black box column.
     */
    @Override
    public ContentValues getGroupParamValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.putAll(super.getGroupParamValues());

        contentValues.put(TongDunConfig.COLUMN_BLACK_BOX.columnName, blackBox);

        return contentValues;
    }

    /**
     * Starts from getGroupParamValues, then writes every event column as it is, empty strings
     * included. The black box column set there is put again with the same value, and ContentValues
     * keeps the last value for a key.
     */
    @Override
    public ContentValues getParamValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.putAll(getGroupParamValues());

        contentValues.put(TongDunConfig.COLUMN_BLACK_BOX.columnName, blackBox);
        contentValues.put(TongDunConfig.COLUMN_DEVICE_ID.columnName, udid);
        contentValues.put(TongDunConfig.COLUMN_USER_ID.columnName, userId);
        contentValues.put(TongDunConfig.COLUMN_PLATFORM.columnName, platform);
        contentValues.put(TongDunConfig.COLUMN_PRODUCT_NAME.columnName, productName);
        contentValues.put(TongDunConfig.COLUMN_CHANNEL.columnName, channel);
        contentValues.put(TongDunConfig.COLUMN_PRODUCT_VERSION.columnName,
                productVersion);
        contentValues.put(TongDunConfig.COLUMN_CHANNEL.columnName, channel);
        contentValues.put(TongDunConfig.COLUMN_MOBILE_IP.columnName, mobileIp);
        contentValues.put(TongDunConfig.COLUMN_METADATA.columnName, metadata);
        contentValues.put(TongDunConfig.COLUMN_ETYPE.columnName, etype);

        return contentValues;
    }

    /**
     * 过滤event事件内容中与公共参数重复的部分
     */
    public static String deleteMetadataRepeatParams(String metadata) {
        // Parses metadata as a JSON object and removes the eight keys that repeat top-level event
        // keys, while metadata and etype keys are kept. For example, {"channel":"a","page":"b"}
        // returns {"page":"b"}.
        try {
            // A blank input skips parsing and is returned unchanged.
            if (!StringUtils.isBlank(metadata)) {
                JSONObject json = new JSONObject(metadata);
                // Entries are removed through the iterator itself, since removing them from the
                // object directly during the loop would break the iteration.
                Iterator<String> iterator = json.keys();
                while (iterator.hasNext()) {
                    String s = String.valueOf(iterator.next());
                    //此字段为重合参数,和black_box参数
                    if (JSON_BLACK_BOX.equals(s)
                            //此字段为重合参数,和device_id参数
                            || JSON_DEVICE_ID.equals(s)
                            //此字段为重合参数,和user_id参数
                            || JSON_USER_ID.equals(s)
                            //此字段为重合参数,和platform参数
                            || JSON_PLATFORM.equals(s)
                            //此字段为重合参数,和product_name参数
                            || JSON_PRODUCT_NAME.equals(s)
                            //此字段为重合参数,和product_version参数
                            || JSON_PRODUCT_VERSION.equals(s)
                            //此字段为重合参数,和channel参数
                            || JSON_CHANNEL.equals(s)
                            //此字段为重合参数,和mobile_ip参数
                            || JSON_MOBILE_IP.equals(s)) {
                        iterator.remove();
                    }
                }
                // The result is the re-serialized object, so its spacing and escaping may differ
                // from the input even when no key was removed.
                metadata = json.toString();
                return metadata;
            }
        } catch (Exception e) {
        }
        // Reached for blank input or when parsing fails. In the failure case the exception is
        // swallowed and the original string is returned.
        return metadata;
    }
}
