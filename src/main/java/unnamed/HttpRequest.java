package unnamed;

import java.util.Map;

public interface HttpRequest {
    ccs get(String url, Map<String, String> params, Map<String, String> headers) throws HttpRequestException;

    ccs postJson(String url, String jsonParams, Map<String, String> headers) throws HttpRequestException;

    ccs post(String url, Map<String, String> formParams) throws HttpRequestException;

    void setCookie(String url, String cookie);
}
