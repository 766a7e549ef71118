/*
 * Dialog that hands its title, message, custom view and content setup to a DialogController.
 * setController must be called before setTitle and before onCreate, because both call the
 * controller. onCreate runs setupDialog, so the layout is built from whatever the controller holds
 * at that time.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

/**
 * A dialog whose content is set up by a {@link DialogController}.
 */
public class ControllerDialog extends Dialog {

    protected DialogController controller;

    public ControllerDialog(Context context, int defStyle) {
        super(context, defStyle);
    }

    public void setController(DialogController controller) {
        this.controller = controller;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Also updates the controller so the layout title matches. The view changes at once only
        // if setupTitle has already found titleView.
        controller.setTitle(title);
    }

    public void setMessage(CharSequence message) {
        controller.setMessage(message);
    }

    public void setCustomView(View view) {
        controller.setCustomView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller.setupDialog();
    }

    @Override
    public void show() {
        // Showing is skipped for a finishing Activity.
        if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
            return;
        }
        super.show();
    }

    public static abstract class ControllerDialogBuilder {
        public DialogController.DialogParams params;

        abstract public ControllerDialog create();

        public ControllerDialogBuilder(Context context) {
            // Every builder collects its settings in AlertParams, whatever its subclass.
            params = new AlertController.AlertParams(context);
        }

        public ControllerDialogBuilder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public ControllerDialogBuilder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }

        public ControllerDialogBuilder setPositiveButton(CharSequence text,
                DialogInterface.OnClickListener listener) {
            params.positiveText = text;
            params.positiveListener = listener;
            return this;
        }

        public ControllerDialogBuilder setNegativeButton(CharSequence text,
                DialogInterface.OnClickListener listener) {
            params.negativeText = text;
            params.negativeListener = listener;
            return this;
        }

        public ControllerDialogBuilder setItems(CharSequence[] items,
                DialogInterface.OnClickListener listener) {
            params.items = items;
            params.itemListener = listener;
            return this;
        }

        public ControllerDialogBuilder setView(View view) {
            params.customView = view;
            // Setting a view this way clears spacing, so apply uses setCustomView with no padding.
            params.viewSpacingSet = false;
            return this;
        }

    }
}
