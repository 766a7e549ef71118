/*
 * Base for image-message binders: it holds an image click listener that subclasses read from the
 * protected field, so setImageItemClickListener must run before rows are bound for taps to reach
 * it.
 */
package com.beltezo.messager.adapter.binder;

import android.support.v7.widget.RecyclerView;

import com.beltezo.messager.adapter.listener.MessagerImageItemClickListener;
import com.beltezo.messager.model.MessagerImage;

import me.drakeet.multitype.ItemViewBinder;

public abstract class MessagerBaseImageItemViewBinder<T extends MessagerImage,VH extends RecyclerView.ViewHolder> extends ItemViewBinder<T,VH>{
    protected MessagerImageItemClickListener mImageItemClickListener;

    public void setImageItemClickListener(MessagerImageItemClickListener imageItemClickListener) {
        this.mImageItemClickListener = imageItemClickListener;
    }
}
