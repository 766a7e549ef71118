package com.fenritra.housingloan;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import unnamed.EventDatabase;
import unnamed.KingLog;
import unnamed.LogEvent;
import unnamed.Logger;

@RunWith(RobolectricTestRunner.class)
public class LoggingTest {

    @Test
    public void staticLoggerNamesItsCaller() {
        Logger.logException(new IllegalStateException("boom"));
        boolean found = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LoggingTest")) {
            found |= item.msg.contains("staticLoggerNamesItsCaller") && item.msg.contains("boom");
        }
        assertTrue(found);
    }

    @Test
    public void crashIsKeptLocallyAtLogLevelOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KingLog.init(new KingLog.KingLogOptions(app, "kn-fundmanager-android", "test", "demo", false, true));
        KingLog.setLogLevel(1);
        KingLog.getInstance().reportCrash(new RuntimeException("crash-for-test"));

        boolean found = false;
        for (LogEvent event : EventDatabase.getInstance(app).query(100)) {
            JSONObject json = event.toJson();
            found |= "crash".equals(json.optString("type")) && json.optString("message").contains("crash-for-test");
        }
        assertTrue(found);
    }
}
