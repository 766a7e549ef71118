/*
 * Declares the HTTP operations the program's client offers: raw okhttp Responses for GET and POST,
 * plus helpers that return a body as a String, save a download to a file or decode a Bitmap. Every
 * method signals failure with HttpException, and requestAsString can also throw IOException.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.Response;

public interface HttpApi {
    Response get(String url) throws HttpException;

    Response postParams(String url, List<NameValuePair> params, Header... headers)
            throws HttpException;

    Response post(String url, MultipartBody body, Map<String, String> headers)
            throws HttpException;

    String downloadFile(String url, File file)
            throws HttpException;

    String postForm(String url, List<NameValuePair> params)
            throws HttpException;

    String postFormWithOptions(String url, List<NameValuePair> params, Header... headers)
            throws HttpException;

    String requestAsString(String url, MultipartBody body)
            throws IOException, HttpException;

    Bitmap getBitmap(String url)
            throws HttpException;
}
