/*
 * Observer that ignores subscription, items and completion and only logs errors, for streams fired
 * just for their side effects.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 内置错误日志输出功能的基础观察者类，使子类可直接获取错误日志输出。
 */
public class ErrorLoggingObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        LogHelper.logThrowable(e);
    }

    @Override
    public void onComplete() {
    }
}
