/*
 * Touch handling for TextViews whose text contains PressableSpan links, adding press highlighting
 * and a long press. ACTION_DOWN finds the span under the finger, marks it pressed and selects its
 * text. It also posts a 500 ms task that fires the long press if the press is still active. Moving
 * off the span, or any other action such as cancel, clears the press; ACTION_UP fires onClick if
 * the span is still held. The static pressed flag is shared with PressableSpan, whose handlers
 * reset it 500 ms later, and the delayed task checks it.
 */
package unnamed;

import android.os.Handler;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkTouchMovementMethod extends LinkMovementMethod {
    /**
     * The span under the current gesture. It is null when nothing was hit, or after a move-off,
     * click or long press.
     */
    private PressableSpan pressedSpan;
    private static LinkTouchMovementMethod instance;
    /**
     * Public and static, so it is shared by all widgets and written by PressableSpan as well as by
     * this class.
     */
    public static boolean pressed = false;

    public PressableSpan getPressedSpan() {
        return pressedSpan;
    }

    @Override
    public boolean onTouchEvent(final TextView widget, final Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressedSpan = findClickedSpan(widget, buffer, event);
            if (pressedSpan != null) {
                pressedSpan.setPressed(true);
                pressed = true;

                // new Handler() binds to the calling thread's Looper, so touches must arrive on
                // the UI thread. The task stays queued after ACTION_UP, but pressedSpan is null by
                // then, so a quick tap does not also fire a long press.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 设置触觉反馈
                        if (pressed && pressedSpan != null) {
                            if (widget.isHapticFeedbackEnabled()) {
                                widget.setHapticFeedbackEnabled(true);
                            }
                            widget.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                            // pressedSpan is nulled afterwards, so the ACTION_UP that follows a
                            // long press does not also fire onClick.
                            pressedSpan.onLongClick2(widget);
                            pressedSpan.setPressed(false);
                            pressedSpan = null;
                            Selection.removeSelection(buffer);
                        }
                    }
                }, 500);

                // The span's range is selected to show it as pressed. The selection is removed
                // when the press ends.
                Selection.setSelection(buffer,
                        buffer.getSpanStart(pressedSpan),
                        buffer.getSpanEnd(pressedSpan));
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            PressableSpan touchedSpan = findClickedSpan(widget, buffer, event);
            // Leaving the span cancels the press without a click. Moving within the same span
            // keeps it.
            if (pressedSpan != null && touchedSpan != pressedSpan) {
                pressedSpan.setPressed(false);
                pressedSpan = null;
                pressed = false;
                Selection.removeSelection(buffer);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (pressedSpan != null) {
                pressedSpan.onClick(widget);
                pressedSpan.setPressed(false);
                pressedSpan = null;
                Selection.removeSelection(buffer);
            }
        } else {
            // Any other action, such as ACTION_CANCEL, ends the press without a click. The
            // superclass handler runs only on this branch, and only when a span was pressed.
            if (pressedSpan != null) {
                pressedSpan.setPressed(false);
                pressed = false;
                super.onTouchEvent(widget, buffer, event);
            }
            pressedSpan = null;
            Selection.removeSelection(buffer);
        }
        // Returns true for every event, including touches outside any link.
        return true;
    }

    private PressableSpan findClickedSpan(TextView widget, Spannable buffer, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Converts view coordinates into layout coordinates. For example, a tap at x=50 with 10 px
        // left padding and no scroll maps to x=40.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();
        x += widget.getScrollX();
        y += widget.getScrollY();
        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        // An offset equal to the line end, or one less, counts as no hit.
        if (off != layout.getLineEnd(line) && off != layout.getLineEnd(line)-1)  {

            PressableSpan[] link = buffer.getSpans(off, off, PressableSpan.class);
            if (link.length > 0) {
                // When spans overlap at the offset, the first one getSpans returns is used.
                return link[0];
            }
        }
        return null;
    }

    /**
     * Lazily created shared instance. The creation check is not synchronized.
     */
    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new LinkTouchMovementMethod();
        }
        return instance;
    }
}
