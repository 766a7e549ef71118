/*
 * Shows one text chat message. update sets the text, turns URLs in it into clickable links,
 * toggles the loading and send-fail indicators for own messages, and loads the avatar with a
 * default chosen by sender. updateListener wires row, content, long-press, avatar and send-fail
 * taps to one MessagerTextItemClickListener. It also stores that listener in a field, because the
 * link long-press handler built in update reads it from there when the press happens. Link taps go
 * to the operation helper's ui().performClickLink with the matched text.
 */
package com.beltezo.messager.adapter.binder;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltezo.messager.R;
import com.beltezo.messager.adapter.listener.MessagerTextItemClickListener;
import com.beltezo.messager.model.MessagerText;
import com.beltezo.messager.operation.ImageLoaderConfiguration;
import com.beltezo.messager.operation.MessagerOperationHelper;
import com.beltezo.messager.widget.MessagerLoadingView;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

abstract class MessagerTextBaseHolder<T extends MessagerText> extends RecyclerView.ViewHolder {
    private MessagerTextItemClickListener mMessagerTextItemClickListener;
    // content
    private View contentLayout;
    protected TextView contentTv;

    // common
    private ImageView avatarIv;
    private MessagerLoadingView loadingView;
    private View sendFailView;

    public MessagerTextBaseHolder(View itemView) {
        super(itemView);

        contentLayout = itemView.findViewById(R.id.messager_content_container);
        contentTv = (TextView)itemView.findViewById(R.id.messager_text_content);
        avatarIv = (ImageView)itemView.findViewById(R.id.messager_avatar);
        loadingView = (MessagerLoadingView) itemView.findViewById(R.id.messager_loading);
        sendFailView = itemView.findViewById(R.id.messager_send_fail);
    }

    void update(T item){
        // content
        contentTv.setText(item.getText());
        // link
        LinkBuilder.on(contentTv).addLinks(getLinks()).build();

        // loading
        if (loadingView != null) {
            // The spinner shows only for own messages still sending; every other case hides it, so
            // a reused holder keeps no stale spinner.
            if (item.isMine()) {
                if (item.isSendOngoing()) {
                    loadingView.setVisibility(View.VISIBLE);
                } else {
                    loadingView.setVisibility(View.GONE);
                }
            } else {
                loadingView.setVisibility(View.GONE);
            }
        }
        // send fail
        if (sendFailView != null) {
            // Same rule for the fail marker: own messages that failed show it, everything else
            // hides it.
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

        // avatar
        String avatarPath = item.getAvatar();
        if (avatarPath == null) {
            avatarPath = "";
        }
        // An id of 0 from the helper means no custom default, so the built-in drawable is used;
        // e.g. a service message with sDrawableId 0 gets messager_service_face.
        int uDrawableId = MessagerOperationHelper.data().getDefaultUserAvatarDrawableId();
        int sDrawableId = MessagerOperationHelper.data().getDefaultServiceAvatarDrawableId();
        int defaultDrawableId = 0;
        // 自己和客服的消息，有不同的默认头像
        if (item.isMine()) {
            defaultDrawableId = uDrawableId != 0 ? uDrawableId : R.drawable.icon_avatar_asking;
        } else {
            defaultDrawableId = sDrawableId != 0 ? sDrawableId : R.drawable.messager_service_face;
        }

        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration();
        configuration.context = avatarIv.getContext();
        configuration.path = avatarPath;
        configuration.imageView = avatarIv;
        configuration.placeholderDrawableId = defaultDrawableId;
        configuration.errorDrawableId = defaultDrawableId;
        MessagerOperationHelper.imageLoader().onLoadAvatar(configuration);
    }

    void updateListener(final T item, final MessagerTextItemClickListener listener){
        // Kept in a field for the link long-press handler from getLinks, which gets no item or
        // listener argument of its own.
        this.mMessagerTextItemClickListener = listener;
        // 点击整个消息区域
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMessagerItemClick(getAdapterPosition(), item);
                }
            }
        });
        // 点击聊天内容
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMessagerTextItemContentClick(getAdapterPosition(), item);
                }
            }
        });
        // 长按聊天内容
        contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    // Returning the listener's answer lets it decide whether the long press is
                    // consumed; with no listener the press is left unconsumed.
                    return listener.onMessagerTextItemContentLongClick(v, getAdapterPosition(), item);
                }
                return false;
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

    private List<Link> getLinks(){
        List<Link> links = new ArrayList<>();
        Link link = new Link(Pattern.compile("(https?|ftp|file)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]", Pattern.CASE_INSENSITIVE));
        link.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.messager_choice_item_text_color));
        link.setHighlightAlpha(0.4f);
        link.setOnClickListener(new Link.OnClickListener() {
            @Override
            public void onClick(String clickedText) {
                // A tap hands the matched URL text and the view's context to the operation helper.
                MessagerOperationHelper.ui().performClickLink(itemView.getContext(), clickedText);
            }
        });
        link.setOnLongClickListener(new Link.OnLongClickListener() {
            @Override
            public void onLongClick(String clickedText) {
                // Reads the field at press time, so it uses whichever listener updateListener
                // stored last; before that call the field is null and the long press does nothing.
                if (mMessagerTextItemClickListener != null) {
                    mMessagerTextItemClickListener.onMessagerLinkLongClick(contentTv, clickedText);
                }
            }
        });

        links.add(link);
        return links;
    }
}
