/*
 * Exposes one JS-callable method, "requestLogin" with code 1, and forwards matching calls to the
 * wrapped LoginFunction; the finder in the base package builds this proxy once a LoginFunction
 * ancestor is found.
 */
package com.beltezo.jsbridge.compiler.base;

import com.fenritra.base.jssdk.webfunction.LoginFunction;

import unnamed.JsCall;
import unnamed.JsProvider;
import unnamed.JsMethodInfo;

public final class LoginFunctionProxy implements JsProvider {

  private final LoginFunction mJSProvider;

  public LoginFunctionProxy(LoginFunction jsProvider) {
    this.mJSProvider = jsProvider;
  }

  private final JsMethodInfo[] mProviderMethods = {
    new JsMethodInfo("requestLogin", 1),
  };

  @Override
  public JsMethodInfo[] getMethods() {
    return mProviderMethods;
  }

  @Override
  public boolean providerJsMethod(JsCall jsCall, String jsMethod, int methodHashCode) {
    boolean success = true;
    // Both the name and the code must match, so "requestLogin" sent with any code other than 1
    // returns false and nothing runs. A null jsMethod throws NullPointerException here.
    if (jsMethod.equals("requestLogin") && methodHashCode == 1) {
      mJSProvider.requestLogin(jsCall);
    } else {
      success = false;
    }
    return success;
  }

  @Override
  public boolean equals(Object that) {
    if (this == that) return true;
    if (that == null || getClass() != that.getClass()) return false;
    LoginFunctionProxy thatProvider = (LoginFunctionProxy) that;
    return !(mJSProvider != null ? !mJSProvider.equals(thatProvider.mJSProvider) : thatProvider.mJSProvider != null);
  }
}
