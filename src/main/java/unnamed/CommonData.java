/*
 * Represents a common record carrying department id, business id and udid. It can be built from a
 * cursor row, from Options (udid from the device info, both ids empty until set) or from JSON.
 * toCommonJSON turns the fields into JSON, the group values turn them into ContentValues for
 * insertion, and the shared CONFIG names the table layout. toEventJSON, toJSON, toFlurry and
 * toUmeng give empty or null results here, and both upload flags start false until set.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用数据参数
 */
public class CommonData extends BaseRecord {

    private static final String TAG = "BaseCommonData";
    /**
     * One CommonConfig shared by all instances and returned by getDaoConfig; ProductCommonData
     * hides it with its own.
     */
    public static final DaoConfig CONFIG = new CommonConfig();
    private static final String JSON_DEPARTMENT_ID = "departmentID";
    private static final String JSON_BUSINESS_ID = "businessID";
    private static final String JSON_UDID = "udid";
    private String departmentID;
    private String businessID;
    private String udid;
    private boolean isUploadUmeng = false;
    private boolean isUploadFlurry = false;
    /**
     * Set only by the Options constructor; the cursor and JSON constructors leave it null.
     */
    protected DaoOptions.Options countParam;

    public CommonData(Cursor cursor) {
        super(cursor);
        this.departmentID = DaoUtils.getStringColumn(CommonConfig.COLUMN_DEPARTMENT_ID, cursor);
        this.businessID = DaoUtils.getStringColumn(CommonConfig.COLUMN_BUSINESS_ID, cursor);
        this.udid = DaoUtils.getStringColumn(CommonConfig.COLUMN_UDID, cursor);
    }

    public CommonData(DaoOptions.Options countParam) {
        this.countParam = countParam;
        departmentID = "";
        businessID = "";
        udid = countParam.deviceInfo.getUdid();
    }

    public CommonData(JSONObject jsonObject) {
        super();
        if (jsonObject != null) {
            // optString yields an empty string for a missing key, so absent fields become empty
            // rather than null.
            departmentID = jsonObject.optString(JSON_DEPARTMENT_ID);
            businessID = jsonObject.optString(JSON_BUSINESS_ID);
            udid = jsonObject.optString(JSON_UDID);
        }
    }

    public JSONObject toCommonJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null field is simply
            // absent from the output.
            jsonObject.put(JSON_DEPARTMENT_ID, departmentID);
            jsonObject.put(JSON_BUSINESS_ID, businessID);
            jsonObject.put(JSON_UDID, udid);
        } catch (JSONException e) {
            countParam.logger.logError(TAG, e);
        }
        return jsonObject;
    }

    @Override
    public DaoConfig getDaoConfig() {
        return CONFIG;
    }

    public JSONObject toEventJSON() {
        return new JSONObject();
    }

    public JSONObject toJSON() {
        return new JSONObject();
    }

    public boolean isLegal() {
        // Both ids must be non-empty, while udid only has to be non-null, so an empty udid passes.
        return !TextUtils.isEmpty(this.departmentID) && !TextUtils.isEmpty(this.businessID) && this.udid != null;
    }

    public void setBusinessID(String businessID) {
        this.businessID = businessID;
    }

    public void setDepartmentID(String departmentID) {
        this.departmentID = departmentID;
    }

    @Override
    public ContentValues getParamValues() {
        // Returns only the group values, so this class does not write BaseRecord's insert time and
        // extra.
        return getGroupParamValues();
    }

    public ContentValues getGroupParamValues() {
        ContentValues cv = new ContentValues();
        cv.put(CommonConfig.COLUMN_DEPARTMENT_ID.columnName, departmentID);
        cv.put(CommonConfig.COLUMN_BUSINESS_ID.columnName, businessID);
        cv.put(CommonConfig.COLUMN_UDID.columnName, udid);
        return cv;
    }

    public String toFlurry() {
        return null;
    }

    public boolean isUploadToFlurry() {
        return isUploadFlurry;
    }


    public String toUmeng() {
        return null;
    }


    public boolean isUploadToUmeng() {
        return isUploadUmeng;
    }

    public void setUploadUmeng(boolean uploadUmeng) {
        isUploadUmeng = uploadUmeng;
    }

    public void setUploadFlurry(boolean uploadFlurry) {
        isUploadFlurry = uploadFlurry;
    }
}
