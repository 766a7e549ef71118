package com.fenritra.base.vendor.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenritra.base.application.BaseApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;
import unnamed.IDownloadService;
import unnamed.NetworkClient;
import unnamed.R;

/** The app-update download: DownloadService fetches the file from the local server with its notification. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    private Application app;
    private LocalServer server;
    private File dir;
    /** The update on the server: the file in its download folder. */
    private final byte[] update = new byte[64 * 1024];

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        new BaseApplication(app, 0, false, 0L, 0L, null) {
            @Override
            public String getApplicationId() {
                return "com.fenritra.housingloan";
            }

            @Override
            public boolean isDebug() {
                return false;
            }
        };
        NetworkClient.init(new ArrayList<>());
        dir = new File(app.getCacheDir(), "update" + System.nanoTime());
        dir.mkdirs();
        File downloads = new File(app.getCacheDir(), "server" + System.nanoTime());
        downloads.mkdirs();
        new Random(7).nextBytes(update);
        Files.write(new File(downloads, "housingloan.apk").toPath(), update);
        server = new LocalServer(0, downloads.toPath());
    }

    @After
    public void stop() {
        server.stop();
    }

    private DownloadService download(String path, boolean showNotification) throws Exception {
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        DownloadRequest request = new DownloadRequest();
        request.setUrl("http://127.0.0.1:" + server.getPort() + path);
        request.setSavePath(dir.getPath());
        request.setShowNotification(showNotification);
        request.setTitle("房贷计算器");
        request.setTickerText("正在下载");
        request.setIcon(android.R.drawable.stat_sys_download);
        assertTrue(((IDownloadService) service.onBind(new Intent())).startDownload(request, null));
        // The service stops itself once its threads have finished.
        long end = System.currentTimeMillis() + 10000;
        while (!shadowOf(service).isStoppedBySelf() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
        return service;
    }

    @Test
    public void theUpdateIsDownloadedAndTheNotificationOffersToInstallIt() throws Exception {
        download("/download/housingloan.apk", true);

        File file = new File(dir, "housingloan.apk");
        assertArrayEquals(update, Files.readAllBytes(file.toPath()));
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        Notification done = shown.get(shown.size() - 1);
        assertEquals(android.R.drawable.stat_sys_download_done, done.icon);
        assertTrue((done.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(Intent.ACTION_VIEW, shadowOf(done.contentIntent).getSavedIntent().getAction());
    }

    @Test
    public void aFileOfTheSameNameIsKeptAndTheNewOneGetsAnotherName() throws Exception {
        File old = new File(dir, "housingloan.apk");
        Files.write(old.toPath(), new byte[]{1});

        download("/download/housingloan.apk", false);

        assertEquals(1, old.length());
        File[] files = dir.listFiles((d, name) -> name.startsWith("housingloan_") && name.endsWith(".apk"));
        assertEquals(1, files.length);
        assertEquals(update.length, files[0].length());
    }

    @Test
    public void aFileTheServerLacksFailsAndWritesNothing() throws Exception {
        download("/download/no-such-file.apk", true);

        assertFalse(new File(dir, "no-such-file.apk").exists());
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        View view = shown.get(shown.size() - 1).contentView.apply(app, new FrameLayout(app));
        assertEquals("房贷计算器 下载失败", ((TextView) view.findViewById(R.id.download_title_tv)).getText().toString());
    }
}
