package com.beltezo.messager.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltezo.messager.R;
import com.beltezo.messager.model.MessagerText;

/**
 * The service's text messages, on the left.
 */
public class MessagerTextAnotherBinder extends MessagerBaseTextItemViewBinder<MessagerText, MessagerTextAnotherBinder.TextHolder> {

    @Override
    protected TextHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new TextHolder(inflater.inflate(R.layout.messager_item_text_another, parent, false));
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
