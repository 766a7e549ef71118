/*
 * Draws the normal TextView content rotated 45 degrees clockwise by wrapping super.onDraw in save,
 * rotate and restore.
 */
package com.fenritra.base.widget.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class Tilt45DegreesTextView extends AppCompatTextView {
    public Tilt45DegreesTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Tilt45DegreesTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // 以宽高三分之一处为中心旋转45度后绘制
        canvas.rotate(45, getMeasuredWidth() / 3f, getMeasuredHeight() / 3f);
        super.onDraw(canvas);
        // Restores the canvas so later drawing on it is not tilted; the pivot for a 90 by 60 view
        // is (30, 20).
        canvas.restore();
    }
}
