package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebView;

import com.fenritra.base.analytis.count.dataevent.TongDunEvent;
import com.fenritra.base.application.BaseApplication;
import com.fenritra.base.jssdk.webfunction.ScanFunction;
import com.fenritra.base.jssdk.webfunction.WebFunctionManager;
import com.fenritra.base.ui.BaseGalleryActivity;
import com.fenritra.base.ui.base.BaseResultActivity;
import com.fenritra.base.web.retrofit.model.CmccPhoneInfo;
import com.fenritra.encrypt.DefaultCrypt;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import unnamed.JsBridgeFactory.JsCallback;
import unnamed.JsBridgeFactory.JsResponse;

@SuppressLint("CheckResult")
public class JsApiHandler implements JsApiHandlerGroupTwo {

    private Activity activity;
    private WebUrlHandler settings;

    public JsApiHandler(Activity activity, WebUrlHandler settings) {
        this.activity = activity;
        this.settings = settings;
    }

    @Override
    public List<String> getHiddenApis() {
        List<String> jsApiList = new ArrayList<>();
        jsApiList.add("requestCaptureScreenToShare");
        jsApiList.add("setTitle");// 设置页面标题
        jsApiList.add("configBackButton");
        jsApiList.add("configNavigationRightButtons");
        jsApiList.add("getNotificationStatus");
        jsApiList.add("encryptString");
        jsApiList.add("downloadFile");
        return jsApiList;
    }

    private ActivityCallback findFunction(String name) {
        if (activity instanceof BaseResultActivity) {
            WebFunctionManager manager = (WebFunctionManager) ((BaseResultActivity) activity).getWebFunctionManager();
            if (manager != null) {
                return manager.getFunction(name);
            }
        }
        return null;
    }

    @Override
    public void fetchRequestInfo(final JsCallback callback, final String keys) {
        Observable.create(new ObservableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(ObservableEmitter<JSONObject> emitter) throws Exception {
                JSONArray keyArray = new JSONArray(keys);
                JSONObject value = new JSONObject();
                int length = keyArray.length();
                for (int i = 0; i < length; i++) {
                    String key = keyArray.optString(i, "");
                    if (!TextUtils.isEmpty(key)) {
                        value.put(key, JsInfoProvider.getInfo(callback.getContext(), key));
                    }
                }
                emitter.onNext(value);
                emitter.onComplete();
            }
        }).compose(SchedulerTransformers.<JSONObject>ioToMainTransformer())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        callback.respond(true, 0, "成功", jsonObject);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.respond(false, 1, "失败", "");
                    }
                });
    }

    @Override
    public void saveClientData(JsCallback callback, String key, String value) {
        if (StringUtils.isNotBlank(value) && StringUtils.isNotBlank(key)) {
            KeyValueStore.open(BaseApplication.getContext(), "save_data_to_client").put(key, value);
            callback.respond(true, 0, "成功", "");
        } else {
            callback.respond(false, 1, "key或value为空", "");
        }
    }

    @Override
    public void uploadContacts(JsCallback callback, String operator, String template) {
        ProviderLocator.getJsSdkProvider().uploadCallLogsAndContacts(callback, operator);
    }

    @Override
    public void pickImage(final JsCallback callback, int type, int width, int height, int quality) {
        //图片选择类型 0,①、从相册选 ②、拍照 1、从相机选取 2、从相册选取
        if (type == 0) type = 3;
        if (width == 0) width = 720;
        if (height == 0) height = 920;
        if (quality == 0) quality = 120;
        final ActivityCallback function = findFunction("pickImg");
        if (function != null && function instanceof PhotoPicker) {
            PhotoPicker picker = (PhotoPicker) function;
            if (type == 1) {
                picker.doPickPhotoFromCameraAction(callback, width, height, quality);
            } else if (type == 2) {
                picker.doPickPhotoFromPhotoLibraryAction(callback, width, height, quality);
            } else if (type == 3) {
                picker.buildPickPhoto(callback, width, height, quality);
            }
        }
    }

    @Override
    public void getClientData(JsCallback callback, String key) {
        if (StringUtils.isNotBlank(key)) {
            String value = KeyValueStore.open(BaseApplication.getContext(), "save_data_to_client").get(key);
            if (StringUtils.isNotBlank(value)) {
                callback.respond(true, 0, "成功", value);
            } else {
                callback.respond(false, 1, "保存数据为空", "");
            }
        } else {
            callback.respond(false, 1, "key不能为空", "");
        }
    }

    @Override
    public void login(JsCallback callback, String scene, String tips, String navTitle, String replaceUserKey, String overrideBaseUrl) {
        ActivityCallback function = findFunction("login");
        if (function != null && function instanceof UserInfoListener) {
            ((UserInfoListener) function).getUserInfo(callback, scene, tips, navTitle, replaceUserKey, overrideBaseUrl);
        }
    }

    @Override
    public void handleOrder(JsCallback callback, String curIndex, String urlJson) {
        try {
            if (StringUtils.isBlank(urlJson)) {
                callback.respond(false, 1, "图片url错误", "");
            } else {
                JSONArray array = new JSONArray(urlJson);
                String[] urls = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    String url = array.optString(i);
                    urls[i] = url;
                }
                BaseGalleryActivity.start(activity, Integer.parseInt(curIndex), urls);
                callback.respond(true, 0, "成功", "");
            }
        } catch (Exception e) {
            callback.respond(false, 1, e.getMessage(), "");
        }
    }

    @Override
    public void saveImage(final JsCallback callback, final String url) {
        if (TextUtils.isEmpty(url)) {
            callback.respond(false, 1, "图片url错误", "");
        } else {
            if (!NetworkUtils.isNetworkAvailable()) {
                callback.respond(false, 1, "没有网络", "");
            } else {
                new ImageSaveTask(url, new ImageSaveTask.ImageSaveCallback() {
                    @Override
                    public void onSuccess() {
                        callback.respond(true, 0, "保存成功", "");
                    }

                    @Override
                    public void onFailure() {
                        callback.respond(false, 1, "保存失败", "");
                    }
                }).execute();
            }
        }
    }

    @Override
    public void share(JsCallback callback, String arg1, String arg2, String arg3) {

    }

    @Override
    public void shareContent(final JsCallback callback, String title, String content, String url, String image, String channel, String platformTitle, String platformText, String miniProgramId, String miniProgramPath, String miniProgramUserName, String miniProgramType) {
        final ShareManager manager = new ShareManager(activity);
        final ShareParams params = new ShareParams();
        params.setTitle(title);
        params.setContent(content);
        params.setUrl(url);
        if (StringUtils.isNotBlank(image) && image.startsWith("data")) {
            // 包含data，做base64编码储存处理
            String decoded = URLDecoder.decode(image);
            String fileName = Md5Util.md5Hex(decoded);
            StorageDirs.createAppDirs();
            File imageFile = new File(StoragePaths.tmpDir + fileName);
            FileUtils.saveBase64ToFile(decoded, imageFile);
            params.setImageFile(imageFile);
        } else {
            // 直接使用链接
            params.setImageUrl(image);
        }
        params.setPlatformTitle(platformTitle);
        params.setPlatformText(platformText);
        params.setMiniProgramId(miniProgramId);
        params.setChannel(SharePlatform.fromCode(channel));
        params.setMiniProgramPath(miniProgramPath);
        params.setMiniProgramUserName(miniProgramUserName);
        params.setMiniProgramType(miniProgramType);
        manager.shareByChannel(params, new ShareCallback() {
            @Override
            public void onShareSuccess(SharePlatform platform) {
                callback.respond(true, 0, "分享成功", "");
            }

            @Override
            public void onShareFailure(SharePlatform platform, int errCode, String errMsg) {
                callback.respond(false, 1, "分享失败", "");
            }

            @Override
            public void onShareCancel(SharePlatform platform) {
                callback.respond(false, 2, "分享取消", "");
            }
        });
    }

    @Override
    public void importData(JsCallback callback, String supportedFunction, String disableFunction, boolean showClose) {
        ActivityCallback function = findFunction("import");
        if (function instanceof DataImporter) {
            DataImporter importer = (DataImporter) function;
            importer.knDataImport(callback, activity, supportedFunction, showClose, disableFunction);
        }
    }

    @Override
    public void httpRequest(final JsCallback callback, String type, String url, String content, String header, String encode, String isAsync) {
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(url)) {
            callback.respond(false, 1, "参数错误", "");
        } else {
            Map<String, String> headerMap = parseJsonMap(header);
            String cookies = headerMap.get("Cookie");
            String contentType = headerMap.get("Content-Type");
            // 测试content格式是否正确
            boolean isJsonData = true;
            try {
                new JSONObject(content);
            } catch (Exception e) {
                isJsonData = false;
                LogHelper.debug("Data not Json...");
            }
            if (!isJsonData) content = content == null ? "" : content;
            if (headerMap.containsKey("Cookie")) {
                headerMap.remove("Cookie");
            }
            if (headerMap.containsKey("Content-Type")) {
                headerMap.remove("Content-Type");
            }
            boolean isAsyncCall = "1".equals(isAsync);
            try {
                switch (type.toUpperCase()) {
                    case "POST":
                        if ("application/x-www-form-urlencoded".equalsIgnoreCase(contentType) && isJsonData) {
                            HttpResponseHelper.postFormAsync(url, parseJsonMap(content), headerMap, encode, cookies, isAsyncCall)
                                    .subscribe(new Consumer<JsResponse>() {
                                        @Override
                                        public void accept(JsResponse response) throws Exception {
                                            callback.respond(response);
                                        }
                                    });
                        } else {
                            HttpResponseHelper.postJsonAsync(url, content, headerMap, encode, cookies, isAsyncCall)
                                    .subscribe(new Consumer<JsResponse>() {
                                        @Override
                                        public void accept(JsResponse response) throws Exception {
                                            callback.respond(response);
                                        }
                                    });
                        }
                        break;
                    case "GET":
                        HttpResponseHelper.getAsync(url, headerMap, encode, cookies, isAsyncCall)
                                .subscribe(new Consumer<JsResponse>() {
                                    @Override
                                    public void accept(JsResponse response) throws Exception {
                                        callback.respond(response);
                                    }
                                });
                        break;
                    default:
                        callback.respond(false, 1, "不支持的请求method", "");
                }
            } catch (Exception e) {
                callback.respond(false, 1, e.getMessage(), "");
            }
        }
    }

    @Override
    public void scanIdCard2(JsCallback callback, String idcardSide, String isReturnBase64, String defaultSide, String scanBackIcon, String shouldScanBack, String limitUse, String showResultImage, String showEditText) {
        ActivityCallback function = findFunction("scans");
        if (function instanceof ScanFunction) {
            ((CardScanner) function).scanIdCard(callback, idcardSide, isReturnBase64, defaultSide, scanBackIcon, shouldScanBack, limitUse, showResultImage, showEditText);
        }
    }

    @Override
    public void scanBankCard2(JsCallback callback, String orientation, String tipsText, String isReturnBase64, String autoOcr, String autoBack, String limitUse) {
        ActivityCallback function = findFunction("scans");
        if (function instanceof ScanFunction) {
            ((CardScanner) function).scanBankCard(callback, orientation, tipsText, isReturnBase64, autoOcr, autoBack, limitUse);
        }
    }

    @Override
    public void toggleStatusBar(JsCallback callback, String status) {
        Context context = callback.getContext();
        if (context != null && StringUtils.isNotBlank(status)) {
            switch (status) {
                case "1":
                    StatusBarUtils.showStatusBar(context);
                    callback.respond(true, 0, "success", "");
                    break;
                case "0":
                    StatusBarUtils.hideStatusBar(context);
                    callback.respond(true, 0, "success", "");
                    break;
            }
        }
    }

    @Override
    public void setNotificationStatus(JsCallback callback, boolean enablePullRefresh, boolean hideCloseButton) {
        settings.setPullRefreshEnabled(enablePullRefresh);
        settings.setCloseButtonHidden(activity, hideCloseButton);
        callback.respond(true, 0, "成功", "");
    }

    @Override
    public void requestSetRemind2(JsCallback callback, int nationality, int operatorType, String productType, String productName, String amount, long remindTime) {
        ProviderLocator.getJsSdkProvider().requestSetRemind(
                callback, nationality, operatorType, productType, productName, amount, remindTime);
    }

    @Override
    public void requestCancelRemind2(JsCallback callback, int nationality, int operatorType) {
        ProviderLocator.getJsSdkProvider().requestCancelRemind(callback, nationality, operatorType);
    }

    @Override
    public void requestRemindStatus2(JsCallback callback, int nationality, int operatorType) {
        ProviderLocator.getJsSdkProvider().requestRemindStatus(callback, nationality, operatorType);
    }

    @Override
    public void requestDataSource2(JsCallback callback, String nationality, String channel) {
        ProviderLocator.getJsSdkProvider().requestDataSource(callback, channel);
    }

    @Override
    public void requestCardInfo2(JsCallback callback, String channel) {
        ProviderLocator.getJsSdkProvider().requestCardInfo(callback);
    }

    @Override
    public void isSupportHuaweiPay2(JsCallback callback) {
        ProviderLocator.getJsSdkProvider().isSupportHuaweiPay(callback);
    }

    @Override
    public void pay2(JsCallback callback, String currency, String amount, String params) {
        ProviderLocator.getJsSdkProvider().pay(callback, currency, amount, params);
    }

    @Override
    public void requestCardStatus2(JsCallback callback, String nationality, String channel) {
        ProviderLocator.getJsSdkProvider().requestCardStatus(callback, nationality, channel);
    }

    @Override
    public void getNotchInfo(JsCallback callback) {
        Context context = callback.getContext();
        if (context == null) {
            callback.respond(false, 1, "failed,reason: app context is null", "");
            return;
        }
        JSONObject notchInfo = new JSONObject();
        try {
            notchInfo.put("hasNotch", NotchScreenHelper.hasNotch(context));
            notchInfo.put("notchHeight", NotchScreenHelper.getNotchHeight(context));
            callback.respond(true, 0, "成功", notchInfo.toString());
        } catch (JSONException e) {
            LogHelper.logException(e);
            callback.respond(false, 1, "failed,reason: 获取设备刘海屏异常", "");
        }
    }

    @Override
    public void uploadBlackbox(final JsCallback callback, String metadata) {
        final Context context = callback.getContext();
        if (context == null) {
            callback.respond(false, 1, "failed,reason: app context is null", "");
            return;
        }
        if (StringUtils.isNotBlank(metadata) && metadata.getBytes().length > 2 * 1024) {
            callback.respond(false, 1, "metadata size to large ,more than 2KB", "");
            return;
        }
        final String tongdunParams = TongDunEvent.deleteMetadataRepeatParams(metadata);
        AsyncRunner.subscribeOnBackground(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return ProviderLocator.getJsSdkProvider().tongDunEvent(context);
            }
        }).subscribe(new Consumer<String>() {
            @Override
            public void accept(String blackbox) throws Exception {
                if (TextUtils.isEmpty(blackbox)) {
                    callback.respond(false, 1, "failed,reason: blackbox is empty", "");
                    return;
                }
                try {
                    JSONObject data = new JSONObject();
                    data.put("blackbox", blackbox);
                    BlackBoxUtils.saveBlackBox(blackbox, tongdunParams);
                    callback.respond(true, 0, "成功", data);
                } catch (JSONException e) {
                    callback.respond(false, 1, "failed,reason: json异常", "");
                }
            }
        });
    }

    @Override
    public void checkCmccLogin(final JsCallback callback) {
        AsyncRunner.subscribeOnBackground(new Callable<BbsUserResult>() {
            @Override
            public BbsUserResult call() throws Exception {
                return ProviderLocator.getUserCenterProvider().getCmccLoginStatus();
            }
        }).subscribe(new Consumer<BbsUserResult>() {
            @Override
            public void accept(BbsUserResult data) throws Exception {
                JSONObject finalData = new JSONObject();
                finalData.put("operatorCode", OperatorUtils.getOperatorType(callback.getContext()));
                if (data.isSuccess()) {
                    finalData.put("enable", JsonUtil.getBoolean(data.getData(), "enable"));
                    callback.respond(true, 0, "成功", finalData);
                } else {
                    callback.respond(false, 1, data.getMessage(), null);
                }
            }
        }, createErrorCallback(callback));
    }

    @Override
    public void getPhoneByOneKey(final JsCallback callback) {
        LogHelper.debug("startGetPhoneByOneKey");
        ProviderLocator.getUserCenterProvider().startCmccLogin(callback.getContext())
                .compose(SchedulerTransformers.<Pair<Boolean, String>>ioToMainTransformer())
                .subscribe(new Consumer<Pair<Boolean, String>>() {
                    @Override
                    public void accept(Pair<Boolean, String> resultPair) throws Exception {
                        LogHelper.debug("Get phone result: " + resultPair.toString());
                        if (resultPair.first) {
                            CmccPhoneService.Companion.getInstance().fetchCmccPhone(resultPair.second)
                                    .compose(SchedulerTransformers.<CmccPhoneInfo>ioToMainTransformer())
                                    .subscribe(new Consumer<CmccPhoneInfo>() {
                                        @Override
                                        public void accept(CmccPhoneInfo phoneInfo) throws Exception {
                                            if (phoneInfo.getCode() == 200) {
                                                callback.respond(true, 0, DefaultCrypt.decryptText(phoneInfo.getData().getPhone()), "");
                                            } else {
                                                callback.respond(false, 1, phoneInfo.getMsg(), "");
                                            }
                                        }
                                    }, createErrorCallback(callback));

                        } else {
                            callback.respond(false, 1, resultPair.second, "");
                        }
                    }
                }, createErrorCallback(callback));
    }

    @Override
    public void goBack(JsCallback callback) {
        WebView webView = callback.getWebView();
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
                callback.respond(true, 0, "成功", "");
            } else {
                callback.respond(false, 1, "无法goBack", "");
            }
        }
    }

    @Override
    public void logMessage(JsCallback callback, String msg, String length) {
        if (StringUtils.isNotBlank(msg)) {
            if ("0".equals(length)) {
                ToastUtils.showLongToast(msg);
            } else {
                ToastUtils.showToast(msg);
            }
            callback.respond(true, 0, "成功", "");
        } else {
            callback.respond(false, 1, "msg is empty", "");
        }
    }

    @Override
    public void openAppMarket(JsCallback callback) {
        Context context = callback.getContext();
        if (context != null) {
            if (AppMarketHelper.hasAppMarket()) {
                AppMarketHelper.MarketType marketType = AppMarketHelper.detectMarket();
                if (marketType != null) {
                    AppMarketHelper.openAppMarketFor(context, marketType.getPackageName());
                } else {
                    AppMarketHelper.openAppMarket(context);
                }
                callback.respond(true, 0, "成功", "");
            } else {
                callback.respond(false, 1, "未安装应用市场", "");
            }
        }
    }

    @Override
    public void pickContacts2(JsCallback callback) {
        ActivityCallback function = findFunction("contacts");
        if (function instanceof ContactPicker) {
            ContactPicker picker = (ContactPicker) function;
            picker.pickContacts(callback);
        }
    }

    @Override
    public void fetchMoxieInfo(JsCallback callback, String taskType, String userInfo) {
        ProviderLocator.getJsSdkProvider().getMoxieInfo(callback, taskType, userInfo);
    }

    @Override
    public void setTitle(JsCallback callback, String scene) {

    }

    @Override
    public void performAction(JsCallback callback, String scene) {

    }

    @Override
    public void navigateBack(JsCallback callback) {

    }

    @Override
    public void close(JsCallback callback) {
        Context context = callback.getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
            callback.respond(true, 0, "success", "");
        } else {
            callback.respond(true, 1, "Context is null or not an activity", "");
        }
    }

    @Override
    public void refresh(JsCallback callback) {

    }

    @Override
    public void signAuth(JsCallback callback, String arg1, String arg2, String arg3, String arg4) {

    }

    @Override
    public void downloadFile(JsCallback callback, String arg1, String arg2, String arg3) {

    }

    @Override
    public void setReason(JsCallback callback, int areaCode) {
        Context context = callback.getContext();
        if (context != null) {
            if (UserInfoUtils.hasValidLogin()) {
                if (areaCode == 0) {
                    ProviderLocator.getUserCenterProvider().logout("");
                    callback.respond(true, 0, "success", "");
                }
            } else {
                callback.respond(false, 1, "未登录", "");
            }
        }
    }

    @Override
    public void openMiniProgram(JsCallback callback, String appId, String path, String query) {
        if (callback.getContext() == null) {
            callback.respond(false, 1, "failed,reason: app context is null", "");
            return;
        }
        try {
            boolean result = WxMiniProgramHelper.launchMiniProgram(appId, path, query);
            if (result) {
                callback.respond(true, 0, "成功", "");
            } else {
                callback.respond(false, 1, "成功", "");
            }
        } catch (Exception e) {
            callback.respond(false, 1, "failed,reason: 唤起小程序异常", "");
        }
    }

    @Override
    public void faceVerify(JsCallback callback, int flag, String closeIcon, String successTitle, String successDesc, String failTitle, int minSecond, int maxSecond, String errorTip) {
        ActivityCallback function = findFunction("scans");
        if (function instanceof ScanFunction) {
            ((CardScanner) function).scanLiveness(callback, flag, closeIcon, successTitle, successDesc, failTitle, minSecond, maxSecond);
        }
    }

    private Map<String, String> parseJsonMap(String json) {
        try {
            if (json != null) {
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();
                return (Map) new Gson().fromJson(json, type);
            }
        } catch (Exception e) {
            LogHelper.debug("Cannot cast to map: " + e.getMessage());
        }
        return new HashMap<>();
    }

    private Consumer<? super Throwable> createErrorCallback(final JsCallback callback) {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                LogHelper.logThrowable(throwable);
                callback.respond(false, 1, throwable.getMessage(), "");
            }
        };
    }

}
