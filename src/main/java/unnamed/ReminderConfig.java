/*
 * Holds one reminder's settings as a serializable bean with plain getters and setters. Two static
 * label tables are filled once, in the static block at class load. frequencyLabels maps frequency
 * indexes 0 to 7 to repeat labels, from once through yearly. remindLabels lists five
 * advance-notice labels. getFrequencyLabel and getFrequencyLabels read frequencyLabels; no method
 * here reads remindLabels.
 */
package unnamed;

import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Static fields are not written by Java serialization. The Account and Category fields must also
 * be serializable, or writing an instance throws NotSerializableException.
 */
public class ReminderConfig implements Serializable {
    private long reminderId;
    private String title;
    private long dueTime;
    private String remark;
    private int frequencyIndex;
    private Account startPlan;
    private long endTime;
    private double amount;
    private Account endPlan;
    private long nextRemindTime;
    private long createTime;
    private int remindBefore;
    private int repayStatus;
    private long lastRemindTime;
    private String note;
    private long clientId;
    private long updateTime;
    private String cardNumber;
    /**
     * Starts at -1 rather than the default 0, so an index that was never set can be told apart
     * from a real index 0.
     */
    private int selectedIndex = -1;
    private long sortTime;
    private Category reminderType;
    private int cycleCount;
    private int dayOffset;
    private double minAmount;
    /**
     * Keys 0 to 7 each hold a label: 0 once, 1 weekly, 2 every two weeks, 3 monthly, 4 every two
     * months, 5 every three months, 6 every half year, 7 yearly.
     */
    private static final SparseArray<String> frequencyLabels;

    public void setReminderId(long reminderId) {
        this.reminderId = reminderId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDueTime(long dueTime) {
        this.dueTime = dueTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setFrequencyIndex(int frequencyIndex) {
        this.frequencyIndex = frequencyIndex;
    }

    public void setStartPlan(Account startPlan) {
        this.startPlan = startPlan;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setEndPlan(Account endPlan) {
        this.endPlan = endPlan;
    }

    public void setNextRemindTime(long nextRemindTime) {
        this.nextRemindTime = nextRemindTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setRemindBefore(int remindBefore) {
        this.remindBefore = remindBefore;
    }

    public void setRepayStatus(int repayStatus) {
        this.repayStatus = repayStatus;
    }

    public void setLastRemindTime(long lastRemindTime) {
        this.lastRemindTime = lastRemindTime;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setSortTime(long sortTime) {
        this.sortTime = sortTime;
    }

    public long getReminderId() {
        return reminderId;
    }

    public String getTitle() {
        return title;
    }

    public long getDueTime() {
        return dueTime;
    }

    public String getRemark() {
        return remark;
    }

    public int getFrequencyIndex() {
        return frequencyIndex;
    }

    public Account getStartPlan() {
        return startPlan;
    }

    public long getEndTime() {
        return endTime;
    }

    public double getAmount() {
        return amount;
    }

    public Account getEndPlan() {
        return endPlan;
    }

    public long getNextRemindTime() {
        return nextRemindTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getRemindBefore() {
        return remindBefore;
    }

    public int getRepayStatus() {
        return repayStatus;
    }

    public long getLastRemindTime() {
        return lastRemindTime;
    }

    public String getNote() {
        return note;
    }

    public long getClientId() {
        return clientId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public long getSortTime() {
        return sortTime;
    }

    /**
     * Any index outside 0 to 7 falls back to the label for index 0. For example,
     * getFrequencyLabel(9) and getFrequencyLabel(0) both return "一次".
     */
    public static String getFrequencyLabel(int index) {
        return frequencyLabels.get(index, "一次");
    }

    public int getDayOffset() {
        return dayOffset;
    }

    public void setDayOffset(int dayOffset) {
        this.dayOffset = dayOffset;
    }

    public double getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(double minAmount) {
        this.minAmount = minAmount;
    }

    public int getCycleCount() {
        return cycleCount;
    }

    public void setCycleCount(int cycleCount) {
        this.cycleCount = cycleCount;
    }

    /**
     * Index 0 is "at the moment of repayment"; indexes 1 to 4 are 30 minutes, 1 hour, 1 day and 2
     * days early.
     */
    private static List<String> remindLabels;
    private int rank;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * Builds a new list on every call, in key order, so a label's position equals its frequency
     * index. Callers may change the returned list without touching the static map. A label added
     * to the map at key 8 would not appear here unless another add line is written.
     */
    public static List<String> getFrequencyLabels() {
        List<String> list = new ArrayList();
        list.add(frequencyLabels.get(0));
        list.add(frequencyLabels.get(1));
        list.add(frequencyLabels.get(2));
        list.add(frequencyLabels.get(3));
        list.add(frequencyLabels.get(4));
        list.add(frequencyLabels.get(5));
        list.add(frequencyLabels.get(6));
        list.add(frequencyLabels.get(7));
        return list;
    }

    public void setReminderType(Category reminderType) {
        this.reminderType = reminderType;
    }

    static {
        // SparseArray is an Android class, so loading ReminderConfig needs the Android runtime
        // classes.
        frequencyLabels = new SparseArray();
        frequencyLabels.put(0, "一次");
        frequencyLabels.put(1, "每周");
        frequencyLabels.put(2, "每两周");
        frequencyLabels.put(3, "每月");
        frequencyLabels.put(4, "每两月");
        frequencyLabels.put(5, "每三月");
        frequencyLabels.put(6, "每半年");
        frequencyLabels.put(7, "每年");

        remindLabels = new ArrayList();
        remindLabels.add("还款发生时");
        remindLabels.add("提前30分钟");
        remindLabels.add("提前1小时");
        remindLabels.add("提前1天");
        remindLabels.add("提前2天");
    }

}
