/*
 * Fetches currency data from a remote API with form POSTs and turns the JSON replies into plain
 * row objects. fetchCurrencyList runs its request on the caller's thread and returns conversion
 * rows for a from/to pair. loadExchangeListAsync runs the list request on an IO thread through
 * ExchangeListOnSubscribe. ExchangeListObserver then receives the result on the main thread and
 * stores it in the shared companion exchangeList if it is not empty. Both parsers return an empty
 * list when the reply is empty, its code is not 200, or the data array is missing or empty.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class CurrencyRepository {

    companion object {
        /**
         * Single shared instance; ExchangeListOnSubscribe calls requestExchangeList through it.
         */
        val instance = CurrencyRepository()

        private val className = this::class.java.simpleName

        /**
         * Replaced as a whole on the main thread by ExchangeListObserver; keeps its previous value
         * when a fetch yields nothing.
         */
        var exchangeList: ArrayList<TextHolder> = arrayListOf()
    }


    fun loadExchangeListAsync() {
        Observable.create(ExchangeListOnSubscribe)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ExchangeListObserver())
    }

    /**
     * Each element of the data array becomes one ReportTexts: firstText holds the reply's result
     * field and fifthText its exchange field, which CurrencyAdapter multiplies and displays.
     */
    fun fetchCurrencyList(from: String, to: String): ArrayList<ReportTexts> {
        val url = UrlConfig.apiFenritraUrl + "/api-support/v1/exchange/currency";
        val list = arrayListOf<NameValuePair>()
        list.add(BasicNameValuePair("from", from))
        list.add(BasicNameValuePair("to", to))

        val jstr = NetworkClient.getInstance().postForm(url, list)

        val currencyList = arrayListOf<ReportTexts>()

        if (StringUtils.isNotEmpty(jstr)) {
            LogHelper.debugWithTag(className, jstr)
            // JSONObject throws on a body that is not JSON, and nothing here catches it.
            val json = JSONObject(jstr)
            val code: Int = json.optInt("code")
            if (code == 200) {
                val jsonData = json.optJSONArray("data")
                val dataSize = jsonData?.length() ?: 0
                if (dataSize > 0) {
                    for (i in 0 until dataSize) {
                        // dataSize is above zero only when jsonData was non-null, so the !! cannot
                        // hit null here.
                        val obj = jsonData!!.optJSONObject(i)
                        val auf = ReportTexts()
                        auf.firstText = obj.optString("result")
                        auf.secondText = obj.optString("currencyF_Name")
                        auf.thirdText = obj.optString("currencyT")
                        auf.fourthText = obj.optString("currencyF")
                        auf.fifthText = obj.optString("exchange")
                        auf.sixthText = obj.optString("updateTime") //更新时间
                        auf.seventhText = obj.optString("currencyT_Name") //币种名字
                        auf.eighthText = obj.optString("currencyFD")
                        currencyList.add(auf)
                    }
                }
            }
        }
        return currencyList
    }

    private fun requestExchangeList(): ArrayList<TextHolder> {
        val url = UrlConfig.apiFenritraUrl + "/api-support/v1/exchange/list";
        val list = arrayListOf<NameValuePair>()

        val jstr = NetworkClient.getInstance().postForm(url, list)

        val exchangeList = arrayListOf<TextHolder>()

        if (StringUtils.isNotEmpty(jstr)) {
            LogHelper.debugWithTag(className, jstr)
            val json = JSONObject(jstr)
            val code: Int = json.optInt("code")
            if (code == 200) {
                // The array sits one level deeper here, under data.list, unlike the flat data
                // array in fetchCurrencyList; each entry's name goes to body and its code to
                // title.
                val jsonData = json.optJSONObject("data")?.optJSONArray("list")
                val dataSize = jsonData?.length() ?: 0
                if (dataSize > 0) {
                    for (i in 0 until dataSize) {
                        val obj = jsonData!!.optJSONObject(i)
                        val auf = TextHolder()
                        auf.body = obj.optString("name")
                        auf.title = obj.optString("code")
                        exchangeList.add(auf)
                    }
                }
            }
        }
        return exchangeList
    }

    object ExchangeListOnSubscribe : ObservableOnSubscribe<ArrayList<TextHolder>> {
        override fun subscribe(e: ObservableEmitter<ArrayList<TextHolder>>) {
            val list = instance.requestExchangeList()
            // Emits one list, possibly empty; an exception thrown by the request is routed to the
            // observer's onError instead.
            e.onNext(list)
            e.onComplete()
        }
    }

    class ExchangeListObserver : Observer<ArrayList<TextHolder>> {
        override fun onComplete() {

        }

        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(t: ArrayList<TextHolder>) {
            handleExchangeList(t)
        }

        override fun onError(e: Throwable) {

        }

        fun handleExchangeList(infoList: ArrayList<TextHolder>) {
            // An empty result shows a toast and leaves the previous exchangeList in place.
            if (CollectionUtils.isEmpty(infoList)) {
                ToastUtils.showToast("没有获取到货币列表")
                return
            }

            exchangeList = infoList
        }
    }
}
