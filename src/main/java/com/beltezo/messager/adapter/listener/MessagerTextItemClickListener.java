package com.beltezo.messager.adapter.listener;

import android.view.View;
import android.widget.TextView;

import com.beltezo.messager.model.MessagerContent;
import com.beltezo.messager.model.MessagerItem;
import com.beltezo.messager.model.MessagerText;

/**
 * 文本消息点击事件
 */
public interface MessagerTextItemClickListener {
    void onMessagerItemClick(int position, MessagerItem item);

    void onMessagerItemLongClick(int position, MessagerItem item);

    void onMessagerTextItemContentClick(int position, MessagerText content);

    boolean onMessagerTextItemContentLongClick(View view, int position, MessagerText content);

    void onMessagerContentAvatarClick(int position, MessagerContent content);

    void onSendFailIconClick(int position, MessagerContent content);

    void onMessagerLinkLongClick(TextView view, String url);
}
