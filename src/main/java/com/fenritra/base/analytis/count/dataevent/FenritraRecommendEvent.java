package com.fenritra.base.analytis.count.dataevent;

import android.database.Cursor;

import unnamed.CommonConfig;
import unnamed.CommonData;
import unnamed.DaoConfig;

/**
 * 推荐行为事件数据类: only FenritraRecommendDao reads it back from its rows, which carry the common columns
 * (departmentID, businessID, udid) of CommonConfig.
 */
public class FenritraRecommendEvent extends CommonData {

    /**
     * 数据库类
     */
    public final static DaoConfig CONFIG = new CommonConfig() {
        @Override
        public String getTableName() {
            return "t_fenritra_recommend";
        }
    };

    public FenritraRecommendEvent(Cursor cursor) {
        super(cursor);
    }

    @Override
    public DaoConfig getDaoConfig() {
        return CONFIG;
    }
}
