/*
 * Callback pair a wheel view sends when scrolling starts and when it finishes.
 */
package unnamed;

import com.fenritra.housingloan.ui.widget.wheelview.WheelView;

public interface OnWheelScrollListener2 {
    void onScrollingStarted(WheelView wheelView);
    
    void onScrollingFinished(WheelView wheelView);
}
