package unnamed;

import android.content.ContentValues;

/**
 * 数据实体描述抽象对象
 */
public interface DataRecord {

    /**
     * @return the DaoConfig describing the table of this record
     */
    DaoConfig getDaoConfig();

    /**
     * @return a ContentValues object for insert to a table
     */
    ContentValues getParamValues();
}
