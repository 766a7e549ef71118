package com.beltezo.messager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinner shown beside a message while it is being sent.
 */
public class MessagerLoadingView extends ProgressBar {

    public MessagerLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
