/*
 * Builds and posts app notifications. NotificationBuilder collects title, text, intents, icon and
 * sound choices with defaults; build() turns them into a NotificationCompat notification on one of
 * two channels, and showNotification posts it through NotificationManager under the builder's id.
 * Sound is attached only when NightTimeChecker.isDaytime() is true, the high-priority channel is
 * chosen, and at least 15 seconds have passed since the last build that passed the time check.
 * That timestamp is shared by all builders in the static lastNotifyTime.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.fenritra.base.application.BaseApplication;

import java.security.SecureRandom;

public class NotificationConstants {

    /**
     * Both ids are built from the application id; build() uses CHANNEL_ID when highPriorityChannel
     * is set and NO_SOUND_CHANNEL_ID otherwise.
     */
    public static final String CHANNEL_ID = ProviderLocator.getAppProvider().getApplicationId() + ".channelId";
    public static final String NO_SOUND_CHANNEL_ID = ProviderLocator.getAppProvider().getApplicationId() + ".noSoundChannelId";

    /**
     * Time of the last build that passed the 15-second check; 0 lets the first check pass.
     */
    private static long lastNotifyTime = 0L;

    public static void showNotification(NotificationBuilder builder) {
        Context context = builder.getContext();
        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // When getSystemService gives no manager, nothing is posted.
        if (nm != null) {
            nm.notify(builder.getId(), builder.build(context));
        }
    }

    /**
     * Takes Notification flag constants as priority codes: the ongoing-event and no-clear flags
     * make the notification ongoing, only-alert-once sets that option, and any other value,
     * including the FLAG_AUTO_CANCEL default, makes it cancel on tap.
     */
    private static void applyPriority(NotificationCompat.Builder builder, int priority) {
        switch (priority) {
            case Notification.FLAG_ONGOING_EVENT: // fall through
            case Notification.FLAG_NO_CLEAR:
                builder.setOngoing(true);
                break;
            case Notification.FLAG_ONLY_ALERT_ONCE:
                builder.setOnlyAlertOnce(true);
                break;
            default:
                builder.setAutoCancel(true);
                break;
        }
    }

    private static boolean shouldNotifyNow() {
        long time = System.currentTimeMillis();
        // Returns true and records the time only when at least 15000 ms have passed since the last
        // true result. With a last time of 100000, a call at 110000 returns false and one at
        // 115000 returns true.
        if (time - lastNotifyTime < 15000L) {
            return false;
        } else {
            lastNotifyTime = time;
            return true;
        }
    }

    public static class NotificationBuilder {

        private Context context;

        private int id;
        private int priority;
        private int iconRes;
        private int number;

        private long whenMillis;
        private PendingIntent contentIntent;
        private PendingIntent deleteIntent;
        private Uri sound;

        private boolean useDefaultSound;
        private boolean highPriorityChannel;

        private CharSequence title;

        //此处为NotificationText
        private CharSequence contentText;

        public NotificationBuilder(PendingIntent contentIntent, CharSequence title, CharSequence contentText) {
            this.context = BaseApplication.getContext();
            // Each builder draws a random id, so two builders usually give two separate
            // notifications, while posting the same builder again replaces its own notification.
            this.id = new SecureRandom().nextInt();
            this.title = StringUtils.toTrimmedString(title);
            this.contentText = StringUtils.toTrimmedString(contentText);
            this.iconRes = defaultIconRes();
            this.contentIntent = contentIntent;
            this.deleteIntent = null;
            // Defaults: auto-cancel, default sound, high-priority channel, no delete intent and a
            // count of 0.
            this.priority = Notification.FLAG_AUTO_CANCEL;
            this.number = 0;
            this.sound = null;
            this.useDefaultSound = true;
            this.highPriorityChannel = true;
        }

        public Context getContext() {
            return context;
        }

        public int getId() {
            return id;
        }

        public NotificationBuilder setIcon(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }


        public NotificationBuilder setSoundEnabled(boolean useDefaultSound) {
            this.useDefaultSound = useDefaultSound;
            return this;
        }

        private int defaultIconRes() {
            return ModuleIds.drawable.ic_notification_small;
        }

        public Notification build(Context context) {
            NotificationCompat.Builder builder ;
            if (highPriorityChannel){
                builder = new NotificationCompat.Builder(context, CHANNEL_ID);
            } else {
                builder = new NotificationCompat.Builder(context, NO_SOUND_CHANNEL_ID);
            }

            applyPriority(builder, priority);

            // A custom icon is decoded into the large icon, while the small icon is always the
            // default. iconRes is reset here, so only the first build() of a builder shows the
            // custom large icon.
            if (iconRes != defaultIconRes()) {
                Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), iconRes);
                iconRes = defaultIconRes();
                builder.setLargeIcon(largeIcon);
            }
            // A whenMillis of 0 or less stamps the current time. BigTextStyle shows the full text
            // when expanded, and priority 2 is the maximum NotificationCompat priority.
            builder.setSmallIcon(iconRes).setColor(Color.parseColor("#f95c06")).setTicker(this.title).setContentTitle(this.title).setContentText(this.contentText).setNumber(number)
                    .setWhen(whenMillis > 0 ? whenMillis : System.currentTimeMillis()).setStyle(new NotificationCompat.BigTextStyle(builder).bigText(this.contentText))
                    .setPriority(2);

            if (contentIntent != null) builder.setContentIntent(contentIntent);
            if (deleteIntent != null) builder.setDeleteIntent(deleteIntent);

            // The checks run left to right, so outside daytime shouldNotifyNow is not called and
            // the 15-second window is not consumed. During daytime it is called before
            // highPriorityChannel is checked, so a build on the no-sound channel also records the
            // time.
            if (NightTimeChecker.isDaytime() && shouldNotifyNow() && highPriorityChannel) {
                // An explicit sound takes precedence; otherwise DEFAULT_ALL brings the default
                // sound, vibration and lights, and with useDefaultSound false the notification
                // stays silent.
                if (sound != null) {
                    builder.setSound(sound);
                } else if (useDefaultSound) {
                    builder.setDefaults(Notification.DEFAULT_ALL);
                }
            }

            return builder.build();
        }
    }
}
