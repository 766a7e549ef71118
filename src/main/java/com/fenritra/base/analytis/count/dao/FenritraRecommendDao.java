/*
 * Stores recommendation events through SimpleDao using the shared parameters from
 * Count.getCountParam(). Cursor rows become FenritraRecommendEvent objects, and
 * FenritraRecommendEvent.CONFIG gives the table layout. The createTable override only delegates to
 * SimpleDao, and upgrades are left entirely to SimpleDao.
 */
package com.fenritra.base.analytis.count.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenritra.base.analytis.count.Count;
import com.fenritra.base.analytis.count.dataevent.FenritraRecommendEvent;

import unnamed.SimpleDao;
import unnamed.DaoConfig;
import unnamed.CommonData;

/**
 * 推荐行为数据
 */
public class FenritraRecommendDao extends SimpleDao {

    public FenritraRecommendDao() {
        super(Count.getCountParam());
    }

    @Override
    public CommonData createData(Cursor c) {
        return new FenritraRecommendEvent(c);
    }

    @Override
    public CommonData createCommonData(Cursor c) {
        // Both factories build a FenritraRecommendEvent, so common and full reads give the same
        // type.
        return new FenritraRecommendEvent(c);
    }

    @Override
    public DaoConfig getDaoConfig() {
        return FenritraRecommendEvent.CONFIG;
    }

    @Override
    protected boolean createTable(SQLiteDatabase db) {

        return super.createTable(db);
    }
}
