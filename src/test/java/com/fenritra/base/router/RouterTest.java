package com.fenritra.base.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenritra.base.application.BaseApplication;
import com.fenritra.base.router.service.PathReplaceServiceImpl;
import com.fenritra.housingloan.ui.bill.edit.AddRemindActivity;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.ActivityResultRegistrar;
import unnamed.PluginEnvInitializer;
import unnamed.ServerUrls;
import unnamed.UrlConfig;
import unnamed.WebUrlRouter;

/**
 * Routes as the app runs them: ARouter with the path replacement service, the four interceptors
 * and the route actions for paths no table holds.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    private Application app;

    @Before
    public void start() {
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
        PluginEnvInitializer.initialize();
        UrlConfig.configure(false, false);
        ActivityResultRegistrar.registerWebHandler();
        // The feedback page is a web page of a module this app does not ship; it stands here as a
        // plain activity so that the route has a target.
        ARouter.getInstance().addRouteGroup(new IRouteGroup() {
            @Override
            public void loadInto(Map<String, RouteMeta> atlas) {
                atlas.put("/app/feedback", RouteMeta.build(RouteType.ACTIVITY, Activity.class, "/app/feedback", "app", null, -1, Integer.MIN_VALUE));
            }
        });
    }

    /** Navigates and runs the main looper until ARouter reports the end of the route. */
    private Postcard[] navigate(String url, final boolean[] interrupted) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        final Postcard[] arrived = new Postcard[1];
        ARouter.getInstance().build(Uri.parse(url)).navigation(app, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                arrived[0] = postcard;
                done.countDown();
            }

            @Override
            public void onInterrupt(Postcard postcard) {
                interrupted[0] = true;
                done.countDown();
            }
        });
        long end = System.currentTimeMillis() + 5000;
        while (!done.await(10, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return arrived;
    }

    @Test
    public void aRoutePassesTheInterceptorsToItsActivity() throws Exception {
        boolean[] interrupted = new boolean[1];
        Postcard[] arrived = navigate("fenritra://app/addRemind", interrupted);

        assertEquals("/app/addRemind", arrived[0].getPath());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AddRemindActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theFeedbackRouteGetsItsUrlInjected() throws Exception {
        boolean[] interrupted = new boolean[1];
        navigate("fenritra://app/feedback", interrupted);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
        // ParamInjectInterceptor fills the feedback page's url, as no url was given.
        assertEquals(ServerUrls.getInstance().getIndexUrl(), started.getStringExtra("url"));
    }

    @Test
    public void aRouteThatNeedsLoginIsStoppedAndTheLoggedOutUserIsTold() throws Exception {
        boolean[] interrupted = new boolean[1];
        navigate("fenritra://app/feedback?_isNeedLogin=true", interrupted);

        assertTrue(interrupted[0]);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pathReplacementAddsTheAppGroupAndRewritesThePath() {
        Uri uri = new PathReplaceServiceImpl().forUri(Uri.parse("fenritra://fenritra/finance"));
        assertEquals("fenritra://app/app/financeHome", uri.toString());
    }

    @Test
    public void bbsPathsMoveToTheForumGroup() {
        Uri uri = new PathReplaceServiceImpl().forUri(Uri.parse("fenritra://app/gotobbs?url=x"));
        assertEquals("fenritra://forum/forum/gotobbs?url=x", uri.toString());
    }

    @Test
    public void myLoanSendsTheLoggedOutUserToLoginWithTheDestination() {
        Uri uri = new PathReplaceServiceImpl().forUri(Uri.parse("fenritra://app/myLoan"));
        assertEquals("/usercenter/userLoginActivity", uri.getPath());
        assertEquals("true", uri.getQueryParameter("_isNeedLogin"));
        assertEquals("fenritra://app/app/myLoan", uri.getQueryParameter("_navDesUri"));
    }

    @Test
    public void aUrlNoRouteTakesOpensAsAWebPage() {
        WebUrlRouter.openUrl(app, "https://example.invalid/help");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.fenritra.base.ui.web.WebBrowserActivity", started.getComponent().getClassName());
        assertEquals("https://example.invalid/help", started.getStringExtra("keyUrl"));
    }

    @Test
    public void anInternalPathWithoutRouteRunsItsRouteAction() {
        // /app/pageDirect with directId 3 is PageDirectRouteAction: param opens as a web page.
        WebUrlRouter.openUrl(app, "fenritra://app/pageDirect?directId=3&param=https%3A%2F%2Fexample.invalid%2Fp");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("https://example.invalid/p", started.getStringExtra("keyUrl"));
    }
}
