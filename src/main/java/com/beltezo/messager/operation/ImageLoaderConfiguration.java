package com.beltezo.messager.operation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * What to load into which view. A drawable id of 0 and a size of 0 mean none given.
 */
public class ImageLoaderConfiguration {
    public Context context;
    public ImageView imageView;
    public String path;
    public Drawable placeholderDrawable;
    public Drawable errorDrawable;
    public int placeholderDrawableId;
    public int errorDrawableId;
    public int overrideWidth;
    public int overrideHeight;
}
