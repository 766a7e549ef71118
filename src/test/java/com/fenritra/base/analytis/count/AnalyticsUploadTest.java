package com.fenritra.base.analytis.count;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenritra.base.analytis.count.dataevent.ActionEvent;
import com.fenritra.base.application.BaseApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.LocalServer;
import unnamed.ActionTracker;
import unnamed.AppPreferences;
import unnamed.BaseDao;
import unnamed.NetworkClient;
import unnamed.StatisticsDbHelper;
import unnamed.UrlConfig;

/**
 * A click goes through ActionTracker into the event database; Count's upload task sends it to the
 * local server (started on a free port, the server-URL setting pointed at it).
 * A failed upload leaves its batch queued in Count's static cache, so that test runs last.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AnalyticsUploadTest {

    private LocalServer server;
    private BaseDao actionDao;

    @Before
    public void start() throws Exception {
        new BaseApplication(RuntimeEnvironment.getApplication(), 0, false, 0L, 0L, null) {
            @Override
            public String getApplicationId() {
                return "com.fenritra.housingloan";
            }

            @Override
            public boolean isDebug() {
                return false;
            }
        };
        server = new LocalServer(0);
        System.setProperty(UrlConfig.SERVER_URL_PROPERTY, "http://127.0.0.1:" + server.getPort() + "/");
        UrlConfig.configure(false, false);
        NetworkClient.init(new ArrayList<>());
        // On mobile data a click is stored and waits for the upload.
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // As in the app, Count is used before its DAOs, so that its upload cache registers them.
        Count.getCountParam();
        // The event database and its DAOs live as long as the process; give them this test's app.
        Field helper = StatisticsDbHelper.class.getDeclaredField("sInstance");
        helper.setAccessible(true);
        helper.set(null, null);
        for (BaseDao dao : new EventDaoManager().getRegisterEventDao()) {
            dao.getCountParam().context = BaseApplication.getContext();
        }
        actionDao = new EventDaoManager().getEventDao(ActionEvent.class);
        actionDao.removeData();
        AppPreferences.setLastEventUploadTime(1L);
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty(UrlConfig.SERVER_URL_PROPERTY);
    }

    @Test
    public void a_clickIsStoredThenUploadedAndMarkedSent() {
        ActionTracker.INSTANCE.trackClick("home_calculator");
        waitFor(() -> actionDao.getDataSize() == 1);

        new Count.UploadTask(true).run();

        assertEquals(1, server.countUploads.size());
        assertTrue(server.countUploads.get(0).contains("\"newAction\":\"home_calculator\""));
        assertTrue(server.countUploads.get(0).contains("\"etype\":\"click\""));
        assertEquals(0, actionDao.getDataSize());
        assertTrue(AppPreferences.getLastEventUploadTime() > 1L);
    }

    @Test
    public void b_failedUploadKeepsTheEvent() {
        server.stop();
        ActionTracker.INSTANCE.trackView("bill_list");
        waitFor(() -> actionDao.getDataSize() == 1);

        new Count.UploadTask(true).run();

        assertEquals(1, actionDao.getDataSize());
        assertEquals(1L, AppPreferences.getLastEventUploadTime());
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
