/*
 * Three-wheel year/month/day picker whose wheels list startYear to 2100, 1 to 12 and 1 to 31, each
 * item labelled with a suffix by WheelTextAdapter. The constructor builds the wheels; setDate then
 * stores the date with a 1-based month, binds the scroll listeners once and moves the wheels to
 * match. When a wheel stops scrolling its listener updates the stored fields, pulls the day back
 * to the month's last day if it is past it, and reports the whole date to the
 * OnDateChangedListener. Hour, minute, second and millisecond are never shown, only passed
 * through, and all fields survive view state saving through SavedState.
 */
package com.fenritra.housingloan.ui.widget.wheelview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenritra.housingloan.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.DateUtils;
import unnamed.DensityUtils;
import unnamed.OnWheelScrollListener2;
import unnamed.StringUtils;
import unnamed.Styleables;
import unnamed.TextWheelAdapter;

public class WheelDatePicker extends FrameLayout {
    private WheelView dayWheel, monthWheel, yearWheel;
    /**
     * Current date as last set or scrolled; month is kept 1-based (1 to 12), unlike the 0-based
     * value setDate receives.
     */
    private int year, month, day, hour, minute, second, millisecond;
    private Context context;
    private OnDateChangedListener changeListener;
    /**
     * Chooses between the vertical and horizontal item layouts in WheelTextAdapter.
     */
    private boolean vertical;

    //垂直时的显示属性
    private int textSizeVertical;
    private int itemHeightVertical;

    //水平时的显示属性
    private int textSizeHorizontal;
    private int itemHeightHorizontal;
    /**
     * Year of the first year-wheel item: index = year - startYear, so 2024 with the default 1970
     * is index 54.
     */
    private int startYear = 1970;
    /**
     * Keeps a second set of scroll listeners from being added when setDate is called again.
     */
    private boolean listenersBound;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, Styleables.Attrs.WheelDatePicker);
        // Attribute index 0 of the styleable; false when the attribute is not set.
        vertical = array.getBoolean(0, false);
        array.recycle();
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Converted once to pixels, because getItemView applies them with COMPLEX_UNIT_PX.
        textSizeVertical = DensityUtils.dpToPx(context, 15.0F);
        itemHeightVertical = DensityUtils.dpToPx(context, 45.0F);

        textSizeHorizontal = DensityUtils.dpToPx(context, 15.0F);
        itemHeightHorizontal = DensityUtils.dpToPx(context, 30.0F);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.widget_date_picker, this, true);
        dayWheel = findViewById(R.id.day_wv);
        monthWheel = findViewById(R.id.month_wv);
        yearWheel = findViewById(R.id.year_wv);

        // Non-cyclic, so scrolling stops at the ends instead of wrapping from 31 back to 1 or from
        // 2100 back to startYear.
        dayWheel.setCyclic(false);
        monthWheel.setCyclic(false);
        yearWheel.setCyclic(false);

        // All fields are still 0 here, so each wheel sits on its first item until setDate is
        // called.
        setupYearWheel();
        setupMonthWheel();
        setupDayWheel();
    }

    /**
     * The year list is built in the constructor from 1970. This changes the offset used by
     * syncWheelPositions and the year listener, and rebuilds the listed years from startYear.
     */
    public void setStartYear(int startYear) {
        this.startYear = startYear;
        setupYearWheel();
    }

    /**
     * Back to the state right after construction: no listener, all fields 0 and every wheel on its
     * first item. setDate sets the real date afterwards.
     */
    public void reset() {
        year = month = day = hour = minute = second = millisecond = 0;
        changeListener = null;
        yearWheel.setCurrentItem(0);
        monthWheel.setCurrentItem(0);
        dayWheel.setCurrentItem(0);
    }

    /**
     * 设置当前时间 并重新加载数据
     *
     * @param y                新的年份
     * @param m                新的月份
     * @param d                新的日
     * @param h                新的小时
     * @param mis              新的分钟
     * @param s                新的秒钟
     * @param mil              新的毫秒
     * @param onDateChangedLis 日期变化监听
     */
    public void setDate(int y, int m, int d, int h, int mis, int s, int mil, OnDateChangedListener onDateChangedLis) {
        year = y;
        // Callers pass a Calendar-style month, so m = 0 (January) is stored as 1 and later
        // reported as 1.
        month = m + 1;
        day = d;
        hour = h;
        minute = mis;
        second = s;
        millisecond = mil;
        changeListener = onDateChangedLis;

        // The listeners read the fields when scrolling ends, so binding them once is enough; later
        // calls only change the fields and the listener reference.
        if (!listenersBound) {
            bindChangeListeners();
            listenersBound = true;
        }
        // With startYear 1970, setDate(2024, 5, 15, ...) puts the wheels on items 54, 5 and 14.
        syncWheelPositions();
    }

    /**
     * 为年月日wheel设置滚动监听
     */
    private void bindChangeListeners() {

        OnWheelScrollListener2 day_OnScrollingListener = new OnWheelScrollListener2() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // maxDayOfMonth comes from DateUtils for the stored year and month - 1, and is the
                // limit the chosen day is held to.
                Date date = DateUtils.firstDayOfMonth(year, month - 1);
                Date lastDayOfMonth = DateUtils.lastDayOfMonth(date);
                int maxDayOfMonth = DateUtils.getDayOfMonth(lastDayOfMonth);
                //判断日是否超出当月天数
                day = dayWheel.getCurrentItem() + 1;
                if (day > maxDayOfMonth) {
                    // Scrolls back by the excess: day 31 in a 30-day month moves the wheel back
                    // one item.
                    dayWheel.scroll(-(day - maxDayOfMonth), 500); //默认为当前月的最后一天
                    // Equals maxDayOfMonth here, because day is greater than it: 31 - |31 - 28| =
                    // 28.
                    day = day - Math.abs(day - maxDayOfMonth);
                }
                if (changeListener != null) {
                    changeListener.onChanged(WheelDatePicker.this, year, month, day, hour, minute, second, millisecond);
                }
            }
        };

        OnWheelScrollListener2 month_OnScrollingListener = new OnWheelScrollListener2() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // A month change can shorten the month under an unchanged day: day 31 then a
                // 30-day month moves the day wheel back to 30.
                month = monthWheel.getCurrentItem() + 1;
                Date date = DateUtils.firstDayOfMonth(year, month - 1);
                Date lastDayOfMonth = DateUtils.lastDayOfMonth(date);
                int maxDayOfMonth = DateUtils.getDayOfMonth(lastDayOfMonth);
                //判断日是否超出当月天数

                if (day > maxDayOfMonth) {
                    dayWheel.scroll(-(day - maxDayOfMonth), 500); //默认为当前月的最后一天
                    day = day - Math.abs(day - maxDayOfMonth);
                }
                if (changeListener != null) {
                    changeListener.onChanged(WheelDatePicker.this, year, month, day, hour, minute, second, millisecond);
                }
            }
        };

        OnWheelScrollListener2 year_OnScrollingListener = new OnWheelScrollListener2() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Index back to year; a year change can also shorten the month, as for day 29 of
                // month 2 when maxDayOfMonth drops to 28.
                year = yearWheel.getCurrentItem() + startYear;

                Date date = DateUtils.firstDayOfMonth(year, month - 1);
                Date lastDayOfMonth = DateUtils.lastDayOfMonth(date);
                int maxDayOfMonth = DateUtils.getDayOfMonth(lastDayOfMonth);
                //判断日是否超出当月天数

                if (day > maxDayOfMonth) {
                    dayWheel.scroll(-(day - maxDayOfMonth), 500); //默认为当前月的最后一天
                    day = day - Math.abs(day - maxDayOfMonth);
                }
                if (changeListener != null) {
                    changeListener.onChanged(WheelDatePicker.this, year, month, day, hour, minute, second, millisecond);
                }
            }
        };
        yearWheel.addScrollingListener(year_OnScrollingListener);
        monthWheel.addScrollingListener(month_OnScrollingListener);
        dayWheel.addScrollingListener(day_OnScrollingListener);
    }

    /**
     * 将当前年月日位置定位正对应位置
     */
    private void syncWheelPositions() {
        // Inverse of the listener mappings: year - startYear, month - 1 and day - 1.
        yearWheel.setCurrentItem(year - startYear);
        monthWheel.setCurrentItem(month - 1);
        dayWheel.setCurrentItem(day - 1);
    }

    private void setupDayWheel() {
        WheelTextAdapter dayAdapter = new WheelTextAdapter(context, R.layout.add_trans_wheelview_item_day, "日");
        List<String> dayList = getDayList();
        dayAdapter.setItems(dayList);
        dayWheel.setViewAdapter(dayAdapter);
        // Only called from initView, where day is still 0, so this selects the first item, day 1.
        dayWheel.setCurrentItem(day);
    }

    private void setupMonthWheel() {
        WheelTextAdapter monthAdapter = new WheelTextAdapter(context, R.layout.add_trans_wheelview_item_day, "月");
        List<String> monthList = getMonthList();
        monthAdapter.setItems(monthList);
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCurrentItem(month);
    }

    private void setupYearWheel() {
        WheelTextAdapter yearAdapter = new WheelTextAdapter(context, R.layout.add_trans_wheelview_item_day, "年");
        List<String> yearList = getYearList();
        yearAdapter.setItems(yearList);
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.setCurrentItem(year);
    }

    /**
     * 获取1~31天list
     */
    private List<String> getDayList() {
        List<String> dayArray = new ArrayList<>();
        // Always 31 entries; the scroll listeners clamp any day the selected month lacks.
        for (int i = 1; i <= 31; i++) {
            dayArray.add(i + "");
        }
        return dayArray;
    }

    /**
     * 获取1~12月list
     */
    private List<String> getMonthList() {
        List<String> monthArray = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            monthArray.add(i + "");
        }
        return monthArray;
    }

    /**
     * 获取年份list
     */
    private List<String> getYearList() {
        return getYearListFor1970();
    }

    private List<String> getYearListFor1970() {
        // Inclusive end, so the wheel has 2100 - startYear + 1 items, 131 from 1970; a startYear
        // above 2100 gives an empty list.
        final int endYear = 2100;
        List<String> yearArray = new ArrayList<>();
        for (int i = startYear; i <= endYear; i++) {
            yearArray.add(i + "");
        }
        return yearArray;
    }


    /**
     * Fired after any wheel stops scrolling, with month 1-based and day already limited to
     * maxDayOfMonth.
     */
    public interface OnDateChangedListener {
        void onChanged(WheelDatePicker view, int year, int month, int day, int hour, int minute, int second, int millisecond);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, year, month, day, hour, minute, second, millisecond);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        year = ss.year();
        month = ss.month();
        day = ss.day();
        hour = ss.hour();
        minute = ss.minute();
        second = ss.second();
        millisecond = ss.millisecond();
        // month is at least 1 once setDate has run and 0 before that or after reset, so an unset
        // picker leaves its wheels where they are.
        if (month > 0) {
            syncWheelPositions();
        }
    }

    static class SavedState extends BaseSavedState {

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        private final int year, month, day, hour, minute, second, millisecond;

        private SavedState(Parcelable superState, int year, int month, int day, int hour, int minute, int second, int millisecond) {
            super(superState);
            this.year = year;
            this.month = month;
            this.day = day;
            this.hour = hour;
            this.minute = minute;
            this.second = second;
            this.millisecond = millisecond;
        }

        /**
         * Reads the fields in the same order writeToParcel writes them after the superclass state;
         * changing one order without the other swaps values.
         */
        private SavedState(Parcel in) {
            super(in);
            year = in.readInt();
            month = in.readInt();
            day = in.readInt();
            hour = in.readInt();
            minute = in.readInt();
            second = in.readInt();
            millisecond = in.readInt();
        }

        public int year() {
            return year;
        }

        public int month() {
            return month;
        }

        public int day() {
            return day;
        }

        public int hour() {
            return hour;
        }

        public int minute() {
            return minute;
        }

        public int second() {
            return second;
        }

        public int millisecond() {
            return millisecond;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(year);
            dest.writeInt(month);
            dest.writeInt(day);
            dest.writeInt(hour);
            dest.writeInt(minute);
            dest.writeInt(second);
            dest.writeInt(millisecond);
        }
    }

    /**
     * WheelView 列表 每一项 TextView Adapter
     */
    class WheelTextAdapter extends TextWheelAdapter<String> {
        private int itemLayoutId;

        private LayoutInflater inflater;
        private String suffix;
        /**
         * One instance per adapter, shared by all its horizontal items; the suffix is fixed per
         * adapter, so every item gets the same gravity and margins.
         */
        private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0);

        public WheelTextAdapter(Context context, int itemResource, String suffix) {
            super(context, itemResource);
            this.itemLayoutId = itemResource;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.suffix = suffix;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup arg2) {

            ViewHolder holder;
            // Recycled views keep their holder in the tag, so the findViewById lookups run only
            // when a view is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(itemLayoutId, null, false);
                holder.dayLayout = (LinearLayout) convertView.findViewById(R.id.wheelview_item_day_ll);
                holder.dayText = (TextView) convertView.findViewById(R.id.day_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Appends the wheel's suffix, so item "5" on the month wheel reads 5月.
            String item = (String) getItem(position) + suffix;
            holder.dayText.setText(item);

            if (vertical) {
                holder.dayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeVertical);
                holder.dayLayout.setOrientation(LinearLayout.VERTICAL);
                holder.dayLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, itemHeightVertical));
                LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                textViewLayoutParams.leftMargin = 0;
            } else {
                holder.dayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeHorizontal);

                holder.dayLayout.setOrientation(LinearLayout.HORIZONTAL);
                layoutParams.height = itemHeightHorizontal;
                // In horizontal mode the year column aligns left and the day column right, each
                // with a 14dip margin, and the month column stays centred.
                if (StringUtils.nullSafeEquals(suffix, "年")) {
                    layoutParams.gravity = Gravity.LEFT;
                    layoutParams.leftMargin = WheelDatePicker.this.getResources().getDimensionPixelOffset(R.dimen.dimen_14_dip);
                } else if (StringUtils.nullSafeEquals(suffix, "日")) {
                    layoutParams.gravity = Gravity.RIGHT;
                    layoutParams.rightMargin = WheelDatePicker.this.getResources().getDimensionPixelOffset(R.dimen.dimen_14_dip);
                } else {
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                }
                holder.dayLayout.setLayoutParams(layoutParams);
            }

            return convertView;
        }

        class ViewHolder {

            TextView dayText;
            LinearLayout dayLayout;

        }

        @Override
        public int getItemsCount() {
            return getItems().size();
        }
    }
}
