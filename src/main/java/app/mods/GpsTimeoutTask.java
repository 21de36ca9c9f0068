/*
 * Deferred checks that GpsStateObserver posts on the host's handler, with one class covering four
 * behaviours picked by action. Each run does nothing when received is true. Otherwise it tests
 * host flags as they are when it runs and, if they match, shows a dialog through the host's preset
 * AlertDialogHelper. It then assigns the action objects that the dialog's buttons call. The flags
 * it reads and clears (gpsPending, locationEnabled, manualAdjust) are the ones GpsStateObserver
 * sets.
 */
package app.mods;

import app.codec.MediaHelper;
import app.device3.AlertDialogHelper;
import com.telvotro.mobile.R;

public final class GpsTimeoutTask implements Runnable {
    public final int action;
    /**
     * Fixed when the task is created, unlike the host flags, which run reads at execution time.
     */
    public final Boolean received;
    public final ModActivity host;

    public GpsTimeoutTask(Boolean update, ModActivity host, int action) {
        this.action = action;
        this.received = update;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                Boolean update = this.received;
                ModActivity mod = this.host;
                MediaHelper.checkParameterNotNull(mod, "this$0");
                // Shows the dialog only while gpsPending is clear, then sets it at the end. A
                // later action-0 run whose flag is false therefore finds gpsPending set and skips.
                if (!update && !mod.gpsPending) {
                    mod.getGpsViewmodel().setIconVisible(false);
                    AlertDialogHelper dlg = mod.getPresetDialog();
                    String title = mod.getString(R.string.gps_location_not_found_only);
                    MediaHelper.checkNotNullMessage(title, "getString(R.string.gps_location_not_found_only)");
                    String msg = mod.getString(R.string.retry);
                    MediaHelper.checkNotNullMessage(msg, "getString(R.string.retry)");
                    String action = mod.getString(R.string.continue_text);
                    MediaHelper.checkNotNullMessage(action, "getString(R.string.continue_text)");
                    dlg.showConfirm(title, msg, action);
                    // Both button handlers are assigned through getPresetDialog after showConfirm,
                    // replacing any handlers set before.
                    mod.getPresetDialog().onCancelClicked = new ApplyAndDismissAction(mod);
                    mod.getPresetDialog().onProcessClicked = new MarkAndDismissAction(mod);
                    mod.gpsPending = true;
                }
                break;

            case 1:
                update = this.received;
                mod = this.host;
                MediaHelper.checkParameterNotNull(mod, "this$0");
                // Runs only while locationEnabled is still set. Clearing it first means a second
                // action-1 run will skip the dialog.
                if (!update && mod.locationEnabled) {
                    mod.locationEnabled = false;
                    mod.getGpsViewmodel().setIconVisible(false);
                    AlertDialogHelper dlg = mod.getPresetDialog();
                    String title = mod.getString(R.string.info);
                    MediaHelper.checkNotNullMessage(title, "getString(R.string.info)");
                    String msg = mod.getString(R.string.gps_location_not_found);
                    MediaHelper.checkNotNullMessage(msg, "getString(R.string.gps_location_not_found)");
                    String action = mod.getString(R.string.ok);
                    MediaHelper.checkNotNullMessage(action, "getString(R.string.ok)");
                    dlg.showSingleButton(title, msg, action);
                    mod.getPresetDialog().onProcessClicked = new GpsMenuDismissAction(mod);
                    mod.gpsPending = true;
                }
                break;

            case 2:
                update = this.received;
                mod = this.host;
                MediaHelper.checkParameterNotNull(mod, "this$0");
                // Depends on manualAdjust, which GpsStateObserver action 2 sets. The text matches
                // the default branch; only the process handler differs, StopTimelapseAction here
                // and StopModAction there.
                if (!update && mod.manualAdjust) {
                    AlertDialogHelper dlg = mod.getPresetDialog();
                    String title = mod.getString(R.string.info);
                    MediaHelper.checkNotNullMessage(title, "getString(R.string.info)");
                    String msg = mod.getString(R.string.warning_open_other_gps_sources);
                    MediaHelper.checkNotNullMessage(msg, "getString(R.string.warning_open_other_gps_sources)");
                    String action = mod.getString(R.string.ok);
                    MediaHelper.checkNotNullMessage(action, "getString(R.string.ok)");
                    dlg.showSingleButton(title, msg, action);
                    mod.getPresetDialog().onProcessClicked = new StopTimelapseAction(mod);
                }
                break;

            default:
                update = this.received;
                mod = this.host;
                MediaHelper.checkParameterNotNull(mod, "this$0");
                // This branch covers action 3 and any other value not handled above.
                if (!update && mod.manualAdjust) {
                    AlertDialogHelper dlg = mod.getPresetDialog();
                    String title = mod.getString(R.string.info);
                    MediaHelper.checkNotNullMessage(title, "getString(R.string.info)");
                    String msg = mod.getString(R.string.warning_open_other_gps_sources);
                    MediaHelper.checkNotNullMessage(msg, "getString(R.string.warning_open_other_gps_sources)");
                    String action = mod.getString(R.string.ok);
                    MediaHelper.checkNotNullMessage(action, "getString(R.string.ok)");
                    dlg.showSingleButton(title, msg, action);
                    mod.getPresetDialog().onProcessClicked = new StopModAction(mod);
                }
        }

    }
}
