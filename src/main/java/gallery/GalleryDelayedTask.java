/*
 * Runs a GPS timeout check for a GalleryActivity, using the GPS result captured when the task was
 * created. GalleryObserver posts it with a delay. Each case shows a dialog only when that captured
 * result is false and a flag on the activity still allows it, then wires the dialog's buttons to
 * follow-up actions. Cases 0 and 1 also flip their guard flags, so a later task of the same kind
 * stays silent.
 */
package gallery;

import com.telvotro.mobile.R;
import com.telvotro.mobile.flex.gallery.GalleryActivity;

import app.device3.AlertDialogHelper;
import kotlin.jvm.internal.Intrinsics;

public final class GalleryDelayedTask implements Runnable {
    /**
     * 0 and 1 pick their own dialogs; any other value runs the default branch, which
     * GalleryObserver reaches by passing 2.
     */
    public final int caseIndex;
    /**
     * The result captured at creation is unboxed in run, so it must not be null.
     */
    public final Boolean flag;
    public final GalleryActivity activity;

    public GalleryDelayedTask(Boolean bool, GalleryActivity galleryActivity, int i) {
        this.caseIndex = i;
        this.flag = bool;
        this.activity = galleryActivity;
    }

    // caseIndex selects which GPS timeout dialog this task may show
    @Override
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                Boolean received = this.flag;
                GalleryActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Shows only while waitingForGps is still false. Setting it to true below allows
                // at most one such confirm dialog until something clears the flag again.
                if (!received && !activity.waitingForGps) {
                    activity.hideProgress();
                    AlertDialogHelper progressDialog = activity.getProgressDialog();
                    String string = activity.getString(R.string.gps_location_not_found_only);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.gps_location_not_found_only)");
                    String string2 = activity.getString(R.string.retry);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.retry)");
                    String string3 = activity.getString(R.string.continue_text);
                    Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.continue_text)");
                    progressDialog.showConfirm(string, string2, string3);
                    // Both handlers are assigned right after the dialog is shown, overwriting
                    // whatever an earlier dialog left on the shared progress dialog.
                    activity.getProgressDialog().onCancelClicked = new DisableFeatureAction(activity);
                    activity.getProgressDialog().onProcessClicked = new EnableFeatureAction(activity);
                    activity.waitingForGps = true;
                    return;
                }
                return;
            case 1:
                Boolean received2 = this.flag;
                GalleryActivity activity2 = this.activity;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                // Needs taggingEnabled and clears it afterwards, so each denial yields one info
                // dialog.
                if (!received2 && activity2.taggingEnabled) {
                    activity2.hideProgress();
                    AlertDialogHelper progressDialog2 = activity2.getProgressDialog();
                    String string4 = activity2.getString(R.string.info);
                    Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.info)");
                    String string5 = activity2.getString(R.string.gps_location_not_found);
                    Intrinsics.checkNotNullExpressionValue(string5, "getString(R.string.gps_location_not_found)");
                    String string6 = activity2.getString(R.string.ok);
                    Intrinsics.checkNotNullExpressionValue(string6, "getString(R.string.ok)");
                    progressDialog2.showSingleButton(string4, string5, string6);
                    // Only onProcessClicked is reassigned here, so onCancelClicked keeps any
                    // handler set earlier.
                    activity2.getProgressDialog().onProcessClicked = new StopTrackingDismissAction(activity2);
                    activity2.taggingEnabled = false;
                    return;
                }
                return;
            default:
                Boolean received3 = this.flag;
                GalleryActivity activity3 = this.activity;
                Intrinsics.checkNotNullParameter(activity3, "this$0");
                // Guarded by retryPending, which this branch never clears. Unlike the other two
                // cases it also leaves the progress indicator as it is.
                if (!received3 && activity3.retryPending) {
                    AlertDialogHelper progressDialog3 = activity3.getProgressDialog();
                    String string7 = activity3.getString(R.string.info);
                    Intrinsics.checkNotNullExpressionValue(string7, "getString(R.string.info)");
                    String string8 = activity3.getString(R.string.warning_open_other_gps_sources);
                    Intrinsics.checkNotNullExpressionValue(string8, "getString(R.string.warning_open_other_gps_sources)");
                    String string9 = activity3.getString(R.string.ok);
                    Intrinsics.checkNotNullExpressionValue(string9, "getString(R.string.ok)");
                    progressDialog3.showSingleButton(string7, string8, string9);
                    activity3.getProgressDialog().onProcessClicked = new DismissMenuAction(activity3);
                    return;
                }
                return;
        }
    }
}
