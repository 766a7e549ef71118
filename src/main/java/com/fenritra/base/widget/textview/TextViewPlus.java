/*
 * TextView that lets XML give explicit pixel widths and heights to each of its four compound
 * drawables. The attribute-taking constructors call loadAttributes, which stores the eight size
 * attributes in fields and then runs every current compound drawable through setDrawableBounds
 * before setting them back. The context-only constructor skips all of this, so such a view keeps
 * default drawable bounds.
 */
package com.fenritra.base.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import unnamed.ModuleIds;

public class TextViewPlus extends AppCompatTextView {
    /**
     * -1 means "not given"; setDrawableBounds resizes a side only when neither its width nor its
     * height is -1.
     */
    private int leftDrawableHeight = -1;
    private int leftDrawableWidth = -1;
    private int rightDrawableHeight = -1;
    private int rightDrawableWidth = -1;
    private int topDrawableHeight = -1;
    private int topDrawableWidth = -1;
    private int bottomDrawableHeight = -1;
    private int bottomDrawableWidth = -1;

    public TextViewPlus(Context context) {
        // No attributes are read here, so every size stays -1 and no drawable bounds are changed.
        super(context);
    }

    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs, 0);
    }

    public TextViewPlus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs, defStyle);
    }

    private void loadAttributes(Context context, AttributeSet attrs, int defStyle) {
        // With the two-argument constructor defStyle is 0, so no default style attribute supplies
        // values.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                ModuleIds.styleable.TextViewPlus, defStyle, 0);
        if (typedArray != null) {
            int n = typedArray.getIndexCount();
            // Only attributes present in the set are visited, so sizes left out of XML keep -1.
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

            // Recycled once the fields hold plain ints; nothing reads the array after this.
            typedArray.recycle();

            // getCompoundDrawables returns left, top, right, bottom, matching the directionId
            // order setDrawableBounds uses.
            Drawable[] drawables = getCompoundDrawables();
            int index = 0;
            for (Drawable drawable : drawables) {
                setDrawableBounds(drawable, index++);
            }

            // setCompoundDrawables keeps each drawable's current bounds, so the sizes set above
            // take effect; the WithIntrinsicBounds variant would reset them.
            setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }

    /**
     * @param drawable    目标
     * @param directionId 0, 1, 2, 3 分别对应左、上、右、下
     */
    private void setDrawableBounds(Drawable drawable, int directionId) {
        if (drawable != null) {
            int directionWidth = -1;
            int directionHeight = -1;

            switch (directionId) {
                case 0:
                    directionHeight = leftDrawableHeight;
                    directionWidth = leftDrawableWidth;
                    break;
                case 1:
                    directionHeight = topDrawableHeight;
                    directionWidth = topDrawableWidth;
                    break;
                case 2:
                    directionHeight = rightDrawableHeight;
                    directionWidth = rightDrawableWidth;
                    break;
                case 3:
                    directionHeight = bottomDrawableHeight;
                    directionWidth = bottomDrawableWidth;
                    break;
                default:
                    break;
            }

            // Example: top width 32 and top height 16 give bounds (0, 0, 32, 16); if either is
            // missing, the drawable keeps its previous bounds.
            if (directionWidth != -1 && directionHeight != -1) {
                drawable.setBounds(0, 0, directionWidth, directionHeight);
            }
        }
    }
}
