/*
 * Plugin Application base. On every start it publishes the application context through
 * BaseApplication's static field. Only when it is not running inside the host app does it also run
 * the standalone setup sequence.
 */
package com.fenritra.base.plugin.app;

import android.app.Application;

import com.fenritra.base.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.NetworkClient;
import unnamed.PluginEnvInitializer;
import unnamed.PluginListLoader;
import unnamed.PluginModuleInitializer;
import unnamed.RequestInterceptor;
import unnamed.RuntimeEnv;
import unnamed.UrlConfig;

public abstract class BasePluginApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        BaseApplication.context = getApplicationContext();
        if (!RuntimeEnv.isInHostApp()) {
            PluginEnvInitializer.initialize();
            PluginModuleInitializer.initialize();
            // One list object goes to both NetworkClient.init and PluginListLoader.load, so both
            // calls work on the same instance.
            List<RequestInterceptor> interceptors = new ArrayList<RequestInterceptor>();
            NetworkClient.init(interceptors);
            PluginListLoader.load(interceptors);
            UrlConfig.configure(true, false);
            AppConfig.switchEnvironment(true, false);
        }
    }
}
