/*
 * Binds one entry of the media picker: each row shows an icon resource and a label, and a tap
 * reports the item to the OnMediaItemClickListener set on the binder. The listener is read at bind
 * time, so it must be set before rows are bound.
 */
package com.beltezo.messager.adapter.binder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltezo.messager.R;
import com.beltezo.messager.model.MessagerMediaItem;

import me.drakeet.multitype.ItemViewBinder;

public class MessagerMediaBinder extends ItemViewBinder<MessagerMediaItem, MessagerMediaBinder.MediaHolder> {

    private OnMediaItemClickListener mOnMediaItemClickListener;

    public void setOnMediaItemClickListener(OnMediaItemClickListener listener) {
        mOnMediaItemClickListener = listener;
    }

    @Override
    protected MediaHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new MediaHolder(inflater.inflate(R.layout.messager_media_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(MediaHolder holder, MessagerMediaItem item) {
        holder.update(item, mOnMediaItemClickListener);
    }

    static class MediaHolder extends RecyclerView.ViewHolder {
        private ImageView mMediaIv;
        private TextView mMediaTv;

        public MediaHolder(View itemView) {
            super(itemView);
            mMediaIv = itemView.findViewById(R.id.media_img);
            mMediaTv = itemView.findViewById(R.id.media_text);
        }

        public void update(final MessagerMediaItem item, final OnMediaItemClickListener listener) {
            mMediaIv.setImageResource(item.getIconResId());
            // A non-zero text resource id takes precedence over the plain text; with id 0 the text
            // from getText is shown.
            if (item.getTextResId() != 0) {
                mMediaTv.setText(item.getTextResId());
            } else {
                mMediaTv.setText(item.getText());
            }

            // With no listener no click handler is set here, so a recycled row keeps whatever
            // handler an earlier bind gave it.
            if (listener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onMediaItemClick(item);
                    }
                });
            }
        }
    }

    /**
     * Receives the tapped item itself rather than its position.
     */
    public interface OnMediaItemClickListener {
        void onMediaItemClick(MessagerMediaItem messagerMediaItem);
    }
}
