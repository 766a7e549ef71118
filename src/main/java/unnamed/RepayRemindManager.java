/*
 * Manages reminder templates and the repayment bills tied to them, and builds the card view
 * objects shown for each. Adding a template, or changing its bill-relevant fields, resets its
 * bills to one unpaid bill at the last remind time, and deleting a template removes its bills
 * first. Static helpers move a time by the repeat cycle in getRepayStatus: 0 does not repeat, 1
 * and 2 are one and two weeks, 3 to 6 are one, two, three and six months, and 7 is a year.
 * fillTemplateView combines these helpers with bill states to fill each card, and
 * groupTemplatesByStatus sorts the cards into numbered groups.
 */
package unnamed;

import com.fenritra.housingloan.data.model.CycleBillRepayment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RepayRemindManager {
    private static RepayRemindManager instance = null;
    private TransactionTemplateDao templateDao = null;
    private RepayBillManager billManager = null;

    public static synchronized RepayRemindManager getInstance(){
        if(instance == null){
            instance = new RepayRemindManager();
        }
        return instance;
    }

    /**
     * RepayBillManager's constructor does not call back into this class, so the two singletons can
     * be created in this order.
     */
    private RepayRemindManager(){
        templateDao = TransactionTemplateDao.getInstance();
        billManager = RepayBillManager.getInstance();
    }

    public ReminderConfig getTemplate(long id) {
        return templateDao.loadById(id);
    }

    /**
     * The first unpaid bill, dated at lastRemindTime, is added only when the insert returns a
     * nonzero id. It is linked by getClientId(), not by the returned id.
     */
    public long addTemplate(ReminderConfig repayment, boolean trackEvent) {
        long templateId = templateDao.insert(repayment);
        if (templateId != 0) {
            CycleRepayBill bill = new CycleRepayBill();
            bill.setRepayMoney(repayment.getAmount());
            bill.setRepayState(CycleRepayBill.STATE_UNPAID);
            bill.setRepayDate(new Date(repayment.getLastRemindTime()));
            bill.setTransTemplateClientId(repayment.getClientId());
            billManager.addBill(bill);
        }

        // The add event is sent when asked, even if the insert returned 0.
        if (trackEvent) {
            Analytics.notifyEvent("com.beltezo.transTemplateAddOrUpdate");
        }

        return templateId;
    }

    public boolean updateTemplate(ReminderConfig repayment, boolean trackEvent) {
        // Expects a stored template with the same client id, because the comparison reads that
        // template's fields directly.
        ReminderConfig orginTemplate = getTemplate(repayment.getClientId());
        // On any bill-relevant change, the bill history is dropped and replaced by one unpaid bill
        // at the new last remind time. This happens before the template row itself is updated.
        if (isBillFieldsChanged(orginTemplate, repayment)) {
            billManager.deleteBillsByTemplate(repayment.getClientId());
            CycleRepayBill incomBill = new CycleRepayBill();
            incomBill.setRepayMoney(repayment.getAmount());
            incomBill.setRepayState(CycleRepayBill.STATE_UNPAID);
            incomBill.setRepayDate(new Date(repayment.getLastRemindTime()));
            incomBill.setTransTemplateClientId(repayment.getClientId());
            billManager.addBill(incomBill);
        }

        boolean result = templateDao.update(repayment);

        if (trackEvent) {
            Analytics.notifyEvent("com.beltezo.transTemplateAddOrUpdate");
        }

        return result;
    }

    private boolean isBillFieldsChanged(ReminderConfig from, ReminderConfig to) {
        // Amounts are compared through BigDecimal.valueOf, which for two doubles is equal exactly
        // when their decimal string forms match. Title and remark must be non-null on the stored
        // template.
        return from.getRemindBefore() != to.getRemindBefore() || !from.getTitle().equals(to.getTitle())
                || !BigDecimal.valueOf(from.getAmount()).equals(BigDecimal.valueOf(to.getAmount())) || from.getLastRemindTime() != to.getLastRemindTime()
                || from.getRepayStatus() != to.getRepayStatus() || from.getRank() != to.getRank() || !from.getRemark().equals(to.getRemark());
    }

    public boolean deleteTemplate(long id, boolean trackEvent) {
        // Bills are deleted before the template, and stay deleted even if the template delete then
        // fails.
        billManager.deleteBillsByTemplate(id);
        boolean result = templateDao.deleteById(id);
        if (result && trackEvent) {
            Analytics.notifyEvent("com.beltezo.transTemplateDelete");
        }
        return result;
    }

    public List<ReminderConfig> getTemplates(){
        // rescheduleReminders and getTemplateViews both work from this list.
        return templateDao.loadAllWithReminder();
    }

    // advances the last remind time by whole cycles until it is no longer in the past
    public static long getFirstRemindTime(ReminderConfig template){
        long remindTime = alignToFuture(template.getLastRemindTime(), template);
        return remindTime;
    }

    public static long getNextRemindTime(ReminderConfig reminder){
       // This matches getFirstRemindTime except that it starts from DateUtils.endOfDayMillis of
       // the last remind time, not from the time itself.
       return alignToFuture(DateUtils.endOfDayMillis(reminder.getLastRemindTime()), reminder);
    }

    public static long getRemindTimeAfter(long alignRemindTime, ReminderConfig reminder){
        // rescheduleReminders uses this to push an advance reminder that has already passed into a
        // later cycle.
        return alignToFuture(alignRemindTime, reminder);
    }

    public static long stepBackCycle(long compareRemindTime, ReminderConfig template){
        // Moves back exactly one cycle; status 0 and unknown statuses return the time unchanged.
        // Adding to WEEK_OF_MONTH moves the date by 7 days per unit.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(compareRemindTime);
        switch (template.getRepayStatus()){
            case 1:
                calendar.add(Calendar.WEEK_OF_MONTH, -1);
                break;
            case 2:
                calendar.add(Calendar.WEEK_OF_MONTH, -2);
                break;
            case 3:
                calendar.add(Calendar.MONTH, -1);
                break;
            case 4:
                calendar.add(Calendar.MONTH, -2);
                break;
            case 5:
                calendar.add(Calendar.MONTH, -3);
                break;
            case 6:
                calendar.add(Calendar.MONTH, -6);
                break;
            case 7:
                calendar.add(Calendar.YEAR, -1);
                break;
            default:
                break;
        }
        return calendar.getTimeInMillis();
    }

    public static long stepForwardCycle(long compareRemindTime, ReminderConfig template){
        // Moves forward exactly one cycle, unlike alignToFuture, which repeats until it reaches
        // now. Status 0 returns the input unchanged. An unknown status keeps a future time and
        // turns a past or current time into Long.MAX_VALUE.
        long nowTime = Calendar.getInstance().getTimeInMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(compareRemindTime);
        switch (template.getRepayStatus()){
            case 0:
                break;
            case 1:
                calendar.add(Calendar.WEEK_OF_MONTH, 1);
                compareRemindTime = calendar.getTimeInMillis();
                break;
            case 2:
                calendar.add(Calendar.WEEK_OF_MONTH, 2);
                compareRemindTime = calendar.getTimeInMillis();
                break;
            case 3:
                calendar.add(Calendar.MONTH, 1);
                compareRemindTime = calendar.getTimeInMillis();
                break;
            case 4:
                calendar.add(Calendar.MONTH, 2);
                compareRemindTime = calendar.getTimeInMillis();
                break;
            case 5:
                calendar.add(Calendar.MONTH, 3);
                compareRemindTime = calendar.getTimeInMillis();
                break;
            case 6:
                calendar.add(Calendar.MONTH, 6);
                compareRemindTime = calendar.getTimeInMillis();
                break;
            case 7:
                calendar.add(Calendar.MONTH, 12);
                compareRemindTime = calendar.getTimeInMillis();
                break;
            default:
                if(compareRemindTime > nowTime){
                    break;
                }
                compareRemindTime = Long.MAX_VALUE;
                break;
        }
        return compareRemindTime;
    }

    public static long alignToFuture(long compareRemindTime, ReminderConfig template){
        // Each cycle loop adds to the same Calendar, so a month step clamps the day and later
        // steps start from the clamped date. Example: monthly from 31 Jan gives 28 Feb (29 in a
        // leap year), then 28 Mar. A cycle loop's result is at or after now, while status 0
        // returns its input even when it is past.
        long nowTime = Calendar.getInstance().getTimeInMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(compareRemindTime);
        switch (template.getRepayStatus()){
            case 0:
                break;
            case 1:
                while(compareRemindTime < nowTime){
                    calendar.add(Calendar.WEEK_OF_MONTH, 1);
                    compareRemindTime = calendar.getTimeInMillis();
                }
                break;
            case 2:
                while(compareRemindTime < nowTime){
                    calendar.add(Calendar.WEEK_OF_MONTH, 2);
                    compareRemindTime = calendar.getTimeInMillis();
                }
                break;
            case 3:
                while(compareRemindTime < nowTime){
                    calendar.add(Calendar.MONTH, 1);
                    compareRemindTime = calendar.getTimeInMillis();
                }
                break;
            case 4:
                while(compareRemindTime < nowTime){
                    calendar.add(Calendar.MONTH, 2);
                    compareRemindTime = calendar.getTimeInMillis();
                }
                break;
            case 5:
                while(compareRemindTime < nowTime){
                    calendar.add(Calendar.MONTH, 3);
                    compareRemindTime = calendar.getTimeInMillis();
                }
                break;
            case 6:
                while(compareRemindTime < nowTime){
                    calendar.add(Calendar.MONTH, 6);
                    compareRemindTime = calendar.getTimeInMillis();
                }
                break;
            case 7:
                while(compareRemindTime < nowTime){
                    calendar.add(Calendar.MONTH, 12);
                    compareRemindTime = calendar.getTimeInMillis();
                }
                break;
            default:
                // A time equal to now counts as past here and becomes Long.MAX_VALUE, whereas the
                // cycle loops stop at a time equal to now.
                if(compareRemindTime > nowTime){
                    break;
                }
                compareRemindTime = Long.MAX_VALUE;
                break;
        }
        calendar.set(Calendar.HOUR_OF_DAY, AppPreferences.getIntWithDefault("key_remind_time", 8) +1);

        return compareRemindTime;
    }

    public static long getAdvanceRemindTime(long alignedRemindTime){
        // Example: an aligned time of 15 Mar, key_remind_date 2 and no key_remind_time (default 8)
        // give 12 Mar at hour 9. Minutes and seconds are kept from the aligned time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(alignedRemindTime);
        // Days before: 0 means 7, 1 means 5, 2 means 3 and 3 means 1; any other value falls back
        // to 3.
        switch (AppPreferences.getInt("key_remind_date")){
            case 0:
                calendar.add(Calendar.DAY_OF_MONTH, -7);
                break;
            case 1:
                calendar.add(Calendar.DAY_OF_MONTH, -5);
                break;
            case 2:
                calendar.add(Calendar.DAY_OF_MONTH, -3);
                break;
            case 3:
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                break;
            default:
            calendar.add(Calendar.DAY_OF_MONTH, -3);
                break;
        }
        // Calendar from getInstance is lenient by default, so a stored hour of 23 becomes 24 and
        // rolls the date to the next day at hour 0.
        calendar.set(Calendar.HOUR_OF_DAY, AppPreferences.getIntWithDefault("key_remind_time", 8) +1);
        return calendar.getTimeInMillis();
    }

    private void addToGroup(Map<Integer, Map<String, List<RemindCardAccountVo>>> reminderMap, Integer index, RemindCardAccountVo template){
        // Both levels are created on demand: group index, then repay-day string, then a list kept
        // in the order the templates arrive.
        if(reminderMap.get(index) == null){
            reminderMap.put(index, new HashMap<>());
        }
        if(reminderMap.get(index).get(template.getRepayDayStr()) == null){
            reminderMap.get(index).put(template.getRepayDayStr(), new ArrayList<>());
        }
        reminderMap.get(index).get(template.getRepayDayStr()).add(template);
    }

    public Map<Integer, Map<String, List<RemindCardAccountVo>>> groupTemplatesByStatus(){
        // The TreeMap iterates groups in ascending index order from 1 to 5, and a group with no
        // template is absent.
        Map<Integer, Map<String, List<RemindCardAccountVo>>> reminderMap = new TreeMap<>(Integer::compareTo);

        List<RemindCardAccountVo> list = getTemplateViews();

        for(RemindCardAccountVo template : list){
            long firstTime = template.getDueTime();
            long now = System.currentTimeMillis();
            long thisMonthLastTime = DateUtils.currentMonthEndMillis();
            long nearestThreeMonthLastTime = 0;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(now);
            calendar.add(Calendar.MONTH, 3);
            // The limits are recomputed for every template from the current clock, at three months
            // and one year after now.
            nearestThreeMonthLastTime = calendar.getTimeInMillis();

            long nearestOneYearLastTime = 0;
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(now);
            calendar.add(Calendar.YEAR, 1);
            nearestOneYearLastTime = calendar.getTimeInMillis();

            // Stage 3 puts a template in group 1 whatever its due time.
            if(template.getCurrentStage() == 3){
                addToGroup(reminderMap, 1, template);
            }else if(firstTime > now && firstTime <= thisMonthLastTime ){
                addToGroup(reminderMap, 2, template);
            }else if(firstTime > now && firstTime <= nearestThreeMonthLastTime){
                addToGroup(reminderMap, 3, template);
            }else if(firstTime > now && firstTime <= nearestOneYearLastTime){
                addToGroup(reminderMap, 4, template);
            }else{
                // Example with now on 10 Mar: a due time of 20 Mar goes to group 2, 5 May to 3,
                // and next January to 4. A due time that has already passed goes here to 5.
                addToGroup(reminderMap, 5, template);
            }
        }
        return reminderMap;
    }

    public ArrayList<RemindCardAccountVo> getTemplateViews(){
        ArrayList<RemindCardAccountVo> templates = new ArrayList<>();
        List<ReminderConfig> models = getTemplates();
        // A null list from the DAO yields an empty result instead of an error.
        if(models == null){
            return templates;
        }
        for(ReminderConfig model : models){
            List<CycleBillRepayment> repayments = RepaymentService.INSTANCE.queryRepaymentsByTemplateId(model.getReminderId());
            RemindCardAccountVo item = RemindCardAccountVo.fromTemplate(model);
            item.setTemplate(model);
            // The stage is the number of repayments already recorded for the template, looked up
            // by getReminderId; fillTemplateView reads it to count reminders.
            item.setStage(repayments.size());
            fillTemplateView(item, model);
            templates.add(item);
        }

        return templates;
    }

    public RemindCardAccountVo getTemplateView(long templateId){
        RemindCardAccountVo templateView = null;
        ReminderConfig model = getTemplate(templateId);
        // Null is returned when no template has that id.
        if(model != null){
            List<CycleBillRepayment> repayments = RepaymentService.INSTANCE.queryRepaymentsByTemplateId(model.getReminderId());

            templateView = RemindCardAccountVo.fromTemplate(model);
            templateView.setTemplate(model);
            templateView.setStage(repayments.size());
            fillTemplateView(templateView, model);
        }

        return templateView;
    }

    public void fillTemplateView(RemindCardAccountVo templateView, ReminderConfig template){
        long nextRemindTime = getNextRemindTime(template);
        // nextRemindTime is the coming cycle's time, and remindTime, one cycle earlier, is the
        // cycle that may still be unpaid.
        long remindTime = RepayRemindManager.stepBackCycle(nextRemindTime, template);
        List<CycleRepayBill> bills = billManager.getBillsBefore(template.getReminderId(), nextRemindTime);
        // getRepayState reports paid when no bill lies at or before remindTime, so a template
        // without bills is never counted unpaid here.
        boolean isUnpaid = isRecentlyDue(remindTime, billManager.getRepayState(remindTime, template.getReminderId()));
        CycleRepayBill latestBill = null;
        if(bills != null && bills.size() >0){
            // When the earlier cycle is unpaid and at least two bills exist, index 0 is passed
            // over and the next-newest bill is linked; otherwise the newest bill is linked.
            if(isUnpaid && bills.size() >= 2) {
                latestBill = bills.get(1);
            }else{
                latestBill = bills.get(0);
            }
        }
        if(isUnpaid){
            //补回未执行的那次
            templateView.setRepayDay(DateUtils.getDayOfMonth(remindTime));
            templateView.setDueTime(remindTime);
            templateView.setRepayDayStr(DateUtils.formatMonthDay(remindTime));
            int distance = DateUtils.daysBetweenDayStarts(System.currentTimeMillis(),  remindTime);
            boolean isAfterRemindTime = remindTime < System.currentTimeMillis() ;
            templateView.setRepayDayDistance(distance);
            // overDue holds the day distance when the due time has passed, and its negation
            // otherwise.
            templateView.setOverDue(isAfterRemindTime ? distance : -distance);
            templateView.setRepayState(CycleRepayBill.STATE_UNPAID);
        }else{
            templateView.setDueTime(nextRemindTime);
            templateView.setRepayDay(DateUtils.getDayOfMonth(nextRemindTime));
            templateView.setRepayDayStr(DateUtils.formatMonthDay(nextRemindTime));
            int distance = DateUtils.daysBetweenDayStarts(System.currentTimeMillis(),  nextRemindTime);
            boolean isAfterRemindTime = nextRemindTime < System.currentTimeMillis() ;
            templateView.setRepayDayDistance(distance);
            templateView.setOverDue(isAfterRemindTime ? distance : -distance);
        }
        // The bill's state is copied only when the bill id is filled in here, and an unpaid
        // recent cycle stays unpaid. An id already on the view is kept.
        if(latestBill != null && templateView.getRepayBillId() == 0){
            templateView.setRepayBillId(latestBill.getId());
            templateView.setRepayState(isUnpaid ? CycleRepayBill.STATE_UNPAID : latestBill.getRepayState());
        }
       if(templateView != null){
           templateView.updateState();
       }
        int stage = templateView.getStage();
        long nowTime = System.currentTimeMillis();
        long compareTime = templateView.getTemplate().getLastRemindTime();
        // Starting from the last remind time, the loop steps forward stage minus one cycles, so a
        // stage of 0 or 1 leaves it at the last remind time.
        for(int i= 1; i< stage; i++){
            compareTime = stepForwardCycle(compareTime, template);
        }
        int role = 0;
        // Counts the cycle times at or before now. Example: monthly, last remind 1 Jan, stage 2,
        // now 15 Mar. The count starts at 1 Feb, counts 1 Feb and 1 Mar, stops at 1 Apr, and gives
        // a role of 2.
        while(true){
            if(compareTime <= nowTime){
                role ++;
                // A one-off bill (status 0) does not step forward: one passed time is all it has.
                long nextTime = stepForwardCycle(compareTime, template);
                if(nextTime == compareTime){
                    break;
                }
                compareTime = nextTime;
            }else{
                break;
            }
        }
        templateView.setRemindRole(role);
        LogHelper.debug("devuser" + role);
    }

    // unpaid bill whose remind time is less than 7 days away
    public boolean isRecentlyDue(long remindTime, int repayState){
        boolean isDueGreat = (DateUtils.daysBetweenDayStarts(System.currentTimeMillis(), remindTime) < 7);
        return (repayState == CycleRepayBill.STATE_UNPAID) && isDueGreat;
    }
}
