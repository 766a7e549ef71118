/*
 * Adapts a FenritraJsProvider to the JsProvider contract: getMethods advertises 45 JS names, each
 * paired with code 12001, and providerJsMethod runs the handler that a name-and-code pair selects,
 * returning false when no pair matches. JSProviderTable in the jssdk package creates this proxy
 * when it finds a FenritraJsProvider ancestor. Many of these JS names are also served by
 * JsSdkProviderProxy but reach unrelated handlers there, so what a name does depends on which
 * proxy the finder picked.
 */
package com.beltezo.jsbridge.compiler.jssdk;

import com.beltezo.jssdk.jsprovider.FenritraJsProvider;

import unnamed.JsCall;
import unnamed.JsProvider;
import unnamed.JsMethodInfo;

/**
 * Routes JS calls to FenritraJsProvider. Each JS name is only a key. The Java method behind it
 * usually has a different name: "getSupportAPIMap" runs openPage and "getUserInfo" runs
 * startLogin. Renaming a Java method therefore leaves the JS name unchanged, and the reverse also
 * holds.
 */
public final class FenritraJsProviderProxy implements JsProvider {

  /**
   * Fixed at construction and never null-checked: with a null provider every matched call throws
   * NullPointerException, while unmatched calls and equals still work.
   */
  private final FenritraJsProvider mJSProvider;

  public FenritraJsProviderProxy(FenritraJsProvider jsProvider) {
    this.mJSProvider = jsProvider;
  }

  /**
   * Instance initializers run before the constructor body, so this array exists before mJSProvider
   * is assigned. Each entry pairs a JS name with the code that providerJsMethod checks; the list
   * order follows the branch order below, but lookup is by string comparison, not position.
   */
  private final JsMethodInfo[] mProviderMethods = {
    new JsMethodInfo("getSupportAPIMap", 12001),
    new JsMethodInfo("getClientInfo", 12001),
    new JsMethodInfo("getUserInfo", 12001),
    new JsMethodInfo("setDataToClient", 12001),
    new JsMethodInfo("getCacheData", 12001),
    new JsMethodInfo("fetchContacts", 12001),
    new JsMethodInfo("uploadPic", 12001),
    new JsMethodInfo("requestImagePreview", 12001),
    new JsMethodInfo("downloadImage", 12001),
    new JsMethodInfo("requestCaptureScreenToShare", 12001),
    new JsMethodInfo("share", 12001),
    new JsMethodInfo("setTitle", 12001),
    new JsMethodInfo("configBackButton", 12001),
    new JsMethodInfo("configNavigationRightButtons", 12001),
    new JsMethodInfo("close", 12001),
    new JsMethodInfo("webViewConfig", 12001),
    new JsMethodInfo("openSystemSetting", 12001),
    new JsMethodInfo("getNotificationStatus", 12001),
    new JsMethodInfo("encryptString", 12001),
    new JsMethodInfo("downloadFile", 12001),
    new JsMethodInfo("requestLogout", 12001),
    new JsMethodInfo("requestLaunchMiniProgram", 12001),
    new JsMethodInfo("startLiveness", 12001),
    new JsMethodInfo("getDeviceNotchParams", 12001),
    new JsMethodInfo("getDeviceFingerprint", 12001),
    new JsMethodInfo("goBack", 12001),
    new JsMethodInfo("toast", 12001),
    new JsMethodInfo("guideEvaluate", 12001),
    new JsMethodInfo("pickContacts", 12001),
    new JsMethodInfo("moxieDataImport", 12001),
    new JsMethodInfo("requestCrossDomainData", 12001),
    new JsMethodInfo("startScanIdCard", 12001),
    new JsMethodInfo("startScanBankCard", 12001),
    new JsMethodInfo("config", 12001),
    new JsMethodInfo("requestSetRemind", 12001),
    new JsMethodInfo("requestCancelRemind", 12001),
    new JsMethodInfo("requestRemindStatus", 12001),
    new JsMethodInfo("getDataSource", 12001),
    new JsMethodInfo("getCardInfo", 12001),
    new JsMethodInfo("isSupportHuaweiPay", 12001),
    new JsMethodInfo("pay", 12001),
    new JsMethodInfo("getBankCardStatus", 12001),
    new JsMethodInfo("knDataImport", 12001),
    new JsMethodInfo("getPhoneByOneKeyStatus", 12001),
    new JsMethodInfo("startGetPhoneByOneKey", 12001),
  };

  @Override
  public JsMethodInfo[] getMethods() {
    // Returns the field's own array, so every caller shares one instance and must leave its
    // elements unchanged.
    return mProviderMethods;
  }

  @Override
  public boolean providerJsMethod(JsCall jsCall, String jsMethod, int methodHashCode) {
    // The result only reports that a name-and-code pair matched: true is returned once the handler
    // returns, whatever it did, and an exception from the handler propagates instead. Branches are
    // tested top to bottom, so a call to "startGetPhoneByOneKey" makes 45 string comparisons
    // before it runs clearSession.
    boolean success = true;
    if (jsMethod.equals("getSupportAPIMap") && methodHashCode == 12001) {
      mJSProvider.openPage(jsCall);
    } else if (jsMethod.equals("getClientInfo") && methodHashCode == 12001) {
      mJSProvider.closePage(jsCall);
    } else if (jsMethod.equals("getUserInfo") && methodHashCode == 12001) {
      mJSProvider.startLogin(jsCall);
    } else if (jsMethod.equals("setDataToClient") && methodHashCode == 12001) {
      // setDataToClient and getCacheData land on setStorageItem and removeStorageItem here, but on
      // writeStorage and readStorage in JsSdkProviderProxy.
      mJSProvider.setStorageItem(jsCall);
    } else if (jsMethod.equals("getCacheData") && methodHashCode == 12001) {
      mJSProvider.removeStorageItem(jsCall);
    } else if (jsMethod.equals("fetchContacts") && methodHashCode == 12001) {
      // fetchContacts is served only by this proxy; JsSdkProviderProxy has no branch for it and
      // returns false.
      mJSProvider.refreshProduct(jsCall);
    } else if (jsMethod.equals("uploadPic") && methodHashCode == 12001) {
      // uploadPic reaches cropImage here and chooseImage in JsSdkProviderProxy, while this
      // provider's chooseImage is reached through configNavigationRightButtons.
      mJSProvider.cropImage(jsCall);
    } else if (jsMethod.equals("requestImagePreview") && methodHashCode == 12001) {
      mJSProvider.openWebView(jsCall);
    } else if (jsMethod.equals("downloadImage") && methodHashCode == 12001) {
      mJSProvider.closeWebView(jsCall);
    } else if (jsMethod.equals("requestCaptureScreenToShare") && methodHashCode == 12001) {
      mJSProvider.setNavigationBar(jsCall);
    } else if (jsMethod.equals("share") && methodHashCode == 12001) {
      // This is one of the few names that runs a provider method of the same name. For most names,
      // searching FenritraJsProvider for the JS name does not find its handler.
      mJSProvider.share(jsCall);
    } else if (jsMethod.equals("setTitle") && methodHashCode == 12001) {
      mJSProvider.setShareMenu(jsCall);
    } else if (jsMethod.equals("configBackButton") && methodHashCode == 12001) {
      // The provider's getLocation is reached through configBackButton; this proxy advertises no
      // "getLocation" JS name at all.
      mJSProvider.getLocation(jsCall);
    } else if (jsMethod.equals("configNavigationRightButtons") && methodHashCode == 12001) {
      mJSProvider.chooseImage(jsCall);
    } else if (jsMethod.equals("close") && methodHashCode == 12001) {
      // close runs scanQrCode here but dismissDialog in JsSdkProviderProxy, which reaches its own
      // scanQrCode through startScanIdCard.
      mJSProvider.scanQrCode(jsCall);
    } else if (jsMethod.equals("webViewConfig") && methodHashCode == 12001) {
      mJSProvider.setRefreshConfig(jsCall);
    } else if (jsMethod.equals("openSystemSetting") && methodHashCode == 12001) {
      mJSProvider.navigateToPage(jsCall);
    } else if (jsMethod.equals("getNotificationStatus") && methodHashCode == 12001) {
      mJSProvider.requestPermission(jsCall);
    } else if (jsMethod.equals("encryptString") && methodHashCode == 12001) {
      mJSProvider.callPhone(jsCall);
    } else if (jsMethod.equals("downloadFile") && methodHashCode == 12001) {
      // downloadFile reaches vibrate here, while JsSdkProviderProxy reaches its vibrate through
      // requestLaunchMiniProgram, the name that runs getNetworkType here.
      mJSProvider.vibrate(jsCall);
    } else if (jsMethod.equals("requestLogout") && methodHashCode == 12001) {
      // requestLogout runs setClipboard here, but a handler named requestLogout in
      // JsSdkProviderProxy.
      mJSProvider.setClipboard(jsCall);
    } else if (jsMethod.equals("requestLaunchMiniProgram") && methodHashCode == 12001) {
      mJSProvider.getNetworkType(jsCall);
    } else if (jsMethod.equals("startLiveness") && methodHashCode == 12001) {
      mJSProvider.getDeviceInfo(jsCall);
    } else if (jsMethod.equals("getDeviceNotchParams") && methodHashCode == 12001) {
      // The provider's own getUserInfo is reached only through getDeviceNotchParams, so a rename
      // on either side must keep this pairing distinct from the "getUserInfo" branch above.
      mJSProvider.getUserInfo(jsCall);
    } else if (jsMethod.equals("getDeviceFingerprint") && methodHashCode == 12001) {
      mJSProvider.setMetadata(jsCall);
    } else if (jsMethod.equals("goBack") && methodHashCode == 12001) {
      mJSProvider.logout(jsCall);
    } else if (jsMethod.equals("toast") && methodHashCode == 12001) {
      mJSProvider.reportMessage(jsCall);
    } else if (jsMethod.equals("guideEvaluate") && methodHashCode == 12001) {
      mJSProvider.refreshAccount(jsCall);
    } else if (jsMethod.equals("pickContacts") && methodHashCode == 12001) {
      mJSProvider.finishActivity(jsCall);
    } else if (jsMethod.equals("moxieDataImport") && methodHashCode == 12001) {
      mJSProvider.uploadTask(jsCall);
    } else if (jsMethod.equals("requestCrossDomainData") && methodHashCode == 12001) {
      mJSProvider.sendRequest(jsCall);
    } else if (jsMethod.equals("startScanIdCard") && methodHashCode == 12001) {
      // startScanIdCard and startScanBankCard run scanCard and verifyIdCard here, but scanQrCode
      // and faceVerify in JsSdkProviderProxy.
      mJSProvider.scanCard(jsCall);
    } else if (jsMethod.equals("startScanBankCard") && methodHashCode == 12001) {
      mJSProvider.verifyIdCard(jsCall);
    } else if (jsMethod.equals("config") && methodHashCode == 12001) {
      // config reaches configJsApi here and authorizeJsApi in JsSdkProviderProxy.
      mJSProvider.configJsApi(jsCall);
    } else if (jsMethod.equals("requestSetRemind") && methodHashCode == 12001) {
      mJSProvider.scheduleNotification(jsCall);
    } else if (jsMethod.equals("requestCancelRemind") && methodHashCode == 12001) {
      mJSProvider.cancelNotification(jsCall);
    } else if (jsMethod.equals("requestRemindStatus") && methodHashCode == 12001) {
      mJSProvider.removeNotification(jsCall);
    } else if (jsMethod.equals("getDataSource") && methodHashCode == 12001) {
      mJSProvider.encryptRequest(jsCall);
    } else if (jsMethod.equals("getCardInfo") && methodHashCode == 12001) {
      mJSProvider.decryptData(jsCall);
    } else if (jsMethod.equals("isSupportHuaweiPay") && methodHashCode == 12001) {
      mJSProvider.getAppInfo(jsCall);
    } else if (jsMethod.equals("pay") && methodHashCode == 12001) {
      mJSProvider.startPay(jsCall);
    } else if (jsMethod.equals("getBankCardStatus") && methodHashCode == 12001) {
      mJSProvider.bindBankCard(jsCall);
    } else if (jsMethod.equals("knDataImport") && methodHashCode == 12001) {
      mJSProvider.addBankCard(jsCall);
    } else if (jsMethod.equals("getPhoneByOneKeyStatus") && methodHashCode == 12001) {
      // Together with share, this is the only branch whose handler keeps its JS name; the next
      // name, startGetPhoneByOneKey, runs clearSession.
      mJSProvider.getPhoneByOneKeyStatus(jsCall);
    } else if (jsMethod.equals("startGetPhoneByOneKey") && methodHashCode == 12001) {
      mJSProvider.clearSession(jsCall);
    } else {
      // Reached for an unknown name, or for a known name sent with any code other than 12001.
      success = false;
    }
    return success;
  }

  @Override
  public boolean equals(Object that) {
    if (this == that) return true;
    // Comparing getClass rather than using instanceof means a JsSdkProviderProxy or
    // LoginFunctionProxy is never equal to this proxy, even when it wraps the same object.
    if (that == null || getClass() != that.getClass()) return false;
    FenritraJsProviderProxy thatProvider = (FenritraJsProviderProxy) that;
    // Equal when both wrap null or when this provider's equals accepts the other's provider, so
    // the wrapped provider decides identity.
    return !(mJSProvider != null ? !mJSProvider.equals(thatProvider.mJSProvider) : thatProvider.mJSProvider != null);
  }
}
