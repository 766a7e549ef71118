/*
 * Builds the alert dialog's view tree from the state kept in DialogController and fills it in when
 * the dialog is created. setupDialog calls setupViews, which runs setupContent, setupButtons and
 * setupTitle, then setBackgrounds, which also attaches the list adapter. AlertParams.apply copies
 * builder settings into the controller first, and setupList leaves a ListView and its adapter in
 * the controller's fields for those steps to read. Button clicks go through clickHandler, which
 * sends the button's stored Message to the shared handler and then queues a dismiss request on
 * that same handler.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class AlertController extends DialogController {

    /**
     * Looked up in setupTitle only when no custom title view is set, so it stays null otherwise.
     */
    public TextView closeButton;
    public boolean showCloseButton = false;
    public View.OnClickListener buttonListener;
    /**
     * Sends a copy made with Message.obtain, so the stored button message stays usable for later
     * clicks. The close button instead calls buttonListener directly and synchronously.
     */
    View.OnClickListener clickHandler = new View.OnClickListener() {
        public void onClick(View v) {
            Message m = null;

            if (v == AlertController.this.positiveButton && AlertController.this.positiveButtonMessage != null) {
                m = Message.obtain(AlertController.this.positiveButtonMessage);
            } else if (v == AlertController.this.negativeButton && AlertController.this.negativeButtonMessage != null) {
                m = Message.obtain(AlertController.this.negativeButtonMessage);
            } else if (v == AlertController.this.neutralButton && AlertController.this.neutralButtonMessage != null) {
                m = Message.obtain(AlertController.this.neutralButtonMessage);
            } else if (v == AlertController.this.closeButton && AlertController.this.buttonListener != null) {
                AlertController.this.buttonListener.onClick(v);
            }

            if (m != null) {
                m.sendToTarget();
            }

            // Post a message so we dismiss after the above handlers are executed
            AlertController.this.handler.obtainMessage(1,
                    AlertController.this.dialog).sendToTarget();
        }
    };

    public AlertController(Context context, DialogInterface di, Window window) {
        super(di, window);
    }

    public void setupDialog() {
        // requestFeature has to come before setContentView, because the window does not accept
        // feature requests after its content is set.
        window.requestFeature(Window.FEATURE_NO_TITLE);

        // Keep the input method apart unless the custom view contains a text editor
        if (customView == null || !containsEditText(customView)) {
            // When no view in the custom view reports itself as a text editor, this flag is set so
            // the soft keyboard is not tied to this window.
            window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }

        window.setContentView(ModuleIds.LayoutIds.widget_alert_dialog);
        // Runs after setContentView, because every findViewById in setupViews looks up views in
        // this layout.
        setupViews();
    }

    /**
     * Adding a custom view this way drops any padding set earlier with setCustomViewWithPadding.
     */
    public void setCustomView(View view) {
        customView = view;
        customPaddingSet = false;
    }

    public void setShowCloseButton(boolean show) {
        showCloseButton = show;
    }

    public void setButtonListener(View.OnClickListener listener) {
        buttonListener = listener;
    }

    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // Passes the key to the scroll view, for example so arrow keys scroll a long message. A
        // false result lets AlertDialog2 fall back to the default dialog key handling.
        return scrollView != null && scrollView.executeKeyEvent(event);
    }

    public boolean handleKeyUp(int keyCode, KeyEvent event) {
        return scrollView != null && scrollView.executeKeyEvent(event);
    }

    public void setupViews() {
        LinearLayout contentPanel = (LinearLayout) window.findViewById(ModuleIds.CommonViewIds.contentPanel);
        // Content is set up first because it may swap the scroll view for listView, and
        // setBackgrounds later checks whether contentPanel is GONE.
        setupContent(contentPanel);
        boolean hasButtons = setupButtons();

        LinearLayout topPanel = (LinearLayout) window.findViewById(ModuleIds.CommonViewIds.topPanel);
        boolean hasTitle = setupTitle(topPanel);

        View buttonPanel = window.findViewById(ModuleIds.CommonViewIds.buttonPanel);
        // setupButtons reports whether any button has text. With none, the whole button bar is
        // removed from the layout.
        if (!hasButtons) {
            buttonPanel.setVisibility(View.GONE);
        }

        FrameLayout customPanel = null;
        if (customView != null) {
            customPanel = (FrameLayout) window.findViewById(ModuleIds.CommonViewIds.customPanel);
            FrameLayout custom = (FrameLayout) window.findViewById(ModuleIds.CommonViewIds.custom);
            custom.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (customPaddingSet) {
                custom.setPadding(customPaddingLeft, customPaddingTop,
                        customPaddingRight, customPaddingBottom);
            }

            // With a list, the custom panel's weight is set to 0 so the list, which has weight 1,
            // takes the remaining height.
            if (listView != null) {
                final LinearLayout.LayoutParams custParams =
                        (LinearLayout.LayoutParams) customPanel.getLayoutParams();
                custParams.weight = 0;
            }
        } else {
            window.findViewById(ModuleIds.CommonViewIds.customPanel).setVisibility(View.GONE);
        }

        setBackgrounds(topPanel, contentPanel, customPanel, hasButtons, hasTitle, buttonPanel);
    }

    /**
     * Returns false only when there is no custom title and the title text is empty. setBackgrounds
     * uses that result to choose the top graphic and the white parent background.
     */
    public boolean setupTitle(LinearLayout topPanel) {
        boolean hasTitle = true;

        if (customTitleView != null) {
            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            topPanel.addView(customTitleView, lp);
            window.findViewById(ModuleIds.CommonViewIds.title_template).setVisibility(View.GONE);
        } else {
            final boolean hasTextTitle = !TextUtils.isEmpty(title);
            iconView = (ImageView) window.findViewById(ModuleIds.CommonViewIds.icon);

            if (hasTextTitle) {
                // Display the title if a title is supplied, else hide it.
                titleView = (TextView) window.findViewById(ModuleIds.CommonViewIds.alertTitle);
                titleView.setText(title);

                // Do this last so that if the user has supplied any
                // icons we use them instead of the default ones. If the
                // user has specified 0 then make it disappear.
                if (iconId > 0) {
                    iconView.setImageResource(iconId);
                } else if (icon != null) {
                    iconView.setImageDrawable(icon);
                } else if (iconId == 0) {
                    iconView.setVisibility(View.GONE);
                }
            } else {
                // Hide the title template
                topPanel.setVisibility(View.GONE);
                iconView.setVisibility(View.GONE);
                hasTitle = false;
            }
            // The close button is set up only on the plain-title path, even when the title text is
            // empty. INVISIBLE keeps its space in the row, while VISIBLE also sends its clicks to
            // clickHandler.
            closeButton = (Button) window.findViewById(ModuleIds.CommonViewIds.closeButton);
            if (showCloseButton) {
                closeButton.setVisibility(View.VISIBLE);
                closeButton.setOnClickListener(clickHandler);
            } else {
                closeButton.setVisibility(View.INVISIBLE);
            }
        }
        return hasTitle;
    }

    public void setupContent(LinearLayout contentPanel) {
        // Not focusable, so key events come through handleKeyDown to executeKeyEvent instead of
        // moving focus into the scroll view.
        scrollView = (ScrollView) window.findViewById(ModuleIds.CommonViewIds.scrollView);
        scrollView.setFocusable(false);

        // Special case for users that only want to display a String
        messageView = (TextView) window.findViewById(ModuleIds.CommonViewIds.message);
        // A layout without a message view ends here, and the scroll view and content panel are
        // left as they are.
        if (messageView == null) {
            return;
        }

        if (message != null) {
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
            scrollView.removeView(messageView);

            // With no message but a list, the list replaces the scroll view. The panel's height
            // becomes 0 with weight 1, so it fills the space the other panels leave.
            if (listView != null) {
                contentPanel.removeView(window.findViewById(ModuleIds.CommonViewIds.scrollView));
                contentPanel.addView(listView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                contentPanel.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
            } else {
                contentPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @return Returns whether the Panel is needed.
     */
    public boolean setupButtons() {
        // Bit flags record which buttons have text. For example, only a negative button gives 2,
        // so that button is centred. Positive plus negative gives 3, which matches no single flag,
        // so neither is centred.
        int BIT_BUTTON_POSITIVE = 1;
        int BIT_BUTTON_NEGATIVE = 2;
        int BIT_BUTTON_NEUTRAL = 4;
        int whichButtons = 0;
        positiveButton = (Button) window.findViewById(ModuleIds.CommonViewIds.button_positive);
        // Every button gets the click handler, even hidden ones, so a later visibility change
        // still dispatches through clickHandler.
        positiveButton.setOnClickListener(clickHandler);

        if (TextUtils.isEmpty(positiveButtonText)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setText(positiveButtonText);
            positiveButton.setVisibility(View.VISIBLE);
            whichButtons = whichButtons | BIT_BUTTON_POSITIVE;
        }

        negativeButton = (Button) window.findViewById(ModuleIds.CommonViewIds.button_negative);
        negativeButton.setOnClickListener(clickHandler);

        if (TextUtils.isEmpty(negativeButtonText)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setText(negativeButtonText);
            negativeButton.setVisibility(View.VISIBLE);

            whichButtons = whichButtons | BIT_BUTTON_NEGATIVE;
        }

        neutralButton = (Button) window.findViewById(ModuleIds.CommonViewIds.button_neutral);
        neutralButton.setOnClickListener(clickHandler);
        if (TextUtils.isEmpty(neutralButtonText)) {
            neutralButton.setVisibility(View.GONE);
        } else {
            neutralButton.setText(neutralButtonText);
            neutralButton.setVisibility(View.VISIBLE);

            whichButtons = whichButtons | BIT_BUTTON_NEUTRAL;
        }

        if (whichButtons == BIT_BUTTON_POSITIVE) {
            centerButton(positiveButton);
        } else if (whichButtons == BIT_BUTTON_NEGATIVE) {
            centerButton(negativeButton);
        } else if (whichButtons == BIT_BUTTON_NEUTRAL) {
            centerButton(neutralButton);
        }
        return whichButtons != 0;
    }

    /**
     * A lone button gets weight 0.5 and the spacer views on both sides are shown, so it sits
     * centred at about half the bar's width.
     */
    public void centerButton(Button button) {
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.weight = 0.5f;
        button.setLayoutParams(params);
        window.findViewById(ModuleIds.CommonViewIds.leftSpacer).setVisibility(View.VISIBLE);
        window.findViewById(ModuleIds.CommonViewIds.rightSpacer).setVisibility(View.VISIBLE);
    }

    /**
     * Picks the top, center, bottom or full graphic for each visible section from where it sits in
     * the stack and whether it is marked light. In this code every one of these ids is
     * transparent_drawable.
     */
    private void setBackgrounds(LinearLayout topPanel, LinearLayout contentPanel, View customPanel,
                                boolean hasButtons, boolean hasTitle, View buttonPanel) {
        // Get all the different background required
        int fullDark = ModuleIds.DrawableIds.transparent_drawable;
        int topDark = ModuleIds.DrawableIds.transparent_drawable;
        int centerDark = ModuleIds.DrawableIds.transparent_drawable;
        int bottomDark = ModuleIds.DrawableIds.transparent_drawable;
        int fullBright = ModuleIds.DrawableIds.transparent_drawable;
        int topBright = ModuleIds.DrawableIds.transparent_drawable;
        int centerBright = ModuleIds.DrawableIds.transparent_drawable;
        int bottomBright = ModuleIds.DrawableIds.transparent_drawable;
        int bottomMedium = ModuleIds.DrawableIds.transparent_drawable;

        /*
         * We now set the background of all of the sections of the alert.
         * First collect together each section that is being displayed along
         * with whether it is on a light or dark background, then run through
         * them setting their backgrounds. This is complicated because we need
         * to correctly use the full, top, middle, and bottom graphics depending
         * on how many views they are and where they appear.
         */

        View[] views = new View[4];
        // Four slots, one each for title, content, custom and buttons. Absent sections are skipped
        // or left null, so the loop below ignores them.
        boolean[] light = new boolean[4];
        View lastView = null;
        boolean lastLight = false;

        int pos = 0;
        if (hasTitle) {
            views[pos] = topPanel;
            light[pos] = false;
            pos++;
        }

        // A content panel hidden by setupContent still takes a slot but is left null. It counts as
        // light only when it shows a list.
        views[pos] = contentPanel.getVisibility() == View.GONE ? null : contentPanel;
        light[pos] = listView != null;
        pos++;

        if (customPanel != null) {
            views[pos] = customPanel;
            light[pos] = forceFullWidth;
            pos++;
        }

        if (hasButtons) {
            views[pos] = buttonPanel;
            light[pos] = true;
        }

        boolean setView = false;
        // Each section is given its background only when a later visible section is found: the
        // first one found gets the top graphic and the rest get the center graphic. For example,
        // title, content and buttons give topDark for the title and center for the content, and
        // the buttons are handled after the loop.
        for (pos = 0; pos < views.length; pos++) {
            View v = views[pos];
            if (v == null) {
                continue;
            }

            if (lastView != null) {
                if (!setView) {
                    lastView.setBackgroundResource(lastLight ? topBright : topDark);
                } else {
                    lastView.setBackgroundResource(lastLight ? centerBright : centerDark);
                }
                setView = true;
            }
            lastView = v;
            lastLight = light[pos];
        }

        // If an earlier section was set, the last one gets the bottom graphic, with bottomMedium
        // used when it is the light button bar. A single visible section gets the full graphic.
        // For example, content alone gets fullBright when it holds a list.
        if (lastView != null) {
            if (setView) {
                lastView.setBackgroundResource(lastLight ? (hasButtons ? bottomMedium : bottomBright)
                        : bottomDark);
            } else {
                lastView.setBackgroundResource(lastLight ? fullBright : fullDark);
            }
        }

        if (!hasTitle) {
            // Without a title the whole parent panel gets the white background
            final View parent = window.findViewById(ModuleIds.CommonViewIds.parentPanel);
            parent.setBackgroundResource(ModuleIds.DrawableIds.dialog_white_bg);
        }
        /* Attach the adapter and restore the checked item */
        if (this.listView != null && listAdapter != null) {
            this.listView.setAdapter(listAdapter);
            if (checkedItem > -1) {
                this.listView.setItemChecked(checkedItem, true);
                this.listView.setSelection(checkedItem);
            }
        }
    }

    /**
     * Called from AlertDialog2.applyFullWidth. Making the parent panel transparent and
     * wrap-content lets its content set the width.
     */
    public void setupParentPanel() {
        // get ViewGroup parent panel
        final ViewGroup parent = (ViewGroup) window.findViewById(ModuleIds.CommonViewIds.parentPanel);
        // set transparent background
        parent.setBackgroundResource(ModuleIds.ColorIds.transparent);
        // set width to WRAP_CONTENT
        final ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        parent.setLayoutParams(layoutParams);
    }
    public static class AlertParams extends DialogParams {

        public AlertParams(Context context) {
            super(context);
        }

        /**
         * Copies the builder's settings into the controller before the dialog is created. A custom
         * title view (view) takes the place of title, icon and close button. An iconId below 0 is
         * not passed on, so the controller keeps its own default.
         */
        public void apply(DialogController dialog) {
            // override default title/button
            if (view != null) {
                dialog.setCustomTitle(view);
            } else {
                if (title != null) {
                    dialog.setTitle(title);
                    // The close button is requested only when a plain title is given, and only
                    // when useClickListener is set.
                    dialog.setShowCloseButton(useClickListener);
                }
                if (iconId >= 0) {
                    dialog.setIconResource(iconId);
                }
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            if (positiveText != null) {
                // The last argument is null, so setButton builds a handler message from the
                // listener. A button given text but no listener gets no message, and its click
                // only dismisses the dialog.
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText,
                        positiveListener, null);
            }
            if (negativeText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText,
                        negativeListener, null);
            }
            if (neutralText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralText,
                        neutralListener, null);
            }

            if (useClickListener && clickListener != null) {
                dialog.setButtonListener(clickListener);
            }
            if (expandWidth) {
                dialog.setForceFullWidth(true);
            }
            // For a list, the client can either supply an array of items or an
            // adapter or a cursor
            if ((items != null) || (cursor != null) || (adapter != null)) {
                // The list is built before the custom view is set. setupViews later reads listView
                // to decide panel weights.
                setupList(dialog);
            }
            if (customView != null) {
                if (viewSpacingSet) {
                    dialog.setCustomViewWithPadding(customView, viewSpacingLeft, viewSpacingTop,
                            viewSpacingRight, viewSpacingBottom);
                } else {
                    dialog.setCustomView(customView);
                }
            }
        }

        public void setupList(final DialogController dialog) {
            // The list is inflated with no parent, then placed into the content panel by
            // setupContent.
            final ListView listView = (ListView) inflater.inflate(ModuleIds.LayoutIds.widget_select_dialog, null);
            ListAdapter adapter;
            int layout;

            if (isMultiChoice) {
                if (cursor == null) {
                    // Each time a row view is built, the check state is copied from checkedItems
                    // into the ListView, so rows start out matching the caller's array.
                    adapter = new ArrayAdapter<CharSequence>(context,
                            ModuleIds.LayoutIds.widget_select_dialog_multichoice, ModuleIds.CommonViewIds.text1, items) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getView(position, convertView, parent);
                            if (checkedItems != null) {
                                boolean isItemChecked = checkedItems[position];
                                if (isItemChecked) {
                                    listView.setItemChecked(position, true);
                                }
                            }
                            return view;
                        }
                    };
                } else {
                    adapter = new CursorAdapter(context, cursor, false) {

                        private final int valueIndex;
                        private final int labelIndex;

                        {
                            // The label and value column indexes are looked up once, when the
                            // adapter is built. getColumnIndexOrThrow throws if either column name
                            // is not in the cursor.
                            final Cursor cursor = getCursor();

                            labelIndex = cursor.getColumnIndexOrThrow(labelColumn);
                            valueIndex = cursor.getColumnIndexOrThrow(valueColumn);

                        }

                        @Override
                        public void bindView(View view, Context context, Cursor cursor) {
                            CheckedTextView text = (CheckedTextView) view.findViewById(ModuleIds.CommonViewIds.text1);
                            text.setText(cursor.getString(labelIndex));
                            // A row is checked when its value column holds exactly 1. Any other
                            // value unchecks it.
                            listView.setItemChecked(cursor.getPosition(), cursor.getInt(valueIndex) == 1);
                        }

                        @Override
                        public View newView(Context context, Cursor cursor, ViewGroup parent) {
                            return inflater.inflate(ModuleIds.LayoutIds.widget_select_dialog_multichoice, parent,
                                    false);
                        }
                    };
                }
            } else {
                layout = singleChoice ? ModuleIds.LayoutIds.widget_select_dialog_singlechoice
                        : ModuleIds.LayoutIds.widget_select_dialog_item;

                if (cursor == null) {
                    // A caller-supplied adapter takes precedence over items, but only when there
                    // is no cursor and the list is not multi-choice.
                    adapter = (this.adapter != null) ? this.adapter : new ArrayAdapter<CharSequence>(context, layout, ModuleIds.CommonViewIds.text1,
                            items);
                } else {
                    adapter = new SimpleCursorAdapter(context, layout, cursor,
                            new String[] {labelColumn}, new int[] {ModuleIds.CommonViewIds.text1});
                }
            }

            if (listPreparer != null) {
                listPreparer.onPrepare(listView);
            }

            // Don't directly set the adapter on the ListView as we might
            // want to add a footer/header to the ListView before setting
            // the adapter
            dialog.listAdapter = adapter;
            // The checked item comes from the params' checked item value. The default of -1 checks
            // nothing.
            dialog.checkedItem = checkedItem;

            // An item listener takes precedence, and only one click listener is attached. A plain
            // list dismisses after each click. A single-choice list stays open so the choice can
            // change.
            if (itemListener != null) {
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        itemListener.onClick(dialog.dialog, position);
                        if (!singleChoice) {
                            dialog.dialog.dismiss();
                        }
                    }
                });
            } else if (multiChoiceListener != null) {
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        if (checkedItems != null) {
                            // checkedItems is updated before the callback runs, so the listener
                            // sees the array already holding the new state.
                            checkedItems[position] = listView.isItemChecked(position);
                        }
                        multiChoiceListener.onClick(dialog.dialog, position, listView.isItemChecked(position));
                    }
                });
            }

            if (itemSelectedListener != null) {
                listView.setOnItemSelectedListener(itemSelectedListener);
            }

            // If both flags are set, single choice wins.
            if (singleChoice) {
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            } else if (isMultiChoice) {
                listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            }
            // Assigned last, after the ListView is fully configured. setupContent and setupViews
            // read this field.
            dialog.listView = listView;
        }
    }
}
