package unnamed;

import com.fenritra.base.dao.vo.NavTransGroupVo;

import java.math.BigDecimal;

/**
 * One year of an account's money out and in, as TransactionService groups its months for the
 * account provider. Groups sort by their year's begin time, newest first.
 */
public class FundNavTransGroupVo extends NavTransGroupVo implements Comparable<FundNavTransGroupVo> {
    private BigDecimal outAmount = BigDecimal.ZERO;
    private BigDecimal inAmount = BigDecimal.ZERO;
    private String yearKey;

    public BigDecimal getOutAmount() {
        return outAmount;
    }

    public void setOutAmount(BigDecimal outAmount) {
        this.outAmount = outAmount;
    }

    public BigDecimal getInAmount() {
        return inAmount;
    }

    public void setInAmount(BigDecimal inAmount) {
        this.inAmount = inAmount;
    }

    public void setYearKey(String yearKey) {
        this.yearKey = yearKey;
    }

    @Override
    public int compareTo(FundNavTransGroupVo other) {
        return Long.compare(other.getBeginTime(), getBeginTime());
    }
}
