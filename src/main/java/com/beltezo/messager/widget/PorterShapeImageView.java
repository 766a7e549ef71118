package com.beltezo.messager.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The image of a message, dimmed by a dark foreground while it is being sent.
 */
public class PorterShapeImageView extends AppCompatImageView {

    private int mForegroundAlpha;

    public PorterShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 0 (none) to 255 (black).
     */
    public void setForegroundAlpha(int alpha) {
        if (mForegroundAlpha != alpha) {
            mForegroundAlpha = alpha;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mForegroundAlpha > 0) {
            canvas.drawColor(Color.argb(mForegroundAlpha, 0, 0, 0));
        }
    }
}
