/*
 * Sends one screenshot event to the server as a form post. A process-wide singleton builds a
 * single-field form whose value is a JSON object of the three event fields and posts it on the IO
 * scheduler. A response passes on only when it contains a zero result code. The final observer
 * takes no action on success, failure or completion.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

/**
 * 截屏信息上报类。
 *
 */
public class ScreenshotUploader {

    private ScreenshotUploader() {
    }

    public static ScreenshotUploader getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Holder class: the instance is created when getInstance first touches this class, which the
     * JVM does once and thread-safely.
     */
    static class SingletonHolder {
        private static ScreenshotUploader instance = new ScreenshotUploader();
    }

    public void upload(final String screenshotTime, final String pageClassName, final String pageUrl) {
        LogHelper.debugWithTag("ScreenShot", screenshotTime + " " + pageClassName + " " + pageUrl);
        // just() evaluates its argument immediately, so the URL is fetched on the calling thread;
        // only the request after observeOn runs on IO.
        Observable.just(ServerUrls.getInstance().getUserScreenshotUrl())   // 获取截屏上报的URL
                .observeOn(Schedulers.io()) // 切换到IO线程
                .map(new Function() {    //进行截屏请求
                    @Override
                    public Object apply(Object o) throws Exception {
                        return postScreenshot((String) o);
                    }

                    public String postScreenshot(String url) throws Exception {
                        return NetworkClient.getInstance()
                                .postForm(url, buildParams(screenshotTime, pageClassName, pageUrl)); //进行服务器请求
                    }
                })
                .filter(new Predicate<String>() { //请求不成功，过滤掉错误的结果
                    @Override
                    public boolean test(String s) throws Exception {
                        LogHelper.debugWithTag("ScreenShot", s);
                        // Plain substring test: a body such as {"resultCode":0,...} passes, while
                        // {"resultCode":1} is dropped, so onNext never runs and the stream just
                        // completes.
                        return StringUtils.containsSubstring(s, "\"resultCode\":0");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())  //切回主线程
                .subscribe(new Observer() {
                               @Override
                               public void onNext(Object o) {
                                   onResult((String) o);
                               }

                               @Override
                               public void onSubscribe(Disposable d) {
                               }

                               public void onResult(String result){
                               }

                               @Override
                               public void onError(Throwable e) {
                               }

                               @Override
                               public void onComplete() {
                               }
        });
    }

    /**
     * 设置发送截屏后服务器需要的参数
     *
     * @param screenshotTime 截屏的时间
     * @param pageClassName  截屏的页面类名
     * @param pageUrl        截屏的页面url
     * @return 返回参数list
     */
    private List<NameValuePair> buildParams(String screenshotTime, String pageClassName, String pageUrl) {
        // Produces one field named data, for example
        // data={"screenshotTime":"...","pageClassName":"...","pageUrl":"..."}; a null argument
        // leaves its key out, since JSONObject.put with a null value removes the key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("screenshotTime", screenshotTime);
            jsonObject.put("pageClassName", pageClassName);
            jsonObject.put("pageUrl", pageUrl);
        } catch (JSONException e) {
            LogHelper.logException(e);
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("data", jsonObject.toString()));
        return params;
    }
}
