/*
 * A plain holder for one transaction's details: amounts, timing, category, account, parties and
 * scheduling values, with no logic beyond getters and setters. Money values use BigDecimal while
 * rate is a double, so arithmetic across them needs an explicit conversion. Several fields can be
 * set but not read back through this class.
 */
package unnamed;

import java.math.BigDecimal;

public class Transaction  {
    private String name;
    private String memo;
    private int sortOrder;
    /**
     * type, state, level and frequency are plain ints with no constants or checks here, so any
     * value is accepted and unset ones read 0.
     */
    private int type;
    /**
     * balance, amount and fee start null, so callers must check them before arithmetic or
     * comparison. The primitive fields start at 0 instead.
     */
    private BigDecimal balance;
    private BigDecimal amount;
    // 财务标签
    private String tag;
    /**
     * startTime and endTime, like availablePoints, have setters but no getters, so they are
     * write-only in this class.
     */
    private long startTime;
    private long endTime;
    // 交易分类名称
    private String categoryName;
    // 交易发生的账户的id
    private long accountId;
    private String code;
    // 交易发生时间
    private long timestamp;
    private int state;
    private int level;
    private int frequency;
    private String location;
    // 交易划账方
    private String sourceName;
    // 交易收款方
    private String targetName;
    /**
     * Stored as a double, so values such as 0.1 are held inexactly, unlike the BigDecimal amounts.
     */
    private double rate;
    private BigDecimal fee;
    private String alias;
    private int availablePoints;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    /**
     * Returns the stored object as given, with no scale normalisation, so 1.0 and 1.00 stay
     * distinct under BigDecimal.equals.
     */
    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public BigDecimal getFee() {
        return fee;
    }

    public void setFee(BigDecimal fee) {
        this.fee = fee;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * Points are stored with no range check, so negative values are accepted.
     */
    public void setAvailablePoints(int availablePoints) {
        this.availablePoints = availablePoints;
    }
}
