/*
 * Shows one of three dialogs on the menu screen when no GPS location was received, chosen by
 * actionId. MenuObserver posts three of these runnables for each GPS result: actionId 0 and 1 with
 * a 30000 ms delay and actionId 2 with 90000 ms. Each one checks the received value captured at
 * posting time, plus one flag on MenuActivity that decides whether its dialog may still appear.
 * All three show their dialog through the same shared loading dialog and attach callback objects
 * to its click hooks.
 */
package app.callbacks;

import com.telvotro.mobile.R;
import com.telvotro.mobile.ui.activity.MenuActivity;

import app.device3.AlertDialogHelper;

// Shows a GPS dialog if no location was received; actionId selects which dialog.
public final class GpsDialogRunnable implements Runnable {
    /**
     * 0 selects the retry-or-continue dialog, 1 the "not found" info dialog, and any other value
     * the warning about other GPS sources.
     */
    public final int actionId;
    /**
     * The GPS result captured when the runnable was posted, not re-read when it runs; run()
     * unboxes it, so it must be non-null.
     */
    public final Boolean received;
    public final MenuActivity activity;

    public GpsDialogRunnable(Boolean bool, MenuActivity menuActivity, int actionId) {
        this.actionId = actionId;
        this.received = bool;
        this.activity = menuActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int actionId = this.actionId;
        Boolean bool = this.received;
        MenuActivity menuActivity = this.activity;
        switch (actionId) {
            case 0:
                int initialFlag = MenuActivity.INITIAL_FLAG;
                // Throws if the activity reference is null, before any state is read.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuActivity, "this$0");
                // The dialog appears only when no location was received and showDefaultMenu is
                // still false; a successful GPS result in MenuObserver sets that flag to true,
                // which keeps this dialog off.
                if (!bool.booleanValue() && !menuActivity.showDefaultMenu) {
                    menuActivity.hideProgress();
                    AlertDialogHelper loadingDialog = menuActivity.getLoadingDialog();
                    String string = menuActivity.getString(R.string.gps_location_not_found_only);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.gps_location_not_found_only)");
                    String string2 = menuActivity.getString(R.string.retry);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.retry)");
                    String string3 = menuActivity.getString(R.string.continue_text);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.continue_text)");
                    loadingDialog.showConfirmDialog(string, string2, string3);
                    // Both hooks are replaced, so any callbacks left on the shared dialog by an
                    // earlier dialog no longer fire.
                    menuActivity.getLoadingDialog().onCancelClicked = new GpsNotFoundCancelCallback(menuActivity);
                    menuActivity.getLoadingDialog().onProcessClicked = new GpsNotFoundProcessCallback(menuActivity);
                    // Setting the flag makes later runnables from new GPS results skip this
                    // dialog.
                    menuActivity.showDefaultMenu = true;
                    return;
                }
                return;
            case 1:
                int initialFlag2 = MenuActivity.INITIAL_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuActivity, "this$0");
                // Runs only while showingDialog is true; it is cleared below and by a successful
                // GPS result, so the dialog appears at most once until something sets the flag
                // again.
                if (!bool.booleanValue() && menuActivity.showingDialog) {
                    menuActivity.hideProgress();
                    AlertDialogHelper loadingDialog2 = menuActivity.getLoadingDialog();
                    String string4 = menuActivity.getString(R.string.info);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.info)");
                    String string5 = menuActivity.getString(R.string.gps_location_not_found);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string5, "getString(R.string.gps_location_not_found)");
                    String string6 = menuActivity.getString(R.string.ok);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string6, "getString(R.string.ok)");
                    loadingDialog2.showInfoDialog(string4, string5, string6);
                    // If case 0 also fired for the same result, this replaces the process hook it
                    // set on the shared dialog, while the cancel hook from case 0 stays.
                    menuActivity.getLoadingDialog().onProcessClicked = new GpsNotFoundInfoCallback(menuActivity);
                    menuActivity.showingDialog = false;
                    return;
                }
                return;
            default:
                int initialFlag3 = MenuActivity.INITIAL_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuActivity, "this$0");
                // Unlike the other cases, the progress indicator is not hidden here and no flag is
                // changed, so this warning can appear again for each failed GPS result while
                // forceDisconnected stays true.
                if (!bool.booleanValue() && menuActivity.forceDisconnected) {
                    AlertDialogHelper loadingDialog3 = menuActivity.getLoadingDialog();
                    String string7 = menuActivity.getString(R.string.info);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string7, "getString(R.string.info)");
                    String string8 = menuActivity.getString(R.string.warning_open_other_gps_sources);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string8, "getString(R.string.warning_open_other_gps_sources)");
                    String string9 = menuActivity.getString(R.string.ok);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string9, "getString(R.string.ok)");
                    loadingDialog3.showInfoDialog(string7, string8, string9);
                    menuActivity.getLoadingDialog().onProcessClicked = new OtherGpsSourcesCallback(menuActivity);
                    return;
                }
                return;
        }
    }
}
