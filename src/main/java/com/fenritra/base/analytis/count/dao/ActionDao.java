/*
 * Reads and writes action events for the count module through SimpleDao, passing it the shared
 * parameters from Count.getCountParam(). Both cursor factories build an ActionEvent, and
 * ActionEvent.CONFIG supplies the table layout. createTable only delegates, while onUpgradeTable
 * logs, resets the parameters' dns member, then hands the upgrade to SimpleDao.
 */
package com.fenritra.base.analytis.count.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenritra.base.analytis.count.Count;
import com.fenritra.base.analytis.count.dataevent.ActionEvent;

import unnamed.DaoConfig;
import unnamed.LogHelper;
import unnamed.SimpleDao;
import unnamed.CommonData;

/**
 * action行为数据
 */
public class ActionDao extends SimpleDao {

    public ActionDao() {
        super(Count.getCountParam());
    }

    @Override
    public CommonData createData(Cursor c) {
        return new ActionEvent(c);
    }

    @Override
    public CommonData createCommonData(Cursor c) {
        return new ActionEvent(c);
    }

    @Override
    public DaoConfig getDaoConfig() {
        return ActionEvent.CONFIG;
    }

    @Override
    protected boolean createTable(SQLiteDatabase db) {

        return super.createTable(db);
    }

    @Override
    public boolean onUpgradeTable(SQLiteDatabase db, int oldVersion) {
        LogHelper.debug("start upgrade action table, version: " + oldVersion);
        // The reset runs for any oldVersion, and always before SimpleDao's own upgrade step.
        Count.getCountParam().dns.reset();

        return super.onUpgradeTable(db, oldVersion);
    }
}
