/*
 * Pull-to-refresh indicator built from an inflated layout holding an image and a message TextView.
 * While the user pulls, setProgress picks the message by pull distance and startDrawable runs the
 * pulling frame animation. start swaps in the refreshing animation, then uses a Handler to cycle
 * through the refreshing messages every 250 ms. stop halts the drawable and removes pending
 * handler messages, which ends the cycle. The loading flag from the base class keeps each
 * animation from starting twice.
 */
package com.zenlanix.widget.pullwebview.loading;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.ResourceIds2;

public class FenriTraLoadingView extends BaseProgressView {
    private TextView msgView;

    private ImageView imageView;
    private AnimationDrawable animationDrawable;

    public FenriTraLoadingView(Context context) {
        super(context);
        initView();
    }

    public FenriTraLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), ResourceIds2.layout.fenritra_loading_layout, null);
        imageView = (ImageView) view.findViewById(ResourceIds2.id.img_cartoon);
        msgView = (TextView) view.findViewById(ResourceIds2.id.tv_msg);
        addView(view);

    }

    /**
     * The drawable loaded from pullingDrawableId must be an AnimationDrawable, or the cast throws.
     * It runs only when not already loading.
     */
    public void startDrawable() {
        if (!loading) {
            loading = true;
            imageView.setImageResource(pullingDrawableId);
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                animationDrawable = (AnimationDrawable) drawable;
                animationDrawable.start();
            }
        }
    }

    @Override
    public void start() {
        // stopAnimation first clears loading, so a refresh can begin even while the pulling
        // animation is running.
        stopAnimation();
        if (!loading) {
            loading = true;
            imageView.setImageResource(reflashingDrawableId);
            if (msgreflashings.length > 0) {
                msgView.setText(msgreflashings[0]);
            }
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                animationDrawable = (AnimationDrawable) drawable;
                animationDrawable.start();
            }
            // Pending messages are cleared before posting, so repeated starts never run two
            // message loops at once.
            handler.removeMessages(0);
            if (msgreflashings.length > 0) {
                handler.sendEmptyMessageDelayed(0, 250);
            }
        }

    }

    public void stopAnimation() {
        loading = false;
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    int textIndex = 0;
    /**
     * Each message shows the text at textIndex modulo the array length, then posts the next one
     * 250 ms later. With two texts the display goes [0], then [0], [1], [0], … at 250 ms steps.
     * textIndex is not reset between refreshes.
     */
    Handler handler = new Handler() {

        /* (non-Javadoc)
         * @see android.os.Handler#handleMessage(android.os.Message)
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            msgView.setText(msgreflashings[textIndex % msgreflashings.length]);
            textIndex++;
            handler.sendEmptyMessageDelayed(0, 250);
        }
    };

    @Override
    public void setProgress(float t) {
        // Pull fraction above 0.5 shows the release text, otherwise the pulling text: 0.6 gives
        // msgpullup and 0.5 gives msgpulling.
        if (t > 0.5) {
            msgView.setText(msgpullup);
        } else {
            msgView.setText(msgpulling);
        }
    }

    @Override
    public void setFactor(float t) {

    }


    @Override
    public void stop() {
        loading = false;
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        // Removing message 0 ends the 250 ms text loop that start began.
        handler.removeMessages(0);
    }

    @Override
    protected void setImageViewVisable(int visable) {
        imageView.setVisibility(visable);
    }
}
