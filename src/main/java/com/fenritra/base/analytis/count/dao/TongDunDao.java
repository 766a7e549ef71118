/*
 * Stores TongDun events through SimpleDao with the shared parameters from Count.getCountParam().
 * Full and common reads both build a TongDunEvent from the cursor, and TongDunEvent.CONFIG
 * supplies the table layout. The createTable override adds nothing to SimpleDao's, and upgrades
 * use SimpleDao's default.
 */
package com.fenritra.base.analytis.count.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenritra.base.analytis.count.Count;
import com.fenritra.base.analytis.count.dataevent.TongDunEvent;

import unnamed.SimpleDao;
import unnamed.DaoConfig;
import unnamed.CommonData;

/**
 * 同盾数据
 */
public class TongDunDao extends SimpleDao {

    public TongDunDao() {
        super(Count.getCountParam());
    }

    @Override
    public CommonData createData(Cursor c) {
        return new TongDunEvent(c);
    }

    @Override
    public CommonData createCommonData(Cursor c) {
        return new TongDunEvent(c);
    }

    @Override
    public DaoConfig getDaoConfig() {
        return TongDunEvent.CONFIG;
    }

    @Override
    protected boolean createTable(SQLiteDatabase db) {

        return super.createTable(db);
    }
}
