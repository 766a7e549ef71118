/*
 * Holds one credit card's stored record, persisted through DbEntity: the card number, the default
 * and adjusted limits, the repayment entries and a time value, each with a plain getter and
 * setter.
 */
package com.fenritra.base.model;

import android.support.annotation.Keep;

import java.util.List;

import unnamed.DbEntity;

/**
 * 用于数据存储 信用卡的 卡号 默认 额度 调整额度 还款信息
 */
@Keep public class CreditCardLimitDataVo extends DbEntity {
    private long time;
    private String cardNum;
    /**
     * Limits are kept as strings, so no number parsing or validation happens here.
     */
    private String creditLimit;
    private String adjustLimit;
    private List<Object> repaymentData;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(String creditLimit) {
        this.creditLimit = creditLimit;
    }

    public String getAdjustLimit() {
        return adjustLimit;
    }

    public void setAdjustLimit(String adjustLimit) {
        this.adjustLimit = adjustLimit;
    }

    public List<Object> getRepaymentData() {
        return repaymentData;
    }

    /**
     * Stores the given list reference as it is.
     */
    public void setRepaymentData(List<Object> repaymentData) {
        this.repaymentData = repaymentData;
    }
}
