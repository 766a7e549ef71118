package com.fenritra.base.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import unnamed.Analytics;
import unnamed.EventListener;
import unnamed.EventReceiver;

/**
 * Fragment that listens to refresh events, like {@link BaseRefreshActivity}, and loads its data
 * lazily: {@link #loadData()} runs once, the first time the fragment is resumed while visible to
 * the user (a page of a ViewPager is resumed before it is shown).
 * <p>
 * Events are registered in onCreate and unregistered in onDestroy. They are handed to
 * {@link #onEventReceived(String, Bundle)} on the main thread, whatever thread sent them.
 * {@link #getTag()} of {@link EventListener} is the fragment's own tag.
 */
public abstract class BaseRefreshLazyFragment extends BaseFragment implements EventListener {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private EventReceiver eventReceiver;
    private boolean dataLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventReceiver = new EventReceiver(this);
        Analytics.register(eventReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadDataIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            loadDataIfVisible();
        }
    }

    private void loadDataIfVisible() {
        if (!dataLoaded && getUserVisibleHint()) {
            dataLoaded = true;
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Analytics.unregister(eventReceiver);
    }

    @Override
    public String[] getEventNames() {
        return getEventTypes();
    }

    @Override
    public void onEvent(final String eventName, final Bundle bundle) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                onEventReceived(eventName, bundle);
            }
        });
    }

    /**
     * 首次对用户可见时加载数据
     */
    protected abstract void loadData();

    /**
     * 收到 {@link #getEventTypes()} 中的事件
     *
     * @param action 事件名
     * @param bundle 事件携带的数据，可能为空
     */
    protected abstract void onEventReceived(String action, Bundle bundle);

    /**
     * 需要监听的事件名称
     */
    protected abstract String[] getEventTypes();
}
