/*
 * Retrofit endpoints for the customer chat service, each returning an RxJava Observable of a
 * Gson-mapped reply. Session creation, text sending and uploads return SessionResponse, which
 * carries a session ticket. fetchMessages returns a page of messages.
 */
package unnamed;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ChatApi {
    /**
     * Identity and type travel as query parameters, and the file travels as the single multipart
     * part.
     */
    @Multipart
    @POST("customerws/ws/customer/v1/upload")
    Observable<SessionResponse> uploadFile(@Query("hostIdentifier") String hostIdentifier,
                                    @Query("userId") String userId,
                                    @Query("type") String type,
                                    @Part MultipartBody.Part part);

    @POST("customerws/ws/customer/v1/session")
    Observable<SessionResponse> createSession(@Body SessionRequest request);

    /**
     * The request body carries sequence and count, which select which messages come back.
     */
    @POST("customerws/ws/customer/v1/getMsg")
    Observable<MessagesResponse> fetchMessages(@Body SendMessageRequest request);

    @POST("customerws/ws/customer/v1/text")
    Observable<SessionResponse> sendText(@Body TextMessageRequest request);
}
