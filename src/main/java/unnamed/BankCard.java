/*
 * Holds one card account record as a serializable entity that inherits id and timestamp fields
 * from BaseEntity, mostly through plain getters and setters over private fields. A few methods
 * derive values. isCardActive and setCardActive read and write cardStatus as 1 or 0,
 * getEffectiveBillDay masks billDay by billDayType, and generateGroupUuid joins the inherited
 * schemaPrefix of sourceType to a random identifier. Static helpers map sub-account type codes to
 * labels and split or join space-separated group names. toString prints this class's own fields
 * but not the inherited ones.
 */
package unnamed;

import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.UUID;

/**
 * 银行卡账户信息
 */
public class BankCard extends BaseEntity implements Serializable
{
    /**
     * Code values for levels, roles, kinds, sort order and state; within this class only
     * STATE_CURRENT is read, by isCurrentBillState.
     */
    public static int LEVEL_NONE = 0;
    public static int LEVEL_ONE = 1;

    public static int ROLE_NONE = 0;
    public static int ROLE_ONE = 1;

    public static int KIND_NONE = 0;
    public static int KIND_ONE = 1;

    public static int SORT_NONE = 0;
    public static int STATE_NONE = 0;
    public static int STATE_CURRENT = 1;
    private long accountId;
    private int repayDay;
    private String displayName;
    private String accountNumber;
    private int repayDayType;
    private int billDay;
    private boolean accountGroupUserHasConfirm;
    private long repayDateTime;
    private String bankName = "";//银行名称
    private String bankCode;
    private String lastDigitsOfCardNumber = "";//尾号
    private int repayState;
    /**
     * The money fields that start at BigDecimal.ZERO stay non-null until a setter stores null;
     * minPayment and statementBalance have no initializer and stay null until they are set.
     */
    private BigDecimal repayAmount = BigDecimal.ZERO;
    private BigDecimal creditLimit = BigDecimal.ZERO;
    private BigDecimal cashAdvanceLimit = BigDecimal.ZERO;
    private String originalCompleteCardNum = "";
    private int billDayInCurrent;
    private boolean primaryCard = false;
    private int cardStatus;
    private String groupUuid = "";
    private String shareLimitGroupUuid;
    private int sourceType;
    private String houseHolder = "";//持卡人
    private String repayAccount;
    private String sourceKey = "";
    private String importHistorySourceKey = "";
    private boolean accountInitialized;
    private double overdraftRate;
    private BigDecimal minPayment;
    private BigDecimal statementBalance;
    private boolean needsReconfirm;
    private BigDecimal pendingAmount = BigDecimal.ZERO;
    private BigDecimal totalLimit = BigDecimal.ZERO;
    /**
     * Starts at -99999.99 rather than zero; there is no getter, so toString is its only reader in
     * this class.
     */
    private BigDecimal availableLimit = new BigDecimal("-99999.99");//可用额度
    private long importTime = 0L;
    private String cardHolderPhone;
    /**
     * balanceIndex starts at -99999 and displayMode at 1, not at the int default of 0.
     */
    private int balanceIndex = -99999;
    private int displayMode = 1;
    private String limitGroupKey;
    /**
     * Backing field for getCardGroupName and setCardGroupName, whose names drop the Value suffix.
     */
    private String cardGroupNameValue = "";
    private boolean userReadAccountTransaction;
    private boolean userReadAccountMessage;
    private boolean generateRepeatMessage;
    private String mergeKey;
    private int dueCycle;
    private int minDueDay;
    private int billDayType;
    private boolean hasBankLinked;
    private int syncState = 0;
    private int repayDayInCurrent;
    private int dueDayInCurrent;

    /**
     * Three-character default status text; in this class it has no accessor and is only printed by
     * toString.
     */
    private String abnormalCardStatus = "000";

    public int getSyncState()
    {
        return syncState;
    }

    public void setSyncState(int syncState)
    {
        this.syncState = syncState;
    }

    public int getSourceType()
    {
        return sourceType;
    }

    public void setSourceType(int sourceType)
    {
        this.sourceType = sourceType;
    }

    public String getSourceKey()
    {
        return sourceKey;
    }

    public void setSourceKey(String sourceKey)
    {
        this.sourceKey = sourceKey;
    }

    public String getHouseHolder()
    {
        return houseHolder;
    }

    public String getBankName()
    {
        return bankName;
    }

    public void setBankName(String bankName)
    {
        this.bankName = bankName;
    }

    public void setHouseHolder(String houseHolder)
    {
        this.houseHolder = houseHolder;
    }

    public boolean isUserReadAccountTransaction()
    {
        return userReadAccountTransaction;
    }

    public void setUserReadAccountTransaction(boolean userReadAccountTransaction)
    {
        this.userReadAccountTransaction = userReadAccountTransaction;
    }

    public boolean isUserReadAccountMessage()
    {
        return userReadAccountMessage;
    }

    public void setUserReadAccountMessage(boolean userReadAccountMessage)
    {
        this.userReadAccountMessage = userReadAccountMessage;
    }

    public boolean isGenerateRepeatMessage()
    {
        return generateRepeatMessage;
    }

    public void setGenerateRepeatMessage(boolean generateRepeatMessage)
    {
        this.generateRepeatMessage = generateRepeatMessage;
    }

    public BigDecimal getRepayAmount()
    {
        return repayAmount;
    }

    public void setRepayAmount(BigDecimal repayAmount)
    {
        this.repayAmount = repayAmount;
    }

    /**
     * From here through setNeedsReconfirm the fields are write-only in this class: they have
     * setters but no getters and are not printed by toString.
     */
    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public void setRepayDayInCurrent(int repayDayInCurrent)
    {
        this.repayDayInCurrent = repayDayInCurrent;
    }

    public void setAccountNumber(String accountNumber)
    {
        this.accountNumber = accountNumber;
    }

    public void setDueDayInCurrent(int dueDayInCurrent)
    {
        this.dueDayInCurrent = dueDayInCurrent;
    }

    public void setMinPayment(BigDecimal minPayment)
    {
        this.minPayment = minPayment;
    }

    public void setStatementBalance(BigDecimal statementBalance)
    {
        this.statementBalance = statementBalance;
    }

    public void setNeedsReconfirm(boolean needsReconfirm)
    {
        this.needsReconfirm = needsReconfirm;
    }

    public int getBillDay()
    {
        return billDay;
    }

    /**
     * mergeKey and hasBankLinked likewise have setters only.
     */
    public void setMergeKey(String mergeKey)
    {
        this.mergeKey = mergeKey;
    }

    public void setHasBankLinked(boolean hasBankLinked)
    {
        this.hasBankLinked = hasBankLinked;
    }

    public String getLimitGroupKey()
    {
        return limitGroupKey;
    }

    public void setLimitGroupKey(String limitGroupKey)
    {
        this.limitGroupKey = limitGroupKey;
    }

    public String getCardHolderPhone()
    {
        return cardHolderPhone;
    }

    public void setCardHolderPhone(String cardHolderPhone)
    {
        this.cardHolderPhone = cardHolderPhone;
    }

    public String getBankCode()
    {
        return bankCode;
    }

    public void setBankCode(String bankCode)
    {
        this.bankCode = bankCode;
    }

    public int getBalanceIndex()
    {
        return balanceIndex;
    }

    public void setBalanceIndex(int balanceIndex)
    {
        this.balanceIndex = balanceIndex;
    }

    public double getOverdraftRate()
    {
        return overdraftRate;
    }

    public void setOverdraftRate(double overdraftRate)
    {
        this.overdraftRate = overdraftRate;
    }

    public String getRepayAccount()
    {
        return repayAccount;
    }

    public void setRepayAccount(String repayAccount)
    {
        this.repayAccount = repayAccount;
    }

    public String getShareLimitGroupUuid()
    {
        return shareLimitGroupUuid;
    }

    public void setShareLimitGroupUuid(String shareLimitGroupUuid)
    {
        this.shareLimitGroupUuid = shareLimitGroupUuid;
    }

    public void setBillDay(int billDay)
    {
        this.billDay = billDay;
    }

    public boolean isAccountGroupUserHasConfirm()
    {
        return accountGroupUserHasConfirm;
    }

    public void setAccountGroupUserHasConfirm(boolean accountGroupUserHasConfirm)
    {
        this.accountGroupUserHasConfirm = accountGroupUserHasConfirm;
    }

    public int getDueCycle()
    {
        return dueCycle;
    }

    public void setDueCycle(int dueCycle)
    {
        this.dueCycle = dueCycle;
    }

    public int getMinDueDay()
    {
        return minDueDay;
    }

    public void setMinDueDay(int minDueDay)
    {
        this.minDueDay = minDueDay;
    }

    /**
     * True only when cardStatus is exactly 1; any other value, such as 0 or a status of 2 stored
     * through setCardStatus, reads as inactive.
     */
    public boolean isCardActive()
    {
        return 1 == getCardStatus();
    }

    /**
     * Collapses the flag to status 1 or 0, so any other status is lost on a round trip: a card
     * with status 2 reads as inactive, and setCardActive(isCardActive()) then stores 0.
     */
    public void setCardActive(boolean active)
    {
        if (active)
        {
            setCardStatus(1);
        }
        else
        {
            setCardStatus(0);
        }

    }

    public long getAccountId()
    {
        return accountId;
    }

    public int getRepayDay()
    {
        return repayDay;
    }

    public void setRepayDay(int repayDay)
    {
        this.repayDay = repayDay;
    }

    public int getRepayDayType()
    {
        return repayDayType;
    }

    public void setRepayDayType(int repayDayType)
    {
        this.repayDayType = repayDayType;
    }

    public BigDecimal getCreditLimit()
    {
        return creditLimit;
    }

    public void setCreditLimit(BigDecimal creditLimit)
    {
        this.creditLimit = creditLimit;
    }

    public BigDecimal getCashAdvanceLimit()
    {
        return cashAdvanceLimit;
    }

    public void setCashAdvanceLimit(BigDecimal cashAdvanceLimit)
    {
        this.cashAdvanceLimit = cashAdvanceLimit;
    }

    public String getLastDigitsOfCardNumber()
    {
        return lastDigitsOfCardNumber;
    }

    public void setLastDigitsOfCardNumber(String lastDigitsOfCardNumber)
    {
        this.lastDigitsOfCardNumber = lastDigitsOfCardNumber;
    }

    public int getBillDayType()
    {
        return billDayType;
    }

    public void setBillDayType(int billDayType)
    {
        this.billDayType = billDayType;
    }

    public int getRepayState()
    {
        return repayState;
    }

    public void setRepayState(int repayState)
    {
        this.repayState = repayState;
    }

    public long getRepayDateTime()
    {
        return repayDateTime;
    }

    public void setRepayDateTime(long repayDateTime)
    {
        this.repayDateTime = repayDateTime;
    }

    public BigDecimal getTotalLimit()
    {
        return totalLimit;
    }

    public void setTotalLimit(BigDecimal totalLimit)
    {
        this.totalLimit = totalLimit;
    }

    public long getImportTime()
    {
        return importTime;
    }

    public void setImportTime(long importTime)
    {
        this.importTime = importTime;
    }

    public boolean isPrimaryCard()
    {
        return primaryCard;
    }

    public void setPrimaryCard(boolean primaryCard)
    {
        this.primaryCard = primaryCard;
    }

    public String getGroupUuid()
    {
        return groupUuid;
    }

    public void setGroupUuid(String groupUuid)
    {
        this.groupUuid = groupUuid;
    }

    public int getBillDayInCurrent()
    {
        return billDayInCurrent;
    }

    /**
     * Compares billDayInCurrent with STATE_CURRENT (1); the field's default 0, which equals
     * STATE_NONE, gives false.
     */
    public boolean isCurrentBillState()
    {
        return (billDayInCurrent == STATE_CURRENT);
    }

    public void setBillDayInCurrent(int billDayInCurrent)
    {
        this.billDayInCurrent = billDayInCurrent;
    }

    public int getCardStatus()
    {
        return cardStatus;
    }

    public void setCardStatus(int cardStatus)
    {
        this.cardStatus = cardStatus;
    }

    public String getOriginalCompleteCardNum()
    {
        return originalCompleteCardNum;
    }

    public void setOriginalCompleteCardNum(String originalCompleteCardNum)
    {
        this.originalCompleteCardNum = originalCompleteCardNum;
    }

    public String getImportHistorySourceKey()
    {
        return importHistorySourceKey;
    }

    public void setImportHistorySourceKey(String importHistorySourceKey)
    {
        this.importHistorySourceKey = importHistorySourceKey;
    }

    public String getCardGroupName()
    {
        return cardGroupNameValue;
    }

    public void setCardGroupName(String cardGroupName)
    {
        cardGroupNameValue = cardGroupName;
    }

    public BigDecimal getPendingAmount()
    {
        return pendingAmount;
    }

    public void setPendingAmount(BigDecimal pendingAmount)
    {
        this.pendingAmount = pendingAmount;
    }

    public void setAvailableLimit(BigDecimal availableLimit)
    {
        this.availableLimit = availableLimit;
    }

    public int getDisplayMode()
    {
        return displayMode;
    }

    public void setDisplayMode(int displayMode)
    {
        this.displayMode = displayMode;
    }

    public void setAccountInitialized(boolean accountInitialized)
    {
        this.accountInitialized = accountInitialized;
    }

    /**
     * 根据子账户类型获取子账户名称
     *
     * @param subAccountType 子账户类型
     * @return 子账户名称
     */
    public static String describeSubAccountType(int subAccountType)
    {
        // Starts empty so that unknown codes reach the default branch, which logs the code and
        // returns the empty string; codes 1, 2 and 3 each get a fixed Chinese label.
        String subAccountTypeName = "";
        switch (subAccountType)
        {
            case 1:
                subAccountTypeName = "活期";
                break;
            case 2:
                subAccountTypeName = "定期";
                break;
            case 3:
                subAccountTypeName = "投资";
                break;
            default:
                LogHelper.infoWithTag("BankCard", "getSubAccountTypeNameBySubAccountType , unknown subAccountType ,subAccountType = " + subAccountType);
                break;
        }
        return subAccountTypeName;
    }

    public static boolean isSpecialAccountType(long type)
    {
        // Only the exact value 9 counts; the parameter is a long, so an int argument widens before
        // the comparison.
        return 9L == type;
    }

    public static boolean isAlipayProduct(String bankOrIssuerName)
    {
        // Matches three fixed Chinese names, the first two with equalsIgnoreCase and the third
        // with equals. A null argument returns false because each literal is the receiver of the
        // call.
        return "支付宝".equalsIgnoreCase(bankOrIssuerName) || "余额宝".equalsIgnoreCase(bankOrIssuerName) || "花呗".equals(bankOrIssuerName);
    }

    private String randomUuid()
    {
        // Random UUID in the hyphenated 36-character text form produced by UUID.toString.
        return UUID.randomUUID().toString();
    }

    /**
     * Each call builds a new identifier and does not store it in groupUuid, so the caller must
     * pass it to setGroupUuid. The prefix comes from the sourceType field through schemaPrefix, so
     * sourceType must be set first: sourceType 1 gives a result starting with "sms^", while an
     * unmapped type such as 6 gives no prefix and a debug log.
     */
    public String generateGroupUuid()
    {
        // When the app provider reports debug, the raw UUID text follows the prefix; otherwise a
        // fresh UUID is passed through Md5Util.md5Hex, so the suffix has a different form in the
        // two cases.
        if (ProviderLocator.getAppProvider().isDebug())
        {
            return schemaPrefix(sourceType) + randomUuid();
        }
        else
        {
            return schemaPrefix(sourceType) + Md5Util.md5Hex(randomUuid());
        }
    }


    /**
     * Example: billDay 15 with billDayType 2 returns 0, and with any other type returns 15, so
     * callers see 0 both for a masked day and for an unset one.
     */
    public int getEffectiveBillDay()
    {
        // 账单日类型为2时不使用账单日
        if (2 == billDayType)
        {
            return 0;
        }

        return billDay;
    }

    /**
     * Splits on single spaces and returns the second piece: "A B" gives "B", while "A" or "A "
     * gives "" because String.split drops trailing empty pieces. "A  B" with two spaces also gives
     * "", since the second piece is empty. Null or empty input returns "".
     */
    public static String getSecondToken(String groupName)
    {
        if (TextUtils.isEmpty(groupName))
        {
            return "";
        }

        String[] ar = groupName.split(" ");
        if (ar.length > 1)
        {
            return ar[1];
        }

        return "";
    }

    /**
     * Returns the first piece only when the split yields at least two pieces, and otherwise the
     * whole input unchanged: "A B" gives "A", while "A " gives "A " with its trailing space. Null
     * or empty input returns "".
     */
    public static String getFirstToken(String groupName)
    {
        if (TextUtils.isEmpty(groupName))
        {
            return "";
        }

        String[] ar = groupName.split(" ");
        if (ar.length > 1)
        {
            return ar[0];
        }

        return groupName;
    }

    /**
     * Reversed by getFirstToken and getSecondToken only when neither part contains a space and the
     * second part is non-empty; string concatenation writes a null part as the text "null".
     */
    public static String joinWithSpace(String first, String second)
    {
        return first + " " + second;
    }

    /**
     * Builds a bracketed, comma-separated list of name=value pairs from this class's fields only;
     * it does not call super.toString, so the id and timestamps from BaseEntity are absent.
     */
    @Override
    public String toString()
    {
        String ret = "";

        ret += "accountId=" + accountId + ",";
        ret += "bankName=" + bankName + ",";
        ret += "lastDigitsOfCardNumber=" + lastDigitsOfCardNumber + ",";
        ret += "originalCompleteCardNum=" + originalCompleteCardNum + ",";
        ret += "houseHolder=" + houseHolder + ",";
        ret += "billDay=" + billDay + ",";
        ret += "billDayType=" + billDayType + ",";
        ret += "repayDay=" + repayDay + ",";
        ret += "repayDayType=" + repayDayType + ",";
        ret += "repayAmount=" + repayAmount + ",";
        ret += "repayDateTime=" + repayDateTime + ",";
        ret += "repayState=" + repayState + ",";
        ret += "creditLimit=" + creditLimit + ",";
        ret += "cashAdvanceLimit=" + cashAdvanceLimit + ",";
        ret += "billDayInCurrent=" + billDayInCurrent + ",";
        ret += "cardStatus=" + cardStatus + ",";
        ret += "isPrimaryCard=" + primaryCard + ",";
        ret += "groupUUID=" + groupUuid + ",";
        ret += "shareLimitGroupUuid=" + shareLimitGroupUuid + ",";
        ret += "sourceType=" + sourceType + ",";
        ret += "sourceKey=" + sourceKey + ",";
        ret += "importHistorySourceKey=" + importHistorySourceKey + ",";
        ret += "availableLimit=" + availableLimit + ",";
        ret += "accountGroupUserHasConfirm=" + accountGroupUserHasConfirm + ",";
        ret += "isUserReadAccountTransaction=" + userReadAccountTransaction + ",";
        ret += "isUserReadAccountMessage=" + userReadAccountMessage + ",";
        ret += "isGenerateRepeatMessage=" + generateRepeatMessage + ",";
        ret += "abnormalCardStatus=" + abnormalCardStatus;


        return "[" + ret + "]";
    }

}
