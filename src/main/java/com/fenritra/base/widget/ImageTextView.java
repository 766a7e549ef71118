package com.fenritra.base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A title-bar button that shows either an image (mode 0, the default) or a text (mode 1).
 */
public class ImageTextView extends FrameLayout {
    private final ImageView imageView;
    private final TextView textView;

    public ImageTextView(Context context) {
        this(context, null);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setMode(0);
    }

    /**
     * @param mode 0 shows the image, 1 the text
     */
    public void setMode(int mode) {
        imageView.setVisibility(mode == 1 ? GONE : VISIBLE);
        textView.setVisibility(mode == 1 ? VISIBLE : GONE);
    }

    public Drawable getDrawable() {
        return imageView.getDrawable();
    }

    public void setImageDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    /**
     * Width of the image in px.
     */
    public void setDefaultWidth(int width) {
        imageView.getLayoutParams().width = width;
        imageView.requestLayout();
    }

    /**
     * Height of the image in px.
     */
    public void setDefaultHeight(int height) {
        imageView.getLayoutParams().height = height;
        imageView.requestLayout();
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }
}
