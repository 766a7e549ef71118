/*
 * Pull-to-refresh indicator that draws 15 colored dots on a circle and animates them with a
 * repeating 0→1 ValueAnimator. Each animator frame stores the value in progress and invalidates
 * the view. onDraw then rotates the canvas and moves each dot across the center along its own
 * staggered, interpolated curve. onMeasure makes the view square and rebuilds the dot positions at
 * scale 1. start and stop run and cancel the animator, and the end listener is told when the
 * animator ends or is cancelled.
 */
package com.zenlanix.widget.pullwebview.loading;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;

import unnamed.DensityUtils;
import unnamed.ProgressInterpolator;
import unnamed.ResourceIds2;

//核心思路是把圆分成15个点处理

public class CircleProgress extends BaseProgressView {
    /**
     * 15 dots spaced 24° apart fill the full 360° circle (15 × 24 = 360).
     */
    private static final int DOT_COUNT = 15;
    private Dot[] dots;
    private Paint paint;
    private int[] colors;
    private int dotRadius;
    private int size;
    private Point center;

    private ValueAnimator animator;
    private float progress;

    private TimeInterpolator interpolator = new ProgressInterpolator();
    private final double degreeToRadian = Math.PI / 180;
    private EndListener endListener;
    private long duration = 1500;


    public void setEndListener(EndListener endListener) {
        this.endListener = endListener;
    }

    /**
     * The value is used at the next draw, but a running animator overwrites progress on its next
     * frame.
     */
    public void setFactor(float t) {
        this.progress = t;
    }

    @Override
    protected void setImageViewVisable(int visable) {

    }

    public static interface EndListener {
        public void onEnd();
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        center = new Point();
        init(attrs, 0);
    }

    static class Dot {
        float x, y;
        int color;

        Dot(float x, float y, int color) {
            this.x = x;
            this.y = y;
            this.color = color;
        }
    }

    private void init(AttributeSet attrs, int defStyle) {
        setWillNotDraw(false);
        dots = new Dot[DOT_COUNT];
        // One cycle takes duration ms (1500 by default) and repeats until stop cancels it or
        // setRepeterCount changes the repeat count.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The end listener runs from both the end and the cancel callbacks, so both a
                // natural end and stop() reach it.
                if (endListener != null)
                    endListener.onEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (endListener != null)
                    endListener.onEnd();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, ResourceIds2.styleable.CircleProgress, defStyle, 0);
        // These colors apply when the XML attribute is absent. layoutDots assigns the three colors
        // to the dots in turn by index modulo 3.
        int color1 = a.getColor(ResourceIds2.styleable.CircleProgress_color1, 0xffe5282c);
        int color2 = a.getColor(ResourceIds2.styleable.CircleProgress_color2, 0xff1f909a);
        int color3 = a.getColor(ResourceIds2.styleable.CircleProgress_color3, 0xfffc9e12);
        a.recycle();
        colors = new int[]{color1, color2, color3};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an UNSPECIFIED spec getDefaultSize returns this default; otherwise it returns the
        // spec size. The smaller side is used, so a 300×200 spec gives a 200×200 view.
        int defaultSize = DensityUtils.dpToPx(getContext(), 200f);
        int widthSize = getDefaultSize(defaultSize, widthMeasureSpec);
        int heightSize = getDefaultSize(defaultSize, heightMeasureSpec);
        size = Math.min(widthSize, heightSize);
        setMeasuredDimension(size, size);
        center.set(size / 2, size / 2);
        // The dots are rebuilt at scale 1 on every measure pass, so a scale set earlier by
        // setRadius does not survive a later measure.
        layoutDots(1f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(center.x, center.y);
        // The canvas turns 0 to 36° over one cycle, and the rotation snaps back each time the
        // animator restarts at 0.
        canvas.rotate(36 * progress);
        for (int i = 0; i < DOT_COUNT; i++) {
            paint.setColor(dots[i].color);
            float f = dotProgress(i, progress);
            // The position is x·(1−2f): at f=0 the dot sits in its place, at f=0.5 it sits at the
            // center, and at f=1 it sits at the mirrored point across the center.
            canvas.drawCircle(dots[i].x - f * dots[i].x * 2, dots[i].y - f * dots[i].y * 2, dotRadius, paint);
        }
        canvas.restore();
    }

    private void layoutDots(float scale) {
        // size/3 is integer division before scaling: size 600 at scale 1 gives radius 200 and dot
        // radius 16.
        int radius = (int) (size / 3 * scale);
        dotRadius = radius / 12;
        for (int i = 0; i < DOT_COUNT; i++) {
            // Dot 0 sits straight above the center, at (0, −radius). Each next index is 24°
            // further round the circle.
            float x = -radius * (float) Math.sin(i * (24 * degreeToRadian));
            float y = -radius * (float) Math.cos(i * (24 * degreeToRadian));
            Dot dot = new Dot(x, y, colors[i % colors.length]);
            dots[i] = dot;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private float dotProgress(int i, float progressContent) {
        // Each dot starts 0.044 later than the one before and finishes its move within 1/3 of the
        // cycle. Example: i=5 at progress 0.4 gives (0.4−0.22)×3 = 0.54, and dot 14 only starts at
        // 0.616.
        float dotProgress = (progressContent - 0.044f * i) * 3;
        if (dotProgress < 0)
            dotProgress = 0;
        if (dotProgress > 1)
            dotProgress = 1;
        return interpolator.getInterpolation(dotProgress);
    }

    /**
     * 动画开始显示
     */
    @Override
    public void startDrawable() {

    }

    @Override
    public void start() {
        animator.start();
    }

    @Override
    public void setProgress(float t) {
    }

    @Override
    public void stop() {
        // Cancelling only a started animator keeps the end listener from firing when nothing is
        // running.
        if (animator.isStarted()) {
            animator.cancel();
        }
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setDuration(long t) {
        this.duration = t;
        animator.setDuration(t);
    }


    /**
     * 半径改变
     */
    public void setRadius(float i) {
        // The animator is stopped and restarted around the relayout, so the animation resumes from
        // 0 with the new dot radius.
        stop();
        layoutDots(i);
        start();
    }

    public void setRepeterCount(int t) {
        // A finite count replaces the INFINITE repeat set in init.
        animator.setRepeatCount(t);
    }
}
