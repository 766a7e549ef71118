/*
 * Serves calls from a web page by reading the call's query parameters and forwarding them to a
 * JsApiSet. It answers one call itself, getApiMap, which reports the version and the list of
 * callable native methods. Every handler casts the incoming JsCall to JsCallback, which carries
 * the parsed request and sends the reply back to the page. The version comes from the wrapped
 * VersionProvider and the hidden-API list from the JsApiSet, so both are fixed by the objects
 * passed to the constructor.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsBridgeFactory.JsCallback;

public class JsApiProvider implements VersionProvider {

    private VersionProvider versionProvider;
    private JsApiSet apiSet;

    /**
     * 构造通用方法：获取接口映射方法实现和获取接口权限
     * @param versionProvider 版本对象
     * @param apiSet 对外提供的Js接口实现
     */
    public JsApiProvider(VersionProvider versionProvider, JsApiSet apiSet) {
        this.versionProvider = versionProvider;
        this.apiSet = apiSet;
    }

    /**
     * JS调用，获取本地接口映射
     * @param js
     */
    public void getApiMap(JsCall js) {
        // The cast assumes the call was created by JsBridgeFactory; any other JsCall type fails
        // here with ClassCastException.
        JsCallback callback = (JsCallback) js;

        Fragment fragment = callback.getFragment();
        List<JsMethodInfo> methods;
        // A call from inside a Fragment looks up methods registered for that fragment. Otherwise
        // the context must be an Activity for the cast below to succeed.
        if (fragment != null) {
            // 12001 is the value JsBridgeFactory.getProcessorType returns, which ties this lookup
            // to that processor.
            methods = JsManager.getInstance().findMethods(fragment, 12001);
        } else {
            Context context = callback.getContext();
            Activity activity = (Activity)context;
            methods = JsManager.getInstance().findMethods(activity, 12001);
        }

        JSONObject data = new JSONObject();
        JSONObject jsonObjectNative = new JSONObject();

        List<String> hiddenApis = apiSet.getHiddenApis();
        try {
            for (JsMethodInfo info : methods) {
                jsonObjectNative.put(info.name, " sui-js-call://" + info.name);
            }

            // 从接口映射中移除需要隐藏的接口
            if (hiddenApis != null && !hiddenApis.isEmpty()) {
                // Hidden names are removed after the map is built, so a hidden method is never
                // listed even when registered; hidden names absent from the map are ignored.
                for (String hide : hiddenApis) {
                    if (jsonObjectNative.has(hide)) {
                        jsonObjectNative.remove(hide);
                    }
                }
            }

            data.put("version", this.getVersion());
            data.put("apiMap", jsonObjectNative);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This always reports success with code 0, whatever was found.
        callback.respond(true, 0, "success", data);
    }

    @Override
    public String getVersion() {
        return this.versionProvider.getVersion();
    }

    /**
     * The handlers from here on share one pattern: they read named query values with buildResponse
     * and pass them to the matching JsApiSet method, which owns the reply.
     */
    public void handleRequestInfo(JsCall js) {
        String requestInfo = js.buildResponse("requestInfo");
        this.apiSet.fetchRequestInfo((JsCallback) js, requestInfo);
    }

    public void handleOrderImages(JsCall js) {
        JsCallback callback = (JsCallback) js;

        String order = js.buildResponse("order");
        String images = js.buildResponse("images");
        this.apiSet.handleOrder(callback, order, images);
    }

    public void handleImageUrl(JsCall js) {
        JsCallback callback = (JsCallback)js;

        String imageUrl = js.buildResponse("imageUrl");
        this.apiSet.saveImage(callback, imageUrl);
    }

    public void handleShare(JsCall js) {
        JsCallback callback = (JsCallback)js;

        String title = callback.buildResponse("title");
        String content = callback.buildResponse("content");
        String url = callback.buildResponse("url");
        this.apiSet.share(callback, title, content, url);
    }

    public void handleTitle(JsCall js) {
        JsCallback callback = (JsCallback)js;

        String title = callback.buildResponse("title");
        this.apiSet.setTitle(callback, title);
    }

    public void handleAction(JsCall js) {
        JsCallback callback = (JsCallback)js;

        String action = callback.buildResponse("action");
        this.apiSet.performAction(callback, action);
    }

    public void handleNavigateBack(JsCall js) {
        JsCallback callback = (JsCallback)js;

        this.apiSet.navigateBack(callback);
    }

    public void handleClose(JsCall js) {
        JsCallback callback = (JsCallback)js;

        this.apiSet.close(callback);
    }

    public void handleRefresh(JsCall js) {
        JsCallback callback = (JsCallback)js;

        this.apiSet.refresh(callback);
    }

    public void handleSignAuth(JsCall js) {
        JsCallback callback = (JsCallback)js;

        String originString = js.buildResponse("originString");
        String encryptType = js.buildResponse("encryptType");
        String clientId = js.buildResponse("clientId");
        String clientVersion = js.buildResponse("clientVersion");
        this.apiSet.signAuth(callback, originString, encryptType, clientId, clientVersion);
    }

    public void handleDownload(JsCall js) {
        JsCallback callback = (JsCallback)js;

        String fileUrl = js.buildResponse("url");
        String name = js.buildResponse("name");
        String fileSize = js.buildResponse("size");
        this.apiSet.downloadFile(callback, fileUrl, name, fileSize);
    }

    public void handleReason(JsCall js) {
        JsCallback callback = (JsCallback)js;

        String reason = js.buildResponse("reason");
        int reasonInt = JsValueParser.parseIntOrZero(reason);
        this.apiSet.setReason(callback, reasonInt);
    }

    public void handleMiniProgram(JsCall js) {
        JsCallback callback = (JsCallback)js;

        String userName = js.buildResponse("userName");
        String path = js.buildResponse("path");
        String miniProgramType = js.buildResponse("miniProgramType");
        this.apiSet.openMiniProgram(callback, userName, path, miniProgramType);
    }

    public void handleFaceVerify(JsCall js) {
        JsCallback callback = (JsCallback)js;
        // Query names and parameters pair up by position, not by name: width goes to reason,
        // idCard to organization, custName to idCard, organization to assist, secret to custCode,
        // isFaceDetect to direction, actionNumber to custName and token to faceToken.
        String reason = js.buildResponse("width");

        int reasonInt = JsValueParser.parseIntOrZero(reason);
        String organization = js.buildResponse("idCard");
        String cardNumber = js.buildResponse("custName");
        String agent = js.buildResponse("organization");
        String name = js.buildResponse("secret");
        String isFaceInt = js.buildResponse("isFaceDetect");
        int isFace = JsValueParser.parseIntOrZero(isFaceInt);
        String ActionNumber = js.buildResponse("actionNumber");
        int ActionNumberInt = JsValueParser.parseIntOrZero(ActionNumber);
        String token = js.buildResponse("token");
        this.apiSet.faceVerify(callback, reasonInt, organization, cardNumber, agent, name, isFace, ActionNumberInt, token);
    }
}
