/*
 * Posts one JSON body to a URL over HttpURLConnection and reports the outcome only through
 * exceptions. I/O failures are wrapped in PostNetworkException, and any status outside 2xx raises
 * NonSuccessResponseException. Each call opens, uses and disconnects its own connection, so calls
 * share no state.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * http请求统一方法
 */
class HttpPoster {

    static void post(String urlString, LogPayload body) throws PostNetworkException, NonSuccessResponseException {
        HttpURLConnection connection = null;
        Object stream = null;

        try {
            URL url = new URL(urlString);
            connection = (HttpURLConnection)url.openConnection();
            connection.setConnectTimeout(15000);
            connection.setDoOutput(true);
            // A chunk length of 0 asks HttpURLConnection for its default chunk size, so the body
            // streams without a Content-Length header.
            connection.setChunkedStreamingMode(0);
            connection.addRequestProperty("Content-Type", "application/vnd.kafka.json.v2+json");
            stream = connection.getOutputStream();
            ((OutputStream)stream).write(body.toJson().toString().getBytes());
            // Integer division keeps only the status class: 204 gives 2 and passes, while 404
            // gives 4 and throws.
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                // This exception is not an IOException, so it escapes the catch below without
                // being wrapped.
                throw new NonSuccessResponseException(urlString, code);
            }
        } catch (IOException e) {
            throw new PostNetworkException(urlString, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }

            if (stream != null) {
                try {
                    ((OutputStream)stream).close();
                } catch (Exception ignored) {
                }
            }

        }
    }

    static class NonSuccessResponseException extends Exception {
        public NonSuccessResponseException(String urlString, int code) {
            super(String.format(Locale.US, "Got non-200 response code (%d) from %s", code, urlString));
        }
    }

    static class PostNetworkException extends IOException {
        public PostNetworkException(String message, Exception cause) {
            super(String.format("Network error when posting to %s", message));
            this.initCause(cause);
        }
    }
}
