/*
 * Base presenter that gathers Rx subscriptions in one CompositeDisposable. It also supplies
 * transformers that run subscription and disposal on the io scheduler and deliver results on the
 * Android main thread. Subclasses apply these with compose and register the resulting Disposable
 * through addDisposable, and dispose() then cancels them together.
 */
package com.beltezo.messager.base;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.reactivestreams.Publisher;

public class MessagerRxBasePresenter {

  /**
   * One raw-typed instance serves every element type, and the generic accessors below return it
   * unchecked; this holds because the transformer passes items through unchanged.
   */
  private final ObservableTransformer schedulersObservable =
      new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable observable) {
          // subscribeOn and unsubscribeOn get Schedulers.io(), the value BaseProvider.io() returns,
          // and observeOn gets AndroidSchedulers.mainThread(), its ui() value.
          return observable.subscribeOn(Schedulers.io())
              .unsubscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread());
        }
      };

  private final FlowableTransformer schedulersFlowable =
      new FlowableTransformer() {
        @Override public Publisher apply(Flowable upstream) {
          return upstream.subscribeOn(Schedulers.io())
              .unsubscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread());
        }
      };

  private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

  protected MessagerRxBasePresenter() {
  }

  protected void addDisposable(Disposable disposable) {
    mCompositeDisposable.add(disposable);
  }

  public void dispose(Disposable disposable) {
    // CompositeDisposable.remove also disposes the given disposable if it was held.
    mCompositeDisposable.remove(disposable);
  }

  public void dispose() {
    // clear disposes every held subscription but leaves the composite open, so new subscriptions
    // can still be registered afterwards.
    mCompositeDisposable.clear();
  }

  protected <T> ObservableTransformer<T, T> schedulersObservable() {
    return schedulersObservable;
  }

  protected <T> FlowableTransformer<T, T> schedulersFlowable() {
    return schedulersFlowable;
  }
}
