package com.beltezo.messager.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the window's visible height to tell when the soft keyboard opens or closes, and how
 * tall it is.
 */
public class SoftKeyboardSizeWatchLayout extends RelativeLayout {

    private final Context mContext;
    private int mOldHeight = -1;
    private int mNowHeight = -1;
    private int mScreenHeight = 0;
    protected int mSoftKeyboardHeight = 0;
    protected boolean mIsSoftKeyboardPop = false;
    private final List<OnSoftKeyboardChangeListener> mListeners = new ArrayList<>();

    public SoftKeyboardSizeWatchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!(mContext instanceof Activity)) {
                    return;
                }
                Rect r = new Rect();
                ((Activity) mContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                if (mScreenHeight == 0) {
                    mScreenHeight = r.bottom;
                }
                mNowHeight = mScreenHeight - r.bottom;
                if (mOldHeight != -1 && mNowHeight != mOldHeight) {
                    if (mNowHeight > 0) {
                        mIsSoftKeyboardPop = true;
                        if (mSoftKeyboardHeight != mNowHeight) {
                            mSoftKeyboardHeight = mNowHeight;
                            onSoftKeyboardHeightChanged(mSoftKeyboardHeight);
                        }
                        for (OnSoftKeyboardChangeListener l : mListeners) {
                            l.onSoftPop(mNowHeight);
                        }
                    } else {
                        mIsSoftKeyboardPop = false;
                        for (OnSoftKeyboardChangeListener l : mListeners) {
                            l.onSoftClose();
                        }
                    }
                }
                mOldHeight = mNowHeight;
            }
        });
    }

    /**
     * Called when a keyboard of another height opens.
     */
    public void onSoftKeyboardHeightChanged(int height) {
    }

    public boolean isSoftKeyboardPop() {
        return mIsSoftKeyboardPop;
    }

    public void addSoftKeyboardChangeListener(OnSoftKeyboardChangeListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public interface OnSoftKeyboardChangeListener {
        void onSoftPop(int height);

        void onSoftClose();
    }
}
