/*
 * Concrete web page activity that reads its url and options from intent extras and decides what
 * happens when the user leaves. The hardware back key and the title bar listener set here both
 * route to goBackOrExit. That method walks back through web history first and, on the first page,
 * finishes, opening the screen pageMode selects beforehand when it asks for one.
 */
package com.fenritra.base.ui.web;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import java.util.Map;

import unnamed.PluginCommunicator;
import unnamed.WebUrlRouter;

/**
 * 用于显示一个web的界面
 */
public class WebBrowserActivity extends BaseFenritraWebBrowserActivity {
    /**
     * 返回方式：0 默认直接关闭；2 打开消息中心；3 调用账户页后关闭
     */
    private int pageMode = 0;

    @Override
    protected void initImageObservers() {
        Intent intent = getIntent();
        url = intent.getStringExtra("keyUrl");
        // An absent extra gives 0, and any value other than 2 or 3 behaves like 0 in goBackOrExit.
        pageMode = intent.getIntExtra("pageMode", 0);
        userName = intent.getStringExtra("jdUserName");
        canPullRefresh = intent.getBooleanExtra("keyIsCanPullRefresh", true);
    }

    @Override
    protected void setupWebView() {
        super.setupWebView();
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackOrExit();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling never runs for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrExit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void goBackOrExit() {
        if (webView2.canGoBack()) {
            webView2.goBack();
        } else {
            // 返回到消息中心
            if (2 == pageMode) {
                // Mode 2 opens the message center and then closes. Mode 3 opens the account page
                // and then closes.
                WebUrlRouter.openUrl(context, "/app/messageCenter");
                finish();
            } else if(3 == pageMode){
                PluginCommunicator.getAccountLauncher().launchAccountPage(context);
                finish();
            } else {
                finish();
            }
        }
    }

    /**
     * Adds this activity's name to the params map supplied by the caller.
     */
    @Override
    public void onPageParams(Map<String, String> params) {
        params.put("ActivityName", "WebBrowserActivity");
    }

}
