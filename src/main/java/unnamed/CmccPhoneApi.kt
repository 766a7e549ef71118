/*
 * Retrofit declaration of a form-encoded POST that sends the given map as form fields and emits
 * the parsed CmccPhoneInfo.
 */
package unnamed

import com.fenritra.base.web.retrofit.model.CmccPhoneInfo
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CmccPhoneApi {

    @FormUrlEncoded
    @POST("third-api/v1/cmcc/getPhone")
    fun fetchPhone(@FieldMap params: HashMap<String, String>
                     ): Observable<CmccPhoneInfo>

}
