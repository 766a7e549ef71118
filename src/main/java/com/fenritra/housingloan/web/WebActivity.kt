package com.fenritra.housingloan.web

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.DownloadListener
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.fenritra.encrypt.DefaultCrypt
import com.fenritra.housingloan.R
import com.fenritra.housingloan.ui.HouseLoanBaseActivity
import kotlinx.android.synthetic.main.activity_web.*

import java.net.URLEncoder

import org.json.JSONObject

import unnamed.AppPreferences
import unnamed.ChannelUtils
import unnamed.DeviceInfoUtils
import unnamed.LogHelper
import unnamed.NetworkUtils
import unnamed.StringUtils
import unnamed.SystemInfoUtils
import unnamed.TelephonyUtils
import unnamed.TimeUtils
import unnamed.ToastUtils
import unnamed.UserInfoUtils
import unnamed.VersionUtils
import unnamed.ViewUtils
import unnamed.WebViewHelper
import unnamed.getDensity

class WebActivity: HouseLoanBaseActivity() {

    /**
     * When true, links the page follows open in a new WebActivity and the back button is hidden;
     * each screen opened that way gets false, so only the first screen splits links out.
     */
    private var forceNewWindow = false
    /**
     * Set once in onCreate; its host is the only one whose pages get the user info.
     */
    lateinit var mOriginUrl : String
    private var showTitle = true

    companion object {
        fun start( context: Context,  title: String,  url: String, forceNewWindow: Boolean) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("keyTitle", title)
            intent.putExtra("keyUrl", url)
            intent.putExtra("keyForceNewWindow", forceNewWindow)
            context.startActivity(intent)
        }
    }

    fun isForceNewWindow(): Boolean = forceNewWindow

    fun isShowTitle(): Boolean = showTitle


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        // The property is not nullable, so a missing keyUrl extra fails here.
        mOriginUrl = intent.getStringExtra("keyUrl")
        forceNewWindow = intent.getBooleanExtra("keyForceNewWindow", false)
        // start puts no extra under this key, so screens it opens keep the default true and show
        // page titles.
        showTitle = intent.getBooleanExtra("KeyShowTitle", true)

        // Extras are read first because initWebView uses forceNewWindow and mOriginUrl.
        initWebView()
        initBackButton()

        NetworkUtils.checkNetwork()
    }

    private fun initWebView() {
        val title = intent.getStringExtra("keyTitle")
        setupTitleBar(title = title)
        // A screen opened with forceNewWindow hides its back button, leaving the system back key
        // as the way out.
        if (forceNewWindow) {
            ViewUtils.hide(mNavTitleBarHelper.backButton);
        }


        //configure WebView
        WebViewHelper.configureWebView(webView)
        //set WebViewClient
        webView.webViewClient = CustomWebViewClient()
        //set  WebChromeClient
        webView.webChromeClient = TitleChromeClient()

        //set download
        webView.setDownloadListener(DownloadListener { url, _, _, _, _ ->
            val intent = Intent(Intent.ACTION_VIEW)
            // Downloads are handed to another app as a view intent on the URL; mime type, user
            // agent and length are ignored.
            intent.data = Uri.parse(url)
            try {
                mContext.startActivity(intent)
            } catch (e: Exception) {
                // With no app for the URL, startActivity throws and the user gets a toast instead
                // of a crash.
                ToastUtils.showToast("未找到提供下载功能的应用")
                LogHelper.logException(e)
            }
        })

         //load url
         webView.loadUrl(mOriginUrl)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes the back key so the default finish does not run; other keys go
        // to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrFinish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun initBackButton() {
        mNavTitleBarHelper.setBackClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                goBackOrFinish()
            }
        })
    }

    /**
     * 返回或者关闭
     */
    private fun goBackOrFinish() {
        // Opened on that privacy page, the screen closes at once even if the page has history.
        if ("http://www.loan-app.example/protocol/calc-privacy.html" == mOriginUrl) {
            finish()
        } else if (webView.canGoBack()) {
            webView.goBack()
        } else {
            finish()
        }
    }


    /**
     * 获取ChromeClient
     */
    inner class TitleChromeClient : WebChromeClient() {

        /**
         * 获取标题
         */
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // When showTitle is false, the title passed to start stays.
            if (isShowTitle()) {
                mNavTitleBarHelper.setTitle(title)
            }
        }

    }

    /**
     * 获取WebViewClient
     */
    inner class CustomWebViewClient : WebViewClient() {

        /**
         * Prefixes matched against the start of an opaque URI string; appScheme, apiHost and
         * userInfoPath together name the one link handled inside the app.
         */
        private val telScheme = "tel"
        private val smsScheme = "smsto"
        private val mailtoScheme = "mailto"
        private val marketScheme = "market"
        private val appScheme = "fenritra"
        private val apiHost = "api"
        private val userInfoPath = "/getUserInfo"

        /**
         * 页面开始加载
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // The progress bar shows from each page start until onPageFinished hides it.
            loadingPb.visibility = View.VISIBLE
        }

        /**
         * 页面加载结束
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            loadingPb.visibility = View.GONE
        }

        /**
         * 重写加载 url 的方法
         *   @param view: WebView 对象。
         *   @param url: 即将加载的 URL 字符串。
         *   @return 如果返回 true, 表示宿主程序处理该 URL；返回 false, 表示 WebView 需要继续加载该 URL。
         */


        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            LogHelper.debug("shouldOverrideUrlLoading: $url")

            // An empty URL or a missing view is swallowed: returning true keeps the WebView from
            // loading anything.
            if (StringUtils.isEmpty(url) || view == null) {
                return true
            }

            val uri = Uri.parse(url)
            val scheme = uri?.scheme  // e.g. "tel" in the url "tel:123"
            val host = uri?.host  // e.g. "api" in the url "fenritra://api/getuserinfo"
            var handled = false

            // If starting the other app throws, the link still counts as handled, so the WebView
            // does not try to load it.
            if (uri.isOpaque) {  // Scheme 不带://
                handled = try { handleSpecialScheme(view, uri) } catch (e: Exception) { LogHelper.logException(e); true }
            } else if (appScheme == scheme && host == apiHost && userInfoPath == uri.path) {
                /**
                 * 处理 fenritra、api、/getUserInfo 的请求
                 * cb: 回调方法 e.g. fenritra://api/getUserInfo?cb=showInfo
                 */
                var callback = uri.getQueryParameter("cb")
                if (StringUtils.isEmpty(callback)) {
                    // Without cb, the page's window.onGetUserInfo is called.
                    callback = "onGetUserInfo"
                }
                // Only a page on the host this screen was opened with gets the user info, and only
                // through a function name.
                if (Uri.parse(view.url ?: "").host == Uri.parse(mOriginUrl).host && callback!!.matches(Regex("[\\w$.]+"))) {
                    injectJsCallback(view, callback)
                }
                // Handled either way, so the fenritra link itself is never loaded.
                handled = true
            }

            if (!handled) {
                if (isForceNewWindow()) {
                    // The new screen gets an empty title and forceNewWindow false, and this
                    // WebView stays on its current page.
                    WebActivity.start(view.context, "", url!!, false)
                } else {
                    // The WebView loads it itself, so a server redirect is not kept in the history.
                    return false
                }
            }
            return true
        }

        /**
         * 如果是下面任意一条请求，直接拦截掉
         * 1. tel      e.g. "tel:123"
         * 2. smsto    e.g. "smsto:123"
         * 3. mailto   e.g. "mailto:xxx@xxx.xxx"
         * 4. intent   e.g. "intent:xxxxxxx"
         *
         * @param view: WebView 对象。
         * @param uri: 解析后的 URI 对象。
         * @return 如果 URI 被上述任意条件拦截，则返回 true，否则返回 false。
         */
        private fun handleSpecialScheme(view: WebView, uri: Uri): Boolean {
            // Branches are tried in order on the string prefix and the first match wins; an opaque
            // URI matching none returns false, so shouldOverrideUrlLoading treats it as unhandled.
            val uriString = uri.toString()

            return when {
                // 处理以 "tel" 开头的 URI
                uriString.startsWith(telScheme) -> {
                    val intent = Intent(Intent.ACTION_DIAL, uri)
                    view.context.startActivity(intent)
                    true
                }
                // 处理以 "mailto" 开头的 URI
                uriString.startsWith(mailtoScheme) -> {
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // createChooser lets the user pick the mail app each time.
                    view.context.startActivity(Intent.createChooser(intent, "选择邮件客户端"))
                    true
                }
                // 处理以 "smsto" 开头的 URI
                uriString.startsWith(smsScheme) -> {
                    val intent = Intent(Intent.ACTION_SENDTO, uri)
                    view.context.startActivity(intent)
                    true
                }

                // 处理以 "intent" 开头的 URI
                uriString.startsWith("intent") -> {
                    // parseUri rebuilds the intent from the URI's action, package and extras; a
                    // malformed string throws, which shouldOverrideUrlLoading catches.
                    val intent = Intent.parseUri(uriString, Intent.URI_INTENT_SCHEME)
                    // As a browser does: only an activity that takes browsable links, chosen by the system.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    // Clearing component and selector leaves the action, data, categories and
                    // package to choose the target.
                    intent.component = null
                    intent.selector = null
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    view.context.startActivity(intent)
                    true
                }
                else -> false
            }
        }


        /**
         * 调用页面中名为 callback 的 JavaScript 函数，并将用户信息作为参数传入。
         *
         * @param view: WebView 实例，该实例用于加载和显示网页
         * @param callback: JavaScript 回调函数的名称
         */
        private fun injectJsCallback(view: WebView, callback: String) {
            val context: Context = view.context
            // The JSONObject is written as its JSON text, so the page receives an object literal,
            // e.g. window.onGetUserInfo({"os":"Android",...});.
            view.loadUrl("javascript:window." + callback + "(" + buildUserInfo(context) + ");")
        }

        /**
         * Returns an empty string for null, an empty value as is, and the raw value if encoding
         * throws.
         */
        private fun urlEncode(value: String?): String {
            var urlEncodeStr = value ?: ""
            try {
                if (!(value == null || value == "")) {
                    urlEncodeStr = URLEncoder.encode(value, "UTF-8")
                }
            } catch (e: Exception) {
                LogHelper.logException(e)
            }
            return urlEncodeStr
        }

        /**
         * 构建用户信息的 JSONObject。
         *
         * 该方法用于构建一个包含用户信息的 JSONObject。该对象包含用户的基本信息，如用户名、ID、设备信息等。
         *
         * @param context: 应用的上下文，用于获取设备信息
         * @return JSONObject 包含用户信息的 JSON 对象
         */
        private fun buildUserInfo(context: Context): JSONObject {
            // Fields are added in order inside one try; if a getter throws, the fields added so
            // far are still returned.
            val json = JSONObject()
            try {
                // Without a valid login the three user fields are present but empty, so the page
                // reads the same keys in both cases.
                if (UserInfoUtils.hasValidLogin()) {
                    val userId = DefaultCrypt.encryptText(AppPreferences.getCurrentUserId())
                    json.put("userName", DefaultCrypt.encryptText(AppPreferences.getCurrentUserName()))
                    json.put("userId", userId)
                    json.put("unencrypted_userId", AppPreferences.getCurrentUserId())
                } else {
                    json.put("userName", "")
                    json.put("userId", "")
                    json.put("unencrypted_userId", "")
                }

                json.put("os", "Android")
                json.put("token", DefaultCrypt.encryptText(""))
                json.put("phone", DefaultCrypt.encryptText(AppPreferences.getCurrentUserPhoneNo()))
                json.put("email", DefaultCrypt.encryptText(AppPreferences.getCurrentUserEmail()))
                json.put("UDID", TimeUtils.getUdid())
                json.put("version", "1.0.0")
                json.put("channel", ChannelUtils.getChannel())
                json.put("client_osversion", urlEncode(android.os.Build.VERSION.RELEASE))
                json.put("netWorkType", NetworkUtils.getNetworkType())
                // Both spellings carry the same network type value.
                json.put("networktype", NetworkUtils.getNetworkType())
                json.put("ip_address", urlEncode(NetworkUtils.getLocalIpAddress()))
                json.put("MyMoneyVersion", "1.0.0")

                json.put("gitSha", "")

                json.put("deviceBrand", android.os.Build.BRAND)
                json.put("deviceModel", android.os.Build.MODEL)
                json.put("unencrypted_phone", AppPreferences.getCurrentUserPhoneNo())

                json.put("mac", TimeUtils.getMacAddress())
                json.put("imei", TelephonyUtils.getImei(context))
                json.put("imsi", TelephonyUtils.getImsi(context))
                json.put("proxy", DeviceInfoUtils.getProxy())
                json.put("language", DeviceInfoUtils.getLanguage(context))
                json.put("reslution", TimeUtils.getResolution())
                json.put("density", context.getDensity())
                json.put("timezone", DeviceInfoUtils.getTimezone())

                json.put("isRoot", VersionUtils.isRooted())
                json.put("isSimulator", TelephonyUtils.isEmulator(context))
                json.put("wifiName", SystemInfoUtils.getWifiSsid())
                json.put("bssid", AppPreferences.getCurrentUserBbsId())
                json.put("totalStorage", SystemInfoUtils.getTotalStorage(context))
                json.put("usedStorage", SystemInfoUtils.getUsedStorage(context))
                json.put("availableMemory", SystemInfoUtils.getTotalMemory())
                json.put("deviceName", SystemInfoUtils.getDeviceModel())
                // buildSerial carries the same IMEI value as imei.
                json.put("buildSerial", TelephonyUtils.getImei(context))

                // Milliseconds since the epoch at the moment the callback is built.
                json.put("currentTime", System.currentTimeMillis())
                json.put("userRegisterTime", AppPreferences.getCurrentUserRegisterTime())
            } catch (e: Exception) {
                LogHelper.logException(e)
            }
            return json
        }

    }
}
