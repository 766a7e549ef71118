/*
 * Supplies a reusable compose() step that runs upstream work on the IO scheduler and hands results
 * to the Android main thread.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 调度器转换器.
 *
 */
public class SchedulerTransformers {

    /**
     * Packages the same subscribeOn(Schedulers.io()) then observeOn(AndroidSchedulers.mainThread())
     * pair as AsyncRunner.subscribeOnBackground as one reusable ObservableTransformer.
     */
    public static <T> ObservableTransformer<T, T> ioToMainTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn sets where the source subscribes wherever it sits in the chain,
                // while observeOn switches the thread only for operators after it.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
