/*
 * Shows one image chat message. update sizes the image view, loads the picture and the avatar
 * through the operation helper's image loader, and switches the loading and send-fail indicators
 * by status. updateListener wires the row, content area, avatar and send-fail marker to one
 * MessagerImageItemClickListener. The holder keeps no item of its own; each call takes it as an
 * argument. The loading and send-fail views may be absent from a layout, so each use checks them
 * for null.
 */
package com.beltezo.messager.adapter.binder;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beltezo.messager.R;
import com.beltezo.messager.adapter.listener.MessagerImageItemClickListener;
import com.beltezo.messager.model.MessagerImage;
import com.beltezo.messager.operation.ImageLoaderConfiguration;
import com.beltezo.messager.operation.MessagerOperationHelper;
import com.beltezo.messager.widget.MessagerLoadingView;
import com.beltezo.messager.widget.PorterShapeImageView;

public class MessagerImageBaseHolder<T extends MessagerImage> extends RecyclerView.ViewHolder{
    private View contentLayout;
    private PorterShapeImageView contentIv;
    private ImageView avatarIv;
    private MessagerLoadingView imageLoadingView;
    private View sendFailView;

    public MessagerImageBaseHolder(View itemView) {
        super(itemView);

        contentLayout = itemView.findViewById(R.id.messager_content_container);
        contentIv = (PorterShapeImageView)itemView.findViewById(R.id.messager_image_content);
        avatarIv = (ImageView)itemView.findViewById(R.id.messager_avatar);
        imageLoadingView = (MessagerLoadingView) itemView.findViewById(R.id.messager_image_loading);
        sendFailView = itemView.findViewById(R.id.messager_send_fail);
    }

    void update(T item) {
        ViewGroup.LayoutParams layoutParams = contentIv.getLayoutParams();
        int width = item.getDisplayWidth();
        int height = item.getDisplayHeight();
        // A missing or non-positive size falls back to the max dimensions from resources; e.g. a
        // 0x300 item shows at max width by max height rather than zero wide.
        if (width <= 0 || height <= 0) {
            // 异常情况
            width = itemView.getResources().getDimensionPixelSize(R.dimen.messager_item_image_max_width);
            height = itemView.getResources().getDimensionPixelSize(R.dimen.messager_item_image_max_height);
        }
        layoutParams.width = width;
        layoutParams.height = height;

        // content
        Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.messager_default_empty_drawable);

        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration();
        configuration.context = contentIv.getContext();
        configuration.imageView = contentIv;
        configuration.path = item.getPath();
        configuration.placeholderDrawable = drawable;
        configuration.errorDrawable = drawable;
        // The loader is asked for a bitmap of exactly the view size set above.
        configuration.overrideWidth = width;
        configuration.overrideHeight = height;
        MessagerOperationHelper.imageLoader().onLoadListImage(configuration);

        // ongoing & fail
        switch (item.getStatus()) {
            case 0:
                // 进度
                contentIv.setForegroundAlpha(100);
                if (imageLoadingView != null) {
                    imageLoadingView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                // 正常
                contentIv.setForegroundAlpha(0);
                if (imageLoadingView != null) {
                    imageLoadingView.setVisibility(View.GONE);
                }
                break;
        }

        // avatar
        String avatarPath = item.getAvatar();
        // A null avatar becomes an empty path so the loader always receives a string.
        if (avatarPath == null) {
            avatarPath = "";
        }
        // An id of 0 from the helper means no custom default, so the built-in drawable is used;
        // e.g. an own message with uDrawableId 0 gets icon_avatar_asking, and a service message
        // with sDrawableId 0 gets messager_service_face.
        int uDrawableId = MessagerOperationHelper.data().getDefaultUserAvatarDrawableId();
        int sDrawableId = MessagerOperationHelper.data().getDefaultServiceAvatarDrawableId();
        int defaultDrawableId = 0;
        if (item.isMine()) {
            defaultDrawableId = uDrawableId != 0 ? uDrawableId : R.drawable.icon_avatar_asking;
        } else {
            defaultDrawableId = sDrawableId != 0 ? sDrawableId : R.drawable.messager_service_face;
        }

        ImageLoaderConfiguration avatarConfiguration = new ImageLoaderConfiguration();
        avatarConfiguration.context = avatarIv.getContext();
        avatarConfiguration.path = avatarPath;
        avatarConfiguration.imageView = avatarIv;
        avatarConfiguration.placeholderDrawableId = defaultDrawableId;
        avatarConfiguration.errorDrawableId = defaultDrawableId;
        MessagerOperationHelper.imageLoader().onLoadAvatar(avatarConfiguration);

        // send fail
        if (sendFailView != null) {
            // Only own messages can show the fail marker; other messages hide it.
            if (item.isMine()) {
                if (item.isSendFail()) {
                    // 发送失败
                    sendFailView.setVisibility(View.VISIBLE);
                } else {
                    // 其他状态
                    sendFailView.setVisibility(View.GONE);
                }
            } else {
                sendFailView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Click handlers are recreated on each call with the new item captured; a null listener turns
     * every tap into a no-op, and positions are read at tap time.
     */
    void updateListener(final T item, final MessagerImageItemClickListener listener) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMessagerItemClick(getAdapterPosition(), item);
                }
            }
        });
        // The content area has its own tap callback, separate from the whole-row tap above.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMessagerImageItemContentClick(getAdapterPosition(), item);
                }
            }
        });
        // avatar click
        avatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMessagerContentAvatarClick(getAdapterPosition(), item);
                }
            }
        });
        if (sendFailView != null) {
            sendFailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSendFailIconClick(getAdapterPosition(), item);
                    }
                }
            });
        }
    }
}
