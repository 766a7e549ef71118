/*
 * Toggles a button's enabled and clickable flags together and switches its text color between a
 * normal resource color and a disabled one.
 */
package unnamed;

import android.widget.Button;

public class ButtonStyler {

	public static void setButtonEnabled(Button button, boolean enabled) {
		button.setEnabled(enabled);
		button.setClickable(enabled);
		if (enabled) {
			button.setTextColor(button.getResources().getColor(
					ModuleIds.ColorIds.white));
		} else {
			button.setTextColor(button.getResources().getColor(
					ModuleIds.ColorIds.unclickable_button_text_color));
		}
	}

}
