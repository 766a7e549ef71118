package unnamed;

import java.util.Map;

import okhttp3.Response;

public interface HttpRequest {
    Response get(String url, Map<String, String> params, Map<String, String> headers) throws HttpException;

    Response postJson(String url, String jsonParams, Map<String, String> headers) throws HttpException;

    Response post(String url, Map<String, String> formParams) throws HttpException;

    void setCookie(String url, String cookie);
}
