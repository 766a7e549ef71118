/*
 * Gives every web function a do-nothing ActivityCallback: the constructor ignores its context and
 * the result, resume and destroy hooks are empty, so subclasses override only the hooks they need.
 */
package com.fenritra.base.jssdk.webfunction;

import android.content.Context;
import android.content.Intent;

import unnamed.ActivityCallback;

public class WebFunctionImpl implements ActivityCallback {

    public WebFunctionImpl(Context context) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }
}
