package unnamed;

/**
 * uploadFile and sendText both answer with SessionResponse. Only the success flag, msg and session
 * ticket are read from their replies.
 */
public interface ChatApi {
    /**
     * FileUploadRequest.toMultipartPart builds the part passed here.
     */
    @cin
    @ciq(a = "customerws/ws/customer/v1/upload")
    bst<SessionResponse> uploadFile(@civ(a = "hostIdentifier") String hostIdentifier,
                                    @civ(a = "userId") String userId,
                                    @civ(a = "type") String type,
                                    @cis ccm.b part);

    @ciq(a = "customerws/ws/customer/v1/session")
    bst<SessionResponse> createSession(@cic SessionRequest request);

    @ciq(a = "customerws/ws/customer/v1/getMsg")
    bst<MessagesResponse> fetchMessages(@cic SendMessageRequest request);

    @ciq(a = "customerws/ws/customer/v1/text")
    bst<SessionResponse> sendText(@cic TextMessageRequest request);
}
