/*
 * Builds analytics action events through a fluent builder and hands them to Count. track and
 * builder start from an event name with logAfterTrySend on, while viewBuilder starts from an
 * action with event type "view" and leaves the flag off. send copies every builder field into an
 * ActionEvent and picks the Count method by that flag.
 */
package unnamed;

import android.text.TextUtils;

import com.fenritra.base.analytis.count.Count;
import com.fenritra.base.analytis.count.NavInstance;
import com.fenritra.base.analytis.count.dataevent.ActionEvent;

public final class EventTracker {

    public static void track(String eventName) {
        builder(eventName).setLogAfterTrySend(true).send();
    }

    public static EventBuilder builder(String eventName) {
        return new EventBuilder()
                .setEventName(eventName)
                .setLogAfterTrySend(true);
    }

    /**
     * No event name is set here, so validity rests on the action.
     */
    public static EventBuilder viewBuilder(String action) {
        return new EventBuilder()
                .setAction(action)
                .setEventType("view");
    }

    /**
     * Unset fields stay empty strings rather than null. Fields with no setter in this class are
     * always sent with these defaults, with both upload flags true.
     */
    public static class EventBuilder {
        private String eventName = "";
        private String userName = "";
        private String bankCode = "";
        private String innerMedia = "";
        private String eventType = "";
        private String action = "";
        private boolean logAfterTrySend = false;
        private boolean uploadFlurry = true;
        private boolean uploadUmeng = true;
        private String time = "";
        private String custom1 = "";
        private String phoneType = "";
        private String screenSize = "";
        private String resolution = "";
        private String pNav = "";
        private String power = "";
        private String gyro = "";
        private String batteryStatus = "";

        /**
         * Null or empty input is ignored and the earlier value kept, so a field cannot be cleared
         * once set; setEventType and setAction follow the same rule.
         */
        public EventBuilder setEventName(String eventName) {
            if (!TextUtils.isEmpty(eventName)) {
                this.eventName = eventName;
            }
            return this;
        }

        public EventBuilder setEventType(String etype) {
            if (!TextUtils.isEmpty(etype)) {
                this.eventType = etype;
            }
            return this;
        }

        public EventBuilder setAction(String action) {
            if (!TextUtils.isEmpty(action)) {
                this.action = action;
            }
            return this;
        }

        public EventBuilder setLogAfterTrySend(boolean enable) {
            this.logAfterTrySend = enable;
            return this;
        }

        /**
         * Stored as decimal text, so 1500 becomes "1500".
         */
        public EventBuilder setTime(long millis) {
            this.time = String.valueOf(millis);
            return this;
        }

        /**
         * Either a name or an action is enough.
         */
        private boolean isValid() {
            return !TextUtils.isEmpty(eventName) || !TextUtils.isEmpty(action);
        }

        /**
         * An invalid builder sends nothing and gives no signal.
         */
        public void send() {
            if (isValid()) {
                ActionEvent actionEvent = new ActionEvent();
                actionEvent.setUserName(userName);
                actionEvent.setM(eventName);
                actionEvent.setInnerMedia(innerMedia);
                actionEvent.setBankCode(bankCode);
                actionEvent.setNewAction(action);
                actionEvent.setEtype(eventType);
                actionEvent.setUploadFlurry(uploadFlurry);
                actionEvent.setUploadUmeng(uploadUmeng);
                actionEvent.setTp(time);
                actionEvent.setCustom1(custom1);
                actionEvent.setPhoneType(phoneType);
                actionEvent.setScreenSize(screenSize);
                actionEvent.setResolution(resolution);
                // A blank pNav falls back to the current value held by NavInstance.
                if (StringUtils.isBlank(pNav)) {
                    actionEvent.setpNav(NavInstance.getInstance().getpNav());
                } else {
                    actionEvent.setpNav(pNav);
                }
                actionEvent.setPower(power);
                actionEvent.setGyro(gyro);
                actionEvent.setBatteryStatus(batteryStatus);
                // logAfterTrySend picks between the two Count entry points; view events use
                // addLogEvent.
                if (logAfterTrySend) {
                    Count.addLogEventAfterTrySend(actionEvent);
                } else {
                    Count.addLogEvent(actionEvent);
                }
            }
        }
    }
}
