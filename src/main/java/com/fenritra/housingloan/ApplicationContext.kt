/*
 * Sets up the application process. On attach it builds a BaseApplication delegate, which then
 * receives every lifecycle and memory callback. onCreate runs startup in a fixed order: the
 * delegate first, then environment, URL, chat, network and web-result setup, an async
 * exchange-list load and notification channels. A guarded block follows for the logging SDK, the
 * debug inspector, the log helper and launch tracking. The first-run branch of launch tracking
 * writes the calculator-mode preference that MainActivity reads on each resume.
 */
package com.fenritra.housingloan

import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.support.multidex.MultiDexApplication
import android.text.TextUtils
import com.fenritra.base.application.BaseApplication
import com.fenritra.base.router.provider.AppProvider
import com.fenritra.housingloan.kefu.KeFuOperationCallback
import unnamed.ActionTracker
import unnamed.ActivityResultRegistrar
import unnamed.AppPreferences
import unnamed.ChannelUtils
import unnamed.CurrencyRepository
import unnamed.CycleRepayRemindHelper
import unnamed.KingLog
import unnamed.LogHelper
import unnamed.LogListener
import unnamed.NetworkClient
import unnamed.NotificationConstants
import unnamed.PluginEnvInitializer
import unnamed.ProviderLocator
import unnamed.UrlConfig

class ApplicationContext : MultiDexApplication() {

    private lateinit var mBaseApplication: BaseApplication

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Built here rather than in onCreate because attachBaseContext runs first and every later
        // callback dereferences this lateinit field. The anonymous subclass fixes the application
        // id and reports a non-debug build.
        mBaseApplication = object : BaseApplication(this, 0, false, 0L, 0L, null) {
            override fun getApplicationId(): String {
                return "com.fenritra.housingloan"
            }

            override fun isDebug(): Boolean {
                return false
            }
        }
        mBaseApplication.onBaseContextAttached(this)
    }

    override fun onCreate() {
        super.onCreate()
        mBaseApplication.onCreate()

        PluginEnvInitializer.initialize()
        UrlConfig.configure(false, false)
        // The chat module gets its host callbacks (user, base URL, picker, logger) from the app.
        KeFuOperationCallback.init(this)
        NetworkClient.init(emptyList())
        ActivityResultRegistrar.registerWebHandler()

        CurrencyRepository.instance.loadExchangeListAsync()

        createNotificationChannels()

        // An exception here skips the rest of the block, so a failing LogHelper.init also skips
        // launch tracking. The exception is only logged and startup goes on.
        try {
            initSdk()
            installStetho()
            LogHelper.init(this)
            logLaunch()
        } catch (e: Exception) {
            LogHelper.logException(e)
        }


        // Sits outside the try block, so the reminder reset still runs when SDK or logging setup
        // fails.
        CycleRepayRemindHelper.resetRemindAsync();
    }

    override fun onTerminate() {
        super.onTerminate()
        mBaseApplication.onTerminate()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mBaseApplication.onLowMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        mBaseApplication.onTrimMemory(level)
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun createNotificationChannels() {
        // Channels exist only from API 26, so nothing is created on older versions. Both channels
        // share the visible name and importance; the second differs only in having its sound
        // removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(NotificationConstants.CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_DEFAULT)
            val manager = BaseApplication.context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)

            val cannel1 = NotificationChannel(NotificationConstants.NO_SOUND_CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_DEFAULT)
            cannel1.setSound(null, null)
            manager.createNotificationChannel(cannel1)
        }
    }

    private fun installStetho() {
        // The class is loaded by reflection, so the inspector library is needed only at run time.
        // Any failure, including a missing class, is logged and ignored.
        if (ChannelUtils.isDevOrDebug()) {
            try {
                val stethoClass = Class.forName("com.facebook.stetho.Stetho")
                stethoClass.getDeclaredMethod("initializeWithDefaults", Context::class.java).invoke(null, this)
                LogHelper.debug("installStethoTools success...")
            } catch (e: Exception) {
                LogHelper.debug("installStethoTools failed...")
                LogHelper.logException(e)
            }

        }
    }

    private fun initSdk() {
        // This method has its own catch, so a logging-SDK failure is logged and does not stop the
        // later steps in onCreate.
        try {
            val context = BaseApplication.getContext()
            val channel = ChannelUtils.getChannel()
            val appProvider: AppProvider = ProviderLocator.getAppProvider()
            val productName = appProvider.getProductName()
            val isTest = UrlConfig.isTestServer
            val options = KingLog.KingLogOptions(context, "kn-fundmanager-android", channel, productName, isTest, true)
            KingLog.init(options)
            KingLog.setLogLevel(1)
            KingLog.setListener(AnrListener())
        } catch (e: Exception) {
            LogHelper.logException(e)
        }
    }

    private fun logLaunch() {
        // Reads the first-run flag before SplashActivity clears it at the end of its animation.
        // The first launch is therefore tracked separately and also sets the calculator mode to 1.
        if (AppPreferences.isSmsFirstRun()) {
            ActionTracker.trackClick("卡牛房贷计算器_第一次启动")
            AppPreferences.setInt("house_loan_home_show_calculator_way", 1)

        } else {
            ActionTracker.trackClick("卡牛房贷计算器_启动")
        }

    }

    class AnrListener : LogListener {
        override fun onAnr(anrInfo: String) {
            // Empty or null ANR text is dropped, so only reports with content reach the error log.
            if (!TextUtils.isEmpty(anrInfo)) {
                LogHelper.errorAtDepth("anr-error", anrInfo)
            }
        }

        override fun onCrash(throwable: Throwable) {

        }
    }
}
