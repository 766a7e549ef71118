/*
 * Group value for a credit card whose transactions come from mail or online banking, holding card
 * number, amount and amount label; the constructor fixes its type to TYPE_MAIL_OR_EBANK (2).
 */
package com.fenritra.base.dao.vo;

import java.math.BigDecimal;

public class CreditCardSourceFromMailOrEbankNavTransGroupVo extends NavTransGroupVo
{
    private String cardNo = "";
    private BigDecimal amount = BigDecimal.ZERO;
    private String amountLabel;

    public CreditCardSourceFromMailOrEbankNavTransGroupVo()
    {
        super.setType(NavTransGroupVo.TYPE_MAIL_OR_EBANK);
    }

    public void setAmountLabel(String amountLabel)
    {
        this.amountLabel = amountLabel;
    }

    public void setCardNo(String cardNo)
    {
        this.cardNo = cardNo;
    }

    public void setAmount(BigDecimal amount)
    {
        this.amount = amount;
    }
}
