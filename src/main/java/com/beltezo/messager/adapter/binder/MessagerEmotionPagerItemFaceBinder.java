/*
 * Binds one emoticon cell in a page grid. Every cell gets the fixed width and height given to the
 * constructor, shows the Face's drawable, and forwards taps to the listener. A Face with an empty
 * name acts as the delete key and calls onDelClick; any other Face calls onItemClick with its
 * position. The listener is read at bind time, so set it before binding.
 */
package com.beltezo.messager.adapter.binder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beltezo.messager.R;
import com.beltezo.messager.emoticon.Face;

import me.drakeet.multitype.ItemViewBinder;

public class MessagerEmotionPagerItemFaceBinder extends ItemViewBinder<Face, MessagerEmotionPagerItemFaceBinder.FaceHolder> {
    private OnItemClickListener mOnItemClickListener;
    private final int mItemWidth;
    private final int mItemHeight;

    public MessagerEmotionPagerItemFaceBinder(int itemWidth, int itemHeight) {
        mItemWidth = itemWidth;
        mItemHeight = itemHeight;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    protected FaceHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.messager_emotion_pager_item_face_item, parent, false);
        // The size is handed to each holder so that every bind, not just creation, resizes the
        // recycled cell.
        return new FaceHolder(view, mItemWidth, mItemHeight);
    }

    @Override
    protected void onBindViewHolder(FaceHolder holder, Face item) {
        holder.update(item, mOnItemClickListener);
    }

    static class FaceHolder extends RecyclerView.ViewHolder {
        private final int mItemWidth;
        private final int mItemHeight;
        private ViewGroup mFaceContainer;
        private ImageView mFaceIv;

        public FaceHolder(View view, int itemWidth, int itemHeight) {
            super(view);
            this.mItemWidth = itemWidth;
            this.mItemHeight = itemHeight;

            mFaceContainer = view.findViewById(R.id.face_iv_container);
            mFaceIv = view.findViewById(R.id.face_iv);
        }

        public void update(final Face item, final OnItemClickListener listener) {
            // The container's existing layout params are changed in place to the fixed cell size.
            ViewGroup.LayoutParams layoutParams = mFaceContainer.getLayoutParams();
            layoutParams.width = mItemWidth;
            layoutParams.height = mItemHeight;

            mFaceIv.setImageResource(item.getResource());
            mFaceContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener a tap does nothing.
                    if (listener != null) {
                        // 没有名字的表情为删除键
                        if (TextUtils.isEmpty(item.getName())) {
                            listener.onDelClick();
                        } else {
                            // The position is read at tap time, so it reflects list changes made
                            // since the cell was bound.
                            listener.onItemClick(getAdapterPosition(), item);
                        }
                    }
                }
            });
        }
    }

    /**
     * Tap callback: onDelClick for the nameless delete cell, onItemClick for a real emoticon.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, Face face);
        void onDelClick();
    }
}
