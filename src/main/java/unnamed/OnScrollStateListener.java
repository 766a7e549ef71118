/*
 * Callbacks fired when a wheel starts scrolling and when it stops.
 */
package unnamed;

import com.fenritra.housingloan.ui.widget.wheelview.WheelView;

public interface OnScrollStateListener {

	void onScrollingStarted(WheelView wheelView);

	void onScrollingFinished(WheelView wheelView);
}
