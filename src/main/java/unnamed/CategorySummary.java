package unnamed;

/**
 * One first-level category with the number of its transactions, as CategoryDao counts them for
 * the account provider (AccountProvider.listTopThirdCategory).
 */
public class CategorySummary {
    private int transNum;
    private String firstLevelCategoryName;

    public int getTransNum() {
        return transNum;
    }

    public void setTransNum(int transNum) {
        this.transNum = transNum;
    }

    public String getFirstLevelCategoryName() {
        return firstLevelCategoryName;
    }

    public void setFirstLevelCategoryName(String firstLevelCategoryName) {
        this.firstLevelCategoryName = firstLevelCategoryName;
    }
}
