/*
 * Stores product capacity metrics through SimpleDao with the shared count parameters, turning each
 * cursor row into a ProductCapacityEvent whose CONFIG gives the table layout. An upgrade logs the
 * old version and adds the t_custom column when coming from version 10. It then lets SimpleDao
 * complete the upgrade.
 */
package com.fenritra.base.analytis.count.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenritra.base.analytis.count.Count;
import com.fenritra.base.analytis.count.dataevent.ProductCapacityEvent;

import unnamed.LogHelper;
import unnamed.SimpleDao;
import unnamed.DaoConfig;
import unnamed.CommonData;

/**
 * 产品运行指标的Dao层操作
 */
public class ProductCapacityDao extends SimpleDao {

    public ProductCapacityDao() {
        super(Count.getCountParam());
    }

    @Override
    public CommonData createData(Cursor c) {
        return new ProductCapacityEvent(c);
    }

    @Override
    public CommonData createCommonData(Cursor c) {
        return new ProductCapacityEvent(c);
    }

    @Override
    public DaoConfig getDaoConfig() {
        return ProductCapacityEvent.CONFIG;
    }

    @Override
    protected boolean createTable(SQLiteDatabase db) {
        return super.createTable(db);
    }

    @Override
    public boolean onUpgradeTable(SQLiteDatabase db, int oldVersion) {
        LogHelper.debug("start upgrade t_product_capacity table, version: " + oldVersion);
        // Only oldVersion 10 runs an ALTER. Any other value just logs, and still reaches
        // super.onUpgradeTable below.
        switch (oldVersion) {
            case 10:
                db.execSQL("alter table t_product_capacity add column t_custom char(60) default '';");
                break;
            default:
                LogHelper.debug("Not need exe sql");
                break;
        }
        return super.onUpgradeTable(db, oldVersion);
    }

}
