/*
 * Provides the chat message data layer: it polls a cloud API for incoming messages, pages history
 * out of a local store, sends text and image messages, and keeps an in-memory cache of UI items.
 * Server messages are saved locally along with the last sequence, turned into UI items by
 * C2UConverter, and mixed with time-divider items before they enter the memory cache. Outgoing UI
 * items take the reverse path through U2CConverter. Each server call first resolves an openId,
 * which is read locally and fetched and saved when absent. The session request in mInitInfo
 * supplies the user id, host identifier and avatar, and the data callback fills any that are
 * empty.
 */
package com.beltezo.messager.data.source;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Pair;

import com.beltezo.messager.R;
import com.beltezo.messager.data.source.strategy.C2UConverter;
import com.beltezo.messager.data.source.strategy.U2CConverter;
import com.beltezo.messager.model.MessagerContent;
import com.beltezo.messager.model.MessagerImage;
import com.beltezo.messager.model.MessagerItem;
import com.beltezo.messager.model.MessagerSendInfo;
import com.beltezo.messager.model.MessagerText;
import com.beltezo.messager.model.MessagerTimeItem;
import com.beltezo.messager.operation.MessagerLogger;
import com.beltezo.messager.operation.MessagerOperationDataCallback;
import com.beltezo.messager.operation.MessagerOperationHelper;
import com.beltezo.messager.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import unnamed.ApiException;
import unnamed.CloudApi;
import unnamed.FileContent;
import unnamed.FileUploadRequest;
import unnamed.ImageContent;
import unnamed.LocalCloudApi;
import unnamed.Message2;
import unnamed.MessageContent;
import unnamed.MessagesResponse;
import unnamed.RemoteCloudApi;
import unnamed.SessionRequest;
import unnamed.SessionResponse;
import unnamed.TextContent;
import unnamed.TextMessageRequest;

/**
 * Implements MessagerDataSource2 with lazy RxJava 2 streams, so nothing runs until a caller
 * subscribes. The caller picks the thread for all of the work except the polling delays, which use
 * the provider's io scheduler.
 */
public class MessagerRepository2 implements MessagerDataSource2 {
    private static final int TIME_GAP_SECONDS = 2;
    private final Context mContext;
    /**
     * Every load path adds its items here, time items included. Its last-item times are the
     * starting points for the time-divider passes in getTimeInsertFunction.
     */
    private final MessagerMemoryCache mMemoryCache;
    private final RepositorySchedulerProvider mSchedulerProvider;
    /**
     * Local store for messages, per-user sequences (user tickets) and openIds, built from the
     * context.
     */
    private final CloudApi mCSLocalDataSource;
    /**
     * Server side, built with the base URL that the data callback holds at construction time.
     */
    private final CloudApi mCSRemoteDataSource;
    /**
     * Fallback source for user id, avatar and host identifier, and the source of the debug flag
     * and the openId lookup inputs.
     */
    private final MessagerOperationDataCallback mDataCallback;
    private final MessagerLogger mLogger;
    /**
     * 2 * 60 * 1000 = 120000, compared directly against differences of item timestamps. Two
     * messages this far apart or more get a time item between them.
     */
    private long mTimeShowGap = 2 * 60 * 1000;
    /**
     * The session request. The constructor builds one when none is given, and createSession writes
     * the openId into its body before opening a session.
     */
    private SessionRequest mInitInfo;

    /**
     * Uses the shared base scheduler provider.
     */
    public MessagerRepository2(Context context, SessionRequest initInfo) {
        this(context, initInfo, RepositorySchedulerProvider.BaseProvider.INSTANCE);
    }

    /**
     * mDataCallback must be assigned before the remote source is created, because that source
     * reads its base URL from the callback.
     */
    public MessagerRepository2(Context context, SessionRequest initInfo, RepositorySchedulerProvider repositorySchedulerProvider) {
        mContext = context;
        mDataCallback = MessagerOperationHelper.data();
        mLogger = MessagerOperationHelper.logger();
        mCSLocalDataSource = new LocalCloudApi(context);
        mCSRemoteDataSource = new RemoteCloudApi(context, mDataCallback.getCloudSoftBaseUrl());
        mMemoryCache = new MessagerMemoryCache();
        mSchedulerProvider = repositorySchedulerProvider;
        //初始化构建initInfo
        if (initInfo == null) {
            // The body gets the callback's nickname, the avatar as extra info, the user id as the
            // local ticket and the host identifier. Its user id is left for createSession to fill
            // with the openId.
            initInfo = new SessionRequest();
            SessionRequest.SessionUserInfo sessionUserInfo = new SessionRequest.SessionUserInfo();
            sessionUserInfo.setNickname(mDataCallback.getUserName());
            sessionUserInfo.setExtraInfo(mDataCallback.getUserAvatar());
            SessionRequest.SessionRequestBody body = new SessionRequest.SessionRequestBody();
            body.setLocalTicket(mDataCallback.getUserId());
            body.setHostIdentifier(mDataCallback.getCloudSoftHostIdentifier());
            body.setUserInfo(sessionUserInfo);
            initInfo.setBody(body);
        }
        mInitInfo = initInfo;
    }

    /**
     * The returned stream first fetches once from the stored sequence and then polls without end.
     * If the first fetch fails with ApiException code 888888, the session is recreated and the
     * fetch is subscribed again. Any other error ends the whole stream. Once the first fetch
     * emits, its list is passed on and then the polling stream takes over.
     */
    @Override
    public Observable<List<MessagerItem>> startMessagePolling() {
        // Read once per call, so later changes to mInitInfo or the callback do not reach an
        // already running poll.
        final String hostIdentifier = getHostIdentifier();
        final String userId = getUserId();

        Observable<List<MessagerItem>> firstSendMessages = getSequence(userId).flatMap(new Function<String, ObservableSource<List<MessagerItem>>>() {
            @Override
            public ObservableSource<List<MessagerItem>> apply(final String sequence) throws Exception {
                return getRemoteMessages(hostIdentifier, userId, sequence);
            }
        }).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                // retryWhen subscribes again to the upstream whenever the returned observable
                // emits, and ends the stream with the error it carries when it errors.
                return throwableObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Throwable throwable) throws Exception {
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            if (MessagerOperationHelper.data().isDebuggable()) {
                                mLogger.e("第一次尝试获取消息，出现错误：" + apiException.getDetail());
                            }
                            int errorCode = apiException.getCode();
                            if (errorCode == 888888) {
                                //session与服务器断开连接，需要重新初始化
                                if (MessagerOperationHelper.data().isDebuggable()) {
                                    mLogger.e("第一次尝试获取消息，判断出与服务端的会话断开，开始初始化会话...");
                                }
                                // The 1 is emitted only after the session opens, and that emission
                                // makes retryWhen subscribe again to the getSequence →
                                // getRemoteMessages chain. Each later 888888 creates a session
                                // again.
                                return createSession().andThen(Observable.just(1)).doOnNext(new Consumer<Integer>() {
                                    @Override
                                    public void accept(Integer integer) throws Exception {
                                        if (MessagerOperationHelper.data().isDebuggable()) {
                                            mLogger.i("创建会话成功");
                                        }
                                    }
                                });//缺少错误处理，如果创建失败，流就中断了
                            }
                        }
                        if (MessagerOperationHelper.data().isDebuggable()) {
                            mLogger.d("第一次尝试获取消息，从服务端获取消息异常，" + throwable.getMessage());
                        }
                        // Errors that are not ApiException, and ApiException codes other than
                        // 888888, reach the subscriber. Because the polling stream is only reached
                        // through firstSendMessages, polling never starts in that case.
                        return Observable.error(throwable);
                    }
                });
            }
        });

        // Only subscribed from inside the concat below, after the first fetch has emitted.
        final Observable<List<MessagerItem>> finalPollingRemoteMessages1 = getSequence(userId).flatMap(new Function<String, ObservableSource<List<MessagerItem>>>() {
            @Override
            public ObservableSource<List<MessagerItem>> apply(final String sequence) throws Exception {
                return getRemoteMessages(hostIdentifier, userId, sequence);
            }
        }).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                return throwableObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Throwable throwable) throws Exception {
                        // While polling, 888888 ends the stream instead of recreating the session.
                        if (throwable instanceof ApiException && ((ApiException) throwable).getCode() == 888888) {
                            if (MessagerOperationHelper.data().isDebuggable()) {
                                mLogger.d("轮询过程中，发现与服务端的会话断开，退出轮询...");
                            }
                            return Observable.error(throwable);
                        }
                        if (MessagerOperationHelper.data().isDebuggable()) {
                            mLogger.d("轮询过程中，从服务端获取消息异常，2秒后重试：" + throwable.getMessage());
                        }
                        // The timer fires once after 2 s on the provider's io scheduler, which
                        // restarts the chain. Every other error is therefore retried forever at
                        // that pace.
                        return Observable.timer(2, TimeUnit.SECONDS, mSchedulerProvider.io());
                    }
                });
            }
        }).repeatWhen(new Function<Observable<Object>, ObservableSource<?>>() {
            //每次完成后延迟2秒再次轮询
            @Override
            public ObservableSource<?> apply(Observable<Object> completedObservable) throws Exception {
                // Each normal completion of one fetch cycle is delayed 2 s and then subscribes
                // again, which produces the steady polling.
                return completedObservable.delay(2, TimeUnit.SECONDS, mSchedulerProvider.io());
            }
        });
        //轮询消息
        return firstSendMessages.flatMap(new Function<List<MessagerItem>, ObservableSource<List<MessagerItem>>>() {
            @Override
            public ObservableSource<List<MessagerItem>> apply(List<MessagerItem> messagerItems) throws Exception {
                // concat subscribes to the polling stream only after the just completes, so the
                // caller gets the first batch before any polled batch.
                return Observable.concat(Observable.just(messagerItems), finalPollingRemoteMessages1);
            }
        });
    }

    /**
     * Loads a page of count messages from the local store only. The page is reversed, turned into
     * UI items, given time items in insert (prepend) mode, and added to the memory cache.
     */
    @Override
    public Observable<List<MessagerItem>> getMessagesFromCache(final int count, final int scrollFrom) {
        final String hostIdentifier = getHostIdentifier();
        final String userId = getUserId();
        return Observable.just(scrollFrom).map(new Function<Integer, Integer>() {
            @Override
            public Integer apply(Integer integer) throws Exception {
                // A scrollFrom of zero or more is used as the offset. A negative value continues
                // after what is already cached: for example, scrollFrom -1 with 40 cached messages
                // gives offset 40.
                if (integer != null && integer >= 0) {
                    return integer;
                }
                return mMemoryCache.getActualMessageCount();
            }
        }).flatMap(new Function<Integer, ObservableSource<MessagesResponse>>() {
            @Override
            public ObservableSource<MessagesResponse> apply(Integer integer) throws Exception {
                // Passes null in the two slots that getRemoteMessages fills with the openId and
                // the sequence. The page size and offset go in the last two arguments.
                return mCSLocalDataSource.loadConversation(hostIdentifier, userId, null, null, count, integer);
            }
        }).map(new Function<MessagesResponse, List<Message2>>() {
            @Override
            public List<Message2> apply(MessagesResponse messagesResponse) throws Exception {
                List<Message2> contents = messagesResponse.getContents();
                // A null content list becomes an empty list, so the later steps never receive
                // null.
                if (contents == null) {
                    return new ArrayList<>(0);
                }
                return contents;
            }
        }).map(new Function<List<Message2>, List<Message2>>() {
            @Override
            public List<Message2> apply(List<Message2> messages) throws Exception {
                // Reverses the response's own list in place. The insert-mode pass walks from the
                // end backwards and compares against a later cached time, so it expects items
                // ordered from oldest to newest.
                Collections.reverse(messages);
                return messages;
            }
        }).flatMap(new Function<List<Message2>, ObservableSource<List<MessagerItem>>>() {
            @Override
            public ObservableSource<List<MessagerItem>> apply(List<Message2> messages) throws Exception {
                // hasLoadMore compares the message count with count, taken before one Message2
                // becomes several items or none.
                return Observable.just(messages).map(convertToUiItem()).map(getTimeInsertFunction(false, messages.size() == count));
            }
        }).doOnNext(new Consumer<List<MessagerItem>>() {
            @Override
            public void accept(List<MessagerItem> items) throws Exception {
                // Items are cached after the time items are inserted, so the cache holds the
                // dividers as well.
                mMemoryCache.addAll(items);
            }
        });
    }

    @Override
    public Observable<List<MessagerItem>> putMessagesToMemoryCache(List<MessagerItem> messages) {
        // Append mode compares against the cache's last appended time. hasLoadMore only matters in
        // insert mode, so the true passed here has no effect.
        return Observable.just(messages).map(getTimeInsertFunction(true, true)).doOnNext(new Consumer<List<MessagerItem>>() {
            @Override
            public void accept(List<MessagerItem> messagerItems) throws Exception {
                mMemoryCache.addAll(messagerItems);
            }
        });
    }

    @Override
    public Observable<List<MessagerItem>> removeMessagesFromMemoryCache(List<MessagerItem> messages) {
        // getTimeRemoveFunction passes a non-empty list through unchanged, so exactly the given
        // items are removed from the memory cache.
        return Observable.just(messages).map(getTimeRemoveFunction()).doOnNext(new Consumer<List<MessagerItem>>() {
            @Override
            public void accept(List<MessagerItem> messagerItems) throws Exception {
                mMemoryCache.removeAll(messagerItems);
            }
        });
    }

    /**
     * Converts the items to Message2, saves them locally, and sends each one to the server. It
     * records success or failure on both the stored message and the UI item, saves again, and
     * emits each UI item. flatMap merges the sends, so the emission order can follow completion
     * order rather than input order.
     */
    @Override
    public Observable<MessagerItem> sendMessages(List<MessagerItem> messages) {
        final String hostIdentifier = getHostIdentifier();
        final String userId = getUserId();
        // convertToDataFull drops items that convert to null, so those are neither saved nor sent
        // nor emitted.
        return Observable.just(messages).map(convertToDataFull(userId)).doOnNext(new Consumer<List<MessagerSendInfo>>() {
            @Override
            public void accept(List<MessagerSendInfo> list) throws Exception {
                List<Message2> faList = new ArrayList<>(list.size());
                for (MessagerSendInfo messagerSendInfo : list) {
                    faList.add(messagerSendInfo.getFull());
                }
                // The batch is written before any network call, so the outgoing messages are in
                // the local store while still pending. The saveMessage below later overwrites each
                // one with its final state.
                mCSLocalDataSource.saveMessages(faList);
            }
        }).flatMap(new Function<List<MessagerSendInfo>, ObservableSource<MessagerSendInfo>>() {
            @Override
            public ObservableSource<MessagerSendInfo> apply(List<MessagerSendInfo> messagerSendInfos) throws Exception {
                return Observable.fromIterable(messagerSendInfos);
            }
        }).flatMap(new Function<MessagerSendInfo, ObservableSource<Pair<MessagerSendInfo, SessionResponse>>>() {
            @Override
            public ObservableSource<Pair<MessagerSendInfo, SessionResponse>> apply(final MessagerSendInfo messagerSendInfo) throws Exception {
                // sendMessageToServerEatError turns every failure into a SessionResponse, so zip
                // always gets a value. One failed send therefore does not end the stream for the
                // others.
                return Observable.zip(Observable.just(messagerSendInfo), sendMessageToServerEatError(hostIdentifier,
                        userId, messagerSendInfo.getItem()), new BiFunction<MessagerSendInfo, SessionResponse, Pair<MessagerSendInfo, SessionResponse>>() {
                    @Override
                    public Pair<MessagerSendInfo, SessionResponse> apply(MessagerSendInfo messagerSendInfo, SessionResponse sessionResponse) throws Exception {
                        return new Pair<>(messagerSendInfo, sessionResponse);
                    }
                });
            }
        }).flatMap(new Function<Pair<MessagerSendInfo, SessionResponse>, ObservableSource<MessagerSendInfo>>() {
            @Override
            public ObservableSource<MessagerSendInfo> apply(final Pair<MessagerSendInfo, SessionResponse> pair) throws Exception {
                Message2 faMessage2 = pair.first.getFull();
                MessagerItem item = pair.first.getItem();
                MessagerContent content = null;
                if (item instanceof MessagerContent) {
                    content = (MessagerContent) item;
                }
                final SessionResponse sessionResponse = pair.second;
                logAfterSendMessage(faMessage2, sessionResponse);
                if (sessionResponse.isFailed()) {
                    // A state of -1 marks a failed send and 1 a sent one, the same value
                    // saveServerMessageListToCache gives to received messages. Local paths are set
                    // only on success, using the session ticket from the response.
                    faMessage2.setState(-1);
                    if (content != null) {
                        content.setSendFail();
                    }
                } else {
                    String sessionTicket = sessionResponse.getSessionTicket();
                    faMessage2.setLocalPaths(userId, sessionTicket);
                    faMessage2.setState(1);
                    if (content != null) {
                        content.setSendSuccess();
                    }
                }
                return Observable.just(pair.first);
            }
        }).doOnNext(new Consumer<MessagerSendInfo>() {
            @Override
            public void accept(MessagerSendInfo messagerSendInfo) throws Exception {
                Message2 faMessage2 = messagerSendInfo.getFull();
                // Stores the message again, now with its final state and, on success, its local
                // paths.
                mCSLocalDataSource.saveMessage(faMessage2);
            }
        }).map(new Function<MessagerSendInfo, MessagerItem>() {
            @Override
            public MessagerItem apply(MessagerSendInfo messagerSendInfo) throws Exception {
                return messagerSendInfo.getItem();
            }
        });
    }

    /**
     * Changes only the local store for the current user and returns its int result. The memory
     * cache is left as it is.
     */
    @Override
    public int deleteMessagesFromCache(List<String> messageIds) {
        //删除本地缓存
        final String userId = getUserId();
        return mCSLocalDataSource.updateStatus(userId, messageIds);
    }

    /**
     * Builds an outgoing image item and reads the image file's pixel size. It scales that size to
     * fit the dimension limits, first by width and then by height, keeping the aspect ratio.
     * Example with limits of 300 wide and 400 high: a 600x2000 image scales to 300x1000 and then
     * to 120x400. Its ratio of 3.33 is at least 2, so the display width becomes 300/3 = 100 and
     * the height stays 400.
     */
    @Override
    public MessagerImage convertToImage(String path) {
        MessagerImage image = new MessagerImage();
        image.setMine(true);
        image.setPath(path);
        String mimeAvatar = getMimeAvatar();
        image.setAvatar(mimeAvatar);
        // display size
        int maxHeight = mContext.getResources().getDimensionPixelSize(R.dimen.messager_item_image_max_height);
        int maxWidth = mContext.getResources().getDimensionPixelSize(R.dimen.messager_item_image_max_width);
        BitmapFactory.Options opt = Utils.getBitmapOptions(path);
        int width = opt.outWidth;
        int height = opt.outHeight;
        // The full pixel size is stored before any scaling. Only the display size is reduced.
        image.setWidth(width);
        image.setHeight(height);
        float zoomScale = 0;
        zoomScale = maxWidth / (float) width;
        if (zoomScale < 1) {
            // The compound assignment truncates back to int. For example, 900 * 0.25 gives 225.
            height *= zoomScale;
            width = maxWidth;
        }
        zoomScale = maxHeight / (float) height;
        if (zoomScale < 1) {
            width *= zoomScale;
            height = maxHeight;
        }
        float ratio = (float) height / width;
        // Images at least twice as tall as wide after scaling are shown at a fixed third of the
        // maximum width.
        if (ratio >= 2) {
            image.setDisplayWidth(maxWidth / 3);
        } else {
            image.setDisplayWidth(width);
        }
        image.setDisplayHeight(height);
        return image;
    }

    /**
     * Uses mInitInfo's local ticket when it is non-empty and otherwise the callback's user id.
     * getMimeAvatar and getHostIdentifier follow the same fallback pattern.
     */
    private String getUserId() {
        if (mInitInfo != null && mInitInfo.getBody() != null) {
            String userId = mInitInfo.getBody().getLocalTicket();
            if (!TextUtils.isEmpty(userId)) {
                return userId;
            }
        }
        return mDataCallback.getUserId();
    }

    private String getMimeAvatar() {
        if (mInitInfo != null && mInitInfo.getBody() != null && mInitInfo.getBody().getUserInfo() != null) {
            String mimeAvatar = mInitInfo.getBody().getUserInfo().getExtraInfo();
            if (!TextUtils.isEmpty(mimeAvatar)) {
                return mimeAvatar;
            }
        }
        return mDataCallback.getUserAvatar();
    }

    private String getHostIdentifier() {
        if (mInitInfo != null && mInitInfo.getBody() != null) {
            String hostIdentifier = mInitInfo.getBody().getHostIdentifier();
            if (!TextUtils.isEmpty(hostIdentifier)) {
                return hostIdentifier;
            }
        }
        return mDataCallback.getCloudSoftHostIdentifier();
    }

    private boolean isDebuggable() {
        return mDataCallback.isDebuggable();
    }

    /**
     * Last server sequence stored for the user, written by saveServerMessageListToCache after a
     * successful save.
     */
    private Observable<String> getSequence(String userId) {
        return mCSLocalDataSource.getUserTicket(userId);
    }

    /**
     * Resolves the openId, writes it into the shared mInitInfo body as the user id, then opens a
     * remote session, and completes when that open completes. The body must be non-null, or the
     * map throws and the Completable fails. andThen(just(1)) turns the Completable into an item so
     * the flatMap chain can continue, and ignoreElements turns the result back into a Completable.
     */
    private Completable createSession() {
        return Observable.just(mInitInfo).flatMap(new Function<SessionRequest, ObservableSource<SessionRequest>>() {
            @Override
            public ObservableSource<SessionRequest> apply(final SessionRequest initInfo) throws Exception {
                return requestOpenId().map(new Function<String, SessionRequest>() {
                    @Override
                    public SessionRequest apply(String openId) throws Exception {
                        //设置openId
                        initInfo.getBody().setUserId(openId);
                        return initInfo;
                    }
                });
            }
        }).flatMap(new Function<SessionRequest, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(SessionRequest sessionRequest) throws Exception {
                return mCSRemoteDataSource.openSession(sessionRequest).andThen(Observable.just(1));
            }
        }).ignoreElements();
    }

    /**
     * Runs one fetch cycle. It resolves the openId and loads the conversation after the sequence
     * with zero in the last two arguments. It then saves the messages and the new sequence,
     * converts them to UI items marked as sent, adds append-mode time items, and caches the
     * result.
     */
    private Observable<List<MessagerItem>> getRemoteMessages(final String hostIdentifier, final String userId, final String sequence) {
        return requestOpenId().flatMap(new Function<String, ObservableSource<MessagesResponse>>() {
            @Override
            public ObservableSource<MessagesResponse> apply(String s) throws Exception {
                return mCSRemoteDataSource.loadConversation(hostIdentifier, userId, s, sequence, 0, 0);
            }
        }).doOnNext(new Consumer<MessagesResponse>() {
            @Override
            public void accept(MessagesResponse messagesResponse) throws Exception {
                if (isDebuggable()) {
                }
            }
        }).doOnNext(saveServerMessageListToCache(userId)).map(new Function<MessagesResponse, List<Message2>>() {
            @Override
            public List<Message2> apply(MessagesResponse messagesResponse) throws Exception {
                // The result may be null. convertToUiItem turns null into an empty list.
                return messagesResponse.getContents();
            }
        }).map(convertToUiItem()).map(convertToAnotherUiItem()).map(getTimeInsertFunction(true, true)).doOnNext(new Consumer<List<MessagerItem>>() {
            @Override
            public void accept(List<MessagerItem> messagerItems) throws Exception {
                mMemoryCache.addAll(messagerItems);
            }
        });
    }

    /**
     * Only non-empty responses are handled. Each message gets state 1, status 1 and local paths
     * from the response's session ticket. The last sequence is stored only when the batch save
     * succeeds, so if the save fails, the next poll asks again from the old sequence and receives
     * the same messages.
     */
    private Consumer<MessagesResponse> saveServerMessageListToCache(final String userId) {
        return new Consumer<MessagesResponse>() {
            @Override
            public void accept(MessagesResponse response) throws Exception {
                MessagesResponse.MessagesData data = response.getData();
                if (!response.isContentEmpty()) {
                    List<Message2> messages = response.getContents();
                    for (Message2 faMessage2 : messages) {
                        faMessage2.setState(1);
                        faMessage2.setStatus(1);
                        faMessage2.setLocalPaths(userId, response.getSessionTicket());
                    }
                    boolean isSuccess = mCSLocalDataSource.saveMessages(messages);
                    if (isSuccess) {
                        //缓存到本地sequence
                        String sequence = data.getLastSequence();
                        if (sequence != null) {
                            mCSLocalDataSource.saveUserTicket(userId, sequence);
                        }
                    }
                }
            }
        };
    }

    /**
     * Sends by item type: text and image have their own senders. Any other type yields a failed
     * response with code -1 and "Not support." without a network call. Any error becomes a failed
     * response, carrying the code and message only when it is an ApiException, so the returned
     * stream never errors.
     */
    private Observable<SessionResponse> sendMessageToServerEatError(final String hostIdentifier, final String userId, MessagerItem messagerItem) {
        return Observable.just(messagerItem).flatMap(new Function<MessagerItem, ObservableSource<SessionResponse>>() {
            @Override
            public ObservableSource<SessionResponse> apply(MessagerItem item) throws Exception {
                if (item instanceof MessagerText) {
                    return sendMessageToServer(hostIdentifier, userId, (MessagerText) item);
                } else if (item instanceof MessagerImage) {
                    return sendMessageToServer(hostIdentifier, userId, (MessagerImage) item);
                } else {
                    //文件不支持
                    SessionResponse response = new SessionResponse();
                    response.setSuccess(false);
                    response.setCode(-1);
                    response.setMsg("Not support.");
                    return Observable.just(response);
                }
            }
        }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends SessionResponse>>() {
            @Override
            public ObservableSource<? extends SessionResponse> apply(Throwable e) throws Exception {
                SessionResponse response = new SessionResponse();
                response.setSuccess(false);
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    response.setCode(apiException.getCode());
                    response.setMsg(apiException.getMsg());
                }
                return Observable.just(response);
            }
        });
    }

    /**
     * Builds a text request with the host, the local user id, the item id, the content and the
     * current date. It then sets the openId as the body's user id just before sending.
     */
    private Observable<SessionResponse> sendMessageToServer(final String hostIdentifier, final String userId, MessagerText text) {
        return Observable.just(text).map(new Function<MessagerText, TextMessageRequest>() {
            @Override
            public TextMessageRequest apply(MessagerText messagerText) throws Exception {
                TextMessageRequest textMessageRequest = new TextMessageRequest();
                TextMessageRequest.TextMessageBody messageBody = new TextMessageRequest.TextMessageBody();
                //优先取：CommandText
                messageBody.setHostIdentifier(hostIdentifier);
                messageBody.setLocalId(userId);
                messageBody.setMessageId(messagerText.getId());
                String commandText = messagerText.getCommandTextString();
                if (TextUtils.isEmpty(commandText)) {
                    messageBody.setContent(messagerText.getTextString());
                } else {
                    messageBody.setContent(commandText);
                }
                messageBody.setDateNow();
                textMessageRequest.setBody(messageBody);
                return textMessageRequest;
            }
        }).flatMap(new Function<TextMessageRequest, ObservableSource<TextMessageRequest>>() {
            @Override
            public ObservableSource<TextMessageRequest> apply(final TextMessageRequest content) throws Exception {
                return requestOpenId().map(new Function<String, TextMessageRequest>() {
                    @Override
                    public TextMessageRequest apply(String openId) throws Exception {
                        //设置openId
                        content.getBody().setUserId(openId);
                        return content;
                    }
                });
            }
        }).flatMap(new Function<TextMessageRequest, ObservableSource<SessionResponse>>() {
            @Override
            public ObservableSource<SessionResponse> apply(TextMessageRequest faTextMessageRequest) throws Exception {
                return mCSRemoteDataSource.sendTextMessage(faTextMessageRequest);
            }
        });
    }

    /**
     * Builds an upload request of type "image" from the file path. Unlike the text request, the
     * openId goes into the session ticket field, while the user id field keeps the local user id.
     */
    private Observable<SessionResponse> sendMessageToServer(final String hostIdentifier, final String userId, MessagerImage image) {
        return Observable.just(image).map(new Function<MessagerImage, FileUploadRequest>() {
            @Override
            public FileUploadRequest apply(MessagerImage messagerImage) throws Exception {
                FileUploadRequest faFileUploadRequest = new FileUploadRequest();
                faFileUploadRequest.setHostIdentifier(hostIdentifier);
                faFileUploadRequest.setUserId(userId);
                faFileUploadRequest.setFile(messagerImage.getPath());
                faFileUploadRequest.setType("image");
                faFileUploadRequest.stampNow();
                return faFileUploadRequest;
            }
        }).flatMap(new Function<FileUploadRequest, ObservableSource<FileUploadRequest>>() {
            @Override
            public ObservableSource<FileUploadRequest> apply(final FileUploadRequest content) throws Exception {
                return requestOpenId().map(new Function<String, FileUploadRequest>() {
                    @Override
                    public FileUploadRequest apply(String openId) throws Exception {
                        //设置openId
                        content.setSessionTicket(openId);
                        return content;
                    }
                });
            }
        }).flatMap(new Function<FileUploadRequest, ObservableSource<SessionResponse>>() {
            @Override
            public ObservableSource<SessionResponse> apply(FileUploadRequest faFileUploadRequest) throws Exception {
                return mCSRemoteDataSource.sendImageMessage(faFileUploadRequest);
            }
        });
    }

    /**
     * Flattens the messages into UI items, where one Message2 may produce several items or none.
     * The initial capacity is only a size hint, and the list grows as needed.
     */
    private Function<List<Message2>, List<MessagerItem>> convertToUiItem() {
        return new Function<List<Message2>, List<MessagerItem>>() {
            @Override
            public List<MessagerItem> apply(List<Message2> messages) throws Exception {
                List<MessagerItem> uiList;
                if (messages == null || messages.isEmpty()) {
                    uiList = new ArrayList<>(0);
                } else {
                    uiList = new ArrayList<>(messages.size());
                    for (Message2 faMessage2 : messages) {
                        List<MessagerItem> items = convertToUiItems(faMessage2);
                        if (items != null) {
                            uiList.addAll(items);
                        }
                    }
                }
                return uiList;
            }
        };
    }

    /**
     * Marks every content item as sent in place and returns the same list instance. Non-content
     * items are passed through untouched.
     */
    private Function<List<MessagerItem>, List<MessagerItem>> convertToAnotherUiItem() {
        return new Function<List<MessagerItem>, List<MessagerItem>>() {
            @Override
            public List<MessagerItem> apply(List<MessagerItem> items) throws Exception {
                List<MessagerItem> uiList;
                if (items == null || items.isEmpty()) {
                    uiList = new ArrayList<>(0);
                } else {
                    uiList = items;
                    for (MessagerItem messagerItem : uiList) {
                        if (messagerItem instanceof MessagerContent) {
                            ((MessagerContent) messagerItem).setSendSuccess();
                        }
                    }
                }
                return uiList;
            }
        };
    }

    /**
     * Pairs each UI item with its converted Message2 so that sendMessages can later update both.
     */
    private Function<List<MessagerItem>, List<MessagerSendInfo>> convertToDataFull(final String userId) {
        return new Function<List<MessagerItem>, List<MessagerSendInfo>>() {
            @Override
            public List<MessagerSendInfo> apply(List<MessagerItem> items) throws Exception {
                List<MessagerSendInfo> faList;
                if (items == null || items.isEmpty()) {
                    faList = new ArrayList<>(0);
                } else {
                    faList = new ArrayList<>(items.size());
                    for (MessagerItem messagerItem : items) {
                        Message2 faMessage2 = convertToDataFull(messagerItem, userId);
                        if (faMessage2 != null) {
                            faList.add(new MessagerSendInfo(messagerItem, faMessage2));
                        }
                    }
                }
                return faList;
            }
        };
    }

    private List<MessagerItem> convertToUiItems(Message2 message2) {
        // Empty messages produce null, which convertToUiItem skips. A new converter is built for
        // each message with the current avatar.
        return message2.isEmpty() ? null : new C2UConverter(getMimeAvatar()).convert(message2);
    }

    private Message2 convertToDataFull(MessagerItem messagerItem, String userId) {
        return messagerItem == null ? null : new U2CConverter(userId, null).convert(messagerItem);
    }

    /**
     * Returns a pass that inserts MessagerTimeItem dividers, and always returns a new list. Append
     * mode walks forward from the cache's last appended time. Example with gap 120000, last time
     * 1,000,000 and items at 1,050,000, 1,200,000 and 1,250,000: only the second item is 120000 or
     * more past the last shown time, so the result is [m1, T(1,200,000), m2, m3].
     */
    private Function<List<MessagerItem>, List<MessagerItem>> getTimeInsertFunction(final boolean isAppend, final boolean hasLoadMore) {
        return new Function<List<MessagerItem>, List<MessagerItem>>() {
            @Override
            public List<MessagerItem> apply(List<MessagerItem> messagerItems) throws Exception {
                List<MessagerItem> list = new ArrayList<>();
                if (messagerItems == null || messagerItems.isEmpty()) {
                    return list;
                }
                final int count = messagerItems.size();
                int start = 0;
                if (isAppend) {
                    long time = getCachedLastItemTimeForAppend();
                    for (int i = start; i < count; i++) {
                        MessagerItem messagerItem = messagerItems.get(i);
                        long nextTime = messagerItem.getTimestamp();
                        if (nextTime - time >= mTimeShowGap) {
                            list.add(new MessagerTimeItem(nextTime));
                            time = nextTime;
                        }
                        list.add(messagerItem);
                    }
                } else {
                    // Insert mode builds the list backwards from the newest item, comparing
                    // against the cache's time for inserting at the top. Example in minutes with a
                    // 2-minute gap, cached time 100 and items 10, 11, 50: this pass gives [T10,
                    // 10, 11, T50, 50].
                    final long time = getCachedLastItemTimeForInsert();
                    MessagerItem topItem = null;
                    long nextTime, lastTime = time;
                    long firstDateTime = 0;
                    for (int i = count - 1; i >= 0; i--) {
                        MessagerItem messagerItem = messagerItems.get(i);
                        list.add(0, messagerItem);
                        nextTime = messagerItem.getTimestamp();
                        if (lastTime - nextTime >= mTimeShowGap) {
                            // firstDateTime holds the newest item of a run that is already past
                            // the gap. It keeps that value until a divider is inserted, which
                            // resets it to 0.
                            if (firstDateTime == 0) {
                                firstDateTime = nextTime;
                            }
                            MessagerItem nextItem = null;
                            if (i > 0) {
                                nextItem = messagerItems.get(i - 1);
                            }
                            // A divider goes in only when the next older item is also a gap older
                            // than firstDateTime, or when there is none. A close cluster such as
                            // 10 and 11 therefore gets one divider above its oldest member.
                            if (nextItem == null || firstDateTime - nextItem.getTimestamp() >= mTimeShowGap) {
                                list.add(0, new MessagerTimeItem(nextTime));
                                lastTime = nextTime;
                                firstDateTime = 0;
                            }
                        }
                    }
                    // hasLoadMore is false when the page held fewer messages than requested. The
                    // top of the list is then the oldest history, and it gets a divider if it
                    // lacks one.
                    if (!hasLoadMore) {
                        if (topItem == null && !list.isEmpty()) {
                            topItem = list.get(0);
                        }
                        if (topItem != null && !(topItem instanceof MessagerTimeItem)) {
                            list.add(0, new MessagerTimeItem(topItem.getTimestamp()));
                        }
                    }
                    // The forward pass rebuilds the list so that dividers are at least a gap
                    // apart. A divider is kept only if it is first or a gap after the last kept
                    // time. A content item a gap after that time gets a new divider before it.
                    List<MessagerItem> afterList = new ArrayList<>();
                    long compareTime = -1;
                    for (int i = 0; i < list.size(); i++) {
                        MessagerItem messagerItem = list.get(i);
                        long currTime = -1;
                        if (compareTime == -1) {
                            // compareTime starts at the first element's timestamp, so a first
                            // divider is always kept and a first content item never gets one here.
                            compareTime = messagerItem.getTimestamp();
                        }

                        if (messagerItem instanceof MessagerTimeItem) {
                            if (i == 0 || (messagerItem.getTimestamp() - compareTime) >= mTimeShowGap) {
                                afterList.add(messagerItem);
                                compareTime = messagerItem.getTimestamp();
                            }
                        } else {
                            currTime = messagerItem.getTimestamp();
                            if ((currTime - compareTime) >= mTimeShowGap) {
                                afterList.add(new MessagerTimeItem(currTime));
                                compareTime = currTime;
                            }
                            afterList.add(messagerItem);
                        }
                    }
                    list = afterList;
                }
                return list;
            }
        };
    }

    private Function<List<MessagerItem>, List<MessagerItem>> getTimeRemoveFunction() {
        return new Function<List<MessagerItem>, List<MessagerItem>>() {
            @Override
            public List<MessagerItem> apply(List<MessagerItem> messagerItems) throws Exception {
                // Null or empty input becomes a new empty list. Any other list is returned as the
                // same instance.
                List<MessagerItem> list = new ArrayList<>();
                if (messagerItems == null || messagerItems.isEmpty()) {
                    return list;
                }
                return messagerItems;
            }
        };
    }

    private long getCachedLastItemTimeForAppend() {
        return mMemoryCache.getLastItemTimeForAppend();
    }

    private long getCachedLastItemTimeForInsert() {
        return mMemoryCache.getLastItemTimeForInsert();
    }

    /**
     * Logs nothing unless the debug flag is on. The log line depends on the first content's type:
     * failures log at error level with the content or the server message, and successes log at
     * debug level. A type other than null, "text", "image" or "file" logs nothing.
     */
    private void logAfterSendMessage(Message2 message2, SessionResponse response) {
        if (MessagerOperationHelper.data().isDebuggable()) {
            MessageContent messageContent = message2.getFirstMessage();
            String msgType = null;
            if (messageContent != null) {
                msgType = messageContent.getType();
            }
            if (response.isFailed()) {
                if (MessagerOperationHelper.data().isDebuggable()) {
                    if (msgType == null) {
                        mLogger.e("<-- 发送【未知】消息失败，错误消息：" + response.getMsg());
                    } else if (msgType.equals("text")) {
                        TextContent textContent = messageContent.getText();
                        if (textContent != null) {
                            mLogger.e("<-- 发送【文字】消息失败：" + textContent.getContent() + " " + textContent.getAction());
                        } else {
                            mLogger.e("<-- 发送【文字】消息失败，错误消息：" + response.getMsg());
                        }
                    } else if (msgType.equals("image")) {
                        ImageContent imageContent = messageContent.getImage();
                        if (imageContent != null) {
                            mLogger.e("<-- 发送【图片】消息失败：" + imageContent.getUrl());
                        } else {
                            mLogger.e("<-- 发送【图片】消息失败，错误消息：" + response.getMsg());
                        }
                    } else if (msgType.equals("file")) {
                        FileContent fileContent = messageContent.getFile();
                        if (fileContent != null) {
                            mLogger.e("<-- 发送【文件】消息失败：" + fileContent.getUrl());
                        } else {
                            mLogger.e("<-- 发送【文件】消息失败，错误消息：" + response.getMsg());
                        }
                    }
                }
            } else {
                if (MessagerOperationHelper.data().isDebuggable()) {
                    if (MessagerOperationHelper.data().isDebuggable()) {
                        if (msgType == null) {
                            mLogger.d("<-- 发送【未知】消息成功");
                        } else if (msgType.equals("text")) {
                            TextContent textContent = messageContent.getText();
                            if (textContent != null) {
                                mLogger.d("<-- 发送【文字】消息成功：" + textContent.getContent() + " " + textContent.getAction());
                            } else {
                                mLogger.d("<-- 发送【文字】消息成功");
                            }
                        } else if (msgType.equals("image")) {
                            ImageContent imageContent = messageContent.getImage();
                            if (imageContent != null) {
                                mLogger.d("<-- 发送【图片】消息成功：" + imageContent.getUrl());
                            } else {
                                mLogger.d("<-- 发送【图片】消息成功");
                            }
                        } else if (msgType.equals("file")) {
                            FileContent fileContent = messageContent.getFile();
                            if (fileContent != null) {
                                mLogger.d("<-- 发送【文件】消息成功：" + fileContent.getUrl());
                            } else {
                                mLogger.d("<-- 发送【文件】消息成功");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * defer runs the lookup again at each subscription, on the subscribing thread. The openId
     * stored under the encrypted account id is used when non-empty. Otherwise the remote call runs
     * synchronously and its result is saved. Observable.just rejects null, so a null openId fails
     * the stream with NullPointerException.
     */
    private Observable<String> requestOpenId() {
        return Observable.defer(new Callable<ObservableSource<String>>() {
            @Override
            public ObservableSource<String> call() throws Exception {
                String openId = mCSLocalDataSource.callApi(mDataCallback.getEncryptedAccountId(), mDataCallback.getDeviceInfo(), mDataCallback.isTestServer());
                if (TextUtils.isEmpty(openId)) {
                    openId = mCSRemoteDataSource.callApi(mDataCallback.getEncryptedAccountId(), mDataCallback.getDeviceInfo(), mDataCallback.isTestServer());
                    mCSLocalDataSource.saveOpenId(mDataCallback.getEncryptedAccountId(), openId);
                }
                return Observable.just(openId);
            }
        });
    }
}
