/*
 * Maps each analytics event class to the DAO that writes its table, and supplies the full set of
 * DAOs to the upload cache. The static block fills one shared map when the class first loads.
 * Every instance therefore sees the same registrations, including the ones Count creates. Lookups
 * by event class and the registered collection both read that map.
 */
package com.fenritra.base.analytis.count;

import com.fenritra.base.analytis.count.dao.ActionDao;
import com.fenritra.base.analytis.count.dao.FenritraBorrowActionDao;
import com.fenritra.base.analytis.count.dao.FenritraHeadlinesDao;
import com.fenritra.base.analytis.count.dao.FenritraRecommendDao;
import com.fenritra.base.analytis.count.dao.FinanceActionDao;
import com.fenritra.base.analytis.count.dao.LoanDao;
import com.fenritra.base.analytis.count.dao.ProductCapacityDao;
import com.fenritra.base.analytis.count.dao.TongDunDao;
import com.fenritra.base.analytis.count.dataevent.ActionEvent;
import com.fenritra.base.analytis.count.dataevent.FenritraBorrowActionEvent;
import com.fenritra.base.analytis.count.dataevent.FenritraHeadlinesEvent;
import com.fenritra.base.analytis.count.dataevent.FenritraRecommendEvent;
import com.fenritra.base.analytis.count.dataevent.FinanceEvent;
import com.fenritra.base.analytis.count.dataevent.LoanEvent;
import com.fenritra.base.analytis.count.dataevent.ProductCapacityEvent;
import com.fenritra.base.analytis.count.dataevent.TongDunEvent;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import unnamed.BaseDao;
import unnamed.DataRecord;
import unnamed.EventDaoProvider;

/**
 * 用于管理Dao的组件；BaseDao的作用是向sqilte的一个表(table)中插入一组数据
 * 每一条的统计数据(DataReocrd)应该对应一个表(table),而每个类型的统计数据(DataReocrd)都应该实现CommonData接口<br>
 * 该Manager可以通过统计数据的CommonData获得对应的表(table)实例;<br>
 * 
 * 对于每一个新的统计数据(比如,我们要新增一个触屏统计数据TouchEvent),我们应该做的工作有:<br>
 * <ul>
 * <li>1. TouchEvent 应该实现 CommonData,并实现其中的字段;</li>
 * <li>2. 仿照 FenritraHeadlinesDao 和 FenritraHeadlinesEvent, 新建对应的类 XXXDao 和
 * XXXEvent;</li>
 * <li>3.在EventDaoManager的静态代码块中注册New出来的XXXDao实例;</li>
 * </ul>
 * 
 */
public class EventDaoManager implements EventDaoProvider {
    private static final String TAG = "DaoSession";
    /**
     * Keyed by simple class name, not full name, so two event classes with the same simple name in
     * different packages would share one slot.
     */
    private static final Map<String, BaseDao> mSessions = new HashMap<String, BaseDao>();

    static {
        addEventDao(FenritraHeadlinesEvent.class, new FenritraHeadlinesDao());
        addEventDao(ActionEvent.class, new ActionDao());
        addEventDao(ProductCapacityEvent.class, new ProductCapacityDao());
        addEventDao(FenritraRecommendEvent.class, new FenritraRecommendDao());
        addEventDao(FenritraBorrowActionEvent.class, new FenritraBorrowActionDao());
        addEventDao(LoanEvent.class, new LoanDao());
        addEventDao(FinanceEvent.class, new FinanceActionDao());
        addEventDao(TongDunEvent.class, new TongDunDao());
    }

    @Override
    public Collection<BaseDao> getRegisterEventDao() {
        // Returns the map's live values view rather than a copy.
        return mSessions.values();
    }

    public BaseDao getEventDao(Class<? extends DataRecord> clazz) {
        // A null class and an unregistered class both give null, which AddEventTask treats as a
        // skip.
        return clazz != null ? mSessions.get(clazz.getSimpleName()) : null;
    }

    /**
     * 将BaseDao实例按事件类名注册到缓存中
     */
    private static void addEventDao(Class<? extends DataRecord> clazz, BaseDao daoSession) {
        // A null argument, a DAO that fails isLegal, or a name already present is ignored
        // silently, so the first registration for a name wins.
        if (clazz != null && daoSession != null && daoSession.isLegal() && !mSessions.containsKey(clazz.getSimpleName())) {
            mSessions.put(clazz.getSimpleName(), daoSession);
        }
    }
}
