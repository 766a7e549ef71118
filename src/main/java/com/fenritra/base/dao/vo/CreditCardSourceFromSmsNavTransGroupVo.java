/*
 * Group value for a credit card whose transactions come from SMS, holding card number, amount,
 * amount label and status text.
 */
package com.fenritra.base.dao.vo;

import java.math.BigDecimal;

public class CreditCardSourceFromSmsNavTransGroupVo extends NavTransGroupVo
{
    private String cardNo = "";
    private BigDecimal amount = BigDecimal.ZERO;
    private String amountLabel;
    private String statusText;

    public CreditCardSourceFromSmsNavTransGroupVo()
    {
        // Marks the group as TYPE_SMS (1); a later setType call can still change it.
        super.setType(NavTransGroupVo.TYPE_SMS);
    }

    public void setAmountLabel(String amountLabel)
    {
        this.amountLabel = amountLabel;
    }

    public void setStatusText(String statusText)
    {
        this.statusText = statusText;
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
