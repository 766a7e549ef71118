/*
 * Base fragment that inflates the layout a subclass names and disposes, when the fragment is
 * destroyed, every Rx subscription registered through addDisposable.
 */
package com.beltezo.messager.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltezo.messager.stub.MessagerBaseStubFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class MessagerBaseFragment extends MessagerBaseStubFragment {

  private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    int layoutId = getLayoutResource();
    // A layout id of 0 falls back to the superclass view.
    return layoutId != 0 ? inflater.inflate(layoutId, container, false)
        : super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // After dispose the composite stays disposed, so anything added later is disposed at once.
    mCompositeDisposable.dispose();
    mCompositeDisposable.clear();
  }

  protected abstract int getLayoutResource();

  protected void addDisposable(Disposable disposable) {
    // Null is skipped, so callers may pass a subscription that is missing.
    if (disposable != null) {
      mCompositeDisposable.add(disposable);
    }
  }
}
