/*
 * Shrinks the view's font size so its text fits the view's width, searching between a minimum read
 * from style attributes and a maximum equal to the text size the view had at construction. Text
 * changes and width changes both call scaleTextToWidth, which binary-searches sizes on a scratch
 * Paint copied from the view's paint and then applies the result in pixels.
 */
package com.fenritra.base.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import unnamed.ModuleIds;

public class AutoScaleTextView extends AppCompatTextView {
    /**
     * Scratch paint for measuring, so trial sizes never touch the view's own paint.
     */
    private Paint paint = new Paint();
    private float minTextSize;
    private float maxTextSize;
    
    public AutoScaleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, ModuleIds.attr.autoScaleTextViewStyle);
    }
    
    public AutoScaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ModuleIds.styleable.AutoScaleTextView,
                defStyleAttr, 0);
        // getDimension returns pixels; the fallback 10 is used as 10 pixels when the attribute is
        // absent.
        minTextSize = typedArray.getDimension(ModuleIds.styleable.AutoScaleTextView_minTextSize, 10);

        typedArray.recycle();

        // Read after the super constructor so it reflects the XML text size; later setTextSize
        // calls never change this upper bound.
        maxTextSize = getTextSize();
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }

    private void scaleTextToWidth(String originText, int controlWidth) {
        if (controlWidth <= 0 || originText == null || originText.length() == 0) {
            return;
        }

        int availableWidth = controlWidth - getPaddingLeft() - getPaddingRight();
        paint.set(getPaint());

        // Binary search for the largest text size that still fits the available width
        float low = minTextSize;
        float high = maxTextSize;
        // low always holds a size that fit (or the minimum) and high one that did not (or the
        // maximum); example: min 10, max 30 halves the gap of 20 six times to 0.3125 before
        // stopping, so the result is never below minTextSize even when nothing fits.
        while (high - low > 0.5f) {
            float textSize = (high + low) / 2;
            paint.setTextSize(textSize);

            if (paint.measureText(originText) >= availableWidth) {
                high = textSize;
            } else {
                low = textSize;
            }
        }

        setTextSize(TypedValue.COMPLEX_UNIT_PX, low);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        scaleTextToWidth(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The search depends only on width, so height-only changes are skipped.
        if (w != oldw) {
            scaleTextToWidth(getText().toString(), w);
        }
    }
}
