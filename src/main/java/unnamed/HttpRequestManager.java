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

    public Response postForm(String url, Map<String, String> formParams, Map<String, String> headers, String cookie) throws HttpException {
        if(StringUtils.isNotBlank(cookie))
            httpRequest.setCookie(url, cookie);
        return httpRequest.postForm(url, formParams, headers);
    }

    public Response get(String url, Map<String, String> headers, String cookie) throws HttpException {
        if(StringUtils.isNotBlank(cookie))
            httpRequest.setCookie(url, cookie);
        return httpRequest.get(url, headers);
    }

    public Response postJson(String url, String jsonContent, Map<String, String> headers, String cookie) throws HttpException {
        if(StringUtils.isNotBlank(cookie))
            httpRequest.setCookie(url, cookie);
        return httpRequest.postJson(url, jsonContent, headers);
    }

}
