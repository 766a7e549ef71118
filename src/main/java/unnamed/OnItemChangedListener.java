/*
 * Callback for a wheel value change, receiving both the old and the new value.
 */
package unnamed;

import com.fenritra.housingloan.ui.widget.wheelview.WheelView;

public interface OnItemChangedListener {

	void onItemChanged(WheelView wheelView, int oldValue, int newValue);
}
