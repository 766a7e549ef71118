package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenritra.base.application.BaseApplication;
import com.fenritra.housingloan.ui.mine.HomeDefaultConfigActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The security checks that every page's BaseActivity.onCreate runs. */
@RunWith(RobolectricTestRunner.class)
public class SecurityCheckTest {

    @Test
    public void aPageStartsWithTheChecksInPlaceAndAllPass() {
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
        Robolectric.buildActivity(HomeDefaultConfigActivity.class).setup();

        assertTrue(AppEnvChecker.allChecksPassed());
        // This build's channel ("official") is not a trusted one, so the page check does not look
        // at referrers and reports nothing.
        assertEquals("official", ChannelUtils.getChannel());
        assertFalse(EnvironmentFlags.trustedChannel);
        assertFalse(AppEnvChecker.getPageChecker().isChecked());
    }
}
