/*
 * Finds the dispatch proxy for a provider object by walking its class and up to four superclasses
 * and comparing each canonical name with JsSdkProvider's and FenritraJsProvider's, wrapping the
 * object in the matching proxy or returning null.
 */
package com.beltezo.jsbridge.compiler.jssdk;

import com.beltezo.jssdk.JsSdkProvider;
import com.beltezo.jssdk.jsprovider.FenritraJsProvider;

import unnamed.JsProvider;
import unnamed.JsProviderFinder;

public final class JSProviderTable implements JsProviderFinder {

  @Override
  public JsProvider getProxy(Object jsProviderInstance) {
    if (jsProviderInstance != null ) {
      Class<?> clazz = jsProviderInstance.getClass();
      int hierarchy = 0;
      String targetClassName;
      // Walk up at most five levels of the class hierarchy looking for a known provider type
      do {
        final String className = clazz.getCanonicalName();
        targetClassName = "com.beltezo.jssdk.JsSdkProvider";
        // Both names are tried at each level before moving up, so the nearest matching ancestor
        // decides which proxy is built.
        if (targetClassName.equals(className)) {
          return new JsSdkProviderProxy((JsSdkProvider)jsProviderInstance);
        }
        targetClassName = "com.beltezo.jssdk.jsprovider.FenritraJsProvider";
        if (targetClassName.equals(className)) {
          return new FenritraJsProviderProxy((FenritraJsProvider)jsProviderInstance);
        }
        clazz = clazz.getSuperclass();
        hierarchy ++;
      } while (clazz != null && hierarchy < 5);
    }
    return null;
  }

}
