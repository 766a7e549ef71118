package com.beltezo.messager.base;

import unnamed.bsq;
import unnamed.bsr;
import unnamed.bst;
import unnamed.bsw;
import unnamed.bsx;
import unnamed.btd;
import unnamed.btf;
import unnamed.btg;
import unnamed.bxf;
import unnamed.cgn;

public class MessagerRxBasePresenter {

  /**
   * One shared instance serves every T; the generic accessors below return it through an unchecked
   * conversion.
   */
  private final bsx schedulersObservable =
      new bsx() {
        @Override
        public bsw apply(bst observable) {
          // b and c get bxf.b(), the value BaseProvider.io() returns, and a gets btd.a(), its ui()
          // value.
          return observable.b(bxf.b())
              .c(bxf.b())
              .a(btd.a());
        }
      };

  private final bsr schedulersFlowable =
      new bsr() {
        @Override public cgn apply(bsq upstream) {
          return upstream.b(bxf.b())
              .c(bxf.b())
              .a(btd.a());
        }
      };

  private btf mCompositeDisposable = new btf();

  protected MessagerRxBasePresenter() {
  }

  protected void addDisposable(btg disposable) {
    mCompositeDisposable.a(disposable);
  }

  public void dispose(btg disposable) {
    mCompositeDisposable.c(disposable);
  }

  public void dispose() {
    mCompositeDisposable.c();
  }

  protected <T> bsx<T, T> schedulersObservable() {
    return schedulersObservable;
  }

  protected <T> bsr<T, T> schedulersFlowable() {
    return schedulersFlowable;
  }
}
