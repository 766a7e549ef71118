/*
 * Layout that links soft keyboard events to a FuncLayout panel, passing on the keyboard height and
 * deciding whether the panel stays up when the keyboard closes. setFuncLayout must be called
 * before keyboard or back key events arrive, since those handlers use the panel without a null
 * check.
 */
package com.beltezo.messager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.beltezo.messager.utils.Keyboard;

public class MessagerLayout extends AutoHeightLayout {

    private EditText mEditText;
    private FuncLayout mFuncLayout;

    public MessagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFuncLayout(FuncLayout funLayout) {
        mFuncLayout = funLayout;
        // Pushes the keyboard height already known to the superclass, so a panel attached late
        // still gets it.
        onSoftKeyboardHeightChanged(mSoftKeyboardHeight);
    }

    public void setEditText(EditText editText) {
        mEditText = editText;
    }

    @Override
    public void onSoftKeyboardHeightChanged(int height) {
        if (null != mFuncLayout) {
            mFuncLayout.updateHeight(height);
        }
    }

    @Override
    public void onSoftPop(int height) {
        super.onSoftPop(height);
        mFuncLayout.setVisibility(true);
        mFuncLayout.resetFuncViewToggledJust();
    }

    @Override
    public void onSoftClose() {
        super.onSoftClose();
        // If only the keyboard was up, everything closes; otherwise the function panels close
        // unless one was toggled just before, and the flag is cleared in both cases.
        if (mFuncLayout.isOnlyShowSoftKeyboard()) {
            reset();
        } else {
            if (!mFuncLayout.isFuncViewToggledJust()) {
                mFuncLayout.hideAllFuncView();
            }
        }
        mFuncLayout.resetFuncViewToggledJust();
    }

    public void reset() {
        Keyboard.hide(this);
        mFuncLayout.hideAllFuncView();
    }

    public void toggleFuncView(int key) {
        mFuncLayout.toggleFuncView(key, isSoftKeyboardPop(), mEditText);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = false;
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            // With the panel shown, back closes the keyboard and panels and is consumed; otherwise
            // control falls through to normal dispatch.
            case KeyEvent.KEYCODE_BACK:
                if (mFuncLayout.isShown()) {
                    reset();
                    return true;
                }
            default:
                ret = super.dispatchKeyEvent(event);
                break;
        }
        return ret;
    }

}
