/*
 * Holds one account's money figures, display settings and links to its group and bank card, and
 * maps account-group ids back to card types. createEmpty builds an id-0 account whose card carries
 * a fixed group name. toString flattens every field, including the nested group and card, into one
 * bracketed line for logging. getCardType reverses AccountGroup.toAccountGroupId, so each card
 * type survives a round trip through a group id.
 */
package unnamed;

import java.io.Serializable;

public class Account extends BaseModel implements Serializable {
    private long id;
    // 上次更新时间
    private long lastUpdateTime;
    // 余额
    private double balance = 0;
    // 币种类型
    private String currencyType = "";
    // 备注
    private String memo = "";
    // 负债金额
    private double debtAmount = 0;
    // 债权金额
    private double creditAmount = 0;
    // 排序
    private int ordered;

    // 是否隐藏,true表示隐藏账户，false表示正常账户
    private boolean isHidden;
    // true means the account can add sms transcation automatically. otherwise cannot.
    private boolean canAddSmsTransaction;
    /**
     * Stays -1 until setParentId is called, and getParentId returns it unchanged, so -1 is the
     * value callers test for a top-level account.
     */
    private long parentId = -1;
    // 分组对象
    private AccountGroup accountGroup = new AccountGroup();
    // 银行卡信息
    private BankCard bankCard = new BankCard();

    private long clientId;

    /**
     * Builds a fresh account with id 0 and writes a fixed group name into its default bank card.
     * Every other field keeps its declared default: balance 0, empty currency and memo, and
     * parentId -1.
     */
    public static Account createEmpty() {
        Account account = new Account();
        account.setId(0);
        account.getBankCard().setCardGroupName("空账户");
        return account;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    // 欠款金额
    public double getDebtAmount() {
        return debtAmount;
    }

    public void setDebtAmount(double debtAmount) {
        this.debtAmount = debtAmount;
    }

    // 待接收金额
    public double getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(double creditAmount) {
        this.creditAmount = creditAmount;
    }

    public int getOrdered() {
        return ordered;
    }

    public void setOrdered(int ordered) {
        this.ordered = ordered;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean isHidden) {
        this.isHidden = isHidden;
    }

    public boolean isCanAddSmsTransaction() {
        return canAddSmsTransaction;
    }

    public void setCanAddSmsTransaction(boolean isCanAddSmsTranscation) {
        this.canAddSmsTransaction = isCanAddSmsTranscation;
    }

    /**
     * 返回父Id,如果没有父,则返回-1
     */
    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    public AccountGroup getAccountGroup() {
        return accountGroup;
    }

    public void setAccountGroup(AccountGroup accountGroup) {
        // A null argument is ignored and the current group is kept. Since the field starts
        // non-null, getAccountGroup never returns null.
        if (accountGroup != null) {
            this.accountGroup = accountGroup;
        }
    }

    public BankCard getBankCard() {
        return bankCard;
    }

    /**
     * Unlike setAccountGroup, this stores null as given. toString calls getCardGroupName through
     * this field, so it needs a non-null card.
     */
    public void setBankCard(BankCard bankCard) {
        this.bankCard = bankCard;
    }

    /**
     * Maps a group id to a card type by exact match: 14 gives 1, 38 gives 8 and 4 gives 5, while
     * 9, 5 and any unmatched id give 0, and only the unmatched ones are logged. The id is narrowed
     * to int first, so a long outside int range is matched on its low 32 bits.
     */
    public static int getCardType(long accountGroupId) {
        int cardType = 0;
        switch ((int) accountGroupId) {
            case 14:
                cardType = 1;
                break;
            case 38:
                cardType = 8;
                break;
            case 4:
                cardType = 5;
                break;
            case 9:
            case 5:
                break;
            default:
                LogHelper.infoWithTag("Account", "getCardTypeByAccountGroupId,accountGroupId=" + accountGroupId + ",error cardtype return");
                break;
        }
        return cardType;
    }

    @Override
    public String toString() {
        // Several keys in the output differ from the field names, so anything reading these log
        // lines must use the printed keys.
        String escaped = "id=" + this.id + ",";
        escaped = escaped + "cardName=" + this.getBankCard().getCardGroupName() + ",";
        escaped = escaped + "lastUpdateTime=" + this.lastUpdateTime + ",";
        escaped = escaped + "blance=" + this.balance + ",";
        escaped = escaped + "currencyType=" + this.currencyType + ",";
        escaped = escaped + "memo=" + this.memo + ",";
        escaped = escaped + "amountOfFuZhai=" + this.debtAmount + ",";
        escaped = escaped + "amountOfZhaiQuan=" + this.creditAmount + ",";
        escaped = escaped + "ordered=" + this.ordered + ",";
        escaped = escaped + "isHidden=" + this.isHidden + ",";
        escaped = escaped + "isCanAddSmsTranscation=" + this.canAddSmsTransaction + ",";
        escaped = escaped + "parentId=" + this.parentId + ",";
        escaped = escaped + "clientId=" + this.clientId + ",";
        escaped = escaped + "accountGroup=" + this.accountGroup + ",";
        escaped = escaped + "bankCard=" + this.bankCard;
        escaped = "[" + escaped + "]";
        return escaped;
    }
}
