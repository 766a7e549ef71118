/*
 * Declares one group of operations a web page can ask the native side to perform, from dialogs and
 * storage to payments and scanning. Every method takes the JsCallback of the originating call
 * first and returns void, so an implementation answers the page through that callback. The
 * interface extends JsApiSet, so an implementer must also provide the base operations that
 * JsApiProvider forwards to. Where a name repeats with other parameter types, as faceVerify does,
 * the implementer gets separate overloads.
 */
package unnamed;

import unnamed.JsBridgeFactory.JsCallback;

/**
 * js对外提供的api
 */
public interface JsApiHandlerGroupOne extends JsApiSet {

    void getDeviceInfo(JsCallback callback);

    /**
     * Five arguments are int and three are String, so numeric text from a page must be converted
     * before this call, as JsApiProvider does for its own int parameters.
     */
    void saveFormData(JsCallback callback, int cropHeight,int cropZoom,
                      int position,String defaultContent,String extJson,
                      String iconFailureUrl,int minWidth,String title);

    void setProgress(JsCallback callback,int jumpType, int progress, String streamId);

    void setCookie(JsCallback callback,String domain, String value);

    void showToast(JsCallback callback,String showTime, String text, String theme, int type);

    void showDialog(JsCallback callback,String cancelText, String confirmColor,
                    String content, String title, String showCancel);

    void showActionSheet(JsCallback callback,String cancelName, String cancelNameColor,
                         String itemColor, String itemList, String showCancel,
                         String itemNames);

    /**
     * Counts and sizes such as maxImageNum and maxImageSize are typed String here, unlike
     * pickImage in JsApiHandlerGroupTwo, which takes ints, so each implementation decides how to
     * parse them.
     */
    void pickImage(JsCallback callback, String imageQuality, String maxImageNum,
                   String maxImageSize, String outputUrlType, String sourceType,
                   String sourceId, String streamId);

    void uploadFile(JsCallback callback, String changeableNum, String copyUrlHint,
                    String customContent, String hint, String getContentMaxSize,
                    String content, String imageUrlParseReg, String maxNum);

    /**
     * Flags such as isClearForm, isDisableButton and isShowLoading, and numbers such as delay and
     * timeout, are all Strings, so their parsing and defaults belong to the implementation.
     */
    void submitForm(JsCallback callback,String url, String action, String delay,
                    String fromId, String isClearForm, String isDisableButton,
                    String isShowLoading, String timeout, String type, String text);

    /**
     * This has the same signature as goBack in JsApiHandlerGroupTwo, so a class implementing both
     * interfaces satisfies the two with one method.
     */
    void goBack(JsCallback callback);

    void setResultCode(JsCallback callback,int code);

    void setResultData(JsCallback callback,String data);

    void setStorage(JsCallback callback,String key, String value);

    void removeStorage(JsCallback callback,String key, String persistent,
                       String streamId);

    void requestPermission(JsCallback callback,String deniedContent, String needGuideToSetting,String permission, String permissionContent);

    void startScan(JsCallback callback,String preCode, String scanThemeColor, String scanType,
                   String mixEncode,String showSelectConvert,
                   String showSelectImage,String showSelectMore,
                   String showToastOnInvalid);

    /**
     * Every order field, including total_fee, is passed as text, so amounts reach the
     * implementation unparsed.
     */
    void startPayment(JsCallback callback,String gateway, String merchantID, String out_order_no, String producerID,
                      String transaction_id, String extra, String paychannel, String tip, String total_fee,
                      String type);

    void getLocation(JsCallback callback);

    void setScreenOrientation(JsCallback callback,int type);

    void getNetworkType(JsCallback callback);

    void playSound(JsCallback callback,String path);

    void startRecording(JsCallback callback,String awake, String skipPermission);

    void stopRecording(JsCallback callback);

    void openUrl(JsCallback callback,String url);

    void openNativePage(JsCallback callback,String bizName, String path,String userTouch);

    void hideLoading(JsCallback callback);

    void showLoading(JsCallback callback,String disappearTime);

    void setLoadingText(JsCallback callback,String content, String disappearTime,String title);

    void scanBarcode(JsCallback callback);

    void setKeepScreenOn(JsCallback callback, String seconds);

    void setBrightness(JsCallback callback,String screenBrightness);

    void setVibrate(JsCallback callback,String shakeEffect);

    void setLanguage(JsCallback callback,String language);

    void setFontSize(JsCallback callback,String fontSize);

    void setTheme(JsCallback callback,String theme);


    void requireLogin(JsCallback callback, String key);

    void writeStorage(JsCallback callback, String type, String key, String value);

    void readStorage(JsCallback callback, String key, String value);

    void chooseImage(JsCallback callback, String width, String height, String size, int type);

    void scanQrCode(JsCallback callback, String type, String second, String width, String height, String third, String fourth);

    void setPageSize(JsCallback callback, String key);

    /**
     * Arguments bind by position in the declared order second, third, fourth, fifth, seventh,
     * sixth, eighth, so callers must follow this order rather than the numbering.
     */
    void shareContent(JsCallback callback, String type, String second, String third, String fourth, String fifth, String seventh, String sixth, String eighth);

    void setNavStyle(JsCallback callback, String key);

    void setPadding(JsCallback callback, String type, String second, String third, String fourth);

    void setAlertEnabled(JsCallback callback, String key);

    void queryMonthlyRecords(JsCallback callback, String stamp, String months);

    void getUserInfo(JsCallback callback);

    void setUsername(JsCallback callback, String username);

    /**
     * This mixes int and String positions: type, second, third and seventh are int, and the others
     * are String.
     */
    void createTopicPost(JsCallback callback, int type, int second, int third, String fourth, String fifth, String sixth, int seventh, String eighth);

    void updateTaskState(JsCallback callback, int state);

    void openLoginPage(JsCallback callback, String loginUrl, String loginCompleteUrl);

    void setGestureEnabled(JsCallback callback, String enable);

    /**
     * Every payment field, including timestamp, is a String, so no numeric conversion happens
     * before the call.
     */
    void payWechat(JsCallback callback, String prepayId, String sign, String nonceStr, String packageVal, String timestamp, String appId, String partnerId);

    void payUnionPay(JsCallback callback, String bargainorId, String tokenId, String appId, String pubAcc, String pubAccHint, String timeStamp, String sig, String sigType, String serialNumber, String nonce);

    void createPayOrder(JsCallback callback, String productName, String productDesc, String amount, String merchantId, String merchantName, String sdkChannel, String serviceCatalog, String sign);

    void getTaskInfo(JsCallback callback, int taskId);

    /**
     * showType and taskId are int, while the outcome arrives as one JSON string in jsonResult for
     * the implementation to parse.
     */
    void reportTaskResult(JsCallback callback, int showType, int taskId, String jsonResult);

    void showAdvert(JsCallback callback, String title, String authorizationId, String location);

    void getAppVersion(JsCallback callback);

    void getNetworkState(JsCallback callback);

    void getSystemInfo(JsCallback callback);

    void setAccount(JsCallback callback, String key);

    void requestServer(JsCallback callback, String type, String url, String params);

    void getCurrentUser(JsCallback callback);

    void logEvent(JsCallback callback, String type);

    void endTimedEvent(JsCallback callback, String type);

    void logEventWithParams(JsCallback callback, String key);

    void shareWithPreview(JsCallback callback, String title, String content, String url, String img, String shareType, String specialTitle, String specialContent, String previewUrl, String qrUrl, String qrImage);

    /**
     * The declared order is type, second, fourth, third, fifth, and arguments bind by that
     * position. This String-only overload is distinct from JsApiSet.faceVerify, which takes ints
     * and is the one JsApiProvider calls.
     */
    void faceVerify(JsCallback callback, String type, String second, String fourth, String third, String fifth);
}
