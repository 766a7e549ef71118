/*
 * Alert dialog made of a ControllerDialog driven by an AlertController, plus a builder that copies
 * its AlertParams into that controller. The constructor creates the controller on this dialog's
 * window and registers it with the base class. Key presses go to the controller's scroll view
 * first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;

public class AlertDialog2 extends ControllerDialog {

    private AlertController controller;

    protected AlertDialog2(Context context) {
        this(context, ModuleIds.StyleIds.Dialog);
    }

    protected AlertDialog2(Context context, int themeResId) {
        super(context, themeResId);
        // Built in the constructor so the builder can apply params before show, which triggers
        // onCreate and setupDialog.
        controller = new AlertController(context, this, getWindow());
        setController(controller);
    }

    public void applyFullWidth() {
        controller.setupParentPanel();
    }

    public static class AlertDialogBuilder extends ControllerDialogBuilder
    {

        @Override
        public ControllerDialog create() {
            // create also shows the dialog. Use buildDialog to get one without showing it.
            return createAndShow();
        }

        public AlertDialogBuilder(Context context) {
            super(context);
        }

        public AlertDialog2 buildDialog() {
            final AlertDialog2 dialog = new AlertDialog2(params.context);
            // Params are applied before the first show, because setupDialog reads the controller's
            // fields only when the dialog is created.
            params.apply(dialog.controller);
            dialog.setCancelable(params.cancelable);
            dialog.setOnCancelListener(params.cancelListener);
            if (params.keyListener != null) {
                dialog.setOnKeyListener(params.keyListener);
            }
            return dialog;
        }

        public AlertDialog2 createAndShow() {
            final AlertDialog2 dialog = buildDialog();
            // The dialog is shown only for an Activity that is not finishing. For any other
            // context it is built and returned but never shown.
            if (params.context != null && (params.context instanceof Activity)) {
                if (!((Activity) params.context).isFinishing()) {
                    dialog.show();
                }
            }
            return dialog;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return controller.handleKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return controller.handleKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

}
