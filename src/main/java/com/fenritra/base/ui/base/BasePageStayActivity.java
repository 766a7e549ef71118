/*
 * Measures how long a screen stays in the foreground and reports it two ways. onResume stamps the
 * start time, and onPause stores the elapsed time. onStop sends it as a view event named by
 * getPageEventId. onDestroy starts a worker task that reads an analytics cookie for each of three
 * URLs, decodes the Base64 JSON it carries, writes the duration into every event as "tp", and
 * posts the result to the log-collection URL, retrying up to three times.
 */
package com.fenritra.base.ui.base;

import android.net.Uri;
import android.webkit.CookieManager;

import com.fenritra.encrypt.Base64;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import okhttp3.Response;
import org.json.JSONObject;

import unnamed.AsyncRunner;
import unnamed.BasicNameValuePair;
import unnamed.CookieUtils;
import unnamed.EventTracker;
import unnamed.LogHelper;
import unnamed.NameValuePair;
import unnamed.NetworkClient;
import unnamed.QueryParser;
import unnamed.RouterUtils;
import unnamed.ServerUrls;
import unnamed.StringUtils;
import unnamed.TimeUtils;
import unnamed.UrlUtil;

/**
 * 有贷款统计需要的页面停留时间的Activity请继承此类
 *
 */
public abstract class BasePageStayActivity extends BaseRefreshActivity {

    /**
     * 页面停留时间
     */
    private long stayDuration;

    /**
     * 页面重新返回或者进入新页面时记录的开始时间
     */
    private long resumeTime;

    /**
     * The list holds three URLs, and each one is checked for the analytics cookie in this order.
     */
    private List<String> getPageStayUrls() {
        List<String> urls = new ArrayList<>();
        urls.add(ServerUrls.getInstance().getSpeedLoanUrl());
        urls.add(ServerUrls.getInstance().getFallbackUrl());
        urls.add(RouterUtils.getMainUriBuilder().toString());
        return urls;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Stamped after super.onResume, when the base class has already set resumed to true.
        resumeTime = TimeUtils.now();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // super.onPause has already cleared resumed. For a resume at 1000 and a pause at 6000,
        // stayDuration is 5000.
        stayDuration = TimeUtils.now() - resumeTime;
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogHelper.debugWithTag(getClass().getSimpleName(), "tp: " + stayDuration);
        // Runs after onPause, so resumed is false and the report uses the stored stayDuration.
        reportPageStay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uploadStayData();
    }

    private long getStayDuration() {
        // resumed is false from onPause through onDestroy, so the worker task started in onDestroy
        // uses the stored value.
        if (resumed) {
            // 页面仍在前台时，停留时间为当前时间减去开始时间
            return TimeUtils.now() - resumeTime;
        }
        // 否则使用离开页面时记录的停留时间
        return stayDuration;
    }

    /**
     * 页面停留事件上报
     */
    private void reportPageStay() {
        String activityId = getPageEventId();
        // A blank event id from the subclass skips the view event, while the cookie upload in
        // onDestroy still runs.
        if (StringUtils.isNotBlank(activityId)) {
            EventTracker.viewBuilder(activityId)
                    .setTime(getStayDuration())
                    .send();
        }
    }

    private void uploadStayData() {
        AsyncRunner.runOnWorker(new UploadTask());
    }

    private class UploadTask implements java.lang.Runnable {
        @Override
        public void run() {
            // One try surrounds the whole loop, so a parse failure on one URL's cookie skips every
            // URL after it.
            try {
                for (String pageStayUrl : getPageStayUrls()) {
                    String cookie = CookieManager.getInstance().getCookie(pageStayUrl);
                    Map<String, String> params = CookieUtils.parseCookies(cookie);
                    if (params.containsKey("_knAnalytics4client")
                            && StringUtils.isNotBlank(params.get("_knAnalytics4client"))) {
                        LogHelper.debug("pageStayUrl : " + pageStayUrl);
                        // The cookie value is URL-decoded and split on "&" into key/value pairs,
                        // and its "content" entry holds the Base64-encoded JSON.
                        Map<String, String> uploadParams = QueryParser.parseParams(Uri.decode(params.get("_knAnalytics4client")), "&");
                        String encodeContentValue = uploadParams.get("content");
                        String content = Base64.decodeString(encodeContentValue);
                        JSONObject contentJson = new JSONObject(content);
                        JSONArray events = contentJson.getJSONArray("events");
                        int length = events.length();
                        for (int i = 0; i < length; i++) {
                            // Each event object in the "events" array gets "tp" set to the
                            // duration as a string, replacing any earlier value.
                            events.getJSONObject(i).put("tp", String.valueOf(getStayDuration()));
                        }
                        String finalContent = contentJson.toString();
                        uploadParams.put("content", Base64.encodeString(finalContent));
                        uploadData(uploadParams, pageStayUrl);

                    } else {
                        LogHelper.debug("Not have KEY_LOAN_ANALYTICS_COOKIE or value is null, url: " + pageStayUrl);
                    }
                }

            } catch (Exception e) {
                LogHelper.logException(e);
            }

        }

        private void uploadData(Map<String, String> uploadParams, String url) {
            Response response = null;
            try {
                LogHelper.debug("Start uploadLoanTpData, data: " + uploadParams.toString());
                int tryTime = 3;
                // The post-decrement allows at most three attempts: tryTime is 3, 2 and 1 at the
                // checks that pass, and 0 ends the loop. The failure log therefore counts 1, 2, 3.
                while (tryTime-- > 0) {
                    List<NameValuePair> params = new ArrayList<>();
                    for (Map.Entry<String, String> entry : uploadParams.entrySet()) {
                        params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
                    }
                    response = NetworkClient.getInstance().postParams(ServerUrls.getInstance().getLogCollectEventsUrl(), params);
                    if (response.isSuccessful()) {
                        LogHelper.debug("uploadLoanTpData success");
                        // After a successful post, the cookie is synced for both the full URL and
                        // its host.
                        CookieUtils.syncCookie(url, "_knAnalytics4client");
                        CookieUtils.syncCookie(UrlUtil.trimToHost(url), "_knAnalytics4client");
                        return;
                    } else {
                        LogHelper.debug("uploadLoanTpData failed,times:" + (3 - tryTime));
                        // A failed response is closed and nulled here so that the finally block
                        // does not close it a second time.
                        response.close();
                        response = null;
                    }
                }
            } catch (Exception e) {
                LogHelper.logException(e);
            } finally {
                if (response != null) {
                    response.close();
                }
            }
        }
    }

    /**
     * 页面停留打点的事件名，为空时不上报
     */
    protected abstract String getPageEventId();


}
