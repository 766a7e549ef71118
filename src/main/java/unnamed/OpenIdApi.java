/*
 * Retrofit call that GETs an owner's openid: cuid fills the path, device goes in a header, and
 * business key in the query, with the result arriving as an RxJava Observable.
 */
package unnamed;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface OpenIdApi {

    @Headers({"Minor-Version:1"})
    @GET("openapi/owners/{user_name}/openid")
    Observable<OpenIdResponse> fetchOpenId(@Header("Device") String device, @Path("user_name") String cuid,
                                     @Query("business_key") String businessKey);
}
