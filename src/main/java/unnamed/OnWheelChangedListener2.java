/*
 * Callback a wheel view calls when its value changes from old to new.
 */
package unnamed;

import com.fenritra.housingloan.ui.widget.wheelview.WheelView;

public interface OnWheelChangedListener2 {
    void onChanged(WheelView wheelView, int oldValue, int newValue);
}
