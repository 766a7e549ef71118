package com.beltezo.messager.adapter.listener;

import android.view.View;

import com.beltezo.messager.model.MessagerChoiceText;

/**
 * 选项点击事件
 */
public interface MessagerChoiceItemClickListener {
    void onMessagerChoiceItemClick(int position, MessagerChoiceText.Choice item);

    boolean onMessagerChoiceItemLongClick(View view, int position, MessagerChoiceText.Choice item);
}
