/*
 * Declares the base operations every page-callable API set must provide, which JsApiProvider
 * dispatches to. It also declares getHiddenApis, which controls what JsApiProvider.getApiMap
 * advertises.
 */
package unnamed;

import java.util.List;

import unnamed.JsBridgeFactory.JsCallback;

public interface JsApiSet {
    void fetchRequestInfo(JsCallback callback, String requestInfo);

    void share(JsCallback callback, String title, String content, String url);

    void signAuth(JsCallback callback, String originString, String encryptType, String clientId, String clientVersion);

    void saveImage(JsCallback callback, String imageUrl);

    void handleOrder(JsCallback callback, String order, String images);

    void downloadFile(JsCallback callback, String url, String name, String size);

    void setReason(JsCallback callback, int reason);

    void openMiniProgram(JsCallback callback, String userName, String path, String miniProgramType);

    /**
     * reason, direction and custName arrive as ints already converted by the caller; the other
     * five are Strings.
     */
    void faceVerify(JsCallback callback, int reason, String organization, String idCard, String assist,
                    String custCode, int direction, int custName, String faceToken);

    void setTitle(JsCallback callback, String title);

    void navigateBack(JsCallback callback);

    void performAction(JsCallback callback, String action);

    void close(JsCallback callback);

    void refresh(JsCallback callback);

    /**
     * Returning null or an empty list hides nothing.
     */
    List<String> getHiddenApis();


}
