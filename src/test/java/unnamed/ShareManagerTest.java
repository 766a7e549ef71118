package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;

import com.fenritra.base.application.BaseApplication;
import com.fenritra.base.ui.web.WebBrowserActivity;
import com.fenritra.housingloan.route.MainProviderImpl;
import com.sun.net.httpserver.HttpServer;
import com.zenlanix.sharelib.core.param.ShareContentWebPage;
import com.zenlanix.sharelib.core.ui.QQCallbackActivity;
import com.zenlanix.widget.pullwebview.BasePullWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing as the JS share call starts it (ShareManager.shareByChannel): each platform's handler
 * and the intent or clipboard it ends in. Installed apps (WeChat, QQ, an SMS app) are stood in
 * for by Robolectric's package manager.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {
    // WeChat's signing certificate, which the WeChat SDK checks the installed app against.
    private static final String WECHAT_SIGNATURE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";
    private static final String URL = "https://m.appthree.example/loan";

    private Activity activity;
    private final Outcome outcome = new Outcome();

    @Before
    public void setUp() {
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
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void smsShareOpensTheSmsAppWithTextAndLink() {
        ComponentName sms = new ComponentName("com.android.mms", "com.android.mms.ComposeActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(sms);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("smsto");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(sms, filter);

        new ShareManager(activity).shareByChannel(params(SharePlatform.SMS), outcome);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("smsto:", intent.getDataString());
        String body = intent.getStringExtra("sms_body");
        assertTrue(body, body.startsWith("月供4980元" + URL + "?"));
        assertTrue(body, body.contains("share_target=message"));
    }

    @Test
    public void copyLinkPutsTheLinkOnTheClipboardAndToasts() {
        new ShareManager(activity).shareByChannel(params(SharePlatform.COPYLINK), null);

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getText().toString();
        assertTrue(copied, copied.startsWith(URL + "?") && copied.contains("share_target=link"));
        assertEquals("复制链接成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyLinkWithNothingToCopyEndsInTheErrorCallback() {
        ShareParams params = new ShareParams();
        params.setTitle("房贷计算器");
        params.setChannel(SharePlatform.COPYLINK);

        new ShareManager(activity).shareByChannel(params, outcome);

        assertEquals("failure COPYLINK " + activity.getString(R.string.share_sdk_copy_error), outcome.result);
    }

    @Test
    public void anUnknownPlatformEndsInTheErrorCallback() {
        ShareHelper.share(activity, "fax", new ShareContentWebPage(), outcome);

        assertEquals("failure null Can't create handler.", outcome.result);
    }

    @Test
    public void theShareDialogSharesToThePickedTarget() {
        ShareParams params = params(null);
        new ShareManager(activity).shareByChannel(params, outcome);

        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.share_type_gv);
        // The standard panel: WeChat, Moments, Weibo, QQ, Qzone, SMS, copy link.
        assertEquals(7, grid.getAdapter().getCount());
        grid.performItemClick(null, 6, 6);

        assertEquals("success COPYLINK", outcome.result);
    }

    @Test
    public void weChatFriendShareSendsTheWebPageToWeChat() {
        installWeChat();
        new ShareManager(activity).shareByChannel(params(SharePlatform.WEIXIN_FRIEND), outcome);
        shadowOf(Looper.getMainLooper()).idle();

        Bundle extras = nextWeChatRequest().getExtras();
        assertEquals(0, extras.getInt("_wxapi_sendmessagetowx_req_scene"));
        assertEquals("房贷计算器", extras.getString("_wxobject_title"));
        assertTrue(extras.getString("_wxwebpageobject_webpageUrl").startsWith(URL + "?"));
        assertNotNull(extras.getByteArray("_wxobject_thumbdata"));
    }

    @Test
    public void weChatMomentShareSendsToTheTimeline() {
        installWeChat();
        new ShareManager(activity).shareByChannel(params(SharePlatform.WEIXIN_TIMELINE), outcome);
        shadowOf(Looper.getMainLooper()).idle();

        Bundle extras = nextWeChatRequest().getExtras();
        assertEquals(1, extras.getInt("_wxapi_sendmessagetowx_req_scene"));
        assertTrue(extras.getString("_wxwebpageobject_webpageUrl").contains("share_target=pyq"));
    }

    @Test
    public void weChatNotInstalledEndsInTheErrorCallback() {
        new ShareManager(activity).shareByChannel(params(SharePlatform.WEIXIN_FRIEND), outcome);

        assertEquals("failure WEIXIN_FRIEND " + activity.getString(R.string.share_sdk_not_install_wechat), outcome.result);
    }

    @Test
    public void imageShareSendsTheImageFileToWeChat() throws Exception {
        installWeChat();
        File image = new File(activity.getCacheDir(), "bill.png");
        try (OutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShareParams params = params(SharePlatform.WEIXIN_FRIEND);
        params.setPlatformTitle("photo");
        params.setImageFile(image);

        new ShareManager(activity).shareByChannel(params, outcome);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(image.getAbsolutePath(), nextWeChatRequest().getExtras().getString("_wximageobject_imagePath"));
    }

    @Test
    public void miniProgramShareSendsTheMiniProgramToWeChat() throws Exception {
        installWeChat();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.createContext("/thumb.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        server.start();
        String script;
        try {
            NetworkClient.init(new ArrayList<>());
            // A page's JS share call, as the web browser screen hands it to FenritraJsProvider.
            new MainProviderImpl().navigateToApplyCardAndLoanWebBrowserActivity(activity, "https://u.appone.example/h5/index.html");
            WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
            WebView webView = ((BasePullWebView) browser.findViewById(R.id.pull_web)).getmWebView();
            shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "sui-js-call://share?success=ok&error=err"
                    + "&type=weixin&title=" + Uri.encode("房贷计算器") + "&url=" + Uri.encode(URL)
                    + "&img=" + Uri.encode("http://127.0.0.1:" + server.getAddress().getPort() + "/thumb.png")
                    + "&miniProgramId=gh_loan&miniProgramPath=" + Uri.encode("pages/loan/index") + "&miniProgramType=0");
            script = shadowOf(webView).getLastEvaluatedJavascript();
            for (int i = 0; i < 100 && !String.valueOf(script).startsWith("javascript:ok("); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                script = shadowOf(webView).getLastEvaluatedJavascript();
            }
        } finally {
            server.stop(0);
        }

        assertTrue(script, script.contains("分享成功"));
        Bundle extras = nextWeChatRequest().getExtras();
        // The WeChat SDK sends the original id with "@app" and the page path with ".html" added.
        assertEquals("gh_loan@app", extras.getString("_wxminiprogram_username"));
        assertEquals("pages/loan/index.html", extras.getString("_wxminiprogram_path"));
    }

    @Test
    public void qqShareHandsTheWebPageToTheQqApp() {
        Intent intent = shareThroughQq(SharePlatform.QQ);

        Uri data = intent.getData();
        assertEquals("mqqapi://share/to_fri", data.getScheme() + "://" + data.getAuthority() + data.getPath());
        assertEquals("房贷计算器", data.getQueryParameter("title"));
        assertEquals("月供4980元", data.getQueryParameter("summary"));
        assertTrue(data.getQueryParameter("targetUrl").contains("share_target=qq"));
        assertEquals("success QQ", outcome.result);
    }

    @Test
    public void qzoneShareHandsTheWebPageToTheQqApp() {
        Intent intent = shareThroughQq(SharePlatform.QZONE);

        assertEquals("/to_qzone", intent.getData().getPath());
        assertTrue(intent.getData().getQueryParameter("targetUrl").contains("share_target=qzone"));
        assertEquals("success QZONE", outcome.result);
    }

    /**
     * Shares through the QQ app (installed), runs the page the handler starts, and answers the
     * QQ app's intent with RESULT_OK.
     */
    private Intent shareThroughQq(SharePlatform platform) {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(activity.getPackageManager()).installPackage(qq);
        new ShareManager(activity).shareByChannel(params(platform), outcome);

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(QQCallbackActivity.class.getName(), page.getComponent().getClassName());
        QQCallbackActivity callbackPage = Robolectric.buildActivity(QQCallbackActivity.class, page).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent toQq = shadowOf(callbackPage).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", toQq.getPackage());
        shadowOf(callbackPage).receiveResult(toQq, Activity.RESULT_OK, new Intent());
        assertTrue(callbackPage.isFinishing());
        return toQq;
    }

    private void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature(WECHAT_SIGNATURE)};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x26080000);
        shadowOf(activity.getPackageManager()).installPackage(weChat);
    }

    private Intent nextWeChatRequest() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no request sent to WeChat", intent);
        assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
        return intent;
    }

    private static ShareParams params(SharePlatform channel) {
        ShareParams params = new ShareParams();
        params.setTitle("房贷计算器");
        params.setContent("月供4980元");
        params.setUrl(URL);
        params.setChannel(channel);
        return params;
    }

    /**
     * Records how the share ended, e.g. "failure COPYLINK msg".
     */
    private static class Outcome extends ShareCallback {
        String result;

        @Override
        public void onShareSuccess(SharePlatform platform) {
            result = "success " + name(platform);
        }

        @Override
        public void onShareFailure(SharePlatform platform, int errCode, String msg) {
            result = "failure " + name(platform) + " " + msg;
        }

        @Override
        public void onShareCancel(SharePlatform platform) {
            result = "cancel " + name(platform);
        }

        private static String name(SharePlatform platform) {
            return platform == null ? null : platform.name();
        }
    }
}
