package com.beltezo.messager.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltezo.messager.R;
import com.beltezo.messager.model.MessagerImage;

/**
 * My image messages, on the right.
 */
public class MessagerImageMineBinder extends MessagerBaseImageItemViewBinder<MessagerImage, MessagerImageMineBinder.ImageHolder> {

    @Override
    protected ImageHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ImageHolder(inflater.inflate(R.layout.messager_item_image_mine, parent, false));
    }

    @Override
    protected void onBindViewHolder(ImageHolder holder, MessagerImage item) {
        holder.update(item);
        holder.updateListener(item, mImageItemClickListener);
    }

    static class ImageHolder extends MessagerImageBaseHolder<MessagerImage> {
        ImageHolder(View itemView) {
            super(itemView);
        }
    }
}
