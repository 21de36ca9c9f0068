/*
 * Dismisses a LoadingDialog and then runs the stored Runnable when a button is clicked. The which
 * code selects one of four branches. Codes 0 and 2 are named for the positive button, and 1 and
 * every other value for the negative one, yet each branch performs the same dismiss-then-run
 * sequence. This order is the reverse of ButtonClickListener, so here the callback always runs
 * after dismissal has been requested.
 */
package app.device3;

import android.view.View;

import app.codec.MediaHelper;


public final class DialogButtonListener implements View.OnClickListener {
    public final int which;
    public final LoadingDialog dialog;

    public final Runnable callback;

    @Override
    public final void onClick(final View it) {
        switch (this.which) {
            case 0:
                final LoadingDialog dialog = this.dialog;
                final Runnable callback = this.callback;
                MediaHelper.checkParameterNotNull(dialog, "this$0");
                MediaHelper.checkParameterNotNull(callback, "$onPositiveClicked");
                dialog.dismiss();
                callback.run();
                break;
            case 1:
                final LoadingDialog dialog2 = this.dialog;
                final Runnable callback2 = this.callback;
                MediaHelper.checkParameterNotNull(dialog2, "this$0");
                MediaHelper.checkParameterNotNull(callback2, "$onNegativeClicked");
                dialog2.dismiss();
                callback2.run();
                break;
            case 2:
                final LoadingDialog dialog3 = this.dialog;
                final Runnable callback3 = this.callback;
                MediaHelper.checkParameterNotNull(dialog3, "this$0");
                MediaHelper.checkParameterNotNull(callback3, "$onPositiveClicked");
                dialog3.dismiss();
                callback3.run();
                break;
            default:
                final LoadingDialog dialog4 = this.dialog;
                final Runnable callback4 = this.callback;
                MediaHelper.checkParameterNotNull(dialog4, "this$0");
                MediaHelper.checkParameterNotNull(callback4, "$onNegativeClicked");
                dialog4.dismiss();
                callback4.run();
        }
    }

    /**
     * which is stored exactly as given. Nothing is rejected: any value other than 0, 1 or 2 goes
     * to the default branch, which behaves like the others.
     */
    public DialogButtonListener(final LoadingDialog dialog, final Runnable callback, final int which) {
        this.which = which;
        this.dialog = dialog;
        this.callback = callback;
    }
}
