/*
 * Serializable entity for one bill in a repayment cycle: an amount, a due date, a paid or unpaid
 * state, and the client id, name, type name and type index of the template it comes from. The
 * state codes are STATE_PAID 1 and STATE_UNPAID 0, and repayState starts at 0, so a new bill reads
 * as unpaid.
 */
package unnamed;

import java.io.Serializable;
import java.util.Date;

/**
 * 周期性账单
 */
public class CycleRepayBill extends BaseEntity implements Serializable
{
    public static int STATE_PAID = 1;
    public static int STATE_UNPAID = 0;

    public double getRepayMoney()
    {
        return repayMoney;
    }

    public void setRepayMoney(double repayMoney)
    {
        this.repayMoney = repayMoney;
    }

    public Date getRepayDate()
    {
        return repayDate;
    }

    public void setRepayDate(Date repayDate)
    {
        this.repayDate = repayDate;
    }

    public int getRepayState()
    {
        return repayState;
    }

    public void setRepayState(int repayState)
    {
        this.repayState = repayState;
    }

    public long getTransTemplateClientId()
    {
        return transTemplateClientId;
    }

    public void setTransTemplateClientId(long transTemplateClientId)
    {
        this.transTemplateClientId = transTemplateClientId;
    }

    /**
     * The template name, type name and type index have setters only and are read in this class
     * just by toString.
     */
    public void setTransTemplateName(String transTemplateName)
    {
        this.transTemplateName = transTemplateName;
    }

    public void setTransTemplateTypeName(String transTemplateTypeName)
    {
        this.transTemplateTypeName = transTemplateTypeName;
    }

    public void setTransTemplateTypeIndex(int transTemplateTypeIndex)
    {
        this.transTemplateTypeIndex = transTemplateTypeIndex;
    }

    private double repayMoney = 0;//待还金额
    /**
     * repayDate starts null, and getRepayDate returns null until a date is set.
     */
    private Date repayDate = null;
    private int repayState = 0;
    private long transTemplateClientId = 0;
    private String transTemplateName = "";
    private String transTemplateTypeName = "";
    private int transTemplateTypeIndex;
    private ReminderConfig transactionTemplate;

    @Override
    public String toString()
    {
        // Prints only this class's fields; the id and timestamps inherited from BaseEntity are
        // left out.
        return "CycleRepayBill{" +
                "repayMoney=" + repayMoney +
                ", repayDate=" + repayDate +
                ", repayState=" + repayState +
                ", transTemplateClientId=" + transTemplateClientId +
                ", transTemplateName='" + transTemplateName + '\'' +
                ", transTemplateTypeName='" + transTemplateTypeName + '\'' +
                ", transTemplateTypeIndex=" + transTemplateTypeIndex +
                ", transactionTemplate=" + transactionTemplate +
                '}';
    }


}
