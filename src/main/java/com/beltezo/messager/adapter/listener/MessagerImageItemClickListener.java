package com.beltezo.messager.adapter.listener;

import com.beltezo.messager.model.MessagerContent;
import com.beltezo.messager.model.MessagerImage;
import com.beltezo.messager.model.MessagerItem;

/**
 * 图片消息点击事件
 */
public interface MessagerImageItemClickListener {
    void onMessagerItemClick(int position, MessagerItem item);

    void onMessagerImageItemContentClick(int position, MessagerImage messagerImage);

    void onMessagerContentAvatarClick(int position, MessagerContent content);

    void onSendFailIconClick(int position, MessagerContent content);
}
