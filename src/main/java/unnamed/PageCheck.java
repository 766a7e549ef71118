/*
 * Checks each activity handed to checkActivity for a missing referrer and records the classes of
 * those that lack one. It acts only on trusted channels. It notifies its listener only on the call
 * that flips safe from true to false, which is how AppEnvChecker learns to send a report.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 检测页面
 *
 */
public class PageCheck extends BaseSecurityCheck {

    private List<String> pages = new ArrayList<>();

    private SecurityCheckListener listener;

    public PageCheck(Context context) {
        super(context);
    }

    public void checkActivity(Activity activity) {
        if (!EnvironmentFlags.trustedChannel) {
            return;
        }

        // Marked checked before the guard below, so an activity that is null, finishing, or
        // running below API 22 (LOLLIPOP_MR1) still counts as checked while nothing is recorded.
        setChecked(true);
        if (activity == null || activity.isFinishing() || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return;
        }
        Uri uri = ActivityCompat.getReferrer(activity);
        // A null or empty referrer uri records the activity class and marks the check unsafe at
        // level 2. Later failures keep appending names, duplicates included.
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            boolean previousSafe = isSafe();
            pages.add(activity.getClass().getName());
            setSafe(false);
            setLevel(2);
            if (listener != null && previousSafe) {
                listener.onCheckChanged(this);
            }
        }
    }

    @Override
    public String describe() {
        return String.format("[%s]: ", "Page")
                + "safe:" + isSafe() + ","
                + "checked:" + isChecked() + ","
                + "page:" + pages + ";";
    }

    public void setListener(SecurityCheckListener listener) {
        this.listener = listener;
    }

}
