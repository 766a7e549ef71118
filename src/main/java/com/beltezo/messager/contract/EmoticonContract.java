package com.beltezo.messager.contract;

import com.beltezo.messager.emoticon.FaceList;

import java.util.List;

/**
 * 表情面板的视图与操作
 */
public interface EmoticonContract {

    interface View {
        void setPresenter(Presenter presenter);

        void showEmotionPanel(List<FaceList> faceLists);
    }

    interface Presenter {
        /**
         * Pages of faces, offset rows by limit columns each.
         */
        void getEmotions(int offset, int limit, boolean forceUpdateFromServer);

        void dispose();
    }
}
