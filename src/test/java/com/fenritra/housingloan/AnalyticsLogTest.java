package com.fenritra.housingloan;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;
import unnamed.EventDatabase;
import unnamed.KingLog;
import unnamed.UrlConfig;

/**
 * The event log ("kinglog") and crash reports, sent to the local server on a free port with the
 * server-URL setting pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsLogTest {

    private LocalServer server;
    private Application app;

    @Before
    public void start() throws Exception {
        server = new LocalServer(0);
        System.setProperty(UrlConfig.SERVER_URL_PROPERTY, "http://127.0.0.1:" + server.getPort() + "/");
        UrlConfig.configure(false, false);
        app = RuntimeEnvironment.getApplication();
        // The event database lives as long as the process; give it this test's app.
        Field instance = EventDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty(UrlConfig.SERVER_URL_PROPERTY);
    }

    @Test
    public void aLoggedEventIsRecordedAndUploaded() throws Exception {
        // Test mode uploads whatever is stored, without waiting for a batch of 10.
        KingLog.init(new KingLog.KingLogOptions(app, "kn-fundmanager-android", "test", "demo", true, true));
        KingLog.setLogLevel(0);
        // Let the start-up flush finish, so that it does not hold the upload flag.
        Thread.sleep(500);

        KingLog.logEvent("calc_open", Collections.<String, Object>singletonMap("page", "home"));

        waitFor(() -> server.kingLogPosts.stream().anyMatch(p -> p.contains("calc_open") && p.contains("\"records\"")));
        waitFor(() -> EventDatabase.getInstance(app).count2() == 0);
    }

    @Test
    public void anUncaughtExceptionSendsItsCrashReport() {
        KingLog.init(new KingLog.KingLogOptions(app, "kn-fundmanager-android", "test", "demo", false, true));
        KingLog.setLogLevel(0);

        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("calc crashed"));

        waitFor(() -> server.kingLogPosts.stream().anyMatch(p -> p.contains("\"type\":\"crash\"") && p.contains("calc crashed")));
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
