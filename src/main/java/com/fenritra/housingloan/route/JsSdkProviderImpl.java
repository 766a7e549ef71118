package com.fenritra.housingloan.route;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenritra.base.application.BaseApplication;
import com.fenritra.base.router.provider.JsSdkProvider;
import com.fenritra.base.ui.web.WebBrowserActivity;

import java.util.Iterator;

import io.reactivex.Observable;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.AlarmUtil;
import unnamed.AppPreferences;
import unnamed.JsBridgeFactory.JsCallback;
import unnamed.LogHelper;
import unnamed.NotificationConstants;
import unnamed.TimeUtils;

/**
 * ARouter provider of the JS SDK services. A page's reminders (requestSetRemind, requestCancelRemind,
 * requestRemindStatus) are the app's own local notifications, shown by {@link RemindAlarmReceiver}
 * at their time. The other services (pay, liveness, card and id scans, data import, device
 * fingerprint) this app doesn't ship, so those calls answer the page that they are not supported,
 * and the result observables emit a failure.
 */
@Route(path = "/jssdkProvider/jssdk")
public class JsSdkProviderImpl implements JsSdkProvider {
    private static final String NOT_SUPPORTED = "not supported";
    /** The reminders set by pages, one JSON object: "type_id" -> {"title","content","url","time"}. */
    private static final String REMINDS_KEY = "jsReminds";

    @Override
    public void init(Context context) {
    }

    private static void notSupported(JsCallback jsCallback) {
        jsCallback.respond(false, 1, NOT_SUPPORTED, "");
    }

    @Override
    public void pay(JsCallback jsCallback, String thirdPartyOrderId, String totalFee, String orderInfo) {
        notSupported(jsCallback);
    }

    /**
     * cardId and remindType are the page's businessType and uniqueId, which key the reminder.
     */
    @Override
    public void requestCancelRemind(JsCallback jsCallback, int cardId, int remindType) {
        JSONObject reminds = loadReminds();
        reminds.remove(remindKey(cardId, remindType));
        AppPreferences.setString(REMINDS_KEY, reminds.toString());
        AlarmUtil.cancelAlarm(BaseApplication.getContext(), remindKey(cardId, remindType).hashCode(), RemindAlarmReceiver.class);
        jsCallback.respond(true, 0, "成功", "");
    }

    /**
     * FenritraJsProvider hands on the page's notifyContent, notifyTitle, url and triggerTime as
     * content, email, phone and remindTime. Setting the same reminder again replaces it.
     */
    @Override
    public void requestSetRemind(JsCallback jsCallback, int cardId, int remindType, String content, String email, String phone, long remindTime) {
        JSONObject reminds = loadReminds();
        try {
            reminds.put(remindKey(cardId, remindType), new JSONObject().put("title", email)
                    .put("content", content).put("url", phone).put("time", remindTime));
        } catch (JSONException e) {
            LogHelper.logException(e);
            jsCallback.respond(false, 1, "失败", "");
            return;
        }
        AppPreferences.setString(REMINDS_KEY, reminds.toString());
        AlarmUtil.scheduleAlarm(BaseApplication.getContext(), remindKey(cardId, remindType).hashCode(), RemindAlarmReceiver.class, remindTime);
        jsCallback.respond(true, 0, "成功", "");
    }

    /**
     * Answers whether the reminder is set and not yet shown.
     */
    @Override
    public void requestRemindStatus(JsCallback jsCallback, int cardId, int status) {
        jsCallback.respond(true, 0, "成功", loadReminds().has(remindKey(cardId, status)));
    }

    private static String remindKey(int type, int id) {
        return type + "_" + id;
    }

    private static JSONObject loadReminds() {
        String reminds = AppPreferences.getString(REMINDS_KEY);
        try {
            return new JSONObject(reminds.isEmpty() ? "{}" : reminds);
        } catch (JSONException e) {
            LogHelper.logException(e);
            return new JSONObject();
        }
    }

    /**
     * Fired by a reminder's alarm: shows each reminder whose time has come as a notification whose
     * tap opens its url in the web page, and forgets it.
     */
    public static class RemindAlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            JSONObject reminds = loadReminds();
            Iterator<String> keys = reminds.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject remind = reminds.optJSONObject(key);
                if (remind == null || remind.optLong("time") > TimeUtils.currentTimeMillis()) {
                    continue;
                }
                Intent page = new Intent(context, WebBrowserActivity.class).putExtra("keyUrl", remind.optString("url"));
                PendingIntent pendingIntent = PendingIntent.getActivity(context, key.hashCode(), page, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationConstants.showNotification(new NotificationConstants.NotificationBuilder(
                        pendingIntent, remind.optString("title"), remind.optString("content")));
                keys.remove();
            }
            AppPreferences.setString(REMINDS_KEY, reminds.toString());
        }
    }

    @Override
    public void requestDataResourceImport(Activity activity, String params, boolean state, String javascript, int exchange) {
        LogHelper.debug("Data import is " + NOT_SUPPORTED);
    }

    @Override
    public void requestCardStatus(JsCallback jsCallback, String ebankKey, String queryType) {
        notSupported(jsCallback);
    }

    @Override
    public void requestCardInfo(JsCallback jsCallback) {
        notSupported(jsCallback);
    }

    @Override
    public Observable<Pair<Boolean, String>> getLivenessBack(WebView webView, int resultCode, Intent intent) {
        return Observable.just(new Pair<>(false, NOT_SUPPORTED));
    }

    @Override
    public Observable<Pair<Boolean, String>> getScanIdCardBack(WebView webView, int resultCode) {
        return Observable.just(new Pair<>(false, NOT_SUPPORTED));
    }

    @Override
    public Observable<Pair<Boolean, String>> getScanIdCardBothBack(WebView webView, int resultCode) {
        return Observable.just(new Pair<>(false, NOT_SUPPORTED));
    }

    @Override
    public Observable<Pair<Boolean, String>> getScanBankCardBack(WebView webView, int resultCode, Intent intent) {
        return Observable.just(new Pair<>(false, NOT_SUPPORTED));
    }

    @Override
    public void requestStartLiveness(JsCallback jsCallback, int personId, String customerId, String appId, String userId, String phone, int livenessType, int version) {
        notSupported(jsCallback);
    }

    @Override
    public void requestScanIdCard(JsCallback jsCallback, String phone, String photoIdType, String superAdmin, String encryptCodeFliped, String encryptCode, String homeUrl, String creditApplyUrl, String cancelUrl) {
        notSupported(jsCallback);
    }

    @Override
    public void requestDataSource(JsCallback callback, String orignUrl) {
        notSupported(callback);
    }

    @Override
    public void requestDataSourceImportCall(JsCallback jsCallback, WebView webView, Intent initIntent) {
        notSupported(jsCallback);
    }

    @Override
    public void requestScanBankCard(JsCallback jsCallback, String name, String identityId, String creditCardNum, String phone, String emergencyPeoplePhone, String workingCompanyName) {
        notSupported(jsCallback);
    }

    @Override
    public void uploadCallLogsAndContacts(JsCallback jsCallback, String contentId) {
        notSupported(jsCallback);
    }

    @Override
    public void getMoxieInfo(JsCallback jsCallback, String username, String password) {
        notSupported(jsCallback);
    }

    @Override
    public void isSupportHuaweiPay(JsCallback jsCallback) {
        notSupported(jsCallback);
    }

    @Override
    public Observable<Pair<Integer, String>> bindThirdPartAccount(Activity activity, String taskId) {
        return Observable.just(new Pair<>(1, NOT_SUPPORTED));
    }

    /**
     * No fingerprint SDK: an empty blackbox.
     */
    @Override
    public String tongDunEvent(Context context) {
        return "";
    }
}
