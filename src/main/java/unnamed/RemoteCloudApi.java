package unnamed;

import android.content.Context;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The chat server (ChatApi) and the open id service (OpenIdApi), both under the base URL the host
 * gives. A reply with succeed false becomes an ApiException with its code and msg. Storing is the
 * device's part, so those calls do nothing here.
 */
public class RemoteCloudApi implements CloudApi {

    /**
     * The business the open id is asked for.
     */
    private static final String BUSINESS_KEY = "customer_service";

    private final ChatApi mChatApi;
    private final OpenIdApi mOpenIdApi;

    public RemoteCloudApi(Context context, String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        mChatApi = retrofit.create(ChatApi.class);
        mOpenIdApi = retrofit.create(OpenIdApi.class);
    }

    @Override
    public Observable<MessagesResponse> loadConversation(String hostIdentifier, String userId, String openId,
                                                         String sequence, int count, int offset) {
        SendMessageRequest.SendMessageBody body = new SendMessageRequest.SendMessageBody();
        body.setHostIdentifier(hostIdentifier);
        body.setClientId(userId);
        body.setUserId(openId);
        body.setSequence(sequence);
        body.setCount(count);
        SendMessageRequest request = new SendMessageRequest();
        request.setBody(body);
        return mChatApi.fetchMessages(request).map(this.<MessagesResponse>checkSucceed("getMsg"));
    }

    @Override
    public boolean saveMessages(List<Message2> messages) {
        return false;
    }

    @Override
    public boolean saveMessage(Message2 message) {
        return false;
    }

    @Override
    public int updateStatus(String userId, List<String> messageIds) {
        return 0;
    }

    @Override
    public Observable<String> getUserTicket(String userId) {
        return Observable.just("0");
    }

    @Override
    public void saveUserTicket(String userId, String sequence) {
    }

    /**
     * Blocks until the open id service answers; call it off the main thread.
     */
    @Override
    public String callApi(String encryptedAccountId, String device, boolean isTest) {
        return mOpenIdApi.fetchOpenId(device, encryptedAccountId, BUSINESS_KEY).blockingFirst().getOpenId();
    }

    @Override
    public void saveOpenId(String encryptedAccountId, String openId) {
    }

    @Override
    public Completable openSession(SessionRequest request) {
        return mChatApi.createSession(request).map(this.<SessionResponse>checkSucceed("session"))
                .flatMapCompletable(new Function<SessionResponse, CompletableSource>() {
                    @Override
                    public CompletableSource apply(SessionResponse response) throws Exception {
                        return Completable.complete();
                    }
                });
    }

    @Override
    public Observable<SessionResponse> sendTextMessage(TextMessageRequest request) {
        return mChatApi.sendText(request).map(this.<SessionResponse>checkSucceed("text"));
    }

    @Override
    public Observable<SessionResponse> sendImageMessage(FileUploadRequest request) {
        // The open id travels in the session ticket field, see MessagerRepository2.
        return mChatApi.uploadFile(request.getHostIdentifier(), request.getSessionTicket(), request.getType(),
                request.toMultipartPart()).map(this.<SessionResponse>checkSucceed("upload"));
    }

    private <T extends BaseResponse> Function<T, T> checkSucceed(final String call) {
        return new Function<T, T>() {
            @Override
            public T apply(T response) throws Exception {
                if (response.isFailed()) {
                    throw new ApiException(response.getCode(), response.getMsg(),
                            call + " failed, code = " + response.getCode() + ", msg = " + response.getMsg());
                }
                return response;
            }
        };
    }
}
