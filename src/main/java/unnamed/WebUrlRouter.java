/*
 * Routes urls from web pages through ARouter and the plugin route tables. openUrl subscribes to
 * routeUrl and opens the url as a web page only when routing reports false; routeUrl wraps one
 * ARouter navigation in an Observable that emits whether it was handled, then completes.
 * routeIfSupported navigates only when canRouteUrl, which maps the url through
 * PathReplaceServiceImpl and checks the host whitelist, says yes.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenritra.base.router.service.PathReplaceServiceImpl;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

public class WebUrlRouter {
    /**
     * 不能路由时交给web页面打开
     */
    @SuppressLint("CheckResult")
    public static void openUrl(final Context context, final String url) {
        LogHelper.debug("Router url: " + url);
        // No scheduler is set, so routeUrl's subscribe runs on the calling thread; the returned
        // Disposable is ignored.
        routeUrl(context, url).subscribe(new Consumer() {
            @Override
            public void accept(Object result) throws Exception {
                handleResult((Boolean) result);
            }

            public void handleResult(Boolean result) {
                // Only a false result opens the web page; completing without a value leaves the
                // url to the router. Example: a route path that both ARouter and RouteFactory miss
                // reaches onContinueLost, emits false and opens as a web url.
                if (!result) {
                    ProviderLocator.getMainProvider().openWebUrl(context, url);
                }
            }
        });
    }

    /**
     * 完全是ARouter的路由逻辑
     */
    public static Observable<Boolean> routeUrl(final Context context, final String url) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                // A null or empty url hands false to emitter.onNext, then calls emitter.onComplete.
                if (TextUtils.isEmpty(url)) {
                    emitter.onNext(false);
                    emitter.onComplete();
                } else {
                    Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
                    // Only urls whose path starts with / go to ARouter; a url with no path emits
                    // false at once.
                    if (RouterUtils.isRouterPath(uriBuilder.build())) {
                        ARouter.getInstance().build(uriBuilder.build()).navigation(context, new RouterNavCallback(context) {
                            @Override
                            protected void onContinueLost() {
                                LogHelper.debug("Cannot router url: " + url);
                                // Only this path reports false; a route action or the app password
                                // redirect inside onLost reports nothing before emitter.onComplete.
                                emitter.onNext(false);
                                super.onContinueLost();
                            }

                            @Override
                            public void onArrival(Postcard postcard) {
                                emitter.onNext(true);
                                super.onArrival(postcard);
                            }

                            @Override
                            public void onInterrupt(Postcard postcard) {
                                // An interrupted route also counts as handled, so openUrl does not
                                // open it as a web page.
                                emitter.onNext(true);
                                super.onInterrupt(postcard);
                            }

                            @Override
                            protected void onRouteFinished() {
                                // Called after each terminal callback, so emitter.onComplete always follows
                                // any emitter.onNext value.
                                super.onRouteFinished();
                                emitter.onComplete();
                            }
                        });
                    } else {
                        LogHelper.debug("Not Need Routing Requirement, Cannot router url: " + url);
                        emitter.onNext(false);
                        emitter.onComplete();
                    }
                }
            }

        });
    }

    /**
     * ARouter+customRouter路由逻辑
     *
     * @return 是否可以路由。true，则路由到了ARouter或者PluginRouter里面去了；false，不可以使用以上Router处理url
     */
    public static boolean routeIfSupported(Context context, String url) {
        boolean canRouteUrl = WebUrlRouter.canRouteUrl(context, url);
        if (canRouteUrl) {
            // Navigates the original url, not the mapped one, with a plain RouterNavCallback, so
            // an unfound route falls back through onLost to RouteFactory.
            ARouter.getInstance().build(Uri.parse(url)).navigation(context, new RouterNavCallback(context));
        }
        return canRouteUrl;
    }

    /**
     * 判断能否使用Router处理h5 url
     *
     * @return 是否可以使用ARouter或者PluginRouter处理url
     */
    public static boolean canRouteUrl(Context context, String url) {
        boolean canRouteUrl = false;
        try {
            Uri uri = Uri.parse(url);
            // A new service is built and initialised on every call; the uri it returns is what
            // gets checked.
            PathReplaceServiceImpl pathReplaceServiceImpl = new PathReplaceServiceImpl();
            pathReplaceServiceImpl.init(context);
            Uri routerUri = pathReplaceServiceImpl.forUri(uri);
            String path = routerUri.getPath();
            // Only the host decides: a whitelisted host returns true whatever its path, unless the
            // steps below throw.
            if (RouterUtils.isInternalHost(routerUri)) {
                //处理路由Path，跳转到路由Activity页面的情况
                Postcard postcard = new Postcard(path, routerUri.getAuthority());
                if (PluginRouteFactory.getInstance().createRouteAction(postcard) == null) {
                    LogisticsCenter.completion(postcard);
                }
                canRouteUrl = true;
                LogHelper.debug("Can use ARouter handle h5 url: " + url);
            }
        } catch (Exception e) {
            // Any exception, including one from a null url, yields false.
            canRouteUrl = false;
        }
        return canRouteUrl;
    }
}
