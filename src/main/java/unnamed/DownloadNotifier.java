/*
 * Shows one download as a single status-bar notification, refreshed by this object's own thread
 * from a queue. onStart builds the layout and posts it at once. onProgress and onComplete are
 * called on the download's thread and pass through enqueue, which always keeps finished or full
 * states, drops percentages already shown or not a multiple of 5, and snapshots progress into a
 * NotificationItem. doWork removes items from pendingItems, waiting while it is empty, and shows
 * them with a 600 ms pause after each progress update. After downloadComplete is set, the backlog
 * is thinned, the last item is shown and the loop ends.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.fenritra.base.application.BaseApplication;
import com.fenritra.base.vendor.download.DownloadInfo;
import com.fenritra.base.vendor.download.DownloadRequest;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * 下载状态通知器，可以构造一个通知对象，并作为监听器，持续地更新和展现下载状态, 以及在下载完成后做出一些操作。
 * 
 */
public final class DownloadNotifier extends AbstractDownloadThread implements AbstractDownloadThread.DownloadListener2 {

    private static final String LOG_TAG = "DownloadNotification";

    /* 由于要跨线程使用，因此使用volatile关键字 */
    private static volatile NotificationManager notificationManager;

    /* 记录随后加入到列表中的通知的编号 */
    private static int idCounter = 0;

    /* 以下是构造通知对象所需的参数 */
    private String tickerText;
    private String title;
    private int icon;
    /**
     * Taken from the request and used only for the bar that onStart posts; later updates use the
     * DownloadInfo's own indeterminate flag.
     */
    private boolean indeterminate;
    /**
     * Attached when the notification is tapped during the download; onStart substitutes a
     * PendingIntent for an empty Intent if the request gave none.
     */
    private PendingIntent contentPendingIntent;

    /* 以上是构造通知对象所需的参数 */

    private HashMap<String, String> shownPercents = new HashMap<String, String>(100);

    /**
     * Guards downloadComplete, which onComplete sets on the download's thread and doWork reads on
     * this thread.
     */
    private Object progressLock = new Object();
    private volatile boolean downloadComplete = false;

    private Context context;
    /* 该通知自身的编号 */
    private int notificationId;

    private int layoutId;
    /**
     * One Notification object is reused for every update; onStart gives it the RemoteViews that
     * showNotification later writes into, so onStart has to run before any queued item is shown.
     */
    private Notification notification;

    /* 保存待展现的通知的列表，必须保证该列表线程安全 */
    private LinkedList<NotificationItem> pendingItems = new LinkedList<NotificationItem>();

    /**
     * 构造一个<code>NotificationItem</code>对象，并加入到待处理列表中，在合适的时机进行显示，然后发出通知。 由于新的通知需要将旧的取代，因此如果待处理列表中有多项通知，只有最后一项的显示是有意义的。
     * 
     * @see android.app.Notification
     */
    private void enqueue(DownloadInfo info) {
        // Finished or full states skip the percentage filter, so the final state is always queued.
        if (info.isDownloadComplete() || info.getCurProgress() >= info.getMaxProgress()) {
            // allow this item to be added
        } else {
            // Example: 1300 of 4096 bytes gives "31", not a multiple of 5, so it is dropped; 2048
            // of 4096 gives "50" and is queued unless 50 was shown already. A null percent means a
            // max of 0 or less and the update is dropped.
            String percent = formatPercent(info.getCurProgress(), info.getMaxProgress());
            // shownPercents is filled only when an item is displayed, so the same percentage can
            // be queued twice before its first copy is shown.
            if (percent == null || shouldSkipPercent(percent) || isPercentShown(percent)) {
                return;
            }
        }

        // Progress and completion are copied now because DownloadThread keeps mutating the same
        // DownloadInfo after each callback.
        NotificationItem item = new NotificationItem(info, info.getCurProgress(),
                info.isDownloadComplete());

        synchronized (pendingItems) {
            pendingItems.add(item);
            // doWork only waits while the list is empty, so a wake-up is needed only when the list
            // goes from empty to one item.
            if (pendingItems.size() == 1) {
                // notify(): wake up only one thread
                // notifyAll(): wake up all threads that are waiting
                pendingItems.notifyAll();
            }
        }
    }

    DownloadNotifier() {
        super();
        init();
    }

    public DownloadNotifier(DownloadRequest request) {
        this();
        tickerText = request.getTickerText();
        title = request.getTitle();
        icon = request.getIcon();
        indeterminate = request.isIndeterminate();
        contentPendingIntent = request.getContentIntent();
    }

    /**
     * The loop ends in three ways: stopped seen at the top (set by cancel(), including the call
     * showNotification makes after a finished item), stopped seen after a wake-up, or the drain
     * below once downloadComplete is true.
     */
    @Override
    protected void doWork() {
        while (true) {
            if (stopped) {
                break;
            }

            // try to retrieve a NotificationItem in the list, or wait for a
            // notification that an item is added
            NotificationItem item = null;
            synchronized (pendingItems) {
                if (pendingItems.size() == 0) {
                    try {
                        // After waking, the loop starts over rather than taking an item, so the
                        // stop flag and the list size are checked again.
                        pendingItems.wait();
                    } catch (InterruptedException e) {
                        LogHelper.logExceptionWithTag(LOG_TAG, e);

                        // this thread is interrupted, reset the interrupted status
                        Thread.currentThread().interrupt();
                    }

                    if (stopped) {
                        LogHelper.debugWithTag(LOG_TAG,
                                "Will stop thread, remaining notifications: " + pendingItems.size());
                        break;
                    } else {
                        continue;
                    }
                }

                item = pendingItems.removeFirst();
                LogHelper.debugWithTag(LOG_TAG, "Remaining notifications: " + pendingItems.size());
            }

            // Shown outside the lock so enqueue is not blocked during the 600 ms pause inside
            // showNotification.
            showNotification(item);

            boolean isDownloadComplete = false;

            // onComplete queues its item before setting the flag, so when the flag is seen here
            // the final item is either already shown or still in the list.
            synchronized (progressLock) {
                isDownloadComplete = downloadComplete;
            }
            LogHelper.debugWithTag(LOG_TAG, "isDownloadComplete: " + isDownloadComplete);
            // 当整个下载完成时，才会跳出 while 循环
            if (!isDownloadComplete) {
                continue;
            }

            // 剩余的通知中只间隔地展示大约 5 个
            int remainingNotifications = pendingItems.size();
            // Thins the backlog: 12 left gives 12/5 = 2, plus 1 for the remainder, so step 3,
            // meaning up to 3 items are skipped after each one shown; with 5 or fewer left the
            // step is 1.
            int step = 1;
            if (remainingNotifications > 5) {
                step = remainingNotifications / 5;
                if (remainingNotifications % 5 != 0) {
                    // add 1 to include all remaining items
                    ++step;
                }
            }

            LogHelper.debugWithTag(LOG_TAG, "step: " + step);

            // 这里不用考虑并发 remove 的问题，没有线程会添加新的 Item 到列表
            while (remainingNotifications > 0) {
                LogHelper.debugWithTag(LOG_TAG, "remainingNotifications: "
                        + remainingNotifications);
                // Traced with 12 left: items 1, 5, 9 and 12 are shown; the skipping stops while
                // one item remains, so the last queued item is always shown.
                NotificationItem nextItem = pendingItems.removeFirst();

                --remainingNotifications;

                showNotification(nextItem);

                for (int i = 0; i < step; ++i) {
                    if (remainingNotifications > 1) {
                        pendingItems.removeFirst();
                        --remainingNotifications;
                    } else {
                        break;
                    }
                }
            }

            break;
        }
    }

    /**
     * Writes one queued state into the shared notification and posts it. A finished item switches
     * to the done icon, becomes dismissible, gets an install action for a successful .apk
     * download, and then calls cancel() so doWork stops. Unfinished items are followed by a 600 ms
     * sleep on this thread, which paces refreshes and lets the queue build up.
     */
    private void showNotification(NotificationItem item) {
        Notification notification = this.notification;
        DownloadInfo info = item.info;

        notification.contentView.setProgressBar(R.id.download_progress_pb,
                info.getMaxProgress(), item.progress, info.isIndeterminate());

        // Forcing the max to -1 makes getPercentText below get a max of 0 or less, so an
        // indeterminate download shows no percentage text.
        if (info.isIndeterminate() && info.getMaxProgress() > 0) {
            // reset max progress
            info.setMaxProgress(-1);
        }

        notification.contentView.setTextViewText(R.id.download_current_progress_tv,
                getPercentText(item.progress, info.getMaxProgress()));

        if (item.success) {
            LogHelper.debugWithTag(LOG_TAG, "Download completed, info.curProgress = "
                    + info.getCurProgress() + ", info.maxProgress = " + info.getMaxProgress());
            notification.icon = android.R.drawable.stat_sys_download_done;
            notification.contentView.setImageViewResource(R.id.download_icon,
                    android.R.drawable.stat_sys_download_done);
            // Clearing FLAG_ONGOING_EVENT and setting FLAG_AUTO_CANCEL lets the user swipe the
            // finished notification away, and it is removed when tapped.
            notification.flags &= ~Notification.FLAG_ONGOING_EVENT;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            if (info.isDownloadSuccess()) {
                notification.contentView.setTextViewText(R.id.download_title_tv, title
                        + " \u4e0b\u8f7d\u6210\u529f\uff0c\u70b9\u51fb\u5b89\u88c5");

                // 如果下载文件为 apk 文件后缀，则设置安装行为
                String fileName = info.getSaveFileName();
                String extension = FileNameUtils.getExtension(fileName);
                LogHelper.debugWithTag(LOG_TAG, "Extension file name is: " + extension);
                // getExtension keeps the dot and returns null for a name without one, hence the
                // null check and the case-insensitive comparison with ".apk".
                if (extension != null && extension.equalsIgnoreCase(".apk")) {
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    // The file is handed out as a content URI, and the read grant lets the
                    // installer open it.
                    Uri uri = FileProviderUtils.getUriForFile(context, new File(info.getSavePath()));
                    installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                            installIntent, PendingIntent.FLAG_ONE_SHOT);

                    notification.contentIntent = pendingIntent;

                    // With auto-open the installer is started directly and the notification is
                    // removed; if starting fails, auto-open is switched off so the finished
                    // notification is posted below instead.
                    if (info.isAutoOpen()) {
                        try {
                            Intent intentInstall = new Intent(installIntent);
                            intentInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intentInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intentInstall.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            context.startActivity(intentInstall);
                            // 启动安装界面安装时需要取消通知
                            notificationManager.cancel(notificationId);
                        } catch (Exception e) {
                            info.setAutoOpen(false);
                        }
                    }
                }
            } else {
                notification.contentView.setTextViewText(R.id.download_title_tv, title
                        + " \u4e0b\u8f7d\u5931\u8d25");
            }
            // 如果是直接安装则移除通知
            if (!info.isAutoOpen()) {
                notificationManager.notify(notificationId, notification);
            }
            LogHelper.debugWithTag(LOG_TAG, "Remaining notifications: " + pendingItems.size());

            // Sets stopped, which doWork checks at the top of its next pass.
            cancel();
        } else {
            notificationManager.notify(notificationId, notification);

            try {
                // Progress items arriving during the pause wait in pendingItems.
                Thread.currentThread().sleep(600);
            } catch (InterruptedException e) {
                LogHelper.logExceptionWithTag(LOG_TAG, e);

                // this thread is interrupted, reset the interrupted status
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Called from every constructor. Each notifier takes the next id from the static counter (the
     * first is 1), so two downloads post separate notifications instead of replacing each other;
     * the static notificationManager is reassigned by every instance.
     */
    private void init() {
        context = BaseApplication.getContext();

        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        notificationId = ++idCounter;

        notification = new NotificationCompat.Builder(context,
                NotificationConstants.CHANNEL_ID).build();

        layoutId = R.layout.default_download_view;
    }

    /**
     * Returns the whole percentage as text, or null when the max is 0 or less. The product is
     * computed in long: 30,000,000 bytes times 100 is beyond the int range, yet 30,000,000 of
     * 60,000,000 still gives "50".
     */
    private String formatPercent(int curProgress, int maxProgress) {
        if (maxProgress <= 0) {
            return null;
        } else {
            // 直接按比例计算，避免除以 0 和截断误差
            String rst =
                    new StringBuilder()
                            .append((int) ((long) curProgress * 100 / maxProgress))
                            .append("")
                            .toString();
            LogHelper.debugWithTag(LOG_TAG, rst + " " + curProgress + " " + maxProgress);
            return rst;
        }
    }

    /**
     * Keeps only multiples of 5, so "35" and "100" pass and "37" is skipped; a null percent is
     * always skipped.
     */
    private boolean shouldSkipPercent(String percent) {
        boolean shouldSkip = true;
        if (percent != null) {
            int intPercent = Integer.parseInt(percent);
            if (intPercent == 100 || intPercent % 5 == 0) {
                shouldSkip = false;
            }
        }
        return shouldSkip;
    }

    /**
     * Records a displayable percentage in shownPercents, which enqueue consults through
     * isPercentShown, and returns it with a percent sign; an unknown total gives an empty string.
     */
    private String getPercentText(int curProgress, int maxProgress) {
        String percent = formatPercent(curProgress, maxProgress);
        if (percent == null) {
            return "";
        }

        // The map serves as a set with null values; it is locked because onStart and
        // showNotification write it while enqueue reads it on the download's thread.
        synchronized (shownPercents) {
            if (!shouldSkipPercent(percent) && !shownPercents.containsKey(percent)) {
                shownPercents.put(percent, null);
            }
        }

        return percent + "%";
    }

    private boolean isPercentShown(String percent) {
        synchronized (shownPercents) {
            return shownPercents.containsKey(percent);
        }
    }

    /**
     * Runs on the caller's thread and posts the first state directly, bypassing the queue. It
     * resets the shared notification to an ongoing, non-dismissible one with a fresh RemoteViews,
     * which showNotification later updates in place.
     */
    @Override
    public void onStart(DownloadInfo info) {
        Notification notification = this.notification;

        notification.tickerText = tickerText;
        notification.when = System.currentTimeMillis();
        notification.icon = icon;
        notification.flags &= ~Notification.FLAG_AUTO_CANCEL;
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.contentView = new RemoteViews(context.getPackageName(),
                layoutId);

        int maxProgress = info.getMaxProgress();
        // A download that starts with max 0 and progress 0 therefore shows an empty bar and the
        // text "0%".
        if (maxProgress == 0) {
            // 最大进度未知时按 100 显示
            maxProgress = 100;
        }
        notification.contentView.setProgressBar(R.id.download_progress_pb,
                maxProgress, info.getCurProgress(), indeterminate);
        notification.contentView.setImageViewResource(R.id.download_icon, icon);
        notification.contentView.setTextViewText(R.id.download_title_tv, title);

        if (info.isIndeterminate() && info.getMaxProgress() > 0) {
            // if status(info) indeterminate is true, reset info.maxProgress to -1
            info.setMaxProgress(-1);
        }

        notification.contentView.setTextViewText(
                R.id.download_current_progress_tv,
                getPercentText(info.getCurProgress(), maxProgress));

        if (contentPendingIntent == null) {
            contentPendingIntent = PendingIntent.getActivity(context, 0, new Intent(),
                    PendingIntent.FLAG_ONE_SHOT);
        }
        notification.contentIntent = contentPendingIntent;

        notificationManager.notify(notificationId, notification);
    }

    @Override
    public void onProgress(DownloadInfo info) {
        LogHelper.debugWithTag(LOG_TAG, info.toString());
        // Only queues; the notifier's thread decides when the update is shown.
        enqueue(info);
    }

    @Override
    public void onComplete(DownloadInfo info) {
        LogHelper.debugWithTag(
                LOG_TAG,
                "onComplete enter, info.isDownloadComplete = " + info.isDownloadComplete()
                        + ", info.isDownloadSuccess = " + info.isDownloadSuccess()
                        + ", info.curProgress = " + info.getCurProgress() + ", info.maxProgress = "
                        + info.getMaxProgress());
        // The item is queued before the flag is set; doWork relies on this order to find the final
        // item when it sees downloadComplete.
        enqueue(info);

        synchronized (progressLock) {
            downloadComplete = true;
        }
    }

    /**
     * Pairs the DownloadInfo with the progress and completion flag copied when it was queued;
     * showNotification uses these copies for the bar, the text and the finished branch.
     */
    class NotificationItem {

        public DownloadInfo info;
        public int progress;
        public boolean success;

        NotificationItem(DownloadInfo info, int progress, boolean success) {
            this.info = info;
            this.progress = progress;
            this.success = success;
        }
    }
}
