/*
 * Models one loan behaviour analytics event as fifteen string fields. An event is built fresh from
 * the current user, channel, network type and clock, restored from a database row through the
 * LoanConfig columns, or restored from a JSON object using the JSON_ key names. Callers fill the
 * page-specific fields through the setters. isLegal then gates the record, getParamValues gives
 * the row to store, and toJSON or toEventJSON gives the upload payload. Storage writes every
 * field, empty ones included, while both JSON forms drop any field that is null or empty, so a row
 * and its JSON can hold different key counts.
 */
package com.fenritra.base.analytis.count.dataevent;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.fenritra.base.analytis.count.Count;
import com.fenritra.base.analytis.count.daoconfig.LoanConfig;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppPreferences;
import unnamed.ChannelUtils;
import unnamed.DaoConfig;
import unnamed.DaoUtils;
import unnamed.LogHelper;
import unnamed.NetworkUtils;
import unnamed.ProductCommonData;

/**
 * 借贷行为事件数据类
 */
public class LoanEvent extends ProductCommonData {

    /**
     * 数据库类
     */
    public final static DaoConfig CONFIG = new LoanConfig();

    /**
     * The JSON constructor reads these key names and getEventJSON writes them, so renaming one
     * changes both directions. JSON written under the old name would then no longer be read back
     * into that field.
     */
    private static final String JSON_USERID = "userId";//您的账号id
    private static final String JSON_URL = "url";//页面地址url
    private static final String JSON_EFROM = "efrom";//事件来源(fenritra-卡牛来源)
    private static final String JSON_ETYPE = "etype";//事件类型
    private static final String JSON_TITLE = "title";//页面标题
    private static final String JSON_POSITION = "position";//定义位置
    private static final String JSON_PRODUCT_ID = "product_id";//商品id
    private static final String JSON_INNERMEDIA = "inner_media";//内链入口
    private static final String JSON_OUTERMEDIA = "outer_media";//外链入口
    private static final String JSON_PNAV = "p_nav";//导航渠道
    private static final String JSON_REFERRER = "referrer";//入口页面
    private static final String JSON_CHANNEL = "channel";//用户包渠道号
    private static final String JSON_NETWORKTYPE = "networkType";//用户当前网络环境
    private static final String JSON_EVENTTIME = "eventTime";//系统当前时间戳
    private static final String JSON_TP = "tp";

    /**
     * The no-argument constructor writes this default source tag into eFrom. The Cursor and JSON
     * constructors take eFrom from their input instead.
     */
    private static final String E_FROM = "fenritra";//事件来源(fenritra-卡牛来源)

    private String userId;//您的账号id
    private String url;//页面地址url
    private String eFrom;//事件来源(fenritra-卡牛来源)
    private String eType;//事件类型
    private String title;//页面标题
    private String position;//定义位置
    private String productId;//商品id
    private String innerMedia;//内链入口
    private String outerMedia;//外链入口
    private String pNav;//导航渠道
    private String referrer;//入口页面
    private String channel;//用户包渠道号
    private String networkType;//用户当前网络环境
    private String eventTime;//系统当前时间戳
    private String tp;

    /**
     * Builds a new event for the present moment. Identity, channel, network type and timestamp are
     * captured once, here. Every page-specific field starts as an empty string rather than null,
     * which keeps it clear of isLegal's null checks before any setter runs.
     */
    public LoanEvent() {
        super(Count.getCountParam());
        // Department and business IDs are set through the superclass and are not kept in this
        // class's fields.
        setDepartmentID("loan");
        setBusinessID("behaviour");

        this.userId = AppPreferences.getCurrentUserId();
        this.url = "";
        this.eFrom = E_FROM;
        this.eType = "";
        this.title = "";
        this.position = "";
        this.productId = "";
        this.innerMedia = "";
        this.outerMedia = "";
        this.pNav = "";
        this.referrer = "";
        this.channel = ChannelUtils.getChannel();
        this.networkType = NetworkUtils.getNetworkType();
        // Epoch milliseconds as a decimal string, so 1234567890123 becomes "1234567890123". The
        // value is taken when the object is constructed, not when it is stored or uploaded.
        this.eventTime = String.valueOf(System.currentTimeMillis());
        this.tp = "";
    }

    /**
     * Restores an event from a stored row. The superclass reads its part of the cursor first, then
     * each field comes from its LoanConfig column, so the cursor must sit on a row of the table
     * that CONFIG describes.
     */
    public LoanEvent(Cursor cursor) {
        super(cursor);

        this.userId = DaoUtils.getStringColumn(LoanConfig.COLUMN_USER_ID, cursor);
        this.url = DaoUtils.getStringColumn(LoanConfig.COLUMN_URL, cursor);
        this.eFrom = DaoUtils.getStringColumn(LoanConfig.COLUMN_EFROM, cursor);
        this.eType = DaoUtils.getStringColumn(LoanConfig.COLUMN_ETYPE, cursor);
        this.title = DaoUtils.getStringColumn(LoanConfig.COLUMN_TITLE, cursor);
        this.position = DaoUtils.getStringColumn(LoanConfig.COLUMN_POSITION, cursor);
        this.productId = DaoUtils.getStringColumn(LoanConfig.COLUMN_PRODUCT_ID, cursor);
        this.innerMedia = DaoUtils.getStringColumn(LoanConfig.COLUMN_INNER_MEDIA, cursor);
        this.outerMedia = DaoUtils.getStringColumn(LoanConfig.COLUMN_OUTER_MEDIA, cursor);
        this.pNav = DaoUtils.getStringColumn(LoanConfig.COLUMN_P_NAV, cursor);
        this.referrer = DaoUtils.getStringColumn(LoanConfig.COLUMN_REFERRER, cursor);
        this.channel = DaoUtils.getStringColumn(LoanConfig.COLUMN_CHANNEL, cursor);
        this.networkType = DaoUtils.getStringColumn(LoanConfig.COLUMN_NETWORK_TYPE, cursor);
        this.eventTime = DaoUtils.getStringColumn(LoanConfig.COLUMN_EVENT_TIME, cursor);
        this.tp = DaoUtils.getStringColumn(LoanConfig.COLUMN_TP, cursor);
    }

    /**
     * Restores an event from JSON such as toJSON output. optString gives an empty string for an
     * absent key, which is what a field omitted for being empty comes back as.
     */
    public LoanEvent(JSONObject source) {
        super(source);

        // With a null source no field is assigned, so all fifteen stay null and isLegal returns
        // false for the result.
        if (source != null) {
            this.userId = source.optString(JSON_USERID);
            this.url = source.optString(JSON_URL);
            this.eFrom = source.optString(JSON_EFROM);
            this.eType = source.optString(JSON_ETYPE);
            this.title = source.optString(JSON_TITLE);
            this.position = source.optString(JSON_POSITION);
            this.productId = source.optString(JSON_PRODUCT_ID);
            this.innerMedia = source.optString(JSON_INNERMEDIA);
            this.outerMedia = source.optString(JSON_OUTERMEDIA);
            this.pNav = source.optString(JSON_PNAV);
            this.referrer = source.optString(JSON_REFERRER);
            this.channel = source.optString(JSON_CHANNEL);
            this.networkType = source.optString(JSON_NETWORKTYPE);
            this.eventTime = source.optString(JSON_EVENTTIME);
            this.tp = source.optString(JSON_TP);
        }
    }

    /**
     * Each setter stores its value as given. Passing null makes isLegal return false and drops
     * that key from the JSON output.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void seteFrom(String eFrom) {
        this.eFrom = eFrom;
    }

    public void seteType(String eType) {
        this.eType = eType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setInnerMedia(String innerMedia) {
        this.innerMedia = innerMedia;
    }

    public void setOuterMedia(String outerMedia) {
        this.outerMedia = outerMedia;
    }

    public void setpNav(String pNav) {
        this.pNav = pNav;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    /**
     * Adds this event's keys to the object passed in, or to a new one when null is passed, and
     * returns that same object. A key is written only when TextUtils.isEmpty says its value is
     * neither null nor empty, so the default url of "" yields no url key.
     */
    private JSONObject getEventJSON(JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        try {
            if (!TextUtils.isEmpty(this.userId)) {
                jsonObject.put(JSON_USERID, this.userId);
            }
            if (!TextUtils.isEmpty(this.url)) {
                jsonObject.put(JSON_URL, this.url);
            }
            if (!TextUtils.isEmpty(this.eFrom)) {
                jsonObject.put(JSON_EFROM, this.eFrom);
            }
            if (!TextUtils.isEmpty(this.eType)) {
                jsonObject.put(JSON_ETYPE, this.eType);
            }
            if (!TextUtils.isEmpty(this.title)) {
                jsonObject.put(JSON_TITLE, this.title);
            }
            if (!TextUtils.isEmpty(this.position)) {
                jsonObject.put(JSON_POSITION, this.position);
            }
            if (!TextUtils.isEmpty(this.productId)) {
                jsonObject.put(JSON_PRODUCT_ID, this.productId);
            }
            if (!TextUtils.isEmpty(this.innerMedia)) {
                jsonObject.put(JSON_INNERMEDIA, this.innerMedia);
            }
            if (!TextUtils.isEmpty(this.outerMedia)) {
                jsonObject.put(JSON_OUTERMEDIA, this.outerMedia);
            }
            if (!TextUtils.isEmpty(this.pNav)) {
                jsonObject.put(JSON_PNAV, this.pNav);
            }
            if (!TextUtils.isEmpty(this.referrer)) {
                jsonObject.put(JSON_REFERRER, this.referrer);
            }
            if (!TextUtils.isEmpty(this.channel)) {
                jsonObject.put(JSON_CHANNEL, this.channel);
            }
            if (!TextUtils.isEmpty(this.networkType)) {
                jsonObject.put(JSON_NETWORKTYPE, this.networkType);
            }
            if (!TextUtils.isEmpty(this.eventTime)) {
                jsonObject.put(JSON_EVENTTIME, this.eventTime);
            }
            if (!TextUtils.isEmpty(this.tp)) {
                jsonObject.put(JSON_TP, this.tp);
            }
        } catch (JSONException e) {
            // A JSONException stops the remaining puts, but keys added before it stay and the
            // partly filled object is still returned.
            LogHelper.logException(e);
        }
        return jsonObject;
    }

    /**
     * Full upload form: the superclass's common JSON comes first and this event's keys are laid on
     * top. An event key equal to a common key would therefore replace the common value.
     */
    @Override public JSONObject toJSON() {
        return getEventJSON(toCommonJSON());
    }

    /**
     * Returns the event's own keys only, without anything from toCommonJSON.
     */
    @Override public JSONObject toEventJSON() {
        return getEventJSON(null);
    }

    /**
     * Returns the one static LoanConfig instance, so every LoanEvent refers to the same table
     * description.
     */
    @Override public DaoConfig getDaoConfig() {
        return CONFIG;
    }

    /**
     * Valid only when the superclass accepts its part and none of the fifteen fields is null.
     * Empty strings pass.
     */
    @Override public boolean isLegal() {
        return super.isLegal()
                && userId != null
                && url != null
                && eFrom != null
                && eType != null
                && title != null
                && position != null
                && productId != null
                && innerMedia != null
                && outerMedia != null
                && pNav != null
                && referrer != null
                && channel != null
                && networkType != null
                && eventTime != null
                && tp != null;
    }

    /**
     * Row values for storage: the superclass's values first, then one column per field. Unlike
     * getEventJSON, each column is written even when empty, so a url of "" is stored as "" but
     * left out of the JSON.
     */
    @Override public ContentValues getParamValues() {
        ContentValues values = new ContentValues();
        values.putAll(super.getParamValues());

        values.put(LoanConfig.COLUMN_USER_ID.columnName, userId);
        values.put(LoanConfig.COLUMN_URL.columnName, url);
        values.put(LoanConfig.COLUMN_EFROM.columnName, eFrom);
        values.put(LoanConfig.COLUMN_ETYPE.columnName, eType);
        values.put(LoanConfig.COLUMN_TITLE.columnName, title);
        values.put(LoanConfig.COLUMN_POSITION.columnName, position);
        values.put(LoanConfig.COLUMN_PRODUCT_ID.columnName, productId);
        values.put(LoanConfig.COLUMN_INNER_MEDIA.columnName, innerMedia);
        values.put(LoanConfig.COLUMN_OUTER_MEDIA.columnName, outerMedia);
        values.put(LoanConfig.COLUMN_P_NAV.columnName, pNav);
        values.put(LoanConfig.COLUMN_REFERRER.columnName, referrer);
        values.put(LoanConfig.COLUMN_CHANNEL.columnName, channel);
        values.put(LoanConfig.COLUMN_NETWORK_TYPE.columnName, networkType);
        values.put(LoanConfig.COLUMN_EVENT_TIME.columnName, eventTime);
        values.put(LoanConfig.COLUMN_TP.columnName, tp);

        return values;
    }
}
