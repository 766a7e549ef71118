/*
 * Moves a Service into and out of the foreground by calling its foreground methods through
 * reflection. The constructor looks up startForeground(int, Notification) and
 * stopForeground(boolean) and, only if that lookup fails, setForeground(boolean);
 * startForeground() and stopForeground() then use the variant found, posting or cancelling a
 * notification themselves in the setForeground case. The service is held weakly, so calls made
 * after it has been collected do nothing.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ServicePriorityHelper {

    private static final Class<?>[] SET_FOREGROUND_SIG = { boolean.class };

    private static final Class<?>[] START_FOREGROUND_SIG = { int.class, Notification.class };

    private static final Class<?>[] STOP_FOREGROUND_SIG = { boolean.class };

    private static final String LOG_TAG = "ServicePriorityUtil";

    /**
     * 通过反射得到这三个方法的引用
     */
    private Method setForegroundMethod;

    private Method startForegroundMethod;

    private Method stopForegroundMethod;

    /**
     * The argument arrays are reused and refilled just before each invocation.
     */
    private Object[] setForegroundArgs = new Object[1];

    private Object[] startForegroundArgs = new Object[2];

    private Object[] stopForegroundArgs = new Object[1];

    private NotificationManager notificationManager;

    private WeakReference<Service> serviceRef;

    public ServicePriorityHelper(Service service) {
        serviceRef = new WeakReference<Service>(service);
        notificationManager = (NotificationManager) service
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Class<? extends Service> serviceClass = service.getClass();
        // Both lookups share one try, so if either method is missing both are cleared and
        // setForeground is tried instead.
        try {
            startForegroundMethod = serviceClass.getMethod("startForeground", START_FOREGROUND_SIG);
            stopForegroundMethod = serviceClass.getMethod("stopForeground", STOP_FOREGROUND_SIG);
            LogHelper.debugWithTag(LOG_TAG, "found startForeground & stopForeground");
        } catch (NoSuchMethodException e) {
            startForegroundMethod = null;
            stopForegroundMethod = null;
            LogHelper.logExceptionWithTag(LOG_TAG, e);
            try {
                setForegroundMethod = serviceClass.getMethod("setForeground", SET_FOREGROUND_SIG);
                LogHelper.debugWithTag(LOG_TAG, "found setForeground");
            } catch (NoSuchMethodException e2) {
                setForegroundMethod = null;
                LogHelper.logExceptionWithTag(LOG_TAG, e2);
            }
        }
    }

    private void invokeSafely(Method method, Object[] args) {
        try {
            // The weak reference keeps this helper from holding the service alive; once it is
            // collected the call is skipped.
            Service service = serviceRef.get();
            if (service != null) {
                method.invoke(service, args);
            }
        } catch (InvocationTargetException e) {
            LogHelper.logExceptionWithTag(LOG_TAG, e);
        } catch (IllegalAccessException e) {
            LogHelper.logExceptionWithTag(LOG_TAG, e);
        }
    }

    /**
     * This is a wrapper around the new startForeground method, using the older
     * APIs if it is not available.
     */
    public void startForeground() {
        Notification notification = new Notification();

        if (startForegroundMethod != null) {
            // Puts the service in the foreground under notification id 1 with a Notification built
            // without content.
            startForegroundArgs[0] = 1;
            startForegroundArgs[1] = notification;
            Log.d(LOG_TAG, "invoke startForeground");
            invokeSafely(startForegroundMethod, startForegroundArgs);
        } else if (setForegroundMethod != null) {
            setForegroundArgs[0] = true;
            Log.d(LOG_TAG, "invoke setForeground");
            invokeSafely(setForegroundMethod, setForegroundArgs);
            // In this branch the notification is posted here under id 0, which stopForeground()
            // cancels later.
            notificationManager.notify(0, notification);
        }
    }

    public void stopForeground() {
        if (stopForegroundMethod != null) {
            // Passing true asks the service to remove the notification posted by
            // startForeground().
            stopForegroundArgs[0] = true;
            Log.d(LOG_TAG, "invoke stopForeground");
            invokeSafely(stopForegroundMethod, stopForegroundArgs);
        } else {
            notificationManager.cancel(0);
            setForegroundArgs[0] = false;
            Log.d(LOG_TAG, "invoke setForeground");
            invokeSafely(setForegroundMethod, setForegroundArgs);
        }
    }
}
