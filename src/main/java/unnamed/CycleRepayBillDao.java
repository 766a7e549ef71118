/*
 * Stores and reads repayment bills in the t_cycle_repay_bill table through the base DAO helpers,
 * with one eager singleton per process. Reads join each bill to its transaction template on the
 * template's clientID. readBill then maps each joined row into a CycleRepayBill with the
 * template's display names filled in. Writes go straight to the table, keyed by bill FID or
 * template client id. queryRepayState looks only at the newest bill at or before a given time.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CycleRepayBillDao extends BaseDataDao{
    public static String TAG = "CycleRepayBillDao";
    private static CycleRepayBillDao instance = new CycleRepayBillDao();

    /**
     * This is an inner join, so a bill whose template row is gone is left out of every query built
     * on this string. templateName, ordered and selfDefineName come from the template; the other
     * columns come from the bill.
     */
    private static String SELECT_BILL_SQL = " select  repayBill.FID as FID, " +
            "repayBill.FCreateTime as FCreateTime, repayBill.FLastModifyTime as FLastModifyTime, repayBill.clientID as clientID, " +
            "repayBill.repayMoney as repayMoney, repayBill.repayTime as repayTime, repayBill.repayState as repayState, " +
            "repayBill.transTemplateClientID as transTemplateClientID, mTemplate.name as templateName, mTemplate.ordered as ordered, " +
            "mTemplate.selfDefineName as selfDefineName from t_cycle_repay_bill as repayBill " +
            "inner join t_transaction_template as mTemplate on (transTemplateClientID = mTemplate.clientID)";
    private CycleRepayBillDao(){
        super();
    }

    public static synchronized CycleRepayBillDao getInstance(){
        return instance;
    }

    public long insertBill(CycleRepayBill bill){
        ContentValues values = new ContentValues();
        // The base-class sync columns for this table are filled before the bill's own columns.
        fillSyncFields(values, "t_cycle_repay_bill");

        values.put("repayMoney", bill.getRepayMoney());
        // The time is stored as epoch milliseconds, so the bill must carry a non-null repay date.
        values.put("repayTime", bill.getRepayDate().getTime());
        values.put("repayState", bill.getRepayState());
        values.put("transTemplateClientID", bill.getTransTemplateClientId());

        // Returns whatever the base insert returns for the new row.
        return insert("t_cycle_repay_bill", null, values);
    }

    public List<CycleRepayBill> queryBillsByTemplate(long templateId){
        StringBuilder selectSql = new StringBuilder();
        // Results are newest first: the bill with the largest repayTime is at index 0, and an
        // empty list means no joined bills.
        selectSql.append(SELECT_BILL_SQL).append(" where transTemplateClientID = ? order by repayTime DESC");

        Cursor cursor = null;
        List<CycleRepayBill> bills = new ArrayList<>();
        try{
            cursor = query(selectSql.toString(), new String[]{String.valueOf(templateId)});
            while(cursor.moveToNext()){
                bills.add(readBill(cursor));
            }
        } finally {
            // The cursor is closed in finally, so it is released even when reading a row throws.
            closeCursor(cursor);
        }
        return bills;
    }

    public List<CycleRepayBill> queryBillsBefore(long templateId, long endTime){
        StringBuilder selectSql = new StringBuilder();
        // The bound is inclusive: a bill whose repayTime equals endTime is returned.
        selectSql.append(SELECT_BILL_SQL).append(" where transTemplateClientID = ? and repayTime<= ?  order by repayTime DESC");

        Cursor cursor = null;
        List<CycleRepayBill> bills = new ArrayList<>();
        try{
            cursor = query(selectSql.toString(), new String[]{String.valueOf(templateId), String.valueOf(endTime)});
            while(cursor.moveToNext()){
                bills.add(readBill(cursor));
            }
        } finally {
            closeCursor(cursor);
        }
        return bills;
    }

    public boolean updateBillState(long billId, int repayState) {
        ContentValues values = new ContentValues();
        values.put("repayState", repayState);
        int count = update("t_cycle_repay_bill", values, "FID = ?", new String[]{String.valueOf(billId)});
        // True when at least one row with that FID changed; false for an unknown id.
        return count > 0;
    }

    public boolean deleteBill(long billId){
        int count = delete("t_cycle_repay_bill", "FID = ? ", new String[]{String.valueOf(billId)});
        return count != 0;
    }

    public boolean deleteBillsByTemplate(long templateId){
        int count = delete("t_cycle_repay_bill", "transTemplateClientID = ? ", new String[]{String.valueOf(templateId)});
        // Also false when the template simply had no bills, not only on failure.
        return count != 0;
    }

    private CycleRepayBill readBill(Cursor cursor){
        CycleRepayBill mBill = new CycleRepayBill();

        mBill.setId(getLongColumn("FID", cursor));
        mBill.setCreateTime(getLongColumn("FCreateTime", cursor));
        mBill.setLastModifyTime(getLongColumn("FLastModifyTime", cursor));
        mBill.setClientId(getLongColumn("clientID", cursor));

        mBill.setRepayMoney(getDoubleColumn("repayMoney", cursor));
        mBill.setRepayState(getIntColumn("repayState", cursor));
        mBill.setRepayDate(new Date(getLongColumn("repayTime", cursor)));
        mBill.setTransTemplateClientId(getLongColumn("transTemplateClientID", cursor));

        mBill.setTransTemplateName(getStringColumn("templateName", cursor));
        // The ordered column holds the template's type index, and the name comes from
        // RemindTypeUtils for that index. For the self-defined index, a non-blank selfDefineName
        // replaces it; a blank one keeps the RemindTypeUtils name.
        int templateTypeIndex = getIntColumn("ordered", cursor);
        mBill.setTransTemplateTypeName(RemindTypeUtils.getNameByIndex(templateTypeIndex));
        if (templateTypeIndex == RemindTypeUtils.getSelfDefineIndex()) {
            String selfDefineName = getStringColumn("selfDefineName", cursor);
            if (!StringUtils.isBlank(selfDefineName)) {
                mBill.setTransTemplateTypeName(selfDefineName);
            }
        }
        mBill.setTransTemplateTypeIndex(templateTypeIndex);

        return mBill;
    }

    public int queryRepayState(long remindTime, long templateId) {
        StringBuilder selectSql = new StringBuilder();
        // This query has no join, so here a bill counts even if its template row is gone.
        selectSql.append("select repayBill.repayState as repayState from ")
                .append(" t_cycle_repay_bill as repayBill where transTemplateClientID = ? and repayTime <= ? order by repayTime DESC");

        Cursor cursor = null;
        // This default is returned when no bill lies at or before remindTime.
        int repayState = CycleRepayBill.STATE_PAID;
        try{
            // Arguments follow the placeholder order, template id first and then the time,
            // although the method takes them the other way round.
            cursor = query(selectSql.toString(), new String[]{String.valueOf(templateId), String.valueOf(remindTime)});
            while(cursor.moveToNext()){
                repayState = getIntColumn("repayState", cursor);
                // Rows are newest first, so the break keeps only the latest bill's state.
                break;
            }
        } finally {
            closeCursor(cursor);
        }

        return repayState;
    }

}
