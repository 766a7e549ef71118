package unnamed;

import java.math.BigDecimal;

/**
 * One foreign-currency bill amount to repay, as ReportDao reads it for the account provider
 * (AccountProvider.getMonthCurrencyBillAmount).
 */
public class DailySummary {
    private String currency;
    private BigDecimal repaymentAmount;

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setRepaymentAmount(BigDecimal repaymentAmount) {
        this.repaymentAmount = repaymentAmount;
    }
}
