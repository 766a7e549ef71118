package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Runtime of the JS bridge: keeps the providers bound to each Activity, turns a url a page loads into
 * a JsCall through the processors, and dispatches it to the providers through the generated
 * JSProviderTable finders.
 */
public final class JsManager {

    /** The generated tables, one per module that has @JsBridge classes, found by name. */
    private static final String[] FINDER_CLASSES = {
            "com.beltezo.jsbridge.compiler.jssdk.JSProviderTable",
            "com.beltezo.jsbridge.compiler.base.JSProviderTable"
    };

    /** Made after the table names above, which its constructor reads. */
    private static final JsManager INSTANCE = new JsManager();

    private final List<JsProviderFinder> finders = new ArrayList<>();

    private final JsProcessor[] processors = {
            new JsBridgeFactory()
    };

    /** Providers per Activity; an Activity that is gone drops its providers with it. */
    private final Map<Activity, List<Object>> providers = new WeakHashMap<>();

    private JsManager() {
        for (String name : FINDER_CLASSES) {
            try {
                finders.add((JsProviderFinder) Class.forName(name).newInstance());
            } catch (Exception e) {
                LogHelper.logException(e);
            }
        }
    }

    public static JsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void bind(Object provider, Activity activity) {
        List<Object> list = providers.get(activity);
        if (list == null) {
            list = new ArrayList<>();
            providers.put(activity, list);
        }
        list.add(provider);
    }

    /**
     * Returns true when a processor takes the url, so the WebView does not load it.
     */
    public boolean handleJsRequest(Activity activity, WebView webView, String url) {
        for (JsProcessor processor : processors) {
            if (!processor.canHandle(url)) {
                continue;
            }
            JsCall call = processor.createCall(activity, webView, url, null);
            String method = call.getMethodName();
            for (JsProvider proxy : findProxies(activity)) {
                if (proxy.providerJsMethod(call, method, processor.getProcessorType())) {
                    break;
                }
            }
            return true;
        }
        return false;
    }

    public List<JsMethodInfo> findMethods(Activity activity, int type) {
        List<JsMethodInfo> methods = new ArrayList<>();
        for (JsProvider proxy : findProxies(activity)) {
            for (JsMethodInfo info : proxy.getMethods()) {
                if (info.code == type) {
                    methods.add(info);
                }
            }
        }
        return methods;
    }

    public List<JsMethodInfo> findMethods(Fragment fragment, int type) {
        return findMethods(fragment.getActivity(), type);
    }

    private synchronized List<JsProvider> findProxies(Activity activity) {
        List<JsProvider> proxies = new ArrayList<>();
        List<Object> bound = providers.get(activity);
        if (bound != null) {
            for (Object provider : bound) {
                for (JsProviderFinder finder : finders) {
                    JsProvider proxy = finder.getProxy(provider);
                    if (proxy != null) {
                        proxies.add(proxy);
                    }
                }
            }
        }
        return proxies;
    }
}
