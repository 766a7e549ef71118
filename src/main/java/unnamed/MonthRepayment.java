package unnamed;

import java.math.BigDecimal;

/**
 * One month (bill period) of a card, as ReportDao sums it: the period's start and end, its year
 * and month, the money paid out (amount) and in (inAmount), the minimum payment and whether a bill
 * exists for it. TransactionService turns these into the provider's nav groups; it names the start
 * beginTime and the year yearKey as well.
 */
public class MonthRepayment {
    private String year;
    private int month;
    private long startTime;
    private long endTime;
    private BigDecimal amount = BigDecimal.ZERO;
    private BigDecimal inAmount = BigDecimal.ZERO;
    private BigDecimal minPayment = BigDecimal.ZERO;
    private boolean billExist;
    private long timestamp;
    private String cardNo;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getYearKey() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getBeginTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getInAmount() {
        return inAmount;
    }

    public void setInAmount(BigDecimal inAmount) {
        this.inAmount = inAmount;
    }

    public void setMinPayment(BigDecimal minPayment) {
        this.minPayment = minPayment;
    }

    public void setBillExist(boolean billExist) {
        this.billExist = billExist;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getCardNo() {
        return cardNo;
    }
}
