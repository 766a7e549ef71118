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

/**
 * Single shared client: every request uses the one client built in init, so timeouts, the cache
 * and the interceptors apply to all calls.
 */
public class OkHttpManager implements HttpApi {
	private static volatile OkHttpManager instance;
	public static final ccl JSON_TYPE = ccl.a("application/json");
	public static final ccl FORM_TYPE = ccl.a("application/x-www-form-urlencoded");
	public static final ccl TEXT_TYPE = ccl.a("text/plain; charset=utf-8");
	public static final ccl JPG_TYPE = ccl.a("img/jpg");
	public static final ccl PNG_TYPE = ccl.a("img/png");

	/**
	 * 60 * 1000 = 60 000 ms, used for all three timeout settings on the builder below.
	 */
	private int timeoutMillis = 60 * 1000;

	private ccn client;
	private cbs cache;
	private InMemoryCookieJar defaultInterceptor;

	private HttpConfig config;

	private OkHttpManager(HttpConfig config) {
		if (config == null) {
			throw new IllegalArgumentException("Http Config is null");
		}
		this.config = config;
		this.init();
	}

	/**
	 * The config is used only on the first call; later calls return the existing instance and
	 * ignore their argument. A null config on the first call throws IllegalArgumentException.
	 */
	public static OkHttpManager getInstance(HttpConfig config) {
		if (instance == null) {
			instance = new OkHttpManager(config);
		}
		return instance;
	}

	private void init() {
		// Set before anything else so that log calls made during init already follow the config
		// flag.
		HttpLogger.getInstance().setEnabled(config.isLogEnabled());
		// 15 * 1024 * 1024 = 15 728 640 bytes.
		cache = new cbs(config.getCacheDirectory(), 15L * 1024 * 1024);
		defaultInterceptor = new InMemoryCookieJar();

		ccn.a builder = new ccn.a().a(timeoutMillis, TimeUnit.MILLISECONDS)
				.c(timeoutMillis, TimeUnit.MILLISECONDS).b(timeoutMillis, TimeUnit.MILLISECONDS).a(cache)
				.a(config.getHostnameVerifier()).a(defaultInterceptor);

		if (config.getInterceptors() != null) {
			for (cck interceptor : config.getInterceptors()) {
				builder.a(interceptor);
			}
		}
		if (config.getProxy() != null) {
			builder.a(config.getProxy());
		}

		// Loaded by name so the app runs without the Stetho library present; any failure is logged
		// and the client is still built without it.
		try {
			if (config.isStethoEnabled()) {
				cck stethoInterceptor = (cck) Class.forName("com.facebook.stetho.okhttp3.StethoInterceptor").newInstance();
				builder.b(stethoInterceptor);
				this.log("addNetworkInterceptor-> stethoInterceptor success...");
			}
		} catch (Exception e) {
			this.logError(e);
		}
		client = builder.a();
	}

	@Override
	public String postFormWithOptions(String url, List<NameValuePair> paramList, Header... headerArray) throws HttpException {
		// A null list becomes empty so the logging and building below never see null.
		paramList = paramList != null ? paramList : new ArrayList<NameValuePair>();
		String response = "";

		// A blank URL returns "" and sends no request.
		if (StringUtils.isBlank(url)) {
			return response;
		}

		this.log("post url: " + url + " , params:" + NameValueUtil.toParamString(paramList) + ", headerArray:" + (headerArray != null ? Arrays.toString(headerArray) : ""));

		// Each pair is added as a request header; blank values are sent as empty strings.
		ccq.a requestBuilder = new ccq.a().a(url).a(buildHeaders(paramList));
		requestBuilder = addHeaders(requestBuilder, headerArray);
		ccs innerResponse = null;
		try {
			innerResponse = client.a(requestBuilder.a()).a();
			int statusCode = innerResponse.c();
			this.log(url + "返回的状态码是:" + statusCode);

			if (innerResponse.d()) {
				// The body is read here, before the finally block closes the response.
				response = innerResponse.h().f();
			} else {
				throw new HttpException("网络不稳定,请稍候重试,错误码:" + statusCode);
			}

		} catch (IOException e) {
			throw new HttpException("手机网络错误,请稍候重试", e);
		} finally {
			// Runs on every path, including after the HttpException above.
			OkHttpUtil.closeQuietly(innerResponse);
		}

		return response;
	}

	@Override
	public ccs postFormResponse(String url, List<NameValuePair> paramList, Header... headerArray) throws HttpException {
		ccs response = null;
		paramList = paramList != null ? paramList : new ArrayList<NameValuePair>();

		String fullUrl = appendParams(url, paramList);
		this.log("get url:" + url + ", params:" + NameValueUtil.toParamString(paramList) + ", headerArray: " + (headerArray != null && headerArray.length > 0 ? Arrays.asList(headerArray) : ""));

		ccq.a requestBuilder = new ccq.a().a(fullUrl);
		requestBuilder = addHeaders(requestBuilder, headerArray);

		try {
			response = client.a(requestBuilder.a()).a();
			int statusCode = response.c();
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

		// The parameters go into the query string and the request carries no body.
		url = appendParams(url, paramList);
		this.log("get url with params: " + url);

		ccq.a requestBuilder = new ccq.a().a(url);
		ccs innerResponse = null;
		try {
			innerResponse = client.a(requestBuilder.a()).a();
			final int statusCode = innerResponse.c();
			this.log(url + "返回的状态码是: " + statusCode);

			if (innerResponse.d()) {
				response = innerResponse.h().f();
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

		ccq request = new ccq.a().a(url).a();
		ccs response = null;
		try {
			response = client.a(request).a();
			int statusCode = response.c();
			this.log(url + " 返回的状态码是:  " + statusCode + " >>> " + url);

			// Only a 404 skips decoding; any other status is decoded, and BitmapFactory returns
			// null for a body it cannot decode.
			if (statusCode != HttpURLConnection.HTTP_NOT_FOUND) {
				InputStream inputStream = response.h().d();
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

	public String postBodyString(final String finalUrl, ccm formBody) throws HttpException, IOException {
		// An empty header map is passed, so only the URL and body shape the request.
		ccs response = requestWithHeaders(finalUrl, formBody, new HashMap<String, String>());
		String body = response.h().f();
		response.close();
		return body;
	}

	@Override
	public ccs requestWithHeaders(String finalUrl, ccm formBody, Map<String, String> headerMap) throws HttpException {
		headerMap = headerMap == null ? new HashMap<String, String>() : headerMap;
		this.log("post url: " + finalUrl + " params:  headerMap: " + new MapFormatter<String, String>(headerMap).toString());

		// A null body is replaced by one built with ccm.a, so the request always has a body.
		ccm body = formBody == null ? new ccm.a().a() : formBody;
		ccq.a requestBuilder = new ccq.a().a(body).a(finalUrl);
		requestBuilder = addParams(requestBuilder, headerMap);
		ccs response = null;
		try {
			response = client.a(requestBuilder.a()).a();
			int statusCode = response.c();
			this.log(finalUrl + "返回的状态码是: " + statusCode + " >>> " + finalUrl);

		} catch (IOException e) {
			throw new HttpException("手机网络错误,请稍候重试", e);
		}
		return response;
	}

	@Override
	public String requestAsString(String finalUrl, ccm formBody) throws IOException, HttpException {
		return postBodyString(finalUrl, formBody);
	}

	@Override
	public ccs getResponse(String url) throws HttpException {
		ccs response = null;
		this.log("post url: " + url);

		ccq.a requestBuilder = new ccq.a().a(url);
		try {
			response = client.a(requestBuilder.a()).a();
			int statusCode = response.c();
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
			return url;
		}
		String fileAbsolutePath = "";
		ccq request = new ccq.a().a(url).a();
		ccs response = null;
		try {
			response = client.a(request).a();
			int statusCode = response.c();
			this.log(url + "返回状态码: " + statusCode + " >>> " + url);
			if (statusCode == HttpURLConnection.HTTP_OK) {
				InputStream inputStream = response.h().d();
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

	private ccg buildHeaders(List<NameValuePair> paramList) {
		ccg.a builder = new ccg.a();
		if (paramList == null) {
			return builder.a();
		}
		for (NameValuePair pair : paramList) {
			String name = pair.getName();
			String value = pair.getValue();
			value = StringUtils.isBlank(value) ? "" : value;
			builder.a(name, value);
		}
		return builder.a();
	}

	private ccq.a addParams(ccq.a requestBuilder, Map<String, String> headerMap) {
		if (headerMap != null && requestBuilder != null) {
			Iterator<Map.Entry<String, String>> headerIterator = headerMap.entrySet().iterator();
			while (headerIterator.hasNext()) {
				Map.Entry<String, String> entry = headerIterator.next();
				requestBuilder.a(entry.getKey(), entry.getValue());
			}
		}
		return requestBuilder;
	}

	private ccq.a addHeaders(ccq.a requestBuilder, Header... headerArray) {
		if (requestBuilder != null && headerArray != null && headerArray.length > 0) {
			this.log("headers 的值是: ");
			for (Header header : headerArray) {
				requestBuilder.a(header.getName(), header.getValue());
				this.log("name: " + header.getName() + ", value: " + header.getValue());
			}
		}
		return requestBuilder;
	}

	public String appendParams(String url, List<NameValuePair> paramList) {
		// A blank URL or an empty list returns the URL unchanged. Otherwise only the scheme and
		// host feed the builder, and its query text is appended after '?'.
		if (!StringUtils.isBlank(url) && !CollectionUtils.isEmpty(paramList)) {
			Uri uri = Uri.parse(url);

			ccj.a builder = new ccj.a().a(uri.getScheme()).d(uri.getHost());
			for (NameValuePair pair : paramList) {
				builder.a(pair.getName(), pair.getValue());
			}
			url = url + '?' + builder.c().k();
		}
		return url;
	}

	private void log(String msg) {
		HttpLogger.getInstance().debug("OKHttpManager", msg);
	}

	private void logError(Exception e) {
		HttpLogger.getInstance().error("OKHttpManager", e);
	}
}
