package com.fenritra.housingloan;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.fenritra.base.application.BaseApplication;
import com.fenritra.housingloan.route.AppProviderImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.NotificationConstants;
import unnamed.ProviderLocator;

/** The application as Robolectric builds it from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationContextTest {

    @Test
    public void startsFromTheManifestAndCreatesBothChannels() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ApplicationContext);
        assertSame(app, BaseApplication.getContext());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel(NotificationConstants.CHANNEL_ID));
        assertNotNull(nm.getNotificationChannel(NotificationConstants.NO_SOUND_CHANNEL_ID));
        assertTrue(ProviderLocator.getAppProvider() instanceof AppProviderImpl);
    }
}
