/*
 * Group value that adds total outflow and inflow amounts to a transaction-group period, with
 * labels used in its text form. It extends the parent's parcel layout: the parent writes groupName
 * and groupId, then this class appends totalOut and totalIn as doubles, and the parcel constructor
 * reads them back in that same order.
 */
package com.fenritra.base.dao.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

import unnamed.DateUtils;

public class AllCardNavTransGroupVo extends NavTransGroupVo{

    private String outLabel = "总流出";
    private String inLabel = "总流入";
    private BigDecimal totalOut;
    private BigDecimal totalIn;
    /**
     * The parent must read its two strings first, or the doubles would be taken from the wrong
     * position.
     */
    protected AllCardNavTransGroupVo(Parcel in) {
        super(in);
        totalOut = BigDecimal.valueOf(in.readDouble());
        totalIn = BigDecimal.valueOf(in.readDouble());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Totals cross the parcel as double values, and both must be set before parceling because
        // doubleValue is called on each.
        dest.writeDouble(totalOut.doubleValue());
        dest.writeDouble(totalIn.doubleValue());
    }

    public static final Parcelable.Creator<AllCardNavTransGroupVo> CREATOR = new Parcelable.Creator<AllCardNavTransGroupVo>() {
        @Override
        public AllCardNavTransGroupVo createFromParcel(Parcel in) {
            return new AllCardNavTransGroupVo(in);
        }

        @Override
        public AllCardNavTransGroupVo[] newArray(int size) {
            return new AllCardNavTransGroupVo[size];
        }
    };

    public void setTotalOut(BigDecimal totalOut) {
        this.totalOut = totalOut;
    }

    public void setTotalIn(BigDecimal totalIn) {
        this.totalIn = totalIn;
    }

    public AllCardNavTransGroupVo() {
    }

    @Override
    public String toString() {
        final String beginTimeStamp = "MonthBeginTime:" + DateUtils.formatDateTimeWithMillis(getBeginTime());
        final String endTimeStamp = "MonthEndTime:" + DateUtils.formatDateTimeWithMillis(getEndTime());
        // A total that was never set prints as the text null through string concatenation.
        final String totalOutStamp = "" + outLabel + ":" + totalOut;
        final String totalInStamp = "" + inLabel + ":" + totalIn;
        return "[" + beginTimeStamp + "," + endTimeStamp + "," + totalOutStamp + ","
                + totalInStamp + "]";
    }
}
