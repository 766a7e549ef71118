package unnamed;

/**
 * One transaction as the account provider hands it out: TransactionService fills it from a stored
 * row (Transaction2), with the memo cleaned, the display memo and the card name resolved, and takes
 * it back in updateTransaction.
 */
public class TransactionVo {
    private long id;
    private long tradeTime;
    private long cardId;
    private long createTime;
    private String sourceName;
    private String memo;
    private int type;
    private Category category;
    private Account account;
    private double amount;
    private boolean reversed;
    private boolean transfer;
    private long billTime;
    private String counterpart;
    private int sourceType;
    private String sourceKey;
    private String remark;
    private Double amountSnapshot;
    private String extra;
    private String displayMemo;
    private String cardName;
    private double rate;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(long tradeTime) {
        this.tradeTime = tradeTime;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public boolean isReversed() {
        return reversed;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    public boolean isTransfer() {
        return transfer;
    }

    public void setTransfer(boolean transfer) {
        this.transfer = transfer;
    }

    public long getBillTime() {
        return billTime;
    }

    public void setBillTime(long billTime) {
        this.billTime = billTime;
    }

    public void setCounterpart(String counterpart) {
        this.counterpart = counterpart;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setSourceKey(String sourceKey) {
        this.sourceKey = sourceKey;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAmountSnapshot(Double amountSnapshot) {
        this.amountSnapshot = amountSnapshot;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setDisplayMemo(String displayMemo) {
        this.displayMemo = displayMemo;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public double getRate() {
        return rate;
    }

    /**
     * The time the transaction was posted, which is its trade time.
     */
    public long getPostedTime() {
        return tradeTime;
    }
}
