/*
 * Turns a tap into one of five camera-screen actions, chosen by the action code fixed when the
 * listener is built. Codes 0, 2 and 3 each start a different coroutine in the activity's lifecycle
 * scope. Code 1 clears the main view model's busy state and the focus view model's hasPermission
 * flag. Any other code handles the GPS menu tap: it stops a GPS search while GPS is disabled,
 * opens the last known position in a map app, or warns that the position is (0, 0).
 */
package app.cameracontrol;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.telvotro.mobile.R;
import com.telvotro.mobile.flex.cameracontrol.CameraControlActivity;

import java.util.Objects;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.device3.AlertDialogHelper;

public final class CameraControlClickListener implements View.OnClickListener {
    /**
     * Only 0 to 3 have their own branches; every other value, negative ones included, takes the
     * GPS branch.
     */
    public final int action;

    public final CameraControlActivity activity;

    public CameraControlClickListener(CameraControlActivity activity, int n) {
        this.action = n;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CameraControlActivity activity = this.activity;
        switch (action) {
            case 0:
                // The lifecycle scope cancels the coroutine when the activity's lifecycle is
                // destroyed. CoroutineStart.DEFAULT schedules it right away, and onClick returns
                // without waiting for it.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> new CameraInitCoroutine(activity).invoke(continuation));
                return;
            case 1:
                // Both LiveData values must already be set, because the cast result is unboxed.
                if ((Boolean) activity.getMainViewModel().busy.getValue()) {
                    activity.getMainViewModel().resetBusyState();
                }
                // The flag is written only when it is true, so observers get no extra notification
                // for a value that is already false.
                if ((Boolean) activity.getFocusViewModel().getHasPermission().getValue()) {
                    activity.getFocusViewModel().getHasPermission().setValue(Boolean.FALSE);
                }
                return;
            case 2:
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> new RecButtonClickCoroutine(activity).invoke(continuation));
                return;
            case 3:
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> new TextSubmitCoroutine(activity).invoke(continuation));
                return;
            default:
                // Boolean.TRUE.equals treats a missing GpsEnabled value the same as false. So an
                // active search is cancelled unless GPS is known to be on.
                if (activity.gpsSearching && !Boolean.TRUE.equals(activity.getGpsViewModel().getGpsEnabled().getValue())) {
                    activity.gpsSearching = false;
                    activity.getGpsViewModel().handleGpsIcon(activity.getBinding().menuLayout.gpsMenuLayout, false);
                } else if (!Objects.equals(activity.getLastLocation(), new Pair<>(0.0, 0.0))
                        && !Objects.equals(activity.getLastLocation(), new Pair<>(-1000.0, -1000.0))) {
                    // Open the known position in a map application
                    Uri uri = Uri.parse("geo:" + ((Number) activity.getLastLocation().getFirst()).doubleValue() + ","
                            + ((Number) activity.getLastLocation().getSecond()).doubleValue() + "?z=11");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, R.string.no_navigation_app_found, Toast.LENGTH_SHORT).show();
                    }
                } else if (Objects.equals(activity.getLastLocation(), new Pair<>(0.0, 0.0))) {
                    AlertDialogHelper dialog = activity.getProgressDialog();
                    String title = activity.getString(R.string.warning);
                    String message = activity.getString(R.string.gps_data_not_up_to_date);
                    String button = activity.getString(R.string.ok);
                    dialog.showSingleButton(title, message, button);
                    // The hook is assigned after the dialog is shown. Pressing its single button
                    // runs a ShowGpsMenuAction for this activity.
                    activity.getProgressDialog().onProcessClicked = new ShowGpsMenuAction(activity);
                }
                return;
        }
    }
}
