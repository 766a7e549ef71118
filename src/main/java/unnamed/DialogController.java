package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public abstract class DialogController {
    public DialogInterface dialog;
    public Window window;
    public CharSequence title;
    public CharSequence message;
    public View customView;
    public int customPaddingLeft;
    public int customPaddingTop;
    public int customPaddingRight;
    public int customPaddingBottom;
    public boolean customPaddingSet = false;
    public boolean forceFullWidth;
    /**
     * -1 means unset. 0 hides the icon, and a positive value is a drawable resource.
     */
    public int iconId = -1;
    public Drawable icon;
    public Button positiveButton;
    public CharSequence positiveButtonText;
    public Message positiveButtonMessage;
    public Button negativeButton;
    public CharSequence negativeButtonText;
    public Message negativeButtonMessage;
    public Button neutralButton;
    public CharSequence neutralButtonText;
    public Message neutralButtonMessage;
    public ScrollView scrollView;
    /**
     * -1 means no list item is checked.
     */
    public int checkedItem = -1;
    /** The text view for the message */
    public TextView messageView;

    public TextView titleView;
    public ImageView iconView;
    public ListAdapter listAdapter;
    public ListView listView;
    public View customTitleView;
    public Handler handler;

    public int contentLayoutId = -1;
    public int topLayoutId = -1;
    public int buttonLayoutId = -1;

    public int customLayoutId = -1;

    public Drawable background = null;

    public DialogController(DialogInterface di, Window window) {
        this.dialog = di;
        this.window = window;
        // The handler is created on the calling thread's looper, so the dialog must be built on a
        // thread that has one.
        this.handler = new ButtonHandler(di);
    }

    /**
     * If the view is already built, it is updated now. Otherwise the value is picked up in
     * setupTitle.
     */
    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setCustomTitle(View customTitleView) {
        this.customTitleView = customTitleView;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /**
     * Set the view to display in that dialog
     */
    public void setCustomView(View view) {
        customView = view;
        customPaddingSet = false;
    }

    public void setCustomViewWithPadding(View view, int left, int top, int right, int bottom) {
        customView = view;
        customPaddingSet = true;
        customPaddingLeft = left;
        customPaddingTop = top;
        customPaddingRight = right;
        customPaddingBottom = bottom;
    }

    /**
     * If no message is supplied, the listener is wrapped in a handler message with what set to the
     * button id. With neither, the click only dismisses.
     */
    public void setButton(int whichButton, CharSequence text,
            DialogInterface.OnClickListener listener, Message msg) {
        if (msg == null && listener != null) {
            msg = handler.obtainMessage(whichButton, listener);
        }

        switch (whichButton) {

        case DialogInterface.BUTTON_POSITIVE:
            positiveButtonText = text;
            positiveButtonMessage = msg;
            break;

        case DialogInterface.BUTTON_NEGATIVE:
            negativeButtonText = text;
            negativeButtonMessage = msg;
            break;

        case DialogInterface.BUTTON_NEUTRAL:
            neutralButtonText = text;
            neutralButtonMessage = msg;
            break;

        // Only the three DialogInterface button constants are accepted.
        default:
            throw new IllegalArgumentException("Button does not exist");
        }
    }

    public void setIconResource(int resId) {
        iconId = resId;
        if (iconView != null) {
            // A negative id leaves the current icon as it is.
            if (this.iconId > 0) {
                iconView.setImageResource(iconId);
            } else if (iconId == 0) {
                iconView.setVisibility(View.GONE);
            }
        }
    }

    public void setForceFullWidth(boolean fullWidth) {
        forceFullWidth = fullWidth;
    }

    /**
     * Searches depth-first and stops at the first view that reports itself as a text editor. The
     * view must be non-null.
     */
    public static boolean containsEditText(View v) {
        if (v.onCheckIsTextEditor()) {
            return true;
        } else if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = vg.getChildCount() - 1; i >= 0; i--) {
                if (containsEditText(vg.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    abstract public void setupDialog();

    /**
     * Does nothing here. AlertController overrides this and the next method.
     */
    public void setShowCloseButton(boolean show) {

    }

    public void setButtonListener(View.OnClickListener listener) {

    }

    /**
     * Dispatches button clicks to their listeners and dismisses the dialog on request.
     */
    public static final class ButtonHandler extends Handler {

        /**
         * A weak reference, so queued messages do not keep the dialog alive. The listener may then
         * receive null.
         */
        private WeakReference<DialogInterface> dialogRef;

        public ButtonHandler(DialogInterface dialog) {
            dialogRef = new WeakReference<DialogInterface>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case DialogInterface.BUTTON_POSITIVE:
            case DialogInterface.BUTTON_NEGATIVE:
            case DialogInterface.BUTTON_NEUTRAL:
                ((DialogInterface.OnClickListener) msg.obj).onClick(dialogRef.get(), msg.what);
                break;
            case 1:
                // Dismiss request posted after a button click
                ((DialogInterface) msg.obj).dismiss();
                break;
            }
        }
    }

    public static abstract class DialogParams {
        public Drawable icon = null;
        public final Context context;
        public CharSequence title;
        public int iconId = -1;
        public CharSequence message;
        public View view;
        public boolean expandWidth;
        /**
         * If the dialog has a positive button, the listener for that button. If not, null
         */
        public DialogInterface.OnClickListener positiveListener;
        /** If the dialog has a neutral button, the text for that button. If not, null */
        public CharSequence neutralText;
        /**
         * If the dialog has a neutral button, the listener for that button. If not, null
         */
        public DialogInterface.OnClickListener neutralListener;
        /**
         * If the dialog has a negative button, the text for that button. If not, null
         */
        public CharSequence negativeText;
        /**
         * If the dialog has a negative button, the listener for that button. If not, null
         */
        public DialogInterface.OnClickListener negativeListener;
        /** If the dialog has a positive button, the text for that button. If not, null */
        public CharSequence positiveText;

        public boolean showTitle = true;

        public boolean cancelable;
        public DialogInterface.OnCancelListener cancelListener;
        public DialogInterface.OnKeyListener keyListener;
        public final LayoutInflater inflater;

        /**
         * The items to be displayed in the dialog. If null, then this is not used.
         */
        public CharSequence[] items;

        /**
         * The list adapter to be used in the dialog. If null, then this is not used.
         */
        public ListAdapter adapter;

        /**
         * The listener to be used when a person selects an item in the dialog. If null, then this
         * is not used.
         */
        public DialogInterface.OnClickListener itemListener;

        /**
         * The callback to be used when a checkbox in the list is checked/unchecked. If null, then
         * this is not used.
         */
        public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
        public AdapterView.OnItemSelectedListener itemSelectedListener;
        /**
         * The cursor for a multiple-choice list
         */
        public Cursor cursor;
        /**
         * If the list is a multiple-choice, then this is non-null.
         */
        public boolean[] checkedItems;
        /**
         * The cursor column shown as the item label.
         */
        public String labelColumn;
        public String valueColumn;
        /**
         * Is this a CheckBox dialog box
         */
        public boolean isMultiChoice;
        /**
         * Whether the list is single-choice
         */
        public boolean singleChoice;

        public ListViewPreparer listPreparer;

        public int itemLayoutId = -1;

        public int checkedLayoutId = -1;

        public int iconWidth = -1;
        public int iconHeight = -1;

        public View customView;
        public boolean viewSpacingSet = false;
        public int viewSpacingLeft;
        public int viewSpacingTop;
        public int viewSpacingRight;
        public int viewSpacingBottom;
        public int checkedItem = -1;

        public boolean useClickListener = false;
        public View.OnClickListener clickListener;

        public DialogParams(Context context) {
            this.context = context;
            // Dialogs are cancelable unless changed.
            this.cancelable = true;
            this.inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public static interface ListViewPreparer {

            void onPrepare(ListView listView);
        }

        abstract public void apply(DialogController dialog);

    }
}
