/*
 * Turns touch drags and flings into integer scroll deltas for a ScrollListener. During a drag, the
 * finger's movement is reported directly. A fling or startScroll instead drives an android
 * Scroller, and each handler message advances it and forwards the change in Y. The animation runs
 * as a chain of MSG_FLING messages that repost themselves until the Scroller finishes. A final
 * MSG_FINISH pass then ends the scroll. The scrolling flag makes onScrollStart and onScrollEnd
 * fire once per gesture.
 */
package unnamed;

import android.content.Context;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FlingScroller implements MessageListener {

	private final int MSG_FLING = 0;
	private final int MSG_FINISH = 1;

	private Scroller scroller;
	private WeakHandler scrollHandler = new WeakHandler(this);
	private GestureDetector gestureDetector;
	private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// Returning true claims the scroll; drag deltas are computed in onTouchEvent instead.
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			// The fling starts at Y zero with near-unbounded limits, so onMessage only ever sees
			// relative positions. Velocity is negated so the deltas come out in the finger's
			// direction, matching drag deltas.
			lastScrollY = 0;
			final int maxY = 0x7FFFFFFF;
			final int minY = -maxY;
			scroller.fling(0, lastScrollY, 0, (int) -velocityY, 0, 0, minY,
					maxY);
			sendMessage(MSG_FLING);
			return true;
		}

	};

	private int lastScrollY;

	private float lastTouchY;

	private boolean scrolling;

	private ScrollListener listener;

	private Context context;

	public FlingScroller(Context context, ScrollListener listener) {
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
		this.listener = listener;
		this.context = context;
	}

	public void setInterpolator(Interpolator interpolator) {
		// The old Scroller is force-finished before it is replaced, so no animation is left
		// running on it.
		scroller.forceFinished(true);
		scroller = new Scroller(context, interpolator);
	}

	public void startScroll(int distance, int time) {
		scroller.forceFinished(true);
		lastScrollY = 0;
		// A time of 0 falls back to 400 ms. The scroll starts at 0, matching lastScrollY, so the
		// first delta is the first step of travel.
		scroller.startScroll(0, 0, 0, distance, time != 0 ? time : 400);
		sendMessage(MSG_FLING);
		beginScroll();
	}

	public void stop() {
		scroller.forceFinished(true);
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			// A new touch stops any animation and drops queued messages, so no stale deltas arrive
			// during the drag.
			scroller.forceFinished(true);
			removeMessages();
			break;
		case MotionEvent.ACTION_MOVE:
			// Truncated to int, and lastTouchY only moves when a whole pixel is reported, so
			// sub-pixel moves accumulate until they reach one.
			int distanceY = (int) (event.getY() - lastTouchY);
			if (distanceY != 0) {
				beginScroll();
				listener.onScrollBy(distanceY);
				lastTouchY = event.getY();
			}
			break;
		}
		// If the detector did not treat the up event as a fling, the drag is wrapped up at once
		// through finishFling.
		if (!gestureDetector.onTouchEvent(event)) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				finishFling();
			}
		}
		return true;
	}

	/**
	 * Clearing both message types first keeps at most one message chain alive.
	 */
	private void sendMessage(int messageType) {
		removeMessages();
		scrollHandler.sendEmptyMessage(messageType);
	}

	private void removeMessages() {
		scrollHandler.removeMessages(MSG_FLING);
		scrollHandler.removeMessages(MSG_FINISH);
	}

	@Override
	public void onMessage(Message msg) {
		// currY is measured from the start at 0, and lastScrollY holds the previous value. For
		// example, going from 0 to -30 sends a delta of 30.
		scroller.computeScrollOffset();
		int currY = scroller.getCurrY();
		int delta = lastScrollY - currY;
		lastScrollY = currY;
		if (delta != 0) {
			listener.onScrollBy(delta);
		}
		// Within one pixel of the final Y the Scroller is forced to finish, so the chain does not
		// keep reposting for a zero-pixel tail.
		if (Math.abs(currY - scroller.getFinalY()) < 1) {
			scroller.getFinalY();
			scroller.forceFinished(true);
		}
		// Reposting msg.what keeps the same phase going, either fling or finish.
		if (!scroller.isFinished()) {
			scrollHandler.sendEmptyMessage(msg.what);
		} else if (msg.what == MSG_FLING) {
			finishFling();
		} else {
			endScroll();
		}
	}

	private void finishFling() {
		listener.onFlingEnd();
		sendMessage(MSG_FINISH);
	}

    private void beginScroll() {
    	if (!scrolling) {
            scrolling = true;
            listener.onScrollStart();
        }
    }

    void endScroll() {
        if (scrolling) {
            listener.onScrollEnd();
            scrolling = false;
        }
    }

    /**
     * onFlingEnd fires first, and onScrollEnd follows when the MSG_FINISH message is handled.
     * onScrollEnd only fires if onScrollStart did.
     */
    public interface ScrollListener {

    	void onScrollStart();

    	void onScrollBy(int distance);

    	void onScrollEnd();

    	void onFlingEnd();
    }
}
