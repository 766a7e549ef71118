/*
 * Moves log entries between the caller, a local EventDatabase and the log server on a shared
 * background pool. Events are stored first and uploaded in batches by flush. send posts a single
 * error entry at once and falls back to the store when offline or when the post fails. The
 * flushing flag lets only one flush run at a time; it is cleared when a flush finds no data or
 * after upload finishes.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

class LogDispatcher {
    private static final Executor executor = Executors.newCachedThreadPool();
    private static final AtomicBoolean flushing = new AtomicBoolean(false);

    static void flushIfNeeded(final Context context, final EventDatabase database) {
        if (DeviceInfo2.isNetworkAvailable(context)) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The startup flush uses a threshold of 50, so outside test mode fewer than 50
                    // stored events are left for later.
                    LogDispatcher.flush(database, 50);
                }
            });
        }

    }

    static void enqueueAsync(final Context context, final EventDatabase database, final LogEvent event) {
        if (event != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    LogDispatcher.saveAndFlush(context, database, event);
                }
            });
        }

    }

    static void send(final Context context, final EventDatabase database, final LogEvent event) {
        if (event != null) {
            // Level 1 outside test mode only stores the entry; a later flush uploads it.
            if (KingLogConfig.logLevel == 1 && !KingLogConfig.testMode) {
                saveLocally(database, event);
            } else {
                if (DeviceInfo2.isNetworkAvailable(context)) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                HttpPoster.post(KingLogConfig.logUrl, new LogPayload(event.toJson()));
                            } catch (Exception e) {
                                LogDispatcher.saveLocally(database, event);
                            }

                        }
                    });
                } else {
                    saveLocally(database, event);
                }

            }
        }
    }

    private static void saveLocally(EventDatabase database, LogEvent event) {
        if (database != null && event != null) {
            database.insert(event);
        }
    }

    private static void saveAndFlush(Context context, EventDatabase database, LogEvent event) {
        // A flush follows only a successful insert with the network up. A batch of 10 means it
        // sends once at least 10 events are stored.
        if (database != null && database.insert(event) && DeviceInfo2.isNetworkAvailable(context)) {
            flush(database, 10);
        }

    }

    private static void flush(EventDatabase database, int batchSize) {
        int maxBatchSize = 50;
        // A caller that finds a flush already running returns at once without waiting.
        if (flushing.compareAndSet(false, true)) {
            int currentCount = database.count2();
            if (currentCount >= batchSize) {
                Logger2.debug("KingLog", "flush");
                upload(database, database.query(batchSize));
            } else if (KingLogConfig.testMode) {
                Logger2.debug("KingLog", "flush");
                // In test mode a short store still uploads: 7 stored events against a threshold of
                // 10 give min(7, 50) = 7 sent.
                int realBatchSize = currentCount < maxBatchSize ? currentCount : maxBatchSize;
                upload(database, database.query(realBatchSize));
            } else {
                // 没有需要上报的数据时释放标记，以免后续上报被永久阻塞
                flushing.set(false);
            }
        }
    }

    private static void upload(EventDatabase database, List<LogEvent> events) {
        if (events != null && !events.isEmpty()) {
            List<JSONObject> logs = new ArrayList<>();

            for (LogEvent event : events) {
                logs.add(event.toJson());
            }

            try {
                HttpPoster.post(KingLogConfig.logUrl, new LogPayload(logs));
                // Rows are deleted only after a successful post, so a failed batch stays stored
                // for the next flush.
                database.delete(events);
                if (KingLogConfig.testMode) {
                    Logger2.debug("KingLog", "push success!");
                }
            } catch (Exception error) {
                Logger2.logThrowable("KingLog", error);
            }
        }

        // The flag is cleared whether the post succeeded or failed, so the next flush can run.
        flushing.set(false);
    }
}
