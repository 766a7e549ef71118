/*
 * Handles ID card, bank card and liveness scans for a web page. Each request stores the callback
 * and passes its arguments to the JS SDK provider, which starts the scan. Results arrive in
 * onActivityResult under codes 7705 to 7708. For each code, the provider turns the result into an
 * Observable of a success flag and a payload. handleObservable subscribes to it and answers the
 * page through the stored callback.
 */
package com.fenritra.base.jssdk.webfunction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;
import android.util.Pair;

import unnamed.CardScanner;
import unnamed.JsBridgeFactory.JsCallback;
import unnamed.ProviderLocator;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 *  扫描相关功能实现类，包含：身份证正面扫描、
 *  身份证正面和背面扫描、银行卡扫描
 */
@SuppressLint("CheckResult")
public class ScanFunction extends WebFunctionImpl implements CardScanner {
    /**
     * Set by each scan request, and every result code answers through it, so only the latest
     * request is answered.
     */
    private JsCallback mJsCall;

    @Keep
    public ScanFunction(Context context) {
        super(context);
    }

    /**
     * 扫描身份证正面
     */
    @Override
    public void scanIdCard(JsCallback jsCall, String orientation,
                           String successButtonText, String helpTitle,
                           String helpContent, String hotLine,
                           String trashColor, String scanGuideImage,
                           String workNode) {
        this.mJsCall = jsCall;
        ProviderLocator.getJsSdkProvider().requestScanIdCard(jsCall, orientation, successButtonText,
                helpTitle, helpContent, hotLine, trashColor, scanGuideImage, workNode);
    }

    @Override
    public void scanLiveness(JsCallback jsCall, int livenessType,
                             String hotLine, String tipImgUrl,
                             String actionImgUrl, String livenessWorkNode, int max, int times) {
        this.mJsCall = jsCall;
        ProviderLocator.getJsSdkProvider().requestStartLiveness(jsCall, livenessType,
            hotLine, tipImgUrl, actionImgUrl, livenessWorkNode, max, times);
    }

    /**
     * 扫描银行卡
     */
    @Override
    public void scanBankCard(JsCallback jsCall, String orientation,
                             String successButtonText, String helpTitle,
                             String helpContent, String hotLine, String workNode) {
        this.mJsCall = jsCall;
        ProviderLocator.getJsSdkProvider().requestScanBankCard(jsCall, orientation, successButtonText,
                helpTitle, helpContent, hotLine, workNode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing is handled when no callback or context has been stored.
        if( this.mJsCall != null && this.mJsCall.getContext() != null) {
            // Maps the provider's pair to the answer: a true first value sends code 0 and
            // "success", otherwise code 1 and "failed", with the second value as the payload in
            // both cases.
            Consumer<Pair<Boolean, String>> consumer = new Consumer<Pair<Boolean, String>>() {
                @Override
                public void accept(Pair<Boolean, String> result) throws Exception {
                    if (result.first) {
                        mJsCall.respond(true, 0, "success", result.second);
                    } else {
                        mJsCall.respond(false, 1, "failed", result.second);
                    }
                }
            };
            // 7705 and 7706 pass only the result code to the provider, while 7707 and 7708 also
            // pass the result intent; any other code is ignored.
            switch (requestCode) {
                case 7705:
                    handleObservable(ProviderLocator.getJsSdkProvider().getScanIdCardBack(mJsCall.getWebView(), resultCode), consumer);
                    break;
                case 7706:
                    handleObservable(ProviderLocator.getJsSdkProvider().getScanIdCardBothBack(mJsCall.getWebView(), resultCode), consumer);
                    break;
                case 7707:
                    handleObservable(ProviderLocator.getJsSdkProvider().getScanBankCardBack(mJsCall.getWebView(), resultCode, data), consumer);
                    break;
                case 7708:
                    handleObservable(ProviderLocator.getJsSdkProvider().getLivenessBack(mJsCall.getWebView(), resultCode, data), consumer);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * A null Observable and an error from the Observable both answer code 1 "failed" with an empty
     * payload; otherwise the consumer answers each emitted pair.
     */
    private void handleObservable(Observable<Pair<Boolean, String>> observable,
                                  Consumer<Pair<Boolean, String>> consumer) {
        if (observable != null) {
            observable.subscribe(consumer, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mJsCall.respond(false, 1, "failed", "");
                }
            });
        } else {
            mJsCall.respond(false, 1, "failed", "");
        }
    }
}
