package com.beltezo.messager.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltezo.messager.R;
import com.beltezo.messager.model.MessagerText;

/**
 * My text messages, on the right.
 */
public class MessagerTextMineBinder extends MessagerBaseTextItemViewBinder<MessagerText, MessagerTextMineBinder.TextHolder> {

    @Override
    protected TextHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new TextHolder(inflater.inflate(R.layout.messager_item_text_mine, parent, false));
    }

    @Override
    protected void onBindViewHolder(TextHolder holder, MessagerText item) {
        holder.update(item);
        holder.updateListener(item, mTextItemClickListener);
    }

    static class TextHolder extends MessagerTextBaseHolder<MessagerText> {
        TextHolder(View itemView) {
            super(itemView);
        }
    }
}
