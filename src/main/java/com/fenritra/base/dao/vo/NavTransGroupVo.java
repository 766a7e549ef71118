/*
 * Base value for one transaction group in a navigation list: a period bounded by beginTime and
 * endTime, plus title, type, order, year, month text and account. Subclasses set the type in their
 * constructors and add amounts. It is both Parcelable and Serializable; the parcel carries only
 * groupName and groupId, so every other field is left at its default after unparceling, while Java
 * serialization covers all of its non-transient fields.
 */
package com.fenritra.base.dao.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Date;

import unnamed.DateUtils;
import unnamed.ProviderLocator;

public class NavTransGroupVo implements Parcelable, Serializable {
	public static int TYPE_SMS = 1;
	public static int TYPE_MAIL_OR_EBANK = 2;
	public static String UNBILLED_TEXT = "(未出单)";

	private String title = "";
	private int dateKey;
	/**
	 * -1 means no type chosen; subclasses set TYPE_SMS or TYPE_MAIL_OR_EBANK.
	 */
	private int type = -1;
	private boolean enabled = true;
    private int order;
    private long timestamp;

	private String groupName;
	private String groupId;
	private long beginTime;
	private long endTime;
	private String beginTimeText;// 只用于debug模式，显示开始时间
	private String endTimeText;// 只用于debug模式，显示结束时间
	private String monthText;
	private String monthUnit;
	private int year;
	private long accountId;

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Reads in the same order writeToParcel writes; subclasses read their own fields after this.
     */
    protected NavTransGroupVo(Parcel in) {
		groupName = in.readString();
		groupId = in.readString();
	}

	public static final Creator<NavTransGroupVo> CREATOR = new Creator<NavTransGroupVo>() {
		@Override
		public NavTransGroupVo createFromParcel(Parcel in) {
			return new NavTransGroupVo(in);
		}

		@Override
		public NavTransGroupVo[] newArray(int size) {
			return new NavTransGroupVo[size];
		}
	};

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public NavTransGroupVo() {
	}

	public void setDateKey(int dateKey) {
		this.dateKey = dateKey;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	// 获取周期开始时间
	public void setMonthText(String monthText) {
		this.monthText = monthText;
	}

	public void setMonthUnit(String monthUnit) {
		this.monthUnit = monthUnit;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public void setAccountId(long accountId) {
		this.accountId = accountId;
	}

	public long getBeginTime() {
		return beginTime;
	}

	// 设置周期开始时间
	public void setBeginTime(long beginTime) {
		// The formatted text is filled only in debug; otherwise beginTimeText keeps whatever it
		// held before.
		if (ProviderLocator.getAppProvider().isDebug()) {
			beginTimeText = DateUtils.formatDateTimeWithMillis(beginTime);
		}
		this.beginTime = beginTime;
	}

	// 获取周期结束时间
	public long getEndTime() {
		return endTime;
	}

	// 设置周期结束时间
	public void setEndTime(long endTime) {
		if (ProviderLocator.getAppProvider().isDebug()) {
			endTimeText = DateUtils.formatDateTimeWithMillis(endTime);
		}
		// Ending a period also sets dateKey to the year of endTime, replacing any earlier
		// setDateKey value; for example an endTime whose year is 2020 gives dateKey 2020, so
		// setDateKey must come after setEndTime to take effect.
		int year = DateUtils.getYear(new Date(endTime));
		this.dateKey = year;
		this.endTime = endTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(groupName);
		dest.writeString(groupId);
	}

    @Override
    public String toString() {
        // Bounds that were never set are 0 and are formatted as that instant.
        final String beginTimeStamp = "MonthBeginTime:" + DateUtils.formatDateTimeWithMillis(getBeginTime());
        final String endTimeStamp = "MonthEndTime:" + DateUtils.formatDateTimeWithMillis(getEndTime());
        return "[" + beginTimeStamp + "," + endTimeStamp + "]";
    }
}
