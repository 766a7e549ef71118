/*
 * Stores borrowing-action events through SimpleDao with the shared count parameters, reading each
 * row into a FenritraBorrowActionEvent whose CONFIG gives the table layout. The upgrade step adds
 * one column by a raw ALTER TABLE for two specific old versions, then lets SimpleDao finish the
 * upgrade.
 */
package com.fenritra.base.analytis.count.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenritra.base.analytis.count.Count;
import com.fenritra.base.analytis.count.dataevent.FenritraBorrowActionEvent;

import unnamed.DaoConfig;
import unnamed.SimpleDao;
import unnamed.CommonData;

/**
 * 借贷行为数据
 */
public class FenritraBorrowActionDao extends SimpleDao {

    public FenritraBorrowActionDao() {
        super(Count.getCountParam());
    }

    @Override
    public CommonData createData(Cursor c) {
        return new FenritraBorrowActionEvent(c);
    }

    @Override
    public CommonData createCommonData(Cursor c) {
        return new FenritraBorrowActionEvent(c);
    }

    @Override
    public DaoConfig getDaoConfig() {
        return FenritraBorrowActionEvent.CONFIG;
    }

    @Override
    protected boolean createTable(SQLiteDatabase db) {

        return super.createTable(db);
    }

    @Override
    public boolean onUpgradeTable(SQLiteDatabase db, int oldVersion) {
        // Cases do not fall through: oldVersion 9 runs only the t_sdk_version ALTER, 11 runs only
        // the t_nav ALTER, and any other value runs neither.
        switch (oldVersion) {
            case 9:
                // The table name and the t_sdk_version and t_nav columns must stay equal to
                // FenritraBorrowActionConfig's TABLE_NAME, COLUMN_SDK_VERSION and COLUMN_NAV.
                db.execSQL("alter table bdl_riskcrtl_sswl_credit_behaviour add column t_sdk_version char(50) default '';");
                break;
            case 11:
                db.execSQL("alter table bdl_riskcrtl_sswl_credit_behaviour add column t_nav char(50) default '';");
                break;
        }

        // The ALTERs run before SimpleDao's upgrade, and SimpleDao's result is what this method
        // returns.
        return super.onUpgradeTable(db, oldVersion);
    }

}
