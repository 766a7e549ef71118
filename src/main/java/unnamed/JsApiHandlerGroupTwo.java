package unnamed;

import unnamed.JsBridgeFactory.JsCallback;

/**
 * js对外提供的api
 */
public interface JsApiHandlerGroupTwo extends JsApiSet {

    void getUserInfo(JsCallback callback);

    void setSize(JsCallback callback,int width, int delay);

    void setRect(JsCallback callback,int height, int left, int top, int width);

    void scheduleTask(JsCallback callback,int minute, int hour, String content, String action,
                      String attachId, long timeout);

    void setNotification(JsCallback callback, String json, String streamId);

    void showShareDialog(JsCallback callback, String ImageUrl, String content, String desc, String type, String url);

    void openLink(JsCallback callback, String url, String type, String pageTitle,
                  String clearTop, String urlIsWX, String findMarket);

    void openBrowser(JsCallback callback, String action, String anchor, String cvv, String type, String startTime,
                     String numb, String cardUrl, String cardorgBigIcon);

    void fillForm(JsCallback callback, String buttonName,
                  String buttonUrl, String chatContent, String chatTitle,
                  String config, String icon, String isShowXqBtn,
                  String panelType, String showTelephoneBtn,
                  String taxon_tags, String telephoneNumber);

    void setEnabled(JsCallback callback, String domain, String name1, boolean isVisible);

    void setFlags(JsCallback callback, boolean isScaleTogglePanel, boolean share);

    void finishActivity(JsCallback callback);

    void setResult(JsCallback callback, int resultCode, int intentData);

    void removeItem(JsCallback callback, String name);

    void putItem(JsCallback callback, String key, String value);

    void sendMessage(JsCallback callback, String bundle, String source, String target);

    void logEvent(JsCallback callback, String mapping, String category, String name, String value, String keys, String values);

    void clearCache(JsCallback callback);

    void hideKeyboard(JsCallback callback);

    void showTip(JsCallback callback, String tip);

    void queryItem(JsCallback callback, String k1, String k2);

    void stopTimer(JsCallback callback);

    void setTimeout(JsCallback callback, String timeActionWrapper);

    void dispatchEvent(JsCallback callback, String data, String eventName);

    void reload(JsCallback callback);

    void setUserAgent(JsCallback callback, String userAgent);

    void setCustomHeader(JsCallback callback, String headerKey, String headerValue);

    void getSystemInfo(JsCallback callback);

    void requestPermissionGroup(JsCallback callback, String deniedContent, String content);

}
