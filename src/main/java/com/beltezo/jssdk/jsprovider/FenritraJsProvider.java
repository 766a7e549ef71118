package com.beltezo.jssdk.jsprovider;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsApiHandlerGroupTwo;
import unnamed.JsApiProvider;
import unnamed.JsBridge;
import unnamed.JsBridgeFactory;
import unnamed.JsCall;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import unnamed.VersionProvider;
import unnamed.WebUrlWhitelist;

/**
 * Exposes the page-facing JS API. Every handler except configJsApi first asks WebUrlWhitelist to
 * authorize the call. An unauthorized call is dropped without any response to the page.
 */
@JsBridge
public class FenritraJsProvider implements VersionProvider {
    private JsApiHandlerGroupTwo bridge;
    private JsApiProvider uiHandler;

    /**
     * Both fields take the same bridge, so work routed through uiHandler and direct bridge calls
     * reach one handler group.
     */
    public FenritraJsProvider(JsApiHandlerGroupTwo bridge) {
        this.bridge = bridge;
        uiHandler = new JsApiProvider(this, bridge);
    }

    public void openPage(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            uiHandler.getApiMap(call);
        }
    }

    @Override
    public String getVersion() {
        // Version string this provider reports through VersionProvider.
        return "0.4.0";
    }

    public void closePage(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            uiHandler.handleRequestInfo(call);
        }
    }

    public void startLogin(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            // needLogin is a top-level key. The other four login options come from extraparams and
            // default to "" when absent.
            String needLogin = call.buildResponse("needLogin");
            String pNav = getExtraParam(call, "pNav");
            String loginTips = getExtraParam(call, "loginTips");
            String redirectType = getExtraParam(call, "redirectType");
            String bindPhoneTips = getExtraParam(call, "bindPhoneTips");
            bridge.login((JsBridgeFactory.JsCallback) call, needLogin, pNav, loginTips, redirectType, bindPhoneTips);
        }
    }

    /**
     * Reads one key from the JSON object passed as the "extraparams" string. It returns "" when
     * extraparams is empty, is not valid JSON, or lacks the key. Each call parses the string
     * again.
     */
    private String getExtraParam(JsCall call, String paramName) {
        String extraparams = call.buildResponse("extraparams");
        if (!TextUtils.isEmpty(extraparams)) {
            try {
                JSONObject json = new JSONObject(extraparams);
                return json.optString(paramName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public void setStorageItem(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            String key = call.buildResponse("key");
            String value = call.buildResponse("value");
            bridge.saveClientData((JsBridgeFactory.JsCallback) call, key, value);
        }
    }

    public void removeStorageItem(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            String key = call.buildResponse("key");
            bridge.getClientData((JsBridgeFactory.JsCallback) call, key);
        }
    }

    public void refreshProduct(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            String refetch = call.buildResponse("refetch");
            String productname = call.buildResponse("productName");
            bridge.uploadContacts((JsBridgeFactory.JsCallback) call, refetch, productname);
        }
    }

    public void cropImage(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            // Integer.parseInt throws on a missing or non-numeric value, so such a call never
            // reaches bridge.cropImage. Unlike getIntParam, there is no fallback to 0.
            int type = Integer.parseInt(call.buildResponse("type"));
            int width = Integer.parseInt(call.buildResponse("width"));
            int height = Integer.parseInt(call.buildResponse("height"));
            int scale = Integer.parseInt(call.buildResponse("size"));
            bridge.pickImage((JsBridgeFactory.JsCallback) call, type, width, height, scale);
        }
    }

    public void openWebView(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            uiHandler.handleOrderImages(call);
        }
    }

    public void closeWebView(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            uiHandler.handleImageUrl(call);
        }
    }

    public void setNavigationBar(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            uiHandler.handleShare(call);
        }
    }

    public void share(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            String title = call.buildResponse("title");
            String content = call.buildResponse("content");
            String shareUrl = call.buildResponse("url");
            String imgUrl = call.buildResponse("img");
            // The bridge's activityId is taken from the "type" key.
            String activityId = call.buildResponse("type");
            String shareWay = call.buildResponse("shareWay");
            String shareSource = call.buildResponse("shareSource");
            String shareChannelType = call.buildResponse("shareChannelType");
            String mpId = call.buildResponse("miniProgramId");
            String mpPagePath = call.buildResponse("miniProgramPath");
            // mpUrl is read from "miniProgramType".
            String mpUrl = call.buildResponse("miniProgramType");
            bridge.shareContent((JsBridgeFactory.JsCallback) call, title, content, shareUrl, imgUrl, activityId, shareWay, shareSource, shareChannelType, mpPagePath, mpId, mpUrl);
        }
    }

    public void setShareMenu(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            uiHandler.handleTitle(call);
        }
    }

    public void getLocation(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            uiHandler.handleAction(call);
        }
    }

    public void chooseImage(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            uiHandler.handleNavigateBack(call);
        }
    }

    public void scanQrCode(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            uiHandler.handleClose(call);
        }
    }

    public void setRefreshConfig(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            // An absent flag reads as false, which means pull refresh is disabled and the close
            // button stays visible.
            boolean pullRefreshEnabled = getBooleanParam(call, "enablePullRefresh");
            boolean hiddenCloseButton = getBooleanParam(call, "hideCloseButton");
            bridge.setNotificationStatus((JsBridgeFactory.JsCallback) call, pullRefreshEnabled, hiddenCloseButton);
        }
    }

    public void navigateToPage(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            String param = call.buildResponse("page");
            bridge.toggleStatusBar((JsBridgeFactory.JsCallback) call, param);
        }
    }

    public void requestPermission(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            uiHandler.handleRefresh(call);
        }
    }

    public void callPhone(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            uiHandler.handleSignAuth(call);
        }
    }

    public void vibrate(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            uiHandler.handleDownload(call);
        }
    }

    public void setClipboard(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            uiHandler.handleReason(call);
        }
    }

    public void getNetworkType(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            uiHandler.handleMiniProgram(call);
        }
    }

    public void getDeviceInfo(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            uiHandler.handleFaceVerify(call);
        }
    }

    public void getUserInfo(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            bridge.getNotchInfo((JsBridgeFactory.JsCallback) call);
        }
    }

    public void setMetadata(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            String metadata = call.buildResponse("metadata");
            bridge.uploadBlackbox((JsBridgeFactory.JsCallback) call, metadata);
        }
    }

    public void logout(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            bridge.goBack((JsBridgeFactory.JsCallback) call);
        }
    }

    public void reportMessage(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            String message = call.buildResponse("msg");
            String type = call.buildResponse("type");
            bridge.logMessage((JsBridgeFactory.JsCallback) call, message, type);
        }
    }

    public void refreshAccount(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            bridge.openAppMarket((JsBridgeFactory.JsCallback) call);
        }
    }

    public void finishActivity(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            bridge.pickContacts2((JsBridgeFactory.JsCallback) call);
        }
    }

    public void uploadTask(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            String sid = call.buildResponse("sid");
            String taskType = call.buildResponse("taskType");
            bridge.fetchMoxieInfo((JsBridgeFactory.JsCallback) call, sid, taskType);
        }
    }

    public void sendRequest(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            String method = call.buildResponse("method");
            String url = call.buildResponse("url");
            String data = call.buildResponse("data");
            String header = call.buildResponse("header");

            // These two values come from inside extraparams, not from top-level call keys.
            String attach = getExtraParam(call, "jssdk_attach");
            String base64 = getExtraParam(call, "jssdk_image_base64");

            bridge.httpRequest((JsBridgeFactory.JsCallback) call, method, url, data, header, attach, base64);
        }
    }

    public void scanCard(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            String scanType = call.buildResponse("scanType");
            // Keys map to differently named arguments: "orientation" becomes line, "width" becomes
            // scanlineWidth, "organization" becomes apiAppKey, "secret" becomes apiSecretKey, and
            // "idCard" becomes apiId.
            String line = call.buildResponse("orientation");
            String scanlineWidth = call.buildResponse("width");
            String apiAppKey = call.buildResponse("organization");
            String apiSecretKey = call.buildResponse("secret");
            String apiId = call.buildResponse("idCard");
            String imgType = call.buildResponse("imgType");
            String scale = call.buildResponse("size");
            bridge.scanIdCard2((JsBridgeFactory.JsCallback) call, scanType, line, scanlineWidth, apiAppKey, apiSecretKey, apiId, imgType, scale);
        }
    }

    public void verifyIdCard(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            String line = call.buildResponse("orientation");
            String scanlineWidth = call.buildResponse("width");
            String apiAppKey = call.buildResponse("organization");
            String apiSecretKey = call.buildResponse("secret");
            String imgType = call.buildResponse("imgType");
            String scale = call.buildResponse("size");

            bridge.scanBankCard2((JsBridgeFactory.JsCallback) call, line, scanlineWidth, apiAppKey, apiSecretKey, imgType, scale);
        }
    }

    /**
     * Not gated by isAuthorized, since this call is what registers a host's allowed APIs in the
     * first place. It responds (true, 0) on success and (false, 1) on any failure.
     */
    public void configJsApi(final JsCall call) {
        final JsBridgeFactory.JsCallback finalCall = (JsBridgeFactory.JsCallback) call;
        final String appId = call.buildResponse("appId");
        final String timestamp = call.buildResponse("timestamp");
        final String nonceStr = call.buildResponse("nonceStr");
        final String signature = call.buildResponse("signature");
        // The URL is read here, on the calling thread, because WebView methods must run on the
        // thread that owns the view. The background task only sees the captured string.
        final String url = finalCall.getWebView().getUrl();
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                // A non-2xx status, a null body, a missing or empty "apis" field, or any exception
                // (network or JSON) all fall through to false.
                try {
                    Request request = WebUrlWhitelist.getInstance().buildAuthRequest(appId, timestamp, nonceStr, signature, url);
                    Response response = WebUrlWhitelist.getInstance().getOkHttpClient().newCall(request).execute();
                    if (response.isSuccessful()) {
                        ResponseBody body = response.body();
                        if (body != null) {
                            String result = body.string();
                            JSONObject json = new JSONObject(result);
                            String apis = json.optString("apis");
                            // "[]" is a non-empty string, so it still registers an empty list and
                            // reports success.
                            if (!TextUtils.isEmpty(apis)) {
                                JSONArray jsonArray = new JSONArray(apis);
                                List<String> apiList = new ArrayList<>();
                                // For example, {"apis":"[\"share\",\"startPay\"]"} registers those
                                // two names for this page URL.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    apiList.add(jsonArray.optString(i));
                                }
                                WebUrlWhitelist.getInstance().registerHostApis(url, apiList);
                                return true;
                            }
                        }
                    }
                } catch (Exception e) {
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean success) {
                // Runs on the main thread after doInBackground, so respond() is always called from
                // there.
                if (success) {
                    finalCall.respond(new JsBridgeFactory.JsResponse(true, 0));
                } else {
                    finalCall.respond(new JsBridgeFactory.JsResponse(false, 1));
                }
            }
        }.execute();
    }

    public void scheduleNotification(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            // A missing or non-numeric businessType or uniqueId becomes 0, so the bridge cannot
            // tell an absent value from a real 0.
            int type = getIntParam(call, "businessType");
            int messageCode = getIntParam(call, "uniqueId");
            String msg = call.buildResponse("notifyContent");
            String title = call.buildResponse("notifyTitle");
            String skipUrl = call.buildResponse("url");
            // Becomes 0 when triggerTime is absent or not a valid long.
            long executeTime = getLongParam(call, "triggerTime");
            bridge.requestSetRemind2((JsBridgeFactory.JsCallback) call, type, messageCode, msg, title, skipUrl, executeTime);
        }
    }

    public void cancelNotification(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            int type = getIntParam(call, "businessType");
            int messageCode = getIntParam(call, "uniqueId");
            bridge.requestCancelRemind2((JsBridgeFactory.JsCallback) call, type, messageCode);
        }
    }

    public void removeNotification(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            int type = getIntParam(call, "businessType");
            int messageCode = getIntParam(call, "uniqueId");
            bridge.requestRemindStatus2((JsBridgeFactory.JsCallback) call, type, messageCode);
        }
    }

    public void encryptRequest(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            String type = call.buildResponse("encrypt");
            String content = call.buildResponse("requestInfo");
            bridge.requestDataSource2((JsBridgeFactory.JsCallback) call, type, content);
        }
    }

    public void decryptData(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            String type = call.buildResponse("encrypt");
            bridge.requestCardInfo2((JsBridgeFactory.JsCallback) call, type);
        }
    }

    public void getAppInfo(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            bridge.isSupportHuaweiPay2((JsBridgeFactory.JsCallback) call);
        }
    }

    public void startPay(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            String channel = call.buildResponse("channel");
            String callbackUrl = call.buildResponse("callbackUrl");
            String prepayData = call.buildResponse("payParam");
            bridge.pay2((JsBridgeFactory.JsCallback) call, channel, callbackUrl, prepayData);
        }
    }

    public void bindBankCard(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            String bankName = call.buildResponse("bankName");
            String bankCardNum = call.buildResponse("bankNum");
            bridge.requestCardStatus2((JsBridgeFactory.JsCallback) call, bankName, bankCardNum);
        }
    }

    public void addBankCard(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            String sourceType = call.buildResponse("sourceType");
            String bankName = call.buildResponse("bankName");
            // Absent or non-"true" forceAdd is passed as false.
            boolean forceEnterBankCard = getBooleanParam(call, "forceAdd");
            bridge.importData((JsBridgeFactory.JsCallback) call, sourceType, bankName, forceEnterBankCard);
        }
    }

    public void getPhoneByOneKeyStatus(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            bridge.checkCmccLogin((JsBridgeFactory.JsCallback) call);
        }
    }

    public void clearSession(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            bridge.getPhoneByOneKey((JsBridgeFactory.JsCallback) call);
        }
    }

    /**
     * Returns 0 for a missing, non-numeric or out-of-int-range value. For example, "42" gives 42,
     * while "4.2" or "" gives 0.
     */
    private int getIntParam(JsCall call, String paramName) {
        int param = 0;
        try {
            param = Integer.parseInt(call.buildResponse(paramName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Boolean.parseBoolean gives true only for "true", ignoring case. Null, "", "1" and "yes" all
     * give false.
     */
    private boolean getBooleanParam(JsCall call, String paramName) {
        boolean param = false;
        String tempParam = "";
        try {
            tempParam = call.buildResponse(paramName);
            param = Boolean.parseBoolean(tempParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Same fallback rule as getIntParam, but for the long range. For example, "1700000000000"
     * parses, and "abc" gives 0.
     */
    private long getLongParam(JsCall call, String paramName) {
        long param = 0;
        try {
            param = Long.parseLong(call.buildResponse(paramName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }
}
