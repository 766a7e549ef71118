/*
 * Stores loan events through SimpleDao with the shared count parameters. A full read builds a
 * LoanEvent and a common read builds a ProductCommonData from the same cursor, with
 * LoanEvent.CONFIG supplying the table layout.
 */
package com.fenritra.base.analytis.count.dao;

import android.database.Cursor;

import com.fenritra.base.analytis.count.Count;
import com.fenritra.base.analytis.count.dataevent.LoanEvent;

import unnamed.SimpleDao;
import unnamed.DaoConfig;
import unnamed.CommonData;
import unnamed.ProductCommonData;

/**
 * 贷款行为数据
 */
public class LoanDao extends SimpleDao {

    public LoanDao() {
        super(Count.getCountParam());
    }

    @Override
    public CommonData createData(Cursor c) {
        return new LoanEvent(c);
    }

    @Override
    public CommonData createCommonData(Cursor c) {
        return new ProductCommonData(c);
    }

    @Override
    public DaoConfig getDaoConfig() {
        return LoanEvent.CONFIG;
    }

}
