package unnamed;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * The chat's data source. LocalCloudApi keeps messages, the polling sequence and the open id on
 * the device; RemoteCloudApi talks to the chat server.
 */
public interface CloudApi {

    /**
     * Locally a page of stored messages, newest first (count rows from offset); remotely the
     * messages after sequence.
     */
    Observable<MessagesResponse> loadConversation(String hostIdentifier, String userId, String openId,
                                                  String sequence, int count, int offset);

    boolean saveMessages(List<Message2> messages);

    boolean saveMessage(Message2 message);

    /**
     * Deletes the stored messages of userId with the given message ids.
     */
    int updateStatus(String userId, List<String> messageIds);

    /**
     * The last sequence received for userId, "0" when none.
     */
    Observable<String> getUserTicket(String userId);

    void saveUserTicket(String userId, String sequence);

    /**
     * The open id of the account; null when none is known.
     */
    String callApi(String encryptedAccountId, String device, boolean isTest);

    void saveOpenId(String encryptedAccountId, String openId);

    Completable openSession(SessionRequest request);

    Observable<SessionResponse> sendTextMessage(TextMessageRequest request);

    Observable<SessionResponse> sendImageMessage(FileUploadRequest request);
}
