/*
 * Turns touch events and programmatic scrolls into pixel deltas for a ScrollListener, driving
 * animation by posting messages to itself through a WeakHandler. Drag moves are reported straight
 * from onTouchEvent. A fling or startScroll starts the Scroller, and each message reports the
 * change since the last step and reposts until the Scroller finishes. When a scroll phase ends,
 * finishScroll calls onJustifyFinished and schedules the justify phase, whose end calls
 * onScrollStopped. isScrolling makes onScrollStarted and onScrollStopped fire once per scroll.
 */
package unnamed;

import android.content.Context;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class WheelScroller implements MessageListener {

    private Context context;
    private WheelScroller.ScrollListener listener;
    private GestureDetector gestureDetector;
    private Scroller scroller;
    /**
     * Scroller position at the previous step; it is reset to 0 before each fling or startScroll,
     * because both start at y 0.
     */
    private int lastScrollY;
    private float lastTouchY;
    private boolean isScrolling;
    /**
     * Message codes: scrollMessage drives a fling or startScroll, and justifyMessage the phase
     * after it.
     */
    private final int scrollMessage = 0;
    private final int justifyMessage = 1;
    private WeakHandler handler = new WeakHandler(this);
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Drag movement is handled in onTouchEvent, so this only consumes the event.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            WheelScroller.this.lastScrollY = 0;
            int maxY = Integer.MAX_VALUE;
            int minY = -maxY;
            // The velocity is negated so the Scroller's y runs against the finger, and onMessage's
            // lastScrollY - currY turns it back into the finger's direction; the int range leaves
            // the fling unbounded.
            scroller.fling(0, WheelScroller.this.lastScrollY, 0, (int) -velocityY, 0, 0, minY, maxY);
            WheelScroller.this.scheduleMessage(scrollMessage);
            return true;
        }
    };

    public WheelScroller(Context context, WheelScroller.ScrollListener listener) {
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
        this.listener = listener;
        this.context = context;
    }

    public void setInterpolator(Interpolator interpolator) {
        scroller.forceFinished(true);
        // Replacing the Scroller drops any motion in progress, so the old one is stopped first.
        scroller = new Scroller(context, interpolator);
    }

    public void startScroll(int distance, int time) {
        scroller.forceFinished(true);
        lastScrollY = 0;
        // A time of 0 means 400 ms. Example: startScroll(100, 0) runs the Scroller from 0 to 100
        // over 400 ms, and because each step reports lastScrollY - currY, the listener gets deltas
        // summing to -100.
        int duration = time != 0 ? time : 400;
        scroller.startScroll(0, 0, 0, distance, duration);
        scheduleMessage(scrollMessage);
        beginScroll();
    }

    public void stopScroll() {
        scroller.forceFinished(true);
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                // A new touch stops any fling and drops pending messages, so the finger takes
                // over.
                scroller.forceFinished(true);
                cancelMessages();
                break;

            case MotionEvent.ACTION_MOVE:
                // lastTouchY moves only when a whole pixel is reported, so small moves add up: a
                // drift of 0.4 and then 0.8 reports nothing, and reaching 1.2 reports 1.
                int distance = (int) (event.getY() - lastTouchY);
                if (distance != 0) {
                    beginScroll();
                    listener.onScrolled(distance);
                    lastTouchY = event.getY();
                }
                break;
        }

        // An ACTION_UP that the gesture detector does not consume, which happens when there is no
        // fling, ends the drag at once; a fling ends through onMessage instead.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            finishScroll();
        }

        return true;
    }

    private void scheduleMessage(int messageId) {
        // Pending messages of both kinds are dropped first, so only one chain of steps runs.
        cancelMessages();
        handler.sendEmptyMessage(messageId);
    }

    private void cancelMessages() {
        handler.removeMessages(scrollMessage);
        handler.removeMessages(justifyMessage);
    }

    @Override
    public void onMessage(Message msg) {
        scroller.computeScrollOffset();
        int currY = scroller.getCurrY();
        int delta = lastScrollY - currY;
        lastScrollY = currY;
        if (delta != 0) {
            listener.onScrolled(delta);
        }

        // Within one pixel of the end, the Scroller is stopped so the last steps do not wait out
        // the full duration.
        if (Math.abs(currY - scroller.getFinalY()) < 1) {
            currY = scroller.getFinalY();
            scroller.forceFinished(true);
        }

        // The same message id is reposted while the Scroller moves. Once it is finished, a scroll
        // phase moves on to justification and a justify phase ends the scroll.
        if (!scroller.isFinished()) {
            handler.sendEmptyMessage(msg.what);
        } else if (msg.what == scrollMessage) {
            finishScroll();
        } else {
            endScroll();
        }
    }

    private void finishScroll() {
        // The listener hears onJustifyFinished first. The justify message then keeps reporting any
        // Scroller motion still running and calls endScroll once it is finished.
        listener.onJustifyFinished();
        scheduleMessage(justifyMessage);
    }

    private void beginScroll() {
        if (!isScrolling) {
            isScrolling = true;
            listener.onScrollStarted();
        }
    }

    /**
     * Fires onScrollStopped only if a scroll was started, then clears the flag so the next
     * movement starts a new scroll.
     */
    void endScroll() {
        if (isScrolling) {
            listener.onScrollStopped();
            isScrolling = false;
        }
    }

    /**
     * Receives the scroll lifecycle: start, each pixel delta, the justification point and stop.
     */
    public interface ScrollListener {
        void onScrollStarted();

        void onScrolled(int distance);

        void onScrollStopped();

        void onJustifyFinished();
    }
}
