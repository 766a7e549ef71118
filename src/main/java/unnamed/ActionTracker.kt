/*
 * Builds analytics action events and queues them with Count. A Builder collects fields, and send()
 * copies them onto an ActionEvent together with the app and database names from AppConfig2 before
 * handing it to Count. The track functions build a view or click event for a page name and send it
 * at once. The new functions return the Builder unsent, so callers can set more fields before
 * calling send().
 */
package unnamed

import android.text.TextUtils
import com.fenritra.base.analytis.count.Count
import com.fenritra.base.analytis.count.NavInstance
import com.fenritra.base.analytis.count.dataevent.ActionEvent

object ActionTracker {

    /**
     * Every field starts empty or at its default value; only custom1, etype and newAction have
     * setters here.
     */
    class Builder {

        private var module = ""
        private var userName = ""
        private var bankCode = ""
        private var innerMedia = ""
        private var etype = ""
        private var newAction: String = ""
        /**
         * When true, send() uses Count.addLogEventAfterTrySend; otherwise it uses
         * Count.addLogEvent.
         */
        private var sendAfterTrySend = false
        private var uploadFlurry: Boolean = true
        private var uploadUmeng: Boolean = true
        private var tp = ""
        private var custom1 = ""
        private var phoneType = ""
        private var screenSize = ""
        private var resolution = ""
        private var pNav = ""
        private var power = ""
        private var gyro = ""
        private var batteryStatus = ""

        /**
         * An event needs a module or a newAction. With module at its empty default, an empty
         * newAction makes send() return without logging anything.
         */
        private val isValid: Boolean
            get() = !TextUtils.isEmpty(module) || !TextUtils.isEmpty(newAction)

        /**
         * The setters ignore empty input and keep the current value, and each returns the Builder
         * for chaining.
         */
        fun setCustom1(custom1: String): Builder {
            if (!TextUtils.isEmpty(custom1)) {
                this.custom1 = custom1
            }
            return this
        }

        fun setEtype(etype: String): Builder {
            if (!TextUtils.isEmpty(etype)) {
                this.etype = etype
            }
            return this
        }



        fun setNewAction(newAction: String): Builder {
            if (!TextUtils.isEmpty(newAction)) {
                this.newAction = newAction
            }
            return this
        }

        fun send() {
            if (!isValid) {
                return
            }
            val event = ActionEvent()
            // The department and business IDs come from AppConfig2 rather than from the Builder.
            event.setDepartmentID(AppConfig2.appName)
            event.setBusinessID(AppConfig2.databaseName)
            event.setUserName(userName)
            event.setM(module)
            event.setInnerMedia(innerMedia)
            event.setBankCode(bankCode)
            event.setNewAction(newAction)
            event.setEtype(etype)
            event.setUploadFlurry(uploadFlurry)
            event.setUploadUmeng(uploadUmeng)
            event.setTp(tp)
            event.setCustom1(custom1)
            event.setPhoneType(phoneType)
            event.setScreenSize(screenSize)
            event.setResolution(resolution)
            // A blank pNav falls back to the value held by NavInstance.
            if (StringUtils.isBlank(pNav)) {
                event.setpNav(NavInstance.getInstance().getpNav())
            } else {
                event.setpNav(pNav)
            }
            event.setPower(power)
            event.setGyro(gyro)
            event.setBatteryStatus(batteryStatus)
            if (sendAfterTrySend) {
                Count.addLogEventAfterTrySend(event)
            } else {
                Count
                        .addLogEvent(event)
            }
        }
    }

    //点击上传单独事件+自定义
    fun trackClickWithCustom(newAction: String,custom1:String) {
        // Builds a click event that carries custom1 and sends it at once.
        newClickEventWithCustom(newAction,custom1).send()
    }
    /**
     * 上传浏览事件
     * @param newAction 浏览的页面
     */
    fun trackView(newAction: String) {
        newViewEvent(newAction).send()
    }

    /**
     * 上传点击事件
     * @param newAction 浏览的页面
     */
    fun trackClick(newAction: String) {
        newClickEvent(newAction).send()
    }
    //自定义事件

    /**
     * 产生一个新的自定义builder事件，此方法不会进行任何埋点数上传动作
     */
    fun newClickEventWithCustom(newAction: String,custom1:String): Builder {
        // The etype is fixed to click; nothing is sent until send() is called on the result.
        return Builder()
                .setNewAction(newAction)
                .setCustom1(custom1)
                .setEtype("click")
    }


    /**
     * 产生一个新的浏览事件builder，此方法不会进行任何埋点上传动作
     *
     * @param newAction 浏览的页面
     * @return Builder对象
     */
    fun newViewEvent(newAction: String): Builder {
        // Same as newClickEvent, but with the etype set to view.
        return Builder()
                .setNewAction(newAction)
                .setEtype("view")
    }

    /**
     * 产生一个新的点击事件builder，此方法不会进行任何埋点上传动作
     *
     * @param newAction 浏览的页面
     * @return Builder对象
     */
    fun newClickEvent(newAction: String): Builder {
        return Builder()
                .setNewAction(newAction)
                .setEtype("click")
    }
}
