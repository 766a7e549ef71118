package com.zenlanix.widget.pullwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.zenlanix.widget.pullwebview.loading.FenriTraLoadingView;

import unnamed.ProgressWebViewClient;

/**
 * A web view that can be pulled down to reload its page. The pulled content is a container view
 * holding the WebView; above it a FenriTraLoadingView header shows the pulling drawable and texts
 * while pulled and the refreshing ones while the page reloads, until the page has finished.
 */
public class BasePullWebView extends LinearLayout {

    /** How far, in pixels, the content must be pulled to reload. */
    private static final int REFRESH_DISTANCE = 150;

    private final FenriTraLoadingView header;
    private View containerView;
    private WebView mWebView;
    private ProgressWebViewClient webViewClient;
    /** Whether the content moves down with the pull, or stays while only the header shows. */
    private boolean isLineaLayout;
    private float downY;
    private float pulled;

    public BasePullWebView(Context context) {
        this(context, null);
    }

    public BasePullWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new FenriTraLoadingView(context);
        header.setVisibility(GONE);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        addView(header, params);
    }

    /**
     * Puts the pulled content in place; its first WebView is the page's.
     */
    public void setContainerView(View containerView) {
        if (this.containerView != null) {
            removeView(this.containerView);
        }
        this.containerView = containerView;
        addView(containerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView = findWebView(containerView);
    }

    public void setHeadMarginTop(float marginTop) {
        ((LayoutParams) header.getLayoutParams()).topMargin = (int) marginTop;
        header.requestLayout();
    }

    public WebView getmWebView() {
        return mWebView;
    }

    /**
     * The client loads the pages of the web view and stops and hides the header when a page has
     * finished.
     */
    public void bindWebViewClient(ProgressWebViewClient client) {
        this.webViewClient = client;
        client.setProgressBar(header);
        mWebView.setWebViewClient(client);
    }

    public void setReflashingDrawableId(int reflashingDrawableId) {
        header.setReflashingDrawableId(reflashingDrawableId);
    }

    public void setPullingDrawableId(int pullingDrawableId) {
        header.setPullingDrawableId(pullingDrawableId);
    }

    public void setIsLineaLayout(boolean isLineaLayout) {
        this.isLineaLayout = isLineaLayout;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Only a downward pull of a page already at its top is taken from the web view.
            return canPull() && mWebView.getScrollY() == 0 && ev.getY() - downY > 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                pulled = Math.max(0, ev.getY() - downY);
                header.setVisibility(VISIBLE);
                header.startDrawable();
                // Past half of the progress, at the refresh distance, the header asks to release.
                header.setProgress(pulled / (2 * REFRESH_DISTANCE));
                if (isLineaLayout && containerView != null) {
                    containerView.setTranslationY(pulled / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (containerView != null) {
                    containerView.setTranslationY(0);
                }
                if (pulled >= REFRESH_DISTANCE && canPull()) {
                    header.start();
                    mWebView.reload();
                } else {
                    header.stop();
                    header.setVisibility(GONE);
                }
                pulled = 0;
                return true;
            default:
                return true;
        }
    }

    private boolean canPull() {
        return mWebView != null && webViewClient != null && webViewClient.isPullRefreshEnabled();
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
