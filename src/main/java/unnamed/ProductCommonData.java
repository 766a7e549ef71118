/*
 * Extends the common record with system name, system version, product name and product version,
 * filled from the device info in Options, from JSON or from a cursor row. Its JSON and
 * ContentValues add these four to the parent's three, and CONFIG, a SystemInfoConfig, describes
 * the matching table columns. isLegal adds non-null checks on the four fields to the parent's
 * rules.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置Common参数时调用的参数集合
 */
public class ProductCommonData extends CommonData {

    /**
     * Hides CommonData.CONFIG; getDaoConfig returns this one, so BaseDao.insertData matches this
     * record against a SystemInfoConfig table name.
     */
    public static final DaoConfig CONFIG = new SystemInfoConfig();
    private static final String TAG = "MyMoneyCommon";
    private static final String JSON_SYSTEM_NAME = "systemName";
    /**
     * The JSON keys for system version and product name are lower case and differ from the column
     * names; the JSON constructor reads the same keys, so toCommonJSON output reads back.
     */
    private static final String JSON_SYSTEM_VERSION = "systemversion";
    private static final String JSON_PRODUCT_NAME = "productname";
    private static final String JSON_PRODUCT_VERSION = "productVersion";
    private String systemName;
    private String productVersion;
    private String productName;
    private String systemVersion;

    public ProductCommonData(DaoOptions.Options options) {
        // super sets countParam and udid and empties both ids before the four device fields are
        // filled.
        super(options);
        this.systemName = options.deviceInfo.getSystemName();
        this.systemVersion = options.deviceInfo.getSystemVersion();
        this.productName = options.deviceInfo.getProductName();
        this.productVersion = options.deviceInfo.getProductVersion();
    }

    public ProductCommonData(JSONObject jsonObject) {
        super(jsonObject);
        if (jsonObject != null) {
            this.systemName = jsonObject.optString(JSON_SYSTEM_NAME);
            this.systemVersion = jsonObject.optString(JSON_SYSTEM_VERSION);
            this.productName = jsonObject.optString(JSON_PRODUCT_NAME);
            this.productVersion = jsonObject.optString(JSON_PRODUCT_VERSION);
        }
    }

    public ProductCommonData(Cursor cursor) {
        super(cursor);
        this.systemName = DaoUtils.getStringColumn(SystemInfoConfig.COLUMN_SYSTEM_NAME, cursor);
        this.systemVersion = DaoUtils.getStringColumn(SystemInfoConfig.COLUMN_SYSTEM_VERSION, cursor);
        this.productName = DaoUtils.getStringColumn(SystemInfoConfig.COLUMN_PRODUCT_NAME, cursor);
        this.productVersion = DaoUtils.getStringColumn(SystemInfoConfig.COLUMN_PRODUCT_VERSION, cursor);
    }

    @Override
    public JSONObject toCommonJSON() {
        JSONObject parentJsonObject = super.toCommonJSON();
        if (parentJsonObject == null) {
            parentJsonObject = new JSONObject();
        }

        try {
            parentJsonObject.put(JSON_SYSTEM_NAME, this.systemName);
            parentJsonObject.put(JSON_SYSTEM_VERSION, this.systemVersion);
            parentJsonObject.put(JSON_PRODUCT_NAME, this.productName);
            parentJsonObject.put(JSON_PRODUCT_VERSION, this.productVersion);
            return parentJsonObject;
        } catch (JSONException e) {
            // Either failure returns the parent object holding whatever keys were added before the
            // error.
            this.countParam.logger.logError(TAG, e);
        } catch (Exception e) {
            this.countParam.logger.logError(TAG, e);
        }
        return parentJsonObject;
    }

    @Override
    public DaoConfig getDaoConfig() {
        return CONFIG;
    }

    @Override
    public boolean isLegal() {
        // The parent's id and udid rules apply first; the four fields need only be non-null, so
        // the empty strings optString gives for missing keys pass.
        return super.isLegal() && systemName != null && systemVersion != null && productName != null && productVersion != null;
    }

    @Override
    public ContentValues getGroupParamValues() {
        // Starts from the parent's department, business and udid entries and adds four more, seven
        // in all; no insert time or extra is included.
        ContentValues cv = new ContentValues();
        cv.putAll(super.getGroupParamValues());
        cv.put(SystemInfoConfig.COLUMN_SYSTEM_NAME.columnName, systemName);
        cv.put(SystemInfoConfig.COLUMN_SYSTEM_VERSION.columnName, systemVersion);
        cv.put(SystemInfoConfig.COLUMN_PRODUCT_NAME.columnName, productName);
        cv.put(SystemInfoConfig.COLUMN_PRODUCT_VERSION.columnName, productVersion);
        return cv;
    }

    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }
}
