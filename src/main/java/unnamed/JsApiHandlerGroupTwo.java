/*
 * Declares a second group of page-callable operations, which JsProviderRegistrar hands to a
 * provider bound to an Activity. As in JsApiHandlerGroupOne, each method takes the JsCallback
 * first and returns nothing. The JsApiSet base operations must be implemented too.
 */
package unnamed;

import unnamed.JsBridgeFactory.JsCallback;

/**
 * js对外提供的api
 */
public interface JsApiHandlerGroupTwo extends JsApiSet {

    void login(JsCallback callback, String scene, String tips, String navTitle, String replaceUserKey, String overrideBaseUrl);

    void saveClientData(JsCallback callback, String key, String value);

    void getClientData(JsCallback callback, String key);

    void uploadContacts(JsCallback callback, String operator, String template);

    /**
     * Unlike pickImage in JsApiHandlerGroupOne, which takes String values, this overload takes
     * type, width, height and quality as ints, so the two interfaces add separate methods to a
     * class implementing both.
     */
    void pickImage(JsCallback callback, int type, int width, int height, int quality);

    void shareContent(JsCallback callback, String title, String content, String url, String image, String channel, String platformTitle, String platformText, String miniProgramId, String miniProgramPath, String miniProgramUserName, String miniProgramType);

    /**
     * Besides importData, this is the only method here that takes boolean flags; the other flags
     * in this interface are Strings.
     */
    void setNotificationStatus(JsCallback callback, boolean enablePullRefresh, boolean hideCloseButton);

    void toggleStatusBar(JsCallback callback, String status);

    void getNotchInfo(JsCallback callback);

    void uploadBlackbox(JsCallback callback, String metadata);

    void goBack(JsCallback callback);

    void logMessage(JsCallback callback, String msg, String length);

    void openAppMarket(JsCallback callback);

    void pickContacts2(JsCallback callback);

    void fetchMoxieInfo(JsCallback callback, String taskType, String userInfo);

    void httpRequest(JsCallback callback, String type, String url, String content, String header, String encode, String isAsync);

    void scanIdCard2(JsCallback callback, String idcardSide, String isReturnBase64, String defaultSide, String scanBackIcon, String shouldScanBack, String limitUse, String showResultImage, String showEditText);

    void scanBankCard2(JsCallback callback, String orientation, String tipsText, String isReturnBase64, String autoOcr, String autoBack, String limitUse);

    /**
     * remindTime is the only long parameter in either handler interface. nationality and
     * operatorType are ints here but Strings in requestDataSource2 and requestCardStatus2.
     */
    void requestSetRemind2(JsCallback callback, int nationality, int operatorType, String productType, String productName, String amount, long remindTime);

    void requestCancelRemind2(JsCallback callback, int nationality, int operatorType);

    void requestRemindStatus2(JsCallback callback, int nationality, int operatorType);

    void requestDataSource2(JsCallback callback, String nationality, String channel);

    void requestCardInfo2(JsCallback callback, String channel);

    void isSupportHuaweiPay2(JsCallback callback);

    void pay2(JsCallback callback, String currency, String amount, String params);

    void requestCardStatus2(JsCallback callback, String nationality, String channel);

    void importData(JsCallback callback, String supportedFunction, String disableFunction, boolean showClose);

    void checkCmccLogin(JsCallback callback);

    void getPhoneByOneKey(JsCallback callback);
}
