/*
 * One click listener class for several main-menu buttons of a ModActivity, picked by the action
 * number. Action 0 opens a gallery or a per-mod activity, 1 opens camera control and 2 launches
 * the scanner. Any other value handles the location button. The location branch reads
 * defaultCoordinates, gpsMenuShown and scenarioPending, which GpsStateObserver writes to the host.
 * Depending on them it shows a warning, launches a geo: view intent, or closes the GPS menu.
 */
package app.mods;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.codec.MediaHelper;
import app.device3.AlertDialogHelper;
import com.telvotro.mobile.R;
import com.telvotro.mobile.flex.cameracontrol.CameraControlActivity;
import com.telvotro.mobile.flex.gallery.GalleryActivity;
import com.telvotro.mobile.flex.brilerio.BrileRioActivity;
import com.telvotro.mobile.ui.activity.ScannerActivity;

public final class MainMenuClickListener implements View.OnClickListener {
    public final int action;
    public final ModActivity host;

    public MainMenuClickListener(ModActivity host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View it) {
        Intent intent;
        switch (this.action) {
            case 0:
                ModActivity mod = this.host;
                MediaHelper.checkParameterNotNull(mod, "this$0");
                // Mod ids 3, 37 and 17 open GalleryActivity. Every other id opens BrileRioActivity
                // with the mod's id and title resource as extras.
                if (mod.getMod().getModId() != (long) 3 && mod.getMod().getModId() != (long) 37 && mod.getMod().getModId() != (long) 17) {
                    long itemId = mod.getMod().getModId();
                    int nameId = mod.getMod().getTitleRes();
                    intent = new Intent(mod, BrileRioActivity.class);
                    // The receiving activity must read these extras under the same keys and types:
                    // "modId" as a long and "nameResId" as an int.
                    intent.putExtra("modId", itemId);
                    intent.putExtra("nameResId", nameId);
                    mod.startActivity(intent);
                } else {
                    mod.startActivity(new Intent(mod, GalleryActivity.class));
                }
                break;
            case 1:
                Activity activity = this.host;
                MediaHelper.checkParameterNotNull(activity, "this$0");
                activity.startActivity(new Intent(activity, CameraControlActivity.class));
                break;
            case 2:
                mod = this.host;
                MediaHelper.checkParameterNotNull(mod, "this$0");
                intent = new Intent(mod, ScannerActivity.class);
                // setFlags replaces any flags already on the intent with this fixed value instead
                // of adding to them.
                intent.setFlags(268468224);
                mod.startActivity(intent);
                break;
            default:
                mod = this.host;
                MediaHelper.checkParameterNotNull(mod, "this$0");
                AlertDialogHelper dlg;
                Uri uri;
                Intent intent2;
                // The location path runs when the GPS menu is not shown or a scenario is pending.
                // Otherwise the click clears gpsMenuShown and cancels the menu animations.
                if (!mod.gpsMenuShown || mod.scenarioPending) {
                    // The coordinates (0.0, 0.0) get a warning that the data is not up to date,
                    // and (-1000.0, -1000.0) gets no response at all. Any other pair is opened
                    // through a view intent.
                    if (MediaHelper.areEqual(mod.defaultCoordinates, new kotlin.Pair<>(0.0, 0.0))) {
                        dlg = mod.getPresetDialog();
                        String warning = mod.getString(R.string.warning);
                        MediaHelper.checkNotNullMessage(warning, "getString(R.string.warning)");
                        String info_not_up = mod.getString(R.string.gps_data_not_up_to_date);
                        MediaHelper.checkNotNullMessage(info_not_up, "getString(R.string.gps_data_not_up_to_date)");
                        String ok = mod.getString(R.string.ok);
                        MediaHelper.checkNotNullMessage(ok, "getString(R.string.ok)");
                        dlg.showSingleButton(warning, info_not_up, ok);
                        mod.getPresetDialog().onProcessClicked = new DismissDialogAction(mod);
                    } else if (!MediaHelper.areEqual(mod.defaultCoordinates, new kotlin.Pair<>(-1000.0, -1000.0))) {
                        // Example: the coordinates (48.1, 11.5) give "geo:48.1,11.5?z=11". Both
                        // elements are cast to Number, so the Pair must hold numeric values.
                        uri = Uri.parse("geo:" + ((Number) mod.defaultCoordinates.getFirst()).doubleValue() + "," + ((Number) mod.defaultCoordinates.getSecond()).doubleValue() + "?z=11");
                        intent2 = new Intent("android.intent.action.VIEW");
                        intent2.setData(uri);

                        // If no installed app handles the geo URI, startActivity throws, and the
                        // user gets a short toast instead.
                        try {
                            mod.startActivity(intent2);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(mod, R.string.no_navigation_app_found, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    mod.gpsMenuShown = false;
                    mod.getGpsViewmodel().cancelAnimations();
                }
        }

    }
}
