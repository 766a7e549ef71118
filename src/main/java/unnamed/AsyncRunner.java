/*
 * Moves short tasks onto the RxJava IO scheduler and delivers any results on the Android main
 * thread.
 */
package unnamed;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 简单的异步任务工具类。
 *
 */
public class AsyncRunner {

    /**
     * Nothing runs until the returned Observable is subscribed.
     */
    public static <T> Observable<T> subscribeOnBackground(Callable<T> callable) {
        return Observable.fromCallable(callable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static void runSafely(final Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // RxJava 2 rejects a null return from fromCallable, so a wrapper holding null is emitted;
        // task exceptions are logged here so the stream still completes normally.
        subscribeOnBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                try {
                    runnable.run();
                } catch (Exception e) {
                    LogHelper.logException(e);
                }
                return ValueWrapper.of(null);
            }
        }).subscribe(new ErrorLoggingObserver<Object>());
    }

    public static void runOnWorker(final Runnable runnable) {
        runSafely(runnable);
    }
}
