package unnamed;

import java.math.BigDecimal;

/**
 * One foreign-currency card balance, as ReportDao reads it for the account provider
 * (AccountProvider.getSaveCardBalance).
 */
public class MonthlySummary {
    private String currency;
    private BigDecimal balance;

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }
}
