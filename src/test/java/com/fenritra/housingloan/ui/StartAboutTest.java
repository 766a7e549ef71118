package com.fenritra.housingloan.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.fenritra.base.application.BaseApplication;
import com.fenritra.housingloan.R;
import com.fenritra.housingloan.ui.mine.AboutActivity;
import com.fenritra.housingloan.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The about page: the version line and the two agreement pages it opens in WebActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartAboutTest {

    @Before
    public void baseApplication() {
        // ApplicationContext builds it when the manifest names it; otherwise built here the same way
        if (RuntimeEnvironment.getApplication().getClass() == Application.class) {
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
        }
    }

    @Test
    public void aboutShowsTheVersionAndOpensBothAgreements() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("房贷计算器 1.0.0", ((TextView) about.findViewById(R.id.aboutVersionNameTv)).getText().toString());

        about.findViewById(R.id.aboutUserServiceAgreemenView).performClick();
        Intent service = shadowOf(about).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("http://www.loan-app.example/protocol/calc-service.html", service.getStringExtra("keyUrl"));

        about.findViewById(R.id.aboutUserPermissionAgreemenView).performClick();
        Intent permission = shadowOf(about).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), permission.getComponent().getClassName());
        assertEquals("http://www.loan-app.example/protocol/calc-privacy.html", permission.getStringExtra("keyUrl"));
    }
}
