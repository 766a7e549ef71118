/*
 * Creates one instance of each built-in web function for an activity and forwards the activity's
 * result, resume and destroy callbacks to them. A static key-to-class map is filled when the class
 * loads. init instantiates the class mapped to each DEF_FUNCTIONS key and stores the objects in
 * mDefWebFunctions in that order. The constructor then fetches each one by key through
 * getFunction, which matches by position, and puts it into mWebFunctions, the list the lifecycle
 * overrides iterate. Missing mappings and failed construction throw only in a debug build.
 */
package com.fenritra.base.jssdk.webfunction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityCallback;
import unnamed.ProviderLocator;
import unnamed.LogHelper;

public class WebFunctionManager extends WebFunctionImpl {

    public static final String LOGIN_FUNCTION = "login";
    public static final String CONTACTS_FUNCTION = "contacts";
    public static final String SCAN_FUNCTION = "scans";
    public static final String PICK_IMG_FUNCTION = "pickImg";
    public static final String IMPORT_FUNCTION = "import";

    /**
     * Read when a manager is constructed, so a change made through addFunction affects only
     * managers created later.
     */
    private static Map<String, Class<? extends WebFunctionImpl>> mFunctionCls =
            new HashMap<String, Class<? extends WebFunctionImpl>>();

    static {
        addFunction(LOGIN_FUNCTION, LoginFunction.class);
        addFunction(CONTACTS_FUNCTION, ContactsFunction.class);
        addFunction(SCAN_FUNCTION, ScanFunction.class);
        addFunction(PICK_IMG_FUNCTION, PickImgFunction.class);
        addFunction(IMPORT_FUNCTION, ImportFunction.class);
    }

    /**
     * getFunction maps a key to the entry of mDefWebFunctions at the same index, so "pickImg" maps
     * to index 2.
     */
    private static final String[] DEF_FUNCTIONS = {
            LOGIN_FUNCTION, CONTACTS_FUNCTION, PICK_IMG_FUNCTION, IMPORT_FUNCTION,
            SCAN_FUNCTION
    };

    private Activity mActivity;
    private List<ActivityCallback> mWebFunctions;
    private List<ActivityCallback> mDefWebFunctions;

    public WebFunctionManager(Activity activity) {
        super(activity);
        mActivity = activity;
        // init must run first, because it creates both lists that the loop below reads and fills.
        init(activity);
        for (String function : DEF_FUNCTIONS) {
            ActivityCallback activityCallback = getFunction(function);
            mWebFunctions.add(activityCallback);
        }
    }

    private void init(Context context) {
        mDefWebFunctions = new ArrayList<ActivityCallback>();
        mWebFunctions = new ArrayList<ActivityCallback>();
        for (String function : DEF_FUNCTIONS) {
            Class<? extends WebFunctionImpl> cls = getFunctionByDefault(function);
            if (cls != null) {
                try {
                    // Needs a public constructor taking exactly one Context parameter; the
                    // activity is passed as that context.
                    Constructor constructor = cls.getConstructor(Context.class);
                    ((List) mDefWebFunctions).add(constructor.newInstance(context));
                } catch (Exception e) {
                    // Outside debug the failure is swallowed and nothing is added for this key,
                    // which leaves the list shorter than DEF_FUNCTIONS.
                    if (isDebug()) {
                        throw new RuntimeException(cls + " Constructor is Illegal");
                    }
                }
            }
        }
    }

    /**
     * add default function
     *
     * @param key key
     * @param cls clazz
     */
    public static void addFunction(String key, Class<? extends WebFunctionImpl> cls) {
        mFunctionCls.put(key, cls);
    }

    private Class<? extends WebFunctionImpl> getFunctionByDefault(String function) {
        if (mFunctionCls.containsKey(function)) {
            return mFunctionCls.get(function);
        } else {
            // Outside debug an unknown key yields null, which init skips.
            if (isDebug()) {
                throw new RuntimeException(function + " is not provide default function");
            }
        }
        return null;
    }

    private boolean isDebug() {
        return ProviderLocator.getAppProvider().isDebug();
    }

    public ActivityCallback getFunction(String function) {
        int length = DEF_FUNCTIONS.length;
        for (int i = 0; i < length; i++) {
            String def_func = DEF_FUNCTIONS[i];
            if (def_func.equals(function)) {
                // Example: with 4 stored entries, "scans" at index 4 is out of range; in debug
                // this throws here, otherwise the loop ends and the throw below fires.
                if (i < mDefWebFunctions.size()) {
                    return mDefWebFunctions.get(i);
                } else if (isDebug()) {
                    throw new RuntimeException("default function and WebFunctionName does not match");
                }
            }
        }
        // Reached for an unknown key or for an out-of-range match, so every call either returns a
        // stored instance or throws.
        throw new RuntimeException(function + " is not provide default function");
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogHelper.debug("onActivityResult,requestCode:" + requestCode + ",resultCode:" + resultCode);
        // Unlike onResume and onDestroy this does not call super, and every function sees every
        // request code.
        if (mWebFunctions.isEmpty()) return;
        for (ActivityCallback activityCallback : mWebFunctions) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override public void onResume() {
        super.onResume();
        if (mWebFunctions.isEmpty()) return;
        for (ActivityCallback activityCallback : mWebFunctions) {
            activityCallback.onResume();
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (mWebFunctions.isEmpty()) return;
        for (ActivityCallback webFunction : mWebFunctions) {
            webFunction.onDestroy();
        }
    }
}
