package com.beltezo.messager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.beltezo.messager.activity.MessagerMainActivity;
import com.beltezo.messager.fragment.MessagerListFragment;
import com.beltezo.messager.model.MessagerChoiceText;
import com.beltezo.messager.model.MessagerContent;
import com.beltezo.messager.model.MessagerImage;
import com.beltezo.messager.model.MessagerText;
import com.beltezo.messager.operation.ImageLoaderConfiguration;
import com.beltezo.messager.operation.MessagerOperationHelper;
import com.fenritra.base.application.BaseApplication;
import com.fenritra.housingloan.kefu.KeFuOperationCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import server.LocalServer;
import unnamed.CSDaoImpl;
import unnamed.PluginEnvInitializer;
import unnamed.ProviderLocator;
import unnamed.TimeUtils;
import unnamed.UrlConfig;

/**
 * The chat as the app opens it (MainProvider.contactWithKeFu, callbacks of KeFuOperationCallback),
 * against the local server's chat on a free port, the server-URL setting pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagerChatTest {

    private Application app;
    private LocalServer server;
    private int port;
    private ActivityController<MessagerMainActivity> controller;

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
        // As ApplicationContext starts: the route interceptors' helpers, the URL setting, the chat.
        PluginEnvInitializer.initialize();
        server = new LocalServer(0);
        port = server.getPort();
        System.setProperty(UrlConfig.SERVER_URL_PROPERTY, "http://127.0.0.1:" + port + "/");
        UrlConfig.configure(false, false);
        KeFuOperationCallback.init(app);
        forgetMessageStore();
    }

    @After
    public void stop() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
        System.clearProperty(UrlConfig.SERVER_URL_PROPERTY);
    }

    @Test
    public void sentTextIsAnsweredThroughPolling() {
        open();
        send("月供怎么算");
        waitFor(() -> mine("月供怎么算") != null && mine("月供怎么算").isSendSuccess());
        // The first poll found no session (888888), opened one, and the reply came with a later poll.
        MessagerChoiceText reply = waitForChoice("月供怎么算");
        assertFalse(reply.isMine());
        assertEquals(3, reply.getChoices().size());
        assertTrue(server.chat.received.contains("open-" + TimeUtils.getUdid() + ": 月供怎么算"));
    }

    @Test
    public void tappingAChoiceSendsItsCommandAndGetsTheAnswer() {
        open();
        send("提前还款");
        MessagerChoiceText reply = waitForChoice("提前还款");
        RecyclerView list = messageList();
        layout(list);
        RecyclerView choices = list.findViewHolderForAdapterPosition(items().indexOf(reply))
                .itemView.findViewById(R.id.messager_choice_container);
        choices.getChildAt(1).performClick();
        // The choice shows its text as my message and sends its command.
        waitFor(() -> mine("提前还款") != null && text("缩短年限") != null);
        assertTrue(server.chat.received.contains("open-" + TimeUtils.getUdid() + ": topic_prepay"));
    }

    @Test
    public void aPickedImageIsUploaded() throws Exception {
        File png = new File(app.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity activity = open();
        activity.findViewById(R.id.btn_media).performClick();
        idle();
        RecyclerView media = activity.findViewById(R.id.media_layout).findViewById(R.id.list);
        layout(media);
        media.getChildAt(0).performClick();
        idle();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitFor(() -> image() != null && image().isSendSuccess() && text("已收到您的图片") != null);
        assertEquals(png.length(), server.chat.uploads.get(0).length);
    }

    @Test
    public void anImageGivenByUrlLoadsThroughGlide() throws Exception {
        File dir = new File(app.getCacheDir(), "images" + System.nanoTime());
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "reply.png"))) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalServer images = new LocalServer(0, dir.toPath());
        try {
            ImageLoaderConfiguration configuration = new ImageLoaderConfiguration();
            configuration.context = Robolectric.buildActivity(Activity.class).setup().get();
            configuration.imageView = new ImageView(configuration.context);
            configuration.path = "http://127.0.0.1:" + images.getPort() + "/download/reply.png";
            configuration.placeholderDrawable = new ColorDrawable(Color.GRAY);
            configuration.overrideWidth = 60;
            configuration.overrideHeight = 40;
            // The loader KeFuOperationCallback.init handed the chat.
            MessagerOperationHelper.imageLoader().onLoadListImage(configuration);
            waitFor(() -> configuration.imageView.getDrawable() instanceof BitmapDrawable);
            assertEquals(60, ((BitmapDrawable) configuration.imageView.getDrawable()).getBitmap().getWidth());
        } finally {
            images.stop();
        }
    }

    @Test
    public void aFaceFromThePanelGoesIntoTheInput() {
        Activity activity = open();
        activity.findViewById(R.id.btn_face).performClick();
        idle();
        RecyclerView faces = null;
        for (int i = 0; i < 20 && faces == null; i++) {
            layout(activity.getWindow().getDecorView());
            idle();
            faces = activity.findViewById(R.id.emotion_pager_list);
        }
        layout(faces);
        faces.getChildAt(0).performClick();
        idle();
        EditText input = activity.findViewById(R.id.input);
        assertEquals("[微笑]", input.getText().toString());
        assertEquals(1, input.getText().getSpans(0, input.length(), ImageSpan.class).length);
    }

    @Test
    public void historyComesBackFromTheDeviceAfterARestart() throws Exception {
        open();
        send("公积金贷款");
        waitForChoice("公积金贷款");
        controller.pause().stop().destroy();
        controller = null;
        forgetMessageStore();
        server.stop();
        open();
        // The server is down: both messages come from SQLite.
        waitFor(() -> mine("公积金贷款") != null && text("公积金贷款") instanceof MessagerChoiceText);
        assertTrue(mine("公积金贷款").isSendSuccess());
    }

    @Test
    public void aFailedMessageIsResentOnceTheServerIsBack() throws Exception {
        server.stop();
        open();
        send("在吗");
        waitFor(() -> mine("在吗") != null && mine("在吗").isSendFail());
        server = new LocalServer(port);
        RecyclerView list = messageList();
        layout(list);
        list.findViewHolderForAdapterPosition(items().indexOf(mine("在吗"))).itemView
                .findViewById(R.id.messager_send_fail).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> mine("在吗") != null && mine("在吗").isSendSuccess() && text("“在吗”") != null);
        assertEquals(1, count(MessagerText.class, "在吗", true));
    }

    @Test
    public void longPressCopiesTheMessage() {
        open();
        send("等额本金");
        waitFor(() -> mine("等额本金") != null && mine("等额本金").isSendSuccess());
        RecyclerView list = messageList();
        layout(list);
        View row = list.findViewHolderForAdapterPosition(items().indexOf(mine("等额本金"))).itemView;
        row.findViewById(R.id.messager_content_container).performLongClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        ((LinearLayout) menu.getContentView().findViewById(R.id.content_layout)).getChildAt(0).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("等额本金", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aLostSessionIsOpenedAgain() {
        open();
        send("第一问");
        waitForChoice("第一问");
        server.chat.endSessions();
        // Polling meets 888888 and stops; the next send starts it again, which opens a session.
        sleep(3000);
        send("第二问");
        waitForChoice("第二问");
    }

    @Test
    public void emptyTextSendsNothing() {
        open();
        send("");
        listFragment().sendTextMessage(null, null);
        sleep(1000);
        idle();
        assertEquals(0, count(MessagerText.class, null, true));
        assertTrue(server.chat.received.isEmpty());
    }

    // ---- helpers ----

    private Activity open() {
        // The app's way in: the main provider routes to the chat, through the route interceptors.
        ProviderLocator.getMainProvider().contactWithKeFu(app);
        // The route's interceptors run off the main thread; the activity is started after them.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MessagerMainActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(MessagerMainActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    private void send(String text) {
        Activity activity = controller.get();
        EditText input = activity.findViewById(R.id.input);
        input.setText(text);
        activity.findViewById(R.id.btn_send).performClick();
        // Sends are throttled to one in 500 ms.
        sleep(600);
        idle();
    }

    private MessagerListFragment listFragment() {
        Fragment main = controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return (MessagerListFragment) main.getChildFragmentManager().findFragmentById(R.id.messager_list_fragment_container);
    }

    private RecyclerView messageList() {
        return listFragment().getView().findViewById(R.id.list);
    }

    private List<?> items() {
        return new ArrayList<>(((com.beltezo.messager.adapter.MessageListAdapter) messageList().getAdapter()).getItems());
    }

    private MessagerText mine(String text) {
        for (Object item : items()) {
            if (item instanceof MessagerText && ((MessagerText) item).isMine() && text.equals(((MessagerText) item).getTextString())) {
                return (MessagerText) item;
            }
        }
        return null;
    }

    /** A message from the service whose text contains part. */
    private MessagerText text(String part) {
        for (Object item : items()) {
            if (item instanceof MessagerText && !((MessagerText) item).isMine()
                    && ((MessagerText) item).getTextString().contains(part)) {
                return (MessagerText) item;
            }
        }
        return null;
    }

    private MessagerChoiceText waitForChoice(String quoted) {
        waitFor(() -> text("“" + quoted + "”") instanceof MessagerChoiceText);
        return (MessagerChoiceText) text("“" + quoted + "”");
    }

    private MessagerImage image() {
        for (Object item : items()) {
            if (item instanceof MessagerImage && ((MessagerImage) item).isMine()) {
                return (MessagerImage) item;
            }
        }
        return null;
    }

    private int count(Class<?> type, String text, boolean mine) {
        int n = 0;
        for (Object item : items()) {
            if (type.isInstance(item) && ((MessagerContent) item).isMine() == mine
                    && (text == null || text.equals(((MessagerText) item).getTextString()))) {
                n++;
            }
        }
        return n;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view instanceof RecyclerView ? 4000 : 800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, view instanceof RecyclerView ? 4000 : 800);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper until condition holds, for at most 15 s. */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            sleep(50);
        }
    }

    /** The message store is a process-wide singleton; a new app (or a restart) opens it again. */
    private static void forgetMessageStore() throws Exception {
        Field instance = CSDaoImpl.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
