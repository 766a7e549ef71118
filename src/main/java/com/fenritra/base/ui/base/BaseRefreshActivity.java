/*
 * Subscribes each activity to named app events and turns them into activity actions. onCreate
 * registers an EventReceiver with Analytics, and onDestroy unregisters it. onEvent posts each
 * event to a handler that keeps only a weak reference to the activity. The handler calls
 * dispatchEvent, which asks PluginCommunicator to start an activity for the event. A returned
 * Intent comes back through onActivityResult with request code 9001, and onCloseEvent then lets
 * subclasses react to the event by name.
 */
package com.fenritra.base.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.functions.Consumer;

import unnamed.Analytics;
import unnamed.EventListener;
import unnamed.EventReceiver;
import unnamed.PluginCommunicator;

/**
 * helper for refresh events
 *
 */
public abstract class BaseRefreshActivity extends BaseActivity implements EventListener {
    private EventReceiver eventReceiver;
    /**
     * The handler is created during construction, so it is bound to the constructing thread's
     * Looper and its messages are handled there.
     */
    private EventHandler handler = new EventHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventReceiver = new EventReceiver(this);
        register(eventReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only after super.onDestroy, so events can still arrive during base teardown;
        // the weak reference keeps them from holding the activity.
        unregister(eventReceiver);
    }

    private void register(EventListener eventReceiver) {
        Analytics.register(eventReceiver);
    }

    private void unregister(EventListener eventReceiver) {
        Analytics.unregister(eventReceiver);
    }

    /**
     * 获取需要监听的事件名称
     */
    @Override
    public String[] getEventNames() {
        return buildEventNames();
    }

    @Override
    public void onEvent(String eventName, Bundle bundle) {
        // Removing pending what=0 messages first means a burst of events before the handler runs
        // leaves only the latest one to be dispatched.
        handler.removeMessages(0);
        Object obj = eventName;
        if (bundle != null) {
            // The event name is written into the caller's Bundle under "eventType" so the handler
            // can recover it from a single message object.
            bundle.putString("eventType", eventName);
            obj = bundle;
        }
        Message.obtain(handler, 0, obj).sendToTarget();
    }

    @Override
    public String getTag() {
        return null;
    }

    /**
     * 分发事件
     *
     * @param eventType 事件名
     * @param bundle    事件携带的数据
     */
    private void dispatchEvent(String eventType, Bundle bundle) {
        // The subscription result is not kept or disposed. Each emitted non-null Intent is
        // replayed as onActivityResult with requestCode 9001 and RESULT_OK.
        PluginCommunicator.getActivityResultHost().startActivityForIntent(eventType, bundle).subscribe(new Consumer() {
            @Override
            public void accept(Object data) throws Exception {
                Intent intent = (Intent) data;
                if (intent != null) {
                    // 以固定请求码 9001 回传结果
                    BaseRefreshActivity.this.onActivityResult(9001, Activity.RESULT_OK, intent);
                }
            }
        });


        // Called right after subscribing, without waiting for the started activity to return a
        // result.
        onCloseEvent(eventType, bundle);
    }

    /**
     * 合并默认事件与子类追加的事件
     */
    private String[] buildEventNames() {
        List<String> objects = new ArrayList<>(Arrays.asList(getDefaultEvents()));
        // getExtraEvents is called twice. A null or empty result leaves only the two default
        // names.
        if (getExtraEvents() != null && getExtraEvents().length > 0) {
            objects.addAll(Arrays.asList(getExtraEvents()));
        }
        return objects.toArray(new String[objects.size()]);
    }

    private String[] getDefaultEvents() {
        return new String[]{
                "com.beltezo.sms.h5.call.data.source.success",
                "com.beltezo.sms.h5.call.manual.import.success"
        };
    }

    /**
     * 处理收到的事件，收到关闭全部页面的事件时关闭当前页面
     *
     * @param eventType 事件名
     * @param bundle    事件携带的数据
     */
    protected void onCloseEvent(String eventType, Bundle bundle) {
        // The name sits on the left of equals, so a null eventType would throw; the handler passes
        // only non-null names.
        if (eventType.equals("com.beltezo.sms.closeAllActivity")) {
            finish();
        }
    }

    /**
     * 新增的需要刷新的action
     * 先支持继承该类的自己添加额外的需要刷新的事件
     *
     * @return 额外需要监听的事件名称
     */
    protected abstract String[] getExtraEvents();

    static class EventHandler extends Handler {
        private WeakReference<BaseRefreshActivity> activityRef;

        public EventHandler(BaseRefreshActivity activity) {
            activityRef = new WeakReference<BaseRefreshActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages with what 0, the code onEvent posts, are handled. The message object
            // is either the Bundle carrying "eventType" or the bare name String.
            if (msg.what == 0) {
                BaseRefreshActivity activity = activityRef.get();
                Bundle bundle = null;
                String eventType = null;
                if (msg.obj instanceof Bundle) {
                    bundle = (Bundle) msg.obj;
                    eventType = bundle.getString("eventType");
                } else if (msg.obj instanceof String) {
                    eventType = (String) msg.obj;
                }
                // If the activity has been garbage-collected or no name could be read, the event
                // is dropped.
                if (activity != null && eventType != null) {
                    activity.dispatchEvent(eventType, bundle);
                }
            }
        }
    }
}
