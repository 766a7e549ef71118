/*
 * Tracks activities only through weak references, so this registry never keeps an activity alive.
 * It has one volatile slot for the current activity and a list of all registered ones. Adding and
 * removing lock on the class. Setting the current activity and reading the list take no lock.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityStack {

    private static volatile WeakReference<Activity> currentActivity;

    private static List<WeakReference<Activity>> activities = new ArrayList<>();

    public static void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public static Activity getCurrentActivity() {
        // Yields null both before any activity has been set and after the referenced activity has
        // been collected.
        return currentActivity != null ? currentActivity.get() : null;
    }

    public static synchronized void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    public static synchronized void removeActivity(Activity activity) {
        Iterator<WeakReference<Activity>> iterator = activities.iterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> val = iterator.next();
            // Only the first matching entry is removed. Entries whose activity was collected stay
            // in the list, because get() returns null for them.
            if (val.get() != null && val.get() == activity) {
                iterator.remove();
                break;
            }
        }
    }

    public static List<WeakReference<Activity>> getActivities() {
        // Hands out the live list field itself, so callers iterate it without holding the class
        // lock.
        return activities;
    }
}
