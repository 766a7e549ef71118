/*
 * Stores headline events through SimpleDao with the shared count parameters. A full read builds a
 * FenritraHeadlinesEvent from the cursor, while a common read builds a ProductCommonData.
 * FenritraHeadlinesEvent.CONFIG gives the table layout, and with no createTable or upgrade
 * override, SimpleDao's own handling applies.
 */
package com.fenritra.base.analytis.count.dao;

import android.database.Cursor;

import com.fenritra.base.analytis.count.Count;
import com.fenritra.base.analytis.count.dataevent.FenritraHeadlinesEvent;

import unnamed.SimpleDao;
import unnamed.DaoConfig;
import unnamed.CommonData;
import unnamed.ProductCommonData;

/**
 * 头条行为数据
 */
public class FenritraHeadlinesDao extends SimpleDao {

    public FenritraHeadlinesDao() {
        super(Count.getCountParam());
    }

    @Override
    public CommonData createData(Cursor c) {
        return new FenritraHeadlinesEvent(c);
    }

    @Override
    public CommonData createCommonData(Cursor c) {
        // Unlike createData, common rows are read as ProductCommonData, not FenritraHeadlinesEvent.
        return new ProductCommonData(c);
    }

    @Override
    public DaoConfig getDaoConfig() {
        return FenritraHeadlinesEvent.CONFIG;
    }
}
