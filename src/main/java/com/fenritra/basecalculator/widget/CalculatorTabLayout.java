package com.fenritra.basecalculator.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.fenritra.housingloan.R;

/**
 * Tab row of the calculator pages: one tab per title, in title order. Like the bottom navigation,
 * a tap checks the tapped tab and reports its index; setItemClick only moves the check.
 */
public class CalculatorTabLayout extends LinearLayout {

    private final int normalTextColor = Color.parseColor("#61000000");
    private final int checkedTextColor = Color.parseColor("#EA8253");

    private List<String> titles = new ArrayList<>();
    private final List<TextView> tabs = new ArrayList<>();
    private OnBottomItemSelectedListener itemSelectedListener;

    public CalculatorTabLayout(Context context) {
        this(context, null);
    }

    public CalculatorTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Builds one tab per title and checks the first one.
     */
    public void setTitle(List<String> titles) {
        this.titles = titles;
        removeAllViews();
        tabs.clear();
        for (String title : titles) {
            TextView tab = new TextView(getContext());
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(v);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        setItemClick(0);
    }

    public List<String> getTitle() {
        return titles;
    }

    /**
     * Checks only the tab at position and unchecks the rest. The listener is not called.
     */
    public void setItemClick(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            setChecked(tabs.get(i), i == position);
        }
    }

    public void setOnBottomItemSelectedListener(OnBottomItemSelectedListener listener) {
        itemSelectedListener = listener;
    }

    private void selectTab(View view) {
        int index = tabs.indexOf(view);
        setItemClick(index);
        if (itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(index);
        }
    }

    private void setChecked(TextView tab, boolean checked) {
        tab.setTextColor(checked ? checkedTextColor : normalTextColor);
        tab.setTypeface(checked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        tab.setBackgroundResource(checked ? R.drawable.calc_tab_indicator : 0);
    }

    /**
     * Receives the index of the tapped tab; the Boolean result is not read here.
     */
    public interface OnBottomItemSelectedListener {
        boolean onItemSelected(int index);
    }
}
