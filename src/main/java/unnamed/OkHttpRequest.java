package unnamed;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpRequest implements HttpRequest {
    private static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    private OkHttpClient client;
    private InMemoryCookieJar cookieStore;

    public OkHttpRequest(){
        cookieStore = new InMemoryCookieJar();
        // 各项超时均为60秒，Cookie保存在内存中
        client = new OkHttpClient.Builder()
                .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .cookieJar(cookieStore)
                .build();
    }

    @Override
    public Response postForm(String url, Map<String, String> formParams, Map<String, String> header) throws HttpException {
        if (formParams == null) {
            formParams = new HashMap<>();
        }
        logInfo("put url: " + url + " , params:" + new MapFormatter(formParams).toString() + ", headerArray:" + (header == null ? "" : header.toString()));
        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .post(buildFormBody(formParams));
        addHeaders(requestBuilder, header);
        Response response = null;
        try {
            response = client.newCall(requestBuilder.build()).execute();
            logInfo(url + "返回的状态码是:" + response.code());
        } catch (IOException e) {
            throw new HttpException("手机网络错误,请稍候重试", e);
        }

        return response;
    }

    @Override
    public Response postJson(String url, String jsonBody, Map<String, String> headers) throws HttpException {
        Response response = null;
        RequestBody requestBody = RequestBody.create(jsonMediaType, jsonBody);
        Request.Builder requestBuilder = new Request.Builder()
                .url(url).addHeader("Content-Type", "application/json")
                .post(requestBody);
        addHeaders(requestBuilder, headers);
        try {
            response = client.newCall(requestBuilder.build()).execute();
            logInfo(url + "返回的状态码是:" + response.code());
        } catch (IOException e) {
            throw new HttpException("手机网络错误,请稍候重试", e);
        }
        return response;
    }

    @Override
    public Response get(String url, Map<String, String> headers) throws HttpException {
        logInfo("post url: " + url);
        Request.Builder requestBuilder = new Request.Builder()
                .url(url);
        addHeaders(requestBuilder, headers);
        Response response = null;
        try {
            response = client.newCall(requestBuilder.build()).execute();
            logInfo(url + "返回的状态码是: " + response.code());
        } catch (IOException e) {
            throw new HttpException("手机网络错误,请稍候重试", e);
        }

        return response;
    }

    @Override
    public void setCookie(String url, String cookie) {
        HttpUrl urlObj = HttpUrl.parse(url);
        cookieStore.saveCookiesFromHeader(urlObj, cookie);
    }

    private void logInfo(String msg) {
        HttpLogger.getInstance().debug("HttpRequestImpl", msg);
    }

    private Request.Builder addHeaders(Request.Builder requestBuilder, Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                requestBuilder.header(key, value);
            }
        }
        return requestBuilder;
    }

    private FormBody buildFormBody(Map<String, String> formParams) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        if (formParams == null) {
            return formBuilder.build();
        }
        for (Map.Entry<String, String> entry : formParams.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (StringUtils.isBlank(value)) {
                value = "";
            }
            formBuilder.add(key, value);
        }
        return formBuilder.build();
    }
}
