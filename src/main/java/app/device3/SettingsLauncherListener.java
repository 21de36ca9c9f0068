/*
 * Starts the given Intent from the Activity when any dialog button is clicked. If startActivity
 * throws anything, for example when no activity can handle the intent, a toast saying Settings
 * can't be reached is shown instead of letting the error escape the click handler.
 */
package app.device3;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import app.codec.MediaHelper;

public final class SettingsLauncherListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final Intent intent;

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        final Activity $activity = this.activity;
        final Intent $intent = this.intent;
        MediaHelper.checkParameterNotNull((Object)$activity, "$activity");
        MediaHelper.checkParameterNotNull((Object)$intent, "$intent");
        try {
            $activity.startActivity($intent);
        }
        catch (Throwable t) {
            Toast.makeText($activity, (CharSequence)"Cannot access to Settings", 1).show();
        }
    }

    public SettingsLauncherListener(final Activity activity, final Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }
}
