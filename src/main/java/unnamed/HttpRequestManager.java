package unnamed;

import java.util.Map;

import okhttp3.Response;

public class HttpRequestManager {
    private HttpRequest httpRequest;

    private HttpRequestManager() {
        httpRequest = new OkHttpRequest();
    }

    private static class SingletonHolder {
        private static HttpRequestManager instance = new HttpRequestManager();
    }

    public static HttpRequestManager getInstance() {
        return SingletonHolder.instance;
    }

    public Response get(String url, Map<String, String> params, Map<String, String> headers, String cookie) throws HttpException {
        if(StringUtils.isNotBlank(cookie))
            httpRequest.setCookie(url, cookie);
        return httpRequest.get(url, params, headers);
    }

    public Response post(String url, Map<String, String> formParams, String cookie) throws HttpException {
        if(StringUtils.isNotBlank(cookie))
            httpRequest.setCookie(url, cookie);
        return httpRequest.post(url, formParams);
    }

    public Response postJson(String url, String jsonContent, Map<String, String> headers, String cookie) throws HttpException {
        if(StringUtils.isNotBlank(cookie))
            httpRequest.setCookie(url, cookie);
        return httpRequest.postJson(url, jsonContent, headers);
    }

}
