/*
 * Records analytics events into per-type local tables and uploads them in batches to the count
 * upload URL. It also has a separate one-shot path that posts an arbitrary string. Events enter
 * through addLogEvent or addLogEventAfterTrySend, which queue an AddEventTask on a worker. That
 * task finds the table DAO for the event's class via EventDaoManager, inserts the row and, if
 * shouldSend agrees, queues an UploadTask. UploadTask builds batches from the shared mWorker cache
 * with settings from getCountParam and posts them until shouldSend says stop or a batch fails.
 */
package com.fenritra.base.analytis.count;

import com.fenritra.base.application.BaseApplication;

import java.security.SecureRandom;
import java.util.HashMap;

import unnamed.AppPreferences;
import unnamed.AppVersion;
import unnamed.AsyncRunner;
import unnamed.BaseDao;
import unnamed.ChannelUtils;
import unnamed.CommonData;
import unnamed.DaoOptions;
import unnamed.DeviceInfo;
import unnamed.FeatureFlags2;
import okhttp3.MultipartBody;
import io.reactivex.functions.Function;
import unnamed.LogHelper;
import unnamed.Logger;
import unnamed.ChannelType;
import okhttp3.MediaType;
import unnamed.NetworkClient;
import unnamed.NetworkUtils;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import unnamed.OkHttpUtil;
import io.reactivex.functions.Predicate;
import okhttp3.RequestBody;
import okhttp3.Response;
import io.reactivex.schedulers.Schedulers;
import unnamed.ServerUrls;
import unnamed.TimeUtils;
import unnamed.UploadDataCache;
import unnamed.UploadRequest;
import unnamed.UploadRequestBuilder;

/**
 * 统计代码入口类
 */
public class Count extends DaoOptions {
    private static final String TAG = "Count";
    private static final String DATABASE_NAME = "bigDataLog";
    private static final int DATABASE_VERSION = 1;

    /**
     * Cap for an immediate send on a non-WiFi network: with 100 or more stored events, the
     * immediate path waits for WiFi.
     */
    private static final int SEND_AS_POSSIBLE_MAX_LIMIT = 100;
    /**
     * Non-immediate uploads on WiFi need more than this many stored events, unless 24 hours have
     * passed since the last upload that got a 200.
     */
    private static final int UPLOAD_MIN_NUMBER = 20;

    /**
     * Shared by every task in this class: it holds the registered DAOs, reports how many events
     * are stored, and is the source each upload request is built from.
     */
    private static final UploadDataCache mWorker = new UploadDataCache();

    static {
        // Runs once when the class loads; creating an EventDaoManager first runs its own static
        // registrations, so the collection passed here already holds every registered DAO.
        mWorker.addEvents(new EventDaoManager().getRegisterEventDao());
    }

    /**
     * 添加埋点事件，WiFi环境下如果距离上次上传时间与当前时间超过24小时，或者埋点数量超过20条，会激发一次自动上传操作
     */
    public static void addLogEvent(CommonData logEvent) {
        addUmengAndFlurryIfNeed(logEvent);
        if (logEvent != null && logEvent.isLegal()) {
            // Only a dev or debug channel with the second feature flag on makes this an immediate
            // send; every other build takes the WiFi and threshold rules.
            boolean immediate = ChannelUtils.isDevOrDebug() ? FeatureFlags2.isSecondFlagEnabled()
                    : false;
            // Insert and any upload happen off the calling thread; events that are null or fail
            // isLegal are dropped here without queuing anything.
            AsyncRunner.runOnWorker(new AddEventTask(logEvent, immediate));
        }
    }

    /**
     * 添加event事件，并且尝试立即发送服务器
     */
    public static void addLogEventAfterTrySend(CommonData event) {
        addUmengAndFlurryIfNeed(event);
        if (event != null && event.isLegal()) {
            // Always immediate: on WiFi it uploads whenever events are stored, and on mobile only
            // while fewer than 100 are stored.
            AsyncRunner.runOnWorker(new AddEventTask(event, true));
        }
    }

    // 空实现
    private static void addUmengAndFlurryIfNeed(CommonData logEvent) {
    }

    /**
     * 发送所有的统计时间到服务器
     */
    public static void sendEventReport(boolean immediate) {
        // Nothing is queued without a network; shouldSend is still checked again inside the task
        // before each batch.
        if (NetworkUtils.isNetworkAvailable()) {
            AsyncRunner.runOnWorker(new UploadTask(immediate));
        }
    }

    /**
     * The private constructor means only the nested tasks in this class can extend it; the base
     * adds the shared send decision.
     */
    abstract static class SendTaskBase implements Runnable {
        private SendTaskBase() {
        }

        /**
         * 是否应该发送数据
         */
        protected boolean shouldSend(boolean immediate) {
            // Starts as true, so with no network reported, or a count of zero or below, the answer
            // stays true and the caller goes on to queue or attempt an upload.
            boolean result = true;
            if (NetworkUtils.isNetworkAvailable()) {
                int count = mWorker.getEventCount();
                if (count > 0) {
                    boolean isWifi = NetworkUtils.isWifi();
                    if (immediate) {
                        // Example: 150 stored events on mobile gives false; the same count on WiFi
                        // gives true.
                        result = isWifi || count < SEND_AS_POSSIBLE_MAX_LIMIT;
                    } else {
                        // Milliseconds since the last upload that got a 200, where 86400000 is 24
                        // hours. Example on WiFi: 15 events with 25 hours elapsed sends, 15 events
                        // with 2 hours waits, and 21 events sends at once.
                        long offset = System.currentTimeMillis() - AppPreferences.getLastEventUploadTime();
                        //非wifi时不上传；wifi时需满足条数或间隔时间的要求
                        result = isWifi ? !(count <= UPLOAD_MIN_NUMBER && offset < 86400000L) : false;
                    }
                }
            }
            return result;
        }
    }

    /**
     * Inserts one event and may start an upload; it is created by the two addLogEvent methods.
     */
    static class AddEventTask extends SendTaskBase {
        private CommonData event;
        private boolean immediate;

        public AddEventTask(CommonData event, boolean immediate) {
            this.event = event;
            this.immediate = immediate;
        }

        @Override
        public void run() {
            try {
                if (event != null && event.isLegal()) {
                    // The DAO is found by the event's simple class name, so an event class missing
                    // from EventDaoManager's registrations gets null and is skipped without an
                    // error.
                    BaseDao dao = new EventDaoManager().getEventDao(event.getClass());
                    if (dao != null && dao.isLegal()) {
                        LogHelper.appendLog(TAG, ChannelType.VERSION_MERGE, "Add event: " + event.toJSON().toString());
                        // An upload is only considered when the insert reports success; a failed
                        // insert queues nothing.
                        if (dao.insertData(event) && shouldSend(immediate)) {
                            AsyncRunner.runOnWorker(new UploadTask(immediate));
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, including from toJSON or the insert, is logged and swallowed
                // here, so it does not leave this task.
                LogHelper.logExceptionWithTag(TAG, e);
            }
        }
    }

    /**
     * 上传任务
     */
    static class UploadTask extends SendTaskBase {
        private boolean immediate;

        public UploadTask(boolean immediate) {
            this.immediate = immediate;
        }

        @Override
        public void run() {
            try {
                // Each pass posts one batch; the loop ends when shouldSend returns false or a
                // batch does not go through.
                while (shouldSend(immediate)) {
                    //如果由于网络或数据库等问题导致上传失败，则先退出，以后再试；防止出现死循环问题
                    if (!uploadPending()) {
                        break;
                    }
                }
            } catch (Exception e) {
                LogHelper.logExceptionWithTag(TAG, e);
            }
        }

        /**
         * 上传待上传的统计数据
         */
        private boolean uploadPending() {
            // Stays false unless a post returns 200 and mWorker.isReady() is true; a false result
            // stops the outer loop in run().
            boolean ifContinue = false;
            // The batch is built from mWorker with fresh settings from getCountParam(); a null or
            // invalid request means nothing is posted on this call.
            UploadRequest request = UploadRequestBuilder.buildUploadRequest(getCountParam(),
                    ServerUrls.getInstance().getCountUploadUrl(), mWorker);

            if (null == request || !request.isValid()) {
                return ifContinue;
            }

            // 统计数据最多尝试2次
            int count = 2;
            // The post-decrement gives exactly two tries: the checks see 2 and then 1, and at 0
            // the loop ends.
            while (0 < count--) {
                Response response = null;
                try {
                    // The batch bytes go as one multipart part whose form field name and file name
                    // are both the request's name.
                    RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), request.getData());
                    MultipartBody builder = new MultipartBody.Builder()
                            .addFormDataPart(request.getName(), request.getName(), body)
                            .build();
                    response = NetworkClient.getInstance().post(request.getUrl(), builder, new HashMap<String, String>());
                    int respCode = response.code();
                    LogHelper.appendLog(TAG, ChannelType.VERSION_MERGE, "统计数据上传：" + respCode);
                    // Any other status, or an exception, falls through to the next try without
                    // recording the time.
                    if (respCode == 200) {
                        // This is stored before the isReady check, so the 24-hour window in
                        // shouldSend restarts on any 200, even when the next step logs an error.
                        AppPreferences.setLastEventUploadTime(System.currentTimeMillis());
                        if (mWorker.isReady()) {
                            ifContinue = true;
                        } else {
                            LogHelper.error("dropUploadData error!!!");
                        }
                        break;
                    }
                } catch (Exception e) {
                    LogHelper.logExceptionWithTag(TAG, e);
                } finally {
                    if (response != null) {
                        // Closed on every try, success or failure, before the next try or the
                        // return.
                        OkHttpUtil.closeQuietly(response);
                    }
                }
            }
            return ifContinue;
        }
    }

    /**
     * Builds new settings on each call; the device info getters read their values each time they
     * are called, not when this object is built.
     */
    public static DaoOptions.Options getCountParam() {
        DaoOptions.Options options = new DaoOptions.Options();
        options.deviceInfo = new DeviceInfo() {
            @Override
            public String getUdid() {
                return TimeUtils.getUdid();
            }

            @Override
            public String getSystemName() {
                return TimeUtils.getSystemName();
            }

            @Override
            public String getSystemVersion() {
                return TimeUtils.getSystemVersion();
            }

            @Override
            public String getProductName() {
                return TimeUtils.getProductName();
            }

            @Override
            public String getProductVersion() {
                return AppVersion.getVersionName2();
            }

            @Override
            public boolean isTrackingEnabled() {
                // False only when the build is a dev or debug channel and the first feature flag
                // is on; every other combination reports tracking enabled.
                return !FeatureFlags2.isFirstFlagEnabled() || !ChannelUtils.isDevOrDebug();
            }
        };

        options.context = BaseApplication.getContext();
        options.version = DATABASE_VERSION;
        options.databaseName = DATABASE_NAME;
        // A new manager instance still reads the same static DAO map, so it sees the same
        // registrations as mWorker.
        options.eventDaoProvider = new EventDaoManager();
        options.logger = new Logger() {
            @Override
            public void logMessage(String tag, String message) {
                LogHelper.debugWithTag(tag, message);
            }

            @Override
            public void logError(String message, Exception e) {
                LogHelper.logExceptionWithTag(message, e);
            }
        };
        return options;
    }

    /**
     * 上传统计数据
     */
    public static void uploadData(final String data, final UploadTimeInterface uti) {
        // nextInt(127) yields 0 to 126, so the cast to byte never goes negative; the same value
        // encrypts the content and is sent as the token.
        final byte key = (byte) (new SecureRandom().nextInt(127)); // 生成加密密钥
        // buildUploadUrl runs right away on the calling thread; only the post in map and the steps
        // after it run on the io scheduler.
        Observable.just(buildUploadUrl(key))
                .observeOn(Schedulers.io())
                .map(new Function<String, Response>() {
                    @Override
                    public Response apply(String url) throws Exception {
                        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), encryptedContent(data, key));
                        MultipartBody builder = new MultipartBody.Builder()
                                .addFormDataPart("content", "content", body)
                                .build();
                        Response response = NetworkClient.getInstance().post(url, builder, new HashMap<String, String>());
                        return response;
                    }
                })
                .filter(new Predicate<Response>() {
                    @Override
                    public boolean test(Response response) throws Exception {
                        // The response is closed here whatever its code, so onNext receives an
                        // already closed response and may only treat it as a success signal.
                        boolean ok = response.code() == 200;
                        OkHttpUtil.closeQuietly(response);
                        return ok;
                    }
                })
                .subscribe(new Observer<Response>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response response) {
                        // Called at most once, and only after a 200; a non-200 response ends the
                        // stream with no callback and no error.
                        if (uti != null) {
                            uti.uploadTime();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Exceptions from the post or the encryption arrive here and are only
                        // logged; the callback is not called.
                        LogHelper.logThrowable(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The Byte is rendered in decimal, so a key of 42 gives the count upload URL followed by
     * ?em=s&token=42.
     */
    private static String buildUploadUrl(Byte token) {
        return ServerUrls.getInstance().getCountUploadUrl() + "?em=s&token=" + token;
    }

    private static byte[] encryptedContent(String content, Byte token) {
        // Unboxes the key and hands the content and key to UploadRequestBuilder.encrypt; the
        // returned bytes become the multipart body.
        return UploadRequestBuilder.encrypt(content, token.byteValue());
    }

    /**
     * Callback for uploadData, invoked on the io scheduler thread after a 200 response.
     */
    public interface UploadTimeInterface {
        void uploadTime();
    }
}
