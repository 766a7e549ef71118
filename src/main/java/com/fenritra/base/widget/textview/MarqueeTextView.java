/*
 * Single-line TextView that scrolls its text as an endless marquee. TextView animates MARQUEE
 * ellipsizing only while the view is focused or selected, so isFocused always reports true and
 * focus-loss notifications are not passed on.
 */
package com.fenritra.base.widget.textview;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 定制跑马灯效果用到的TextView，它始终处于焦点
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupMarquee();
    }

    private void setupMarquee() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee forever.
        setMarqueeRepeatLimit(-1);
        setFocusableInTouchMode(true);
        setHorizontallyScrolling(true);
    }

    /**
     * 不允许失去焦点，这样才能始终保持是跑马灯效果
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Only a gain of window focus reaches super; a loss is swallowed just like in
        // onFocusChanged.
        if (hasWindowFocus)
            super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
