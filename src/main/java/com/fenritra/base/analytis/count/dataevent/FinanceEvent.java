package com.fenritra.base.analytis.count.dataevent;

import android.database.Cursor;

import unnamed.CommonConfig;
import unnamed.CommonData;
import unnamed.DaoConfig;

/**
 * 理财事件数据类: only FinanceActionDao reads it back from its rows, which carry the common columns
 * (departmentID, businessID, udid) of CommonConfig.
 */
public class FinanceEvent extends CommonData {

    /**
     * 数据库类
     */
    public final static DaoConfig CONFIG = new CommonConfig() {
        @Override
        public String getTableName() {
            return "t_finance_action";
        }
    };

    public FinanceEvent(Cursor cursor) {
        super(cursor);
    }

    @Override
    public DaoConfig getDaoConfig() {
        return CONFIG;
    }
}
