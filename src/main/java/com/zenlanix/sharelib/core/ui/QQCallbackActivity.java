package com.zenlanix.sharelib.core.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.MainThreadDispatcher;
import unnamed.QqShareHandler;
import unnamed.ShareHandler;
import unnamed.ShareHandlerFactory;

/**
 * QQ 分享中转页
 * A see-through page the QQ and Qzone shares pass through, so the QQ app's result comes back to
 * an activity: QqShareHandler starts it with the platform name as "type" (and "action" 0 for a
 * share); it hands itself to that platform's handler, runs the share from here, passes the result
 * to the handler and closes. It also closes once the share has ended without leaving the app
 * (the handler is then gone from ShareHandlerFactory).
 */
public class QQCallbackActivity extends Activity {
    private QqShareHandler handler;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        ShareHandler shareHandler = ShareHandlerFactory.getHandler(type);
        if (!(shareHandler instanceof QqShareHandler)) {
            finish();
            return;
        }
        handler = (QqShareHandler) shareHandler;
        handler.attachActivity(this, getIntent());
        if (savedInstanceState == null && getIntent().getIntExtra("action", 0) == 0) {
            handler.retryShare();
            // Runs after the share posted to the main thread: if that already ended the share
            // (an error, QQ not installed), nothing will come back here.
            MainThreadDispatcher.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (ShareHandlerFactory.getHandler(type) != handler) {
                        finish();
                        overridePendingTransition(0, 0);
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (handler != null) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
        finish();
        overridePendingTransition(0, 0);
    }
}
