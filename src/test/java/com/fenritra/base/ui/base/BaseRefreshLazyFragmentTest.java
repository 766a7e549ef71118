package com.fenritra.base.ui.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.fenritra.base.application.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.Analytics;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseRefreshLazyFragmentTest.TestApp.class)
public class BaseRefreshLazyFragmentTest {

    /** Sets up the shared base (context, ARouter, providers) as the app's Application does first. */
    public static class TestApp extends Application {
        @Override
        public void onCreate() {
            super.onCreate();
            new BaseApplication(this, 0, false, 0L, 0L, null) {
                @Override
                public String getApplicationId() {
                    return "com.fenritra.housingloan";
                }

                @Override
                public boolean isDebug() {
                    return false;
                }
            };
        }
    }

    /** Listens to one refresh event, like the bill tab. */
    public static class RefreshFragment extends BaseRefreshLazyFragment {
        final List<String> received = new ArrayList<>();
        int loads;

        @Override
        protected void loadData() {
            loads++;
        }

        @Override
        protected void onEventReceived(String action, Bundle bundle) {
            received.add(action);
        }

        @Override
        protected String[] getEventTypes() {
            return new String[]{"com.beltezo.transTemplateAddOrUpdate"};
        }
    }

    @Test
    public void refreshEventReachesOnlyAListeningLiveFragment() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        container.setId(1);
        host.setContentView(container);
        RefreshFragment fragment = new RefreshFragment();
        host.getSupportFragmentManager().beginTransaction().add(1, fragment).commitNow();

        Analytics.notifyEvent("com.beltezo.transTemplateAddOrUpdate");
        Analytics.notifyEvent("com.beltezo.transTemplateDelete");
        shadowOf(Looper.getMainLooper()).idle();
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        Analytics.notifyEvent("com.beltezo.transTemplateAddOrUpdate");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("com.beltezo.transTemplateAddOrUpdate"), fragment.received);
        assertEquals(1, fragment.loads);
    }
}
