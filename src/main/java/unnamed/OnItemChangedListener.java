package unnamed;

import com.fenritra.base.widget.wheelview.WheelView;

/**
 * Notified when a wheel's value moves from oldValue to newValue.
 */
public interface OnItemChangedListener {

	void onItemChanged(WheelView wheelView, int oldValue, int newValue);
}
