/*
 * Passes bill calls through to CycleRepayBillDao and keeps the owning reminder template in step
 * with its bills. updateRepayState writes the new bill state and records a repayment. For a paid
 * bill it refreshes the template's times or, for a non-repeating template, deletes it.
 * rescheduleReminders walks every template with reminders, trims bills past its next aligned
 * remind time, and adds an unpaid bill for that time when needed. It also stores the earliest
 * upcoming advance reminder in AppPreferences.
 */
package unnamed;

import com.fenritra.housingloan.data.model.CycleBillRepayment;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.List;

/**
 * Process-wide singleton tying cycle bills to their reminder templates. A bill points to its
 * template through the template's getClientId() value.
 */
public class RepayBillManager {
    private static RepayBillManager instance = null;
    private CycleRepayBillDao billDao = null;
    private TransactionTemplateDao templateDao = null;

    private RepayBillManager(){
        billDao = CycleRepayBillDao.getInstance();
        templateDao = TransactionTemplateDao.getInstance();
    }

    /**
     * The instance is created lazily on the first call; synchronized stops two threads from
     * creating two instances.
     */
    public static synchronized RepayBillManager getInstance(){
        if(instance == null){
            instance = new RepayBillManager();
        }
        return instance;
    }

    public long addBill(CycleRepayBill bill) {
        return billDao.insertBill(bill);
    }

    public List<CycleRepayBill> getBillsByTemplate(long templateId){
        return billDao.queryBillsByTemplate(templateId);
    }

    public List<CycleRepayBill> getBillsBefore(long templateId, long time){
        return billDao.queryBillsBefore(templateId, time);
    }

    public int getRepayState(long time, long templateId){
        return billDao.queryRepayState(time, templateId);
    }

    public boolean updateRepayState(long billId, long templateId, int repayState) {
        // Nothing else runs when no bill row changed, so an unknown bill id leaves the template
        // and events untouched.
        boolean result = billDao.updateBillState(billId, repayState);

        boolean templateDeleted = false;
        long nowTime = System.currentTimeMillis();
        if (result) {
            ReminderConfig template = templateDao.loadById(templateId);
            if (template != null) {
                // A repayment for the template's current amount is saved whenever the state update
                // succeeded and the template exists, whatever the new state. Its times are read
                // from the clock at this point.
                RepaymentService.INSTANCE.saveRepayment(new CycleBillRepayment(0L, templateId, billId, BigDecimal.valueOf(template.getAmount()), System.currentTimeMillis(), System.currentTimeMillis(), 0L));
                if (repayState == CycleRepayBill.STATE_PAID) {
                    ReminderFlagStore.INSTANCE.mark(templateId);
                    // An unset update time (zero or less) is filled with now, and the sort time
                    // always moves to now for a paid bill.
                    if (template.getUpdateTime() <= 0) {
                        template.setUpdateTime(nowTime);
                    }
                    template.setSortTime(nowTime);
                    templateDao.update(template);
                }
                // Repay status 0 is the cycle that RepayRemindManager never steps forward, so
                // paying it ends the template. deleteTemplate removes the bills and the row
                // without sending its own event, and the delete event is sent here instead.
                if (template.getRepayStatus() == 0 && repayState == CycleRepayBill.STATE_PAID) {
                    RepayRemindManager.getInstance().deleteTemplate(template.getClientId(), false);
                    templateDeleted = true;
                    Analytics.notifyEvent("com.beltezo.transTemplateDelete");
                } else if (template.getUpdateTime() <= 0) {
                }
            }

            // This is sent even when the template could not be loaded.
            if (!templateDeleted) {
                Analytics.notifyEvent("com.beltezo.transTemplateAddOrUpdate");
            }
        }

        return result;
    }

    public boolean deleteBill(long billId) {
        return billDao.deleteBill(billId);
    }

    public boolean deleteBillsByTemplate(long templateId){
        return billDao.deleteBillsByTemplate(templateId);
    }

    public void rescheduleReminders(){
        RepayBillManager billManager = RepayBillManager.getInstance();
        List<ReminderConfig> allTemplates = RepayRemindManager.getInstance().getTemplates();
        long futureTimeRemindTime = Long.MAX_VALUE;
        for(ReminderConfig reminder : allTemplates){
            // Bills come newest first.
            List<CycleRepayBill> bills = billManager.getBillsByTemplate(reminder.getClientId());
            long alignRemindTime = RepayRemindManager.getFirstRemindTime(reminder);
            // A template with no bills gets neither a new bill nor a place in the nearest-reminder
            // search.
            if(bills.isEmpty()){
                continue;
            }
            // remove bills dated after the aligned remind time
            long compareTime = 0;
            // Example: bills on 20 Mar, 10 Mar and 10 Feb with an aligned time of 15 Mar. 20 Mar
            // is deleted, the loop stops at 10 Mar, and because 15 Mar is later, an unpaid bill
            // for 15 Mar is added. With an aligned time of 10 Mar nothing is added. If every bill
            // is deleted, compareTime ends at 0 and a bill is added for any positive aligned time.
            int bill_size = bills.size();
            for(int i=0; i<bill_size; i++){
                CycleRepayBill bill = bills.get(i);
                compareTime = bill.getRepayDate().getTime();
                if(compareTime <= alignRemindTime){
                    break;
                }

                billManager.deleteBill(bill.getId());
                compareTime = 0;
            }

            if(alignRemindTime > compareTime){
                CycleRepayBill repayBill = new CycleRepayBill();
                repayBill.setRepayMoney(reminder.getAmount());
                repayBill.setRepayState(CycleRepayBill.STATE_UNPAID);
                repayBill.setRepayDate(new Date(alignRemindTime));
                repayBill.setTransTemplateClientId(reminder.getClientId());
                billManager.addBill(repayBill);
            }
            // The reminder fires some days before the aligned time. If that moment has passed, the
            // search moves to the next cycle; a time still in the past, or no earlier than the
            // current best, is skipped.
            long nextRemindTime = RepayRemindManager.getAdvanceRemindTime(alignRemindTime);
            if(nextRemindTime < futureTimeRemindTime){
                if(nextRemindTime < System.currentTimeMillis()){
                    nextRemindTime = RepayRemindManager.getRemindTimeAfter(nextRemindTime, reminder);
                    if(nextRemindTime >= futureTimeRemindTime || nextRemindTime < System.currentTimeMillis()){
                        continue;
                    }
                }
                futureTimeRemindTime = nextRemindTime;
            }
        }

        // Zero is stored when no template produced a future reminder time.
        if(allTemplates != null && allTemplates.size() >0 && futureTimeRemindTime != Long.MAX_VALUE){
            AppPreferences.setCycleNearestRemindTime(futureTimeRemindTime);
        }else{
            AppPreferences.setCycleNearestRemindTime(0);
        }
    }

}
