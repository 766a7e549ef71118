/*
 * Loads emoticon face lists from the repository and shows them in the view's emoticon panel. The
 * constructor registers itself with the view, and each request's subscription is handed to
 * addDisposable from the base presenter.
 */
package com.beltezo.messager.presenter;

import com.beltezo.messager.base.MessagerRxBasePresenter;
import com.beltezo.messager.contract.EmoticonContract;
import com.beltezo.messager.data.source.EmoticonRepository;
import com.beltezo.messager.emoticon.FaceList;
import com.beltezo.messager.data.source.RepositorySchedulerProvider;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Emotion弹窗面板相关操作实现
 *
 */
public class EmotionPresenter extends MessagerRxBasePresenter implements EmoticonContract.Presenter{
    private final EmoticonRepository mEmotionRepository;
    private final EmoticonContract.View mView;
    private final RepositorySchedulerProvider mSchedulerProvider;

    public EmotionPresenter(EmoticonRepository emotionRepo,
                            EmoticonContract.View view,
                            RepositorySchedulerProvider schedulerProvider){
        mEmotionRepository = emotionRepo;
        mView = view;
        mSchedulerProvider = schedulerProvider;
        // setPresenter runs last, after every field is assigned, so the view can call getEmotions
        // right away.
        mView.setPresenter(this);
    }

    @Override
    public void getEmotions(int offset, int limit, boolean forceUpdateFromServer) {
        // Offset, limit and the force-server flag go to the repository unchanged. No scheduler is
        // applied here, so showEmotionPanel runs on whatever thread the repository's Observable
        // emits on.
        addDisposable(mEmotionRepository.getEmotions(offset,limit,forceUpdateFromServer)
                .subscribe(new Consumer<List<FaceList>>() {
                    @Override
                    public void accept(List<FaceList> faceLists) throws Exception {
                        mView.showEmotionPanel(faceLists);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Loading failed: the panel keeps what it already shows.
                    }
                }));
    }


}
