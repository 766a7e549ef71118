package com.beltezo.messager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.beltezo.messager.utils.Keyboard;

/**
 * The panel under the input bar. Its children (the emoticon and media panels) are keyed by their
 * view ids; at most one shows at a time, in place of the soft keyboard.
 */
public class FuncLayout extends LinearLayout {

    /**
     * The key of the panel showing, or 0 for none (the keyboard alone).
     */
    private int mCurrentFuncKey = 0;
    private int mHeight = 0;
    private boolean mFuncViewToggledJust;

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Shows the panel key, or, when it already shows, goes back to the keyboard.
     */
    public void toggleFuncView(int key, boolean isSoftKeyboardPop, EditText editText) {
        View func = findViewById(key);
        if (func == null) {
            return;
        }
        if (mCurrentFuncKey == key && getVisibility() == VISIBLE) {
            hideAllFuncView();
            Keyboard.show(editText);
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child.getId() == key ? VISIBLE : GONE);
        }
        mCurrentFuncKey = key;
        mFuncViewToggledJust = true;
        setVisibility(true);
        if (isSoftKeyboardPop) {
            Keyboard.hide(editText);
        }
    }

    public void hideAllFuncView() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
        }
        mCurrentFuncKey = 0;
        setVisibility(false);
    }

    /**
     * The keyboard's height, which an open panel takes.
     */
    public void updateHeight(int height) {
        mHeight = height;
        if (mHeight > 0) {
            setHeight(mHeight);
        }
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && params.height != height) {
            params.height = height;
            setLayoutParams(params);
        }
    }

    public void setVisibility(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean isOnlyShowSoftKeyboard() {
        return mCurrentFuncKey == 0;
    }

    public boolean isFuncViewToggledJust() {
        return mFuncViewToggledJust;
    }

    public void resetFuncViewToggledJust() {
        mFuncViewToggledJust = false;
    }
}
