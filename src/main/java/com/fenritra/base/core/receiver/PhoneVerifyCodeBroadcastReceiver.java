/*
 * Empty abstract broadcast receiver base; subclasses supply all receive handling.
 */
package com.fenritra.base.core.receiver;

import android.content.BroadcastReceiver;

public abstract class PhoneVerifyCodeBroadcastReceiver extends BroadcastReceiver
{
}
