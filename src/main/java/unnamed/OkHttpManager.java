/*
 * Wraps one shared OkHttpClient, built from a HttpConfig by the first getInstance call, for form,
 * query-string, multipart, image and file requests. Every call shares the client's cache, cookie
 * jar and interceptors. postFormWithOptions and postForm read and close the response and throw
 * HttpException on non-2xx codes, whereas postParams, post and get return an open Response that
 * the caller must close. I/O failures while executing a call become HttpException, except in
 * downloadFile, which logs them and returns an empty path.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpManager implements HttpApi {
	private static volatile OkHttpManager instance;
	public static final MediaType JSON_TYPE = MediaType.parse("application/json");
	public static final MediaType FORM_TYPE = MediaType.parse("application/x-www-form-urlencoded");
	public static final MediaType TEXT_TYPE = MediaType.parse("text/plain; charset=utf-8");
	public static final MediaType JPG_TYPE = MediaType.parse("img/jpg");
	public static final MediaType PNG_TYPE = MediaType.parse("img/png");

	/**
	 * One value serves as connect, write and read timeout; it is read only during init.
	 */
	private int timeoutMillis = 60 * 1000;

	private OkHttpClient client;
	private Cache cache;
	private InMemoryCookieJar defaultInterceptor;

	private HttpConfig config;

	private OkHttpManager(HttpConfig config) {
		if (config == null) {
			throw new IllegalArgumentException("Http Config is null");
		}
		this.config = config;
		this.init();
	}

	public static OkHttpManager getInstance(HttpConfig config) {
		if (instance == null) {
			// A null config on this first call throws IllegalArgumentException; later calls return
			// the existing manager and do not read their argument.
			instance = new OkHttpManager(config);
		}
		return instance;
	}

	private void init() {
		// This sets the process-wide HttpLogger switch, so it also affects other code using that
		// logger.
		HttpLogger.getInstance().setEnabled(config.isLogEnabled());
		// Response cache in the config's directory, capped at 15 MiB.
		cache = new Cache(config.getCacheDirectory(), 15L * 1024 * 1024);
		defaultInterceptor = new InMemoryCookieJar();

		// The config's hostname verifier and the shared cookie jar are installed here along with
		// the timeouts.
		OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
				.writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS).readTimeout(timeoutMillis, TimeUnit.MILLISECONDS).cache(cache)
				.hostnameVerifier(config.getHostnameVerifier()).cookieJar(defaultInterceptor);

		if (config.getInterceptors() != null) {
			for (Interceptor interceptor : config.getInterceptors()) {
				// Application interceptors run in the config's list order, before the
				// network-level Stetho interceptor.
				builder.addInterceptor(interceptor);
			}
		}
		if (config.getProxy() != null) {
			builder.proxy(config.getProxy());
		}

		try {
			if (config.isStethoEnabled()) {
				// Loaded by reflection so the Stetho library is needed only when enabled; if it is
				// absent or fails to load, the error is logged and the client is built without it.
				Interceptor stethoInterceptor = (Interceptor) Class.forName("com.facebook.stetho.okhttp3.StethoInterceptor").newInstance();
				builder.addNetworkInterceptor(stethoInterceptor);
				this.log("addNetworkInterceptor-> stethoInterceptor success...");
			}
		} catch (Exception e) {
			this.logError(e);
		}
		client = builder.build();
	}

	@Override
	public String postFormWithOptions(String url, List<NameValuePair> paramList, Header... headerArray) throws HttpException {
		paramList = paramList != null ? paramList : new ArrayList<NameValuePair>();
		String response = "";

		if (StringUtils.isBlank(url)) {
			return response;
		}

		this.log("post url: " + url + " , params:" + NameValueUtil.toParamString(paramList) + ", headerArray:" + (headerArray != null ? Arrays.toString(headerArray) : ""));

		// Each pair is added as a form field; blank values are sent as empty strings.
		Request.Builder requestBuilder = new Request.Builder().url(url).post(buildHeaders(paramList));
		// Headers go on after the body; a name given twice keeps only its last value, because
		// header() replaces.
		requestBuilder = addHeaders(requestBuilder, headerArray);
		Response innerResponse = null;
		try {
			innerResponse = client.newCall(requestBuilder.build()).execute();
			int statusCode = innerResponse.code();
			this.log(url + "返回的状态码是:" + statusCode);

			// Non-2xx codes throw an HttpException naming the status; the IOException handler does
			// not catch it, and finally still closes the response.
			if (innerResponse.isSuccessful()) {
				// The body is read fully before finally closes the response.
				response = innerResponse.body().string();
			} else {
				throw new HttpException("网络不稳定,请稍候重试,错误码:" + statusCode);
			}

		} catch (IOException e) {
			throw new HttpException("手机网络错误,请稍候重试", e);
		} finally {
			OkHttpUtil.closeQuietly(innerResponse);
		}

		return response;
	}

	@Override
	public Response postParams(String url, List<NameValuePair> paramList, Header... headerArray) throws HttpException {
		Response response = null;
		paramList = paramList != null ? paramList : new ArrayList<NameValuePair>();

		String fullUrl = appendParams(url, paramList);
		this.log("get url:" + url + ", params:" + NameValueUtil.toParamString(paramList) + ", headerArray: " + (headerArray != null && headerArray.length > 0 ? Arrays.asList(headerArray) : ""));

		// No method or body is set, so OkHttp sends a GET with the parameters in the query string;
		// a non-2xx status is returned rather than thrown.
		Request.Builder requestBuilder = new Request.Builder().url(fullUrl);
		requestBuilder = addHeaders(requestBuilder, headerArray);

		try {
			response = client.newCall(requestBuilder.build()).execute();
			int statusCode = response.code();
			this.log("get url:" + url + ", params:" + NameValueUtil.toParamString(paramList) + "返回的状态码是:" + statusCode + " >>> " + url);
		} catch (IOException e) {
			throw new HttpException("手机网络错误,请稍候重试", e);
		}
		return response;
	}

	@Override
	public String postForm(String url, List<NameValuePair> paramList) throws HttpException {
		paramList = paramList != null ? paramList : new ArrayList<NameValuePair>();

		String response = "";
		if (StringUtils.isBlank(url)) {
			return response;
		}

		// Like postParams this sends a GET with the parameters in the query string, but it reads
		// the body and throws on non-2xx as postFormWithOptions does; a blank URL returns an empty
		// string.
		url = appendParams(url, paramList);
		this.log("get url with params: " + url);

		Request.Builder requestBuilder = new Request.Builder().url(url);
		Response innerResponse = null;
		try {
			innerResponse = client.newCall(requestBuilder.build()).execute();
			final int statusCode = innerResponse.code();
			this.log(url + "返回的状态码是: " + statusCode);

			if (innerResponse.isSuccessful()) {
				response = innerResponse.body().string();
			} else {
				throw new HttpException("网络不稳定,请稍候重试,错误码:" + statusCode);
			}
		} catch (IOException e) {
			throw new HttpException("手机网络错误,请稍候重试", e);
		} finally {
			OkHttpUtil.closeQuietly(innerResponse);
		}

		return response;
	}

	@Override
	public Bitmap getBitmap(String url) throws HttpException {
		Bitmap bitmap = null;
		this.log("get url: " + url);

		if (StringUtils.isBlank(url)) {
			return null;
		}

		Request request = new Request.Builder().url(url).build();
		Response response = null;
		try {
			response = client.newCall(request).execute();
			int statusCode = response.code();
			this.log(url + " 返回的状态码是:  " + statusCode + " >>> " + url);

			// Every status except 404 is decoded; a body that is not an image makes decodeStream
			// return null rather than throw.
			if (statusCode != HttpURLConnection.HTTP_NOT_FOUND) {
				InputStream inputStream = response.body().byteStream();
				bitmap = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
			}
		} catch (IOException e) {
			throw new HttpException("手机网络错误,请稍候重试", e);
		} finally {
			OkHttpUtil.closeQuietly(response);
		}

		return bitmap;
	}

	public String postBodyString(final String finalUrl, MultipartBody formBody) throws HttpException, IOException {
		// Posts with no extra headers and returns the body text whatever the status; reading the
		// body may throw a plain IOException, which is declared rather than wrapped.
		Response response = post(finalUrl, formBody, new HashMap<String, String>());
		String body = response.body().string();
		response.close();
		return body;
	}

	@Override
	public Response post(String finalUrl, MultipartBody formBody, Map<String, String> headerMap) throws HttpException {
		// A null header map becomes empty so logging and addParams can iterate it.
		headerMap = headerMap == null ? new HashMap<String, String>() : headerMap;
		this.log("post url: " + finalUrl + " params:  headerMap: " + new MapFormatter<String, String>(headerMap).toString());

		// A null body is replaced by an empty one, so the request always has a body.
		RequestBody body = formBody == null ? RequestBody.create(null, new byte[0]) : formBody;
		Request.Builder requestBuilder = new Request.Builder().post(body).url(finalUrl);
		requestBuilder = addParams(requestBuilder, headerMap);
		Response response = null;
		try {
			response = client.newCall(requestBuilder.build()).execute();
			int statusCode = response.code();
			this.log(finalUrl + "返回的状态码是: " + statusCode + " >>> " + finalUrl);

		} catch (IOException e) {
			throw new HttpException("手机网络错误,请稍候重试", e);
		}
		return response;
	}

	@Override
	public String requestAsString(String finalUrl, MultipartBody formBody) throws IOException, HttpException {
		// Delegates to postBodyString, so the status code is not checked.
		return postBodyString(finalUrl, formBody);
	}

	@Override
	public Response get(String url) throws HttpException {
		Response response = null;
		this.log("post url: " + url);

		// Plain GET with no headers; the response is returned whatever the status.
		Request.Builder requestBuilder = new Request.Builder().url(url);
		try {
			response = client.newCall(requestBuilder.build()).execute();
			int statusCode = response.code();
			this.log(url + "返回的状态码是: " + statusCode);
		} catch (IOException e) {
			throw new HttpException("手机网络错误,请稍候重试", e);
		}
		return response;
	}

	@Override
	public String downloadFile(String url, File cacheFile) throws HttpException {
		this.log("get url; " + url);
		if (StringUtils.isBlank(url)) {
			// A blank URL is returned as given rather than as a path.
			return url;
		}
		String fileAbsolutePath = "";
		Request request = new Request.Builder().url(url).build();
		Response response = null;
		try {
			response = client.newCall(request).execute();
			int statusCode = response.code();
			this.log(url + "返回状态码: " + statusCode + " >>> " + url);
			// Only a 200 response writes the body to cacheFile; any other code, or an I/O failure
			// logged below, returns an empty string.
			if (statusCode == HttpURLConnection.HTTP_OK) {
				InputStream inputStream = response.body().byteStream();
				if (inputStream != null) {
					FileCopyUtil.writeStreamToFile(inputStream, cacheFile);
					fileAbsolutePath = cacheFile.getAbsolutePath();
				}
			}
		} catch (IOException e) {
			this.logError(e);
		} finally {
			OkHttpUtil.closeQuietly(response);
		}

		return fileAbsolutePath;
	}

	private FormBody buildHeaders(List<NameValuePair> paramList) {
		// Builds the form body; a null list gives an empty form.
		FormBody.Builder builder = new FormBody.Builder();
		if (paramList == null) {
			return builder.build();
		}
		for (NameValuePair pair : paramList) {
			String name = pair.getName();
			String value = pair.getValue();
			value = StringUtils.isBlank(value) ? "" : value;
			builder.add(name, value);
		}
		return builder.build();
	}

	private Request.Builder addParams(Request.Builder requestBuilder, Map<String, String> headerMap) {
		// Sets each entry as a request header, replacing any same-named header already on the
		// builder.
		if (headerMap != null && requestBuilder != null) {
			Iterator<Map.Entry<String, String>> headerIterator = headerMap.entrySet().iterator();
			while (headerIterator.hasNext()) {
				Map.Entry<String, String> entry = headerIterator.next();
				requestBuilder.header(entry.getKey(), entry.getValue());
			}
		}
		return requestBuilder;
	}

	private Request.Builder addHeaders(Request.Builder requestBuilder, Header... headerArray) {
		// Each header and its value also go to the debug log when logging is enabled.
		if (requestBuilder != null && headerArray != null && headerArray.length > 0) {
			this.log("headers 的值是: ");
			for (Header header : headerArray) {
				requestBuilder.header(header.getName(), header.getValue());
				this.log("name: " + header.getName() + ", value: " + header.getValue());
			}
		}
		return requestBuilder;
	}

	public String appendParams(String url, List<NameValuePair> paramList) {
		// A blank URL or an empty list returns the URL unchanged. Otherwise only the scheme and
		// host feed the builder, and its query text joins any query the URL has, before its fragment.
		if (!StringUtils.isBlank(url) && !CollectionUtils.isEmpty(paramList)) {
			Uri uri = Uri.parse(url);

			// HttpUrl.Builder rejects any scheme other than http or https with an
			// IllegalArgumentException; addQueryParameter percent-encodes each name and value.
			HttpUrl.Builder builder = new HttpUrl.Builder().scheme(uri.getScheme()).host(uri.getHost());
			for (NameValuePair pair : paramList) {
				builder.addQueryParameter(pair.getName(), pair.getValue());
			}
			String query = builder.build().encodedQuery();
			// Example: a URL with query a=1 and fragment f, plus pairs b=2 and c="x y", ends with
			// ?a=1&b=2&c=x%20y#f.
			url = uri.buildUpon().encodedQuery(StringUtils.isEmpty(uri.getEncodedQuery()) ? query : uri.getEncodedQuery() + "&" + query).build().toString();
		}
		return url;
	}

	private void log(String msg) {
		// Debug lines go through HttpLogger, so they appear only when logging is enabled and the
		// text is not blank.
		HttpLogger.getInstance().debug("OKHttpManager", msg);
	}

	private void logError(Exception e) {
		// Errors are logged whether or not debug logging is enabled.
		HttpLogger.getInstance().error("OKHttpManager", e);
	}
}
