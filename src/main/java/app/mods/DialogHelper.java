package app.mods;

import app.codec.MediaHelper;
import app.device3.AlertDialogHelper;
import com.telvotro.mobile.mods.ScenarioModActivity;
import app.function.a_2;

public final class DialogHelper {
    /**
     * The text comes from mod, but the dialog is shown on activity, which may be a different
     * instance.
     */
    public static void showLocalizedDialog(ScenarioModActivity mod, int resId,
                                           String label,
                                           AlertDialogHelper.Companion companion,
                                           ScenarioModActivity activity,
                                           a_2 onConfirm) {
        String message = mod.getString(resId);
        // label names the failing expression if the resource text is null.
        MediaHelper.checkNotNullMessage(message, label);
        companion.showInfoWithAction(activity, message, onConfirm);
    }
}
