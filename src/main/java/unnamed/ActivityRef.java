package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * the class using weak reference for holding the reference of activity instance
 * 
 *
 */
public final class ActivityRef {

    /**
     * Weak reference, so holding this does not keep the activity alive.
     */
    private WeakReference<Activity> activityRef;

    private ActivityRef(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    public static ActivityRef of(Activity activity) {
        return new ActivityRef(activity);
    }

    public Activity getActivity() {
        // Returns null once the activity is collected; callers must check.
        return activityRef != null ? activityRef.get() : null;
    }
}
