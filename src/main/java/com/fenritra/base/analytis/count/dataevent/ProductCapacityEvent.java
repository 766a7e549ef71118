/*
 * Models a product-capacity analytics event with eleven string fields, moving between a fresh
 * instance, a stored row read through the ProductCapacityConfig columns, and a JSON object.
 * Channel and version are treated as group-level data. They go into toCommonJSON and
 * getGroupParamValues, while getEventJSON leaves them out and carries the other nine fields.
 * getParamValues builds on getGroupParamValues, so a stored row holds the group columns plus the
 * event columns. isLegal requires all eleven fields to be non-null.
 */
package com.fenritra.base.analytis.count.dataevent;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.fenritra.base.analytis.count.Count;
import com.fenritra.base.analytis.count.daoconfig.ProductCapacityConfig;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppPreferences;
import unnamed.AppVersion;
import unnamed.ChannelUtils;
import unnamed.CommonData;
import unnamed.DateUtils;
import unnamed.DaoConfig;
import unnamed.DaoUtils;
import unnamed.LogHelper;

/**
 * 产品能力事件数据类
 */
public class ProductCapacityEvent extends CommonData {

    /**
     * 数据库类
     */
    public final static DaoConfig CONFIG = new ProductCapacityConfig();

    private static final String JSON_UID = "uid";
    private static final String JSON_TIME = "time";
    private static final String JSON_USER_AGENT = "userAgent";
    private static final String JSON_INNER_MEDIA = "innerMedia";
    private static final String JSON_CHANNEL = "channel";
    private static final String JSON_VERSION = "version";
    private static final String JSON_AID = "aid";
    private static final String JSON_AAREA = "a_area";
    private static final String JSON_ASEQ = "a_seq";
    private static final String JSON_EVENT_TYPE = "eventType";
    /**
     * Written under the key custom1, although the field and its column are named custom.
     */
    private static final String JSON_CUSTOM = "custom1";

    /**
     * The no-argument constructor fills uid, time, channel and version, and userAgent, innerMedia,
     * aid and aArea start as empty strings. aSeq, eventType and custom start null, so a new
     * instance fails isLegal until setaSeq, setEventType and setCustom receive non-null values.
     */
    private String uid;
    private String time;//事件时间
    private String userAgent = "";
    private String innerMedia = "";
    private String channel;
    private String version;
    private String aid = "";
    private String aArea = "";
    private String aSeq;
    private String eventType;
    private String custom;

    /**
     * Captures user, formatted time, channel and app version at construction. All other fields
     * keep their initial values.
     */
    public ProductCapacityEvent() {
        super(Count.getCountParam());
        setDepartmentID("community");
        setBusinessID("fenritra_product_capacity");

        uid = AppPreferences.getCurrentUserId();
        // Time is stored as the text DateUtils.formatDateTime produces, not as raw milliseconds.
        time = DateUtils.formatDateTime(System.currentTimeMillis());
        channel = ChannelUtils.getChannel();
        version = AppVersion.getVersionName2();
    }

    /**
     * Every field, including those with initializers, is overwritten with whatever DaoUtils reads
     * from its ProductCapacityConfig column.
     */
    public ProductCapacityEvent(Cursor cursor) {
        super(cursor);

        this.uid = DaoUtils.getStringColumn(ProductCapacityConfig.COLUMN_UID, cursor);
        this.time = DaoUtils.getStringColumn(ProductCapacityConfig.COLUMN_TIME, cursor);
        this.userAgent = DaoUtils.getStringColumn(ProductCapacityConfig.COLUMN_USER_AGENT, cursor);
        this.innerMedia = DaoUtils.getStringColumn(ProductCapacityConfig.COLUMN_INNER_MEDIA, cursor);
        this.channel = DaoUtils.getStringColumn(ProductCapacityConfig.COLUMN_CHANNEL, cursor);
        this.version = DaoUtils.getStringColumn(ProductCapacityConfig.COLUMN_VERSION, cursor);
        this.aid = DaoUtils.getStringColumn(ProductCapacityConfig.COLUMN_AID, cursor);
        this.aArea = DaoUtils.getStringColumn(ProductCapacityConfig.COLUMN_A_AREA, cursor);
        this.aSeq = DaoUtils.getStringColumn(ProductCapacityConfig.COLUMN_A_SEQ, cursor);
        this.eventType = DaoUtils.getStringColumn(ProductCapacityConfig.COLUMN_EVENT_TYPE, cursor);
        this.custom = DaoUtils.getStringColumn(ProductCapacityConfig.COLUMN_CUSTOM, cursor);
    }

    /**
     * Missing keys read as empty strings. With a null source only the initializers apply, so uid,
     * time, channel, version, aSeq, eventType and custom stay null and isLegal returns false.
     */
    public ProductCapacityEvent(JSONObject source) {
        super(source);

        if (source != null) {
            this.uid = source.optString(JSON_UID);
            this.time = source.optString(JSON_TIME);
            this.userAgent = source.optString(JSON_USER_AGENT);
            this.innerMedia = source.optString(JSON_INNER_MEDIA);
            this.channel = source.optString(JSON_CHANNEL);
            this.version = source.optString(JSON_VERSION);
            this.aid = source.optString(JSON_AID);
            this.aArea = source.optString(JSON_AAREA);
            this.aSeq = source.optString(JSON_ASEQ);
            this.eventType = source.optString(JSON_EVENT_TYPE);
            this.custom = source.optString(JSON_CUSTOM);
        }
    }

    /**
     * Only these seven fields have setters. uid, time, channel and version are fixed by whichever
     * constructor built the instance.
     */
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setInnerMedia(String innerMedia) {
        this.innerMedia = innerMedia;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setaArea(String aArea) {
        this.aArea = aArea;
    }

    public void setaSeq(String aSeq) {
        this.aSeq = aSeq;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    /**
     * Adds channel and version to the superclass's common JSON, creating an object if the
     * superclass returned null. Unlike the keys in getEventJSON, these two are put without an
     * emptiness check.
     */
    @Override public JSONObject toCommonJSON() {
        JSONObject jsonObject = super.toCommonJSON();
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        try {
            jsonObject.put(JSON_CHANNEL, this.channel);
            jsonObject.put(JSON_VERSION, this.version);
        } catch (JSONException e) {
            LogHelper.logException(e);
        }
        return jsonObject;
    }

    /**
     * Writes each of the nine event fields that is neither null nor empty into the given object,
     * or a new one. Channel and version are left to toCommonJSON, so toEventJSON output contains
     * neither.
     */
    private JSONObject getEventJSON(JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        try {
            if (!TextUtils.isEmpty(this.uid)) {
                jsonObject.put(JSON_UID, this.uid);
            }
            if (!TextUtils.isEmpty(this.time)) {
                jsonObject.put(JSON_TIME, this.time);
            }
            if (!TextUtils.isEmpty(this.userAgent)) {
                jsonObject.put(JSON_USER_AGENT, this.userAgent);
            }
            if (!TextUtils.isEmpty(this.innerMedia)) {
                jsonObject.put(JSON_INNER_MEDIA, this.innerMedia);
            }
            if (!TextUtils.isEmpty(this.aid)) {
                jsonObject.put(JSON_AID, this.aid);
            }
            if (!TextUtils.isEmpty(this.aArea)) {
                jsonObject.put(JSON_AAREA, this.aArea);
            }
            if (!TextUtils.isEmpty(this.aSeq)) {
                jsonObject.put(JSON_ASEQ, this.aSeq);
            }
            if (!TextUtils.isEmpty(this.eventType)) {
                jsonObject.put(JSON_EVENT_TYPE, this.eventType);
            }
            if (!TextUtils.isEmpty(this.custom)) {
                jsonObject.put(JSON_CUSTOM, this.custom);
            }
        } catch (JSONException e) {
            LogHelper.logException(e);
        }
        return jsonObject;
    }

    /**
     * Common fields, including channel and version, come first, followed by the non-empty event
     * fields.
     */
    @Override public JSONObject toJSON() {
        return getEventJSON(toCommonJSON());
    }

    @Override public JSONObject toEventJSON() {
        return getEventJSON(null);
    }

    @Override public DaoConfig getDaoConfig() {
        return CONFIG;
    }

    /**
     * Group columns are the superclass's group values plus version and channel. getParamValues
     * reuses this method, so both outputs carry the same group data.
     */
    @Override public ContentValues getGroupParamValues() {
        ContentValues values = new ContentValues();
        values.putAll(super.getGroupParamValues());

        values.put(ProductCapacityConfig.COLUMN_VERSION.columnName, version);
        values.put(ProductCapacityConfig.COLUMN_CHANNEL.columnName, channel);

        return values;
    }

    /**
     * Starts from getGroupParamValues so the row carries version and channel. It then adds the
     * nine event columns, writing empty or null values exactly as they are.
     */
    @Override public ContentValues getParamValues() {
        ContentValues values = new ContentValues();
        values.putAll(getGroupParamValues());

        values.put(ProductCapacityConfig.COLUMN_UID.columnName, uid);
        values.put(ProductCapacityConfig.COLUMN_TIME.columnName, time);
        values.put(ProductCapacityConfig.COLUMN_USER_AGENT.columnName, userAgent);
        values.put(ProductCapacityConfig.COLUMN_INNER_MEDIA.columnName, innerMedia);

        values.put(ProductCapacityConfig.COLUMN_AID.columnName, aid);
        values.put(ProductCapacityConfig.COLUMN_A_AREA.columnName, aArea);
        values.put(ProductCapacityConfig.COLUMN_A_SEQ.columnName, aSeq);
        values.put(ProductCapacityConfig.COLUMN_EVENT_TYPE.columnName, eventType);
        values.put(ProductCapacityConfig.COLUMN_CUSTOM.columnName, custom);

        return values;
    }

    /**
     * Passes only when the superclass accepts its part and all eleven fields are non-null. For
     * example, a fresh instance with only setEventType called still fails on aSeq and custom.
     */
    @Override public boolean isLegal() {
        return super.isLegal()
                && uid != null
                && time != null
                && userAgent != null
                && innerMedia != null
                && channel != null
                && aid != null
                && aArea != null
                && aSeq != null
                && eventType != null
                && version != null
                && custom != null;
    }
}
