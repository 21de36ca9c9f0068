/*
 * Runs a stored Runnable and then dismisses the ErrorReportDialog when a dialog button is clicked.
 * The which code chooses the branch: 0 is named for the negative button and any other value for
 * the positive one. Both branches do the same work in the same order, so the code changes only the
 * name passed to the null check.
 */
package app.device3;

import android.view.View;

import app.codec.MediaHelper;


public final class ButtonClickListener implements View.OnClickListener {
    public final int which;
    public final Runnable callback;

    public final ErrorReportDialog dialog;

    @Override
    public final void onClick(final View it) {
        switch (this.which) {
            case 0:
                final Runnable callback = this.callback;
                final ErrorReportDialog dialog = this.dialog;
                MediaHelper.checkParameterNotNull(callback, "$onNegativeClicked");
                MediaHelper.checkParameterNotNull(dialog, "this$0");
                // The callback runs before dismiss() is called, so it executes while the dialog is
                // still open.
                callback.run();
                dialog.dismiss();
                break;
            default:
                final Runnable callback2 = this.callback;
                final ErrorReportDialog dialog2 = this.dialog;
                MediaHelper.checkParameterNotNull(callback2, "$onPositiveClicked");
                MediaHelper.checkParameterNotNull(dialog2, "this$0");
                callback2.run();
                dialog2.dismiss();
        }
    }

    public ButtonClickListener(final Runnable callback, final ErrorReportDialog dialog, final int which) {
        this.which = which;
        this.callback = callback;
        this.dialog = dialog;
    }
}
