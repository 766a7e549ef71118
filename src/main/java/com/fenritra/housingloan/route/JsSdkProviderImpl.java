package com.fenritra.housingloan.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenritra.base.router.provider.JsSdkProvider;

import io.reactivex.Observable;
import unnamed.JsBridgeFactory.JsCallback;
import unnamed.LogHelper;

/**
 * ARouter provider of the JS SDK services (pay, reminders, liveness, card scan, data import, device
 * fingerprint). This app ships none of them, so every call answers the page that it is not
 * supported, and the result observables emit a failure.
 */
@Route(path = "/jssdkProvider/jssdk")
public class JsSdkProviderImpl implements JsSdkProvider {
    private static final String NOT_SUPPORTED = "not supported";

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

    @Override
    public void requestCancelRemind(JsCallback jsCallback, int cardId, int remindType) {
        notSupported(jsCallback);
    }

    @Override
    public void requestSetRemind(JsCallback jsCallback, int cardId, int remindType, String content, String email, String phone, long remindTime) {
        notSupported(jsCallback);
    }

    @Override
    public void requestRemindStatus(JsCallback jsCallback, int cardId, int status) {
        notSupported(jsCallback);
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
