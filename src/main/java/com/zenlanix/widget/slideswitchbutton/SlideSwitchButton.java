/*
 * Toggle switch view whose whole appearance follows one rebound spring value, 0 for off and 1 for
 * on. updateFrame maps that value to the thumb position, a shrinking halo, a blend of the on and
 * off colors and the text alpha, then redraws. setOn, setOff and toggle change checked, notify the
 * listener, and then either animate the spring from the current position or jump. A click toggles.
 * When touch is enabled, dragging the thumb follows the finger, and releasing past the midpoint
 * decides the state. Layout values come from onLayout, so drawing and animation depend on it
 * having run.
 */
package com.zenlanix.widget.slideswitchbutton;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

import unnamed.RangeMapper;
import unnamed.ResourceIds3;

/**
 * 主要实现了两个效果：
 * 1. 关闭时边缘滑入，隐藏背后内容
 * 2. 内圆平滑缩放，露出背后内容
 */
public class SlideSwitchButton extends View {

    public interface SwitchListener {
        public void onSwitchOn();

        public void onSwitchOff();
    }

    // colors
    private int onColor = Color.parseColor("#0BBA62");
    private int offColor = Color.parseColor("#EEEEEE");
    private int spotColor = Color.parseColor("#FFFFFF");
    /**
     * It starts as offColor, can be replaced by the border_color attribute, and every updateFrame
     * call replaces it with the on/off blend.
     */
    private int bgColor = offColor;

    // colors in RGB
    private int onRed = Color.red(onColor);
    private int onGreen = Color.green(onColor);
    private int onBlue = Color.blue(onColor);
    private int offRed = Color.red(offColor);
    private int offGreen = Color.green(offColor);
    private int offBlue = Color.blue(offColor);

    // dimensions
    private int borderWidth = 2;

    // states
    private float centerY;
    private float leftX;
    private float rightX;
    private float thumbCenterX;
    /**
     * The x in 0..width that matches the current spring value. moveTo and settle divide it by the
     * width to restart the spring from where the thumb visibly is.
     */
    private float dragStartX;
    private float radius;
    private float knobRadius;
    private float trackLength;
    /**
     * Halo size: 2·knobRadius when fully off, shrinking to 0 when fully on.
     */
    private float haloRadius;
    private boolean checked = false;
    private boolean animateOnToggle = true;
    /**
     * False by default, so dragging is off and only clicks toggle until setTouchEnable(true).
     */
    private boolean touchEnabled = false;
    private boolean textEnabled = true;
    /**
     * Re-entry guard so a listener that calls setOn or setOff from its callback is not notified
     * again from inside itself.
     */
    private boolean notifying = false;

    // text
    private String onText;
    private String offText;
    private boolean hasText = false;
    private Paint textPaint = new Paint();
    private int onTextColor = 0xFFFFFFFF;
    private int offTextColor = 0xFFFFFFFF;
    private float textSize = 15f;
    private float onTextX;
    private float offTextX;
    private float textBaselineY;
    private int textAlpha;
    private boolean autoTextSize = false;

    // spring
    private SpringSystem springSystem;
    private Spring spring;
    private float tension = 50f;
    private float friction = 10f;

    // objects
    private RectF trackRect = new RectF();
    private Paint paint = new Paint();
    private SwitchListener switchListener;
    private OnTouchListener touchListener = new TouchHandler();
    private OnClickListener clickListener = new ClickHandler();

    public SlideSwitchButton(Context context) {
        this(context, null);
    }

    public SlideSwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideSwitchButton(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read before resetColors, initPaint and initSpring, so the RGB cache, text
        // size and spring config reflect the XML values.
        initDefaults();
        readAttributes(attrs);
        resetColors();
        initPaint();
        initSpring();
        setOnTouchListener(touchListener);
        setOnClickListener(clickListener);
    }

    private void initDefaults() {


    }

    /**
     * read attributes in XML file
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                ResourceIds3.styleable.SlideSwitchButton);

        onColor = a.getColor(
                ResourceIds3.styleable.SlideSwitchButton_switch_on_color,
                onColor);

        offColor = a.getColor(
                ResourceIds3.styleable.SlideSwitchButton_switch_off_color,
                offColor);

        spotColor = a.getColor(
                ResourceIds3.styleable.SlideSwitchButton_switch_spot_color,
                spotColor);

        bgColor = a.getColor(
                ResourceIds3.styleable.SlideSwitchButton_switch_border_color,
                bgColor);

        onText = a.getString(ResourceIds3.styleable.SlideSwitchButton_switch_on_text);
        offText = a.getString(ResourceIds3.styleable.SlideSwitchButton_switch_off_text);

        onTextColor = a.getColor(
                ResourceIds3.styleable.SlideSwitchButton_switch_on_text_color,
                onTextColor);
        offTextColor = a.getColor(
                ResourceIds3.styleable.SlideSwitchButton_switch_off_text_color,
                offTextColor);

        // getDimension returns pixels, and the 15f default is also used as a pixel size.
        textSize = a.getDimension(
                ResourceIds3.styleable.SlideSwitchButton_switch_text_size,
                textSize);
        textEnabled = a.getBoolean(
                ResourceIds3.styleable.SlideSwitchButton_switch_text_enable, true);

        autoTextSize = a.getBoolean(
                ResourceIds3.styleable.SlideSwitchButton_switch_text_auto_width,
                false);

        borderWidth = a.getDimensionPixelOffset(
                ResourceIds3.styleable.SlideSwitchButton_switch_border_width, -1);

        tension = a.getFloat(
                ResourceIds3.styleable.SlideSwitchButton_switch_tension, 50f);
        friction = a.getFloat(
                ResourceIds3.styleable.SlideSwitchButton_switch_friction, 10f);

        a.recycle();
    }

    /**
     * initialize spring system
     */
    private void initSpring() {
        springSystem = SpringSystem.create();
        spring = springSystem.createSpring();
        // Tension and friction must already be read, since the config is built from them here.
        // updateSpring rebuilds it when they change.
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(tension, friction));
    }

    /**
     * initialize paints of track and text
     */
    private void initPaint() {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * This method should be called with spring system to achieve spring
     * effects
     */
    private void updateFrame(double currentValue) {
        // Spring overshoot past 0 or 1 is clamped so the knob never leaves the track. Value 1 puts
        // the thumb at rightX, value 0 at leftX.
        thumbCenterX = clamp((float) RangeMapper.mapRange(currentValue, 0d, 1d, leftX, rightX),
                knobRadius, getWidth() - knobRadius);
        dragStartX = (float) RangeMapper.mapRange(currentValue, 0d, 1d, 0f, getWidth());
        haloRadius = (float) RangeMapper.mapRange(1d - currentValue, 0d, 1d, 0f, knobRadius * 2f);
        haloRadius = clamp(haloRadius, 0f, getWidth());
        // Colors and text alpha use the clamped value: at 1 the track is onColor with on-text
        // alpha 255, and at 0.5 the alpha is 127.
        float track = clamp((float) currentValue, 0f, 1f);
        int red = (int) RangeMapper.mapRange(1f - track, 0d, 1d, onRed, offRed);
        int green = (int) RangeMapper.mapRange(1f - track, 0d, 1d, onGreen, offGreen);
        int blue = (int) RangeMapper.mapRange(1f - track, 0d, 1d, onBlue, offBlue);
        textAlpha = (int) (255f * track);
        bgColor = Color.rgb(red, green, blue);
        // postInvalidate lets this run from spring callbacks or touch handling without a direct
        // draw.
        postInvalidate();
    }

    /**
     * update colors in RGB
     */
    private void resetColors() {
        onRed = Color.red(onColor);
        onGreen = Color.green(onColor);
        onBlue = Color.blue(onColor);
        offRed = Color.red(offColor);
        offGreen = Color.green(offColor);
        offBlue = Color.blue(offColor);
    }

    private float clamp(float value, float start, float end) {
        return Math.min(Math.max(value, start), end);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);

        Resources r = Resources.getSystem();
        // wrap_content or unspecified sizes become an exact 50 × 30 dp. The system display metrics
        // do the dp conversion.
        if (wMode == MeasureSpec.UNSPECIFIED || wMode == MeasureSpec.AT_MOST) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                            r.getDisplayMetrics()), MeasureSpec.EXACTLY);
        }
        if (hMode == MeasureSpec.UNSPECIFIED || hMode == MeasureSpec.AT_MOST) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) TypedValue
                            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                                    r.getDisplayMetrics()),
                    MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int w = getWidth();
        int h = getHeight();

        if (borderWidth == -1) {
            borderWidth = (int) (h * 0.1f);
        }

        // Example: w=150, h=90 gives radius 45, leftX 45, rightX 105, border 9 (10% of 90),
        // knobRadius 36 and trackLength 105−36−9 = 60.
        radius = Math.min(w, h) * 0.5f;
        centerY = radius;
        leftX = radius;
        rightX = w - radius;

        knobRadius = radius - borderWidth;
        // The thumb is placed by state without animation, so a switch set before layout appears in
        // the right place.
        thumbCenterX = checked ? rightX : leftX;
        dragStartX = checked ? w : 0f;
        trackLength = rightX - knobRadius - borderWidth;
        updateTextLayout();
    }

    private void updateTextLayout() {
        // Text is drawn only when both texts are non-empty. One missing text hides both.
        if (TextUtils.isEmpty(onText) || TextUtils.isEmpty(offText)) {
            hasText = false;
            return;
        }
        hasText = true;

        // find the string with most characters as the only basis of
        // measurement
        String dominantString = onText.length() > offText.length() ? onText
                : offText;

        // adjust text size if auto-size is enabled
        if (isAutoTextSizeEnable() && trackLength > 0f) {
            float expectedWidth = trackLength;
            float currentWidth = textPaint.measureText(dominantString);
            textSize = expectedWidth / currentWidth * textSize;
            textPaint.setTextSize(textSize);
        }

        // get the size of this most characters string
        Rect r = new Rect();
        textPaint.getTextBounds(dominantString, 0, dominantString.length(), r);
        // adjust text's starting position
        onTextX = trackLength / 2f + borderWidth;
        offTextX = getWidth() - onTextX;

        // Places the baseline so the text's ascent-to-descent box is centered on centerY.
        textBaselineY = (textPaint.descent() - textPaint.ascent()) / 2 + centerY
                - textPaint.descent();
    }

    private boolean shouldDrawText() {
        return hasText && textEnabled;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The spring listener is attached only while the view is in a window, so spring movement
        // reaches updateFrame only then.
        spring.addListener(springListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        spring.removeListener(springListener);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        trackRect.set(0, 0, getWidth(), getHeight());
        paint.setColor(bgColor);

        // The full-size track is drawn first in the blended color, with ends rounded by radius.
        canvas.drawRoundRect(trackRect, radius, radius, paint);

        // draw halo
        if (haloRadius > 0f) {
            // The halo is a pill in offColor from the thumb to past rightX, at most knobRadius
            // tall on each side, so it covers the track's right part while the switch is off.
            float haloRX = clamp(haloRadius * .5f, 0, knobRadius);
            float leftX = thumbCenterX - haloRX;
            float rightX = this.rightX + haloRX;
            trackRect.set(leftX, centerY - haloRX, rightX, centerY + haloRX);
            paint.setColor(offColor);
            canvas.drawRoundRect(trackRect, haloRX, haloRX, paint);
        }

        // draw the texts
        if (shouldDrawText()) {
            textPaint.setColor(onTextColor);
            // setAlpha must follow setColor, since setColor also sets alpha. The two texts
            // cross-fade as textAlpha and 255−textAlpha.
            textPaint.setAlpha(textAlpha);
            canvas.drawText(onText, onTextX, textBaselineY, textPaint);
            textPaint.setColor(offTextColor);
            textPaint.setAlpha(255 - textAlpha);
            canvas.drawText(offText, offTextX, textBaselineY, textPaint);
        }

        // draw thumb
        trackRect.set(thumbCenterX - knobRadius, centerY - knobRadius,
                thumbCenterX + knobRadius, centerY + knobRadius);
        paint.setColor(spotColor);
        canvas.drawRoundRect(trackRect, knobRadius, knobRadius, paint);
    }

    public void setTouchEnable(boolean enable) {
        this.touchEnabled = enable;
    }

    public String getOnText() {
        return onText;
    }

    public void setOnText(String onText) {
        this.onText = onText;
        updateTextLayout();
        this.postInvalidate();
    }

    public String getOffText() {
        return offText;
    }

    public void setOffText(String offText) {
        this.offText = offText;
        updateTextLayout();
        this.postInvalidate();
    }

    public int getOnTextColor() {
        return onTextColor;
    }

    public void setOnTextColor(int onTextColor) {
        this.onTextColor = onTextColor;
        this.postInvalidate();
    }

    public int getOffTextColor() {
        return offTextColor;
    }

    public void setOffTextColor(int offTextColor) {
        this.offTextColor = offTextColor;
        this.postInvalidate();
    }

    public boolean isAutoTextSizeEnable() {
        return autoTextSize;
    }

    public void setAutoTextSizeEnable(boolean autoTextSize) {
        this.autoTextSize = autoTextSize;
        updateTextLayout();
        this.postInvalidate();
    }

    public void setTextEnable(boolean enable) {
        this.textEnabled = enable;
        this.postInvalidate();
    }

    public void setOn(boolean anim) {
        // Only a real state change notifies and moves, so repeated setOn calls do nothing.
        if (!checked) {
            checked = true;
            // The listener is told before the animation starts, so it sees the new state at once.
            notifyListener();
            moveTo(anim);
        }
    }

    public void setOff(boolean anim) {
        if (checked) {
            checked = false;
            notifyListener();
            moveTo(anim);
        }
    }

    public void toggle() {
        if (checked) {
            setOff(animateOnToggle);
        } else {
            setOn(animateOnToggle);
        }
    }

    private void notifyListener() {
        if (notifying) {
            return;
        }
        notifying = true;
        if (switchListener != null) {
            if (checked) {
                switchListener.onSwitchOn();
            } else {
                switchListener.onSwitchOff();
            }
        }
        notifying = false;
    }

    public boolean getCurrentState() {
        return checked;
    }

    public void setOnSwitchListener(SwitchListener listener) {
        this.switchListener = listener;
    }

    private void moveTo(boolean anim) {
        // Animates from dragStartX's fraction to the target. Without animation, or at width 0
        // (before layout, where the division would fail), the spring and frame jump straight to
        // the end value.
        if (anim && getWidth() > 0) {
            spring.setCurrentValue(dragStartX / getWidth());
            spring.setEndValue(checked ? 1 : 0);
        } else {
            spring.setCurrentValue(checked ? 1 : 0);
            updateFrame(checked ? 1 : 0);
        }
    }

    private void settle() {
        // The spring restarts only when the thumb was left off its end position, for example after
        // a drag released on the same side.
        float settlePoint = checked ? getWidth() : 0f;
        if (settlePoint != dragStartX) {
            // animate back to the position of the current state
            spring.setCurrentValue(dragStartX / getWidth());
            spring.setEndValue(checked ? 1 : 0);
        }
    }

    private boolean hitThumb(float x, float y) {
        RectF r = new RectF();
        // The hit area is a square of side 2·radius around the thumb, a bit larger than the knob
        // drawn with knobRadius.
        r.set(thumbCenterX - radius, centerY - radius,
                thumbCenterX + radius, centerY + radius);
        return r.contains(x, y);
    }

    private class ClickHandler implements OnClickListener {
        @Override
        public void onClick(View v) {
            SlideSwitchButton.this.toggle();
        }
    }

    private class TouchHandler implements OnTouchListener {
        private float downX;
        private float downY;
        private float upX;
        private float lastX;
        private boolean pressed;

        @Override
        public boolean onTouch(View v, MotionEvent e) {
            // Returning false lets the view's own touch handling run, so a tap still reaches
            // ClickHandler and toggles.
            if (!touchEnabled) {
                return false;
            }

            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = e.getX();
                    downY = e.getY();
                    lastX = downX;
                    pressed = hitThumb(lastX, downY);
                    if (pressed) {
                        // The frame jumps to the finger's fraction of the width. This also sets
                        // dragStartX, so a later toggle or settle animates from the finger.
                        updateFrame(clamp(lastX, 0, getWidth()) / getWidth());
                    } else {
                        // A press outside the thumb is not consumed, so ordinary click handling
                        // toggles the switch instead.
                        return false;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (!pressed) {
                        return false;
                    }
                    upX = e.getX();

                    // The release side picks the state: with width 150 the midpoint is 75, so a
                    // release at 80 means on.
                    boolean targetStateOn = (upX > (getWidth() / 2));
                    if (targetStateOn != checked) {
                        toggle();
                    } else {
                        settle();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!pressed) {
                        return false;
                    }
                    lastX = e.getX();
                    // The thumb follows the finger, with x clamped to 0..width before it becomes a
                    // 0..1 value.
                    updateFrame(clamp(lastX, 0, getWidth()) / getWidth());
                    break;
            }
            // A consumed gesture on the thumb ends here without triggering the click listener.
            return true;
        }
    }

    private SimpleSpringListener springListener = new SimpleSpringListener() {
        @Override
        public void onSpringActivate(Spring spring) {
            super.onSpringActivate(spring);
        }

        @Override
        public void onSpringEndStateChange(Spring spring) {
            super.onSpringEndStateChange(spring);
        }

        @Override
        public void onSpringAtRest(Spring spring) {
            super.onSpringAtRest(spring);
        }

        @Override
        public void onSpringUpdate(Spring spring) {
            // Only updates do work: each spring step redraws the frame at the spring's current
            // value.
            super.onSpringUpdate(spring);
            double currentValue = spring.getCurrentValue();
            updateFrame(currentValue);
        }
    };

    public float getTension() {
        return tension;
    }

    public void setTension(float tension) {
        this.tension = tension;
        updateSpring();
    }

    public float getFriction() {
        return friction;
    }

    public void setFriction(float friction) {
        this.friction = friction;
        updateSpring();
    }

    private void updateSpring() {
        // Rebuilds the spring if none exists, otherwise applies the new tension and friction to
        // the existing one.
        if (spring == null) {
            initSpring();
        } else {
            spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(
                    tension, friction));
        }
    }
}
