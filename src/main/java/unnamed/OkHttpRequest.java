package unnamed;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OkHttpRequest implements HttpRequest {
    private static final ccl jsonMediaType = ccl.a("application/json; charset=utf-8");
    private ccn client;
    private InMemoryCookieJar cookieStore;

    public OkHttpRequest(){
        cookieStore = new InMemoryCookieJar();
        // 各项超时均为60秒，Cookie保存在内存中
        client = new ccn.a()
                .a(60 * 1000, TimeUnit.MILLISECONDS)
                .c(60 * 1000, TimeUnit.MILLISECONDS)
                .b(60 * 1000, TimeUnit.MILLISECONDS)
                .a(cookieStore)
                .a();
    }

    @Override
    public ccs get(String url, Map<String, String> params, Map<String, String> header) throws HttpRequestException {
        if (params == null) {
            params = new HashMap<>();
        }
        logInfo("put url: " + url + " , params:" + new MapFormatter(params).toString() + ", headerArray:" + (header == null ? "" : header.toString()));
        ccq.a requestBuilder = new ccq.a()
                .a(url)
                .a(buildHeaders(params));
        addHeaders(requestBuilder, header);
        ccs response = null;
        try {
            response = client.a(requestBuilder.a()).a();
            logInfo(url + "返回的状态码是:" + response.c());
        } catch (IOException e) {
            throw new HttpRequestException("手机网络错误,请稍候重试", e);
        }

        return response;
    }

    @Override
    public ccs postJson(String url, String jsonBody, Map<String, String> headers) throws HttpRequestException {
        ccs response = null;
        ccr requestBody = ccr.a(jsonMediaType, jsonBody);
        ccq.a requestBuilder = new ccq.a()
                .a(url).b("Content-Type", "application/json")
                .a(requestBody);
        addHeaders(requestBuilder, headers);
        try {
            response = client.a(requestBuilder.a()).a();
            logInfo(url + "返回的状态码是:" + response.c());
        } catch (IOException e) {
            throw new HttpRequestException("手机网络错误,请稍候重试", e);
        }
        return response;
    }

    @Override
    public ccs post(String url, Map<String, String> headers) throws HttpRequestException {
        logInfo("post url: " + url);
        ccq.a requestBuilder = new ccq.a()
                .a(url);
        addHeaders(requestBuilder, headers);
        ccs response = null;
        try {
            response = client.a(requestBuilder.a()).a();
            logInfo(url + "返回的状态码是: " + response.c());
        } catch (IOException e) {
            throw new HttpRequestException("手机网络错误,请稍候重试", e);
        }

        return response;
    }

    @Override
    public void setCookie(String url, String cookie) {
        ccj urlObj = ccj.e(url);
        cookieStore.saveCookiesFromHeader(urlObj, cookie);
    }

    private void logInfo(String msg) {
        HttpLogger.getInstance().debug("HttpRequestImpl", msg);
    }

    private ccq.a addHeaders(ccq.a requestBuilder, Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                requestBuilder.a(key, value);
            }
        }
        return requestBuilder;
    }

    private ccg buildHeaders(Map<String, String> headerParams) {
        ccg.a headerBuilder = new ccg.a();
        if (headerParams == null) {
            return headerBuilder.a();
        }
        for (Map.Entry<String, String> entry : headerParams.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (StringUtils.isBlank(value)) {
                value = "";
            }
            headerBuilder.a(key, value);
        }
        return headerBuilder.a();
    }
}
