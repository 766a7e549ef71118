package unnamed;

import java.util.Map;

import okhttp3.Response;

public interface HttpRequest {
    Response postForm(String url, Map<String, String> formParams, Map<String, String> headers) throws HttpException;

    Response postJson(String url, String jsonParams, Map<String, String> headers) throws HttpException;

    Response get(String url, Map<String, String> headers) throws HttpException;

    void setCookie(String url, String cookie);
}
