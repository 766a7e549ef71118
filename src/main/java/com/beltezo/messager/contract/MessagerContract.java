package com.beltezo.messager.contract;

import com.beltezo.cloudsoft.bean.PropertyInfo;
import com.beltezo.messager.model.MessagerItem;

import java.util.List;

/**
 * 消息列表的视图与操作
 */
public interface MessagerContract {

    interface View {
        void setPresenter(Presenter presenter);

        /**
         * New messages from the server, to append at the bottom.
         */
        void onGetPollingMessages(List<MessagerItem> messagerItemList);

        /**
         * Older messages from the local store, to insert at the top.
         */
        void onGetPullRefreshMessages(List<MessagerItem> messagerItemList);

        void onRemoveMessages(List<MessagerItem> messagerItemList);

        void onAppendMessages(boolean isPull, List<MessagerItem> messagerItemList);

        void onSendMessageSuccess(MessagerItem item);
    }

    interface Presenter {
        void initPropertyInfo(PropertyInfo propertyInfo);

        void startMessagePolling();

        void getMessagesFromCache(int limit, int offset);

        void sendTexts(List<CharSequence> texts);

        void sendImages(List<String> images);

        void sendMessages(List<MessagerItem> messageItems);

        void reSendMessages(List<MessagerItem> messageItems);

        void dispose();
    }
}
