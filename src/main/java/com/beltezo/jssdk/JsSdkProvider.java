/*
 * Receives bridge calls from web pages and routes each one to native code. Each public method
 * taking a JsCall, except authorizeJsApi, first asks the WebUrlWhitelist singleton whether the
 * call is authorized; if it is not, the method returns without responding. An authorized call is
 * either handed whole to uiHandler, or its named arguments are read with buildResponse and passed
 * to apiHandler along with the call cast to JsCallback. authorizeJsApi runs without that check: it
 * fetches the page's allowed API names from a server in the background, registers them against the
 * page URL in the whitelist, and then responds with success or failure.
 */
package com.beltezo.jssdk;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.JsCall;
import unnamed.JsBridge;
import unnamed.JsApiHandlerGroupOne;
import unnamed.JsBridgeFactory.JsCallback;
import unnamed.JsBridgeFactory.JsResponse;
import unnamed.JsValueParser;
import unnamed.WebUrlWhitelist;
import unnamed.JsUiHandler;
import unnamed.VersionProvider;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * getVersion fulfils VersionProvider. Both handler fields are set only in the constructor.
 */
@JsBridge
public class JsSdkProvider implements VersionProvider {
    /**
     * Receives the calls that this class unpacks into separate arguments; its first parameter is
     * always the call cast to JsCallback.
     */
    private JsApiHandlerGroupOne apiHandler;//第一组JsApi处理者
    /**
     * Receives the raw JsCall with no arguments read here.
     */
    private JsUiHandler uiHandler;//第二组JsApi处理者

    /**
     * Both handler fields are built on the one handler group, as in FenritraJsProvider.
     */
    public JsSdkProvider(JsApiHandlerGroupOne apiHandler) {
        this.apiHandler = apiHandler;
        // Passes this provider in, so uiHandler holds a reference back to it. It is built here so
        // that it exists before any bridge method can run.
        uiHandler = new JsUiHandler(this, apiHandler);
    }

    @Override
    public String getVersion() {
        // A fixed string, independent of getAppVersion, which asks apiHandler instead.
        return "1.4";
    }

    public void openNativePage(JsCall call) {
        // The whitelist is checked before anything else, so a rejected page reads no argument,
        // reaches no handler and gets no reply.
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            uiHandler.getApiMap(call);
        }
    }

    public void closeNativePage(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            uiHandler.handleRequestInfo(call);
        }
    }

    /**
     * 检查是否登录;
     */
    public void checkLogin(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            // The cast throws ClassCastException if the call object does not also implement
            // JsCallback. Every method that forwards to apiHandler relies on this same cast.
            JsCallback cb = (JsCallback) call;
            // Each argument is read by passing its key name to buildResponse, and the returned
            // string is forwarded unchanged.
            String key = call.buildResponse("needLogin");
            apiHandler.requireLogin(cb, key);
        }
    }

    /**
     * 设置缓存数据
     */
    public void writeStorage(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            JsCallback cb = (JsCallback) call;
            // The keys are read as type, key, value and passed in that same order.
            String type = call.buildResponse("type");
            String key = call.buildResponse("key");
            String value = call.buildResponse("value");
            apiHandler.writeStorage(cb, type, key, value);
        }
    }

    /**
     * 获取缓存数据
     */
    public void readStorage(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            JsCallback cb = (JsCallback) call;
            // The 'type' argument goes to the handler's second parameter and 'key' to its third.
            String key = call.buildResponse("type");
            String value = call.buildResponse("key");
            apiHandler.readStorage(cb, key, value);
        }
    }

    /**
     * 刷新当前页面。
     */
    public void refreshPage(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            // No argument is read here; the whole call goes to uiHandler.handleOrderImages.
            uiHandler.handleOrderImages(call);
        }
    }

    /**
     * 选择图片；
     */
    public void chooseImage(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            JsCallback cb = (JsCallback) call;
            String width = call.buildResponse("width");
            String height = call.buildResponse("height");
            String size = call.buildResponse("size");
            // Stays 3 when 'type' is missing, empty or not a number.
            int type = 3;
            try {
                String typeStr = call.buildResponse("type");
                // TextUtils.isEmpty is true for both null and zero-length strings, so either case
                // keeps the default.
                if (!TextUtils.isEmpty(typeStr)) {
                    // Example: a value of 2 gives 2, while abc or 2.5 throws
                    // NumberFormatException, which the catch below logs, leaving type at 3.
                    type = Integer.parseInt(typeStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            apiHandler.chooseImage(cb, width, height, size, type);
        }
    }

    /**
     * 二维码扫描;
     */
    public void scanQrCode(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            JsCallback cb = (JsCallback) call;
            // The handler receives organization, secret, width, size, scanType and orientation in
            // that order. The 'size' value sits in the local named height.
            String type = call.buildResponse("organization");
            String second = call.buildResponse("secret");
            String width = call.buildResponse("width");
            String height = call.buildResponse("size");
            String third = call.buildResponse("scanType");
            String fourth = call.buildResponse("orientation");
            apiHandler.scanQrCode(cb, type, second, width, height, third, fourth);
        }
    }

    /**
     * 设置原生标题栏。
     */
    public void setTitleBar(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            // The whole call goes to uiHandler.handleImageUrl.
            uiHandler.handleImageUrl(call);
        }
    }

    /**
     * 人脸识别验证;
     */
    public void faceVerify(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            // The handler receives organization, secret, size, width and orientation in that
            // order, with fourth (size) passed ahead of third (width).
            String type = call.buildResponse("organization");
            String second = call.buildResponse("secret");
            String third = call.buildResponse("width");
            String fourth = call.buildResponse("size");
            String fifth = call.buildResponse("orientation");
            // Here the cast comes after the reads, but a call that is not a JsCallback still fails
            // before the handler runs.
            JsCallback cb = (JsCallback) call;
            apiHandler.faceVerify(cb, type, second, fourth, third, fifth);
        }
    }

    public void setPageSize(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            JsCallback cb = (JsCallback) call;
            // A single 'size' argument, forwarded as a string.
            String key = call.buildResponse("size");
            apiHandler.setPageSize(cb, key);
        }
    }

    /**
     * 隐藏Loading。
     */
    public void hideLoading(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            // The whole call goes to uiHandler.handleDownload.
            uiHandler.handleDownload(call);
        }
    }

    /**
     * 获取设备信息
     */
    public void getDeviceInfo(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            JsCallback cb = (JsCallback) call;
            // Takes no arguments; only the callback is passed on.
            apiHandler.getDeviceInfo(cb);
        }
    }

    /**
     * 隐藏原生标题栏。
     */
    public void hideNavBar(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            // The whole call goes to uiHandler.handleShare.
            uiHandler.handleShare(call);
        }
    }

    /**
     * 分享
     */
    public void shareContent(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            JsCallback cb = (JsCallback) call;
            // The handler receives title, content, url, img, shareType, specialTitle,
            // specialContent and specialImage. seventh is passed ahead of sixth.
            String type = call.buildResponse("title");
            String second = call.buildResponse("content");
            String third = call.buildResponse("url");
            String fourth = call.buildResponse("img");
            String fifth = call.buildResponse("shareType");
            String sixth = call.buildResponse("specialContent");
            String seventh = call.buildResponse("specialTitle");
            String eighth = call.buildResponse("specialImage");
            apiHandler.shareContent(cb, type, second, third, fourth, fifth, seventh, sixth, eighth);
        }
    }

    /**
     * 显示原生标题栏。
     */
    public void showNavBar(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            // The whole call goes to uiHandler.handleTitle.
            uiHandler.handleTitle(call);
        }
    }

    /**
     * 设置原生状态栏。
     */
    public void setStatusBar(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            // The whole call goes to uiHandler.handleAction.
            uiHandler.handleAction(call);
        }
    }

    /**
     * 设置屏幕方向。
     */
    public void setOrientation(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            // The whole call goes to uiHandler.handleNavigateBack.
            uiHandler.handleNavigateBack(call);
        }
    }

    /**
     * 设置原生标题栏的样式。
     */
    public void setNavStyle(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            JsCallback cb = (JsCallback) call;
            // The 'style' argument is passed as a raw string.
            String key = call.buildResponse("style");
            apiHandler.setNavStyle(cb, key);
        }
    }

    /**
     * 设置页面边距。
     */
    public void setPadding(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            JsCallback cb = (JsCallback) call;
            // The four edges are passed as strings in the order left, top, right, bottom, with no
            // numeric parsing here.
            String type = call.buildResponse("left");
            String second = call.buildResponse("top");
            String third = call.buildResponse("right");
            String fourth = call.buildResponse("bottom");
            apiHandler.setPadding(cb, type, second, third, fourth);
        }
    }

    public void setAlertEnabled(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            JsCallback cb = (JsCallback) call;
            // 'showAlert' is forwarded as text and is not converted to a boolean here.
            String key = call.buildResponse("showAlert");
            apiHandler.setAlertEnabled(cb, key);
        }
    }

    /**
     * 获取月度账单数据
     */
    public void queryMonthlyRecords(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            JsCallback cb = (JsCallback) call;
            // cb and call are the same object, so calling buildResponse on either gives the same
            // value. Both stamp and months come from the 'months' key, so the handler gets that
            // string twice.
            String stamp = cb.buildResponse("months");
            String months = cb.buildResponse("months");
            apiHandler.queryMonthlyRecords(cb, stamp, months);
        }
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            JsCallback cb = (JsCallback) call;
            // Takes no arguments; only the callback is passed on.
            apiHandler.getUserInfo(cb);
        }
    }

    /**
     * 设置用户名
     */
    public void setUsername(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            JsCallback cb = (JsCallback) call;
            // The 'username' value is forwarded unchanged.
            String username = cb.buildResponse("username");
            apiHandler.setUsername(cb, username);
        }
    }

    /**
     * 创建论坛贴子
     */
    public void createTopicPost(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            JsCallback cb = (JsCallback) call;
            // postType, fid, groupId and topicId go through JsValueParser.parseIntOrZero, while
            // the name, title and content fields stay strings. All are passed in the order they
            // are read.
            int type = JsValueParser.parseIntOrZero(cb.buildResponse("postType"));
            int second = JsValueParser.parseIntOrZero(cb.buildResponse("fid"));
            int third = JsValueParser.parseIntOrZero(cb.buildResponse("groupId"));
            String fourth = cb.buildResponse("groupName");
            String fifth = cb.buildResponse("threadTitle");
            String sixth = cb.buildResponse("threadContent");
            int seventh = JsValueParser.parseIntOrZero(cb.buildResponse("topicId"));
            String eighth = cb.buildResponse("topicName");
            apiHandler.createTopicPost(cb, type, second, third, fourth, fifth, sixth, seventh, eighth);
        }
    }

    /**
     * 更新任务状态
     */
    public void updateTaskState(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            JsCallback cb = (JsCallback) call;
            String currentState = cb.buildResponse("state");
            // The 'state' text is turned into an int by JsValueParser.parseIntOrZero before
            // forwarding.
            int state = JsValueParser.parseIntOrZero(currentState);
            apiHandler.updateTaskState(cb, state);
        }
    }

    public void openLoginPage(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            JsCallback cb = (JsCallback) call;
            // The 'loginUrl' and 'loginSuccessUrl' keys become the handler's second and third
            // arguments.
            String loginUrl = cb.buildResponse("loginUrl");
            String loginCompleteUrl = cb.buildResponse("loginSuccessUrl");
            apiHandler.openLoginPage(cb, loginUrl, loginCompleteUrl);
        }
    }

    /**
     * 关闭窗口
     */
    public void dismissDialog(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            // The whole call goes to uiHandler.handleClose.
            uiHandler.handleClose(call);
        }
    }

    /**
     * 设置手势操作
     */
    public void setGestureEnabled(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            JsCallback cb = (JsCallback) call;
            // 'enable' is forwarded as text.
            String enable = cb.buildResponse("enable");
            apiHandler.setGestureEnabled(cb, enable);
        }
    }

    /**
     * 微信支付
     */
    public void payWechat(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            // Seven keys are read and passed in the order read: prepayid, sign, noncestr, package,
            // timestamp, appId, partnerId.
            String prepayId = call.buildResponse("prepayid");
            String sign = call.buildResponse("sign");
            String nonceStr = call.buildResponse("noncestr");
            String packageVal = call.buildResponse("package");
            String timestamp = call.buildResponse("timestamp");
            String appId = call.buildResponse("appId");
            String partnerId = call.buildResponse("partnerId"); // 商户号
            JsCallback cb = (JsCallback) call;
            apiHandler.payWechat(cb, prepayId, sign, nonceStr, packageVal, timestamp,appId,partnerId);
        }
    }

    /**
     * 银联钱包支付
     */
    public void payUnionPay(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            JsCallback cb = (JsCallback) call;
            // Ten keys are read and passed to the handler in exactly the order they are read here.
            String bargainorId = cb.buildResponse("bargainorId");
            String tokenId = cb.buildResponse("tokenId");
            String appId = cb.buildResponse("appId");
            String pubAcc = cb.buildResponse("pubAcc");
            String pubAccHint = cb.buildResponse("pubAccHint");
            String timeStamp = cb.buildResponse("timeStamp");
            String sig = cb.buildResponse("sig");
            String sigType = cb.buildResponse("sigType");
            String serialNumber = cb.buildResponse("serialNumber");
            String nonce = cb.buildResponse("nonce");

            apiHandler.payUnionPay(cb, bargainorId, tokenId, appId, pubAcc, pubAccHint, timeStamp, sig, sigType, serialNumber, nonce);
        }
    }

    /**
     * 创建支付订单
     */
    public void createPayOrder(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            // Eight keys are passed in the order read; amount stays a string and is not parsed
            // here.
            String productName = call.buildResponse("productName");
            String productDesc = call.buildResponse("productDesc");
            String amount = call.buildResponse("amount");
            String merchantId = call.buildResponse("merchantId");
            String merchantName = call.buildResponse("merchantName");
            String sdkChannel = call.buildResponse("sdkChannel");
            String serviceCatalog = call.buildResponse("serviceCatalog");
            String sign = call.buildResponse("sign");
            JsCallback cb = (JsCallback) call;
            apiHandler.createPayOrder(cb, productName, productDesc, amount, merchantId, merchantName, sdkChannel, serviceCatalog, sign);
        }
    }

    /**
     * 获取位置信息
     */
    public void getLocation(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            JsCallback cb = (JsCallback) call;
            // Takes no arguments; only the callback is passed on.
            apiHandler.getLocation(cb);
        }
    }

    /**
     * 打开视频播放窗口
     */
    public void playVideo(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            // The whole call goes to uiHandler.handleRefresh.
            uiHandler.handleRefresh(call);
        }
    }

    /**
     * 获取任务信息
     */
    public void getTaskInfo(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            JsCallback cb = (JsCallback) call;
            String taskIdText = cb.buildResponse("taskId");
            // 'taskId' is converted with JsValueParser.parseIntOrZero.
            int taskId = JsValueParser.parseIntOrZero(taskIdText);
            apiHandler.getTaskInfo(cb, taskId);
        }
    }

    /**
     * 上报任务结果
     */
    public void reportTaskResult(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            JsCallback cb = (JsCallback) call;
            // showType and taskId become ints. 'result' is forwarded as an unparsed string even
            // though the local is named jsonResult.
            int showType = JsValueParser.parseIntOrZero(cb.buildResponse("showType"));
            int taskId = JsValueParser.parseIntOrZero(cb.buildResponse("taskId")) ;
            String jsonResult = cb.buildResponse("result");
            apiHandler.reportTaskResult(cb, showType, taskId, jsonResult);
        }
    }

    /**
     * 展示广告
     */
    public void showAdvert(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            JsCallback cb = (JsCallback) call;
            // The 'type', 'id' and 'position' keys are forwarded in that order.
            String title = cb.buildResponse("type");
            String authorizationId = cb.buildResponse("id");
            String location = cb.buildResponse("position");
            apiHandler.showAdvert(cb, title, authorizationId, location);
        }
    }

    /**
     * 获取APP版本号
     */
    public void getAppVersion(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            JsCallback cb = (JsCallback) call;
            // Handled by apiHandler; this does not use the fixed string from getVersion.
            apiHandler.getAppVersion(cb);
        }
    }

    /**
     * 获取网络状态
     */
    public void getNetworkState(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            JsCallback cb = (JsCallback) call;
            // Takes no arguments; only the callback is passed on.
            apiHandler.getNetworkState(cb);
        }
    }

    /**
     * 返回系统信息
     */
    public void getSystemInfo(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            JsCallback cb = (JsCallback) call;
            // Takes no arguments; only the callback is passed on.
            apiHandler.getSystemInfo(cb);
        }
    }

    /**
     * 设置H5页所属账户
     */
    public void setAccount(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            JsCallback cb = (JsCallback) call;
            // The 'account' value is forwarded unchanged.
            String key = call.buildResponse("account");
            apiHandler.setAccount(cb, key);
        }
    }

    public void openScanner(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            // The whole call goes to uiHandler.handleSignAuth.
            uiHandler.handleSignAuth(call);
        }
    }

    public void openPhotoPicker(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            // The whole call goes to uiHandler.handlePhotoPicker.
            uiHandler.handlePhotoPicker(call);
        }
    }

    public void requestLogout(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            // The whole call goes to uiHandler.handleUiAction.
            uiHandler.handleUiAction(call);
        }
    }

    /**
     * 请求服务器
     */
    public void requestServer(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            JsCallback cb = (JsCallback) call;
            // type, url and params are passed through as strings, with no checks here.
            String type = call.buildResponse("type");
            String url = call.buildResponse("url");
            String params = call.buildResponse("params");
            apiHandler.requestServer(cb, type, url, params);
        }
    }

    public void getCurrentUser(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            // The cast is inline, so it throws ClassCastException just as in the other apiHandler
            // methods.
            apiHandler.getCurrentUser((JsCallback) call);
        }
    }

    public void vibrate(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            // The whole call goes to uiHandler.handleMiniProgram.
            uiHandler.handleMiniProgram(call);
        }
    }


    /**
     * JSAPI白名单，从服务端获取当前页面可用的api并登记。
     */
    public void authorizeJsApi(JsCall call) {
        // Unlike the other bridge methods, this one has no isAuthorized check. The cast still runs
        // first and throws if the call is not a JsCallback.
        final JsCallback cb = (JsCallback) call;
        // The signing fields are read into final locals because the anonymous AsyncTask below can
        // only capture final or effectively final variables.
        final String appId = call.buildResponse("appId");
        final String timestamp = call.buildResponse("timestamp");
        final String nonceStr = call.buildResponse("nonceStr");
        final String signature = call.buildResponse("signature");
        // The page URL is captured now, on the calling thread. The background request and the
        // registration both use this snapshot, not whatever the WebView shows later.
        final String url = cb.getWebView().getUrl();
        // AsyncTask runs doInBackground off the calling thread and onPostExecute on the main
        // thread. execute() with no arguments gives an empty params array, which fetchJsApis
        // ignores.
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                return fetchJsApis(params);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                notifyApiResult(result);
            }

            // The OkHttp execute() call blocks, which is why this runs in doInBackground. It
            // returns true only when the response is 2xx, has a body, and carries a non-empty
            // 'apis' value that parses as a JSON array.
            protected Boolean fetchJsApis(Void... params) {
                try {
                    Request request = WebUrlWhitelist.getInstance().buildAuthRequest(appId, timestamp, nonceStr, signature, url);
                    Response response = WebUrlWhitelist.getInstance().getOkHttpClient().newCall(request).execute();
                    if (response.isSuccessful()) {
                        ResponseBody body = response.body();
                        if (body != null) {
                            JSONObject json = new JSONObject(body.string());
                            // optString yields an empty string when 'apis' is absent, so that case
                            // falls through to false. A real JSON array value also works, because
                            // optString turns it into its text and it is then reparsed below.
                            String apiStr = json.optString("apis");
                            if (!TextUtils.isEmpty(apiStr)) {
                                // Example: a body of {"apis":["getLocation","vibrate"]} registers
                                // the two names getLocation and vibrate for the captured URL. An
                                // empty array still registers an empty list and returns true.
                                JSONArray array = new JSONArray(apiStr);
                                List<String> apiList = new ArrayList<String>();
                                for (int i = 0; i < array.length(); i++) {
                                    apiList.add(array.optString(i));
                                }
                                WebUrlWhitelist.getInstance().registerHostApis(url,apiList);
                                return true;
                            }
                        }
                    }
                    // Any exception from the request, the body read or JSON parsing skips to the
                    // catch, and the method returns false.
                    response.close();
                } catch (Exception e) {

                }
                return false;
            }

            protected void notifyApiResult(Boolean result) {
                // Unboxing cannot hit null here, because fetchJsApis only returns the literals
                // true or false.
                if (result) {
                    // Success responds with (true, 0), and every failure path responds with
                    // (false, 1).
                    cb.respond(new JsResponse(true, 0));
                } else {
                    cb.respond(new JsResponse(false, 1));
                }
            }
        }.execute();
    }

    /**
     * 记录事件
     */
    public void logEvent(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            JsCallback cb = (JsCallback) call;
            // The 'event' value is forwarded unchanged.
            String type = call.buildResponse("event");
            apiHandler.logEvent(cb, type);
        }
    }

    /**
     * 结束计时事件
     */
    public void endTimedEvent(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            JsCallback cb = (JsCallback) call;
            // Reads the same 'event' key as logEvent.
            String type = call.buildResponse("event");
            apiHandler.endTimedEvent(cb, type);
        }
    }

    /**
     * 记录带参数的事件
     */
    public void logEventWithParams(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            JsCallback cb = (JsCallback) call;
            // 'params' is forwarded as one string and is not parsed here.
            String key = call.buildResponse("params");
            apiHandler.logEventWithParams(cb, key);
        }
    }

    /**
     * 分享自定义图片
     */
    public void shareWithPreview(JsCall call) {
        if (WebUrlWhitelist.getInstance().isAuthorized(call)) {
            JsCallback cb = (JsCallback) call;
            // Ten keys are read, and specialTitle is passed ahead of specialContent, as in
            // shareContent. The 'qrText' value sits in the local named qrImage, and unlike
            // shareContent there is no specialImage key.
            String title = cb.buildResponse("title");
            String content = cb.buildResponse("content");
            String url = cb.buildResponse("url");
            String img = cb.buildResponse("img");
            String shareType = cb.buildResponse("shareType");
            String specialContent = cb.buildResponse("specialContent");
            String specialTitle = cb.buildResponse("specialTitle");
            String previewUrl = cb.buildResponse("previewUrl");
            String qrUrl = cb.buildResponse("qrUrl");
            String qrImage = cb.buildResponse("qrText");
            apiHandler.shareWithPreview(cb, title, content, url, img, shareType, specialTitle, specialContent,
                    previewUrl, qrUrl, qrImage);
        }
    }
}
