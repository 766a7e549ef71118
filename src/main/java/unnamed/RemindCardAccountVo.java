/*
 * Reminder entry for a card repayment, built from a ReminderConfig by fromTemplate and then
 * carrying amounts, due dates and repayment state. updateState derives currentStage and the base
 * flag from the overdue count, the amount and the day distance, so callers set those fields before
 * calling it. Its id comes from buildRemindId and differs from the template id by 100000.
 */
package unnamed;

public class RemindCardAccountVo extends RemindBaseVo {
    private long templateId;

    private String remindTypeName;
    private String remindHolderName;
    private double repayMoney;
    private int repayDay;
    private long dueTime;
    private int repayDayDistance;
    private String repayDayStr;
    private int repayCycleType;

    private int overDue;
    private String maskHouseHolder;

    private ReminderConfig template;

    private long repayBillId;
    /**
     * Starts unpaid; isFinished is true only once this is set to CycleRepayBill.STATE_PAID.
     */
    private int repayState = CycleRepayBill.STATE_UNPAID;

    private int remindRole;

    /**
     * Defaults to 2, the same stage updateState picks when nothing is overdue.
     */
    private int currentStage = 2;
    private int remindType = 1;

    private int remindState;
    private String paymentButtonText;
    private int remindTypeIconId;

    public int getCurrentStage() {
        return currentStage;
    }

    public void setCurrentStage(int currentStage) {
        this.currentStage = currentStage;
    }

    /**
     * Stage 3 needs both an overdue count above zero and a positive amount: overDue 2 with 500
     * owed gives 3, and overDue 2 with 0 owed gives 2. In the stage 2 branch, a repayDayDistance
     * of 0 sets the flag. The flag is never cleared here, so a later call leaves an earlier true
     * in place.
     */
    @Override
    public void updateState() {
        if (getOverDue() > 0 && getRepayMoney() > 0) {
            setCurrentStage(3);
        } else {
            setCurrentStage(2);
            if (getRepayDayDistance() == 0) {
                setFlag(true);
            }
        }
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public void setRemindTypeIconId(int remindTypeIconId) {
        this.remindTypeIconId = remindTypeIconId;
    }

    public int getOverDue() {
        return overDue;
    }

    public void setOverDue(int overDue) {
        this.overDue = overDue;
    }


    public String getRemindHolderName() {
        return remindHolderName;
    }

    public void setRemindHolderName(String remindHolderName) {
        this.remindHolderName = remindHolderName;
    }

    public String getRemindTypeName() {
        return remindTypeName;
    }

    public void setRemindTypeName(String remindTypeName) {
        this.remindTypeName = remindTypeName;
    }

    public void setRepayDay(int repayDay) {
        this.repayDay = repayDay;
    }

    public int getRepayDayDistance() {
        return repayDayDistance;
    }

    public long getDueTime() {
        return dueTime;
    }

    public void setRepayDayDistance(int repayDayDistance) {
        this.repayDayDistance = repayDayDistance;
    }

    public double getRepayMoney() {
        return repayMoney;
    }

    public void setRepayMoney(double repayMoney) {
        this.repayMoney = repayMoney;
    }

    public long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }


    public boolean isFinished() {
        return repayState == CycleRepayBill.STATE_PAID;
    }

    public void setDueTime(long dueTime) {
        this.dueTime = dueTime;
    }

    public void setRemindState(int remindState) {
        this.remindState = remindState;
    }


    public void setRepayState(int repayState) {
        this.repayState = repayState;
    }

    public String getRepayDayStr() {
        return repayDayStr;
    }

    public void setRepayDayStr(String repayDayStr) {
        this.repayDayStr = repayDayStr;
    }

    public int getRepayCycleType() {
        return repayCycleType;
    }

    public void setRepayCycleType(int repayCycleType) {
        this.repayCycleType = repayCycleType;
    }

    public int getRemindRole() {
        return remindRole;
    }

    public void setRemindRole(int remindRole) {
        this.remindRole = remindRole;
    }

    /**
     * Returns null for a null config. The type name comes from the index returned by
     * getRemindBefore. For the self-defined index it is replaced by the config's card number, or
     * by a fixed default label when that is blank. The remind type is fixed at 1 and the base type
     * at 2, and the cycle type is copied from the repay status.
     */
    public static RemindCardAccountVo fromTemplate(ReminderConfig v) {
        if (v == null) {
            return null;
        }
        RemindCardAccountVo vo = new RemindCardAccountVo();
        vo.setTemplateId(v.getReminderId());
        vo.setId(buildRemindId(v.getReminderId()));
        vo.setRemindTypeName(RemindTypeUtils.getNameByIndex(v.getRemindBefore()));
        vo.setRemindState(v.getRemindBefore());
        if (v.getRemindBefore() == RemindTypeUtils.getSelfDefineIndex()) {
            String cName = v.getCardNumber();
            vo.setRemindTypeName(StringUtils.isBlank(cName) ? "自定义" : cName);
        }
        vo.setRemindHolderName(v.getTitle());
        vo.setRepayMoney(v.getAmount());
        vo.setRemindTypeIconId(RemindTypeUtils.getIconByIndex(v.getRemindBefore()));
        vo.setRemindType(1);
        vo.setType(2);
        vo.setRepayCycleType(v.getRepayStatus());
        return vo;
    }

    public long getRepayBillId() {
        return repayBillId;
    }

    public void setRepayBillId(long repayBillId) {
        this.repayBillId = repayBillId;
    }

    /**
     * Offsets an id by 100000; for example, template 42 gives entry id 100042.
     */
    public static long buildRemindId(long ids) {
        return 100000 + ids;
    }

    public void setTemplate(ReminderConfig mTemplate) {
        this.template = mTemplate;
    }

    public ReminderConfig getTemplate() {
        return template;
    }

    /**
     * Separate from currentStage; updateState never touches it.
     */
    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    private int stage;

    /**
     * Lists the fields by name for logging; the template is printed through its own toString, or
     * as null.
     */
    @Override
    public String toString() {
        return "RemindCardAccountVo{" + "templateId=" + templateId + ", remindTypeName='" + remindTypeName + '\''
                + ", remindHolderName='" + remindHolderName + '\'' + ", repayMoney=" + repayMoney + ", repayDay="
                + repayDay + ", repayDayDistance=" + repayDayDistance + ", repayDayStr='" + repayDayStr + '\''
                + ", overDue=" + overDue + ", repayState=" + repayState + ", mMaskReMindHouseHolder='" + maskHouseHolder
                + '\'' + ", repayBillId=" + repayBillId + ", repayCycleType=" + repayCycleType + ", mTemplate="
                + template + ", mCurrentStage=" + currentStage + ", mRemindType=" + remindType
                + ", mPaymentButtonText='" + paymentButtonText + '\'' + ", remindTypeIconId=" + remindTypeIconId + '}';
    }
}
