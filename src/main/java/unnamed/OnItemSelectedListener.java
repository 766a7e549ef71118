/*
 * Callback fired with the wheel and the index it selected.
 */
package unnamed;

import com.fenritra.housingloan.ui.widget.wheelview.WheelView;

public interface OnItemSelectedListener {

	void onItemSelected(WheelView wheelView, int index);
}
