/*
 * Adapts a JsSdkProvider to the JsProvider contract: getMethods advertises the JS names this
 * provider answers, and providerJsMethod compares the incoming name and code against each branch
 * in turn, runs the matched handler and returns false when none matches. JSProviderTable in the
 * jssdk package builds this proxy when it finds a JsSdkProvider ancestor, trying this type before
 * FenritraJsProvider at every class level. Handler names rarely follow JS names, so the branches,
 * not the names, define what each JS call does.
 */
package com.beltezo.jsbridge.compiler.jssdk;

import com.beltezo.jssdk.JsSdkProvider;

import unnamed.JsCall;
import unnamed.JsProvider;
import unnamed.JsMethodInfo;

public final class JsSdkProviderProxy implements JsProvider {

  /**
   * Fixed at construction and never null-checked; a null provider makes every matched call throw
   * NullPointerException, while equals still handles it.
   */
  private final JsSdkProvider mJSProvider;

  public JsSdkProviderProxy(JsSdkProvider jsProvider) {
    this.mJSProvider = jsProvider;
  }

  /**
   * 52 entries. Each must match a branch in providerJsMethod by both name and code. Otherwise
   * getMethods advertises a method whose calls return false. The list order matches the branch
   * order here, but dispatch does not depend on it. Several names are shared with
   * FenritraJsProviderProxy yet map to other methods here. "getUserInfo" runs checkLogin here and
   * startLogin there.
   */
  private final JsMethodInfo[] mProviderMethods = {
    new JsMethodInfo("getSupportAPIMap", 12001),
    new JsMethodInfo("getClientInfo", 12001),
    new JsMethodInfo("getUserInfo", 12001),
    new JsMethodInfo("setDataToClient", 12001),
    new JsMethodInfo("getCacheData", 12001),
    new JsMethodInfo("requestImagePreview", 12001),
    new JsMethodInfo("uploadPic", 12001),
    new JsMethodInfo("startScanIdCard", 12001),
    new JsMethodInfo("downloadImage", 12001),
    new JsMethodInfo("startScanBankCard", 12001),
    new JsMethodInfo("requestUploadPhotoByFace", 12001),
    new JsMethodInfo("startLiveness", 12001),
    new JsMethodInfo("getLocation", 12001),
    new JsMethodInfo("requestCaptureScreenToShare", 12001),
    new JsMethodInfo("share", 12001),
    new JsMethodInfo("setTitle", 12001),
    new JsMethodInfo("configBackButton", 12001),
    new JsMethodInfo("configNavigationRightButtons", 12001),
    new JsMethodInfo("configNavigationBarStyle", 12001),
    new JsMethodInfo("configBanner", 12001),
    new JsMethodInfo("requestUploadContacts", 12001),
    new JsMethodInfo("requestCallRecords", 12001),
    new JsMethodInfo("selectAndUploadContact", 12001),
    new JsMethodInfo("replyPostThread", 12001),
    new JsMethodInfo("requestPostThreadInfo", 12001),
    new JsMethodInfo("updateOpenAccountState", 12001),
    new JsMethodInfo("requestTaobaoLogin", 12001),
    new JsMethodInfo("close", 12001),
    new JsMethodInfo("enablePullRefresh", 12001),
    new JsMethodInfo("requestWechatPrepay", 12001),
    new JsMethodInfo("requestQQPay", 12001),
    new JsMethodInfo("requestHWPay", 12001),
    new JsMethodInfo("openNotificationSetting", 12001),
    new JsMethodInfo("getNotificationStatus", 12001),
    new JsMethodInfo("getHonorTaskState", 12001),
    new JsMethodInfo("honorMedalTaskComplete", 12001),
    new JsMethodInfo("requestAddBottomboardItem", 12001),
    new JsMethodInfo("requestSecurityKeypad", 12001),
    new JsMethodInfo("notifyClientSubscribeCompleted", 12001),
    new JsMethodInfo("updateApp", 12001),
    new JsMethodInfo("generatePassword", 12001),
    new JsMethodInfo("encryptString", 12001),
    new JsMethodInfo("downloadFile", 12001),
    new JsMethodInfo("requestLogout", 12001),
    new JsMethodInfo("requestCrossDomainData", 12001),
    new JsMethodInfo("getTongdunBlackbox", 12001),
    new JsMethodInfo("requestLaunchMiniProgram", 12001),
    new JsMethodInfo("config", 12001),
    new JsMethodInfo("registerEventObserver", 12001),
    new JsMethodInfo("unregisterEventObserver", 12001),
    new JsMethodInfo("queryTransactions", 12001),
    new JsMethodInfo("requestSharePreview", 12001),
  };

  @Override
  public JsMethodInfo[] getMethods() {
    // Returns the field's array itself on every call, so all callers share one instance and must
    // leave its elements unchanged.
    return mProviderMethods;
  }

  @Override
  public boolean providerJsMethod(JsCall jsCall, String jsMethod, int methodHashCode) {
    // The return value means a name-and-code pair matched, not that the handler succeeded: it is
    // true as soon as the handler returns, and exceptions from the handler propagate. Matching is
    // exact and case-sensitive, so "GetUserInfo" or "getUserInfo " falls through to false. A null
    // jsMethod throws NullPointerException at the first comparison.
    boolean success = true;
    if (jsMethod.equals("getSupportAPIMap") && methodHashCode == 12001) {
      // getSupportAPIMap and getClientInfo run openNativePage and closeNativePage here, where
      // FenritraJsProviderProxy runs openPage and closePage.
      mJSProvider.openNativePage(jsCall);
    } else if (jsMethod.equals("getClientInfo") && methodHashCode == 12001) {
      mJSProvider.closeNativePage(jsCall);
    } else if (jsMethod.equals("getUserInfo") && methodHashCode == 12001) {
      mJSProvider.checkLogin(jsCall);
    } else if (jsMethod.equals("setDataToClient") && methodHashCode == 12001) {
      mJSProvider.writeStorage(jsCall);
    } else if (jsMethod.equals("getCacheData") && methodHashCode == 12001) {
      // getCacheData runs readStorage here but removeStorageItem in FenritraJsProviderProxy;
      // setDataToClient pairs writeStorage here with setStorageItem there.
      mJSProvider.readStorage(jsCall);
    } else if (jsMethod.equals("requestImagePreview") && methodHashCode == 12001) {
      mJSProvider.refreshPage(jsCall);
    } else if (jsMethod.equals("uploadPic") && methodHashCode == 12001) {
      // uploadPic reaches chooseImage here; in FenritraJsProviderProxy it runs cropImage, and
      // chooseImage there is reached through configNavigationRightButtons.
      mJSProvider.chooseImage(jsCall);
    } else if (jsMethod.equals("startScanIdCard") && methodHashCode == 12001) {
      // scanQrCode is reached through startScanIdCard here, whereas FenritraJsProviderProxy
      // reaches its scanQrCode through close.
      mJSProvider.scanQrCode(jsCall);
    } else if (jsMethod.equals("downloadImage") && methodHashCode == 12001) {
      mJSProvider.setTitleBar(jsCall);
    } else if (jsMethod.equals("startScanBankCard") && methodHashCode == 12001) {
      mJSProvider.faceVerify(jsCall);
    } else if (jsMethod.equals("requestUploadPhotoByFace") && methodHashCode == 12001) {
      mJSProvider.setPageSize(jsCall);
    } else if (jsMethod.equals("startLiveness") && methodHashCode == 12001) {
      mJSProvider.hideLoading(jsCall);
    } else if (jsMethod.equals("getLocation") && methodHashCode == 12001) {
      // The JS name "getLocation" runs getDeviceInfo; the provider's own getLocation is reached
      // only through openNotificationSetting further down.
      mJSProvider.getDeviceInfo(jsCall);
    } else if (jsMethod.equals("requestCaptureScreenToShare") && methodHashCode == 12001) {
      mJSProvider.hideNavBar(jsCall);
    } else if (jsMethod.equals("share") && methodHashCode == 12001) {
      // share runs shareContent here, unlike FenritraJsProviderProxy, which runs a handler named
      // share.
      mJSProvider.shareContent(jsCall);
    } else if (jsMethod.equals("setTitle") && methodHashCode == 12001) {
      mJSProvider.showNavBar(jsCall);
    } else if (jsMethod.equals("configBackButton") && methodHashCode == 12001) {
      mJSProvider.setStatusBar(jsCall);
    } else if (jsMethod.equals("configNavigationRightButtons") && methodHashCode == 12001) {
      mJSProvider.setOrientation(jsCall);
    } else if (jsMethod.equals("configNavigationBarStyle") && methodHashCode == 12001) {
      mJSProvider.setNavStyle(jsCall);
    } else if (jsMethod.equals("configBanner") && methodHashCode == 12001) {
      mJSProvider.setPadding(jsCall);
    } else if (jsMethod.equals("requestUploadContacts") && methodHashCode == 12001) {
      mJSProvider.setAlertEnabled(jsCall);
    } else if (jsMethod.equals("requestCallRecords") && methodHashCode == 12001) {
      mJSProvider.queryMonthlyRecords(jsCall);
    } else if (jsMethod.equals("selectAndUploadContact") && methodHashCode == 12001) {
      // The provider's getUserInfo is reached through selectAndUploadContact, not through the JS
      // name with the same spelling.
      mJSProvider.getUserInfo(jsCall);
    } else if (jsMethod.equals("replyPostThread") && methodHashCode == 12001) {
      mJSProvider.setUsername(jsCall);
    } else if (jsMethod.equals("requestPostThreadInfo") && methodHashCode == 12001) {
      mJSProvider.createTopicPost(jsCall);
    } else if (jsMethod.equals("updateOpenAccountState") && methodHashCode == 12001) {
      mJSProvider.updateTaskState(jsCall);
    } else if (jsMethod.equals("requestTaobaoLogin") && methodHashCode == 12001) {
      mJSProvider.openLoginPage(jsCall);
    } else if (jsMethod.equals("close") && methodHashCode == 12001) {
      // close runs dismissDialog here but scanQrCode in FenritraJsProviderProxy.
      mJSProvider.dismissDialog(jsCall);
    } else if (jsMethod.equals("enablePullRefresh") && methodHashCode == 12001) {
      mJSProvider.setGestureEnabled(jsCall);
    } else if (jsMethod.equals("requestWechatPrepay") && methodHashCode == 12001) {
      // None of these three payment names is served by FenritraJsProviderProxy, whose only payment
      // entry is "pay", which runs startPay.
      mJSProvider.payWechat(jsCall);
    } else if (jsMethod.equals("requestQQPay") && methodHashCode == 12001) {
      mJSProvider.payUnionPay(jsCall);
    } else if (jsMethod.equals("requestHWPay") && methodHashCode == 12001) {
      mJSProvider.createPayOrder(jsCall);
    } else if (jsMethod.equals("openNotificationSetting") && methodHashCode == 12001) {
      mJSProvider.getLocation(jsCall);
    } else if (jsMethod.equals("getNotificationStatus") && methodHashCode == 12001) {
      // getNotificationStatus runs playVideo here but requestPermission in
      // FenritraJsProviderProxy.
      mJSProvider.playVideo(jsCall);
    } else if (jsMethod.equals("getHonorTaskState") && methodHashCode == 12001) {
      mJSProvider.getTaskInfo(jsCall);
    } else if (jsMethod.equals("honorMedalTaskComplete") && methodHashCode == 12001) {
      mJSProvider.reportTaskResult(jsCall);
    } else if (jsMethod.equals("requestAddBottomboardItem") && methodHashCode == 12001) {
      mJSProvider.showAdvert(jsCall);
    } else if (jsMethod.equals("requestSecurityKeypad") && methodHashCode == 12001) {
      mJSProvider.getAppVersion(jsCall);
    } else if (jsMethod.equals("notifyClientSubscribeCompleted") && methodHashCode == 12001) {
      mJSProvider.getNetworkState(jsCall);
    } else if (jsMethod.equals("updateApp") && methodHashCode == 12001) {
      mJSProvider.getSystemInfo(jsCall);
    } else if (jsMethod.equals("generatePassword") && methodHashCode == 12001) {
      mJSProvider.setAccount(jsCall);
    } else if (jsMethod.equals("encryptString") && methodHashCode == 12001) {
      // encryptString and downloadFile run openScanner and openPhotoPicker here, but callPhone and
      // vibrate in FenritraJsProviderProxy.
      mJSProvider.openScanner(jsCall);
    } else if (jsMethod.equals("downloadFile") && methodHashCode == 12001) {
      mJSProvider.openPhotoPicker(jsCall);
    } else if (jsMethod.equals("requestLogout") && methodHashCode == 12001) {
      // requestLogout is the one branch here whose handler keeps its JS name;
      // FenritraJsProviderProxy runs setClipboard for it.
      mJSProvider.requestLogout(jsCall);
    } else if (jsMethod.equals("requestCrossDomainData") && methodHashCode == 12001) {
      mJSProvider.requestServer(jsCall);
    } else if (jsMethod.equals("getTongdunBlackbox") && methodHashCode == 12001) {
      mJSProvider.getCurrentUser(jsCall);
    } else if (jsMethod.equals("requestLaunchMiniProgram") && methodHashCode == 12001) {
      // vibrate is reached through requestLaunchMiniProgram here; in FenritraJsProviderProxy that
      // name runs getNetworkType, and vibrate comes from downloadFile.
      mJSProvider.vibrate(jsCall);
    } else if (jsMethod.equals("config") && methodHashCode == 12001) {
      // config runs authorizeJsApi here and configJsApi in FenritraJsProviderProxy.
      mJSProvider.authorizeJsApi(jsCall);
    } else if (jsMethod.equals("registerEventObserver") && methodHashCode == 12001) {
      // registerEventObserver, unregisterEventObserver and queryTransactions run logEvent,
      // endTimedEvent and logEventWithParams, and only this proxy serves them.
      mJSProvider.logEvent(jsCall);
    } else if (jsMethod.equals("unregisterEventObserver") && methodHashCode == 12001) {
      mJSProvider.endTimedEvent(jsCall);
    } else if (jsMethod.equals("queryTransactions") && methodHashCode == 12001) {
      mJSProvider.logEventWithParams(jsCall);
    } else if (jsMethod.equals("requestSharePreview") && methodHashCode == 12001) {
      // requestSharePreview is the last branch, so reaching it takes 52 name comparisons; a name
      // absent from the table takes the same 52 before returning false.
      mJSProvider.shareWithPreview(jsCall);
    } else {
      // Reached for unknown names and for any known name sent with a code other than 12001, since
      // every branch requires that code.
      success = false;
    }
    return success;
  }

  @Override
  public boolean equals(Object that) {
    if (this == that) return true;
    // Comparing getClass rather than using instanceof keeps this proxy from equalling a
    // FenritraJsProviderProxy or LoginFunctionProxy that wraps the same object.
    if (that == null || getClass() != that.getClass()) return false;
    JsSdkProviderProxy thatProvider = (JsSdkProviderProxy) that;
    // Equal when both providers are null or when the provider's equals accepts the other's
    // provider.
    return !(mJSProvider != null ? !mJSProvider.equals(thatProvider.mJSProvider) : thatProvider.mJSProvider != null);
  }
}
