package unnamed;

import android.database.Cursor;

/**
 * Account groups (t_account_group) by id, for the card accounts that CardAccountManager creates
 * and moves: the group decides the card type (Account.getCardType) and, through its type, whether
 * the balance or the liability is kept (0 balance, 1 liability).
 */
public class AccountCategoryRegistry extends BaseDataDao {
    private static AccountCategoryRegistry instance;

    private AccountCategoryRegistry() {
    }

    public static synchronized AccountCategoryRegistry getInstance() {
        if (instance == null) {
            instance = new AccountCategoryRegistry();
        }
        return instance;
    }

    /**
     * A group id with no row gives a group holding only that id.
     */
    public AccountGroup getAccountGroupById(long groupId) {
        AccountGroup accountGroup = new AccountGroup();
        accountGroup.setId(groupId);
        Cursor cursor = null;
        try {
            cursor = query("select name, type, parentAccountGroupPOID from t_account_group where accountGroupPOID = ?",
                    new String[]{String.valueOf(groupId)});
            if (cursor.moveToFirst()) {
                accountGroup.setName(getStringColumn("name", cursor));
                accountGroup.setType(getIntColumn("type", cursor));
                accountGroup.setParentAccountGroupId(getLongColumn("parentAccountGroupPOID", cursor));
            }
        } finally {
            closeCursor(cursor);
        }
        return accountGroup;
    }
}
