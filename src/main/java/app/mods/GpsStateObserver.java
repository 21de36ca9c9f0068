/*
 * One Observer class serves four observed streams of a ModActivity, picked by the action number
 * given at construction. Action 0 shows or hides the progress overlay, 1 stores the reported
 * position and 2 starts a GPS lookup. Any other value schedules GpsTimeoutTask checks and reacts
 * to a received fix. Each branch casts the emitted value to the type its stream carries, so an
 * observer must be registered on a stream whose values match its action. All state is written to
 * the host activity, where GpsTimeoutTask and MainMenuClickListener read it later.
 */
package app.mods;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.codec.MediaHelper;
import com.telvotro.mobile.R;
import gps.GpsViewModel;

public final class GpsStateObserver implements Observer {
    /**
     * Selects the branch in onChanged. Every value other than 0, 1 and 2 takes the default branch.
     */
    public final int action;
    public final ModActivity host;

    public GpsStateObserver(ModActivity host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onChanged(Object output) {
        TextView info;
        View progressLayout;
        switch (this.action) {
            case 0:
                ModActivity mod = this.host;
                // This stream emits a Boolean. True changes progressLayout's visibility and sets
                // its info text to the retrieving message, and false only changes the visibility.
                Boolean in = (Boolean) output;
                MediaHelper.checkParameterNotNull(mod, "this$0");
                MediaHelper.checkNotNullMessage(in, "show");
                if (in.booleanValue()) {
                    progressLayout = mod.findViewById(R.id.progressLayout);
                    // Both steps are skipped quietly when the layout lacks progressLayout or
                    // infoTextView.
                    if (progressLayout != null) {
                        progressLayout.setVisibility(0);
                    }

                    if (progressLayout != null) {
                        info = (TextView) progressLayout.findViewById(R.id.infoTextView);
                        if (info != null) {
                            info.setText(R.string.retrieving_Gps_position);
                        }
                    }
                } else {
                    progressLayout = mod.findViewById(R.id.progressLayout);
                    if (progressLayout != null) {
                        progressLayout.setVisibility(8);
                    }
                }
                break;


            case 1:
                mod = this.host;
                // The Pair replaces defaultCoordinates as a whole. MainMenuClickListener later
                // compares it with (0.0, 0.0) and (-1000.0, -1000.0) to decide what its location
                // button does.
                kotlin.Pair pos = (kotlin.Pair) output;
                MediaHelper.checkParameterNotNull(mod, "this$0");
                MediaHelper.checkNotNullMessage(pos, "position");
                mod.defaultCoordinates = pos;
                break;

            case 2:
                mod = this.host;
                Boolean start = (Boolean) output;
                MediaHelper.checkParameterNotNull(mod, "this$0");
                MediaHelper.checkNotNullMessage(start, "start");
                // Only true acts here; false leaves manualAdjust as it was. Setting manualAdjust
                // is what lets GpsTimeoutTask actions 2 and 3 show their warning later.
                if (start) {
                    mod.startGpsLookup(true);
                    mod.manualAdjust = true;
                }
                break;


            default:
                mod = this.host;
                Boolean update = (Boolean) output;
                MediaHelper.checkParameterNotNull(mod, "this$0");
                // Posts GpsTimeoutTask checks that all carry this same received flag. Actions 0
                // and 1 fire after 30000 ms, and actions 2 and 3 after 90000 ms. Each task does
                // nothing when the flag is true; otherwise it reads the host flags at the moment
                // it runs.
                Handler handler = mod.handler;
                Runnable action = new GpsTimeoutTask(update, mod, 0);
                long millis = 30000L;
                handler.postDelayed(action, millis);
                handler = mod.handler;
                action = new GpsTimeoutTask(update, mod, 1);
                millis = 30000L;
                handler.postDelayed(action, millis);
                handler = mod.handler;
                action = new GpsTimeoutTask(update, mod, 2);
                millis = 90000L;
                handler.postDelayed(action, millis);
                MediaHelper.checkNotNullMessage(update, "received");
                // True means a fix arrived. The icon turns green, gpsPending and scenarioPending
                // are set and locationEnabled is cleared. With scenarioPending set,
                // MainMenuClickListener's location button takes the coordinates path even while
                // gpsMenuShown is set.
                if (update) {
                    mod.getGpsViewmodel().setIconVisible(false);
                    mod.gpsPending = true;
                    mod.locationEnabled = false;
                    mod.scenarioPending = true;
                    ((ImageView) mod.findViewById(R.id.gpsIcon)).setImageResource(R.drawable.gps_green);
                    GpsViewModel gpsViewModel = mod.getGpsViewmodel();
                    progressLayout = mod.findViewById(R.id.gpsMenuLayout);
                    MediaHelper.checkNotNullMessage(progressLayout, "findViewById<RelativeLayout>(R.id.gpsMenuLayout)");
                    gpsViewModel.handleGpsIcon(progressLayout, true);
                }

                // The fourth check, action 3, is posted after the branch and fires after 90000 ms
                // alongside action 2. The two differ only in the handler they install.
                mod.handler.postDelayed(new GpsTimeoutTask(update, mod, 3), (long) 90000);
        }

    }
}
