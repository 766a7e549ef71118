/*
 * Callback a wheel view calls with the item position that got selected.
 */
package unnamed;

import com.fenritra.housingloan.ui.widget.wheelview.WheelView;

public interface OnWheelItemSelectedListener2 {

    void onItemSelected(WheelView wheelView, int position);
}
