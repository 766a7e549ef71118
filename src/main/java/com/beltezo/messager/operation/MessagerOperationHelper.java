/*
 * Static registry of the four host-supplied implementations for data, UI, image loading and
 * logging. initOperationCallback stores all four at once. Each accessor returns the stored
 * instance, or a shared default when it is null, so the accessors never return null. Callers such
 * as MessagerImagePicker reach host behaviour only through these accessors. Calls made before
 * initialization, or with a null argument, silently get the no-op defaults.
 */
package com.beltezo.messager.operation;

/**
 * 依赖回调帮助类。
 * 请尽早调用{@link #initOperationCallback} 以初始化。
 */
public class MessagerOperationHelper {
    private static MessagerOperationDataCallback sDataCallback;
    private static MessagerOperationUiCallback sUiCallback;
    private static MessagerImageLoader sImageLoader;
    private static MessagerLogger sLogger;

    /**
     * The defaults are created once when the class loads and are shared by all callers.
     */
    private final static MessagerOperationDataCallback sDefaultDataCallback = new MessagerOperationDataCallback.DefaultOperationDataCallback();
    private final static MessagerOperationUiCallback sDefaultUiCallback = new MessagerOperationUiCallback.DefaultOperationUiCallback();
    private final static MessagerImageLoader sDefaultImageLoader = new MessagerImageLoader.DefaultImageLoader();
    private final static MessagerLogger sDefaultLogger = new MessagerLogger.DefaultLogger();

    /**
     * 请尽早调用该函数初始化imcc依赖，如：Application#onCreate。
     */
    public static void initOperationCallback(MessagerOperationDataCallback dataCallback,
                                             MessagerOperationUiCallback uiCallback,
                                             MessagerImageLoader imageLoader,
                                             MessagerLogger logger) {
        // No argument is checked. Passing null for one slot makes its accessor fall back to the
        // default, and a second call replaces all four slots.
        MessagerOperationHelper.sDataCallback = dataCallback;
        MessagerOperationHelper.sUiCallback = uiCallback;
        MessagerOperationHelper.sImageLoader = imageLoader;
        MessagerOperationHelper.sLogger = logger;
    }

    /**
     * 与数据相关的依赖回调接口
     */
    public static MessagerOperationDataCallback data() {
        // For example, before initialization data().getUserId() returns null from the default,
        // rather than failing.
        return sDataCallback != null ? sDataCallback : sDefaultDataCallback;
    }

    /**
     * 与交互、界面相关的依赖回调接口
     */
    public static MessagerOperationUiCallback ui() {
        return sUiCallback != null ? sUiCallback : sDefaultUiCallback;
    }

    /**
     * 帮助SDK加载图片。
     */
    public static MessagerImageLoader imageLoader() {
        return sImageLoader != null ? sImageLoader : sDefaultImageLoader;
    }

    /**
     * 日志系统回调。输出SDK信息、错误信息等到用户自己选择的日志框架。
     */
    public static MessagerLogger logger() {
        return sLogger != null ? sLogger : sDefaultLogger;
    }
}
