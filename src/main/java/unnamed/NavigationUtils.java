package unnamed;

import android.app.Activity;
import android.view.View;

import com.fenritra.base.ui.base.BaseResultActivity;

/**
 * 页面返回
 */
public final class NavigationUtils {

    private NavigationUtils() {
    }

    /**
     * Runs the page's own back action ({@link BaseResultActivity#performBack()});
     * any other activity is finished.
     */
    public static void back(Activity activity) {
        if (activity instanceof BaseResultActivity) {
            ((BaseResultActivity) activity).performBack();
        } else {
            activity.finish();
        }
    }

    /**
     * The title bar's back button: presses back on the activity, so a page's goBack decides.
     */
    public static View.OnClickListener createBackListener(final Activity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        };
    }
}
