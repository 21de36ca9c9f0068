/*
 * Shows a dialog from a string resource. The text is read from mod and passed to the MediaHelper
 * check under the given label. The companion then shows it as an info dialog on activity, with
 * onConfirm as its action. mod and activity can be different objects: one supplies the text, the
 * other hosts the dialog.
 */
package app.mods;

import app.codec.MediaHelper;
import app.device3.AlertDialogHelper;
import com.telvotro.mobile.mods.ScenarioModActivity;
import kotlin.jvm.functions.Function0;

public final class DialogHelper {
    public static void showLocalizedDialog(ScenarioModActivity mod, int resId,
                                           String label,
                                           AlertDialogHelper.Companion companion,
                                           ScenarioModActivity activity,
                                           Function0 onConfirm) {
        String message = mod.getString(resId);
        MediaHelper.checkNotNullMessage(message, label);
        companion.showInfoWithAction(activity, message, onConfirm);
    }
}
