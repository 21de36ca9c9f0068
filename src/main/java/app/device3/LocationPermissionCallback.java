/*
 * Receives activity results for a LocationHelper and routes them back to the helper or to its
 * listener. With kind 0, the result is read as a permission map. If fine or coarse location was
 * granted, the helper is asked for location updates; otherwise onLocationUnavailable is reported.
 * Any other kind reads the result as an ActivityResult and reports onLocationReady or onNoLocation
 * depending on its result code.
 */
package app.device3;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.codec.MediaHelper;

import java.util.Map;

public final class LocationPermissionCallback<O> implements ActivityResultCallback<O> {
    public final int kind;

    public final LocationHelper owner;

    @Override
    public final void onActivityResult(final O obj) {
        switch (this.kind) {
            case 0:
                LocationPermissionCallback.handlePermissions((LocationHelper)this.owner,(Map)obj);
                return;
            default:
                final LocationHelper this_ = (LocationHelper)this.owner;
            final ActivityResult result = (ActivityResult)obj;
            MediaHelper.checkParameterNotNull((Object)this_,"this$0");
            // Only result code -1 leads to onLocationReady; every other code goes to onNoLocation.
            if (result.getResultCode() == -1) {
                final LocationHelper.Listener hmsLocationListener = this_.listener;
                hmsLocationListener.onLocationReady();
            }
            else {
                final LocationHelper.Listener hmsLocationListener2 = this_.listener;
                hmsLocationListener2.onNoLocation();
            }
        }
    }

    private static final void handlePermissions(final LocationHelper this$0, final Map it) {
        MediaHelper.checkParameterNotNull((Object)this$0, "this$0");
        // Fine location is checked before coarse, but either grant leads to the same
        // requestLocationUpdates call.
        if (MediaHelper.areEqual(it.get("android.permission.ACCESS_FINE_LOCATION"), true)) {
            this$0.requestLocationUpdates();
        }
        else if (MediaHelper.areEqual(it.get("android.permission.ACCESS_COARSE_LOCATION"), true)) {
            this$0.requestLocationUpdates();
        }
        else {
            // Reached when neither permission is granted.
            final LocationHelper.Listener hmsLocationListener = this$0.listener;
            hmsLocationListener.onLocationUnavailable();
        }
    }

    /**
     * kind must match the result type the launcher delivers, because each branch of
     * onActivityResult casts the result to one specific type.
     */
    public LocationPermissionCallback(final LocationHelper locationHelper, final int kind) {
        this.kind = kind;
        this.owner = locationHelper;
    }
}
