/*
 * Declares, as an ARouter IProvider service, the native operations a web page's JavaScript bridge
 * can request: payment, card reminders, card lookups, liveness checks, ID and bank card scans,
 * data-source imports and call-log upload. Most methods return nothing and answer through the
 * passed JsCallback. The four scan and liveness result handlers instead build an Observable of a
 * Pair of a success flag and a string, from a WebView and an activity result code.
 */
package com.fenritra.base.router.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.template.IProvider;

import unnamed.JsBridgeFactory.JsCallback;
import io.reactivex.Observable;

/**
 * jssdk
 */
public interface JsSdkProvider extends IProvider {

    /**
     * Fee and order data arrive as strings rather than numbers, so any parsing is left to the
     * implementation; the outcome goes to jsCallback.
     */
    void pay(JsCallback jsCallback, String thirdPartyOrderId, String totalFee, String orderInfo);

    void requestCancelRemind(JsCallback jsCallback, int cardId, int remindType);

    /**
     * The card and reminder type are ints while remindTime is a long; content, email and phone are
     * passed as separate strings.
     */
    void requestSetRemind(JsCallback jsCallback, int cardId,
                          int remindType, String content,
                          String email, String phone,
                          long remindTime);

    void requestRemindStatus(JsCallback jsCallback, int cardId,
                             int status);

    /**
     * Takes no JsCallback, so the Activity, the params string, the state flag and the javascript
     * string are all it has to act or answer with.
     */
    void requestDataResourceImport(Activity activity, String params, boolean state, String javascript, int exchange);

    void requestCardStatus(JsCallback jsCallback, String ebankKey, String queryType);

    void requestCardInfo(JsCallback jsCallback);

    /**
     * 人脸识别和OCR回调
     *
     * @param webView
     */
    Observable<Pair<Boolean, String>> getLivenessBack(WebView webView, int resultCode, Intent intent);

    /**
     * Unlike the liveness and bank-card handlers it gets no Intent, so its result can depend only
     * on the WebView and resultCode.
     */
    Observable<Pair<Boolean, String>> getScanIdCardBack(WebView webView, int resultCode);

    Observable<Pair<Boolean, String>> getScanIdCardBothBack(WebView webView, int resultCode);

    Observable<Pair<Boolean, String>> getScanBankCardBack(WebView webView, int resultCode, Intent intent);

    /**
     * 人脸识别
     *
     * @param jsCallback
     * @param personId
     * @param customerId
     * @param appId
     * @param userId
     * @param phone
     * @param livenessType
     * @param version
     */
    void requestStartLiveness(JsCallback jsCallback, int personId, String customerId,
                              String appId, String userId,
                              String phone, int livenessType,
                              int version);

    /**
     * 识别身份证
     *
     * @param jsCallback
     * @param phone
     * @param photoIdType
     * @param superAdmin
     * @param encryptCodeFliped
     * @param encryptCode
     * @param homeUrl
     * @param creditApplyUrl
     * @param cancelUrl
     */
    void requestScanIdCard(JsCallback jsCallback, String phone,
                           String photoIdType, String superAdmin,
                           String encryptCodeFliped, String encryptCode,
                           String homeUrl, String creditApplyUrl,
                           String cancelUrl);


    void requestDataSource(JsCallback callback, String orignUrl);


    /**
     * Besides the reply callback it gets the WebView and an initial Intent.
     */
    void requestDataSourceImportCall(JsCallback jsCallback, WebView webView, Intent initIntent);


    /**
     * 识别银行卡
     *
     * @param jsCallback
     * @param name
     * @param identityId
     * @param creditCardNum
     * @param phone
     * @param emergencyPeoplePhone
     * @param workingCompanyName
     */
    void requestScanBankCard(JsCallback jsCallback, String name,
                             String identityId, String creditCardNum,
                             String phone, String emergencyPeoplePhone,
                             String workingCompanyName);


    void uploadCallLogsAndContacts(JsCallback jsCallback, String contentId);


    void getMoxieInfo(JsCallback jsCallback, String username, String password);

    void isSupportHuaweiPay(JsCallback jsCallback);

    /**
     * Answers through an Observable of an Integer code and a message rather than a JsCallback, so
     * the caller must subscribe to get the result.
     */
    Observable<Pair<Integer, String>> bindThirdPartAccount(Activity activity, String taskId);

    /**
     * Returns its String directly from a Context, with no callback or Observable.
     */
    String tongDunEvent(Context context);
}
