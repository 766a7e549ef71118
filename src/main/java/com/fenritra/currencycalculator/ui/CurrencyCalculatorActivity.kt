/*
 * Converts an entered amount into a list of currencies against one base currency. On create the
 * screen restores the base and the comma-joined list of shown codes from AppPreferences, fetches
 * rates for that list on an IO thread through CurrencyListLoader, and appends the rows to
 * currencyList, which CurrencyAdapter displays. Typing an amount pushes it to the adapter with
 * setRate. Picks made in SelectCurrencyListActivity come back through onActivityResult, which
 * saves them and fetches rates again.
 */
package com.fenritra.currencycalculator.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import com.fenritra.base.application.BaseApplication
import com.fenritra.currencycalculator.base.CurrencyBaseActivity
import com.fenritra.currencycalculator.ui.currency.SelectCurrencyListActivity
import kotlinx.android.synthetic.main.activity_currency_calculator.*
import java.util.regex.Pattern
import unnamed.ActionTracker
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.CollectionUtils
import unnamed.CurrencyAdapter
import unnamed.CurrencyCodeTable
import unnamed.CurrencyRepository
import io.reactivex.disposables.Disposable
import unnamed.LogHelper
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import unnamed.AppPreferences
import unnamed.R
import unnamed.ReportTexts
import io.reactivex.schedulers.Schedulers
import unnamed.StringUtils
import unnamed.ToastUtils

/**
 * 汇率转换计算器
 */
class CurrencyCalculatorActivity : CurrencyBaseActivity(), CurrencyAdapter.OnCurrencyDeleteListener {

    private var currencyAdapter: CurrencyAdapter? = null

    /**
     * Rows shown by the adapter; loadRates only appends to it, so it is cleared before a full
     * reload.
     */
    private val currencyList = ArrayList<ReportTexts>()
    /**
     * Codes of the shown currencies, kept in order and saved to sp_currency_list joined by commas.
     */
    private val selectedCodes = ArrayList<String>()

    private var selectedCode: String? = "CNY"
    private var selectedName: String? = "人民币"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_currency_calculator)
        // initViews must run first: loadPreferences writes to the views and sets the delete
        // listener on the adapter created there, and the rate fetch needs the codes that
        // loadPreferences restores.
        initViews()
        loadPreferences()
        bindListener()
        selectedCode?.let { loadRates(it, serializeCurrencyList()) }
        ActionTracker.trackView("汇率转换计算器页")
    }

    private fun bindListener() {
        mLLSelectCurrency.setOnClickListener {
            ActionTracker.trackClick("汇率转换计算器页_新增币种")
            startActivityForResult(Intent(this, SelectCurrencyListActivity::class.java), SELECT_CURRENT_NATION)
        }
        mBtnAddCurrency.setOnClickListener {
            ActionTracker.trackClick("汇率转换计算器页_新增币种")
            startActivityForResult(Intent(mActivity, SelectCurrencyListActivity::class.java), SELECT_SHOWING_NATION)
        }
    }

    /**
     * Blank text gives 0 with a prompt; a value below 0 or above 999999, or text that fails to
     * parse, gives 1, so "12.5" yields 12.5 and "-3" yields 1 after a toast.
     */
    fun getAmount(): Float {
        var result = 0.0f
        val amountString = mEtCurrencyAmount.text.trim().toString()

        if (StringUtils.isBlank(amountString)) {
            ToastUtils.showToast("请输入金额")
        } else {
            try {
                result = java.lang.Float.parseFloat(amountString)
                if (result < 0 || result > 999999) {
                    ToastUtils.showToast("请输入正确的金额")
                    result = 1f
                }
            } catch (e: Exception) {
                LogHelper.error(e.message)
                result = 1f
            }

        }
        return result
    }

    private fun loadPreferences() {
        // The saved code is used only when a saved name exists; otherwise both fall back to CNY.
        if (StringUtils.isNotBlank(AppPreferences.getString("sp_currency_select_name"))) {
            selectedName = AppPreferences.getString("sp_currency_select_name")
            selectedCode = AppPreferences.getString("sp_currency_select_code")
        } else {
            selectedName = "人民币"
            selectedCode = "CNY"
        }
        updateSelectedCurrencyView()
        val savedCurrencyList = AppPreferences.getString("sp_currency_list").split(Pattern.compile(","))
        selectedCodes.addAll(savedCurrencyList)
        currencyAdapter?.setDeleteListener(this)
    }

    private fun updateSelectedCurrencyView() {
        // selectedCode must be a key of CurrencyCodeTable.currencyCodeMap, since the flag lookup
        // is forced non-null.
        mIvSelectNationFlag.setImageResource(CurrencyCodeTable.currencyCodeMap[selectedCode]!!)
        mTvSelectNationName.text = selectedName
        mTvSelectNationCode.text = selectedCode
    }

    private fun initViews() {
        onResult(getString(R.string.currency_activity))
        currencyAdapter = CurrencyAdapter(this, currencyList, getAmount())
        mRvCurrencyList.layoutManager = LinearLayoutManager(BaseApplication.context)
        mRvCurrencyList.adapter = currencyAdapter
        mEtCurrencyAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val input = s.toString()
                // The cursor goes to the length of the trimmed text without newlines, after the
                // adapter gets the new amount; for "12" that is 2, the end.
                val position = input.trim { it <= ' ' }.replace("\n", "").length
                currencyAdapter?.setRate(getAmount())
                mEtCurrencyAmount.setSelection(position)
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    /**
     * Only the saved code list changes here; the code is the row's thirdText, and only its first
     * occurrence is dropped.
     */
    override fun onCurrencyDeleted(currencyInfo: ReportTexts) {
        if (selectedCodes.contains(currencyInfo.thirdText)) {
            selectedCodes.remove(currencyInfo.thirdText)
            AppPreferences.setString("sp_currency_list", serializeCurrencyList())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            val currencyName = data.extras?.getString("select_currency_name")
            val currencyCode = data.extras?.getString("select_currency_code")
            // A new base needs both a name and a code; a new shown currency is added without that
            // check.
            if (requestCode == SELECT_CURRENT_NATION && StringUtils.isNotBlank(currencyName) && StringUtils.isNotBlank(currencyCode)) {
                selectedName = currencyName
                selectedCode = currencyCode
                updateSelectedCurrencyView()
                // The rows of the old base are dropped; all shown codes are fetched again.
                currencyList.clear()
                currencyAdapter?.notifyDataSetChanged()
                selectedCode?.let { loadRates(it, serializeCurrencyList()) }
                AppPreferences.setString("sp_currency_select_name", currencyName)
                AppPreferences.setString("sp_currency_select_code", currencyCode)
            } else if (requestCode == SELECT_SHOWING_NATION) {
                if (currencyCode != null) {
                    selectedCodes.add(currencyCode)
                }
                AppPreferences.setString("sp_currency_list", serializeCurrencyList())
                // Only the added code is fetched, and its rows are appended to those already
                // shown.
                selectedCode?.let { loadRates(it, currencyCode!!) }
            }
        }
    }

    /**
     * Joins selectedCodes with commas, e.g. [USD, EUR] gives "USD,EUR"; an empty list gives an
     * empty string.
     */
    private fun serializeCurrencyList(): String {
        var config = ""
        if (selectedCodes.size > 0) {
            val length = selectedCodes.size
            for (i in 0 until length) {
                val separator = if (i == 0) "" else ","
                config = config + separator + selectedCodes[i]
            }
        }
        return config
    }

    private fun loadRates(currency: String, showCurrencies: String) {
        // Nothing is fetched when there is no base or no saved codes, even if showCurrencies
        // itself is non-empty.
        if (StringUtils.isBlank(selectedCode) || StringUtils.isBlank(serializeCurrencyList())) {
            return
        }
        // The repository call runs on the IO scheduler and the result is handled on the main
        // thread, where the views and adapter may be touched.
        Observable.create(CurrencyListLoader(currency, showCurrencies))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ArrayList<ReportTexts>> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(infoList: ArrayList<ReportTexts>) {
                        if (CollectionUtils.isEmpty(infoList)) {
                            ToastUtils.showToast("没有获取到货币列表")
                        } else {
                            // Rows are added to the existing ones, then the adapter gets the
                            // current amount and redraws.
                            currencyList.addAll(infoList)
                            currencyAdapter?.setRate(getAmount())
                            currencyAdapter?.notifyDataSetChanged()
                        }
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }

                })
    }

    /**
     * Emits the list fetched for the base code and the comma-joined codes once, then completes; an
     * exception from the fetch is passed to onError by Observable.create.
     */
    private class CurrencyListLoader constructor(private val code: String, private val codeList: String) : ObservableOnSubscribe<ArrayList<ReportTexts>> {
        @Throws(Exception::class)
        override fun subscribe(emitter: ObservableEmitter<ArrayList<ReportTexts>>) {
            emitter.onNext(CurrencyRepository.instance.fetchCurrencyList(code, codeList))
            emitter.onComplete()
        }
    }

    companion object {

        private const val SELECT_CURRENT_NATION = 1001
        private const val SELECT_SHOWING_NATION = 1002
    }
}
