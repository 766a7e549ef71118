package unnamed;

import java.math.BigDecimal;

/**
 * One category with its summed amount in a report, as ReportDao reads it for ReportService.
 */
public class ReportItem {
    private long categoryId;
    private String name;
    private String iconName;
    private int level;
    private BigDecimal amount;

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }
}
