/*
 * Abstract service base whose instance initializer stores the service itself as context.
 */
package com.fenritra.base.core.service;

import android.app.Service;
import android.content.Context;

public abstract class BaseService extends Service
{
    protected Context context;

    {
        context = this;
    }
}
