package unnamed;

/**
 * Bill type lookups for the repayment notification: a template's remindBefore holds the index of
 * its type in RemindTypeUtils, and the type name is the key for the tips and the icon.
 */
public class BillCategoryUtil {

    /**
     * The type name for a type index; "" when the index is out of range.
     */
    public static String getCategoryKey(int categoryIndex) {
        return RemindTypeUtils.getNameByIndex(categoryIndex);
    }

    /**
     * "还款" for the loan types, "缴费" for the others.
     */
    public static String getCategoryTips(String categoryKey) {
        return RemindTypeUtils.getRepayLabel(categoryKey);
    }

    public static int getCategoryIcon(String categoryKey) {
        return RemindTypeUtils.getIconByName(categoryKey);
    }
}
