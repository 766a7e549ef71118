/*
 * Lets XML give explicit pixel widths and heights to each of an EditText's four compound
 * drawables. At construction loadAttributes reads the eight size attributes of the TextViewPlus
 * styleable into fields, passes each current compound drawable with its position index to
 * setDrawableBounds, then sets the drawables again so the new bounds take effect. A side keeps the
 * drawable's existing bounds unless both its width and height were given.
 */
package com.fenritra.base.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

import unnamed.ModuleIds;

public class EditTextPlus extends EditText {
    /**
     * -1 means "not given"; these fields are written only in loadAttributes, so drawables set
     * after construction are not resized.
     */
    private int leftDrawableHeight = -1;
    private int leftDrawableWidth = -1;
    private int rightDrawableHeight = -1;
    private int rightDrawableWidth = -1;
    private int topDrawableHeight = -1;
    private int topDrawableWidth = -1;
    private int bottomDrawableHeight = -1;
    private int bottomDrawableWidth = -1;

    public EditTextPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs, 0);
    }

    public EditTextPlus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs, defStyle);
    }

    private void loadAttributes(Context context, AttributeSet attrs, int defStyle) {
        // The two-argument constructor passes 0 here, so no default style attribute supplies
        // values.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                ModuleIds.styleable.TextViewPlus, defStyle, 0);
        if (typedArray != null) {
            int n = typedArray.getIndexCount();
            // getIndexCount and getIndex visit only the attributes actually present, so absent
            // ones keep -1.
            for (int i = 0; i < n; ++i) {
                int attribute = typedArray.getIndex(i);
                if (attribute == ModuleIds.styleable.TextViewPlus_drawableBottomHeight) {
                    // getDimensionPixelSize converts dp or sp values to whole pixels.
                    bottomDrawableHeight = typedArray.getDimensionPixelSize(attribute, -1);
                } else if (attribute == ModuleIds.styleable.TextViewPlus_drawableBottomWidth) {
                    bottomDrawableWidth = typedArray.getDimensionPixelSize(attribute, -1);
                } else if (attribute == ModuleIds.styleable.TextViewPlus_drawableLeftHeight) {
                    leftDrawableHeight = typedArray.getDimensionPixelSize(attribute, -1);
                } else if (attribute == ModuleIds.styleable.TextViewPlus_drawableLeftWidth) {
                    leftDrawableWidth = typedArray.getDimensionPixelSize(attribute, -1);
                } else if (attribute == ModuleIds.styleable.TextViewPlus_drawableRightHeight) {
                    rightDrawableHeight = typedArray.getDimensionPixelSize(attribute, -1);
                } else if (attribute == ModuleIds.styleable.TextViewPlus_drawableRightWidth) {
                    rightDrawableWidth = typedArray.getDimensionPixelSize(attribute, -1);
                } else if (attribute == ModuleIds.styleable.TextViewPlus_drawableTopHeight) {
                    topDrawableHeight = typedArray.getDimensionPixelSize(attribute, -1);
                } else if (attribute == ModuleIds.styleable.TextViewPlus_drawableTopWidth) {
                    topDrawableWidth = typedArray.getDimensionPixelSize(attribute, -1);
                }
            }

            typedArray.recycle();

            // The array is ordered left, top, right, bottom, which matches the index order
            // setDrawableBounds switches on.
            Drawable[] drawables = getCompoundDrawables();
            int index = 0;
            for (Drawable drawable : drawables) {
                setDrawableBounds(drawable, index++);
            }

            // setCompoundDrawables, unlike the WithIntrinsicBounds variant, keeps the bounds
            // already on each drawable, including the ones just set.
            setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }

    /**
     * index 0 to 3 picks the left, top, right or bottom pair of fields; any other index leaves
     * both at -1.
     */
    private void setDrawableBounds(Drawable drawable, int index) {
        if (drawable != null) {
            int drawableWidth = -1;
            int drawableHeight = -1;

            switch (index) {
                case 0:
                    drawableHeight = leftDrawableHeight;
                    drawableWidth = leftDrawableWidth;
                    break;
                case 1:
                    drawableHeight = topDrawableHeight;
                    drawableWidth = topDrawableWidth;
                    break;
                case 2:
                    drawableHeight = rightDrawableHeight;
                    drawableWidth = rightDrawableWidth;
                    break;
                case 3:
                    drawableHeight = bottomDrawableHeight;
                    drawableWidth = bottomDrawableWidth;
                    break;
                default:
                    break;
            }

            // Example: left width 24 and left height 24 give bounds (0, 0, 24, 24); a width of 24
            // with no height leaves the drawable's bounds unchanged.
            if (drawableWidth != -1 && drawableHeight != -1) {
                drawable.setBounds(0, 0, drawableWidth, drawableHeight);
            }
        }
    }
}
