/*
 * Lazily created singleton that wraps CmccPhoneApi on UrlConfig.apiUrl. fetchCmccPhone posts the
 * token along with a fixed from field.
 */
package unnamed

import com.fenritra.base.web.retrofit.model.CmccPhoneInfo
import io.reactivex.Observable

class CmccPhoneService private constructor() {

    private val api = Api.builder()
            .baseUrl(UrlConfig.apiUrl)
            .create(CmccPhoneApi::class.java)

    fun fetchCmccPhone(token: String)
            : Observable<CmccPhoneInfo> {
        return api.fetchPhone(hashMapOf(
                "token" to token,
                "from" to "knandroid"
        ))
    }

    companion object {

        private var instance: CmccPhoneService? = null

        /**
         * Creates the service on first use, and later calls return that same instance, so the
         * non-null assertion in getInstance holds.
         */
        private fun ensureInstance(): CmccPhoneService? {
            if (instance == null) {
                instance = CmccPhoneService()
            }
            return instance
        }

        fun getInstance(): CmccPhoneService {
            return ensureInstance()!!
        }
    }
}
