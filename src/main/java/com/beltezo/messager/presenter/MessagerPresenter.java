/*
 * Drives the chat message list: polling for incoming messages, paging cached history, and sending
 * text, image or prebuilt items. Every send path turns its input into MessagerItems and passes
 * them through sendMessagesToServer. That step stores the batch in the memory cache, refreshes the
 * view on the UI thread, then hands the batch to the repository's sendMessages; each item it emits
 * reaches fireSendMessageSuccess. Polling is guarded by a static flag shared by all instances, and
 * a successful send restarts polling when the flag is clear. initPropertyInfo must be called
 * before sending text or MessagerContent items, because conversion calls mPropertyInfo.a().
 */
package com.beltezo.messager.presenter;

import android.support.v4.util.Pair;

import com.beltezo.cloudsoft.bean.PropertyInfo;
import com.beltezo.messager.base.MessagerRxBasePresenter;
import com.beltezo.messager.contract.MessagerContract;
import com.beltezo.messager.data.source.MessagerRepository2;
import com.beltezo.messager.model.MessagerContent;
import com.beltezo.messager.model.MessagerItem;
import com.beltezo.messager.model.MessagerText;
import com.beltezo.messager.model.MessagerTimeItem;
import com.beltezo.messager.operation.MessagerOperationHelper;
import com.beltezo.messager.data.source.RepositorySchedulerProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 消息列表相关操作实现
 *
 */
public class MessagerPresenter extends MessagerRxBasePresenter implements MessagerContract.Presenter {
    // 防止重复开启消息轮回任务
    private static final AtomicBoolean sMessagePollingFlag = new AtomicBoolean(false);


    private final MessagerContract.View mView;
    private final MessagerRepository2 mMessagerRepository2;
    private final RepositorySchedulerProvider mSchedulerProvider;

    // 防止重复开启消息拉取任务
    private final AtomicBoolean mGettingMessages = new AtomicBoolean(false);

    /**
     * Assigned only by initPropertyInfo and null until then; convertToText and convertToItem
     * dereference it, so sending before initialisation throws NullPointerException.
     */
    private PropertyInfo mPropertyInfo;


    public MessagerPresenter(MessagerRepository2 messageRepository,
                             MessagerContract.View view,
                             RepositorySchedulerProvider schedulerProvider) {
        mMessagerRepository2 = messageRepository;
        mView = view;
        mSchedulerProvider = schedulerProvider;
        // Called after the fields are set, so the view may call back into this presenter
        // immediately.
        mView.setPresenter(this);
    }

    @Override
    public void initPropertyInfo(PropertyInfo propertyInfo) {
        mPropertyInfo = propertyInfo;
    }

    @Override
    public void startMessagePolling() {
        // compareAndSet claims the flag atomically, so of two concurrent callers only one
        // subscribes. The flag stays true while polling runs and is cleared only by onError or
        // dispose; normal completion leaves it set.
        if (!sMessagePollingFlag.compareAndSet(false, true)) {
            MessagerOperationHelper.logger().w("已经开启了消息轮回任务了，不要再重复开启了...");
            return;
        }

        Consumer<List<MessagerItem>> onNext = new Consumer<List<MessagerItem>>() {
            @Override
            public void accept(List<MessagerItem> messages) throws Exception {
                // Null or empty polling batches are dropped, so the view is notified only when
                // messages arrived.
                if (messages == null || messages.isEmpty()) {
                    return;
                }

                mView.onGetPollingMessages(messages);
            }
        };

        Consumer<Throwable> onError = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Clearing the flag lets a later startMessagePolling call, or the next successful
                // send through fireSendMessageSuccess, start polling again.
                sMessagePollingFlag.set(false);
                MessagerOperationHelper.logger().e("startMessagePolling出错 " + throwable.getMessage());
                throwable.printStackTrace();
            }
        };

        // applyNetworkSchedulers subscribes on IO and delivers on UI, so onGetPollingMessages
        // always runs on the UI thread.
        addDisposable(mMessagerRepository2.startMessagePolling()
                .compose(applyNetworkSchedulers())
                .subscribe(onNext, onError));
    }

    /**
     * The parameter order is limit then offset. While a request is in flight, a second call is
     * dropped with a warning rather than queued.
     */
    @Override
    public void getMessagesFromCache(int limit, int offset) {
        // 检查是否已经处于获取消息中
        if (!mGettingMessages.compareAndSet(false, true)) {
            MessagerOperationHelper.logger().w("正在获取消息列表，不要再重复获取了...");
            return;
        }

        addDisposable(mMessagerRepository2.getMessagesFromCache(limit, offset)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Consumer<List<MessagerItem>>() {
                    @Override
                    public void accept(List<MessagerItem> result) throws Exception {
                        // A null or empty page skips the view callback but still reaches the reset
                        // below, so the next pull is not blocked.
                        if (result != null && !result.isEmpty()) {
                            mView.onGetPullRefreshMessages(result);
                        }

                        // 属于下拉更新最后一步，重置标识
                        mGettingMessages.set(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 出错时同样重置标识
                        mGettingMessages.set(false);

                        // Only logged; the view gets no callback on failure.
                        throwable.printStackTrace();
                        MessagerOperationHelper.logger().e("获取消息出错 " + throwable.getMessage());
                    }
                }));
    }

    @Override
    public void sendTexts(List<CharSequence> texts) {
        // Observable.just emits the list once. map turns each CharSequence into a new MessagerText
        // marked as mine and sending, and an empty list still flows on as an empty batch.
        addDisposable(Observable.just(texts).map(new Function<List<CharSequence>, List<MessagerItem>>() {
            @Override
            public List<MessagerItem> apply(List<CharSequence> texts) throws Exception {
                List<MessagerItem> result;
                if (texts == null || texts.isEmpty()) {
                    result = new ArrayList<>(0);
                } else {
                    result = new ArrayList<>(texts.size());
                    for (CharSequence text : texts) {
                        result.add(convertToText(text));
                    }
                }
                return result;
            }
        }).compose(sendMessagesToServer()).subscribe(new Consumer<MessagerItem>() {
            @Override
            public void accept(MessagerItem message) throws Exception {
                // Runs once per item the repository's sendMessages emits, not once per batch.
                fireSendMessageSuccess(message);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Any error in conversion, caching or sending ends the whole chain, so the
                // remaining items of the batch get no success callback.
                MessagerOperationHelper.logger().e(throwable.getMessage());
            }
        }));
    }

    @Override
    public void sendImages(List<String> images) {
        addDisposable(Observable.just(images).map(new Function<List<String>, List<MessagerItem>>() {
            @Override
            public List<MessagerItem> apply(List<String> images) throws Exception {
                List<MessagerItem> result;
                if (images == null || images.isEmpty()) {
                    result = new ArrayList<>(0);
                } else {
                    result = new ArrayList<>(images.size());
                    for (String image : images) {
                        // Each path string is converted by the repository, so what an image item
                        // holds is decided there.
                        result.add(convertToImage(image));
                    }
                }
                return result;
            }
        }).compose(sendMessagesToServer()).subscribe(new Consumer<MessagerItem>() {
            @Override
            public void accept(MessagerItem message) throws Exception {
                fireSendMessageSuccess(message);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                MessagerOperationHelper.logger().e(throwable.getMessage());
            }
        }));
    }

    @Override
    public void sendMessages(List<MessagerItem> messageItems) {
        addDisposable(Observable.just(messageItems).map(new Function<List<MessagerItem>, List<MessagerItem>>() {
            @Override
            public List<MessagerItem> apply(List<MessagerItem> messageItems) throws Exception {
                List<MessagerItem> result;
                if (messageItems == null || messageItems.isEmpty()) {
                    result = new ArrayList<>(0);
                } else {
                    result = new ArrayList<>(messageItems.size());
                    for (MessagerItem messageItem : messageItems) {
                        // convertToItem changes the caller's objects in place and returns them
                        // rather than copies.
                        result.add(convertToItem(messageItem));
                    }
                }
                return result;
            }
        }).compose(sendMessagesToServer()).subscribe(new Consumer<MessagerItem>() {
            @Override
            public void accept(MessagerItem message) throws Exception {
                fireSendMessageSuccess(message);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                MessagerOperationHelper.logger().e(throwable.getMessage());
            }
        }));
    }

    @Override
    public void reSendMessages(List<MessagerItem> messageItems) {
        // Resending runs in a fixed order: remove the items from the memory cache, show the
        // removal on the UI thread, delete their rows on IO, restamp them, then run the normal
        // send path so they are cached and shown again.
        addDisposable(Observable.just(messageItems).map(new Function<List<MessagerItem>, List<MessagerItem>>() {
            @Override
            public List<MessagerItem> apply(List<MessagerItem> messageItems) throws Exception {
                List<MessagerItem> result;
                if (messageItems == null || messageItems.isEmpty()) {
                    result = new ArrayList<>(0);
                } else {
                    result = new ArrayList<>(messageItems.size());
                    for (MessagerItem messageItem : messageItems) {
                        result.add(convertToItem(messageItem));
                    }
                }
                return result;
            }
        }).flatMap(removeMessagesFromCache()).observeOn(mSchedulerProvider.ui()).doOnNext(new Consumer<List<MessagerItem>>() {
            @Override
            public void accept(List<MessagerItem> messageItems) throws Exception {
                // 先更新到内存缓存后，立即刷新到ui，再去删除表中记录
                mView.onRemoveMessages(messageItems);
            }
        }).observeOn(mSchedulerProvider.io()).doOnNext(new Consumer<List<MessagerItem>>() {
            @Override
            public void accept(List<MessagerItem> messageItems) throws Exception {
                // Runs on IO because of the observeOn above, after the UI has already dropped the
                // items.
                List<String> messageIds = new ArrayList<>(messageItems.size());
                for (MessagerItem messageItem : messageItems) {
                    // MessagerTimeItem entries are skipped, so only real messages are deleted from
                    // the table: for [time, A, B] only the ids of A and B are passed.
                    if (!(messageItem instanceof MessagerTimeItem)) {
                        messageIds.add(messageItem.getId());
                    }
                }
                mMessagerRepository2.deleteMessagesFromCache(messageIds);
            }
        }).doOnNext(new Consumer<List<MessagerItem>>() {
            @Override
            public void accept(List<MessagerItem> messageItems) throws Exception {
                // Restamping happens after the old rows are deleted and before
                // sendMessagesToServer caches the items again; time items are restamped too.
                if (messageItems != null && !messageItems.isEmpty()) {
                    for (MessagerItem messageItem : messageItems) {
                        messageItem.setCurrentTimestamp();
                    }
                }
            }
        }).compose(sendMessagesToServer()).subscribe(new Consumer<MessagerItem>() {
            @Override
            public void accept(MessagerItem message) throws Exception {
                fireSendMessageSuccess(message);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                MessagerOperationHelper.logger().e(throwable.getMessage());
            }
        }));
    }

    @Override
    public void dispose() {
        // The flag is static, so disposing any instance clears it, even if another instance
        // started the poll.
        super.dispose();
        sMessagePollingFlag.set(false);
    }

    private void fireSendMessageSuccess(MessagerItem message) {
        // Restarts polling when it was never started or was stopped by an error or dispose, then
        // reports the item to the view. startMessagePolling repeats the check atomically, so a
        // race here cannot start two polls.
        if (!sMessagePollingFlag.get()) {
            startMessagePolling();
        }

        mView.onSendMessageSuccess(message);
    }

    private MessagerItem convertToText(CharSequence text) {
        // Builds a fresh item for each text, marked as mine and still sending, so the view can
        // show it before the server answers.
        MessagerText retText = new MessagerText();
        retText.setMine(true);
        retText.setSendOngoing();
        retText.setText(text);
        retText.setAvatar(mPropertyInfo.a());

        return retText;
    }

    private MessagerItem convertToImage(String isbn) {
        // The argument is one entry of the list given to sendImages; the repository builds the
        // item from it.
        return mMessagerRepository2.convertToImage(isbn);
    }

    private MessagerItem convertToItem(MessagerItem messageItem) {
        // 设置为自己发送
        if (messageItem instanceof MessagerContent) {
            ((MessagerContent) messageItem).setMine(true);
            ((MessagerContent) messageItem).setSendOngoing();
            ((MessagerContent) messageItem).setAvatar(mPropertyInfo.a());
        }

        return messageItem;
    }

    private Function<List<MessagerItem>, ObservableSource<Pair<List<MessagerItem>, List<MessagerItem>>>> putMessagesToMemoryCache() {
        return new Function<List<MessagerItem>, ObservableSource<Pair<List<MessagerItem>, List<MessagerItem>>>>() {
            @Override
            public ObservableSource<Pair<List<MessagerItem>, List<MessagerItem>>> apply(List<MessagerItem> messageItems) throws Exception {
                // zip pairs the batch (first) with what the repository's putMessagesToMemoryCache
                // emits (second), which the caller shows as the refreshed list. Because
                // Observable.just emits once, at most one pair comes out per batch, even if the
                // repository source emits more.
                return Observable.zip(Observable.just(messageItems),
                        mMessagerRepository2.putMessagesToMemoryCache(messageItems),
                        new BiFunction<List<MessagerItem>, List<MessagerItem>, Pair<List<MessagerItem>, List<MessagerItem>>>() {
                            @Override
                            public Pair<List<MessagerItem>, List<MessagerItem>> apply(List<MessagerItem> messageItems, List<MessagerItem> allMessageItems) throws Exception {
                                return new Pair<>(messageItems, allMessageItems);
                            }
                        });
            }
        };
    }

    private Function<List<MessagerItem>, ObservableSource<List<MessagerItem>>> removeMessagesFromCache() {
        return new Function<List<MessagerItem>, ObservableSource<List<MessagerItem>>>() {
            @Override
            public ObservableSource<List<MessagerItem>> apply(List<MessagerItem> messageItems) throws Exception {
                // The emitted list replaces the input for the rest of the resend chain.
                return mMessagerRepository2.removeMessagesFromMemoryCache(messageItems);
            }
        };
    }

    /**
     * 包含先更新到内存缓存，再发送到服务器
     */
    private ObservableTransformer<List<MessagerItem>, MessagerItem> sendMessagesToServer() {
        return new ObservableTransformer<List<MessagerItem>, MessagerItem>() {
            @Override
            public ObservableSource<MessagerItem> apply(Observable<List<MessagerItem>> upstream) {
                // Caching runs on IO, onAppendMessages runs on UI with the pair's second list,
                // then work returns to IO to send only the batch, and results arrive on UI. The
                // view therefore shows pending items before the network call starts.
                return upstream
                        .subscribeOn(mSchedulerProvider.io())
                        .observeOn(mSchedulerProvider.io())
                        .flatMap(putMessagesToMemoryCache())
                        .observeOn(mSchedulerProvider.ui())
                        .doOnNext(new Consumer<Pair<List<MessagerItem>, List<MessagerItem>>>() {
                            @Override
                            public void accept(Pair<List<MessagerItem>, List<MessagerItem>> updateDMessageData) throws Exception {
                                // 刷新列表
                                mView.onAppendMessages(false, updateDMessageData.second);
                            }
                        }).observeOn(mSchedulerProvider.io())
                        .flatMap(new Function<Pair<List<MessagerItem>, List<MessagerItem>>, ObservableSource<List<MessagerItem>>>() {
                            @Override
                            public ObservableSource<List<MessagerItem>> apply(Pair<List<MessagerItem>, List<MessagerItem>> updateDMessageData) throws Exception {
                                // Unwraps the pair back to the batch; the list from the cache is
                                // used only for the view refresh above.
                                return Observable.just(updateDMessageData.first);
                            }
                        }).flatMap(new Function<List<MessagerItem>, ObservableSource<MessagerItem>>() {
                            @Override
                            public ObservableSource<MessagerItem> apply(List<MessagerItem> messageItems) throws Exception {
                                // 真的发送到服务端
                                return mMessagerRepository2.sendMessages(messageItems);
                            }
                        }).observeOn(mSchedulerProvider.ui());
            }
        };
    }

    /**
     * 网络任务单切统一
     */
    private <T> ObservableTransformer<T, T> applyNetworkSchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Generic so it fits any stream; here only startMessagePolling uses it, while the
                // other paths set their schedulers inline.
                return upstream
                        .subscribeOn(mSchedulerProvider.io())
                        .observeOn(mSchedulerProvider.ui());
            }
        };
    }

}
