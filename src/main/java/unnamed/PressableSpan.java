/*
 * Base clickable span with a pressed flag that subclasses read when drawing. Both handlers post a
 * task that clears LinkTouchMovementMethod.pressed after 500 ms, the same delay as the long-press
 * timer there. BuilderLinkSpan calls these handlers after running its own listeners.
 */
package unnamed;

import android.os.Handler;
import android.text.style.ClickableSpan;
import android.view.View;

public abstract class PressableSpan extends ClickableSpan {
    public boolean pressed = false;

    @Override
    public void onClick(View widget) {
        // new Handler() needs a Looper on the calling thread, so clicks must arrive on the UI
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LinkTouchMovementMethod.pressed = false;
            }
        }, 500);
    }

    /**
     * Long-press entry point called by LinkTouchMovementMethod's delayed task, not by the
     * framework.
     */
    public void onLongClick2(View view) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LinkTouchMovementMethod.pressed = false;
            }
        }, 500);
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }
}
