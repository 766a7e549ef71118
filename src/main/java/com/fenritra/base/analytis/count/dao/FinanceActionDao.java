/*
 * Stores finance events through SimpleDao with the shared parameters from Count.getCountParam().
 * Every cursor row, read in full or as common data, becomes a FinanceEvent, and
 * FinanceEvent.CONFIG supplies the table layout. Table creation and upgrades are SimpleDao's,
 * unchanged.
 */
package com.fenritra.base.analytis.count.dao;

import android.database.Cursor;

import com.fenritra.base.analytis.count.Count;
import com.fenritra.base.analytis.count.dataevent.FinanceEvent;

import unnamed.SimpleDao;
import unnamed.DaoConfig;
import unnamed.CommonData;

/**
 * 理财数据
 */
public class FinanceActionDao extends SimpleDao {

    public FinanceActionDao() {
        super(Count.getCountParam());
    }

    @Override
    public CommonData createData(Cursor c) {
        return new FinanceEvent(c);
    }

    @Override
    public CommonData createCommonData(Cursor c) {
        // Common rows use FinanceEvent too, unlike LoanDao and FenritraHeadlinesDao, which use
        // ProductCommonData.
        return new FinanceEvent(c);
    }

    @Override
    public DaoConfig getDaoConfig() {
        return FinanceEvent.CONFIG;
    }
}
