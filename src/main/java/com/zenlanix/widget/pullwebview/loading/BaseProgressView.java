/*
 * Abstract FrameLayout base for pull-to-refresh indicators: it holds the drawable ids for the
 * pulling and refreshing states, the three message texts, and a shared loading flag. Subclasses
 * supply the drawing and animation through the abstract start, stop, startDrawable, setProgress
 * and setFactor hooks. setPullingDrawableId is the one concrete behavior: it shows or hides the
 * subclass's image through setImageViewVisable.
 */
package com.zenlanix.widget.pullwebview.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseProgressView extends FrameLayout {
    protected int pullingDrawableId;
    protected int reflashingDrawableId;

    /**
     * Default message texts that subclasses display: one for a pull past the release point, one
     * while pulling, and an array that is cycled during a refresh.
     */
    String msgpullup = "松手立即刷新";
    String msgpulling = "下拉刷新";
    String[] msgreflashings = {"正在刷新..", "正在刷新..."};

    public String getMsgpullup() {
        return msgpullup;
    }

    public void setMsgpullup(String msgpullup) {
        this.msgpullup = msgpullup;
    }

    public String getMsgpulling() {
        return msgpulling;
    }

    public void setMsgpulling(String msgpulling) {
        this.msgpulling = msgpulling;
    }

    public String[] getMsgreflashings() {
        return msgreflashings;
    }

    public void setMsgreflashings(String[] msgreflashings) {
        this.msgreflashings = msgreflashings;
    }

    /**
     * Set and cleared by subclasses so that a running animation is not started a second time.
     */
    protected boolean loading=false;

    public BaseProgressView(Context context) {
        super(context);
    }

    public BaseProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReflashingDrawableId(int reflashingDrawableId) {
        this.reflashingDrawableId = reflashingDrawableId;
    }

    public void setPullingDrawableId(int pullingDrawableId) {
        this.pullingDrawableId = pullingDrawableId;
        // A zero id means no pulling image, so the image is hidden with GONE and frees its layout
        // space. Any other id makes it VISIBLE.
        if (pullingDrawableId != 0) {
            setImageViewVisable(VISIBLE);
        } else {
            setImageViewVisable(GONE);
        }
    }

    protected abstract void setImageViewVisable(int visable);

    /**
     * 動畫停止
     */
    public abstract void stop();

    /**
     * 動畫開始
     */
    public abstract void start();

    /**
     * 动画开始显示
     */
    public abstract void startDrawable();

    /**
     * @param t 下拉進度
     */
    public abstract void setProgress(float t);

    /**
     * @param t 因素
     */
    public abstract void setFactor(float t);
}
