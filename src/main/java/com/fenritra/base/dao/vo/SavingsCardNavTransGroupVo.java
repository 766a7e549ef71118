/*
 * Group value for a savings card carrying outflow and inflow amounts, both starting at zero, with
 * fixed default labels; like the SMS credit card group it sets its type to TYPE_SMS.
 */
package com.fenritra.base.dao.vo;

import java.math.BigDecimal;

public class SavingsCardNavTransGroupVo extends NavTransGroupVo
{
    //以下为各业务自定义变量
    private BigDecimal outAmount = BigDecimal.ZERO;
    private BigDecimal inAmount = BigDecimal.ZERO;
    private String outLabel = "流出";
    private String inLabel = "流入";

    public SavingsCardNavTransGroupVo()
    {
        super.setType(NavTransGroupVo.TYPE_SMS);
    }

    public void setOutAmount(BigDecimal outAmount)
    {
        this.outAmount = outAmount;
    }

    public void setInAmount(BigDecimal inAmount)
    {
        this.inAmount = inAmount;
    }
}
