/*
 * Callback that receives the index of the item selected on a WheelView.
 */
package unnamed;

import com.fenritra.housingloan.ui.widget.wheelview.WheelView;

public interface OnWheelItemSelectedListener {
    void onItemSelected(WheelView wheel, int index);
}
