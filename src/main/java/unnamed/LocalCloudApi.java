package unnamed;

import android.content.Context;

import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * The device side of the chat: messages in SQLite through CSDaoImpl, the polling sequence and the
 * open id in CloudSoftPreference. Sending is the server's part, so those calls fail here.
 */
public class LocalCloudApi implements CloudApi {

    private final Context mContext;

    public LocalCloudApi(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public Observable<MessagesResponse> loadConversation(String hostIdentifier, final String userId, String openId,
                                                         String sequence, final int count, final int offset) {
        return Observable.fromCallable(new Callable<MessagesResponse>() {
            @Override
            public MessagesResponse call() throws Exception {
                MessagesResponse.MessagesData data = new MessagesResponse.MessagesData();
                data.setUserId(userId);
                data.setContent(CSDaoImpl.getInstance(mContext).findPage(userId, count, offset));
                MessagesResponse response = new MessagesResponse();
                response.setSuccess(true);
                response.setData(data);
                return response;
            }
        });
    }

    @Override
    public boolean saveMessages(List<Message2> messages) {
        return CSDaoImpl.getInstance(mContext).saveAll(messages);
    }

    @Override
    public boolean saveMessage(Message2 message) {
        return CSDaoImpl.getInstance(mContext).save(message);
    }

    @Override
    public int updateStatus(String userId, List<String> messageIds) {
        return CSDaoImpl.getInstance(mContext).countMatching(userId, messageIds);
    }

    @Override
    public Observable<String> getUserTicket(final String userId) {
        // Read on every subscription, so each poll asks from the sequence saved by the last one.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return CloudSoftPreference.getSequence(mContext, userId, "0");
            }
        });
    }

    @Override
    public void saveUserTicket(String userId, String sequence) {
        CloudSoftPreference.setSequence(mContext, userId, sequence);
    }

    @Override
    public String callApi(String encryptedAccountId, String device, boolean isTest) {
        return CloudSoftPreference.getOpenId(mContext, encryptedAccountId, null);
    }

    @Override
    public void saveOpenId(String encryptedAccountId, String openId) {
        CloudSoftPreference.setOpenId(mContext, encryptedAccountId, openId);
    }

    @Override
    public Completable openSession(SessionRequest request) {
        return Completable.error(new UnsupportedOperationException("openSession is a server call"));
    }

    @Override
    public Observable<SessionResponse> sendTextMessage(TextMessageRequest request) {
        return Observable.error(new UnsupportedOperationException("sendTextMessage is a server call"));
    }

    @Override
    public Observable<SessionResponse> sendImageMessage(FileUploadRequest request) {
        return Observable.error(new UnsupportedOperationException("sendImageMessage is a server call"));
    }
}
