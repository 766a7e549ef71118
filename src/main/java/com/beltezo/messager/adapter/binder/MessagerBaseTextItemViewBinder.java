/*
 * Base for text-message binders: it holds a text click listener that subclasses read from the
 * protected field, so setTextItemClickListener must run before rows are bound for taps to reach
 * it.
 */
package com.beltezo.messager.adapter.binder;

import android.support.v7.widget.RecyclerView;

import com.beltezo.messager.adapter.listener.MessagerTextItemClickListener;
import com.beltezo.messager.model.MessagerText;

import me.drakeet.multitype.ItemViewBinder;

public abstract class MessagerBaseTextItemViewBinder<T extends MessagerText, VH extends RecyclerView.ViewHolder> extends ItemViewBinder<T, VH> {
    protected MessagerTextItemClickListener mTextItemClickListener;

    public void setTextItemClickListener(MessagerTextItemClickListener textItemClickListener) {
        this.mTextItemClickListener = textItemClickListener;
    }
}
