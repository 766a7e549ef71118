/*
 * Holds one transaction record with amount, times, card links, category, account and source data,
 * plus static helpers that map integer type codes to Chinese labels and to balance-change codes.
 * setSourceKey keeps sourceType in step by calling resolveSourceType, which reads the key's
 * prefix, while setSourceType alone can leave the two out of step. toString prints the id, the
 * formatted trade time, the memo, the source key and the type's label.
 */
package unnamed;

public class Transaction2
{
    public static String DEFAULT_TYPE_NAME = "收益";
    /**
     * Starting value of amountSnapshot; that field is a boxed Double, unlike the primitive amount
     * field, which starts at 0.
     */
    public static final Double DEFAULT_AMOUNT = -99999.99;
    private long id;
    private long tradeTime;
    private String summary;
    private String memo = "";
    private String counterpart = "";
    private long cardId;
    private long createTime;
    /**
     * Public as well as reachable through getUpdateTime and setUpdateTime, so direct writes skip
     * the setter.
     */
    public long updateTime;//更新时间
    private int type;
    private Account account;
    private String sourceKey = "";
    private int sourceType;
    private String sourceName = "";
    private long repayTime;
    private long sortKey;
    private double amount;
    private boolean transfer;
    private boolean reversed;
    private long billTime;
    private Category category;
    private double rate;
    private String remark = "";
    private Double amountSnapshot = DEFAULT_AMOUNT;
    private String extra = "";
    private String currencyType;
    private long cardAccountId;


    public double getAmount()
    {
        return amount;
    }

    public void setAmount(double amount)
    {
        this.amount = amount;
    }

    public boolean isTransfer()
    {
        return transfer;
    }

    public void setTransfer(boolean transfer)
    {
        this.transfer = transfer;
    }

    public boolean isReversed()
    {
        return reversed;
    }

    public void setReversed(boolean reversed)
    {
        this.reversed = reversed;
    }

    public long getBillTime()
    {
        return billTime;
    }

    public void setBillTime(long billTime)
    {
        this.billTime = billTime;
    }

    public String getSummary()
    {
        return summary;
    }

    /**
     * 根据类型值获取类型名称
     *
     * @param type 类型值
     * @return 类型名称
     */
    public static String describeType(int type)
    {
        String typeName;
        // Codes 8, 9 and 10 all map to the same balance-change label; codes 4 to 7 and any other
        // value get the unknown-type label, so the result is never null.
        switch (type)
        {
            case 0:
                typeName = "支出";
                break;
            case 1:
                typeName = "收入";
                break;
            case 2:
                typeName = "转入";
                break;
            case 3:
                typeName = "转出";
                break;
            case 8:
                typeName = "余额变更";
                break;
            case 9:
                typeName = "余额变更";
                break;
            case 10:
                typeName = "余额变更";
                break;
            default:
                typeName = "未知类型";
                break;
        }
        return typeName;
    }

    public static int getBalanceChangeType(int cardType)
    {
        // Card type 0 gives 8 and 1 gives 9; any other card type logs and keeps the starting value
        // 8. The result is therefore always 8 or 9 and never 10, even though isBalanceChangeType
        // accepts 10.
        int ret = 8;
        switch (cardType)
        {
            case 0:
                ret = 8;
                break;
            case 1:
                ret = 9;
                break;
            default:
                LogHelper.infoWithTag("Transaction", "getBalanceChangeTypeByCardType,unknown cardType = " + cardType);
                break;
        }//end switch
        return ret;
    }//end method getBalanceChangeType

    public static boolean isBalanceChangeType(int type)
    {
        // Accepts exactly the three codes that describeType labels as balance changes.
        return 8 == type || 9 == type || 10 == type;
    }//end method isBalanceChangeType

    /**
     * 根据sourceKey计算sourceType
     *
     * @return sourceType
     */
    public int resolveSourceType()
    {
        // indexOf(...) == 0 works as a prefix test, and the "^" separator that schemaPrefix adds
        // is not required. "TEDB01^x" gives 4, "mail123" gives 3, and a key with no listed prefix,
        // such as "NLN01^x" or "", keeps the starting value 0. The prefixes schemaPrefix gives
        // types 9, 10 and 11 therefore resolve to 3, 0 and 4. A null sourceKey throws
        // NullPointerException at the first indexOf.
        int sourceType = 0;
        if (sourceKey.indexOf("TMAT01") == 0)
        {
            sourceType = 0;
        }
        else if (sourceKey.indexOf("sms") == 0)
        {
            sourceType = 1;
        }
        else if (sourceKey.indexOf("TMDB01") == 0)
        {
            sourceType = 2;
        }
        else if ((sourceKey.indexOf("TMMB01") == 0) || (sourceKey.indexOf("mail") == 0))
        {
            sourceType = 3;
        }
        else if (sourceKey.indexOf("TEDB01") == 0)
        {
            sourceType = 4;
        }
        else if (sourceKey.indexOf("TEMB01") == 0)
        {
            sourceType = 5;
        }

        return sourceType;
    }//end resolveSourceType

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public Category getCategory()
    {
        return category;
    }

    public void setCategory(Category category)
    {
        this.category = category;
    }

    public long getCreateTime()
    {
        return createTime;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setCreateTime(long createTime)
    {
        this.createTime = createTime;
    }

    public long getCardId()
    {
        return cardId;
    }

    public void setCardId(long cardId)
    {
        this.cardId = cardId;
    }

    public String getMemo()
    {
        return memo;
    }

    public void setMemo(String memo)
    {
        this.memo = memo;
    }

    public String getCounterpart()
    {
        return counterpart;
    }

    public void setCounterpart(String counterpart)
    {
        this.counterpart = counterpart;
    }

    public long getTradeTime()
    {
        return tradeTime;
    }

    public void setTradeTime(long tradeTime)
    {
        this.tradeTime = tradeTime;
    }

    public String getSourceKey()
    {
        return sourceKey;
    }

    public void setSourceKey(String sourceKey)
    {
        this.sourceKey = sourceKey;
        // The key is stored before it is resolved, so for a null key the NullPointerException from
        // resolveSourceType leaves sourceKey null and sourceType unchanged.
        setSourceType(resolveSourceType());
    }//end setSourceKey

    public Account getAccount()
    {
        return account;
    }

    public void setAccount(Account account)
    {
        this.account = account;
    }

    public long getUpdateTime()
    {
        return updateTime;
    }

    /**
     * rate and currencyType can be set but are not read anywhere in this class.
     */
    public void setRate(double rate)
    {
        this.rate = rate;
    }

    public void setUpdateTime(long updateTime)
    {
        this.updateTime = updateTime;
    }

    public long getSortKey()
    {
        return sortKey;
    }

    public void setSortKey(long sortKey)
    {
        this.sortKey = sortKey;
    }

    public String getSourceName()
    {
        return sourceName;
    }

    public void setSourceName(String sourceName)
    {
        this.sourceName = sourceName;
    }

    public long getRepayTime()
    {
        return repayTime;
    }

    public void setRepayTime(long repayTime)
    {
        this.repayTime = repayTime;
    }

    /**
     * Sets the type directly, without checking it against sourceKey.
     */
    public void setSourceType(int sourceType)
    {
        this.sourceType = sourceType;
    }

    public int getSourceType()
    {
        return sourceType;
    }

    public void setCurrencyType(String currencyType)
    {
        this.currencyType = currencyType;
    }

    public long getCardAccountId()
    {
        return cardAccountId;
    }

    public void setCardAccountId(long cardAccountId)
    {
        this.cardAccountId = cardAccountId;
    }

    public String getRemark()
    {
        return remark;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public Double getAmountSnapshot()
    {
        return amountSnapshot;
    }

    /**
     * Accepts null and replaces the DEFAULT_AMOUNT starting value, so callers that unbox the
     * getter's result must handle null.
     */
    public void setAmountSnapshot(Double amountSnapshot)
    {
        this.amountSnapshot = amountSnapshot;
    }


    public String getExtra()
    {
        return extra;
    }//end method getExtra

    public void setExtra(String extra)
    {
        this.extra = extra;
    }//end method setExtra


    @Override
    public String toString()
    {
        // DateUtils.formatDate decides how tradeTime is shown, and the type is printed as its
        // describeType label rather than the raw code.
        return new StringBuffer()
                .append("{").append("id:" + id)
                .append(",tradeTime:" + DateUtils.formatDate(tradeTime))
                .append(",memo:" + memo)
                .append(",sourceKey:" + sourceKey)
                .append(",type:" + describeType(type))
                .append("}").toString();
    }//end method toString
}//end class Transaction2
