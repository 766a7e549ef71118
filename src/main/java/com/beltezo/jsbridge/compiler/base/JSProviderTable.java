/*
 * Finds the dispatch proxy for a provider object by comparing the canonical names of its class and
 * superclasses with LoginFunction's name, wrapping the object in a LoginFunctionProxy on a match
 * and returning null otherwise.
 */
package com.beltezo.jsbridge.compiler.base;

import com.fenritra.base.jssdk.webfunction.LoginFunction;

import unnamed.JsProviderFinder;
import unnamed.JsProvider;

public final class JSProviderTable implements JsProviderFinder {

  @Override
  public JsProvider getProxy(Object jsProviderInstance) {
    if (jsProviderInstance != null ) {
      Class<?> clazz = jsProviderInstance.getClass();
      int hierarchy = 0;
      String targetClassName = "com.fenritra.base.jssdk.webfunction.LoginFunction";
      // Walk up at most five levels of the class hierarchy looking for a known provider type
      do {
        // Anonymous and local classes have no canonical name, so such a level cannot match and the
        // walk moves on.
        final String className = clazz.getCanonicalName();
        if (targetClassName.equals(className)) {
          return new LoginFunctionProxy((LoginFunction)jsProviderInstance);
        }
        clazz = clazz.getSuperclass();
        hierarchy ++;
      } while (clazz != null && hierarchy < 5);
    }
    return null;
  }

}
