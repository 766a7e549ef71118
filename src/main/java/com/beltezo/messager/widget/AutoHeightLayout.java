package com.beltezo.messager.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A keyboard-watching layout that hears its own keyboard changes, so that subclasses can size a
 * panel to the keyboard.
 */
public abstract class AutoHeightLayout extends SoftKeyboardSizeWatchLayout
        implements SoftKeyboardSizeWatchLayout.OnSoftKeyboardChangeListener {

    public AutoHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addSoftKeyboardChangeListener(this);
    }

    @Override
    public abstract void onSoftKeyboardHeightChanged(int height);

    @Override
    public void onSoftPop(int height) {
    }

    @Override
    public void onSoftClose() {
    }
}
